/*
 * Retrofit converter factory for response bodies. String and Object return types get the raw body
 * text. Every other type is parsed by a Gson in which PhpEmptyTypeAdapterFactory wraps the
 * adapters of object, list and array types, so that the server's empty placeholders become null.
 * Request body conversion is not overridden, so the base factory returns null for it and Retrofit
 * uses another factory.
 */
package rjh.yilin.net.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * CustomGsonConverterFactory
 * 描述:Gson解析.String和Object返回原始json字符串;php接口的空值("",false,对象位置的[])解析为null
 */
public class CustomGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * The constructor is private, so every instance is built here with the PHP empty-value
     * handling registered.
     */
    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory(new GsonBuilder()
                .registerTypeAdapterFactory(new PhpEmptyTypeAdapterFactory())
                .create());
    }

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // String 和 Object 直接给原始字符串,调用处自己用 JSONObject 解析
        if (type == String.class || type == Object.class) {
            // The whole body is read into memory as one string, and the body is closed in finally
            // even when reading throws.
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    try {
                        return value.string();
                    } finally {
                        value.close();
                    }
                }
            };
        }
        // gson.getAdapter goes through PhpEmptyTypeAdapterFactory, so any non-scalar type here
        // gets the empty-value handling.
        return new CustomGsonResponseBodyConverter<>(gson.getAdapter(TypeToken.get(type)));
    }

    /**
     * PHP 在没有数据时返回 "" / false / [],而不是 null。列表和对象字段遇到这些值时按 null 处理,
     * 这样调用处的 getData()==null 判断(没有更多数据)才成立。
     */
    static class PhpEmptyTypeAdapterFactory implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> raw = type.getRawType();
            // Returning null tells Gson this factory does not handle the type. Scalars, strings,
            // enums and raw JSON trees keep their normal adapters, so "" still reads as an empty
            // String.
            if (raw.isPrimitive() || raw.isEnum() || raw == Object.class || raw == String.class
                    || Number.class.isAssignableFrom(raw) || raw == Boolean.class || raw == Character.class
                    || JsonElement.class.isAssignableFrom(raw)) {
                return null;
            }
            // getDelegateAdapter skips this factory, so the wrapped adapter does not call back
            // into itself.
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            final boolean isList = raw.isArray() || Collection.class.isAssignableFrom(raw);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    JsonToken token = in.peek();
                    // A string or boolean where an object or list is expected is consumed and read
                    // as null; for example "data": false or "data": "" gives data == null.
                    if (token == JsonToken.STRING || token == JsonToken.BOOLEAN) {
                        in.skipValue();
                        return null;
                    }
                    // An array where an object is expected: [] reads as null, as in "data": [] for
                    // a bean field, while a non-empty array is passed to the delegate as a JSON
                    // tree.
                    if (token == JsonToken.BEGIN_ARRAY && !isList) {
                        JsonArray array = elementAdapter.read(in).getAsJsonArray();
                        return array.size() == 0 ? null : delegate.fromJsonTree(array);
                    }
                    // Objects, JSON null, and arrays for list or array types take the normal path.
                    return delegate.read(in);
                }
            };
        }
    }
}
