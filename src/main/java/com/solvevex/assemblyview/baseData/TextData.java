/*
 * Adds a text node's content and styling to the common node attributes. text, textColor and
 * textSize also have setters, so they can be replaced after parsing.
 */
package com.solvevex.assemblyview.baseData;

/**
 * Data for a "text" node. textSize is dp (0 = default), gravity one of
 * top|bottom|left|right|h_center|v_center|center, maxLines 0 = no limit, ellipsize end|start|middle.
 */
public class TextData extends BaseViewData {
    private String text;
    private String textColor;
    private int textSize;
    /**
     * A primitive boolean, so a node without "bold" reads as not bold.
     */
    private boolean bold;
    private String gravity;
    private int maxLines;
    private String ellipsize;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public boolean isBold() {
        return bold;
    }

    public String getGravity() {
        return gravity;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public String getEllipsize() {
        return ellipsize;
    }

    @Override
    public String toString() {
        // Prints text, textColor and textSize, then nests the inherited string; bold, gravity,
        // maxLines and ellipsize are not shown.
        return "TextData{" +
                "text='" + text + '\'' +
                ", textColor='" + textColor + '\'' +
                ", textSize=" + textSize +
                ", " + super.toString() +
                '}';
    }
}
