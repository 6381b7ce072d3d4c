package com.syvitia.android.gamelive.ui.profile;

import static com.syvitia.env.AppFlow.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.pocketsocial.streamcraft.R;

import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.profile.contract.ProfileDetailView;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * A new avatar on one's own profile: the cropped picture is uploaded (the image service's stand-in
 * keeps it) and the profile takes the URL the upload answers, where the picture is served.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarUploadTest {
    private static final int BLUE = Color.rgb(30, 144, 255);

    @Test
    public void aNewAvatarIsUploadedAndShownOnTheProfile() throws Exception {
        MainActivity main = AppFlow.signedIn();
        // the "me" tab's profile row
        ProfileNavigator.openProfile(main, ModuleManager.getInstance().getAccountInfo().getUserName());
        MineActivity profile = AppFlow.next(MineActivity.class);

        // the cropper's result (CropImageActivity.startAvatar, request 94): a picture of 64 x 64
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(BLUE);
        File cropped = new File(profile.getCacheDir(), "avatar_crop.png");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        byte[] bytes = Files.readAllBytes(cropped.toPath());
        profile.onActivityResult(94, Activity.RESULT_OK, new Intent().putExtra("key_ret_bmp_path", cropped.getPath()));

        waitUntil(() -> {
            AccountInfo me = ModuleManager.getInstance().getAccountInfo();
            return me.getPcSmallHeadImgUrl() != null && me.getPcSmallHeadImgUrl().startsWith("http://127.0.0.1:");
        });
        String url = ModuleManager.getInstance().getAccountInfo().getPcSmallHeadImgUrl();
        // the profile's avatar is the uploaded picture, served at that URL
        assertTrue(url, url.equals(((ProfileDetailView) profile.getPresenter()).getAvatarUrl()));
        assertArrayEquals(bytes, fetch(url));
        // and the profile's avatar view shows it, loaded from there
        ImageView avatar = profile.findViewById(R.id.iv_avatar);
        waitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(avatar.getDrawable().getIntrinsicWidth() / 2,
                avatar.getDrawable().getIntrinsicHeight() / 2) == BLUE);
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
