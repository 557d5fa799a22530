/*
 * Wraps one unity payload as an EventData: setBaseUnityData stores it, toData returns it with an
 * unchecked cast to the caller's type, and toByte returns a zero-length array.
 */
package com.talvilin.buddy.unity;

import com.solvevex.baseLibrary.event.EventData;
import com.solvevex.commonLibrary.unity.CommonUnityData;

public class UnityEvenData implements EventData {

    private CommonUnityData.BaseUnityData baseUnityData;

    public void setBaseUnityData(CommonUnityData.BaseUnityData baseUnityData) {
        this.baseUnityData = baseUnityData;
    }

    @Override
    public <T> T toData() {
        return (T) baseUnityData;
    }

    @Override
    public byte[] toByte() {
        return new byte[0];
    }
}
