/*
 * Handles paged list responses for a caller that tracks its own page number through
 * getCurrentPage. On code 200 it reports the page's list with two flags. isReFresh is set when the
 * current page is 1, so callers can clear earlier rows. isEnd is set when the total page count is
 * at or below the current page. Any non-200 body goes straight to onError with the body's code and
 * message, even an empty one. With no body, the error body or the HTTP status supplies them, and
 * failures without a response report code 900.
 */
package com.belvotia.app.callback;

import com.belvotia.app.event.SingleLoginEvent;
import com.belvotia.app.helper.BaseRes;
import com.belvotia.app.helper.ErrorRes;
import com.belvotia.app.helper.PageRes;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class PageCallback<T> implements Callback<BaseRes<PageRes<T>>> {


    public void onSuccess(List<T> list, int currentPage, int maxPage, boolean isReFresh, boolean isEnd) {

    }

    public void onError(int currentPage, int errCode, String errMsg) {
        if (errCode == 401) {
            // 表示被挤下线
            EventBus.getDefault().postSticky(new SingleLoginEvent(true));
        }
    }

    /**
     * Called again on every report, so it must still return the page this request was made for
     * when the response arrives.
     */
    public abstract int getCurrentPage();

    @Override
    public void onResponse(Call<BaseRes<PageRes<T>>> call, Response<BaseRes<PageRes<T>>> response) {
        BaseRes<PageRes<T>> pageInfo = response.body();
        if (pageInfo != null) {
            if (pageInfo.getCode() == 200) {
                PageRes<T> pageRes = pageInfo.getData();
                // 当前页数=1 ，表示刷新，此时应清除已有的数据
                boolean isReFresh = false;
                if (getCurrentPage() == 1) {
                    isReFresh = true;
                }

                // With totalPages 3, page 2 gives isEnd false and page 3 gives true; a reported
                // total of 0 also marks page 1 as the end.
                if (pageRes.getTotalPages() <= getCurrentPage()) {
                    //最后一页
                    onSuccess(pageRes.getList(), getCurrentPage(), pageRes.getTotalPages(), isReFresh, true);
                } else {
                    //非最后一页
                    onSuccess(pageRes.getList(), getCurrentPage(), pageRes.getTotalPages(), isReFresh, false);
                }
            } else {
                onError(getCurrentPage(), pageInfo.getCode(), pageInfo.getMsg());
            }
        } else {
            try {
                String text = response.errorBody().string();
                Gson gson = new Gson();
                ErrorRes errorRes = gson.fromJson(text, ErrorRes.class);
                onError(getCurrentPage(), errorRes.getCode(), errorRes.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                onError(getCurrentPage(), response.code(), response.message());
            }
        }
    }


    @Override
    public void onFailure(Call<BaseRes<PageRes<T>>> call, Throwable t) {
        onError(getCurrentPage(), 900, t.getMessage());
    }
}
