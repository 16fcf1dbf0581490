/*
 * Shows a single title and icon row inflated from row_view_item into this RelativeLayout. The
 * constructor reads the title and icon attributes into fields, then init finds the two child views
 * and applies those values. setTitle and setDrawable replace them later.
 */
package com.selbelia.logistics.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbelia.logistics.R;

/**
 * Title and icon row, both from the RowViewItem styleable.
 */
public class RowViewItem extends RelativeLayout {

    private TextView tvTitle;
    private ImageView ivIcon;
    private String title;
    private Drawable drawable;

    public RowViewItem(Context context) {
        this(context, null);
    }

    public RowViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RowViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation has to come before init, which looks the children up by id.
        LayoutInflater.from(context).inflate(R.layout.row_view_item, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RowViewItem);
        title = typedArray.getString(R.styleable.RowViewItem_rowViewTitle);
        drawable = typedArray.getDrawable(R.styleable.RowViewItem_rowViewIcon);
        typedArray.recycle();
        init();
    }

    private void init() {
        tvTitle = findViewById(R.id.tv_title);
        ivIcon = findViewById(R.id.iv_icon);

        tvTitle.setText(title);
        // With no rowViewIcon attribute the drawable is null, which leaves the icon without a
        // background.
        ivIcon.setBackground(drawable);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * The drawable becomes the icon's background, not its image, and null removes it.
     */
    public void setDrawable(Drawable drawable) {
        ivIcon.setBackground(drawable);
    }

}
