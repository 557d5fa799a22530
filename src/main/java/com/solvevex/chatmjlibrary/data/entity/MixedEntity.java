/*
 * Wraps the content string of a mixed chat message and moves it to and from the ChatMsg.Mixed
 * protobuf and through Parcels. Both conversion methods read their argument rather than this, so
 * any instance, including one from the public no-arg constructor, can serve as the converter.
 */
package com.solvevex.chatmjlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvevia.entity.ChatMsgProto;
import com.solvevex.commonLibrary.data.EntityProtobufRelated;

public class MixedEntity implements EntityProtobufRelated<MixedEntity, ChatMsgProto.ChatMsg.Mixed> , Parcelable {

    private String content;

    private MixedEntity(final Builder builder) {
        setContent(builder.content);
    }

    public MixedEntity() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public MixedEntity pbToEntity(ChatMsgProto.ChatMsg.Mixed pbEntity) {
        return new Builder()
                .content(pbEntity.getContent())
                .build();
    }

    @Override
    public ChatMsgProto.ChatMsg.Mixed entityToPb(MixedEntity entity) {
        return ChatMsgProto.ChatMsg.Mixed.newBuilder()
                .setContent(entity.getContent())
                .build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
    }

    protected MixedEntity(Parcel in) {
        this.content = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds the entity through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<MixedEntity> CREATOR = new Parcelable.Creator<MixedEntity>() {
        @Override
        public MixedEntity createFromParcel(Parcel source) {
            return new MixedEntity(source);
        }

        @Override
        public MixedEntity[] newArray(int size) {
            return new MixedEntity[size];
        }
    };

    @Override
    public String toString()
    {
        return "MixedEntity" + "{" +
                "content" + "='" + this.content + '\'' +
                '}';
    }

    public static final class Builder {
        private String content;

        public Builder() {
        }

        public Builder content(final String val) {
            content = val;
            return this;
        }

        public MixedEntity build() {
            return new MixedEntity(this);
        }
    }
}
