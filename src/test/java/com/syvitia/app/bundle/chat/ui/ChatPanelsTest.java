/*
 * Drives the chat screen of a signed-in user in Robolectric, at a fixed screen size and with
 * native graphics. TwoCameraFolders takes the place of the device's media content provider, so the
 * album and video pickers read its rows. openChat signs in and opens a chat with the user's own
 * account, and collect gathers views by id from the bottom panel. The single test runs in one
 * order: emoji panel, sticker tab, the "+" panel, the album and its bottom bar, the camera folder,
 * then the video send over mobile data. That last step reuses the "+" panel's buttons found
 * earlier.
 */
package com.syvitia.app.bundle.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.photo.PhotoEditActivity;
import com.syvitia.android.gamelive.ui.photo.SelectAlbumActivity;
import com.syvitia.android.gamelive.ui.photo.SelectPhotoActivity;
import com.syvitia.android.gamelive.ui.photo.SelectPreviewActivity;
import com.syvitia.android.gamelive.ui.video.SelectVideoActivity;
import com.syvitia.android.gamelive.ui.video.VideoPreviewActivity;
import com.syvitia.app.bundle.chat.ui.navigation.ChatLauncher;
import com.syvitia.app.live.ui.golive.GoLiveSetupTest;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen of a signed-in user: its emoji panel puts a tapped emoji into the input and its
 * tab row switches to the sticker pack, its "+" panel offers album, video and contact card and opens
 * the album; with a photo picked, the album's bottom bar shows preview, quality and edit side by side,
 * and each opens its screen or menu; its camera folder, kept by the device in two places, opens
 * with each of its photos once; on mobile data, a video of 5 MB is sent only once the user says OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatPanelsTest {

    /**
     * The device's media store: GoLiveSetupTest's camera photo, a second one in another camera folder,
     * and a video of 5 MB.
     */
    public static class TwoCameraFolders extends GoLiveSetupTest.Media {
        /**
         * Answers every media query the pickers make: video queries get only its own one-row
         * cursor, and all other queries get the parent's rows, with one photo added for image
         * queries.
         */
        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                File clip = written("clip.mp4");
                MatrixCursor videos = new MatrixCursor(new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
                        MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DESCRIPTION});
                // The duration is in milliseconds, so 4000 shows as "0:04" in the video grid. The
                // size is 5 * 1024 * 1024 = 5242880 bytes, the 5 MB that triggers the mobile data
                // prompt.
                videos.addRow(new Object[]{"3", "clip", clip.getPath(), "4000", String.valueOf(5 * 1024 * 1024), "video/mp4", null});
                return videos;
            }
            // The cast relies on the parent returning a MatrixCursor, so rows can be appended to
            // it.
            MatrixCursor rows = (MatrixCursor) super.query(uri, columns, where, args, order);
            if (uri.equals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                File photo = written("c2.png");
                // A second photo whose folder name is Camera, so that folder ends up holding two
                // photos.
                rows.addRow(new Object[]{"2", photo.getPath(), "c2.png", "c2", "3", "Camera", "8", null});
            }
            return rows;
        }

        /** A three-byte file of that name in the app's external files. */
        private static File written(String name) {
            // The file is written again on each query, overwriting the earlier three bytes, so the
            // paths in the rows always point at existing files.
            File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            } catch (Exception e) {
                // An I/O failure fails the test at once rather than leaving a row that points at a
                // missing file.
                throw new AssertionError(e);
            }
            return file;
        }
    }

    /**
     * Signs in, opens a chat with the signed-in user's own account under the nickname "Me", and
     * returns the ChatActivity that this starts.
     */
    private static ChatActivity openChat() {
        MainActivity main = AppFlow.signedIn();
        String me = ModuleManager.getInstance().getAccountService().getUserName();
        ChatLauncher.openChatWithNickName(main, me, "Me");
        return AppFlow.next(ChatActivity.class);
    }

    /**
     * Walks the tree depth first, checking a view before its children. The matches therefore come
     * out in layout order, which is what lets the label and button lists below be read by index.
     */
    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    @Test
    public void emojiAndPlusPanelsOpenFromTheInputBar() throws Exception {
        // the user allows the album's storage prompt; the device holds two camera photos
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage reported as mounted, the album can read external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registered under the "media" authority, which the MediaStore URIs use, so the pickers'
        // queries reach TwoCameraFolders.
        Robolectric.setupContentProvider(TwoCameraFolders.class, "media");
        ChatActivity chat = openChat();
        EditText input = chat.findViewById(R.id.chat_view_media_etit_message);

        AppFlow.tap(chat.findViewById(R.id.chat_view_emoji_btn));
        List<View> grids = new ArrayList<>();
        collect(chat.findViewById(R.id.fl_chat_bottom), R.id.gv_emoji, grids);
        // The first emoji grid in the panel, the one the panel opens on.
        GridView emojis = (GridView) grids.get(0);
        assertTrue(emojis.getChildCount() > 0);
        emojis.performItemClick(emojis.getChildAt(0), 0, 0);
        AppFlow.idle();
        assertTrue(input.getText().length() > 0);
        // the tab after recent and system emoji is the built-in sticker pack's
        View panel = chat.findViewById(R.id.fl_chat_bottom);
        // The third tab (index 2), after recent and system emoji, should move the pager to page 2.
        AppFlow.tap(AppFlow.tab(panel.findViewById(R.id.tabs), 2));
        assertEquals(2, ((ViewPager) panel.findViewById(R.id.pager)).getCurrentItem());

        chat.findViewById(R.id.btn_media).performClick();
        // Lets the panel's pending layout run before its cells are collected.
        AppFlow.idle();
        List<View> labels = new ArrayList<>();
        collect(chat.findViewById(R.id.fl_chat_bottom), R.id.media_gird_view_tv, labels);
        // Exactly three entries. The button list gathered next follows the same order, so button 0
        // is the album and button 1 the video.
        assertEquals(3, labels.size());
        assertEquals(chat.getString(R.string.album), ((TextView) labels.get(0)).getText().toString());
        assertEquals(chat.getString(R.string.my_collection_txt_video), ((TextView) labels.get(1)).getText().toString());
        assertEquals(chat.getString(R.string.message_txt_recommend), ((TextView) labels.get(2)).getText().toString());
        List<View> buttons = new ArrayList<>();
        collect(chat.findViewById(R.id.fl_chat_bottom), R.id.media_gird_view_ib, buttons);
        buttons.get(0).performClick();
        SelectAlbumActivity album = AppFlow.next(SelectAlbumActivity.class);
        RecyclerView grid = album.findViewById(R.id.album_head_rv);
        // The album grid fills asynchronously. More than one child means the camera cell plus at
        // least one photo.
        AppFlow.waitUntil(() -> grid.getChildCount() > 1);
        // cell 0 is the camera, cell 1 the photo
        AppFlow.tap(grid.getChildAt(1).findViewById(R.id.sel_img));
        View[] bar = {album.findViewById(R.id.photo_preview_txt), album.findViewById(R.id.photo_quality_layout),
                album.findViewById(R.id.photo_edit_txt)};
        Rect[] at = new Rect[3];
        for (int i = 0; i < 3; i++) {
            at[i] = new Rect();
            assertTrue(bar[i].getGlobalVisibleRect(at[i]));
        }
        // Each bar item must be visible on screen, and neighbouring items must not overlap; only
        // the pairs 0–1 and 1–2 are compared.
        assertFalse(Rect.intersects(at[0], at[1]) || Rect.intersects(at[1], at[2]));
        // quality: its menu's third row picks compressed
        AppFlow.tap(bar[1]);
        AppFlow.tap(AppFlow.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                album.getString(R.string.chat_photo_txt_comimage)));
        // Runs main-looper work queued within the next second, so the bar's label can change
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AppFlow.shows(bar[1], album.getString(R.string.chat_photo_btn_comimage)));
        AppFlow.tap(bar[0]);
        assertEquals(SelectPreviewActivity.class.getName(),
                shadowOf(album).getNextStartedActivity().getComponent().getClassName());
        AppFlow.tap(bar[2]);
        assertEquals(PhotoEditActivity.class.getName(),
                shadowOf(album).getNextStartedActivity().getComponent().getClassName());

        // the camera folder opens with its two photos, each once
        AppFlow.tap(AppFlow.shown(album.findViewById(R.id.album_rv), "Camera"));
        SelectPhotoActivity camera = AppFlow.next(SelectPhotoActivity.class);
        RecyclerView photos = camera.findViewById(R.id.photo_rv);
        AppFlow.waitUntil(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() > 0);
        // Two items and no more: each of the two camera photos appears once.
        assertEquals(2, photos.getAdapter().getItemCount());

        // video, on mobile data: the 5 MB video is picked and previewed; the send asks first, and goes on OK
        shadowOf((ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                        TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        buttons.get(1).performClick();
        SelectVideoActivity pick = AppFlow.next(SelectVideoActivity.class);
        GridView videos = pick.findViewById(R.id.video_gridview);
        // cell 0 records, cell 1 is the video
        AppFlow.waitUntil(() -> videos.getChildCount() == 2 && AppFlow.shows(videos.getChildAt(1), "0:04"));
        AppFlow.tap(videos.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        VideoPreviewActivity preview = AppFlow.next(VideoPreviewActivity.class);
        AppFlow.tap(preview.findViewById(R.id.tv_btn));
        // Robolectric does not hand one activity's result to another by itself, so the preview's
        // result is passed to the picker by hand.
        shadowOf(pick).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppFlow.shows(ask.getWindow().getDecorView(), pick.getString(R.string.chat_video_network_txt_send)));
        // The picker is still open while the dialog asks, so nothing has been sent yet.
        assertFalse(pick.isFinishing());
        AppFlow.tap(ask.findViewById(R.id.dialog_btn_ok));
        // Each check advances the main looper by 100 ms until the picker finishes after OK.
        AppFlow.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pick.isFinishing();
        });
        // The picker's result carries data_type 6; 0 would mean the extra is absent.
        assertEquals(6, shadowOf(pick).getResultIntent().getIntExtra("data_type", 0));
    }
}
