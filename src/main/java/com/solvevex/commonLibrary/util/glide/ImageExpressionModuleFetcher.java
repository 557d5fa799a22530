/*
 * Glide fetcher that decodes the file at the model's imgPath into a BitmapDrawable, inside
 * loadData on the calling thread, and reports it as a local source. The result goes to
 * onDataReady, or to onLoadFailed with the exception.
 */
package com.solvevex.commonLibrary.util.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

public class ImageExpressionModuleFetcher implements DataFetcher<BitmapDrawable> {
    private final ImageExpressionModule model;

    public ImageExpressionModuleFetcher(ImageExpressionModule model) {
        this.model = model;
    }

    public ImageExpressionModule getModel() {
        return model;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super BitmapDrawable> callback) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeFile(model.imgPath, options);
            // decodeFile returns null instead of throwing when the file is missing or cannot be
            // decoded, so a null result is turned into an exception to take the failure path.
            if (bitmap == null) {
                throw new Exception("Unable to decode image: " + model.imgPath);
            }
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            callback.onDataReady(drawable);
        } catch (Exception ex) {
            ex.printStackTrace();
            callback.onLoadFailed(ex);
        }
    }

    /**
     * Nothing to release or stop, because loadData opens no stream and finishes before it returns.
     */
    @Override
    public void cleanup() {

    }

    @Override
    public void cancel() {

    }

    @NonNull
    @Override
    public Class<BitmapDrawable> getDataClass() {
        return BitmapDrawable.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
