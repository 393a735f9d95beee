/*
 * Maps paged list results onto onSuccess and onError for a subclass that supplies the requested
 * page number through getCurrentPage. A 200 body yields the page list, the current page and the
 * total page count. It also yields a refresh flag, set only for page 1, and an end flag, set once
 * the total no longer exceeds the current page. A non-200 body is reported with its own code and
 * message, without checking the message. A missing body is decoded from the error body, or from
 * the HTTP status if that throws, and failures with no response use code 900.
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

public abstract class PageCallbackTo<T> implements Callback<BaseRes<PageRes<T>>> {

    public void onSuccess(List<T> list, int currentPage, int maxPage, boolean isReFresh, boolean isEnd) {

    }

    public void onError(int currentPage, int errCode, String errMsg) {
        if (errCode == 401) {
            // 表示被挤下线
            EventBus.getDefault().postSticky(new SingleLoginEvent(true));
        }
    }

    /**
     * Queried several times per callback, so the value must not change between sending the request
     * and handling its response.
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

                // With totalPages 5, page 4 reports isEnd false and page 5 reports true; isReFresh
                // is independent, so a single-page result is both a refresh and the end.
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
