/*
 * Drives the friend screen: it binds its labels to localized strings, shows a sorted friend list
 * with give, receive, delete and remark actions, and hosts three sub-panels for search, friend
 * requests and the blacklist. User actions become BuddyEvent objects sent through sendEven with a
 * string tag. Presenter replies come back through handlers that bindViewEven registers by tag, and
 * these update the adapter, the counters and the panels. Server pushes for new requests and for
 * friends added or removed reuse the same list methods as the replies. Messages to the Unity side
 * are Gson JSON strings passed to CommonUnityHelp.messageFromSdk, and onDestroy releases
 * everything through onClean.
 */
package com.talvilin.buddy.module.buddy;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvevia.entity.PlayerInfoProto;
import com.google.gson.Gson;
import com.talvilin.buddy.BuddySdk;
import com.talvilin.buddy.R;
import com.talvilin.buddy.data.BuddyDataManager;
import com.talvilin.buddy.data.entity.ApplyListRspEntity;
import com.talvilin.buddy.data.entity.BuddyBlackEntity;
import com.talvilin.buddy.data.entity.BuddyBlackListEntity;
import com.talvilin.buddy.data.entity.FriendListRspEntity;
import com.talvilin.buddy.data.entity.FriendOperatePushEntity;
import com.talvilin.buddy.data.entity.FriendOperateRspEntity;
import com.talvilin.buddy.data.entity.FriendRemarkEntity;
import com.talvilin.buddy.data.entity.PlayerBuddyEntity;
import com.talvilin.buddy.data.entity.PlayerSearchEntity;
import com.talvilin.buddy.unity.UnityData;
import com.solvevex.baseLibrary.data.BaseData;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.mvp.PresenterInterface;
import com.solvevex.baseLibrary.utils.KeyboardUtils;
import com.solvevex.baseLibrary.utils.ScreenUtil;
import com.solvevex.baseLibrary.utils.ToastUtils;
import com.solvevex.commonLibrary.app.RootActivity;
import com.solvevex.commonLibrary.config.AppSwitch;
import com.solvevex.commonLibrary.config.FunctionConfig;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.PlayerInfoExtendEntity;
import com.solvevex.commonLibrary.init.InitSdk;
import com.solvevex.commonLibrary.unity.CommonUnityData;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;
import com.solvevex.commonLibrary.util.blockWord.BlockWordManager;
import com.solvevex.commonLibrary.util.image.AppPicuterHelp;
import com.solvevex.commonLibrary.view.dialog.CommonInputDialog;
import com.solvevex.commonLibrary.view.dialog.CommonSimpleDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Function:好友列表页面
 */
public class BuddyActivity extends RootActivity<BuddyViewPtr, BuddyEvent> {
    /**
     * Log tag used by the blacklist reply handler; the language listener key in initEvent and
     * onClean is the same text but written there as a literal.
     */
    private static final String TAG = "BuddyView";

    /*控件*/
    private TextView tvFriendPoint;  //总友情点数量
    /**
     * Empty-list hint; showNotFound switches it on when the adapter holds no rows and off
     * otherwise.
     */
    private FrameLayout flNotFound;  //未找到提示
    /**
     * Red dot on the request-list button; apart from the initial GONE in initView, it changes only
     * through showRedPoint, which also reports the state to Unity.
     */
    private FrameLayout flRedPoint;  //申请列表红点
    /**
     * Container of the one-tap give/receive button; set INVISIBLE while the list is empty.
     */
    private FrameLayout flAuto;      //自动操作
    private TextView tvReceivedNum;  //已领取友情点
    private TextView tvFriendNum;    //好友数量
    /**
     * Receive-ceiling label, shown and hidden together with the received counter by showNotFound.
     */
    private TextView tvReceiveCelling;//领取上限

    private RecyclerView recyclerView; //好友列表
    /**
     * Adapter whose data list is the single source for row lookups by player id and for the friend
     * count shown after local adds and removals.
     */
    private BuddyListAdapter buddyAdapter; //好友列表适配器

    /**
     * The three sub-panels are built in initViewHolder after the views exist and are freed and
     * nulled in onClean.
     */
    private BuddySearchView buddySearchView;//搜索好友页面
    private BuddyAddListView buddyAddListView;//申请列表页面
    private BuddyBlackListViewHolder buddyBlackListViewHolder;//黑名单页面

    /**
     * Friend limit, written only by showBuddyList from the server reply; it stays 0 until then, so
     * labels read "n/0" before the first reply.
     */
    private int MAX_FRIEND_LIST; //最大好友数量
    /**
     * Daily receive limit, written only by syncFriendPoint from the cached friend point info.
     */
    private int MAX_RECEIVE; //最大领取友情点数量
    private int receiveCount;    //已领取友情点数量
    /**
     * Friend count from the server reply; addData and removeData show the adapter size instead and
     * do not update this field.
     */
    private int friendNum;       //好友数量

    /**
     * Static handle to the live screen: set in onCreate, cleared in onDestroy, so getBuddyActivity
     * returns null outside that span; hideKeyboard also uses it as the context.
     */
    private static BuddyActivity buddyActivity;

    /**
     * 获取Activity
     *
     * @return BuddyActivity
     */
    public static BuddyActivity getBuddyActivity() {
        return buddyActivity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buddy_friend_list_layout);
        buddyActivity = this;

        initLanguageBind();//绑定多语种字段
        // Views and the list adapter must exist before the sub-panels and the event handlers,
        // since the handlers registered in initEvent call into buddyAdapter and the panels.
        initView();
        initViewHolder();

        initEvent();

