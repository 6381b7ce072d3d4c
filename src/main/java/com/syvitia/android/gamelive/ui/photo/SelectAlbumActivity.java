/*
 * Lists the device's photo albums vertically, with a header grid showing the first album's leading
 * photos, and lets the user pick images into the shared ImagePicker singleton. That singleton
 * holds the selection, maximum count, quality type and crop info across the photo screens.
 * onCreate reads the launch extras, builds the views and calls loadAlbums, which asks for
 * storage-read permission and then has the presenter load albums. The presenter callback fills
 * albumList and the grid, while onActivityResult reacts to the preview, album, camera and edit
 * screens. finishWithResult sets the result and ends the screen, and updateBottomBar keeps the
 * count badge and buttons in step with the picker's count.
 */
package com.syvitia.android.gamelive.ui.photo;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import bolts.Task;

import com.syvitia.android.gamelive.util.album.AlbumManager;
import com.syvitia.android.gamelive.model.SelectAlbumBean;
import com.syvitia.android.gamelive.popmenu.PopMenuAdapter;
import com.syvitia.android.gamelive.ui.common.PopMenu;
import com.syvitia.android.gamelive.ui.photo.adapter.AlbumAdapter;
import com.syvitia.android.gamelive.ui.photo.adapter.PhotoGridAdapter;
import com.syvitia.android.gamelive.ui.photo.album.AlbumPresenter;
import com.syvitia.android.gamelive.ui.photo.album.AlbumView;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.ViewAnimationHelper;
import com.syvitia.app.framework.util.ViewUtils;
import com.syvitia.app.framework.util.permission.PermissionCallback;
import com.syvitia.app.framework.util.permission.PermissionManager;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.picker.ImagePicker;
import com.syvitia.app.framework.wl.ui.picker.PickedImage;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.WrapRecyclerView;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.thread.AsyncTaskBase;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;
import com.syvitia.widget.LoadingView;
import com.syvitia.widget.PressedImageButton;
import com.pocketsocial.streamcraft.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表界面
 */
