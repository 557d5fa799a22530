/*
 * Builds and drives the friend-list screen: it inflates the layout, binds localized text, wires
 * the buttons and the list adapter, and turns user actions into tagged BuddyEvent messages sent
 * through sendEven to the presenter. Presenter replies arrive as named events registered in
 * initEvent, and each one updates the adapter, the counters or a sub-view (blacklist, request
 * list, search). The friend and friend-point counters are shared fields that several handlers
 * write and then render as "current/limit" text. Actions that leave the screen or open another one
 * are sent to Unity as Gson-serialized JSON through CommonUnityHelp.messageFromSdk. Visibility
 * changes drive the data: showing the view requests the friend list, and hiding it empties the
 * adapter.
 */
package com.talvilin.buddy.module.buddy;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.solvevex.baseLibrary.mvp.MvpLinearLayout;
import com.solvevex.baseLibrary.mvp.PresenterInterface;
import com.solvevex.baseLibrary.utils.AppUtils;
import com.solvevex.baseLibrary.utils.ScreenUtil;
import com.solvevex.baseLibrary.utils.ToastUtils;
import com.solvevex.baseLibrary.view.commonDialog.CommonDialog;
import com.solvevex.commonLibrary.config.AppSwitch;
import com.solvevex.commonLibrary.config.FunctionConfig;
import com.solvevex.commonLibrary.data.PlayerInfoExtendEntity;
import com.solvevex.commonLibrary.init.InitSdk;
import com.solvevex.commonLibrary.unity.CommonUnityData;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;
import com.solvevex.commonLibrary.util.blockWord.BlockWordManager;
import com.solvevex.commonLibrary.view.dialog.CommonInputDialog;
import com.solvevex.commonLibrary.view.dialog.CommonSimpleDialog;
import com.solvevex.commonLibrary.view.recycler.BaseQuickAdapter;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 好友界面
 *
 */
public class BuddyView extends MvpLinearLayout<BuddyViewPtr, BuddyEvent> {

    private static final String TAG = "BuddyView";
    /**
     * Held weakly so this view does not keep the activity alive; get() returns null once the
     * activity has been collected, so each getActivity() caller receives whatever is left at that
     * moment.
     */
    private WeakReference<Activity> mActivity;

    private TextView tvFriendPoint;
    private TextView tvReceivedNum;
    private TextView tvFriendNum;
    private TextView tvReceiveCelling;
    private FrameLayout flAuto;
    private FrameLayout flNotFound;
    private FrameLayout flRedPoint;
    private RecyclerView recyclerView;
    private BuddyListAdapter buddyAdapter;
    private BuddyBlackListViewHolder buddyBlackListViewHolder;
    private BuddyAddListView buddyAddListView;
    private BuddySearchView buddySearchView;
    /**
     * 收取上限(收到友情点)
     */
    private int MAX_RECEIVE;
    /**
     * 收取上限(好友数量)
     */
    private int MAX_FRIEND_LIST;
    /**
     * 已收取数量
     */
    private int receiveCount;
    /**
     * 好友的数量
     */
    private int friendNum;

    /**
     * mActivity must be assigned before init runs, because initLanguageBind and the dialogs read
     * the activity through getActivity().
     */
    public BuddyView(Activity activity) {
        super(activity);
        mActivity = new WeakReference<>(activity);
        init(activity);
        AppUtils.NavigationBarStatusBar(mActivity.get(), true);
    }

