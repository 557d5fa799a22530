/*
 * Drives the blacklist panel inside BuddyActivity. init binds the views and the list adapter, and
 * must run before any other method. The holder never talks to the server itself: a remove tap or a
 * list request leaves as a BuddyEvent through buddyActivity.sendEven. Results come back through
 * newData, setBlackLimit, addBlackAdapterData and removeBlackAdapterData. After each change the
 * count label and the empty-state text are worked out again from the adapter's current list, with
 * the limit kept from the last setBlackLimit call. freed drops every reference, so no method may
 * be called after it.
 */
package com.talvilin.buddy.module.buddy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvilin.buddy.R;
import com.talvilin.buddy.data.entity.BuddyBlackEntity;
import com.solvevex.baseLibrary.app.BaseAppViewHolder;
import com.solvevex.baseLibrary.data.BaseData;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.commonLibrary.view.recycler.BaseQuickAdapter;
import com.solvevex.commonLibrary.view.recycler.BaseViewHolder;

import java.util.List;

/**
 * 黑名单页面：黑名单数量/上限，移出黑名单
 */
public class BuddyBlackListViewHolder extends BaseAppViewHolder {

    /**
     * Owning activity. Every view is resolved through it, because the findViewById override below
     * delegates to the activity instead of to a root view of this holder.
     */
    private BuddyActivity buddyActivity;

    private View blackListLayout;   //黑名单布局
    private TextView tvBlackNum;    //黑名单数量/上限
    private TextView tvNotFound;    //黑名单为空
    private BlackAdapter blackAdapter;

    /**
     * Number shown after the slash in the count label. It stays 0 until setBlackLimit runs, so an
     * add or remove before that shows, for example, "3/0".
     */
    private int blackLimitNums;     //黑名单上限

    public BuddyBlackListViewHolder(BuddyActivity buddyActivity) {
        this.buddyActivity = buddyActivity;
    }

    public void init() {
        blackListLayout = findViewById(R.id.ll_black_list_layout);
        tvBlackNum = findViewById(R.id.tv_black_num);
        tvNotFound = findViewById(R.id.tv_blacklist_not_found);

        RecyclerView recyclerView = findViewById(R.id.rv_black_list);
        blackAdapter = new BlackAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(buddyActivity));
        recyclerView.setAdapter(blackAdapter);
        // The position indexes the adapter's live list, so the id is read from the row tapped at
        // that moment. The list itself is not changed here; rows leave only through
        // removeBlackAdapterData.
        blackAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.rl_black_remove) {
                removeFromBlacklistReq(blackAdapter.getData().get(position).getPalyerId());
            }
        });
        findViewById(R.id.btn_black_list_close).setOnClickListener(v -> hide());
    }

    /**
     * 移出黑名单，BuddyViewPtr 按 key "playerId" 读取
     */
    private void removeFromBlacklistReq(long playerId) {
        // The player id travels in a BaseData bundle under the key "playerId", with the tag
        // REMOVE_FROM_BLACKLIST_REQ. The receiving side selects its handling by these exact
        // strings, so both must stay in step with it.
        BaseData baseData = new BaseData.Builder().build();
        baseData.putData("playerId", playerId);
        BuddyEvent event = new BuddyEvent();
        event.setTag("REMOVE_FROM_BLACKLIST_REQ");
        event.setData(baseData);
        buddyActivity.sendEven(event);
    }

    /**
     * 获取黑名单
     */
    public void getBlacklistReq() {
        // No data is attached; the tag alone names the request.
        BuddyEvent event = new BuddyEvent();
        event.setTag("BLACKLIST_REQ");
        buddyActivity.sendEven(event);
    }

    /**
     * Replaces the whole list and updates only the empty-state text. The count label is left to
     * setBlackLimit, which callers use to supply both the count and the limit.
     */
    public void newData(List<BuddyBlackEntity> list) {
        blackAdapter.setNewData(list);
        showNotFound();
    }

    public void setBlackLimit(int blackNum, int blackLimitNums) {
        this.blackLimitNums = blackLimitNums;
        showNum(blackNum);
    }

    public void addBlackAdapterData(BuddyBlackEntity entity) {
        // Guards against duplicates by player id. A second add for an id already listed returns at
        // once and changes nothing, not even the labels.
        for (BuddyBlackEntity item : blackAdapter.getData()) {
            if (item.getPalyerId() == entity.getPalyerId()) {
                return;
            }
        }
        blackAdapter.addData(entity);
        // The count shown is the list size after the add, not a figure from the server. For
        // example, with 4 rows and a limit of 50, the label becomes "5/50".
        showNum(blackAdapter.getData().size());
        showNotFound();
    }

    public void removeBlackAdapterData(long playerId) {
        List<BuddyBlackEntity> data = blackAdapter.getData();
        // Walks from the end so that removing index i does not shift the indices still to be
        // checked. Every row with a matching id is removed, not only the first one.
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i).getPalyerId() == playerId) {
                blackAdapter.remove(i);
            }
        }
        showNum(blackAdapter.getData().size());
        showNotFound();
    }

    private void showNum(int blackNum) {
        // Formats with the locale of the app's current language resources rather than the system
        // default. For example, 3 entries with a limit of 50 give "3/50".
        tvBlackNum.setText(String.format(LanguageManager.getInstance().getCurrentLocaleRes().getConfiguration().locale, "%d/%d", blackNum, blackLimitNums));
    }

    private void showNotFound() {
        // The "not found" text is visible only when the adapter holds zero rows.
        tvNotFound.setVisibility(blackAdapter.getData().size() > 0 ? View.GONE : View.VISIBLE);
    }

    public void show() {
        blackListLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        blackListLayout.setVisibility(View.GONE);
    }

    @Override
    protected <V extends View> V findViewById(int id) {
        return buddyActivity.findViewById(id);
    }

    @Override
    public void freed() {
        // The click listener lambda captures this holder, so it is detached from the adapter
        // before the fields are nulled.
        blackAdapter.setOnItemChildClickListener(null);
        blackListLayout = null;
        tvBlackNum = null;
        tvNotFound = null;
        blackAdapter = null;
        buddyActivity = null;
    }

    /**
     * 黑名单玩家行：移出
     */
    private static class BlackAdapter extends BaseQuickAdapter<BuddyBlackEntity, BaseViewHolder> {

        BlackAdapter() {
            super(R.layout.buddy_player_item_layout);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, BuddyBlackEntity item) {
            // Reuses the friend-row layout and BuddyListAdapter.convertPlayer for the head, name
            // and level. It then makes the row's rl_black_remove view a visible button with the
            // localized delete text. setNestView is given the same id that the child-click
            // listener in init checks for.
            BuddyListAdapter.convertPlayer(helper, item.getPlayerInfoFriendExtendEntity().getPlayerInfoEntity());
            TextView remove = helper.getView(R.id.rl_black_remove);
            remove.setText(LanguageManager.getInstance().getCurrentLocaleRes().getString(R.string.buddy_layout_show_delete));
            remove.setVisibility(View.VISIBLE);
            helper.setNestView(R.id.rl_black_remove);
        }
    }
}
