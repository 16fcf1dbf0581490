/*
 * Switches a ConstraintLayout between three inflated states: loading, error and blank. Each show
 * method makes one of them visible and sets the other two to GONE. A tap on the error or blank
 * view is passed to the ResetLoadClick listener, for example to retry. The visible state at start
 * comes from the layout.
 */
package com.selbelia.logistics.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.selbelia.logistics.R;

public class EmptyLoadingView extends ConstraintLayout implements View.OnClickListener {

    private QMUILoadingView loadingView;

    private LinearLayout errorView;

    private LinearLayout blankView;

    private ResetLoadClick resetLoadClick;

    public EmptyLoadingView(Context context) {
        this(context, null);
    }

    public EmptyLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public EmptyLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This two-argument inflate attaches the layout's views to this view as children.
        LayoutInflater.from(context).inflate(R.layout.layout_empty_loading, this);
        loadingView = findViewById(R.id.empty_view_loading);
        errorView = findViewById(R.id.error_view);
        blankView = findViewById(R.id.blank_view);
        // The loading view gets no listener, so only the error and blank views can trigger the
        // callback.
        errorView.setOnClickListener(this);
        blankView.setOnClickListener(this);
    }

    public void showLoadingView() {
        loadingView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
        blankView.setVisibility(GONE);
    }

    public void showErrorView() {
        loadingView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        blankView.setVisibility(GONE);
    }

    public void showEmptyView() {
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        blankView.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until a listener is set.
        if (resetLoadClick != null) {
            resetLoadClick.onClick();
        }
    }

    public void setResetLoadClick(ResetLoadClick resetLoadClick) {
        this.resetLoadClick = resetLoadClick;
    }

    public interface ResetLoadClick {

        void onClick();
    }
}
