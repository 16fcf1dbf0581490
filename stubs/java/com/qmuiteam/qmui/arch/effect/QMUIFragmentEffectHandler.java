// Stand-in for QMUI arch's QMUIFragmentEffectHandler (com.qmuiteam:arch is not served here).
package com.qmuiteam.qmui.arch.effect;

import java.util.List;

/**
 * Handles the effects of type T that QMUIFragment.notifyEffect sends. Effects sent while the
 * handler's owner is not started arrive together once it starts.
 */
public abstract class QMUIFragmentEffectHandler<T extends Effect> {

    public abstract boolean shouldHandleEffect(T effect);

    public abstract void handleEffect(T effect);

    /**
     * Effects that waited for the owner to start, oldest first; by default handled one by one.
     */
    public void handleEffect(List<T> effects) {
        for (T effect : effects) {
            handleEffect(effect);
        }
    }
}
