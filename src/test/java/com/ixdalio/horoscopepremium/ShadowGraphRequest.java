package com.ixdalio.horoscopepremium;

import android.os.Handler;
import android.os.Looper;

import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** Test shadow: the Graph API can't be reached here, so each request gets the answer set in the test. */
@Implements(GraphRequest.class)
public class ShadowGraphRequest {

    static JSONObject answer;

    @RealObject
    private GraphRequest request;

    @Implementation
    protected GraphRequestAsyncTask executeAsync() {
        new Handler(Looper.getMainLooper()).post(() ->
                request.getCallback().onCompleted(new GraphResponse(request, null, answer.toString(), answer)));
        return null;
    }
}
