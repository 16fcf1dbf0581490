/*
 * Shows an icon and a title inflated from item_layout_share. The shareTitle and shareIcon
 * attributes are read in the constructor and kept in fields, and init applies them. Each setter
 * updates both the field and its view.
 */
package com.selbelia.logistics.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbelia.logistics.R;

public class LayoutShare extends LinearLayout {
    private ImageView iconImageview;
    private int drawableIcon;

    private TextView titleTextView;
    private String titleValue;


    public LayoutShare(Context context) {
        this(context, null);
    }

    public LayoutShare(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutShare(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_layout_share, this);
        titleTextView = findViewById(R.id.tv_share_title);
        iconImageview = findViewById(R.id.iv_share_icon);


        // A missing icon attribute falls back to ic_launcher.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LayoutShare);
        // With no shareTitle set this is null, and the title shows empty.
        titleValue = ta.getString(R.styleable.LayoutShare_shareTitle);
        drawableIcon = ta.getResourceId(R.styleable.LayoutShare_shareIcon,R.mipmap.ic_launcher);
        ta.recycle();
        init();
    }

    /**
     * Must run after the child views are found and the attributes are read.
     */
    private void init() {
        titleTextView.setText(titleValue);
        iconImageview.setImageResource(drawableIcon);
    }

    /**
     * The field is updated too, so it keeps matching what is shown.
     */
    public void setTitleValue(String titleValue) {
        this.titleValue = titleValue;
        this.titleTextView.setText(titleValue);
    }

    public void setDrawableIcon(int drawableIcon) {
        this.drawableIcon = drawableIcon;
        this.iconImageview.setImageResource(drawableIcon);
    }
}
