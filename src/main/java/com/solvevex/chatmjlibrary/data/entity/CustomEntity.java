/*
 * Wraps the single content string of a custom chat message and moves it to and from the
 * ChatMsg.Custom protobuf and through Parcels. Both conversion methods read their argument rather
 * than this, so any instance, including one made by the public no-arg constructor, can serve as
 * the converter.
 */
package com.solvevex.chatmjlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvevia.entity.ChatMsgProto;
import com.solvevex.commonLibrary.data.EntityProtobufRelated;

public class CustomEntity implements EntityProtobufRelated<CustomEntity, ChatMsgProto.ChatMsg.Custom>, Parcelable {

    private String content;


    private CustomEntity(final Builder builder) {
        setContent(builder.content);
    }

    public CustomEntity() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public CustomEntity pbToEntity(ChatMsgProto.ChatMsg.Custom pbEntity) {
        return new Builder()
                .content(pbEntity.getContent())
                .build();
    }

    @Override
    public ChatMsgProto.ChatMsg.Custom entityToPb(CustomEntity entity) {
        return ChatMsgProto.ChatMsg.Custom.newBuilder()
                .setContent(entity.getContent())
                .build();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
    }

    @Override
    public String toString()
    {
        return "CustomEntity" + "{" +
                "content" + "='" + this.content + '\'' +
                '}';
    }

    protected CustomEntity(Parcel in) {
        this.content = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds the entity through the protected Parcel
     * constructor.
     */
    public static final Creator<CustomEntity> CREATOR = new Creator<CustomEntity>() {
        @Override
        public CustomEntity createFromParcel(Parcel source) {
            return new CustomEntity(source);
        }

        @Override
        public CustomEntity[] newArray(int size) {
            return new CustomEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class Builder {
        private String content;

        public Builder() {
        }

        public Builder content(final String val) {
            content = val;
            return this;
        }

        public CustomEntity build() {
            return new CustomEntity(this);
        }
    }
}
