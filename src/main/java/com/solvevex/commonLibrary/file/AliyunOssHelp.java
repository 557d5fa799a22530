/*
 * Stores files in object storage by key, over plain HTTP with the shared OkHttp client.
 * uploadSynchronize first copies the file through FileManager, then sends the copy under its new
 * name and returns the FileSourceData that tells the caller the key. downloadManagerSynchronize
 * fetches a key into the app cache folder. upload and download run those synchronous methods in
 * the background through runAsync, which tracks each pending call in a CompositeDisposable so that
 * clean can cancel them all.
 */
package com.solvevex.commonLibrary.file;

import android.text.TextUtils;

import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.net.http.OkNetManager;
import com.solvevex.baseLibrary.utils.RxUtils;
import com.solvevex.commonLibrary.error.CommonError;
import com.solvevex.commonLibrary.error.FileError;
import com.solvevex.commonLibrary.util.FileDownloadUploadHelp;
import com.solvevex.commonLibrary.util.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.Callable;

import cn.ucloud.ufile.exception.UfileClientException;
import cn.ucloud.ufile.exception.UfileServerException;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 对象存储：以 key 存取文件，对象地址为 endpointTransport/environmentName/key，
 * PUT 上传、GET 下载（没有阿里云 OSS SDK，直接用 HTTP）。
 * 未 init 前的上传下载都会失败。
 */
public class AliyunOssHelp implements FileDownloadUploadHelp {
    private static final String TAG = "AliyunOssHelp";
    private static final MediaType OCTET_STREAM = MediaType.get("application/octet-stream");

    /**
     * Volatile so that requests running on background threads read the values written by init.
     */
    private volatile String endpointTransport;
    private volatile String environmentName;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Package-private, so only code in this package can create an instance.
     */
    AliyunOssHelp() {
    }

    public void init(String endpointTransport, String environmentName) {
        this.endpointTransport = endpointTransport;
        this.environmentName = environmentName;
    }

    /**
     * Builds the object address. For example, key "a.png" with environmentName "test" is appended
     * as two path segments after the endpoint's own path, ending in /test/a.png. addPathSegment
     * percent-encodes each segment, so a "/" inside the key stays part of one segment. An unset or
     * unparsable endpoint, or an empty key, throws before any request is made.
     */
    private HttpUrl objectUrl(String key) throws UfileClientException {
        HttpUrl endpoint = TextUtils.isEmpty(endpointTransport) ? null : HttpUrl.parse(endpointTransport);
        if (endpoint == null || TextUtils.isEmpty(key)) {
            throw new UfileClientException("oss not init or empty key: " + endpointTransport + " " + key);
        }
        return endpoint.newBuilder().addPathSegment(environmentName).addPathSegment(key).build();
    }

