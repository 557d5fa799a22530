/*
 * Manages the app's storage folders. A single lazily created instance builds a hidden folder named
 * after the package under FileUtil's cache directory, adds Image, Audio and Cache subfolders with
 * Expression inside Cache, and records every path in static fields. The getters return those
 * fields, and getFileTypePath picks one of them by file suffix. fileCopy moves a file into a
 * chosen folder under the name from getFileMD5String and describes the result in a FileSourceData
 * built through its Builder. Because only the constructor sets the paths, getInstance must run
 * before any path is read, including through the static getAppSdRootPath.
 */
package com.solvevex.commonLibrary.util;

import android.text.TextUtils;

import com.solvevex.baseLibrary.app.BaseApp;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.EncryptUitls;
import com.solvevex.baseLibrary.utils.FileUtil;
import com.solvevex.commonLibrary.error.FileError;

import java.io.File;

/**
 * 针对APP 文件夹目录管理
 */


public class FileManager {
    private static final String TAG = "FileManager";

    /**
     * The holder class is initialized only on the first call, and JVM class initialization makes
     * that single creation happen once, even across threads.
     */
    public static FileManager getInstance() {
        return FileManagerHodler.fm;
    }

    private static final class FileManagerHodler {
        private static final FileManager fm = new FileManager();
    }

    /**
     * These paths are static but are assigned by the private constructor, so they stay null until
     * getInstance has run.
     */
    private static String APP_SD_ROOT_PATH;//存放SD卡中
    /**
     * Takes the value of FileUtil.s_CacheDirPath at the moment this class is initialized; the app
     * folder is built under it, not under the SD root.
     */
    private static String APP_FILE_ROOT_PATH = FileUtil.s_CacheDirPath;//存放在缓存下面
    private static String APP_FOLDER_NAME;//文件夹名称
    private static String APP_FOLDER_PATH;//APP文件夹路劲
    private static String APP_IMAGE_FOLDER_NAME = "Image";//图片
    private static String APP_AUDIO_FOLDER_NAME = "Audio";//音频
    private static String APP_EXPRESSION_FOLDER_NAME = "Expression";//表情
    private static String APP_CACHE_FOLDER_NAME = "Cache";//缓存
    private static String APP_IMAGE_FOLDER_PATH; //图片文件夹路径
    private static String APP_AUDIO_FOLDER_PATH; //语音文件夹路径
    private static String APP_EXPRESSION_FOLDER_PATH; //表情文件加路径
    private static String APP_CACHE_FOLDER_PATH; //缓存文件夹路径



    private FileManager() {
        init();
    }

    private void init() {
        // The leading dot gives a hidden name; for a package a.b the folder is .a.b. The SD root
        // path is only computed here and is never created.
        APP_FOLDER_NAME = "." + BaseApp.getInstance().getPackageName();
        APP_SD_ROOT_PATH = FileUtil.s_ExternalStorageDirectory + File.separatorChar + APP_FOLDER_NAME;
        createFolderAppPath();
    }

    /**
     * 文件拷贝
     */
    public FileSourceData fileCopy(File file, String dir) throws FileError {
        // If a file with this name already exists in dir, nothing is copied and the result leaves
        // size at its default of 0.
        String mFileName = EncryptUitls.getFileMD5String(file);
        if (FileUtil.isFileExist(dir + File.separatorChar + mFileName)) {
            FileSourceData fsd = new FileSourceData.Builder()
                    .newFileName(mFileName)
                    .newFilePath(dir)
                    .oldFileName(file.getName())
                    .oldFilePath(file.getPath())
                    .build();
            return fsd;
        } else {
            // An empty name cannot serve as a target file name, so the method fails with
            // FileError.
            if (TextUtils.isEmpty(mFileName)) {
                throw new FileError();
            } else {
                // Size is read before the copy because the source is deleted once the copy
                // succeeds.
                long s = FileUtil.getFileSize(file.getPath());
                /**
                 * 目标文件、存放目录、文件名称
                 */
                if (FileUtil.copyFile(file.getPath(), dir, mFileName)) {
                    // The delete result is only logged, so the method still returns the data if
                    // the original remains.
                    boolean is = FileUtil.delete(file.getPath(), true);
                    AppLog.i(TAG,"-----deleteFile--------->", is);

                    AppLog.i(TAG,"-----deleteFile--------->", file.getPath(), file.getName());
                    FileSourceData fsd = new FileSourceData.Builder()
                            .newFileName(mFileName)
                            .newFilePath(dir)
                            .oldFileName(file.getName())
                            .oldFilePath(file.getPath())
                            .size((int) s)
                            .build();
                    return fsd;
                } else {
                    throw new FileError();
                }
            }
        }
    }


