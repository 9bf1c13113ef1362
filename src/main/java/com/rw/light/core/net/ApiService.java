/*
 * Retrofit endpoints resolved against the base URL of whichever Retrofit instance creates them:
 * login and demoPost send form-encoded fields, and login and loadAppVersion read their response
 * into a string map.
 */
package com.rw.light.core.net;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {
    @FormUrlEncoded
    @POST("login")
    Observable<HashMap<String, String>> login(@Field("username") String username, @Field("password") String password);

    @GET("mobile/rwlight/android/app_version.txt")
    Observable<HashMap<String, String>> loadAppVersion();

    @FormUrlEncoded
    @POST("action/apiv2/banner")
    Observable<ResponseBody> demoPost(@Field("catalog") String catalog);

    @GET("action/apiv2/banner?catalog=1")
    Observable<ResponseBody> demoGet();

}
