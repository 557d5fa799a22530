/*
 * Shows a message dialog with two text buttons and a close button, where the owner sets both
 * button labels and a separate handler for each. initView inflates the layout and calls initRes,
 * which looks up drawables and colours by resource name through ResourcesUtil and applies them to
 * the views, so a theme can replace them. After that it caches the message view, the two buttons
 * and the close button. initEvent then attaches the listeners, so it relies on initView having run
 * first. refreshView copies the stored message and button labels into the views, skipping any that
 * are empty.
 */
package com.solvevex.commonLibrary.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvevex.baseLibrary.utils.ResourcesUtil;
import com.solvevex.baseLibrary.view.commonDialog.CommonDialog;
import com.solvevex.commonLibrary.R;
import com.solvevex.commonLibrary.view.text.StrokeTextView;

/**
 * 支持设置对话框信息、2个按钮名称及其点击逻辑
 */

public class CommonSecondDialog extends CommonDialog {
    /**
     * Holds the Activity passed to the constructor.
     */
    Context context;
    private TextView btnFirstItem;
    private TextView btnSecondItem;
    private String firstItem;
    private String secondItem;
    private Button closeBtn;
    /**
     * Public and also set through chaining setters; when a handler is null, a click on its button
     * does nothing.
     */
    public OnCommonClickListener onFirstItemClickListener;
    public OnCommonClickListener onSecondItemClickListener;

    public CommonSecondDialog(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * closeBtn, btnFirstItem and btnSecondItem must already have been set by initView.
     */
    @Override
    protected void initEvent() {
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnFirstItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFirstItemClickListener != null) {
                    // The dialog is passed to the handler and is not dismissed here, so the
                    // handler decides whether to close it.
                    onFirstItemClickListener.onClick(CommonSecondDialog.this);
                }
            }
        });

        btnSecondItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSecondItemClickListener != null) {
                    onSecondItemClickListener.onClick(CommonSecondDialog.this);
                }
            }
        });
    }

    public CommonSecondDialog setOnFirstItemClickListener(OnCommonClickListener onFirstItemClickListener) {
        this.onFirstItemClickListener = onFirstItemClickListener;
        return this;
    }

    public CommonSecondDialog setOnSecondItemClickListener(OnCommonClickListener onSecondItemClickListener) {
        this.onSecondItemClickListener = onSecondItemClickListener;
        return this;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.second_dialog_layout);
        // initRes looks up each view by ID on its own, so it can run before the fields below are
        // assigned.
        initRes();
        messageTv = (TextView) findViewById(R.id.tv_second_dialog_msg);
        btnFirstItem = (TextView) findViewById(R.id.btn_first);
        btnSecondItem = (TextView) findViewById(R.id.btn_second);
        closeBtn = (Button) findViewById(R.id.second_dialog_close_btn);
    }

    /**
     * 按资源名加载可替换的资源
     */
    private void initRes() {
        //close_btn_layout
        int drawableId = ResourcesUtil.getMipmapId("dialog_close_btn_bg");
        // Each drawable and colour is found by resource name rather than by R field.
        View closeLayout = findViewById(R.id.close_btn_layout);
        closeLayout.setBackgroundResource(drawableId);
        //close button
        drawableId = ResourcesUtil.getMipmapId("dialog_close_icon");
        View btnClose = findViewById(R.id.second_dialog_close_btn);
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
        TextView tvDialogMsg = (TextView) findViewById(R.id.tv_second_dialog_msg);
        // The same colour value from getColorIdRes is given to both message and button text
        // setters.
        tvDialogMsg.setTextColor(colorId);
        //dialog item bg
        drawableId = ResourcesUtil.getMipmapId("common_dialog_item_bg");
        ImageView imgFirstItem = (ImageView) findViewById(R.id.img_dialog_first_item);
        // Both button backgrounds use the same drawable.
        imgFirstItem.setImageResource(drawableId);
        ImageView imgSecondItem = (ImageView) findViewById(R.id.img_dialog_second_item);
        imgSecondItem.setImageResource(drawableId);
        //dialog item text color
        colorId = ResourcesUtil.getColorIdRes("dialog_item_text_color");
        TextView tvDialogFirstItem = (TextView) findViewById(R.id.btn_first);
        tvDialogFirstItem.setTextColor(colorId);
        TextView tvDialogSecondItem = (TextView) findViewById(R.id.btn_second);
        tvDialogSecondItem.setTextColor(colorId);
        //dialog item text stroke color
        colorId = ResourcesUtil.getColorIdRes("dialog_item_text_stroke_color");
        // The same views as btnFirstItem and btnSecondItem are cast to StrokeTextView here, so the
        // layout must declare them as StrokeTextView.
        StrokeTextView strokeTvFirstItem = (StrokeTextView) findViewById(R.id.btn_first);
        strokeTvFirstItem.setStrokeColor(colorId);
        StrokeTextView strokeTvSecondItem = (StrokeTextView) findViewById(R.id.btn_second);
        strokeTvSecondItem.setStrokeColor(colorId);
    }


    @Override
    protected void refreshView() {
        // message is an inherited field. An empty message leaves whatever text the view already
        // holds, including text set through setMessageText.
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
        if (!TextUtils.isEmpty(firstItem)) {
            btnFirstItem.setText(firstItem);
        }
        if (!TextUtils.isEmpty(secondItem)) {
            btnSecondItem.setText(secondItem);
        }
    }

    /**
     * Writes directly to the view and does not change the stored message, so a later refresh with
     * a non-empty message replaces this text. messageTv must already be set by initView.
     */
    public CommonSecondDialog setMessageText(String text) {
        messageTv.setText(text);
        return this;
    }

    public String getFirstItem() {
        return firstItem;
    }

    /**
     * Only stores the label; it reaches the button at the next refreshView.
     */
    public CommonSecondDialog setFirstItem(String firstItem) {
        this.firstItem = firstItem;
        return this;
    }

    public String getSecondItem() {
        return secondItem;
    }

    public CommonSecondDialog setSecondItem(String secondItem) {
        this.secondItem = secondItem;
        return this;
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
