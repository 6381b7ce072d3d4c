/*
 * Shows a swipeable, zoomable pager of photos built from a URL array, with an optional thumbnail
 * array, a "current/total" counter and an optional menu that saves the visible photo to external
 * storage. newInstance packs the inputs into arguments and commits the fragment. onCreate reads
 * them from the arguments or saved state, and onCreateView builds the adapter from them.
 * onPageSelected keeps currentIndex on the visible page, and both the counter and saveImage read
 * it. Tapping a photo calls finishBrowse, which reports to the host's listener and then removes
 * the fragment. The destroyed flag guards the image-save callbacks, which can arrive after the
 * views are gone.
 */
package com.syvitia.android.gamelive.ui.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Task;

import com.syvitia.app.common.util.AppPaths;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.ViewUtils;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.callback.ActionCallback;
import com.syvitia.im.core.thread.AsyncTaskBase;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.imageshow.progress.CircularProgressBar;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.syvitia.widget.dialog.CustomListAdapter;
import com.syvitia.widget.dialog.ListDialogBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pocketsocial.streamcraft.R;

import java.io.File;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoBrowserFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private static final String TAG = PhotoBrowserFragment.class.getSimpleName();

    /**
     * These keys are shared with the hosting activity, which uses them for both its intent extras
     * and its own saved state.
     */
    public static final String EXTRA_PHOTO_INDEX = "extra_photo_index";
    public static final String EXTRA_PHOTO_URLS = "extra_photo_urls";
    public static final String EXTRA_PHOTO_MINIURLS = "extra_photo_minurls";
    public static final String EXTRA_PHOTO_MORE = "extra_photo_more";
    /**
     * newInstance never puts this key, so freshResult starts as false. Only this fragment's saved
     * state carries a value for it.
     */
    private static final String EXTRA_FACE_FRESH_RESULT = "extra_face_fresh_result";
    public static final String EXTRA_PIC_TYPE = "extra_pic_type";

    /**
     * Set in onDestroy. updatePage and the asynchronous save callbacks check it before touching
     * views.
     */
    boolean destroyed = false;
    public static final String FRAGMENT_TAG = PhotoBrowserFragment.class.getSimpleName();

    private View rootView;

    private HackyViewPager viewPager;
    private TextView downloadText;
    TextView saveText;
    private ImageView moreImage;
    private TextView numberText;

    private String[] photoUrls;
    private String[] photoMiniUrls;
    private int currentIndex;
    private PhotoPagerAdapter photoPagerAdapter;

    private View bottomLayout;

    private int screenWidth;
    private int screenHeight;

    /**
     * Becomes true only after a save succeeds, and finishBrowse passes it to the listener.
     */
    boolean saved = false;

    /**
     * Decides in onCreateView whether the more button is shown and clickable.
     */
    private boolean hasMorePhotos = true;
    private boolean freshResult;

    private String picType;

    /**
     * Obtained in onCreate through ActivityContextUtil. It is used to inflate pager items and to
     * register saved images.
     */
    Context mContext;
    /**
     * Package-private, so the host assigns it directly after newInstance. Every use is
     * null-checked, so a host may leave it unset.
     */
    PhotoBrowserListener listener;

    /**
     * One pager page per URL. Each page is a PhotoView with its own loading progress bar and its
     * own tap and zoom handlers.
     */
    final class PhotoPagerAdapter extends PagerAdapter {
        final private String[] urls;
        final private String[] miniUrls;

        PhotoPagerAdapter(String[] urls, String[] miniUrls) {
            this.urls = urls;
            this.miniUrls = miniUrls;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager that every item has changed, so pages are rebuilt
            // whenever the data set is notified as changed.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_preview_photo, container, false);
            PhotoView imageView = (PhotoView) itemView.findViewById(R.id.iv_pic);
            CircularProgressBar progressBar = (CircularProgressBar) itemView.findViewById(R.id.loading_progress);
            ViewUtils.setHardwareLayer(imageView, false);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Thumbnails are used only when the two arrays line up exactly. For example, with 3
            // URLs and 2 thumbnails every page gets null, which avoids reading past the shorter
            // array.
            String miniUrl = (miniUrls != null && miniUrls.length == urls.length) ? miniUrls[position] : null;
            String url = urls[position];
            Logger.d(TAG, "position:" + position + ",showUrl:" + url);
            ImageShow.getInstance().displayImageByBrowse(getActivity(), url, imageView, miniUrl, progressBar);
            // A tap on the photo and a tap on the empty area around it (the view tap below) both
            // close the browser.
            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finishBrowse();
                }
            });
            imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finishBrowse();
                }
            });
            // Any zoom hides the bottom bar, and this class never makes it visible again.
            imageView.setOnScaleChangeListener(new PhotoViewAttacher.OnScaleChangeListener() {
                @Override
                public void onScaleChange(float scaleFactor, float focusX, float focusY) {
                    if (bottomLayout.isShown()) {
                        bottomLayout.setVisibility(View.GONE);
                    }
                }
            });
            // The returned view is also the page key, which is why isViewFromObject compares by
            // identity.
            container.addView(itemView, 0);
            return itemView;
        }

        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Parcelable saveState() {
            // The adapter keeps no state of its own. The selected page is restored through
            // currentIndex in the fragment's saved state instead.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }

    /**
     * Packs the inputs into arguments, makes the container visible and replaces whatever fragment
     * it holds. commitAllowingStateLoss lets this run even after the activity has saved its state.
     * The fragment is returned before the transaction executes, so the caller can still attach a
     * listener.
     */
    public static PhotoBrowserFragment newInstance(FragmentActivity activity, int containerViewId, int photoIndex, String[] photoUrls,
            String[] photoMiniUrls, boolean hasMorePhotos, String picType) {
        FragmentManager find = activity.getSupportFragmentManager();
        find.findFragmentByTag(FRAGMENT_TAG);
        PhotoBrowserFragment fragment = new PhotoBrowserFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_PHOTO_INDEX, photoIndex);
        bundle.putStringArray(EXTRA_PHOTO_URLS, photoUrls);
        bundle.putStringArray(EXTRA_PHOTO_MINIURLS, photoMiniUrls);
        bundle.putBoolean(EXTRA_PHOTO_MORE, hasMorePhotos);
        bundle.putString(EXTRA_PIC_TYPE, picType);
        fragment.setArguments(bundle);
        activity.findViewById(R.id.photo_browse_view).setVisibility(View.VISIBLE);
        FragmentTransaction fragmentTransaction = find.beginTransaction();
        fragmentTransaction.replace(R.id.photo_browse_view, fragment, FRAGMENT_TAG);
        fragmentTransaction.show(fragment);
        fragmentTransaction.commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set before onCreateView, because the adapter inflates its pages with
        // it.
        mContext = ActivityContextUtil.getContext(getActivity());
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // A missing index defaults to page 0 and a missing more flag to true, the same
                // defaults the activity uses.
                currentIndex = bundle.getInt(EXTRA_PHOTO_INDEX, 0);
                photoUrls = bundle.getStringArray(EXTRA_PHOTO_URLS);
                photoMiniUrls = bundle.getStringArray(EXTRA_PHOTO_MINIURLS);
                hasMorePhotos = bundle.getBoolean(EXTRA_PHOTO_MORE, true);
                freshResult = bundle.getBoolean(EXTRA_FACE_FRESH_RESULT);
                picType = bundle.getString(EXTRA_PIC_TYPE);
            }
        } else {
            currentIndex = savedInstanceState.getInt(EXTRA_PHOTO_INDEX, 0);
            photoUrls = savedInstanceState.getStringArray(EXTRA_PHOTO_URLS);
            photoMiniUrls = savedInstanceState.getStringArray(EXTRA_PHOTO_MINIURLS);
            hasMorePhotos = savedInstanceState.getBoolean(EXTRA_PHOTO_MORE, true);
            freshResult = savedInstanceState.getBoolean(EXTRA_FACE_FRESH_RESULT);
            picType = savedInstanceState.getString(EXTRA_PIC_TYPE);
        }
        // Without URLs there is nothing to page through, so it shows a toast, notifies any
        // listener and removes this fragment. The early return leaves the screen sizes at 0.
        if (photoUrls == null) {
            ToastUtil.showToastRes(R.string.dynamic_get_photo_failure);
            if (listener != null) {
                listener.close();
            }
            close();
            return;
        } else {
            screenWidth = DisplayUtil.getScreenWidth();
            screenHeight = DisplayUtil.getScreenHeight();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_photo_broswer, null);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.moment_photo_pager);
        downloadText = (TextView) rootView.findViewById(R.id.photo_downimg_txt);
        saveText = (TextView) rootView.findViewById(R.id.moment_photo_save_txt);
        moreImage = (ImageView) rootView.findViewById(R.id.photo_more_Img);
        numberText = (TextView) rootView.findViewById(R.id.photo_number_txt);
        bottomLayout = rootView.findViewById(R.id.moment_photo_bottom_layout);
        downloadText.setOnClickListener(this);
        saveText.setOnClickListener(this);
        // The download button is always hidden, and its click case in onClick does nothing.
        downloadText.setVisibility(View.GONE);
        if (hasMorePhotos) {
            moreImage.setVisibility(View.VISIBLE);
            moreImage.setOnClickListener(this);
        } else {
            moreImage.setVisibility(View.GONE);
        }
        // onCreateView can still run after onCreate found no URLs, because close() only commits
        // the removal. This check keeps the adapter from being built over null.
        if (photoUrls == null) {
            ToastUtil.showToastRes(R.string.dynamic_get_photo_failure);
        } else {
            // photoUrls is non-null from here on, which updatePage relies on when it reads
            // photoUrls.length.
            photoPagerAdapter = new PhotoPagerAdapter(photoUrls, photoMiniUrls);
            viewPager.setAdapter(photoPagerAdapter);
            // The page-change listener is registered only after the adapter is set, so
            // onPageSelected can only reach updatePage once the adapter exists.
            viewPager.addOnPageChangeListener(PhotoBrowserFragment.this);
            updatePage();
            numberText.setText((currentIndex + 1) + "/" + photoPagerAdapter.getCount());
        }
        return rootView;
    }

    /**
     * Moves the pager to currentIndex and refreshes the counter. An out-of-range index skips
     * setCurrentItem but still updates the counter. For example, index 0 of 4 photos shows "1/4".
     */
    private void updatePage() {
        if (destroyed) return;
        if (currentIndex >= 0 && currentIndex < photoUrls.length) {
            viewPager.setCurrentItem(currentIndex);
        }
        numberText.setText((currentIndex + 1) + "/" + photoPagerAdapter.getCount());
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onResume() {
        super.onResume();
        // Makes the status bar black, either through the host's ActionCallback or directly on the
        // window when the host does not implement it.
        Activity activity = getHostActivity();
        if (activity != null) {
            if (activity instanceof ActionCallback) {
                ((ActionCallback) activity).onActionIndexed(R.color.black);
            } else {
                ViewUtils.setStatusBarColorRes(activity, activity.getWindow(), R.color.black);
            }
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    /**
     * The checks run in a fixed order: a valid index, mounted storage, free space, and an existing
     * app directory. Each failure shows its own toast and returns before any download starts. The
     * save button is disabled for the whole operation, and every callback path re-enables it
     * unless the fragment is destroyed.
     */
    final void saveImage() {
        if (photoUrls == null || currentIndex < 0 || currentIndex >= photoUrls.length) {
            ToastUtil.showToastRes(R.string.photo_msg_save_fail);
            return;
        } else if (!NetworkUtil.isSdCardMounted()) {
            ToastUtil.showToastRes(R.string.msg_unmounted_sd);
            return;
        } else if (!NetworkUtil.hasFreeSpace(500L)) {
            ToastUtil.showToastRes(R.string.msg_sdcard_no_space);
            return;
        } else if (!FileUtil.exists(AppPaths.getStreamCraftDir())) {
            ToastUtil.showToastRes(R.string.link_sd_damage_add_txt);
            return;
        } else {
            saveText.setEnabled(false);
            String imageUri = photoUrls[currentIndex];
            // The URL is read from currentIndex at tap time, so the photo saved is the one visible
            // when the save was requested. Returning false from these Glide callbacks lets Glide
            // continue its normal handling.
            ImageShow.getInstance().downloadImageByFile(getContext(), imageUri, new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    final File cache = (File) resource;
                    // If the downloaded file is missing, the button is re-enabled and a failure
                    // toast is shown without starting the copy.
                    if (cache.exists()) {
                        // The copy runs through Bolts Task.callInBackground, and the cache file is
                        // passed in as the task's data.
                        Task.callInBackground(new AsyncTaskBase(cache) {
                            private String savedPath = null;

                            // 转存文件
                            @Override
                            public Object doInBackground(Object data) {
                                File cache = (File) data;
                                String imgName = cache.getName();
                                String fileName = null;
                                int imageFormat = com.syvitia.app.common.util.FileUtil.getImageFormat(cache.getPath());
                                // The extension comes from the detected format: 1 gives .gif, 2
                                // gives .png and anything else gives .jpg. For example, a cache
                                // file "abc" detected as format 2 is saved as "abc.png".
                                if (imageFormat == 1) {
                                    fileName = imgName + ".gif";
                                } else if (imageFormat == 2) {
                                    fileName = imgName + ".png";
                                } else {
                                    fileName = imgName + ".jpg";
                                }
                                File file = new File(AppPaths.getStreamCraftExternalDir(), fileName);
                                boolean result = FileUtil.copyFile(cache, file);
                                com.syvitia.app.common.util.FileUtil.registerImage(mContext, file.getAbsolutePath());
                                // Kept so that onPostExecute can confirm the copied file actually
                                // exists.
                                savedPath = file.getAbsolutePath();
                                return result;
                            }

                            @Override
                            public void onPostExecute(Object data) {
                                Boolean result = (Boolean) data;
                                // No views are touched after onDestroy, so a save that finishes
                                // late ends silently.
                                if (destroyed) {
                                    return;
                                }
                                saveText.setEnabled(true);
                                // Success needs both a true copy result and the file on disk.
                                // Otherwise free space is checked again to tell a full card apart
                                // from any other failure.
                                if (result && FileUtil.exists(savedPath)) {
                                    ToastUtil.showToast(String.format(getResources().getString(R.string.photo_msg_save_success),
                                            getString(R.string.sdcard) + "/StreamCraft/StreamCraft/"));
                                    saved = true;
                                } else if (!NetworkUtil.hasFreeSpace(500L)) {
                                    ToastUtil.showToastRes(R.string.msg_sdcard_no_space);
                                } else {
                                    ToastUtil.showToastRes(R.string.photo_msg_save_fail);
                                }
                            }
                        });
                    } else {
                        if (!destroyed) {
                            saveText.setEnabled(true);
                        }
                        ToastUtil.showToastRes(R.string.photo_msg_save_fail);
                    }
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    // A failed download only re-enables the button, and no toast is shown.
                    if (destroyed) {
                        return false;
                    }
                    saveText.setEnabled(true);
                    return false;
                }
            });
        }
    }

    @Override
    public final void onPageSelected(int position) {
        // Keeping currentIndex on the visible page is what lets saveImage and onSaveInstanceState
        // act on the page the user is viewing.
        currentIndex = position;
        updatePage();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_PHOTO_INDEX, currentIndex);
        outState.putStringArray(EXTRA_PHOTO_URLS, photoUrls);
        outState.putStringArray(EXTRA_PHOTO_MINIURLS, photoMiniUrls);
        outState.putBoolean(EXTRA_PHOTO_MORE, hasMorePhotos);
        // freshResult is saved alongside the arguments, so it survives recreation even though
        // newInstance never sets it.
        outState.putBoolean(EXTRA_FACE_FRESH_RESULT, freshResult);
        outState.putString(EXTRA_PIC_TYPE, picType);
    }

    /**
     * A plain class with empty methods, so a host overrides only the callbacks it needs.
     */
    public static class PhotoBrowserListener {
        public void onBrowseFinished(boolean saved, boolean freshResult) {
        }

        public void close() {
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.moment_photo_save_txt:
                saveImage();
                break;
            case R.id.photo_downimg_txt:
                break;
            case R.id.photo_more_Img:
                FragmentActivity activity = getHostActivity();
                if (activity != null) {
                    // A two-entry list dialog where position 0 saves the current photo and
                    // position 1 (cancel) only dismisses.
                    String[] viewChangeArry = new String[2];
                    viewChangeArry[0] = getString(R.string.photo_txt_save);
                    viewChangeArry[1] = getString(R.string.btn_cancel);
                    CustomListAdapter viewChangeAdapter = new CustomListAdapter(activity, viewChangeArry);
                    AdapterView.OnItemClickListener viewChangeLisetener = new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            switch (position) {
                                case 0:
                                    // 保存图片
                                    saveImage();
                                    break;
                                case 1:
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
                    ListDialogBuilder builder = new ListDialogBuilder(activity);
                    builder.setContentView(R.layout.dialog_custom_list);
                    builder.setAdapter(viewChangeAdapter, viewChangeLisetener, null);
                    builder.title = null;
                    builder.create().show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes this fragment from its manager. An IllegalStateException is printed and dropped.
     */
    private void close() {
        FragmentActivity activity = getHostActivity();
        if (activity != null) {
            try {
                // commitAllowingStateLoss lets removal happen after the host has saved its state.
                // Any IllegalStateException that still occurs is caught below.
                activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The listener is called before the removal, so the host gets saved and freshResult while the
     * fragment is still attached.
     */
    public final void finishBrowse() {
        if (listener != null) {
            listener.onBrowseFinished(saved, freshResult);
        }
        close();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onFinish() {
        this.updateStatusBar();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
