/*
 * Drives the group member panel inside a chat screen: it finds its views in the host ChatActivity,
 * shows the shown group's members in a list, and turns taps on remove, invite, dissolve and quit
 * into confirmation dialogs and requests to the buddy service found through ARouter. show() fills
 * the localized texts, decides whether the dissolve row is visible and asks the service for the
 * member list. setNewData() loads a full list, with the admin first, then online members, then
 * offline ones; updateData() drops members named in a push. initView() must run before any other
 * method, and nothing may be called after freed().
 */
package com.solvevex.chatmjlibrary.module.home.view;

import android.content.res.Resources;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talvilin.buddyservice.BuddyProvider;
import com.talvilin.buddyservice.RequestBuddyApiData;
import com.solvevex.baseLibrary.app.BaseAppViewHolder;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.baseLibrary.view.commonDialog.CommonDialog;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.DataManager;
import com.solvevex.chatmjlibrary.data.entity.ChatGroupEntity;
import com.solvevex.chatmjlibrary.data.entity.MemberUpdatePushEntity;
import com.solvevex.chatmjlibrary.module.home.ChatGroupMembersAdapter;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.PlayerInfoExtendEntity;
import com.solvevex.commonLibrary.data.group.DissolveGroupReqEntity;
import com.solvevex.commonLibrary.data.group.GroupInfoEntity;
import com.solvevex.commonLibrary.data.group.UpdateMemberReqEntity;
import com.solvevex.commonLibrary.view.dialog.CommonSimpleDialog;
import com.solvevex.commonLibrary.view.recycler.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatGroupMemberHolder extends BaseAppViewHolder {
    private View groupMembersLayout;
    private TextView tvTitle;
    private TextView tvOnlinePopulation,tvOnlineMembers;
    private FrameLayout flInviteMembers;
    private TextView tvInviteMembers;
    private RecyclerView recyclerView;
    private Button btnClose;
    private FrameLayout flDissolveGroup;
    private TextView tvDissolveGroup,tvQuitGroup;
    private FrameLayout flNotFound;
    private TextView tvNotFound;
    /**
     * Host activity; it is both the view source for findViewById and the context for the list and
     * dialogs.
     */
    private ChatActivity chatActivity;
    /**
     * Holds the displayed members; its data list is the one that updateData, showNotFound and the
     * remove handler read from.
     */
    private ChatGroupMembersAdapter membersAdapter;
    
    public ChatGroupMemberHolder(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    /**
     * Must run once before show, setNewData or updateData, since they all use the views and
     * adapter assigned here.
     */
    public void initView() {
        this.groupMembersLayout = findViewById(R.id.group_members_layout);
        this.tvTitle = findViewById(R.id.group_member_list_title);
        this.tvOnlineMembers = findViewById(R.id.tv_group_online_member_num);
        this.tvOnlinePopulation = findViewById(R.id.tv_online_population);
        this.flInviteMembers = findViewById(R.id.fl_invite_members);
        this.tvInviteMembers = findViewById(R.id.tv_invite_member);
        this.recyclerView = findViewById(R.id.group_member_list);
        this.btnClose = findViewById(R.id.group_member_list_close_btn);
        this.flDissolveGroup = findViewById(R.id.fl_dissolve_group);
        this.tvDissolveGroup = findViewById(R.id.btn_dissolve_group);
        this.tvQuitGroup = findViewById(R.id.btn_quit_group);
        this.flNotFound = findViewById(R.id.fl_member_not_found);
        this.tvNotFound = findViewById(R.id.tv_member_not_found_info);

        // One listener serves all four buttons and picks the action by the id of the clicked view.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.group_member_list_close_btn) {
                    hide();
                } else if (id == R.id.fl_invite_members) {
                    inviteMembersReq();
                } else if (id == R.id.btn_dissolve_group) {
                    dissolveGroupReq();
                } else if (id == R.id.btn_quit_group) {
                    quitGroupReq();
                }
            }
        };
        btnClose.setOnClickListener(onClickListener);
        flInviteMembers.setOnClickListener(onClickListener);
        tvDissolveGroup.setOnClickListener(onClickListener);
        tvQuitGroup.setOnClickListener(onClickListener);

        initList();

        // On a press inside the panel, asks the parent not to intercept the gesture and consumes
        // the down event, so touches on the panel are not taken over by the views behind it.
        groupMembersLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    groupMembersLayout.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The layout manager is set only when a host activity is present, but the adapter is always
     * created, so the list never lacks an adapter.
     */
    private void initList() {
        if (chatActivity != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(chatActivity));
        }
        membersAdapter = new ChatGroupMembersAdapter();
        recyclerView.setAdapter(membersAdapter);
        membersAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Only the remove control of a row acts; the position indexes the adapter's
                // current data to find which member to remove.
                if (id == R.id.rl_member_remove) {
                    PlayerInfoExtendEntity data = membersAdapter.getData().get(position);
                    removeMember(data.getPlayerInfoEntity());
                }
            }
        });
    }

    /**
     * Asks for confirmation with the member's name put into the localized message, which is
     * rendered as HTML.
     */
    private void removeMember(final PlayerInfoEntity playerInfoEntity) {
        CommonSimpleDialog dialog = new CommonSimpleDialog(chatActivity);
        Resources res = LanguageManager.getInstance().getCurrentLocaleRes();
        dialog.setMessage(Html.fromHtml(String.format(res.getString(R.string.layout_show_group_remove_member_message), playerInfoEntity.getName())))
                .setPositive(res.getString(R.string.layout_show_determine))
                .setNegative(res.getString(R.string.layout_show_cancel))
                .setPositiveClickListener(new CommonDialog.OnCommonClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog) {

                        /**
                         * 更新群聊成员信息
                         */
                        GroupInfoEntity groupEntity = DataManager.getInstance().getShowGroup().getGroupInfoEntity();
                        List<Long> toIds = new ArrayList<>();
                        toIds.add(playerInfoEntity.getPlayerId());
                        // Operate type 1 with a single-member list asks the service to remove that
                        // one player from the shown group; the local list is not changed here.
                        UpdateMemberReqEntity updateMemberReqEntity = new UpdateMemberReqEntity.Builder()
                                .withGroupId(groupEntity.getGroupId())
                                .withAdmin(groupEntity.getGroupAdmin())
                                .withMemberOperateType(1)
                                .withMembers(toIds)
                                .build();
                        RequestBuddyApiData requestBuddyApiData = new RequestBuddyApiData.Builder()
                                .withReqData(updateMemberReqEntity)
                                .build();
                        // The buddy service is found through its ARouter path at the moment of
                        // use, not kept in a field.
                        BuddyProvider buddyProvider = (BuddyProvider) ARouter.getInstance().build("/talvilinPrefix/Buddy/Service").navigation();
                        buddyProvider.updateMember(requestBuddyApiData);

                        // The dialog closes only after the request is sent; cancel leaves
                        // everything unchanged.
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * Only nonzero operate types are handled, as removals; a push with type 0 changes nothing in
     * this panel.
     */
    public void updateData(MemberUpdatePushEntity updatePushEntity) {
        if (updatePushEntity.getOperateType() != 0) {
            /**
             * 删除成员
             */
            List<PlayerInfoExtendEntity> localList = membersAdapter.getData();
            List<Long> members = updatePushEntity.getMembers();
            // Pushed ids go into a map so each row's check is a single lookup instead of a scan of
            // the pushed list.
            Map<Long, Long> map = new HashMap<>();
            for (Long member : members) {
                map.put(member,member);
            }
            // Walks from the end so that removing a row does not shift the indexes of rows still
            // to be checked.
            for (int i = localList.size() - 1; i >= 0; i--) {
                Long pid = membersAdapter.getData().get(i).getPlayerInfoEntity().getPlayerId();
                if (map.get(pid) != null) {
                    membersAdapter.remove(i);
                }
            }
            // Recounts from the adapter after the removals: with three rows left of which two have
            // status above zero, the label reads 2/3.
            List<PlayerInfoExtendEntity> data = membersAdapter.getData();
            int onlineCount = 0;
            for (PlayerInfoExtendEntity item : data) {
                if (item.getStatus() > 0) {
                    onlineCount += 1;
                }
            }
            String strCount = onlineCount + "/" + data.size();
            tvOnlineMembers.setText(strCount);
            // Shows the empty placeholder if the removals left no rows.
            showNotFound();
        }
    }

    /**
     * Moves the first member whose id matches the group admin to the front and keeps the rest in
     * order; the input list itself loses that item.
     */
    private List<PlayerInfoExtendEntity> sortListData(List<PlayerInfoExtendEntity> unsortedList) {
        List<PlayerInfoExtendEntity> sortedList = new ArrayList<>();
        ChatGroupEntity group = DataManager.getInstance().getShowGroup();
        for (PlayerInfoExtendEntity item : unsortedList) {
            if (item.getPlayerInfoEntity().getPlayerId() == group.getGroupInfoEntity().getGroupAdmin()) {
                sortedList.add(item);
                unsortedList.remove(item);
                // Stopping right after removal keeps the for-each loop from moving on over a list
                // it has just changed.
                break;
            }
        }
        sortedList.addAll(unsortedList);
        return sortedList;
    }


    /**
     * 邀请群成员
     */
    private void inviteMembersReq() {
        // The panel is hidden first so the invite view the activity opens is not covered by it.
        hide();
        chatActivity.showGroupInviteView();
    }

    /**
     * 解散群聊
     */
    private void dissolveGroupReq() {
        // Same confirmation pattern as removal, but the request carries only the group id.
        CommonSimpleDialog dialog = new CommonSimpleDialog(chatActivity);
        Resources res = LanguageManager.getInstance().getCurrentLocaleRes();
        dialog.setMessage(res.getString(R.string.layout_show_dissolve_group_tips))
                .setPositive(res.getString(R.string.layout_show_determine))
                .setNegative(res.getString(R.string.layout_show_cancel))
                .setPositiveClickListener(new CommonDialog.OnCommonClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog) {
                        ChatGroupEntity group = DataManager.getInstance().getShowGroup();
                        DissolveGroupReqEntity dissolveGroupReqEntity = new DissolveGroupReqEntity.Builder()
                                .withGroupId(group.getGroupInfoEntity().getGroupId())
                                .build();
                        RequestBuddyApiData requestBuddyApiData = new RequestBuddyApiData.Builder()
                                .withReqData(dissolveGroupReqEntity)
                                .build();
                        BuddyProvider buddyProvider = (BuddyProvider) ARouter.getInstance().build("/talvilinPrefix/Buddy/Service").navigation();
                        buddyProvider.dissolveGroupChat(requestBuddyApiData);

                        // The panel is hidden after the dissolve request is sent, without waiting
                        // for any reply.
                        hide();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 退出群聊
     */
    private void quitGroupReq() {
        CommonSimpleDialog dialog = new CommonSimpleDialog(chatActivity);
        Resources res = LanguageManager.getInstance().getCurrentLocaleRes();
        dialog.setMessage(res.getString(R.string.layout_show_quit_group_tips))
                .setPositive(res.getString(R.string.layout_show_determine))
                .setNegative(res.getString(R.string.layout_show_cancel))
                .setPositiveClickListener(new CommonDialog.OnCommonClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog) {

                        /**
                         * 更新群聊成员信息
                         */
                        GroupInfoEntity groupEntity = DataManager.getInstance().getShowGroup().getGroupInfoEntity();
                        List<Long> toIds = new ArrayList<>();
                        // Quitting reuses the member removal request, with the local player as the
                        // single member to remove.
                        toIds.add(DataManager.getInstance().getLocalUserData().getPlayerId());
                        UpdateMemberReqEntity updateMemberReqEntity = new UpdateMemberReqEntity.Builder()
                                .withGroupId(groupEntity.getGroupId())
                                .withAdmin(groupEntity.getGroupAdmin())
                                .withMemberOperateType(1)
                                .withMembers(toIds)
                                .build();
                        RequestBuddyApiData requestBuddyApiData = new RequestBuddyApiData.Builder()
                                .withReqData(updateMemberReqEntity)
                                .build();
                        BuddyProvider buddyProvider = (BuddyProvider) ARouter.getInstance().build("/talvilinPrefix/Buddy/Service").navigation();
                        buddyProvider.updateMember(requestBuddyApiData);

                        // The panel is hidden right after the quit request is sent.
                        hide();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The passed list is rewritten in place, so the caller's list ends up reordered.
     */
    public void setNewData(List<PlayerInfoExtendEntity> list) {
        List<PlayerInfoExtendEntity> tempList = new ArrayList<>();
        List<PlayerInfoExtendEntity> tempList2 = new ArrayList<>();
        int onlineNum = 0;

        // Splits members by status, online when above zero, while keeping their order inside each
        // group.
        for (PlayerInfoExtendEntity extEntity : list) {
            if (extEntity.getStatus() > 0) {
                tempList.add(extEntity);
                onlineNum += 1;
            } else {
                tempList2.add(extEntity);
            }
        }
        // The count uses the full list size before it is rewritten; two online members out of five
        // give 2/5.
        String strCount = onlineNum + "/" + list.size();
        tvOnlineMembers.setText(strCount);
        list.clear();
        list.addAll(tempList);
        // Inserting at tempList.size() is the same as appending, because the list holds exactly
        // the online members at that point.
        list.addAll(tempList.size(), tempList2);

        // Example: [A off, B on, Admin off, C on] becomes [B, C, A, Admin] and then [Admin, B, C,
        // A] once the admin is moved to the front.
        list = sortListData(list);
        membersAdapter.setNewData(list);
        // Returns the view to the top so the new list starts from the admin row.
        recyclerView.scrollToPosition(0);
        showNotFound();
    }

    /**
     * Depends only on the adapter's current row count, so it must be called after every change to
     * the data.
     */
    public void showNotFound() {
        if (membersAdapter.getData().size() > 0) {
            flNotFound.setVisibility(View.GONE);
        } else {
            flNotFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Texts are read from the current locale's resources on every show, so a language change made
     * while the panel was hidden appears here.
     */
    public void show() {
        Resources res = LanguageManager.getInstance().getCurrentLocaleRes();
        tvTitle.setText(res.getString(R.string.layout_show_group_member_list_title));
        tvOnlinePopulation.setText(res.getString(R.string.layout_show_online_population));
        tvNotFound.setText(res.getString(R.string.layout_show_member_not_found));
        tvInviteMembers.setText(res.getString(R.string.layout_show_invite_members));
        tvDissolveGroup.setText(res.getString(R.string.layout_show_tv_dissolve_group));
        tvQuitGroup.setText(res.getString(R.string.layout_show_tv_quit_group));

        ChatGroupEntity chatGroup = DataManager.getInstance().getShowGroup();
        GroupInfoEntity groupEntity = chatGroup.getGroupInfoEntity();
        Long pid = DataManager.getInstance().getLocalUserData().getPlayerId();
        // Only the group admin sees the dissolve option; any other player has that row hidden.
        if (groupEntity.getGroupAdmin() != pid) {
            /**
             * 非管理员，不显示"解散群聊"按钮
             */
            flDissolveGroup.setVisibility(View.GONE);
        } else {
            flDissolveGroup.setVisibility(View.VISIBLE);
        }

        /**
         * 请求查询成员列表
         */
        GroupInfoEntity group = chatGroup.getGroupInfoEntity();
        // The request carries only the group id; this method sends it but does not fill the list
        // itself.
        RequestBuddyApiData requestBuddyApiData = new RequestBuddyApiData.Builder()
                .withReqData(group.getGroupId())
                .build();
        BuddyProvider buddyProvider = (BuddyProvider) ARouter.getInstance().build("/talvilinPrefix/Buddy/Service").navigation();
        buddyProvider.viewGroupMembers(requestBuddyApiData);
        // The panel becomes visible right away, before any member data has come back.
        groupMembersLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        groupMembersLayout.setVisibility(View.GONE);
    }

    /**
     * Visibility of the panel's root view is the only state used to tell whether it is open.
     */
    public boolean isShow() {
        return groupMembersLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    protected <V extends View> V findViewById(int viewId) {
        // Views are looked up in the host activity's layout, so the ids used in initView must
        // exist there.
        return chatActivity.findViewById(viewId);
    }

    @Override
    public void freed() {
        groupMembersLayout = null;
        tvTitle = null;
        tvOnlinePopulation = null;
        tvOnlineMembers = null;
        flInviteMembers = null;
        tvInviteMembers = null;
        recyclerView = null;
        btnClose = null;
        flDissolveGroup = null;
        tvDissolveGroup = null;
        tvQuitGroup = null;
        flNotFound = null;
        tvNotFound = null;
        chatActivity = null;
        membersAdapter = null;
    }
}
