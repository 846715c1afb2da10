/*
 * Provides one shared Retrofit setup for the app's network layer. The first getInstance call
 * builds it by reading the base URL once and wiring an OkHttp client with 15-second timeouts, Gson
 * conversion and RxJava 2 call adapters. Callers pass an interface to createService and get a
 * proxy whose calls go through that shared setup. Retrofit is built only in the constructor, so
 * setting the base URL property after the first getInstance call has no effect.
 */
package com.example.administrator.ecanalmap.network;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * volatile makes the fully built client visible to other threads once assigned, which the
     * unlocked first check in getInstance relies on.
     */
    private static volatile RetrofitClient instance;
    private final String baseUrl;
    private Retrofit retrofit;


    private RetrofitClient() {
        // The system property "ecanalmap.baseUrl" points the app at another server; Retrofit is
        // built from this one value.
        baseUrl = System.getProperty("ecanalmap.baseUrl", "https://api.service.example/");
        initRetrofit();
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a client.
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    private void initRetrofit() {
        // The logging interceptor is configured but not attached to the client
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        try {
                            // Percent-encoded text is decoded so logged bodies read plainly; if
                            // the charset is rejected, the raw message is logged instead.
                            message = URLDecoder.decode(message, "utf-8");
                            Log.i("OkHttpInterceptor-----", message);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            Log.i("OkHttpInterceptor-----", message);

                        }
                    }
                });
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        okBuilder.connectTimeout(15, TimeUnit.SECONDS);
        okBuilder.readTimeout(15, TimeUnit.SECONDS);
        okBuilder.writeTimeout(15, TimeUnit.SECONDS);
        // Lets OkHttp retry a request after certain connection problems instead of failing at
        // once.
        okBuilder.retryOnConnectionFailure(true);
        OkHttpClient okClient = okBuilder.build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okClient)
                .build();
    }

    public <T> T createService(Class<T> serviceClass) {
        // Each call creates a new proxy for the interface, but all proxies share the same
        // Retrofit, converters and OkHttp client.
        return retrofit.create(serviceClass);
    }
}
