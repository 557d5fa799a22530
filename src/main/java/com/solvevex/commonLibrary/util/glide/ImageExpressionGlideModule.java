/*
 * Glide plug-in that lets an ImageExpressionModule be loaded as a BitmapDrawable.
 * registerComponents installs a Factory, Glide asks the Factory for a Loader, and the Loader pairs
 * each model with a cache key and an ImageExpressionModuleFetcher that does the reading. No state
 * is kept between loads.
 */
package com.solvevex.commonLibrary.util.glide;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Registers ImageExpressionModule with Glide, so such a model is fetched by
 * ImageExpressionModuleFetcher. Glide finds this module through its manifest meta-data
 * (value "GlideModule"), which needs no annotation processor.
 */
public class ImageExpressionGlideModule implements GlideModule {

    /**
     * Leaves Glide's default options unchanged.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // append adds this loader after any already registered for these model and resource
        // classes rather than replacing them.
        registry.append(ImageExpressionModule.class, BitmapDrawable.class, new Factory());
    }

    private static class Loader implements ModelLoader<ImageExpressionModule, BitmapDrawable> {
        @Nullable
        @Override
        public LoadData<BitmapDrawable> buildLoadData(@NonNull ImageExpressionModule model, int width, int height, @NonNull Options options) {
            // The key is the image path alone, so two models with the same path share cache
            // entries.
            return new LoadData<>(new ObjectKey(model.imgPath), new ImageExpressionModuleFetcher(model));
        }

        @Override
        public boolean handles(@NonNull ImageExpressionModule model) {
            // Accepts every model of this class, whatever its path.
            return true;
        }
    }

    private static class Factory implements ModelLoaderFactory<ImageExpressionModule, BitmapDrawable> {
        @NonNull
        @Override
        public ModelLoader<ImageExpressionModule, BitmapDrawable> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // Returns a new stateless Loader on each build, so teardown has nothing to release.
            return new Loader();
        }

        @Override
        public void teardown() {
        }
    }
}
