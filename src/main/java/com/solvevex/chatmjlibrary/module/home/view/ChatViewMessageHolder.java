/*
 * Drives the message pane of the chat screen: the title bar and its settings popup, the text,
 * emoji, more-tools and voice-recording inputs, and the RecyclerView of ChatMsgEntity rows. User
 * actions become ChatHomeMvpEven objects, whose tag names the request and whose BaseData holds the
 * payload under a key built from that tag; each one is passed to ChatActivity.sendEven. Data to
 * display comes in through package methods such as addData, addListViewData, updateMsgData,
 * imageUpload and transRsp. The group on show is read again from DataManager.getShowGroup at each
 * use rather than cached here. initView must run before any other method because it looks up every
 * view and builds the adapter, and freed detaches the layout listeners and drops every view
 * reference.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evvevia.entity.ChatMsgProto;
import com.google.gson.Gson;
import com.talvilin.baseservice.ResponseCallback;
import com.talvilin.buddyservice.BuddyProvider;
import com.talvilin.buddyservice.RequestBuddyApiData;
import com.talvilin.buddyservice.RequestUpdateRemarkData;
import com.talvilin.buddyservice.ResultBuddyData;
import com.solvevex.baseLibrary.app.BaseAppViewHolder;
import com.solvevex.baseLibrary.data.BaseData;
import com.solvevex.baseLibrary.error.AppBaseError;
import com.solvevex.baseLibrary.kpswitch.util.KPSwitchConflictUtil;
import com.solvevex.baseLibrary.kpswitch.util.KeyboardUtil;
import com.solvevex.baseLibrary.kpswitch.widget.KPSwitchFSPanelFrameLayout;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.media.AudioManager;
import com.solvevex.baseLibrary.utils.AppUtils;
import com.solvevex.baseLibrary.utils.CheckEmulator;
import com.solvevex.baseLibrary.utils.ResourcesUtil;
import com.solvevex.baseLibrary.utils.ScreenUtil;
import com.solvevex.baseLibrary.utils.TimeUtil;
import com.solvevex.baseLibrary.utils.ToastUtils;
import com.solvevex.baseLibrary.view.commonDialog.CommonDialog;
import com.solvevex.chatmjlibrary.ChatPermissions;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.DataManager;
import com.solvevex.chatmjlibrary.data.entity.ChatBlackAddReqEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatBlackEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatBlackRemoveReqEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatGroupEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatMsgEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatNoDisturbEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatReportReqEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatSpeakReqEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatSpeakResEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatStopSpeakReqEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatTransReqEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatTransRspEntity;
import com.solvevex.chatmjlibrary.data.entity.MixedEntity;
import com.solvevex.chatmjlibrary.data.entity.PictureEntity;
import com.solvevex.chatmjlibrary.data.entity.VoiceEntity;
import com.solvevex.chatmjlibrary.module.expression.ExpressionManager;
import com.solvevex.chatmjlibrary.module.home.ChatHomeMvpEven;
import com.solvevex.chatmjlibrary.module.home.ChatListAdapter;
import com.solvevex.chatmjlibrary.module.picture.ShowBigPictureDialog;
import com.solvevex.chatmjlibrary.unity.UnityData;
import com.solvevex.chatmjlibrary.view.dialog.InputEditDialog;
import com.solvevex.chatmjlibrary.view.dialog.ReportDialog;
import com.solvevex.chatmjlibrary.view.pop.CommonListPop;
import com.solvevex.chatmjlibrary.view.recorde.AudioRecorderLayout;
import com.solvevex.commonLibrary.config.AppSwitch;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.group.GroupInfoEntity;
import com.solvevex.commonLibrary.data.group.UpdateGroupNameReqEntity;
import com.solvevex.commonLibrary.init.InitSdk;
import com.solvevex.commonLibrary.unity.CommonUnityData;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;
import com.solvevex.commonLibrary.util.FileManager;
import com.solvevex.commonLibrary.util.ModuleResHelp;
import com.solvevex.commonLibrary.util.blockWord.BlockWordManager;
import com.solvevex.commonLibrary.util.image.AppPicuterHelp;
import com.solvevex.commonLibrary.view.dialog.CommonInputDialog;
import com.solvevex.commonLibrary.view.dialog.CommonSecondDialog;
import com.solvevex.commonLibrary.view.dialog.CommonSimpleDialog;
import com.solvevex.commonLibrary.view.recycler.BaseQuickAdapter;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Views are resolved through the activity by the findViewById override at the end, so this holder
 * keeps references into the activity's layout rather than a layout of its own.
 */
public class ChatViewMessageHolder extends BaseAppViewHolder {
    /**
     * Limit on the weighted length of the trimmed input. Each char up to 0x7a counts 1 and any
     * other char counts 2, so 150 chars above 0x7a already reach the cap.
     */
    public static final int maxEdtLength = 300;

    private static final String FRIEND_TAG = "FRIEND_TAG";
    private static final String CHAT_WITHDRAW_TAG = "CHAT_WITHDRAW_TAG";
    private static final String PLAYER_INFO_DETAIL_TAG = "PLAYER_INFO_DETAIL_TAG";
    private static final String PRIVATE_CHAT_TAG = "PRIVATE_CHAT_TAG";
    private static final String MUTE_TAG = "MUTE_TAG";
    private static final String BLACK_TAG = "BLACK_TAG";
    /**
     * Codes compared with the int that findBuddy returns in userPopItemFriendOperate. 0 gives an
     * add entry sent at once, 1 a delete entry behind a confirm dialog, and 2 a non-clickable
     * requested entry.
     */
    public static final int PLAYER_IS_NOT_FRIEND = 0;
    public static final int PLAYER_IS_FRIEND = 1;
    public static final int PLAYER_IS_REQUESTED = 2;
    private static final int PICK_PHOTO = 1;
    private static final String AT_TAG = "AT_TAG";
    /**
     * Localised resources are captured once, when the holder is built. Every string and toast text
     * below comes from here, and freed sets it to null.
     */
    public Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();
    private ChatActivity chatActivity;
    private static final String TAG = "ChatViewMessageHolder";
    private RecyclerView recyclerView;
    private View headLoadMoreView;
    private ChatListAdapter chatListAdapter;
    private TextView chatMessageTitle;
    private TextView chatGroupPeopleNum;
    private ImageView imgEdtTitle;
    private EditText messageEd;
    private Button showEmoticons;
    private Button sendBtn;
    private Button voiceBtn;
    private Button audioBtn;
    private Button moreBtn;
    private Button settingBtn;
    private AudioManager audioManager;
    private AudioRecorderLayout audioRecorderLayout;
    /**
     * Wall-clock start of the current recording in ms. onStart sets it, and stop, cancel and
     * too-short reset it to 0. onStop derives the clip's whole seconds from it.
     */
    private long audioTime;
    private LinearLayout chatMessageToolsLayout;
    private LinearLayout pictureLayout;
    private LinearLayout expressionLayout;
    /**
     * Set by addData from its isTop argument. The global layout listener in initList scrolls to
     * the top on the next layout pass while it is true, then clears it.
     */
    private boolean isTop;
    private TextView audioTimeText;
    private TextView audioTimeTooLong;
    private View messageBladderLayout;
    /**
     * Number of messages added while the new-message bubble is up. isShowMessageBladderLayout
     * raises it and resets it to 0 when the bubble hides.
     */
    private int tipsMessageContent = 0;
    private View messageAtLayout;
    /**
     * True when the scroll listener in initList finds the last rows off screen. scrollToBottom and
     * a tap on the bubble set it back to false.
     */
    private boolean isShowMessageBladder;
    private KPSwitchFSPanelFrameLayout mPanelLayout;
    /**
     * Updated only in portrait, where KeyboardUtil.attach reports the keyboard showing and hiding;
     * the long-press path of the input touch handler reads it.
     */
    private boolean keyboardIsShowing = false;
    private InputEditDialog inputEditDialog;
    /**
     * Kept so freed can pass the same listener to KeyboardUtil.detach. It stays null in landscape,
     * where attach is never called.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onKeyboardUtilGlobalLayoutListener;

    /**
     * Only stores the activity; no view is resolved until initView.
     */
    public ChatViewMessageHolder(ChatActivity activity) {
        this.chatActivity = activity;
    }

    /**
     * 初始化View
     */
    public void initView() {
        // The input and its landscape dialog are set up first; the send handler below and the text
        // watcher both act on messageEd.
        initMessageEdView();

        sendBtn = findViewById(R.id.send_btn);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sendMessagData validates and dispatches the text. The box is cleared and the
                // list scrolled to its last row whether or not anything was sent.
                sendMessagData();
                messageEd.setText("");
                scrollToBottom();
            }
        });
        initSettingView();
        View touchLayout = findViewById(R.id.touch_layout);
        touchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the down event is acted on and false is returned, so the touch still
                // reaches the views below while the tool panel and keyboard close.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    hideChatMessageToolsLayout();
                    hideKeyboard();
                }
                return false;
            }
        });
        chatMessageToolsLayout = findViewById(R.id.chat_message_tools_layout);
        initMoreView();
        initExpressionView();
        moreBtn = findViewById(R.id.more_btn);
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard();
                // Refreshes the more-tool holder on every tap before the panel toggles; the count
                // it returns is ignored here.
                chatActivity.getChatViewMoreToolHolder().showData();
                // Cycles three states. With the emoji page open, it switches the shared tool area
                // to the picture page; with the tool area open on the picture page, it closes it;
                // otherwise it opens the tool area on the picture page. The emoji page is hidden
                // in every case.
                if (expressionLayout.getVisibility() == View.VISIBLE) {
                    pictureLayout.setVisibility(View.VISIBLE);
                } else if (chatMessageToolsLayout.getVisibility() == View.VISIBLE) {
                    hideChatMessageToolsLayout();
                    pictureLayout.setVisibility(View.GONE);
                } else {
                    shwoChatMessageToolsLayout();
                    pictureLayout.setVisibility(View.VISIBLE);
                }
                expressionLayout.setVisibility(View.GONE);

            }
        });
        initAudioView();
        voiceBtn = findViewById(R.id.voice_btn);
        voiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard();
                // Switches between the text box and the hold-to-record control; changeVoiceBtn
                // first asks for the record permission.
                changeVoiceBtn();
                hideChatMessageToolsLayout();
            }
        });
        messageBladderLayout = findViewById(R.id.message_bladder_layout);
        messageBladderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the bubble clears the flag, so isShowMessageBladderLayout hides it,
                // resets the counter and scrolls to the last row.
                isShowMessageBladder = false;
                isShowMessageBladderLayout();
            }
        });
        messageAtLayout = findViewById(R.id.chat_message_at_tips_layout);
        messageAtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatGroupEntity chatGroupEntity = DataManager.getInstance().getShowGroup();
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Looks for the mentioning message by msgId among the loaded rows. If it is
                // loaded, the list jumps to that index. If not, and a mention is pending with a
                // positive id, a LOAD_CHAT_AT_MSG event asks for it, carrying the id under the
                // same key as the tag.
                long atMsgId = chatGroupEntity.getAtMsgId();
                boolean isAt = chatGroupEntity.isAt();
                boolean existData = false;
                int dataPosition = 0;
                List<ChatMsgEntity> data = chatListAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (atMsgId == data.get(i).getMsgId()) {

                        dataPosition = i;

                        existData = true;
                        break;
                    }
                }
                if (existData) {
                    scrollToPosition(dataPosition);
                } else if (isAt && atMsgId > 0) {
                    BaseData baseData = new BaseData.Builder()
                            .build();
                    String tag = "LOAD_CHAT_AT_MSG";
                    baseData.putData(tag, atMsgId);

                    ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
                    chatHomeMvpEven.setData(baseData);
                    chatHomeMvpEven.setTag(tag);
                    chatActivity.sendEven(chatHomeMvpEven);
                }
            }
        });
        // The at-tip text is set before initList, whose last step asks the activity to show the
        // current group.
        setAtText();
        initList();
    }

    /**
     * 重置View
     */
    public void resetView() {
        // Hides the mention tip and the new-message bubble only; the bubble counter and flags keep
        // their values.
        messageAtLayout.setVisibility(View.GONE);
        messageBladderLayout.setVisibility(View.GONE);
    }

    /**
     * 设置头部名称
     */
    public void setTitle(String title) {
        try {
            // The font size depends on the GBK byte length, where ASCII takes one byte and a
            // Chinese character two. In portrait, a title over 10 bytes, such as 11 Latin letters
            // or 6 Chinese characters, drops from 20 dip to 14 dip; in landscape both branches use
            // 14 dip. If GBK is unsupported, the exception is printed and the title text is not
            // set.
            if (AppUtils.isPortrait()) {
                if (title.getBytes("GBK").length > 10) {
                    chatMessageTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                } else {
                    chatMessageTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                }
            } else {
                if (title.getBytes("GBK").length > 10) {
                    chatMessageTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                } else {
                    chatMessageTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }
            }
            chatMessageTitle.setText(title);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


    /**
     * 设置编辑显示
     */
    public void setEdiImgVisible(int isVisible) {
        // Takes a View visibility constant for the edit-title icon. The title's click handler
        // checks this visibility before opening the rename dialog.
        imgEdtTitle.setVisibility(isVisible);
    }

    /**
     * 设置群人数显示
     */
    public void setChatGroupPeopleNum(int isVisible) {
        ChatGroupEntity chatGroupEntity = DataManager.getInstance().getShowGroup();
        // The member count is shown only for channel id 3. It is the size of the group's member
        // list, formatted with the current locale. A request to show it for any other channel
        // leaves the view unchanged, while any other visibility value is always applied.
        if (isVisible == View.VISIBLE) {
            if (chatGroupEntity.getChannelId() == 3) {
                GroupInfoEntity groupInfoEntity = chatGroupEntity.getGroupInfoEntity();
                int gropNum = groupInfoEntity.getMemberInfo().size();
                Resources currentLocaleRes = LanguageManager.getInstance().getCurrentLocaleRes();
                chatGroupPeopleNum.setText(String.format(currentLocaleRes.getConfiguration().locale, currentLocaleRes.getString(R.string.layout_show_gorup_member_num), gropNum));
                chatGroupPeopleNum.setVisibility(isVisible);
            }
        } else {
            chatGroupPeopleNum.setVisibility(isVisible);
        }
    }

    /**
     * 设置设置
     */
    private void initSettingView() {
        chatMessageTitle = findViewById(R.id.chat_message_title_text);
        chatGroupPeopleNum = findViewById(R.id.tv_group_member_number);
        imgEdtTitle = findViewById(R.id.img_update_title);
        // Both start hidden; setEdiImgVisible and setChatGroupPeopleNum turn them on for each
        // group.
        chatGroupPeopleNum.setVisibility(View.GONE);
        imgEdtTitle.setVisibility(View.GONE);
        imgEdtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateShowGroupRemark();
            }
        });
        // The title acts as a second rename button, but only while the edit icon is visible.
        chatMessageTitle.setEnabled(true);
        chatMessageTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgEdtTitle.getVisibility() == View.VISIBLE) {
                    updateShowGroupRemark();
                }
            }
        });

        settingBtn = findViewById(R.id.setting_btn);
        settingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                ChatGroupEntity chatGroupEntity = DataManager.getInstance().getShowGroup();

                ChatMsgProto.ChatMsg.ChannelType channelType = chatGroupEntity.getChannelType();
                int showChannelId = chatGroupEntity.getChannelId();
                // The list is rebuilt on every tap from the group on show. Item tags route the
                // click below: 3 group members, 1 channel list, 2 refresh-room event, 4
                // do-not-disturb toggle, 0 clear cache.
                ArrayList<CommonListPop.CommonItem> commonAtItems = new ArrayList<>();

                // The members entry is added only for channel id 3, and only while the group
                // status is neither dissolved nor removed.
                if (showChannelId == 3) {
                    int status = chatGroupEntity.getGroupInfoEntity().getStatus();

                    if (status == DataManager.GROUP_OPERATE_IS_DISSOLVED || status == DataManager.GROUP_OPERATE_IS_REMOVED) {
                    } else {
                        commonAtItems.add(new CommonListPop.CommonItem()
                                .setText(resources.getString(R.string.layout_show_view_group_members))
                                .setTag(3));
                    }
                }
                // Only for the world channel with switch 11 on: switch 12 picks the channel-list
                // entry (tag 1), otherwise the refresh entry (tag 2) is added.
                if (channelType == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD && AppSwitch.getInstance().isSwitch(11)) {
                    if (AppSwitch.getInstance().isSwitch(12)) {
                        commonAtItems.add(new CommonListPop.CommonItem().setText(resources.getString(R.string.layout_show_switch)).setTag(1));
                    } else {
                        commonAtItems.add(new CommonListPop.CommonItem().setText(resources.getString(R.string.layout_show_refresh)).setTag(2));
                    }
                }
                if (AppSwitch.getInstance().isSwitch(15)) {
                    String text;
                    boolean stateSwitch = true;
                    // The entry reads the disturb string with its switch state on while the group
                    // is already not-disturb, and the not-disturb string with the state off
                    // otherwise; channelNotDisturbReq reads the same flag.
                    if (chatGroupEntity.isNotDisturb()) {
                        text = resources.getString(R.string.layout_show_message_disturb);
                        stateSwitch = true;
                    } else {
                        text = resources.getString(R.string.layout_show_message_not_disturb);
                        stateSwitch = false;
                    }

                    int tag = 4;
                    commonAtItems.add(new CommonListPop.CommonItem().setText(text).setTag(tag).setStateSwitch(stateSwitch));
                }

                // Clear cache is appended unconditionally as the last entry.
                commonAtItems.add(new CommonListPop.CommonItem().setText(resources.getString(R.string.layout_show_clear_cache)).setTag(0));

                List<Integer> commonItemsTextSize = new ArrayList<>();
                // Two text sizes handed to the popup in this order, 12 then 10.
                commonItemsTextSize.add(12);
                commonItemsTextSize.add(10);

