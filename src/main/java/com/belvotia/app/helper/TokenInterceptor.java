package com.belvotia.app.helper;

import com.belvotia.app.database.User;
import com.belvotia.app.model.LoginData;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;

/**
 * When a reply says the token has expired (401), swaps the cached user's refresh token for a new pair
 * through ServerApi.refreshToken and sends the request again with the new token. If that fails, the 401
 * reply goes on to the callbacks, which post the forced re-login.
 */
public class TokenInterceptor implements Interceptor {

    private final DbHelper dbHelper;
    private ServerApi serverApi;

    public TokenInterceptor(DbHelper dbHelper, ServerApi serverApi) {
        this.dbHelper = dbHelper;
        this.serverApi = serverApi;
    }

    public void setApi(ServerApi serverApi) {
        this.serverApi = serverApi;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String token = request.header("Authorization");
        if (!isTokenExpired(response) || token == null || token.isEmpty() || serverApi == null) {
            return response;
        }
        String newToken;
        try {
            newToken = refresh(token);
        } catch (IOException e) {
            response.close();
            throw e;
        }
        if (newToken == null) {
            return response;
        }
        response.close();
        return chain.proceed(request.newBuilder().header("Authorization", newToken).build());
    }

    private boolean isTokenExpired(Response response) throws IOException {
        return response.code() == 401 || response.peekBody(64 * 1024).string().matches("(?s).*\"code\"\\s*:\\s*401\\D.*");
    }

    /**
     * The new token, or null when there is no cached user for this token or the refresh is refused.
     */
    private synchronized String refresh(String expiredToken) throws IOException {
        User user = dbHelper.getUser();
        if (user == null || user.getRefreshToken() == null) {
            return null;
        }
        if (!expiredToken.equals(user.getToken())) {
            // another request has refreshed it already
            return user.getToken();
        }
        Call<BaseRes<LoginData>> call = serverApi.refreshToken(user.getRefreshToken());
        retrofit2.Response<BaseRes<LoginData>> reply = call.execute();
        BaseRes<LoginData> body = reply.body();
        if (!reply.isSuccessful() || body == null || body.getCode() != 200 || body.getData() == null) {
            return null;
        }
        LoginData data = body.getData();
        user.setToken(data.getToken());
        user.setRefreshToken(data.getRefresh_token());
        user.setRefreshTokenExpiresTime(data.getRefresh_expire());
        dbHelper.updateUser(user);
        return data.getToken();
    }
}
