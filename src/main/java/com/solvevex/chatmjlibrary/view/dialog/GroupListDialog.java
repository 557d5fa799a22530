/*
 * Dialog that lists the user's chat groups and lets them enter or quit one. Views are bound once,
 * on the first show; every show then reloads localized texts and asks the buddy service for all
 * groups. The list itself arrives later through setData, which first fetches the group limit and
 * then fills the adapter, the "count/limit" label and the empty placeholder. Tapping enter hands
 * the group to the listener and closes the dialog; tapping quit asks for confirmation and sends a
 * member update.
 */
package com.solvevex.chatmjlibrary.view.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talvilin.baseservice.ResponseCallback;
import com.talvilin.buddyservice.BuddyProvider;
import com.talvilin.buddyservice.RequestBuddyApiData;
import com.talvilin.buddyservice.ResultBuddyData;
import com.solvevex.baseLibrary.error.AppBaseError;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.baseLibrary.mvp.ResponseListener;
import com.solvevex.baseLibrary.view.commonDialog.CommonDialog;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.DataManager;
import com.solvevex.chatmjlibrary.module.home.ChatGroupListAdapter;
import com.solvevex.commonLibrary.data.group.GroupInfoEntity;
import com.solvevex.commonLibrary.data.group.UpdateMemberReqEntity;
import com.solvevex.commonLibrary.view.dialog.CommonFirstLevelDialog;
import com.solvevex.commonLibrary.view.dialog.CommonSimpleDialog;
import com.solvevex.commonLibrary.view.recycler.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GroupListDialog extends CommonFirstLevelDialog {

    /**
     * Lets show bind views only on the first call and just reload data after that.
     */
    private boolean isInit = false;

    /**
     * Static, so it is shared by all instances and keeps the last fetched limit. It starts at 0,
     * so a failed fetch before any success shows e.g. "3/0".
     */
    private static int FRIEND_GROUP_LIMIT;

    private Activity context;
    private ChatGroupListAdapter groupListAdapter;

    private TextView tvMyGroupChat;
    private TextView tvGroupNum;
    private RecyclerView recyclerView;
    private FrameLayout flNotFound;
    private TextView tvNotFound;

    /**
     * Must be set before an enter tap, since the click handler calls it without a null check.
     */
    private EnterGroupChatListener enterChatGroupListener;

    public GroupListDialog(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public GroupListDialog setEnterChatGroupListener(EnterGroupChatListener enterChatGroupListener) {
        this.enterChatGroupListener = enterChatGroupListener;
        return this;
    }

    @Override
    protected View addView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.chat_group_list_dialog_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();
        tvMyGroupChat = (TextView) findViewById(R.id.tv_my_group_chat);
        tvGroupNum = (TextView) findViewById(R.id.tv_my_group_chat_num);
        recyclerView = (RecyclerView) findViewById(R.id.my_group_chat_list);
        flNotFound = (FrameLayout) findViewById(R.id.fl_group_not_found);
        tvNotFound = (TextView) findViewById(R.id.tv_group_not_found_info);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        groupListAdapter = new ChatGroupListAdapter();
        recyclerView.setAdapter(groupListAdapter);
        // Child clicks are told apart by view id, and position indexes straight into the adapter's
        // current data.
        groupListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.rl_quit_group) {
                    quitGroupReq((GroupInfoEntity) groupListAdapter.getData().get(position));
                } else if (id == R.id.rl_enter_group) {
                    GroupInfoEntity groupInfoEntity = (GroupInfoEntity) groupListAdapter.getData().get(position);
                    enterChatGroupListener.onComplete(groupInfoEntity);
                    dismiss();
                }
            }
        });
        // Runs after the views above are bound, because initData writes to them.
        initData();
        isInit = true;
    }

    /**
     * Strings come from the current locale resources on each call, so reopening picks up a
     * language change. viewAllGroup returns nothing here; the list is shown only when setData is
     * later called.
     */
    public void initData(){
        Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();
        setTitle(resources.getString(R.string.layout_show_group_list_title));
        tvMyGroupChat.setText(String.format("%s：", resources.getString(R.string.layout_show_my_group_chat_title)));
        tvNotFound.setText(resources.getString(R.string.layout_show_group_not_found));

        BuddyProvider service = (BuddyProvider) ARouter.getInstance().build("/talvilinPrefix/Buddy/Service")
            .navigation();
        service.viewAllGroup();
    }

    /**
     * Must be called after initView, since it writes to the bound views.
     */
    public void setData(final List<GroupInfoEntity> groupInfoEntities){

        BuddyProvider groupService = (BuddyProvider) ARouter.getInstance().build("/talvilinPrefix/Buddy/Service")
            .navigation();
        // The new list is applied once the limit fetch returns. On failure the count uses the
        // last fetched limit.
        groupService.getFriendGroupLimit(new ResponseCallback<ResultBuddyData>() {
            @Override
            public void onSuccess(ResultBuddyData data) {
                // Auto-unboxes toData as an Integer. With 3 groups and a limit of 10, the label
                // reads "3/10".
                FRIEND_GROUP_LIMIT = (Integer) data.toData();
                groupListAdapter.setNewData(groupInfoEntities);
                recyclerView.scrollToPosition(0);
                tvGroupNum.setText(String.format(Locale.getDefault(), "%d/%d", groupInfoEntities.size(), FRIEND_GROUP_LIMIT));

                // Runs after setNewData so the empty check sees the new list size.
                showNotFound();
            }

            @Override
            public void onFailed(AppBaseError error) {
                groupListAdapter.setNewData(groupInfoEntities);
                recyclerView.scrollToPosition(0);
                tvGroupNum.setText(String.format(Locale.getDefault(), "%d/%d", groupInfoEntities.size(), FRIEND_GROUP_LIMIT));
                showNotFound();
            }
        });
    }

    /**
     * Builds a quit request only once the user confirms. It lists just the local player id, passes
     * the group's admin and operate type 1, and sends it through updateMember. No result is
     * handled here, so the shown list is not refreshed by this method.
     */
    private void quitGroupReq(final GroupInfoEntity groupInfoEntity){
        final CommonSimpleDialog dialog = new CommonSimpleDialog(context);
        Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();
        dialog.setMessage(resources.getString(R.string.layout_show_quit_group_tips))
                .setPositive(resources.getString(R.string.layout_show_determine))
                .setNegative(resources.getString(R.string.layout_show_cancel))
                .setPositiveClickListener(new CommonDialog.OnCommonClickListener() {
                    @Override
                    public void onClick(CommonDialog dia) {
                        List<Long> ids = new ArrayList<>();
                        ids.add(DataManager.getInstance().getLocalUserData().getPlayerId());
                        UpdateMemberReqEntity reqEntity = new UpdateMemberReqEntity.Builder()
                                .withGroupId(groupInfoEntity.getGroupId())
                                .withAdmin(groupInfoEntity.getGroupAdmin())
                                .withMemberOperateType(1)
                                .withMembers(ids)
                                .build();
                        RequestBuddyApiData chatApiData = new RequestBuddyApiData.Builder()
                                .withReqData(reqEntity)
                                .build();
                        BuddyProvider service = (BuddyProvider) ARouter.getInstance().build("/talvilinPrefix/Buddy/Service").navigation();
                        service.updateMember(chatApiData);
                        // Closes only the confirmation dialog; the group list stays open.
                        dia.dismiss();
                    }
                }).show();

    }

    private void showNotFound(){
        // An empty list shows the "not found" placeholder instead of the recycler.
        if(groupListAdapter.getData().size() > 0){
            flNotFound.setVisibility(View.GONE);
        }else{
            flNotFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first show binds views, which also runs initData. Later shows only run initData, so data
     * is reloaded exactly once per show before the dialog appears.
     */
    @Override
    public void show() {
        if(isInit){
            initData();
        }else{
            initView();
        }
        super.show();
    }

    public interface EnterGroupChatListener extends ResponseListener<GroupInfoEntity> {

    }
}
