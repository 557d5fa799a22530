package com.solvevex.chatmjlibrary.data.database.chat;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the data_mixed table, holding one mixedContent string per row.
 */
@Entity(tableName = "data_mixed")
public class DataMixed {

    /**
     * A mixedId left at 0 is treated as unset, and Room generates the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "mixed_id")
    public long mixedId;

    @ColumnInfo(name = "mixed_content")
    public String mixedContent;

    public DataMixed() {

    }

    private DataMixed(Builder builder) {
        mixedId = builder.mixedId;
        mixedContent = builder.mixedContent;
    }

    public static final class Builder {
        private long mixedId;
        private String mixedContent;

        public Builder mixedId(long mixedId) {
            this.mixedId = mixedId;
            return this;
        }

        public Builder mixedContent(String mixedContent) {
            this.mixedContent = mixedContent;
            return this;
        }

        public DataMixed build() {
            return new DataMixed(this);
        }
    }

    @Override
    public String toString() {
        return "DataMixed{" +
                "mixedId=" + mixedId +
                ", mixedContent='" + mixedContent + '\'' +
                '}';
    }
}
