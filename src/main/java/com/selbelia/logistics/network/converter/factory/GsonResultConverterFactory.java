/*
 * A Retrofit converter factory that reads every answer type through GsonResponseBodyConvert and
 * writes request bodies with Retrofit's Gson converter. Both directions share the one Gson
 * instance made in create().
 */
package com.selbelia.logistics.network.converter.factory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbelia.logistics.network.converter.GsonResponseBodyConvert;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson 转换工厂。
 * Answers are read by GsonResponseBodyConvert, so a failed BaseEntity becomes an exception;
 * request bodies (@Body) are written as JSON by Retrofit's Gson converter.
 */
public class GsonResultConverterFactory extends Converter.Factory {
    private final Gson gson;
    private final GsonConverterFactory requestFactory;

    private GsonResultConverterFactory(Gson gson) {
        this.gson = gson;
        // The request converter factory is built once here, from the same Gson, so request bodies
        // and answers are serialised alike.
        this.requestFactory = GsonConverterFactory.create(gson);
    }

    public static GsonResultConverterFactory create() {
        return new GsonResultConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // This never returns null, so Retrofit stops at this factory for every answer type, and no
        // factory after it is asked about answers. TypeToken.get(type) keeps generic arguments, so
        // a type such as BaseTotalPageEntity<Order> gets an adapter for its element type too.
        return new GsonResponseBodyConvert<>(gson, gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Request bodies such as @Body objects are left entirely to Retrofit's Gson converter,
        // which writes them as JSON.
        return requestFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
