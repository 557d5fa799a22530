package com.solvevex.chatmjlibrary.data.entity;

/**
 * 聊天组列表的最新消息预览，以 JSON 存在 ChatGroupEntity.newMessage 中。
 * Text-like messages carry content; media messages carry the string resource id of their label
 * in resId (0 when unset). Mixed messages carry both.
 */
public class ChatNewMessageEntity {
    private int resId;
    private String content;

    private ChatNewMessageEntity(Builder builder) {
        resId = builder.resId;
        content = builder.content;
    }

    public int getResId() {
        return resId;
    }

    public String getContent() {
        return content;
    }

    public static final class Builder {
        private int resId;
        private String content;

        public Builder withResId(int resId) {
            this.resId = resId;
            return this;
        }

        public Builder withContent(String content) {
            this.content = content;
            return this;
        }

        public ChatNewMessageEntity build() {
            return new ChatNewMessageEntity(this);
        }
    }
}
