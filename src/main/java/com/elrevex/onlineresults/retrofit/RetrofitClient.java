package com.elrevex.onlineresults.retrofit;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit service of the app. The base address comes from the system property
 * "onlineresults.base_url" (default: the production address), and requests that name the
 * production address, such as the media URL, are sent to that base address too.
 */
public class RetrofitClient {
    public static final String PRODUCTION_URL = "https://results-portal.example/";

    public static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request request = chain.request();
                HttpUrl base = HttpUrl.get(baseUrl());
                if (request.url().host().equals(HttpUrl.get(PRODUCTION_URL).host())) {
                    request = request.newBuilder().url(request.url().newBuilder()
                            .scheme(base.scheme()).host(base.host()).port(base.port()).build()).build();
                }
                return chain.proceed(request);
            })
            .build();

    private static String serviceUrl;
    public static ApiService service = getService();

    static String baseUrl() {
        return System.getProperty("onlineresults.base_url", PRODUCTION_URL);
    }

    /** Callbacks of enqueue arrive on the main thread, as on a device. */
    public static synchronized ApiService getService() {
        if (service == null || !baseUrl().equals(serviceUrl)) {
            serviceUrl = baseUrl();
            Handler main = new Handler(Looper.getMainLooper());
            service = new Retrofit.Builder()
                    .baseUrl(serviceUrl)
                    .client(okHttpClient)
                    .callbackExecutor(main::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
