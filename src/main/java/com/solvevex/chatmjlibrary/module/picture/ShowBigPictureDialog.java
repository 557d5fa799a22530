/*
 * Shows one chat picture in a dialog. onCreate sets up an action bar whose back callback dismisses
 * the dialog, then loads the bitmap with Glide, either straight from a local path or after
 * downloading the remote file. A Glide listener resizes the image view once the bitmap is ready so
 * that it fits the window. When the download fails, no view is touched. onCreate reads the
 * pictureEntity passed to the constructor without any null check.
 */
package com.solvevex.chatmjlibrary.module.picture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solvevex.baseLibrary.app.BaseApp;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.ScreenUtil;
import com.solvevex.baseLibrary.view.commonDialog.CommonDialog;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.entity.PictureEntity;
import com.solvevex.chatmjlibrary.module.common.CommonActionBarHolder;
import com.solvevex.chatmjlibrary.module.home.view.ChatActivity;
import com.solvevex.commonLibrary.error.CommonError;
import com.solvevex.commonLibrary.file.FileFactory;
import com.solvevex.commonLibrary.util.FileDownloadUploadHelp;
import com.solvevex.commonLibrary.util.FileManager;

import java.io.File;

public class ShowBigPictureDialog extends CommonDialog{

    public static final String SHOW_BIG_PICTURE_BUNDLE_PARCELABLE_DATA ="SHOW_BIG_PICTURE_BUNDLE_Parcelable_DATA";
    private PictureEntity pictureEntity;
    private CommonActionBarHolder commonActionBarHolder;
    public ShowBigPictureDialog(Activity ctx, PictureEntity pictureEntity) {
        super(ctx);
        this.pictureEntity = pictureEntity;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.show_big_picture_activity_layout);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonActionBarHolder = new CommonActionBarHolder(findViewById(R.id.common_action_bar_layout));
        commonActionBarHolder.setTitle(ChatActivity.getChatActivity().getString(R.string.layout_app_message_picture_name)).setOnCallbackListener(new CommonActionBarHolder.OnCallbackListener() {
            @Override
            public void onCallback() {
                ShowBigPictureDialog.this.dismiss();
            }
        });

        ImageView imageView = findViewById(R.id.show_image);
        // Window size in pixels, held as doubles so that the ratios below divide without integer
        // truncation.
        double w = ScreenUtil.getWindowWidth(ChatActivity.getChatActivity());
        double h = ScreenUtil.getWindowHeight(ChatActivity.getChatActivity());
        AppLog.e("ContentValues","没有正常数据："+pictureEntity.toString());

        //图片加载完成后按屏幕大小调整imageView尺寸
        RequestListener<Bitmap> listener = new RequestListener<Bitmap>() {
            // Both callbacks return false so Glide still sets the bitmap on the target itself; the
            // listener only changes the layout params.
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

                //根据图片大小改变imageView高度
                Bitmap bitmap = resource;
                // Bitmap pixel sizes are converted as if they were dp, so the view starts at the
                // bitmap size times the screen density before any limit applies.
                int mLimitHeight = ScreenUtil.dip2px(BaseApp.getInstance(),bitmap.getHeight());
                double mLimitWidth = ScreenUtil.dip2px(BaseApp.getInstance(), bitmap.getWidth());
                //图片超过限制，按照大小缩小到限制范围内
                double ratio = 1;
                // With a 1080x1920 window and a 600x400 bitmap at density 3: 1800x1200, width over
                // the limit, ratio 1080/1800 = 0.6, giving 1080x720. A size equal to the window in
                // both directions keeps ratio 1.
                if (mLimitWidth>= w && mLimitHeight<h) {
                    ratio = w / mLimitWidth;
                }else if(mLimitHeight >= h && mLimitWidth<w){
                    ratio = h/mLimitHeight;
                }else if (mLimitWidth>=w && mLimitHeight >= h){
                    // When both sides reach the window, the smaller ratio keeps the whole image
                    // inside it with its aspect kept; when neither does, ratio stays 1 and the
                    // density-scaled size is used.
                    ratio = Math.min(w/mLimitWidth,h/mLimitHeight);
                }
                // The int casts truncate, so a scaled side can end up one pixel short of the
                // window.
                layoutParams.height = (int)(mLimitHeight *ratio);
                layoutParams.width = (int)(mLimitWidth*ratio);
                imageView.setLayoutParams(layoutParams);
                return false;
            }
        };

        //执行图片加载
        if(pictureEntity.isLocal()) {
            String localPath = pictureEntity.getLocalPath();
            File file = new File(localPath);
            // Local pictures load directly from their stored path with the resizing listener.
            Glide.with(ChatActivity.getChatActivity()).asBitmap().addListener(listener).load(file).into(imageView);
        }else{
            String image_remote_json = pictureEntity.getImage_remote_url();
            // Remote pictures are downloaded first; the finished file is found by joining the new
            // directory and file name, then loaded with the same listener.
            FileFactory.getFileHelp().download(image_remote_json, new FileDownloadUploadHelp.FileDownloadHelpCallback() {
                @Override
                public void onComplete(FileManager.FileSourceData data) {
                    File file = new File(data.getNewFilePath() + File.separatorChar + data.getNewFileName());
                    Glide.with(ChatActivity.getChatActivity()).asBitmap().addListener(listener).load(file).into(imageView);
                }

                @Override
                public void onError(CommonError error) {

                }
            });

        }

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void refreshView() {

    }


}
