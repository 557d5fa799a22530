/*
 * Holds one room-list row of three ints (maxNum, roomId, roomNumbers). It is built through the
 * nested Builder, passed between Android components as a Parcelable, and can be sorted by room id.
 * The Builder collects values and passes itself to the public constructor, which copies them in
 * through the setters. The Parcel constructor and writeToParcel must keep the same field order:
 * maxNum, roomId, roomNumbers.
 */
package com.solvevex.chatmjlibrary.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>聊天房间列表实体</p>
 *
 */
public class ChatRoomListEntity implements Parcelable ,Comparable<ChatRoomListEntity> {

    int maxNum;
    private int roomId;
    private int roomNumbers;

    /**
     * Copies all three builder values through the setters. Because the constructor is public, a
     * Builder can also be passed in directly without calling build().
     */
    public ChatRoomListEntity(Builder builder) {
        setMaxNum(builder.maxNum);
        setRoomId(builder.roomId);
        setRoomNumbers(builder.roomNumbers);
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getRoomNumbers() {
        return roomNumbers;
    }

    public void setRoomNumbers(int roomNumbers) {
        this.roomNumbers = roomNumbers;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public static final Creator<ChatRoomListEntity> CREATOR = new Creator<ChatRoomListEntity>() {
        @Override
        public ChatRoomListEntity createFromParcel(Parcel in) {
            return new ChatRoomListEntity(in);
        }

        @Override
        public ChatRoomListEntity[] newArray(int size) {
            return new ChatRoomListEntity[size];
        }
    };


    /**
     * Reads the three ints in exactly the order writeToParcel writes them. Reordering either side
     * swaps values silently, for example putting roomId into maxNum.
     */
    protected ChatRoomListEntity(Parcel in) {
        maxNum = in.readInt();
        roomId = in.readInt();
        roomNumbers = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxNum);
        dest.writeInt(roomId);
        dest.writeInt(roomNumbers);
    }

    @Override
    public int compareTo(ChatRoomListEntity o) {
        // Compares by roomId alone, using subtraction. Room 3 against room 7 gives -4, so a sort
        // puts room 3 first. maxNum and roomNumbers play no part.
        return roomId-o.roomId;
    }

    @Override
    public String toString() {
        return "ChatRoomListEntity{" +
                "maxNum=" + maxNum +
                ", roomId=" + roomId +
                ", roomNumbers=" + roomNumbers +
                '}';
    }

    public final static class Builder {
        private int maxNum;
        private int roomId;
        private int roomNumbers;

        /**
         * Static entry point for a chained build, such as aChatRoomListEntity().roomId(5).build().
         * Any value not set stays 0.
         */
        public static Builder aChatRoomListEntity() {
            return new Builder();
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public Builder roomId(int roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder roomNumbers(int roomNumbers) {
            this.roomNumbers = roomNumbers;
            return this;
        }

        public ChatRoomListEntity build() {
            return new ChatRoomListEntity(this);
        }
    }
}
