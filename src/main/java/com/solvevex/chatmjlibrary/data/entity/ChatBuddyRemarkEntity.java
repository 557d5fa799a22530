/*
 * Event data that carries a friend's id and the new remark text. It is created empty or through
 * ChatRemarkEntityBuilder, and it is passed as an EventData object rather than as bytes.
 */
package com.solvevex.chatmjlibrary.data.entity;

import com.solvevex.baseLibrary.event.EventData;

/**
 * 修改好友备注
 */
public class ChatBuddyRemarkEntity implements EventData {

    /**
     * 修改的好友id
     */
    long playerId;
    /**
     * 备注
     */
    String remark;

    /**
     * The fields are package-private, so code in this package can also read and write them
     * directly, not only through the setters.
     */
    public ChatBuddyRemarkEntity() {
    }

    public long getPlayerId() {
        return playerId;
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns an empty array, so nothing meant to use this event's bytes gets any content.
     */
    @Override
    public byte[] toByte() {
        return new byte[0];
    }

    /**
     * Unchecked cast of this to whatever type the caller asks for; asking for a type other than
     * ChatBuddyRemarkEntity fails with ClassCastException where the result is used.
     */
    @Override
    public <T> T toData() {
        return (T) this;
    }

    public static final class ChatRemarkEntityBuilder {
        long playerId;
        String remark;

        public static ChatRemarkEntityBuilder aChatRemarkEntity() {
            return new ChatRemarkEntityBuilder();
        }

        public ChatRemarkEntityBuilder withPlayerId(long playerId) {
            this.playerId = playerId;
            return this;
        }

        public ChatRemarkEntityBuilder withRemark(String remark) {
            this.remark = remark;
            return this;
        }

        /**
         * An unset playerId stays 0 and an unset remark stays null.
         */
        public ChatBuddyRemarkEntity build() {
            ChatBuddyRemarkEntity chatRemarkEntity = new ChatBuddyRemarkEntity();
            chatRemarkEntity.setPlayerId(playerId);
            chatRemarkEntity.setRemark(remark);
            return chatRemarkEntity;
        }
    }
}
