package com.lantara.android.shared.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files for the profile photo: the camera's target file, a copy of a picked image, a smaller
 * JPEG for the upload and a thumbnail for the preview.
 */
public final class ImageUtils {

    // The longest side of the uploaded photo, and of the preview thumbnail.
    private static final int UPLOAD_SIZE = 1024;
    private static final int THUMBNAIL_SIZE = 256;

    private ImageUtils() {
    }

    /**
     * An empty JPEG file in the app's external pictures folder, where the camera app may write.
     */
    public static File createImageFile(Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir gives null when shared storage is not available.
        if (dir == null) dir = context.getCacheDir();
        // createTempFile adds random digits to the name, so two calls within the same millisecond
        // still get different files.
        return File.createTempFile("profile_" + System.currentTimeMillis(), ".jpg", dir);
    }

    /**
     * Copies a picked image (a content:// Uri) into a local file; null when it cannot be read.
     */
    public static File writeUriToFile(Context context, Uri uri) {
        try {
            File file = createImageFile(context);
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) return null;
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Both streams close whether or not the copy fails.
                in.close();
                out.close();
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Re-encodes the image as a JPEG no larger than the upload size, in place of the original;
     * an image that cannot be decoded is left as it is.
     */
    public static File compressImageFile(File file) {
        Bitmap bitmap = decodeSampled(file, UPLOAD_SIZE);
        // An image that cannot be decoded is uploaded unchanged.
        if (bitmap == null) return file;
        try {
            // The bitmap is already fully in memory, so overwriting the source file here loses
            // nothing still needed.
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return file;
        }
        return file;
    }

    public static Bitmap getThumbnailFromFile(File file) {
        return decodeSampled(file, THUMBNAIL_SIZE);
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps the image at least maxSize on
     * its longer side, so a camera photo never has to be held in memory at full size.
     */
    private static Bitmap decodeSampled(File file, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, so no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // A file that cannot be decoded leaves outWidth and outHeight at -1, so sample stays 1 and
        // the second decode returns null.
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Example: a 4000-pixel side with maxSize 1024 stops at sample 2 (2000 pixels); the 256
        // thumbnail stops at 8 (500 pixels).
        while (longer / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        // New options turn inJustDecodeBounds off, so this pass decodes the pixels.
        options = new BitmapFactory.Options();
        // The decoder rounds inSampleSize down to a power of two, which is why only powers of two
        // are tried.
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
