/*
 * Builds the Intents that open the photo-picking and photo-viewing screens and starts them from
 * the caller. The startSelectAlbum overloads chain downward, each filling in one more default,
 * until the last one picks the route. A non-empty source album goes straight to
 * SelectPhotoActivity through startSelectPhotoWithDefaults and startSelectPhoto; otherwise
 * SelectAlbumActivity lists the albums first. Single-select launches first clear the shared
 * ImagePicker state, so an earlier pick does not carry over. Picker and preview screens are
 * started for a result under the caller's requestCode, while the photo browser is started without
 * one.
 */
package com.syvitia.android.gamelive.ui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvitia.app.framework.wl.ui.picker.ImagePicker;

/**
 * 选择图片启动
 */
public final class PhotoSelectLauncher {

    /**
     * 从相册选择图片（固定为单选且显示拍照按钮，maxSelectNumber 与 isShowCamera 不生效）
     */
    public static void startSelectAlbum(Activity activity, int requestCode, int maxSelectNumber, boolean isShowCamera, String source) {
        // Passes a max of 1, so the full overload always clears ImagePicker data. The other fixed
        // values are: no cached result, camera shown, positions 0, refresh on and quality options
        // hidden.
        startSelectAlbum(activity, requestCode, false, true, 1, source, 0, 0, true, false);
    }

    /**
     * 从相册选择图片
     */
    public static void startSelectAlbum(Activity activity, int requestCode, boolean isSelectCache, boolean isShowCamera,
                                        int maxSelectNumber, String source, int selAlnumPosition, int photoPostion, boolean isFresh, boolean isshowqualitytype) {
        // Defaults qualityType to 0.
        startSelectAlbum(activity, requestCode, isSelectCache, isShowCamera, maxSelectNumber, source,
                selAlnumPosition, photoPostion, isFresh, isshowqualitytype, 0);
    }

    /**
     * 从相册选择图片
     *
     * @param activity           选择图片所在的Activity
     * @param isSelectCache      是否返回缓存图片
     * @param isShowCamera       是否显示拍照按钮
     * @param maxSelectNumber    最大选择图片数量
     * @param source             默认显示的相册
     * @param selAlnumPosition   相册默认选中的相册选项
     * @param photoPostion       相册默认选中的相册选项所对应的图片
     * @param isFresh            当无默认相册时，是否刷新相册
     * @param isshowqualitytype  是否显示图片类型选择项
     * @param qualityType        图片类型
     */
    public static void startSelectAlbum(Activity activity, int requestCode, boolean isSelectCache, boolean isShowCamera,
                                        int maxSelectNumber, String source, int selAlnumPosition,
                                        int photoPostion, boolean isFresh, boolean isshowqualitytype, int qualityType) {
        // Defaults isPreCacheToMemory to false.
        startSelectAlbum(activity, requestCode, isSelectCache, isShowCamera, maxSelectNumber, source, selAlnumPosition,
                photoPostion, isFresh, isshowqualitytype, qualityType, false);
    }

