/*
 * Builds an Android view tree from a JSON description: each object's "type" picks a RelativeLayout
 * ("layout"), a text view ("text") or an ImageView ("image"), and Gson maps the same JSON onto the
 * matching data class. loadDataToLayout starts loadView at the root, and loadView recurses through
 * a layout's "childs" array. For each node it applies shared styling in setCommonData, assigns a
 * view id from a static counter and computes layout params, resolving relative rules against
 * siblings already registered in the parent LayoutData. init must supply the Context before
 * loading, and image and background loading goes to the loader from setAssmblyContext when one is
 * set.
 */
package com.solvevex.assemblyview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvevex.assemblyview.baseData.BaseViewData;
import com.solvevex.assemblyview.baseData.ImageData;
import com.solvevex.assemblyview.baseData.LayoutData;
import com.solvevex.assemblyview.baseData.TextData;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.ScreenUtil;
import com.solvevex.baseLibrary.utils.StringUitls;
import com.solvevex.baseLibrary.view.text.TypefaceTextView;

public class LoadLayoutEngine {

    private static final String TAG = "LoadLayoutEngine";
    private Context context;
    /**
     * Data for the top-level view of the most recent load; loadView sets it only when called with
     * no parent, and loadDataToLayout returns it with the view.
     */
    private BaseViewData rootData;
    /**
     * Next view id to hand out. It is static, so every engine instance shares it and it keeps
     * counting across loads rather than restarting at 0x09000000. Each view built in loadView
     * takes the current value and then increments it.
     */
    private static int increaseId = 0x09000000;
    /**
     * Optional; when it is null or has no image loader, src and background fields have no effect.
     */
    private AssmblyViewManager.AssmblyContext assmblyContext;

    public void setAssmblyContext(AssmblyViewManager.AssmblyContext assmblyContext) {
        this.assmblyContext = assmblyContext;
    }

    public static boolean isLocalPath(String path){
        if(TextUtils.isEmpty(path)){
            return false;
        }
        return path.startsWith("file://");
    }

    public static String getImagePath(String path){
        if(!isLocalPath(path)){
            return "";
        }
        if(TextUtils.isEmpty(path)){
            return "";
        }
        return path.substring(7);
    }

    /**
     * Must be called before loadDataToLayout, because every view constructor and every dp-to-pixel
     * conversion here uses this Context.
     */
    public void init(Context context){
        this.context = context;
    }

    /**
     * Result of one load: the root view paired with the root of the data tree, through which child
     * data can be found by data id or by view id.
     */
    public static class LoadData{
        private View view;
        private BaseViewData baseViewData;

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public BaseViewData getBaseViewData() {
            return baseViewData;
        }

        public void setBaseViewData(BaseViewData baseViewData) {
            this.baseViewData = baseViewData;
        }

        @Override
        public String toString() {
            return "LoadData{" +
                    "view=" + view +
                    ", baseViewData=" + baseViewData +
                    '}';
        }
    }

    /**
     * Loads from the root with no parent, so the returned view carries plain
     * ViewGroup.LayoutParams and rootData holds this call's top-level data.
     */
    public LoadData loadDataToLayout(String data) {
        View view = loadView(data, null);
        LoadData loadData = new LoadData();
        loadData.setBaseViewData(rootData);
        loadData.setView(view);
        return loadData;
    }

    /**
     * Parses one JSON object, builds its view and data, then assigns ids and registers the data. A
     * missing "type" field, or one outside the three handled values, ends in an exception.
     */
    private View loadView(String data, LayoutData parentData) {
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
        String type = jsonObject.get("type").getAsString();
        View view;
        BaseViewData baseViewData;
        switch (type) {
            case "layout":
                LayoutData relativeLayoutData = gson.fromJson(data, LayoutData.class);
                view = newRelativeLayout(relativeLayoutData);
                baseViewData = relativeLayoutData;
                // Children are built and added in array order before this layout gets its own id,
                // so they take lower ids: on a counter at 0x09000000, a layout with two children
                // gives them 0x09000000 and 0x09000001 and takes 0x09000002 itself. Each child is
                // registered in relativeLayoutData as it is built, so later siblings can name
                // earlier ones in above, below, left or right rules, but not the other way round.
                JsonElement childEl = jsonObject.get("childs");
                if (childEl != null) {
                    JsonArray childsArray = childEl.getAsJsonArray();
                    for (int i = 0; i < childsArray.size(); i++) {
                        JsonElement item = childsArray.get(i);
                        AppLog.e(TAG,"--------->",item.toString());
                        ((RelativeLayout) view).addView(loadView(item.toString(), relativeLayoutData));
                    }
                }
                break;
            case "text":
                TextData textData = gson.fromJson(data, TextData.class);
                view = newText(textData);
                baseViewData = textData;
                break;
            case "image":
                ImageData imageData = gson.fromJson(data, ImageData.class);
                view = newImage(imageData);
                baseViewData = imageData;
                break;
            default:
                throw new RuntimeException("");
        }
        // The numeric id is what RelativeLayout rules point at. The tag keeps the JSON data id,
        // and setViewId records the number in the data so that sibling rules can look it up.
        view.setId(increaseId);
        view.setTag(baseViewData.getId());
        baseViewData.setViewId(increaseId);
        // Params are computed before this data joins its parent, so a rule naming the view's own
        // data id finds no registered sibling.
        ViewGroup.LayoutParams layoutParams = getLayoutParams(parentData, baseViewData);
        view.setLayoutParams(layoutParams);
        // With no parent this is the root, kept for loadDataToLayout; otherwise it joins the
        // parent's maps under its new view id.
        if(parentData == null){
            rootData = baseViewData;
        }else{
            parentData.addViewData(increaseId, baseViewData);
        }
        // Incremented only after the id has been used in all three places above, so the view, its
        // data and the parent map agree on it.
        increaseId++;
        return view;
    }

