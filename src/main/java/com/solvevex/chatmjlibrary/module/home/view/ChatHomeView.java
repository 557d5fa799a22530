/*
 * Runs the chat home screen as a full-size vertical layout on the MVP base. It inflates the
 * message area, hangs a swipe-out channel menu beside it, and applies skinned images and colors by
 * resource name. Requests go to the presenter as tagged events through sendEven, and the matching
 * result tags, bound in initEvent, update the message, menu and panel holders. DataManager's shown
 * group is the shared state that decides titles, visibility of extras and which messages load. A
 * decor-view layout listener and a Timer for deferred loading are created during init, and onClean
 * must run to remove them and free the holders.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;
import com.billy.android.swipe.consumer.SlidingConsumer;
import com.billy.android.swipe.listener.SimpleSwipeListener;
import com.evvevia.entity.ChatMsgProto;
import com.google.gson.Gson;
import com.talvilin.baseservice.ResponseCallback;
import com.talvilin.buddyservice.BuddyProvider;
import com.talvilin.buddyservice.RequestBuddyApiData;
import com.talvilin.buddyservice.ResultBuddyData;
import com.solvevex.baseLibrary.data.BaseData;
import com.solvevex.baseLibrary.error.AppBaseError;
import com.solvevex.baseLibrary.event.DefEvent;
import com.solvevex.baseLibrary.event.RxBus;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.mvp.MvpLinearLayout;
import com.solvevex.baseLibrary.mvp.PresenterInterface;
import com.solvevex.baseLibrary.utils.AppUtils;
import com.solvevex.baseLibrary.utils.FileUtil;
import com.solvevex.baseLibrary.utils.ResourcesUtil;
import com.solvevex.baseLibrary.utils.ScreenUtil;
import com.solvevex.baseLibrary.utils.TimeUtil;
import com.solvevex.baseLibrary.utils.ToastUtils;
import com.solvevex.chatmjlibrary.ChatSdk;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.AppStringConstants;
import com.solvevex.chatmjlibrary.data.DataManager;
import com.solvevex.chatmjlibrary.data.entity.ChatBlackEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatBuddyRemarkEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatGroupEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatMsgEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatNoDisturbEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatRoomListEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatRoomRspEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatSpeakResEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatTransRspEntity;
import com.solvevex.chatmjlibrary.data.entity.MemberUpdatePushEntity;
import com.solvevex.chatmjlibrary.data.entity.PictureEntity;
import com.solvevex.chatmjlibrary.module.home.ChatHomeMvpEven;
import com.solvevex.chatmjlibrary.module.picture.ShowPhotoAlbumDialog;
import com.solvevex.chatmjlibrary.unity.UnityData;
import com.solvevex.chatmjlibrary.view.dialog.GroupListDialog;
import com.solvevex.chatmjlibrary.view.pop.CommonListPop;
import com.solvevex.commonLibrary.config.AppSwitch;
import com.solvevex.commonLibrary.config.FunctionConfig;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.PlayerInfoExtendEntity;
import com.solvevex.commonLibrary.data.group.GroupInfoEntity;
import com.solvevex.commonLibrary.init.InitSdk;
import com.solvevex.commonLibrary.init.UnityActivityManager;
import com.solvevex.commonLibrary.unity.CommonUnityData;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;
import com.solvevex.commonLibrary.util.FileManager;
import com.solvevex.commonLibrary.view.text.StrokeTextView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Uses ChatHomeViewPtr as its presenter type and ChatHomeMvpEven as the event type passed in both
 * directions; every view update arrives through a tag string bound with bindViewEven.
 */
public class ChatHomeView extends MvpLinearLayout<ChatHomeViewPtr, ChatHomeMvpEven> {
    /**
     * Request code for the camera capture started in startCamera; the result goes to the activity
     * from UnityActivityManager, not to this view.
     */
    static final int REQUEST_CODE_CAMERA = 0x1001;
    /**
     * Request code for the photo album screen started in showPhotoAlbumActivity; the chosen path
     * comes back over RxBus in initEvent rather than through an activity result here.
     */
    static final int SHOW_PICTURE_ACTIVITY_REQUEST_CODE = 0x2001;
    /**
     * Held weakly so this view does not by itself keep the activity reachable; getActivity returns
     * whatever the reference still holds, and init, the keyboard listener and onClean call it
     * without a null check.
     */
    private WeakReference<Activity> mActivity;
    private ChatViewMenuHolder chatViewMenuHolder;
    private ChatChannelHolder chatViewChannelHolder;
    /**
     * Public and also returned by getChatViewMoreToolHolder; initFunctionSwitch removes entries
     * from it, so it must exist before init reaches that step.
     */
    public ChatViewMoreToolHolder chatViewMoreToolHolder;
    private ChatViewMessageHolder chatViewMessageHolder;
    private ChatViewExpressionHolder chatViewExpressionHolder;
    private ChatGroupInviteHolder chatGroupInviteHolder;
    private ChatGroupMemberHolder chatGroupMemberHolder;
    /**
     * Drawer controller built in initMenuView; the mask, the menu button and closeMenu all open or
     * close the drawer through it.
     */
    private SlidingConsumer slidingConsumer;
    private View messageMask;
    private ObjectAnimator alphaAnim;
    private GroupListDialog groupListDialog;
    private boolean isNewShow;
    /**
     * Static, so every instance shares the last value set by switch 17 in initFunctionSwitch; it
     * stays false until a switch list with at least 17 entries reports that switch open.
     */
    private static boolean IS_FRIEND_FUNCTION;

    /**
     * Output file for the camera capture, set by each startCamera call to the cache folder plus a
     * second-resolution timestamp, so two captures in the same second share one path.
     */
    private String camerImagePath;

    /**
     * The weak reference is filled before init runs because init and its helpers reach the
     * activity through getActivity.
     */
    public ChatHomeView(Activity activity) {
        super(activity);
        mActivity = new WeakReference<>(activity);
        init(mActivity.get());
        AppUtils.NavigationBarStatusBar(mActivity.get(), true);
    }

    public Activity getActivity() {
        return mActivity.get();
    }

