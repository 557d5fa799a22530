/*
 * Image helper with several jobs: it uploads local images as a compressed large copy plus a
 * thumbnail, saves Base64 images into the cache under their MD5 name, lists gallery images with
 * their MediaStore thumbnails, and loads icons from URLs, downloaded files or a Unity-backed image
 * service. The upload and save entry points run their blocking work inside a hand-built Observable
 * passed through RxUtils.schedulersTransformer. They report through listeners, and a batch either
 * succeeds whole or fails with CommonError(-10001). Unity icon loads tag the ImageView with
 * currentID plus defaultRes, so the built-in listener can drop a result once the view's tag has
 * changed.
 */
package com.solvevex.commonLibrary.util.image;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.LongSparseArray;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import cn.ucloud.ufile.exception.UfileClientException;
import cn.ucloud.ufile.exception.UfileServerException;

import com.bumptech.glide.Glide;
import com.solvevex.baseLibrary.app.BaseApp;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.mvp.ResponseListener;
import com.solvevex.baseLibrary.net.http.NetworkData;
import com.solvevex.baseLibrary.utils.BitmapUtils;
import com.solvevex.baseLibrary.utils.EncryptUitls;
import com.solvevex.baseLibrary.utils.FileUtil;
import com.solvevex.baseLibrary.utils.RxUtils;
import com.solvevex.baseLibrary.utils.StringUitls;
import com.solvevex.commonLibrary.R;
import com.solvevex.commonLibrary.error.CommonError;
import com.solvevex.commonLibrary.error.FileError;
import com.solvevex.commonLibrary.file.FileFactory;
import com.solvevex.commonLibrary.init.InitSdk;
import com.solvevex.commonLibrary.unity.CommonUnityData;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;
import com.solvevex.commonLibrary.util.FileDownloadUploadHelp;
import com.solvevex.commonLibrary.util.FileManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppPicuterHelp {
    private static final String TAG = AppPicuterHelp.class.getSimpleName();



    /**
     * Uploads every file path in the map and emits a map from the same keys to ImageItems holding
     * server names. The first failed file stops the loop, and no partial map is emitted, though
     * files uploaded before it stay on the server. An empty input map emits an empty result map. A
     * null listener is allowed here.
     */
    public static void uploadImage(Map<String, String> imageHashmap, final OnNetworkDataListener listener) {
        Observable<NetworkData> observable = new Observable<NetworkData>() {
            @Override
            protected void subscribeActual(Observer<? super NetworkData> observer) {
                Set<String> set = imageHashmap.keySet();
                Map<String, ImageItem> resultImages = new HashMap<>();
                boolean isUploadComplete = true;
                for (String key : set) {
                    // Each value is used as a local file path. Its result is stored under the same
                    // key, so callers can match uploads back to their inputs.
                    String file = imageHashmap.get(key);
                    ImageItem imageItem = uploadImage(new File(file));
                    if (imageItem == null) {
                        isUploadComplete = false;
                        break;
                    }
                    resultImages.put(key, imageItem);
                }
                if (isUploadComplete) {
                    NetworkData networkData = new NetworkData.Builder().build();
                    networkData.setData(resultImages);
                    observer.onNext(networkData);
                } else {
                    observer.onError(new CommonError(-10001));
                }
                observer.onComplete();
            }
        };
        observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<NetworkData>() {
            @Override
            public void accept(NetworkData networkBaseData) throws Exception {
                if (listener != null) {
                    listener.onComplete(networkBaseData);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (listener != null) {
                    // CommonError turns any Throwable, including the -10001 error raised above,
                    // into the code and message passed to the listener.
                    CommonError commonError = new CommonError(throwable);
                    listener.onError(commonError.getErrorCode(), commonError.getErrorMessage());
                }
            }
        });
    }

    /**
     * Single-file form of the upload. Unlike the map form, it calls the listener without a null
     * check, so the listener must not be null.
     */
    public static void uploadImage(File file, final OnNetworkDataListener listener) {
        Observable<NetworkData> observable = new Observable<NetworkData>() {
            @Override
            protected void subscribeActual(Observer<? super NetworkData> observer) {
                ImageItem imageItem = uploadImage(file);
                if (imageItem == null) {
                    observer.onError(new CommonError(-10001));
                } else {
                    NetworkData networkData = new NetworkData.Builder().build();
                    networkData.setData(imageItem);
                    observer.onNext(networkData);
                }
                observer.onComplete();
            }
        };
        observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<NetworkData>() {
            @Override
            public void accept(NetworkData networkBaseData) throws Exception {
                listener.onComplete(networkBaseData);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                CommonError commonError = new CommonError(throwable);
                listener.onError(commonError.getErrorCode(), commonError.getErrorMessage());
            }
        });
    }

    /**
     * Target sizes for the longer side, used to pick an integer shrink factor: 120 for the
     * thumbnail and 1000 for the large copy.
     */
    public static final int SMALL_MAX_SIZE = 120;//小图最大
    public static final int BIG_MAX_SIZE = 1000;//大图最大

    /**
     * Writes two compressed copies to the app cache folder: the thumbnail under the original name
     * (with a "small_" prefix when that path is the source itself) and the large copy with a
     * "big_" prefix. Returns null if the source cannot be decoded or any
     * upload throws.
     */
    private static ImageItem uploadImage(File file) {
        String fileName = file.getName();
        String folder = FileManager.getInstance().getAppCacheFolderPath();

        File mThumbnailPathFile = new File(folder + File.separatorChar + fileName);
        // If the source already sits in the cache folder under this name, writing the thumbnail
        // there would overwrite the source before the large copy is made, hence the "small_"
        // prefix.
        if (mThumbnailPathFile.getAbsolutePath().equals(file.getAbsolutePath())) {
            mThumbnailPathFile = new File(folder + File.separatorChar + "small_" + fileName);
        }
        File mImagePathFile = new File(folder + File.separatorChar + "big_" + fileName);
        // The degree read from the source is applied to the decoded bitmap, so both copies share
        // one orientation.
        int degree = BitmapUtils.readPictureDegree(file.getPath());
        Bitmap rotaBitmap = BitmapUtils.rotaingImageView(degree, BitmapFactory.decodeFile(file.getPath()));

        if (rotaBitmap == null) {
            return null;
        }

        // Worked example for a 4000x3000 bitmap: both sides exceed 120, so the thumbnail factor is
        // 4000 / 120 = 33 (integer division). The large copy gets 4000 / 1000 = 4. A 130x80 image
        // gives 130 / 120 = 1, so it is not shrunk.
        int options = 1;
        int mWidth = rotaBitmap.getWidth();
        int mHeight = rotaBitmap.getHeight();

        //小图处理
        if (mWidth > SMALL_MAX_SIZE && mHeight < SMALL_MAX_SIZE) {
            options = mWidth / SMALL_MAX_SIZE;
        } else if (mHeight > SMALL_MAX_SIZE && mWidth < SMALL_MAX_SIZE) {
            options = mHeight / SMALL_MAX_SIZE;
        } else if (mWidth > SMALL_MAX_SIZE && mHeight > SMALL_MAX_SIZE) {
            options = Math.max(mWidth, mHeight) / SMALL_MAX_SIZE;
        }
        options = options <= 0 ? 1 : options;
        // The thumbnail and large copy are both written from the same rotated bitmap. The factor
        // decides how much each is shrunk.
        BitmapUtils.sizeCompressARGB8888AndPNG(rotaBitmap, mThumbnailPathFile, options);

        //大图处理
        options = 1;
        if (mWidth > BIG_MAX_SIZE && mHeight < BIG_MAX_SIZE) {
            options = mWidth / BIG_MAX_SIZE;
        } else if (mHeight > BIG_MAX_SIZE && mWidth < BIG_MAX_SIZE) {
            options = mHeight / BIG_MAX_SIZE;
        } else if (mWidth > BIG_MAX_SIZE && mHeight > BIG_MAX_SIZE) {
            options = Math.max(mWidth, mHeight) / BIG_MAX_SIZE;
        }
        options = options <= 0 ? 1 : options;
        BitmapUtils.sizeCompressARGB8888AndPNG(rotaBitmap, mImagePathFile, options);
        try {
            // The large copy is uploaded before the thumbnail, so a thumbnail failure happens
            // after the large copy is already on the server. Stored sizes are the local compressed
            // file lengths, read before the upload moves the files away.
            long mImagePathSize = mImagePathFile.length();
            long mThumbnailSize = mThumbnailPathFile.length();
            FileManager.FileSourceData fileSourceData = FileFactory.getFileHelp().uploadSynchronize(mImagePathFile);
            FileManager.FileSourceData smallFile = FileFactory.getFileHelp().uploadSynchronize(mThumbnailPathFile);
            // The ImageItem holds the names returned by the upload helper, not local paths, with
            // the large copy as mImagePath and the thumbnail as mThumbnail.
            ImageItem imageItem = new ImageItem(fileSourceData.getNewFileName(), smallFile.getNewFileName());
            imageItem.setmImagePathSize(mImagePathSize);
            imageItem.setmThumbnailSize(mThumbnailSize);
            return imageItem;
        } catch (FileError fileError) {
            fileError.printStackTrace();
        } catch (UfileServerException e) {
            e.printStackTrace();
        } catch (UfileClientException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes each Base64 string and writes the bytes to the cache folder as <md5>.jpg, then emits
     * a map from each key to that path. Naming by content hash means identical images share one
     * file: two keys with the same data get the same path, and an existing file is reused without
     * writing. An empty string for any key fails the whole batch.
     */
    public static void saveBase64Image(Map<String, String> imageStrs, final OnSaveStringImageListener listener) {
        Observable<Map<String, String>> observable = new Observable<Map<String, String>>() {
            @Override
            protected void subscribeActual(Observer<? super Map<String, String>> observer) {
                Set<String> set = imageStrs.keySet();
                Map<String, String> result = new HashMap<>();
                boolean isOk = true;
                for (String key : set) {
                    String imageStr = imageStrs.get(key);
                    if (TextUtils.isEmpty(imageStr)) {
                        isOk = false;
                        break;
                    }
                    byte[] bytes = Base64.decode(imageStr, Base64.NO_WRAP);
                    String md5String = EncryptUitls.getMD5String(bytes);
                    String folder = FileManager.getInstance().getAppCacheFolderPath();
                    // The ".jpg" extension is fixed and does not depend on the decoded bytes.
                    String path = folder + File.separatorChar + md5String + ".jpg";
                    boolean isExits = FileUtil.isFileExist(path);
                    if (!isExits) {
                        // A failed write stops the loop. Files already written for earlier keys
                        // stay in the cache.
                        boolean isSuccess = FileUtil.copyFile(new ByteArrayInputStream(bytes), path);
                        if (!isSuccess) {
                            isOk = false;
                            break;
                        }
                    }
                    result.put(key, path);
                }
                if (isOk) {
                    observer.onNext(result);
                } else {
                    observer.onError(new CommonError(-10001));
                }
                observer.onComplete();
            }
        };
        observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<Map<String, String>>() {
            @Override
            public void accept(Map<String, String> networkBaseData) throws Exception {
                if (listener != null) {
                    listener.onComplete(networkBaseData);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (listener != null) {
                    CommonError commonError = new CommonError(throwable);
                    listener.onError(commonError.getErrorCode(), commonError.getErrorMessage());
                }
            }
        });
    }

    /**
     * Builds a map from image ID to thumbnail file path across all external-storage thumbnails. If
     * one image has several thumbnail rows, the last row read wins, because put replaces the
     * earlier entry.
     */
    private static LongSparseArray<String> loadThumbnails() {
        LongSparseArray<String> thumbnails = new LongSparseArray<>();
        Uri uriExternal = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = BaseApp.getInstance().getContentResolver();
        String[] projection = new String[]{MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = contentResolver.query(uriExternal, projection, null, null, null);
        int iId = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
        int iPath = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
        while (cursor.moveToNext()) {
            long id = cursor.getLong(iId);
            String path = cursor.getString(iPath);
            thumbnails.put(id, path);
        }
        cursor.close();
        return thumbnails;
    }


    /**
     * Lists external images whose path ends in one of the five extensions, newest modification
     * first, each paired with a thumbnail path. The thumbnail comes from loadThumbnails. If there
     * is none and the image is under 200 KiB (204800 bytes), the image path itself is used.
     * Otherwise the thumbnail stays null; for example, a 150 KiB photo with no thumbnail row uses
     * its own path.
     */
    public static List<ImageItem> loadImageItems() {
        LongSparseArray<String> thumbnails = loadThumbnails();
        List<ImageItem> imageItemList = new ArrayList<>();
        String[] fileSuffix = {"%.jpg", "%.jpe", "%.gif", "%.jpeg", "%.png"};
        Uri uriExternal = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = BaseApp.getInstance().getContentResolver();
        String[] projection = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.SIZE};
        // The five "like ?" placeholders are bound in order to the five patterns in fileSuffix.
        // They are joined with "or", so one match is enough.
        String selections = MediaStore.Images.ImageColumns.DATA + " like ? or " + MediaStore.Images.ImageColumns.DATA + " like ? or " + MediaStore.Images.ImageColumns.DATA + " like ? or " + MediaStore.Images.ImageColumns.DATA + " like ? or " + MediaStore.Images.ImageColumns.DATA + " like ?";
        Cursor cursor = contentResolver.query(uriExternal, projection, selections, fileSuffix, MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC ");
        int iId = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
        int iName = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        int iSize = cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE);
        while (cursor.moveToNext()) {
            String path = cursor.getString(iName);
            long id = cursor.getLong(iId);
            long size = cursor.getLong(iSize);
            String thumbnail = thumbnails.get(id);
            // 200 * 1024 compares against the SIZE column in bytes. Larger images without a
            // thumbnail row get a null thumbnail rather than the full file.
            if (thumbnail == null && size < 200 * 1024) {
                thumbnail = path;
            }
            ImageItem item = new ImageItem(path, thumbnail);
            imageItemList.add(item);
        }
        cursor.close();
        return imageItemList;
    }


    /**
     * Shows only the default resource, with no Unity request. Setting the tag in the same format
     * means a later call with a different currentID or defaultRes makes a pending Unity result
     * fail its tag check in the built-in listener and be dropped.
     */
    public static void loadLocalIcon(String currentID, int defaultRes, final ImageView imageView) {
        String tag = currentID + defaultRes;
        imageView.setTag(R.id.AppPictureHelp_image_view_tag, tag);
        imageView.setImageResource(defaultRes);
    }


    /**
     * ResponseListener for raw image bytes that also carries a string tag. The built-in
     * loadUnityIcon listener sets it to currentID.
     */
    public static abstract class AppPicuterByteDataListener implements ResponseListener<byte[]> {
        private String listenerTag;

        public String getListenerTag() {
            return listenerTag;
        }

        public void setListenerTag(String listenerTag) {
            this.listenerTag = listenerTag;
        }
    }

    /**
     * Overload taking a caller-supplied listener. The view is tagged, but any tag check is left to
     * that listener. The view's hashCode is the key passed to UnityImageHelp.getData.
     */
    public static void loadUnityIcon(String currentID, int defaultRes, ArrayList<Integer> params, ImageView imageView, AppPicuterByteDataListener listener) {
        final int hashCode = imageView.hashCode();
        String tag = currentID + defaultRes;
        imageView.setTag(R.id.AppPictureHelp_image_view_tag, tag);
        getUnityImageData(hashCode, defaultRes, params, listener);
    }

    /**
     * Tags the view with currentID + defaultRes (for example "a1" and 5 give "a15"). The bytes are
     * decoded into the view only if that tag is still on it when the data arrives. Errors are
     * ignored.
     */
    public static void loadUnityIcon(String currentID, final int defaultRes, final ArrayList<Integer> params, final ImageView imageView) {
        AppLog.e(TAG, "----getData----2---->");
        final int hashCode = imageView.hashCode();
        final String tag = currentID + defaultRes;
        imageView.setTag(R.id.AppPictureHelp_image_view_tag, tag);
        AppPicuterByteDataListener listener = new AppPicuterByteDataListener() {
            @Override
            public void onComplete(byte[] data) {
                Object imageTag = imageView.getTag(R.id.AppPictureHelp_image_view_tag);
                AppLog.e(TAG, "--------loadUnityIcon---------->", defaultRes, params);
                // The tag was set above, so a mismatch means the view has since been given another
                // icon request and this result is stale.
                if (imageTag.equals(tag)) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    imageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        };
        listener.setListenerTag(currentID);
        getUnityImageData(hashCode, defaultRes, params, listener);
    }


    /**
     * An address accepted by StringUitls.isUrl is loaded by Glide. Anything else is handed to the
     * file helper's download. The file it names is then read from getNewFilePath plus
     * getNewFileName and decoded into the view. A download error or unreadable file leaves the
     * view as it was.
     */
    public static void loadIcon(String mIconPath, final ImageView mIcon) {
        if (StringUitls.isUrl(mIconPath)) {
            Glide.with(mIcon).asBitmap().load(mIconPath).into(mIcon);
        } else {
            FileFactory.getFileHelp().download(mIconPath, new FileDownloadUploadHelp.FileDownloadHelpCallback() {
                @Override
                public void onComplete(FileManager.FileSourceData fileSourceData) {
                    String path = fileSourceData.getNewFilePath() + File.separatorChar + fileSourceData.getNewFileName();
                    byte[] bytes = FileUtil.getFileByte(path);
                    if (bytes != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        mIcon.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onError(CommonError commonError) {

                }
            });
        }

    }

    /**
     * Sends a Unity image request. defaultRes doubles as the function type and params as its
     * arguments. Nothing is sent, and the listener is never called, in debug builds without window
     * debug, for a negative defaultRes, or for null or empty params.
     */
    private static void getUnityImageData(final int hashCode, final int defaultRes, final List<Integer> params, final AppPicuterByteDataListener listener) {
        if (InitSdk.isDebug && !CommonUnityHelp.isWindowDebug) {
            return;
        }
        if (defaultRes < 0 || params == null || params.size() == 0) {
            return;
        }
        CommonUnityData.GetImageData getImageData = new CommonUnityData.GetImageData();
        getImageData.setFuncType(defaultRes);
        getImageData.setArgs(params);
        UnityImageHelp.getInstance().getData(hashCode, getImageData, listener);
    }

    /**
     * 循环缩放动画
     */
    public static ScaleAnimation scaleAnimation() {
        // Shrinks to 80% on both axes and back over 1000 ms each way, with no end: a repeat count
        // of -1 is Animation.INFINITE, and REVERSE plays it back. The pivot sits at 80% of the
        // view's own width and height.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0.8f);
        animation.setDuration(1000);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    public static void clean() {
        UnityImageHelp.getInstance().cleanListener();
    }


    /**
     * Holds two kinds of data. From the upload path, mImagePath and mThumbnail are server names
     * and both sizes are set. From loadImageItems, they are local paths, mThumbnail may be null
     * and the sizes stay 0. imageLocalPath is set by neither.
     */
    public static class ImageItem {
        public String getmImagePath() {
            return mImagePath;
        }

        public void setmImagePath(String mImagePath) {
            this.mImagePath = mImagePath;
        }

        public String getmThumbnail() {
            return mThumbnail;
        }

        public void setmThumbnail(String mThumbnail) {
            this.mThumbnail = mThumbnail;
        }

        //图片路径
        public String mImagePath;
        //图片缩略图
        public String mThumbnail;

        public long mThumbnailSize;
        public long mImagePathSize;

        public ImageItem(String mImagePath, String mThumbnail) {
            this.mImagePath = mImagePath;
            this.mThumbnail = mThumbnail;
        }

        public String getImageLocalPath() {
            return imageLocalPath;
        }

        public void setImageLocalPath(String imageLocalPath) {
            this.imageLocalPath = imageLocalPath;
        }

        public String imageLocalPath;

        public long getmThumbnailSize() {
            return mThumbnailSize;
        }

        public void setmThumbnailSize(long mThumbnailSize) {
            this.mThumbnailSize = mThumbnailSize;
        }

        public long getmImagePathSize() {
            return mImagePathSize;
        }

        public void setmImagePathSize(long mImagePathSize) {
            this.mImagePathSize = mImagePathSize;
        }

        @Override
        public String toString() {
            return "ImageItem{" +
                    "mImagePath='" + mImagePath + '\'' +
                    ", mThumbnail='" + mThumbnail + '\'' +
                    ", mThumbnailSize=" + mThumbnailSize +
                    ", mImagePathSize=" + mImagePathSize +
                    ", imageLocalPath='" + imageLocalPath + '\'' +
                    '}';
        }
    }


    public interface UnityImageConfig {
        String SAVE_KEY = "_UNITY_IMAGE_CONFIG_SAVE_KEY_";
        String SAVE_TAG = "UNITY_IMAGE_CONFIG_SAVE_TAG_";
        String SAVE_TYPE = "UNITY_IMAGE_CONFIG_SAVE_TYPE";
        String SAVE_TAG_INTERVAL = "_";
    }

    /**
     * Listener for saveBase64Image, receiving the key-to-cache-path map.
     */
    public interface OnSaveStringImageListener extends ResponseListener<Map<String, String>> {

    }

    /**
     * Listener for both uploadImage overloads. Its NetworkData carries either a key-to-ImageItem
     * map or a single ImageItem.
     */
    public interface OnNetworkDataListener extends ResponseListener<NetworkData> {

    }
}
