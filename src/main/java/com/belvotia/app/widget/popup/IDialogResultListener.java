/*
 * Generic callback that delivers a typed dialog result or a close signal.
 */
package com.belvotia.app.widget.popup;

// 泛型的返回值的接口回调
public interface IDialogResultListener<T> {

    void onDataResult(T result);

    void close();
}
