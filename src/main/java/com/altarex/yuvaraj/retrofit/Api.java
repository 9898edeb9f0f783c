/*
 * Builds a single Retrofit client on first use, with the web API's base address and Gson to turn
 * JSON answers into the model classes. Every later caller gets that same instance.
 */
package com.altarex.yuvaraj.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the web API.
 */
public class Api {
    public static final String BASE_URL = "http://livetv.example/app_webapi/";
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
