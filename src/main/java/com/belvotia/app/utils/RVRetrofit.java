/*
 * Builds a Retrofit proxy for a service interface on its own OkHttp client, with 15 s connect and
 * 30 s read timeouts, Gson conversion and the caller's interceptors added in the order given.
 * Callbacks for enqueued calls are posted to the main thread.
 */
package com.belvotia.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit APIs: Gson bodies, the given interceptors, callbacks on the main thread.
 */
public class RVRetrofit {

    private final Context context;
    private final boolean debug;

    public RVRetrofit(Context context, boolean debug) {
        this.context = context;
        this.debug = debug;
    }

    /**
     * Each call builds a new client from a fresh builder, so interceptors passed here apply only
     * to the returned API.
     */
    public <T> T getBaseApi(String baseUrl, Class<T> service, Interceptor... interceptors) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        for (Interceptor interceptor : interceptors) {
            client.addInterceptor(interceptor);
        }
        // Retrofit runs enqueued callbacks through this executor. Posting to the main looper lets
        // them touch views directly.
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build()
                .create(service);
    }
}
