/*
 * Pages a full-screen photo browser over a list of chat photo messages. The owning screen supplies
 * a PhotoPagerCallback that holds per-page load states and drives the download button and the
 * control bar. instantiateItem picks the best image source for a page and starts either a remote
 * load with progress or a local load without it. When a remote load finishes, loadingComplete
 * records load state 4, reports the download and updates the full-image button for the selected
 * page; if needed, it saves the downloaded file into the message record on a background thread.
 * callback must be set before pages are built, since both paths call it without a null check.
 */
package com.syvitia.app.bundle.chat.ui.photo.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import bolts.Task;

import com.bumptech.glide.load.engine.GlideException;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.bundle.chat.ui.model.ImgLoadBean;
import com.syvitia.app.framework.util.DownloadReporter;
import com.syvitia.app.framework.util.ViewUtils;
import com.syvitia.app.framework.util.imagecache.ImageCache;
import com.syvitia.im.core.thread.AsyncTaskBase;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.imageshow.progress.CircularProgressBar;
import com.syvitia.imageshow.progress.OnGlideImageViewListener;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public final class PhotoPagerAdapter extends PagerAdapter {

	/**
	 * The page the user is on, with -1 meaning none; button updates are applied only for this
	 * position.
	 */
	public int selectedPosition = -1;
	public PhotoPagerCallback callback;

	/**
	 * Page count given by the caller; it can exceed photos.size(), and positions past the list get
	 * a page that is built but not attached.
	 */
	private final int count;
	/**
	 * Number of getItemPosition calls still to be answered with POSITION_NONE after a data change.
	 */
	private int pendingReload = 0;
	private LayoutInflater inflater;
	Activity activity;
	ArrayList<ChatMsg> photos;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Once set, instantiateItem builds nothing and the background save step stops early.
	 */
	public boolean destroyed;
	/**
	 * Set after a loaded file is written into a message record, then passed to setControlsVisible
	 * on every photo tap.
	 */
	boolean fileSaved;
	
	/**
	 * Implemented by the owning screen, which stores the load states; the adapter reads and writes
	 * them by page position.
	 */
	public interface PhotoPagerCallback {
        public void setLoadState(int position, int state);
        public void setButtonState(int visibility, int text);
        public int getLoadState(int position);
        public void requestDownload(int position);
        public void setControlsVisible(boolean show, boolean fileSaved);
    }

	public PhotoPagerAdapter(Activity context, int count, ArrayList<ChatMsg> photos) {
		this.activity = context;
		this.count = count;
		this.photos = photos;
		inflater = LayoutInflater.from(context);
		screenWidth = DisplayUtil.getScreenWidth();
		screenHeight = DisplayUtil.getScreenHeight();
	}

	@Override
	public final int getCount() {
		return count;
	}

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final void notifyDataSetChanged()
    {
        // Arms getItemPosition so the next count calls report POSITION_NONE, which makes ViewPager
        // destroy and rebuild every page instead of keeping old views. For example, with count 5
        // the first five queries return POSITION_NONE and later ones fall back to the default.
        pendingReload = count;
        super.notifyDataSetChanged();
    }

    @Override
    public final int getItemPosition(Object object)
    {
        if (pendingReload > 0)
        {
            --pendingReload;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
	
	final class PhotoPagerHolder {
		CircularProgressBar progressBar;
		PhotoView photoView;
	}
	
	@Override
	public final Object instantiateItem(ViewGroup container, final int position) {
		// Returning null here leaves nothing in the container for this position.
		if (activity == null || inflater == null || destroyed || photos == null) {
			return null;
		}
		
		boolean outOfRange = false;
		View view = inflater.inflate(R.layout.item_photo_browse, container, false);
		final PhotoPagerHolder holder = new PhotoPagerHolder();
		holder.progressBar = (CircularProgressBar) view.findViewById(R.id.loading_progress);
		holder.photoView = (PhotoView) view.findViewById(R.id.iv_photo);

		ViewGroup.LayoutParams params = holder.photoView.getLayoutParams();
    	params.width = screenWidth;
    	params.height = screenHeight;
    	ViewUtils.setHardwareLayer(holder.photoView, false);
    	
    	holder.photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    	// 单击时显示控制栏
    	holder.photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                callback.setControlsVisible(true, fileSaved);
            }
        });
    	
    	if (position >= photos.size()) {
            outOfRange = true;
        } else {
	    	ChatMsg chatMsg = photos.get(position);
	    	final String orgImgUrl = chatMsg.getOrgImg();
	    	// Source order: the file source first, the preview if the file source is empty, and
	    	// the original URL when the message has an original image and this page's load state
	    	// is already 4.
	    	String showUrl = CardMsgHelper.getFileSource(chatMsg);
	    	String minMsgUrl = CardMsgHelper.getPreviewSource(chatMsg);
	        if (TextUtils.isEmpty(showUrl) && !TextUtils.isEmpty(minMsgUrl)) {
	    		showUrl = minMsgUrl;
	    	}
	
	        if (!TextUtils.isEmpty(orgImgUrl)) {
	        	
	            if (CardMsgHelper.hasOriginalImage(chatMsg)) {
	            	if (callback.getLoadState(position) == 4) {
	                    showUrl = orgImgUrl;
	                }
	            }
	        }
	        // Hides the full-image button while the selected page is rebuilt; loadingComplete
	        // shows it again if needed.
	        if (position == selectedPosition) {
	        	callback.setButtonState(View.GONE, 0);
	        }
        	// An empty source also goes to the remote loader, which receives the preview URL and
        	// the progress bar along with it.
        	if (TextUtils.isEmpty(showUrl) || showUrl.startsWith("http://") || showUrl.startsWith("https://"))
        	{
        		Logger.d("ChatPhotoPagerAdapter", "displayImage_position:" + position + ",showUrl:" + showUrl + " ,minUrl:" + minMsgUrl);

        		ImageShow.getInstance().displayImageByBrowse(activity, showUrl, holder.photoView, minMsgUrl, position, holder.progressBar, 
        				new OnGlideImageViewListener() {
        			@Override
        			public void onProgress(ImageView imageView, String imageUri, CircularProgressBar circularProgressBar, int percentage, boolean isDone, GlideException exception, long startTime, int position) {
        				if(isDone) {
                			// Only the final progress callback, with isDone true, completes the
                			// page.
                			loadingComplete(imageUri, position, startTime);
                		}
        			}
        			
        			@Override
        			public void onLoadFailed(ImageView imageView, String imageUri, GlideException exception, long startTime, int position) {
        				// A failed load is reported with code -1 and the exception text;
        				// successful loads are reported with 0 in loadingComplete.
        				DownloadReporter.reportDownload(activity, "chat", imageUri, -1, exception.getMessage(), startTime);
        			}
        		});
        	}
        	else
        	{
        		Logger.d("ChatPhotoPagerAdapter", "displayLocal_position:" + position + ",showUrl:" + showUrl);

        		// 本地图片不显示进度条
        		holder.progressBar.setVisibility(View.GONE);
            	ImageShow.getInstance().displayLocalImageByBrowse(activity, showUrl,holder.photoView);
        	}
        }
        // Out-of-range pages are returned without being added to the container.
        if (outOfRange) {
            return view;
        }
        container.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return view;
	}

	void loadingComplete(String imageUri, int position, long loadStartTime) {
        Logger.d("ChatPhotoPagerAdapter", "loadingComplete_position:" + position + ",imageUri:" + imageUri);
        
        // Positions beyond the list skip all state changes, but the timing log at the end still
        // runs.
        if (position < photos.size()) {
            // Recorded before any other check, so a later rebuild of this page will choose the
            // original URL if the message has one.
            callback.setLoadState(position, 4);
            ChatMsg chatMsg = photos.get(position);
            if (!destroyed && chatMsg != null) {
                    if (CardMsgHelper.hasOriginalImage(chatMsg)) {
                    	DownloadReporter.reportDownload(activity, "chat", imageUri, 0, "", loadStartTime);
                    	
                        String orgImgUrl = chatMsg.getOrgImg();
                        if (!TextUtils.isEmpty(orgImgUrl)) {
                            // 如果加载完成的是预览图片时, 检查是否有缓存原图, 并且更新按钮显示状态
                            if (!imageUri.equals(orgImgUrl)) {
                                if(ImageCache.hasOriginalFile(orgImgUrl))
                                {
                                    if (position == selectedPosition)
                                    {
                                    	callback.setButtonState(View.GONE, 0);
                                    }
                                }
                                else if(ImageCache.hasPendingFile(orgImgUrl))
                                {
                                    if (position == selectedPosition)
                                    {
                                        int state = callback.getLoadState(position);
                                        if (state == 2)
                                        {
                                        	callback.requestDownload(position);
                                        }
                                    }
                                }
                                else
                                {
                                    if (position == selectedPosition) {
                                    	callback.setButtonState(View.VISIBLE, R.string.chat_photo_btn_fullimage);
                                    }
                                }
                            }
                        }
                        
                        // With status 1 or 3, or no file at the stored path, the loaded image is
                        // looked up in the image loader's cache off the main thread and written
                        // back to the message record.
                        if (1 == chatMsg.getStatus() || 3 == chatMsg.getStatus() ||
                        		!FileUtil.exists(chatMsg.getFilePath())) {
                        	ImgLoadBean bean = new ImgLoadBean(position, imageUri, null, chatMsg);
                        	Task
                    		.callInBackground(new AsyncTaskBase<ImgLoadBean, Object, Void>(bean)
                    		{
								@Override
								public Void doInBackground(ImgLoadBean imgBean) {
                        			// Checked again on the worker thread because the browser may
                        			// have closed since the task was queued.
                        			if (destroyed || activity == null) {
                        				return null;
                        			}
                        			Logger.d("ChatPhotoPagerAdapter", "submitAsyncTask_postition:" + imgBean.getPosition());
                        			File file = ImageShow.getInstance().getFile(activity, imgBean.getImgUrl());
                        			if (file != null && file.exists()) {
                        				ChatMsg chatMsg = imgBean.getBindChatMsg();
                        				// Updates both the in-memory message and its database row
                        				// with the cached file's path, then tells the callback to
                        				// hide the controls with fileSaved true.
                        				chatMsg.setStatus(5);
                        				ChatCoreService.getInstance().getChatDBHelper().updateStatusAndExtra(chatMsg.getClientMsgID(), chatMsg.getChatFriend(), 7, 0, 5, file.getPath());
                                        fileSaved = true;
                        				callback.setControlsVisible(false, true);
                        			} 
                                    return null;
								}
                    		});
                        }
                    }
            }
        }

        // Measures the time from the start of the load to the end of this method, including the
        // report and cache checks above.
        long dateSpace = System.currentTimeMillis() - loadStartTime;
        Logger.d("ChatPhotoPagerAdapter", "displayImageByBrowse_time:" + dateSpace + "ms");
    }
}
