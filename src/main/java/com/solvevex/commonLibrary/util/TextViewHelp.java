/*
 * Parses text with inline markup of the form text<color=#ffffff>text</color> into colored spans.
 * formatNameColor scans the string once and uses isStartTag and isEndTag to find the tags. It
 * splits the text into TextColorData segments, each either plain text or text with a color string.
 * It then appends the segments in order to a SpannableStringBuilder and adds a ForegroundColorSpan
 * to each colored one; the TextView overload sets that result as the view's text.
 */
package com.solvevex.commonLibrary.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.solvevex.baseLibrary.log.AppLog;

import java.util.ArrayList;


public class TextViewHelp {

    private static final String TAG = "TextViewHelp";

    //格式: 文本<color=#ffffff>文本</color>
    public static void formatNameColor(String content, TextView textView){
        textView.setText(formatNameColor(content));
    }

    public static CharSequence formatNameColor(String content){
        if(TextUtils.isEmpty(content)){
            return "";
        }

        StringBuilder builder;
        builder = new StringBuilder();

        ArrayList<TextColorData> arrayList = new ArrayList<>();

        // isStart is true between "<color=" and its '>', so the characters there form the color
        // string; isColor is true from "<color=" until "</color>".
        boolean isStart = false;
        boolean isColor = false;
        TextColorData colorData = null;

        int length = content.length();
        for(int i = 0; i < length; i++){
            char c = content.charAt(i);
            int startTag = isStartTag(content, i);
            // On an opening tag, any pending text is flushed as a plain segment, and i jumps to
            // the '=' so the loop's increment lands on the first color character.
            if (startTag > 0){ //<color=#ffffff>
                if (colorData!= null){
                    colorData.setTextColorData(false);
                    colorData.setTextData(builder.toString());
                    arrayList.add(colorData);
                    builder = new StringBuilder();
                    colorData = null;
                }
                i = startTag;
                isStart = true;
                isColor = true;
                continue;
            }
            int endTag = isEndTag(content, i);
            // On a closing tag, the current segment is stored as it stands, marked colored if its
            // '>' was seen; i then jumps to the tag's final '>'.
            if (endTag > 0){ //</color>
                if (colorData != null){
                    colorData.setTextData(builder.toString());
                    arrayList.add(colorData);
                    builder = new StringBuilder();
                    colorData = null;
                }
                i = endTag;
                isColor = false;
                continue;
            }

            // A '>' that ends an opening tag turns the collected characters into the segment's
            // color and clears the buffer, so the text that follows becomes the segment's content.
            // Any other '>' is dropped, so "a>b" displays as "ab".
            if (">".equals(String.valueOf(c))){ //拼接色值
                if (isStart && isColor){
                    if (colorData != null){
                        colorData.setTextColorData(true);
                        colorData.setColor(builder.toString());
                        builder = new StringBuilder();
                    }
                    isStart = false;
                }
            }else {
                if (colorData == null){
                    colorData = new TextColorData();
                }
                builder = builder.append(c);

                //最后一个
                if (i == length - 1){
                    colorData.setTextColorData(false);
                    colorData.setTextData(builder.toString());
                    arrayList.add(colorData);
                    builder = new StringBuilder();
                    colorData = null;
                }
            }
        }

        // This is reached when the string ends on a '>': "ab>" leaves "ab" unflushed after the
        // loop, and it is stored here as plain text.
        if (colorData != null){
            colorData.setTextColorData(false);
            colorData.setTextData(builder.toString());
            arrayList.add(colorData);
        }

        AppLog.e(TAG,"color = ", arrayList);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int index = 0 ;
        // For example, "Hi<color=#ff0000>Bob</color>!" yields "Hi", then "Bob" with #ff0000, then
        // "!", so the red span covers indices 2 to 5 of "HiBob!".
        for (TextColorData mTextColorData : arrayList) {
            index = spannableStringBuilder.length();
            spannableStringBuilder.append(mTextColorData.getTextData());
            if (mTextColorData.isTextColorData()){
                // The text is appended before the color is parsed, so a color that
                // Color.parseColor rejects leaves the segment in place, uncolored, and is only
                // logged.
                try {
                    int textColor = Color.parseColor(mTextColorData.getColor());
                    int len = mTextColorData.getTextData().length();
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(textColor), index, index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IllegalArgumentException e) {
                    AppLog.e(TAG,"color = ", mTextColorData.getColor());
                }
            }
        }
        return spannableStringBuilder;
    }

    /**
     * Returns the index of the closing '>' when "</color>" starts at start, or -1 otherwise. The
     * length check requires all eight tag characters to be present, so a tag that ends exactly at
     * the end of the string still matches.
     */
    private static int isEndTag(String content, int start){
        char c = content.charAt(start);
        int contentLength = content.length();
        if (contentLength <= start +7) {
            return -1;
        }

        char c1 = content.charAt(start + 1);
        if ("<".equals(String.valueOf(c))
                && "/".equals(String.valueOf(c1))
                && "color>".equals(String.valueOf(content.charAt(start + 2))
                + content.charAt(start + 3)
                + content.charAt(start + 4)
                + content.charAt(start + 5)
                + content.charAt(start + 6)
                + content.charAt(start + 7))) {
            return start + 7;
        }
        return -1;
    }

    /**
     * Returns the index of the '=' when "<color=" starts at start, or -1 otherwise; it needs seven
     * characters from start.
     */
    private static int isStartTag(String content, int start){
        int contentLength = content.length();
        if (contentLength <= start +6) {
            return -1;
        }
        if ("<".equals(String.valueOf(content.charAt(start)))
                && "color=".equals(String.valueOf(content.charAt(start + 1))
                + content.charAt(start + 2)
                + content.charAt(start + 3)
                + content.charAt(start + 4)
                + content.charAt(start + 5)
                + content.charAt(start + 6))) {
            return start + 6;
        }
        return -1;
    }


    /**
     * 设置字体颜色
     */
    private static void setTVColor(String content, int s, int e, int c, TextView tv) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(c);
        spannableString.setSpan(colorSpan, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }


    /**
     * One parsed segment: textData is the visible text, and color holds the raw color string,
     * which is used only when isTextColorData is true.
     */
    public static class TextColorData{
        private boolean isTextColorData; //true是色值,false是文本
        private String color;
        private String textData;

        public boolean isTextColorData() {
            return isTextColorData;
        }

        public void setTextColorData(boolean textColorData) {
            isTextColorData = textColorData;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getTextData() {
            return textData;
        }

        public void setTextData(String textData) {
            this.textData = textData;
        }

    }
}