    /**
     * 获取文件类型存放路径
     *
     * @param file
     * @return
     */
    public String getFileTypePath(File file) {
        // Suffixes are matched with equals against lower-case strings: gif, jpg, png, tif and bmp
        // go to Image, amr goes to Audio, and an empty or any other suffix goes to Cache.
        String type = FileUtil.getFileTypeSuffix(file);
        if (TextUtils.isEmpty(type)) {
            return getAppCacheFolderPath();
        } else {
            if (type.equals("gif") || type.equals("jpg") || type.equals("png") || type.equals("tif") || type.equals("bmp")) {
                return getAppImageFolderPath();
            } else if (type.equals("amr")) {
                return getAppAudioFolderPath();
            } else {
                return getAppCacheFolderPath();
            }
        }
    }


    /**
     * 创建文件夹存储缓存等数据
     **/
    private void createFolderAppPath() {

        // The root folder comes first. If it is missing and cannot be created, the method returns
        // before any subfolder path is assigned, and every subfolder getter then returns null. A
        // failure on a subfolder is only logged, and its path is still set.
        APP_FOLDER_PATH = APP_FILE_ROOT_PATH + File.separatorChar + APP_FOLDER_NAME;
        if (!FileUtil.isFileExist(APP_FOLDER_PATH)) {
            boolean isF = FileUtil.createFolder(APP_FOLDER_PATH);
            AppLog.e(TAG," 1 文件夹创建:" + isF);
            AppLog.e(TAG," 2 文件夹创建:" + FileUtil.isFileExist(APP_FOLDER_PATH));
            if (!isF) {
                AppLog.e(TAG," 文件夹创建:" + APP_FOLDER_PATH);
                return;
            }
        }

        //创建图片文件路径
        APP_IMAGE_FOLDER_PATH = APP_FOLDER_PATH + File.separatorChar + APP_IMAGE_FOLDER_NAME;
        if (!FileUtil.isFileExist(APP_IMAGE_FOLDER_PATH)) {
            boolean isF = FileUtil.createFolder(APP_IMAGE_FOLDER_PATH);
            if (!isF) {
                AppLog.e(TAG," 文件夹创建失败:" + APP_IMAGE_FOLDER_PATH);
            }
        }

        //创建音频文件路径
        APP_AUDIO_FOLDER_PATH = APP_FOLDER_PATH + File.separatorChar + APP_AUDIO_FOLDER_NAME;
        if (!FileUtil.isFileExist(APP_AUDIO_FOLDER_PATH)) {
            boolean isF = FileUtil.createFolder(APP_AUDIO_FOLDER_PATH);
            if (!isF) {
                AppLog.e(TAG," 文件夹创建失败:" + APP_AUDIO_FOLDER_PATH);
            }
        }

        //创建缓存文件路径
        APP_CACHE_FOLDER_PATH = APP_FOLDER_PATH + File.separatorChar + APP_CACHE_FOLDER_NAME;
        if (!FileUtil.isFileExist(APP_CACHE_FOLDER_PATH)) {
            boolean isF = FileUtil.createFolder(APP_CACHE_FOLDER_PATH);
            if (!isF) {
                AppLog.e(TAG," 文件夹创建失败:" + APP_CACHE_FOLDER_PATH);
            }
        }

        //创建存放缓存表情相关文件路径
        APP_EXPRESSION_FOLDER_PATH = APP_FOLDER_PATH + File.separatorChar + APP_CACHE_FOLDER_NAME + File.separatorChar + APP_EXPRESSION_FOLDER_NAME;
        if (!FileUtil.isFileExist(APP_EXPRESSION_FOLDER_PATH)) {
            boolean isF = FileUtil.createFolder(APP_EXPRESSION_FOLDER_PATH);
            if (!isF) {
                AppLog.e(TAG," 文件夹创建失败:" + APP_EXPRESSION_FOLDER_PATH);
            }
        }

    }

