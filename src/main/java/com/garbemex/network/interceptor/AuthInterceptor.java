/*
 * OkHttp interceptor that attaches the token from TokenManager as a bearer Authorization header.
 */
package com.garbemex.network.interceptor;

import com.garbemex.network.TokenManager;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class AuthInterceptor implements Interceptor
{
    // Replaces any Authorization header with the current bearer token, if one is set
    @Override
    public Response intercept(Chain chain) throws IOException
    {
        Request originalRequest = chain.request();

        // Read per request, so a token set or cleared after the client is built still applies.
        String token = TokenManager.getInstance().getToken();
        if (token != null)
        {
            Request.Builder builder = originalRequest.newBuilder();
            // addHeader appends rather than replaces, so removing first leaves exactly one
            // Authorization header.
            builder.removeHeader("Authorization");
            builder.addHeader("Authorization", "Bearer " + token);
            Request authorised = builder.build();

            return chain.proceed(authorised);
        }

        // With no token, the request goes out unchanged, including any Authorization header it
        // already carries.
        return chain.proceed(originalRequest);
    }
}
