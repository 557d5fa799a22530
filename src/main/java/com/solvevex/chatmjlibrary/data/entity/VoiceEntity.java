/*
 * Describes a voice message: size, remote url and duration, plus a localPath and the isLocal and
 * isRead flags that exist only on the device. Protobuf conversion covers size, remote url and
 * duration. The other fields travel only through Parcels, so pbToEntity yields a null localPath
 * and both flags false. The Parcel constructor reads the six fields in the same order
 * writeToParcel writes them.
 */
package com.solvevex.chatmjlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvevia.entity.ChatMsgProto;
import com.solvevex.commonLibrary.data.EntityProtobufRelated;

public class VoiceEntity implements Parcelable, EntityProtobufRelated<VoiceEntity, ChatMsgProto.ChatMsg.Voice> {

    private int size;

    private String remote_url;

    private String localPath;

    private int duration;

    /**
     * Builder-made instances always take the builder's value here, which is false unless set, so
     * this initializer matters only for the Parcel constructor, which also overwrites it.
     */
    private boolean isLocal = false;

    private boolean isRead =false;

    /**
     * Runs all six setters, so unset builder values become 0, null or false.
     */
    private VoiceEntity(final Builder builder) {
        setSize(builder.size);
        setRemote_url(builder.remote_url);
        setLocalPath(builder.localPath);
        setDuration(builder.duration);
        setLocal(builder.isLocal);
        setRead(builder.isRead);
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setRemote_url(String remote_url) {
        this.remote_url = remote_url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public int getSize() {
        return size;
    }

    public String getRemote_url() {
        return remote_url;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isLocal() {
        return isLocal;
    }

    @Override
    public VoiceEntity pbToEntity(ChatMsgProto.ChatMsg.Voice pbEntity) {
        return new Builder()
                .duration(pbEntity.getDuration())
                .size(pbEntity.getSize())
                .remote_url(pbEntity.getRemoteUrl())
                .build();
    }

    @Override
    public ChatMsgProto.ChatMsg.Voice entityToPb(VoiceEntity entity) {
        return ChatMsgProto.ChatMsg.Voice.newBuilder()
                .setDuration(entity.getDuration())
                .setRemoteUrl(entity.getRemote_url())
                .setSize(entity.getSize())
                .build();
    }


    public static final class Builder {
        private int size;
        private String remote_url;
        private String localPath;
        private int duration;
        private boolean isLocal;
        private boolean isRead;

        public Builder() {
        }

        public VoiceEntity.Builder size(final int val) {
            size = val;
            return this;
        }

        public VoiceEntity.Builder remote_url(final String val) {
            remote_url = val;
            return this;
        }

        public VoiceEntity.Builder localPath(final String val) {
            localPath = val;
            return this;
        }

        public VoiceEntity.Builder duration(final int val) {
            duration = val;
            return this;
        }

        public VoiceEntity.Builder isLocal(final boolean val) {
            isLocal = val;
            return this;
        }

        public VoiceEntity.Builder isRead(final boolean val) {
            isRead = val;
            return this;
        }

        public VoiceEntity build() {
            return new VoiceEntity(this);
        }
    }

    @Override
    public String toString()
    {
        return "VoiceEntity" + "{" +
                "size" + "=" + this.size +
                ", remote_url" + "='" + this.remote_url + '\'' +
                ", localPath" + "='" + this.localPath + '\'' +
                ", duration" + "=" + this.duration +
                ", isLocal" + "=" + this.isLocal +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.size);
        dest.writeString(this.remote_url);
        dest.writeString(this.localPath);
        dest.writeInt(this.duration);
        dest.writeByte(this.isLocal ? (byte) 1 : (byte) 0);
        // Written differently from the line above but stores the same 1 or 0 byte, which the
        // reader treats as true when nonzero.
        dest.writeByte((byte) (this.isRead ? 1 : 0));
    }

    /**
     * Order must match writeToParcel: int size, two strings, int duration, then the two flag
     * bytes.
     */
    protected VoiceEntity(Parcel in) {
        this.size = in.readInt();
        this.remote_url = in.readString();
        this.localPath = in.readString();
        this.duration = in.readInt();
        this.isLocal = in.readByte() != 0;
        this.isRead = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds the entity through the protected Parcel
     * constructor.
     */
    public static final Creator<VoiceEntity> CREATOR = new Creator<VoiceEntity>() {
        @Override
        public VoiceEntity createFromParcel(Parcel source) {
            return new VoiceEntity(source);
        }

        @Override
        public VoiceEntity[] newArray(int size) {
            return new VoiceEntity[size];
        }
    };
}
