/*
 * Lists the device's images in a three-column grid and reports the one the user picks. onCreate
 * builds the action bar, attaches a PictureAdapter, fills it once from
 * AppPicuterHelp.loadImageItems and registers a child-click listener. A tap posts the image path
 * on RxBus under the SHOW_PHOTO_ALBUM_RESULT type and tag, so the receiver must subscribe with
 * those same strings. The dialog then dismisses itself.
 */
package com.solvevex.chatmjlibrary.module.picture;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvevex.baseLibrary.event.EventData;
import com.solvevex.baseLibrary.event.RxBus;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.view.commonDialog.CommonDialog;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.module.common.CommonActionBarHolder;
import com.solvevex.chatmjlibrary.module.home.view.ChatActivity;
import com.solvevex.commonLibrary.util.image.AppPicuterHelp;
import com.solvevex.commonLibrary.view.recycler.BaseQuickAdapter;

import java.util.List;

public class ShowPhotoAlbumDialog extends CommonDialog {
    private static final String TAG = "ShowPhotoAlbumActivity";
    public static final String SHOW_PICTURE_ACTIVITY_RESULT_THUMBNAIL_KEY ="SHOW_PICTURE_ACTIVITY_RESULT_Thumbnail_Key";
    public static final String SHOW_PICTURE_ACTIVITY_RESULT_IMAGEPATH_KEY ="SHOW_PICTURE_ACTIVITY_RESULT_ImagePath_Key";
    public static final int SHOW_PICTURE_ACTIVITY_RESULT_CODE = 0;
    public static final int SHOW_PICTURE_ACTIVITY_RESULT_CODE_ERROR = 1;

    /**
     * recycler列表
     */
    private RecyclerView recyclerView;

    /**
     * 适配器
     */
    private PictureAdapter pictureAdapter;

    private CommonActionBarHolder commonActionBarHolder;
    public ShowPhotoAlbumDialog(Activity ctx) {
        super(ctx);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.show_picture_activity_layout);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取组件
        recyclerView = findViewById(R.id.image_list);
        commonActionBarHolder = new CommonActionBarHolder(findViewById(R.id.common_action_bar_layout));
        commonActionBarHolder.setTitle(R.string.layout_show_choose_picture).setOnCallbackListener(new CommonActionBarHolder.OnCallbackListener() {
            @Override
            public void onCallback() {
                ShowPhotoAlbumDialog.this.dismiss();
            }
        });

        //设置布局管理器
        recyclerView.setLayoutManager(new GridLayoutManager(ChatActivity.getChatActivity(),3));

        //创建适配器
        pictureAdapter = new PictureAdapter();
        recyclerView.setAdapter(pictureAdapter);

        //加载相册数据
        List<AppPicuterHelp.ImageItem> list = AppPicuterHelp.loadImageItems();
        // The list is returned directly by the load call during onCreate, and addData appends it
        // to the adapter's initially empty list.
        pictureAdapter.addData(list);

        //设置点击事件
        pictureAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter's data, so it matches the item shown in the tapped
                // cell.
                AppPicuterHelp.ImageItem imageItem = (AppPicuterHelp.ImageItem)adapter.getData().get(position) ;
                AppLog.i(TAG,"----------onItemChildClick------"+ imageItem.toString());
                //将图片路径发送给ChatActivity
                RxBus.getInstance().post("SHOW_PHOTO_ALBUM_RESULT_TYPE", "SHOW_PHOTO_ALBUM_RESULT_TAG", new EventData() {
                    @Override
                    public <T> T toData() {
                        // The event carries the full image path rather than the thumbnail, and
                        // toByte returns an empty array.
                        return (T) new String(imageItem.mImagePath);
                    }

                    @Override
                    public byte[] toByte() {
                        return new byte[0];
                    }
                });
                // Dismissing right after posting means a tap delivers one path and closes the
                // picker.
                ShowPhotoAlbumDialog.this.dismiss();
            }
        });

    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void refreshView() {

    }


}
