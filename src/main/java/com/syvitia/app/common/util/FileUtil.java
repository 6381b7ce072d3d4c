/*
 * Static helpers for files and images. They append and read text in app-private storage, shrink
 * images before upload, publish images to the gallery through MediaStore, turn Uris into file
 * paths and format sizes. compressImage decodes a screen-sized bitmap and picks a byte target from
 * the aspect ratio and mode. It then re-encodes, copies, or hands the bitmap to ImageUtils, and
 * falls back to a plain copy when any step fails. Most methods catch their own exceptions and
 * report failure as null, false or an empty string.
 */
package com.syvitia.app.common.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;

import com.syvitia.util.DisplayUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileUtil {
    /**
     * 追加内容到文件末尾
     * @param content 要追加的内容
     * @param path 文件路径
     */
    public static boolean appendToFile(String content, File path, boolean addHeaderInfoOnEmptyFile) {
        // Append mode keeps the existing bytes and creates a missing file. Content is encoded with
        // the platform default charset. The finally block closes the stream even when write
        // throws, and either failure gives false.
        try {
            FileOutputStream fout = new FileOutputStream(path, true);
            try {
                fout.write(content.getBytes());
            } finally {
                fout.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private static String readFile(File path) {
        // Reads the whole file into memory in 1 KB chunks and decodes it with the default charset.
        // Any IOException or OutOfMemoryError, including a missing file, leaves this empty string,
        // so callers can't tell an empty file from a failed read.
        String result = "";
        try {
            FileInputStream in = new FileInputStream(path);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            try {
                byte[] bytes = new byte[1024];
                int len = 0;
                while ((len = in.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, len);
                }
                outputStream.close();
            } finally {
                in.close();
            }
            result = outputStream.toString();
        } catch (IOException | OutOfMemoryError e) {
            // Do nothing.
        }
        return result;
    }

    public static boolean writeInternalFile(final Context context, final String data, String fileName) {
        // getFileStreamPath resolves fileName inside the app's private files directory. A failed
        // createNewFile is only logged; appendToFile then opens the file itself and returns false
        // if that fails too. Data is always appended after earlier content.
        File f = context.getFileStreamPath(fileName);
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return FileUtil.appendToFile(data, f, true);
    }

    public static String readInternalFile(final Context context, String fileName) {
        // Gives an empty string when the file is absent or unreadable, as readFile does.
        return FileUtil.readFile(context.getFileStreamPath(fileName));
    }


    /**
     * 等比例将图片压缩到指定大小以下
     */
    public static String compressImage(final String originImagePath, final String destImagePath, boolean giganticMode) {
        Bitmap bitmap = null;
        try {
            // Early exits: a missing source gives null, and identical paths return at once without
            // touching the file.
            if (!com.syvitia.util.FileUtil.exists(originImagePath)) {
                return null;
            }
            if (originImagePath.equals(destImagePath)) {
                return destImagePath;
            }
            // 对于应用自身的资源图片不需要压缩
            if (originImagePath.startsWith(AppPaths.getAppDir())) {
                // A failed copy here returns null at once instead of reaching the fallback copy at
                // the end.
                if (com.syvitia.util.FileUtil.copyFile(originImagePath, destImagePath)) {
                    return destImagePath;
                }
                return null;
            }
            // 读取原文件旋转角度
            int photoRotate = ImageUtils.readExifRotation(originImagePath);
            // 读取原文件
            bitmap = ImageUtils.decodeFileScaled(originImagePath, DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight(), photoRotate);
            // The bitmap is decoded to about screen size with the EXIF rotation passed in. A null
            // result, as for an undecodable file, goes to the plain copy below.
            if (bitmap != null) {
                final int resultWidth = bitmap.getWidth();
                final int resultHeight = bitmap.getHeight();

                // The source size in bytes. It decides whether re-encoding is needed and is also
                // given to compressAndSave.
                long maxLength = com.syvitia.util.FileUtil.getFileSize(originImagePath);

                long qualityStand;
                // Byte target: images that ImageUtils.isLongerThanThreeTimes accepts get 1 MB, or
                // 2 MB in gigantic mode; others get 200 KB, or 400 KB. Example: an ordinary image
                // in normal mode targets 200 * 1024 = 204800 bytes.
                if (ImageUtils.isLongerThanThreeTimes(resultWidth, resultHeight)) {
                    if (giganticMode) {
                        qualityStand = 2 * 1024 * 1024;
                    } else {
                        qualityStand = 1024 * 1024;
                    }
                } else {
                    if (giganticMode) {
                        qualityStand = 400 * 1024;
                    } else {
                        qualityStand = 200 * 1024;
                    }
                }
                int imageFormat = getImageFormat(originImagePath);
                // Extreme-aspect images and format 2 (PNG) are either re-encoded toward the target
                // or copied unchanged; PNG stays PNG and the rest become JPEG. A nonzero rotation
                // forces re-encoding even under the target. Example: a 150 KB unrotated PNG in
                // normal mode has 153600 <= 204800, so it is copied. All other images go to
                // compressAndSave.
                if (ImageUtils.isAspectExtreme(resultWidth, resultHeight) || imageFormat == 2) {
                    if (maxLength > qualityStand || photoRotate != 0) {
                        if (imageFormat == 2) {
                            ImageUtils.compressToTargetSize(bitmap, Bitmap.CompressFormat.PNG, qualityStand, destImagePath, giganticMode);
                        } else {
                            ImageUtils.compressToTargetSize(bitmap, Bitmap.CompressFormat.JPEG, qualityStand, destImagePath, giganticMode);
                        }
                    } else {
                        com.syvitia.util.FileUtil.copyFile(originImagePath, destImagePath);
                    }
                } else {
                    ImageUtils.compressAndSave(bitmap, maxLength, qualityStand, destImagePath, giganticMode);
                }
            } else {
                if (com.syvitia.util.FileUtil.copyFile(originImagePath, destImagePath)) {
                    return destImagePath;
                }
                return null;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        // Success is judged by the destination file existing, not by the ImageUtils calls. If no
        // file was written, the untouched original is copied, and null means even that copy
        // failed.
        if (com.syvitia.util.FileUtil.exists(destImagePath)) {
            return destImagePath;
        }
        if (com.syvitia.util.FileUtil.copyFile(originImagePath, destImagePath)) {
            return destImagePath;
        } else {
            return null;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String saveImageToGallery(final Context appContext, final String srcImageFilePath, final int newWidth, final int newHeight) {
        try {
            // The title is /IMG_ plus the local time in the form yyyyMMdd_HHmmss.
            final String storedDateString = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            final String finalTitle = "/IMG_".concat(storedDateString);

            // 在原始位置重新压缩
            resizeImageInPlace(srcImageFilePath, newWidth, newHeight);

            // The source file is overwritten before insertion, so both the gallery and the
            // caller's own file hold the resized JPEG. insertImage returns a content Uri string,
            // or null when it fails.
            final String insertImageUri = Images.Media.insertImage(appContext.getContentResolver(), srcImageFilePath, finalTitle, finalTitle);
            if (insertImageUri != null) {
                final String imagePath = getDataPath(Uri.parse(insertImageUri), appContext);
                // The scan broadcast is sent only for a resolved file path, but an empty path is
                // still returned as it is.
                if (!TextUtils.isEmpty(imagePath)) {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File f = new File(imagePath);
                    Uri contentUri = Uri.fromFile(f);
                    mediaScanIntent.setData(contentUri);
                    appContext.sendBroadcast(mediaScanIntent);
                }
                return imagePath;
            }

            // Fallback when insertImage gives null: the new row points at the source file itself
            // through DATA. DATE_MODIFIED is in seconds, hence the division by 1000, and the
            // capacity of 6 matches the six values put.
            final ContentValues values = new ContentValues(6);
            values.put(Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            values.put(Images.Media.TITLE, finalTitle);
            values.put(Images.Media.DISPLAY_NAME, finalTitle);
            values.put(Images.Media.MIME_TYPE, "image/jpeg");
            values.put(Images.Media.DATA, srcImageFilePath);
            values.put(Images.Media.SIZE, com.syvitia.util.FileUtil.getFileSize(srcImageFilePath));
            Uri insertedUri = appContext.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
            if (insertedUri != null) {
                return getDataPath(insertedUri, appContext);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when both insertions fail or an exception was logged.
        return null;
    }

    /**
     * 将oldPicPath所指的图片原地再次压缩
     *
     * @return 返回原来的路径
     */
    private static String resizeImageInPlace(String oldPicPath, int targetWidth, int targetHeight) {
        Bitmap bitmap = null;
        try {
            // Rewrites the file at its own path as a JPEG decoded within targetWidth x
            // targetHeight, with the EXIF rotation read first. Only OutOfMemoryError is caught
            // here; other exceptions reach the caller's handler. The path is returned whatever the
            // outcome.
            final int photoRotate = ImageUtils.readExifRotation(oldPicPath);

            bitmap = ImageUtils.decodeFileScaled(oldPicPath, targetWidth, targetHeight, photoRotate);
            ImageUtils.saveJpeg(bitmap, oldPicPath);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return oldPicPath;
    }

    private static String getDataPath(Uri inUri, final Context context) {
        final String path = "";
        Cursor cur = null;
        try {
            String[] proj = { Images.Media.DATA };

            // Reads the DATA column of the first row. Any failure is caught and gives the empty
            // string: a null cursor, no row, or a missing column. The cursor is closed in every
            // case.
            cur = context.getContentResolver().query(inUri, proj, null, null, null);
            int column_index = cur.getColumnIndexOrThrow(Images.Media.DATA);
            cur.moveToFirst();
            return cur.getString(column_index);

        } catch (Exception e) {
            return path;
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    public static Uri registerImage(final Context ctx, final String filePath) {
        // Adds a MediaStore row that points at filePath as a JPEG, then asks the media scanner to
        // scan that file. Returns the new content Uri; a null context, an insert that gives none,
        // or any exception gives null.
        if (ctx == null) {
            return null;
        }
        try {
            final ContentValues values = new ContentValues(2);
            values.put(Images.Media.MIME_TYPE, "image/jpeg");
            values.put(Images.Media.DATA, filePath);
            final Uri uri = ctx.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
            ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
            return uri;
        } catch (final Exception ignored) {
            return null;
        }
    }

    public static String getPathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        String path = "unknown";
        try {
            // Content Uris give the _data column of the first row, or unknown if there is no row.
            // File Uris give their path. Any other scheme gives unknown_ plus the path, e.g.
            // unknown_/a.jpg. A null uri or any exception gives null.
            String schema = uri.getScheme();
            if ("content".equals(schema)) {
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                }
            } else if ("file".equals(schema)) {
                path = uri.getPath();
            } else {
                path += "_" + uri.getPath();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 格式化文件大小
     */
    public static String formatSize(long size) {
        // Integer divisions pick the largest unit the value reaches. GB and MB keep up to two
        // decimals, while KB truncates: 1536 gives 1KB and 1572864 gives 1.5MB. Zero and negative
        // sizes end in B.
        if ((size / (1024 * 1024 * 1024)) > 0) {
            // 如果当前Byte的值大于等于1GB
            return new DecimalFormat("#.##").format(size / (1024.0 * 1024 * 1024)) + "GB";
        } else if ((size / (1024 * 1024)) > 0) {
            // 如果当前Byte的值大于等于1MB
            return new DecimalFormat("#.##").format(size / (1024.0 * 1024)) + "MB";
        } else if ((size / 1024) > 0) {
            // 如果当前Byte的值大于等于1KB
            return size / 1024 + "KB";
        } else {
            return size + "B";
        }
    }

    /**
     * 判断文件类型
     *
     * @return 图片格式, 0:other
     */
    public static int getImageFormat(String path) {
        // An empty or null path, an unreadable file, or a failed header parse all give 0. The
        // reader parses the open stream, which finally always closes.
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        int format = 0;
        InputStream ins = null;

        try {
            ins = new FileInputStream(new java.io.File(path));
            ImageHeaderReader reader = new ImageHeaderReader();
            reader.in = ins;
            reader.data = null;

            if (reader.parse()) {
                format = reader.format;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return format;
    }

    /** Same as {@link #getImageFormat}: 1 GIF, 2 PNG, 0 when unknown (see ImageHeaderReader). */
    public static int getImageType(String path) {
        return getImageFormat(path);
    }

    /** Asks the media scanner to add the file to the gallery. */
    public static void notifyMediaScanner(final Context context, final String filePath) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new java.io.File(filePath))));
    }

    /**
     * 获取photo size suffix
     *
     * @return Bare suffix of photo<br/>
     * "" -- original photo<br/>
     * "_l" -- large<br/>
     * "_s" -- small<br/>
     */
    public static String getSizeSuffix(int photoSize) {
        // Any value other than 1 or 2, negatives included, gets the same empty suffix as the
        // original size.
        switch (photoSize) {
        case 0:
            return ""; // no suffix means original size
        case 1:
            return "_l"; // large size
        case 2:
            return "_s"; // small size
        default:
            break;
        }
        return "";
    }
    
}
