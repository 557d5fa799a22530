/*
 * Text-input dialog with a title, an edit field, send and cancel buttons and a close button,
 * styled by name-based lookups in ResourcesUtil. Send only notifies positiveClickListener and
 * leaves the dialog open, so the caller reads getEdtText and dismisses it itself. Cancel and close
 * dismiss without calling any listener. refreshView copies the title, preset text and button
 * labels, each only when non-empty.
 */
package com.solvevex.commonLibrary.view.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvevex.baseLibrary.utils.ResourcesUtil;
import com.solvevex.baseLibrary.view.commonDialog.CommonDialog;
import com.solvevex.commonLibrary.R;
import com.solvevex.commonLibrary.view.text.StrokeTextView;

public class CommonInputDialog extends CommonDialog {
    /**
     * Public and null until initView binds it, so getEdtText needs initView to have run.
     */
    public EditText edtInput;
    public Button btnClose;
    /**
     * Preset text that setEdtInput stores and refreshView copies into edtInput.
     */
    public String edtMessage;

    public CommonInputDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void initEvent() {
        // Does not dismiss; closing after a send is left to the listener.
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positiveClickListener != null) {
                    positiveClickListener.onClick(CommonInputDialog.this);
                }
            }
        });
        // Cancel and close dismiss directly; negativeClickListener is never invoked by this
        // dialog.
        negativeBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonInputDialog.this.dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonInputDialog.this.dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.comon_input_dialog_layout);
        // Runs after setContentView because initRes looks up views in the inflated layout.
        initRes();
        titleTv = (TextView) findViewById(R.id.input_title_text);
        edtInput = (EditText) findViewById(R.id.edt_com_input);
        // The send and cancel ids are also cast to StrokeTextView in initRes, so the layout must
        // use that view type for them.
        positiveBn = (TextView) findViewById(R.id.send_btn);
        negativeBn = (TextView) findViewById(R.id.cancel_btn);
        btnClose = (Button) findViewById(R.id.chat_input_dialog_close_btn);

    }

    /**
     * Applies colours and images looked up by name; the title, send and cancel views are cast to
     * StrokeTextView, and the edit field to EditText.
     */
    private void initRes() {
        int titleTextColor = ResourcesUtil.getColorIdRes("dialog_title_text_color");
        ((TextView) findViewById(R.id.input_title_text)).setTextColor(titleTextColor);
        int strokeColor = ResourcesUtil.getColorIdRes("dialog_title_text_stroke_color");
        ((StrokeTextView) findViewById(R.id.input_title_text)).setStrokeColor(strokeColor);
        int closeBtnBg = ResourcesUtil.getMipmapId("dialog_close_btn_bg");
        findViewById(R.id.close_btn_layout).setBackgroundResource(closeBtnBg);
        int closeBtnIcon = ResourcesUtil.getMipmapId("dialog_close_icon");
        findViewById(R.id.chat_input_dialog_close_btn).setBackgroundResource(closeBtnIcon);
        int masBg = ResourcesUtil.getMipmapId("mask_img");
        findViewById(R.id.dialog_layout).setBackgroundResource(masBg);
        int bg = ResourcesUtil.getMipmapId("common_input_dialog_bg");
        findViewById(R.id.bg_layout).setBackgroundResource(bg);
        int editBg = ResourcesUtil.getMipmapId("chat_enter_bg");
        findViewById(R.id.edt_com_input).setBackgroundResource(editBg);
        int editTextColor = ResourcesUtil.getColorIdRes("dialog_input_edit_text_color");
        ((EditText) findViewById(R.id.edt_com_input)).setTextColor(editTextColor);
        int editHintColor = ResourcesUtil.getColorIdRes("dialog_input_edit_text_hint_color");
        ((EditText) findViewById(R.id.edt_com_input)).setHintTextColor(editHintColor);
        // Button artwork lives in separate ImageViews behind the send and cancel text views.
        int cancelDrawable = ResourcesUtil.getMipmapId("common_2nd_cancel_btn_bg");
        ((ImageView) findViewById(R.id.img_cancel)).setImageResource(cancelDrawable);
        int sendDrawable = ResourcesUtil.getMipmapId("common_2nd_confirm_btn_bg");
        ((ImageView) findViewById(R.id.img_send)).setImageResource(sendDrawable);
        int cancelTextColor = ResourcesUtil.getColorIdRes("dialog_cancel_btn_text_color");
        ((StrokeTextView) findViewById(R.id.cancel_btn)).setStrokeTextColor(cancelTextColor);
        int sendTextColor = ResourcesUtil.getColorIdRes("dialog_send_btn_text_color");
        ((StrokeTextView) findViewById(R.id.send_btn)).setStrokeTextColor(sendTextColor);
        int cancelStrokeColor = ResourcesUtil.getColorIdRes("dialog_cancel_btn_text_stroke_color");
        ((StrokeTextView) findViewById(R.id.cancel_btn)).setStrokeColor(cancelStrokeColor);
        int sendStrokeColor = ResourcesUtil.getColorIdRes("dialog_send_btn_text_stroke_color");
        ((StrokeTextView) findViewById(R.id.send_btn)).setStrokeColor(sendStrokeColor);

    }

    @Override
    protected void refreshView() {
        // Empty values leave whatever text the layout already shows.
        if (!TextUtils.isEmpty(title))
            titleTv.setText(title);
        if (!TextUtils.isEmpty(edtMessage))
            edtInput.setText(edtMessage);
        if (!TextUtils.isEmpty(negative))
            negativeBn.setText(negative);
        if (!TextUtils.isEmpty(positive))
            positiveBn.setText(positive);
    }

    /**
     * Only stores the text; it reaches the field when refreshView next runs.
     */
    public void setEdtInput(String edtMessage) {
        this.edtMessage = edtMessage;
    }

    /**
     * Returns an empty string instead of null when the field has no Editable.
     */
    public String getEdtText() {
        if (edtInput.getText() == null)
            return "";
        return edtInput.getText().toString();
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
