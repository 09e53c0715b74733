/*
 * Parses a response body with the Gson TypeAdapter chosen by CustomGsonConverterFactory, streaming
 * from the body's character stream and closing the body whether parsing succeeds or throws.
 */
package rjh.yilin.net.gson;

import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 把响应体解析成实体类。status 不为 1 时不抛异常,由调用处判断 getStatus() 并提示 getMsg()
 */
final class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final TypeAdapter<T> adapter;

    CustomGsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            return adapter.fromJson(value.charStream());
        } finally {
            value.close();
        }
    }
}
