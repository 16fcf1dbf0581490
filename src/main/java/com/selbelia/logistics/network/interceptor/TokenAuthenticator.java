/*
 * Handles a failed-auth response by refreshing tokens synchronously and retrying. It calls
 * refreshToken through an ApiService created from RetrofitManager on each call and stores the four
 * returned values in SharedPreferencesUtils. It then returns a copy of the failed request carrying
 * the new token and Authorization headers, which OkHttp resends. If the refresh yields no body, it
 * throws rather than returning null, so the original call fails with an HttpException.
 */
package com.selbelia.logistics.network.interceptor;

import android.content.Context;

import com.selbelia.logistics.modules.fragment.login.TokenBean;
import com.selbelia.logistics.network.RetrofitManager;
import com.selbelia.logistics.network.api.ApiService;
import com.selbelia.logistics.utils.SharedPreferencesUtils;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.HttpException;

public class TokenAuthenticator implements Authenticator {

    private Context context;

    private TokenAuthenticator(Context context) {
        this.context = context;
    }

    public static TokenAuthenticator create(Context context) {
        return new TokenAuthenticator(context);
    }

    //当返回401时调用
    @Override
    public Request authenticate(Route route, Response response) throws IOException {

        //同步请求刷新refreshToken接口
        String refreshToken = SharedPreferencesUtils.getInstance().getToken();
        ApiService apiService = RetrofitManager.getInstance().create(ApiService.class);
        // execute() runs the refresh on the current thread and blocks until it completes. body()
        // is null for a non-2xx reply or an empty body, and that case is handled just below.
        TokenBean tokenModel = apiService.refreshToken(refreshToken).execute().body();
        if (tokenModel == null) {
            // Wraps a 401 error response built from the failed response's body, so the caller sees
            // an exception and no retry is made.
            throw new HttpException(retrofit2.Response.error(401, response.body()));
        }
        String tokenType = tokenModel.getTokenType();
        String accessToken = tokenModel.getAccessToken();
        // The new values are saved before the retry is returned, so they persist even if the
        // retried request fails.
        SharedPreferencesUtils.getInstance().saveToken(tokenModel.getToken());
        SharedPreferencesUtils.getInstance().saveRefreshToken(tokenModel.getRefreshToken());
        SharedPreferencesUtils.getInstance().saveTokenType(tokenType);
        // If the retried request also gets a 401, OkHttp calls authenticate again, which repeats
        // the refresh.
        SharedPreferencesUtils.getInstance().saveAccessToken(accessToken);
        //返回修改后的请求，，自动重新请求接口
        return response.request().newBuilder()
                .header("token", tokenModel.getToken())
                .header("Authorization", tokenType + " " + accessToken)
                .build();
    }
}
