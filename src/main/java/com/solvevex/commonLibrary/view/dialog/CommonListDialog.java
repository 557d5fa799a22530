/*
 * Builds a list dialog whose rows are generated at runtime from a list of ItemData, each drawn as
 * a bold stroked text button that calls that item's own listener with the item and the dialog.
 * initView inflates the layout and caches the views, and initEvent wires the close button to
 * dismiss, so initView must have run before initEvent. refreshView picks a colour and background
 * palette from the dialog level, then discards and rebuilds every row and resizes the background
 * to fit them. addItem and updateData change the list and call refreshView straight away, so the
 * screen follows each change.
 */
package com.solvevex.commonLibrary.view.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solvevex.baseLibrary.utils.ScreenUtil;
import com.solvevex.baseLibrary.view.commonDialog.CommonDialog;
import com.solvevex.commonLibrary.R;
import com.solvevex.commonLibrary.view.text.StrokeTextView;

import java.util.ArrayList;
import java.util.List;

public class CommonListDialog extends CommonDialog {

    private final static String TAG = "ChatListDialog";
    private LinearLayout contentLayout;
    private FrameLayout bgFrameLayout;
    private StrokeTextView tvTitle;
    private ViewGroup overallLayout;
    /**
     * Source of truth for the rows: each refresh throws away the row views and recreates one per
     * entry, in list order.
     */
    private List<ItemData> itemDataList = new ArrayList<>();
    private Button closeBtn;
    private View close_btn_layout;
    /**
     * The colour, drawable and width fields hold resource IDs or sizes, with -1 meaning not chosen
     * yet; refreshView overwrites all of them from dialogLevel before it uses them.
     */
    private int titleColor = -1;
    private int itemTextColor = -1;
    private int itemBg = -1;
    private int dialogBg = -1;
    /**
     * Only the value 2 selects the second palette in refreshView; any other value, including the
     * default -1, selects the first.
     */
    private int dialogLevel = -1;
    private int titleStrokeWith = -1;

