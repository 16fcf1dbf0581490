/*
 * Points every request at the host of the current environment. On each call it reads the produce
 * flag from SharedPreferencesUtils, parses the matching host, and rewrites only the request's
 * scheme, host and port, keeping its path and query. Because the flag is read per request,
 * switching environment takes effect on the next request without rebuilding the client.
 */
package com.selbelia.logistics.network.interceptor;

import android.content.Context;

import com.selbelia.logistics.utils.SharedPreferencesUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseUrlInterceptor implements Interceptor {
    private Context context;
    private BaseUrlInterceptor(Context context){
        this.context = context;
    }
    public static Interceptor create(final Context context){
        return new BaseUrlInterceptor(context);
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl oldHttpUrl = request.url();
        Request.Builder builder = request.newBuilder();
        HttpUrl newBaseUrl;

        // 按环境切换服务器地址
        if (SharedPreferencesUtils.getInstance().isProduce()) {
            newBaseUrl = HttpUrl.parse(System.getProperty("logistics.host.produce", "https://prod-api.example"));
        } else {
            newBaseUrl = HttpUrl.parse(System.getProperty("logistics.host.develop", "https://dev-api.example"));
        }
        // HttpUrl.parse returns null for a malformed address, and in that case the request goes
        // out to its original host.
        if (newBaseUrl != null){
            HttpUrl newFullUrl = oldHttpUrl.newBuilder()
                    .scheme(newBaseUrl.scheme())
                    .host(newBaseUrl.host())
                    .port(newBaseUrl.port())
                    .build();
            request = builder.url(newFullUrl).build();
        }
        return chain.proceed(request);
    }
}
