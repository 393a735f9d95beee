/*
 * Turns Retrofit responses whose body carries a list into calls to two overridable hooks. Code 200
 * sends the list to onSuccess, and any other code with a non-empty message sends that code and
 * message to onError. When there is no body, or a non-200 body has an empty message, the error
 * body is parsed as JSON for a code and message; if reading or parsing throws, the HTTP status and
 * reason are used instead. Transport failures report code 900.
 */
package com.belvotia.app.callback;

import android.text.TextUtils;

import com.belvotia.app.event.SingleLoginEvent;
import com.belvotia.app.helper.BaseArrayRes;
import com.belvotia.app.helper.ErrorRes;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @desc : 通用callBack实现
 */

public class ArrayCallback<T> implements Callback<BaseArrayRes<T>> {

    public void onSuccess(List<T> data) {

    }

    public void onError(int errno, String errmsg) {

        // Code 401 posts a sticky event, so a subscriber that registers later still receives it;
        // overrides should call super to keep this.
        if (errno == 401) {
            EventBus.getDefault().postSticky(new SingleLoginEvent(true));
        }
    }

    @Override
    public void onResponse(Call<BaseArrayRes<T>> call, Response<BaseArrayRes<T>> response) {
        BaseArrayRes<T> resInfo = response.body();
        if (resInfo != null) {
            if (resInfo.getCode() == 200) {
                onSuccess(resInfo.getData());
            } else if (!TextUtils.isEmpty(resInfo.getMsg())) {
                onError(resInfo.getCode(), resInfo.getMsg());
            } else {
                // A null error body or malformed JSON throws here and is caught, so onError is
                // still reached with the HTTP status code and reason.
                try {
                    String text = response.errorBody().string();
                    Gson gson = new Gson();
                    ErrorRes errorRes = gson.fromJson(text, ErrorRes.class);
                    onError(errorRes.getCode(), errorRes.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(response.code(), response.message());
                }
            }
        } else {
            try {
                String text = response.errorBody().string();
                Gson gson = new Gson();
                ErrorRes errorRes = gson.fromJson(text, ErrorRes.class);
                onError(errorRes.getCode(), errorRes.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                onError(response.code(), response.message());
            }
        }
    }


    @Override
    public void onFailure(Call<BaseArrayRes<T>> call, Throwable t) {
        onError(900, t.getMessage());
    }
}
