/*
 * Represents one player in a search result: extended player info plus an isRequestHe flag, built
 * from a PlayerInfoProto.PlayerInfo and sortable by player id. pbToEntity pulls the server id and
 * player power out of the message's string extend map before converting the rest. It then wraps
 * everything in a PlayerInfoExtendEntity made through that type's Builder rather than
 * playerInfoToExtendInfo. isRequestHe is not taken from the message and stays false after
 * pbToEntity.
 */
package com.talvilin.buddy.data.entity;

import com.evvevia.entity.PlayerInfoProto;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.PlayerInfoExtendEntity;

import java.util.Map;

public class PlayerSearchEntity implements Comparable<PlayerSearchEntity>, EntityProtobufRelated<PlayerSearchEntity, PlayerInfoProto.PlayerInfo> {

    private PlayerInfoExtendEntity playerInfoEntity;
    private boolean isRequestHe;

    /**
     * Returns the playerInfoEntity field; compareTo reads the player id through this getter.
     */
    public PlayerInfoExtendEntity getFriendExtendEntity() {
        return playerInfoEntity;
    }

    public void setPlayerInfoEntity(PlayerInfoExtendEntity playerInfoEntity) {
        this.playerInfoEntity = playerInfoEntity;
    }

    public boolean isRequestHe() {
        return isRequestHe;
    }

    public void setRequestHe(boolean requestHe) {
        isRequestHe = requestHe;
    }

    @Override
    public String toString() {
        return "PlayerSearchEntity{" +
                "playerInfoEntity=" + playerInfoEntity +
                ", isRequestHe=" + isRequestHe +
                '}';
    }

    /**
     * Sorts by playerId ascending. Example: ids 5 and 9 give a negative result, so 5 comes first. Both
     * entities need their player info set.
     */
    @Override
    public int compareTo(PlayerSearchEntity o) {
        return Long.compare(getFriendExtendEntity().getPlayerInfoEntity().getPlayerId(), o.getFriendExtendEntity().getPlayerInfoEntity().getPlayerId());
    }

    public static final class Builder {
        private PlayerInfoExtendEntity playerInfoEntity;
        private boolean isRequestHe;

        public Builder playerInfoEntity(PlayerInfoExtendEntity playerInfoEntity) {
            this.playerInfoEntity = playerInfoEntity;

            return this;
        }

        public Builder isRequestHe(boolean isRequestHe) {
            this.isRequestHe = isRequestHe;

            return this;
        }

        public PlayerSearchEntity build() {
            PlayerSearchEntity playerSearchEntity = new PlayerSearchEntity();
            playerSearchEntity.setPlayerInfoEntity(playerInfoEntity);
            // Writes the field directly; the setter setRequestHe reaches the same field.
            playerSearchEntity.isRequestHe = this.isRequestHe;
            return playerSearchEntity;
        }
    }

    @Override
    public PlayerSearchEntity pbToEntity(PlayerInfoProto.PlayerInfo p) {
        // Extend values are strings looked up by keys defined on PlayerInfoEntity; a missing key
        // makes get return null.
        Map<String, String> extend = p.getExtendMap();
        String serverInfo = extend.get(PlayerInfoEntity.GAME_SVR_ID);
        String powerInfo = extend.get(PlayerInfoEntity.PLAYER_POWER);
        PlayerInfoEntity playerInfoEntity = new PlayerInfoEntity().pbToEntity(p);
        // A missing value falls back to "0". For example, no power entry gives playerPower 0 and a
        // server entry of "12" gives serverId 12. A present value that is not a number throws
        // NumberFormatException.
        PlayerInfoExtendEntity extendEntity = new PlayerInfoExtendEntity.Builder()
                .playerInfoEntity(playerInfoEntity)
                .playerPower(Long.parseLong(powerInfo == null ? "0" : powerInfo))
                .serverId(Integer.parseInt(serverInfo == null ? "0" : serverInfo))
                .build();
        return new Builder()
                .playerInfoEntity(extendEntity)
                .build();
    }

    @Override
    public PlayerInfoProto.PlayerInfo entityToPb(PlayerSearchEntity e) {
        return null;
    }
}
