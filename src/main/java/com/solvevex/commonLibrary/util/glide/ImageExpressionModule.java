package com.solvevex.commonLibrary.util.glide;

import androidx.annotation.NonNull;

/**
 * Glide model of a local expression image: the file at imgPath, decoded by
 * ImageExpressionModuleFetcher. Load it with {@code Glide.with(..).load(new ImageExpressionModule(path))};
 * ImageExpressionGlideModule registers the loader.
 */
public class ImageExpressionModule {
    String imgPath;

    public ImageExpressionModule(@NonNull String imgPath) {
        this.imgPath = imgPath;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageExpressionModule && imgPath.equals(((ImageExpressionModule) o).imgPath);
    }

    @Override
    public int hashCode() {
        return imgPath.hashCode();
    }
}
