package com.solvevex.commonLibrary.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Arrays;

/**
 * Description: <本地缓存数据>
 */
@Entity(
        tableName = "local_data"
        , indices = {@Index(value = "uid")}
)
public class LocalDataEntity {
    /**
     * uid
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "uid")
    public int uid;

    /**
     * cacheKey
     */
    @ColumnInfo(name = "cache_key")
    public String cacheKey;
    /**
     * cacheType
     */

    @ColumnInfo(name = "cache_type")
    public String cacheType;

    /**
     * 标识
     */

    @ColumnInfo(name = "cache_tag")
    public String cacheTag;

    /**
     * jsonData
     */

    @ColumnInfo(name = "json_data")
    public String jsonData;

    // Written with bindBlob and read with getBlob; a null array is stored as SQL NULL.
    @ColumnInfo(name = "byte_data")
    public byte[] byteData;

    /**
     * 时间
     */

    @ColumnInfo(name = "time")
    public long time;

    // Copies each builder field as is. The byte array is assigned by reference, so later changes
    // to the array passed to the builder show in the entity.
    private LocalDataEntity(Builder builder) {
        uid = builder.uid;
        cacheKey = builder.cacheKey;
        cacheType = builder.cacheType;
        cacheTag = builder.cacheTag;
        jsonData = builder.jsonData;
        byteData = builder.byteData;
        time = builder.time;
    }

    // Leaves uid at 0, which the insert statement turns into NULL so that a new key is assigned.
    public LocalDataEntity() {
    }

    // Arrays.toString prints the blob's contents rather than the array's identity; a null array
    // prints as null.
    @Override
    public String toString() {
        return "LocalDataEntity{" +
                "uid=" + uid +
                ", cacheKey='" + cacheKey + '\'' +
                ", cacheType='" + cacheType + '\'' +
                ", cacheTag='" + cacheTag + '\'' +
                ", jsonData='" + jsonData + '\'' +
                ", byteData=" + Arrays.toString(byteData) +
                ", time=" + time +
                '}';
    }

    // Builder fields start at Java defaults, so an unset uid stays 0 and the built entity is
    // inserted as a new row.
    public static final class Builder {
        private int uid;
        private String cacheKey;
        private String cacheType;
        private String cacheTag;
        private String jsonData;
        private byte[] byteData;
        private long time;

        public Builder() {
        }

        public Builder uid(int val) {
            uid = val;
            return this;
        }

        public Builder cacheKey(String val) {
            cacheKey = val;
            return this;
        }

        public Builder cacheType(String val) {
            cacheType = val;
            return this;
        }

        public Builder cacheTag(String val) {
            cacheTag = val;
            return this;
        }

        public Builder jsonData(String val) {
            jsonData = val;
            return this;
        }

        public Builder byteData(byte[] val) {
            byteData = val;
            return this;
        }

        public Builder time(long val) {
            time = val;
            return this;
        }

        /**
         * Each call creates a new entity. The builder can be reused and changed afterwards without
         * affecting entities already built, except through a shared byte array.
         */
        public LocalDataEntity build() {
            return new LocalDataEntity(this);
        }
    }
}