    public String getAppExpressionFolderPath() {
        return APP_EXPRESSION_FOLDER_PATH;
    }

    public String getAppFolderPath() {
        return APP_FOLDER_PATH;
    }

    public String getAppImageFolderPath() {
        return APP_IMAGE_FOLDER_PATH;
    }


    public String getAppAudioFolderPath() {
        return APP_AUDIO_FOLDER_PATH;
    }


    public String getAppCacheFolderPath() {
        return APP_CACHE_FOLDER_PATH;
    }


    /**
     * Describes a moved file: old name and path from the source, new name and folder from
     * fileCopy, and the size returned by FileUtil.getFileSize narrowed to int. Only the Builder
     * can construct it, but the public setters leave it mutable afterwards.
     */
    public static class FileSourceData {
        /**
         * 文件关联信息
         */
        private String oldFileName;
        private String oldFilePath;

        private String newFileName;
        private String newFilePath;

        private int size;

        /**
         * Copies every Builder field through the setters; any field not set on the Builder stays
         * null, or 0 for size.
         */
        private FileSourceData(Builder builder) {
            setOldFileName(builder.oldFileName);
            setOldFilePath(builder.oldFilePath);
            setNewFileName(builder.newFileName);
            setNewFilePath(builder.newFilePath);
            setSize(builder.size);
        }

        @Override
        public String toString() {
            return "FileSourceData{" +
                    "oldFileName='" + oldFileName + '\'' +
                    ", oldFilePath='" + oldFilePath + '\'' +
                    ", newFileName='" + newFileName + '\'' +
                    ", newFilePath='" + newFilePath + '\'' +
                    ", size=" + size +
                    '}';
        }

        public String getOldFileName() {
            return oldFileName;
        }

        public void setOldFileName(String oldFileName) {
            this.oldFileName = oldFileName;
        }

        public String getOldFilePath() {
            return oldFilePath;
        }

        public void setOldFilePath(String oldFilePath) {
            this.oldFilePath = oldFilePath;
        }

        public String getNewFileName() {
            return newFileName;
        }

        public void setNewFileName(String newFileName) {
            this.newFileName = newFileName;
        }

        public String getNewFilePath() {
            return newFilePath;
        }

        public void setNewFilePath(String newFilePath) {
            this.newFilePath = newFilePath;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public static final class Builder {
            private String oldFileName;
            private String oldFilePath;
            private String newFileName;
            private String newFilePath;
            private int size;

            public Builder() {
            }

            public Builder oldFileName(String val) {
                oldFileName = val;
                return this;
            }

            public Builder oldFilePath(String val) {
                oldFilePath = val;
                return this;
            }

            public Builder newFileName(String val) {
                newFileName = val;
                return this;
            }

            public Builder newFilePath(String val) {
                newFilePath = val;
                return this;
            }

            public Builder size(int val) {
                size = val;
                return this;
            }

            public FileSourceData build() {
                return new FileSourceData(this);
            }
        }
    }


    /**
     * Deletes only the Image and Audio folders and leaves Cache and Expression untouched. The &&
     * short-circuits, so if the image delete returns false the audio folder is not deleted and the
     * method returns false.
     */
    public boolean clearCache(){
        return FileUtil.delete(APP_IMAGE_FOLDER_PATH, false) && FileUtil.delete(APP_AUDIO_FOLDER_PATH, false);
    }


    /**
     * Although this method is static, the value is set by the constructor, so it returns null
     * until getInstance has been called.
     */
    public static String getAppSdRootPath() {
        return APP_SD_ROOT_PATH;
    }
}
