package com.selbelia.logistics.network.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.Gson;
import com.selbelia.logistics.Host;
import com.selbelia.logistics.modules.activity.person.PersonActivity;
import com.selbelia.logistics.modules.fragment.login.TokenBean;
import com.selbelia.logistics.network.exception.NotLoginException;
import com.selbelia.logistics.network.observer.BaseDisposableObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;

import io.reactivex.Observable;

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

    /** A String answer that is no failure object comes back as it is: a JSON array of objects, text with braces. */
    @Test
    public void otherStringAnswersPassAsTheyAre() throws IOException {
        for (String answer : new String[]{"[{\"url\":\"a.jpg\"}]", "已提交 {1}"}) {
            assertEquals(answer, new StringResponseBodyConverter().convert(body(answer)));
        }
    }

    /** A body of the wrong shape, on a screen: the loading dialog closes and 解析错误 shows. */
    @Test
    public void unreadableBodyClosesTheLoadingDialog() {
        Host.prepare();
        Host.login("13800138000");
        Host host = new Host();
        PersonActivity person = (PersonActivity) host.start(new Intent(Host.app(), PersonActivity.class));
        host.run(1000);
        Gson gson = new Gson();
        Observable.fromCallable(() -> new GsonResponseBodyConvert<>(gson, gson.getAdapter(TokenBean.class)).convert(body("[]")))
                .subscribe(new BaseDisposableObserver<TokenBean, PersonActivity>(person) {
                });
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && Host.texts(dialog.getWindow().getDecorView()).contains("正在加载"));
        }
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("解析错误"));
    }
}
