package com.selbelia.logistics.network.converter;

import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.selbelia.logistics.modules.fragment.login.TokenBean;
import com.selbelia.logistics.network.exception.NotLoginException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;

@RunWith(RobolectricTestRunner.class)
public class ResponseBodyConverterTest {

    private static ResponseBody body(String json) {
        return ResponseBody.create(MediaType.get("application/json;charset=UTF-8"), json);
    }

    /**
     * Not logged in, in both converters: a code that starts with not_login, or the exact message.
     * (Other failures become ResultException with the server's message: LoginActivityTest.)
     */
    @Test
    public void notLoggedInBodiesBecomeNotLoginException() {
        Gson gson = new Gson();
        for (Converter<ResponseBody, ?> converter : Arrays.<Converter<ResponseBody, ?>>asList(
                new GsonResponseBodyConvert<>(gson, gson.getAdapter(TokenBean.class)),
                new StringResponseBodyConverter())) {
            assertThrows(NotLoginException.class,
                    () -> converter.convert(body("{\"failed\":true,\"code\":\"not_login\",\"message\":\"会话已结束\"}")));
            assertThrows(NotLoginException.class,
                    () -> converter.convert(body("{\"failed\":true,\"code\":\"403\",\"message\":\"请登录后再进行操作\"}")));
        }
    }
}
