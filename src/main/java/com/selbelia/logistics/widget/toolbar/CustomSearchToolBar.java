/*
 * Builds a horizontal search bar from a layout and sets its texts and colours in code. Both the
 * right button and the keyboard's search action run one search() step, which passes the trimmed
 * box text to a single stored listener. Listeners are set fluently after construction, and until
 * the search listener is set, searching does nothing.
 */
package com.selbelia.logistics.widget.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.selbelia.logistics.R;

/**
 * Title bar with a search box: a back button, the box and a search button on the right. The
 * search button and the keyboard's search key both hand the trimmed box text to the listener.
 */
public class CustomSearchToolBar extends LinearLayout {

    private TextView tvBack;
    private EditText etSearch;
    private TextView tvRight;
    /**
     * Only one listener is held: a later setRightClickListener call replaces it, and passing null
     * turns searching off.
     */
    private Consumer<String> rightClickListener;

    public CustomSearchToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSearchToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // Inflating with this view as the root attaches the layout's children directly to the bar,
        // so the findViewById calls below search inside it.
        LayoutInflater.from(context).inflate(R.layout.misc_custom_search_toolbar, this);
        tvBack = findViewById(R.id.toolbar_back);
        etSearch = findViewById(R.id.toolbar_search);
        tvRight = findViewById(R.id.toolbar_right);

        int textColor = Color.parseColor("#333333");
        tvBack.setText("返回");
        tvRight.setText("搜索");
        etSearch.setHint("请输入订单编号");
        tvBack.setTextColor(textColor);
        tvRight.setTextColor(textColor);
        etSearch.setTextColor(textColor);

        tvRight.setOnClickListener(v -> search());
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is consumed; returning false for any other action, such as
            // done, keeps that action's default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    private void search() {
        if (rightClickListener != null) {
            // Trimming turns "  A12 " into "A12"; a box holding only spaces still calls the
            // listener, with an empty string.
            rightClickListener.accept(etSearch.getText().toString().trim());
        }
    }

    /**
     * 左侧按钮点击
     */
    public CustomSearchToolBar setBackListener(Runnable listener) {
        // The listener must not be null, because it is run without a check when back is tapped.
        tvBack.setOnClickListener(v -> listener.run());
        return this;
    }

    /**
     * 搜索点击，参数为搜索框内容
     */
    public CustomSearchToolBar setRightClickListener(Consumer<String> listener) {
        rightClickListener = listener;
        return this;
    }

    /**
     * 清空搜索框
     */
    public void clearContent() {
        // This only empties the box and does not call the search listener.
        etSearch.setText("");
    }
}