    @Override
    public void setVisibility(int visibility) {
        // Drops any animation still attached so a previous slide does not replay when visibility
        // changes again.
        clearAnimation();
        int oldVisibility = getVisibility();
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            showViewAnimation();
            isNewShow = false;
            // Only a change from hidden to visible refreshes the menu list and reloads messages;
            // calling setVisibility(VISIBLE) twice in a row slides in twice but refreshes only
            // once.
            if (oldVisibility != View.VISIBLE) {
                // Null check guards a call made before the menu holder has been set up.
                if (chatViewMenuHolder != null) {
                    refreshChatGroup();
                }
                ChatGroupEntity showGroup = DataManager.getInstance().getShowGroup();
                // Messages are reloaded on reopen only when the shown group's channel id is 2;
                // other groups keep what the message list already holds.
                if (showGroup.getChannelId() == 2) {
                    showGroupMessage(showGroup);
                }
            }
        }
    }

    /**
     * In landscape, slides the view in from its own width to the left over 500 ms; for a width of
     * 900 px it starts at x = -900 and ends at 0. setAnimation only attaches it, so it plays on
     * the next draw, and a view that has not been laid out yet has width 0 and does not move.
     */
    private void showViewAnimation() {
        if (AppUtils.isPortrait()) {
            return;
        }
        int width = getWidth();
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, -width, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(500);
        setAnimation(translateAnimation);
    }

    private void hideViewAnimation() {
        if (AppUtils.isPortrait()) {
            return;
        }
        int width = getWidth();
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.ABSOLUTE, -width,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(500);
        setAnimation(translateAnimation);
    }

    public ChatViewMoreToolHolder getChatViewMoreToolHolder() {
        return chatViewMoreToolHolder;
    }

    /**
     * Registers each static label with LanguageManager under the activity so its text follows the
     * current locale; the views come from the inflated layout, so this must run after
     * initMenuView, and onClean releases the bindings with clearForContext.
     */
    private void initLanguageBind(){
        TextView menu_layout_title_text = findViewById(R.id.menu_layout_title_text);
        LanguageManager.getInstance().addTextBindContext(getActivity(),menu_layout_title_text,R.string.layout_show_channel);
        TextView black_list_layout_title = findViewById(R.id.black_list_layout_title);
        LanguageManager.getInstance().addTextBindContext(getActivity(),black_list_layout_title,R.string.layout_show_black_chat_title);
        TextView audio_btn = findViewById(R.id.audio_btn);
        LanguageManager.getInstance().addTextBindContext(getActivity(),audio_btn,R.string.layout_show_voice_btn_text);
        TextView setting_list_switch_text = findViewById(R.id.setting_list_switch_text);
        LanguageManager.getInstance().addTextBindContext(getActivity(),setting_list_switch_text,R.string.layout_show_switch);
        TextView setting_list_refresh_text = findViewById(R.id.setting_list_refresh_text);
        LanguageManager.getInstance().addTextBindContext(getActivity(),setting_list_refresh_text,R.string.layout_show_refresh);
        TextView setting_list_clear_cache_text = findViewById(R.id.setting_list_clear_cache_text);
        LanguageManager.getInstance().addTextBindContext(getActivity(),setting_list_clear_cache_text,R.string.layout_show_clear_cache);
        TextView audio_touch_text = findViewById(R.id.audio_touch_text);
        LanguageManager.getInstance().addTextBindContext(getActivity(),audio_touch_text,R.string.layout_show_audio_view_tip_send_text);
        TextView tv_someone_at_tips = findViewById(R.id.tv_someone_at_tips);
        LanguageManager.getInstance().addTextBindContext(getActivity(),tv_someone_at_tips,R.string.layout_show_at_tips_text);

    }

    /**
     * Order matters: initMenuView creates every view the later steps look up, and initEvent binds
     * the result tags before the SEND_INIT_MASSAGE event is sent so any result the presenter posts
     * back finds its handler.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        initMenuView(context);
        initLanguageBind();
        initView();
        initEvent();
        ChatHomeMvpEven even = new ChatHomeMvpEven();
        even.setTag("SEND_INIT_MASSAGE");
        sendEven(even);
        initViewHolder();
        initDialog();
        final View rootView = getActivity().getWindow().getDecorView();
        // Detects the soft keyboard opening or closing from changes in the visible window height
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The visible frame of the decor view shrinks when the keyboard covers part of the
                // window and grows back when it closes.
                Rect r = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // A zero height means no baseline yet; the first layout pass only records it and
                // makes no decision.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // A shrink of more than 200 px with the input focused counts as the keyboard
                // opening: with a baseline of 1920 and a new height of 1100, showKeyboardLayout
                // gets 820 and 1100 becomes the baseline. A shrink without focus leaves the
                // baseline untouched.
                if (rootViewVisibleHeight - visibleHeight > 200 && chatViewMessageHolder.isEdtFocus()) {
                    int heightDifference = rootViewVisibleHeight - visibleHeight;
                    chatViewMessageHolder.showKeyboardLayout(heightDifference);
                    rootViewVisibleHeight = visibleHeight;
                }else if ((visibleHeight - rootViewVisibleHeight) > 200){
                    chatViewMessageHolder.hideKeyboard();
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        };
        // Attached to the decor view's observer, not this view's, so it keeps firing until onClean
        // removes it.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        initFunctionSwitch();
    }

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    /**
     * Last visible window height seen by the keyboard listener; 0 until the first layout pass.
     */
    private int rootViewVisibleHeight = 0;
    private ViewTreeObserver.OnPreDrawListener onPreDrawListener;


    /**
     * Builds the view tree: the home layout fills this view, the message layout goes into its
     * content_layout, and a menu panel becomes the left drawer of the message layout.
     */
    private void initMenuView(Context context) {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater from = LayoutInflater.from(context);

        View chatMessageView = from.inflate(R.layout.chat_home_activity_layout, null, false);
        addView(chatMessageView);

        View messageLayoutView = from.inflate(R.layout.chat_message_layout, null, false);
        LinearLayout contentLayout = chatMessageView.findViewById(R.id.content_layout);
        contentLayout.addView(messageLayoutView);

        // Drawer width is 70% of screen width in portrait and 30% in landscape; for 1080 px that
        // is 756 px, and for 2340 px it is 702 px.
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int actionWidth;
        if (AppUtils.isPortrait()) {
            actionWidth = (int) (screenWidth * 0.7);
        } else {
            actionWidth = (int) (screenWidth * 0.3);
        }
        final View menuView = LayoutInflater.from(context).inflate(R.layout.chat_home_menu_layout, null);
        menuView.setLayoutParams(new ViewGroup.LayoutParams(actionWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        SmartSwipeWrapper smartSwipeWrapper = SmartSwipe.wrap(menuView);

        SimpleSwipeListener simpleSwipeListener = new SimpleSwipeListener() {
            // Initialised when the listener object is built, which happens after the home layout
            // was added, so the lookup through this view finds the button.
            Button menu_btn = findViewById(R.id.menu_btn);

            @Override
            public void onSwipeStart(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                super.onSwipeStart(wrapper, consumer, direction);
                // android.os.Trace exists only from API 18; the section opens and closes at once,
                // leaving a single marker in a system trace.
                if (Build.VERSION.SDK_INT >= 18) {
                    Trace.beginSection("initMenuView");
                    Trace.endSection();
                }
            }

            @Override
            public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                super.onSwipeOpened(wrapper, consumer, direction);
                Log.i(TAG, "---------onSwipeOpened------------------");
                // The mask covers the message area while the drawer is open; its click listener in
                // initView closes the drawer.
                messageMask.setVisibility(VISIBLE);
                int id = ResourcesUtil.getMipmapId("menu_close_icon");
                menu_btn.setBackgroundResource(id);
            }

            @Override
            public void onSwipeClosed(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                super.onSwipeClosed(wrapper, consumer, direction);
                Log.i(TAG, "---------onSwipeClosed------------------");
                messageMask.setVisibility(GONE);
                int id = ResourcesUtil.getMipmapId("menu_open_icon");
                menu_btn.setBackgroundResource(id);
            }
        };
        // Only the left drawer is used: lockRight blocks the other side, the scrim and shadow are
        // transparent, and settling is capped at 100 ms with swiping disabled while it settles.
        slidingConsumer = new SlidingConsumer().setDrawerExpandable(true)
                .setHorizontalDrawerView(smartSwipeWrapper)
                .showScrimAndShadowOutsideContentView()
                .setScrimColor(Color.TRANSPARENT).setShadowSize(SmartSwipe.dp2px(1, context)).setShadowColor(Color.TRANSPARENT)
                .addListener(simpleSwipeListener).setEdgeSize(0)
                .setDisableSwipeOnSettling(true).lockRight()
                .setSensitivity(1000).setMaxSettleDuration(100)
                .as(SlidingConsumer.class);

        // The consumer is attached to the message layout, so swiping that content pulls the menu
        // drawer over it.
        SmartSwipe.wrap(messageLayoutView)
                .addConsumer(slidingConsumer);
    }

    private void maskAnim() {
        alphaAnim = ObjectAnimator.ofFloat(messageMask, "alpha", 0.0f, 1.0f);
        alphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                alphaAnim = null;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                alphaAnim = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        alphaAnim.start();
    }

    /**
     * Skin images and colors are applied before listeners are set; they look resources up by name,
     * so every named view must exist in the inflated layouts.
     */
    private void initView() {
        initImgResId();
        initColorRes();
        messageMask = findViewById(R.id.message_mask);
        messageMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingConsumer.smoothClose();
            }
        });
        Button menu_btn = findViewById(R.id.menu_btn);
        menu_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu button toggles the drawer and also clears the keyboard and tool panel
                // so neither stays over the content.
                if (slidingConsumer.isOpened()) {
                    slidingConsumer.smoothClose();
                } else {
                    slidingConsumer.smoothLeftOpen();
                }
                chatViewMessageHolder.hideKeyboard();
                chatViewMessageHolder.hideChatMessageToolsLayout();
            }
        });
        Button change_direction = findViewById(R.id.change_direction);
        change_direction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDirection();
            }
        });

        Button click_btn = findViewById(R.id.chat_close_btn);
        click_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Voice playback stops and input panels close before the screen goes away.
                stopVoice();
                chatViewMessageHolder.hideKeyboard();
                chatViewMessageHolder.hideChatMessageToolsLayout();
                // Debug builds that are not in window-debug mode hide the SDK view directly;
                // otherwise a Close message is serialised with Gson and handed to the host side
                // through CommonUnityHelp.messageFromSdk.
                if (InitSdk.isDebug && !CommonUnityHelp.isWindowDebug) {
                    ChatSdk.getInstance().hideView();
                } else {
                    CommonUnityData.BaseUnityData baseUnityData = new CommonUnityData.BaseUnityData();
                    baseUnityData.setType(CommonUnityData.CommonDataType.Close.getTypeCode());
                    baseUnityData.setMainType(0);
                    CommonUnityHelp.messageFromSdk(new Gson().toJson(baseUnityData));
                }
            }
        });
    }

    /**
     * Binds every presenter result tag to its handler; each handler's declared data type must
     * match what the presenter sends for that tag. Also registers a locale listener under TAG and
     * an RxBus subscription kept with addDisposable.
     */
    private void initEvent() {
        bindViewEven("CHAT_MASSAGE_SHOW_RESULT", new PresenterInterface.EvenChangeData<ChatMsgEntity>() {
            @Override
            public void setValue(ChatMsgEntity data) {
                chatViewMessageHolder.addListViewData(data);
            }
        });
        bindViewEven("UPLOAD_IMAGE_RESULT", new PresenterInterface.EvenChangeData<ChatMsgEntity>() {
            @Override
            public void setValue(ChatMsgEntity data) {
                chatViewMessageHolder.imageUpload(data);
            }
        });
        bindViewEven("EXIST_CHAT_GROUP_RESULT", new PresenterInterface.EvenChangeData<ChatGroupEntity>() {
            @Override
            public void setValue(ChatGroupEntity data) {
                // Only groups already stored locally touch the menu: a selected one is reloaded
                // and shown, and the list is refreshed in either case. The message holder hears
                // about every result.
                if (data.isExistLocal()) {
                    if (data.isSelect()) {
                        chatViewMenuHolder.refreshGroupList();
                        showGroupMessage(data);
                    }
                    refreshChatGroup();
                }
                chatViewMessageHolder.existGroup(data);
            }
        });

        bindViewEven("NEW_CHAT_GROUP_RESULT", new PresenterInterface.EvenChangeData<ChatGroupEntity>() {
            @Override
            public void setValue(ChatGroupEntity data) {
                // The invite panel opens only for a group channel with channel id 3 that the
                // current user administers and that was just created; the Long player id is
                // unboxed for the comparison.
                if (data.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP){
                    long groupAdmin = data.getGroupInfoEntity().getGroupAdmin();
                    Long playerId = DataManager.getInstance().getLocalUserData().getPlayerId();
                    if (data.getChannelId() == 3 && groupAdmin == playerId && data.isNewCreate()){
                        showGroupInviteView();
                    }
                }
                // A selected new group is shown right away; the menu list is refreshed in every
                // case.
                if (data.isSelect()) {
                    chatViewMenuHolder.refreshGroupList();
                    showGroupMessage(data);
                }
                refreshChatGroup();
            }
        });
        bindViewEven("UPDATE_CHAT_GROUP", new PresenterInterface.EvenChangeData<String>() {
            @Override
            public void setValue(String data) {
                refreshChatGroup();
                // Unread counts may have changed, so the combined badge is recomputed along with
                // the list.
                updataAllTips();

                // The group dialog reloads only while it is on screen.
                if (groupListDialog.isShowing()) {
                    groupListDialog.initData();
                }
            }
        });

        bindViewEven("UPDATE_CHAT_GROUP_NAME", new PresenterInterface.EvenChangeData<ChatGroupEntity>() {
            @Override
            public void setValue(ChatGroupEntity data) {
                // The title changes only when the renamed entity is the one being shown: group
                // chats match by group id, private chats by player id.
                ChatGroupEntity showGroup = DataManager.getInstance().getShowGroup();
                if (showGroup.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP
                        && data.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP) {
                    if (showGroup.getGroupInfoEntity().getGroupId() == data.getGroupInfoEntity().getGroupId()) {
                        chatViewMessageHolder.setTitle(data.getName());
                    }
                } else if (showGroup.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE
                        && data.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE) {
                    if (Objects.equals(showGroup.getPlayerInfoEntity().getPlayerId(), data.getPlayerInfoEntity().getPlayerId())) {
                        // A remark name outranks the player name, so a private title is replaced
                        // only when the shown chat has no remark.
                        if (TextUtils.isEmpty(showGroup.getRemarkName())){
                            chatViewMessageHolder.setTitle(data.getName());
                        }
                    }
                }
            }
        });

        bindViewEven("MEMBER_UPDATE_PUSH", new PresenterInterface.EvenChangeData<MemberUpdatePushEntity>() {
            @Override
            public void setValue(MemberUpdatePushEntity data) {
                memberUpdatePush(data);
            }
        });

        LanguageManager.getInstance().addListener(TAG, new LanguageManager.LanguageListener() {
            @Override
            public void onUpdate() {
                AppLog.e(TAG, "-------LanguageListener----onUpdate----111---");
                // Rebuilds the localized title of the shown group: world channels get the room id
                // formatted into the channel-id string and appended to the world group name,
                // server channels get the local group name, and channel id 6 gets the temporary
                // group name.
                ChatGroupEntity showGroup = DataManager.getInstance().getShowGroup();
                Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();
                chatViewMessageHolder.resources = LanguageManager.getInstance().getCurrentLocaleRes();
                if (ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD == showGroup.getChannelType()) {
                    String channelId = String.format(resources.getString(R.string.layout_show_channel_id), showGroup.getRoomId());
                    String channelTitle = AppStringConstants.APP_WORD_GROUP_NAME + channelId;
                    chatViewMessageHolder.setTitle(channelTitle);
                } else if (ChatMsgProto.ChatMsg.ChannelType.CHANNEL_SERVER == showGroup.getChannelType()) {
                    chatViewMessageHolder.setTitle(AppStringConstants.APP_LOCAL_GROUP_NAME);
                } else if (showGroup.getChannelId() == 6) {
                    chatViewMessageHolder.setTitle(resources.getString(R.string.layout_show_temp_group_name));
                }else if (showGroup.getChannelId() == 3) {
                    chatViewMessageHolder.setChatGroupPeopleNum(VISIBLE);
                }
                // The cached entities are renamed in place by the same rules, so the menu shows
                // the new language without reloading from the presenter.
                List<ChatGroupEntity> groupEntitiesSelectShow = DataManager.getInstance().getGroupEntitiesSelectShow();
                for (ChatGroupEntity g : groupEntitiesSelectShow) {
                    if (g.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_SERVER) {
                        g.setName(AppStringConstants.APP_LOCAL_GROUP_NAME);
                    } else if (g.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD) {
                        String channelId = String.format(resources.getString(R.string.layout_show_channel_id), g.getRoomId());
                        String channelTitle = AppStringConstants.APP_WORD_GROUP_NAME + channelId;
                        g.setName(channelTitle);
                    }else if (g.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP && g.getChannelId() == 6) {
                        g.setName(resources.getString(R.string.layout_show_temp_group_name));
                    }
                }
                AppLog.e(TAG, "-------LanguageListener----onUpdate----333---",groupEntitiesSelectShow);
                chatViewMenuHolder.setNewGroupData(groupEntitiesSelectShow);
                chatViewMessageHolder.notifyDataSetChanged();
                chatViewMoreToolHolder.refreshData();
                chatViewMessageHolder.setAtText();
            }
        });

        // Runs after a group's messages are loaded: it sets the edit icon and member count, picks
        // the title, then replaces the message list.
        bindViewEven("LOAD_CHAT_GROUP_MSG_RESULT", new PresenterInterface.EvenChangeData<List<ChatMsgEntity>>() {
            @Override
            public void setValue(List<ChatMsgEntity> list) {
                AppLog.e(TAG, "-----LOAD_CHAT_GROUP_MSG_RESULT-------->", list.toString());
                ChatGroupEntity showGroup = DataManager.getInstance().getShowGroup();
                // The channel type is compared by its protocol number here rather than by enum
                // constant.
                int channelType = showGroup.getChannelType().getNumber();
                // The edit icon and member count are managed only while the friend feature is on.
                if (ChatHomeView.this.isIsFriendFunction()) {
                    if (2 == channelType) {
                        Long playerId = showGroup.getPlayerInfoEntity().getPlayerId();
                        RequestBuddyApiData requestBuddyApiData  = new RequestBuddyApiData.Builder().withPlayerId(playerId).build();
                        // The buddy service is looked up through ARouter by path; a state of 1
                        // shows the edit icon and any other state hides it, and a failed lookup
                        // changes nothing.
                        BuddyProvider buddyProvider = (BuddyProvider) ARouter.getInstance().build("/talvilinPrefix/Buddy/Service").navigation();
                        buddyProvider.findBuddy(requestBuddyApiData, new ResponseCallback<ResultBuddyData>() {
                            @Override
                            public void onSuccess(ResultBuddyData result) {
                                Integer buddyState = (Integer) result.toData();
                                if (buddyState == 1){
                                    chatViewMessageHolder.setEdiImgVisible(VISIBLE);
                                }else {
                                    chatViewMessageHolder.setEdiImgVisible(GONE);
                                }
                            }

                            @Override
                            public void onFailed(AppBaseError error) {

                            }
                        });
                    }else {
                        chatViewMessageHolder.setEdiImgVisible(GONE);
                    }
                    // Runs right after the buddy request is issued and sets the edit icon again,
                    // so for channel type 2 whichever of this block and the buddy reply runs last
                    // decides its visibility.
                    if (1 == channelType && showGroup.getChannelId() == 3) {
                        chatViewMessageHolder.setEdiImgVisible(VISIBLE);
                        chatViewMessageHolder.setChatGroupPeopleNum(VISIBLE);
                    }else {
                        chatViewMessageHolder.setEdiImgVisible(GONE);
                        chatViewMessageHolder.setChatGroupPeopleNum(GONE);
                    }
                }

                Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();
                // Title rules: channel type 0 shows the room id title, type 3 the group name,
                // channel id 6 the temporary group name, and any other chat its remark unless the
                // remark is blank.
                if (channelType == 0 || 3 == channelType) {
                    if (channelType == 0) {
                        String channelId = String.format(resources.getString(R.string.layout_show_channel_id), showGroup.getRoomId());
                        String channelTitle = AppStringConstants.APP_WORD_GROUP_NAME + channelId;
                        chatViewMessageHolder.setTitle(channelTitle);
                    } else {
                        chatViewMessageHolder.setTitle(showGroup.getName());
                    }
                } else if (showGroup.getChannelId() == 6) {
                    chatViewMessageHolder.setTitle(resources.getString(R.string.layout_show_temp_group_name));
                }else {
                    String remarkName = showGroup.getRemarkName();
                    // A remark of only spaces counts as empty, so "  " falls back to the group
                    // name.
                    if (!TextUtils.isEmpty(remarkName) && !remarkName.trim().equals("")){
                        chatViewMessageHolder.setTitle(remarkName);
                    }else {
                        chatViewMessageHolder.setTitle(showGroup.getName());
                    }
                }
                // The list is cleared with an empty data set before the loaded page is added, so
                // messages from the previous group do not remain.
                chatViewMessageHolder.showLoading();
                chatViewMessageHolder.addNewData(new ArrayList<>());
                chatViewMessageHolder.addData(list, false);
                chatViewMessageHolder.showMoreBtn();
                chatViewMessageHolder.hideKeyboard();
                chatViewMessageHolder.hideChatMessageToolsLayout();
            }
        });
        bindViewEven("CHAT_SPEAK_REQ_RESULT", new PresenterInterface.EvenChangeData<ChatSpeakResEntity>() {
            @Override
            public void setValue(ChatSpeakResEntity data) {
                chatViewMessageHolder.showChatSpeakDialog(data);
            }
        });
        bindViewEven("CHAT_BLACK_RES", new PresenterInterface.EvenChangeData<ChatBlackEntity>() {
            @Override
            public void setValue(ChatBlackEntity data) {
                chatViewMessageHolder.updateUserBlackData(data);
            }
        });
        bindViewEven("LOAD_MORE_CHAT_GROUP_MSG_RESULT", new PresenterInterface.EvenChangeData<List<ChatMsgEntity>>() {
            @Override
            public void setValue(List<ChatMsgEntity> list) {
                // Older pages are appended to the list as they arrive.
                chatViewMessageHolder.addData(list, false);
            }
        });
        bindViewEven("VIEW_UPDATE_USER_INFO", new PresenterInterface.EvenChangeData<PlayerInfoEntity>() {
            @Override
            public void setValue(PlayerInfoEntity data) {
                AppLog.e(TAG, "------UPDATE_USER_INFO-------->", data.toString());
                chatViewMessageHolder.updateUserInfo(data);
            }
        });

        bindViewEven("LOAD_CHAT_AT_MSG_RESULT", new PresenterInterface.EvenChangeData<List<ChatMsgEntity>>() {
            @Override
            public void setValue(List<ChatMsgEntity> list) {
                AppLog.e(TAG, "-----LOAD_CHAT_AT_MSG_RESULT-------->", list.toString());
                // The message list from the at-message load is added with the flag set to true,
                // unlike the normal and load-more pages.
                chatViewMessageHolder.addData(list, true);
            }
        });

        bindViewEven("UPDATE_CHAT_MESSAGE", new PresenterInterface.EvenChangeData<List<ChatMsgEntity>>() {
            @Override
            public void setValue(List<ChatMsgEntity> list) {
                chatViewMessageHolder.updateMsgData(list);
                AppLog.e(TAG, "-----LOAD_CHAT_AT_MSG_RESULT-------->", list.toString());
            }
        });

        bindViewEven("CHAT_GET_ROOM_LIST_RESULT", new PresenterInterface.EvenChangeData<List<ChatRoomListEntity>>() {
            @Override
            public void setValue(List<ChatRoomListEntity> list) {
                chatViewChannelHolder.setNewData(list);
            }
        });
        bindViewEven("CHAT_SWITCH_ROOM_RESULT", new PresenterInterface.EvenChangeData<ChatRoomRspEntity>() {
            @Override
            public void setValue(ChatRoomRspEntity data) {
                // Read before the loop; if this is the world entry renamed in the loop, the title
                // below already carries the new room id.
                ChatGroupEntity showGroup = DataManager.getInstance().getShowGroup();
                // A switch refused during cooldown only shows the remaining wait; the room stays
                // the same.
                if (data.isCooling()) {
                    Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();
                    ToastUtils.showShortSafe(
                            String.format(resources.getString(R.string.layout_show_channel_remain), data.getRemain())
                    );
                } else {
                    Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();
                    List<ChatGroupEntity> groupEntitiesSelectShow = DataManager.getInstance().getGroupEntitiesSelectShow();
                    // Every world channel entry takes the new room id and name, and becomes the
                    // shown group.
                    for (ChatGroupEntity group : groupEntitiesSelectShow) {
                        if (group.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD) {
                            String channelId = String.format(resources.getString(R.string.layout_show_channel_id), data.getRoomId());
                            String channelTitle = AppStringConstants.APP_WORD_GROUP_NAME + channelId;
                            group.setName(channelTitle);
                            group.setRoomId(data.getRoomId());
                            DataManager.getInstance().setShowGroup(group);
                        }
                    }
                    refreshChatGroup();
                    chatViewMessageHolder.setTitle(showGroup.getName());
                }
            }
        });

        bindViewEven("CHAT_WITHDRAW_RES", new PresenterInterface.EvenChangeData<ChatMsgEntity>() {
            @Override
            public void setValue(ChatMsgEntity data) {
                chatViewMessageHolder.removeListViewData(data);
            }
        });
        bindViewEven("DOWNLOAD_VOICE_RES", new PresenterInterface.EvenChangeData<ChatMsgEntity>() {
            @Override
            public void setValue(ChatMsgEntity data) {
                // The voice row is found by message id so playback animates the matching bubble.
                View playVoice = chatViewMessageHolder.getMessageView(data.getMsgId(), R.id.voice_layout);
                chatViewMessageHolder.playVoice(data, playVoice);
            }
        });
        bindViewEven("CHAT_TRANS_RSP", new PresenterInterface.EvenChangeData<ChatTransRspEntity>() {
            @Override
            public void setValue(ChatTransRspEntity data) {
                chatViewMessageHolder.transRsp(data);
            }
        });

        bindViewEven("UPDATE_BUDDY_REMARK_PUSH", new PresenterInterface.EvenChangeData<ChatBuddyRemarkEntity>() {
            @Override
            public void setValue(ChatBuddyRemarkEntity data) {
                PlayerInfoEntity playerInfoEntity = DataManager.getInstance().getShowGroup().getPlayerInfoEntity();
                // Applies only when the shown chat is with the player whose remark changed; other
                // chats get no update from this push.
                if (playerInfoEntity != null && playerInfoEntity.getPlayerId() == data.getPlayerId()) {
                    // The remark is trimmed first, so a blank remark restores the player's own
                    // name as the title.
                    String remark = data.getRemark().trim();
                    if (!TextUtils.isEmpty(remark)) {
                        chatViewMessageHolder.setTitle(remark);
                    } else {
                        chatViewMessageHolder.setTitle(playerInfoEntity.getName());
                    }
                    chatViewMenuHolder.updateBuddyRemark(data);
                }
            }
        });
        bindViewEven("VIEW_GROUP_MEMBER_PUSH", new PresenterInterface.EvenChangeData<List<PlayerInfoExtendEntity>>() {
            @Override
            public void setValue(List<PlayerInfoExtendEntity> data) {
                // Member lists are pushed only into a panel that is on screen.
                if (chatGroupMemberHolder.isShow()) {
                    chatGroupMemberHolder.setNewData(data);
                }
            }
        });

        bindViewEven("VIEW_ALL_GROUP_PUSH", new PresenterInterface.EvenChangeData<List<GroupInfoEntity>>() {
            @Override
            public void setValue(List<GroupInfoEntity> data) {
                // Group lists are pushed only into a dialog that is on screen.
                if (groupListDialog.isShowing()) {
                    groupListDialog.setData(data);
                }
            }
        });

        bindViewEven("CHAT_DELETE_FRIEND_PUSH", new PresenterInterface.EvenChangeData<Long>() {
            @Override
            public void setValue(Long data) {
                // Only the first private chat with the removed player is handled; its name drops
                // back to the player name because the remark no longer applies.
                List<ChatGroupEntity> groupEntitiesSelectShow = DataManager.getInstance().getGroupEntitiesSelectShow();
                for (ChatGroupEntity groupEntity : groupEntitiesSelectShow) {
                    if (groupEntity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE
                    && groupEntity.getPlayerInfoEntity().getPlayerId().equals( data)) {
                        groupEntity.setName(groupEntity.getPlayerInfoEntity().getName());
                        ChatGroupEntity showGroup = DataManager.getInstance().getShowGroup();
                        // If that chat is on screen, the title is reset and the edit icon hidden
                        // as well.
                        if (showGroup.getChannelType() == groupEntity.getChannelType() && showGroup.getPlayerInfoEntity().getPlayerId().equals(data)){
                            chatViewMessageHolder.setTitle(showGroup.getPlayerInfoEntity().getName());
                            chatViewMessageHolder.setEdiImgVisible(GONE);
                        }
                        refreshChatGroup();
                        break;
                    }
                }
            }
        });
        bindViewEven("CACHE_CLEAR_RES", new PresenterInterface.EvenChangeData<List<ChatMsgEntity>>() {
            @Override
            public void setValue(List<ChatMsgEntity> list) {
                // A null list leaves the message list untouched.
                if (list != null){
                    chatViewMessageHolder.clearCacheResult(list);
                }
            }
        });
        bindViewEven("CHANNEL_NOT_DISTURB_RES", new PresenterInterface.EvenChangeData<ChatNoDisturbEntity>() {
            @Override
            public void setValue(ChatNoDisturbEntity data) {
                // A null result shows no toast and refreshes nothing.
                if (data != null){
                    refreshChatGroup();
                    updataAllTips();
                    ToastUtils.showShortSafe(LanguageManager.getInstance().getCurrentLocaleRes().getString(R.string.layout_show_toast_operation_succeed));
                }
            }
        });

        addDisposable(RxBus.getInstance().toObservable("SHOW_PHOTO_ALBUM_RESULT_TYPE", "SHOW_PHOTO_ALBUM_RESULT_TAG")
                .subscribe(new Consumer<DefEvent>() {
                               @Override
                               public void accept(DefEvent defEvent) throws Exception {
                                   // The album result is the chosen image path; an empty path
                                   // sends nothing and leaves the tool panel open.
                                   String data = (String) defEvent.getEventData().toData();
                                   if (!TextUtils.isEmpty(data)) {
                                       sendImageEvent(data);
                                       chatViewMessageHolder.hideChatMessageToolsLayout();
                                   }
                               }
                           }
                ));
    }

    /**
     * The member count is shown on every push, while the invite and member panels update only if
     * on screen.
     */
    private void memberUpdatePush(MemberUpdatePushEntity data) {
        chatViewMessageHolder.setChatGroupPeopleNum(VISIBLE);

        if (chatGroupInviteHolder.isShow()){
            chatGroupInviteHolder.updateData( data );
        }
        if (chatGroupMemberHolder.isShow()){
            chatGroupMemberHolder.updateData( data );
        }
    }

    /**
     * Hides the member and invite panels, each only if it is on screen.
     */
    public void hideGroupHolder(){
        if (chatGroupMemberHolder.isShow()){
            chatGroupMemberHolder.hide();
        }
        if ( chatGroupInviteHolder.isShow() ){
            chatGroupInviteHolder.hide();
        }
    }
    /**
     * The dialog's chosen group goes to enterChatGroup; errors from the dialog are ignored.
     */
    private void initDialog() {
        groupListDialog = new GroupListDialog(getActivity()).setEnterChatGroupListener(new GroupListDialog.EnterGroupChatListener() {
            @Override
            public void onComplete(GroupInfoEntity entity) {
                enterChatGroup(entity);
            }

            @Override
            public void onError(int error, String msg) {

            }
        });
    }

    /**
     * Builds a picture message for the shown group from the local file path, with the local user
     * as sender and the current time, then asks the presenter to upload it with both the path and
     * the message in the event data.
     */
    private void sendImageEvent(String path) {
        AppLog.i(TAG, "-------------sendImageEvent-------->", path);
        PlayerInfoEntity playerInfoEntity = DataManager.getInstance().getLocalUserData();
        ChatGroupEntity showGroup = DataManager.getInstance().getShowGroup();

        ChatMsgEntity chatMsgEntity = showGroup.toChatMsgEntityBuilder()
                .pictureEntity(new PictureEntity.Builder().isLocal(true).localPath(path).build())
                .playerInfoEntity(playerInfoEntity)
                .sender(playerInfoEntity.getPlayerId())
                .time_stamp(System.currentTimeMillis())
                .content_type(ChatMsgProto.ChatMsg.ContentType.PICTURE).build();

        ChatHomeMvpEven et = new ChatHomeMvpEven();
        et.setTag("UPLOAD_IMAGE");
        BaseData baseData = new BaseData.Builder().build();
        baseData.putData("UPLOAD_IMAGE", path);
        baseData.putData("MESSAGE_DATA", chatMsgEntity);
        et.setData(baseData);
        sendEven(et);
    }

    /**
     * Sums unread counts over all group entities, skipping groups set to do-not-disturb. For
     * counts 40 and 70 with the 70 muted, the badge reads 40; for 60 and 50 it reads 99+.
     */
    private void updataAllTips() {
        boolean allVisible = false;
        int group_unread_count = 0;
        List<ChatGroupEntity> groupEntities = DataManager.getInstance().getGroupEntities();
        for (ChatGroupEntity entity : groupEntities) {
            if (!entity.isNotDisturb()){
                group_unread_count += entity.getUnread();
            }
        }
        if (group_unread_count > 0) {
            allVisible = true;
            findViewById(R.id.msg_tip_all_layout).setVisibility(VISIBLE);
            TextView txt = findViewById(R.id.msg_all_tip_txt);
            if (group_unread_count > 99) {
                txt.setText("99+");
            } else {
                txt.setText(String.valueOf(group_unread_count));
            }
        } else {
            findViewById(R.id.msg_tip_all_layout).setVisibility(GONE);
        }
        // The host side gets the exact total, not the capped badge text, along with whether it is
        // above zero.
        UnityData.HaveUnreadMsg haveUnreadMsg = new UnityData.HaveUnreadMsg();
        haveUnreadMsg.setMainType(1);
        haveUnreadMsg.setType(UnityData.DataType.HaveUnreadMsg.getTypeCode());
        haveUnreadMsg.setHaveUnreadMsg(allVisible);
        haveUnreadMsg.setCount(group_unread_count);
        CommonUnityHelp.messageFromSdk(new Gson().toJson(haveUnreadMsg));
    }

    public void showExpression() {
        chatViewExpressionHolder.initExpression();
    }

    private int index = 0;
    /**
     * Pending deferred message load used in landscape; cancelled when replaced and in onClean.
     */
    Timer showGroupTimer;
    TimerTask showGroupTimerTask;

    /**
     * In portrait, closes the drawer and loads at once. In landscape the load waits 400 ms and any
     * earlier pending load is cancelled, so tapping group A and then B within 400 ms loads only B.
     */
    void showGroupMessage(final ChatGroupEntity chatGroupEntity) {
        if (AppUtils.isPortrait()) {
            closeMenu();
            sendShowGroupMsgEven(chatGroupEntity);
            return;
        }
        if (showGroupTimer != null) {
            showGroupTimer.cancel();
        }
        showGroupTimer = new Timer();
        showGroupTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread, so sendEven is called off the main
                // thread here.
                sendShowGroupMsgEven(chatGroupEntity);
            }
        };
        showGroupTimer.schedule(showGroupTimerTask, 400);

    }

    /**
     * Asks the presenter to load a group's messages; the answer arrives as
     * LOAD_CHAT_GROUP_MSG_RESULT.
     */
    private void sendShowGroupMsgEven(ChatGroupEntity chatGroupEntity) {
        ChatHomeMvpEven et = new ChatHomeMvpEven();
        et.setTag("LOAD_CHAT_GROUP_MSG");
        BaseData baseData = new BaseData.Builder().build();
        baseData.putData("LOAD_CHAT_GROUP_MSG", chatGroupEntity);
        et.setData(baseData);
        sendEven(et);
    }

    /**
     * Opens a group chosen from the group list: a local channel-id-3 group with the same group id
     * is entered through the menu; otherwise a new selected entity is built and sent as
     * NEW_CHAT_GROUP. Groups with any other channel id are ignored.
     */
    public void enterChatGroup(GroupInfoEntity groupInfoEntity) {
        boolean isFind = false;
        List<ChatGroupEntity> data = DataManager.getInstance().getGroupEntities();
        for (ChatGroupEntity entity: data){
            if (entity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP &&
                    entity.getChannelId() == 3 && entity.getGroupInfoEntity().getGroupId() == groupInfoEntity.getGroupId()){
                chatViewMenuHolder.enterChatGroup( entity );
                isFind = true;
                break;
            }
        }
        if (isFind){
            return;
        }

        if (groupInfoEntity.getChannelId() == 3){
            PlayerInfoEntity playerInfoEntity = DataManager.getInstance().getLocalUserData();

            // Marked as not stored locally and not newly created, so NEW_CHAT_GROUP_RESULT shows
            // it without opening the invite panel.
            ChatGroupEntity chatGroupEntity = new ChatGroupEntity.Builder()
                    .channelType(ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP)
                    .isSelect(true)
                    .iconPath(groupInfoEntity.getGroupIconUrl())
                    .iconID(0).iconFrameID(0).channelId(3).name(groupInfoEntity.getGroupName())
                    .newMessage("").createUserId( playerInfoEntity.getPlayerId() )
                    .time(System.currentTimeMillis())
                    .groupInfoEntity( groupInfoEntity )
                    .existLocal(false).isNewCreate(false).build();
            ChatHomeMvpEven et = new ChatHomeMvpEven();
            et.setTag("NEW_CHAT_GROUP");
            BaseData baseData = new BaseData.Builder().build();
            baseData.putData("NEW_CHAT_GROUP", chatGroupEntity);
            et.setData(baseData);
            sendEven(et);
        }
    }

    /**
     * Returns the screen to the world group if DataManager has one, then refreshes the menu list
     * and resets the message holder; with no world group only the refresh and reset happen.
     */
    public void reset() {
        chatViewMenuHolder.refreshGroupList();
        ChatGroupEntity chatGroupEntity = DataManager.getInstance().getWordChatGroupEntity();
        if (chatGroupEntity != null) {
            showGroupMessage(chatGroupEntity);
            DataManager.getInstance().setShowGroup(chatGroupEntity);
            chatViewMessageHolder.setTitle(chatGroupEntity.getName());
        }
        refreshChatGroup();
        resetMessageViewHolder();
    }

    void closeMenu() {
        slidingConsumer.smoothClose();
    }

    void resetMessageViewHolder() {
        chatViewMessageHolder.resetView();
    }

    /**
     * Pushes the current selected-and-shown group list from DataManager into the menu.
     */
    void refreshChatGroup() {
        List<ChatGroupEntity> groupEntitiesSelectShow = DataManager.getInstance().getGroupEntitiesSelectShow();
        chatViewMenuHolder.setNewGroupData(groupEntitiesSelectShow);
    }

    /**
     * Sends an already built group entity to the presenter; the result arrives as
     * NEW_CHAT_GROUP_RESULT.
     */
    void createGroup(ChatGroupEntity chatGroupEntity) {
        ChatHomeMvpEven et = new ChatHomeMvpEven();
        et.setTag("NEW_CHAT_GROUP");
        BaseData baseData = new BaseData.Builder().build();
        baseData.putData("NEW_CHAT_GROUP", chatGroupEntity);
        et.setData(baseData);
        sendEven(et);
    }

    /**
     * Requests the room list and shows the channel panel at once; the list fills it when
     * CHAT_GET_ROOM_LIST_RESULT arrives.
     */
    public void showChannelList() {
        ChatHomeMvpEven even = new ChatHomeMvpEven();
        even.setTag("CHAT_GET_ROOM_LIST_REQ");
        sendEven(even);
        chatViewChannelHolder.show();
    }
    public void showGroupInviteView(){
        chatGroupInviteHolder.show();
    }

    public void showGroupMembersView() {
        chatGroupMemberHolder.show();
    }
    public void showGroupListView(){
        groupListDialog.show();
    }
    /**
     * Launches the album screen; the chosen path comes back through the SHOW_PHOTO_ALBUM_RESULT
     * RxBus event.
     */
    public void showPhotoAlbumActivity(){
        Intent intent = new Intent();
        intent.setClass(getContext(), ShowPhotoAlbumDialog.class);
        startActivityForResult(intent,SHOW_PICTURE_ACTIVITY_REQUEST_CODE);
    }
    /**
     * Routes launches through the activity held by UnityActivityManager, which then receives the
     * result.
     */
    @Override
    public void startActivityForResult(@SuppressLint("UnknownNullness") Intent intent, int requestCode) {
        UnityActivityManager.getActivity().startActivityForResult(intent, requestCode);
    }


    /**
     * A null bundle launches the class with no extras.
     */
    public void startActivity(Class<?> cls , Bundle bundle) {
        Intent intent = new Intent(getContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivity(Intent intent) {
        UnityActivityManager.getActivity().startActivity(intent);
    }

    public void startCamera() {
        // The capture file name is the date and time down to seconds, with no extension, inside
        // the app cache folder.
        String cacheFolderPath = FileManager.getInstance().getAppCacheFolderPath();
        String time = TimeUtil.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm-ss");
        camerImagePath = cacheFolderPath + File.separatorChar + time;
        PackageManager manager = getContext().getPackageManager();
        String authority = "";
        try {
            // The FileProvider authority is read from the app's manifest entry; if that entry is
            // missing, the authority stays empty and only a stack trace is printed.
            ProviderInfo info = manager.getProviderInfo(new ComponentName(getContext().getPackageName(), FileProvider.class.getName()),0);
            authority = info.authority;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Uri photoURI = FileUtil.getFileUri(camerImagePath,authority);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,photoURI);
        // setFlags replaces all flags, leaving only read permission on the output URI for the
        // camera app.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Launches only if some app can handle image capture; otherwise a failure toast is shown.
        ResolveInfo resolveInfo = manager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null)
            startActivityForResult(intent,REQUEST_CODE_CAMERA);
        else ToastUtils.showShort(LanguageManager.getInstance().getCurrentLocaleRes().getString(R.string.layout_show_toast_operation_failed));
    }

    private void initViewHolder() {

    }

    void changeDirection() {

    }

    /**
     * Creates the ChatHomeViewPtr bound to this view through the base class's factory.
     */
    @Override
    protected ChatHomeViewPtr initPtr() {
        return getPtrFactory().newPtr(ChatHomeViewPtr.class, this);
    }

    /**
     * Undoes what init set up: the pending load timer, the decor-view layout listener, language
     * bindings and listeners, and every holder, then lets the base class finish. It reads the
     * activity again, so it must run while the activity is still held.
     */
    @Override
    public void onClean() {
        onPreDrawListener = null;
        if (showGroupTimer != null) {
            showGroupTimer.cancel();
        }
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        onGlobalLayoutListener = null;
        LanguageManager.getInstance().clearForContext(getActivity());
        LanguageManager.getInstance().clearLanguageListener();
        chatViewMenuHolder.freed();
        chatViewChannelHolder.freed();
        chatViewMoreToolHolder.freed();
        chatViewMessageHolder.freed();
        chatViewExpressionHolder.freed();
        super.onClean();
    }

    /**
     * Checks switch ids 1 through the size of the list: ids 2 to 6 remove tool entries when off, 7
     * and 8 show or hide the voice and emoticon buttons, and 17 sets the shared friend flag. With
     * a list of 10 entries, switch 17 is never read. A null list changes nothing.
     */
    public void initFunctionSwitch(){
        List<FunctionConfig> appSwitchList = AppSwitch.getInstance().getAppSwitchList();
        if (appSwitchList == null){
            return;
        }
        int size = appSwitchList.size();
        for (int i = 1; i <= size; i++) {
            boolean isOpen = AppSwitch.getInstance().isSwitch(i);
            View view = null;
            switch (i){
                case 2:
                    if (!isOpen){
                        chatViewMoreToolHolder.removeData("SHARE_BTN");
                    }
                    break;
                case 3:
                    if (!isOpen){
                        chatViewMoreToolHolder.removeData("PRAY_MESSAGE_BTN");
                    }
                    break;
                case 4:
                    if (!isOpen){
                        chatViewMoreToolHolder.removeData("SHARE_TEAM_BTN");
                    }
                    break;
                case 5:
                    if (!isOpen){
                        chatViewMoreToolHolder.removeData("PHOTO_ALBUM_BTN");
                    }
                    break;
                case 6:
                    if (!isOpen){
                        chatViewMoreToolHolder.removeData("CAMERA_BTN");
                    }
                    break;
                case 7:
                    view = findViewById(R.id.voice_btn);
                    break;
                case 8:
                    view = findViewById(R.id.emoticons_btn);
                    break;
                case 17:
                    IS_FRIEND_FUNCTION = isOpen;
                    break;
                default:
                    break;
            }
            if (isOpen) {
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

    public boolean isIsFriendFunction() {
        return IS_FRIEND_FUNCTION;
    }

    /**
     * Places a popup next to the tapped view, positioned by the view's id, after measuring the
     * popup unconstrained. If the popup is already showing it is moved, otherwise it is shown.
     */
    public void showPopWindow(CommonListPop commonListPop, View view) {
        View contentView = commonListPop.getContentView();
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int menuWidth = contentView.getMeasuredWidth(); //获取测量后的宽度
        int menuHeight = contentView.getMeasuredHeight(); //获取测量后的高度
        int offs = ScreenUtil.dip2px(view.getContext(),16);
        int offsY = ScreenUtil.dip2px(view.getContext(),8);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        int xoff = 0;
        int yoff = 0;

        int id = view.getId();
        // Message bubbles get the menu centred above them with an 8 dp gap. For an anchor at x =
        // 100 that is 200 px wide and a 300 px menu, x = 100 + 100 - 150 = 50. The menu is kept
        // inside the screen, 16 dp from the left or 8 dp from the right.
        if (id == R.id.text_layout || id == R.id.voice_layout || id == R.id.message_image){
            xoff = location[0] + view.getWidth()/2 - menuWidth/2;
            yoff = location[1] - menuHeight - offsY;
            if (xoff <= 0){
                xoff = offs;
            }
            if (yoff < 0){
                yoff = offs;
            }
            if (xoff+menuWidth > screenWidth){
                xoff = screenWidth-menuWidth - offsY;
            }
            // If there is not a full menu height of room above, the menu goes below the anchor
            // with its arrow pointing up. At 3x density an anchor at y = 150 with a 200 px menu
            // gives -74, then 48, which is less than 200, so the menu drops below.
            if (yoff < menuHeight){
                yoff = location[1] + view.getHeight() + offsY;
                commonListPop.showPopupTriangle(CommonListPop.TRIANGLE_UP);
            }else {
                commonListPop.showPopupTriangle(CommonListPop.TRIANGLE_DOWN);
            }
        }else if (id == R.id.user_image_layout) {
            // Avatars get the menu at their right edge less 16 dp, opening upward when the avatar
            // is in the lower half of the screen.
            xoff = location[0] + view.getWidth() - offs;
            if (location[1] > screenHeight/2) {
                yoff = location[1] - menuHeight + view.getHeight()/2;
            }else {
                yoff = location[1] + view.getHeight()/2;
            }
        } else if (id == R.id.setting_btn) {
            // The settings button gets the menu below it, right-aligned to the anchor's left edge
            // plus 16 dp.
            xoff = location[0]-menuWidth + offs;
            yoff = location[1]+view.getHeight();
        } else if (id == R.id.img_group_operate) {
            // For any other id, both offsets stay 0.
            xoff = location[0] + view.getWidth();
            yoff = location[1] + view.getHeight()/2;
        }
        // Elevation exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            commonListPop.setElevation(8);
        }
        if (commonListPop.isShowing()){
            commonListPop.update(xoff, yoff, menuWidth,menuHeight);
        }else {
            commonListPop.showAtLocation(view, Gravity.NO_GRAVITY,xoff, yoff);
        }
    }

    public void stopVoice() {
        chatViewMessageHolder.stopVoice();
    }

    /**
     * Looks up skin images by name through ResourcesUtil so each view shows the current skin's
     * asset; the picture and expression panels share one background.
     */
    public void initImgResId() {

        int at_tip_bg = ResourcesUtil.getMipmapId("at_tip_bg");
        View at_bg = findViewById(R.id.at_tip_bg);
        at_bg.setBackgroundResource(at_tip_bg);

        int at_tip_icon = ResourcesUtil.getMipmapId("at_tip_icon");
        View at_icon = findViewById(R.id.chat_message_at_tip_icon);
        at_icon.setBackgroundResource(at_tip_icon);

        int message_bladder_bg = ResourcesUtil.getMipmapId("message_bladder_bg");
        View ball_bg = findViewById(R.id.message_bladder_bg);
        ball_bg.setBackgroundResource(message_bladder_bg);

        int chat_message_title_bg = ResourcesUtil.getMipmapId("chat_message_title_bg");
        View title_bg = findViewById(R.id.chat_message_head_view);
        title_bg.setBackgroundResource(chat_message_title_bg);

        int edit_icon = ResourcesUtil.getMipmapId("edit_icon");
        ImageView title_icon = findViewById(R.id.img_update_title);
        title_icon.setImageResource(edit_icon);

        int setting_icon = ResourcesUtil.getMipmapId("setting_icon");
        View setting_btn = findViewById(R.id.setting_btn);
        setting_btn.setBackgroundResource(setting_icon);

        int message_bg = ResourcesUtil.getMipmapId("message_bg");
        ImageView message_bg_img = findViewById(R.id.chat_message_bg);
        message_bg_img.setImageResource(message_bg);

        int chat_close_btn_bg = ResourcesUtil.getMipmapId("chat_close_btn_bg");
        View close_btn_bg = findViewById(R.id.chat_close_btn_bg);
        close_btn_bg.setBackgroundResource(chat_close_btn_bg);

        int chat_close_icon = ResourcesUtil.getMipmapId("chat_close_icon");
        View close_btn = findViewById(R.id.chat_close_btn);
        close_btn.setBackgroundResource(chat_close_icon);

        int menu_icon = ResourcesUtil.getMipmapId("menu_open_icon");
        View menu_btn = findViewById(R.id.menu_btn);
        menu_btn.setBackgroundResource(menu_icon);

        int message_ed_bg = ResourcesUtil.getMipmapId("message_ed_bg");
        View message_ed_bg_view = findViewById(R.id.input_layout);
        message_ed_bg_view.setBackgroundResource(message_ed_bg);

        int expression_layout_head_bg = ResourcesUtil.getMipmapId("expression_layout_head_bg");
        View expression_layout_head_bg_view = findViewById(R.id.expression_layout_head);
        expression_layout_head_bg_view.setBackgroundResource(expression_layout_head_bg);

        int voice_icon = ResourcesUtil.getMipmapId("voice_icon");
        View voice_icon_view = findViewById(R.id.voice_btn);
        voice_icon_view.setBackgroundResource(voice_icon);

        int emotions_icon = ResourcesUtil.getMipmapId("emotions_icon");
        View emotions_icon_view = findViewById(R.id.emoticons_btn);
        emotions_icon_view.setBackgroundResource(emotions_icon);

        int more_icon = ResourcesUtil.getMipmapId("more_icon");
        View more_icon_view = findViewById(R.id.more_btn);
        more_icon_view.setBackgroundResource(more_icon);

        int send_msg_icon = ResourcesUtil.getMipmapId("send_msg_icon");
        View send_msg_icon_view = findViewById(R.id.send_btn);
        send_msg_icon_view.setBackgroundResource(send_msg_icon);

        int chat_enter_bg = ResourcesUtil.getMipmapId("chat_enter_bg");
        View chat_enter_bg_view = findViewById(R.id.chat_message_ed);
        chat_enter_bg_view.setBackgroundResource(chat_enter_bg);

        int expression_layout_bg = ResourcesUtil.getMipmapId("expression_layout_bg");
        View picture_layout_bg_view = findViewById(R.id.picture_layout);
        picture_layout_bg_view.setBackgroundResource(expression_layout_bg);
        View expression_layout_bg_view = findViewById(R.id.expression_layout);
        expression_layout_bg_view.setBackgroundResource(expression_layout_bg);
    }
    /**
     * Applies skin colors by name; tv_someone_at_tips and message_bladder_text are looked up again
     * as StrokeTextView for their stroke colors, so the layouts must declare them as that type.
     */
    public void initColorRes(){
        int chat_message_title_text = ResourcesUtil.getColorIdRes("chat_message_title_text_color");
        TextView title_text = findViewById(R.id.chat_message_title_text);
        title_text.setTextColor(chat_message_title_text);

        int tv_group_member_number_color = ResourcesUtil.getColorIdRes("tv_group_member_number_color");
        TextView tv_group_member_number = findViewById(R.id.tv_group_member_number);
        tv_group_member_number.setTextColor(tv_group_member_number_color);

        int msg_all_tip_txt_color = ResourcesUtil.getColorIdRes("msg_all_tip_txt_color");
        TextView msg_all_tip_txt = findViewById(R.id.msg_all_tip_txt);
        msg_all_tip_txt.setTextColor(msg_all_tip_txt_color);

        int tv_someone_at_tips_color = ResourcesUtil.getColorIdRes("tv_someone_at_tips_color");
        TextView tv_someone_at_tips = findViewById(R.id.tv_someone_at_tips);
        tv_someone_at_tips.setTextColor(tv_someone_at_tips_color);

        int tv_someone_at_tips_stroke_color = ResourcesUtil.getColorIdRes("tv_someone_at_tips_stroke_color");
        StrokeTextView chat_message_at_tip = findViewById(R.id.tv_someone_at_tips);
        chat_message_at_tip.setStrokeColor(tv_someone_at_tips_stroke_color);

        int message_bladder_text_color = ResourcesUtil.getColorIdRes("message_bladder_text_color");
        TextView message_bladder_text = findViewById(R.id.message_bladder_text);
        message_bladder_text.setTextColor(message_bladder_text_color);

        int message_bladder_text_stroke_color = ResourcesUtil.getColorIdRes("message_bladder_text_stroke_color");
        StrokeTextView message_bladder = findViewById(R.id.message_bladder_text);
        message_bladder.setStrokeColor(message_bladder_text_stroke_color);

        int chat_message_ed_color = ResourcesUtil.getColorIdRes("chat_message_ed_color");
        TextView chat_message_ed = findViewById(R.id.chat_message_ed);
        chat_message_ed.setTextColor(chat_message_ed_color);

        int audio_btn_text_color = ResourcesUtil.getColorIdRes("audio_btn_text_color");
        Button audio_btn = findViewById(R.id.audio_btn);
        audio_btn.setTextColor(audio_btn_text_color);

        int audio_btn_color = ResourcesUtil.getColorIdRes("audio_btn_color");
        findViewById(R.id.audio_btn).setBackgroundColor(audio_btn_color);

        int message_mask_color = ResourcesUtil.getColorIdRes("message_mask_color");
        findViewById(R.id.message_mask).setBackgroundColor(message_mask_color);
    }

}
