package com.selbelia.logistics.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A single-line text that scrolls on its own while it has focus. The focus is the view's own flag,
 * set by setFocus, so the text scrolls without taking the input focus.
 */
public class MarqueeTextView extends TextView {

    private boolean focus = true;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /**
     * false stops the scrolling, true starts it again.
     */
    public void setFocus(boolean focus) {
        this.focus = focus;
        // The marquee runs while the view is selected or focused; toggling selection restarts it.
        setSelected(focus);
    }

    @Override
    public boolean isFocused() {
        return focus;
    }
}
