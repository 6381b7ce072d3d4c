package com.syvitia.im.core.module.upload;

/**
 * Results are keyed by the logical upload id, except progress, which reports the numeric transfer
 * task id instead.
 */
public interface UploadCallback {
    /**
     * 上传成功
     *
     * @param id          上传逻辑id
     * @param downloadUrl 文件下载路径
     */
    void onUploadSuccess(String id, String downloadUrl);

    /**
     * 服务端已返回媒体数据，无需上传
     *
     * @param id          上传逻辑id
     * @param downloadUrl 服务端返回的媒体数据
     */
    void onUploadUrl(String id, String downloadUrl);

    /**
     * 上传失败
     *
     * @param id        上传逻辑id
     * @param errorCode 错误码
     * @param errorMsg  错误消息
     */
    void onUploadFailed(String id, int errorCode, String errorMsg);

    /**
     * 上传进度
     *
     * @param id           传输任务id
     * @param currentBytes 传输的字节大小
     * @param contentBytes 文件总的字节大小
     */
    void onUploadProgress(int id, long currentBytes, long contentBytes);
}
