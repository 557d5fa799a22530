/*
 * Data for a "layout" node that also indexes the data of its direct children, filled in by
 * LoadLayoutEngine as each child view is built. childDatas maps data ids to data, and strIdToIntId
 * maps view ids back to data ids. Lookups check the direct children first and then search nested
 * layouts depth-first.
 */
package com.solvevex.assemblyview.baseData;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LayoutData extends BaseViewData {
    private static final String TAG = "LayoutData";
    /**
     * A repeated data id replaces the earlier entry here, while both view ids stay in strIdToIntId
     * pointing to the same data id.
     */
    private Map<String, BaseViewData> childDatas = new HashMap<>();
    private Map<Integer, String> strIdToIntId = new HashMap<>();

    public void addViewData(int id, BaseViewData viewData){
        childDatas.put(viewData.getId(), viewData);
        strIdToIntId.put(id, viewData.getId());
    }

    /**
     * Returns direct children only, copied into a new list in HashMap order rather than JSON
     * order.
     */
    public List<BaseViewData> getAllViewData(){
        return new ArrayList<>(childDatas.values());
    }

    /**
     * Matches this layout's own id first. When nested layouts are searched, HashMap iteration
     * order decides which match wins if several branches share an id.
     */
    public BaseViewData getViewDataByDataId(String dataId){
        if(getId().equals(dataId)){
            return this;
        }
        BaseViewData baseViewData = childDatas.get(dataId);
        if(baseViewData == null){
            for (BaseViewData viewData : childDatas.values()){
                if(viewData instanceof LayoutData){
                    BaseViewData temp = ((LayoutData) viewData).getViewDataByDataId(dataId);
                    if(temp != null){
                        return temp;
                    }
                }
            }
            return null;
        }
        return baseViewData;
    }

    /**
     * Returns "" when no layout in this subtree has registered the view id.
     */
    private String getViewDataIdByViewId(int viewId){
        String id = strIdToIntId.get(viewId);
        if(TextUtils.isEmpty(id)){
            for (BaseViewData viewData : childDatas.values()){
                if (viewData instanceof LayoutData){
                    String temp = ((LayoutData) viewData).getViewDataIdByViewId(viewId);
                    if(!TextUtils.isEmpty(temp)){
                        return temp;
                    }
                }
            }
            return "";
        }
        return id;
    }

    /**
     * Resolves the view id to a data id, then to the data; returns null if no layout in this
     * subtree has the view id.
     */
    public BaseViewData getViewDataByViewId(int viewId){
        String id = strIdToIntId.get(viewId);
        if(TextUtils.isEmpty(id)){
            for (BaseViewData viewData : childDatas.values()){
                if (viewData instanceof LayoutData){
                    BaseViewData temp = ((LayoutData) viewData).getViewDataByViewId(viewId);
                    if(temp != null){
                        return temp;
                    }
                }
            }
            return null;
        }
        return childDatas.get(id);
    }

    @Override
    public String toString() {
        return "LayoutData{" +
                "childDatas=" + childDatas +
                ", strIdToIntId=" + strIdToIntId +
                '}';
    }
}
