/*
 * Builds one shared Retrofit API service, created on the first getInstance, whose OkHttp
 * interceptor adds userid and token headers to every request. The header values are read from two
 * volatile fields on each request rather than fixed when the client is built. Calling init after
 * the stored values change therefore updates all later requests without rebuilding the client.
 */
package com.privovo.txymandroid.http;

import android.content.Context;

import com.privovo.txymandroid.R;
import com.privovo.txymandroid.util.AppSpUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for the base URL setting (string base_url). Every request carries the saved
 * userid and token as headers; init() re-reads them after log-in and after they are dropped.
 */
public class RetrofitUtil {
    private static volatile RetrofitUtil instance;
    private final RetrofitApiService mRetrofitApiService;
    /**
     * volatile, so a value set by init on one thread is seen by the interceptor running on
     * OkHttp's threads.
     */
    private volatile int userId;
    private volatile String token;

    private RetrofitUtil(Context context) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // header replaces any userid or token the request already carries, rather than
                // adding a second value.
                Request request = chain.request().newBuilder()
                        .header("userid", String.valueOf(userId))
                        .header("token", token)
                        .build();
                return chain.proceed(request);
            }
        }).build();
        mRetrofitApiService = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(RetrofitApiService.class);
        init();
    }

    public static RetrofitUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (RetrofitUtil.class) {
                if (instance == null) {
                    // The application context is kept so the singleton does not hold on to the
                    // first caller's activity.
                    instance = new RetrofitUtil(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void init() {
        userId = AppSpUtils.getValueFromPrefrences("userid", 0);
        token = AppSpUtils.getValueFromPrefrences("token", "0");
    }

    public RetrofitApiService getRetrofitApiService() {
        return mRetrofitApiService;
    }
}
