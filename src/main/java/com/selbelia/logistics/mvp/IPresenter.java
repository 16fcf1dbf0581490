/*
 * A presenter contract: it holds a view between attachView and detachView and receives the page's
 * lifecycle callbacks.
 */
package com.selbelia.logistics.mvp;

/**
 * @description MVP->P层通用接口：绑定V层，并跟随页面的生命周期
 */
public interface IPresenter<V> {

    V getView();//获取V层

    void attachView(V view);//绑定V层

    void detachView();//解绑V层

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
