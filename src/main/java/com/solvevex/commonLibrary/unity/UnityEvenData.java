/*
 * Event wrapper holding a message's raw JSON and its parsed data; toData returns the parsed data
 * and toByte gives an empty array.
 */
package com.solvevex.commonLibrary.unity;

import com.solvevex.baseLibrary.event.EventData;

public class UnityEvenData implements EventData {
    private String jsonData;
    private CommonUnityData.BaseUnityData baseUnityData;

    public void setBaseUnityData(CommonUnityData.BaseUnityData baseUnityData) {
        this.baseUnityData = baseUnityData;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }


    @Override
    public <T> T toData() {
        // Unchecked cast: the caller picks T, and a wrong type fails only where the result is
        // used.
        return (T) baseUnityData;

    }

    @Override
    public byte[] toByte() {
        return new byte[0];
    }
}
