package com.selbelia.logistics.mvp.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.selbelia.logistics.manager.QDUpgradeManager;
import com.selbelia.logistics.mvp.IPresenter;
import com.selbelia.logistics.network.RetrofitManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Objects;

/**
 * @description：MVP->P层
 */
public class Presenter<V extends MvpView> implements IPresenter<V> {
    private V view;
    private Activity activity;//activity
    private Context context;
    private V viewProxy;

    public Presenter(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public Presenter(Fragment fragment) {
        // requireActivity throws if the fragment is not yet attached.
        this.activity = fragment.requireActivity();
        this.context = fragment.getContext();
    }

    //创建服务接口实例
    public <T> T create(Class<T> service) {
        return RetrofitManager.getInstance().create(service);
    }

    public final Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public V getView() {
        return viewProxy;
    }

    @Override
    public void attachView(V view) {//绑定View
        this.view = view;
        this.view.setPresenter(this);
        //newProxyInstance 方法接收三个参数
        //1、ClassLoader loader 类加载器
        //2、Class[] interfaces 需要代理的接口数组
        //3、InvocationHandler handler 调用处理器
        Class[] interfaces = view.getClass().getInterfaces();
        try {
            // Only interfaces declared directly by the view's own class are proxied, not inherited
            // ones. If creation fails, the exception is only printed and getView keeps the old
            // proxy, which is null on the first attach.
            viewProxy = (V) Proxy.newProxyInstance(view.getClass().getClassLoader(), interfaces, new ProxyInvocationHandler<>(this.view));
        } catch (Exception exception) {
            exception.printStackTrace();
        }


    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void onCreate() {
        // 重写此方法用于监听 Activity 的 onCreate() 方法
    }

    @Override
    public void onStart() {
        // 重写此方法用于监听 Activity 的 onStart() 方法
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the upgrade tip check repeats each time the screen returns.
        QDUpgradeManager.getInstance(context).runUpgradeTipTaskIfExist(activity);// 升级检测
    }

    @Override
    public void onPause() {
        // 重写此方法用于监听 Activity 的 onPause() 方法
    }

    @Override
    public void onStop() {
        // 重写此方法用于监听 Activity 的 onStop() 方法
    }

    @Override
    public void onDestroy() {
        // 重写此方法用于监听 Activity 的 onDestroy() 方法
    }

    /**
     * {@link InvocationHandler} 实现类。内部持有真实对象的引用。
     */
    private static class ProxyInvocationHandler<V extends MvpView<Presenter<V>>> implements InvocationHandler {

        private final V v;

        public ProxyInvocationHandler(V v) {
            this.v = v;
        }

        /**
         * 这个方法代理类实例接收到任意方法调用的时候都会被执行
         *
         * @param proxy  动态生成的代理类
         * @param method 与代理类实例对象调用的method对应的 Method 对象(接口方法)
         * @param args   代理类中method方法的参数
         * @return 代理类实例对象调用method 所得到的返回值
         * @throws Throwable 代理类实例对象调用method 抛出的异常
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Calls go to the view captured at attach time. detachView does not clear it, so the
            // proxy still reaches the view afterwards. An exception from the view arrives wrapped
            // by reflection, not as it was thrown.
            return method.invoke(Objects.requireNonNull(v,"空异常"),args);
        }
    }
}
