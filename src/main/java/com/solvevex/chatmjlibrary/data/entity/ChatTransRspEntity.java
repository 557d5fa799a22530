/*
 * Converts a translation result between the ChatTransProto.ChatTransRsp protobuf message and a
 * plain entity with three read-only fields. pbToEntity builds a fresh entity from the message
 * instead of filling the instance it is called on, so any instance, even one from the no-argument
 * constructor, can serve as the converter. entityToPb reads the given entity through its getters,
 * not the receiver's fields.
 */
package com.solvevex.chatmjlibrary.data.entity;

import com.evvevia.entity.ChatTransProto;
import com.solvevex.commonLibrary.data.EntityProtobufRelated;

/**
 * <p>翻译结果实体</p>
 * The message id names the translated message; sourceLanguage is the language code the server
 * detected.
 */
public class ChatTransRspEntity implements EntityProtobufRelated<ChatTransRspEntity, ChatTransProto.ChatTransRsp> {

    private long msgId;
    private String translatedText;
    private String sourceLanguage;

    public ChatTransRspEntity() {
    }

    public long getMsgId() {
        return msgId;
    }

    public String getTranslatedText() {
        return translatedText;
    }

    public String getSourceLanguage() {
        return sourceLanguage;
    }

    @Override
    public ChatTransRspEntity pbToEntity(ChatTransProto.ChatTransRsp pb) {
        // Copies message id, translated text and source language one to one; the receiver itself
        // is left unchanged.
        ChatTransRspEntity entity = new ChatTransRspEntity();
        entity.msgId = pb.getMsgId();
        entity.translatedText = pb.getTranslatedText();
        entity.sourceLanguage = pb.getSourceLanguage();
        return entity;
    }

    /**
     * translatedText and sourceLanguage must be non-null, because protobuf string setters reject
     * null.
     */
    @Override
    public ChatTransProto.ChatTransRsp entityToPb(ChatTransRspEntity entity) {
        return ChatTransProto.ChatTransRsp.newBuilder()
                .setMsgId(entity.getMsgId())
                .setTranslatedText(entity.getTranslatedText())
                .setSourceLanguage(entity.getSourceLanguage())
                .build();
    }
}
