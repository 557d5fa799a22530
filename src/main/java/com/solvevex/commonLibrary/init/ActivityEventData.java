/*
 * Carries one Activity lifecycle event as an EventData: chained setters fill the class name,
 * canonical name and Bundle, and the nested constants give each lifecycle step a type key and a
 * tag key. toData hands the Bundle back as whatever type the receiver asks for, and toByte carries
 * no payload.
 */
package com.solvevex.commonLibrary.init;

import android.os.Bundle;

import com.solvevex.baseLibrary.event.EventData;

/**
 * 类描述：Activity 生命周期事件数据
 * <p>
 */

public class ActivityEventData implements EventData {

    //================= 类数据 =====================

    public interface ActivityTypeTag {
        /**
         * Each lifecycle name is joined with one of these suffixes, so the type and tag of the
         * same step never compare equal, e.g. ON_CREATE becomes ON_CREATE_ACTIVITY_EVENT_TYPE or
         * ON_CREATE_ACTIVITY_EVENT_TAG.
         */
        String TYPE_SUFFIX = "_ACTIVITY_EVENT_TYPE";
        String TAG_SUFFIX = "_ACTIVITY_EVENT_TAG";

        interface Tag {
            String ON_CREATE = "ON_CREATE" + TAG_SUFFIX;
            String ON_START = "ON_START" + TAG_SUFFIX;
            String ON_RESUME = "ON_RESUME" + TAG_SUFFIX;
            String ON_PAUSE = "ON_PAUSE" + TAG_SUFFIX;
            String ON_STOP = "ON_STOP" + TAG_SUFFIX;
            String ON_SAVE_INSTANCE_STATE = "ON_SAVE_INSTANCE_STATE" + TAG_SUFFIX;
            String ON_DESTROY = "ON_DESTROY" + TAG_SUFFIX;
        }

        interface Type {
            String ON_CREATE = "ON_CREATE" + TYPE_SUFFIX;
            String ON_START = "ON_START" + TYPE_SUFFIX;
            String ON_RESUME = "ON_RESUME" + TYPE_SUFFIX;
            String ON_PAUSE = "ON_PAUSE" + TYPE_SUFFIX;
            String ON_STOP = "ON_STOP" + TYPE_SUFFIX;
            String ON_SAVE_INSTANCE_STATE = "ON_SAVE_INSTANCE_STATE" + TYPE_SUFFIX;
            String ON_DESTROY = "ON_DESTROY" + TYPE_SUFFIX;
        }
    }

    //================= 方法数据 ===================

    private String className;
    private String canonicalName;
    private Bundle bundle;

    public String getClassName() {
        return className;
    }

    /**
     * Setters return this so one expression can fill every field, e.g. new
     * ActivityEventData().setClassName(a).setCanonicalName(b).setBundle(c).
     */
    public ActivityEventData setClassName(String className) {
        this.className = className;
        return this;
    }

    public String getCanonicalName() {
        return canonicalName;
    }

    public ActivityEventData setCanonicalName(String canonicalName) {
        this.canonicalName = canonicalName;
        return this;
    }

    public Bundle getBuild() {
        return bundle;
    }

    public ActivityEventData setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    @Override
    public <T> T toData() {
        // Unchecked cast: the caller's type argument decides the result type, so asking for
        // anything but a Bundle fails with ClassCastException at the caller's assignment; null
        // comes back if no Bundle was set.
        return (T) bundle;
    }

    @Override
    public byte[] toByte() {
        // A zero-length array is returned whatever the fields hold.
        return new byte[0];
    }

    @Override
    public String toString() {
        return "ActivityEventData{" +
                "className='" + className + '\'' +
                ", canonicalName='" + canonicalName + '\'' +
                ", bundle=" + bundle +
                '}';
    }
}
