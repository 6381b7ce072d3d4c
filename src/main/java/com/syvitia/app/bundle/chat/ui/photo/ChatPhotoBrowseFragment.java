/*
 * Shows one chat's photo messages in a swipeable full-screen pager, opened on the message whose
 * client id was passed in. For each photo the user can fetch the original image, save it to the
 * gallery, forward it or open the photo collection. onCreate restores the friend name, message id
 * and collect flag, onCreateView loads the photo list on a background task, and loadPhotos then
 * builds the per-photo state arrays and the pager adapter. loadStates, buttonStates and
 * selectedPosition are shared by the adapter callback, downloadOriginal, the download listeners
 * and updateDownloadButton, which together drive the single download text view for the current
 * page. Closing hides the fragment and tells CloseListener whether the adapter flagged a change.
 */
package com.syvitia.app.bundle.chat.ui.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.ui.ShareMsgActivity;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.bundle.chat.ui.model.SendMsgMedia;
import com.syvitia.app.bundle.chat.ui.photo.adapter.PhotoPagerAdapter;
import com.syvitia.app.common.util.AppPaths;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.DownloadReporter;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.imagecache.ImageCache;
import com.syvitia.app.framework.util.statusbar.StatusBarUtils;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.im.core.thread.AsyncTaskBase;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.imageshow.progress.CircularProgressBar;
import com.syvitia.imageshow.progress.OnGlideImageViewListener;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.syvitia.widget.dialog.CustomListAdapter;
import com.pocketsocial.streamcraft.R;

import bolts.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import uk.co.senab.photoview.HackyViewPager;

/**
 * Acts as its own page-change listener, which keeps selectedPosition and the counter in step, and
 * as the click listener for the operate button and the download text.
 */
