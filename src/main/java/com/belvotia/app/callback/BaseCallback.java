/*
 * Wraps a Retrofit callback for single-object responses so callers only override onSuccess and
 * onError. A body with code 200 passes its data to onSuccess. A body with another code passes that
 * code and its message to onError when the message is not empty. Otherwise, or when there is no
 * body, the error body is parsed as JSON into a code and message, falling back to the HTTP status
 * code and reason if that throws. Network failures use code 900.
 */
package com.belvotia.app.callback;

import android.text.TextUtils;

import com.belvotia.app.event.SingleLoginEvent;
import com.belvotia.app.helper.BaseRes;
import com.belvotia.app.helper.ErrorRes;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseCallback<T> implements Callback<BaseRes<T>> {

    public void onSuccess(T data){

    }

    /**
     * Overrides should call super so a 401 still posts the sticky event, which EventBus also
     * delivers to subscribers that register afterwards.
     */
    public void onError(int errno, String errMsg){
        if (errno == 401) {
            // 表示被挤下线
            EventBus.getDefault().postSticky(new SingleLoginEvent(true));
        }
    }

    @Override
    public void onResponse(Call<BaseRes<T>> call, Response<BaseRes<T>> response) {
        BaseRes<T> resInfo = response.body();
        if (resInfo != null) {
            if (resInfo.getCode() == 200) {
                // 请求成功
                onSuccess(resInfo.getData());
            } else if (!TextUtils.isEmpty(resInfo.getMsg())) {
                // 请求失败
                onError(resInfo.getCode(), resInfo.getMsg());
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
    public void onFailure(Call<BaseRes<T>> call, Throwable t) {
        onError(900, t.getMessage());
    }
}
