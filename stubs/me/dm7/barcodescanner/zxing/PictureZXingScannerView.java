// Stand-in for the app's fork of the dm7 ZXing scanner view (the fork is not served; dm7 1.9.8 is):
// the served view plus the two things the fork adds, setting the scan frame's margin and decoding
// a QR code from a picture file for the result handler.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;

public class PictureZXingScannerView extends ZXingScannerView {
    // Set while the base class builds the view finder, so no initializer here.
    private IViewFinder viewFinder;
    private ResultHandler handler;

    public PictureZXingScannerView(Context context) {
        super(context);
    }

    @Override
    protected IViewFinder createViewFinderView(Context context) {
        viewFinder = super.createViewFinderView(context);
        return viewFinder;
    }

    /**
     * Space between the view's edges and the scan frame.
     */
    public void setBorderMargin(int margin) {
        if (viewFinder instanceof ViewFinderView) {
            ((ViewFinderView) viewFinder).setViewFinderOffset(margin);
            ((ViewFinderView) viewFinder).setupViewFinder();
        }
    }

    @Override
    public void setResultHandler(ResultHandler resultHandler) {
        handler = resultHandler;
        super.setResultHandler(resultHandler);
    }

    @Override
    public void resumeCameraPreview(ResultHandler resultHandler) {
        handler = resultHandler;
        super.resumeCameraPreview(resultHandler);
    }

    /**
     * Decodes the code in the picture at path and hands the result to the result handler; null
     * when the file is no picture or holds no code the scanner's formats read.
     */
    public void decodeNativePictures(String path) {
        Result result = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1024) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, getFormats());
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            try {
                result = new MultiFormatReader().decode(
                        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            } catch (ReaderException e) {
                result = null;
            }
        }
        if (handler != null) {
            handler.handleResult(result);
        }
    }
}
