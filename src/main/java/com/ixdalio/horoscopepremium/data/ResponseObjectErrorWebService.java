package com.ixdalio.horoscopepremium.data;

/**
 * Body of the web service's error answers, {"code":N}: 1 invalid request, 2 invalid time
 * interval, 3 data missing.
 */
public class ResponseObjectErrorWebService {

    private int code;

    public int getCode() {
        return code;
    }
}
