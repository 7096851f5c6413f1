/*
 * Builds one shared Retrofit client and hands out implementations of UserService and
 * IntelligenceService from it. The OkHttp client gets a connect timeout and an interceptor that
 * logs every request URL. Retrofit adds the project's Gson converter and the RxJava2 call adapter,
 * which lets the interfaces return Flowable. Every relative endpoint path resolves against
 * BASE_URL.
 */
package com.obberel.mianshipailei.util.http;

import android.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.obberel.mianshipailei.httpservice.IntelligenceService;
import com.obberel.mianshipailei.httpservice.UserService;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

/**
 * HttpServiceFactory
 * 创建Service的工厂类
 */

public class HttpServiceFactory {

    /**
     * This system property points the app at another service, such as a stand-in on this machine.
     */
    public static final String BASE_URL_PROPERTY = "mianshipailei.baseUrl";

    /**
     * Read once, when the class initializes, so changing the property later has no effect on the
     * built client. Retrofit requires the value to end with a slash.
     */
    public static final String BASE_URL = System.getProperty(BASE_URL_PROPERTY,
            "http://www.service.example:8080/mianshipailei-service/api/");

    /**
     * The value is in seconds. Only the connect timeout uses it, so read and write timeouts keep
     * OkHttp's defaults.
     */
    private static final int DEFAULT_TIMEOUT = 5;

    private Retrofit retrofit;

    private HttpServiceFactory() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        // 设置超时时间
        httpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        httpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                Log.d("http", "request.url():" + request.url());

                // The request is passed on unchanged, so the interceptor only observes.
                return chain.proceed(request);
            }
        });

        retrofit = new Retrofit.Builder()
                .client(httpClientBuilder.build())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();
    }

    /**
     * Holder idiom: the JVM builds INSTANCE on the first getInstance call, and class
     * initialization makes this thread-safe without locking.
     */
    private static class SingletonHolder {
        private static final HttpServiceFactory INSTANCE = new HttpServiceFactory();
    }

    public static HttpServiceFactory getInstance() {
        return HttpServiceFactory.SingletonHolder.INSTANCE;
    }

    /**
     * Each call asks Retrofit for a new proxy, but all proxies share the same client and settings.
     */
    public UserService userService(){
        return retrofit.create(UserService.class);
    }

    public IntelligenceService intelligenceService(){
        return retrofit.create(IntelligenceService.class);
    }

}
