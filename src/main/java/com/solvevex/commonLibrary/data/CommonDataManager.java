/*
 * Process-wide singleton that holds the local user's player entity in memory and writes player
 * records to the data_player_info table, updating the row when one exists for the id and inserting
 * otherwise.
 */
package com.solvevex.commonLibrary.data;

public class CommonDataManager {

    private PlayerInfoEntity localUserData;

    private static final class CommonDataManagerHolder {

        private static final CommonDataManager COMMON_DATA_MANAGER = new CommonDataManager();
    }

    public static CommonDataManager getInstance() {
        return CommonDataManagerHolder.COMMON_DATA_MANAGER;
    }

    public void updatePlayerData(PlayerInfoEntity playerInfoEntity) {
        if (playerInfoEntity == null) {
            return;
        }
        CommonDataBase dataBase = CommonDataBase.getDataBase();
        PlayerInfoDao dao = dataBase.playerInfoDao();
        if (dao.getChatPlayerInfo(playerInfoEntity.getPlayerId()) != null) {
            dao.update(DataPlayerInfo.playerInfoEntityToDataPlayerInfo(playerInfoEntity));
        } else {
            dao.insert(DataPlayerInfo.playerInfoEntityToDataPlayerInfo(playerInfoEntity));
        }

    }

    public void saveUnityImage(int id, String local_path) {
    }

    /**
     * Synchronized so a reader such as AppSwitch.isSwitch sees the latest entity set from another
     * thread; the value stays null until first set.
     */
    public synchronized void setLocalUserData(PlayerInfoEntity playerInfoEntity) {
        localUserData = playerInfoEntity;
    }

    public synchronized PlayerInfoEntity getLocalUserData() {
        return localUserData;
    }
}
