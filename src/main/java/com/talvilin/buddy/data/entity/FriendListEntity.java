/*
 * Wraps a single player id that may be null, created through the builder returned by
 * Builder.aFriendListEntity.
 */
package com.talvilin.buddy.data.entity;

public class FriendListEntity {

    /**
     * Declared as a boxed Long so the id can be absent; it stays null when the builder never sets
     * it.
     */
    private Long playerId;

    public Long getPlayerId() {
        return playerId;
    }

    public void setPlayerId(Long playerId) {
        this.playerId = playerId;
    }

    @Override
    public String toString() {
        return "FriendListEntity{" +
                "playerId=" + playerId +
                '}';
    }

    public static final class Builder {
            private Long playerId;

            private Builder() {
            }

            public static Builder aFriendListEntity() {
                return new Builder();
            }

            public Builder playerId(Long playerId) {
                this.playerId = playerId;
                return this;
            }

            public FriendListEntity build() {
                FriendListEntity friendListEntity = new FriendListEntity();
                friendListEntity.setPlayerId(playerId);
                return friendListEntity;
            }
        }
}