    @Override
    public FileManager.FileSourceData uploadSynchronize(File file) throws FileError, UfileServerException, UfileClientException {
        FileManager fileManager = FileManager.getInstance();
        // The copy, not the caller's file, is what gets uploaded, and a failed copy throws
        // FileError before any network work.
        FileManager.FileSourceData data = fileManager.fileCopy(file, fileManager.getFileTypePath(file));
        File localFile = new File(data.getNewFilePath(), data.getNewFileName());
        // objectUrl can throw here, after the local copy has already been made.
        Request request = new Request.Builder()
                .url(objectUrl(data.getNewFileName()))
                .put(RequestBody.create(localFile, OCTET_STREAM))
                .build();
        // execute blocks the calling thread; try-with-resources closes the response, and the
        // upload never reads its body.
        try (Response response = OkNetManager.get().getOkClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // Any non-2xx status is reported as a server exception that carries the status
                // code.
                throw new UfileServerException("upload " + data.getNewFileName() + " HTTP " + response.code());
            }
        } catch (IOException e) {
            throw new UfileClientException(e);
        }
        AppLog.e(TAG, "-----uploadSynchronize----->", data);
        return data;
    }

    /**
     * 下载到缓存目录，文件名即 key；本地已有则不再下载。
     */
    @Override
    public FileManager.FileSourceData downloadManagerSynchronize(String remoteKey) throws UfileServerException, UfileClientException {
        // The key is used directly as the local file name, so a given key always maps to the same
        // cached file.
        String dir = FileManager.getInstance().getAppCacheFolderPath();
        File localFile = new File(dir, remoteKey);
        FileManager.FileSourceData data = new FileManager.FileSourceData.Builder()
                .newFileName(remoteKey)
                .newFilePath(dir)
                .oldFileName(remoteKey)
                .build();
        // A file already in the cache is returned on its name alone, with no size or content check
        // and no request.
        if (localFile.exists()) {
            data.setSize((int) localFile.length());
            return data;
        }
        Request request = new Request.Builder().url(objectUrl(remoteKey)).get().build();
        try (Response response = OkNetManager.get().getOkClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new UfileServerException("download " + remoteKey + " HTTP " + response.code());
            }
            // 先写临时文件，完整后再改名，避免留下半个文件
            File tmpFile = new File(dir, remoteKey + "." + UUID.randomUUID() + ".tmp");
            // The random UUID gives each call its own temp file, so two downloads of the same key
            // never write into one file.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmpFile)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            // renameTo reports failure only by returning false, so that case is turned into an
            // IOException, which becomes a client exception below.
            if (!tmpFile.renameTo(localFile)) {
                throw new IOException("rename failed: " + localFile);
            }
        } catch (IOException e) {
            throw new UfileClientException(e);
        }
        // The size is read from the file on disk after the rename.
        data.setSize((int) localFile.length());
        return data;
    }

    @Override
    public void upload(final File file, final FileUploadHelpCallback callback) {
        // Adapts the upload callback to the download callback type that runAsync expects, passing
        // results and errors through unchanged.
        runAsync(new Callable<FileManager.FileSourceData>() {
            @Override
            public FileManager.FileSourceData call() throws Exception {
                return uploadSynchronize(file);
            }
        }, new FileDownloadHelpCallback() {
            @Override
            public void onComplete(FileManager.FileSourceData data) {
                callback.onComplete(data);
            }

            @Override
            public void onError(CommonError error) {
                callback.onError(error);
            }
        });
    }

    @Override
    public void download(final String remoteKey, final FileDownloadHelpCallback callback) {
        runAsync(new Callable<FileManager.FileSourceData>() {
            @Override
            public FileManager.FileSourceData call() throws Exception {
                return downloadManagerSynchronize(remoteKey);
            }
        }, callback);
    }

    /**
     * 后台执行，结果回到主线程；结束后从待取消列表里移除。
     */
    private void runAsync(Callable<FileManager.FileSourceData> task, final FileDownloadHelpCallback callback) {
        // Once it has a result or an error, each observer removes itself from the composite with
        // delete, which does not dispose it.
        DisposableObserver<FileManager.FileSourceData> observer = new DisposableObserver<FileManager.FileSourceData>() {
            @Override
            public void onNext(FileManager.FileSourceData data) {
                mCompositeDisposable.delete(this);
                callback.onComplete(data);
            }

            @Override
            public void onError(Throwable throwable) {
                mCompositeDisposable.delete(this);
                AppLog.e(TAG, "-----runAsync----->", throwable.toString());
                // Every failure, including FileError and the storage exceptions, reaches the
                // callback wrapped in CommonError. Its code is chosen by CommonError(Throwable)
                // from the throwable's type.
                callback.onError(new CommonError(throwable));
            }

            // fromCallable emits one item and then completes, so all of the work happens in
            // onNext.
            @Override
            public void onComplete() {
            }
        };
        // Added before subscribing, so that clean can dispose a call that is still queued or
        // running.
        mCompositeDisposable.add(observer);
        Observable.fromCallable(task)
                .compose(RxUtils.<FileManager.FileSourceData>schedulersTransformer())
                .subscribe(observer);
    }

    @Override
    public void clean() {
        // clear disposes every pending call and leaves the composite usable for later calls.
        mCompositeDisposable.clear();
    }
}
