/*
 * Lays out an icon and a title in a vertical LinearLayout inflated from
 * component_column_icon_text. The columnIcon and columnTitle attributes are read once in the
 * constructor and applied once the child views are found. The setters can change either one later.
 */
package com.selbelia.logistics.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbelia.logistics.R;

public class ColumnIconText extends LinearLayout {

    private ImageView ivIcon;
    private TextView tvTitle;
    private Drawable drawable;
    private String title;

    public ColumnIconText(Context context) {
        this(context, null);
    }

    public ColumnIconText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnIconText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.component_column_icon_text, this, true);
        // With the one-argument constructor attrs is null, so both values come back null and the
        // views start empty.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ColumnIconText);
        this.drawable = ta.getDrawable(R.styleable.ColumnIconText_columnIcon);
        this.title = ta.getString(R.styleable.ColumnIconText_columnTitle);
        ta.recycle();
        initView();
    }

    /**
     * It must run after the inflate, because it looks up the inflated children.
     */
    private void initView() {
        this.ivIcon = findViewById(R.id.iv_icon);
        this.tvTitle = findViewById(R.id.tv_title);
        setIvIcon(drawable);
        setTitle(title);
    }

    public void setIvIcon(Drawable drawable) {
        this.ivIcon.setImageDrawable(drawable);
    }

    public void setTitle(String tittle) {
        this.tvTitle.setText(tittle);
    }

    /**
     * Overridden so that a call to setBackgroundResource swaps the icon image. The layout's own
     * background stays unchanged.
     */
    @Override
    public void setBackgroundResource(int resid) {
        setIvIcon(getResources().getDrawable(resid));
    }

}
