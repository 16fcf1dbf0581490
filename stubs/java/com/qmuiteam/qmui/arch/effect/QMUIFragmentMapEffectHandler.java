// Stand-in for QMUI arch's QMUIFragmentMapEffectHandler (com.qmuiteam:arch is not served here).
package com.qmuiteam.qmui.arch.effect;

/**
 * Handler for MapEffect.
 */
public abstract class QMUIFragmentMapEffectHandler extends QMUIFragmentEffectHandler<MapEffect> {
}