//控件背景
                int pop_bg = ResourcesUtil.getMipmapId("vertical_pop_bg");
                int pop_btn_bg = ResourcesUtil.getMipmapId("vertical_pop_btn_bg");
                int switch_btn_bg = ResourcesUtil.getMipmapId("switch_status_btn_bg");
//字体色
                int colorIdRes = ResourcesUtil.getColorIdRes("pop_text_color");
//字体色-switch
                int switch_colorIdRes = ResourcesUtil.getColorIdRes("pop_text_switch_color");
//字体描边色
                int pop_stroke_text_color = ResourcesUtil.getColorIdRes("pop_stroke_text_color");
//字体描边色-switch
                int pop_switch_stroke_color = ResourcesUtil.getColorIdRes("pop_switch_stroke_color");
                // Padding and stroke width are integer resources looked up by name; padding is
                // converted from dip to pixels before use.
                int pop_view_padding = ResourcesUtil.getInteger("pop_view_padding");
                int pop_item_stroke_width = ResourcesUtil.getInteger("pop_item_stroke_width");

                CommonListPop commonListPop = new CommonListPop(chatActivity)
                        .setPopupOrientation(CommonListPop.VERTICAL)
                        .setPopViewBg(pop_bg)
                        .setPopupViewPadding(ScreenUtil.dip2px(chatActivity,pop_view_padding))
                        .setTextViewBg(pop_btn_bg)
                        .setSwitchTextViewBg(switch_btn_bg)
                        .setTextViewWidth(ScreenUtil.dip2px(chatActivity, 100))
                        .setTextViewHeight(ScreenUtil.dip2px(chatActivity, 30))
                        .setTextColor(colorIdRes)
                        .setSwitchTextColor(switch_colorIdRes)
                        .setStrokeText(true)
                        .setStrokeColor(pop_stroke_text_color)
                        .setSwitchStrokeColor(pop_switch_stroke_color)
                        .setStrokeWidth(pop_item_stroke_width)
                        .setTextViewMargin(ScreenUtil.dip2px(chatActivity, 2))
                        .setCommonItems(commonAtItems)
                        .setPopTextSize(commonItemsTextSize).setRowSize(1)
                        .initView(chatActivity);
                commonListPop.setOnClickListener(new CommonListPop.OnItemClickListener() {
                    @Override
                    public void onItemClick(CommonListPop.CommonItem commonItem, CommonListPop popup) {
                        int tag = commonItem.getTag();
                        // Every branch ends with popup.dismiss below. Tag 4 passes the group
                        // captured when the popup was built, not one read again at click time.
                        switch (tag) {
                            case 3:
                                chatActivity.showGroupMembersView();
                                break;
                            case 1:
                                chatActivity.showChannelList();
                                break;
                            case 2:
                                ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
                                String chatRefreshRoomReq = "CHAT_REFRESH_ROOM_REQ";
                                chatHomeMvpEven.setTag(chatRefreshRoomReq);
                                chatActivity.sendEven(chatHomeMvpEven);
                                break;
                            case 4:
                                channelNotDisturbReq(chatGroupEntity);
                                break;
                            case 0:
                                clearCacheReq();
                                break;
                        }
                        popup.dismiss();
                    }
                });
                if (commonAtItems.size() > 0) {
                    chatActivity.showPopWindow(commonListPop, v);
                }
            }
        });
    }

    /**
     * 更换展示群名称
     */
    public void updateShowGroupRemark() {
        ChatGroupEntity chatGroupEntity = DataManager.getInstance().getShowGroup();
        ChatMsgProto.ChatMsg.ChannelType channelType = chatGroupEntity.getChannelType();
        // Private channels edit the buddy's remark and group channels rename the group; any other
        // channel type does nothing.
        if (channelType == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE) {
            PlayerInfoEntity playerInfoEntity = chatGroupEntity.getPlayerInfoEntity();
            buddyRemarkReq(playerInfoEntity);
        } else if (channelType == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP) {
            updateGroupName(chatGroupEntity);
        }
    }

    /**
     * 显示键盘Layout
     */
    void showKeyboardLayout(final int keyboardHeight) {
        // Sizes the panel root to the given keyboard height in pixels and shows it, so the panel
        // takes the keyboard's space.
        AppLog.e(TAG, "------------showKeyboardLayout--------->", keyboardHeight);
        View chatPanelRoot = findViewById(R.id.chat_panel_root);
        ViewGroup.LayoutParams panelRootLayoutParams = chatPanelRoot.getLayoutParams();
        panelRootLayoutParams.height = keyboardHeight;
        chatPanelRoot.setLayoutParams(panelRootLayoutParams);
        chatPanelRoot.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏键盘Layout
     */
    private void hideKeyboardLayout() {
        // mPanelLayout is null before initMessageEdView and after freed, so the call does nothing
        // then. Otherwise both the panel and the soft keyboard are hidden and the navigation bar
        // is hidden again.
        if (mPanelLayout == null) return;
        KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelLayout);
        AppUtils.hideNavigationBar(chatActivity);
    }

    /**
     * 初始化输入EditText
     */
    private void initMessageEdView() {
        messageEd = findViewById(R.id.chat_message_ed);
        mPanelLayout = findViewById(R.id.chat_panel_root);
        // The dialog is built around messageEd. Its send callback does what the send button does,
        // and also clears the dialog's text and dismisses it.
        inputEditDialog = new InputEditDialog(chatActivity, R.style.InputEdiDialogTheme,messageEd);
        inputEditDialog.setOnTextSendListener(new InputEditDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String text) {
                sendMessagData();
                messageEd.setText("");
                inputEditDialog.setText("");
                scrollToBottom();
                inputEditDialog.dismiss();
            }
        });


        // Keyboard and panel tracking is attached only in portrait. In landscape, a tap opens
        // InputEditDialog instead, and keyboardIsShowing stays false.
        if (AppUtils.isPortrait()) {
            onKeyboardUtilGlobalLayoutListener = KeyboardUtil.attach(chatActivity, mPanelLayout, new KeyboardUtil.OnKeyboardShowingListener() {
                @Override
                public void onKeyboardShowing(boolean isShowing) {
                    if (isShowing) {
                        scrollToBottom();
                        keyboardIsShowing = true;
                    } else {
                        keyboardIsShowing = false;
                    }
                }
            });
            KPSwitchConflictUtil.attach(mPanelLayout, null, messageEd);
        }

        messageEd.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press is reported before the finger lifts, so this flag tells the
                // ACTION_UP branch below that the touch was a long press; returning false keeps
                // the default long-click handling.
                isLongClick = true;
                return false;
            }
        });
        messageEd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On lift, the panel is made INVISIBLE except on an emulator. After a long press,
                // the keyboard is hidden unless it was already up, and the flag resets. After a
                // plain tap, the tool area closes and, in landscape, the input dialog opens.
                // Returning false lets the EditText handle the event normally.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!CheckEmulator.isSimulator(chatActivity)) {
                        mPanelLayout.setVisibility(View.INVISIBLE);
                    }
                    if (isLongClick) {
                        if (!keyboardIsShowing) {
                            hideKeyboard();
                        }
                        isLongClick = false;
                    } else {
                        if (chatMessageToolsLayout.getVisibility() == View.VISIBLE) {
                            hideChatMessageToolsLayout();
                        }
                        if (!AppUtils.isPortrait()){
                            showInputEditDialog();
                        }
                    }

                }
                return false;
            }
        });
        messageEd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-weights the whole trimmed text on every change. When the running total first
                // exceeds maxEdtLength, the text is cut before that char, the cursor is clamped to
                // the new length, and a toast is shown. Example: 299 Latin letters followed by one
                // Chinese character give 299 + 2 = 301, so only the 299 letters are kept. setText
                // fires this watcher again, and that pass stays within the limit.
                Editable text = messageEd.getText();
                String editable = text.toString().trim();
                int selectionEnd = Selection.getSelectionEnd(text);
                int j = 0;
                int length = editable.length();
                for (int i = 0; i < length; i++) {
                    char temp = editable.charAt(i);
                    if (temp <= 0x007a) {
                        j++;
                    } else {
                        j += 2;
                    }
                    if (j > maxEdtLength) {
                        String ed = editable.substring(0, i);
                        messageEd.setText(ed);
                        Editable newEdit = messageEd.getText();
                        Selection.setSelection(newEdit, selectionEnd > newEdit.length() ? newEdit.length() : selectionEnd);
                        ToastUtils.showShortSafe(R.string.layout_show_toast_edit_limit);
                        break;
                    }

                }

                // s is the full current text, so any non-empty input shows the send button; an
                // empty box leaves the choice to showMoreBtn.
                if (s.length() > 0) {
                    sendBtn.setVisibility(View.VISIBLE);
                    moreBtn.setVisibility(View.GONE);
                } else {
                    showMoreBtn();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showInputEditDialog() {
        inputEditDialog.show();
    }

    /**
     * 输入EditText是否焦点
     */
    public boolean isEdtFocus(){
        return messageEd.isFocused();
    }
    /**
     * 初始化更多视图
     */

    private void initMoreView() {

        // Only looks up the picture page; the more and emoji buttons set its visibility.
        pictureLayout = findViewById(R.id.picture_layout);
    }

    /**
     * 初始化表情视图
     */

    private void initExpressionView() {
        expressionLayout = findViewById(R.id.expression_layout);
        showEmoticons = findViewById(R.id.emoticons_btn);
        showEmoticons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard();
                // Works like the more button. With the picture page open, it swaps to the emoji
                // page. With the tool area open on the emoji page, it closes it. Otherwise it
                // loads emoji content through the activity and opens the tool area. showEd(false)
                // leaves voice mode without raising the keyboard, and the picture page is hidden
                // in every case.
                if (pictureLayout.getVisibility() == View.VISIBLE) {
                    showEd(false);
                    expressionLayout.setVisibility(View.VISIBLE);
                } else if (chatMessageToolsLayout.getVisibility() == View.VISIBLE) {
                    hideChatMessageToolsLayout();
                    expressionLayout.setVisibility(View.GONE);
                } else {
                    chatActivity.initExpression();
                    showEd(false);
                    shwoChatMessageToolsLayout();
                    expressionLayout.setVisibility(View.VISIBLE);
                }
                pictureLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 初始化录音视图
     */
    private void initAudioView() {
        audioRecorderLayout = findViewById(R.id.audio_recorder_layout);
        audioBtn = findViewById(R.id.audio_btn);
        audioTimeText = findViewById(R.id.tv_radio_time);
        audioTimeTooLong = findViewById(R.id.tv_radio_time_too_long);
        // The record button is handed to the recorder layout, which reports its gestures through
        // the listener set below.
        audioRecorderLayout.setSend_audio_btn(audioBtn);
        audioManager = new AudioManager();
        audioManager.setAudioManagerPlayCallBack(new AudioManager.AudioManagerStopCallBack() {
            @Override
            public void stopPlay(long msgId) {
                // Called when playback of msgId stops. It clears the speaker animation on every
                // attached row. It then marks as read the first message with that id from another
                // sender whose voice is still unread, and redraws only that row. Finally it
                // resumes background music.
                int childCount = recyclerView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childp = recyclerView.getChildAt(i);
                    View voiceShowImage = childp.findViewById(R.id.voice_show_image);
                    if (voiceShowImage == null) continue;
                    voiceShowImage.clearAnimation();
                }
                int size = chatListAdapter.getData().size();

                for (int i = 0; i < size; i++) {
                    ChatMsgEntity chatMsgEntity = chatListAdapter.getData().get(i);
                    PlayerInfoEntity localUserData1 = DataManager.getInstance().getLocalUserData();
                    if (chatMsgEntity.getSender() != localUserData1.getPlayerId() && chatMsgEntity.getMsgId() == msgId
                            && !chatMsgEntity.getVoiceEntity().isRead()) {
                        chatMsgEntity.getVoiceEntity().setRead(true);
                        chatListAdapter.notifyItemChanged(i);
                        break;
                    }
                }


                playGameBgm(true);
            }
        });
        audioManager.setAudioStatusUpdateListener(new AudioManager.OnAudioStatusUpdateListener() {
            @Override
            public void onUpdate(double db, long time) {
                // db is divided by 100 to give the recorder a volume fraction, so 45 becomes 0.45.
                audioRecorderLayout.setVolumePercentage(db / 100);
                Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                c.setTime(new Date(time));
                // Minute and second fields are printed without zero padding. A reading of 65,000
                // ms appears as 1'5.
                audioTimeText.setText(String.format(Locale.getDefault(), "%d'%d", c.get(Calendar.MINUTE), c.get(Calendar.SECOND)));
                // Past 60,000 ms, recording stops by itself. The too-long notice stays visible
                // until the next onStart hides it.
                if (time > 1000 * 60) {
                    audioManager.stopRecord();
                    audioTimeTooLong.setText(resources.getString(R.string.layout_show_toast_record_time_too_long));
                    audioTimeTooLong.setVisibility(View.VISIBLE);
                }
            }
        });
        audioRecorderLayout.setAudioFinishRecorderListener(new AudioRecorderLayout.AudioFinishRecorderListener() {
            @Override
            public void onStart() {
                audioTimeTooLong.setVisibility(View.GONE);
                audioRecorderLayout.startAudio();
                // Each recording goes into the app cache folder, in a file named by its start time
                // formatted as yyyy-MM-dd-HH-mm-ss; no extension is added here.
                String path = FileManager.getInstance().getAppCacheFolderPath();
                path += File.separatorChar + TimeUtil.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm-ss");

                audioManager.startRecord(path, new AudioManager.AudioManagerErrorCallBack() {
                    @Override
                    public void onError(String error) {
                        ToastUtils.showShort(R.string.layout_show_toast_recording_error);
                        AppLog.e(TAG, "录音错误:" + error);
                        playGameBgm(true);

                    }
                });
                // The start time is taken after startRecord returns. Background music is paused
                // while recording and resumed on error, too-short, stop or cancel.
                audioTime = System.currentTimeMillis();
                AppLog.i(TAG, "录音开始:" + path);
                playGameBgm(false);
            }

            @Override
            public void onTooShort() {
                ToastUtils.showShort(R.string.layout_show_toast_record_time_too_short);
                // Discards the partial recording and clears the start time, so no message is
                // built.
                audioManager.cancel();
                audioTime = 0;
                playGameBgm(true);
            }

            @Override
            public void onStop() {
                playGameBgm(true);
                // The path is read before stopRecord. The clip is wrapped in a VoiceEntity whose
                // remote and local paths both point to that local file, with isLocal true. The
                // UPLOAD_VOICE event carries it under UPLOAD_VOICE, together with the message
                // under MESSAGE_DATA.
                String filepath = audioManager.getFilepath();
                audioManager.stopRecord();
                PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();


                ChatGroupEntity chatGroupEntity = DataManager.getInstance().getShowGroup();
                ChatMsgEntity.Builder builder = chatGroupEntity.toChatMsgEntityBuilder();
                AppLog.i(TAG, "录音完成，文件地址为：" + audioTime);
                // The long difference is cast to int and then divided by 1000, so whole seconds
                // are truncated. 65,432 ms gives 65, which the check below caps at 60, and 4,999
                // ms gives 4.
                int length = (int) (System.currentTimeMillis() - audioTime) / 1000;

                if (length >= 60) {
                    length = 60;
                }
                VoiceEntity voiceEntity = new VoiceEntity.Builder()
                        .remote_url(filepath)
                        .localPath(filepath)
                        .duration(length)
                        .isLocal(true)
                        .build();
                ChatMsgEntity chatMsgEntity = builder
                        .content_type(ChatMsgProto.ChatMsg.ContentType.VOICE)
                        .voiceEntity(voiceEntity)
                        .time_stamp(System.currentTimeMillis())
                        .sender(localUserData.getPlayerId())
                        .playerInfoEntity(localUserData)
                        .build();
                BaseData baseData = new BaseData.Builder().build();
                String tag1 = "UPLOAD_VOICE";
                baseData.putData(tag1, voiceEntity);
                String tag2 = "MESSAGE_DATA";
                baseData.putData(tag2, chatMsgEntity);

                ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
                chatHomeMvpEven.setData(baseData);
                chatHomeMvpEven.setTag(tag1);
                chatActivity.sendEven(chatHomeMvpEven);
                audioTime = 0;
                AppLog.i(TAG, "录音完成，文件地址为：" + voiceEntity.toString());
            }

            @Override
            public void onCancel() {
                playGameBgm(true);
                audioManager.cancel();
                audioTime = 0;
            }
        });
    }

    /**
     * 设置at数据
     */
    public void setAtText() {
        // Reads the tip back from the view and shrinks it to 9 dip when its GBK form exceeds 10
        // bytes, for example 6 Chinese characters (12 bytes); otherwise it uses 11 dip.
        TextView atText = findViewById(R.id.tv_someone_at_tips);
        String name = resources.getString(R.string.layout_show_at_tips_text);
        atText.setText(name);
        String atTextString = atText.getText().toString();
        try {
            if (atTextString.getBytes("GBK").length > 10) {
                atText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            } else {
                atText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by the input's long-click listener and cleared by its next ACTION_UP.
     */
    boolean isLongClick = false;


    /**
     * 改变录音按钮
     */
    private void changeVoiceBtn() {
        // Does nothing unless ChatPermissions.requestRecordAudio returns true. A visible text box
        // means text mode, so the control switches to voice; otherwise it returns to text and
        // raises the keyboard.
        int visibility = messageEd.getVisibility();
        if (ChatPermissions.requestRecordAudio()) {
            if (visibility == View.VISIBLE) {
                showVoice();
            } else {
                showEd(true);
            }
        }
    }

    /**
     * 展示更多按钮
     */
    public void showMoreBtn() {
        // Chooses between the send and more buttons using the int that showData returns. 0 always
        // shows send; any other value shows more only while the input is empty.
        int unreadNum = chatActivity.getChatViewMoreToolHolder().showData();
        if (unreadNum == 0) {
            sendBtn.setVisibility(View.VISIBLE);
            moreBtn.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(messageEd.getText().toString())) {
            sendBtn.setVisibility(View.GONE);
            moreBtn.setVisibility(View.VISIBLE);
        } else {
            sendBtn.setVisibility(View.VISIBLE);
            moreBtn.setVisibility(View.GONE);
        }
    }


    /**
     * 通知游戏播放或暂停背景音乐
     */
    private void playGameBgm(boolean isOpen) {
        // Serialises an S2G_PauseBGM with Gson and passes the JSON to
        // CommonUnityHelp.messageFromSdk; true asks for music to play, false to pause.
        UnityData.S2G_PauseBGM pauseBGM = new UnityData.S2G_PauseBGM();
        pauseBGM.setPlayBGM(isOpen);
        Gson gson = new Gson();
        CommonUnityHelp.messageFromSdk(gson.toJson(pauseBGM));
    }

    /**
     * 展示输入EditText
     */
    private void showEd(boolean isKeyBoard) {
        // Returns to text mode: the input shows, the recorder and record button hide, and the
        // voice button gets the voice icon. With isKeyBoard, portrait raises the soft keyboard
        // directly, while landscape opens the input dialog 100 ms later through a post on the
        // input.
        messageEd.setVisibility(View.VISIBLE);

        if (isKeyBoard) {
            if (AppUtils.isPortrait()){
                KeyboardUtil.showKeyboard(messageEd);
            }else {
                messageEd.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showInputEditDialog();
                    }
                },100);
            }
        }
        audioBtn.setVisibility(View.GONE);
        audioRecorderLayout.setVisibility(View.GONE);
        int drawable = ResourcesUtil.getMipmapId("voice_icon");
        voiceBtn.setBackgroundResource(drawable);
    }

    /**
     * 展示语音按钮
     */
    private void showVoice() {
        // Voice mode hides the text box and shows the recorder. The voice button gets the keyboard
        // icon, and the next tap goes back to text.
        messageEd.setVisibility(View.GONE);
        audioRecorderLayout.setVisibility(View.VISIBLE);
        audioBtn.setVisibility(View.VISIBLE);
        int drawable = ResourcesUtil.getMipmapId("keyboard_icon");
        voiceBtn.setBackgroundResource(drawable);
    }


    /**
     * 显示ChatMessageToolsLayout
     */
    void shwoChatMessageToolsLayout() {
        // Portrait uses the larger of the stored keyboard height and 30% of the screen height. On
        // a 2,000 px screen, a 500 px keyboard gives 600 px and a 700 px keyboard keeps 700 px.
        // Landscape always uses 40%, which is 800 px on that screen. The list then scrolls to its
        // last row.
        int keyboardHeight = KeyboardUtil.getKeyboardHeight(chatActivity);
        if (AppUtils.isPortrait()) {
            int panelHeight = (int) (ScreenUtil.getScreenHeight(chatActivity)
                    * 0.3);
            if (keyboardHeight < panelHeight) {
                keyboardHeight = panelHeight;
            }
        } else {
            keyboardHeight = (int) (ScreenUtil.getScreenHeight(chatActivity) * 0.4);
        }

        ViewGroup.LayoutParams panelRootLayoutParams = chatMessageToolsLayout.getLayoutParams();
        panelRootLayoutParams.height = keyboardHeight;
        chatMessageToolsLayout.setLayoutParams(panelRootLayoutParams);
        chatMessageToolsLayout.setVisibility(View.VISIBLE);
        scrollToBottom();
    }

    /**
     * 隐藏ChatMessageToolsLayout
     */
    void hideChatMessageToolsLayout() {
        // Guards calls made before initView sets the field or after freed clears it.
        if (chatMessageToolsLayout == null) return;
        chatMessageToolsLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏键盘
     */
    void hideKeyboard() {
        // Single path that every button uses to drop both the keyboard and the tool panel.
        hideKeyboardLayout();
    }


    /**
     * 更新数据
     */
    public void notifyDataSetChanged() {
        chatListAdapter.notifyDataSetChanged();
    }

    /**
     * 发送消息数据
     */
    private void sendMessagData() {
        // The raw text is sent without trimming. An empty string shows a toast and returns, while
        // whitespace-only text passes the check.
        String content = messageEd.getText().toString();

        if (TextUtils.isEmpty(content)) {

            ToastUtils.showShortSafe(resources.getString(R.string.layout_show_content_not_empty));
            return;
        }

        PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();
        AppLog.e(TAG, "-------UpdateUserInfo--sendMessagData---localUserData----", localUserData.toString());
        ChatGroupEntity chatGroupEntity = DataManager.getInstance().getShowGroup();
        ChatMsgEntity.Builder builder = chatGroupEntity.toChatMsgEntityBuilder();
        AppLog.i(TAG, "sendMessagData：", chatGroupEntity.toString());

        // At least one emoji recognised by ExpressionManager makes the message MIXED content;
        // anything else goes as TEXT.
        if (ExpressionManager.getInstance().matchSolvevexEmoji(content).getSolveVexEmojis().size() > 0) {
            MixedEntity mixedEntity = new MixedEntity.Builder()
                    .content(content)
                    .build();
            builder.mixedEntity(mixedEntity)
                    .content_type(ChatMsgProto.ChatMsg.ContentType.MIXED);

        } else {
            builder.text(content)
                    .content_type(ChatMsgProto.ChatMsg.ContentType.TEXT);
        }

        // Built from the group on show and stamped with the current time and the local player,
        // then sent as SEND_CHAT_MASSAGE. The row is not added here; addListViewData adds it.
        ChatMsgEntity chatMsgEntity = builder.time_stamp(System.currentTimeMillis())
                .sender(localUserData.getPlayerId())
                .playerInfoEntity(localUserData)
                .build();
        AppLog.i(TAG, "sendMessagData：", chatMsgEntity.toString());
        BaseData baseData = new BaseData.Builder().build();
        String tag = "SEND_CHAT_MASSAGE";
        baseData.putData(tag, chatMsgEntity);

        ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
        chatHomeMvpEven.setData(baseData);
        chatHomeMvpEven.setTag(tag);
        chatActivity.sendEven(chatHomeMvpEven);
    }

    /**
     * 添加消息数据视图
     */
    void addListViewData(final ChatMsgEntity chatMsgEntity) {
        // Runs on the next UI loop through post, appending at the end. An own TEXT message also
        // clears the input. The bubble logic then raises the counter if the user has scrolled up,
        // or scrolls to the bottom.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int size = chatListAdapter.getData().size();
                chatListAdapter.addData(size, chatMsgEntity);
                Long localPlayerId = DataManager.getInstance().getLocalUserData().getPlayerId();
                if (chatMsgEntity.getContent_type() == ChatMsgProto.ChatMsg.ContentType.TEXT
                        && chatMsgEntity.getSender() == localPlayerId) {

                    messageEd.getText().clear();
                }
                isShowMessageBladderLayout();

                AppLog.e(TAG, "---pray_mssage_have_num_text------addListViewData---->", chatMsgEntity.toString());

                // CUSTOM messages from other players are forwarded as a one-entry
                // CHAT_MESSAGE_UNITY_SYN batch, with keys CHAT_MESSAGE_UNITY_SYN0 and
                // CHAT_MESSAGE_UNITY_SYN_SIZE = 1, the same layout that addData uses.
                if (chatMsgEntity.getSender() != localPlayerId && chatMsgEntity.getContent_type() == ChatMsgProto.ChatMsg.ContentType.CUSTOM) {
                    ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
                    String unitySTag = "CHAT_MESSAGE_UNITY_SYN";
                    chatHomeMvpEven.setTag(unitySTag);
                    BaseData baseData = new BaseData.Builder()
                            .build();
                    baseData.putData(unitySTag + 0, chatMsgEntity);
                    baseData.putData(unitySTag + "_SIZE", 1);
                    chatHomeMvpEven.setData(baseData);
                    chatActivity.sendEven(chatHomeMvpEven);
                }
            }
        });

    }

    /**
     * 移除消息数据视图
     */
    void removeListViewData(final ChatMsgEntity chatMsgEntity) {
        // Posted. Removes the first row whose msgId matches, at the index that indexOf gives for
        // that row object. Nothing changes when no row matches.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int size = chatListAdapter.getData().size();

                for (int i = 0; i < size; i++) {
                    if (chatListAdapter.getData().get(i).getMsgId() == chatMsgEntity.getMsgId()) {
                        int index = chatListAdapter.getData().indexOf(chatListAdapter.getData().get(i));
                        chatListAdapter.remove(index);
                        break;
                    }
                }

            }
        });

    }

    /**
     * 是否展示消息气泡布局
     */
    private void isShowMessageBladderLayout() {
        // The cap applies to the display, not the count: the 100th unseen message shows 99+. The
        // false branch also scrolls to the bottom, which keeps the flag false.
        View messageBladderLayout = findViewById(R.id.message_bladder_layout);
        if (isShowMessageBladder) {
            messageBladderLayout.setVisibility(View.VISIBLE);
            tipsMessageContent++;
            TextView messageBladderText = findViewById(R.id.message_bladder_text);
            if (tipsMessageContent > 99) {
                messageBladderText.setText("99+");
            } else {
                messageBladderText.setText(String.valueOf(tipsMessageContent));
            }

        } else {
            messageBladderLayout.setVisibility(View.GONE);
            tipsMessageContent = 0;
            scrollToBottom();
        }
    }


    /**
     * 更改群名称信息
     */
    private void updateGroupName(ChatGroupEntity chatGroupEntity) {
        // Opens a rename dialog filled with the current group name. On confirm, a blank entry
        // becomes the default group name. It must then pass the blocked-word check and fit 14 GBK
        // bytes: 7 Chinese characters pass, while 8 (16 bytes) show the over-limit toast. Only a
        // valid name is sent to the buddy service obtained through ARouter, and only then does the
        // dialog close. The title here is not changed.
        GroupInfoEntity groupInfoEntity = chatGroupEntity.getGroupInfoEntity();
        long groupId = groupInfoEntity.getGroupId();
        CommonInputDialog commonInputDialog = new CommonInputDialog(chatActivity);
        commonInputDialog.setEdtInput(groupInfoEntity.getGroupName());
        commonInputDialog.setTitle(resources.getString(R.string.layout_show_update_group_name))
                .setPositive(resources.getString(R.string.layout_show_determine))
                .setNegative(resources.getString(R.string.layout_show_cancel))
                .setPositiveClickListener(new CommonDialog.OnCommonClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog) {
                        String groupNameTrim = commonInputDialog.getEdtText();
                        if (TextUtils.isEmpty(groupNameTrim.trim())) {
                            groupNameTrim = resources.getString(R.string.layout_show_common_group_name);
                        }
                        String blockword = BlockWordManager.getInstance()
                                .blockword(groupNameTrim);
                        // blockword masks blocked words, so a result that differs from the name
                        // means it contains one. The dialog then stays open with a toast.
                        if (!blockword.equals(groupNameTrim)) {
                            String noticeText = resources.getString(R.string.layout_show_toast_content_illegal);
                            ToastUtils.showShortSafe(noticeText);
                        } else {
                            try {
                                if (groupNameTrim.getBytes("GBK").length > 14) {
                                    String noticeText = resources.getString(R.string.layout_show_toast_input_over_limit);
                                    ToastUtils.showShortSafe(noticeText);
                                } else {
                                    UpdateGroupNameReqEntity updateGroupNameReqEntity = new UpdateGroupNameReqEntity.
                                            Builder().withNewGroupName(groupNameTrim)
                                            .withGroupId(groupId)
                                            .build();
                                    RequestBuddyApiData data = new RequestBuddyApiData.Builder()
                                            .withReqData(updateGroupNameReqEntity)
                                            .build();

                                    BuddyProvider service = (BuddyProvider) ARouter.getInstance()
                                            .build("/talvilinPrefix/Buddy/Service").navigation();
                                    service.updateGroupName(data);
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
     * 设置备注请求
     */
    private void buddyRemarkReq(PlayerInfoEntity playerInfoEntity) {
        // The dialog is filled with the title text, not with the remark field. Confirming
        // unchanged text just closes the dialog. Other text must pass the blocked-word check and
        // fit 14 GBK bytes before updateBuddyRemark is called with the player id. An empty entry
        // is not replaced here.
        long playerId = playerInfoEntity.getPlayerId();
        String remark = playerInfoEntity.getRemark();
        CommonInputDialog commonInputDialog = new CommonInputDialog(chatActivity);
        String inputDefault = chatMessageTitle.getText().toString();
        commonInputDialog.setEdtInput(inputDefault);
        commonInputDialog.setTitle(resources.getString(R.string.layout_show_buddy_remark_update))
                .setPositive(resources.getString(R.string.layout_show_determine))
                .setNegative(resources.getString(R.string.layout_show_cancel))
                .setPositiveClickListener(new CommonDialog.OnCommonClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog) {
                        String inputText = commonInputDialog.getEdtText();
                        String blockword = BlockWordManager.getInstance().blockword(inputText);

                        if (!blockword.equals(inputText)) {
                            String noticeText = resources.getString(R.string.layout_show_toast_content_illegal);
                            ToastUtils.showShortSafe(noticeText);
                        } else {
                            try {
                                if (inputText.equals(inputDefault)) {
                                    dialog.dismiss();
                                } else if (inputText.getBytes("GBK").length > 14) {
                                    String noticeText = resources.getString(R.string.layout_show_toast_input_over_limit);
                                    ToastUtils.showShortSafe(noticeText);
                                } else {

                                    BuddyProvider service = (BuddyProvider) ARouter.getInstance()
                                            .build("/talvilinPrefix/Buddy/Service").navigation();
                                    service.updateBuddyRemark(new RequestUpdateRemarkData.RequestUpdateRemarkDataBuilder()
                                            .withPlayerId(playerId)
                                            .withBuddyRemark(inputText)
                                            .build());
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
     * 图像上传
     */
    void imageUpload(ChatMsgEntity chatMsgEntity) {
        // Accepts only PICTURE messages that carry a PictureEntity.
        if (chatMsgEntity == null) return;
        if (chatMsgEntity.getContent_type() != ChatMsgProto.ChatMsg.ContentType.PICTURE)
            return;
        if (chatMsgEntity.getPictureEntity() == null) return;
        List<ChatMsgEntity> adapterData = chatListAdapter.getData();
        int index = -1;
        ChatMsgEntity newChatMsgEntity = null;
        // Checks every PICTURE row whose local path equals the incoming one, skipping empty paths
        // on either side. The loop does not break, so the last matching row wins. That row is
        // replaced by a new entity that keeps its sender, types, time, player, text and receiver
        // but takes the incoming picture, marked uploaded.
        for (int i = 0, n = adapterData.size(); i < n; i++) {
            ChatMsgEntity msg = adapterData.get(i);
            if (msg.getContent_type() != ChatMsgProto.ChatMsg.ContentType.PICTURE)
                continue;
            String picMsgPath = msg.getPictureEntity().getLocalPath();
            PictureEntity pictureEntity = chatMsgEntity.getPictureEntity();
            if (TextUtils.isEmpty(picMsgPath)) continue;
            if (TextUtils.isEmpty(pictureEntity.getLocalPath())) continue;
            if (picMsgPath.equals(pictureEntity.getLocalPath())) {
                pictureEntity.setUpload(true);
                newChatMsgEntity = new ChatMsgEntity.Builder()
                        .sender(msg.getSender())
                        .content_type(msg.getContent_type())
                        .channel_type(msg.getChannel_type())
                        .time_stamp(msg.getTime_stamp())
                        .playerInfoEntity(msg.getPlayerInfoEntity())
                        .text(msg.getText())
                        .receiver(msg.getReceiver())
                        .pictureEntity(pictureEntity).build();
                index = i;
            }
        }
        if (newChatMsgEntity == null || index < 0) return;
        chatListAdapter.setData(index, newChatMsgEntity);
    }

    /**
     * 添加新数据
     */
    void addNewData(List<ChatMsgEntity> data) {
        // Replaces the whole list and turns pull-up fetching back on; does nothing before
        // initList.
        if (chatListAdapter != null) {
            chatListAdapter.setUpFetchEnable(true);
            chatListAdapter.setNewData(data);
        }
    }

    /**
     * 展示加载视图
     */
    void showLoading() {
        // setUpFetching(true) applies at once. 100 ms later, the loading header is added only if
        // it has no parent yet, so repeated calls do not add it twice, and the list jumps to the
        // top. addData removes the header again.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (headLoadMoreView == null)
                    return;
                if (headLoadMoreView.getParent() == null) {
                    chatListAdapter.addHeaderView(headLoadMoreView);
                }
                scrollToTop();
            }
        }, 100);
        chatListAdapter.setUpFetching(true);
        AppLog.e(TAG, "---------onUpFetch-----------------1");
    }

    /**
     * 判断有没有这个Group
     */
    void existGroup(final ChatGroupEntity chatGroupEntity) {
        // Acts only when the group is not stored locally: a confirm dialog lets the activity
        // create it. A local group needs no step.
        if (!chatGroupEntity.isExistLocal()) {
            new CommonSimpleDialog(chatActivity)
                    .setMessage(resources.getString(R.string.layout_show_private_message))
                    .setNegative(resources.getString(R.string.layout_show_cancel))
                    .setPositive(resources.getString(R.string.layout_show_determine))
                    .setPositiveClickListener(new CommonDialog.OnCommonClickListener() {
                        @Override
                        public void onClick(CommonDialog dialog) {
                            chatActivity.createGroup(chatGroupEntity);
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * 展示聊天禁言弹窗
     */
    void showChatSpeakDialog(final ChatSpeakResEntity chatSpeakResEntity) {

        // Works in two modes. For a player already muted, it shows the end time formatted
        // yyyy/MM/dd HH:mm and offers unmute, which sends CHAT_SPEAK_REQ_LIFT. Otherwise it offers
        // two mute choices whose minute counts come from the opt map, key 2 for the first and key
        // 1 for the second. Each sends CHAT_STOP_SPEAK_REQ with the same key as optId.
        if (chatSpeakResEntity.isNoSpeak()) {

            String date = TimeUtil.stampToDate(chatSpeakResEntity.getEndDate(), "yyyy/MM/dd HH:mm");
            String msg = resources.getString(ModuleResHelp.getStringId("layout_show_mute_user_time_msg")) + " " + date;
            new CommonSimpleDialog(chatActivity)
                    .setMessage(msg)
                    .setNegative(resources.getString(R.string.layout_show_cancel))
                    .setPositive(resources.getString(R.string.layout_show_unmute_user_msg))
                    .setPositiveClickListener(new CommonDialog.OnCommonClickListener() {
                        @Override
                        public void onClick(CommonDialog dialog) {
                            sendLiftChatStopSpeak(chatSpeakResEntity);
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            PlayerInfoEntity playerInfoEntity = chatSpeakResEntity.getPlayerInfoEntity();
            String string = resources.getString(R.string.layout_show_mute_user_title_msg);
            // The title is a format string filled with the player's name and rendered through
            // Html.fromHtml, so it may carry markup.
            String s = String.format(string, playerInfoEntity.getName());
            Map<Integer, Integer> opt = chatSpeakResEntity.getOpt();
            String mute6 = resources.getString(R.string.layout_show_mute) + " " + opt.get(2) + " " + resources.getString(R.string.tiem_minute);
            String mute96 = resources.getString(R.string.layout_show_mute)
                    + " " + opt.get(1) + " " + resources.getString(R.string.tiem_minute);
            new CommonSecondDialog(chatActivity).setFirstItem(mute6)
                    .setOnFirstItemClickListener(new CommonDialog.OnCommonClickListener() {
                        @Override
                        public void onClick(CommonDialog dialog) {
                            sendChatStopSpeak(chatSpeakResEntity, 2);
                            dialog.dismiss();
                        }
                    })
                    .setSecondItem(mute96)
                    .setOnSecondItemClickListener(new CommonDialog.OnCommonClickListener() {
                        @Override
                        public void onClick(CommonDialog dialog) {
                            sendChatStopSpeak(chatSpeakResEntity, 1);
                            dialog.dismiss();
                        }
                    })
                    .setMessage(Html.fromHtml(s))
                    .show();

        }
    }

    /**
     * 发出取消停止交谈
     */
    private void sendLiftChatStopSpeak(ChatSpeakResEntity chatSpeakResEntity) {
        // Identifies the target by player, channel id and group id, all taken from the response;
        // its group must carry a GroupInfoEntity.
        ChatSpeakReqEntity chatSpeakReqEntity = new ChatSpeakReqEntity.Builder()
                .playerId(chatSpeakResEntity.getPlayerInfoEntity().getPlayerId())
                .channelId(chatSpeakResEntity.getGroupEntity().getChannelId())
                .groupId(chatSpeakResEntity.getGroupEntity().getGroupInfoEntity().getGroupId())
                .build();

        BaseData baseData = new BaseData.Builder().build();
        String tag = "CHAT_SPEAK_REQ_LIFT";
        baseData.putData(tag, chatSpeakReqEntity);

        ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
        chatHomeMvpEven.setData(baseData);
        chatHomeMvpEven.setTag(tag);
        chatActivity.sendEven(chatHomeMvpEven);
    }

    /**
     * 发出停止交谈
     */
    private void sendChatStopSpeak(ChatSpeakResEntity chatSpeakResEntity, int value) {
        ChatSpeakReqEntity speakReqEntity = new ChatSpeakReqEntity.Builder()
                .groupId(chatSpeakResEntity.getGroupEntity().getGroupInfoEntity().getGroupId())
                .channelId(chatSpeakResEntity.getGroupEntity().getChannelId())
                .playerId(chatSpeakResEntity.getPlayerInfoEntity().getPlayerId())
                .build();
        // Wraps the same identity as the lift request together with optId, the key that was read
        // from the opt map.
        ChatStopSpeakReqEntity chatStopSpeakReqEntity = new ChatStopSpeakReqEntity.Builder()
                .chatSpeakReqEntity(speakReqEntity)
                .optId(value)
                .build();

        BaseData baseData = new BaseData.Builder().build();
        String tag = "CHAT_STOP_SPEAK_REQ";
        baseData.putData(tag, chatStopSpeakReqEntity);

        ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
        chatHomeMvpEven.setData(baseData);
        chatHomeMvpEven.setTag(tag);
        chatActivity.sendEven(chatHomeMvpEven);
    }

    /**
     * 更新消息数据
     */
    void updateMsgData(List<ChatMsgEntity> chatInfoEntityData) {
        // For each row, the first incoming entity with the same msgId replaces it, and only that
        // row is redrawn. Rows without a match, and incoming entries without a row, are left
        // alone. The work is rows times incoming entries.
        List<ChatMsgEntity> data = chatListAdapter.getData();
        for (int i = 0, n = data.size(); i < n; i++) {
            ChatMsgEntity msgEntity = data.get(i);
            ChatMsgEntity updateChatMsgEntity = null;
            for (ChatMsgEntity msg : chatInfoEntityData) {
                if (msg.getMsgId() == msgEntity.getMsgId()) {
                    updateChatMsgEntity = msg;
                    break;
                }
            }
            if (updateChatMsgEntity != null) {
                data.set(i, updateChatMsgEntity);
                chatListAdapter.notifyItemChanged(i);
                AppLog.e(TAG, "-----updateMsgData--2--->", data);
            }

        }
    }

    /**
     * 添加数据获取数据
     */
    void addData(List<ChatMsgEntity> chatInfoEntityData, boolean isTop) {
        // Runs 300 ms later, and prepends the incoming entries at index 0.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chatListAdapter == null) return;
                int size = chatListAdapter.getData().size();
                AppLog.e(TAG, "----postDelayed-------->", chatInfoEntityData.size(), chatInfoEntityData);
                List<ChatMsgEntity> chatInfoEntityLis = new ArrayList<>(chatInfoEntityData);
                if (chatInfoEntityData.size() > 0) {
                    // When the list already has rows, SYSTEM_PUSH entries and entries whose msgId
                    // is already present are dropped. For example, rows 5, 6, 7 with incoming 3,
                    // 4, 5 add only 3 and 4. Into an empty list, everything is added unfiltered.
                    if (size > 0) {
                        List<ChatMsgEntity> msgEntities = new ArrayList<>();
                        Map<Long, Long> msgIds = new HashMap<>();
                        for (ChatMsgEntity data : chatListAdapter.getData()) {
                            msgIds.put(data.getMsgId(), data.getMsgId());
                        }
                        for (ChatMsgEntity data : chatInfoEntityData) {
                            if (data.getContent_type() != ChatMsgProto.ChatMsg.ContentType.SYSTEM_PUSH) {
                                if (msgIds.get(data.getMsgId()) == null) {
                                    msgEntities.add(data);
                                }
                            }
                        }

                        chatListAdapter.addData(0, msgEntities);
                    } else {
                        chatListAdapter.addData(0, chatInfoEntityData);
                    }
                }
                // Fetching ends and the header is removed in every case, even with nothing new. A
                // first load scrolls to the bottom, while isTop scrolls smoothly to the first row
                // now and again on the next layout through the isTop flag.
                ChatViewMessageHolder.this.isTop = isTop;
                chatListAdapter.setUpFetching(false);
                chatListAdapter.removeHeaderView(headLoadMoreView);
                if (size == 0) {
                    scrollToBottom();
                } else if (isTop) {
                    recyclerView.smoothScrollToPosition(0);
                }
                AppLog.e(TAG, "----postDelayed-------->", chatInfoEntityLis);
                // The sync event carries every incoming entry, including those filtered out above.
                // Each goes under CHAT_MESSAGE_UNITY_SYN followed by its index, and the count goes
                // under CHAT_MESSAGE_UNITY_SYN_SIZE: two entries give keys SYN0 and SYN1 and a
                // size of 2.
                ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
                String unitySTag = "CHAT_MESSAGE_UNITY_SYN";
                chatHomeMvpEven.setTag(unitySTag);
                BaseData baseData = new BaseData.Builder()
                        .build();
                for (int i = 0, n = chatInfoEntityLis.size(); i < n; i++) {
                    ChatMsgEntity data = chatInfoEntityLis.get(i);
                    baseData.putData(unitySTag + i, data);
                }
                baseData.putData(unitySTag + "_SIZE", chatInfoEntityLis.size());
                chatHomeMvpEven.setData(baseData);
                chatActivity.sendEven(chatHomeMvpEven);
            }
        }, 300);
    }

    /**
     * 更新用户信息
     */
    void updateUserInfo(PlayerInfoEntity playsInfo) {
        // Merges the new info into each row's own PlayerInfoEntity whose id matches; updateData
        // reports whether anything changed, and only then is it set back. Every row needs a player
        // entity, because getPlayerId is called on it unchecked. The list is then handed back to
        // replaceData in a post so the rows redraw.
        final List<ChatMsgEntity> data = chatListAdapter.getData();
        for (ChatMsgEntity msgEntity : data) {

            PlayerInfoEntity playerInfoEntity = msgEntity.getPlayerInfoEntity();
            if (playerInfoEntity.getPlayerId().equals(playsInfo.getPlayerId())) {
                boolean isChatEventGroupData = playerInfoEntity.updateData(playsInfo);
                if (isChatEventGroupData) {
                    msgEntity.setPlayerInfoEntity(playerInfoEntity);
                }
            }
        }
        AppLog.e(TAG, "-----updateUserInfo------", Arrays.toString(data.toArray()));
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (chatListAdapter != null) {
                    chatListAdapter.replaceData(data);
                }
            }
        });
    }

    /**
     * 滚动到底部
     */
    void scrollToBottom() {

        // Also clears the bubble flag, so a message that arrives next counts as seen. The target
        // comes from getBottomDataPosition, which counts header rows.
        isShowMessageBladder = false;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(getBottomDataPosition(), 0);
    }

    /**
     * 滚动到顶部
     */
    void scrollToTop() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(0, 0);

    }


    /**
     * 滚动到指定位置
     */
    void scrollToPosition(int position) {

        // position is an adapter position, header rows included, placed at the top edge.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, 0);
    }


    /**
     * 获取底部数据位置大小
     */
    private int getBottomDataPosition() {
        // Adapter position of the last message: one header and 10 messages give 1 + 10 - 1 = 10.
        // With no data and no header this is -1.
        int size = chatListAdapter.getHeaderLayoutCount() + chatListAdapter.getData().size() - 1;
        return size;
    }

    /**
     * 检查显示列表数据
     */
    private boolean checkingListDataShowAt(boolean isViewScroll, int showPosition) {

        // Answers whether the mentioning message is on screen, and only while the group has a
        // pending mention. In scroll mode it tests whether the first visible position holds the
        // mention's msgId; on a match it clears the mention, hides the tip and refreshes the group
        // itself. Otherwise it tests whether showPosition lies between the first and last visible
        // positions, treating first = last = 0 as visible, and the caller clears the mention.
        boolean dataIsAtPosition = false;
        RecyclerView recyclerView = this.recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        ChatGroupEntity chatGroupEntity = DataManager.getInstance().getShowGroup();
        boolean isAt = chatGroupEntity.isAt();
        if (isAt) {

            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                if (isViewScroll) {
                    if (firstVisibleItemPosition < chatListAdapter.getData().size()
                            && chatListAdapter.getData().get(firstVisibleItemPosition).getMsgId() == chatGroupEntity.getAtMsgId()) {
                        dataIsAtPosition = true;

                        chatGroupEntity.setAt(false);
                        messageAtLayout.setVisibility(View.GONE);
                        chatActivity.refreshChatGroup();
                    }
                } else {
                    if (firstVisibleItemPosition == 0 && lastVisibleItemPosition == 0) {
                        dataIsAtPosition = true;
                    } else {
                        dataIsAtPosition = showPosition >= firstVisibleItemPosition && showPosition <= lastVisibleItemPosition;
                    }

                }

            }
        }
        return dataIsAtPosition;
    }

    // 用户头像弹窗条目标签
    enum ItemTag {
        /**
         * Tags of the avatar popup entries. infoTag is the value CommonItem.setTag receives, and
         * getItemIndex looks entries up by it.
         */
        ITEM_INFO(0), ITEM_BLACK(1), ITEM_BUDDY(2),
        ITEM_MUTE(3), ITEM_AT(4), ITEM_PRIVATE_CHAT(5), ITEM_REPORT(6);
        int infoTag;

        ItemTag(int infoTag) {
            this.infoTag = infoTag;
        }
    }

    /**
     * 展示消息弹窗
     */
    private void showMsgPopWindow(final View view, final ChatMsgEntity chatMsgEntity) {
        ArrayList<CommonListPop.CommonItem> commonAtItems = new ArrayList<>();
        ChatGroupEntity chatGroupEntity = DataManager.getInstance().getShowGroup();
        PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();


        // Action bar for a long-pressed bubble, with tags 0 copy, 1 translate and 2 withdraw. Copy
        // comes only with a text bubble, and translate only while its msg_line divider is hidden,
        // since transRsp shows that divider once a translation is displayed.
        if (view.getId() == R.id.text_layout) {
            commonAtItems.add(new CommonListPop.CommonItem().setText(resources.getString(R.string.layout_show_copy)).setTag(0));
            View viewById = view.findViewById(R.id.msg_line);
            if (viewById.getVisibility() == View.GONE) {
                commonAtItems.add(new CommonListPop.CommonItem().setText(resources.getString(R.string.layout_show_translate)).setTag(1));
            }
        }
        // Withdraw is offered for the user's own message outside server and world channels, for
        // under 2 minutes (120,000 ms) after its timestamp. A message sent 90 s ago qualifies; one
        // sent 125 s ago does not.
        if (chatMsgEntity.getSender() == localUserData.getPlayerId() && (chatGroupEntity.getChannelType() != ChatMsgProto.ChatMsg.ChannelType.CHANNEL_SERVER)
                && (chatGroupEntity.getChannelType() != ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD)
                && (System.currentTimeMillis() - chatMsgEntity.getTime_stamp()) < 2 * 60 * 1000) {
            commonAtItems.add(new CommonListPop.CommonItem().setText(resources.getString(R.string.layout_show_withdraw)).setTag(2));
        }
        List<Integer> commonItemsTextSize = new ArrayList<>();
        commonItemsTextSize.add(10);

        int hor_pop_bg = ResourcesUtil.getMipmapId("horizontal_popup_bg");
        int pop_text_color = ResourcesUtil.getColorIdRes("msg_pop_text_color");
        int pop_border_color = ResourcesUtil.getColorIdRes("msg_pop_border_color");

        // The row size equals the item count, so all entries sit on one horizontal row; with no
        // entry the bar is never shown.
        CommonListPop commonListPop = new CommonListPop(chatActivity)
                .setPopupOrientation(CommonListPop.HORIZONTAL)
                .setPopViewBg(hor_pop_bg)
                .setPopupViewPadding(0)
                .setTextViewWidth(ScreenUtil.dip2px(view.getContext(), 80))
                .setTextViewHeight(ScreenUtil.dip2px(view.getContext(), 30))
                .setShowBorder(true)
                .setBorderColor(pop_border_color)
                .setBorderHeight(ScreenUtil.dip2px(view.getContext(), 22))
                .setBorderWidth(ScreenUtil.dip2px(view.getContext(), 1))
                .setStrokeText(false)
                .setTextColor(pop_text_color)
                .setSwitchTextColor(pop_text_color)
                .setCommonItems(commonAtItems)
                .setPopTextSize(commonItemsTextSize)
                .setRowSize(commonAtItems.size()).initView(view.getContext());
        commonListPop.setOnClickListener(new CommonListPop.OnItemClickListener() {
            @Override
            public void onItemClick(CommonListPop.CommonItem commonItem, CommonListPop popup) {
                int tag = commonItem.getTag();
                switch (tag) {
                    case 2:

                        BaseData baseData = new BaseData.Builder().build();
                        String tag1 = "CHAT_WITHDRAW_REQ";
                        baseData.putData(tag1, chatMsgEntity);

                        ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
                        chatHomeMvpEven.setData(baseData);
                        chatHomeMvpEven.setTag(tag1);
                        chatActivity.sendEven(chatHomeMvpEven);

                        popup.dismiss();
                        break;
                    case 1:

                        // Translation is requested only the first time. transRsp stores the
                        // formatted result in transText, so a later tap shows that text directly
                        // and scrolls to the bottom when it is the last row.
                        if (chatMsgEntity.getTransText() == null || chatMsgEntity.getTransText().equals("")) {
                            String s = ((TextView) view.findViewById(R.id.message_text)).getText().toString();

                            ChatTransReqEntity chatTransReqEntity = new ChatTransReqEntity.
                                    Builder().msgId(chatMsgEntity.getMsgId())
                                    .transText(s)
                                    .targetLanguage(LanguageManager.getInstance().getCurrentLanguage())
                                    .playerId(localUserData.getPlayerId()).build();

                            BaseData baseData1 = new BaseData.Builder().build();
                            String tag2 = "CHAT_TRANS_REQ";
                            baseData1.putData(tag2, chatTransReqEntity);

                            ChatHomeMvpEven chatHomeMvpEven1 = new ChatHomeMvpEven();
                            chatHomeMvpEven1.setTag(tag2);
                            chatHomeMvpEven1.setData(baseData1);
                            chatActivity.sendEven(chatHomeMvpEven1);

                        } else {
                            TextView trans = view.findViewById(R.id.tv_trans);
                            trans.setText(chatMsgEntity.getTransText());
                            trans.setVisibility(View.VISIBLE);
                            view.findViewById(R.id.msg_line).setVisibility(View.VISIBLE);
                            int size = chatListAdapter.getData().size();

                            for (int i = 0; i < size; i++) {
                                if (chatListAdapter.getData().get(i).getMsgId() == chatMsgEntity.getMsgId()) {
                                    if (i == size - 1) {
                                        scrollToBottom();
                                    }
                                    break;
                                }
                            }
                        }
                        popup.dismiss();
                        break;
                    case 0:
                        TextView messageText = (TextView) view.findViewById(R.id.message_text);

                        // Copies the text currently displayed in the bubble, using it both as the
                        // clip label and as the content.
                        ClipboardManager clipboard = (ClipboardManager) chatActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText(messageText.getText(), messageText.getText());
                        clipboard.setPrimaryClip(clip);
                        ToastUtils.showShort(R.string.layout_show_copy_success);
                        popup.dismiss();
                        break;
                }
            }
        });
        if (commonAtItems.size() > 0)
            chatActivity.showPopWindow(commonListPop, view);
    }

    /**
     * 展示用户头像popupWindow
     */
    public void showUserImgPopupWindow(final View chatMsgEntityView, final ChatMsgEntity chatMsgEntity) {
        // Portrait lays the avatar popup out in one column, landscape in two.
        List<Integer> commonItemsTextSize = new ArrayList<>();
        commonItemsTextSize.add(12);
        commonItemsTextSize.add(10);
        int columnsNum = 1;
        if (!AppUtils.isPortrait()) {
            columnsNum = 2;
        }

//控件背景
        int pop_bg = ResourcesUtil.getMipmapId("vertical_pop_bg");
        int pop_btn_bg = ResourcesUtil.getMipmapId("vertical_pop_btn_bg");
        int switch_btn_bg = ResourcesUtil.getMipmapId("switch_status_btn_bg");
//字体色
        int colorIdRes = ResourcesUtil.getColorIdRes("pop_text_color");
//字体色-switch
        int switch_colorIdRes = ResourcesUtil.getColorIdRes("pop_text_switch_color");
//字体描边色
        int pop_stroke_text_color = ResourcesUtil.getColorIdRes("pop_stroke_text_color");
//字体描边色-switch
        int pop_switch_stroke_color = ResourcesUtil.getColorIdRes("pop_switch_stroke_color");
        ArrayList<CommonListPop.CommonItem> commonAtItems = new ArrayList<>();
        int pop_view_padding = ResourcesUtil.getInteger("pop_view_padding");
        int strokeWidth = ResourcesUtil.getInteger("pop_item_stroke_width");
        CommonListPop commonListPop = new CommonListPop(chatActivity)
                .setPopupOrientation(CommonListPop.VERTICAL)
                .setPopViewBg(pop_bg)
                .setPopupViewPadding(ScreenUtil.dip2px(chatMsgEntityView.getContext(), pop_view_padding))
                .setTextViewBg(pop_btn_bg)
                .setSwitchTextViewBg(switch_btn_bg)
                .setTextViewWidth(ScreenUtil.dip2px(chatActivity, 100))
                .setTextViewHeight(ScreenUtil.dip2px(chatActivity, 30))
                .setTextColor(colorIdRes)
                .setSwitchTextColor(switch_colorIdRes)
                .setStrokeText(true)
                .setStrokeColor(pop_stroke_text_color)
                .setSwitchStrokeColor(pop_switch_stroke_color)
                .setStrokeWidth(strokeWidth)
                .setTextViewMargin(ScreenUtil.dip2px(chatMsgEntityView.getContext(), 2))
                .setPopTextSize(commonItemsTextSize).setRowSize(columnsNum);
        ChatGroupEntity chatGroupEntity = DataManager.getInstance().getShowGroup();
        GroupInfoEntity groupInfoEntity = chatGroupEntity.getGroupInfoEntity();
        PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();

        // Own messages return here, before any entry is added or the dismiss listener is set.
        if (chatMsgEntity.getSender() == localUserData.getPlayerId()) return;

        PlayerInfoEntity playerInfoEntity = chatMsgEntity.getPlayerInfoEntity();
        if (playerInfoEntity != null) {

            // Entries are added in call order: info, then private chat outside private channels,
            // then report, blacklist, @ mention outside world, server and private channels, and
            // mute. The friend entry is inserted later, when findBuddy answers.
            userPopItemUserInfo(commonAtItems, playerInfoEntity);

            if (chatGroupEntity.getChannelType() != ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE) {
                userPopItemPrivateChat(commonAtItems, localUserData, playerInfoEntity);
            }

            // Report, blacklist, friend, @ and mute each also need their AppSwitch flag (13, 20,
            // 21, 9 and 1). Blacklist and friend further need isIsFriendFunction.
            if (AppSwitch.getInstance().isSwitch(13)) {
                userPopItemReport(chatMsgEntity, commonAtItems);
            }

            if (chatActivity.isIsFriendFunction()) {
                // One buddy service and one request holding the player id are shared by the
                // blacklist and friend lookups.
                BuddyProvider service = (BuddyProvider) ARouter.getInstance()
                        .build("/talvilinPrefix/Buddy/Service").navigation();
                RequestBuddyApiData reqEntity = new RequestBuddyApiData();
                reqEntity.setPlayerId(playerInfoEntity.getPlayerId());
                if (AppSwitch.getInstance().isSwitch(20)) {
                    userPopItemBlacklist(commonAtItems, commonListPop, playerInfoEntity, service, reqEntity);
                }

                if (AppSwitch.getInstance().isSwitch(21)) {
                    userPopItemFriendOperate(commonListPop, playerInfoEntity, service, reqEntity);
                }
            }

            if (chatGroupEntity.getChannelType() != ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD
                    && chatGroupEntity.getChannelType() != ChatMsgProto.ChatMsg.ChannelType.CHANNEL_SERVER
                    && chatGroupEntity.getChannelType() != ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE) {
                if (AppSwitch.getInstance().isSwitch(9))
                    userPopItemAtPlayer(commonAtItems, playerInfoEntity);
            }
            if (chatGroupEntity.getChannelType() != ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD) {
                if (groupInfoEntity != null) {
                    // Mute is offered only when the group carries group info and its admin id
                    // equals the local player's id.
                    if (groupInfoEntity.getGroupAdmin() == localUserData.getPlayerId()) {
                        if (AppSwitch.getInstance().isSwitch(1))
                            userPopItemForbidden(commonAtItems, chatGroupEntity, groupInfoEntity, playerInfoEntity);
                    }
                }
            }
            // initView runs after every entry is in, and the popup shows only with at least one
            // entry.
            commonListPop.setCommonItems(commonAtItems).initView(chatMsgEntityView.getContext());
            if (commonAtItems.size() > 0)
                chatActivity.showPopWindow(commonListPop, chatMsgEntityView);
        }

        // The avatar highlight shows while the popup is open, and the dismiss listener hides it.
        if (commonListPop.isShowing()) {
            chatMsgEntityView.findViewById(R.id.user_head_select_view).setVisibility(View.VISIBLE);
        }
        commonListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                chatMsgEntityView.findViewById(R.id.user_head_select_view).setVisibility(View.GONE);
            }
        });
    }

    private void userPopItemReport(ChatMsgEntity chatMsgEntity, ArrayList<CommonListPop.CommonItem> commonAtItems) {
        // On completion with a non-null request the report goes out as CHAT_REPORT_REQ; a null
        // result and errors are ignored. The avatar popup closes as soon as the dialog opens.
        CommonListPop.CommonItem commonItem = new CommonListPop.CommonItem()
                .setTag(ItemTag.ITEM_REPORT.infoTag)
                .setListener(new CommonListPop.OnItemClickListener() {
                    @Override
                    public void onItemClick(CommonListPop.CommonItem commonItem, CommonListPop pop) {
                        ReportDialog reportDialog = new ReportDialog(chatActivity);
                        reportDialog.setChatMsgEntity(chatMsgEntity)
                                .setPlayerInfoEntity(chatMsgEntity.getPlayerInfoEntity())
                                .setListener(new ReportDialog.ReportListener() {
                                    @Override
                                    public void onComplete(ChatReportReqEntity entity) {
                                        if (entity != null) {
                                            ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
                                            String reportReqTag = "CHAT_REPORT_REQ";
                                            chatHomeMvpEven.setTag(reportReqTag);
                                            BaseData build = new BaseData.Builder()
                                                    .build();
                                            build.putData(reportReqTag, entity);
                                            chatHomeMvpEven.setData(build);
                                            chatActivity.sendEven(chatHomeMvpEven);
                                        }
                                    }

                                    @Override
                                    public void onError(int code, String msg) {

                                    }
                                })
                                .show();
                        pop.dismiss();
                    }
                });
        commonItem.setText(resources.getString(R.string.layout_report_title_text));
        commonAtItems.add(commonItem);
    }

    private void userPopItemPrivateChat(ArrayList<CommonListPop.CommonItem> commonAtItems, PlayerInfoEntity localUserData, PlayerInfoEntity playerInfoEntity) {
        // Stops voice playback, then builds a private ChatGroupEntity for the clicked player:
        // channel id 4, created by the local player, selected and marked as not existing locally.
        // It is sent as EXIST_CHAT_GROUP.
        CommonListPop.CommonItem privateChatItem = new CommonListPop.CommonItem()
                .setTag(ItemTag.ITEM_PRIVATE_CHAT.infoTag)
                .setListener(new CommonListPop.OnItemClickListener() {
                    @Override
                    public void onItemClick(CommonListPop.CommonItem commonItem, CommonListPop pop) {
                        stopVoice();
                        ChatGroupEntity chatGroupEntity = new ChatGroupEntity.Builder()
                                .channelType(ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE)
                                .isSelect(true)
                                .iconPath(playerInfoEntity.getHeadUrl())
                                .iconFramePath(playerInfoEntity.getHeadFrameUrl())
                                .iconID(playerInfoEntity.getHeadId())
                                .iconFrameID(playerInfoEntity.getHeadFrameId())
                                .channelId(4)
                                .name(playerInfoEntity.getName())
                                .newMessage("")
                                .createUserId(localUserData.getPlayerId())
                                .time(System.currentTimeMillis())
                                .playerInfoEntity(playerInfoEntity)
                                .serviceId(InitSdk.getGameServiceId())
                                .existLocal(false)
                                .build();
                        ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
                        chatHomeMvpEven.setTag("EXIST_CHAT_GROUP");

                        BaseData build = new BaseData.Builder().build();
                        build.putData("EXIST_CHAT_GROUP", chatGroupEntity);
                        chatHomeMvpEven.setData(build);
                        chatActivity.sendEven(chatHomeMvpEven);
                        pop.dismiss();
                    }
                });
        privateChatItem.setText(resources.getString(R.string.layout_show_private_chat));
        commonAtItems.add(privateChatItem);
    }


    private void userPopItemAtPlayer(ArrayList<CommonListPop.CommonItem> commonAtItems, PlayerInfoEntity playerInfoEntity) {
        // Appends @name and a space after any text already typed; a long press on an avatar in a
        // group channel does the same.
        CommonListPop.CommonItem atItem = new CommonListPop.CommonItem()
                .setTag(ItemTag.ITEM_AT.infoTag)
                .setListener(new CommonListPop.OnItemClickListener() {
                    @Override
                    public void onItemClick(CommonListPop.CommonItem commonItem, CommonListPop pop) {
                        messageEd.getText().append("@" + playerInfoEntity.getName() + " ");
                        pop.dismiss();
                    }
                });
        atItem.setText(resources.getString(R.string.layout_show_at));
        commonAtItems.add(atItem);
    }

    private void userPopItemForbidden(ArrayList<CommonListPop.CommonItem> commonAtItems, ChatGroupEntity chatGroupEntity, GroupInfoEntity groupInfoEntity, PlayerInfoEntity playerInfoEntity) {
        // The null checks run at click time. With both entities present, CHAT_SPEAK_REQ goes out
        // for the player in this group; otherwise an operation-failed toast shows.
        CommonListPop.CommonItem atItem = new CommonListPop.CommonItem()
                .setTag(ItemTag.ITEM_MUTE.infoTag)
                .setListener(new CommonListPop.OnItemClickListener() {
                    @Override
                    public void onItemClick(CommonListPop.CommonItem commonItem, CommonListPop pop) {

                        if (playerInfoEntity != null && groupInfoEntity != null) {
                            ChatSpeakReqEntity chatSpeakReqEntity = new ChatSpeakReqEntity.Builder()
                                    .playerId(playerInfoEntity.getPlayerId())
                                    .channelId(chatGroupEntity.getChannelId())
                                    .groupId(groupInfoEntity.getGroupId())
                                    .build();

                            BaseData baseData1 = new BaseData.Builder().build();
                            String tag = "CHAT_SPEAK_REQ";
                            baseData1.putData(tag, chatSpeakReqEntity);

                            ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
                            chatHomeMvpEven.setData(baseData1);
                            chatHomeMvpEven.setTag(tag);
                            chatActivity.sendEven(chatHomeMvpEven);
                        } else {
                            ToastUtils.showShort(R.string.layout_show_toast_operation_failed);
                        }
                        pop.dismiss();
                    }
                });
        atItem.setText(resources.getString(R.string.layout_show_mute));
        commonAtItems.add(atItem);
    }

    private void userPopItemFriendOperate(CommonListPop commonListPop, PlayerInfoEntity playerInfoEntity, BuddyProvider service, RequestBuddyApiData reqEntity) {
        // Asks the buddy service for the relationship and builds the friend entry only on a reply;
        // a failed lookup adds no entry.
        service.findBuddy(reqEntity, new ResponseCallback<ResultBuddyData>() {
            @Override
            public void onSuccess(ResultBuddyData result) {
                // toData is cast to int, so this path needs an Integer from the service.
                int data = (int) result.toData();
                AppLog.e(TAG, "-----------findBuddy------1-------->", data);
                CommonListPop.CommonItem friendItem = new CommonListPop.CommonItem()
                        .setTag(ItemTag.ITEM_BUDDY.infoTag)
                        .setListener(new CommonListPop.OnItemClickListener() {
                            @Override
                            public void onItemClick(CommonListPop.CommonItem commonItem, CommonListPop pop) {
                                ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
                                BaseData baseData1 = new BaseData.Builder().build();
                                // 0 sends CHAT_FRIEND_ADD_REQ right away. 1 sets up the removal
                                // only inside the confirm dialog, so the send below is skipped for
                                // it. 2 reaches neither send.
                                if (data == PLAYER_IS_NOT_FRIEND) {
                                    baseData1.putData("CHAT_FRIEND_ADD_REQ", playerInfoEntity);

                                    chatHomeMvpEven.setData(baseData1);
                                    chatHomeMvpEven.setTag("CHAT_FRIEND_ADD_REQ");
                                } else if (data == PLAYER_IS_FRIEND) {
                                    String messageNotice = resources.getString(ModuleResHelp.getStringId("layout_show_confirm_delete_buddy"));
                                    new CommonSimpleDialog(chatActivity)
                                            .setMessage(messageNotice)
                                            .setNegative(resources.getString(R.string.layout_show_cancel))
                                            .setPositive(resources.getString(R.string.layout_show_determine))
                                            .setPositiveClickListener(new CommonDialog.OnCommonClickListener() {
                                                @Override
                                                public void onClick(CommonDialog dialog) {

                                                    baseData1.putData("CHAT_FRIEND_REMOVE_REQ", playerInfoEntity);
                                                    chatHomeMvpEven.setData(baseData1);
                                                    chatHomeMvpEven.setTag("CHAT_FRIEND_REMOVE_REQ");
                                                    dialog.dismiss();
                                                    chatActivity.sendEven(chatHomeMvpEven);
                                                }
                                            })
                                            .show();
                                }
                                if (data == PLAYER_IS_NOT_FRIEND) {
                                    chatActivity.sendEven(chatHomeMvpEven);
                                }
                                pop.dismiss();
                            }
                        });
                if (data == PLAYER_IS_FRIEND) {
                    friendItem.setText(resources.getString(R.string.layout_show_delete_friend)).setStateSwitch(true);
                } else if (data == PLAYER_IS_NOT_FRIEND) {
                    friendItem.setText(resources.getString(R.string.layout_show_add_buddy)).setStateSwitch(false);
                } else if (data == PLAYER_IS_REQUESTED) {

                    friendItem.setText(resources.getString(R.string.layout_show_requested)).setNoClickable(true).setStateSwitch(false);
                }
                // The entry is placed at the index that getItemIndex returns for the ITEM_BLACK
                // tag.
                int index = commonListPop.getItemIndex(ItemTag.ITEM_BLACK.infoTag);
                commonListPop.updateItemData(friendItem, chatActivity, index);
            }

            @Override
            public void onFailed(AppBaseError apiError) {

            }
        });
    }

    private void userPopItemBlacklist(ArrayList<CommonListPop.CommonItem> commonAtItems
            , CommonListPop commonListPop
            , PlayerInfoEntity playerInfoEntity
            , BuddyProvider service, RequestBuddyApiData reqEntity) {
        // Confirming sends CHAT_BLACK_REMOVE_REQ or CHAT_BLACK_ADD_REQ. It flips the cached
        // isBlack flag before any reply, so the next popup already shows the new state.
        CommonListPop.CommonItem blackItemData = new CommonListPop.CommonItem()
                .setTag(ItemTag.ITEM_BLACK.infoTag)
                .setListener(new CommonListPop.OnItemClickListener() {
                    @Override
                    public void onItemClick(CommonListPop.CommonItem commonItem, CommonListPop pop) {
                        String messageNotice;
                        if (playerInfoEntity.isBlack()) {
                            messageNotice = resources.getString(ModuleResHelp.getStringId("layout_show_black_chat_remove_tips"));
                        } else {
                            messageNotice = resources.getString(ModuleResHelp.getStringId("layout_show_black_chat_add_tips"));
                        }
                        new CommonSimpleDialog(chatActivity)
                                .setMessage(messageNotice)
                                .setNegative(resources.getString(R.string.layout_show_cancel))
                                .setPositive(resources.getString(R.string.layout_show_determine))
                                .setPositiveClickListener(new CommonDialog.OnCommonClickListener() {
                                    @Override
                                    public void onClick(CommonDialog dialog) {
                                        ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
                                        BaseData baseData1 = new BaseData.Builder().build();
                                        if (playerInfoEntity.isBlack()) {
                                            String removeBlackTage = "CHAT_BLACK_REMOVE_REQ";
                                            ChatBlackRemoveReqEntity chatBlackRemoveReqEntity = new ChatBlackRemoveReqEntity.Builder()
                                                    .playerId(playerInfoEntity.getPlayerId())
                                                    .build();
                                            baseData1.putData(removeBlackTage, chatBlackRemoveReqEntity);
                                            chatHomeMvpEven.setData(baseData1);
                                            chatHomeMvpEven.setTag(removeBlackTage);
                                            playerInfoEntity.setBlack(false);
                                        } else {
                                            String addBlackTage = "CHAT_BLACK_ADD_REQ";
                                            ChatBlackAddReqEntity chatBlackAddReqEntity = new ChatBlackAddReqEntity.Builder()
                                                    .playerId(playerInfoEntity.getPlayerId())
                                                    .build();
                                            baseData1.putData(addBlackTage, chatBlackAddReqEntity);
                                            chatHomeMvpEven.setData(baseData1);
                                            chatHomeMvpEven.setTag(addBlackTage);
                                            playerInfoEntity.setBlack(true);
                                        }
                                        chatActivity.sendEven(chatHomeMvpEven);
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        pop.dismiss();
                    }
                });
        // The entry is first added with text from the cached flag. When the service answers, the
        // answer is stored in that flag and the entry's text and switch state are updated in the
        // popup.
        service.isBlackPlayer(reqEntity, new ResponseCallback<ResultBuddyData>() {
            @Override
            public void onSuccess(ResultBuddyData result) {
                Boolean data = (Boolean) result.toData();

                if (data) {
                    playerInfoEntity.setBlack(true);
                    blackItemData.setText(resources.getString(R.string.layout_show_black_chat_remove)).setStateSwitch(true);
                } else {
                    playerInfoEntity.setBlack(false);
                    blackItemData.setText(resources.getString(R.string.layout_show_black_chat_add)).setStateSwitch(false);
                }
                if (commonListPop != null) {
                    commonListPop.updateData(blackItemData);
                }
            }

            @Override
            public void onFailed(AppBaseError apiError) {

            }
        });
        if (playerInfoEntity.isBlack()) {
            blackItemData.setText(resources.getString(R.string.layout_show_black_chat_remove)).setStateSwitch(true);
        } else {
            blackItemData.setText(resources.getString(R.string.layout_show_black_chat_add)).setStateSwitch(false);
        }
        commonAtItems.add(blackItemData);


    }


    private void userPopItemUserInfo(ArrayList<CommonListPop.CommonItem> commonAtItems, PlayerInfoEntity playerInfoEntity) {
        //查看头像-用户信息
        CommonListPop.CommonItem infItem = new CommonListPop.CommonItem()
                .setTag(ItemTag.ITEM_INFO.infoTag)
                .setListener(new CommonListPop.OnItemClickListener() {
                    @Override
                    public void onItemClick(CommonListPop.CommonItem commonItem, CommonListPop pop) {
                        // Stops voice playback and sends a Jump message with view description
                        // playerInfoDetail, carrying the player's id, head and frame ids and URLs,
                        // level and name, with hero id 0, serialised with Gson.
                        stopVoice();
                        CommonUnityData.UnityPlayerInfo.Builder pBuild = new CommonUnityData.UnityPlayerInfo.Builder()
                                .playerId(playerInfoEntity.getPlayerId())
                                .headIcon(playerInfoEntity.getHeadUrl())
                                .headIconID(playerInfoEntity.getHeadId())
                                .headIconFrameID(playerInfoEntity.getHeadFrameId())
                                .headIconFrame(playerInfoEntity.getHeadFrameUrl())
                                .level(playerInfoEntity.getLevel())
                                .heroId(0)
                                .name(playerInfoEntity.getName());
                        CommonUnityData.CommonJumpInfo commonJumpInfo = new UnityData.JumpInfo()
                                .setPlayerInfo(pBuild.build())
                                .setViewDesc("playerInfoDetail")
                                .setEx_id(0)
                                .setInfo("");
                        commonJumpInfo.setType(CommonUnityData.CommonDataType.Jump.getTypeCode());
                        commonJumpInfo.setMainType(0);
                        Gson gson = new Gson();
                        CommonUnityHelp.messageFromSdk(gson.toJson(commonJumpInfo));
                        pop.dismiss();
                    }
                });
        infItem.setText(resources.getString(ModuleResHelp.getStringId("layout_show_player_info")));
        commonAtItems.add(infItem);
    }

    /**
     * 初始化list
     */
    private void initList() {
        // Sets up the list and its listeners, then asks the activity to show the current group;
        // the adapter, observers and loading header must exist before that call.
        recyclerView = findViewById(R.id.data_list);
        recyclerView.setNestedScrollingEnabled(false);
        chatListAdapter = new ChatListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(chatActivity));

        recyclerView.setAdapter(chatListAdapter);
        chatListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);

                int size = chatListAdapter.getData().size();
                ChatGroupEntity chatGroupEntity = DataManager.getInstance().getShowGroup();
                boolean isAt = chatGroupEntity.isAt();
                // On each insert while a mention is pending, the tip shows. If the mentioning row
                // is among the inserted ones and is on screen, the mention is cleared here.
                if (isAt) {

                    messageAtLayout.setVisibility(View.VISIBLE);
                    if (size > 0) {
                        // Only the inserted entries are scanned, located by positionStart less
                        // the header rows. For example, 3 rows prepended at index 0 check 0 to 2.
                        int start = positionStart - chatListAdapter.getHeaderLayoutCount();
                        for (int i = Math.max(0, start); i < Math.min(size, start + itemCount); i++) {
                            if (chatListAdapter.getData().get(i).getMsgId() == chatGroupEntity.getAtMsgId()) {
                                boolean dataIsAtPosition = checkingListDataShowAt(false, i);

                                if (dataIsAtPosition) {

                                    chatGroupEntity.setAt(false);
                                    messageAtLayout.setVisibility(View.GONE);
                                    chatActivity.refreshChatGroup();
                                }
                                break;
                            }
                        }
                    }
                }
            }
        });

        // Called on every layout of the view tree. It acts only while addData has left isTop true,
        // so the jump to the top happens once after the prepended rows are laid out.
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isTop) {

                    scrollToTop();
                    isTop = false;
                }

            }
        };
        recyclerView.getViewTreeObserver()
                .addOnGlobalLayoutListener(onGlobalLayoutListener);
        // Starts with an empty list and pull-up fetching enabled.
        chatListAdapter.setNewData(new ArrayList<ChatMsgEntity>());
        chatListAdapter.setUpFetchEnable(true);
        chatListAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                // Reaching the top marks fetching and asks for older messages of the group on show
                // with LOAD_MORE_CHAT_GROUP_MSG. addData clears the fetching state when they
                // arrive.
                chatListAdapter.setUpFetching(true);
                ChatGroupEntity chatGroupEntity = DataManager.getInstance().getShowGroup();

                ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
                String tag = "LOAD_MORE_CHAT_GROUP_MSG";
                chatHomeMvpEven.setTag(tag);

                BaseData build = new BaseData.Builder().build();
                build.putData(tag, chatGroupEntity);
                chatHomeMvpEven.setData(build);
                chatActivity.sendEven(chatHomeMvpEven);
                AppLog.e(TAG, "---------onUpFetch-----------------");
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                ChatGroupEntity chatGroupEntity = DataManager.getInstance().getShowGroup();
                boolean isAt = chatGroupEntity.isAt();
                if (isAt) {

                    // While the tip is visible, each scroll-state change checks whether the
                    // mentioning message is now the first visible row. On a match,
                    // checkingListDataShowAt clears it, and this branch repeats the same steps.
                    if (messageAtLayout.getVisibility() == View.VISIBLE) {
                        boolean dataIsAtPosition = checkingListDataShowAt(true, 0);
                        if (dataIsAtPosition) {

                            chatGroupEntity.setAt(false);
                            messageAtLayout.setVisibility(View.GONE);
                            chatActivity.refreshChatGroup();
                        }
                    }
                }
                // At idle or at drag start, the bubble flag is recomputed. It is false while the
                // last visible position is above size - 3, and true otherwise. With 20 rows, last
                // visible 18 counts as at the bottom; 17 or lower means scrolled up, so new
                // messages raise the counter.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        isShowMessageBladder = false;

                        if (chatListAdapter == null) return;
                        if (lastVisibleItemPosition > (chatListAdapter.getData().size() - 3)) {

                        } else {
                            isShowMessageBladder = true;

                        }
                    } else {
                        isShowMessageBladder = false;
                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ChatGroupEntity chatGroupEntity = DataManager.getInstance().getShowGroup();
                boolean isAt = chatGroupEntity.isAt();
                if (isAt) {
                    if (messageAtLayout.getVisibility() == View.VISIBLE) {
                        // The same first-row check runs on every scroll step; a match clears the
                        // mention inside checkingListDataShowAt.
                        boolean dataIsAtPosition = checkingListDataShowAt(true, 0);
                    }
                }
            }
        });
        chatListAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Text, voice and image bubbles open the action bar. A long press on another
                // player's avatar in a group channel inserts an @ mention. Returning true consumes
                // the press; false lets it through, including for the user's own avatar.
                ChatMsgEntity chatMsgEntity = (ChatMsgEntity) adapter.getData().get(position);
                if (chatMsgEntity == null) return false;
                int id = view.getId();
                if (id == R.id.text_layout) {
                    showMsgPopWindow(view, chatMsgEntity);
                    return true;
                } else if (id == R.id.voice_layout) {
                    showMsgPopWindow(view, chatMsgEntity);
                    return true;
                } else if (id == R.id.message_image) {

                    showMsgPopWindow(view, chatMsgEntity);
                    return true;
                } else if (id == R.id.user_image_layout) {

                    ChatGroupEntity chatGroupEntity = DataManager.getInstance().getShowGroup();
                    GroupInfoEntity groupInfoEntity = chatGroupEntity.getGroupInfoEntity();
                    PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();
                    if (chatMsgEntity.getSender() == localUserData.getPlayerId()) return false;
                    if (chatGroupEntity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP) {

                        PlayerInfoEntity playerInfoEntity = chatMsgEntity.getPlayerInfoEntity();
                        messageEd.getText().append("@" + playerInfoEntity.getName() + " ");
                        return true;
                    }
                }
                return false;
            }
        });
        chatListAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            ChatMsgEntity chatMsgEntity = chatListAdapter.getData().get(position);

            int id = view.getId();
            // Voice rows play when a local file exists, and otherwise request a download with
            // DOWNLOAD_VOICE_REQ.
            if (id == R.id.voice_layout) {
                if (chatMsgEntity.getContent_type() == ChatMsgProto.ChatMsg.ContentType.VOICE) {

                    VoiceEntity voiceEntity = chatMsgEntity.getVoiceEntity();
                    AppLog.e(TAG, "--------voiceEntity---11----->" + voiceEntity.toString());
                    if (voiceEntity.isLocal()
                            && !TextUtils.isEmpty(voiceEntity.getLocalPath())) {
                        playVoice(chatMsgEntity, view);
                        // The first play of an unread voice sends VOICE_IS_READ and hides the red
                        // dot, which is looked up in the tapped view's parent.
                        if (!voiceEntity.isRead()) {

                            BaseData baseData = new BaseData.Builder().build();
                            String tag = "VOICE_IS_READ";
                            baseData.putData(tag, chatMsgEntity);

                            ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
                            chatHomeMvpEven.setTag(tag);
                            chatHomeMvpEven.setData(baseData);
                            chatActivity.sendEven(chatHomeMvpEven);
                            View redDot = ((ViewGroup) view.getParent()).findViewById(R.id.voice_red_dot);
                            redDot.setVisibility(View.GONE);
                        }
                    } else if (!voiceEntity.isLocal() || TextUtils.isEmpty(voiceEntity.getLocalPath())) {
                        BaseData baseData = new BaseData.Builder().build();
                        String tag = "DOWNLOAD_VOICE_REQ";
                        baseData.putData(tag, chatMsgEntity);

                        ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
                        chatHomeMvpEven.setTag(tag);
                        chatHomeMvpEven.setData(baseData);
                        chatActivity.sendEven(chatHomeMvpEven);
                    }
                }
            } else if (id == R.id.user_image_layout) {
                // Tapping an avatar opens the same popup built for the avatar actions.
                showUserImgPopupWindow(view, chatMsgEntity);
            } else if (id == R.id.message_image) {

                // The big-picture dialog gets a copy that holds only the upload, local, size and
                // remote URL fields; the local path is not copied.
                PictureEntity pictureEntity = chatMsgEntity.getPictureEntity();
                if (pictureEntity != null) {

                    stopVoice();
                    PictureEntity showPictureEntity = new PictureEntity.Builder()
                            .isUpload(pictureEntity.isUpload())
                            .isLocal(pictureEntity.isLocal())
                            .thumbnail_size(pictureEntity.getThumbnail_size())
                            .size(pictureEntity.getSize())
                            .humbnail_remote_url(pictureEntity.getHumbnail_remote_url())
                            .image_remote_url(pictureEntity.getImage_remote_url())
                            .build();
                    new ShowBigPictureDialog(chatActivity, showPictureEntity).show();
                }

            } else if (id == R.id.message_image_reload) {
                ChatMsgProto.ChatMsg.ContentType content_type = chatMsgEntity.getContent_type();

                // Redrawing the row retries the image load; GIF and BIAOQING rows also send
                // RELOAD_EXPRESSION_REQ with no payload.
                adapter.notifyItemChanged(position);
                AppLog.e(TAG, "-------------message_image_reload------------->");
                if (content_type == ChatMsgProto.ChatMsg.ContentType.GIF ||
                        content_type == ChatMsgProto.ChatMsg.ContentType.BIAOQING) {
                    ChatHomeMvpEven reLoadExpressionReq = new ChatHomeMvpEven();
                    reLoadExpressionReq.setTag("RELOAD_EXPRESSION_REQ");
                    chatActivity.sendEven(reLoadExpressionReq);
                }
            }
        });
        // Inflated once without a parent. showLoading attaches it as a header and addData removes
        // it.
        headLoadMoreView = LayoutInflater.from(chatActivity).inflate(R.layout.loading_more_item_layout, null, false);
        ChatGroupEntity chatGroupEntity = DataManager.getInstance().getShowGroup();
        chatActivity.showGroupMessage(chatGroupEntity, false);
    }
    /**
     * Kept so freed can remove the same listener from the view tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;


    /**
     * 更新用户黑名单数据
     */
    void updateUserBlackData(ChatBlackEntity chatBlackEntity) {
        // Updates the cached black flag of every row's player whose id matches: type 1 sets it,
        // type 2 clears it, and any other type leaves it. Rows without player info are skipped,
        // and nothing is redrawn.
        List<ChatMsgEntity> data = chatListAdapter.getData();
        for (ChatMsgEntity msgEntity : data) {

            if (msgEntity.getPlayerInfoEntity() == null) continue;
            PlayerInfoEntity playerInfoEntity = msgEntity.getPlayerInfoEntity();
            if (playerInfoEntity.getPlayerId() == chatBlackEntity.getPalyerId()) {
                if (chatBlackEntity.getType() == 1) {
                    playerInfoEntity.setBlack(true);
                } else if (chatBlackEntity.getType() == 2) {
                    playerInfoEntity.setBlack(false);
                }

            }
        }
    }

    /**
     * 播放声音
     */
    public void playVoice(ChatMsgEntity chatMsgEntity, View view) {
        // Works as a toggle. If the audio manager's current play path is this file, playback
        // stops, the animation clears and music resumes. Otherwise playback of this message
        // starts; once it is playing, music pauses and the speaker animation starts. A failure
        // resumes music and shows the error in a toast. Nothing happens once audioManager is null.
        VoiceEntity voiceEntity = chatMsgEntity.getVoiceEntity();
        if (audioManager != null) {
            String filepath = audioManager.getPlayFilepath();
            AppLog.e(TAG, "--------voiceEntity--22------>" + filepath);
            if (voiceEntity.getLocalPath().equals(filepath)) {
                view.findViewById(R.id.voice_show_image).clearAnimation();
                audioManager.stopPlay();
                playGameBgm(true);
            } else {
                audioManager.play(chatMsgEntity.getMsgId(), voiceEntity.getLocalPath(), new AudioManager.AudioManagerErrorCallBack() {
                    @Override
                    public void onError(String error) {
                        playGameBgm(true);
                        ToastUtils.showShort(resources.getString(R.string.layout_show_toast_playback_failed) + error);
                    }
                }, new AudioManager.AudioManagerPlayCallBack() {

                    @Override
                    public void playing() {
                        playGameBgm(false);
                        View viewById = view.findViewById(R.id.voice_show_image);
                        Animation animation = AppPicuterHelp.scaleAnimation();
                        viewById.startAnimation(animation);
                    }
                });
            }
        }
    }

    /**
     * 停止发声
     */

    public void stopVoice() {
        audioManager.stopPlay();
    }

    /**
     * 根据msgId 获取视图View
     */

    public View getMessageView(long msgId,int id) {
        // Returns the child view with the given id in the row of the first message carrying msgId,
        // or null when no loaded message matches.
        int size1 = chatListAdapter.getData().size();
        for (int i = 0; i < size1; i++) {
            if (chatListAdapter.getData().get(i).getMsgId()==msgId){
               return chatListAdapter.getViewByPosition(recyclerView,i,id);
            }
        }
        return null;
    }
    /**
     * 消息翻译结果
     */

    public void transRsp(ChatTransRspEntity chatTransRspEntity) {
        // The result is dropped when the row view is not found.
        View view = getMessageView(chatTransRspEntity.getMsgId(), R.id.text_layout);
        if (view == null) return;
        TextView trans = view.findViewById(R.id.tv_trans);

        // The source language code is mapped through LanguageManager.LanguageValue.getName, whose
        // result is parsed as a string resource id; a null name falls back to the unknown-language
        // string.
        String sourceLanguageName = LanguageManager.LanguageValue.getName(chatTransRspEntity.getSourceLanguage());
        if (sourceLanguageName == null) {
            sourceLanguageName = resources.getString(R.string.layout_show_unknown_language);
        } else {
            sourceLanguageName = resources.getString(Integer.parseInt(sourceLanguageName));
        }
        // Shows the translation, a newline, then the from label and language name. The same text
        // is stored as transText, so later taps reuse it without a request.
        String sb = String.format("%s" + "\n" + "%s %s", chatTransRspEntity.getTranslatedText(), resources.getString(R.string.layout_show_trans_from), sourceLanguageName);
        trans.setText(sb);
        trans.setVisibility(View.VISIBLE);
        view.findViewById(R.id.msg_line).setVisibility(View.VISIBLE);

        int size = chatListAdapter.getData().size();
        for (int i = 0; i < size; i++) {
            ChatMsgEntity chatMsgEntity = chatListAdapter.getData().get(i);
            if (chatMsgEntity.getMsgId() == chatTransRspEntity.getMsgId()) {
                chatMsgEntity.setTransText(sb);
                if (i == size - 1) {
                    scrollToBottom();
                }
                break;
            }
        }

    }

    /**
     * 清除缓存请求
     */
    private void clearCacheReq() {
        // Sends CACHE_CLEAR_REQ only after confirmation; clearCacheResult then replaces the rows.
        String msg = resources.getString(R.string.layout_show_clear_cache_msg);
        String subtextMessage = resources.getString(R.string.layout_show_clear_cache_sub_msg);
        new CommonSimpleDialog(chatActivity)
                .setMessage(msg)
                .setSubtextMessage(subtextMessage)
                .setNegative(resources.getString(R.string.layout_show_cancel))
                .setPositive(resources.getString(R.string.layout_show_determine))
                .setPositiveClickListener(new CommonDialog.OnCommonClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog) {
                        ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
                        chatHomeMvpEven.setTag("CACHE_CLEAR_REQ");
                        chatActivity.sendEven(chatHomeMvpEven);
                        dialog.dismiss();
                    }
                }).show();

    }

    /**
     * 消息免打扰请求
     */

    private void channelNotDisturbReq(ChatGroupEntity chatGroupEntity) {
        // reqType is 1 while the group is not-disturb and 0 otherwise, and chatType is the channel
        // type's proto number. chatId is the group id for group channels, the player id for
        // private ones, and -1 for the rest.
        boolean notDisturb = chatGroupEntity.isNotDisturb();
        int type = notDisturb ? 1 : 0;
        ChatMsgProto.ChatMsg.ChannelType channelType1 = chatGroupEntity.getChannelType();
        ChatNoDisturbEntity chatNoDisturbEntity = new ChatNoDisturbEntity.Builder()
                .chatType(channelType1.getNumber()).reqType(type).chatId(-1L).build();
        if (channelType1 == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP) {
            GroupInfoEntity onShowGroup = chatGroupEntity.getGroupInfoEntity();
            chatNoDisturbEntity.setChatId(onShowGroup.getGroupId());
        } else if (channelType1 == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE) {
            PlayerInfoEntity playerInfoEntity = chatGroupEntity.getPlayerInfoEntity();
            chatNoDisturbEntity.setChatId(playerInfoEntity.getPlayerId());
        }

        ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
        String disturbReqTag = "CHANNEL_NOT_DISTURB_REQ";
        chatHomeMvpEven.setTag(disturbReqTag);
        BaseData data = new BaseData.Builder().build();
        data.putData(disturbReqTag, chatNoDisturbEntity);
        chatHomeMvpEven.setData(data);
        chatActivity.sendEven(chatHomeMvpEven);
    }

    /**
     *  清除缓存结果
     */

    public void clearCacheResult(List<ChatMsgEntity> chatMsgEntityList) {
        // Swaps the adapter's list contents in place with no notify call, so the rows redraw only
        // on a later refresh such as notifyDataSetChanged.
        List<ChatMsgEntity> data = chatListAdapter.getData();
        data.clear();
        data.addAll(chatMsgEntityList);
    }

    /**
     * 查找视图
     */
    @Override
    protected <V extends View> V findViewById(int id) {
        // Every lookup goes through the activity, so ids resolve against its whole content view.
        return chatActivity.findViewById(id);
    }

    @Override
    public void freed() {
        // Listeners are removed first, while recyclerView and chatActivity are still set; only
        // then is every reference dropped.
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        onGlobalLayoutListener = null;
        KeyboardUtil.detach(chatActivity, onKeyboardUtilGlobalLayoutListener);
        onKeyboardUtilGlobalLayoutListener = null;
        chatListAdapter = null;
        recyclerView = null;
        headLoadMoreView = null;
        chatMessageTitle = null;
        chatGroupPeopleNum = null;
        imgEdtTitle = null;
        messageEd = null;
        inputEditDialog = null;
        chatMessageToolsLayout = null;
        pictureLayout = null;
        expressionLayout = null;
        moreBtn = null;
        sendBtn = null;
        showEmoticons = null;
        voiceBtn = null;
        audioBtn = null;
        audioTimeText = null;
        audioTimeTooLong = null;
        settingBtn = null;
        audioRecorderLayout = null;
        audioManager = null;
        resources = null;
        chatActivity = null;
        messageAtLayout = null;
        messageBladderLayout = null;
        mPanelLayout = null;
    }
}