    /**
     * The order matters: the layout is inflated before any findViewById, views are looked up
     * before the adapter and the listeners use them, and initFunctionSwitch runs last so its
     * visibility choices override the defaults set in initView.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        // The inflated tree is added as the single child of this vertical LinearLayout, and later
        // lookups find ids inside it.
        addView(LayoutInflater.from(context).inflate(R.layout.buddy_friend_list_layout, null, false));
        initLanguageBind();
        initView();
        initViewHolder();
        initEvent();
        BuddyEvent even = new BuddyEvent();
        even.setTag("INIT_VIEW");
        // INIT_VIEW tells the presenter the view is ready; it carries no data.
        sendEven(even);
        initFunctionSwitch();
    }

    private void initView() {
        tvFriendPoint = findViewById(R.id.tv_friend_point_num);
        tvReceivedNum = findViewById(R.id.tv_receive_num);
        tvFriendNum = findViewById(R.id.tv_friends_num);
        tvReceiveCelling = findViewById(R.id.tv_receive_ceiling);
        flAuto = findViewById(R.id.fl_friend_point_auto);
        flNotFound = findViewById(R.id.fl_not_found);
        flRedPoint = findViewById(R.id.fl_add_tip);

        // Until the first GET_FRIEND_LIST_RSP arrives, the counters render from field defaults,
        // for example "0/0", and the empty-list placeholder is shown.
        tvFriendPoint.setText("0");
        tvFriendNum.setText(String.format(Locale.getDefault(), "%d/%d", friendNum, MAX_FRIEND_LIST));
        tvReceivedNum.setText(String.format(Locale.getDefault(), "%d/%d", receiveCount, MAX_RECEIVE));
        flNotFound.setVisibility(VISIBLE);
        flRedPoint.setVisibility(GONE);

        // One shared listener sends each button to its action by view id; onClean later clears the
        // same six views.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.btn_blacklist) {
                    showBlacklist();
                } else if (id == R.id.btn_search) {
                    showBuddyRequest();
                } else if (id == R.id.btn_add) {
                    showSearchBuddy();
                } else if (id == R.id.btn_friend_point_auto) {
                    autoGiveAndReceive();
                } else if (id == R.id.ll_friend_point) {
                    showFriendPointPop(v);
                } else if (id == R.id.btn_return) {
                    // In debug builds without window debugging, the SDK hides the view directly;
                    // otherwise a Close message with mainType 0 is serialized and sent to Unity,
                    // which is expected to close the window.
                    if (InitSdk.isDebug && !CommonUnityHelp.isWindowDebug) {
                        BuddySdk.getInstance().hideView();
                    } else {
                        CommonUnityData.BaseUnityData commonCloseWindow = new CommonUnityData.BaseUnityData();
                        commonCloseWindow.setType(CommonUnityData.CommonDataType.Close.getTypeCode());
                        commonCloseWindow.setMainType(0);
                        String info = new Gson().toJson(commonCloseWindow);
                        CommonUnityHelp.messageFromSdk(info);
                    }
                }
            }
        };
        findViewById(R.id.btn_friend_point_auto).setOnClickListener(onClickListener);
        findViewById(R.id.btn_blacklist).setOnClickListener(onClickListener);
        findViewById(R.id.btn_search).setOnClickListener(onClickListener);
        findViewById(R.id.btn_add).setOnClickListener(onClickListener);
        findViewById(R.id.btn_return).setOnClickListener(onClickListener);
        findViewById(R.id.ll_friend_point).setOnClickListener(onClickListener);

        initList();
    }

    /**
     * Each TextView is registered with LanguageManager under this activity, so its text follows
     * language changes; onClean releases these bindings through clearForContext.
     */
    private void initLanguageBind() {
        TextView mTvFriendTitle = findViewById(R.id.tv_friend_title);
        LanguageManager.getInstance().addTextBindContext(getActivity(), mTvFriendTitle, R.string.buddy_layout_show_friend);

        TextView mTvBlacklist = findViewById(R.id.tv_blacklist);
        LanguageManager.getInstance().addTextBindContext(getActivity(), mTvBlacklist, R.string.buddy_layout_show_black_chat_title);

        TextView mtvSerach = findViewById(R.id.tv_search);
        LanguageManager.getInstance().addTextBindContext(getActivity(), mtvSerach, R.string.buddy_layout_show_request_str);

        TextView mTvAdd = findViewById(R.id.tv_add);
        LanguageManager.getInstance().addTextBindContext(getActivity(), mTvAdd, R.string.buddy_layout_show_search_str);

        TextView mTvReceiveCelling = findViewById(R.id.tv_receive_ceiling);
        LanguageManager.getInstance().addTextBindContext(getActivity(), mTvReceiveCelling, R.string.buddy_layout_show_receive_ceiling);

        TextView mBtnFriendPointAuto = findViewById(R.id.btn_friend_point_auto);
        LanguageManager.getInstance().addTextBindContext(getActivity(), mBtnFriendPointAuto, R.string.buddy_layout_show_auto_give_and_receive);

        TextView mTvNotFoundInfo = findViewById(R.id.tv_not_found_info);
        LanguageManager.getInstance().addTextBindContext(getActivity(), mTvNotFoundInfo, R.string.buddy_layout_show_pls_add_friend);

        TextView mTvRequestListTitle = findViewById(R.id.tv_request_list_title);
        LanguageManager.getInstance().addTextBindContext(getActivity(), mTvRequestListTitle, R.string.buddy_layout_show_request_list);

        TextView mTvRequestNotFoundInfo = findViewById(R.id.tv_request_not_found_info);
        LanguageManager.getInstance().addTextBindContext(getActivity(), mTvRequestNotFoundInfo, R.string.buddy_not_found_tip_not_receive_request);

        TextView mBtnIgnoreAll = findViewById(R.id.btn_ignore_all);
        LanguageManager.getInstance().addTextBindContext(getActivity(), mBtnIgnoreAll, R.string.buddy_layout_show_reject_all);

        TextView mBtnAcceptAll = findViewById(R.id.btn_accept_all);
        LanguageManager.getInstance().addTextBindContext(getActivity(), mBtnAcceptAll, R.string.buddy_layout_show_agree_all);

        TextView mTvSearchListTitle = findViewById(R.id.tv_search_list_title);
        LanguageManager.getInstance().addTextBindContext(getActivity(), mTvSearchListTitle, R.string.buddy_layout_show_add_friend);

        TextView mBtnRecommendFriend = findViewById(R.id.btn_recommend_friend);
        LanguageManager.getInstance().addTextBindContext(getActivity(), mBtnRecommendFriend, R.string.buddy_layout_show_friend_recommend);

        TextView mBtnRecommendTeam = findViewById(R.id.btn_recommend_team);
        LanguageManager.getInstance().addTextBindContext(getActivity(), mBtnRecommendTeam, R.string.buddy_layout_show_team_recommend);

        TextView mTvSearchNotFoundInfo = findViewById(R.id.tv_search_not_found_info);
        LanguageManager.getInstance().addTextBindContext(getActivity(), mTvSearchNotFoundInfo, R.string.buddy_not_found_tip_no_recommend);

        TextView mBlackListLayoutTitle = findViewById(R.id.black_list_layout_title);
        LanguageManager.getInstance().addTextBindContext(getActivity(), mBlackListLayoutTitle, R.string.buddy_layout_show_black_chat_title);

        TextView mTvBlacklistNotFound = findViewById(R.id.tv_blacklist_not_found);
        LanguageManager.getInstance().addTextBindContext(getActivity(), mTvBlacklistNotFound, R.string.buddy_not_found_tip_none_blacklist);

        TextView mTvSearchResult = findViewById(R.id.tv_search_result);
        LanguageManager.getInstance().addTextBindContext(getActivity(), mTvSearchResult, R.string.buddy_layout_show_search_result);
    }

