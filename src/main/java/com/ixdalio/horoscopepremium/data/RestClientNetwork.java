/*
 * Downloads one day's horoscope for all themes and reports the outcome through a listener.
 * getCallHoroscopeData builds a cached GET call from the meta info. getHoroscopeData wraps that
 * call in RunnableCallToNetwork and submits it to the OkHttp dispatcher's executor. There the call
 * runs synchronously and the body is parsed with Gson. Success becomes onData; HTTP, parse and I/O
 * failures become onError with a WebServiceError. Callbacks run on the executor thread, not the
 * caller's, and the listener is read when the result arrives, so results are dropped if none is
 * set.
 */
package com.ixdalio.horoscopepremium.data;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RestClientNetwork {

    String urlWebService;
    /**
     * May be null, and each callback site checks it before calling.
     */
    RestServiceListener restServiceListener;
    OkHttpClient client;

    public RestClientNetwork( OkHttpClient client, String urlWebService) {
        this.urlWebService = urlWebService;
        this.client = client;
    }

    /**
     * Builds the call but does not run it. The URL is the base plus /get_horoscope_data with os,
     * theme, year, month, day and lang parameters, which are the values the checksum and proxy
     * interceptors read when they are installed on this client. HttpUrl.parse returns null for an
     * invalid base, so urlWebService must be a valid http or https URL.
     */
    Call getCallHoroscopeData(HoroscopeDailyMetaInfo horoscopeMetaInfo) {

        String url;
        HttpUrl.Builder httpBuilder = HttpUrl.parse(urlWebService).newBuilder();

        httpBuilder.addPathSegment("get_horoscope_data");

        // Build Query
        httpBuilder.addQueryParameter("os","android");
        httpBuilder.addQueryParameter("theme","all");
        httpBuilder.addQueryParameter("year", Integer.toString(horoscopeMetaInfo.getYear()));
        httpBuilder.addQueryParameter("month", Integer.toString(horoscopeMetaInfo.getMonth()));
        httpBuilder.addQueryParameter("day", Integer.toString(horoscopeMetaInfo.getDay()));

        httpBuilder.addQueryParameter("lang", horoscopeMetaInfo.getLang());


        // Build full URL
        url = httpBuilder.build().toString();

        // Responses count as fresh for 4 days, and up to 10 more days of staleness is accepted. A
        // response cached within the last 14 days can therefore be served without the network,
        // provided the client has a cache.
        CacheControl.Builder cacheBuilder = new CacheControl.Builder();
        cacheBuilder.maxAge(4, TimeUnit.DAYS);
        cacheBuilder.maxStale(10, TimeUnit.DAYS);
        CacheControl cacheControl = cacheBuilder.build();

        Request request = new Request.Builder().url(url).cacheControl(cacheControl).build();

        // Create call
        return client.newCall(request);
    }

    /**
     * Returns at once. The request and the parsing happen on a dispatcher executor thread.
     */
    public void getHoroscopeData(HoroscopeDailyMetaInfo horoscopeMetaInfo){
        // Get Horoscope data with listener
        client.dispatcher().executorService().submit(new RunnableCallToNetwork(getCallHoroscopeData(horoscopeMetaInfo),horoscopeMetaInfo));
    }

    /**
     * Inner class, so it reads the outer restServiceListener at the moment of each callback.
     */
    public class RunnableCallToNetwork implements Runnable{
        Call call;
        HoroscopeDailyMetaInfo horoscopeMetaInfo;
        public RunnableCallToNetwork(Call call, HoroscopeDailyMetaInfo horoscopeMetaInfo){
            this.call = call;
            this.horoscopeMetaInfo = horoscopeMetaInfo;
        }

        @Override
        public void run() {

            try {

                // Blocks this worker thread, and an IOException from it ends in the outer catch as
                // NETWORK_ERROR.
                Response response = call.execute();

                String responseBody = null;
                if (response != null && response.body() != null) {
                    try {
                        // string() reads the whole body once and consumes it. A read failure
                        // leaves responseBody null.
                        responseBody = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // A missing or unreadable body is reported as NETWORK_ERROR, whatever the HTTP
                // status was.
                if (responseBody == null) {
                    WebServiceError webServiceError = WebServiceError.NETWORK_ERROR;
                    if (restServiceListener != null) {
                        restServiceListener.onError(horoscopeMetaInfo, webServiceError);
                    }
                    return;
                }

                // Lenient mode lets Gson accept loosely formed JSON instead of failing.
                Gson gson = new GsonBuilder().setLenient().create();

                // Parse data
                if (response.isSuccessful()) {
                    try{
                        HoroscopeDailyResponse horoscopeResponse = gson.fromJson(responseBody, HoroscopeDailyResponse.class);
                        // JSON that parses but has no data field, such as an empty object, counts
                        // as corrupt data. An empty body also parses to null here.
                        if (horoscopeResponse != null && horoscopeResponse.data != null) {
                            HoroscopeDailyDataAllThemes horoscopeData = horoscopeResponse.data;
                            if (restServiceListener != null) {
                                restServiceListener.onData(horoscopeMetaInfo,horoscopeData);
                            }
                            return;
                        } else {
                            if (restServiceListener != null) {
                                restServiceListener.onError(horoscopeMetaInfo, WebServiceError.INVALID_DATA_JSON);
                            }
                            Log.e("IDMOBILE", "RestClientNetwork.RunnableCallToNetwork: responseBody=" + responseBody);
                        }
                    }catch (JsonParseException e){
                        if (restServiceListener != null) {
                            restServiceListener.onError(horoscopeMetaInfo, WebServiceError.INVALID_DATA_JSON);
                        }
                        Log.e("IDMOBILE", "RestClientNetwork.RunnableCallToNetwork: JsonParseException, responseBody=" + responseBody);
                    }
                    return;
                } else{
                    // Parse error
                    WebServiceError webServiceError = WebServiceError.UNEXPECTED_ERROR_FROM_SERVER;
                    try{
                        ResponseObjectErrorWebService error = gson.fromJson(responseBody, ResponseObjectErrorWebService.class);
                        if( error != null ){
                            // The error body's code chooses the error: 1, 2 and 3 map to the cases
                            // below. Any other code keeps UNEXPECTED_ERROR_FROM_SERVER. For
                            // example, getCode() returning 2 gives INVALID_TIME_INTERVAL.
                            switch (error.getCode()){
                                case 1: webServiceError = WebServiceError.INVALID_REQUEST;
                                    break;
                                case 2: webServiceError = WebServiceError.INVALID_TIME_INTERVAL;
                                    break;
                                case 3: webServiceError = WebServiceError.DATA_MISSING;
                                    break;
                            }
                        }
                    }catch(JsonSyntaxException e){
                        // An error body that cannot be parsed keeps the generic server error.
                        webServiceError = WebServiceError.UNEXPECTED_ERROR_FROM_SERVER;
                    }

                    if (restServiceListener != null) {
                        restServiceListener.onError(horoscopeMetaInfo, webServiceError);
                    }
                    return;
                }

            } catch (IOException e) {
                // Reached when execute fails, for example on a connection or timeout failure.
                e.printStackTrace();

                WebServiceError webServiceError = WebServiceError.NETWORK_ERROR;
                if (restServiceListener != null) {
                    restServiceListener.onError(horoscopeMetaInfo, webServiceError);
                }
            }
        }
    }


    /**
     * Only one listener is held, and each call replaces the previous one.
     */
    public void setListener(RestServiceListener restServiceListener){
        this.restServiceListener = restServiceListener;
    }

    /**
     * On each path the runnable calls at most one of these methods, on the executor thread.
     */
    public interface RestServiceListener{
        void onData(HoroscopeDailyMetaInfo horoscopeMetaInfo,HoroscopeDailyDataAllThemes horoscopeData);
        void onError(HoroscopeDailyMetaInfo horoscopeMetaInfo,WebServiceError webServiceError);
    }


}
