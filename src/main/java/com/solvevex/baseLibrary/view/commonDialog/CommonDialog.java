/*
 * Full-screen translucent dialog with title, message, subtext and positive and negative buttons.
 * onCreate builds the views once, skipping initView when a subclass already set content, and
 * attaches click handlers. onStart calls refreshView on each show, which copies the stored fields
 * into whatever views exist. Views may be null when a subclass layout lacks them, so each use is
 * null-checked.
 */
package com.solvevex.baseLibrary.view.commonDialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solvevex.baseLibrary.R;

/**
 * 通用弹框: 标题、信息、副信息、确定/取消按钮。
 * 子类在 initView 里设置自己的布局, 顺序为 initView -> initEvent -> refreshView。
 * set 方法只保存数据, 每次 show 时 refreshView 才刷新到界面上。
 */
public class CommonDialog extends Dialog {
    /**
     * These view fields are filled by initView; a subclass that sets its own layout may leave any
     * of them null.
     */
    protected TextView titleTv;
    protected String title;
    protected TextView messageTv;
    protected CharSequence message;
    protected TextView tvSubtextMessage;
    protected String subtextMessage;
    protected TextView positiveBn;
    protected TextView negativeBn;
    protected Button closeBtn;
    /**
     * Null or empty button texts keep the layout's own labels.
     */
    protected String positive;
    protected String negative;
    /**
     * 只显示一个按钮 (取消按钮)
     */
    protected boolean single;
    /**
     * Called with this dialog; the positive listener must dismiss the dialog itself if it should
     * close.
     */
    protected OnCommonClickListener positiveClickListener;
    protected OnCommonClickListener negativeClickListener;

    public CommonDialog(Activity activity) {
        // The translucent full-screen theme lets the layout draw its own dimmed background.
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass may build its views itself before the first show (GroupListDialog); they are
        // not built a second time here.
        if (!hasContentView()) {
            initView();
        }
        initEvent();
    }

    /**
     * Runs on every show, after initView.
     */
    @Override
    protected void onStart() {
        super.onStart();
        refreshView();
    }

    private boolean hasContentView() {
        // The window's content frame has children only after setContentView has run.
        ViewGroup content = getWindow().findViewById(android.R.id.content);
        return content != null && content.getChildCount() > 0;
    }

    protected void initView() {
        // Looks up each view by id in the base layout.
        setContentView(R.layout.base_common_dialog_layout);
        titleTv = (TextView) findViewById(R.id.base_dialog_title);
        messageTv = (TextView) findViewById(R.id.base_dialog_message);
        tvSubtextMessage = (TextView) findViewById(R.id.base_dialog_subtext);
        positiveBn = (TextView) findViewById(R.id.base_dialog_positive);
        negativeBn = (TextView) findViewById(R.id.base_dialog_negative);
    }

    /**
     * Positive runs its listener, which dismisses if it wants to; without one it just dismisses.
     * Negative runs its listener, if any, and always dismisses.
     */
    protected void initEvent() {
        if (positiveBn != null) {
            positiveBn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveClickListener != null) {
                        // The dialog stays open unless the listener dismisses it.
                        positiveClickListener.onClick(CommonDialog.this);
                    } else {
                        dismiss();
                    }
                }
            });
        }
        if (negativeBn != null) {
            negativeBn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeClickListener != null) {
                        negativeClickListener.onClick(CommonDialog.this);
                    }
                    // Runs after the listener, so the listener still sees the dialog before it
                    // closes.
                    dismiss();
                }
            });
        }
    }

    /**
     * Empty values keep the layout's own text. A subclass layout may lack any of these views.
     */
    protected void refreshView() {
        if (titleTv != null) {
            titleTv.setText(title);
            // Hidden when empty so that an empty title takes no space.
            titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        if (messageTv != null && !TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
        if (tvSubtextMessage != null) {
            tvSubtextMessage.setText(subtextMessage);
            // Hidden when empty, like the title.
            tvSubtextMessage.setVisibility(TextUtils.isEmpty(subtextMessage) ? View.GONE : View.VISIBLE);
        }
        if (positiveBn != null) {
            if (!TextUtils.isEmpty(positive)) {
                positiveBn.setText(positive);
            }
            // In single mode only the negative button stays visible.
            positiveBn.setVisibility(single ? View.GONE : View.VISIBLE);
        }
        if (negativeBn != null && !TextUtils.isEmpty(negative)) {
            negativeBn.setText(negative);
        }
    }

    /**
     * Takes a String so that it does not override Dialog.setTitle(CharSequence).
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public CommonDialog setSubtextMessage(String subtextMessage) {
        this.subtextMessage = subtextMessage;
        return this;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog setNegative(String negative) {
        this.negative = negative;
        return this;
    }

    /**
     * true hides the positive button on the next show.
     */
    public CommonDialog setSingle(boolean single) {
        this.single = single;
        return this;
    }

    public CommonDialog setPositiveClickListener(OnCommonClickListener positiveClickListener) {
        this.positiveClickListener = positiveClickListener;
        return this;
    }

    public interface OnCommonClickListener {
        void onClick(CommonDialog dialog);
    }
}
