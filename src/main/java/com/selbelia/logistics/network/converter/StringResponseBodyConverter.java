/*
 * Returns a response body as a String. When the text is a JSON object that parses as a failed
 * ErrorMsg, it throws instead: NotLoginException for the login prompt or a not_login code, and
 * ResultException otherwise.
 */
package com.selbelia.logistics.network.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selbelia.logistics.network.ErrorMsg;
import com.selbelia.logistics.network.exception.NotLoginException;
import com.selbelia.logistics.network.exception.ResultException;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class StringResponseBodyConverter implements Converter<ResponseBody, String> {
    private Gson gson = new Gson();



    @Override
    public String convert(ResponseBody value) throws IOException {
        // string() reads the whole body into memory and closes it, so no separate close is needed.
        String bodyStr = value.string();

        // Only a JSON object is checked as an ErrorMsg. Arrays, plain text and empty bodies are
        // returned unchanged.
        if (!TextUtils.isEmpty(bodyStr) && bodyStr.trim().startsWith("{")){
            // A body that starts with { but is not valid JSON makes fromJson throw a
            // JsonSyntaxException, which escapes this method.
            ErrorMsg errorMsg = gson.fromJson(bodyStr, ErrorMsg.class);
            if (errorMsg != null && errorMsg.isFailed()){
                String message = errorMsg.getMessage();
                String code = errorMsg.getCode();
                if ((message != null && message.equals("请登录后再进行操作")) || (code !=null && code.indexOf("not_login") >= 0)) {
                    throw new NotLoginException(-200, message);
                } else {
                    throw new ResultException(403, message);
                }
            }
        }

        // The original text is returned, including any leading whitespace that the check trimmed
        // away.
        return bodyStr;
    }
}
