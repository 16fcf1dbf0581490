/*
 * Wraps another converter factory and takes over only answers declared exactly as String, which
 * StringResponseBodyConverter reads. Answers of every other type and all request bodies are passed
 * unchanged to the wrapped factory, so this one can sit in front of it.
 */
package com.selbelia.logistics.network.converter.factory;

import com.selbelia.logistics.network.converter.StringResponseBodyConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * String 转换工厂。
 * String answers go to StringResponseBodyConverter; every other type, request bodies included,
 * goes to the delegate.
 */
public class StringConverterFactory extends Converter.Factory {
    private final Converter.Factory delegate;

    private StringConverterFactory(Converter.Factory delegate) {
        this.delegate = delegate;
    }

    public static StringConverterFactory create(Converter.Factory delegate) {
        return new StringConverterFactory(delegate);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // This is an identity check on the class, so only a plain String return type matches;
        // List<String> is a ParameterizedType and falls through to the delegate.
        if (type == String.class) {
            return new StringResponseBodyConverter();
        }
        // Whatever the delegate gives is returned as is; a null from it tells Retrofit to keep
        // looking at later factories.
        return delegate.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
