/*
 * Builds a popup that lays CommonItem entries out as tappable stroke-text cells, either in a
 * single horizontal row or in a vertical table with rowSize cells per row. Callers set the items
 * and the styling through chained setters and then call initView to build the cells. A style
 * change takes effect only on the next initView, which updateItemData and updateData call
 * themselves. A tap goes to the popup-wide OnItemClickListener when one is set, otherwise to the
 * item's own listener. showPopupTriangle toggles the two arrow images from the inflated layout.
 */
package com.solvevex.chatmjlibrary.view.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.IdRes;

import com.solvevex.baseLibrary.utils.ResourcesUtil;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.commonLibrary.view.text.StrokeTextView;

import java.util.List;

public class CommonListPop extends PopupWindow {

    /**
     * initView treats HORIZONTAL as the single-row layout and takes the vertical table path for
     * any other value.
     */
    public static int VERTICAL = 1;
    public static int HORIZONTAL = 0;

    private List<CommonItem> commonItems;
    public int popupOrientation = HORIZONTAL;
    /**
     * Cells per TableRow. initView divides by it in vertical mode, so it must not be zero, and it
     * also caps the single horizontal row.
     */
    private int rowSize = 1;

    /**
     * The switch-prefixed background, text color and stroke color are used for items whose
     * stateSwitch is true, and the plain ones for all other items.
     */
    private int textViewBg;
    private int switchTextViewBg;
    private int textColor;
    private int switchTextColor;
    private int popViewBg;
    private int popupViewPadding;
    private int textViewMargin;
    private int textViewWidth;
    private int textViewHeight;

    private boolean showBorder;
    private int borderColor;
    private int borderWidth;
    private int borderHeight;


    /**
     * Text sizes in dip, indexed by an item's line count minus one, so the list needs at least as
     * many entries as the most lines in any item.
     */
    private List<Integer> sizeList;

    private boolean isStrokeText;

    private int strokeColor;
    private int switchStrokeColor;
    private int strokeWidth;

    private Context context;

    private OnItemClickListener onClickListener;

    private ImageView triangleUp;

    public static int TRIANGLE_UP = 1;

    private ImageView triangleDown;

    public static int TRIANGLE_DOWN = 0;

    private TableLayout popView;

    public void setOnClickListener(OnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Inserts at index, shifting later items, then rebuilds all cells; index must lie between 0
     * and the list size, and the list must accept add.
     */
    public void updateItemData(CommonItem item, Context context, int index) {
        commonItems.add(index, item);
        this.initView(context);
    }

    public interface OnItemClickListener {
        void onItemClick(CommonItem item, CommonListPop pop);
    }


    private final LinearLayout contentView;

    public CommonListPop(Context ctx) {
        super(ctx);
        context = ctx;
        // The content view is inflated once and kept final, so every rebuild reuses the same table
        // and arrow views.
        contentView = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.player_more_pop_layout, null);
        setContentView(contentView);
        popView = findView(R.id.player_more_pop);
        triangleUp = findView(R.id.popup_triangle_up);
        triangleDown = findView(R.id.popup_triangle_down);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.update();
        // A transparent ColorDrawable is set as the window background.
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
    }

