/*
 * Describes an image message: image and thumbnail sizes, remote image and thumbnail urls, a local
 * file path, and the isLocal and isUpload flags. Only the four remote fields go to and from
 * ChatMsg.Picture. localPath, isLocal and isUpload move only through Parcels, so an entity from
 * pbToEntity has a null localPath and both flags false. writeToParcel and the Parcel constructor
 * must keep the same order of all seven fields.
 */
package com.solvevex.chatmjlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvevia.entity.ChatMsgProto;
import com.solvevex.commonLibrary.data.EntityProtobufRelated;

public class PictureEntity implements Parcelable , EntityProtobufRelated<PictureEntity, ChatMsgProto.ChatMsg.Picture> {

    private int size;

    private int thumbnail_size;

    private String image_remote_url;

    private String humbnail_remote_url;

    private String localPath;

    /**
     * The initializer has no effect on built instances, because the builder constructor always
     * overwrites the field with the builder's value, which is false unless set.
     */
    private boolean isLocal = false;

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    /**
     * Declared after its accessors; field order in Java does not limit access. It is copied by the
     * builder constructor and the Parcel path, but not by protobuf conversion.
     */
    private boolean isUpload = false;

    /**
     * Runs all seven setters, so the builder defaults (0, null, false) replace any field
     * initializers.
     */
    private PictureEntity(final Builder builder) {
        setSize(builder.size);
        setThumbnail_size(builder.thumbnail_size);
        setImage_remote_url(builder.image_remote_url);
        setHumbnail_remote_url(builder.humbnail_remote_url);
        setLocalPath(builder.localPath);
        setLocal(builder.isLocal);
        setUpload(builder.isUpload);
    }

    @Override
    public PictureEntity pbToEntity(ChatMsgProto.ChatMsg.Picture pbEntity) {
        return new Builder()
                .humbnail_remote_url(pbEntity.getHumbnailRemoteUrl())
                .image_remote_url(pbEntity.getImageRemoteUrl())
                .size(pbEntity.getSize())
                .thumbnail_size(pbEntity.getThumbnailSize())
                .build();
    }

    @Override
    public ChatMsgProto.ChatMsg.Picture entityToPb(PictureEntity entity) {
        return ChatMsgProto.ChatMsg.Picture.newBuilder()
                .setHumbnailRemoteUrl(entity.getHumbnail_remote_url())
                .setImageRemoteUrl(entity.getImage_remote_url())
                .setSize(entity.getSize())
                .setThumbnailSize(entity.getThumbnail_size())
                .build();
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setThumbnail_size(int thumbnail_size) {
        this.thumbnail_size = thumbnail_size;
    }

    public void setImage_remote_url(String image_remote_url) {
        this.image_remote_url = image_remote_url;
    }

    public void setHumbnail_remote_url(String humbnail_remote_url) {
        this.humbnail_remote_url = humbnail_remote_url;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public int getSize() {
        return size;
    }

    public int getThumbnail_size() {
        return thumbnail_size;
    }

    public String getImage_remote_url() {
        return image_remote_url;
    }

    public String getHumbnail_remote_url() {
        return humbnail_remote_url;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }


    public static final class Builder {
        private int size;
        private int thumbnail_size;
        private String image_remote_url;
        private String humbnail_remote_url;
        private String localPath;
        private boolean isLocal;
        private boolean isUpload;

        public Builder() {
        }

        public Builder size(final int val) {
            size = val;
            return this;
        }

        public Builder thumbnail_size(final int val) {
            thumbnail_size = val;
            return this;
        }

        public Builder image_remote_url(final String val) {
            image_remote_url = val;
            return this;
        }

        public Builder humbnail_remote_url(final String val) {
            humbnail_remote_url = val;
            return this;
        }

        public Builder localPath(final String val) {
            localPath = val;
            return this;
        }

        public Builder isLocal(final boolean val) {
            isLocal = val;
            return this;
        }

        public Builder isUpload(final boolean val) {
            isUpload = val;
            return this;
        }

        public PictureEntity build() {
            return new PictureEntity(this);
        }
    }

    @Override
    public String toString()
    {
        return "PictureEntity" + "{" +
                "size" + "=" + this.size +
                ", thumbnail_size" + "=" + this.thumbnail_size +
                ", image_remote_url" + "='" + this.image_remote_url + '\'' +
                ", humbnail_remote_url" + "='" + this.humbnail_remote_url + '\'' +
                ", localPath" + "='" + this.localPath + '\'' +
                ", isLocal" + "=" + this.isLocal +
                ", isUpload" + "=" + this.isUpload +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.size);
        dest.writeInt(this.thumbnail_size);
        dest.writeString(this.image_remote_url);
        dest.writeString(this.humbnail_remote_url);
        dest.writeString(this.localPath);
        // Each boolean is written as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.isLocal ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUpload ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the same seven fields in the same order as writeToParcel: two ints, three strings, two
     * flag bytes.
     */
    protected PictureEntity(Parcel in) {
        this.size = in.readInt();
        this.thumbnail_size = in.readInt();
        this.image_remote_url = in.readString();
        this.humbnail_remote_url = in.readString();
        this.localPath = in.readString();
        this.isLocal = in.readByte() != 0;
        this.isUpload = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds the entity through the protected Parcel
     * constructor.
     */
    public static final Creator<PictureEntity> CREATOR = new Creator<PictureEntity>() {
        @Override
        public PictureEntity createFromParcel(Parcel source) {
            return new PictureEntity(source);
        }

        @Override
        public PictureEntity[] newArray(int size) {
            return new PictureEntity[size];
        }
    };
}
