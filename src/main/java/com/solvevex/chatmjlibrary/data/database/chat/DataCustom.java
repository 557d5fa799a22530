package com.solvevex.chatmjlibrary.data.database.chat;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 紫调显示内容实体类
 */
@Entity(tableName = "data_custom")
public class DataCustom {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "custom_id")
    public long customId;

    @ColumnInfo(name = "custom_content")
    public String customContent;

    /**
     * Copies the builder's values; leaving customId at its default of 0 lets Room generate the id
     * on insert.
     */
    private DataCustom(Builder builder) {
        customId = builder.customId;
        customContent = builder.customContent;
    }

    public DataCustom() {

    }

    public static final class Builder {
        private long customId;
        private String customContent;

        public Builder customId(long customId) {
            this.customId = customId;
            return this;
        }

        public Builder customContent(String customContent) {
            this.customContent = customContent;
            return this;
        }

        public DataCustom build() {
            return new DataCustom(this);
        }
    }

    @Override
    public String toString() {
        return "DataCustom{" +
                "customId=" + customId +
                ", customContent='" + customContent + '\'' +
                '}';
    }
}
