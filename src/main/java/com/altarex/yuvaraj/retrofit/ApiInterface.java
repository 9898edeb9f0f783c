/*
 * Declares two GET calls. Each sends the user id as the userid query parameter and gets back a
 * ResponseDataModel parsed by the client's converter.
 */
package com.altarex.yuvaraj.retrofit;

import com.altarex.yuvaraj.model.ResponseDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The web API's calls for the dashboard.
 */
public interface ApiInterface {
    @GET("user_package.php")
    Call<ResponseDataModel> getUserPackage(@Query("userid") String userId);

    @GET("channel_details.php")
    Call<ResponseDataModel> getChannelDetails(@Query("userid") String userId);
}