    /***
     * 选择相册
     *
     * @param activity          选择图片所在的Activity
     * @param isSelectCache     是否返回缓存图片
     * @param isShowCamera      是否显示拍照按钮
     * @param maxSelectNumber   最大选择图片数量
     * @param source            默认显示的相册
     * @param selAlnumPosition  相册默认选中的相册选项
     * @param photoPostion      相册默认选中的相册选项所对应的图片
     * @param isFresh           当无默认相册时，是否刷新相册
     * @param isshowqualitytype 是否显示图片类型选择项
     * @param qualityType       图片类型
     * @param isPreCacheToMemory 是否需要预先缓存至内存
     */
    public static void startSelectAlbum(Activity activity, int requestCode, boolean isSelectCache, boolean isShowCamera,
                                        int maxSelectNumber, String source, int selAlnumPosition,
                                        int photoPostion, boolean isFresh, boolean isshowqualitytype, int qualityType, boolean isPreCacheToMemory) {
        // Only single-select resets the picker. With a larger limit, images already held by
        // ImagePicker stay selected when the screen opens.
        if(maxSelectNumber == 1){
            // 清除图片选择处理(单选)
            ImagePicker.getInstance().clearData();
        }
        // TextUtils.isEmpty treats null and an empty string alike, so both open the album list;
        // any named album skips that list.
        if(!TextUtils.isEmpty(source)){
            startSelectPhotoWithDefaults(activity, requestCode, isSelectCache, isShowCamera, maxSelectNumber, source,selAlnumPosition,photoPostion, isshowqualitytype, qualityType, isPreCacheToMemory);
        }else {
            Intent intent = new Intent(activity, SelectAlbumActivity.class);
            // Extras are matched by exact key string, so renaming a key here needs the same change
            // where the receiving activity reads it.
            intent.putExtra("extrs_is_select_cache", isSelectCache);
            intent.putExtra("extrs_max_SelecteNumber", maxSelectNumber);
            intent.putExtra("extrs_is_show_camera", isShowCamera);
            intent.putExtra("extrs_is_fresh", isFresh);
            intent.putExtra("extrs_isshow_qualitytype", isshowqualitytype);
            intent.putExtra("extrs_qualitytype", qualityType);
            intent.putExtra("extrs_precache_to_memory", isPreCacheToMemory);
            // The result comes back to the caller's onActivityResult under requestCode.
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /***
     * 选择默认相册
     */
    private static void startSelectPhotoWithDefaults(Activity activity, int requestCode, boolean isSelectCache, boolean isShowCamera,
                                                     int maxSelectNumber, String source, int selAlnumPosition,
                                                     int photoPostion, boolean isshowqualitytype, int qualityType, boolean isPreCacheToMemory){
        // isFresh is not passed on this route; isOpenNew is fixed to true instead.
        startSelectPhoto(activity, requestCode, isSelectCache, isShowCamera, maxSelectNumber, source,
                selAlnumPosition, photoPostion, true, isshowqualitytype, qualityType, isPreCacheToMemory);
    }

    /**
     * 直接进入相册所选择的Activity
     */
    protected static void startSelectPhoto(Activity activity, int requestCode, boolean isSelectCache, boolean isShowCamera,
                                           int maxSelectNumber, String source, int selAlnumPosition,
                                           int photoPostion, boolean isOpenNew, boolean isshowqualitytype, int qualityType, boolean isPreCacheToMemory) {
        // Can be called directly with isOpenNew false, unlike the startSelectAlbum route, which
        // always sends true.
        Intent intent = new Intent(activity, SelectPhotoActivity.class);
        intent.putExtra("extrs_is_selectcache", isSelectCache);
        intent.putExtra("extrs_is_show_camera", isShowCamera);
        intent.putExtra("extrs_max_SelecteNumber", maxSelectNumber);
        intent.putExtra("extrs_album_name", source);
        intent.putExtra("extrs_album_position", selAlnumPosition);
        intent.putExtra("extrs_photo_position", photoPostion);
        intent.putExtra("extrs_is_open_new", isOpenNew);
        intent.putExtra("extrs_isshow_qualitytype", isshowqualitytype);
        intent.putExtra("extrs_qualitytype", qualityType);
        intent.putExtra("extrs_precache_to_memory", isPreCacheToMemory);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 直接进入所选图片预览Activity (选择列表)
     */
    protected static void startSelectPreviewList(Activity activity, int requestCode) {
        // Sends only extra_select_list set to true, with no album name or positions, unlike
        // startSelectPreview.
        Intent intent = new Intent(activity, SelectPreviewActivity.class);
        intent.putExtra("extra_select_list", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 直接进入所选图片预览Activity（预览列表）
     */
    protected static void startSelectPreview(Activity activity, int requestCode, String source, int selAlnumPosition, int photoPostion) {
        // Here extra_select_list is false, and the album name plus both positions identify the
        // album and photo.
        Intent intent = new Intent(activity, SelectPreviewActivity.class);
        intent.putExtra("extra_select_album", selAlnumPosition);
        intent.putExtra("extra_select_position", photoPostion);
        intent.putExtra("extra_album_name", source);
        intent.putExtra("extra_select_list", false);
        activity.startActivityForResult(intent, requestCode);
    }

    /***
     * 启动 图片浏览器
     */
    public static void startPhotoBrowser(Context context, int curIndex, String[] urlImgs, String[] minUrlImgs, boolean isLovi, String info) {
        // Uses startActivity, so no result returns. extra_photo_more is always false, and info is
        // sent under extra_pic_type.
        Intent intent = new Intent();
        intent.setClass(context, PhotoBrowserActivity.class);
        intent.putExtra("extra_photo_index", curIndex);
        intent.putExtra("extra_photo_urls", urlImgs);
        intent.putExtra("extra_photo_minurls", minUrlImgs);
        intent.putExtra("extra_photo_more", false);
        intent.putExtra("extra_pic_type", info);
        context.startActivity(intent);
    }

    /**
     * Delegates entirely to SelectedPhotoOperatorActivity.launch with the same arguments.
     */
    public static void openSelectedPhotoOperator(Activity activity, int requestCode, int selAlnumPosition, boolean isAloneAgain) {
        SelectedPhotoOperatorActivity.launch(activity, requestCode, selAlnumPosition, isAloneAgain);
    }
}
