package com.selbelia.logistics.network.interceptor;

import com.selbelia.logistics.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 网络请求日志：记录每个请求及其应答（经 LogUtils）。
 * Added after BaseUrlInterceptor and ParamInterceptor, so it logs the URL, headers and JSON body
 * that are really sent. Multipart bodies (files) are not copied into the log.
 */
public class LogInterceptor implements Interceptor {
    private static final String TAG = "LogInterceptor";
    /** Longest answer copied into the log, in bytes. */
    private static final long MAX_BODY = 64 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder builder = new StringBuilder();
        builder.append("--> ").append(request.method()).append(' ').append(request.url())
                .append('\n').append(request.headers());
        RequestBody body = request.body();
        if (body != null && !(body instanceof MultipartBody)) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            builder.append(buffer.readUtf8());
        }
        LogUtils.getInstance().d(TAG, builder);

        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            LogUtils.getInstance().d(TAG, "<-- HTTP FAILED: " + e);
            throw e;
        }
        LogUtils.getInstance().d(TAG, "<-- " + response.code() + ' ' + response.request().url()
                + '\n' + response.peekBody(MAX_BODY).string());
        return response;
    }
}
