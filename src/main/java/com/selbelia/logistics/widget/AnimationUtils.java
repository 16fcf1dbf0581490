/*
 * Slides a MarqueeTextView sideways with a TranslateAnimation: one method moves it in from one
 * view-width to the left of its place, and the other moves it out to the left. Both cancel any
 * animation already on the view first, use accelerate-decelerate easing, keep the final offset
 * with fill-after, and set the view's focus to false while moving and to true once the animation
 * ends.
 */
package com.selbelia.logistics.widget;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {

    public static void startLeftToRightAnimation(MarqueeTextView view) {
        Animation mAnimation = view.getAnimation();
        if (mAnimation != null) {
            mAnimation.cancel();
        }
        // From-x is minus the width and to-x is 0, so a view 300 px wide starts 300 px to the left
        // and ends at its layout position. Before layout the width is 0, and nothing visibly
        // moves.
        TranslateAnimation translateAnimation = new
                TranslateAnimation(-view.getWidth(),0,0,0);
        //设置插值器
        translateAnimation.setInterpolator
                (new AccelerateDecelerateInterpolator());
        //设置持续时间
        translateAnimation.setDuration(2000);
        // Fill-after keeps the view drawn at the end offset once the 2000 ms run finishes.
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setFocus(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setFocus(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        //开始动画
        view.startAnimation(translateAnimation);
    }

    /**
     * isUpdate_gps only picks the duration: true gives a slow 2000 ms exit, false gives a quick
     * 200 ms one.
     */
    public static void dimissRightToLeftAnimation(MarqueeTextView view, boolean isUpdate_gps) {
        Animation mAnimation = view.getAnimation();
        if (mAnimation != null) {
            mAnimation.cancel();
        }
        // Clearing detaches the cancelled animation before the exit animation is attached.
        view.clearAnimation();
        // Runs from 0 to minus the width, so the view ends a full width to the left, and
        // fill-after keeps it drawn there.
        final TranslateAnimation translateAnimation = new TranslateAnimation(0,-view.getWidth(),0,0);
        //设置插值器
        translateAnimation.setInterpolator
                (new AccelerateDecelerateInterpolator());
        translateAnimation.setFillAfter(true);
        //设置持续时间
        translateAnimation.setDuration(isUpdate_gps ? 2000 : 200);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setFocus(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setFocus(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        //开始动画
        view.startAnimation(translateAnimation);

    }
}
