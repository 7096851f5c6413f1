/*
 * Declares the user endpoints Retrofit implements. Registration posts a User, a GET asks whether a
 * name is already taken, and login posts a User holding the credentials; each returns a Flowable
 * of the Response wrapper.
 */
package com.obberel.mianshipailei.httpservice;

import com.obberel.mianshipailei.pojo.User;
import com.obberel.mianshipailei.pojo.response.Response;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * UserService
 * 用户数据服务
 */

public interface UserService {

    @POST("users")
    Flowable<Response<User>> create(@Body User user);

    @GET("users/isNameExist/{name}")
    Flowable<Response<Boolean>> isNameExist(@Path("name") String name);

    @POST("users/login")
    Flowable<Response<User>> login(@Body User tmpUser);
}