public class ChatPhotoBrowseFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private final int startIndex = 1;
    private boolean loading = false;
    private boolean paused = false;
    /**
     * Number of photos; it stays 1 until loadPhotos sets it to the list size, and it is the length
     * of all three per-photo arrays.
     */
    private int count = 1;
    /**
     * Passed to CloseListener.onClosed; it is reset to false on create and changed only through
     * the adapter callback's setControlsVisible.
     */
    private boolean closeResult;

    private HackyViewPager pagerView;
    /**
     * True when opened from the collection; the detail menu item then just closes instead of
     * starting PhotoCollectActivity.
     */
    boolean fromCollect;
    String friendName;
    String clientMsgId;
    public CloseListener closeListener;
    /**
     * Index of the page on screen, or -1 while no photo matched clientMsgId; code that touches the
     * download text compares against it so only the visible page's state reaches the view.
     */
    int selectedPosition = -1;
    private TextView countView;
    ArrayList<ChatMsg> photos;
    private PhotoPagerAdapter pagerAdapter;
    private View rootView;
    ChatMsg chatMsg;
    private TextView downloadTextView;
    private ImageView operateView;
    /**
     * The adapter callback sets a position to 4; updateDownloadButton offers the full-image button
     * only for positions holding 4.
     */
    private int[] buttonStates;
    // per-photo original image state: 1 downloading, 3 failed, 4 available
    private int[] loadStates;
    /**
     * Download start in seconds since the epoch, handed to DownloadReporter when that position's
     * download ends.
     */
    private long[] downloadStartTimes;
    Context context;

    /**
     * Implemented by the host to learn that the browser was hidden; the flag is the last value the
     * adapter passed to setControlsVisible.
     */
    public interface CloseListener {
        void onClosed(boolean isModified);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = ActivityContextUtil.getContext(getActivity());
        this.closeResult = false;
        // Saved state wins over the arguments, so a recreated fragment reloads with the keys
        // onSaveInstanceState wrote, which match the argument keys.
        Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;
        this.friendName = args.getString("friendName");
        this.clientMsgId = args.getString("clientMsgId");
        this.fromCollect = args.getBoolean("from_collect");
        // The opening message is looked up once here; a null result still leads to loading every
        // photo message of the friend.
        this.chatMsg = ChatCoreService.getInstance().getChatDBHelper().getMsgByClientId(this.friendName, this.clientMsgId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_chat_photo_browse, null);
        this.pagerView = (HackyViewPager) this.rootView.findViewById(R.id.view_pager_photo);
        this.countView = (TextView) this.rootView.findViewById(R.id.tv_count);
        this.operateView = (ImageView) this.rootView.findViewById(R.id.btn_photo_operate);
        this.downloadTextView = (TextView) this.rootView.findViewById(R.id.chat_photo_downimg_txt);
        this.operateView.setOnClickListener(this);
        this.downloadTextView.setOnClickListener(this);

        View content = rootView.findViewById(R.id.root_view);
        content.setOnClickListener(this);
        pagerView.addOnPageChangeListener(this);
        // The database query runs off the main thread; onPostExecute calls loadPhotos only if the
        // host activity still exists and the query branch returned true.
        Task.callInBackground(new AsyncTaskBase() {
            @Override
            public final Object doInBackground(Object args) {
                // A missing message, or any type other than 15, loads all photo messages of the
                // friend; a type-15 message is shown alone as a one-item list.
                if (chatMsg == null || chatMsg.getMsgType() != 15) {
                    photos = ChatCoreService.getInstance().getChatDBHelper().getPhotoMsgs(friendName);
                } else if(chatMsg.getMsgType() == 15){
                    ArrayList<ChatMsg> arrayList = new ArrayList<ChatMsg>();
                    arrayList.add(chatMsg);
                    photos = arrayList;
                } else {
                    return false;
                }
                return true;
            }

            @Override
            public final void onPostExecute(Object result) {
                if (getHostActivity() == null) {
                    return ;
                }
                if ((Boolean) result) {
                    loadPhotos();
                }
            }
        });
        return this.rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (this.friendName != null) {
            outState.putString("friendName", this.friendName);
        }
        // Keys mirror those read in onCreate; friendName is written only when non-null.
        outState.putString("clientMsgId", this.clientMsgId);
        outState.putBoolean("from_collect", this.fromCollect);
        super.onSaveInstanceState(outState);
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Must run after photos is set; it sizes the state arrays to the list, so every later position
     * lookup is bounded by photos.size() at this moment.
     */
    protected final void loadPhotos() {
        if (photos == null) {
            return ;
        }

        this.count = photos.size();
        this.buttonStates = new int[this.count];
        this.loadStates = new int[this.count];
        this.downloadStartTimes = new long[this.count];
        if (this.photos != null) {
            for (int i = 0 ; i < this.count; i++) {
                ChatMsg chatMsg = this.photos.get(i);
                String url = chatMsg.getOrgImg();
                // A photo with an original-image value and a direct URL gets 4 when the cached
                // original exists, 2 when a pending file exists, and otherwise stays 0. A photo
                // without an original value or a direct URL counts as available (4), so no
                // download is offered for it.
                if (!TextUtils.isEmpty(url) && CardMsgHelper.hasDirectUrl(chatMsg)) {
                    if (ImageCache.hasOriginalFile(url)) {
                        this.loadStates[i] = 4;
                    } else if (ImageCache.hasPendingFile(url)) {
                        this.loadStates[i] = 2;
                    }
                } else {
                    this.loadStates[i] = 4;
                }
            }
        }

        // Finds the first photo whose client id matches, ignoring case; e.g. a match on the third
        // of five photos gives position 2 and the counter "3/5". With no match selectedPosition
        // stays -1, the pager opens at page 0 and the counter is not set here.
        int i = 0;
        Iterator<ChatMsg> it = this.photos.iterator();
        while (it.hasNext()) {
            if (this.clientMsgId.equalsIgnoreCase(it.next().getClientMsgID())) {
                this.selectedPosition = i;
                break;
            } else {
                i++;
            }
        }
        this.pagerAdapter = new PhotoPagerAdapter(getHostActivity(), this.count, this.photos);
        // The adapter reaches this fragment's state only through this callback, so the callback is
        // set before the adapter is attached.
        this.pagerAdapter.callback = this.callback;
        this.pagerView.setAdapter(this.pagerAdapter);
        if (this.selectedPosition != -1) {
            this.pagerView.setCurrentItem(this.selectedPosition);
            this.pagerAdapter.selectedPosition = this.selectedPosition;
            this.countView.setText(String.format("%s/%s", new Object[]{Integer.valueOf(this.selectedPosition + 1), Integer.valueOf(this.count)}));
        }

        // With a single photo no swipe can ever select a page, so the selection logic runs
        // directly to show the operate button, the counter and the download text.
        if (this.count == 1) {
            onPageSelected(0);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        if (photos == null) {
            return ;
        }
        operateView.setVisibility(View.VISIBLE);

        // The adapter's selected index is kept equal to the fragment's before updateDownloadButton
        // reads it.
        selectedPosition = position;
        pagerAdapter.selectedPosition = selectedPosition;
        countView.setText(String.format("%s/%s", selectedPosition + 1, count));
        updateDownloadButton(selectedPosition);
    }

    /**
     * Gives the adapter its access to this fragment: it reads load states, marks button states,
     * sets the download text, asks for downloads and requests closing.
     */
    PhotoPagerAdapter.PhotoPagerCallback callback = new PhotoPagerAdapter.PhotoPagerCallback() {
        @Override
        public final int getLoadState(int position) {
            // A position past the array, e.g. after the list changed, reports state 0 rather than
            // throwing.
            if (position >= loadStates.length) {
                return 0;
            }

            return loadStates[position];
        }

        @Override
        public final void setLoadState(int position, int state) {
            buttonStates[position] = 4;
        }

        @Override
        public final void setButtonState(int visible, int resId) {
            downloadTextView.setVisibility(visible);
            // A resId of 0 changes only visibility and keeps the current text.
            if (resId != 0) {
                downloadTextView.setText(resId);
            }
        }

        @Override
        public final void requestDownload(int position) {
            downloadOriginal(position);
        }

        @Override
        public final void setControlsVisible(boolean close, boolean isModified) {
            // The modified flag is stored even when close is false, so a later close still reports
            // it.
            closeResult = isModified;
            if (close) {
                close();
            }
        }
    };

    /**
     * Starts fetching the original image of one photo and updates loadStates and, for the selected
     * page, the download text; the listener below settles the state as 4 or 3.
     */
    private void downloadOriginal(int position) {
        // loadStates is null before loadPhotos has run; positions already downloading (1) or
        // available (4) are ignored, so repeated taps start at most one download.
        if (loadStates == null || loadStates[position] == 1
                || loadStates[position] == 4) {
            return;
        }
        Logger.d("ChatPhotoBrowseFragment", "downOriginalImage_position:"+position);
        ChatMsg photo = photos.get(position);
        final String url = photo.getOrgImg();
        final String imageUrl = resolveUrl(photo);
        // Without an original-image value there is nothing to fetch, so only the visible button is
        // hidden and the state is left unchanged.
        if (TextUtils.isEmpty(url)) {
            if (position == selectedPosition) {
                downloadTextView.setVisibility(View.GONE);
            }
            return;
        }
        // Each storage failure resets the state to 0, so a later tap or page visit can try again.
        if (!NetworkUtil.isSdCardMounted()) {
            ToastUtil.showToastRes(R.string.msg_unmounted_sd);
            loadStates[position] = 0;
            return;
        }
        if (!NetworkUtil.hasFreeSpace(500)) {
            ToastUtil.showToastRes(R.string.msg_sdcard_no_space);
            loadStates[position] = 0;
            return;
        }
        if (!FileUtil.exists(AppPaths.getImageDir())) {
            ToastUtil.showToastRes(R.string.link_sd_damage_add_txt);
            loadStates[position] = 0;
            return;
        }
        // When the original value equals the URL resolved from the message, no download is
        // started: the cached file is finalized and the photo is marked available at once. For
        // example, both equal to "x.jpg" gives state 4 and a hidden download text.
        if (url.equals(imageUrl)) {
            ImageCache.finalizeCachedFile(url);
            loadStates[position] = 4;
            if (position == selectedPosition) {
                downloadTextView.setVisibility(View.GONE);
            }
            return;
        }

        // State 1 is set before the request, so downloadOriginal and updateDownloadButton treat
        // the photo as busy while it runs.
        loadStates[position] = 1;
        if (position == selectedPosition) {
            downloadTextView.setVisibility(View.VISIBLE);
            downloadTextView.setText(R.string.profile_msg_downloading);
            downloadStartTimes[selectedPosition] = System.currentTimeMillis() / 1000;
        }

        // A pending file is created at the cache's pending path before the download begins.
        if (!TextUtils.isEmpty(url)) {
            String img = ImageCache.getPendingFilePath(url);
            File file = new File(img);
            if (!file.exists()) {
                FileUtil.createFile(file);
            }
            FileUtil.exists(img);
        }

        // The position passed here comes back in each callback, so results are written to the
        // photo that asked for them even after the user swipes away.
        ImageShow.getInstance().downloadImage(getActivity(), url, position, new OnGlideImageViewListener() {
            @Override
            public void onProgress(ImageView imageView, String url, CircularProgressBar progressBar, int percent, boolean isDone, GlideException e, long time, int position) {
                // Callbacks can arrive after the fragment lost its activity or view, or with a
                // position outside the current arrays; such callbacks are dropped.
                if (getHostActivity() == null || rootView == null || position >= loadStates.length) {
                    Logger.i("Progress return");
                    return;
                }
                if (isDone) {
                    // Completion counts as success only if finalizeCachedFile returns true, and
                    // the pager is then refreshed so the page can show the original. Otherwise
                    // state 3 makes updateDownloadButton retry when the page is shown with network
                    // available.
                    if (ImageCache.finalizeCachedFile(url)) {
                        loadStates[position] = 4;
                        DownloadReporter.reportDownload(getHostActivity(), "chat", url, 0, "", downloadStartTimes[position]);
                        if (position == selectedPosition) {
                            downloadTextView.setVisibility(View.GONE);
                        }
                        pagerAdapter.notifyDataSetChanged();
                    } else {
                        loadStates[position] = 3;
                        DownloadReporter.reportDownload(getHostActivity(), "chat", url, -1, "", downloadStartTimes[position]);
                        if (position == selectedPosition) {
                            ToastUtil.showToastRes(R.string.down_big_picture_failure);
                            downloadTextView.setVisibility(View.VISIBLE);
                            downloadTextView.setText(R.string.chat_photo_btn_fullimage);
                        }
                    }
                } else {
                    // Percent text is shown only for the visible, selected page while it is still
                    // in state 1, so a late progress event cannot overwrite a finished or failed
                    // state.
                    if (isVisible() && position == selectedPosition && loadStates[position] == 1) {
                        downloadTextView.setVisibility(View.VISIBLE);
                        downloadTextView.setText(percent + "%");
                    }
                }
            }

            @Override
            public void onLoadFailed(ImageView imageView, String url, GlideException e, long time, int position) {
                if (getHostActivity() == null || rootView == null || position >= loadStates.length) {
                    return;
                }
                Logger.d("ChatPhotoBrowseFragment", "downOriginalImage_onLoadingFailed_position:"+position);
                loadStates[position] = 3;
                // A failure is reported with code -1 and the exception message, while a finished
                // download reports code 0 with an empty message.
                DownloadReporter.reportDownload(getHostActivity(), "chat", url, -1, e.getMessage(), downloadStartTimes[position]);
                if (position == selectedPosition) {
                    ToastUtil.showToastRes(R.string.down_big_picture_failure);
                    downloadTextView.setVisibility(View.VISIBLE);
                    downloadTextView.setText(R.string.chat_photo_btn_fullimage);
                }
            }
        });
    }

    /**
     * Returns the media URL of a message, or an empty string when the message or its URL is
     * missing. A direct URL is returned as is; otherwise the URL field is parsed as JSON into
     * SendMsgMedia and its mediaurl is used, e.g. {"mediaurl":"u"} gives "u", while text Gson
     * cannot parse is returned unchanged.
     */
    private static String resolveUrl(ChatMsg chatMsg) {
        if (chatMsg == null) {
            return "";
        }
        String url = "";
        if (!TextUtils.isEmpty(chatMsg.getUrl())) {
            if (CardMsgHelper.hasDirectUrl(chatMsg)) {
                url = chatMsg.getUrl();
            } else {
                try {
                    SendMsgMedia mediaData = new Gson().fromJson(chatMsg.getUrl(), SendMsgMedia.class);
                    if (mediaData != null) {
                        url = mediaData.mediaurl;
                    }
                } catch (JsonSyntaxException e) {
                    url = chatMsg.getUrl();
                }
            }
        }
        return url;
    }

    /**
     * The operate button opens a list dialog offering save, forward and detail; a tap on the
     * download text fetches the original for the selected page.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_photo_operate) {
            String[] arr = new String[] {
                    getString(R.string.photo_txt_save),
                    getString(R.string.moments_post_friend_txt),
                    getString(R.string.chat_photo_btn_detail)
            };
            CustomListAdapter adaper = new CustomListAdapter(getHostActivity(), arr);
            Dialog dialog = DialogUtil.showListDialog(getHostActivity(), getString(R.string.btn_cancel), adaper, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // The opened message is read again from the database on each choice, so a
                    // message that is gone or is of type 23 blocks every action. Each of those two
                    // cases gets its own failure text, and confirming it closes the browser.
                    String clientMsgId = ChatPhotoBrowseFragment.this.clientMsgId;
                    final ChatMsg chatMsg = ChatCoreService.getInstance().getChatDBHelper().getMsgByClientId(friendName, clientMsgId);
                    boolean isOk = true;
                    if (chatMsg == null || chatMsg.getMsgType() == 23) {
                        int msgId = chatMsg != null ? R.string.chat_destroy_extreme_txt_fail : R.string.chat_retract_extreme_txt_fail;
                        String msg = ChatPhotoBrowseFragment.this.context.getString(msgId);
                        DialogUtil.showOkDialog(ChatPhotoBrowseFragment.this.getActivity(), msg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                close();
                            }
                        }).show();
                        isOk = false;
                    }
                    if (!isOk) {
                        return;
                    }
                    // Save checks storage in the same order as downloadOriginal, then copies the
                    // current page's photo to the gallery.
                    if (position == 0) {
                        if (photos == null || photos.size() == 0) {
                            return;
                        }
                        if (!NetworkUtil.isSdCardMounted()) {
                            ToastUtil.showToastRes(R.string.msg_unmounted_sd);
                            return;
                        }
                        if (!NetworkUtil.hasFreeSpace(500)) {
                            ToastUtil.showToastRes(R.string.msg_sdcard_no_space);
                            return;
                        }
                        if (!FileUtil.exists(AppPaths.getImageDir())) {
                            ToastUtil.showToastRes(R.string.link_sd_damage_add_txt);
                            return;
                        }
                        ChatMsg photo = photos.get(selectedPosition);
                        String pathName = ImageCache.hasOriginalFile(photo.getOrgImg()) ? photo.getOrgImg() : CardMsgHelper.getFileSource(photo);
                        if (TextUtils.isEmpty(pathName)) {
                            ToastUtil.showToastRes(R.string.photo_msg_save_fail);
                            return;
                        } else {
                            if (!pathName.startsWith("https://") && !pathName.startsWith("http://")) {
                                saveToGallery(new File(pathName));
                            } else {
                                ImageShow.getInstance().downloadImageByFile(getContext(), pathName, new RequestListener() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                        if (getHostActivity() == null) {
                                            return false;
                                        }
                                        ToastUtil.showToastRes(R.string.photo_msg_save_fail);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                        // Both listener methods return false, which leaves the
                                        // loader to carry on with its default handling.
                                        File file = (File) resource;
                                        if (!file.exists()) {
                                            ToastUtil.showToastRes(R.string.photo_msg_save_fail);
                                            return false;
                                        }
                                        saveToGallery(file);
                                        return false;
                                    }
                                });
                            }
                        }
                    } else if (position == 1) {
                        if (photos == null || photos.size() == 0) {
                            return;
                        }
                        // Forwarding goes through ShareMsgActivity with the chat friend and client
                        // id of the page on screen, not those of the message the browser opened
                        // on.
                        ChatMsg photo = photos.get(selectedPosition);
                        ShareMsgActivity.startForChat(getHostActivity(), photo.getChatFriend(), photo.getClientMsgID());
                    } else if (position == 2) {
                        // The fromCollect flag is checked first, then mounted storage, then
                        // whether the host is already PhotoCollectActivity. A collect origin or a
                        // PhotoCollectActivity host closes this browser; otherwise the collection
                        // is started for the friend, passing 20.
                        if (fromCollect) {
                            close();
                        } else if (!NetworkUtil.isSdCardMounted()) {
                            ToastUtil.showToastRes(R.string.send_voice_sdcard_error,1);
                        } else if (getActivity() instanceof PhotoCollectActivity){
                            close();
                        } else {
                            PhotoCollectActivity.start(getActivity(), friendName, 20);
                        }
                    }
                }
            });
            // The status bar margin is applied again each time the dialog is dismissed.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    adjustStatusBarMargin();
                }
            });
            dialog.show();
        } else if (id == R.id.chat_photo_downimg_txt) {
            downloadOriginal(selectedPosition);
        }
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume work is skipped while hidden. After a pause the current page's download text is
        // refreshed, since download callbacks may have changed its state in the meantime.
        if (!isVisible()) {
            return;
        }
        if (paused) {
            paused = false;
            updateDownloadButton(selectedPosition);
        }
        adjustStatusBarMargin();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * When the call with flag 4 reports success, the chat frame's top margin is set to the status
     * bar height, falling back to the statusbar_view_height dimension when the reported height is
     * 0.
     */
    final void adjustStatusBarMargin() {
        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        if (StatusBarUtils.setSystemUiFlags(activity, 4)) {
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) activity.findViewById(R.id.frame_chat).getLayoutParams();
            int statusBarHeight = DisplayUtil.getStatusBarHeight();
            if (statusBarHeight == 0) {
                statusBarHeight = getResources().getDimensionPixelOffset(R.dimen.statusbar_view_height);
            }
            layout.topMargin = statusBarHeight;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Any change to hidden or shown sets the adapter's destroyed flag to the hidden value,
        // empties the photo list and refreshes the pager.
        if (this.pagerAdapter != null) {
            Logger.d("ImageLoader onHiddenChanged hidden " + hidden);
            this.pagerAdapter.destroyed = hidden;
        }
        if (photos != null) {
            photos.clear();
        }
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        // Reverses adjustStatusBarMargin: when the call with flag 0 reports success, the chat
        // frame's top margin goes back to 0.
        if (StatusBarUtils.setSystemUiFlags(getHostActivity(), 0)) {
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) getHostActivity().findViewById(R.id.frame_chat).getLayoutParams();
            layout.topMargin = 0;
        }
    }

    /**
     * Decides the download text for the selected page only, checking in order. An out-of-range
     * index, a missing original or state 4 hides it; states 1 and 2 show "downloading" unless the
     * original file is already cached. State 3 with network restarts the download, a button state
     * of 4 offers the full image, and anything else hides the text.
     */
    private void updateDownloadButton(int position) {
        if (position != selectedPosition || position == -1 || photos == null) {
            return;
        }
        if (position >= photos.size()) {
            downloadTextView.setVisibility(View.GONE);
            return;
        }
        String url = photos.get(position).getOrgImg();
        int state = loadStates[position];
        if (TextUtils.isEmpty(url) || state == 4) {
            downloadTextView.setVisibility(View.GONE);
            return;
        }
        if (loadStates[position] == 1 || loadStates[position] == 2) {
            if (ImageCache.hasOriginalFile(url)) {
                downloadTextView.setVisibility(View.GONE);
                return;
            } else {
                downloadTextView.setVisibility(View.VISIBLE);
                downloadTextView.setText(R.string.profile_msg_downloading);
                return;
            }
        }
        // A failed download is retried here automatically each time the page is selected or the
        // fragment resumes while the network is available.
        if (loadStates[position] == 3 && NetworkUtil.isNetworkAvailable(getHostActivity())) {
            downloadOriginal(position);
            return;
        }
        if (buttonStates[position] == 4) {
            downloadTextView.setVisibility(View.VISIBLE);
            downloadTextView.setText(R.string.chat_photo_btn_fullimage);
            return;
        }
        downloadTextView.setVisibility(View.GONE);
    }

    /**
     * Copies the file into the save directory on a background task, then reports the outcome on
     * the main thread.
     */
    final void saveToGallery(File file) {
        Task.callInBackground(new AsyncTaskBase(file) {
            private String savedPath = null;

            @Override
            public final Object doInBackground(Object args) {
                final File file = (File) args;
                String name = file.getName();
                // The extension follows the detected type: 1 gives .gif, 2 gives .png and anything
                // else .jpg, so a cached file "abc" of type 2 is saved as "abc.png".
                int t = com.syvitia.app.common.util.FileUtil.getImageType(file.getPath());
                if (t == 1) {
                    name = name + ".gif";
                } else if (t == 2) {
                    name = name + ".png";
                } else {
                    name = name + ".jpg";
                }
                File save = new File(AppPaths.getSaveDir(), name);
                boolean ok = FileUtil.copyFile(file, save);

                // The media scanner is given the target path so the gallery can list the copy.
                com.syvitia.app.common.util.FileUtil.notifyMediaScanner(context, save.getAbsolutePath());
                this.savedPath = save.getAbsolutePath();
                return ok;
            }

            @Override
            public final void onPostExecute(Object result) {
                if (getHostActivity() == null) {
                    return;
                }
                // Success needs both the copy result and the saved file on disk; on failure, low
                // free space gets its own message before the generic one.
                if ((Boolean) result && FileUtil.exists(savedPath)) {
                    ToastUtil.showToast(String.format(ChatPhotoBrowseFragment.this.getResources().getString(R.string.photo_msg_save_success),
                            getString(R.string.sdcard) +"/StreamCraft/StreamCraft/"));
                    return;
                } else {
                    if (!NetworkUtil.hasFreeSpace(500)) {
                        ToastUtil.showToastRes(R.string.msg_sdcard_no_space);
                        return;
                    }
                    ToastUtil.showToastRes(R.string.photo_msg_save_fail);
                }
            }
        });
    }

    /**
     * Hides rather than removes the fragment, committing even after state was saved. The isHidden
     * check avoids a second hide, and the listener receives the flag last set through
     * setControlsVisible.
     */
    public final void close() {
        final FragmentActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        if (activity != null && !isHidden()) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.hide(this);
            transaction.commitAllowingStateLoss();
        }
        updateStatusBar();
        if (this.closeListener != null) {
            this.closeListener.onClosed(this.closeResult);
        }
    }

}
