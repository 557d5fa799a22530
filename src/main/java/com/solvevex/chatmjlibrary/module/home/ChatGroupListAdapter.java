/*
 * Binds one of the player's groups to a row of the group list: the icon is loaded through
 * ChatListAdapter.loadIcon from the group's url or, failing that, its icon id, followed by the
 * group name and the member count. The quit and enter buttons get their labels from the current
 * language's resources on each bind and are both passed to setNestView.
 */
package com.solvevex.chatmjlibrary.module.home;

import android.content.res.Resources;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.commonLibrary.data.group.GroupInfoEntity;
import com.solvevex.commonLibrary.unity.CommonUnityData;
import com.solvevex.commonLibrary.view.recycler.BaseQuickAdapter;
import com.solvevex.commonLibrary.view.recycler.BaseViewHolder;

/**
 * "我的群聊"列表：群图标、群名、成员数，退出与进入按钮。
 */
public class ChatGroupListAdapter extends BaseQuickAdapter<GroupInfoEntity, BaseViewHolder> {

    public ChatGroupListAdapter() {
        super(R.layout.chat_group_list_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GroupInfoEntity item) {
        Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();
        ChatListAdapter.loadIcon(helper.getView(R.id.chat_group_list_item_icon), item.getGroupIconUrl(), item.getGroupIcon(), CommonUnityData.SendImageData.ImageType.PlayerHead);
        helper.<TextView>getView(R.id.chat_group_list_item_name).setText(item.getGroupName());
        // The member count is the size of the member info list, and 0 when that list is missing.
        int memberNum = item.getMemberInfo() == null ? 0 : item.getMemberInfo().size();
        helper.<TextView>getView(R.id.chat_group_list_item_num).setText(String.valueOf(memberNum));
        helper.<TextView>getView(R.id.rl_quit_group).setText(resources.getString(R.string.layout_show_tv_quit_group));
        helper.<TextView>getView(R.id.rl_enter_group).setText(resources.getString(R.string.layout_show_enter));
        helper.setNestView(R.id.rl_quit_group, R.id.rl_enter_group);
    }
}
