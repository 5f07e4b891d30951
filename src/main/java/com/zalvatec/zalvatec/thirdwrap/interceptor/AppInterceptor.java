package com.zalvatec.zalvatec.thirdwrap.interceptor;

import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.entity.User;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * First interceptor of both YataoApiClient builders. Asks for JSON replies and, for a logged-in
 * user, sends the login token as the Authorization-User header, the header the server checks on
 * guarded endpoints (it answers 401 without it).
 */
public class AppInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("Accept", "application/json");
        User user = AppPrefs.getLoginUser();
        if (user != null && user.token != null && user.token.token != null) {
            builder.header("Authorization-User", user.token.token);
        }
        return chain.proceed(builder.build());
    }
}
