/*
 * Implements a slide-to-confirm bar: the user drags the rl_slide container to the right, the hint
 * text fades as it moves, and on release the container snaps fully right or back left. Attributes
 * set the handle width, background, hint text, size and colour, and the fraction of the bar width
 * that counts as far enough. The touch listener moves the container by changing its left and right
 * margins, reports progress through CallBack.onSlide and passes the release to scrollToRight or
 * scrollToLeft. Those two set the final margins and play a short animation. When it ends they
 * reset the drag state and call onSlideEnd or onSlide(0).
 */
package com.selbelia.logistics.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.selbelia.logistics.R;
import com.selbelia.logistics.utils.DensityUtil;

/**
 * 类描述：滑动组件
 */
public class SlideBar extends QMUIRelativeLayout {

    private static final String TAG = SlideBar.class.getSimpleName();
    private static final boolean LOG = true;
    /**
     * Both snap animations last 200 ms.
     */
    private static final long DEAFULT_DURATIN_LONG = 200;
    private static final long DEAFULT_DURATIN_SHORT = 200;
    /**
     * 上下文
     */
    protected Context mContext;
    /**
     * 根布局
     */
    private RelativeLayout rl_root;
    /**
     * 可拉动view的容器布局
     */
    private RelativeLayout rl_slide;
    /**
     * 可拉动view
     */
    private ImageView iv_slide;
    /**
     * 背景文字
     */
    private TextView tv_hint;

    /**
     * 可拉动view的宽度，单位px
     */
    private int slideImageViewWidth;
    /**
     * 默认背景图资源
     */
    private int slideImageViewResId;
    /**
     * 拉动后背景图资源
     */
    private int slideImageViewResIdAfter;
    /**
     * 替代背景图资源
     */
    private int viewBackgroundResId;
    /**
     * 默认文字
     */
    private String textHint;
    /**
     * 文字大小
     */
    private int textSize;
    /**
     * 默认文字颜色
     */
    private int textColorResId;


    /**
     * 滑动回调
     */
    private CallBack mCallBack;

    /**
     * 手指按下时所在x轴坐标
     */
    private int mActionDownX;
    /**
     * 上一次手指滑动所在x轴坐标
     */
    private int mLastX;
    /**
     * 当前View滑动的距离
     */
    private int mSlidedDistance;
    /**
     * 最大拉动距离
     */
    private static int DISTANCE_LIMIT = 600;
    /**
     * Fraction of the bar width a drag must exceed to complete. It is static, so all instances
     * share it, and each attribute-based constructor overwrites it with its own slideThreshold
     * value; the static DISTANCE_LIMIT above is likewise recomputed from it on every touch event.
     */
    private static float THRESHOLD = 0.5f;

    /**
     * This constructor skips init, so handle width, text size and colour stay 0, the hint uses the
     * fixed default text, and THRESHOLD keeps whatever value it last held.
     */
    public SlideBar(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Attributes must be read before initView, which applies the width, background, text and
        // colour values.
        init(context.obtainStyledAttributes(attrs, R.styleable.SlideBarAttr));
        initView();
    }

