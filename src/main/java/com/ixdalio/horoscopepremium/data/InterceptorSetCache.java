package com.ixdalio.horoscopepremium.data;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor that makes the web service's successful answers cacheable, whatever
 * caching headers the server sends: a day's horoscope in one language doesn't change.
 */
public class InterceptorSetCache implements Interceptor {

    static final int MAX_AGE_SECONDS = 60 * 60;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.isSuccessful()) {
            return response;
        }
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=" + MAX_AGE_SECONDS)
                .build();
    }
}
