/*
 * Drives the friend-request panel inside BuddyActivity: initView binds views and handlers, and
 * each button sends a BuddyEvent through the activity rather than changing the list itself.
 * Results are fed in through setNewData, verifyResult and pushFriendRequest, which edit the
 * adapter's list and then refresh the count label via showNum. initView must run before any of
 * these because it creates requestAdapter, and after freed the nulled fields leave the other
 * methods unusable.
 */
package com.talvilin.buddy.module.buddy;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvilin.buddy.R;
import com.talvilin.buddy.data.entity.ApplyListRspEntity;
import com.talvilin.buddy.data.entity.FriendOperateReqEntity;
import com.talvilin.buddy.data.entity.FriendOperateRspEntity;
import com.solvevex.baseLibrary.app.BaseAppViewHolder;
import com.solvevex.baseLibrary.data.BaseData;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.commonLibrary.data.PlayerInfoExtendEntity;
import com.solvevex.commonLibrary.view.recycler.BaseQuickAdapter;
import com.solvevex.commonLibrary.view.recycler.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友申请列表页面：同意或忽略一条申请，或全部同意、全部忽略
 */
public class BuddyAddListView extends BaseAppViewHolder {

    private BuddyActivity buddyActivity;

    private View requestLayout;     //申请列表布局
    private TextView tvRequestNum;  //申请数量/上限
    private TextView tvNotFound;    //没有申请
    private RequestAdapter requestAdapter;

    /**
     * Upper limit shown after the slash in the count label; set only by setNewData.
     */
    private int applyLimitNum;      //申请上限

    public BuddyAddListView(BuddyActivity buddyActivity) {
        this.buddyActivity = buddyActivity;
    }

