/*
 * Holds the attributes every layout node may carry as plain fields read through getters. Only
 * background, backgroundColor, onClick and viewId have setters, so those are the only ones code
 * can change after parsing. TextData adds text attributes on top of these, and toString prints
 * only the identifying and visual fields.
 */
package com.solvevex.assemblyview.baseData;

/**
 * Fields every node of a layout JSON may carry; Gson fills them by name. width/height are
 * "match_parent", "wrap_content" or a dp number; margins are dp, paddings px; above/below/left/right
 * name sibling ids; layoutGravity combines left|top|right|bottom|v_center|h_center|center;
 * background is an image path ("file://" = asset), backgroundColor "#rrggbb". viewId is the view
 * id the engine assigns.
 */
public class BaseViewData {
    /**
     * The node kind string is stored as given with no checking here, and it stays null when the
     * JSON omits it.
     */
    private String type;
    private String id;
    /**
     * Kept as a string because the field must hold either a keyword such as "wrap_content" or a
     * number such as "48"; whoever reads it does the conversion.
     */
    private String width;
    private String height;
    /**
     * Primitive ints, so any padding or margin the JSON leaves out reads as 0 rather than null.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    /**
     * Each of these holds a sibling's id string, not a numeric view id; null means no relation on
     * that side.
     */
    private String above;
    private String below;
    private String left;
    private String right;
    private String layoutGravity;
    private String background;
    private String backgroundColor;
    private String onClick;
    /**
     * Stays 0 until setViewId stores the id of the built view.
     */
    private int viewId;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public String getAbove() {
        return above;
    }

    public String getBelow() {
        return below;
    }

    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }

    public String getLayoutGravity() {
        return layoutGravity;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setOnClick(String onClick) {
        this.onClick = onClick;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    @Override
    public String toString() {
        // Paddings, margins, the relative ids and layoutGravity are left out of this string.
        return "BaseViewData{" +
                "type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", background='" + background + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", onClick='" + onClick + '\'' +
                ", viewId=" + viewId +
                '}';
    }
}
