/*
 * Drives the chat-group side panel of ChatActivity: it looks up views through the activity, styles
 * them from resources fetched by name, fills a swipeable list with the groups held by DataManager,
 * and turns taps and swipe-menu actions into activity calls or ChatHomeMvpEven events sent through
 * chatActivity.sendEven. initView must run before the other methods, because it assigns groupList,
 * groupOperate and chatGroupAdapter. freed() nulls those fields and the activity, so no method may
 * be called after it. Selection state lives on the ChatGroupEntity objects inside the adapter.
 * enterChatGroup clears every flag through refreshGroupList and then marks one group.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import android.content.res.Resources;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evvevia.entity.ChatMsgProto;
import com.talvilin.buddyservice.BuddyProvider;
import com.talvilin.buddyservice.RequestBuddyApiData;
import com.solvevex.baseLibrary.app.BaseAppViewHolder;
import com.solvevex.baseLibrary.data.BaseData;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.AppUtils;
import com.solvevex.baseLibrary.utils.ResourcesUtil;
import com.solvevex.baseLibrary.utils.ScreenUtil;
import com.solvevex.baseLibrary.view.commonDialog.CommonDialog;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.DataManager;
import com.solvevex.chatmjlibrary.data.entity.ChatBuddyRemarkEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatGroupEntity;
import com.solvevex.chatmjlibrary.module.home.ChatGroupAdapter;
import com.solvevex.chatmjlibrary.module.home.ChatHomeMvpEven;
import com.solvevex.chatmjlibrary.view.pop.CommonListPop;
import com.solvevex.commonLibrary.config.AppSwitch;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.group.CreateGroupReqEntity;
import com.solvevex.commonLibrary.init.UnityActivityManager;
import com.solvevex.commonLibrary.view.recycler.BaseQuickAdapter;
import com.solvevex.commonLibrary.view.swipeRecyclerView.OnItemMenuClickListener;
import com.solvevex.commonLibrary.view.swipeRecyclerView.SwipeMenu;
import com.solvevex.commonLibrary.view.swipeRecyclerView.SwipeMenuBridge;
import com.solvevex.commonLibrary.view.swipeRecyclerView.SwipeMenuCreator;
import com.solvevex.commonLibrary.view.swipeRecyclerView.SwipeMenuItem;
import com.solvevex.commonLibrary.view.swipeRecyclerView.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChatViewMenuHolder extends BaseAppViewHolder {
    private static final String TAG = "ChatPopMenuHolder";
    private SwipeRecyclerView groupList;
    private ImageView groupOperate;
    private ChatGroupAdapter chatGroupAdapter;
    private ChatActivity chatActivity;
    /**
     * Rotation read by setLayout and used only there to decide the notch offset.
     */
    private int displayRotation;
    private LinearLayout channel_head_bg;

    /**
     * The activity is the single source of views and context for this holder, so it must outlive
     * every call up to freed().
     */
    public ChatViewMenuHolder(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    /**
     * Redirects the base holder's lookups into the activity's layout, so every id used here must
     * exist in that layout.
     */
    @Override
    protected <V extends View> V findViewById(int id) {
        return chatActivity.findViewById(id);
    }


    @Override
    public void freed() {
        groupList = null;
        groupOperate = null;
        chatGroupAdapter = null;
        chatActivity = null;
    }

    /**
     * initImgResId and initColorResId look views up on their own, so they can run before the
     * fields are set. setLayout reads channel_head_bg and groupList, so it has to come after the
     * three lookups below.
     */
    void initView() {
        initImgResId();
        initColorResId();
        groupList = findViewById(R.id.group_list);
        groupOperate = findViewById(R.id.img_group_operate);
        channel_head_bg = findViewById(R.id.channel_head_bg);

        setLayout();

        chatGroupAdapter = new ChatGroupAdapter();
        // A cache size of 0 keeps no off-screen rows in the view cache, so a row scrolled back
        // into view is bound again from the adapter.
        groupList.setItemViewCacheSize(0);
        groupOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGroupOperatePop(view);
            }
        });
        // The settings button stays visible only when app switches 17 and 19 are both on.
        if(!AppSwitch.getInstance().isSwitch(17)||!AppSwitch.getInstance().isSwitch(19)) {
            groupOperate.setVisibility(View.GONE);
        }
        groupList.setLayoutManager(new LinearLayoutManager(chatActivity));

        // Groups are loaded from DataManager once, here. A null list leaves the adapter empty
        // until setNewGroupData or refreshGroupData supplies rows.
        List<ChatGroupEntity> groupEntities = DataManager.getInstance().getGroupEntities();
        if(null != groupEntities) {
            AppLog.e(TAG, "----------initView------->", groupEntities.toString());
            chatGroupAdapter.addData(groupEntities);
        }
        chatGroupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the row layout open a group. The group holder is hidden before the
                // switch to the new group.
                if (view.getId() == R.id.group_itme_layout) {
                    ChatGroupEntity chatGroupEntity = (ChatGroupEntity) chatGroupAdapter.getData().get(position);
                    chatActivity.hideGroupHolder();
                    enterChatGroup(chatGroupEntity);
                }
            }
        });
        // Built per row. World and server channels get no menu items, so they can't be pinned or
        // deleted by swiping. The pin item is added first and the delete item second, which gives
        // the menu positions 0 and 1 that the click listener below switches on.
        groupList.setSwipeMenuCreator(new SwipeMenuCreator() {
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                ChatGroupEntity entity = (ChatGroupEntity) chatGroupAdapter.getData().get(position);
                if (entity.getChannelType() != ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD &&
                        entity.getChannelType() != ChatMsgProto.ChatMsg.ChannelType.CHANNEL_SERVER) {
                    // Sizes are stored as dp integers and converted to pixels. The image height is
                    // also used as its width, so the icons are square.
                    int itemWidth = ResourcesUtil.getInteger("group_list_swipe_menu_item_width");
                    int itemWidthSp = ScreenUtil.dip2px(chatActivity, itemWidth);

                    int menuImageHeight = ResourcesUtil.getInteger("group_list_swipe_menu_image_height");
                    int menuImageHeightSp = ScreenUtil.dip2px(chatActivity, menuImageHeight);

                    int topIconId = 0;

                    // The icon shows the action a tap will take: the cancel icon for a group that
                    // is already pinned, the pin icon otherwise.
                    if (entity.isTop()) {
                        topIconId = ResourcesUtil.getMipmapId("top_cancel_icon");
                    } else {
                        topIconId = ResourcesUtil.getMipmapId("top_icon");
                    }

                    int topMenuBgId = ResourcesUtil.getColorId("channel_top_icon_bg");

                    leftMenu.addMenuItem(new SwipeMenuItem(chatActivity)
                            .setBackground(topMenuBgId)
                            .setImage(topIconId)
                            .setImageHeight(menuImageHeightSp)
                            .setImageWidth(menuImageHeightSp)
                            .setWidth(itemWidthSp).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)); // 添加一个按钮到左侧菜单。

                    int deleteIconId = ResourcesUtil.getMipmapId("delete_icon");
                    int deleteMenuBgId = ResourcesUtil.getColorId("channel_delete_icon_bg");

                    leftMenu.addMenuItem(new SwipeMenuItem(chatActivity)
                            .setBackground(deleteMenuBgId)
                            .setImage(deleteIconId)
                            .setImageHeight(menuImageHeightSp)
                            .setImageWidth(menuImageHeightSp)
                            .setWidth(itemWidthSp).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        });
        groupList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // The menu is closed before acting, so it does not stay open over a row the event
                // may move or remove.
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

                // Only direction value 1 is handled. Any other direction does nothing, and
                // resetMessageViewHolder is skipped as well.
                if (direction == 1) {
                    switch (menuPosition) {
                        // Position 1 is the delete item. The event carries the entity under the
                        // same key as its tag, DELETE_CHAT_GROUP_MSG.
                        case 1:

                            ChatGroupEntity rightGroupEntity = (ChatGroupEntity) chatGroupAdapter.getData().get(adapterPosition);
                            String tag = "DELETE_CHAT_GROUP_MSG";
                            ChatHomeMvpEven event = new ChatHomeMvpEven();
                            event.setTag(tag);
                            BaseData data = new BaseData.Builder().build();
                            data.putData(tag, rightGroupEntity);
                            event.setData(data);
                            chatActivity.sendEven(event);
                            break;
                        case 0:

                            ChatGroupEntity leftGroupEntity = (ChatGroupEntity) chatGroupAdapter.getData().get(adapterPosition);

                            String topGroupEntityTag;
                            // The tag follows the current pin state, so one menu item toggles: a
                            // pinned group sends CANCEL_TOP_CHAT_GROUP_MSG, an unpinned one sends
                            // TOP_CHAT_GROUP_MSG.
                            if (leftGroupEntity.isTop()) {
                                topGroupEntityTag = "CANCEL_TOP_CHAT_GROUP_MSG";
                            } else {
                                topGroupEntityTag = "TOP_CHAT_GROUP_MSG";
                            }

                            ChatHomeMvpEven topGroupEntityEvent = new ChatHomeMvpEven();
                            topGroupEntityEvent.setTag(topGroupEntityTag);
                            BaseData topGroupBaseData = new BaseData.Builder().build();
                            topGroupBaseData.putData(topGroupEntityTag, leftGroupEntity);
                            topGroupEntityEvent.setData(topGroupBaseData);
                            chatActivity.sendEven(topGroupEntityEvent);
                            break;
                    }
                    // Runs after either action, so the message view is reset even when the row
                    // shown was the one deleted or moved.
                    chatActivity.resetMessageViewHolder();
                }
            }
        });

        //绑定适配器
        groupList.setAdapter(chatGroupAdapter);
    }

    /**
     * Only in ROTATION_90 on a notched screen is the status bar height used as a left padding for
     * both the header and the list. For example, a bar 24 px high gives both a padding of 24.
     * Every other case sets the padding to 0, which also removes an offset left from an earlier
     * rotation.
     */
    public void setLayout(){
        displayRotation = ScreenUtil.getDisplayRotation(UnityActivityManager.getActivity());
        int offsetWidth = 0;
        if(displayRotation == Surface.ROTATION_90 && ScreenUtil.hasNotchInScreen(UnityActivityManager.getActivity())){
            offsetWidth = AppUtils.getStatusBarHeight(UnityActivityManager.getActivity().getApplicationContext());
        }
        channel_head_bg.setPadding(offsetWidth, 0, 0, 0);
        groupList.setPadding(offsetWidth, 0, 0, 0);
    }


    /**
     * Backgrounds and the settings icon are found by resource name, so a different set of
     * resources with the same names restyles the panel without code changes.
     */
    public void initImgResId(){
        int resIds = ResourcesUtil.getMipmapId("channel_head_bg");
        findViewById(R.id.channel_head_bg).setBackgroundResource(resIds);
        int chatSettingIcon = ResourcesUtil.getMipmapId("channel_setting_icon");
        ((ImageView)findViewById(R.id.img_group_operate)).setImageResource(chatSettingIcon);
        int resId2 = ResourcesUtil.getMipmapId("group_list_bg");
        findViewById(R.id.cl_group_list).setBackgroundResource(resId2);
    }

    /**
     * Applies the title text colour and the list background colour, both looked up by name.
     */
    public void initColorResId(){
        int menu_title_color = ResourcesUtil.getColorIdRes("menu_title_color");
        ((TextView)findViewById(R.id.menu_layout_title_text)).setTextColor(menu_title_color);
        int group_list_bg_color = ResourcesUtil.getColorIdRes("group_list_bg_color");
        findViewById(R.id.ll_group_list).setBackgroundColor(group_list_bg_color);
    }

    /**
     * Shows or hides the list together with its split line. The header and the settings button are
     * not affected.
     */
    public void setViewVisible(int visible){
        groupList.setVisibility(visible);
        findViewById(R.id.channel_head_split_line).setVisibility(visible);
    }

    /**
     * Returns early for the group already selected, so tapping the current group again neither
     * stops voice nor reloads messages.
     */
    public void enterChatGroup(ChatGroupEntity chatGroupEntity) {
        if (chatGroupEntity.isSelect()) {
            return;
        }

        chatActivity.stopVoice();
        // Clearing every flag before setting this one keeps at most one group selected. The
        // at-name is cleared because entering a group means its mention has been seen.
        refreshGroupList();
        chatGroupEntity.setSelect(true);
        chatGroupEntity.setAtName("");
        DataManager.getInstance().setShowGroup(chatGroupEntity);
        chatActivity.showGroupMessage(chatGroupEntity, true);

        chatActivity.resetMessageViewHolder();

        // Finds the first row whose chat group id matches and writes the entity into that slot, so
        // the row is redrawn with its new selection state.
        int dataSize = chatGroupAdapter.getData().size();
        for(int i = 0; i < dataSize; i++) {
            ChatGroupEntity tmpEntity = (ChatGroupEntity)chatGroupAdapter.getData().get(i);
            if(tmpEntity.getChatGroupId() == chatGroupEntity.getChatGroupId()) {
                chatGroupAdapter.setData(i, chatGroupEntity);
                break;
            }
        }
    }

    /**
     * The popup offers two items, tagged 1 and 3. Its text comes from the current locale's
     * resources rather than the activity's default resources.
     */
    public void showGroupOperatePop(View view) {
        Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();
        ArrayList<CommonListPop.CommonItem> items = new ArrayList<>();
        items.add(new CommonListPop.CommonItem().setText(resources.getString(R.string.layout_show_create_group_chat)).setTag(1));
        items.add(new CommonListPop.CommonItem().setText(resources.getString(R.string.layout_show_my_group_chat)).setTag(3));

        List<Integer> sizes = new ArrayList<>();
        sizes.add(12);
        sizes.add(10);

        int viewBgId = ResourcesUtil.getMipmapId("vertical_pop_bg");
        int tvBgId = ResourcesUtil.getMipmapId("vertical_pop_btn_bg");
        int switchBgId = ResourcesUtil.getMipmapId("switch_status_btn_bg");

        int textColor = ResourcesUtil.getColorIdRes("pop_text_color");
        int swichTextColor = ResourcesUtil.getColorIdRes("pop_text_switch_color");

        int strokeTextColor = ResourcesUtil.getColorIdRes("pop_stroke_text_color");
        int swichStrokeTextColor = ResourcesUtil.getColorIdRes("pop_switch_stroke_color");

        int padding = ResourcesUtil.getInteger("pop_view_padding");
        int strokeTextWidth = ResourcesUtil.getInteger("pop_item_stroke_width");

        // Buttons are 100 by 30 dp with a 2 dp margin. The list is vertical with one item per row
        // and uses stroked text.
        CommonListPop commonListPop = new CommonListPop(chatActivity)
                .setPopupOrientation(CommonListPop.VERTICAL)
                .setPopViewBg(viewBgId)
                .setPopupViewPadding(ScreenUtil.dip2px(chatActivity, padding))
                .setTextViewBg(tvBgId)
                .setSwitchTextViewBg(switchBgId)
                .setTextViewWidth(ScreenUtil.dip2px(chatActivity, 100.0F))
                .setTextViewHeight(ScreenUtil.dip2px(chatActivity, 30.0F))
                .setTextColor(textColor)
                .setSwitchTextColor(swichTextColor)
                .setStrokeText(true)
                .setStrokeColor(strokeTextColor)
                .setSwitchStrokeColor(swichStrokeTextColor)
                .setStrokeWidth(strokeTextWidth)
                .setTextViewMargin(ScreenUtil.dip2px(chatActivity, 2.0F))
                .setCommonItems(items)
                .setPopTextSize(sizes)
                .setRowSize(1)
                .initView(chatActivity);
        commonListPop.setOnClickListener(new CommonListPop.OnItemClickListener() {
            @Override
            public void onItemClick(CommonListPop.CommonItem item, CommonListPop pop) {
                // Tag 1 sends a group-creation request and tag 3 opens the group list view. The
                // popup is dismissed after any click, including an unknown tag.
                switch (item.getTag()) {
                    case 1:
                        createGroupChatReq();
                        break;
                    case 2:
                        chatMessagesReq();
                        break;
                    case 3:
                        myGroupChat();
                        break;
                }
                pop.dismiss();
            }
        });
        chatActivity.showPopWindow(commonListPop, view);
    }

    private void chatMessagesReq() {

    }

    /**
     * Creates a group with the local player as its admin and only member, channel id 3, the
     * localized default group name, and icon and frame ids of 0. The request is handed to the
     * BuddyProvider service found by ARouter path, and nothing here waits for a reply.
     */
    private void createGroupChatReq() {
        Long localPlayerId = DataManager.getInstance().getLocalUserData().getPlayerId();
        List<Long> members = new ArrayList<>();
        members.add(localPlayerId);
        Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();

        CreateGroupReqEntity createGroupReqEntity = new CreateGroupReqEntity.Builder()
                .withChannelId(3)
                .withAdmin(localPlayerId)
                .withName(resources.getString(R.string.layout_show_common_group_name))
                .withIconId(0)
                .withFrameId(0)
                .withMembers(members)
                .build();

        RequestBuddyApiData requestBuddyApiData = new RequestBuddyApiData.Builder()
                .withReqData(createGroupReqEntity)
                .build();

        BuddyProvider provider = (BuddyProvider) ARouter.getInstance().build("/talvilinPrefix/Buddy/Service").navigation();
        provider.createGroupChat(requestBuddyApiData);
    }

    /**
     * Opening the group list is left entirely to the activity.
     */
    private void myGroupChat() {
        chatActivity.showGroupListView();
    }

    public void notifyDataSetChanged() {
        chatGroupAdapter.notifyDataSetChanged();
    }

    /**
     * Appends one entity to the end of the adapter's data. No check is made for duplicates.
     */
    void refreshGroupData(ChatGroupEntity chatGroupEntity) {
        chatGroupAdapter.addData(chatGroupEntity);
    }

    /**
     * Shows a dialog with a single close button, titled "error", with the given message.
     */
    private void creatError(String msg) {
        CommonDialog commonDialog = new CommonDialog(chatActivity);
        commonDialog.setTitle("error").setMessage(msg).setSingle(true).setNegative("close").show();
    }

    /**
     * Clears the selection flag on every entity in place. The same list is then handed back to the
     * adapter and the whole list is redrawn, so no row keeps a highlight.
     */
    public void refreshGroupList() {
        List<ChatGroupEntity> chatGroupEntityList = chatGroupAdapter.getData();
        for(ChatGroupEntity chatGroupEntity : chatGroupEntityList) {
            chatGroupEntity.setSelect(false);
        }
        chatGroupAdapter.setNewData(chatGroupEntityList);
        chatGroupAdapter.notifyDataSetChanged();
    }

    /**
     * Any open swipe menu is closed before the data is swapped, so a menu is not left open on a
     * row now bound to a different group.
     */
    void setNewGroupData(List<ChatGroupEntity> chatGroupEntityList) {
        groupList.smoothCloseMenu();
        chatGroupAdapter.setNewData(chatGroupEntityList);
    }

    /**
     * The remark is trimmed, so "  Ann " is stored as "Ann". Only private channels are searched,
     * and the first one whose player matches is updated and redrawn alone. If no row matches,
     * nothing changes.
     */
    public void updateBuddyRemark(ChatBuddyRemarkEntity nameRemarkEntity) {
        long playerId = nameRemarkEntity.getPlayerId();
        String remark = nameRemarkEntity.getRemark().trim();
        int dataSize = chatGroupAdapter.getData().size();
        for(int i = 0; i < dataSize; i++) {
            ChatGroupEntity chatGroupEntity = (ChatGroupEntity)chatGroupAdapter.getData().get(i);
            if(chatGroupEntity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE) {
                PlayerInfoEntity playerInfoEntity = chatGroupEntity.getPlayerInfoEntity();
                if(playerInfoEntity != null && playerInfoEntity.getPlayerId() == playerId) {
                    playerInfoEntity.setRemark(remark);
                    chatGroupAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }
}
