/*
 * Declares asynchronous and synchronous upload and download of files. Both kinds yield
 * FileManager.FileSourceData: the asynchronous ones through a callback's onComplete or a
 * CommonError, the synchronous ones by returning it.
 */
package com.solvevex.commonLibrary.util;

import com.solvevex.commonLibrary.error.CommonError;
import com.solvevex.commonLibrary.error.FileError;

import java.io.File;

import cn.ucloud.ufile.exception.UfileClientException;
import cn.ucloud.ufile.exception.UfileServerException;

/**
 * 文件上传下载。上传时文件先按 MD5 命名拷贝到本地目录，MD5 名即远端 key。
 * 异步回调在主线程。
 */
public interface FileDownloadUploadHelp {

    void upload(File file, FileUploadHelpCallback callback);

    /**
     * Reports failure by throwing FileError or a Ufile exception instead of through a callback.
     */
    FileManager.FileSourceData uploadSynchronize(File file) throws FileError, UfileServerException, UfileClientException;

    void download(String remoteKey, FileDownloadHelpCallback callback);

    /**
     * Unlike uploadSynchronize it declares only the Ufile exceptions, not FileError.
     */
    FileManager.FileSourceData downloadManagerSynchronize(String remoteKey) throws UfileServerException, UfileClientException;

    /**
     * 取消进行中的异步上传下载。
     */
    void clean();

    interface FileUploadHelpCallback {
        void onComplete(FileManager.FileSourceData data);

        void onError(CommonError error);
    }

    interface FileDownloadHelpCallback {
        void onComplete(FileManager.FileSourceData data);

        void onError(CommonError error);
    }
}
