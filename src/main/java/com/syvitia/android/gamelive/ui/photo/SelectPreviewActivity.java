/*
 * Shows a swipeable full-screen preview of local images and lets the user toggle their selection,
 * finish picking, or open the current image in an editor. The images come from one of two places:
 * an album loaded through the presenter (after the storage-read permission is granted) or, when
 * selectList is set, a copy of the ImagePicker selection taken after a 100 ms delay. Both routes
 * end in applyImageList, which builds the pager and shows the current page. The ImagePicker
 * singleton holds the shared selection that showCurrentImage, updateCountView and the click
 * handlers read and change. Edit results that arrive before the list exists are kept in
 * pendingIntent and applied by applyImageList.
 */
package com.syvitia.android.gamelive.ui.photo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.gamelive.model.SelectAlbumBean;
import com.syvitia.android.gamelive.ui.photo.album.AlbumView;
import com.syvitia.android.gamelive.ui.photo.album.AlbumPresenter;
import com.syvitia.android.gamelive.ui.widget.photo.LoadingRotateView;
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
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.FileUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;

public class SelectPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private final String TAG = SelectPreviewActivity.class.getSimpleName();
    private HackyViewPager viewPager ;
    /**
     * Index into imageList of the page on screen; it is restored from saved state or the intent,
     * and onPageSelected, handleEditResult and onResume move it.
     */
    private int position = 0 ;

    private LinearLayout selLayout ;
    private LinearLayout editLayout;
    private ImageView selImage ;

    private PreviewPagerAdapter adapter ;
    /**
     * Stays null until the album load or the delayed copy fills it; onActivityResult uses null to
     * tell that loading has not finished yet.
     */
    List<PickedImage> imageList ;
    List<SelectAlbumBean> albumList = new ArrayList<>();
    /**
     * Index of the album in albumList to preview; it is used only when it is below
     * albumList.size().
     */
    int albumIndex ;
    SelectAlbumBean currentAlbum ;
    private String albumName ;
    private TextView countText ;
    private TextView completeText ;

    private View completeView ;
    /**
     * Set once the user changes the selection or an edit is applied; only then do the back paths
     * set RESULT_OK.
     */
    private boolean isSelected = false;
    /**
     * Set by handleEditResult so the back result carries result_need_refresh after an image path
     * was replaced.
     */
    private boolean needRefresh = false;
    /**
     * Holds an edit result that arrived while imageList was still null; applyImageList consumes it
     * and clears it.
     */
    private Intent pendingIntent;

    LoadingRotateView loadingView ;
    /**
     * Read by the delayed list-mode runnable so it does not touch views after onDestroy.
     */
    boolean destroyed = false ;
    private ImageView editNewImage;

    /**
     * True when previewing the current ImagePicker selection instead of loading an album.
     */
    private boolean selectList = false ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selphoto_preview);
        // On recreation the values come from the keys onSaveInstanceState writes, not from the
        // intent, so the page position survives.
        if(savedInstanceState != null) {
            position = savedInstanceState.getInt("extra_select_position", 0);
            albumIndex = savedInstanceState.getInt("extra_select_album", 0);
            albumName = savedInstanceState.getString("extra_album_name");
            selectList = savedInstanceState.getBoolean("extra_select_list") ;
        } else {
            position = getIntent().getIntExtra("extra_select_position", 0);
            albumIndex = getIntent().getIntExtra("extra_select_album", 0);
            albumName = getIntent().getStringExtra("extra_album_name");
            selectList = getIntent().getBooleanExtra("extra_select_list", false) ;
        }

        viewPager = (HackyViewPager) findViewById(R.id.hackyViewPager);
        selLayout = (LinearLayout) findViewById(R.id.sel_layout);
        editLayout = (LinearLayout) findViewById(R.id.edit_layout);
        selImage = (ImageView) findViewById(R.id.sel_img);
        loadingView = (LoadingRotateView) findViewById(R.id.loading_view);
        editNewImage = (ImageView) findViewById(R.id.iv_edit_new);

        titleBar.setBackClickListener(this);
        titleBar.setTitleBarResId(R.color.select_photo_bottom_bg);

        selLayout.setOnClickListener(this);
        // Kept invisible until showCurrentImage has a valid image to show its selection state for.
        selLayout.setVisibility(View.INVISIBLE);

        editLayout.setOnClickListener(this);

        View rightView = LayoutInflater.from(this).inflate(R.layout.layout_photo_ok, null) ;
        countText = (TextView) rightView.findViewById(R.id.photo_count_txt);
        completeText = (TextView) rightView.findViewById(R.id.photo_complete_text);
        completeView = rightView.findViewById(R.id.photo_complete_view);

        titleBar.setRightCustomView(rightView);

        completeView.setOnClickListener(this);
        // Disabled until the list is applied; updateCountView then enables it in both of its
        // branches.
        completeView.setEnabled(false);

        countText.setVisibility(View.GONE);

        initEditEntry();
        setTitle(albumName);

        // Album mode needs storage access before loading; if it is denied, a dialog finishes the
        // activity when dismissed with its button.
        if(!selectList) {
            PermissionManager.getInstance().requestPermissions(this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallback() {
                @Override
                public void onAllPermissionsGranted() {
                    loadingView.show();
                    ((AlbumView) getPresenter()).loadAlbums(ActivityContextUtil.getLoadParam(SelectPreviewActivity.this), false);
                }

                @Override
                public void onPermissionDenied(String permission) {
                    DialogUtil.showSimpleDialogRes(SelectPreviewActivity.this, R.string.chat_txt_accessright_album, R.string.btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
                }
            });
        } else {
            // List mode copies ImagePicker.items into a new list, so later changes to the picker
            // do not change imageList directly.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed) {
                        loadingView.hide();
                        imageList = new ArrayList<>();
                        imageList.addAll(ImagePicker.getInstance().items);
                        applyImageList();
                    }
                }
            }, 100);
        }
    }

    /**
     * Asks the presenter to check the selection for this fixed id and keeps the edit badge hidden;
     * the edit click cancels that selection only when the badge is visible.
     */
    private void initEditEntry() {
        ((AlbumView) getPresenter()).checkSelection(13000300L);
        editNewImage.setVisibility(View.GONE);
    }

    /**
     * Runs after the images are ready. A pending edit result takes over fully, because
     * handleEditResult installs its own adapter and shows the edited page. Otherwise an empty or
     * null list shows an error toast and finishes.
     */
    void applyImageList() {
        if (pendingIntent != null) {
            viewPager.addOnPageChangeListener(this);
            handleEditResult(pendingIntent);
            pendingIntent = null;
            return;
        }

        if(imageList == null || imageList.size() <=0) {
            ToastUtil.showToastRes(R.string.err_txt_arg);
            finish();
            return;
        }
        adapter = new PreviewPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        showCurrentImage();
        updateCountView();
    }

    /**
     * Reads the selection state from ImagePicker each time, so a page reflects changes made on
     * other pages or screens. The title counts from one; for example, position 2 of 5 images gives
     * "3/5".
     */
    private void showCurrentImage() {
        // A position past the end, such as the size index handleEditResult sets for an unknown
        // path, leaves the views unchanged.
        if(position>= imageList.size()) {
            return ;
        }
        PickedImage image = imageList.get(position) ;
        image.isSelected = ImagePicker.getInstance().containsImagePath(image.path, null);
        if (image.isSelected) {
            selImage.setImageResource(R.drawable.ic_selected);
        } else {
            selImage.setImageResource(R.drawable.ic_selected_white_no);
        }
        viewPager.setCurrentItem(position);
        selLayout.setVisibility(View.VISIBLE);
        setTitle((position + 1) + "/" + imageList.size());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == TitleBarView.BACK_LAYOUT_ID) {
            if(isSelected) {
                if(needRefresh) {
                    Intent intent = new Intent();
                    intent.putExtra("result_need_refresh", true);
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_OK);
                }
            }
            finish();
        }

        switch (v.getId()) {
            case R.id.photo_complete_view:
                // Completing with nothing picked adds the image on screen, so the caller always
                // gets at least one image back.
                if(ImagePicker.getInstance().getCount() == 0) {
                    PickedImage image = imageList.get(position) ;
                    ImagePicker.getInstance().addImage(this, image.path, image.folderName);
                }
                Intent intent = new Intent();
                intent.putExtra("result_is_complete", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.sel_layout:
                PickedImage image = imageList.get(position);
                // In single-select mode a successful add returns the completed result at once; a
                // rejected add keeps the screen open.
                if(!ImagePicker.getInstance().isMultiSelect()) {
                    if(ImagePicker.getInstance().addImage(this, image.path, image.folderName)) {
                        selImage.setImageResource(R.drawable.ic_selected);
                        Intent resultData = new Intent();
                        resultData.putExtra("result_is_complete", true);
                        setResult(RESULT_OK, resultData);
                        finish();
                    }
                } else {
                    // In multi-select mode the tap toggles the image; when canAddMore is false, a
                    // toast names maxCount as the limit.
                    if (image.isSelected) {
                        selImage.setImageResource(R.drawable.ic_selected_white_no);
                        ImagePicker.getInstance().removeImage(image.path);
                        image.isSelected = !image.isSelected;
                    } else {
                        if (!ImagePicker.getInstance().isMultiSelect() && ImagePicker.getInstance().getCount() == 1) {
                            ImagePicker.getInstance().items.clear();
                        }
                        if(ImagePicker.getInstance().canAddMore()) {
                            if(ImagePicker.getInstance().addImage(this, image.path, image.folderName)) {
                                selImage.setImageResource(R.drawable.ic_selected);
                                image.isSelected = !image.isSelected;
                            } else {
                                // A rejected add returns early, so isSelected is not set and the
                                // count is not updated.
                                return ;
                            }
                        } else {
                            String msg = ImagePicker.getInstance().isMultiSelect() ? getString(R.string.dynamic_photo_select_max, String.valueOf(ImagePicker.getInstance().maxCount)):
                                    getString(R.string.dynamic_photo_single_max, String.valueOf(ImagePicker.getInstance().maxCount));
                            ToastUtil.showToast(msg);
                        }
                    }
                    isSelected = true;
                    updateCountView();
                }
                break;
        }


        // If the badge is visible, clearing the presenter selection hides it again. The editor is
        // then started for the current path, and onActivityResult takes its result under request
        // code 1391.
        if(v.getId()==R.id.edit_layout) {
            if (imageList!=null&&position<imageList.size()) {
                PickedImage pickedImage = imageList.get(position);
                if(editNewImage.getVisibility() == View.VISIBLE) {
                    ((AlbumView) getPresenter()).cancelSelection(13000300L);
                    initEditEntry();
                }
                PhotoEditActivity.start(SelectPreviewActivity.this, pickedImage.path);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data for request 1391 is handled; other results are ignored.
        if (requestCode == 1391 && resultCode == RESULT_OK && data != null) {
            if(imageList == null) {
                pendingIntent = data;
                return ;
            }
            handleEditResult(data);
        }
    }

    /**
     * Replaces the edited image in place. The old path leaves the picker, the new path is added
     * under folder name "drawboard", the matching PickedImage gets the new path, and the picker
     * records the old-to-new mapping. For example, editing index 2 of 4 rebuilds the pager on
     * index 2 titled "3/4".
     */
    private void handleEditResult(Intent data) {
        if (data == null) {
            return ;
        }

        String newpath = data.getStringExtra("edit_tmp_file_") ;
        String oldpath = data.getStringExtra("edit_org_file_");

        ImagePicker.getInstance().removeImage(oldpath);
        ImagePicker.getInstance().addImage(SelectPreviewActivity.this, newpath, "drawboard");
        // stays past the last index when the edited image is not in the list
        int index = imageList.size();
        for(int i=0; i<imageList.size(); i++) {
            PickedImage image = imageList.get(i) ;
            if(image.path.equals(oldpath)) {
                index = i ;
                image.path = newpath ;
                break ;
            }
        }
        ImagePicker.getInstance().putExtra(oldpath, newpath);

        // A fresh adapter makes the pager create every page again, so the edited page loads the
        // new file instead of a page built for the old path.
        adapter = new PreviewPagerAdapter();
        viewPager.setAdapter(adapter);
        position = index ;

        if (imageList.size() > 0) {
            showCurrentImage();
            updateCountView();
        }
        // Both flags are set so that leaving by back reports RESULT_OK with result_need_refresh.
        isSelected = true ;
        needRefresh = true ;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back-button branch in onClick. It handles only the first key-down of a press
        // and consumes it by returning false after finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isSelected) {
                if(needRefresh) {
                    Intent intent = new Intent();
                    intent.putExtra("result_need_refresh", true);
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_OK);
                }
            }
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Set before super so that a delayed runnable which has not yet run sees it.
        destroyed = true ;
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart so ImageShow can pause and resume its loading with this activity's
        // visibility.
        ImageShow.getInstance().onStop(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        ImageShow.getInstance().onStart(this);
    }

    /**
     * When the activity comes back, images whose file is missing or whose path is empty are
     * removed from both the picker and the list. The position moves back by the number removed,
     * never below 0; for example, position 3 with 2 removed becomes 1. If the picker ends up
     * empty, the screen finishes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (imageList != null) {
            List<PickedImage> deleteedList = new ArrayList<PickedImage>();
            for (int i = 0, size = imageList.size(); i < size; i++) {
                PickedImage image = imageList.get(i);
                if (TextUtils.isEmpty(image.path) || !FileUtil.fileExists(image.path)) {
                    deleteedList.add(image);
                }
            }
            if (deleteedList.size() > 0) {
                for(int i=0; i<deleteedList.size(); i++) {
                    ImagePicker.getInstance().removeImage(deleteedList.get(i).path);
                }
                if (ImagePicker.getInstance().getCount() > 0) {
                    imageList.removeAll(deleteedList);
                    position -= deleteedList.size() ;
                    if(position<0) {
                        position = 0;
                    }
                    // Clearing the views and setting the adapter again forces the pager to rebuild
                    // pages for the shortened list.
                    viewPager.removeAllViews();
                    viewPager.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    showCurrentImage();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Shows the picker count as an animated badge when it is above zero and hides the badge at
     * zero; the complete button stays enabled either way.
     */
    private void updateCountView() {
        int count = ImagePicker.getInstance().getCount();
        if(count > 0) {
            countText.setVisibility(View.VISIBLE);
            countText.setText(String.valueOf(count));
            completeText.setEnabled(true);
            completeView.setEnabled(true);
            ViewAnimationHelper.playScaleAnimation(countText);
        } else {
            countText.setVisibility(View.GONE);
            completeText.setEnabled(true);
            completeView.setEnabled(true);
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same four keys that onCreate reads back on recreation.
        outState.putInt("extra_select_position", position);
        outState.putInt("extra_select_album", albumIndex);
        outState.putString("extra_album_name", albumName);
        outState.putBoolean("extra_select_list", selectList) ;
    }

    @Override
    public final void onPageSelected(int pageIndex) {
        // Takes pageIndex as the current position. showCurrentImage then also calls setCurrentItem with
        // it.
        position = pageIndex;
        showCurrentImage();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    /**
     * Reads imageList on every call, so it must be re-set on the pager after the list changes.
     * Each page is an inflated PhotoView that loads the image from its local path.
     */
    final class PreviewPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        PreviewPagerAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }

        @Override
        public final int getCount() {
            return imageList.size();
        }


        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = inflater.inflate(R.layout.item_preview_photo, container, false);
            final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.iv_pic);

            ViewUtils.setHardwareLayer(imageView, false);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            PickedImage image = imageList.get(position);
            ImageShow.getInstance().displayLocalImageByBrowse(SelectPreviewActivity.this, image.path, imageView);

            // The page layout itself is the key returned, which isViewFromObject compares by
            // equals.
            container.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public final Parcelable saveState() {
            return null ;
        }

        @Override
        public final void restoreState(Parcelable state, ClassLoader loader) {

        }


    }

    /**
     * Created with no Looper argument during construction, so it posts to the thread that builds
     * the activity; it is used for the list-mode delay.
     */
    private Handler mHandler = new Handler() ;

    @Override
    public final LifecycleHandler createPresenter() {
        return new AlbumPresenter(new AlbumView.AlbumCallback() {
            @Override
            public void onAlbumsLoaded(boolean refresh, List<SelectAlbumBean> albums) {
                if(finished) {
                    return ;
                }
                loadingView.hide();
                // A non-refresh load appends to albumList, so albumIndex refers to the combined
                // list.
                if (!refresh) {
                    albumList.addAll(albums);
                }

                if (!albumList.isEmpty() && albumIndex < albumList.size()) {
                    currentAlbum = albumList.get(albumIndex);
                }

                // Images whose file is missing are dropped from the album's own list and from the
                // picker. imageList then refers to that same list object, so later removals in
                // onResume also change the album's list.
                if (currentAlbum != null && currentAlbum.imageList != null && currentAlbum.imageList.size() > 0) {
                    List<PickedImage> infos = currentAlbum.imageList;
                    List<PickedImage> deleteedList = new ArrayList<PickedImage>();
                    for (int i = 0, size = infos.size(); i < size; i++) {
                        PickedImage image = infos.get(i);
                        if (TextUtils.isEmpty(image.path) || !FileUtil.fileExists(image.path)) {
                            deleteedList.add(image);
                            ImagePicker.getInstance().removeImage(image.path);
                        }
                    }
                    if (infos.size() > 0) {
                        infos.removeAll(deleteedList);
                    }
                    imageList = infos;
                }

                applyImageList();
            }
        });
    }
}
