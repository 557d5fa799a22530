/*
 * Data for an "image" node, mapped from JSON by Gson; it adds a source string, a source type and a
 * nested UnitySrcData to the common view fields.
 */
package com.solvevex.assemblyview.baseData;

public class ImageData extends BaseViewData {
    /**
     * A non-empty value is what makes LoadLayoutEngine pass the view to the image loader.
     */
    private String src;
    private UnitySrcData unitySrcData;
    private String srcType;

    public String getSrcType() {
        return srcType;
    }

    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }

    public UnitySrcData getUnitySrcData() {
        return unitySrcData;
    }

    public void setUnitySrcData(UnitySrcData unitySrcData) {
        this.unitySrcData = unitySrcData;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    @Override
    public String toString() {
        return "ImageData{" +
                "src='" + src + '\'' +
                ", srcType='" + srcType + '\'' +
                ", unitySrcData=" + unitySrcData +
                '}';
    }
}
