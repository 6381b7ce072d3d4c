/*
 * Lets the user browse device albums in a four-column photo grid and pick images into the shared
 * ImagePicker singleton, then reports the outcome to the caller as an activity result. onCreate
 * reads launch options from intent extras, wires the views and the grid adapter's callbacks, and
 * asks for storage read permission. Only once that is granted does the AlbumPresenter load albums;
 * its callback chooses which album to show and fills the grid. Selection state lives in
 * ImagePicker rather than in the activity, so the count badge, preview, quality menu and edit
 * button all read it from there. Results from the preview, album, camera and edit screens arrive
 * in onActivityResult, and most paths end in finishWithResult.
 */
package com.syvitia.android.gamelive.ui.photo;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.syvitia.android.gamelive.model.SelectAlbumBean;
import com.syvitia.android.gamelive.popmenu.PopMenuAdapter;
import com.syvitia.android.gamelive.ui.common.PopMenu;
import com.syvitia.android.gamelive.ui.photo.adapter.PhotoGridAdapter;
import com.syvitia.android.gamelive.ui.photo.album.AlbumPresenter;
import com.syvitia.android.gamelive.ui.photo.album.AlbumView;
import com.syvitia.android.gamelive.util.album.AlbumManager;
import com.syvitia.app.common.util.FileUtil;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ViewAnimationHelper;
import com.syvitia.app.framework.util.ViewUtils;
import com.syvitia.app.framework.util.permission.PermissionCallback;
import com.syvitia.app.framework.util.permission.PermissionManager;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.picker.ImagePicker;
import com.syvitia.app.framework.wl.ui.picker.PickedImage;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.thread.AsyncTaskBase;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.Logger;
import com.syvitia.widget.LoadingView;
import com.syvitia.widget.PressedImageButton;
import com.pocketsocial.streamcraft.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Many fields are written by the anonymous listeners and the presenter callback created in
 * onCreate and createPresenter, so their values depend on which callbacks have already run.
 */