    private void initViewHolder() {

    }

    /**
     * Registers a handler for each presenter reply tag. The generic type of each handler must
     * match the payload the presenter sends under that tag.
     */
    private void initEvent() {
        bindViewEven("GET_FRIEND_LIST_RSP", new PresenterInterface.EvenChangeData<FriendListRspEntity>() {
            @Override
            public void setValue(FriendListRspEntity entity) {
                showBuddyList(entity);
            }
        });
        bindViewEven("AUTO_GIVE_AND_GAIN_FRIEND_POINT_REQ", new PresenterInterface.EvenChangeData<Long>() {
            @Override
            public void setValue(Long playerId) {
                // The Long payload is passed on as the player whose row should be refreshed; 0
                // refreshes every row (see syncFriendPoint).
                syncFriendPoint(playerId);
            }
        });
        bindViewEven("GET_FRIEND_RECOMMEND_RSP", new PresenterInterface.EvenChangeData<Map<Integer, List<PlayerSearchEntity>>>() {
            @Override
            public void setValue(Map<Integer, List<PlayerSearchEntity>> map) {
                buddySearchView.showRecommendRsp(map);
            }
        });
        bindViewEven("SEARCH_RSP", new PresenterInterface.EvenChangeData<List<PlayerSearchEntity>>() {
            @Override
            public void setValue(List<PlayerSearchEntity> list) {
                buddySearchView.showSearchRsp(list);
            }
        });
        bindViewEven("ADD_FRIEND_REQ", new PresenterInterface.EvenChangeData<Long>() {
            @Override
            public void setValue(Long playId) {
                buddySearchView.addFriendRsp(playId);
            }
        });
        bindViewEven("DELETE_BUDDY_RSP", new PresenterInterface.EvenChangeData<Long>() {
            @Override
            public void setValue(Long playId) {
                removeData(playId);
            }
        });
        bindViewEven("UPDATE_FRIEND_REMARK_RSP", new PresenterInterface.EvenChangeData<FriendRemarkEntity>() {
            @Override
            public void setValue(FriendRemarkEntity entity) {
                updateFriendRemark(entity);
            }
        });
        bindViewEven("BLACKLIST_RSP", new PresenterInterface.EvenChangeData<BuddyBlackListEntity>() {
            @Override
            public void setValue(BuddyBlackListEntity buddyBlackListEntity) {
                // Replaces the blacklist rows and updates its used/limit counter from the same
                // response.
                buddyBlackListViewHolder.newData(buddyBlackListEntity.getBuddyBlackEntities());
                buddyBlackListViewHolder.setBlackLimit(buddyBlackListEntity.getBlackNum(), buddyBlackListEntity.getBlackLimitNums());
            }
        });
        bindViewEven("REMOVE_FROM_BLACKLIST_RSP", new PresenterInterface.EvenChangeData<BuddyBlackEntity>() {
            @Override
            public void setValue(BuddyBlackEntity buddyBlackEntity) {
                AppLog.e(TAG, "--------REMOVE_FROM_BLACKLIST_RSP------------>", buddyBlackEntity);
                // Type 1 adds the player to the blacklist and type 2 removes the player by id; any
                // other type is logged and changes nothing.
                if (buddyBlackEntity.getType() == 1) {
                    ToastUtils.showShortSafe(R.string.buddy_layout_show_toast_add_blacklist_succeed);
                    buddyBlackListViewHolder.addBlackAdapterData(buddyBlackEntity);
                } else if (buddyBlackEntity.getType() == 2) {
                    ToastUtils.showShortSafe(R.string.buddy_layout_show_toast_remove_blacklist_succeed);
                    buddyBlackListViewHolder.removeBlackAdapterData(buddyBlackEntity.getPalyerId());
                }
            }
        });
        bindViewEven("GET_FRIEND_VERIFY_LIST_RSP", new PresenterInterface.EvenChangeData<ApplyListRspEntity>() {
            @Override
            public void setValue(ApplyListRspEntity entity) {
                buddyAddListView.setNewData(entity);
            }
        });
        bindViewEven("VERIFY_FRIEND_RSP", new PresenterInterface.EvenChangeData<FriendOperateRspEntity>() {
            @Override
            public void setValue(FriendOperateRspEntity entity) {
                buddyAddListView.verifyResult(entity);
            }
        });
        // A single incoming friend request is either shown in the open request list or marked with
        // the red dot (see friendRequestPush).
        bindViewEven("PUSH_FRIEND_REQUEST", new PresenterInterface.EvenChangeData<PlayerInfoExtendEntity>() {
            @Override
            public void setValue(PlayerInfoExtendEntity entity) {
                friendRequestPush(entity);
            }
        });
        bindViewEven("PUSH_FRIEND_OPERATE", new PresenterInterface.EvenChangeData<FriendOperatePushEntity>() {
            @Override
            public void setValue(FriendOperatePushEntity entity) {
                friendOperatePush(entity);
            }
        });

        // The listener is keyed by TAG. Of all the sub-views, only the search view is told to
        // refresh its own text; the null check covers a language change after onClean has cleared
        // it.
        LanguageManager.getInstance().addListener(TAG, new LanguageManager.LanguageListener() {
            @Override
            public void onUpdate() {
                if (buddySearchView != null) {
                    buddySearchView.updateLanguage();
                }
            }
        });
    }

