/*
 * Saves bitmaps to files through either Android's Bitmap.compress or NativeUtil, and decodes image
 * files with subsampling and optional rotation. It also scales bitmaps to a side limit or to the
 * screen, reads EXIF rotation, and tests aspect ratios. The size-targeted paths measure an
 * encoding, choose a JPEG quality from size bands, then write the result through NativeUtil or
 * saveBitmap. All methods are static and keep no shared state apart from the quality default.
 */
package com.syvitia.app.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import net.bither.util.NativeUtil;

import com.syvitia.util.DebugFlags;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;

public final class ImageUtils {
    private static final String TAG = "ImgToolKit";

    /**
     * Success is judged only by whether a file exists at the path after the native call.
     */
    public static boolean saveJpegScaled(Bitmap bitmap, String filePath, int width, int height) {
        if ((bitmap != null) && !TextUtils.isEmpty(filePath)) {
            NativeUtil.compressBitmap(bitmap, 95, filePath, width, height);
            return FileUtil.isFileExist(filePath);
        }
        return false;
    }

    public static boolean savePng(Bitmap bitmap, String filePath) {
        if ((bitmap != null) && !TextUtils.isEmpty(filePath)) {
            return saveBitmap(Bitmap.CompressFormat.PNG, bitmap, filePath, 100, false);
        }
        return false;
    }

    public static boolean saveJpeg(Bitmap bitmap, String filePath) {
        if ((bitmap != null) && !TextUtils.isEmpty(filePath)) {
            return saveBitmap(Bitmap.CompressFormat.JPEG, bitmap, filePath, 95, false);
        }
        return false;
    }


    /**
     * Decodes the file subsampled toward screen size and rotated by rotate degrees, then writes it
     * at quality 95. A failed decode gives false.
     */
    public static boolean compressFileForScreen(int rotate, String filePath, String savePath) {
        Bitmap bitmap;
        bitmap = decodeFileScaled(filePath, DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight(), rotate);
        boolean successful = false;
        if ((bitmap != null) && (bitmap != null) && !TextUtils.isEmpty(savePath)) {
            NativeUtil.compressBitmap(bitmap, 95, savePath);
            successful = FileUtil.isFileExist(savePath);
        }
        return successful;
    }

    /**
     * Any existing file is deleted before the stream opens, so the output starts empty. Both
     * OutOfMemoryError and any other Throwable give false, and the finally block closes the stream
     * on every path. Success means the written file is non-empty.
     */
    private static boolean saveBitmap(final Bitmap.CompressFormat format, final Bitmap bitmap, final String savePath, final int qulity, boolean recycle) {
        if (bitmap != null && !TextUtils.isEmpty(savePath)) {
            File save = new File(savePath);
            save = FileUtil.createFile(save, false, false);
            if (save.exists()) {
                save.delete();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(save);
                bitmap.compress(format, qulity, fos);
                fos.flush();
            } catch (OutOfMemoryError e) {
                Logger.e(TAG, e.getMessage());
                return false;
            } catch (Throwable t) {
                Logger.e(TAG, t.toString());
                return false;
            } finally {
                FileUtil.close(fos);
            }
            return FileUtil.getFileSize(savePath) != 0;
        }
        return false;
    }

    /**
     * The longer side becomes maxAxis and the shorter side keeps the ratio through integer
     * division. For example, 4000x3000 with maxAxis 1000 gives min = 3000*1000/4000 = 750, so the
     * result is 1000x750. A square takes the else branch and comes out maxAxis by maxAxis.
     */
    public static Bitmap scaleToMaxSide(Bitmap bm, int maxAxis) {
        if (bm == null) {
            return null;
        } else if (bm.isRecycled()) {
            return null;
        }

        int max = bm.getWidth() > bm.getHeight() ? bm.getWidth() : bm.getHeight();
        int min = bm.getWidth() < bm.getHeight() ? bm.getWidth() : bm.getHeight();
        min = min * maxAxis / max;

        Bitmap baseBitmap;
        if (bm.getWidth() > bm.getHeight()) {
            baseBitmap = Bitmap.createScaledBitmap(bm, maxAxis, min, true);
        } else {
            baseBitmap = Bitmap.createScaledBitmap(bm, min, maxAxis, true);
        }

        return baseBitmap;
    }

