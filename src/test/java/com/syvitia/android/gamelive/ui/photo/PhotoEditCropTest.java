/*
 * Signs in, writes a 300 x 200 PNG to the cache directory and opens the photo editor on that path,
 * then clicks the crop toggle and checks the frame, its handles and the confirm label before back
 * hides the frame again.
 */
package com.syvitia.android.gamelive.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** Photo edit's crop tool shows the crop frame with its four corner handles; back leaves it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditCropTest {

    @Test
    public void theCropToolShowsItsFrameWithFourHandles() throws Exception {
        MainActivity main = AppFlow.signedIn();
        File picture = new File(main.getCacheDir(), "picked.png");
        // The stream is closed when the try block ends, before the editor is started on this path,
        // so the file is complete when opened.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // as the album does for a picked photo
        PhotoEditActivity.start(main, picture.getAbsolutePath());
        PhotoEditActivity edit = AppFlow.next(PhotoEditActivity.class);

        edit.findViewById(R.id.chb_clip).performClick();
        AppFlow.idle();
        View frame = edit.findViewById(R.id.scv_clip);
        assertEquals(View.VISIBLE, frame.getVisibility());
        // Each handle is looked up inside the frame only; instanceof is false for null, so a
        // missing handle fails too.
        for (int id : new int[] {R.id.iv_zoomlt, R.id.iv_zoomrt, R.id.iv_zoomrb, R.id.iv_zoomlb}) {
            assertTrue(frame.findViewById(id) instanceof ImageView);
        }
        assertEquals(edit.getString(R.string.photoedit_txt_cut), ((TextView) edit.findViewById(R.id.btn_ok)).getText().toString());

        edit.findViewById(R.id.btn_back).performClick();
        AppFlow.idle();
        // GONE is required: a frame left INVISIBLE, still taking layout space, fails here.
        assertEquals(View.GONE, frame.getVisibility());
    }
}
