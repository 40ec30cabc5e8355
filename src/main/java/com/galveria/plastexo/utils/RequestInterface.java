/*
 * Retrofit service declaration with one GET call that yields a WallsResponse.
 */
package com.galveria.plastexo.utils;

import com.galveria.plastexo.models.WallsResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RequestInterface {

    @GET("android/jsonandroid")
    Call<WallsResponse> getJson();
}
