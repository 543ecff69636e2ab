/*
 * Retrofit calls aimed at full external URLs, which override the base address of the client they
 * run on.
 */
package com.evnonia.plink.api;

import com.evnonia.plink.content.response.TokenRes;
import com.evnonia.plink.content.response.YoutubeVideoRes;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Service for making request to URL
 */
public interface UrlService {



    /**
     * The empty Authorization header keeps ApiKeyInterceptor from adding the stored token to this
     * request.
     */
    @GET("https://www.googleapis.com/youtube/v3/videos?part=snippet")
    @Headers("Authorization: ")
    Single<YoutubeVideoRes> getYoutubeVideoInfo(@Query("id") String id,
                                                @Query("key") String apiKey);

    /**
     * A non-empty Authorization header from the caller is kept by the interceptor in place of the
     * stored token; params are sent form-encoded.
     */
    @FormUrlEncoded
    @POST
    Single<TokenRes> getAccessToken(@Url String url,
                                    @Header("Authorization") String basicHeader,
                                    @FieldMap Map<String, String> params);
}
