/*
 * Shows short toasts with an optional custom layout and gravity stored in static fields. Every
 * path goes through show, which cancels the previous toast so only one is visible, then builds
 * either a custom or a system toast. The Safe variants post to the main thread; the others run on
 * the caller's thread.
 */
package com.solvevex.baseLibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.solvevex.baseLibrary.app.BaseApp;
import com.solvevex.baseLibrary.language.LanguageManager;

/**
 * Toast 工具。setView 设置自定义布局（文字放在 id 为 android:id/message 的 TextView，
 * 没有则放在布局中的第一个 TextView），setGravity 设置位置。
 * showShortSafe 可在任意线程调用；字符串 id 按应用内当前语言取文字。
 */
public class ToastUtils {
    /**
     * Bound to the main looper so posted toasts run on the main thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    @LayoutRes
    private static int layoutId;
    /**
     * -1 means no gravity was set, so the system default position is kept.
     */
    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;
    /**
     * The last toast shown, kept so that the next show can cancel it.
     */
    private static Toast toast;

    public static void setView(@LayoutRes int layoutRes) {
        layoutId = layoutRes;
    }

    public static void setGravity(int toastGravity, int xOff, int yOff) {
        gravity = toastGravity;
        xOffset = xOff;
        yOffset = yOff;
    }

    /**
     * 自定义布局的 View，未设置布局时为 null
     */
    public static View getView() {
        Context context = BaseApp.getInstance();
        // A layoutId of 0 means no custom layout was set.
        if (context == null || layoutId == 0) return null;
        // A fresh view is inflated on each call, so toasts never share a view.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static void showShortSafe(final CharSequence text) {
        // Text is captured now, but the toast appears only when the main thread runs the post.
        MAIN_HANDLER.post(() -> show(text));
    }

    public static void showShortSafe(@StringRes final int resId) {
        // The string is looked up at run time on the main thread, in the language current then.
        MAIN_HANDLER.post(() -> show(LanguageManager.getInstance().getCurrentLocaleRes().getText(resId)));
    }

    public static void showShort(CharSequence text) {
        // Calls show directly, so the caller must be on a thread with a Looper, normally the main
        // thread.
        show(text);
    }

    public static void showShort(@StringRes int resId) {
        show(LanguageManager.getInstance().getCurrentLocaleRes().getText(resId));
    }

    private static void show(CharSequence text) {
        Context context = BaseApp.getInstance();
        if (context == null) return;
        if (toast != null) {
            toast.cancel();
        }
        View view = getView();
        // With no layout or no TextView in it, the system toast below is used instead.
        TextView textView = view == null ? null : findTextView(view);
        if (textView != null) {
            textView.setText(text);
            toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }
        if (gravity != -1) {
            // Offsets apply only together with a set gravity.
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }

    private static TextView findTextView(View view) {
        // The message id is tried first; otherwise the search goes depth-first and returns the
        // first TextView found.
        View message = view.findViewById(android.R.id.message);
        if (message instanceof TextView) return (TextView) message;
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView textView = findTextView(group.getChildAt(i));
                if (textView != null) return textView;
            }
        }
        return null;
    }
}
