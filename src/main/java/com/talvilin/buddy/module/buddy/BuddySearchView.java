/*
 * Drives the add-friend panel inside BuddyActivity, finding every view through the activity.
 * initView builds three identical player lists (search results, recommended players, recommended
 * teammates) and wires the search and close buttons. User actions become BuddyEvent objects, each
 * with a request tag, passed to buddyActivity.sendEven. Responses come back through showSearchRsp,
 * showRecommendRsp and addFriendRsp, which refill a list or flag a player as requested. initView
 * must run before any other method, and after freed nulls the fields no other method may be
 * called.
 */
package com.talvilin.buddy.module.buddy;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvilin.buddy.R;
import com.talvilin.buddy.data.entity.PlayerSearchEntity;
import com.solvevex.baseLibrary.app.BaseAppViewHolder;
import com.solvevex.baseLibrary.data.BaseData;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.commonLibrary.view.recycler.BaseQuickAdapter;
import com.solvevex.commonLibrary.view.recycler.BaseViewHolder;

import java.util.List;
import java.util.Map;

/**
 * 添加好友页面：按id或名字搜索玩家，推荐玩家和推荐队友，向列表中的玩家发送好友申请
 */
public class BuddySearchView extends BaseAppViewHolder {

    /**
     * Supplies the views, keyboard hiding and event dispatch for this panel; set to null by freed.
     */
    private BuddyActivity buddyActivity;

    private View searchLayout;          //添加好友布局
    private EditText edSearch;          //搜索输入框
    private TextView btnSearchId;       //按id搜索
    private TextView btnSearchName;     //按名字搜索
    private View llSearchResult;        //搜索结果
    private TextView tvNotFound;        //没有推荐

    private SearchAdapter searchAdapter;   //搜索结果列表
    private SearchAdapter friendAdapter;   //推荐玩家列表
    private SearchAdapter teamAdapter;     //推荐队友列表

    public BuddySearchView(BuddyActivity buddyActivity) {
        this.buddyActivity = buddyActivity;
    }

    public void initView() {
        searchLayout = findViewById(R.id.ll_search_layout);
        edSearch = findViewById(R.id.ed_search_input);
        btnSearchId = findViewById(R.id.btn_search_id);
        btnSearchName = findViewById(R.id.btn_search_name);
        llSearchResult = findViewById(R.id.ll_search_result);
        tvNotFound = findViewById(R.id.tv_search_not_found_info);

        searchAdapter = initList(R.id.rv_search_result);
        friendAdapter = initList(R.id.rv_recommend_friend);
        teamAdapter = initList(R.id.rv_recommend_team);

        // The same tag string serves as both the event tag and the data key that carries the typed
        // text.
        btnSearchId.setOnClickListener(v -> search("ACCURATE_SEARCH_REQ"));
        btnSearchName.setOnClickListener(v -> search("FUZZY_SEARCH_REQ"));
        findViewById(R.id.btn_search_close).setOnClickListener(v -> hide());

        // Runs after the adapters exist, because updateLanguage refreshes all three lists.
        updateLanguage();
    }

