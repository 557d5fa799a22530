/*
 * Room row for data_player_extend that holds extra data per player (remark, power, server id,
 * status, login and logout values), keyed by player id, with two converters to and from the shared
 * PlayerInfoExtendEntity. friendExtendEntityToDataPlayerExtend takes the key from the entity's
 * nested player info. dataPlayerExtendToFriendExtendEntity leaves the player info for the caller
 * to attach, as DataBlackList.toEntity does.
 */
package com.talvilin.buddy.data.database.buddy;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.solvevex.commonLibrary.data.PlayerInfoExtendEntity;

@Entity(tableName = "data_player_extend")
public class DataPlayerExtend {

    /**
     * The database does not assign this key, so there is one extend row per player.
     */
    @PrimaryKey
    @ColumnInfo(name = "player_id")
    public long playerId;

    /**
     * Nullable text, and the only column with an accessor pair; build() writes it through the
     * setter.
     */
    @ColumnInfo(name = "remark")
    public String remark;

    @ColumnInfo(name = "power")
    public long power;

    @ColumnInfo(name = "server_id")
    public int serverId;

    @ColumnInfo(name = "status")
    public long status;

    @ColumnInfo(name = "login_on")
    public long loginOn;

    @ColumnInfo(name = "logout_on")
    public long logoutOn;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        return "DataPlayerExtend{" +
                "playerId=" + playerId +
                ", remark='" + remark + '\'' +
                ", power=" + power +
                ", serverId=" + serverId +
                ", status=" + status +
                ", loginOn=" + loginOn +
                ", logoutOn=" + logoutOn +
                '}';
    }

    /**
     * Both data and its nested player info must be non-null, because the key is read through
     * getPlayerInfoEntity().getPlayerId(); the entity's playerPower goes into the power column.
     */
    public static DataPlayerExtend friendExtendEntityToDataPlayerExtend(PlayerInfoExtendEntity data){
        return new Builder()
                .playerId(data.getPlayerInfoEntity().getPlayerId())
                .remark(data.getRemark())
                .power(data.getPlayerPower())
                .serverId(data.getServerId())
                .status(data.getStatus())
                .loginOn(data.getLoginOn())
                .logoutOn(data.getLogoutOn())
                .build();
    }

    /**
     * Copies every column except playerId, so the result has no player identity until a caller
     * sets its player info; power goes into playerPower.
     */
    public static PlayerInfoExtendEntity dataPlayerExtendToFriendExtendEntity(DataPlayerExtend data){
        return new PlayerInfoExtendEntity.Builder()
                .remark(data.remark)
                .playerPower(data.power)
                .serverId(data.serverId)
                .status(data.status)
                .loginOn(data.loginOn)
                .logoutOn(data.logoutOn)
                .build();
    }

    public static final class Builder{
        public long playerId;
        public String remark;
        public long power;
        public int serverId;
        public long status;
        public long loginOn;
        public long logoutOn;

        /**
         * Static entry point that does the same as new Builder().
         */
        public static Builder aDataPlayerExtend() {
            return new Builder();
        }

        public Builder playerId(long val){
            this.playerId = val;
            return this;
        }

        public Builder remark(String val){
            this.remark = val;
            return this;
        }

        public Builder power(long val){
            this.power = val;
            return this;
        }

        public Builder serverId(int val){
            this.serverId = val;
            return this;
        }

        public Builder status(long val){
            this.status = val;
            return this;
        }

        public Builder loginOn(long val){
            this.loginOn = val;
            return this;
        }

        public Builder logoutOn(long val){
            this.logoutOn = val;
            return this;
        }


        /**
         * Any value left unset stays at its default: 0 for the numbers and null for remark.
         */
        public DataPlayerExtend build(){
            DataPlayerExtend extend = new DataPlayerExtend();
            extend.setRemark(remark);
            extend.status = this.status;
            extend.loginOn = this.loginOn;
            extend.playerId = this.playerId;
            extend.serverId = this.serverId;
            extend.logoutOn = this.logoutOn;
            extend.power = this.power;
            return extend;
        }
    }
}
