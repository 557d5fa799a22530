/*
 * Abstract base for a titled dialog with a close button whose body is the view a subclass returns
 * from addView. initView inflates the layout, applies colours and images looked up by name through
 * ResourcesUtil, binds the title, close button and content container, then adds the subclass view
 * sized to fill the container. The close button notifies negativeClickListener if set and then
 * dismisses.
 */
package com.solvevex.commonLibrary.view.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvevex.baseLibrary.utils.ResourcesUtil;
import com.solvevex.baseLibrary.view.commonDialog.CommonDialog;
import com.solvevex.commonLibrary.R;
import com.solvevex.commonLibrary.view.text.StrokeTextView;

public abstract class CommonFirstLevelDialog extends CommonDialog{
    public static final String TAG = "CommonFirstLevelDialog";
    /**
     * Container that receives the subclass view; null until initView runs.
     */
    private LinearLayout contentView;
    private View view ;
    private Button close ;
    public CommonFirstLevelDialog(Activity context){
        super(context);
    }
    @Override
    protected void initView() {
        setContentView(R.layout.common_first_level_dialog_layout);
        // Must come after setContentView, since initRes finds views in the inflated layout.
        initRes();
        // titleTv is the inherited field that refreshView writes the title into.
        titleTv = (TextView) findViewById(R.id.first_level_dialog_layout_title);
        close = (Button) findViewById(R.id.first_level_dialog_close_btn);
        contentView = (LinearLayout) findViewById(R.id.first_level_dialog_content_layout);

        // A null result leaves the content area empty.
        view = addView() ;
        if (view != null){
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            view.setLayoutParams(layoutParams);

            contentView.addView(view);
        }

    }
    private void initRes() {
        // Resources are resolved by name at runtime; the title view must be a StrokeTextView,
        // since it is cast to one for the stroke colour.
        int titleTextColor = ResourcesUtil.getColorIdRes("dialog_title_text_color");
        ((TextView) findViewById(R.id.first_level_dialog_layout_title)).setTextColor(titleTextColor);
        int strokeColor = ResourcesUtil.getColorIdRes("dialog_title_text_stroke_color");
        ((StrokeTextView) findViewById(R.id.first_level_dialog_layout_title)).setStrokeColor(strokeColor);
        int closeBtnBg = ResourcesUtil.getMipmapId("dialog_close_btn_bg");
        findViewById(R.id.close_btn_layout).setBackgroundResource(closeBtnBg);
        int closeBtnIcon = ResourcesUtil.getMipmapId("dialog_close_icon");
        findViewById(R.id.first_level_dialog_close_btn).setBackgroundResource(closeBtnIcon);
        int masBg = ResourcesUtil.getMipmapId("mask_img");
        findViewById(R.id.dialog_layout).setBackgroundResource(masBg);
        int bg = ResourcesUtil.getMipmapId("common_first_level_dialog_bg");
        findViewById(R.id.bg_layout).setBackgroundResource(bg);
    }
    /**
     * Returns null if called before initView.
     */
    public LinearLayout getContentView(){
        return contentView ;
    }
    protected abstract View addView();

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void refreshView() {
        // Sets the title even when it is null or empty, unlike CommonInputDialog, which skips
        // empty values.
        titleTv.setText(title);
    }

    @Override
    protected void initEvent() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it still sees the dialog showing.
                if (negativeClickListener != null){
                    negativeClickListener.onClick(CommonFirstLevelDialog.this);
                }
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }
}
