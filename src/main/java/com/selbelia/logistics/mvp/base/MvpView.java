/*
 * Extends the generic view contract with a Context getter, bound to the Presenter base class.
 */
package com.selbelia.logistics.mvp.base;

import android.content.Context;

import com.selbelia.logistics.mvp.IView;

/**
 * @description MVP->V层通用接口
 */
public interface MvpView<P extends Presenter> extends IView<P> {

    Context getContext();//获取Context

}