    private SearchAdapter initList(int listId) {
        RecyclerView recyclerView = findViewById(listId);
        SearchAdapter adapter = new SearchAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(buddyActivity));
        recyclerView.setAdapter(adapter);
        // Only clicks on the row's add button send a request; position indexes the adapter's data
        // as it stands at click time.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.rl_add_friend) {
                addFriend(adapter.getData().get(position));
            }
        });
        return adapter;
    }

    /**
     * 多语种：输入提示、按钮和列表中的文字
     */
    public void updateLanguage() {
        Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();
        edSearch.setHint(resources.getString(R.string.buddy_layout_show_search_hint));
        btnSearchId.setText(resources.getString(R.string.buddy_layout_show_search_id));
        btnSearchName.setText(resources.getString(R.string.buddy_layout_show_search_name));
        // Rebinding every row makes convert read the add or requested label again from the current
        // locale.
        searchAdapter.notifyDataSetChanged();
        friendAdapter.notifyDataSetChanged();
        teamAdapter.notifyDataSetChanged();
    }

    /**
     * 搜索：ACCURATE_SEARCH_REQ 按id，FUZZY_SEARCH_REQ 按名字；没有输入不搜索
     */
    private void search(String tag) {
        // Trimmed first, so whitespace-only input sends nothing; for example "  123 " is sent as
        // "123".
        String content = edSearch.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The keyboard is hidden only when a request is actually sent.
        buddyActivity.hideKeyboard(edSearch);
        BaseData baseData = new BaseData.Builder().build();
        baseData.putData(tag, content);
        BuddyEvent event = new BuddyEvent();
        event.setTag(tag);
        event.setData(baseData);
        buddyActivity.sendEven(event);
    }

    /**
     * 发送好友申请
     */
    private void addFriend(PlayerSearchEntity entity) {
        BaseData baseData = new BaseData.Builder().build();
        // The request carries the player info entity, whose player id addFriendRsp later uses to
        // find the rows to mark.
        baseData.putData("ADD_FRIEND_REQ", entity.getFriendExtendEntity().getPlayerInfoEntity());
        BuddyEvent event = new BuddyEvent();
        event.setTag("ADD_FRIEND_REQ");
        event.setData(baseData);
        buddyActivity.sendEven(event);
    }

    /**
     * 获取推荐
     */
    public void getRecommendReq() {
        BuddyEvent event = new BuddyEvent();
        event.setTag("GET_FRIEND_RECOMMEND_REQ");
        buddyActivity.sendEven(event);
    }

    /**
     * 推荐列表，key 为 BuddyModel.RECOMMEND_FRIEND / RECOMMEND_TEAM
     */
    public void showRecommendRsp(Map<Integer, List<PlayerSearchEntity>> data) {
        friendAdapter.setNewData(data.get(BuddyModel.RECOMMEND_FRIEND));
        teamAdapter.setNewData(data.get(BuddyModel.RECOMMEND_TEAM));
        // Checked after both lists are refilled; the not-found text shows only when both are
        // empty, so one non-empty list hides it.
        boolean empty = friendAdapter.getData().isEmpty() && teamAdapter.getData().isEmpty();
        tvNotFound.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * 搜索结果
     */
    public void showSearchRsp(List<PlayerSearchEntity> list) {
        // Once shown, the result section stays visible; hide only hides the outer layout.
        llSearchResult.setVisibility(View.VISIBLE);
        searchAdapter.setNewData(list);
    }

    /**
     * 申请已发送：列表中这个玩家显示已申请
     */
    public void addFriendRsp(Long playerId) {
        // The same player can appear in more than one list, so all three are checked.
        markRequested(searchAdapter, playerId);
        markRequested(friendAdapter, playerId);
        markRequested(teamAdapter, playerId);
    }

    /**
     * Flags every matching row, not only the first, by changing the entity in place and rebinding
     * just that row; playerId must not be null because equals is called on it.
     */
    private void markRequested(SearchAdapter adapter, Long playerId) {
        List<PlayerSearchEntity> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (playerId.equals(data.get(i).getFriendExtendEntity().getPlayerInfoEntity().getPlayerId())) {
                data.get(i).setRequestHe(true);
                adapter.notifyItemChanged(i);
            }
        }
    }

    public void show() {
        searchLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        buddyActivity.hideKeyboard(edSearch);
        searchLayout.setVisibility(View.GONE);
    }

    @Override
    protected <V extends View> V findViewById(int id) {
        // Views are looked up in the activity's own hierarchy.
        return buddyActivity.findViewById(id);
    }

    @Override
    public void freed() {
        btnSearchId.setOnClickListener(null);
        btnSearchName.setOnClickListener(null);
        searchLayout = null;
        edSearch = null;
        btnSearchId = null;
        btnSearchName = null;
        llSearchResult = null;
        tvNotFound = null;
        searchAdapter = null;
        friendAdapter = null;
        teamAdapter = null;
        buddyActivity = null;
    }

    /**
     * 搜索和推荐的玩家行：已申请的不能再申请
     */
    private static class SearchAdapter extends BaseQuickAdapter<PlayerSearchEntity, BaseViewHolder> {

        SearchAdapter() {
            super(R.layout.buddy_player_item_layout);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, PlayerSearchEntity item) {
            // BuddyListAdapter.convertPlayer draws the shared player fields; this row adds only
            // the add button.
            BuddyListAdapter.convertPlayer(helper, item.getFriendExtendEntity().getPlayerInfoEntity());
            TextView add = helper.getView(R.id.rl_add_friend);
            add.setVisibility(View.VISIBLE);
            // When isRequestHe is true the button reads as requested and is disabled, so a player
            // cannot be requested twice from the same row.
            add.setText(LanguageManager.getInstance().getCurrentLocaleRes().getString(item.isRequestHe() ? R.string.buddy_layout_show_requested : R.string.buddy_layout_show_add));
            add.setEnabled(!item.isRequestHe());
            helper.setNestView(R.id.rl_add_friend);
        }
    }
}
