/*
 * Builds the photo-picker album list from the device's MediaStore on a background thread and hands
 * it to an AlbumCallback. loadAlbums fills the shared AlbumManager singleton (a thumbnail map, a
 * bucket map and an all-images album) only when forced or not yet loaded. It then rebuilds an
 * ordered list from the cached buckets on every call. Camera buckets are merged and known buckets
 * are moved to the front before delivery. The empty flag set in the background step is read in
 * onPostExecute of the same task.
 */
package com.syvitia.android.gamelive.ui.photo.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import bolts.Task;

import com.syvitia.android.gamelive.util.album.AlbumManager;
import com.syvitia.android.gamelive.model.SelectAlbumBean;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.framework.wl.ui.picker.PickedImage;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.thread.BackgroundTask;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.FileUtil;
import com.pocketsocial.streamcraft.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AlbumPresenter extends BaseLifecycleHandler implements AlbumView {
	/**
	 * Receives the loaded list; when it is null, onPostExecute drops the result.
	 */
	AlbumCallback callback;

	public AlbumPresenter(final AlbumCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void loadAlbums(final Context context, final boolean force) {
		Task.callInBackground(new BackgroundTask() {
			// Set in doInBackground and read in onPostExecute of the same task instance.
			private boolean isEmpty = false;

			@Override
			public final Object doInBackground(Object param) {
				AlbumManager manager = AlbumManager.getInstance();
				Context appContext = ActivityContextUtil.getApplicationContext(context);
				if (force || !manager.loaded) {
					// All three caches are cleared together, so no bucket or thumbnail entry from
					// an earlier load survives a reload.
					manager.albums.clear();
					manager.albumMap.clear();
					manager.imageMap.clear();
					ContentResolver resolver = appContext.getContentResolver();
					String[] thumbProjection = {"_id", "image_id", "_data"};
					// First pass maps each image id, as a string, to its thumbnail file path, so
					// the image pass can use a thumbnail as the display label.
					Cursor thumbCursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
							thumbProjection, null, null, null);
					if (thumbCursor != null) {
						if (thumbCursor.moveToFirst()) {
							int idColumn = thumbCursor.getColumnIndex("_id");
							int imageIdColumn = thumbCursor.getColumnIndex("image_id");
							int dataColumn = thumbCursor.getColumnIndex("_data");
							do {
								thumbCursor.getInt(idColumn);
								int imageId = thumbCursor.getInt(imageIdColumn);
								String thumbPath = thumbCursor.getString(dataColumn);
								manager.imageMap.put(String.valueOf(imageId), thumbPath);
							} while (thumbCursor.moveToNext());
						}
						if (thumbCursor != null) {
							thumbCursor.close();
						}
					}
					String[] imageProjection = {"_id", "_data", "_display_name", "title", "_size", "bucket_display_name", "bucket_id", "picasa_id"};
					// Second pass reads all images sorted by date_added ascending; walking from
					// the last row backwards yields the newest images first.
					Cursor imageCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							imageProjection, null, null, "date_added");
					if (imageCursor != null) {
						// newest images first
						if (imageCursor.moveToLast()) {
							int idColumn = imageCursor.getColumnIndexOrThrow("_id");
							int dataColumn = imageCursor.getColumnIndexOrThrow("_data");
							int displayNameColumn = imageCursor.getColumnIndexOrThrow("_display_name");
							int titleColumn = imageCursor.getColumnIndexOrThrow("title");
							int sizeColumn = imageCursor.getColumnIndexOrThrow("_size");
							int bucketNameColumn = imageCursor.getColumnIndexOrThrow("bucket_display_name");
							int bucketIdColumn = imageCursor.getColumnIndexOrThrow("bucket_id");
							int picasaIdColumn = imageCursor.getColumnIndexOrThrow("picasa_id");
							// The all-images album is rebuilt from scratch; its count is the raw
							// row count, which includes files skipped later for zero size.
							int count = imageCursor.getCount();
							manager.selectedAlbum = null;
							manager.selectedAlbum = new SelectAlbumBean();
							manager.selectedAlbum.count = count;
							manager.selectedAlbum.isSelected = false;
							manager.selectedAlbum.imageList = new ArrayList<>();
							manager.selectedAlbum.content = appContext.getString(R.string.dynamic_all_images);
							do {
								String imageId = imageCursor.getString(idColumn);
								imageCursor.getString(displayNameColumn);
								String path = imageCursor.getString(dataColumn);
								imageCursor.getString(titleColumn);
								imageCursor.getString(sizeColumn);
								String bucketName = imageCursor.getString(bucketNameColumn);
								String bucketId = imageCursor.getString(bucketIdColumn);
								imageCursor.getString(picasaIdColumn);
								// Albums are keyed by bucket_id; the first row seen for a bucket
								// is its newest image, which creates the album and becomes its
								// cover if the file exists.
								SelectAlbumBean album = manager.albumMap.get(bucketId);
								if (album == null) {
									album = new SelectAlbumBean();
									manager.albumMap.put(bucketId, album);
									album.imageList = new ArrayList<>();
									album.content = bucketName;
									if (FileUtil.isFileExists(path)) {
										album.firstImg = path;
									}
								}
								// count includes every row of the bucket, while imageList below
								// only gets files of positive size, so the two can differ.
								album.count++;
								PickedImage image = new PickedImage();
								// folderName takes the all-images label, not the bucket name.
								image.folderName = manager.selectedAlbum.content;
								image.fileName = imageId;
								image.path = path;
								image.label = manager.imageMap.get(imageId);
								// Falls back to the full image path when the image has no
								// thumbnail entry or the thumbnail file is gone.
								if (TextUtils.isEmpty(image.label) || !new File(image.label).exists()) {
									image.label = path;
								}
								if (FileUtil.getFileSize(path) > 0L) {
									album.imageList.add(image);
									manager.selectedAlbum.imageList.add(image);
								}
							} while (imageCursor.moveToPrevious());
							manager.selectedAlbum.setFirstImagePath();
						}
						imageCursor.close();
						// loaded is only set once the image query returned a cursor; a null cursor
						// leaves it unset, so the next call queries again.
						manager.loaded = true;
					}
				}
				List<SelectAlbumBean> sLists = new ArrayList<>();
				// The list order follows the map's iteration order.
				for (Map.Entry<String, SelectAlbumBean> entry : manager.albumMap.entrySet()) {
					sLists.add(entry.getValue());
				}
				// merge all "Camera" buckets into the first one
				List<SelectAlbumBean> mergedAlbums = new ArrayList<>();
				int size = sLists.size();
				SelectAlbumBean camera = null;
				for (int index = 0; index < size; index++) {
					SelectAlbumBean album = sLists.get(index);
					// Example: buckets A, Camera1, B, Camera2 → Camera1 takes Camera2's images and
					// its count becomes the merged list size, and Camera2 is queued for removal.
					if ("Camera".equals(album.content)) {
						if (camera == null) {
							camera = album;
						} else {
							camera.imageList.addAll(album.imageList);
							camera.count = camera.imageList.size();
							camera.setFirstImagePath();
							mergedAlbums.add(album);
						}
					}
				}
				sLists.removeAll(mergedAlbums);
				// the merged buckets leave the cache too, so a later load without force does not merge them again
				manager.albumMap.values().removeAll(mergedAlbums);
				// move known buckets to the front of the list
				for (int index = 0; index < size; index++) {
					SelectAlbumBean album = sLists.get(index);
					if ("Camera".equals(album.content)) {
						sLists.remove(index);
						sLists.add(0, album);
						break;
					}
				}
				// Because every later move also inserts at index 0, the final order is all-images,
				// StreamCraft, recordimage, DCIM, Camera, then the remaining buckets in map order.
				int newSize = sLists.size();
				for (int index = 0; index < newSize; index++) {
					SelectAlbumBean album = sLists.get(index);
					if ("DCIM".equals(album.content)) {
						sLists.remove(index);
						sLists.add(0, album);
						break;
					}
				}
				for (int index = 0; index < newSize; index++) {
					SelectAlbumBean album = sLists.get(index);
					if ("recordimage".equals(album.content)) {
						sLists.remove(index);
						sLists.add(0, album);
						break;
					}
				}
				for (int index = 0; index < newSize; index++) {
					SelectAlbumBean album = sLists.get(index);
					if ("StreamCraft".equals(album.content)) {
						sLists.remove(index);
						sLists.add(0, album);
						break;
					}
				}
				if (manager.selectedAlbum != null) {
					sLists.add(0, manager.selectedAlbum);
				}
				mergedAlbums.clear();
				// The flag is true only when there are no bucket albums and no all-images album.
				if (sLists.isEmpty()) {
					isEmpty = true;
				}
				return sLists;
			}

			@Override
			public final void onPostExecute(Object param) {
				// Receives the list returned by doInBackground, which is why the cast holds.
				List<SelectAlbumBean> sList = (List<SelectAlbumBean>) param;
				if (callback != null) {
					callback.onAlbumsLoaded(isEmpty, sList);
				}
			}
		});
	}

	@Override
	public final boolean checkSelection(long maxPictureCount) {
		Bootstrap.getInstance().getRedDotModule();
		long[] ids = new long[] { 13000300 };
		return false;
	}

	@Override
	public final void cancelSelection(final long maxPictureCount) {
		Bootstrap.getInstance().getRedDotModule();
	}

}
