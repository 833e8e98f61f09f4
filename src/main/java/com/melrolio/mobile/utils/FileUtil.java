package com.melrolio.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.melrolio.mobile.base.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image files for the camera, album and crop screens, kept in the app's external pictures folder,
 * and bitmap byte helpers for sharing.
 */
public class FileUtil {
    private static final String HEAD_IMG = "head_img.jpg";
    private static final String HEAD_IMG_TEMP = "head_img_temp.jpg";

    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A file of that name in the app's pictures folder.
     */
    public static File getFileByPath(String fileName) {
        // The app-specific external folder needs no storage permission on API 19 and later, and is
        // deleted with the app.
        return new File(App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
    }

    /**
     * The cropped avatar.
     */
    public static File getHeadImgUrl() {
        return getFileByPath(HEAD_IMG);
    }

    /**
     * The camera's avatar photo before cropping.
     */
    public static File getHeadImgUrlTemp() {
        return getFileByPath(HEAD_IMG_TEMP);
    }

    /**
     * A file with the picture behind the uri: the file itself for a file uri, otherwise a copy in
     * the cache folder; null if it cannot be read.
     */
    public static File uri2File(Uri uri, Context context) {
        // A file uri already names a path, so no copy is made and the caller works on the original
        // file.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // The timestamp gives each pick its own file, so an earlier copy still in use is not
        // overwritten. Copies stay in the cache folder until cleared.
        File file = new File(context.getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes both streams, even when the copy fails.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Quality 100 gives the largest JPEG. Any transparency is lost, since JPEG has none.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // Recycle only after compressing. The bitmap is unusable afterwards, so pass false if the
        // caller still draws it.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * Scales the bitmap down so its JPEG is about maxSize KB; a smaller one is returned as it is.
     */
    public static Bitmap imageZoom(Bitmap bitmap, double maxSize) {
        // Size of the full-quality JPEG in KB.
        double size = bmpToByteArray(bitmap, false).length / 1024.0;
        if (size <= maxSize) {
            return bitmap;
        }
        // Square root because bytes grow with area. For example, 400 KB with maxSize 100 gives
        // scale 2, halving width and height to a quarter of the pixels.
        double scale = Math.sqrt(size / maxSize);
        // The input bitmap is not recycled, so the caller owns both bitmaps.
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / scale), (int) (bitmap.getHeight() / scale), true);
    }
}
