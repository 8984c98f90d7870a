// Stand-in for the com.stone.network base API class: a retrofit2 client (gson, RxJava2) on a base URL.
package com.stone.network.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetWorkApi {
    /** When set, this system property replaces the base URL (e.g. "http://127.0.0.1:8080/"). */
    public static final String BASE_URL_PROPERTY = "wink.api.base";

    private final String baseUrl;

    public NetWorkApi(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public <T> T getService(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
