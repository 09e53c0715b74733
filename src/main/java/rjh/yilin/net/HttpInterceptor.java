/*
 * Adds imei and version_code headers to every outgoing request, reading them from AppConfig at
 * request time, then passes the request on down the chain.
 */
package rjh.yilin.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import rjh.yilin.app.AppConfig;

public class HttpInterceptor implements Interceptor {


    /**
     * 拦截器
     * @param chain
     * @return
     * @throws IOException
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any earlier value with the same name, and the AppConfig fields start
        // as empty strings, so these headers go out empty until those fields are assigned.
        Request request = chain.request();
        //添加请求头
        request = request.newBuilder().header("imei",AppConfig.IMEI)
                .header("version_code",AppConfig.VERSION_CODE)
                .method(request.method(), request.body()).build();
        HttpUrl url = request.url().newBuilder()
                .build();
        request = request.newBuilder()
                .url(url)
                .build();
        return chain.proceed(request);
    }
}
