package com.selbelia.logistics.network.interceptor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * 回调切回主线程：Observable 的结果在主线程交给订阅者。
 * Added before RxJava2CallAdapterFactory: it takes the next adapter for the same type and adds
 * observeOn(main thread). Any other return type (Call&lt;T&gt; of the token refresh) is left to the
 * next factories untouched.
 */
public class ObserveOnMainCallAdapterFactory extends CallAdapter.Factory {

    private ObserveOnMainCallAdapterFactory() {
    }

    public static ObserveOnMainCallAdapterFactory create() {
        return new ObserveOnMainCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Observable.class) {
            return null;
        }
        @SuppressWarnings("unchecked")
        CallAdapter<Object, Observable<?>> delegate =
                (CallAdapter<Object, Observable<?>>) retrofit.nextCallAdapter(this, returnType, annotations);
        return new CallAdapter<Object, Observable<?>>() {
            @Override
            public Type responseType() {
                return delegate.responseType();
            }

            @Override
            public Observable<?> adapt(Call<Object> call) {
                return delegate.adapt(call).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
