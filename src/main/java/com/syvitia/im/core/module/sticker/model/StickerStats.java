/*
 * Plain holder of three public counters: total bytes, downloaded bytes and skipped count.
 */
package com.syvitia.im.core.module.sticker.model;

public final class StickerStats {
    /**
     * 统计总大小
     */
    public long totalBytes;
    /**
     * 已下载总大小
     */
    public long downloadedBytes;
    /**
     * 跳过的数量
     */
    public long iSkipCount;
}
