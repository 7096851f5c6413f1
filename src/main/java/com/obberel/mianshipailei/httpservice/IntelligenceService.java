/*
 * Declares the HTTP endpoints for intelligence records, which Retrofit implements as a client. One
 * POST creates a record, and four paged GETs list either all records or those matching a word in
 * the title, company or content. Each call returns a Flowable that sends its request only when
 * subscribed and emits the server's Response wrapper.
 */
package com.obberel.mianshipailei.httpservice;

import com.obberel.mianshipailei.pojo.Intelligence;
import com.obberel.mianshipailei.pojo.response.Response;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * IntelligenceService
 * 面试派雷数据服务
 */

public interface IntelligenceService {
    @POST("intelligences")
    Flowable<Response<Intelligence>> create(@Body Intelligence intelligence);

    @GET("intelligences/list/{page}")
    Flowable<Response<List<Intelligence>>> findByPage(@Path("page") int page);

    /**
     * Both word and page fill path segments, so each search is its own URL ending in
     * /title/{word}/{page}. Retrofit percent-encodes the word before it goes into the path.
     */
    @GET("intelligences/list/title/{word}/{page}")
    Flowable<Response<List<Intelligence>>> searchInTitleByPage(@Path("word") String word, @Path("page") int page);

    @GET("intelligences/list/company/{word}/{page}")
    Flowable<Response<List<Intelligence>>> searchInCompanyByPage(@Path("word") String word, @Path("page") int page);

    @GET("intelligences/list/content/{word}/{page}")
    Flowable<Response<List<Intelligence>>> searchInContentByPage(@Path("word") String word, @Path("page") int page);
}
