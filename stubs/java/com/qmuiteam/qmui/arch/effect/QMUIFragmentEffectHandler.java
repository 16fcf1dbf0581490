// Stand-in for QMUI arch's QMUIFragmentEffectHandler (com.qmuiteam:arch is not served here).
package com.qmuiteam.qmui.arch.effect;

import java.util.List;

/**
 * Handles the effects of type T sent to a fragment.
 */
public abstract class QMUIFragmentEffectHandler<T extends Effect> {

    public abstract boolean shouldHandleEffect(T effect);

    public abstract void handleEffect(T effect);

    /**
     * Several effects at once, oldest first; by default handled one by one.
     */
    public void handleEffect(List<T> effects) {
        for (T effect : effects) {
            handleEffect(effect);
        }
    }
}
