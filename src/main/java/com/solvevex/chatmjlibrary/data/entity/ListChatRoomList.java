/*
 * Pairs a list of ChatRoomListEntity with a selection flag and is built through its Builder. The
 * list is stored by reference at each step, so later changes to the list passed to the builder
 * show through getListEntities.
 */
package com.solvevex.chatmjlibrary.data.entity;

import java.util.List;

public class ListChatRoomList {
    private List<ChatRoomListEntity> listEntities;
    private boolean isSelect;

    /**
     * Public and takes the builder directly; an unset list stays null and an unset flag stays
     * false.
     */
    public ListChatRoomList(final ListChatRoomList.Builder builder) {
        setListEntities(builder.listEntities);
        setSelect(builder.isSelect);
    }

    public List<ChatRoomListEntity> getListEntities() {
        return listEntities;
    }

    public void setListEntities(List<ChatRoomListEntity> listEntities) {
        this.listEntities = listEntities;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }


    public static final class Builder {
        private List<ChatRoomListEntity> listEntities;
        private boolean isSelect;

        public Builder() {
        }

        public Builder listEntities(final List<ChatRoomListEntity> val) {
            listEntities = val;
            return this;
        }

        public Builder isSelect(final boolean val) {
            isSelect = val;
            return this;
        }


        public ListChatRoomList build() {
            return new ListChatRoomList(this);
        }
    }
}
