package com.selbelia.logistics.model;

import com.qmuiteam.qmui.arch.effect.Effect;

/**
 * An effect that carries a text; MvpFragment shows it as a toast.
 */
public class CustomEffect extends Effect {
    private final String content;

    public CustomEffect(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
