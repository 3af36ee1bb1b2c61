/*
 * Sends requests for certain languages to a proxy host. When the lang query parameter is one of
 * the four listed locales, only the host is swapped for PROXY_DOMAIN. Every other request goes on
 * with its URL unchanged.
 */
package com.ixdalio.horoscopepremium.data;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class InterceptorProxy implements Interceptor {

    public static final String PROXY_DOMAIN = "v2.proxy-service.example";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        // Every request passing through here must carry a lang parameter, because its value is
        // dereferenced directly.
        String lang = url.queryParameter("lang");
        // These languages are served through the proxy host
        if(lang.equals("zh_CN") || lang.equals("tr_TR") || lang.equals("ru_RU") || lang.equals("es_VE") ){
            // Only the host changes, while the scheme, path and query parameters are kept.
            url = url.newBuilder().host(PROXY_DOMAIN).build();
        }

        Request newRequest = chain.request().newBuilder().url(url).build();

        return chain.proceed(newRequest);
    }
}