public class SelectAlbumActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the log tag, including in the error logged when the edit-hint popup cannot be
     * placed.
     */
    final String TAG = SelectAlbumActivity.class.getSimpleName();

    private TextView photoCountText;
    private TextView photoCompleteText;
    private View photoCompleteView;
    private TextView photoPreviewText;
    private TextView photoEditText;
    private LinearLayout photoQualityLayout;
    TextView photoQualityText;
    private ImageView photoQualityImage;
    private View photoBottomLayout;
    private ImageView editNewImage;
    private WrapRecyclerView albumRecyclerView;
    private RecyclerView albumHeadRecyclerView;
    LoadingView loadingView;
    /**
     * The album list adapter feeds the vertical list; the grid adapter feeds the header grid.
     */
    AlbumAdapter albumListAdapter;
    PhotoGridAdapter photoGridAdapter;
    /**
     * The albums shown in the list; the first entry's images also feed the header grid. onDestroy
     * sets it to null, which is why several readers check for null.
     */
    List<SelectAlbumBean> albumList = new ArrayList<>();
    /**
     * The at most eight entries of the header grid, with a camera placeholder first when
     * showCamera is set; it stays null until the first load callback builds it.
     */
    List<PickedImage> shownPhotos;
    /**
     * A separate list filled with the picker's items at creation, so it holds the selection as it
     * was on entry; a non-complete exit in cache mode writes it back to the picker, and
     * updateQualityText reads its first entry.
     */
    private List<PickedImage> selectedPhotos = new ArrayList<>();
    /**
     * Runs the delayed grid refresh posted from onResume.
     */
    private Handler mHandler = new Handler();
    /**
     * Copied into the picker's maxCount; a value above 1 adds the count badge and complete button
     * to the title bar.
     */
    int maxSelectNumber;
    boolean showCamera = false;
    /**
     * Decides whether large GIFs are allowed and which exit path finishWithResult takes.
     */
    boolean isSelectCache = false;
    /**
     * Passed to the first load; the presenter callback appends the delivered albums only when the
     * flag it receives is false.
     */
    private boolean isFresh = true;
    /**
     * Content of the first album, handed to the grid adapter with each setData call.
     */
    String albumContent;
    /**
     * Forwarded to the album photo screen and used as the grid adapter's allowCamera flag.
     */
    boolean precacheToMemory;
    /**
     * When set, the quality button is shown, and updateQualityText maps quality 0 to the
     * default-image label, 1 to the full-image label and 2 to the comimage label.
     */
    boolean showQualityType;
    /**
     * 图片质量类型
     */
    int qualityType = 0;

    /**
     * Keeps the edit-hint popup from being shown twice; cleared when the popup is cancelled or
     * dismissed.
     */
    boolean popupShowing = false;
    /**
     * Passed to saveImageToGallery when a camera photo is stored.
     */
    int screenWidth = 0, screenHeight = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each extra has a default, so a bare launch gives single selection (max 1), no camera, no
        // quality choice and a fresh load.
        Intent intent = getIntent();
        isSelectCache = intent.getBooleanExtra("extrs_is_select_cache", false);
        maxSelectNumber = intent.getIntExtra("extrs_max_SelecteNumber", 1);
        showCamera = intent.getBooleanExtra("extrs_is_show_camera", false);
        showQualityType = intent.getBooleanExtra("extrs_isshow_qualitytype", false);
        qualityType = intent.getIntExtra("extrs_qualitytype", 0);
        isFresh = intent.getBooleanExtra("extrs_is_fresh", true);
        precacheToMemory = intent.getBooleanExtra("extrs_precache_to_memory", false);

        setContentView(R.layout.activity_sel_album);

        screenWidth = DisplayUtil.getScreenWidth();
        screenHeight = DisplayUtil.getScreenHeight();

        // 设置最大可选择数
        ImagePicker.getInstance().maxCount = maxSelectNumber;

        // Large GIFs are allowed only when not selecting into the cache.
        if (isSelectCache) {
            ImagePicker.getInstance().allowLargeGif = false;
        }else {
            ImagePicker.getInstance().allowLargeGif = true;
        }

        albumRecyclerView = findViewById(R.id.album_rv);
        loadingView = findViewById(R.id.album_loading_view);
        photoPreviewText = findViewById(R.id.photo_preview_txt);
        photoEditText = findViewById(R.id.photo_edit_txt);
        photoQualityLayout = findViewById(R.id.photo_quality_layout);
        photoQualityText = findViewById(R.id.photo_quality_txt);
        photoQualityImage = findViewById(R.id.photo_quality_img);
        photoBottomLayout = findViewById(R.id.photo_bottom_layout);
        editNewImage = findViewById(R.id.iv_edit_new);
        // Must follow the lookup of editNewImage, which it hides.
        hideEditNew();
        // The header is inflated against the list's parent for layout params but not attached,
        // because the list adds it itself as a header view.
        View head = LayoutInflater.from(this).inflate(R.layout.layout_album_head, (ViewGroup) albumRecyclerView.getParent(), false);
        albumHeadRecyclerView = head.findViewById(R.id.album_head_rv);
        albumHeadRecyclerView.setNestedScrollingEnabled(false);

        // The grid has four columns, and the cell width derived from it also sizes the album list
        // rows, which get 1dp extra.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        albumHeadRecyclerView.setLayoutManager(layoutManager);

        int itemWidth = ViewUtils.getItemWidth(albumHeadRecyclerView, 4);

        albumRecyclerView.addHeaderView(head);
        albumRecyclerView.addFooterView(LayoutInflater.from(this).inflate(R.layout.layout_photo_footer, null));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        albumRecyclerView.setLayoutManager(manager);
        albumListAdapter = new AlbumAdapter(this, itemWidth + DisplayUtil.dp2px(1));

        photoGridAdapter = new PhotoGridAdapter(this, itemWidth, 4);
        // The grid's allowCamera follows precacheToMemory, not showCamera.
        photoGridAdapter.allowCamera = precacheToMemory;
        albumHeadRecyclerView.setAdapter(photoGridAdapter);
        albumRecyclerView.setAdapter(albumListAdapter);

        // Back clicks reach onClick, which recognises them by TitleBarView.BACK_LAYOUT_ID.
        titleBar.setBackClickListener(this);
        setTitle(R.string.album);
        // Preview and edit start disabled; updateBottomBar enables them once something is picked.
        photoPreviewText.setEnabled(false);
        photoEditText.setEnabled(false);
        photoPreviewText.setOnClickListener(this);
        photoEditText.setOnClickListener(this);
        photoQualityLayout.setOnClickListener(this);
        // Opens the chosen album's photo screen with request code 3, passing its content and list
        // position; a null item is ignored.
        albumListAdapter.onAlbumClickListener = new AlbumAdapter.OnAlbumClickListener() {
            @Override
            public void onAlbumClick(int position) {
                SelectAlbumBean album = albumListAdapter.getItem(position);
                if (album == null) {
                    return;
                }

                PhotoSelectLauncher.startSelectPhoto(SelectAlbumActivity.this, 3, isSelectCache, showCamera, maxSelectNumber
                        , album.content, position
                        , 0, false,
                        showQualityType, qualityType, precacheToMemory);
            }
        };
        // In single-select mode one pick ends the screen as complete; in multi-select mode the
        // current quality is stored on the picker and the bar is refreshed.
        photoGridAdapter.onPhotoSelectListener = new PhotoGridAdapter.OnPhotoSelectListener() {
            @Override
            public void onPhotoSelected(int position) {
                if (!ImagePicker.getInstance().isMultiSelect()) {
                    finishWithResult(true);
                } else {
                    ImagePicker.getInstance().setQualityType(qualityType);
                    updateBottomBar();
                }
            }

            @Override
            public void onPhotoClick(int position) {
                // Preview opens under request code 1 only when both the grid and albumList have
                // entries.
                if (photoGridAdapter.getItemCount() == 0) {
                    return;
                }
                if (albumList == null || albumList.size() == 0) {
                    return;
                }
                // The grid shows the first album, so the preview opens on that album at the tapped
                // position.
                String firstContent = albumList.get(0).content;

                PhotoSelectLauncher.startSelectPreview(SelectAlbumActivity.this, 1, firstContent, 0, position);
            }
        };

        // Both views stay hidden until updateBottomBar (with showQualityType) or a granted load
        // shows them.
        photoQualityLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        // In multi-select mode the title bar gets a custom view with the count badge and complete
        // button; otherwise these fields stay null, which is why updateBottomBar checks each for
        // null.
        if (maxSelectNumber > 1) {
            View layout = LayoutInflater.from(this).inflate(R.layout.layout_photo_ok, null);
            photoCountText = layout.findViewById(R.id.photo_count_txt);
            photoCompleteText = layout.findViewById(R.id.photo_complete_text);
            photoCompleteView = layout.findViewById(R.id.photo_complete_view);
            titleBar.setRightCustomView(layout);
            photoCompleteView.setOnClickListener(this);
            photoCompleteView.setEnabled(false);
            photoCountText.setVisibility(View.GONE);
        }

        updateBottomBar();

        // Snapshot of the selection on entry, used to restore it on a non-complete cache-mode
        // exit.
        selectedPhotos.addAll(ImagePicker.getInstance().items);

        // clear is false here, so the loading view is shown while albums load.
        loadAlbums(isFresh, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // In single-select mode a pick ends the screen at once, so the bottom bar is hidden.
        if (!ImagePicker.getInstance().isMultiSelect()) {
            photoBottomLayout.setVisibility(View.GONE);
        }
        // Albums with an empty firstImg are collected and removed, and each album's count is reset
        // to its imageList size before the list is redrawn.
        final List<SelectAlbumBean> emptyAlum = new ArrayList<>();
        int count = albumListAdapter.getItemCount();
        if (albumList != null && count > 0) {
            for (int i = 0; i < count; i++) {
                SelectAlbumBean item = albumListAdapter.getItem(i);
                if (TextUtils.isEmpty(item.firstImg)) {
                    emptyAlum.add(item);
                }
                if (item.imageList != null) {
                    item.count = item.imageList.size();
                }
            }
        }
        if (emptyAlum.size() > 0) {
            albumList.removeAll(emptyAlum);
            albumListAdapter.setData(albumList);
        }

        // After 400 ms, unless the screen has finished, the grid's selection marks are synced from
        // the picker and the bar is refreshed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finished) {
                    return;
                }
                photoGridAdapter.syncSelection();

                updateBottomBar();

                // Eight grid slots, or seven photos when one slot holds the camera placeholder.
                int count = 8;
                if (showCamera) {
                    count = 7;// camera
                }
                // The grid is rebuilt only when it shows fewer than eight entries. Images with an
                // empty path or a missing file are removed from the first album's own list, then
                // up to count images are shown. For example, with the camera on and five remaining
                // images, count drops from 7 to 5 and the grid gets six entries.
                if (shownPhotos != null
                        && photoGridAdapter.getItemCount() < 8) {
                    if (albumList != null && albumList.size() > 0) {
                        List<PickedImage> imageList = albumList.get(0).imageList;
                        List<PickedImage> removes = new ArrayList<PickedImage>();
                        int len = imageList.size();
                        for (int i = 0; i < len; i++) {
                            PickedImage pickedImage = imageList.get(i);
                            // 去掉已不存在的图片
                            if (TextUtils.isEmpty(pickedImage.path) || !FileUtil.isFileExist(pickedImage.path)) {
                                removes.add(pickedImage);
                            }
                        }
                        if (removes.size() > 0) {
                            imageList.removeAll(removes);
                        }
                        int total = imageList.size();
                        if (count > total) {
                            count = total;
                        }
                        shownPhotos.clear();
                        if (showCamera) {
                            PickedImage image = new PickedImage();
                            image.fileName = "Camera";
                            image.isSelected = false;
                            if(count > 7){
                                count = 7;
                            }
                            shownPhotos.add(image);
                        }
                        for (int i = 0; i < count; i++) {
                            shownPhotos.add(imageList.get(i));
                        }
                        // Grid data is replaced only when at least one entry was built.
                        if (shownPhotos.size() > 0) {
                            photoGridAdapter.setData(shownPhotos, showCamera, albumContent);
                        }
                    }
                }
            }
        }, 400);
    }

    /**
     * Calls the presenter's checkSelection with a fixed id, then hides the edit badge.
     */
    private void hideEditNew() {
        ((AlbumView) getPresenter()).checkSelection(13000300L);
        editNewImage.setVisibility(View.GONE);
    }

    /**
     * Does nothing unless quality choice is shown. The first selected photo's quality overrides
     * the field, and the picker and label are set for values 0, 1 and 2; any other value leaves
     * both unchanged.
     */
    final void updateQualityText() {
        if (!showQualityType) {
            return;
        }
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            qualityType = selectedPhotos.get(0).qualityType;
        }

        if (qualityType == 0) {
            ImagePicker.getInstance().setQualityType(qualityType);
            photoQualityText.setText(R.string.chat_photo_btn_defaultimage);
        } else if (qualityType == 1) {
            ImagePicker.getInstance().setQualityType(qualityType);
            photoQualityText.setText(R.string.chat_photo_btn_fullimage);
        } else if (qualityType == 2) {
            ImagePicker.getInstance().setQualityType(qualityType);
            photoQualityText.setText(R.string.chat_photo_btn_comimage);
        }
    }

    /**
     * Every path returns RESULT_OK. In cache mode, a non-complete exit restores the picker's items
     * to the entry snapshot, and a complete exit adds an empty data intent. Otherwise a
     * non-complete exit clears the picker, and crop info is reset in both cases.
     */
    final void finishWithResult(boolean isComplete) {
        if (isSelectCache) {
            if (!isComplete) {
                ImagePicker.getInstance().items = selectedPhotos;
                setResult(Activity.RESULT_OK);
            } else {
                Intent data = new Intent();
                setResult(Activity.RESULT_OK, data);
            }
        }else {
            if (!isComplete) {
                ImagePicker.getInstance().clearData();
            }
            ImagePicker.getInstance().resetCropInfo();
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    /**
     * With a non-zero picker count it shows and animates the badge and enables complete, preview
     * and quality. Edit is enabled only when exactly one image is picked; a zero count disables
     * all of these.
     */
    final void updateBottomBar() {
        int totalCount = ImagePicker.getInstance().getCount();

        if (totalCount > 0) {
            if (photoCountText != null) {
                photoCountText.setVisibility(View.VISIBLE);
                photoCountText.setText(String.valueOf(totalCount));
                ViewAnimationHelper.playScaleAnimation(photoCountText);
            }
            if (photoCompleteText != null) {
                photoCompleteText.setEnabled(true);
            }
            if (photoCompleteView != null) {
                photoCompleteView.setEnabled(true);
            }
            photoPreviewText.setEnabled(true);

            if (totalCount == 1) {
                photoEditText.setEnabled(true);
                // 首次可编辑时弹出编辑提示
                if(!SystemConfig.getInstance().getBoolean("photo_edit_first", false)) {
                    SystemConfig.getInstance().putBoolean("photo_edit_first", true);
                    SystemConfig.getInstance().commit();
                    // Posting defers the popup until the edit button has been laid out and has a
                    // screen position.
                    photoEditText.post(new Runnable() {
                        @Override
                        public void run() {
                            final SelectAlbumActivity activity = SelectAlbumActivity.this;
                            View targetView = photoEditText;
                            // No popup is shown if one is already up or the activity has finished.
                            if (!activity.popupShowing && !activity.finished) {
                                activity.popupShowing = true;
                                View view = activity.getLayoutInflater().inflate(R.layout.layout_popup_edit_photo, null);
                                int[] pos = new int[2];
                                targetView.getLocationOnScreen(pos);
                                int width;
                                // The width is 226dp unless half of that would cross the screen's
                                // left edge, in which case it is twice the button's center x. For
                                // example, a center at 60px on a 3x screen gives 60 - 339 < 0, so
                                // the width is 120px.
                                if (pos[0] + targetView.getWidth() / 2 - DisplayUtil.dp2px(113.0F) < 0) {
                                    width = (pos[0] + targetView.getWidth() / 2) * 2;
                                } else {
                                    width = DisplayUtil.dp2px(226.0F);
                                }
                                // The popup is focusable; its cancel button and dismiss listener
                                // both clear popupShowing.
                                final PopupWindow mPopupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                                PressedImageButton ivCancel = view.findViewById(R.id.iv_cancel);
                                ivCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mPopupWindow.dismiss();
                                        activity.popupShowing = false;
                                    }
                                });
                                mPopupWindow.setTouchable(true);
                                mPopupWindow.setOutsideTouchable(true);
                                // A transparent background is set together with outside-touchable
                                // so that a touch outside dismisses the popup.
                                mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
                                mPopupWindow.setAnimationStyle(R.style.animation_pophint);
                                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        mPopupWindow.dismiss();
                                        activity.popupShowing = false;
                                    }
                                });
                                // Measuring with zero (unspecified) specs gives the content height
                                // used for the vertical offset.
                                view.measure(0, 0);
                                // A zero-size target means it has no layout yet, so the popup is
                                // logged and not shown.
                                if (targetView.getHeight() == 0 || targetView.getWidth() == 0) {
                                    Logger.e(activity.TAG + " mPopupWindow.showAtLocation Exception");
                                    return;
                                }

                                // The x offset puts the popup's right edge at the button's center,
                                // and the y offset puts its bottom at the button's top.
                                mPopupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY,
                                        pos[0] + targetView.getWidth() / 2 - width,
                                        pos[1] - view.getMeasuredHeight());
                            }
                        }
                    });
                }
            } else {
                photoEditText.setEnabled(false);
            }

            photoQualityLayout.setEnabled(true);
            photoQualityText.setEnabled(true);
            photoQualityImage.setEnabled(true);
        } else {
            if (photoCountText != null) {
                photoCountText.setVisibility(View.GONE);
            }
            if (photoCompleteText != null) {
                photoCompleteText.setEnabled(false);
            }
            if (photoCompleteView != null) {
                photoCompleteView.setEnabled(false);
            }
            photoPreviewText.setEnabled(false);
            photoEditText.setEnabled(false);
            photoQualityLayout.setEnabled(false);
            photoQualityText.setEnabled(false);
            photoQualityImage.setEnabled(false);
        }

        // This is where the quality button becomes visible when quality choice is enabled.
        if (showQualityType) {
            photoQualityLayout.setVisibility(View.VISIBLE);
        }

        // Redraws the album rows so they reflect the current selection state.
        albumListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Title-bar back resets crop info and leaves as not complete.
        if (v.getId() == TitleBarView.BACK_LAYOUT_ID) {
            ImagePicker.getInstance().resetCropInfo();
            finishWithResult(false);
        }
        int viewId = v.getId();
        switch (viewId) {
            // Complete resets crop info, records a statistics event and leaves as complete.
            case R.id.photo_complete_view:
                //完成
                ImagePicker.getInstance().resetCropInfo();
                StatisticsAgent.getInstance().onEvent("03010015");
                finishWithResult(true);
                break;
            // Opens the preview of the picked list under request code 1, only when the grid and
            // albumList have entries.
            case R.id.photo_preview_txt:
                {
                    //预览
                    if (photoGridAdapter.getItemCount() == 0) {
                        return;
                    }
                    if (albumList == null || albumList.size() == 0) {
                        return;
                    }
                    PhotoSelectLauncher.startSelectPreviewList(this, 1);
                }
                break;
            // If the edit badge is showing, the presenter's cancelSelection is called with the
            // same fixed id and the badge is hidden. The editor then opens on the first picked
            // image, since edit is enabled only with exactly one pick.
            case R.id.photo_edit_txt:
                if (editNewImage.getVisibility() == View.VISIBLE) {
                    ((AlbumView) getPresenter()).cancelSelection(13000300L);
                    hideEditNew();
                }
                //编辑图片
                String path = ImagePicker.getInstance().getItem(0).path;
                PhotoEditActivity.start(this, path);
                break;
            // Sums the file sizes of all picked images and appends the formatted total to the
            // full-image label when it is positive.
            case R.id.photo_quality_layout:
                {
                    StatisticsAgent.getInstance().onEvent("03010013");
                    int count = ImagePicker.getInstance().getCount();
                    long size = 0;
                    for (int i = 0; i < count; i++) {
                        PickedImage pickedImage = ImagePicker.getInstance().getItem(i);
                        size += FileUtil.getFileSize(pickedImage.path);
                    }
                    String originalOnly = getString(R.string.chat_photo_btn_fullimage);
                    if (size > 0) {
                        originalOnly += " " + com.syvitia.app.common.util.FileUtil.formatSize(size);
                    }
                    // The menu order is full, default, comimage, while the quality values are 1,
                    // 0, 2, so row positions are mapped back in the click handler.
                    CharSequence[] content = {originalOnly, getString(R.string.chat_photo_txt_defaultimage), getString(R.string.chat_photo_txt_comimage)};
                    // The check icon marks the default row unless the quality is 1 (first row) or
                    // 2 (third row).
                    int[] iconIds = new int[]{0, R.drawable.ic_selected, 0};
                    if (qualityType == 1) {
                        iconIds = new int[]{R.drawable.ic_selected, 0, 0};
                    } else if (qualityType == 2) {
                        iconIds = new int[]{0, 0, R.drawable.ic_selected};
                    }
                    PopMenuAdapter popMenuAdapter = new PopMenuAdapter(getApplicationContext(), content, null, Color.parseColor("#eceff4"));
                    popMenuAdapter.iconResIds = iconIds;
                    PopMenu.showPopMenu(photoQualityText, 2, popMenuAdapter, 0, DisplayUtil.dp2px(-10),
                            DisplayUtil.dp2px(70), new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Row 0 sets quality 1, row 1 sets 0 and row 2 sets 2,
                                    // updating both the picker and the label.
                                    switch (position) {
                                        case 0:
                                            qualityType = 1;
                                            ImagePicker.getInstance().setQualityType(qualityType);
                                            photoQualityText.setText(R.string.chat_photo_btn_fullimage);
                                            break;
                                        case 1:
                                            qualityType = 0;
                                            ImagePicker.getInstance().setQualityType(qualityType);
                                            photoQualityText.setText(R.string.chat_photo_btn_defaultimage);
                                            break;
                                        case 2:
                                            qualityType = 2;
                                            ImagePicker.getInstance().setQualityType(qualityType);
                                            photoQualityText.setText(R.string.chat_photo_btn_comimage);
                                            break;
                                            default:break;
                                    }
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Preview result: complete ends this screen as complete; otherwise a refresh request
        // reloads albums with the list cleared, and the grid and bar are re-synced.
        if (requestCode == 1) {
            if (data != null) {
                boolean isComplete = data.getBooleanExtra("result_is_complete", false);
                if (isComplete) {
                    finishWithResult(true);
                    return;
                } else if (data.getBooleanExtra("result_need_refresh", false)) {
                    loadAlbums(true, true);
                }
            }
            photoGridAdapter.syncSelection();
            updateBottomBar();
        } else if (requestCode == 3) {
            if (data != null) {
                boolean isComplete = data.getBooleanExtra("result_is_complete", false);
                if (isComplete) {
                    finishWithResult(true);
                } else if (data.getBooleanExtra("Result_IS_cancel", false)) {
                    finishWithResult(false);
                    return;
                }

                if (data.getBooleanExtra("result_need_refresh", false)) {
                    loadAlbums(true, true);
                }

                if (showQualityType) {
                    int tmpQualityType = qualityType;
                    qualityType = data.getIntExtra("result_qualitytype", tmpQualityType);
                    updateQualityText();
                }
            }
        }else if (requestCode == 100){
            String pendingImagePath = ImagePicker.pendingCameraPath;
            ImagePicker.pendingCameraPath = null;
            if (!TextUtils.isEmpty(pendingImagePath) && new File(pendingImagePath).exists()) {
                showWaitingDialog(true);
                // Off the main thread, the photo is saved to the gallery at screen size. If a
                // distinct saved copy exists, the original is deleted and the copy is added under
                // "Camera"; otherwise the original is added under a fixed folder name.
                Task.callInBackground(new AsyncTaskBase(pendingImagePath) {
                    @Override
                    public final Object doInBackground(Object param) {
                        String path = (String) param;
                        String savePath = com.syvitia.app.common.util.FileUtil.saveImageToGallery(SelectAlbumActivity.this, path, screenWidth, screenHeight);
                        ImagePicker imagePicker = ImagePicker.getInstance();
                        if (savePath != null && new File(savePath).exists() && !savePath.equals(path)) {
                            FileUtil.delete(path);
                            imagePicker.addImageWithQuality(SelectAlbumActivity.this, savePath, "Camera", true, qualityType);
                        } else {
                            imagePicker.addImageWithQuality(SelectAlbumActivity.this, path, "/StreamCraft".replace("/", ""), true, qualityType);
                        }
                        imagePicker.resetCropInfo();
                        return Boolean.FALSE;
                    }

                    @Override
                    public final void onPostExecute(Object result) {
                        showWaitingDialog(false);
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
            }
        } else if (requestCode == 1391) {
            if (data != null) {
                String image = data.getStringExtra("edit_tmp_file_");
                ImagePicker.getInstance().clearData();
                ImagePicker.getInstance().addImage(this, image, "drawboard");
                loadAlbums(true, true);
            }
        }
    }

    /**
     * Only after storage-read permission is granted does loading start. A clearing reload empties
     * albumList and skips the loading view, while a first load shows the loading view instead.
     */
    private void loadAlbums(final boolean isFresh, final boolean clear) {
        PermissionManager.getInstance().requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new PermissionCallback() {
                    @Override
                    public final void onAllPermissionsGranted() {
                        Log.i(TAG, "onGranted: Read Storage");
                        if (clear) {
                            albumList.clear();
                        }else {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        AlbumView albumView = (AlbumView) getPresenter();
                        // The presenter reports back through onAlbumsLoaded, passing on the
                        // isFresh flag.
                        albumView.loadAlbums(ActivityContextUtil.getContext(SelectAlbumActivity.this), isFresh);
                    }

                    @Override
                    public final void onPermissionDenied(String permission) {
                        Log.i(TAG, "onDenied: Write Storage: " + permission);
                        DialogUtil.showSimpleDialogRes(SelectAlbumActivity.this, R.string.chat_txt_accessright_album, R.string.btn_ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SelectAlbumActivity.this.finish();
                                    }
                                }).show();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AlbumManager.clear();
        if (albumList != null) {
            albumList.clear();
            albumList = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event (repeat count 0) resets crop info and leaves as not
        // complete; held repeats go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 按系统返回键退出框架选择图片
            ImagePicker.getInstance().resetCropInfo();
            finishWithResult(false);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new AlbumPresenter(new AlbumView.AlbumCallback() {
            @Override
            public final void onAlbumsLoaded(boolean isFresh, List<SelectAlbumBean> albums) {
                if (finished) {
                    return;
                }
                if (!isFresh) {
                    albumList.addAll(albums);
                }
                List<PickedImage> imageList;
                if (albumList.size() > 0) {
                    imageList = albumList.get(0).imageList;
                    albumContent = albumList.get(0).content;
                } else {
                    imageList = new ArrayList<>();
                }
                shownPhotos = new ArrayList<>();

                int total = imageList.size();
                if (showCamera) {
                    PickedImage image = new PickedImage();
                    image.fileName = "Camera";
                    image.isSelected = false;
                    if (total > 7) {
                        total = 7;
                    }
                    shownPhotos.add(image);
                } else {
                    if (total > 8) {
                        total = 8;
                    }
                }
                for (int i = 0; i < total; i++) {
                    shownPhotos.add(imageList.get(i));
                }

                // With no albums, the toast depends on whether write-storage permission is
                // granted; otherwise the album adapter receives the list.
                loadingView.setVisibility(View.GONE);
                if (albumList == null || albumList.size() == 0) {
                    boolean isHasSD = (getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName())
                            == PackageManager.PERMISSION_GRANTED);
                    if (isHasSD) {
                        ToastUtil.showToastRes(R.string.dynamic_photos_norecord);
                    }else {
                        ToastUtil.showToastRes(R.string.accessphotoes_txt_popup);
                    }
                } else if (albumListAdapter != null) {
                    albumListAdapter.setData(albumList);
                }

                // The grid is updated only when something is shown, and the quality label is
                // refreshed after each load.
                if (shownPhotos != null && shownPhotos.size() > 0) {
                    photoGridAdapter.setData(shownPhotos, showCamera, albumContent);
                }

                updateQualityText();
            }
        });
    }
}
