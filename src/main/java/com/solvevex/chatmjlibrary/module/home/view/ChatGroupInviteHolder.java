/*
 * Runs the overlay for inviting friends into the group that DataManager currently shows. show
 * makes the overlay visible and asks the buddy service for the friend list; when it answers,
 * friends already in the group are filtered out and the rest fill the list, with a placeholder
 * shown when it is empty. Tapping a row's invite area sends a member update request for that
 * friend through the buddy service. Member update pushes passed to updateData remove the affected
 * friends from the list. initView must run before the other methods, and freed drops all
 * references.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talvilin.baseservice.ResponseCallback;
import com.talvilin.buddyservice.BuddyProvider;
import com.talvilin.buddyservice.RequestBuddyApiData;
import com.talvilin.buddyservice.ResultBuddyData;
import com.solvevex.baseLibrary.app.BaseAppViewHolder;
import com.solvevex.baseLibrary.error.AppBaseError;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.DataManager;
import com.solvevex.chatmjlibrary.data.entity.MemberUpdatePushEntity;
import com.solvevex.chatmjlibrary.module.home.ChatGroupInviteAdapter;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.PlayerInfoExtendEntity;
import com.solvevex.commonLibrary.data.group.GroupInfoEntity;
import com.solvevex.commonLibrary.data.group.UpdateMemberReqEntity;
import com.solvevex.commonLibrary.view.recycler.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatGroupInviteHolder extends BaseAppViewHolder {

    private static final String TAG = "ChatGroupInviteHolder";

    private View groupInviteLayout;// 邀请好友入群布局
    private TextView tvTitle;// 标题
    private RecyclerView recyclerView;// 好友列表
    private Button btnClose;
    private ChatGroupInviteAdapter inviteAdapter;

    /**
     * Placeholder that showNotFound makes visible whenever the list is empty.
     */
    private FrameLayout flNotFound;// 无好友无数据显示
    private TextView tvNotFound;

    private ChatActivity chatActivity;

    public ChatGroupInviteHolder(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    public void initView() {
        groupInviteLayout = findViewById(R.id.create_group_chat_layout);
        tvTitle = findViewById(R.id.create_group_buddy_list_title);
        recyclerView = findViewById(R.id.create_group_buddy_list);
        btnClose = findViewById(R.id.create_group_close_btn);
        flNotFound = findViewById(R.id.fl_buddy_not_found);
        tvNotFound = findViewById(R.id.tv_buddy_not_found_info);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        if (null != chatActivity) {
            recyclerView.setLayoutManager(new LinearLayoutManager(chatActivity));
        }
        inviteAdapter = new ChatGroupInviteAdapter();
        recyclerView.setAdapter(inviteAdapter);

        inviteAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on a row's invite area send an invite; other child clicks are ignored.
                if (view.getId() == R.id.rl_invite) {
                    PlayerInfoExtendEntity playerEntity = inviteAdapter.getData().get(position);
                    inviteMember(playerEntity);
                }
            }
        });

        // Returning true on ACTION_DOWN makes this layout the target for the rest of the gesture,
        // and requestDisallowInterceptTouchEvent keeps the parent from taking the gesture over.
        groupInviteLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    groupInviteLayout.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }

                return false;
            }
        });
    }

    // 邀请入群
    private void inviteMember(PlayerInfoExtendEntity playerEntity) {
        // The request carries a one-member list holding the tapped friend's player id.
        List<Long> list = new ArrayList<>();
        list.add(playerEntity.getPlayerInfoEntity().getPlayerId());
        // The buddy service is looked up by its route path on each invite.
        BuddyProvider service = (BuddyProvider) ARouter.getInstance()
                .build("/talvilinPrefix/Buddy/Service")
                .navigation();
        // Group id and admin come from the group DataManager currently shows, so the invite
        // targets that group.
        GroupInfoEntity groupInfoEntity = DataManager.getInstance().getShowGroup().getGroupInfoEntity();
        UpdateMemberReqEntity updateMemberReqEntity = new UpdateMemberReqEntity.Builder()
                .withGroupId(groupInfoEntity.getGroupId())
                .withAdmin(groupInfoEntity.getGroupAdmin())
                .withMemberOperateType(0)
                .withMembers(list)
                .build();
        // The tapped friend stays in the list here; it is removed only when updateData gets a push
        // naming it.
        service.updateMember(new RequestBuddyApiData.Builder().withReqData(updateMemberReqEntity).build());
    }

    /**
     * Replaces the list without updating the placeholder; showNotFound does that.
     */
    public void setNewData(List<PlayerInfoExtendEntity> list) {
        inviteAdapter.setNewData(list);
    }

    /**
     * Pushes with operate type 1 are ignored. For any other type, each friend in the list whose
     * player id appears in the push is removed, and the placeholder is then updated.
     */
    public void updateData(MemberUpdatePushEntity entity) {
        if (entity.getOperateType() == 1) {
            return;
        }

        List<PlayerInfoExtendEntity> data = inviteAdapter.getData();
        List<Long> changeMember = entity.getMembers();
        // The map works as a set of changed ids, so each friend is checked with one lookup.
        Map<Long, Long> changeMemberMap = new HashMap<>();
        for (Long member :
                changeMember) {
            changeMemberMap.put(member, member);
        }

        // Walks from the end so a removal does not shift indexes still to be visited; for data [A,
        // B, C] with B changed, i = 2 keeps C, i = 1 removes B and i = 0 keeps A.
        for (int i = data.size() - 1; i >= 0; i--) {
            if (null != changeMemberMap.get(data.get(i).getPlayerInfoEntity().getPlayerId())) {// 有变化则移除好友
                inviteAdapter.remove(i);
            }
        }
        showNotFound();
    }

    public void showNotFound() {
        if (inviteAdapter.getData().size() > 0) {
            flNotFound.setVisibility(View.GONE);
        } else {
            flNotFound.setVisibility(View.VISIBLE);
        }
    }

    public boolean isShow() {
        return groupInviteLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the overlay at once. The list keeps its previous content until the buddy list reply
     * arrives, and on failure it stays as it was.
     */
    public void show() {
        Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();
        tvTitle.setText(resources.getString(R.string.layout_show_group_invite_title));
        tvNotFound.setText(resources.getString(R.string.layout_show_buddy_not_found));
        BuddyProvider service = (BuddyProvider) ARouter.getInstance()
                .build("/talvilinPrefix/Buddy/Service")
                .navigation();
        service.getBuddyList(new ResponseCallback<ResultBuddyData>() {
            @Override
            public void onSuccess(ResultBuddyData result) {
                // The holder may have been freed before the reply arrived.
                if (null == inviteAdapter) {
                    return;
                }
                // The reply's data is expected to be a list of PlayerInfoExtendEntity.
                List<PlayerInfoExtendEntity> buddies = (List<PlayerInfoExtendEntity>) result.toData();

                // Member ids of the shown group go into a map so each friend is checked with one
                // lookup.
                List<PlayerInfoEntity> memberInfo = DataManager.getInstance().getShowGroup().getGroupInfoEntity().getMemberInfo();
                List<PlayerInfoExtendEntity> invites = new ArrayList<>();
                Map<Long, PlayerInfoEntity> memberMap = new HashMap<>();
                for (PlayerInfoEntity member :
                        memberInfo) {
                    memberMap.put(member.getPlayerId(), member);
                }

                // 已在群内的好友不显示
                for (PlayerInfoExtendEntity buddy :
                        buddies) {
                    PlayerInfoEntity groupMember = memberMap.get(buddy.getPlayerInfoEntity().getPlayerId());
                    if (null != groupMember) {
                        continue;
                    }
                    invites.add(buddy);
                }

                inviteAdapter.setNewData(invites);
                // Scrolls back to the top because the list content was just replaced.
                recyclerView.scrollToPosition(0);
                showNotFound();
            }

            @Override
            public void onFailed(AppBaseError error) {

            }
        });
        groupInviteLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        groupInviteLayout.setVisibility(View.GONE);
    }

    /**
     * Looks views up in the host activity, which must still be set, so this is valid only before
     * freed.
     */
    @Override
    protected <V extends View> V findViewById(int id) {
        return chatActivity.findViewById(id);
    }

    /**
     * Clearing inviteAdapter is what lets a buddy list reply that arrives later find the holder
     * freed and return early.
     */
    @Override
    public void freed() {
        groupInviteLayout = null;
        tvTitle = null;
        recyclerView = null;
        btnClose = null;
        flNotFound = null;
        tvNotFound = null;
        chatActivity = null;
        inviteAdapter = null;
    }
}
