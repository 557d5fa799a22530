package com.solvevex.assemblyview.baseData;

/**
 * Image source of an "image" node whose srcType is UNITY. No field of it is read yet.
 */
public class UnitySrcData {

    @Override
    public String toString() {
        return "UnitySrcData{}";
    }
}