    public CommonListPop initView(Context context) {

        // The arrow images are reset on every call, even when there are no items to build.
        triangleUp.setImageResource(ResourcesUtil.getMipmapId("pop_triangle_up"));
        triangleDown.setImageResource(ResourcesUtil.getMipmapId("pop_triangle_down"));

        // setCommonItems must be called before this. With an empty list the method returns before
        // removeAllViews, so any earlier cells stay in place.
        int itemSize = commonItems.size();

        if (popView == null || itemSize <= 0) {
            return this;
        }
        popView.setBackgroundResource(popViewBg);
        popView.setPadding(popupViewPadding, popupViewPadding, popupViewPadding, popupViewPadding);
        popView.removeAllViews();

        int loopSize = 0;
        if (popupOrientation == HORIZONTAL) {
            popView.setOrientation(LinearLayout.HORIZONTAL);
            // The single horizontal row still only takes indices 0 to rowSize-1 through the inner
            // loop, so rowSize must be raised to show more than one item here.
            loopSize = 1;
        } else {
            popView.setOrientation(LinearLayout.VERTICAL);
            // Row count by integer division plus one, e.g. 5 items with rowSize 2 gives 3 rows
            // holding items 0-1, 2-3 and 4; 4 items with rowSize 2 also gives 3, and the last row
            // gets no cells.
            loopSize = itemSize / rowSize + 1;
        }


        for (int j = 0; j < loopSize; j++) {
            TableRow tableRow = new TableRow(context);
            popView.addView(tableRow);
            // Row j covers indices j*rowSize up to j*rowSize+rowSize-1, stopping early at the list
            // end.
            for (int i = j * rowSize; i < j * rowSize + rowSize && i < itemSize; i++) {
                final CommonItem commonItem = commonItems.get(i);

                FrameLayout stroke3TextViewRootView = new FrameLayout(context);
                tableRow.addView(stroke3TextViewRootView);

                // The params exist only because the frame was just added to a TableRow, whose
                // params extend LinearLayout.LayoutParams, which makes this cast valid.
                LinearLayout.LayoutParams rootViewParams = (LinearLayout.LayoutParams) stroke3TextViewRootView.getLayoutParams();

                StrokeTextView strokeTextView = new StrokeTextView(context, 1);
                strokeTextView.setSingleLine(false);
                String textString = commonItem.getText();
                strokeTextView.setText(textString);
                // The line count picks the size, e.g. "Mute\nAll" splits into 2 parts and uses
                // sizeList.get(1). Text made only of newlines splits into an empty array and falls
                // back to index 0.
                String[] contents = textString.split("\\n");
                if (contents.length == 0) {
                    strokeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeList.get(0).intValue());
                } else {
                    strokeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeList.get(contents.length - 1).intValue());
                }

                strokeTextView.setGravity(Gravity.CENTER);
                strokeTextView.setIncludeFontPadding(false);
                strokeTextView.setStrokeTextColor(commonItem.isStateSwitch() ? switchTextColor : textColor);
                strokeTextView.setBackgroundResource(commonItem.isStateSwitch() ? switchTextViewBg : textViewBg);

                if (isStrokeText) {
                    strokeTextView.setStrokeWith(strokeWidth);
                    strokeTextView.setStrokeColor(commonItem.isStateSwitch() ? switchStrokeColor : strokeColor);
                }

                rootViewParams.width = textViewWidth;
                rootViewParams.height = textViewHeight;

                rootViewParams.setMargins(textViewMargin, textViewMargin, textViewMargin, textViewMargin);
                stroke3TextViewRootView.setLayoutParams(rootViewParams);
                stroke3TextViewRootView.addView(strokeTextView);

                // The text view gets its params only after being added to the frame, and is then
                // stretched to fill the fixed-size cell.
                ViewGroup.LayoutParams strokeParams = strokeTextView.getLayoutParams();
                strokeParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                strokeParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                strokeTextView.setLayoutParams(strokeParams);

                // Non-clickable items get a mask view over the text that reuses the same
                // fill-parent params and covers the whole cell.
                if (commonItem.isNoClickable()) {
                    View maskView = new View(context);
                    stroke3TextViewRootView.addView(maskView);
                    maskView.setLayoutParams(strokeParams);
                    maskView.setBackgroundResource(R.drawable.common_popup_mask);
                }
                // Disabling the text view stops its click listener from firing for non-clickable
                // items.
                strokeTextView.setEnabled(!commonItem.noClickable);

                // Dividers appear only in horizontal mode and only between cells; none follows the
                // last item.
                if (showBorder && i != itemSize - 1 && popupOrientation == HORIZONTAL) {
                    View boder = new View(context);
                    tableRow.setGravity(Gravity.CENTER_VERTICAL);
                    tableRow.addView(boder);
                    ViewGroup.LayoutParams boderParams = boder.getLayoutParams();
                    boderParams.height = borderHeight;
                    boderParams.width = borderWidth;
                    boder.setLayoutParams(boderParams);
                    boder.setBackgroundColor(borderColor);
                }

                strokeTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup-wide listener takes priority, and an item's own listener runs
                        // only when none is set on the popup.
                        if (onClickListener != null) {
                            onClickListener.onItemClick(commonItem, CommonListPop.this);
                        } else if (commonItem.listener != null) {
                            commonItem.listener.onItemClick(commonItem, CommonListPop.this);
                        }
                    }
                });

            }

        }
        return this;
    }

    public CommonListPop setCommonItems(List<CommonItem> commonItems) {
        this.commonItems = commonItems;
        return this;
    }

    public List<CommonItem> getCommonItems() {
        return commonItems;
    }


    public CommonListPop setPopupOrientation(int popupOrientation) {
        this.popupOrientation = popupOrientation;
        return this;
    }

    public CommonListPop setPopViewBg(int popViewBg) {
        this.popViewBg = popViewBg;
        return this;
    }

    public CommonListPop setTextViewBg(int textViewBg) {
        this.textViewBg = textViewBg;
        return this;
    }

    public CommonListPop setSwitchTextViewBg(int switchTextViewBg) {
        this.switchTextViewBg = switchTextViewBg;
        return this;
    }

    public CommonListPop setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public CommonListPop setSwitchTextColor(int switchTextColor) {
        this.switchTextColor = switchTextColor;
        return this;
    }

    public CommonListPop setStrokeText(boolean strokeText) {
        isStrokeText = strokeText;
        return this;
    }

    public CommonListPop setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public CommonListPop setSwitchStrokeColor(int switchStrokeColor) {
        this.switchStrokeColor = switchStrokeColor;
        return this;
    }

    public CommonListPop setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public CommonListPop setPopupViewPadding(int popupViewPadding) {
        this.popupViewPadding = popupViewPadding;
        return this;
    }

    public CommonListPop setTextViewMargin(int textViewMargin) {
        this.textViewMargin = textViewMargin;
        return this;
    }

    public CommonListPop setTextViewWidth(int textViewWidth) {
        this.textViewWidth = textViewWidth;
        return this;
    }

    public CommonListPop setTextViewHeight(int textViewHeight) {
        this.textViewHeight = textViewHeight;
        return this;
    }

    public CommonListPop setPopTextSize(List<Integer> sizeList) {
        this.sizeList = sizeList;
        return this;
    }

    public CommonListPop setRowSize(int rowSize) {
        this.rowSize = rowSize;
        return this;
    }

    public CommonListPop setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        return this;
    }

    public CommonListPop setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public CommonListPop setBorderHeight(int borderHeight) {
        this.borderHeight = borderHeight;
        return this;
    }

    public CommonListPop setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    /**
     * Returns the position of the first item whose tag equals itemId, or 0 when no tag matches.
     */
    public int getItemIndex(int itemId) {
        for (CommonItem item : commonItems) {
            if (item.getTag() == itemId) {
                return commonItems.indexOf(item);
            }
        }
        return 0;
    }

    /**
     * The TableLayout is returned under its LinearLayout supertype.
     */
    public LinearLayout getPopView() {
        return popView;
    }

    /**
     * One cell's data. The tag is the key that getItemIndex and updateData match on, and any
     * newlines in the text decide which size from sizeList the cell uses.
     */
    public static class CommonItem {

        private String text;
        private int tag;
        private boolean noClickable;
        private boolean stateSwitch;

        private OnItemClickListener listener;

        public OnItemClickListener getListener() {
            return listener;
        }

        public CommonItem setListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public String getText() {
            return text;
        }

        public CommonItem setText(String text) {
            this.text = text;
            return this;
        }

        public int getTag() {
            return tag;
        }

        public CommonItem setTag(int tag) {
            this.tag = tag;
            return this;
        }

        public boolean isNoClickable() {
            return noClickable;
        }

        public CommonItem setNoClickable(boolean noClickable) {
            this.noClickable = noClickable;
            return this;
        }

        public boolean isStateSwitch() {
            return stateSwitch;
        }

        public CommonItem setStateSwitch(boolean stateSwitch) {
            this.stateSwitch = stateSwitch;
            return this;
        }

        @Override
        public String toString() {
            return "CommonItem{" +
                    "text='" + text + '\'' +
                    ", tag=" + tag +
                    ", noClickable=" + noClickable +
                    ", stateSwitch=" + stateSwitch +
                    ", listener=" + listener +
                    '}';
        }
    }

    public int getPopItemSize() {
        return commonItems.size();
    }

    public int getPopupOrientation() {
        return popupOrientation;
    }

    /**
     * A value other than TRIANGLE_UP or TRIANGLE_DOWN hides both arrows.
     */
    public void showPopupTriangle(int showType) {
        if (showType == TRIANGLE_UP) {
            triangleUp.setVisibility(View.VISIBLE);
            triangleDown.setVisibility(View.GONE);
        } else if (showType == TRIANGLE_DOWN) {
            triangleUp.setVisibility(View.GONE);
            triangleDown.setVisibility(View.VISIBLE);
        } else {
            triangleUp.setVisibility(View.GONE);
            triangleDown.setVisibility(View.GONE);
        }
    }

    /**
     * 在弹窗内容视图中查找控件，无内容视图时返回 null
     */
    private <T extends View> T findView(@IdRes int viewId) {
        if (contentView == null) {
            return null;
        }
        return contentView.findViewById(viewId);
    }

    /**
     * Copies text and listener into every item sharing the tag, keeps each item's noClickable and
     * stateSwitch, then rebuilds the cells with the constructor's context.
     */
    public CommonListPop updateData(CommonItem commonItem) {
        for (CommonItem item : commonItems) {
            if (item.getTag() == commonItem.getTag()) {
                item.setText(commonItem.getText()).setListener(commonItem.getListener());
            }
        }
        initView(context);
        return this;
    }

}
