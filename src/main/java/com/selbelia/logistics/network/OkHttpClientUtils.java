/*
 * Builds and holds one shared OkHttpClient for the app. The client rewrites the base URL, adds
 * parameters and logs each request, uses 5-second timeouts, and renews credentials through an
 * authenticator.
 */
package com.selbelia.logistics.network;

import android.content.Context;

import com.selbelia.logistics.network.interceptor.BaseUrlInterceptor;
import com.selbelia.logistics.network.interceptor.LogInterceptor;
import com.selbelia.logistics.network.interceptor.ParamInterceptor;
import com.selbelia.logistics.network.interceptor.TokenAuthenticator;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * OkHttp单列构建类
 */
public class OkHttpClientUtils {
    /**
     * The same 5 seconds is used for connect, read and write.
     */
    private static final long TIMEOUT = 5L;

    private static volatile OkHttpClientUtils okHttpClientUtils;

    private final OkHttpClient okHttpClient;

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock make
     * racing threads share one instance. Only the first caller's context is used; later arguments
     * are ignored.
     */
    public static OkHttpClientUtils get(Context context) {
        if (okHttpClientUtils == null) {
            synchronized (OkHttpClientUtils.class) {
                if (okHttpClientUtils == null) {
                    okHttpClientUtils = new OkHttpClientUtils(context);
                }
            }
        }

        return okHttpClientUtils;
    }

    public OkHttpClient get() {
        return okHttpClient;
    }

    private OkHttpClientUtils(Context context) {
        // Interceptors run in the order they are added, so logging sees the request after the base
        // URL and parameter interceptors have changed it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //baseUrlInterceptor
        builder.addInterceptor(BaseUrlInterceptor.create(context));

        //ParamInterceptor
        builder.addInterceptor(ParamInterceptor.create(context));

        //LogInterceptor
        builder.addInterceptor(new LogInterceptor());

        //时间
        builder.connectTimeout(TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(TIMEOUT, TimeUnit.SECONDS);

        //授权认证
        builder.authenticator(TokenAuthenticator.create(context));
        // OkHttp asks the authenticator only after a 401 response. With retry off, a failed
        // connection reaches the caller as an error.
        builder.retryOnConnectionFailure(false); //错误重连

        okHttpClient = builder.build();
    }
}
