/*
 * Holds shared album-picker state in a lazily created singleton, and looks up one gallery image by
 * its file path through the MediaStore. clear empties the three collections and drops the
 * instance. The next getInstance call then builds a fresh one, with selectedAlbum null and loaded
 * false.
 */
package com.syvitia.android.gamelive.util.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;

import com.syvitia.android.gamelive.model.SelectAlbumBean;
import com.syvitia.app.framework.wl.ui.picker.PickedImage;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlbumManager {

	private AlbumManager() {}

	private static volatile AlbumManager instance;
	public  Map<String, String> imageMap = new ArrayMap<>();
	public  List<Map<String, String>> albums = new ArrayList<>();
	public SelectAlbumBean selectedAlbum;// the "all images" album built by AlbumPresenter (选中的相册)
	public Map<String, SelectAlbumBean> albumMap = new ArrayMap<>();
	public  boolean loaded = false;

	public static synchronized AlbumManager getInstance() {
		// The whole method is synchronized, so the inner check under the class lock runs with the
		// method lock already held.
		if (instance == null) {
			synchronized (AlbumManager.class) {
				if (instance == null) {
					instance = new AlbumManager();
				}
			}
		}
		return instance;
	}

	public static void clear() {
		if (instance != null) {
			instance.imageMap.clear();
			instance.albums.clear();
			instance.albumMap.clear();
			instance = null;
		}
	}

	public static PickedImage findAlbumByPath(Context context, String lastRecentPath) {
		final ContentResolver contentResolver = context.getContentResolver();
		final String[] projection = {"_id", "bucket_id", "picasa_id", "_data", "_display_name", "title", "_size", "bucket_display_name"};
		final String selection = "_data=?";
		// String.valueOf turns a null path into the text "null", so a null argument queries for
		// that literal path instead of throwing.
		final String[] selectionArgs = {String.valueOf(lastRecentPath)};
		final Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, "date_added");
		if (cursor == null) {
			return null;
		}
		PickedImage pickedImage = null;
		// Rows are sorted by date_added in ascending order, so moveToLast picks the most recently
		// added match. When nothing matches, pickedImage stays null.
		if (cursor.moveToLast()) {
			int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_id");
			int column = cursor.getColumnIndexOrThrow("_data");
			int total = cursor.getCount();
			String id = cursor.getString(columnIndexOrThrow);
			String photoPath =  cursor.getString(column);
			pickedImage =  new PickedImage();
			// The folder name is always the localized all-images label. fileName receives the _id
			// column value, while path and label both receive the file path.
			pickedImage.folderName =  context.getString(R.string.dynamic_all_images);
			pickedImage.fileName =  cursor.getString(columnIndexOrThrow);
			pickedImage.path =  photoPath;
			pickedImage.label =photoPath;
		}
		cursor.close();
		return pickedImage;
	}
}
