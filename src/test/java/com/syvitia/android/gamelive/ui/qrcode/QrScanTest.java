package com.syvitia.android.gamelive.ui.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.browser.BrowserWebActivity;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.profile.MineActivity;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The QR scanner, opened from the user's own QR card: on a device without a camera it says so and
 * closes; with one, a scanned web address opens the browser, plain text the text screen, and the
 * app's own profile code that profile.
 */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    /** The next app screen started (the permission dialog's intent names none). */
    private static String nextStarted() {
        AppFlow.idle();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return intent.getComponent().getClassName() + " " + intent.getExtras();
            }
        }
        return "nothing";
    }

    @Test
    public void aScannedAddressTextOrProfileCodeOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the scanner's beep sound, as the player knows it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        MainActivity main = AppFlow.signedIn();
        String me = ModuleManager.getInstance().getAccountInfo().getUserName();

        // the QR card, as edit profile opens it; what its code holds is read as a scanner would
        PersonQRCodeActivity.launch(main, me);
        PersonQRCodeActivity card = AppFlow.next(PersonQRCodeActivity.class);
        Bitmap code = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String myCode = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();

        // the card's "scan" entry asks for the camera; the user allows it, which Android grants
        // only for a permission the manifest declares
        CaptureActivity.launch(card);
        ShadowActivity.PermissionsRequest asked = shadowOf(card).getLastRequestedPermission();
        assertEquals(Arrays.asList(android.Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        List<String> declared = Arrays.asList(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        int granted = PackageManager.PERMISSION_DENIED;
        if (declared.contains(android.Manifest.permission.CAMERA)) {
            shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
            granted = PackageManager.PERMISSION_GRANTED;
        }
        card.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{granted});
        // a device without a camera says so and closes the scanner (Android runs no onResume then)
        Intent scan;
        do {
            AppFlow.idle();
            scan = shadowOf(app).getNextStartedActivity();
        } while (scan.getComponent() == null);
        CaptureActivity noCamera = Robolectric.buildActivity(CaptureActivity.class, scan).create().get();
        AppFlow.idle();
        assertTrue(noCamera.isFinishing());
        assertEquals(app.getString(R.string.err_txt_withoutcamera), ShadowToast.getTextOfLatestToast());

        // on a device with a camera the scanner opens
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        CaptureActivity.launch(card);
        CaptureActivity scanner = AppFlow.next(CaptureActivity.class);

        // what the scanner view decodes is handed to handleScanResult
        scanner.handleScanResult("https://example.com/news?id=3");
        String browser = nextStarted();
        assertTrue(browser, browser.startsWith(BrowserWebActivity.class.getName() + " "));
        assertTrue(browser, browser.contains("extrs_url=https://example.com/news?id=3"));

        scanner.handleScanResult("meet at 5, it's room 12");
        String text = nextStarted();
        assertTrue(text, text.startsWith(QRShowTextActivity.class.getName() + " "));
        assertTrue(text, text.contains("content=meet at 5, it's room 12"));

        // a code of the app's link address with nothing after it is reported wrong
        scanner.handleScanResult("http://qrlink.example/qr/");
        AppFlow.idle();
        assertEquals(app.getString(R.string.addfriend_txt_QRcode_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());

        scanner.handleScanResult(myCode);
        String profile = nextStarted();
        assertTrue(profile, profile.startsWith(MineActivity.class.getName() + " "));
        assertTrue(scanner.isFinishing());
    }
}
