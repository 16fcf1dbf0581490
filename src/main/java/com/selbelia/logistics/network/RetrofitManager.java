/*
 * Holds one Retrofit instance, built on the shared OkHttp client, that turns ApiService-style
 * interfaces into working calls. Results are delivered as RxJava types and decoded by a string
 * converter that wraps a Gson-based one.
 */
package com.selbelia.logistics.network;

import android.content.Context;

import com.selbelia.logistics.network.converter.factory.GsonResultConverterFactory;
import com.selbelia.logistics.network.converter.factory.StringConverterFactory;
import com.selbelia.logistics.network.interceptor.ObserveOnMainCallAdapterFactory;

import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 构建Retrofit操作类
 */
public class RetrofitManager {
    private Retrofit mRetrofit;
    private Context context;

    private RetrofitManager() {
        // Call adapter factories are tried in the order added, so ObserveOnMain gets the first
        // chance. RxJava then subscribes calls on the io scheduler.
        mRetrofit = new Retrofit.Builder()
                .baseUrl("https://wms-vps-api.example")
                .addCallAdapterFactory(ObserveOnMainCallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(StringConverterFactory.create(GsonResultConverterFactory.create()))
                .client(OkHttpClientUtils.get(context).get())
                .build();
    }

    public void init(Context context) {
        // Keeps the application context, so no activity or fragment is held by this singleton.
        this.context = context.getApplicationContext();
    }

    /**
     * The nested holder class is initialized on the first getInstance call, and JVM class
     * initialization makes that happen once.
     */
    private static class Singleton {
        private static final RetrofitManager instance = new RetrofitManager();
    }

    public static RetrofitManager getInstance() {
        return Singleton.instance;
    }

    public <T> T create(Class<T> serviceClass) {
        return mRetrofit.create(serviceClass);
    }
}
