/*
 * Row view showing a light grey spinner centred in a frame fixed at 48dp high; the spinner
 * animates only while the view is attached to a window.
 */
package com.selbelia.logistics.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUILoadingView;

public class QDLoadingItemView extends FrameLayout {
    private QMUILoadingView mLoadingView;

    public QDLoadingItemView(Context context) {
        this(context, null);
    }

    public QDLoadingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The spinner size is 24dp converted to pixels, so it scales with screen density.
        mLoadingView = new QMUILoadingView(context, QMUIDisplayHelper.dp2px(context, 24), Color.LTGRAY);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(mLoadingView, lp);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly 48dp whatever the parent asks; the parent's width spec
        // is passed through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(QMUIDisplayHelper.dp2px(getContext(), 48), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting and stopping on attach and detach keeps a removed or recycled row from
        // animating.
        mLoadingView.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mLoadingView.stop();
    }
}
