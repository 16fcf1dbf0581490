/*
 * Binds an order-progress SlideBar to a state index. Each completed slide advances the index,
 * refreshes the bar's hint text and reports the new index to a listener. The index names either
 * the built-in states 0 to 4, described by OrderStateUitl, or positions in a caller-supplied list
 * whose pairs' first strings are shown. All view updates are posted to the main thread.
 */
package com.selbelia.logistics.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.widget.TextView;

import com.selbelia.logistics.R;
import com.selbelia.logistics.widget.SlideBar;

import java.util.LinkedList;

/**
 * 功能描述：进度滑动条的辅助类
 */
public class OrderStateSlideBarHelper {
    private SlideBar mSlideBar;
    private TextView mTv_StateDes;
    private Context mContext;
    private int mOrderState; // 状态索引
    private Handler mHandle;
    /**
     * When it is set and non-empty, its entries replace the built-in states. Only each pair's
     * first string is shown.
     */
    private LinkedList<Pair<String, ?>> customStateList = null;
    private boolean isCustom = false;
    private OnOrderStateChangeListener mOnOrderStateChangeListener;

    public OrderStateSlideBarHelper(Context context, SlideBar slideBar) {
        mContext = context;
        mSlideBar = slideBar;
        mTv_StateDes = mSlideBar.findViewById(R.id.tv_hint);
        // Main-looper handler, so setOrderState may be called from any thread. The posted runnable
        // reads mOrderState when it runs, not when it was posted.
        mHandle = new Handler(Looper.getMainLooper());
        mSlideBar.setCallBack(new MySlideCallback());
    }

    public void setOrderState(int aOrderState){
        mOrderState = aOrderState;
        invalidateState();
    }

    /**
     * 设置自定义的货物状态
     */
    public void setCustomOrderStateList(LinkedList<Pair<String, ?>> customStateList, int index) {
        this.customStateList = customStateList;
        if (this.customStateList != null && this.customStateList.size() > 0) {
            isCustom = true;
            if (index < 0) index = 0;
            mOrderState = index;
        } else {
            this.isCustom = false;
        }

        invalidateState();
    }

    public void setOnOrderStateChangeListener(OnOrderStateChangeListener aListener){
        mOnOrderStateChangeListener = aListener;
    }

    private void invalidateState(){
        mHandle.post(new Runnable() {
            @Override
            public void run() {
                if (mTv_StateDes != null){
                    if (isCustom == false) {
                        mTv_StateDes.setText(OrderStateUitl.getOrderStateDescripter(mContext,mOrderState));
                    } else {
                        if (mOrderState > customStateList.size() - 1) {
                            mOrderState = customStateList.size() - 1;
                        }
                        mTv_StateDes.setText(customStateList.get(mOrderState).first);
                    }
                }
                if (mSlideBar != null){
                    mSlideBar.resetView();
                }
            }
        });
    }

    class MySlideCallback implements SlideBar.CallBack {

        @Override
        public void onSlide(int aProgress) {

        }

        @Override
        public void onSlideEnd() {
            // Each finished slide advances one state, up to 4 in built-in mode or the custom list's
            // last index.
            mOrderState ++;
            // Example: built-in state 4 becomes 5, is clamped back to 4, and the listener receives
            // 4. With a three-entry custom list, index 2 becomes 3, is clamped to 2, and the
            // listener receives 2.
            invalidateState();
            if (!isCustom) {
                mOrderState = Math.min(mOrderState, 4);
                if (mOnOrderStateChangeListener != null){
                    mOnOrderStateChangeListener.onOrderStateChange(Math.max(0,Math.min(mOrderState, 4)));
                }
            } else {
                if (mOrderState > customStateList.size() - 1) {
                    mOrderState = customStateList.size() - 1;
                }
                if (mOnOrderStateChangeListener != null) {
                    mOnOrderStateChangeListener.onOrderStateChange(Math.max(0,Math.min(mOrderState, customStateList.size() - 1)));
                }
            }
        }

    }

    /**
     * Receives the clamped index after each finished slide. setOrderState and
     * setCustomOrderStateList do not call it.
     */
    public interface OnOrderStateChangeListener{
        void onOrderStateChange(int aOrderState);
    }
}