    private RelativeLayout newRelativeLayout(LayoutData layoutData) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        setCommonData(layoutData, relativeLayout);
        return relativeLayout;
    }

    /**
     * Each optional attribute is applied only when set: empty strings, a non-positive text size
     * and zero maxLines leave the TextView defaults. A text color that Color.parseColor cannot
     * read throws IllegalArgumentException.
     */
    private TextView newText(TextData textData) {
        TypefaceTextView text = new TypefaceTextView(context);
        setCommonData(textData, text);
        if (!TextUtils.isEmpty(textData.getText())) {
            text.setText(textData.getText());
        }
        if (!TextUtils.isEmpty(textData.getTextColor())) {
            text.setTextColor(Color.parseColor(textData.getTextColor()));
        }
        if (textData.getTextSize() > 0) {
            // The size is read as dp, converted to pixels and then set in pixel units, so it
            // scales with screen density.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dip2px(context, textData.getTextSize()));
        }
        if (textData.isBold()) {
            text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // Only a single gravity keyword is recognised. A combined value such as "left|top" matches
        // no case and leaves the default gravity, unlike layoutGravity in getLayoutParams, which
        // splits on "|".
        if(!TextUtils.isEmpty(textData.getGravity())){
            switch (textData.getGravity()){
                case "top":
                    text.setGravity(Gravity.TOP);
                    break;
                case "bottom":
                    text.setGravity(Gravity.BOTTOM);
                    break;
                case "left":
                    text.setGravity(Gravity.LEFT);
                    break;
                case "right":
                    text.setGravity(Gravity.RIGHT);
                    break;
                case "h_center":
                    text.setGravity(Gravity.CENTER_HORIZONTAL);
                    break;
                case "v_center":
                    text.setGravity(Gravity.CENTER_VERTICAL);
                    break;
                case "center":
                    text.setGravity(Gravity.CENTER);
                    break;
            }
        }
        if(textData.getMaxLines()!=0){
            text.setMaxLines(textData.getMaxLines());
        }
        // Unrecognised values leave ellipsizing unset.
        if(!TextUtils.isEmpty(textData.getEllipsize())){
            switch (textData.getEllipsize()){
                case "end":
                    text.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                case "start":
                    text.setEllipsize(TextUtils.TruncateAt.START);
                    break;
                case "middle":
                    text.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    break;
            }
        }
        return text;
    }

    private ImageView newImage(ImageData imageData) {
        ImageView imageView = new ImageView(context);
        setCommonData(imageData, imageView);
        // The image is not loaded here. With a non-empty src the loader callback receives the view
        // and its data; without a loader the ImageView stays empty.
        if(!TextUtils.isEmpty(imageData.getSrc())){
            if (assmblyContext != null && assmblyContext.getLoadImage() != null){
                assmblyContext.getLoadImage().onLoadImageView(imageView, imageData);
            }
        }
        return imageView;
    }

    /**
     * Shared styling for all three view kinds, applied right after each view is constructed.
     */
    private void setCommonData(BaseViewData baseViewData, View view) {
        if(!TextUtils.isEmpty(baseViewData.getBackground())){
            if (assmblyContext != null && assmblyContext.getLoadImage() != null){
                assmblyContext.getLoadImage().onLoadViewBackground(view, baseViewData);
            }
        }
        // setBackgroundColor replaces the view's background drawable, so when both fields are set,
        // the color, applied after the loader call, overrides any background that call set at
        // once.
        String bgColor = baseViewData.getBackgroundColor();
        if (!TextUtils.isEmpty(bgColor)) {
            view.setBackgroundColor(Color.parseColor(bgColor));
        }
        // Padding values go to setPadding unchanged as pixels, while margins in getLayoutParams
        // are converted from dp.
        view.setPadding(baseViewData.getPaddingLeft(), baseViewData.getPaddingTop(), baseViewData.getPaddingRight(), baseViewData.getPaddingBottom());
    }

    /**
     * Width and height each become MATCH_PARENT for "match_parent" and a dp-to-pixel size for an
     * integer string such as "120". Any other value, including "wrap_content", a missing value or
     * any other text, becomes WRAP_CONTENT.
     */
    private ViewGroup.LayoutParams getLayoutParams(LayoutData parentData, BaseViewData baseViewData) {
        boolean matchParentWidth = "match_parent".equals(baseViewData.getWidth());
        int width = matchParentWidth ? RelativeLayout.LayoutParams.MATCH_PARENT :
                ("wrap_content".equals(baseViewData.getWidth()) || !StringUitls.isInteger(baseViewData.getWidth()) ? RelativeLayout.LayoutParams.WRAP_CONTENT : ScreenUtil.dip2px(context, Integer.parseInt(baseViewData.getWidth())));
        boolean matchParentHeight = "match_parent".equals(baseViewData.getHeight());
        int height = matchParentHeight ? RelativeLayout.LayoutParams.MATCH_PARENT :
                ("wrap_content".equals(baseViewData.getHeight()) || !StringUitls.isInteger(baseViewData.getHeight()) ? RelativeLayout.LayoutParams.WRAP_CONTENT : ScreenUtil.dip2px(context, Integer.parseInt(baseViewData.getHeight())));

        RelativeLayout.LayoutParams layoutParams = null;
        // The root view gets only width and height, with no margins or rules, since it has no
        // RelativeLayout parent to read them.
        if(parentData == null){
            return new ViewGroup.LayoutParams(width, height);
        }else{
            // Only a parent of type "layout" gets RelativeLayout params; for any other type
            // layoutParams stays null and null is returned.
            String type = parentData.getType();
            if ("layout".equals(type)) {
                layoutParams = new RelativeLayout.LayoutParams(width, height);
                layoutParams.leftMargin = ScreenUtil.dip2px(context, baseViewData.getMarginLeft());
                layoutParams.rightMargin = ScreenUtil.dip2px(context, baseViewData.getMarginRight());
                layoutParams.topMargin = ScreenUtil.dip2px(context, baseViewData.getMarginTop());
                layoutParams.bottomMargin = ScreenUtil.dip2px(context, baseViewData.getMarginBottom());

                // Each reference is a data id looked up through the parent, matching a sibling
                // registered earlier or a descendant of one. An unknown or null id, or a later
                // sibling's id, gives null and the rule is skipped. The parent's own id also
                // matches, but its view id has not yet been assigned at this point.
                BaseViewData aboveView = parentData.getViewDataByDataId(baseViewData.getAbove());
                if (aboveView != null) {
                    layoutParams.addRule(RelativeLayout.ABOVE, aboveView.getViewId());
                }
                BaseViewData belowView = parentData.getViewDataByDataId(baseViewData.getBelow());
                if (belowView != null) {
                    layoutParams.addRule(RelativeLayout.BELOW, belowView.getViewId());
                }
                BaseViewData leftView = parentData.getViewDataByDataId(baseViewData.getLeft());
                if (leftView != null) {
                    layoutParams.addRule(RelativeLayout.LEFT_OF, leftView.getViewId());
                }
                BaseViewData rightView = parentData.getViewDataByDataId(baseViewData.getRight());
                if (rightView != null) {
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, rightView.getViewId());
                }
                // layoutGravity may combine keywords with "|": "right|bottom" adds
                // ALIGN_PARENT_RIGHT and ALIGN_PARENT_BOTTOM, and unknown keywords are ignored.
                String gravity = baseViewData.getLayoutGravity();
                int alignParent = -1;
                if(!TextUtils.isEmpty(gravity)){
                    // The pipe is escaped because split takes a regular expression.
                    String[] gravityArray = gravity.split("\\|");
                    if(gravityArray.length > 0){
                        for(String grav : gravityArray){
                            switch (grav){
                                case "left":
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                    break;
                                case "top":
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                    break;
                                case "right":
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    break;
                                case "bottom":
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    break;
                                case "v_center":
                                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                    break;
                                case "h_center":
                                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                    break;
                                case "center":
                                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    break;
                            }
                        }
                    }else{
                        switch (gravity) {
                            case "left":
                                alignParent = 1;
                                break;
                            case "top":
                                alignParent = 3;
                                break;
                            case "right":
                                alignParent = 2;
                                break;
                            case "bottom":
                                alignParent = 0;
                                break;
                            case "v_center":
                                alignParent = 4;
                                break;
                            case "h_center":
                                alignParent = 5;
                                break;
                            case "center":
                                alignParent = 6;
                                break;
                        }
                        switch (alignParent) {
                            case 0:
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                break;
                            case 1:
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                break;
                            case 2:
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                break;
                            case 3:
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                break;
                            case 4:
                                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                break;
                            case 5:
                                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                break;
                            case 6:
                                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                break;
                        }
                    }
                }
            }
        }
        return layoutParams;
    }
}