    /**
     * openLoadAnimation(4) picks the adapter's row entrance animation by its code.
     */
    private void initList() {
        recyclerView = findViewById(R.id.rv_friend_list);
        buddyAdapter = new BuddyListAdapter();
        buddyAdapter.openLoadAnimation(4);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(buddyAdapter);

        buddyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's entity is read from the adapter's current data at the clicked
                // position, and its player id is taken up front because the give, receive and
                // delete branches all need it.
                PlayerBuddyEntity playerBuddyEntity = (PlayerBuddyEntity) adapter.getData().get(position);
                Long playerId = playerBuddyEntity.getFriendExtendEntity().getPlayerInfoEntity().getPlayerId();
                int id = view.getId();
                if (id == R.id.rl_user_image) {
                    jumpPlayerInfo(playerBuddyEntity.getFriendExtendEntity());
                } else if (id == R.id.rl_give) {
                    // Give and receive each send a one-field BaseData whose key matches the event
                    // tag; the counters update later, when AUTO_GIVE_AND_GAIN_FRIEND_POINT_REQ
                    // comes back through syncFriendPoint.
                    BuddyEvent buddyEvent = new BuddyEvent();
                    BaseData baseData = new BaseData.Builder().build();
                    baseData.putData("GIVE_FRIEND_POINT_REQ", playerId);
                    buddyEvent.setTag("GIVE_FRIEND_POINT_REQ");
                    buddyEvent.setData(baseData);
                    sendEven(buddyEvent);
                } else if (id == R.id.rl_receive) {
                    BuddyEvent buddyEvent = new BuddyEvent();
                    BaseData baseData = new BaseData.Builder().build();
                    baseData.putData("GAIN_FRIEND_POINT_REQ", playerId);
                    buddyEvent.setTag("GAIN_FRIEND_POINT_REQ");
                    buddyEvent.setData(baseData);
                    sendEven(buddyEvent);
                } else if (id == R.id.rl_delete) {
                    deleteFriend(playerId);
                } else if (view.getId() == R.id.buddy_img_remark) {
                    buddyRemarkReq(playerBuddyEntity);
                }
            }
        });
    }

    private void showFriendPointPop(View v) {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup sizes itself to its content.
        PopupWindow pw = new PopupWindow(-2, -2);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.buddy_friend_point_popupwindow_layout, null);
        pw.setContentView(inflate);
        pw.setOutsideTouchable(true);
        TextView tvMsgTitle = inflate.findViewById(R.id.tv_friend_tip_title);
        TextView tvMsgContent = inflate.findViewById(R.id.tv_friend_point_tip_message);
        Resources res = LanguageManager.getInstance().getCurrentLocaleRes();
        tvMsgTitle.setText(res.getString(R.string.buddy_layout_show_friend_point));
        tvMsgContent.setText(res.getString(R.string.buddy_layout_show_friend_point_tips));
        // 获取点击控件在 window 中的位置

        int[] location = new int[2];
        v.getLocationInWindow(location);
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // The content is measured with UNSPECIFIED specs before it is shown, because the popup's
        // size is needed to work out its position.
        inflate.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        int popupWidth = inflate.getMeasuredWidth();
        int popupHeight = inflate.getMeasuredHeight();
        // 显示在点击控件左侧，垂直方向从控件中线开始
        int margin = ScreenUtil.dip2px(v.getContext(), 8);
        // The popup's right edge sits 8dp to the right of the anchor's left edge, and its top
        // starts at the anchor's vertical centre. For example, with the anchor at x=500, a
        // 300px-wide popup and 8dp = 16px, x = 500 - 300 + 16 = 216; for an anchor at y=100 with
        // height 60, y = 130.
        pw.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - popupWidth + margin, location[1] + v.getHeight() / 2);
    }

    /**
     * Copies the friend's identity, avatar, frame, level and power into a UnityPlayerInfo with
     * heroId 0, then sends a Jump message whose view description is "playerInfoDetail", which
     * hands the player-detail screen over to Unity.
     */
    public void jumpPlayerInfo(PlayerInfoExtendEntity playerInfoEntity) {


        CommonUnityData.UnityPlayerInfo.Builder builder = new CommonUnityData.UnityPlayerInfo.Builder()
                .playerId(playerInfoEntity.getPlayerInfoEntity().getPlayerId())
                .name(playerInfoEntity.getPlayerInfoEntity().getName())
                .headIcon(playerInfoEntity.getPlayerInfoEntity().getHeadUrl())
                .headIconID(playerInfoEntity.getPlayerInfoEntity().getHeadId())
                .headIconFrame(playerInfoEntity.getPlayerInfoEntity().getHeadFrameUrl())
                .level(playerInfoEntity.getPlayerInfoEntity().getLevel())
                .power(playerInfoEntity.getPlayerPower())
                .heroId(0);

        UnityData.JumpInfo jumpInfo = new UnityData.JumpInfo();
        jumpInfo.setPlayerInfo(builder.build()).setViewDesc("playerInfoDetail").setEx_id(0).setInfo("");
        jumpInfo.setType(CommonUnityData.CommonDataType.Jump.getTypeCode());
        String info = new Gson().toJson(jumpInfo);
        CommonUnityHelp.messageFromSdk(info);
    }

    /**
     * Reads the cached friend-point totals from BuddyDataManager and returns without any change if
     * none are cached. It updates the point sum and the received/limit counter, then refreshes
     * rows: a non-zero id refreshes only that friend's row (for example, id 42 at index 3 calls
     * notifyItemChanged(3)), while 0 redraws the whole list after an automatic give-and-receive.
     */
    public void syncFriendPoint(long playerId) {
        UnityData.FSFriendPointInfo friendPointInfo = BuddyDataManager.getInstance().getFriendPointInfo();
        if (friendPointInfo == null) return;
        MAX_RECEIVE = friendPointInfo.getGainLimit();
        tvFriendPoint.setText(String.valueOf(friendPointInfo.getSum()));
        receiveCount = friendPointInfo.getGainNum();
        // Formats with the app's chosen language locale rather than the device default, so digits
        // follow the selected language.
        tvReceivedNum.setText(String.format(LanguageManager.getInstance().getCurrentLocaleRes().getConfiguration().locale, "%d/%d", receiveCount, MAX_RECEIVE));
        if (playerId != 0) {
            List<PlayerBuddyEntity> data = buddyAdapter.getData();
            int size = data.size();
            for (int i = 0; i < size; i++) {
                if (data.get(i).getFriendExtendEntity().getPlayerInfoEntity().getPlayerId() == playerId) {
                    buddyAdapter.notifyItemChanged(i);
                    break;
                }
            }
        } else {
            buddyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新好友列表
     */
    private void showBuddyList(FriendListRspEntity entity) {
        if (entity == null) return;
        // The limit and count come from the server, not from the adapter size; addData and
        // removeData later overwrite the text with the adapter size.
        MAX_FRIEND_LIST = entity.getFriendLimitNums();
        friendNum = entity.getFriendNum();
        tvFriendNum.setText(String.format(Locale.getDefault(), "%d/%d", friendNum, MAX_FRIEND_LIST));
        // The red dot is shown when isFriendApply() is false and hidden when it is true;
        // showRedPoint also passes this state on to Unity.
        if (!entity.isFriendApply()) {
            showRedPoint(View.VISIBLE);
        } else {
            showRedPoint(View.GONE);
        }
        // The response list is sorted and then replaces the adapter data completely, so rows from
        // before are discarded.
        sortData(entity.getPlayerBuddyEntities());
        showNotFound();
    }

    /**
     * 动态添加和删除红点
     * 逻辑：
     * 1.好友列表页面跳转查看红点是否显示由玩家是否有新好友申请决定。
     * 2.玩家主动查看申请好友页面则红点消失。
     */
    private void showRedPoint(int isHave) {
        // isHave is a View visibility constant. GONE and VISIBLE also tell Unity whether a new
        // friend request is pending, while INVISIBLE only changes the dot.
        flRedPoint.setVisibility(isHave);

        if (isHave == View.GONE) {
            UnityData.FSHaveNewFriendReq haveNewFriendReq = new UnityData.FSHaveNewFriendReq().setHaveNew(false);
            CommonUnityHelp.messageFromSdk(new Gson().toJson(haveNewFriendReq));
        } else if (isHave == View.VISIBLE) {

            UnityData.FSHaveNewFriendReq haveNewFriendReq = new UnityData.FSHaveNewFriendReq().setHaveNew(true);
            CommonUnityHelp.messageFromSdk(new Gson().toJson(haveNewFriendReq));
        }
    }

    /**
     * Wraps incoming friends as PlayerBuddyEntity rows that can both give and receive, appends
     * them to the adapter, and returns the adapter's full list so that addData can re-sort every
     * friend together.
     */
    private List<PlayerBuddyEntity> refactorData(List<PlayerInfoExtendEntity> list) {
        List<PlayerBuddyEntity> buddyEntities = new ArrayList<>();
        for (PlayerInfoExtendEntity playerInfoExtendEntity : list) {
            boolean contain = false;
            int size = buddyAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                // Player ids are Long objects, so equals compares their values where == would
                // compare references.
                if (playerInfoExtendEntity.getPlayerInfoEntity().getPlayerId().equals(buddyAdapter.getData().get(i).getFriendExtendEntity().getPlayerInfoEntity().getPlayerId())) {
                    contain = true;
                    break;
                }
            }
            if (contain) {
                break;
            } else {
                PlayerBuddyEntity playerBuddyEntity = new PlayerBuddyEntity.Builder()
                        .friendExtendEntity(playerInfoExtendEntity)
                        .canGive(true)
                        .canReceive(true)
                        .build();
                buddyEntities.add(playerBuddyEntity);
            }
        }
        buddyAdapter.addData(buddyEntities);
        return buddyAdapter.getData();
    }

    /**
     * 添加好友 (接收 对方的同意请求 和 对方的主动添加)
     *
     * @param list 好友信息
     */

    public void addData(List<PlayerInfoExtendEntity> list) {
        // The merged list is re-sorted, and setNewData replaces the adapter contents with the
        // sorted copy.
        List<PlayerBuddyEntity> buddyEntities = refactorData(list);
        sortData(buddyEntities);
        // The friend count is taken from the adapter size after merging, so it reflects what is
        // displayed rather than the last server count.
        tvFriendNum.setText(String.format(LanguageManager.getInstance().getCurrentLocaleRes().getConfiguration().locale, "%d/%d", buddyAdapter.getData().size(), MAX_FRIEND_LIST));
        showNotFound();
    }

    /**
     * 删除好友(主动删除 和 好友删除)
     */

    public void removeData(Long playId) {
        int size = buddyAdapter.getData().size();
        for (int i = 0; i < size; i++) {
            Long playerId = buddyAdapter.getData().get(i).getFriendExtendEntity().getPlayerInfoEntity().getPlayerId();
            if (playId.equals(playerId)) {
                buddyAdapter.remove(i);
                tvFriendNum.setText(String.format(LanguageManager.getInstance().getCurrentLocaleRes().getConfiguration().locale, "%d/%d", buddyAdapter.getData().size(), MAX_FRIEND_LIST));
                // The loop stops after removing a row, because removal shifts later rows and
                // shrinks the list below the size captured before the loop.
                break;
            }
        }
        showNotFound();
    }

    /**
     * 更新好友备注
     */
    private void updateFriendRemark(FriendRemarkEntity friendRemarkEntity) {
        int count = buddyAdapter.getData().size();
        for (int i = 0; i < count; i++) {
            PlayerBuddyEntity data = buddyAdapter.getData().get(i);
            Long friendId = data.getFriendExtendEntity().getPlayerInfoEntity().getPlayerId();
            if (friendRemarkEntity.getFriendId() == friendId.longValue()) {
                String remark = friendRemarkEntity.getRemark().trim();
                data.getFriendExtendEntity().setRemark(remark);
                buddyAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 重新排序
     */
    private void sortData(List<PlayerBuddyEntity> playerBuddyEntities) {
        // Works on a copy, so the caller's list (which can be the adapter's own list, passed in
        // from addData) is not cleared.
        List<PlayerBuddyEntity> buddyEntityList = new ArrayList<>(playerBuddyEntities);
        //状态大于 0 的排在前面
        List<PlayerBuddyEntity> power = new ArrayList<>();
        List<PlayerBuddyEntity> nonPower = new ArrayList<>();
        for (PlayerBuddyEntity playerBuddyEntity : buddyEntityList) {
            if (playerBuddyEntity.getFriendExtendEntity().getStatus() > 0) {
                power.add(playerBuddyEntity);
            } else {
                nonPower.add(playerBuddyEntity);
            }
        }
        //清空集合
        buddyEntityList.clear();
        //自然排序
        Collections.sort(power);
        Collections.sort(nonPower);
        //添加排序后的集合
        buddyEntityList.addAll(power);
        // Inserting at power.size() on a list that holds exactly the power group has the same
        // effect as appending.
        buddyEntityList.addAll(power.size(), nonPower);
        buddyAdapter.setNewData(buddyEntityList);
    }

    /**
     * 请求列表中 有新的请求注入
     */
    private void friendRequestPush(PlayerInfoExtendEntity playerInfoExtendEntity) {
        // If the request list is open, the new request is added to it right away; otherwise only
        // the red dot is raised, and the request is loaded the next time the list is opened.
        if (buddyAddListView.isShow()) {
            buddyAddListView.pushFriendRequest(playerInfoExtendEntity);
        } else {
            showRedPoint(View.VISIBLE);
        }
    }

    /**
     * 任何的好友操作，增删处理
     */
    private void friendOperatePush(FriendOperatePushEntity friendOperatePushEntity) {
        // Operate type 0 adds the pushed friend through the same merge path as addData, and type 2
        // removes the friend by id; other types are ignored.
        if (friendOperatePushEntity.getOperateType() == 0)//添加好友
        {
            List<PlayerInfoExtendEntity> list = new ArrayList<>();
            list.add(friendOperatePushEntity.getFriendExtendEntity());
            addData(list);
        } else if (friendOperatePushEntity.getOperateType() == 2) {
            removeData(friendOperatePushEntity.getFriendExtendEntity().getPlayerInfoEntity().getPlayerId());
        }
    }

    /**
     * An empty list shows the placeholder and hides the receive counters and the auto button with
     * INVISIBLE, so their layout space is kept, and it resets the friend count text to "0/limit".
     */
    private void showNotFound() {
        if (buddyAdapter.getData().size() > 0) {
            flNotFound.setVisibility(GONE);
            tvReceivedNum.setVisibility(VISIBLE);
            tvReceiveCelling.setVisibility(VISIBLE);
            flAuto.setVisibility(VISIBLE);
        } else {
            flNotFound.setVisibility(View.VISIBLE);
            tvReceivedNum.setVisibility(INVISIBLE);
            tvReceiveCelling.setVisibility(INVISIBLE);
            flAuto.setVisibility(INVISIBLE);
            tvFriendNum.setText(String.format(LanguageManager.getInstance().getCurrentLocaleRes().getConfiguration().locale, "%d/%d", 0, MAX_FRIEND_LIST));
        }
    }

    /**
     * Fired every time the view becomes VISIBLE; the reply arrives as GET_FRIEND_LIST_RSP and goes
     * to showBuddyList.
     */
    public void getFriendListReq() {
        BuddyEvent buddyEvent = new BuddyEvent();
        buddyEvent.setTag("GET_FRIEND_LIST_REQ");
        sendEven(buddyEvent);
    }

    /**
     * 好友备注
     */
    private void buddyRemarkReq(PlayerBuddyEntity playerBuddyEntity) {
        // The input starts with the current remark; if the remark is empty or only whitespace, the
        // friend's name is used instead.
        long friendId = playerBuddyEntity.getFriendExtendEntity().getPlayerInfoEntity().getPlayerId();
        String friendRemark = playerBuddyEntity.getFriendExtendEntity().getRemark();

        CommonInputDialog inputDialog = new CommonInputDialog(getActivity());
        if (TextUtils.isEmpty(friendRemark) || friendRemark.trim().equals("")) {
            friendRemark = playerBuddyEntity.getFriendExtendEntity().getPlayerInfoEntity().getName();
        }
        inputDialog.setEdtInput(friendRemark);
        Resources res = LanguageManager.getInstance().getCurrentLocaleRes();
        // A copy into an effectively final local, because the anonymous click listener can only
        // capture effectively final variables.
        String finalFriendRemark = friendRemark;
        inputDialog.setTitle(res.getString(R.string.buddy_layout_show_update_remark_title))
                .setPositive(res.getString(R.string.buddy_layout_show_confirm))
                .setNegative(res.getString(R.string.buddy_layout_show_cancel))
                .setPositiveClickListener(new CommonDialog.OnCommonClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog) {
                        String newRemark = inputDialog.getEdtText();
                        String newMsg = BlockWordManager.getInstance().blockword(newRemark);
                        // blockword masks blocked words, so a result that differs from the remark
                        // means it hit the block list. The remark is then rejected and the dialog
                        // stays open.
                        if (!newMsg.equals(newRemark)) {
                            ToastUtils.showShortSafe(res.getString(R.string.buddy_toast_illegal_remark));
                        } else {
                            try {
                                // Submitting the text unchanged closes the dialog without sending
                                // a request; this also applies when the prefilled name was left as
                                // it was.
                                if (newRemark.equals(finalFriendRemark)) {
                                    dialog.dismiss();
                                    return;
                                }
                                // The length limit counts GBK bytes, in which ASCII characters
                                // take 1 byte and Chinese characters take 2. So 14 Latin letters
                                // or 7 Chinese characters pass, while 8 Chinese characters (16
                                // bytes) are rejected and the dialog stays open.
                                int bytesCount = newRemark.getBytes("GBK").length;
                                if (bytesCount > 14) {
                                    ToastUtils.showShortSafe(res.getString(R.string.buddy_toast_remark_over_limit));
                                } else {
                                    // The list is not changed here; the row updates only when
                                    // UPDATE_FRIEND_REMARK_RSP arrives and reaches
                                    // updateFriendRemark.
                                    FriendRemarkEntity friendRemarkEntity = new FriendRemarkEntity.Builder().remark(newRemark).friendId(friendId).build();
                                    BaseData baseData = new BaseData.Builder().build();
                                    baseData.putData("UPDATE_FRIEND_REMARK_REQ", friendRemarkEntity);
                                    BuddyEvent buddyEvent = new BuddyEvent();
                                    buddyEvent.setTag("UPDATE_FRIEND_REMARK_REQ");
                                    buddyEvent.setData(baseData);
                                    sendEven(buddyEvent);
                                    dialog.dismiss();
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * 自动赠送和领取
     *
     */
    private void autoGiveAndReceive() {
        BuddyEvent buddyEvent = new BuddyEvent();
        buddyEvent.setTag("AUTO_GIVE_AND_GAIN_FRIEND_POINT_REQ");
        sendEven(buddyEvent);
    }

    /**
     * 删除好友请求
     *
     */
    private void deleteFriend(long friendId) {
        Resources res = LanguageManager.getInstance().getCurrentLocaleRes();
        CommonSimpleDialog dialog = new CommonSimpleDialog(getActivity());
        dialog.setMessage(res.getString(R.string.buddy_layout_show_is_delete_buddy))
                .setNegative(res.getString(R.string.buddy_layout_show_cancel))
                .setPositive(res.getString(R.string.buddy_layout_show_confirm))
                .setPositiveClickListener(new CommonDialog.OnCommonClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog) {
                        BaseData baseData = new BaseData.Builder().build();
                        baseData.putData("DELETE_BUDDY_REQ", friendId);
                        BuddyEvent buddyEvent = new BuddyEvent();
                        buddyEvent.setTag("DELETE_BUDDY_REQ");
                        buddyEvent.setData(baseData);
                        sendEven(buddyEvent);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 申请
     *
     */
    private void showBuddyRequest() {
        // Opening the request list loads its data and clears the red dot, and showRedPoint(GONE)
        // also tells Unity that no new request is pending.
        buddyAddListView.show();
        buddyAddListView.requestListReq();
        showRedPoint(View.GONE);
    }

    /**
     * 搜索
     */
    private void showSearchBuddy() {
        // The search panel opens with the recommendation list requested at once; results arrive
        // through GET_FRIEND_RECOMMEND_RSP.
        buddySearchView.show();
        getRecommendReq();
    }

    /**
     * 推荐列表
     */
    public void getRecommendReq() {
        buddySearchView.getRecommendReq();
    }

    /**
     * 黑名单
     */
    private void showBlacklist() {
        // The blacklist panel is shown first and then filled when BLACKLIST_RSP arrives.
        buddyBlackListViewHolder.show();
        buddyBlackListViewHolder.getBlacklistReq();
    }

    /**
     * 功能开关
     */
    public void initFunctionSwitch() {
        // Switch indices run from 1 to the size of the switch list, and each index is checked with
        // isSwitch. Indices above the size are never visited, so their views keep their layout
        // visibility; for example, with 24 switches, cases 25 to 27 never run.
        List<FunctionConfig> appSwitchList = AppSwitch.getInstance().getAppSwitchList();
        if (appSwitchList == null) {
            return;
        }
        int endSwitchIndex = appSwitchList.size();//功能开关总数

        for (int i = 1; i <= endSwitchIndex; ++i) {
            //遍历所有功能开关项
            boolean isOn = AppSwitch.getInstance().isSwitch(i);
            View view = null;
            switch (i) {
                case 20:
                    view = findViewById(R.id.ll_blacklist_icon);
                    break;
                case 21:
                    view = findViewById(R.id.ll_search_icon);
                    break;
                case 24:
                    view = findViewById(R.id.rl_add_icon);
                    break;
                case 25:
                    // Index 25 has no single view; friendDotSwitch hides the give/receive area and
                    // the auto button, and the shared code below does nothing for it because view
                    // stays null.
                    friendDotSwitch(isOn);
                    break;
                case 22:
                    view = findViewById(R.id.fl_recommend_friend);
                    // center_space is set by both 22 and 23, and the loop runs in ascending order,
                    // so 23 decides the final state. For example, 22 on and 23 off leaves it GONE.
                    findViewById(R.id.center_space).setVisibility(isOn ? View.VISIBLE : View.GONE);
                    break;
                case 23:
                    view = findViewById(R.id.fl_recommend_team);
                    findViewById(R.id.center_space).setVisibility(isOn ? View.VISIBLE : View.GONE);
                    break;
                case 26:
                    view = findViewById(R.id.fl_all_add);
                    break;
                case 27:
                    view = findViewById(R.id.fl_all_reject);
                    break;
                default:
                    break;
            }
            // On makes the mapped view VISIBLE, and off makes it GONE.
            if (isOn) {
                if (view != null) {
                    view.setVisibility(VISIBLE);
                }
            } else {
                if (view != null) {
                    view.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Only hides; a switch that is on leaves these views as the layout defines them.
     */
    private void friendDotSwitch(boolean isOn) {
        if (!isOn) {
            findViewById(R.id.sent_heart_layout).setVisibility(GONE);
            findViewById(R.id.btn_friend_point_auto).setVisibility(GONE);
        }

    }

    public Activity getActivity() {
        return mActivity.get();
    }

    @Override
    protected BuddyViewPtr initPtr() {
        // The presenter is created by the base class's factory and bound to this view.
        return getPtrFactory().newPtr(BuddyViewPtr.class, this);
    }


    /**
     * Hides both the soft keyboard and the system bars through the window insets controller of the
     * window this view is attached to.
     */
    public void hideKeyboard() {
        WindowInsetsControllerCompat insetsController = ViewCompat.getWindowInsetsController(this);
        insetsController.hide(WindowInsetsCompat.Type.ime());
        insetsController.hide(WindowInsetsCompat.Type.systemBars());
    }

    @Override
    public void setVisibility(int visibility) {
        // The base visibility is applied first, then the side effects: becoming VISIBLE fetches a
        // fresh friend list and re-hides the keyboard and system bars, and becoming GONE empties
        // the adapter, so the next showing starts blank until the list reply arrives. INVISIBLE
        // changes neither.
        super.setVisibility(visibility);
        if (View.VISIBLE == visibility) {
            getFriendListReq();
            hideKeyboard();
        }

        if (View.GONE == visibility) {
            buddyAdapter.setNewData(new ArrayList<>());
        }
    }


    @Override
    public void onClean() {
        // Detaches the listeners set in initView and initList, frees each sub-view and drops the
        // reference to it, and releases the language bindings for this activity before the base
        // class cleans up. Handlers that run afterwards and reach these sub-view fields find them
        // null.
        findViewById(R.id.btn_friend_point_auto).setOnClickListener(null);
        findViewById(R.id.btn_blacklist).setOnClickListener(null);
        findViewById(R.id.btn_search).setOnClickListener(null);
        findViewById(R.id.btn_add).setOnClickListener(null);
        findViewById(R.id.btn_return).setOnClickListener(null);
        findViewById(R.id.ll_friend_point).setOnClickListener(null);
        buddyAdapter.setOnItemChildClickListener(null);
        buddyBlackListViewHolder.freed();
        buddyBlackListViewHolder = null;
        buddyAddListView.freed();
        buddyAddListView = null;
        buddySearchView.freed();
        buddySearchView = null;
        LanguageManager.getInstance().clearForContext(getActivity());
        super.onClean();
    }
}
