package com.solvevex.chatmjlibrary.data.database.chat;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * gif表情数据库对象
 */
@Entity(tableName = "data_gif")
public class DataGif {


    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "gif_id")
    public long gifId;

    @ColumnInfo(name = "gif_name")
    public String gifName;

    public DataGif() {

    }

    private DataGif(Builder builder) {
        gifId = builder.gifId;
        gifName = builder.gifName;
    }


    public static final class Builder {
        private long gifId;
        private String gifName;

        public Builder() {
        }

        /**
         * Leave this unset (0) for new rows so Room assigns the id on insert; a non-zero value is
         * stored as given.
         */
        public Builder gifId(long val) {
            gifId = val;
            return this;
        }

        public Builder gifName(String val) {
            gifName = val;
            return this;
        }

        public DataGif build() {
            return new DataGif(this);
        }
    }

    @Override
    public String toString() {
        return "DataGif{" +
                "gifId=" + gifId +
                ", gifName='" + gifName + '\'' +
                '}';
    }
}
