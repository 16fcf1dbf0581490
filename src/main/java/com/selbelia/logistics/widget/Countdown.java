/*
 * Turns a TextView into a resend-code button with a 60-second countdown on the main-thread
 * Handler. begin makes it unclickable and not selected, then posts run. run shows the seconds left
 * and re-posts itself every 1000 ms. At zero, end restores the label, makes it clickable and
 * selected again, and removes every pending callback.
 */
package com.selbelia.logistics.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selbelia.logistics.R;

public class Countdown extends TextView {

    private static final int DURATION = 60;
    private static final int STEP = 1;

    private Handler handler;
    private int remaining = DURATION;

    public Countdown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText("获取验证码");
        setBackgroundResource(R.drawable.shape_enable_disabled);
        handler = new Handler(Looper.getMainLooper());
        setSelected(true);
    }

    public Countdown(Context context) {
        this(context, null);
    }

    public Countdown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 开始倒计时，时长为60秒
     */
    public void begin() {
        // Resetting here makes each begin count from 60 again.
        remaining = DURATION;
        setSelected(false);
        setClickable(false);
        //开始倒计时
        handler.post(this::run);
    }

    /**
     * 结束倒计时
     */
    public void end() {

        setText("获取验证码");
        setClickable(true);
        setSelected(true);
        // A null token removes every pending callback and message, which stops the ticking.
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * 计时办法
     *
     */
    private void run() {
        // The text shows the value before the decrement, so the display goes 60, 59 … 0, and then
        // end replaces it on that same tick.
        setText(String.format("重新获取(%d)", remaining));
        if (remaining <= 0) {
            end();
            return;
        }
        remaining = remaining - 1;
        handler.postDelayed(this::run, 1000);
    }

    public void onStart(){
    }

    public void onResume(){

    }

    public void onPause() {

    }

    public void onStop(){


    }

    public void onDestroy(){

    }
}
