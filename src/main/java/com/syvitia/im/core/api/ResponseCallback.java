package com.syvitia.im.core.api;

/**
 * 异步请求回调
 */
public interface ResponseCallback<T> {

    /**
     * 所有返回回调这个方法
     * @param resultCode 返回code码 0为成功
     * @param errMsg 错误信息
     * @param cmdId 对应服务器cmdId
     * @param response 服务器返回对应response参数
     */
    void onResult(int resultCode, String errMsg, int cmdId, T response);
}