    public void initView() {
        requestLayout = findViewById(R.id.ll_request_list_layout);
        tvRequestNum = findViewById(R.id.tv_request_num);
        tvNotFound = findViewById(R.id.tv_request_not_found_info);

        RecyclerView recyclerView = findViewById(R.id.rv_request_list);
        requestAdapter = new RequestAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(buddyActivity));
        recyclerView.setAdapter(requestAdapter);
        requestAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position indexes the adapter's current list, so the id is read at click time from
            // the row actually shown.
            long playerId = requestAdapter.getData().get(position).getPlayerInfoEntity().getPlayerId();
            // Any other child id falls through both tests and does nothing.
            if (view.getId() == R.id.rl_accept) {
                verifyFriendReq(BuddyModel.OPERATE_AGREE, playerId);
            } else if (view.getId() == R.id.rl_refuse) {
                verifyFriendReq(BuddyModel.OPERATE_REFUSE, playerId);
            }
        });

        // playerId 0：处理全部申请
        findViewById(R.id.btn_accept_all).setOnClickListener(v -> verifyFriendReq(BuddyModel.OPERATE_AGREE, 0));
        findViewById(R.id.btn_ignore_all).setOnClickListener(v -> verifyFriendReq(BuddyModel.OPERATE_REFUSE, 0));
        // Closing only hides the panel; its list and count stay for the next show.
        findViewById(R.id.btn_request_list_close).setOnClickListener(v -> hide());
    }

    /**
     * 同意或忽略好友申请
     */
    private void verifyFriendReq(int operateType, long playerId) {
        FriendOperateReqEntity reqEntity = new FriendOperateReqEntity.Builder().operateType(operateType).playerId(playerId).build();
        BaseData baseData = new BaseData.Builder().build();
        // The same string is used as data key and event tag; the activity receives the request,
        // and nothing changes locally until verifyResult.
        baseData.putData("VERIFY_FRIEND_REQ", reqEntity);
        BuddyEvent event = new BuddyEvent();
        event.setTag("VERIFY_FRIEND_REQ");
        event.setData(baseData);
        buddyActivity.sendEven(event);
    }

    /**
     * 申请列表数据
     */
    public void setNewData(ApplyListRspEntity entity) {
        applyLimitNum = entity.getApplyLimitNum();
        // Replaces the whole list; no duplicate check is done here, unlike pushFriendRequest.
        requestAdapter.setNewData(entity.getPlayerInfoFriendExtendEntities());
        showNum();
    }

    /**
     * 操作结果：处理过的申请移出列表，同意的加入好友列表
     */
    public void verifyResult(FriendOperateRspEntity entity) {
        List<PlayerInfoExtendEntity> players = entity.getFriendExtendEntities();
        // A reply without a player list changes nothing, not even the count label.
        if (players == null) {
            return;
        }
        List<Long> ids = new ArrayList<>();
        for (PlayerInfoExtendEntity player : players) {
            ids.add(player.getPlayerInfoEntity().getPlayerId());
        }
        List<PlayerInfoExtendEntity> data = requestAdapter.getData();
        // Walks backwards so removing row i does not shift rows not yet checked. Example: rows
        // with ids 5, 7, 9 and ids {7, 9}: i=2 removes 9, i=1 removes 7, i=0 keeps 5.
        for (int i = data.size() - 1; i >= 0; i--) {
            if (ids.contains(data.get(i).getPlayerInfoEntity().getPlayerId())) {
                requestAdapter.remove(i);
            }
        }
        // Only accepted players move to the friend list; ignored ones are just dropped from this
        // panel.
        if (entity.getOperateType() == BuddyModel.OPERATE_AGREE) {
            buddyActivity.addData(players);
        }
        showNum();
    }

    /**
     * 列表打开时收到新的申请，加到最前面
     */
    public void pushFriendRequest(PlayerInfoExtendEntity entity) {
        // Linear scan for the same player id; a repeat push is ignored and the count is not
        // redrawn.
        for (PlayerInfoExtendEntity item : requestAdapter.getData()) {
            if (item.getPlayerInfoEntity().getPlayerId().equals(entity.getPlayerInfoEntity().getPlayerId())) {
                return;
            }
        }
        requestAdapter.addData(0, entity);
        showNum();
    }

    private void showNum() {
        int size = requestAdapter.getData().size();
        // Formats with the locale of the app's current language; e.g. 3 requests and a limit of 20
        // give 3/20.
        tvRequestNum.setText(String.format(LanguageManager.getInstance().getCurrentLocaleRes().getConfiguration().locale, "%d/%d", size, applyLimitNum));
        tvNotFound.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 获取申请列表
     */
    public void requestListReq() {
        BuddyEvent event = new BuddyEvent();
        event.setTag("GET_FRIEND_VERIFY_LIST_REQ");
        buddyActivity.sendEven(event);
    }

    public boolean isShow() {
        return requestLayout.getVisibility() == View.VISIBLE;
    }

    public void show() {
        requestLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        requestLayout.setVisibility(View.GONE);
    }

    @Override
    protected <V extends View> V findViewById(int id) {
        return buddyActivity.findViewById(id);
    }

    @Override
    public void freed() {
        // The listener lambda holds this object, so it is removed from the adapter before the
        // references are dropped.
        requestAdapter.setOnItemChildClickListener(null);
        requestLayout = null;
        tvRequestNum = null;
        tvNotFound = null;
        requestAdapter = null;
        buddyActivity = null;
    }

    /**
     * 申请人行：同意、忽略
     */
    private static class RequestAdapter extends BaseQuickAdapter<PlayerInfoExtendEntity, BaseViewHolder> {

        RequestAdapter() {
            super(R.layout.buddy_player_item_layout);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, PlayerInfoExtendEntity item) {
            Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();
            // Shared player fields are filled by BuddyListAdapter.convertPlayer; only the two
            // buttons are set here.
            BuddyListAdapter.convertPlayer(helper, item.getPlayerInfoEntity());
            TextView accept = helper.getView(R.id.rl_accept);
            accept.setText(resources.getString(R.string.buddy_layout_show_accept));
            accept.setVisibility(View.VISIBLE);
            TextView refuse = helper.getView(R.id.rl_refuse);
            refuse.setText(resources.getString(R.string.buddy_layout_show_refuse));
            refuse.setVisibility(View.VISIBLE);
            // The ids passed here are the two that the child-click listener in initView tells
            // apart.
            helper.setNestView(R.id.rl_accept, R.id.rl_refuse);
        }
    }
}