public class SelectPhotoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the log prefix when the edit hint popup cannot be placed.
     */
    private final static String     TAG                 = SelectPhotoActivity.class.getSimpleName();

    /**
     * Filled once by onAlbumsLoaded. The preview and grid-click handlers treat an empty list as
     * "not loaded yet" and do nothing.
     */
    List<SelectAlbumBean>           albums              = new ArrayList<SelectAlbumBean>();

    PhotoGridAdapter                adapter;
    /**
     * Grid position of the last selected photo. It starts from the launch extra, is used to scroll
     * the grid after loading, and is written into the picker's extras on completion.
     */
    int                             photoPosition;
    /**
     * Index into albums of the album on screen. An out-of-range launch value is reset to 0 when
     * albums arrive, and a match on albumName can replace it.
     */
    int                             albumPosition;
    /**
     * Null until albums load. onActivityResult walks its imageList for request codes 1 and 1391.
     */
    SelectAlbumBean                 currentAlbum;
    int                             screenWidth;
    int                             screenHeight;
    /**
     * When true, the picker disallows large GIFs. The value is also forwarded when the album
     * screen is opened.
     */
    boolean                         selectCache         = false;
    boolean                         showCamera          = false;
    /**
     * Sent back as result_is_change_select when finishing without completion. It is set on any
     * pick, on any return from preview, or when the adapter still holds a selected item at finish
     * time.
     */
    boolean                         changeSelected      = false;
    private boolean                 albumFragment       = false;
    /**
     * Defaults to true. In that case the back arrow opens the album list, finishing clears the
     * AlbumManager cache, and the back key restores the selection held before this screen.
     */
    boolean                         openNew             = true;
    /**
     * Snapshot of the picker's items taken in onCreate. The back key puts it back when openNew is
     * set, and its first item seeds qualityType once albums load.
     */
    List<PickedImage>               selectedImages      = new ArrayList<PickedImage>();
    /**
     * Copied into ImagePicker.maxCount. At 1 or less, the right-hand header layout is hidden. It
     * defaults to 1.
     */
    int                             maxSelectNumber;
    /**
     * Quality mode handed to ImagePicker: 1 shows the full-image label, 0 the default label and 2
     * the third option's label. It is returned in the result only when showQuality is set.
     */
    int                             qualityType         = 0;
    boolean                         showQuality;
    private boolean                 preCache;
    /**
     * Set from the preview screen's result and always echoed back by finishWithResult.
     */
    private boolean                 needRefresh         = false;
    /**
     * Name of the album to reopen. onAlbumsLoaded searches for it when it differs from the album
     * at albumPosition.
     */
    String                          albumName;

    TextView                        titleText;
    private TextView                countText;
    private TextView                previewText;
    private TextView                completeText;
    View                            backView;
    private View                    bottomLayout;
    private View                    completeView;
    private LinearLayout            qualityLayout;
    TextView                        qualityText;
    private ImageView               qualityImage;
    RecyclerView                    recyclerView;
    private TextView                editText;
    private ImageView               editNewBadge;
    LoadingView                     loadingView;

    /**
     * Guards startPopupShow so only one edit hint popup exists at a time. It is cleared when that
     * popup is cancelled or dismissed.
     */
    boolean                         popupShowing        = false;
    PopupWindow                     popupWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing intent ends the activity before the layout is set, so none of the view fields
        // get initialised.
        if (intent == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_selphoto);
        openNew = intent.getBooleanExtra("extrs_is_open_new", true);
        selectCache = intent.getBooleanExtra("extrs_is_selectcache", false);
        showCamera = intent.getBooleanExtra("extrs_is_show_camera", false);
        albumFragment = intent.getBooleanExtra("extrs_is_albumfragment", false);
        showQuality = intent.getBooleanExtra("extrs_isshow_qualitytype", false);
        qualityType = intent.getIntExtra("extrs_qualitytype", 0);
        maxSelectNumber = intent.getIntExtra("extrs_max_SelecteNumber", 1);
        albumName = intent.getStringExtra("extrs_album_name");
        photoPosition = intent.getIntExtra("extrs_photo_position", 0);
        albumPosition = intent.getIntExtra("extrs_album_position", 0);
        preCache = intent.getBooleanExtra("extrs_precache_to_memory", false);
        // Screen size is captured once and reused as the target size when a camera photo is copied
        // to the gallery.
        screenWidth = DisplayUtil.getScreenWidth();
        screenHeight = DisplayUtil.getScreenHeight();
        // The picker is a singleton shared with other screens, so its limits are overwritten on
        // every creation. allowLargeGif is always the inverse of selectCache.
        ImagePicker.getInstance().maxCount = maxSelectNumber;
        if (selectCache) {
            ImagePicker.getInstance().allowLargeGif = false;
        } else {
            ImagePicker.getInstance().allowLargeGif = true;
        }

        backView = findViewById(R.id.photo_back_view);
        previewText = (TextView) findViewById(R.id.photo_preview_txt);
        completeText = (TextView) findViewById(R.id.photo_complete_text);
        titleText = (TextView) findViewById(R.id.photo_title_txt);
        countText = (TextView) findViewById(R.id.photo_count_txt);
        recyclerView = (RecyclerView) findViewById(R.id.photo_rv);
        loadingView = (LoadingView) findViewById(R.id.photo_loading_view);
        bottomLayout = findViewById(R.id.photo_bottom_layout);
        qualityLayout = (LinearLayout) findViewById(R.id.photo_quality_layout);
        qualityText = (TextView) findViewById(R.id.photo_quality_txt);
        qualityImage = (ImageView) findViewById(R.id.photo_quality_img);

        editText = (TextView) findViewById(R.id.photo_edit_txt);
        editNewBadge = (ImageView) findViewById(R.id.iv_edit_new);
        // The edit badge starts hidden. hideEditBadge also reports to the presenter, so it runs
        // before any listener is attached.
        hideEditBadge();

        countText.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        loadingView.setText(R.string.msg_operating);
        // The back arrow stays invisible until onAlbumsLoaded shows it, so the album screen cannot
        // be opened before albums exist.
        backView.setVisibility(View.INVISIBLE);
        backView.setOnClickListener(this);
        // Action buttons start disabled. refreshCount enables them once the picker holds at least
        // one image.
        previewText.setEnabled(false);
        completeText.setEnabled(false);
        previewText.setOnClickListener(this);
        qualityLayout.setOnClickListener(this);
        editText.setOnClickListener(this);
        completeView = findViewById(R.id.photo_complete_view);
        completeView.setOnClickListener(this);

        if (maxSelectNumber <= 1) {
            findViewById(R.id.right_layout).setVisibility(View.INVISIBLE);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Cell size is the RecyclerView width split over four columns. The 4 passed here and to
        // the adapter must match the GridLayoutManager span.
        int imageSize = ViewUtils.getItemWidth(recyclerView, 4);
        adapter = new PhotoGridAdapter(this, imageSize, 4);
        // The adapter's camera cell follows the precache extra, not the showCamera extra.
        adapter.allowCamera = preCache;
        recyclerView.setAdapter(adapter);
        qualityLayout.setVisibility(View.GONE);

        adapter.onPhotoSelectListener = new PhotoGridAdapter.OnPhotoSelectListener() {
            @Override
            public void onPhotoSelected(int position) {
                changeSelected = true;
                // In single-select mode the first pick completes the screen immediately, so
                // position and count are never updated.
                if (!ImagePicker.getInstance().isMultiSelect()) {
                    finishWithResult(true, false);
                    return;
                }
                photoPosition = position;
                ImagePicker.getInstance().setQualityType(qualityType);
                refreshCount();
            }

            @Override
            public void onPhotoClick(int position) {
                // Opens the preview with request code 1 only for a non-empty grid, loaded albums
                // and an in-range position. Its result comes back through onActivityResult.
                if (adapter.getItemCount() == 0) {
                    return;
                }
                if (albums == null || albums.size() == 0) {
                    return;
                }
                if (position < 0 || position >= adapter.getItemCount()) {
                    return;
                }
                PhotoSelectLauncher.startSelectPreview(SelectPhotoActivity.this, 1, albumName, albumPosition, position);
            }
        };
        // Runs before the snapshot, so items left in the picker by an earlier screen enable the
        // buttons at once.
        refreshCount();
        selectedImages.addAll(ImagePicker.getInstance().items);
        // Albums load only after storage read permission is granted. On denial, a dialog is shown
        // whose button closes the activity.
        PermissionManager.getInstance().requestPermissions(this, new String[] {
                Manifest.permission.READ_EXTERNAL_STORAGE }, new PermissionCallback() {
            @Override
            public void onAllPermissionsGranted() {
                // The spinner stays up until onAlbumsLoaded hides it.
                loadingView.setVisibility(View.VISIBLE);
                ((AlbumView) getPresenter()).loadAlbums(ActivityContextUtil.getContext(SelectPhotoActivity.this), false);
            }

            @Override
            public void onPermissionDenied(String permission) {
                DialogUtil.showSimpleDialogRes(SelectPhotoActivity.this, R.string.chat_txt_accessright_album, R.string.btn_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bottom bar is hidden whenever the shared picker is not in multi-select mode. This is
        // checked on every resume.
        if (!ImagePicker.getInstance().isMultiSelect()) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // ImageShow is told about this activity's start and stop so it can follow the activity
        // lifecycle.
        ImageShow.getInstance().onStop(this);

    }

    @Override
    public void onStart() {
        super.onStart();
        ImageShow.getInstance().onStart(this);
    }

    /**
     * Hides the edit button's badge and passes the fixed value 13000300 to the presenter's
     * checkSelection.
     */
    private void hideEditBadge() {
        ((AlbumView) getPresenter()).checkSelection(13000300L);
        editNewBadge.setVisibility(View.GONE);
    }

    /**
     * Syncs the bottom bar with the picker's count. With any selection, preview, complete and
     * quality controls are enabled and the count badge animates; edit is enabled only for exactly
     * one image, so a count of 2 disables it. With zero, everything is disabled and the badge is
     * hidden.
     */
    void refreshCount() {
        int count = ImagePicker.getInstance().getCount();
        if (count > 0) {
            countText.setVisibility(View.VISIBLE);
            countText.setText(String.valueOf(count));
            previewText.setEnabled(true);
            completeText.setEnabled(true);
            completeView.setEnabled(true);
            qualityLayout.setEnabled(true);
            qualityText.setEnabled(true);
            qualityImage.setEnabled(true);
            ViewAnimationHelper.playScaleAnimation(countText);
            if (count == 1) {
                editText.setEnabled(true);
                // first show pop
                if (!SystemConfig.getInstance().getBoolean("photo_edit_first", false)) {
                    SystemConfig.getInstance().putBoolean("photo_edit_first", true);
                    SystemConfig.getInstance().save();
                    // Posting defers the popup until after layout, because startPopupShow needs
                    // the edit button's on-screen position and size.
                    editText.post(new Runnable() {
                        @Override
                        public void run() {
                            startPopupShow(editText);
                        }
                    });
                }
            } else {
                editText.setEnabled(false);
            }
        } else {
            countText.setVisibility(View.GONE);
            previewText.setEnabled(false);
            completeText.setEnabled(false);
            completeView.setEnabled(false);
            qualityLayout.setEnabled(false);
            qualityText.setEnabled(false);
            qualityImage.setEnabled(false);
            editText.setEnabled(false);
        }
        // The quality row is made visible here once showQuality is set and is never hidden again
        // afterwards.
        if (showQuality) {
            qualityLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed child screen changes nothing here.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request 1 is the preview screen. If the user completed there, this screen completes
            // too.
            case 1:
                if (data != null) {
                    boolean isComplete = data.getBooleanExtra("result_is_complete", false);
                    if (isComplete) {
                        finishWithResult(true, false);
                        return;
                    }
                    // keyValues maps old image paths to replacement paths. Each album image with
                    // an entry takes the path, fileName and label found for the new path; for
                    // example, an entry mapping a.jpg to b.jpg makes the a.jpg cell show b.jpg.
                    needRefresh = data.getBooleanExtra("result_need_refresh", false);
                    if (needRefresh) {
                        HashMap<String, String> map = ImagePicker.getInstance().keyValues;
                        for (int i = 0; i < currentAlbum.imageList.size(); i++) {
                            PickedImage pickedImage = currentAlbum.imageList.get(i);
                            String value = map.get(pickedImage.path);
                            if (value != null) {
                                PickedImage tmpPick = AlbumManager.getInstance().findAlbumByPath(this, value);
                                pickedImage.path = tmpPick.path;
                                pickedImage.fileName = tmpPick.fileName;
                                pickedImage.label = tmpPick.label;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                // Even without data, a return from preview counts as a change. The adapter's
                // selection marks are resynced before the bar is refreshed.
                changeSelected = true;
                adapter.syncSelection();
                refreshCount();
                break;
            // Request 3 is the album screen. An OK result from it completes this screen.
            case 3:
                finishWithResult(true, false);
                break;
            // Request 100 is a camera capture. The path is read from a static slot and cleared at
            // once, so a later result cannot reuse it.
            case 100:
                final String photoPath = ImagePicker.pendingCameraPath;
                ImagePicker.pendingCameraPath = null;
                if (!TextUtils.isEmpty(photoPath) && new File(photoPath).exists()) {
                    // The waiting dialog covers the background copy and is hidden in onPostExecute
                    // after the result is set.
                    showWaitingDialog(true);
                    bolts.Task.callInBackground(new AsyncTaskBase<String, Object, Boolean>(photoPath) {
                        @Override
                        public Boolean runInBackground(String param) {
                            // The photo is copied to the gallery, scaled to the screen size. If no
                            // distinct copy exists, the original is added via addImageWithQuality
                            // with a label made by stripping the slash. Otherwise the original is
                            // deleted and the copy is added under "Camera".
                            String copyPath = FileUtil.saveImageToGallery(SelectPhotoActivity.this, param, SelectPhotoActivity.this.screenWidth,
                                    SelectPhotoActivity.this.screenHeight);
                            if (copyPath == null || !new File(copyPath).exists() || copyPath.equals(param)) {
                                ImagePicker.getInstance().addImageWithQuality(SelectPhotoActivity.this, param,
                                        "/StreamCraft".replace("/", ""), true, 1);
                            } else {
                                com.syvitia.util.FileUtil.delete(param);
                                ImagePicker.getInstance().addImageFile(SelectPhotoActivity.this, copyPath, "Camera", true, 0, false);
                            }
                            // The returned value is ignored by onPostExecute, which always
                            // completes the screen.
                            return false;
                        }

                        @Override
                        public void onPostExecute(Boolean param) {
                            finishWithResult(true, false);
                            showWaitingDialog(false);
                        }
                    });
                }
                break;
            // Request 1391 is the editor. The edited file replaces the original in the picker, and
            // every album cell whose path equals the original takes the edited file's path, name
            // and label.
            case 1391:
                if (data != null) {
                    String destPath = data.getStringExtra("edit_tmp_file_");
                    String srcPath = data.getStringExtra("edit_org_file_");
                    ImagePicker.getInstance().removeImage(srcPath);
                    ImagePicker.getInstance().addImage(this, destPath, "drawboard");
                    for (int i = 0; i < currentAlbum.imageList.size(); i++) {
                        PickedImage pickedImage = currentAlbum.imageList.get(i);
                        if (pickedImage.path.equals(srcPath)) {
                            PickedImage tmpPick = AlbumManager.getInstance().findAlbumByPath(this, destPath);
                            pickedImage.path = tmpPick.path;
                            pickedImage.fileName = tmpPick.fileName;
                            pickedImage.label = tmpPick.label;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_preview_txt:
                if (adapter.getItemCount() == 0) {
                    return;
                }
                if (albums == null || albums.size() == 0) {
                    return;
                }
                // Opens the preview of only the selected images, reusing request code 1 so its
                // result takes the same path as a grid preview.
                PhotoSelectLauncher.startSelectPreviewList(this, 1);
                break;
            case R.id.photo_back_view:
                // When openNew is set, the album screen opens with request 3, no album name and
                // zero positions; otherwise this screen returns as not complete.
                if (openNew) {
                    PhotoSelectLauncher.startSelectAlbum(this, 3, selectCache, showCamera, maxSelectNumber, null, 0, 0, false, showQuality, qualityType);
                } else {
                    finishWithResult(false, false);
                }
                break;
            case R.id.photo_complete_view: {
                // Album name and positions are stored as strings in the picker's extras before
                // finishing as complete.
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.putExtra("extrs_album_name", albumName);
                imagePicker.putExtra("extrs_album_position", String.valueOf(albumPosition));
                imagePicker.putExtra("extrs_photo_position", String.valueOf(photoPosition));
                finishWithResult(true, false);
                break;
            }
            case R.id.photo_quality_layout:
                // Sums the file sizes of the selected images to label the full-image option; for
                // example, two 1 MB files show their formatted total. A zero total shows the plain
                // label.
                int count = ImagePicker.getInstance().getCount();
                long totalSize = 0;
                for (int i = 0; i < count; i++) {
                    PickedImage pickedImage = ImagePicker.getInstance().getItem(i);
                    long itemSize = com.syvitia.util.FileUtil.getFileSize(pickedImage.path);
                    totalSize += itemSize;
                }
                String optionStr = getString(R.string.chat_photo_btn_fullimage);
                CharSequence[] items = {totalSize > 0 ? optionStr + " " + FileUtil.formatSize(totalSize) : optionStr,
                        getString(R.string.chat_photo_txt_defaultimage),
                        getString(R.string.chat_photo_txt_comimage)};

                // Menu rows are ordered full, default, third. The check icon goes on the row for
                // the current qualityType, so 1 marks row 0, 2 marks row 2, and any other value
                // marks row 1.
                int[] iconResIds;
                if (qualityType == 1) {
                    iconResIds = new int[] { R.drawable.ic_selected, 0, 0 };
                } else if (qualityType == 2) {
                    iconResIds = new int[] { 0, 0, R.drawable.ic_selected };
                } else {
                    iconResIds = new int[] { 0, R.drawable.ic_selected, 0 };
                }
                PopMenuAdapter popMenuAdapter = new PopMenuAdapter(getApplicationContext(), items, null,
                        Color.parseColor("#eceff4"));
                popMenuAdapter.iconResIds = iconResIds;
                PopMenu.showPopMenu(qualityText, 2,
                        popMenuAdapter, 0,
                        DisplayUtil.dp2px(-10.0f),
                        DisplayUtil.dp2px(70.0f),
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Reverses the row-to-mode mapping and updates the picker and the
                                // label as soon as a row is tapped.
                                switch (position) {
                                    case 0:
                                        qualityType = 1;
                                        ImagePicker.getInstance().setQualityType(qualityType);
                                        qualityText.setText(R.string.chat_photo_btn_fullimage);
                                        break;
                                    case 1:
                                        qualityType = 0;
                                        ImagePicker.getInstance().setQualityType(qualityType);
                                        qualityText.setText(R.string.chat_photo_btn_defaultimage);
                                        break;
                                    case 2:
                                        qualityType = 2;
                                        ImagePicker.getInstance().setQualityType(qualityType);
                                        qualityText.setText(R.string.chat_photo_btn_comimage);
                                        break;
                                }
                            }
                        });
                break;

            case R.id.photo_edit_txt:
                // A visible badge is cleared on the first tap through cancelSelection and
                // hideEditBadge. Edit opens the first picked image, and the button is enabled only
                // when exactly one image is selected.
                if (editNewBadge.getVisibility() == View.VISIBLE) {
                    ((AlbumView) getPresenter()).cancelSelection(13000300L);
                    hideEditBadge();
                }
                PhotoEditActivity.start(this, ImagePicker.getInstance().getItem(0).path);
                break;
            default:
                break;
        }
    }

    /**
     * Always sets RESULT_OK. Completion adds only result_is_complete; otherwise the change flag
     * and a false cancel flag are sent. needRefresh is always included, quality only with
     * showQuality, and openNew also clears the AlbumManager cache.
     */
    void finishWithResult(boolean isComplete, boolean cancel) {
        Intent data = new Intent();
        if (isComplete) {
            data.putExtra("result_is_complete", isComplete);
        } else {
            if (adapter.hasSelectedItem()) {
                changeSelected = true;
            }
            data.putExtra("result_is_change_select", changeSelected);
            data.putExtra("Result_IS_cancel", false);
        }
        if (openNew) {
            AlbumManager.clear();
        }
        if (showQuality) {
            data.putExtra("result_qualitytype", qualityType);
        }
        data.putExtra("result_need_refresh", needRefresh);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first press of back (repeat count 0). It restores the snapshot when
        // openNew is set and finishes as not complete, without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (openNew) {
                ImagePicker.getInstance().items = selectedImages;
            }
            finishWithResult(false, false);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public LifecycleHandler createPresenter() {
        return new AlbumPresenter(new AlbumView.AlbumCallback() {
            @Override
            public void onAlbumsLoaded(boolean isEmpty, List<SelectAlbumBean> all) {
                // Results that arrive after the activity has finished are dropped.
                if (finished) {
                    return;
                }
                if (!isEmpty) {
                    albums.addAll(all);
                    // An out-of-range launch position falls back to the first album.
                    if (albumPosition >= albums.size()) {
                        albumPosition = 0;
                    }
                    currentAlbum = albums.get(albumPosition);
                    // When albumName differs, albums are scanned in order until the first one with
                    // an empty name. For "Camera", an album named Camera in any case wins, or else
                    // the last DCIM seen. Other names need an exact, case-sensitive match. With
                    // albums DCIM, Screenshots, Camera and the name "Camera", index 2 is chosen.
                    if (!TextUtils.isEmpty(albumName) && !currentAlbum.content.equals(albumName)) {
                        SelectAlbumBean cameraBean = null;
                        SelectAlbumBean tmpAlbumBean = null;
                        int cameraPosition = 0;
                        int tmpPosition = 0;
                        for (int i = 0, albumSize = albums.size(); i < albumSize; i++) {
                            SelectAlbumBean tmp = albums.get(i);
                            if (!TextUtils.isEmpty(tmp.content)) {
                                if (albumName.equals("Camera")) {
                                    if (tmp.content.equalsIgnoreCase("Camera")) {
                                        cameraBean = tmp;
                                        cameraPosition = i;
                                        break;
                                    } else if (tmp.content.equalsIgnoreCase("DCIM")) {
                                        tmpAlbumBean = tmp;
                                        tmpPosition = i;
                                    }
                                } else if (tmp.content.equals(albumName)) {
                                    currentAlbum = tmp;
                                    albumPosition = i;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (cameraBean != null) {
                            currentAlbum = cameraBean;
                            albumPosition = cameraPosition;
                        } else if (tmpAlbumBean != null) {
                            currentAlbum = tmpAlbumBean;
                            albumPosition = tmpPosition;
                        }
                    }
                }
                backView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                // Quality comes from the first pre-selected image, else from the launch extra. A
                // value outside 0 to 2 leaves both the picker and the label untouched.
                if (showQuality) {
                    if (selectedImages != null && selectedImages.size() > 0) {
                        qualityType = selectedImages.get(0).qualityType;
                    }
                    switch (qualityType) {
                        case 1:
                            ImagePicker.getInstance().setQualityType(qualityType);
                            qualityText.setText(R.string.chat_photo_btn_fullimage);
                            break;
                        case 0:
                            ImagePicker.getInstance().setQualityType(qualityType);
                            qualityText.setText(R.string.chat_photo_btn_defaultimage);
                            break;
                        case 2:
                            ImagePicker.getInstance().setQualityType(qualityType);
                            qualityText.setText(R.string.chat_photo_btn_comimage);
                            break;
                    }
                }
                // With no albums, currentAlbum stays null and the grid stays empty.
                if (currentAlbum != null) {
                    titleText.setText(currentAlbum.content);
                    adapter.setData(currentAlbum.imageList, false, currentAlbum.content);
                }
                // Scrolls only for a position beyond 0 that lies inside the loaded list.
                if (adapter.getItemCount() > 0 && photoPosition > 0 && photoPosition < adapter.getItemCount()) {
                    recyclerView.scrollToPosition(photoPosition);
                }
                // An empty grid on a fresh open sends the user straight to the album screen with
                // request 3.
                if (adapter.getItemCount() == 0 && openNew) {
                    PhotoSelectLauncher.startSelectAlbum(SelectPhotoActivity.this, 3, selectCache, showCamera, maxSelectNumber, null, 0, 0, false, showQuality);
                }
            }
        });
    }

    /**
     * Shows the edit hint popup above the anchor, centred on it horizontally. Does nothing if a
     * hint is already showing.
     */
    void startPopupShow(final View popAnchorView) {
        if (popupShowing)
            return;
        popupShowing = true;
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_popup_edit_photo, null);

        int popupWidth;

        int location[] = new int[2];
        popAnchorView.getLocationOnScreen(location);
        // popLeft is the anchor's horizontal centre on screen. The popup is 226dp wide unless its
        // half-width of 113dp would cross the left edge; then the width becomes twice the centre,
        // so the left edge lands at x 0. With a centre at 80px and 113dp equal to 300px, the width
        // is 160.
        int popLeft = location[0] + popAnchorView.getWidth() / 2;
        if (popLeft - DisplayUtil.dp2px(113.0f) < 0) {
            popupWidth = popLeft * 2;
        } else {
            popupWidth = DisplayUtil.dp2px(226.0f);
        }

        // Any older popup is dismissed before the field is replaced.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Created focusable, so it takes key and touch input while shown.
        popupWindow = new PopupWindow(view, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        PressedImageButton btnCancel = (PressedImageButton) view.findViewById(R.id.iv_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupWindow = null;
                popupShowing = false;
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so outside touches can dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.animation_pophint);
        // Every dismissal path clears the field and the guard, so a later call can show the hint
        // again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                popupWindow = null;
                popupShowing = false;
            }
        });
        // Measuring without limits gives the popup's height, which is used to place its bottom
        // edge at the anchor's top.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // A zero-size anchor means it has not been laid out yet, so the popup is only logged and
        // not shown.
        if (popAnchorView.getHeight() == 0 || popAnchorView.getWidth() == 0) {
            Logger.e(TAG + " mPopupWindow.showAtLocation Exception");
        } else {
            // x centers the popup on the anchor's horizontal center.
            popupWindow.showAtLocation(popAnchorView,
                    Gravity.NO_GRAVITY,
                    location[0] + popAnchorView.getWidth() / 2 - popupWidth / 2,
                    location[1] - view.getMeasuredHeight());
        }
    }
}
