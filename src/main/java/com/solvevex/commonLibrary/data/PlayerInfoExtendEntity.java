/*
 * Derives a player's power, game server id, login and logout times and an online status value from
 * the extend map of a PlayerInfoEntity, and keeps them next to that entity. playerInfoToExtendInfo
 * parses the map entries named by PlayerInfoEntity's key constants and assembles the result
 * through the nested Builder, whose build copies each collected field into a new instance.
 */
package com.solvevex.commonLibrary.data;

import java.util.Map;

public class PlayerInfoExtendEntity {

    long playerPower;/*玩家战力*/

    /**
     * The source entity itself, held by reference rather than copied.
     */
    PlayerInfoEntity playerInfoEntity;
    int serverId;/*游戏服务器id*/

    /**
     * Computed as loginOn minus logoutOn in playerInfoToExtendInfo, not read from the map.
     */
    long status;/*在线*/
    long loginOn;/*登录时间*/
    long logoutOn;/*退出登录时间/离线时间*/

    private String remark;


    public PlayerInfoEntity getPlayerInfoEntity() {
        return playerInfoEntity;
    }

    public void setPlayerInfoEntity(PlayerInfoEntity playerInfoEntity) {
        this.playerInfoEntity = playerInfoEntity;
    }

    public long getPlayerPower() {
        return playerPower;
    }

    public void setPlayerPower(long playerPower) {
        this.playerPower = playerPower;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public long getLoginOn() {
        return loginOn;
    }

    public void setLoginOn(long loginOn) {
        this.loginOn = loginOn;
    }

    public long getLogoutOn() {
        return logoutOn;
    }

    public void setLogoutOn(long logoutOn) {
        this.logoutOn = logoutOn;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Uses only its argument and leaves this instance unchanged; returns null when the entity has
     * no extend map. A missing entry defaults to 0, while a present but non-numeric one makes
     * parseLong or parseInt throw NumberFormatException. remark is never set, so the result's
     * remark is null.
     */
    public PlayerInfoExtendEntity playerInfoToExtendInfo(PlayerInfoEntity playerInfoEntity){
        Map<String, String> extend = playerInfoEntity.getExtend();
        if (extend==null){
            return null;
        }
        String playerPower = extend.get(PlayerInfoEntity.PLAYER_POWER);
        long mPlayerPower=0;
        if (playerPower!=null){
            mPlayerPower = Long.parseLong(playerPower);
        }



        String gameSvrId = extend.get(PlayerInfoEntity.GAME_SVR_ID);

        int mGameSvrId=0;
        if (gameSvrId!=null){
            mGameSvrId=Integer.parseInt(gameSvrId);
        }

        String loginTime = extend.get(PlayerInfoEntity.LOGIN_ON);
        long loginOn = Long.parseLong(loginTime != null ? loginTime : "0");
        String logoutTime = extend.get(PlayerInfoEntity.LOGOUT_ON);
        long logoutOn = Long.parseLong(logoutTime != null ? logoutTime : "0");

        // Positive when loginOn is later than logoutOn, negative when earlier, zero when equal or
        // both absent. Example: loginOn 1000 and logoutOn 400 give 600; swapped they give -600.
        long status=loginOn-logoutOn;

        PlayerInfoExtendEntity build = new Builder()
                .playerInfoEntity(playerInfoEntity)
                .playerPower(mPlayerPower)
                .serverId(mGameSvrId)
                .status(status)
                .loginOn(loginOn)
                .logoutOn(logoutOn)
                .build();

        return build;
    }


    @Override
    public String toString() {
        return "PlayerInfoExtendEntity{" +
                "playerInfoEntity=" + playerInfoEntity +
                ", remark='" + remark + '\'' +
                ", playerPower=" + playerPower +
                ", serverId=" + serverId +
                ", status=" + status +
                ", loginOn=" + loginOn +
                ", logoutOn=" + logoutOn +
                '}';
    }

    public static final class Builder {
        PlayerInfoEntity playerInfoEntity;
        private String remark;
        long playerPower;/*玩家战力*/
        int serverId;/*游戏服务器id*/
        long status;/*在线*/
        long loginOn;/*登录时间*/
        long logoutOn;/*退出登录时间/离线时间*/

        public Builder() {
        }

        /**
         * Static factory equivalent to calling the constructor.
         */
        public static Builder aPlayerInfoExtendEntity() {
            return new Builder();
        }

        public Builder playerInfoEntity(PlayerInfoEntity playerInfoEntity) {
            this.playerInfoEntity = playerInfoEntity;
            return this;
        }

        public Builder remark(String remark) {
            this.remark = remark;
            return this;
        }

        public Builder playerPower(long playerPower) {
            this.playerPower = playerPower;
            return this;
        }

        public Builder serverId(int serverId) {
            this.serverId = serverId;
            return this;
        }

        public Builder status(long status) {
            this.status = status;
            return this;
        }

        public Builder loginOn(long loginOn) {
            this.loginOn = loginOn;
            return this;
        }

        public Builder logoutOn(long logoutOn) {
            this.logoutOn = logoutOn;
            return this;
        }

        /**
         * Copies every collected field into a new instance; fields never set stay null or 0.
         */
        public PlayerInfoExtendEntity build() {
            PlayerInfoExtendEntity playerInfoExtendEntity = new PlayerInfoExtendEntity();
            playerInfoExtendEntity.setPlayerInfoEntity(playerInfoEntity);
            playerInfoExtendEntity.setRemark(remark);
            playerInfoExtendEntity.setPlayerPower(playerPower);
            playerInfoExtendEntity.setServerId(serverId);
            playerInfoExtendEntity.setStatus(status);
            playerInfoExtendEntity.setLoginOn(loginOn);
            playerInfoExtendEntity.setLogoutOn(logoutOn);
            return playerInfoExtendEntity;
        }
    }
}
