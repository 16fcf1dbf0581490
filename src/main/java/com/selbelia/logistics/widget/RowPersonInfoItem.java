/*
 * Builds one horizontal row from the row_person_info_item layout with a title, subtitle, icon,
 * arrow and bottom divider, each shown or hidden by an integer flag. The three-argument
 * constructor inflates the layout first and then reads the flags, texts and icon from XML. init
 * then finds the child views and applies those values, and the public setters change the same
 * views afterwards. Every visibility change goes through setVisibleStatus, where only 1 means
 * shown.
 */
package com.selbelia.logistics.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.selbelia.logistics.R;

public class RowPersonInfoItem extends QMUILinearLayout {


    /**
     * Visibility flags read from XML: 1 shows the matching view and any other value hides it.
     */
    private int tvTitleVisible;
    private int tvSubTitleVisible;
    private int ivIconVisible;
    private int ivArrowVisible;
    private int bottomLineVisible;
    private String titleValue;
    private String subTitleValue;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private ImageView ivIcon;
    private ImageView ivArrow;
    private View bottomLine;
    private Drawable drawable;

    public RowPersonInfoItem(Context context) {
        this(context, null);
    }

    public RowPersonInfoItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RowPersonInfoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        // Inflating with attachToRoot true adds the row's children to this view, which has to
        // happen before init can find them by id.
        LayoutInflater.from(context).inflate(R.layout.row_person_info_item, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Row_person_info_item);
        // By default the title, subtitle, arrow and bottom line
        // are shown and the icon is hidden.
        tvTitleVisible = typedArray.getInt(R.styleable.Row_person_info_item_rowTitleVisible, 1);
        tvSubTitleVisible = typedArray.getInt(R.styleable.Row_person_info_item_rowSubTitleVisible, 1);
        ivIconVisible = typedArray.getInt(R.styleable.Row_person_info_item_rowIconVisible, 0);
        ivArrowVisible = typedArray.getInt(R.styleable.Row_person_info_item_rowArrowVisible, 1);
        bottomLineVisible = typedArray.getInt(R.styleable.Row_person_info_item_rowBottomLineVisible, 1);
        titleValue = typedArray.getString(R.styleable.Row_person_info_item_rowTitle);
        subTitleValue = typedArray.getString(R.styleable.Row_person_info_item_rowSubTitle);
        drawable = typedArray.getDrawable(R.styleable.Row_person_info_item_rowIcon);
        // The values are already copied into fields, so init and the setters never touch the
        // recycled array.
        typedArray.recycle();
        init();
    }

    private void init() {
        tvTitle = findViewById(R.id.tv_title);
        tvSubTitle = findViewById(R.id.tv_subTitle);
        ivIcon = findViewById(R.id.iv_icon);
        ivArrow = findViewById(R.id.iv_arrow);
        bottomLine = findViewById(R.id.bottom_line);

        setVisibleStatus(tvTitle, tvTitleVisible);
        setVisibleStatus(tvSubTitle, tvSubTitleVisible);
        setVisibleStatus(ivIcon, ivIconVisible);
        setVisibleStatus(ivArrow, ivArrowVisible);
        setVisibleStatus(bottomLine, bottomLineVisible);

        setTitle(titleValue);
        setSubTitle(subTitleValue);
        setIconDrawable(drawable);
    }

    /**
     * Uses the same rule as the XML flags, so passing View.VISIBLE (which is 0) hides the title
     * instead of showing it; pass 1 to show it.
     */
    public void setTitleVisible(int visible) {
        setVisibleStatus(tvTitle, visible);
    }

    public void setSubTitleVisible(int visible) {
        setVisibleStatus(tvSubTitle, visible);
    }

    public void setIconVisible(int visible) {
        setVisibleStatus(ivIcon, visible);
    }

    public void setIvArrowVisible(int visible) {
        setVisibleStatus(ivArrow, visible);
    }
    public void setBottomLineVisible(int visible) {
        setVisibleStatus(bottomLine, visible);
    }
    /**
     * Null clears the text, which is what init passes when no rowTitle attribute is set.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setSubTitle(String title) {
        tvSubTitle.setText(title);
    }

    /**
     * The drawable becomes the icon's background, not its image content, and null clears it; init
     * passes null when no rowIcon attribute is given.
     */
    public void setIconDrawable(Drawable drawable) {
        ivIcon.setBackground(drawable);
    }

    /**
     * Exposes the icon view so callers can load or change its image directly.
     */
    public ImageView getImageView(){
        return  ivIcon;
    }
    /**
     * Any value other than 1 gives GONE, so a hidden view takes up no space in the row.
     */
    private void setVisibleStatus(View view, int visible) {
        if (visible == 1) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
