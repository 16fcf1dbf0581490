// Stand-in for QMUI arch's QMUIFragment (com.qmuiteam:arch is not served here): an androidx Fragment
// whose view comes from onCreateView(); it has no swipe-back and no effects.
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.qmuiteam.qmui.arch.effect.Effect;
import com.qmuiteam.qmui.arch.effect.QMUIFragmentEffectHandler;

public abstract class QMUIFragment extends Fragment {

    /**
     * The fragment's view.
     */
    protected abstract View onCreateView();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView();
    }

    // Swipe-back members that the app's fragments override; the stand-in has no swipe-back, so
    // nothing asks them.
    protected boolean canDragBack() {
        return true;
    }

    protected int backViewInitOffset(Context context, int dragDirection, int moveEdge) {
        return 0;
    }

    public Object onLastFragmentFinish() {
        return null;
    }

    /**
     * Registers a handler for the effects sent to this fragment. Nothing in the app sends effects,
     * so the stand-in keeps no handler.
     */
    public <T extends Effect> void registerEffect(LifecycleOwner owner, QMUIFragmentEffectHandler<T> handler) {
    }
}
