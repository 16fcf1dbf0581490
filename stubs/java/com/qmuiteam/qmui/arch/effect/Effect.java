// Stand-in for QMUI arch's Effect (com.qmuiteam:arch is not served here): a message for the
// effect handlers.
package com.qmuiteam.qmui.arch.effect;

public abstract class Effect {
}