    /**
     * Applies the same ratio to both axes with filtering. Any failure is logged, and the method
     * returns null.
     */
    private static Bitmap scaleBitmap(Bitmap origin, float ratio) {
        if (origin == null || origin.isRecycled()) {
            return null;
        }
        Bitmap newBM = null;
        try {
            int width = origin.getWidth();
            int height = origin.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);
            newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        } catch (Throwable e) {
            Logger.e(TAG, e.getMessage());
            e.printStackTrace();
        }
        return newBM;
    }

    /**
     * A portrait bitmap is fitted by height and any other by width. For example, with a screen
     * height of 1920, a 1000x3000 bitmap gets a ratio of 0.64 and becomes 640x1920. Images smaller
     * than the screen are enlarged.
     */
    public static Bitmap scaleToScreen(Bitmap origin) {
        if (origin == null || origin.isRecycled()) {
            return null;
        }

        float valueRatio;
        if (origin.getHeight() > origin.getWidth()) {
            valueRatio = (float) ((DisplayUtil.getScreenHeight() * 1.0) / (origin.getHeight() * 1.0));
        } else {
            valueRatio = (float) ((DisplayUtil.getScreenWidth() * 1.0) / (origin.getWidth() * 1.0));
        }

        Bitmap newBM = scaleBitmap(origin, valueRatio);

        return newBM;
    }

    /**
     * The first pass reads only the bounds, and the second pass decodes with the sample size. The
     * sample size is the smaller of the two rounded ratios, so neither side shrinks much below the
     * request. For example, 4000x3000 against 1080x1920 gives hr = round(1.5625) = 2 and wr =
     * round(3.70) = 4, so the sample size is 2. Any Throwable gives null.
     */
    public static Bitmap decodeFileScaled(String filePath, int reqWidth, int reqHeight, int rotate) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inTempStorage = new byte[32 * 1024];
            BitmapFactory.decodeFile(filePath, options);

            // Calculate inSampleSize
            options.inJustDecodeBounds = false;
            final int h = options.outHeight;
            final int w = options.outWidth;
            int inSampleSize = 1;

            if (h > reqHeight || w > reqWidth) {
                int hr = Math.round((float) h / reqHeight);
                int wr = Math.round((float) w / reqWidth);
                inSampleSize = hr < wr ? hr : wr;
            }
            options.inSampleSize = inSampleSize;
            Bitmap bm = null;
            bm = BitmapFactory.decodeFile(filePath, options);
            if (rotate != 0) {
                Bitmap rotateBitmap = rotateBitmap(bm, rotate);
                // createBitmap may return the same instance, and the source is recycled only when
                // a new bitmap was produced.
                if (bm != rotateBitmap) {
                    bm.recycle();
                    bm = rotateBitmap;
                }
            }

            return bm;
        } catch (Throwable e) {
            Logger.e(TAG, e.getMessage());
        }
        return null;
    }

    public static Bitmap decodeFile(String filePath, int reqWidth, int reqHeight) {
        return decodeFileScaled(filePath, reqWidth, reqHeight, 0);
    }

    /**
     * RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves decode memory.
     */
    public static Bitmap decodeFileLowMemory(final String path) throws OutOfMemoryError {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File f = new File(path);
        if (!f.exists()) {
            return null;
        }

        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inInputShareable = true;
            options.inPurgeable = true;
            options.inSampleSize = computeSampleSize(options, -1, 128 * 128);

            return BitmapFactory.decodeFile(path, options);
        } catch (Throwable e) {
            Logger.e(TAG, e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * For a 1000x1000 image, sqrt(1000000/16384) is about 7.81, which rounds up to 8 and stays 8
     * after doubling from 1. For an initialSize of 10, (10+7)/8*8 gives 16. Values up to 8 round
     * up to a power of two, and larger values round up to a multiple of 8.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int mininumSize, int maxNumofPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        // Sample size so that the decoded image has at most 128 * 128 pixels
        int initialSize = (int) Math.ceil(Math.sqrt(w * h / 16384.0));
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    public static Bitmap rotateBitmap(final Bitmap bmp, float rotate) {
        if (bmp == null) {
            return null;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    /**
     * Only the three pure rotation tags map to degrees. The normal, flipped or transposed
     * orientations and any read failure all give 0.
     */
    public static int readExifRotation(String filePath) {
        int resId = 0;
        try {
            File file = new File(filePath);
            ExifInterface ei = new ExifInterface(file.getAbsolutePath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    resId = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    resId = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    resId = 270;
                    break;
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            e.printStackTrace();
        }
        return resId;
    }

    /**
     * The first encode at quality 100 measures the size and selects a starting quality: at least 2
     * MB gives 80, at least 1 MB gives 85, at least 500,000 bytes gives 90, and anything smaller
     * keeps 95. The loop then re-encodes, lowering quality by 5 with a floor of 60, until the size
     * fits the target or stops shrinking. If the first size already fits, the buffer keeps the
     * quality-100 encoding.
     */
    public static boolean compressToTargetSize(Bitmap resizeBitmap, Bitmap.CompressFormat format, final long targetSize, String savePath, boolean isFromRaw) {
        if (resizeBitmap != null && !resizeBitmap.isRecycled()) {
            int quality = 95;
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                resizeBitmap.compress(format, 100 , out);
                long currentLength = out.toByteArray().length;
                Logger.d(TAG, "current_length = " + currentLength /1024 + " kb, target_size = " + targetSize / 1024 + " kb");
                if (currentLength >= 2097152) {
                    quality = 80;
                } else if (currentLength >= 1024 * 1024) {
                    quality = 85;
                } else if (currentLength >= 512000) {
                    quality = 90;
                }
                while (currentLength > targetSize) {
                    out.reset();
                    resizeBitmap.compress(format, quality, out);
                    long newLength = out.toByteArray().length;
                    // Ending on no gain keeps the loop from spinning once quality sits at the
                    // floor of 60.
                    if (newLength >= currentLength) {
                        break;
                    }
                    currentLength = newLength;
                    quality -= 5;
                    if (quality < 60) {
                        quality = 60;
                    }
                }
                if (!isFromRaw) {
                    quality -= 10;
                }
                byte[] b = out.toByteArray();
                // From here on, resizeBitmap is a decoded copy. Before this point it is still the
                // caller's bitmap, which the finally block will recycle on failure.
                resizeBitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                if (format == Bitmap.CompressFormat.PNG) {
                    int maxSide = 500;
                    if (isFromRaw) {
                        maxSide = 700;
                    }
                    // A PNG is also capped at 500 px on its long side, or 700 px for raw sources.
                    int[] temp = fitDimensions(maxSide, resizeBitmap.getWidth(), resizeBitmap.getHeight());
                    resizeBitmap = Bitmap.createScaledBitmap(resizeBitmap, temp[0], temp[1], true);
                    saveBitmap(format, resizeBitmap, savePath, quality, false);
                } else {
                    NativeUtil.saveBitmap(resizeBitmap, quality, savePath);
                }
                return FileUtil.isFileExist(savePath);
            } catch (Exception e) {
                Logger.e(TAG, e.getMessage());
            } catch (OutOfMemoryError e) {
                Logger.e(TAG, e.getMessage());
            } finally {
                if (resizeBitmap != null && !resizeBitmap.isRecycled()) {
                    resizeBitmap.recycle();
                }

                Logger.d(TAG, "compressed image length = " + FileUtil.getFileSize(savePath) / 1024
                        + " kb,quality:" + quality + ",savePath:" + savePath + ",isExist:" + FileUtil.isFileExist(savePath));
            }
        }

        return false;
    }

    /**
     * The starting JPEG quality for compressAndSave when no size band applies.
     */
    private static int defaultQuality = 88;
    /**
     * currentLenght is the caller's byte size. Quality drops by band only when that size exceeds
     * twice the target. For example, 3000 KB against a 1000 KB target exceeds 2000 and meets the
     * 2560 band, so quality is 70. A non-raw source that is still above target then loses another
     * 10, giving 60. The output is capped at 1920 px on its long side, and the file is deleted
     * first so the existence check reflects this call.
     */
    public static boolean compressAndSave(Bitmap resizeBitmap, final long currentLenght, final long targetSize, String savePath, boolean isFromRaw) {
        File save = new File(savePath);
        if (save.exists()) {
            save.delete();
        }
        int quality = defaultQuality;
        long currentLength = currentLenght;
        long startTime = System.currentTimeMillis();
        try {
            currentLength = currentLength / 1024;
            long target_size = targetSize / 1024;
            Logger.d(TAG, "current_length = " + currentLength + "kb,targetSize:" + target_size + "kb");
            if (currentLength > 2 * target_size) {
                if (currentLength >= 3584) {
                    quality = 60;
                } else if (currentLength >= 3072) {
                    quality = 65;
                } else if (currentLength >= 2560) {
                    quality = 70;
                } else if (currentLength >= 2048) {
                    quality = 75;
                } else if (currentLength >= 1536) {
                    quality = 80;
                }
            }
            if (!isFromRaw) {
                if (currentLength > target_size) {
                    quality -= 10;
                }
            }
            int maxSide = 1920;
            int[] temp = fitDimensions(maxSide, resizeBitmap.getWidth(), resizeBitmap.getHeight());
            NativeUtil.compressBitmap(resizeBitmap, quality, savePath, temp[0], temp[1]);
            return FileUtil.isFileExist(savePath);
        } catch (Throwable e) {
            Logger.d("saveCompressBitmap", e.getMessage());
        } finally {
            if (DebugFlags.isDebug) {
                Logger.d(TAG, "time:" + (System.currentTimeMillis() - startTime) + "ms,compressed image length = " + FileUtil.getFileSize(savePath) / 1024
                    + " kb,quality:" + quality + ",savePath:" + savePath);
            }
        }

        return false;
    }

    /**
     * Only a side larger than maxSide is reduced, and the other side shrinks by integer division.
     * For example, 1000x3000 with a limit of 1920 gives 640x1920. Images are never enlarged.
     */
    private static int[] fitDimensions(int maxSide, int width, int height) {
        int[] temp = new int[2];
        if (width < height) {
            if (height > maxSide) {
                width = maxSide * width / height;
                height = maxSide;
            }
        } else if (height < width) {
            if (width > maxSide) {
                height = maxSide * height / width;
                width = maxSide;
            }
        } else if (width == height) {
            if (width > maxSide) {
                height = width = maxSide;
            }
        }
        temp[0] = width;
        temp[1] = height;
        return temp;
    }

    /**
     * Returns true when either side is at least three times the other. A zero side gives false
     * rather than dividing.
     */
    public static boolean isAspectExtreme(int width, int height) {
        if (width == 0 || height == 0) {
            return false;
        }
        if (height >= 3 * width) {
            return true;
        } else if (width >= 3 * height) {
            return true;
        }
        return false;
    }

    /**
     * Unlike isAspectExtreme, only tall images (height at least 3 × width) count.
     */
    public static boolean isLongerThanThreeTimes(int width, int height) {
        if (width == 0 || height == 0) {
            return false;
        }

        if(height >= 3 * width){
            return true;
        }
        return false;
    }
}
