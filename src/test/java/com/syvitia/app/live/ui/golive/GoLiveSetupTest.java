package com.syvitia.app.live.ui.golive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.photo.SelectAlbumActivity;
import com.syvitia.android.im.aidl.ShadowLibJavaCallC;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The go-live setup screen of a signed anchor: its tag picker lists the server's tags after "none",
 * from the list's top, with no pull header left open over them nor a "nothing found" tip; its game
 * picker's search shows the games matching the text typed last, and for a text no game matches its
 * "nothing found" tip, not the matches of the text before, then for a game's name that game again
 * without the tip; and the cover row shows (it shows only to a signed anchor); tapped, it opens the
 * album, whose photo grid spans the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoLiveSetupTest {

    /** The device's media store: one photo in the camera folder. */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(columns);
            File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "p1.png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[]{1, 2, 3});
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            if (uri.equals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                rows.addRow(new Object[]{"1", photo.getPath(), "p1.png", "p1", "3", "Camera", "7", null});
            }
            return rows;
        }

        // (the store is read only)
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void aSignedAnchorPicksFromTheServersTagsAndMaySetACover() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Media.class, "media");
        MainActivity main = AppFlow.register(AppFlow.start(), "dora@example.com", "secret1");
        ShadowLibJavaCallC.signAnchor("dora@example.com");
        GoLiveGuideActivity.start(main);
        AppFlow.next(GoLiveGuideActivity.class).findViewById(R.id.tv_start).performClick();
        GoLiveStartActivity setup = AppFlow.next(GoLiveStartActivity.class);

        setup.findViewById(R.id.ll_select_tag).performClick();
        GoLiveTagActivity tags = AppFlow.next(GoLiveTagActivity.class);
        RecyclerView list = tags.findViewById(R.id.lv_searchlist);
        AppFlow.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("Ranked", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        // settled (past the header's 200 ms slide), the first row, "none", shows at the list's top under
        // the title bar, not pushed down by a pull header left open; no "nothing found" tip over the tags
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppFlow.waitUntil(() -> list.getChildCount() == 3);
        View first = list.getChildAt(0);
        assertTrue(AppFlow.shows(first, tags.getString(R.string.sc_stream_txt_null)));
        int[] frameAt = new int[2];
        int[] firstAt = new int[2];
        tags.findViewById(R.id.pull_fl).getLocationOnScreen(frameAt);
        first.getLocationOnScreen(firstAt);
        assertEquals(frameAt[1], firstAt[1]);
        assertFalse(tags.findViewById(R.id.tv_search_null_tip).isShown());
        tags.finish();
        AppFlow.idle();
        AppFlow.tap(setup.findViewById(R.id.ll_select_game));
        GoLiveSelectGameActivity games = AppFlow.next(GoLiveSelectGameActivity.class);
        View gameList = games.findViewById(R.id.lv_searchlist);
        AppFlow.waitUntil(() -> AppFlow.shows(gameList, "Tower Siege"));
        EditText search = games.findViewById(R.id.et_search);
        search.setText("kart");
        // past the search box's 800 ms pause before it asks
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppFlow.waitUntil(() -> AppFlow.shows(gameList, "Kart Rally") && !AppFlow.shows(gameList, "Tower Siege"));
        search.setText("zzz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppFlow.waitUntil(() -> games.findViewById(R.id.tv_search_null_tip).isShown());
        assertFalse(AppFlow.shows(gameList, "Kart Rally"));
        search.setText("kart");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppFlow.waitUntil(() -> !games.findViewById(R.id.tv_search_null_tip).isShown()
                && AppFlow.shows(gameList, "Kart Rally"));
        games.finish();
        AppFlow.idle();
        AppFlow.tap(setup.findViewById(R.id.ll_select_image));
        SelectAlbumActivity album = AppFlow.next(SelectAlbumActivity.class);
        RecyclerView grid = album.findViewById(R.id.album_head_rv);
        AppFlow.waitUntil(() -> grid.getChildCount() > 0);
        assertEquals(720, grid.getWidth());
        assertTrue(grid.getChildAt(0).getWidth() > 150);
    }
}
