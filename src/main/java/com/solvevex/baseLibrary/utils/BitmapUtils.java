/*
 * Reads EXIF rotation from image files, rotates bitmaps, downscales them by an integer factor into
 * ARGB_8888 copies that can be saved as PNG, and scales them to exact pixel sizes. None of the
 * helpers recycles any bitmap, so the caller manages the memory of inputs and results.
 */
package com.solvevex.baseLibrary.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片旋转、缩放与压缩
 */
public class BitmapUtils {

    /**
     * 读取图片 EXIF 中的旋转角度
     */
    public static int readPictureDegree(String path) {
        try {
            // A missing tag defaults to normal, which maps to 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Flipped and transposed orientations also map to 0, so mirrored images are left
                // as they are.
                default:
                    return 0;
            }
        } catch (Exception e) {
            // An unreadable file or an unsupported format gives 0 instead of an exception.
            return 0;
        }
    }

    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        // Returns the same instance when there is nothing to rotate, so the input must not be
        // recycled as if it were a copy.
        if (bitmap == null || degree == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // For 90 or 270 degrees the width and height swap, so a 400x300 bitmap becomes 300x400;
        // filtering smooths the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 按整数倍缩小后以 ARGB_8888 PNG 写入文件
     */
    public static boolean sizeCompressARGB8888AndPNG(Bitmap bitmap, File file, int ratio) {
        // A null bitmap throws in the scaling step before the file is opened.
        Bitmap result = sizeCompressARGB8888AndPNG(bitmap, ratio);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; any write failure, such as a
            // missing directory, returns false.
            return result.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 按整数倍缩小（ratio 小于 1 时按 1）
     */
    public static Bitmap sizeCompressARGB8888AndPNG(Bitmap bitmap, int ratio) {
        ratio = Math.max(ratio, 1);
        // Integer division rounds down and is clamped to at least 1: a 1001x3 bitmap with ratio 4
        // becomes 250x1.
        int width = Math.max(bitmap.getWidth() / ratio, 1);
        int height = Math.max(bitmap.getHeight() / ratio, 1);
        // The immutable ARGB_8888 copy is a separate bitmap even when ratio 1 leaves the size
        // unchanged.
        return Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * 缩放到指定宽高（像素）
     */
    public static Bitmap scaleMatrix(Bitmap bitmap, float width, float height) {
        Matrix matrix = new Matrix();
        // Factors are target over source: 200x100 scaled to 50x50 gives 0.25 and 0.5, and
        // createBitmap rounds the result to whole pixels.
        matrix.postScale(width / bitmap.getWidth(), height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