        // Sent with no payload and before any data request.
        BuddyEvent event = new BuddyEvent();
        event.setTag("INIT_VIEW");
        sendEven(event);

        // Feature switches run after all views exist, because they look views up by id and hide
        // them.
        initFunctionSwitch();

        // First friend list request; its reply is handled by the GET_FRIEND_LIST_RSP binding made
        // above, which leads to showBuddyList.
        getFriendListReq();
    }

    /**
     * Each panel is constructed with this activity and initialized at once; the blacklist holder
     * uses init() while the other two use initView().
     */
    private void initViewHolder() {
        buddySearchView = new BuddySearchView(this);
        buddySearchView.initView();

        buddyAddListView = new BuddyAddListView(this);
        buddyAddListView.initView();

        buddyBlackListViewHolder = new BuddyBlackListViewHolder(this);
        buddyBlackListViewHolder.init();
    }

    @Override
    protected BuddyViewPtr initPtr() {
        // Presenter comes from the base class factory, bound to this activity as its view.
        return getPtrFactory().newPtr(BuddyViewPtr.class, this);
    }

    private void initView() {
        tvFriendPoint = findViewById(R.id.tv_friend_point_num);
        tvReceivedNum = findViewById(R.id.tv_receive_num);
        tvFriendNum = findViewById(R.id.tv_friends_num);
        tvReceiveCelling = findViewById(R.id.tv_receive_ceiling);
        flAuto = findViewById(R.id.fl_friend_point_auto);
        flNotFound = findViewById(R.id.fl_not_found);
        flRedPoint = findViewById(R.id.fl_add_tip);

        // The limit and count fields are still 0 here, so both counters first render as "0/0"
        // until server data arrives.
        tvFriendPoint.setText("0");
        tvFriendNum.setText(String.format(Locale.getDefault(), "%d/%d", friendNum, MAX_FRIEND_LIST));
        tvReceivedNum.setText(String.format(Locale.getDefault(), "%d/%d", receiveCount, MAX_RECEIVE));

        // Until the first list reply, the empty hint is shown and the request red dot is hidden.
        flNotFound.setVisibility(View.VISIBLE);
        flRedPoint.setVisibility(View.GONE);

        // One listener serves all six buttons and dispatches by view id; an id not matched below
        // does nothing.
        View.OnClickListener clickListener = v -> {
            int id = v.getId();
            /*查看黑名单*/
            if (id == R.id.btn_blacklist) {
                showBlacklist();
            }
            /*申请列表页*/
            else if (id == R.id.btn_search) {
                // btn_search opens the request list, while btn_add below opens the search panel.
                showBuddyRequest();
            }
            /*添加好友页*/
            else if (id == R.id.btn_add) {
                showSearchBuddy();
            }
            /*一键自动*/
            else if (id == R.id.btn_friend_point_auto) {
                autoGiveAndReceive();
            }
            /*弹出好友点弹窗*/
            else if (id == R.id.ll_friend_point) {
                showFriendPointPop(v);
            } else if (id == R.id.btn_return) {
                closeBuddy();
            }
        };

        // The same six views have their listeners cleared again in onClean.
        findViewById(R.id.btn_friend_point_auto).setOnClickListener(clickListener);
        findViewById(R.id.btn_blacklist).setOnClickListener(clickListener);
        findViewById(R.id.btn_search).setOnClickListener(clickListener);
        findViewById(R.id.btn_add).setOnClickListener(clickListener);
        findViewById(R.id.btn_return).setOnClickListener(clickListener);
        findViewById(R.id.ll_friend_point).setOnClickListener(clickListener);
        initList();
    }

    private void closeBuddy() {
        // In a debug build without window debugging the SDK view is hidden locally; otherwise a
        // Close message with main type 0 is sent to Unity as JSON.
        if (InitSdk.isDebug && !CommonUnityHelp.isWindowDebug) {
            BuddySdk.getInstance().hideView();
        } else {
            CommonUnityData.BaseUnityData unityData = new CommonUnityData.BaseUnityData();
            unityData.setType(CommonUnityData.CommonDataType.Close.getTypeCode());
            unityData.setMainType(0);
            CommonUnityHelp.messageFromSdk(new Gson().toJson(unityData));
        }
    }

    /**
     * Binds each text view to a string id so its text follows the language chosen in
     * LanguageManager; several of these views belong to the request, search and blacklist panels,
     * which live in this same layout.
     */
    private void initLanguageBind() {
        TextView tvTitle = findViewById(R.id.tv_friend_title);
        LanguageManager.getInstance().addTextBindContext(BuddyActivity.this, tvTitle, R.string.buddy_layout_show_friend);

        TextView itemTitle = findViewById(R.id.tv_blacklist);
        LanguageManager.getInstance().addTextBindContext(BuddyActivity.this, itemTitle, R.string.buddy_layout_show_black_chat_title);

        itemTitle = findViewById(R.id.tv_search);
        LanguageManager.getInstance().addTextBindContext(BuddyActivity.this, itemTitle, R.string.buddy_layout_show_request_str);

        itemTitle = findViewById(R.id.tv_add);
        LanguageManager.getInstance().addTextBindContext(BuddyActivity.this, itemTitle, R.string.buddy_layout_show_search_str);

        itemTitle = findViewById(R.id.tv_receive_ceiling);
        LanguageManager.getInstance().addTextBindContext(BuddyActivity.this, itemTitle, R.string.buddy_layout_show_receive_ceiling);

        itemTitle = findViewById(R.id.btn_friend_point_auto);
        LanguageManager.getInstance().addTextBindContext(BuddyActivity.this, itemTitle, R.string.buddy_layout_show_auto_give_and_receive);

        TextView tx_not_found_info = findViewById(R.id.tv_not_found_info);
        LanguageManager.getInstance().addTextBindContext(BuddyActivity.this, tx_not_found_info, R.string.buddy_layout_show_pls_add_friend);

        itemTitle = findViewById(R.id.tv_request_list_title);
        LanguageManager.getInstance().addTextBindContext(BuddyActivity.this, itemTitle, R.string.buddy_layout_show_request_list);

        itemTitle = findViewById(R.id.tv_request_not_found_info);
        LanguageManager.getInstance().addTextBindContext(BuddyActivity.this, itemTitle, R.string.buddy_not_found_tip_not_receive_request);

        itemTitle = findViewById(R.id.btn_ignore_all);
        LanguageManager.getInstance().addTextBindContext(BuddyActivity.this, itemTitle, R.string.buddy_layout_show_reject_all);

        itemTitle = findViewById(R.id.btn_accept_all);
        LanguageManager.getInstance().addTextBindContext(BuddyActivity.this, itemTitle, R.string.buddy_layout_show_agree_all);

        itemTitle = findViewById(R.id.tv_search_list_title);
        LanguageManager.getInstance().addTextBindContext(BuddyActivity.this, itemTitle, R.string.buddy_layout_show_add_friend);

        itemTitle = findViewById(R.id.btn_recommend_friend);
        LanguageManager.getInstance().addTextBindContext(BuddyActivity.this, itemTitle, R.string.buddy_layout_show_friend_recommend);

        itemTitle = findViewById(R.id.btn_recommend_team);
        LanguageManager.getInstance().addTextBindContext(BuddyActivity.this, itemTitle, R.string.buddy_layout_show_team_recommend);

        itemTitle = findViewById(R.id.tv_search_not_found_info);
        LanguageManager.getInstance().addTextBindContext(BuddyActivity.this, itemTitle, R.string.buddy_not_found_tip_no_recommend);


        // The blacklist panel title reuses the same string as the blacklist button label above.
        itemTitle = findViewById(R.id.black_list_layout_title);
        LanguageManager.getInstance().addTextBindContext(BuddyActivity.this, itemTitle, R.string.buddy_layout_show_black_chat_title);

        itemTitle = findViewById(R.id.tv_blacklist_not_found);
        LanguageManager.getInstance().addTextBindContext(BuddyActivity.this, itemTitle, R.string.buddy_not_found_tip_none_blacklist);

        itemTitle = findViewById(R.id.tv_search_result);
        LanguageManager.getInstance().addTextBindContext(BuddyActivity.this, itemTitle, R.string.buddy_layout_show_search_result);
    }

    /**
     * Registers one handler per reply or push tag; each generic type must match what the presenter
     * publishes for that tag.
     */
    private void initEvent() {
        bindViewEven("GET_FRIEND_LIST_RSP", new PresenterInterface.EvenChangeData<FriendListRspEntity>() {
            @Override
            public void setValue(FriendListRspEntity value) {
                showBuddyList(value);
            }
        });

        // This reply uses the same tag as the request sent by autoGiveAndReceive; its Long value
        // is the row id passed to syncFriendPoint, where 0 refreshes every row.
        bindViewEven("AUTO_GIVE_AND_GAIN_FRIEND_POINT_REQ", new PresenterInterface.EvenChangeData<Long>() {
            @Override
            public void setValue(Long value) {
                syncFriendPoint(value);
            }
        });


        bindViewEven("GET_FRIEND_RECOMMEND_RSP", new PresenterInterface.EvenChangeData<Map<Integer, List<PlayerSearchEntity>>>() {
            @Override
            public void setValue(Map<Integer, List<PlayerSearchEntity>> value) {
                buddySearchView.showRecommendRsp(value);
            }
        });

        bindViewEven("SEARCH_RSP", new PresenterInterface.EvenChangeData<List<PlayerSearchEntity>>() {
            @Override
            public void setValue(List<PlayerSearchEntity> value) {
                buddySearchView.showSearchRsp(value);
            }
        });

        // Add-friend result goes straight to the search panel, which owns the add buttons.
        bindViewEven("ADD_FRIEND_REQ", new PresenterInterface.EvenChangeData<Long>() {
            @Override
            public void setValue(Long value) {
                buddySearchView.addFriendRsp(value);
            }
        });

        // A confirmed delete removes the row here; deleteFriend itself does not touch the list.
        bindViewEven("DELETE_BUDDY_RSP", new PresenterInterface.EvenChangeData<Long>() {
            @Override
            public void setValue(Long value) {
                removeData(value);
            }
        });

        bindViewEven("UPDATE_FRIEND_REMARK_RSP", new PresenterInterface.EvenChangeData<FriendRemarkEntity>() {
            @Override
            public void setValue(FriendRemarkEntity value) {
                updateFriendRemark(value);
            }
        });

        // The list is replaced first, then the used and maximum blacklist counts are shown.
        bindViewEven("BLACKLIST_RSP", new PresenterInterface.EvenChangeData<BuddyBlackListEntity>() {
            @Override
            public void setValue(BuddyBlackListEntity value) {
                buddyBlackListViewHolder.newData(value.getBuddyBlackEntities());
                buddyBlackListViewHolder.setBlackLimit(value.getBlackNum(), value.getBlackLimitNums());
            }
        });

        // One tag serves both directions: type 1 adds the player to the blacklist rows, type 2
        // removes them by player id, any other type is only logged.
        bindViewEven("REMOVE_FROM_BLACKLIST_RSP", new PresenterInterface.EvenChangeData<BuddyBlackEntity>() {
            @Override
            public void setValue(BuddyBlackEntity value) {
                AppLog.e(TAG, "--------REMOVE_FROM_BLACKLIST_RSP------------>", value);
                if (value.getType() == 1) {
                    ToastUtils.showShortSafe(R.string.buddy_layout_show_toast_add_blacklist_succeed);
                    buddyBlackListViewHolder.addBlackAdapterData(value);
                } else if (value.getType() == 2) {
                    ToastUtils.showShortSafe(R.string.buddy_layout_show_toast_remove_blacklist_succeed);
                    buddyBlackListViewHolder.removeBlackAdapterData(value.getPalyerId());
                }
            }
        });

        bindViewEven("GET_FRIEND_VERIFY_LIST_RSP", new PresenterInterface.EvenChangeData<ApplyListRspEntity>() {
            @Override
            public void setValue(ApplyListRspEntity value) {
                buddyAddListView.setNewData(value);
            }
        });

        bindViewEven("VERIFY_FRIEND_RSP", new PresenterInterface.EvenChangeData<FriendOperateRspEntity>() {
            @Override
            public void setValue(FriendOperateRspEntity value) {
                buddyAddListView.verifyResult(value);
            }
        });

        // Pushes arrive on the same binding mechanism as replies; friendRequestPush decides
        // between the open request panel and the red dot.
        bindViewEven("PUSH_FRIEND_REQUEST", new PresenterInterface.EvenChangeData<PlayerInfoExtendEntity>() {
            @Override
            public void setValue(PlayerInfoExtendEntity value) {
                friendRequestPush(value);
            }
        });

        bindViewEven("PUSH_FRIEND_OPERATE", new PresenterInterface.EvenChangeData<FriendOperatePushEntity>() {
            @Override
            public void setValue(FriendOperatePushEntity value) {
                friendOperatePush(value);
            }
        });

        // Keyed "BuddyView" so onClean can remove it by the same key; only the search panel needs
        // a manual refresh, since the other labels were bound with addTextBindContext.
        LanguageManager.getInstance().addListener("BuddyView", new LanguageManager.LanguageListener() {
            @Override
            public void onUpdate() {
                buddySearchView.updateLanguage();
            }
        });
    }

    /**
     * Sets up the friend RecyclerView with a vertical list and routes clicks on child views of
     * each row by view id.
     */
    private void initList() {
        recyclerView = findViewById(R.id.rv_friend_list);
        buddyAdapter = new BuddyListAdapter();
        buddyAdapter.openLoadAnimation(4);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(buddyAdapter);
        buddyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The row's player id is taken from the adapter data at the clicked position and used
            // for every action below.
            PlayerBuddyEntity entity = (PlayerBuddyEntity) adapter.getData().get(position);
            Long id = entity.getFriendExtendEntity().getPlayerInfoEntity().getPlayerId();

            int viewId = view.getId();
            /*查看个人信息*/
            if (viewId == R.id.rl_user_image) {
                jumpPlayerInfo(entity.getFriendExtendEntity());
            }
            /*赠送友情点*/
            else if (viewId == R.id.rl_give) {
                // Payload key equals the event tag, the pattern used for every request with data
                // in this class.
                BuddyEvent event = new BuddyEvent();
                BaseData baseData = new BaseData.Builder().build();
                baseData.putData("GIVE_FRIEND_POINT_REQ", id);
                event.setTag("GIVE_FRIEND_POINT_REQ");
                event.setData(baseData);
                sendEven(event);
            }
            /*领取友情点*/
            else if (viewId == R.id.rl_receive) {
                BuddyEvent event = new BuddyEvent();
                BaseData baseData = new BaseData.Builder().build();
                baseData.putData("GAIN_FRIEND_POINT_REQ", id);
                event.setTag("GAIN_FRIEND_POINT_REQ");
                event.setData(baseData);
                sendEven(event);
            }
            /*删除好友*/
            else if (viewId == R.id.rl_delete) {
                // Asks for confirmation first; the row is removed only when DELETE_BUDDY_RSP comes
                // back.
                deleteFriend(id);
            }
            /*修改备注*/
            else if (view.getId() == R.id.buddy_img_remark) {
                buddyRemarkReq(entity);
            }
        });
    }

    /**
     * 显示"i"的友情点提示框 PopupWindow
     *
     * @param view 点击的view组件
     */
    private void showFriendPointPop(View view) {
        //设置弹出框的宽度和高度
        PopupWindow mPopWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //加载弹出框的布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.buddy_friend_point_popupwindow_layout, null);

        //将布局设置给弹出框
        mPopWindow.setContentView(contentView);

        //点击空白处弹出框消失
        mPopWindow.setOutsideTouchable(true);

        // Texts are read from LanguageManager's current locale resources rather than getResources,
        // so the popup follows the in-app language.
        TextView tvTitle = contentView.findViewById(R.id.tv_friend_tip_title);
        TextView tv2 = contentView.findViewById(R.id.tv_friend_point_tip_message);

        Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();
        tvTitle.setText(resources.getString(R.string.buddy_layout_show_friend_point));
        tv2.setText(resources.getString(R.string.buddy_layout_show_friend_point_tips));

        //点击view在窗口中的坐标
        int[] location = new int[2];
        view.getLocationInWindow(location);

        //计算弹窗x
        int height = getResources().getDisplayMetrics().widthPixels;
        // Measuring with UNSPECIFIED gives the popup's natural size before it is shown, which the
        // x offset below needs.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popWidth = contentView.getMeasuredWidth();
        int popHeight = contentView.getMeasuredHeight();
        int margin = ScreenUtil.dip2px(view.getContext(), 8);//中心图标同大小的偏移量
        // The popup is placed left of the icon and overlaps it by 8dp: with the icon at x=600,
        // popWidth=400 and 8dp = 16px, x = 600 - 400 + 16 = 216, so its right edge ends at 616.
        int x = location[0] - popWidth + margin;//左边界显示

        //提示中心位置与中心图标一致
        int y = location[1] + view.getHeight() / 2;
        // NO_GRAVITY makes x and y absolute window coordinates, matching getLocationInWindow.
        mPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * 跳转个人信息页面
     */
    public void jumpPlayerInfo(PlayerInfoExtendEntity entity) {
        // Copies the player's id, name, head data, level and power into the Unity profile
        // structure; heroId is fixed at 0.
        CommonUnityData.UnityPlayerInfo.Builder builder = new CommonUnityData.UnityPlayerInfo.Builder()
                .playerId(entity.getPlayerInfoEntity().getPlayerId())
                .name(entity.getPlayerInfoEntity().getName())
                .headIcon(entity.getPlayerInfoEntity().getHeadUrl())
                .headIconID(entity.getPlayerInfoEntity().getHeadId())
                .headIconFrame(entity.getPlayerInfoEntity().getHeadFrameUrl())
                .level(entity.getPlayerInfoEntity().getLevel())
                .power(entity.getPlayerPower())
                .heroId(0);
        // The jump targets the "playerInfoDetail" view with ex_id 0 and empty info, and the
        // message type is set to Jump before serializing.
        CommonUnityData.CommonJumpInfo unityData = new UnityData.JumpInfo()
                .setPlayerInfo(builder.build())
                .setViewDesc("playerInfoDetail")
                .setEx_id(0)
                .setInfo("");
        unityData.setType(CommonUnityData.CommonDataType.Jump.getTypeCode());
        CommonUnityHelp.messageFromSdk(new Gson().toJson(unityData));
    }

    /**
     * 同步友情点数量
     */
    public void syncFriendPoint(long entityId) {
        // Values come from the cached friend point info in BuddyDataManager, not from the
        // argument; when nothing is cached, counters and rows stay unchanged.
        UnityData.FSFriendPointInfo pointInfo = BuddyDataManager.getInstance().getFriendPointInfo();
        if (pointInfo == null) {
            return;
        }
        MAX_RECEIVE = pointInfo.getGainLimit();
        tvFriendPoint.setText(String.valueOf(pointInfo.getSum()));
        receiveCount = pointInfo.getGainNum();
        // Formats with the LanguageManager locale, unlike initView and showBuddyList which use
        // Locale.getDefault.
        tvReceivedNum.setText(String.format(LanguageManager.getInstance().getCurrentLocaleRes().getConfiguration().locale, "%d/%d", receiveCount, MAX_RECEIVE));

        /*刷新单条*/
        if (entityId != 0) {
            List<PlayerBuddyEntity> adapterData = buddyAdapter.getData();
            for (int i = 0; i < adapterData.size(); i++) {
                if (adapterData.get(i).getFriendExtendEntity().getPlayerInfoEntity().getPlayerId() == entityId) {
                    buddyAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
        /*刷新全部*/
        else {
            buddyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示好友列表
     *
     * @param entity 好友列表数据
     */
    private void showBuddyList(FriendListRspEntity entity) {
        // A null reply is ignored and the current list remains.
        if (entity == null) return;

        // Limit and count are taken from the server, not from the size of the returned list.
        MAX_FRIEND_LIST = entity.getFriendLimitNums();
        friendNum = entity.getFriendNum();
        tvFriendNum.setText(String.format(Locale.getDefault(), "%d/%d", friendNum, MAX_FRIEND_LIST));

        // The red dot is shown when isFriendApply() returns false and hidden when it returns true.
        if (!entity.isFriendApply()) {
            showRedPoint(View.VISIBLE);
        } else {
            showRedPoint(View.GONE);
        }

        // sortData rebuilds and replaces the adapter data, so the server list fully replaces what
        // was shown.
        sortData(entity.getPlayerBuddyEntities());

        showNotFound();
    }

    /**
     * 显示/隐藏红点
     *
     * @param status 显示状态
     */
    private void showRedPoint(int status) {
        // VISIBLE reports haveNew=true to Unity and GONE reports false; any other status changes
        // the dot but sends no message.
        flRedPoint.setVisibility(status);
        if (status == View.VISIBLE) {
            UnityData.FSHaveNewFriendReq req = new UnityData.FSHaveNewFriendReq().setHaveNew(true);
            CommonUnityHelp.messageFromSdk(new Gson().toJson(req));
        } else if (status == View.GONE) {
            UnityData.FSHaveNewFriendReq req = new UnityData.FSHaveNewFriendReq().setHaveNew(false);
            CommonUnityHelp.messageFromSdk(new Gson().toJson(req));
        }
    }

    /**
     * 筛选出不重复的新数据
     *
     * @param newData 新数据
     */
    private List<PlayerBuddyEntity> refactorData(List<PlayerInfoExtendEntity> newData) {
        // Turns incoming players into new rows, skipping any player id already in the adapter,
        // appends them, and returns the adapter's full list.
        List<PlayerBuddyEntity> noRepeatList = new ArrayList<>();
        for (PlayerInfoExtendEntity data : newData) {
            boolean isExist = false;
            // Only rows already in the adapter are checked, not other entries of newData: with A
            // and B shown and newData A, C, only C is added.
            for (int i = 0, size = buddyAdapter.getData().size(); i < size; i++) {
                if (data.getPlayerInfoEntity().getPlayerId().equals(buddyAdapter.getData().get(i).getFriendExtendEntity().getPlayerInfoEntity().getPlayerId())) {
                    isExist = true;
                    break;
                }
            }

            if (isExist) {
                continue;
            }
            //默认可赠送、可领取
            noRepeatList.add(new PlayerBuddyEntity.Builder().friendExtendEntity(data).canGive(true).canReceive(true).build());
        }
        // Appends in arrival order; addData then re-sorts the whole list.
        buddyAdapter.addData(noRepeatList);
        return buddyAdapter.getData();
    }

    /**
     * 向好友列表添加新数据
     *
     * @param newData 新数据实体
     */
    public void addData(List<PlayerInfoExtendEntity> newData) {
        // Dedupes and appends, re-sorts the complete list, then refreshes the count label and the
        // empty hint.
        List<PlayerBuddyEntity> list = refactorData(newData);
        sortData(list);  //重新排序
        // The count here is the adapter size: 3 rows with a limit of 50 shows "3/50".
        tvFriendNum.setText(String.format(LanguageManager.getInstance().getCurrentLocaleRes().getConfiguration().locale, "%d/%d", buddyAdapter.getData().size(), MAX_FRIEND_LIST));
        showNotFound();
    }

    /**
     * 移除好友列表中某条数据
     *
     * @param friendId 好友id
     */
    public void removeData(Long friendId) {
        // Scans from the end and removes only the first match found, so at most one row goes; an
        // unknown id removes nothing but still refreshes the labels.
        for (int i = buddyAdapter.getData().size() - 1; i >= 0; i--) {
            if (friendId.equals(buddyAdapter.getData().get(i).getFriendExtendEntity().getPlayerInfoEntity().getPlayerId())) {
                buddyAdapter.remove(i);
                break;
            }
        }
        tvFriendNum.setText(String.format(LanguageManager.getInstance().getCurrentLocaleRes().getConfiguration().locale, "%d/%d", buddyAdapter.getData().size(), MAX_FRIEND_LIST));
        showNotFound();
    }

    /**
     * 更新列表中备注
     *
     * @param entity 备注实体
     */
    private void updateFriendRemark(FriendRemarkEntity entity) {
        // Finds the row for the friend whose remark changed, updates that row's remark in place
        // and redraws just that row.
        for (int i = 0, size = buddyAdapter.getData().size(); i < size; i++) {
            PlayerBuddyEntity entity1 = buddyAdapter.getData().get(i);
            Long friendId = entity1.getFriendExtendEntity().getPlayerInfoEntity().getPlayerId();
            // 修改的数据为列表中数据
            if (entity.getFriendId() == friendId) {
                // The remark is stored trimmed, so "  Bob " becomes "Bob".
                String remark = entity.getRemark().trim();
                entity1.getFriendExtendEntity().setRemark(remark);
                //修改adapter中的数据
                buddyAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 数据排序 在线排前面
     *
     * @param entityData 好友数据实体
     */
    private void sortData(List<PlayerBuddyEntity> entityData) {

        // Splits friends into online and offline, sorts each group by the entity's own ordering,
        // and installs online followed by offline as the adapter's new data.
        List<PlayerBuddyEntity> onLineList = new ArrayList<>();
        List<PlayerBuddyEntity> offLineList = new ArrayList<>();
        List<PlayerBuddyEntity> tempList = new ArrayList<>();
        // Iterates over a copy because refactorData passes in the adapter's own list, which
        // setNewData replaces at the end.
        tempList.addAll(entityData);
        for (PlayerBuddyEntity entity : tempList) {
            PlayerInfoExtendEntity extendEntity = entity.getFriendExtendEntity();
            PlayerInfoEntity playerInfoEntity = extendEntity.getPlayerInfoEntity();
            // The player info goes through a proto round trip and the outer entities are rebuilt,
            // so every row in the new list is a fresh object.
            PlayerInfoProto.PlayerInfo pb = playerInfoEntity.entityToPb(playerInfoEntity);
            playerInfoEntity = new PlayerInfoEntity().pbToEntity(pb);
            extendEntity = new PlayerInfoExtendEntity.Builder()
                    .loginOn(extendEntity.getLoginOn())
                    .logoutOn(extendEntity.getLogoutOn())
                    .playerPower(extendEntity.getPlayerPower())
                    .remark(extendEntity.getRemark())
                    .serverId(extendEntity.getServerId())
                    .status(extendEntity.getStatus())
                    .playerInfoEntity(playerInfoEntity).build();
            // Give and receive flags carry over from the old row.
            entity = new PlayerBuddyEntity.Builder()
                    .canReceive(entity.isCanReceive())
                    .canGive(entity.isCanGive())
                    .friendExtendEntity(extendEntity).build();
            // A status above 0 counts as online; 0 or negative goes to the offline group.
            if (entity.getFriendExtendEntity().getStatus() > 0) {
                onLineList.add(entity);
            } else {
                offLineList.add(entity);
            }
        }
        List<PlayerBuddyEntity> allList = new ArrayList<>();

        Collections.sort(onLineList);
        Collections.sort(offLineList);

        allList.addAll(onLineList);
        // The insert index equals allList's current size, so offline rows are appended: 2 online
        // and 3 offline yield indices 0–1 online and 2–4 offline.
        allList.addAll(onLineList.size(), offLineList);
        buddyAdapter.setNewData(allList);
    }

    /**
     * 接受到好友申请
     *
     * @param playerInfoExtendEntity 申请人数据
     */
    private void friendRequestPush(PlayerInfoExtendEntity playerInfoExtendEntity) {
        // With the request panel open the new request goes into its list; otherwise only the red
        // dot is raised.
        if (buddyAddListView.isShow()) {
            buddyAddListView.pushFriendRequest(playerInfoExtendEntity);
        } else {
            showRedPoint(View.VISIBLE);
        }
    }

    /**
     * 对方操作推送
     *
     * @param entity 操作entity
     */
    private void friendOperatePush(FriendOperatePushEntity entity) {
        /*被加好友*/
        if (entity.getOperateType() == 0) {
            List<PlayerInfoExtendEntity> list = new ArrayList<>();
            list.add(entity.getFriendExtendEntity());
            addData(list);
        }
        /*被删好友*/
        else if (entity.getOperateType() == 2) {
            removeData(entity.getFriendExtendEntity().getPlayerInfoEntity().getPlayerId());
        }
    }

    /**
     * 设置未找到提示的显隐
     */
    private void showNotFound() {
        // Counters and the one-tap button are visible only when the list has rows.
        if (buddyAdapter.getData().size() > 0) {
            flNotFound.setVisibility(View.GONE);
            tvReceivedNum.setVisibility(View.VISIBLE);
            tvReceiveCelling.setVisibility(View.VISIBLE);
            flAuto.setVisibility(View.VISIBLE);
        } else {
            flNotFound.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps their layout space while they are hidden.
            tvReceivedNum.setVisibility(View.INVISIBLE);
            tvReceiveCelling.setVisibility(View.INVISIBLE);
            flAuto.setVisibility(View.INVISIBLE);
            // The empty state resets the count label to 0 over the current limit.
            tvFriendNum.setText(String.format(LanguageManager.getInstance().getCurrentLocaleRes().getConfiguration().locale, "%d/%d", 0, MAX_FRIEND_LIST));
        }
    }

    /*------------------------------------发送数据---------------------------*/
    /**
     * 获取好友列表数据请求
     */
    public void getFriendListReq() {
        // No payload; the reply comes back through the GET_FRIEND_LIST_RSP binding to
        // showBuddyList.
        BuddyEvent event = new BuddyEvent();
        event.setTag("GET_FRIEND_LIST_REQ");
        sendEven(event);
    }

    /**
     * 修改好友备注
     */
    private void buddyRemarkReq(PlayerBuddyEntity entity) {
        // Opens an input dialog prefilled with the current remark, checks the entered text and
        // sends an update request only when it is new and allowed.
        long friendId = entity.getFriendExtendEntity().getPlayerInfoEntity().getPlayerId();
        String name = entity.getFriendExtendEntity().getRemark();
        CommonInputDialog inputDialog = new CommonInputDialog(BuddyActivity.this);
        // A missing or blank remark falls back to the player's name as the prefilled text.
        if (TextUtils.isEmpty(name) || name.trim().equals("")) {
            name = entity.getFriendExtendEntity().getPlayerInfoEntity().getName();
        }

        inputDialog.setEdtInput(name);
        // Captured for the click lambda, which needs an effectively final copy of the prefilled
        // text.
        final String finalName = name;

        Resources resources1 = LanguageManager.getInstance().getCurrentLocaleRes();
        inputDialog.setTitle(resources1.getString(R.string.buddy_layout_show_update_remark_title))
                .setPositive(resources1.getString(R.string.buddy_layout_show_confirm))
                .setNegative(resources1.getString(R.string.buddy_layout_show_cancel))
                .setPositiveClickListener(dialog -> {
                    String reason = inputDialog.getEdtText();
                    //是否合法：blockword 屏蔽敏感词，结果与输入不同即含敏感词
                    boolean isLegal = BlockWordManager.getInstance().blockword(reason).equals(reason);
                    if (!isLegal) {
                        ToastUtils.showShortSafe(resources1.getString(R.string.buddy_toast_illegal_remark));
                    } else {
                        try {
                            // Text equal to the prefilled value closes the dialog without a
                            // request, including the player name shown when no remark existed.
                            if (reason.equals(finalName)) {
                                dialog.dismiss();
                            } else if (reason.getBytes("GBK").length > 14) {
                                ToastUtils.showShortSafe(resources1.getString(R.string.buddy_toast_remark_over_limit));
                            } else {
                                // The row is changed only when UPDATE_FRIEND_REMARK_RSP arrives,
                                // through updateFriendRemark.
                                FriendRemarkEntity remarkEntity = new FriendRemarkEntity.Builder().remark(reason).friendId(friendId).build();
                                BaseData baseData = new BaseData.Builder().build();
                                baseData.putData("UPDATE_FRIEND_REMARK_REQ", remarkEntity);
                                BuddyEvent event = new BuddyEvent();
                                event.setTag("UPDATE_FRIEND_REMARK_REQ");
                                event.setData(baseData);
                                sendEven(event);
                                dialog.dismiss();
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
    }

    //一键赠送领取
    private void autoGiveAndReceive() {
        // Sent without a payload; the reply with the same tag calls syncFriendPoint.
        BuddyEvent event = new BuddyEvent();
        event.setTag("AUTO_GIVE_AND_GAIN_FRIEND_POINT_REQ");
        sendEven(event);
    }

    /**
     * 删除好友
     *
     * @param friendId 好友id
     */
    private void deleteFriend(long friendId) {
        // Shows a confirm dialog; confirming sends DELETE_BUDDY_REQ with the friend id and closes
        // the dialog, and canceling sends nothing.
        Resources resources1 = LanguageManager.getInstance().getCurrentLocaleRes();
        new CommonSimpleDialog(BuddyActivity.this)
                .setMessage(resources1.getString(R.string.buddy_layout_show_is_delete_buddy))
                .setNegative(resources1.getString(R.string.buddy_layout_show_cancel))
                .setPositive(resources1.getString(R.string.buddy_layout_show_confirm))
                .setPositiveClickListener(dialog -> {
                    BaseData baseData = new BaseData.Builder().build();
                    baseData.putData("DELETE_BUDDY_REQ", friendId);
                    BuddyEvent event = new BuddyEvent();
                    event.setTag("DELETE_BUDDY_REQ");
                    event.setData(baseData);
                    sendEven(event);
                    dialog.dismiss();
                }).show();
    }

    /**
     * 显示申请列表
     */
    private void showBuddyRequest() {
        // Shows the panel, then asks for its list; the red dot is cleared, which also reports
        // haveNew=false to Unity.
        buddyAddListView.show();
        buddyAddListView.requestListReq();

        showRedPoint(View.GONE);
    }

    /**
     * 显示搜索好友
     */
    private void showSearchBuddy() {
        // Shows the search panel and then fetches recommendations for it.
        buddySearchView.show();

        getRecommendReq();
    }

    /**
     * 获取推荐
     */
    public void getRecommendReq() {
        // Public entry that delegates to the search panel's own recommendation request.
        buddySearchView.getRecommendReq();
    }

    /**
     * 显示Blacklist
     */
    private void showBlacklist() {
        // Shows the panel first, then requests its content, whose reply arrives on BLACKLIST_RSP.
        buddyBlackListViewHolder.show();
        buddyBlackListViewHolder.getBlacklistReq();
    }

    /**
     * 获取功能开关
     */
    public void initFunctionSwitch() {
        // Walks switch indexes 1 to the list size, maps selected indexes to views, and shows or
        // hides those views by the switch state; a null list leaves the layout defaults.
        List<FunctionConfig> functionList = AppSwitch.getInstance().getAppSwitchList();
        if (functionList == null) return;
        int size = functionList.size();
        // Indexes run from 1 to size, so cases only apply when the list is long enough: with 22
        // entries, cases 20–22 run and 23–27 keep their layout visibility.
        for (int i = 1; i <= size; i++) {
            boolean isOpen = AppSwitch.getInstance().isSwitch(i);
            View view = null;
            switch (i) {
                //黑名单按钮
                case 20:
                    view = findViewById(R.id.ll_blacklist_icon);
                    break;
                //搜索好友按钮
                case 21:
                    view = findViewById(R.id.ll_search_icon);
                    break;
                //推荐好友界面
                case 22:
                    view = findViewById(R.id.fl_recommend_friend);
                    //推荐分割层
                    View centerV = findViewById(R.id.center_space);
                    centerV.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                    break;
                //推荐团队界面
                case 23:
                    view = findViewById(R.id.fl_recommend_team);
                    //推荐分割层
                    View caV = findViewById(R.id.center_space);
                    caV.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                    break;
                //添加好友界面
                case 24:
                    view = findViewById(R.id.rl_add_icon);
                    break;
                //友情点点赞
                case 25:
                    // This case leaves view null, so the common toggle below skips it and
                    // friendDotSwitch handles visibility.
                    friendDotSwitch(isOpen);
                    break;
                //友情点一键赠送
                case 26:
                    view = findViewById(R.id.fl_all_add);
                    break;
                //友情点一键接收
                case 27:
                    view = findViewById(R.id.fl_all_reject);
                    break;
            }
            // Indexes with no matching case also leave view null and change nothing.
            if (isOpen) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Only hides the give/receive area and the one-tap button when the switch is off; it never
     * shows them again when on.
     */
    private void friendDotSwitch(boolean isSwitch) {
        if (!isSwitch) {
            View sentHeartLayout = findViewById(R.id.sent_heart_layout);
            sentHeartLayout.setVisibility(View.GONE);
            View btnAuto = findViewById(R.id.btn_friend_point_auto);
            btnAuto.setVisibility(View.GONE);
        }

    }

    /**
     * 键盘消失
     */
    public void hideKeyboard(EditText editText) {
        if (editText != null) {
            // Uses the static instance as the context.
            KeyboardUtils.hideKeyboard(editText, buddyActivity);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClean() {

        // Releases the image helper, click listeners, sub-panels, adapter and language listener,
        // and nulls the references it holds.
        AppPicuterHelp.clean();
        tvFriendPoint = null;
        /*控件*/
        findViewById(R.id.btn_friend_point_auto).setOnClickListener(null);
        findViewById(R.id.btn_blacklist).setOnClickListener(null);
        findViewById(R.id.btn_search).setOnClickListener(null);
        findViewById(R.id.btn_add).setOnClickListener(null);
        findViewById(R.id.btn_return).setOnClickListener(null);
        findViewById(R.id.ll_friend_point).setOnClickListener(null);

        buddyBlackListViewHolder.freed();
        buddyBlackListViewHolder = null;

        buddyAddListView.freed();
        buddyAddListView = null;

        buddySearchView.freed();
        buddySearchView = null;

        // The adapter is detached from the RecyclerView before its listener and data are cleared
        // and it is dropped.
        recyclerView.setAdapter(null);
        buddyAdapter.setOnItemChildClickListener(null);
        buddyAdapter.setNewData(new ArrayList<>());
        buddyAdapter = null;

        // Same key as used in initEvent.
        LanguageManager.getInstance().removeListener("BuddyView");


    }

    @Override
    protected void onDestroy() {
        // When gameClose is false, closeBuddy runs first, so the hide or Close message is also
        // sent when the screen is destroyed without btn_return.
        if (gameClose == false) closeBuddy();
        // Cleared before onClean, so getBuddyActivity returns null during teardown.
        buddyActivity = null;
        onClean();
        super.onDestroy();
    }
}