    public SlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context.obtainStyledAttributes(attrs, R.styleable.SlideBarAttr));
        initView();
    }


    /**
     * 初始化数据
     *
     * @param mTypedArray
     */
    @SuppressLint({"CustomViewStyleable", "ResourceType"})
    private void init(TypedArray mTypedArray) {
        // The defaults are image width 50 dp, text size 7, white
        // text and threshold 0.5. The value -1 marks an unset resource, and only positive ids are
        // applied below.
        slideImageViewWidth = (int) mTypedArray.getDimension(R.styleable.SlideBarAttr_slideImageWidth, DensityUtil.dp2px(getContext(), 50));
        slideImageViewResId = mTypedArray.getResourceId(R.styleable.SlideBarAttr_slideImage, -1);
        slideImageViewResIdAfter = mTypedArray.getResourceId(R.styleable.SlideBarAttr_slideImageAfter, -1);
        viewBackgroundResId = mTypedArray.getResourceId(R.styleable.SlideBarAttr_slideViewBackground, -1);

        textHint = mTypedArray.getString(R.styleable.SlideBarAttr_slideTipHint);
        textSize = mTypedArray.getInteger(R.styleable.SlideBarAttr_slideTipSize, 7);
        // getColor returns a resolved colour value, so this field holds a colour rather than a
        // resource id, and setTextColor uses it directly; the default is opaque white.
        textColorResId = mTypedArray.getColor(R.styleable.SlideBarAttr_slideTipColor, getResources().getColor(android.R.color.white));

        THRESHOLD = mTypedArray.getFloat(R.styleable.SlideBarAttr_slideThreshold, 0.5f);
        mTypedArray.recycle();
    }

    protected void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.widget_slidebar, this, true);
        rl_root = findViewById(R.id.rl_root);
        rl_slide = findViewById(R.id.rl_slide);
        iv_slide = findViewById(R.id.iv_slide);
        tv_hint = findViewById(R.id.tv_hint);

        // The handle image gets the configured pixel width; the snap methods later read its
        // measured width to place the container.
        RelativeLayout.LayoutParams imageLayoutParams = (LayoutParams) iv_slide.getLayoutParams();
        imageLayoutParams.width = slideImageViewWidth;
        iv_slide.setLayoutParams(imageLayoutParams);

        if (viewBackgroundResId > 0) {
            rl_slide.setBackgroundResource(viewBackgroundResId);
        }
        ViewGroup.MarginLayoutParams textLayoutParams = (ViewGroup.MarginLayoutParams) tv_hint.getLayoutParams();
        textLayoutParams.setMargins(0, 0, slideImageViewWidth, 0);
        tv_hint.setLayoutParams(textLayoutParams);

        tv_hint.setTextSize(DensityUtil.sp2px(getContext(), textSize));
        tv_hint.setTextColor(textColorResId);

        // A missing or empty slideTipHint attribute falls back to a fixed hint string.
        tv_hint.setText(TextUtils.isEmpty(textHint) ? "去接乘客" : textHint);

        rl_slide.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // The limit is recomputed on every event from the bar's current width; for
                // example, an 800 px bar with threshold 0.5 gives 400 px.
                DISTANCE_LIMIT = (int) (getWidth() * THRESHOLD);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // mLastX tracks the previous position for per-event steps, while
                        // mActionDownX stays fixed so the total drag can be measured.
                        mLastX = (int) motionEvent.getRawX();  // 获取触摸事件触摸位置的原始X坐标
                        mActionDownX = (int) motionEvent.getRawX();  // 获取触摸事件触摸位置的原始X坐标
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // dx is the step since the last applied move, and mSlidedDistance is the
                        // total since the press.
                        int dx = (int) motionEvent.getRawX() - mLastX;
                        mSlidedDistance = (int) motionEvent.getRawX() - mActionDownX;
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                        int l = layoutParams.leftMargin;
                        int t = layoutParams.topMargin;
                        int r = layoutParams.rightMargin;
                        int b = layoutParams.bottomMargin;
                        // Shifting the left margin by dx and the right margin by -dx moves the
                        // container without changing its width. For example, a press at 100 and a
                        // move to 150 give dx 50, so left grows by 50 and right shrinks by 50.
                        l = l + dx;
                        r = r - dx;
                        // A total at or left of the press point leaves the view in place and does
                        // not update mLastX, so the next step is measured from the last applied
                        // position.
                        if (mSlidedDistance <= 0) {
                            return true;
                        }

                        layoutParams.setMargins(l, t, r, b);
                        v.setLayoutParams(layoutParams);
                        // With a 400 px limit, a 50 px drag gives alpha 1 - 50/400 = 0.875.
                        resetTextViewAlpha(mSlidedDistance);
                        if (mCallBack != null) {
                            mCallBack.onSlide(mSlidedDistance);
                        }
                        mLastX = (int) motionEvent.getRawX();  //重新设置初始位置
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only a drag strictly longer than the limit completes; a drag exactly
                        // equal to the limit snaps back.
                        if (mSlidedDistance > DISTANCE_LIMIT) {
                            scrollToRight(v);
                        } else {
                            scrollToLeft(v);
                        }
                        break;
                    default:
                        break;
                }
                // Returning true for every event keeps this view receiving the rest of the
                // gesture.
                return true;
            }
        });
    }

    /**
     * 重新设置文字透明度
     *
     * @param slidedDistance
     */
    private void resetTextViewAlpha(int slidedDistance) {
        // A distance at or past the limit makes the hint fully transparent. This branch also
        // catches a limit of 0, so the division below never divides by zero.
        if (Math.abs(slidedDistance) >= Math.abs(DISTANCE_LIMIT)) {
            tv_hint.setAlpha(0.0f);
        } else {
            tv_hint.setAlpha(1.0f - Math.abs(slidedDistance) * 1.0f / Math.abs(DISTANCE_LIMIT));
        }
    }

    /**
     * 滑动到屏幕左侧动画
     *
     * @param v
     */
    private void scrollToLeft(final View v) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        int l = layoutParams.leftMargin;
        int t = layoutParams.topMargin;
        int r = layoutParams.rightMargin;
        int b = layoutParams.bottomMargin;

        // Pins the container to the left: the left margin is 10 dp and the right margin is root
        // width - handle width - 10 dp, so the space between them equals the handle width. For
        // example, root 1000 px, handle 150 px and 10 dp = 30 px give margins 30 and 820. Both
        // widths are 0 before the first layout pass.
        final int startX = DensityUtil.dp2px(mContext, 10);
        int endX = rl_root.getWidth() - iv_slide.getWidth() - startX;
        // The animation moves only from 0 to 1 px over 200 ms; the margins set below take effect
        // at once.
        final TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 1f,
                Animation.ABSOLUTE, v.getTranslationY(),
                Animation.ABSOLUTE, v.getTranslationY());
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setDuration(DEAFULT_DURATIN_LONG);
        translateAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                // After the animation the drag total is cleared, the hint is fully shown again and
                // the callback is told the distance is 0.
                mSlidedDistance = 0;
                tv_hint.setAlpha(1.0f);
                if (mCallBack != null) {
                    mCallBack.onSlide(mSlidedDistance);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layoutParams.setMargins(startX, t, endX, b);
        v.setLayoutParams(layoutParams);
        v.startAnimation(translateAnimation);

    }

    /**
     * 滑动到屏幕右侧动画
     *
     * @param v
     */
    private void scrollToRight(final View v) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        int l = layoutParams.leftMargin;
        int t = layoutParams.topMargin;
        int r = layoutParams.rightMargin;
        int b = layoutParams.bottomMargin;

        final int startX = DensityUtil.dp2px(mContext, 10);
        // Mirrors scrollToLeft: the left margin is root width - handle width - 10 dp and the right
        // margin is 10 dp, pinning the container to the right edge. With the same example widths,
        // the margins are 820 and 30.
        int endLeft = rl_root.getWidth() - iv_slide.getWidth() - DensityUtil.dp2px(mContext, 10);
        int endRight = DensityUtil.dp2px(mContext, 10);
        final TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 1f,
                Animation.ABSOLUTE, 1,
                Animation.ABSOLUTE, 1);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setDuration(DEAFULT_DURATIN_SHORT);
        translateAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                // On completion the hint stays hidden and onSlideEnd fires instead of onSlide.
                mSlidedDistance = 0;
                tv_hint.setAlpha(0);
                if (mCallBack != null) {
                    mCallBack.onSlideEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layoutParams.setMargins(endLeft, t, endRight, b);
        v.setLayoutParams(layoutParams);
        v.startAnimation(translateAnimation);
    }

    public void resetView() {
        // Shows the hint at once, then snaps the container back left; onSlide(0) follows when the
        // animation ends.
        tv_hint.setAlpha(1.0f);
        scrollToLeft(rl_slide);
    }

    /**
     * 设置滑动监听回调
     *
     * @param onPlayListener
     */
    public void setCallBack(CallBack onPlayListener) {
        // Only one callback is held: a later call replaces it, and null stops notifications.
        mCallBack = onPlayListener;
    }

    /**
     * onSlide receives the total drag in px while dragging and 0 after a snap back. onSlideEnd
     * fires once a release past the limit has snapped the container to the right.
     */
    public static interface CallBack {

        /**
         * 滑动事件
         */
        void onSlide(int slideDistance);

        /**
         * 滑动结束
         */
        void onSlideEnd();
    }
}
