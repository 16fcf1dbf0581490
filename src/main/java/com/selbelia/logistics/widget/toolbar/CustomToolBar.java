package com.selbelia.logistics.widget.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbelia.logistics.R;

/**
 * Title bar of the screens: a back button on the left, "返回" unless toolbarBackText names it, the
 * title (android:title) in the middle and an optional button on the right, "确定" unless
 * toolbarRightText names it. The right button shows once it has a listener.
 */
public class CustomToolBar extends RelativeLayout {

    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvRight;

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
        String title = typedArray.getString(R.styleable.CustomToolBar_android_title);
        String rightText = typedArray.getString(R.styleable.CustomToolBar_toolbarRightText);
        String backText = typedArray.getString(R.styleable.CustomToolBar_toolbarBackText);
        typedArray.recycle();

        int textColor = Color.parseColor("#333333");
        tvTitle.setText(title);
        tvBack.setText(backText == null ? "返回" : backText);
        tvRight.setText(rightText == null ? "确定" : rightText);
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
