/*
 * Binds a group member row. convertPlayer fills head, name, level and online state, then the admin
 * mark and the remove button are chosen by comparing the member's id with the admin of the group
 * DataManager currently shows and with the local player's id. The invite button of the shared
 * layout is hidden on every bind.
 */
package com.solvevex.chatmjlibrary.module.home;

import android.view.View;

import androidx.annotation.NonNull;

import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.DataManager;
import com.solvevex.chatmjlibrary.data.entity.ChatGroupEntity;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.PlayerInfoExtendEntity;
import com.solvevex.commonLibrary.data.group.GroupInfoEntity;
import com.solvevex.commonLibrary.view.recycler.BaseQuickAdapter;
import com.solvevex.commonLibrary.view.recycler.BaseViewHolder;

/**
 * 群成员列表：群主标记；群主可移除自己以外的成员。
 */
public class ChatGroupMembersAdapter extends BaseQuickAdapter<PlayerInfoExtendEntity, BaseViewHolder> {

    public ChatGroupMembersAdapter() {
        super(R.layout.chat_group_member_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PlayerInfoExtendEntity item) {
        ChatGroupInviteAdapter.convertPlayer(helper, item);
        // Stays -1 when there is no shown group or group info; a member without player info gets
        // id 0, so in those cases the two ids differ and no admin mark is shown.
        long admin = -1;
        ChatGroupEntity showGroup = DataManager.getInstance().getShowGroup();
        GroupInfoEntity groupInfoEntity = showGroup == null ? null : showGroup.getGroupInfoEntity();
        if (groupInfoEntity != null) {
            admin = groupInfoEntity.getGroupAdmin();
        }
        PlayerInfoEntity playerInfoEntity = item.getPlayerInfoEntity();
        long playerId = playerInfoEntity == null ? 0 : playerInfoEntity.getPlayerId();
        long localPlayerId = DataManager.getInstance().getLocalUserData().getPlayerId();
        helper.getView(R.id.chat_member_item_admin).setVisibility(playerId == admin ? View.VISIBLE : View.GONE);
        // Only the admin gets remove buttons, and never on their own row: admin 5 viewing member 7
        // sees one, member 7 viewing anyone sees none.
        boolean canRemove = admin == localPlayerId && playerId != localPlayerId;
        helper.getView(R.id.rl_member_remove).setVisibility(canRemove ? View.VISIBLE : View.GONE);
        helper.getView(R.id.rl_invite).setVisibility(View.GONE);
        helper.setNestView(R.id.rl_member_remove);
    }
}
