/*
 * Callback that RetrofitManager.Get invokes with the parsed response body, and only when that body
 * is not null.
 */
package com.cytetec.waimaishangjia.net;

/**
 * 请求成功后的回调，在主线程执行
 */
public interface IResponse<T> {
    void success(T data);
}
