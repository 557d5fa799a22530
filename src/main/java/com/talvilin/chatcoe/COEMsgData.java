/*
 * Gson model for a chat message: it extends BaseUnityData, which supplies the type, and adds an
 * info block, a channel type and a channel id. CSTitleDescInfo holds the title, description, extra
 * info and a subtype number, and its MsgType constants name the two subtypes that
 * COEAssmblyManager styles. Builder fills the channel type and info; it never sets the channel id.
 */
package com.talvilin.chatcoe;

import com.solvevex.commonLibrary.unity.CommonUnityData;

public class COEMsgData extends CommonUnityData.BaseUnityData {


    /**
     * Null when the JSON has no info object; the callers in this package dereference it without a
     * check.
     */
    private CSTitleDescInfo info;

    private int channelType;

    /**
     * Left at 0 by Builder.build.
     */
    private long channelID;


    public CSTitleDescInfo getInfo() {
        return info;
    }

    public void setInfo(CSTitleDescInfo info) {
        this.info = info;
    }


    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public long getChannelID() {
        return channelID;
    }

    public void setChannelID(long channelID) {
        this.channelID = channelID;
    }


    /**
     * Fields not set through withChannel stay at 0 and null, and each build call returns a new
     * COEMsgData from the current values.
     */
    public static final class Builder {
        private int channel;
        private CSTitleDescInfo info;

        public static Builder aCOEMsgData() {
            return new Builder();
        }

        public Builder withChannel(CSTitleDescInfo info) {
            this.info = info;
            return this;
        }

        /**
         * withChannel is overloaded: the int form sets the channel type and the CSTitleDescInfo
         * form sets info. build() copies both the channel type and info.
         */
        public Builder withChannel(int channel) {

            this.channel = channel;
            return this;
        }

        public COEMsgData build() {

            COEMsgData coeMsgData = new COEMsgData();
            coeMsgData.setChannelType(channel);
            coeMsgData.setInfo(info);


            return coeMsgData;
        }
    }

    /**
     * Gson fills these public fields by name; a missing coeMsgType stays 0, which matches neither
     * MsgType constant.
     */
    public static class CSTitleDescInfo {
        public interface MsgType {
            int attack = 1;
            int detect = 2;
        }

        public String title;
        public String desc;
        /**
         * Returned unchanged by CoeChildPtr.getExInfo.
         */
        public String exInfo;
        public int coeMsgType;

        public int getCoeMsgType() {
            return coeMsgType;
        }

        public void setCoeMsgType(int coeMsgType) {
            this.coeMsgType = coeMsgType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getExInfo() {
            return exInfo;
        }

        public void setExInfo(String exInfo) {
            this.exInfo = exInfo;
        }

        @Override
        public String toString() {
            // coeMsgType is not included in this text.
            return "CSTitleDescInfo{" +
                    "title='" + title + '\'' +
                    ", desc='" + desc + '\'' +
                    ", exInfo='" + exInfo + '\'' +
                    '}';
        }


    }

}
