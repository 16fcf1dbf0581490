// Stand-in for QMUI arch's QMUIFragment (com.qmuiteam:arch is not served here): an androidx Fragment
// whose view comes from onCreateView(), with effect handlers; it has no swipe-back.
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.qmuiteam.qmui.arch.effect.Effect;
import com.qmuiteam.qmui.arch.effect.QMUIFragmentEffectHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class QMUIFragment extends Fragment {

    private final List<Registration<?>> registrations = new ArrayList<>();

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
     * Registers a handler for the effects sent to this fragment, until the owner is destroyed.
     */
    public <T extends Effect> void registerEffect(LifecycleOwner owner, QMUIFragmentEffectHandler<T> handler) {
        Registration<T> registration = new Registration<>(owner, handler);
        registrations.add(registration);
        owner.getLifecycle().addObserver(registration);
    }

    /**
     * Sends an effect to each registered handler of its type that wants it.
     */
    public void notifyEffect(Effect effect) {
        for (Registration<?> registration : new ArrayList<>(registrations)) {
            registration.offer(effect);
        }
    }

    /**
     * A handler with its owner; effects wait while the owner is not started.
     */
    private final class Registration<T extends Effect> implements LifecycleEventObserver {
        private final LifecycleOwner owner;
        private final QMUIFragmentEffectHandler<T> handler;
        private final Class<?> type;
        private final List<T> pending = new ArrayList<>();

        Registration(LifecycleOwner owner, QMUIFragmentEffectHandler<T> handler) {
            this.owner = owner;
            this.handler = handler;
            this.type = effectType(handler.getClass());
        }

        @SuppressWarnings("unchecked")
        void offer(Effect effect) {
            if (!type.isInstance(effect) || !handler.shouldHandleEffect((T) effect)) {
                return;
            }
            if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                handler.handleEffect((T) effect);
            } else {
                pending.add((T) effect);
            }
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_START && !pending.isEmpty()) {
                List<T> effects = new ArrayList<>(pending);
                pending.clear();
                if (effects.size() == 1) {
                    handler.handleEffect(effects.get(0));
                } else {
                    handler.handleEffect(effects);
                }
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                registrations.remove(this);
                source.getLifecycle().removeObserver(this);
            }
        }
    }

    /**
     * The T that a handler class gives QMUIFragmentEffectHandler.
     */
    private static Class<?> effectType(Class<?> handlerClass) {
        for (Class<?> c = handlerClass; c != QMUIFragmentEffectHandler.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == QMUIFragmentEffectHandler.class) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (argument instanceof Class) {
                    return (Class<?>) argument;
                }
            }
        }
        return Effect.class;
    }
}
