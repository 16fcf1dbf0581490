/*
 * Adjusts each outgoing request in two steps. First, a POST with a form body is re-encoded as a
 * JSON object of its fields. Then, when a token, an access token and a token type are all present,
 * token and Authorization headers are added. The header step works on the request built by the
 * first step, so both changes reach the chain.
 */
package com.selbelia.logistics.network.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selbelia.logistics.utils.TokenUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ParamInterceptor implements Interceptor {
    private Context context;
    private Gson gson = new Gson();

    private ParamInterceptor(Context context){
        this.context = context;
    }
    public static ParamInterceptor create(Context context){
        return new ParamInterceptor(context);
    }
    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String method = request.method();
        Request.Builder builder = request.newBuilder();
        RequestBody body = request.body();
        if (method.equals("POST") && body instanceof FormBody){
            // 处理表单参数，保证能被识别
            // form表单参数
            FormBody formBody = (FormBody) body;
            int size = formBody.size();
            // A HashMap keeps one value per name, so repeated fields collapse to the last one. A
            // form of a=1, a=2, b=3 becomes {"a":"2","b":"3"}; field order is not kept, and every
            // value is sent as a JSON string.
            Map<String, String> paramMap = new HashMap<>();
            for (int i = 0; i < size; i++) {
                paramMap.put(formBody.name(i), formBody.value(i));
            }
            String param = gson.toJson(paramMap);
            body = RequestBody.create(MediaType.get("application/json;charset=UTF-8"), param);
            // post() replaces only the body; the method and headers copied from the original
            // request stay.
            builder.post(body);
            request = builder.build();
        }

        /** 处理登录及鉴权参数 **/
        String token = TokenUtils.getToken();
        String accessToken = TokenUtils.getAccessToken();
        String tokenType = TokenUtils.getTokenType();
        // If any of the three values is empty, no auth header is added and the request goes out as
        // is.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(tokenType)) {
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.header("token", token);
            // header() replaces any existing value of that name. With type Bearer and access token
            // abc, the header reads "Bearer abc".
            requestBuilder.header("Authorization", tokenType + " " + accessToken);
            request = requestBuilder.build();
        }

        return chain.proceed(request);
    }

}
