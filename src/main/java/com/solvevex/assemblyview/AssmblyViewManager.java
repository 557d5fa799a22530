/*
 * Turns layout text into Android views through LoadLayoutEngine, and remembers, per layout id, the
 * parsed view data tree and the AssmblyContext used, in two maps that share the same keys. Each
 * newLayoutView overload parses the text and registers both entries; the overloads given a
 * BindViewData then apply its per-view overrides to the new view. bindViewData(View, BindViewData)
 * finds target views by tag and sets visibility, background, click handling and text or image
 * content. Image loading and clicks are handed to the callbacks in the registered context. A
 * layout id must be loaded before it can be bound, and removeViewDataAndContext forgets it again.
 */
package com.solvevex.assemblyview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.solvevex.assemblyview.baseData.BaseViewData;
import com.solvevex.assemblyview.baseData.ImageData;
import com.solvevex.assemblyview.baseData.LayoutData;
import com.solvevex.assemblyview.baseData.TextData;
import com.solvevex.assemblyview.baseData.bind.BindViewData;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.FileUtil;
import com.solvevex.baseLibrary.utils.ScreenUtil;
import com.solvevex.baseLibrary.view.text.TypefaceTextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssmblyViewManager {

    private static final String TAG = "AssmblyViewManager";
    /**
     * Parsed view data tree for each layout id, written by every newLayoutView call and read by
     * both bindViewData methods; loading the same id again replaces the earlier tree.
     */
    private Map<String, BaseViewData> baseViewDataMap;

    /**
     * Context set on the engine for each layout id, so that later bind calls reuse the same image
     * loader and click listener.
     */
    private Map<String,AssmblyContext> assmblyContextMap;

    public AssmblyViewManager(){
        baseViewDataMap=new HashMap<>();
        assmblyContextMap=new HashMap<>();
    }



    /**
     * Holder idiom: the nested class is initialised by the JVM on the first getInstance call, so
     * the shared instance is created lazily and once; the public constructor still allows separate
     * instances with their own maps.
     */
    private static final class AssmblyViewManagerHoler{
        private static final AssmblyViewManager ASSMBLY_VIEW_MANAGER=new AssmblyViewManager();
    }

    public static AssmblyViewManager getInstance(){
        return AssmblyViewManagerHoler.ASSMBLY_VIEW_MANAGER;
    }

    /**
     * Reads the whole stream into a string and parses it; the message layout id is used only as
     * the map key here, and nothing is read from assets.
     */
    public View newLayoutView(Context context, BindViewData bindViewData,AssmblyContext assmblyContext,InputStream inputStream){
        LoadLayoutEngine loadLayoutEngine=new LoadLayoutEngine();
        loadLayoutEngine.init(context);
        loadLayoutEngine.setAssmblyContext(assmblyContext);
        LoadLayoutEngine.LoadData loadData=loadLayoutEngine.loadDataToLayout(FileUtil.getInputStreamToStr(inputStream));
        // Both maps are filled before binding because bindViewData looks them up by this id and
        // returns without changes when the tree is absent.
        baseViewDataMap.put(bindViewData.getMsgLayoutId(), loadData.getBaseViewData());
        assmblyContextMap.put(bindViewData.getMsgLayoutId(),assmblyContext);
        bindViewData(loadData.getView(), bindViewData);
        return loadData.getView();
    }


    /**
     * Opens the asset named by the message layout id; on IOException the stack trace is printed,
     * null is returned and neither map is changed, since the puts come after the open.
     */
    public View newLayoutView(Context context, BindViewData bindViewData,AssmblyContext assmblyContext){
        LoadLayoutEngine loadLayoutEngine=new LoadLayoutEngine();
        loadLayoutEngine.init(context);
        loadLayoutEngine.setAssmblyContext(assmblyContext);
        try {
            LoadLayoutEngine.LoadData loadData=loadLayoutEngine.loadDataToLayout(FileUtil.getInputStreamToStr(context.getAssets().open(bindViewData.getMsgLayoutId())));
            baseViewDataMap.put(bindViewData.getMsgLayoutId(),loadData.getBaseViewData());
            assmblyContextMap.put(bindViewData.getMsgLayoutId(),assmblyContext);
            bindViewData(loadData.getView(), bindViewData);
            return loadData.getView();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads and registers a layout without binding any data, logging the parsed tree at error
     * level; returns null if the asset can't be opened.
     */
    public View newLayoutView(Context context, String layoutId,AssmblyContext assmblyContext){
        LoadLayoutEngine loadLayoutEngine=new LoadLayoutEngine();
        loadLayoutEngine.init(context);
        loadLayoutEngine.setAssmblyContext(assmblyContext);
        try {
            LoadLayoutEngine.LoadData loadData=loadLayoutEngine.loadDataToLayout(FileUtil.getInputStreamToStr(context.getAssets().open(layoutId)));
            AppLog.e(TAG,"------->",loadData.getBaseViewData().toString());
            baseViewDataMap.put(layoutId,loadData.getBaseViewData());
            assmblyContextMap.put(layoutId,assmblyContext);
            return loadData.getView();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns silently for an id that was never loaded or was removed; otherwise walks the tree
     * starting with flag true.
     */
    public void bindViewData(String layoutId,Object data){
        BaseViewData baseViewData=baseViewDataMap.get(layoutId);
        AssmblyContext assmblyContext=assmblyContextMap.get(layoutId);
        if (baseViewData==null){
            return;
        }
        bindData(baseViewData,data,assmblyContext,true);
    }


    // Walks the view data tree; only layouts recurse, unknown types are rejected
    private void bindData(BaseViewData baseViewData,Object data,AssmblyContext assmblyContext,boolean flag){
        if (baseViewData==null){
            return;
        }
        // A null type makes the string switch throw NullPointerException; "text", "image" and
        // "layout" are the accepted values.
        String type=baseViewData.getType();
        switch (type){
            case "text":
                break;
            case "image":
                // Source types other than the three listed fall through with no effect; a null one
                // throws NullPointerException.
                String imageType=((ImageData)baseViewData).getSrcType();
                switch (imageType){
                    case "LOCAL":
                        break;
                    case "NET":
                        break;
                    case "UNITY":
                        break;
                }
                break;
            case "layout":
                LayoutData layoutData = ((LayoutData) baseViewData);
                List<BaseViewData> baseViewDatas=layoutData.getAllViewData();
                // Children are visited depth first and always get flag false, so only the top call
                // carries true.
                for (BaseViewData data1:baseViewDatas){
                    bindData(data1,data,assmblyContext,false);
                }
                break;
            default:
                throw new RuntimeException("");
        }
    }

    /**
     * Applies each ViewData entry to the view under contentView whose tag equals its viewDataId,
     * using the tree registered under the message layout id; nothing happens if that id was never
     * loaded.
     */
    public void bindViewData(View contentView, BindViewData bindViewData){
        // Captured here so the click listener created below can pass it on when clicked.
        String bindMsgId=bindViewData.getBindMsgId();
        BaseViewData baseViewData=baseViewDataMap.get(bindViewData.getMsgLayoutId());
        AssmblyContext assmblyContext = assmblyContextMap.get(bindViewData.getMsgLayoutId());
        if (baseViewData==null){
            return;
        }
        List<BindViewData.ViewData> viewDatas=bindViewData.getViewDatas();
        if (baseViewData instanceof LayoutData && viewDatas!=null){
            LayoutData layoutData=(LayoutData)baseViewData;
            for (int i = 0; i <viewDatas.size() ; i++) {
                BindViewData.ViewData viewData=viewDatas.get(i);
                String viewDataId=viewData.getViewDataId();
                // The id must name a node of the registered tree, because the node's type is read
                // directly.
                BaseViewData baseViewData1=layoutData.getViewDataByDataId(viewDataId);
                String type=baseViewData1.getType();
                View view=null;
                // The content view itself is the target when its own tag matches; otherwise a
                // descendant is searched, and entries with no matching view are skipped.
                if (viewDataId.equals(contentView.getTag())){
                    view=contentView;
                }else {
                    view=contentView.findViewWithTag(viewDataId);
                    if (view==null){
                        continue;
                    }
                }
                // A hidden entry sets GONE and skips all later updates; for example isShow false
                // with text "hi" leaves the old text in place.
                if (viewData.isShow()){
                    view.setVisibility(View.VISIBLE);
                }else {
                    view.setVisibility(View.GONE);
                    continue;
                }
                // Null or empty strings keep the current value; the node is updated first so the
                // loader callback sees the new background.
                if (!TextUtils.isEmpty(viewData.getBackground())){
                    baseViewData1.setBackground(viewData.getBackground());
                    assmblyContext.getLoadImage().onLoadViewBackground(view, baseViewData1);
                }
                if (!TextUtils.isEmpty(viewData.getBackgroundColor())){
                    baseViewData1.setBackgroundColor(viewData.getBackgroundColor());
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException for anything it can't parse.
                    view.setBackgroundColor(Color.parseColor(baseViewData1.getBackgroundColor()));
                }
                AppLog.e(TAG,"------------getOnClick--------->");
                if (!TextUtils.isEmpty(viewData.getOnClick())){
                    AppLog.e(TAG,"------------getOnClick-----111---->",viewData.toString());
                    baseViewData1.setOnClick(viewData.getOnClick());
                    // The entry is stored on the view under a resource-id key, so the listener
                    // reads back the ViewData from the clicked view rather than relying on the
                    // loop variable.
                    view.setTag(R.id.AssmblyViewManager_view_tag,viewData);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Object tag=v.getTag(R.id.AssmblyViewManager_view_tag);
                            // A view without this tag ignores the click; a matching tag forwards
                            // the layout id as recordMsgId and the bind message id captured at
                            // bind time.
                            if (tag instanceof BindViewData.ViewData){
                                BindViewData.ViewData viewData=(BindViewData.ViewData)tag;
                                AppLog.e(TAG,"----------->",viewData.toString());
                                assmblyContext.getOnClickListener().onClickAction(v,viewData,bindViewData.getMsgLayoutId(),bindMsgId);
                            }
                        }
                    });
                }
                // The node type decides the cast: "text" nodes must map to TypefaceTextView views
                // and "image" nodes to ImageView, or a ClassCastException is thrown; other types
                // get only the common updates above.
                switch (type){
                    case "text":
                        TextData textData=(TextData)baseViewData1;
                        TypefaceTextView textView=(TypefaceTextView)view;
                        if (!TextUtils.isEmpty(viewData.getText())){
                            textData.setText(viewData.getText());
                            textView.setText(viewData.getText());
                        }
                        if (!TextUtils.isEmpty(viewData.getTextColor())){
                            textData.setTextColor(viewData.getTextColor());
                            textView.setTextColor(Color.parseColor(viewData.getTextColor()));
                        }
                        // Sizes of 0 or less leave the current size. The value is converted to
                        // pixels and then passed to setTextSize as a pixel size.
                        if (viewData.getTextSize()>0){
                            textData.setTextSize(viewData.getTextSize());
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtil.dip2px(contentView.getContext(),viewData.getTextSize()));
                        }
                        break;
                    case "image":
                        ImageData imageData=(ImageData)baseViewData1;
                        ImageView imageView=(ImageView)view;
                        // The new source is written to the node before the loader callback, which
                        // receives both the view and the updated node.
                        if (!TextUtils.isEmpty(viewData.getSrc())){
                            imageData.setSrc(viewData.getSrc());
                            assmblyContext.getLoadImage().onLoadImageView(imageView,imageData);
                        }
                        break;
                }
            }
        }else {
            // Reached when the registered root isn't a LayoutData or the entry list is null;
            // nothing is bound in either case.
            AppLog.e(TAG,"root data不是 LayoutData");
        }
    }



    /**
     * After removal, bind calls for this id return without changes until the layout is loaded
     * again.
     */
    public void removeViewDataAndContext(String layoutId){
        baseViewDataMap.remove(layoutId);
        assmblyContextMap.remove(layoutId);
    }





    /**
     * Caller-supplied loader, invoked only when an entry sets a non-empty src or background, after
     * that value is stored in the node.
     */
    public static interface LoadImage{
        public void onLoadImageView(ImageView imageView, ImageData data);

        public void onLoadViewBackground(View view, BaseViewData data);
    }

    public static interface OnClickListener{
        public void onClickAction(View view, BindViewData.ViewData viewData, String recordMsgId,String bindMsgid);
    }

    /**
     * Holds the two callbacks; the setters return this so calls can be chained, and an unset
     * callback stays null.
     */
    public static class AssmblyContext{
        private LoadImage loadImage;
        private OnClickListener onClickListener;

        public AssmblyContext setLoadImage(LoadImage loadImage) {
            this.loadImage=loadImage;
            return this;
        }


        public AssmblyContext setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener=onClickListener;
            return this;
        }


        public LoadImage getLoadImage() {
            return loadImage;
        }

        public OnClickListener getOnClickListener() {
            return onClickListener;
        }
    }

}
