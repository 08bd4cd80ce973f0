package com.caltavo.http;

/**
 * 服务器请求的回调，总在主线程调用
 */
public interface HttpCallback {
    /**
     * @param url    请求的地址
     * @param result 服务器返回的 data（JSON 对象或数组的文本）
     */
    void onSuccess(String url, String result);

    /**
     * @param msg 服务器返回的 msg，或网络错误的提示
     */
    void onFailure(String msg);
}
