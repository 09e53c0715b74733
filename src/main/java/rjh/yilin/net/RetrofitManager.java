/*
 * Holds one Retrofit instance, built on first use, with an OkHttp client that logs, adds the app
 * headers, caches responses and applies long timeouts; getApiService hands out ApiService proxies
 * built from it.
 */
package rjh.yilin.net;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import rjh.yilin.app.AppConstants;
import rjh.yilin.base.BaseApplication;
import rjh.yilin.net.gson.CustomGsonConverterFactory;

/**
 * RetrofitManager
 * 描述:retrofit 管理者
 *
 */
public class RetrofitManager {
    private Retrofit mRetrofit;

    /**
     * The holder class is initialized on the first getInstance, so the constructor runs once,
     * lazily; BaseApplication.applicationContext must already be set by then.
     */
    private static class SingletonHolder {
        private static final RetrofitManager INSTANCE = new RetrofitManager();
    }

    public static RetrofitManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
    /**
     * 创建服务
     *
     * @param clz 服务类
     * @param <T> 类型
     * @return T
     */
    public <T> T create(final Class<T> clz) {
        return mRetrofit.create(clz);
    }

    /**
     * 获取ApiService
     *
     * @return ApiService
     */
    public static ApiService getApiService() {
        // Retrofit.create returns a new proxy on each call, and all of them share one client and
        // cache.
        return getInstance().create(ApiService.class);
    }

    private RetrofitManager() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.w(message);
            }
        });
        // At level NONE, this interceptor passes nothing to Logger.w.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

       //缓存
        File cacheFile = new File(BaseApplication.applicationContext.getCacheDir(), "cache");
        //50Mb
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 50);
        // Interceptors run in the order added, so logging sees each request before HttpInterceptor
        // adds headers; the cache holds up to 1024*1024*50 = 52,428,800 bytes in a "cache" folder
        // inside the app's cache directory.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(logging)
                .addInterceptor(new HttpInterceptor())
                .cache(cache)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(100, TimeUnit.SECONDS)
                .build();

        // ApiService paths resolve against AppConstants.BASE_URL, which ends in the slash Retrofit
        // requires; bodies are converted by CustomGsonConverterFactory, and calls become RxJava 2
        // Observables.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .build();
    }

}
