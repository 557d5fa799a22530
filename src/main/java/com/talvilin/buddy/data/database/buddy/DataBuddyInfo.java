/*
 * Room row for data_buddy_info that holds a friend count, a friend limit and a friend-apply flag,
 * filled through the nested builder. The id is a plain key that the database does not assign, so
 * callers choose it.
 */
package com.talvilin.buddy.data.database.buddy;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "data_buddy_info")
public class DataBuddyInfo {

    /**
     * Combined with the insert's replace rule, writing another object with the same id overwrites
     * the earlier row instead of adding one; the builder's default id is 0.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "friend_num")
    public int friendNum;

    @ColumnInfo(name = "friend_limit_nums")
    public int friendLimitNums;

    /**
     * Stored as integer 1 or 0 and read back as true for any nonzero value.
     */
    @ColumnInfo(name = "friend_apply")
    public boolean friendApply;

    @Override
    public String toString() {
        return "DataBuddyInfo{" +
                "id=" + id +
                ", friendNum=" + friendNum +
                ", friendLimitNums=" + friendLimitNums +
                ", friendApply=" + friendApply +
                '}';
    }

    public static final class Builder{
        public int friendNum;
        public int friendLimitNums;
        public boolean friendApply;
        public int id;

        public Builder id(int val){
            this.id = val;
            return this;
        }

        public Builder friendNum(int val){
            this.friendNum = val;
            return this;
        }

        public Builder friendLimitNums(int val){
            this.friendLimitNums = val;
            return this;
        }

        public Builder friendApply(boolean val){
            this.friendApply = val;
            return this;
        }


        public DataBuddyInfo build(){
            DataBuddyInfo buddyInfo = new DataBuddyInfo();
            buddyInfo.friendLimitNums = this.friendLimitNums;
            buddyInfo.friendNum = this.friendNum;
            buddyInfo.id = id;
            buddyInfo.friendApply = friendApply;
            return buddyInfo;
        }
    }
}
