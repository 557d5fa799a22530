/*
 * Shows a confirm-style dialog with a message, an optional sub-message, a positive button, a
 * negative button and a close button. initView inflates the layout, applies themeable drawables
 * and colours that initRes finds by resource name through ResourcesUtil, and then caches the views
 * in fields inherited from CommonDialog. initEvent wires the buttons, so it needs initView to have
 * run first. The positive button calls the inherited handler, while the negative and close buttons
 * simply dismiss. refreshView fills in the texts and, when there is no sub-message, moves the main
 * message down.
 */
package com.solvevex.commonLibrary.view.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvevex.baseLibrary.utils.ResourcesUtil;
import com.solvevex.baseLibrary.utils.ScreenUtil;
import com.solvevex.baseLibrary.view.commonDialog.CommonDialog;
import com.solvevex.commonLibrary.R;
import com.solvevex.commonLibrary.view.text.StrokeTextView;

/**
 * 支持设置弹框信息、副信息、2个按钮名称及消失逻辑
 */
public class CommonSimpleDialog extends CommonDialog {

    public CommonSimpleDialog(Activity activity) {
        super(activity);
    }


    @Override
    protected void initEvent() {
        // positiveClickListener is inherited; when it is null, the positive button does nothing,
        // and it is not dismissed here, so the handler decides whether to close the dialog.
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveClickListener != null) {
                    positiveClickListener.onClick(CommonSimpleDialog.this);
                }
            }
        });
        // The negative button always dismisses and calls no handler.
        negativeBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    protected void initView() {
        setContentView(R.layout.simple_dialog_layout);
        // initRes finds each view by ID on its own, so it does not need the inherited fields
        // assigned below.
        initRes();
        // messageTv, tvSubtextMessage, positiveBn, negativeBn and closeBtn are not declared in
        // this class and come from CommonDialog.
        messageTv = (TextView) findViewById(R.id.message_text);
        tvSubtextMessage = (TextView) findViewById(R.id.tv_subtext_message);
        positiveBn = (TextView) findViewById(R.id.send_btn);
        negativeBn = (TextView) findViewById(R.id.cancel_btn);
        closeBtn = (Button) findViewById(R.id.chat_simple_dialog_close_btn);
    }

    /**
     * 按资源名加载可替换的资源
     */
    private void initRes() {
        //close_btn_layout
        int drawableId = ResourcesUtil.getMipmapId("dialog_close_btn_bg");
        // Each drawable and colour is found by resource name, so the same keys shared with the
        // two-button dialog give both dialogs the same close button and backgrounds.
        View closeLayout = findViewById(R.id.close_btn_layout);
        closeLayout.setBackgroundResource(drawableId);
        //close button
        drawableId = ResourcesUtil.getMipmapId("dialog_close_icon");
        View btnClose = findViewById(R.id.chat_simple_dialog_close_btn);
        btnClose.setBackgroundResource(drawableId);
        //dialog bg
        drawableId = ResourcesUtil.getMipmapId("mask_img");
        View dialogLayout = findViewById(R.id.dialog_layout);
        dialogLayout.setBackgroundResource(drawableId);
        //bg layout
        drawableId = ResourcesUtil.getMipmapId("common_second_dialog_bg");
        View bgLayout = findViewById(R.id.bg_layout);
        bgLayout.setBackgroundResource(drawableId);
        //dialog_msg_text_color
        int colorId = ResourcesUtil.getColorIdRes("dialog_msg_text_color");
        TextView tvDialogMsg = (TextView) findViewById(R.id.message_text);
        tvDialogMsg.setTextColor(colorId);
        //dialog_sub_msg_text_color
        colorId = ResourcesUtil.getColorIdRes("dialog_sub_msg_text_color");
        TextView tvDialogSubMsg = (TextView) findViewById(R.id.tv_subtext_message);
        tvDialogSubMsg.setTextColor(colorId);
        //cancel btn bg
        drawableId = ResourcesUtil.getMipmapId("common_2nd_cancel_btn_bg");
        ImageView imgCancelBtn = (ImageView) findViewById(R.id.img_cancel);
        imgCancelBtn.setImageResource(drawableId);
        //send btn bg
        drawableId = ResourcesUtil.getMipmapId("common_2nd_confirm_btn_bg");
        ImageView imgSendBtn = (ImageView) findViewById(R.id.img_send);
        imgSendBtn.setImageResource(drawableId);
        //dialog_cancel_btn_text_color
        colorId = ResourcesUtil.getColorIdRes("dialog_cancel_btn_text_color");
        StrokeTextView tvDalogCancelBtn = (StrokeTextView) findViewById(R.id.cancel_btn);
        // The cancel and send views each get a text colour here and a separate stroke colour
        // below, so both must be StrokeTextView in the layout.
        tvDalogCancelBtn.setStrokeTextColor(colorId);
        //dialog_send_btn_text_color
        colorId = ResourcesUtil.getColorIdRes("dialog_send_btn_text_color");
        StrokeTextView tvDalogSendBtn = (StrokeTextView) findViewById(R.id.send_btn);
        tvDalogSendBtn.setStrokeTextColor(colorId);
        //dialog_cancel_btn_text_stroke_color
        colorId = ResourcesUtil.getColorIdRes("dialog_cancel_btn_text_stroke_color");
        StrokeTextView tvDialogCancelBtn = (StrokeTextView) findViewById(R.id.cancel_btn);
        tvDialogCancelBtn.setStrokeColor(colorId);
        //dialog_send_btn_text_stroke_color
        colorId = ResourcesUtil.getColorIdRes("dialog_send_btn_text_stroke_color");
        StrokeTextView tvDialogSendBtn = (StrokeTextView) findViewById(R.id.send_btn);
        tvDialogSendBtn.setStrokeColor(colorId);
        //simple_dialog_split_line_color
        colorId = ResourcesUtil.getColorIdRes("simple_dialog_split_line_color");
        View vSplitLine = findViewById(R.id.simple_dialog_split_line);
        // The split line takes its colour from getColorIdRes through setBackgroundColor.
        vSplitLine.setBackgroundColor(colorId);
    }

    @Override
    protected void refreshView() {
        // An empty message leaves the layout's text unchanged.
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
        if (!TextUtils.isEmpty(subtextMessage)) {
            tvSubtextMessage.setText(subtextMessage);
        } else {
            // With no sub-message, the main message gets 20dp side margins and a 60dp top margin.
            // The cast requires the message's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageTv.getLayoutParams();
            int margin = ScreenUtil.dip2px(getContext(), 20);
            layoutParams.setMargins(margin, ScreenUtil.dip2px(getContext(), 60), margin, 0);
            messageTv.setLayoutParams(layoutParams);
        }
        // Empty labels keep the layout's default button text.
        if (!TextUtils.isEmpty(negative)) {
            negativeBn.setText(negative);
        }
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
