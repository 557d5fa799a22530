/*
 * Wraps the name of a gif chat message and moves it to and from the ChatMsg.Gif protobuf and
 * through Parcels. The conversion methods read their argument, not this, so any instance, even one
 * from the public no-arg constructor, can act as the converter.
 */
package com.solvevex.chatmjlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvevia.entity.ChatMsgProto;
import com.solvevex.commonLibrary.data.EntityProtobufRelated;

public class GifEntity implements EntityProtobufRelated<GifEntity, ChatMsgProto.ChatMsg.Gif> ,Parcelable {

    private String name;


    private GifEntity(final Builder builder) {
        setName(builder.name);
    }

    public GifEntity() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return "GifEntity" + "{" +
                "name" + "='" + this.name + '\'' +
                '}';
    }

    @Override
    public GifEntity pbToEntity(ChatMsgProto.ChatMsg.Gif pbEntity) {
        return new Builder()
                .name(pbEntity.getName())
                .build();
    }

    @Override
    public ChatMsgProto.ChatMsg.Gif entityToPb(GifEntity entity) {
        return ChatMsgProto.ChatMsg.Gif.newBuilder()
                .setName(entity.getName())
                .build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }

    protected GifEntity(Parcel in) {
        this.name = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds the entity through the protected Parcel
     * constructor.
     */
    public static final Creator<GifEntity> CREATOR = new Creator<GifEntity>() {
        @Override
        public GifEntity createFromParcel(Parcel source) {
            return new GifEntity(source);
        }

        @Override
        public GifEntity[] newArray(int size) {
            return new GifEntity[size];
        }
    };

    public static final class Builder {
        private String name;

        public Builder() {
        }

        public Builder name(final String val) {
            name = val;
            return this;
        }

        public GifEntity build() {
            return new GifEntity(this);
        }
    }
}
