/*
 * Holds only string constants, with no logic. EventType and EventTag each name the same eleven
 * friend operations coming from Unity, so each operation has a matching type and tag pair.
 */
package com.talvilin.buddy.unity;

/**
 * Unity 发来的好友请求在 RxBus 上的事件类型和标签（BuddyUnityHelp 发送，BuddyViewPtr 接收）
 */
public class UnityEvent {

    /**
     * Each value is BUDDY_UNITY_ plus the operation name plus _TYPE, which keeps it distinct from
     * the tag for the same operation.
     */
    public static class EventType {
        public static final String ADD_FRIEND = "BUDDY_UNITY_ADD_FRIEND_TYPE";
        public static final String DELETE_FRIEND = "BUDDY_UNITY_DELETE_FRIEND_TYPE";
        public static final String ADD_TO_BLACK_LIST = "BUDDY_UNITY_ADD_TO_BLACK_LIST_TYPE";
        public static final String REMOVE_FROM_BLACKLIST = "BUDDY_UNITY_REMOVE_FROM_BLACKLIST_TYPE";
        public static final String GIVE_FRIEND_POINT = "BUDDY_UNITY_GIVE_FRIEND_POINT_TYPE";
        public static final String GAIN_FRIEND_POINT = "BUDDY_UNITY_GAIN_FRIEND_POINT_TYPE";
        /**
         * One constant covers the combined give-and-gain action, separate from the single give and
         * gain entries above.
         */
        public static final String ONE_KEY_GIVE_AND_GAIN_FRIEND_POINT = "BUDDY_UNITY_ONE_KEY_GIVE_AND_GAIN_FRIEND_POINT_TYPE";
        public static final String SYNC_FRIEND_POINT_INFO = "BUDDY_UNITY_SYNC_FRIEND_POINT_INFO_TYPE";
        public static final String IS_MY_FRIEND = "BUDDY_UNITY_IS_MY_FRIEND_TYPE";
        public static final String GET_FRIEND_INFO = "BUDDY_UNITY_GET_FRIEND_INFO_TYPE";
        public static final String GET_ALL_FRIEND = "BUDDY_UNITY_GET_ALL_FRIEND_TYPE";
    }

    /**
     * These mirror EventType one for one, ending in _TAG instead; a new operation belongs in both
     * classes so the pairs stay aligned.
     */
    public static class EventTag {
        public static final String ADD_FRIEND = "BUDDY_UNITY_ADD_FRIEND_TAG";
        public static final String DELETE_FRIEND = "BUDDY_UNITY_DELETE_FRIEND_TAG";
        public static final String ADD_TO_BLACK_LIST = "BUDDY_UNITY_ADD_TO_BLACK_LIST_TAG";
        public static final String REMOVE_FROM_BLACKLIST = "BUDDY_UNITY_REMOVE_FROM_BLACKLIST_TAG";
        public static final String GIVE_FRIEND_POINT = "BUDDY_UNITY_GIVE_FRIEND_POINT_TAG";
        public static final String GAIN_FRIEND_POINT = "BUDDY_UNITY_GAIN_FRIEND_POINT_TAG";
        public static final String ONE_KEY_GIVE_AND_GAIN_FRIEND_POINT = "BUDDY_UNITY_ONE_KEY_GIVE_AND_GAIN_FRIEND_POINT_TAG";
        public static final String SYNC_FRIEND_POINT_INFO = "BUDDY_UNITY_SYNC_FRIEND_POINT_INFO_TAG";
        public static final String IS_MY_FRIEND = "BUDDY_UNITY_IS_MY_FRIEND_TAG";
        public static final String GET_FRIEND_INFO = "BUDDY_UNITY_GET_FRIEND_INFO_TAG";
        public static final String GET_ALL_FRIEND = "BUDDY_UNITY_GET_ALL_FRIEND_TAG";
    }
}
