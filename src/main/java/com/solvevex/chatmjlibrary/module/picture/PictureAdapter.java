/*
 * Grid adapter for the photo album dialog that binds each image item to one cell. Each cell gets a
 * bitmap loaded with Glide from the thumbnail path when that is non-empty, and otherwise from the
 * full image path.
 */
package com.solvevex.chatmjlibrary.module.picture;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.module.home.view.ChatActivity;
import com.solvevex.commonLibrary.util.image.AppPicuterHelp;
import com.solvevex.commonLibrary.view.recycler.BaseQuickAdapter;
import com.solvevex.commonLibrary.view.recycler.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;

public class PictureAdapter extends BaseQuickAdapter<AppPicuterHelp.ImageItem, BaseViewHolder> {

    public PictureAdapter() {
        super(R.layout.show_picture_item_layout, new ArrayList<>());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AppPicuterHelp.ImageItem item) {
        // Marks the image view as the clickable child so that the dialog's child-click listener
        // receives taps.
        holder.setNestView(R.id.show_image);//设置该布局为子布局
        File file = null;
        if(!TextUtils.isEmpty(item.mThumbnail)){
            file = new File(item.mThumbnail);
        }else{
            file = new File(item.mImagePath);
        }
        ImageView imageView = holder.getView(R.id.show_image);
        // Glide is bound to the chat activity, so the request follows that activity's lifecycle
        // rather than the dialog's.
        Glide.with(ChatActivity.getChatActivity()).asBitmap().load(file).into(imageView);
    }
}