    public CommonListDialog(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView() {
        // closeBtn is cached here because initEvent sets its listener, and refreshView reaches
        // tvTitle, contentLayout and bgFrameLayout through these fields.
        setContentView(R.layout.list_dialog_layout);
        tvTitle = (StrokeTextView) findViewById(R.id.title_text);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        bgFrameLayout = (FrameLayout) findViewById(R.id.bg_layout);
        overallLayout = (ViewGroup) findViewById(R.id.overall_layout);
        closeBtn = (Button) findViewById(R.id.chat_list_dialg_close_btn);
        close_btn_layout = findViewById(R.id.close_btn_layout);
        // dialogBg keeps its -1 default until refreshView has run once, so an earlier call to
        // initView leaves the layout's own background.
        if (dialogBg != -1) {
            bgFrameLayout.setBackgroundResource(dialogBg);
        }
    }


    @Override
    protected void initEvent() {
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The handler receives the dialog as well as the item, so it can dismiss or update the dialog
     * that raised the click.
     */
    public static interface OnItemClickListener {
        void onItemClick(ItemData idata, CommonDialog itemDialog);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void refreshView() {
        // Setting the palette on every refresh means a setDialogLevel call takes effect at the
        // next refresh, for example the next addItem.
        if (dialogLevel != 2) {
            dialogBg = R.mipmap.common_dialog_bg;
            titleColor = R.color.colorWhite;
            itemBg = R.mipmap.def_common_2nd_confirm_btn_bg;
            itemTextColor = R.color.color_FFFBE0;
            titleStrokeWith = 2;
        } else {
            dialogBg = R.mipmap.def_common_second_dialog_bg;
            titleColor = R.color.color_79513d;
            itemBg = R.mipmap.def_common_2nd_confirm_btn_bg;
            itemTextColor = R.color.colorWhite;
            titleStrokeWith = 0;
        }

        if (bgFrameLayout != null) {
            bgFrameLayout.setBackgroundResource(dialogBg);
        }

        // An empty title leaves the title view unchanged, so the old text and colours stay.
        if (tvTitle != null && !TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setStrokeTextColor(getContext().getResources().getColor(titleColor));
            tvTitle.setStrokeWith(titleStrokeWith);
        }
        // With an empty list nothing is rebuilt and the background height is not touched.
        if (contentLayout != null && itemDataList.size() > 0) {
            // Clearing first is what stops rows piling up, since addItem and updateData each
            // trigger a full rebuild.
            contentLayout.removeAllViews();

            // The measured height is replaced as soon as the first row is built, so the final
            // height depends only on the item count.
            int bgLayoutHeight = contentLayout.getMeasuredHeight();

            for (int i = 0; i < itemDataList.size(); i++) {
                final ItemData itemData = itemDataList.get(i);

                // Rows are a fixed 30dp tall with 15dp side margins, and the text is capped at
                // 400dp wide.
                int itemHeight = ScreenUtil.dip2px(getContext(),30);

                FrameLayout frameLayout = new FrameLayout(getContext());
                final StrokeTextView itemText = new StrokeTextView(getContext());
                frameLayout.addView(itemText);
                contentLayout.addView(frameLayout);
                // The text is added to its FrameLayout before this call, so the FrameLayout has
                // already given it default FrameLayout.LayoutParams; the cast and the field edits
                // depend on that order.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) itemText.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = itemHeight;
                params.leftMargin = ScreenUtil.dip2px(getContext(),15);
                params.rightMargin = ScreenUtil.dip2px(getContext(),15);

                // The first row sets the base height to 120dp, and each later row adds its 30dp
                // height plus a 10dp top margin; three items give 120 + 40 + 40 = 200dp, converted
                // to pixels.
                if (i == 0) {
                    bgLayoutHeight = ScreenUtil.dip2px(getContext(),120);
                } else {
                    params.topMargin = ScreenUtil.dip2px(getContext(),10);
                    bgLayoutHeight = bgLayoutHeight + params.height + params.topMargin;
                }
                itemText.setLayoutParams(params);
                itemText.setMaxWidth(ScreenUtil.dip2px(getContext(),400));
                frameLayout.setPadding(ScreenUtil.dip2px(getContext(),5), 0, ScreenUtil.dip2px(getContext(),5), 0);

                itemText.setStrokeTextColor(getContext().getResources().getColor(itemTextColor));
                itemText.setText(itemData.getName());
                itemText.setBackgroundResource(itemBg);
                itemText.setGravity(Gravity.CENTER);
                itemText.setStrokeColor(getContext().getResources().getColor(R.color.color_33190c));
                itemText.setIncludeFontPadding(false);
                itemText.setTvStyle(Typeface.BOLD);
                // The mask reuses the text's params object, so it has the same size and margins.
                // Because it is added after the text, it is drawn over the text as a shaded layer.
                if (itemData.isNoClickable()) {
                    View maskView = new View(getContext());
                    frameLayout.addView(maskView);
                    maskView.setLayoutParams(params);
                    maskView.setBackground(getContext().getResources().getDrawable(R.drawable.chat_message_dialog_mask));
                }
                // A disabled view does not deliver clicks, so the listener below only fires for
                // clickable items.
                itemText.setEnabled(!itemData.noClickable);
                itemText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read from the item when the click happens, so a listener
                        // replaced through updateData before the rebuild is the one that gets
                        // called.
                        OnItemClickListener listener = itemData.listener;
                        if (listener != null) {
                            listener.onItemClick(itemData, CommonListDialog.this);
                        }
                    }
                });
            }
            // bgFrameLayout is not null-checked in this block the way it is above.
            ViewGroup.LayoutParams layoutParams = bgFrameLayout.getLayoutParams();
            layoutParams.height = bgLayoutHeight;
            bgFrameLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public void setDialogLevel(int dialogLevel){
        this.dialogLevel = dialogLevel;
    }

    /**
     * Returns this so calls can be chained, and it rebuilds every row on each call, so adding n
     * items one by one does n rebuilds.
     */
    public CommonListDialog addItem(ItemData itemData) {
        itemDataList.add(itemData);
        refreshView();
        return this;
    }


    /**
     * Matches by tag with equals and updates every entry whose tag matches, copying only the name
     * and listener; the stored item's noClickable flag is kept.
     */
    public CommonListDialog updateData(ItemData chatItemData) {
        for (ItemData data : itemDataList) {
            if (data.getTag().equals(chatItemData.getTag())) {
                data.setName(chatItemData.getName())
                        .setListener(chatItemData.getListener());
            }
        }
        refreshView();
        return this;
    }


    /**
     * One row's data: display name, tag used by updateData to find it, clickability flag and click
     * handler; the setters return this for chaining.
     */
    public static class ItemData {
        private String name;
        private String tag;
        /**
         * true means the row cannot be clicked.
         */
        private boolean noClickable;//true为不可点击
        private OnItemClickListener listener;

        public OnItemClickListener getListener() {
            return listener;
        }

        public ItemData setListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public String getName() {
            return name;
        }

        public ItemData setName(String name) {
            this.name = name;
            return this;
        }

        public String getTag() {
            return tag;
        }

        public ItemData setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public boolean isNoClickable() {
            return noClickable;
        }

        public ItemData setNoClickable(boolean noClickable) {
            this.noClickable = noClickable;
            return this;
        }

        @Override
        public String toString() {
            return "ItemData{" +
                    "name='" + name + '\'' +
                    ", tag='" + tag + '\'' +
                    ", listener=" + listener +
                    '}';
        }
    }


}
