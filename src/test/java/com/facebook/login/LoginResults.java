package com.facebook.login;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;

/** Test helper: the answer FacebookActivity gives back to the login request it was started with. */
public class LoginResults {

    public static Intent granted(Intent loginRequest, AccessToken token) {
        LoginClient.Request request = loginRequest.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        Bundle result = new Bundle();
        result.putParcelable(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
        return new Intent().putExtras(result);
    }
}
