package com.selbelia.logistics.widget.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbelia.logistics.R;

/**
 * Title bar of the screens: a back button on the left, the title in the middle and an optional
 * button on the right. Texts and icons come from the CustomToolBar attributes (the title also from
 * android:title); without a title the activity's title is shown, and without a back icon or text
 * the back button reads "返回". The right button shows once it has a listener.
 */
public class CustomToolBar extends RelativeLayout {

    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvRight;

    public CustomToolBar(Context context) {
        this(context, null);
    }

    public CustomToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.misc_custom_toolbar, this);
        tvBack = findViewById(R.id.toolbar_back);
        tvTitle = findViewById(R.id.toolbar_title);
        tvRight = findViewById(R.id.toolbar_right);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomToolBar);
        CharSequence title = typedArray.getString(R.styleable.CustomToolBar_toolbarTitle);
        if (title == null) {
            title = typedArray.getString(R.styleable.CustomToolBar_android_title);
        }
        int textColor = typedArray.getColor(R.styleable.CustomToolBar_toolbarTextColor, Color.parseColor("#333333"));
        String backText = typedArray.getString(R.styleable.CustomToolBar_toolbarBackText);
        Drawable backIcon = typedArray.getDrawable(R.styleable.CustomToolBar_toolbarBackIcon);
        String rightText = typedArray.getString(R.styleable.CustomToolBar_toolbarRightText);
        Drawable rightIcon = typedArray.getDrawable(R.styleable.CustomToolBar_toolbarRightIcon);
        typedArray.recycle();

        if (title == null && context instanceof Activity) {
            title = ((Activity) context).getTitle();
        }
        if (backText == null && backIcon == null) {
            backText = "返回";
        }
        if (rightText == null && rightIcon == null) {
            rightText = "确定";
        }
        tvTitle.setText(title);
        tvBack.setText(backText);
        tvBack.setCompoundDrawablesWithIntrinsicBounds(backIcon, null, null, null);
        tvRight.setText(rightText);
        tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null);
        tvBack.setTextColor(textColor);
        tvTitle.setTextColor(textColor);
        tvRight.setTextColor(textColor);
    }

    /**
     * 左侧按钮点击
     */
    public CustomToolBar setBackListener(Runnable listener) {
        tvBack.setOnClickListener(v -> listener.run());
        return this;
    }

    /**
     * 右侧按钮点击，设置后显示右侧按钮
     */
    public CustomToolBar setRightClickListener(Runnable listener) {
        tvRight.setOnClickListener(v -> listener.run());
        tvRight.setVisibility(View.VISIBLE);
        return this;
    }
}
