/*
 * Builds assembly views through AssmblyViewManager and gives every view made here the same two
 * static callbacks. bindView wraps LOAD_IMAGE and ON_CLICK in a fresh AssmblyContext on each call,
 * so all views share one loader and one click handler and keep no state of their own. Local images
 * are decoded synchronously from assets through readAsset on the calling thread, while remote ones
 * load asynchronously through Glide. A click is routed to whatever assembly AssemblyFactory holds
 * at the moment it happens.
 */
package com.solvevex.commonLibrary.assembly;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solvevex.assemblyview.AssmblyViewManager;
import com.solvevex.assemblyview.LoadLayoutEngine;
import com.solvevex.assemblyview.baseData.BaseViewData;
import com.solvevex.assemblyview.baseData.ImageData;
import com.solvevex.assemblyview.baseData.action.ActionData;
import com.solvevex.assemblyview.baseData.bind.BindViewData;
import com.solvevex.baseLibrary.log.AppLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * Builds assembly views from the layout JSON in assets (the asset path is the layout id) and gives
 * them the image loader and click handler of this library: "file://" images are read from assets,
 * other sources go through Glide; a click is handed to the module's assembly as an ActionData.
 */
public class AssemblyLayoutManager {
    private static final String TAG = "AssemblyLayoutManager";

    /**
     * Shared loader: LoadLayoutEngine.getImagePath turns a local source into the asset path that
     * readAsset opens.
     */
    private static final AssmblyViewManager.LoadImage LOAD_IMAGE = new AssmblyViewManager.LoadImage() {
        @Override
        public void onLoadImageView(ImageView imageView, ImageData data) {
            String src = data.getSrc();
            if (LoadLayoutEngine.isLocalPath(src)) {
                Bitmap bitmap = readAsset(imageView.getContext(), LoadLayoutEngine.getImagePath(src));
                // If the asset is missing or cannot be decoded, readAsset returns null and the
                // view keeps the image it already had.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            } else {
                // Glide binds the request to this ImageView, so a later load into the same view
                // replaces this one.
                Glide.with(imageView).load(src).into(imageView);
            }
        }

        @Override
        public void onLoadViewBackground(View view, BaseViewData data) {
            String background = data.getBackground();
            if (LoadLayoutEngine.isLocalPath(background)) {
                Bitmap bitmap = readAsset(view.getContext(), LoadLayoutEngine.getImagePath(background));
                if (bitmap != null) {
                    view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
                }
            } else {
                // A background is not an ImageView target, so a CustomViewTarget is used. Only a
                // successful load changes the background; a failure or a clear leaves it as it is.
                Glide.with(view).load(background).into(new CustomViewTarget<View, Drawable>(view) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        view.setBackground(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                    }
                });
            }
        }
    };

    /**
     * The assembly is looked up when the click happens rather than captured earlier, and the click
     * is dropped when none is registered. The bound message id, not recordMsgId, goes into the
     * ActionData along with the view's onClick data.
     */
    private static final AssmblyViewManager.OnClickListener ON_CLICK = new AssmblyViewManager.OnClickListener() {
        @Override
        public void onClickAction(View view, BindViewData.ViewData viewData, String recordMsgId, String bindMsgid) {
            BaseAssembly assembly = AssemblyFactory.getInstance().getAssemblyCOE();
            if (assembly != null) {
                assembly.assemblyOnClick(new ActionData(bindMsgid, viewData.getOnClick()));
            }
        }
    };

    /**
     * A new view of the layout, registered under layoutId for later bindViewData calls; null when
     * the asset cannot be read.
     */
    public static View bindView(String layoutId, Context context) {
        // A new context on each call, though the callbacks it carries are the shared static ones.
        AssmblyViewManager.AssmblyContext assmblyContext = new AssmblyViewManager.AssmblyContext()
                .setLoadImage(LOAD_IMAGE)
                .setOnClickListener(ON_CLICK);
        return AssmblyViewManager.getInstance().newLayoutView(context, layoutId, assmblyContext);
    }

    @Nullable
    private static Bitmap readAsset(Context context, String path) {
        // try-with-resources closes the asset stream on both paths. decodeStream returns null for
        // data it cannot decode, and callers treat that the same as a missing asset.
        try (InputStream inputStream = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            AppLog.e(TAG, "image asset not found: " + path);
            return null;
        }
    }
}
