/*
 * Reads a response body into the target type through a Gson TypeAdapter, then turns a failed
 * BaseEntity result into an exception: NotLoginException when the message is the login prompt or
 * the code contains not_login, and ResultException otherwise. It also rejects content left over
 * after the first JSON value. The body is closed whether reading succeeds or throws.
 */
package com.selbelia.logistics.network.converter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.selbelia.logistics.modules.common.BaseEntity;
import com.selbelia.logistics.network.exception.NotLoginException;
import com.selbelia.logistics.network.exception.ResultException;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConvert<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public GsonResponseBodyConvert(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        Reader reader = value.charStream();
        JsonReader jsonReader = gson.newJsonReader(reader);

        T result;
        try {
            result = adapter.read(jsonReader);
            // Only BaseEntity results are checked for failure; any other type is returned as read.
            if (result instanceof BaseEntity){
                BaseEntity baseEntity = (BaseEntity) result;
                if (baseEntity.isFailed()){
                    String message = baseEntity.getMessage();
                    String code = baseEntity.getCode();
                    // A code containing not_login (at the start too) matches. The message match
                    // must be exact.
                    if ((message != null && message.equals("请登录后再进行操作")) || (code !=null && code.indexOf("not_login") >= 0)) {
                        // The numbers passed here and below are constants; the string converter
                        // passes -200 and 403 for the same two cases.
                        throw new NotLoginException(-403, message);
                    } else {
                        throw new ResultException(200, message);
                    }
                }

            }
            // Runs only after the failure check, so a failed BaseEntity throws its own exception
            // first. For a body such as {"a":1}{"b":2}, the adapter stops after the first object
            // and END_DOCUMENT is not reached, so parsing fails.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonParseException("JSON document was not fully consumed.");
            }
        } catch (Throwable e) {
            if (value != null) {
                try {
                    value.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
            }
            throw e;
        }
        if (value != null) {
            value.close();
        }
        return result;
    }
}
