/*
 * Turns an image file into a SpannableString whose whole text is covered by a LocalImageSpan, and
 * inserts it at the cursor of an EditText. insertImg first checks that the file decodes. It builds
 * the span through getBitmapMime(path, content, size), which sizes the bitmap with
 * getBitmapMime(path, reqsize). It then weighs the existing text against a 300-unit limit before
 * inserting, and on failure it shows a toast instead. Both size limits are pixel values converted
 * from dip once, when the class is loaded.
 */
package com.solvevex.commonLibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.EditText;

import com.solvevex.baseLibrary.app.BaseApp;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.AppUtils;
import com.solvevex.baseLibrary.utils.BitmapUtils;
import com.solvevex.baseLibrary.utils.ScreenUtil;
import com.solvevex.baseLibrary.utils.ToastUtils;
import com.solvevex.commonLibrary.R;
import com.solvevex.commonLibrary.view.text.LocalImageSpan;


public class EditTextHelp {

    private static final String TAG = "EditTextHelp";

    /**
     * Dip size for inline images is 15 in portrait and 12 otherwise; it is read once at class
     * load, so a later rotation does not change it.
     */
    private static  int maxSmallImageSize = AppUtils.isPortrait() ? 15 : 12;
    private static  int maxBigImageSize = 40;

    /**
     * Pixel forms of the two dip sizes, converted with the app instance at class load; insertImg
     * uses the small one.
     */
    public static int MAX_SMALL_IMAGE_SIZE = ScreenUtil.dip2px(BaseApp.getInstance(),maxSmallImageSize);
    public static int MAX_BIG_IMAGE_SIZE = ScreenUtil.dip2px(BaseApp.getInstance(), maxBigImageSize);

    public static void insertImg(EditText editText, String path, String mIntroText) {
        if (BitmapFactory.decodeFile(path) != null) {
            SpannableString spannableString = getBitmapMime(path, mIntroText, MAX_SMALL_IMAGE_SIZE);
            if (spannableString == null) {
                return;
            }

            Editable editable = editText.getText();
            String source = editable.toString().trim();
            int length = source.length();
            int count = 0;
            // 非 ASCII 字符按两个字符计数
            for (int i = 0; i < length; i++) {
                if (source.charAt(i) < 0x80) {
                    count++;
                } else {
                    count += 2;
                }
            }
            // Each trimmed character below 0x80 counts 1 and any other counts 2, and the span
            // text's length is added. For example, 100 ASCII plus 50 other characters with a
            // 4-character span gives 204, which is under 300, so the image is inserted.
            if (count + spannableString.length() < 300) {
                // The span goes in at the selection start, and the cursor is then moved just past
                // it.
                int index = editText.getSelectionStart();
                editable.insert(index, spannableString);
                editText.setText(editable);
                editText.setSelection(index + spannableString.length());
                editText.setFocusableInTouchMode(true);
                editText.setFocusable(true);
                editText.append("");
            } else {
                ToastUtils.showShortSafe(R.string.layout_show_toast_edit_limit);
            }
        } else {
            ToastUtils.showShort(R.string.layout_show_toast_insert_failed);
        }


    }


    /**
     * The span covers all of content, so content must be non-empty for the image to show; the
     * bitmap comes from the other overload and is null if the file does not decode.
     */
    public static SpannableString getBitmapMime(String path, String content, int size) {
        SpannableString spannableString = new SpannableString(content);
        Bitmap bitmap = getBitmapMime(path, size);
        spannableString.setSpan(new LocalImageSpan(BaseApp.getInstance(), bitmap),  0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static Bitmap getBitmapMime(String pathName, int reqsize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap mBitmap = BitmapFactory.decodeFile(pathName, options);
        if (mBitmap == null) {
            return null;
        }

        float dx = mBitmap.getWidth();
        float dy = mBitmap.getHeight();
        // temp is an integer shrink factor: the longer side divided by reqsize once either side
        // exceeds reqsize, otherwise 1. With reqsize 40, both 200x100 and 200x30 give 200/40 = 5.
        int mNum = reqsize;
        int temp;
        if (dx > mNum && dy < mNum) {
            temp = (int) (dx / mNum);
        } else if (dy > mNum && dx < mNum) {
            temp = (int) (dy / mNum);
        } else if (dx > mNum && dy > mNum) {
            temp = (int) (Math.max(dx, dy) / reqsize);
        } else {
            temp = 1;
        }
        AppLog.e(TAG, "--->", temp, dx, dy);
        if (temp <= 0) {
            temp = 1;
        }


        Bitmap bitmap;
        // 小于目标尺寸时按比例放大，否则按倍数压缩
        if (temp <= 1 && dx != 0 && dy != 0 && dx < reqsize && dy < reqsize) {
            float dx1, dy1;
            if (dx > dy) {
                dx1 = reqsize;
                dy1 = (dx1 / dx) * dy;
            } else if (dx < dy) {
                dy1 = reqsize;
                dx1 = (dy1 / dy) * dx;
            } else {
                dx1 = reqsize;
                dy1 = reqsize;
            }
            AppLog.e(TAG, "--target->", dx1, dy1);
            bitmap = BitmapUtils.scaleMatrix(mBitmap, dx1, dy1);
        } else {
            bitmap = BitmapUtils.sizeCompressARGB8888AndPNG(mBitmap, temp);
        }
        return bitmap;
    }
}
