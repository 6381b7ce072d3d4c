/*
 * Shows the images held by ImagePicker in a swipeable pager and, unless hideDelete is set, lets
 * the user delete the image on screen from the picker. launch starts the screen for a result with
 * the start index and the hide flag, and onCreate takes them from saved state on recreation. The
 * pager count and pages read ImagePicker directly, so a deletion takes effect by setting the
 * adapter again. Any deletion makes leaving return RESULT_OK, and deleting the last image finishes
 * at once.
 */
package com.syvitia.android.gamelive.ui.photo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.picker.ImagePicker;
import com.syvitia.app.framework.wl.ui.picker.PickedImage;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.Logger;
import com.syvitia.app.framework.util.ViewUtils;
import com.pocketsocial.streamcraft.R;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;

/**
 * 浏览本地大图并支持删除
 */
public class SelectedPhotoOperatorActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    private static final String TAG = SelectedPhotoOperatorActivity.class
            .getSimpleName();

    private HackyViewPager viewPager;
    private PhotoPagerAdapter adapter;
    private int photoIndex; // 当前图片Index
    private ImagePicker photoManager;
    private boolean changed = false; // 是否修改了图片，对图片做了删除操作
    /**
     * When true, the delete icon in the title bar is made invisible, so no deletion is possible on
     * this screen.
     */
    private boolean hideDelete = false ;

    /**
     * 浏览本地大图并支持删除
     *
     * @param context
     * @param index     图片在列表中的下标
     * @param requestId startActivityForResult监听ID
     */
    protected static void launch(Activity context, int index,
                           int requestId, boolean hideDelete) {
        // Both extras use the same keys that onCreate and onSaveInstanceState read and write.
        Intent intent = new Intent();
        intent.putExtra("extra_photo_index", index);
        intent.putExtra("extra_is_hide_del", hideDelete) ;
        intent.setClass(context, SelectedPhotoOperatorActivity.class);
        context.startActivityForResult(intent, requestId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_operater);
        if (savedInstanceState == null) {
            photoIndex = getIntent().getIntExtra("extra_photo_index", 0);
            hideDelete = getIntent().getBooleanExtra("extra_is_hide_del",false) ;
        } else {
            photoIndex = savedInstanceState.getInt("extra_photo_index", 0);
            hideDelete = savedInstanceState.getBoolean("extra_is_hide_del") ;
        }

        viewPager = (HackyViewPager) findViewById(R.id.moment_photo_pager);
        adapter = new PhotoPagerAdapter();
        photoManager = ImagePicker.getInstance();


        titleBar.setBackClickListener(this);
        titleBar.setTitleRightImage(R.drawable.ic_msg_center_delete);
        titleBar.setTitleRightImageBtnClickListener(this);

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);

        if(hideDelete) {
            titleBar.setTitleRightImageVisibility(View.INVISIBLE);
        }

        showCurrentPhoto();
    }

    /**
     * Moves the pager only for an index inside the picker's range. The title counts from one; for
     * example, index 0 of 3 gives "1/3".
     */
    private void showCurrentPhoto() {
        if (photoIndex >= 0 && photoIndex < photoManager.getCount()) {
            setTitle(String.format("%s/%s", photoIndex + 1, photoManager.getCount()));
            viewPager.setCurrentItem(photoIndex);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        photoIndex = position;
        showCurrentPhoto();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("extra_photo_index", photoIndex);
        outState.putBoolean("extra_is_hide_del", hideDelete);
    }

    @Override
    public void onClick(View v) {
        // Back returns RESULT_OK only if something was deleted; otherwise the result is left
        // unset.
        if (v.getId() == TitleBarView.BACK_LAYOUT_ID) {
            if (changed) {
                setResult(RESULT_OK, new Intent());
            }
            finish();
            return;
        }

        // Deletes straight from the picker's items list at photoIndex, which the adapter reads for
        // its pages.
        if (TitleBarView.RIGHT_BTN_ID == v.getId()) {
            changed = true;
            try {
                if (photoIndex >= 0 && photoIndex < photoManager.getCount()) {
                    photoManager.items.remove(photoIndex);
                }

                if (photoManager.getCount() > 0) {
                    // Keeps the index in range after removal; for example, deleting index 2 of 3
                    // leaves 2 items and moves the index to 1.
                    if (photoIndex < 0) {
                        photoIndex = 0;
                    } else if (photoIndex >= photoManager.getCount()) {
                        photoIndex = photoManager.getCount() - 1;
                    }
                    viewPager.removeAllViews();
                    viewPager.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    showCurrentPhoto();
                } else {
                    // With no images left there is nothing to show, so the screen finishes with
                    // RESULT_OK.
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            } catch (Exception e) {
                // A failure during deletion is only logged, and the screen stays open with changed
                // already set.
                Logger.e(TAG, e.getMessage());
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on the first key-down of back and still passes the event to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (changed) {
                setResult(RESULT_OK, new Intent());
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The count comes live from the picker, so the adapter must be set again after a deletion.
     * Pages outside the range are added without loading an image.
     */
    final class PhotoPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        PhotoPagerAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public final int getCount(){
            return photoManager.getCount();
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public final Object instantiateItem(ViewGroup container,
                                    final int position) {
            View imageLayout = inflater.inflate(R.layout.item_preview_photo,
                    container, false);

            final PhotoView imageView = (PhotoView) imageLayout
                    .findViewById(R.id.iv_pic);
            ViewUtils.setHardwareLayer(imageView, false);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (position >= 0 && position < getCount()) {
                PickedImage image = photoManager.getItem(position);
                ImageShow.getInstance().displayLocalImageByBrowse(
                        SelectedPhotoOperatorActivity.this, image.path, imageView);
            }

            container.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public final Parcelable saveState() {
            // Returning null means the pager keeps no adapter state; the index is restored through
            // onSaveInstanceState instead.
            return null;
        }

        @Override
        public final void restoreState(Parcelable state, ClassLoader loader) {
        }
    }
}
