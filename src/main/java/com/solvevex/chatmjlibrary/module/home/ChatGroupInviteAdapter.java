/*
 * Binds a friend to a row of the invite list, reusing the group member row layout. convertPlayer
 * fills the part shared with the member list (head, name, level and online colour) and is also
 * called by ChatGroupMembersAdapter. convert then hides the member-only controls and shows the
 * localised invite button, which is passed to setNestView.
 */
package com.solvevex.chatmjlibrary.module.home;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.PlayerInfoExtendEntity;
import com.solvevex.commonLibrary.unity.CommonUnityData;
import com.solvevex.commonLibrary.view.recycler.BaseQuickAdapter;
import com.solvevex.commonLibrary.view.recycler.BaseViewHolder;

/**
 * 邀请好友入群列表：每个好友一行，带邀请按钮。
 */
public class ChatGroupInviteAdapter extends BaseQuickAdapter<PlayerInfoExtendEntity, BaseViewHolder> {

    public ChatGroupInviteAdapter() {
        super(R.layout.chat_group_member_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PlayerInfoExtendEntity item) {
        convertPlayer(helper, item);
        // The layout is shared with the member list, so the admin mark and remove button are
        // hidden on every bind here.
        helper.getView(R.id.chat_member_item_admin).setVisibility(View.GONE);
        helper.getView(R.id.rl_member_remove).setVisibility(View.GONE);
        TextView invite = helper.getView(R.id.rl_invite);
        invite.setText(LanguageManager.getInstance().getCurrentLocaleRes().getString(R.string.layout_show_invite_members));
        invite.setVisibility(View.VISIBLE);
        helper.setNestView(R.id.rl_invite);
    }

    /**
     * 玩家头像、名称（备注优先）、等级和在线状态，成员列表共用。
     */
    static void convertPlayer(BaseViewHolder helper, PlayerInfoExtendEntity item) {
        // Level text is localised through LanguageManager's resources, the same source the other
        // adapters use for their labels.
        Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();
        PlayerInfoEntity playerInfoEntity = item.getPlayerInfoEntity();
        String name = "";
        String level = "";
        if (playerInfoEntity != null) {
            name = playerInfoEntity.getName();
            if (playerInfoEntity.getLevel() != null) {
                // The level string is the localised format applied to the level value; with no
                // level the text stays empty, which also clears what a recycled row showed.
                level = String.format(resources.getString(R.string.chat_level_text), playerInfoEntity.getLevel());
            }
            ChatListAdapter.loadIcon(helper.getView(R.id.chat_member_item_head), playerInfoEntity.getHeadUrl(), playerInfoEntity.getHeadId(), CommonUnityData.SendImageData.ImageType.PlayerHead);
        }
        // A remark replaces the player's name only when it has non-space text, and it is trimmed,
        // so " Bob " shows "Bob".
        if (!TextUtils.isEmpty(item.getRemark()) && !TextUtils.isEmpty(item.getRemark().trim())) {
            name = item.getRemark().trim();
        }
        helper.<TextView>getView(R.id.chat_member_item_name).setText(name);
        helper.<TextView>getView(R.id.chat_member_item_level).setText(level);
        // 在线绿点，离线灰点
        helper.getView(R.id.chat_member_item_online).setBackgroundColor(item.getStatus() > 0 ? 0xFF43A047 : 0xFF9E9E9E);
    }
}
