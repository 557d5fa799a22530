/*
 * Carries values to apply to the views of an already built layout. The outer object names the
 * layout and the message, and each nested ViewData holds the values for one view, keyed by
 * viewDataId. Every field is a plain property with no checking done here.
 */
package com.solvevex.assemblyview.baseData.bind;

import java.util.List;

/**
 * Data bound onto a layout built from msgLayoutId: one ViewData per view, matched by its data id.
 */
public class BindViewData {
    private String msgLayoutId;
    private String bindMsgId;
    /**
     * May be null when the source has no list; nothing here replaces it with an empty list.
     */
    private List<ViewData> viewDatas;

    public String getMsgLayoutId() {
        return msgLayoutId;
    }

    public void setMsgLayoutId(String msgLayoutId) {
        this.msgLayoutId = msgLayoutId;
    }

    public String getBindMsgId() {
        return bindMsgId;
    }

    public void setBindMsgId(String bindMsgId) {
        this.bindMsgId = bindMsgId;
    }

    public List<ViewData> getViewDatas() {
        return viewDatas;
    }

    public void setViewDatas(List<ViewData> viewDatas) {
        this.viewDatas = viewDatas;
    }

    /**
     * Values for one view; empty values (and a textSize of 0) leave the view as it is. show
     * defaults to true.
     */
    public static class ViewData {
        private String viewDataId;
        /**
         * The initializer gives true to any ViewData created without an explicit show value, so a
         * view stays visible unless the data says false.
         */
        private boolean show = true;
        private String background;
        private String backgroundColor;
        private String onClick;
        private String text;
        private String textColor;
        /**
         * A primitive int, so an omitted size reads as 0, which is the value that leaves the
         * view's size unchanged.
         */
        private int textSize;
        /**
         * src, backgroundColor and textSize have getters but no setters, so code outside this
         * class cannot set them.
         */
        private String src;

        public String getViewDataId() {
            return viewDataId;
        }

        public void setViewDataId(String viewDataId) {
            this.viewDataId = viewDataId;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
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

        public String getOnClick() {
            return onClick;
        }

        public void setOnClick(String onClick) {
            this.onClick = onClick;
        }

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

        public String getSrc() {
            return src;
        }

        @Override
        public String toString() {
            // backgroundColor, textSize and src are not included in this string.
            return "ViewData{" +
                    "viewDataId='" + viewDataId + '\'' +
                    ", show=" + show +
                    ", background='" + background + '\'' +
                    ", text='" + text + '\'' +
                    ", textColor='" + textColor + '\'' +
                    ", onClick='" + onClick + '\'' +
                    '}';
        }
    }
}
