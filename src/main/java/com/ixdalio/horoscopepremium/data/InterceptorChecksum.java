/*
 * Signs each outgoing OkHttp request before it is sent. It reads the day, month and year query
 * parameters and joins them into a date string. It hashes that string with a fixed secret using
 * MD5, then appends the string as rd and the hex digest as chk. The rewritten request then goes on
 * down the chain, so the server can rebuild and check the same digest.
 */
package com.ixdalio.horoscopepremium.data;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class InterceptorChecksum implements Interceptor {

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, or null
     * if the MD5 algorithm is unavailable.
     */
    private String md5(String in){
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(in.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i=0;i<messageDigest.length;i++) {
                // Masking with 0xFF treats the byte as unsigned, and the loop below pads to two
                // digits. For example, byte 0x0A gives "a" and then "0a", so the result is always
                // 32 characters.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        String year, month, day, timestamp, checksum;
        String secret;
        Request request = chain.request();
        HttpUrl url = request.url();

        day = url.queryParameter("day");
        month = url.queryParameter("month");
        year = url.queryParameter("year");

        // The values are joined with no separator: day "5", month "3" and year "7" give "537". A
        // missing parameter is concatenated as the text "null".
        timestamp = day + month + year;

        secret = "CHECKSUM_SECRET_PLACEHOLDER";

        // The hash input is the secret, then the joined date, then year, month and day again. The
        // server must use exactly this order.
        checksum = md5(secret + timestamp + year + month + day);

        // addQueryParameter appends, so the original parameters stay in the URL next to rd and
        // chk.
        HttpUrl newUrl = url.newBuilder()
                .addQueryParameter("rd", timestamp)
                .addQueryParameter("chk", checksum)
                .build();

        Request newRequest = chain.request().newBuilder().url(newUrl).build();

        return chain.proceed(newRequest);
    }

}
