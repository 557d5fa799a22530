/*
 * Shows expression images in square grid cells whose size depends on the type passed at
 * construction. The constructor converts dp constants to pixels once, and each bind applies that
 * side to the item view and a smaller square to its image, then loads the item's file with Glide.
 */
package com.solvevex.chatmjlibrary.module.expression;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.solvevex.baseLibrary.utils.ScreenUtil;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.entity.ExpressionEntity;
import com.solvevex.chatmjlibrary.module.home.view.ChatActivity;
import com.solvevex.commonLibrary.view.recycler.BaseQuickAdapter;
import com.solvevex.commonLibrary.view.recycler.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;

public class ExpressionAdapter extends BaseQuickAdapter<ExpressionEntity.ExperssionItem, BaseViewHolder> {
    /**
     * Cell side in pixels. It stays 1 for types other than 1, 2 or 3, which gives one-pixel cells.
     */
    private int itemWith = 1;

    private static final int BIG_SIZE = 80;
    private static final int SMALL_SIZE = 45;
    private static final int PADDING_SIZE = 7;
    /**
     * Total shrink of the image side, not per edge, so a 45 dp cell holds a roughly 38 dp image.
     */
    private int padding;


    public ExpressionAdapter(Context context, int type) {
        super(R.layout.show_expression_item_layout, new ArrayList<>());
        // type 2 uses small cells, types 1 and 3 use big cells
        if (type == 2) {
            this.itemWith = ScreenUtil.dip2px(context, SMALL_SIZE);
        } else if (type == 1 || type == 3) {
            this.itemWith = ScreenUtil.dip2px(context, BIG_SIZE);
        }
        this.padding = ScreenUtil.dip2px(context, PADDING_SIZE);
    }


    public int getItemWith() {
        return this.itemWith;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ExpressionEntity.ExperssionItem item) {
        ViewGroup.LayoutParams param = helper.itemView.getLayoutParams();
        // Recycled holders keep earlier params, so both dimensions are set on every bind.
        param.height = this.itemWith;
        param.width = this.itemWith;
        helper.itemView.setLayoutParams(param);

        ImageView view = helper.getView(R.id.expression_image);
        ViewGroup.LayoutParams imageparam = view.getLayoutParams();
        imageparam.width = this.itemWith - padding;
        imageparam.height = this.itemWith - padding;
        view.setLayoutParams(imageparam);
        helper.setNestView(R.id.expression_image);
        File file = new File(item.getFilePath());
        // The Glide request is tied to the chat activity's lifecycle, not to the adapter's
        // context.
        Glide.with(ChatActivity.getChatActivity()).asBitmap().load(file).into(view);
    }

}
