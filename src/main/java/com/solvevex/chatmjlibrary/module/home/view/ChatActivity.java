/*
 * Hosts the chat screen: it inflates a sliding menu into the content frame, builds seven view
 * holders that each drive one part of the UI, and links them to the presenter through tagged
 * events. Requests go out through sendEven with a ChatHomeMvpEven tag, and results come back
 * through the callbacks registered by bindViewEven in initEvent, which mostly forward data to a
 * holder. The current conversation and the group list live in the DataManager singleton, which
 * many callbacks read and some rewrite in place. Setup order in onCreate matters: views and
 * listeners first, then holders, then feature switches that edit holder contents, while onClean
 * undoes each registration.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.solvevex.baseLibrary.mvp.PresenterInterface;
import com.solvevex.baseLibrary.utils.AppUtils;
import com.solvevex.baseLibrary.utils.FileUtil;
import com.solvevex.baseLibrary.utils.ResourcesUtil;
import com.solvevex.baseLibrary.utils.ScreenUtil;
import com.solvevex.baseLibrary.utils.TimeUtil;
import com.solvevex.baseLibrary.utils.ToastUtils;
import com.solvevex.baseLibrary.utils.Utils;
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
import com.solvevex.chatmjlibrary.view.dialog.GroupListDialog;
import com.solvevex.chatmjlibrary.view.pop.CommonListPop;
import com.solvevex.commonLibrary.app.RootActivity;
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
import com.solvevex.commonLibrary.view.slidingMenu.SlidingMenu;
import com.solvevex.commonLibrary.view.text.StrokeTextView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * RootActivity is parameterised with the presenter type built in initPtr and the event type that
 * sendEven sends and bindViewEven callbacks receive.
 */
public class ChatActivity extends RootActivity<ChatHomeViewPtr, ChatHomeMvpEven> {
	/**
	 * Used both as the log tag and as the key of the language listener, which onClean removes by
	 * the same key.
	 */
	public static final String TAG = "ChatActivity";

	public static final int REQUEST_CODE_CAMERA = 4097;
	static final int SHOW_PICTURE_ACTIVITY_REQUEST_CODE = 8193;
	private ChatViewMessageHolder chatViewMessageHolder;
	private ChatViewMenuHolder chatViewMenuHolder;
	private ChatViewExpressionHolder chatViewExpressionHolder;
	private ChatChannelHolder chatViewChannelHolder;
	public ChatViewMoreToolHolder chatViewMoreToolHolder;
	private ChatGroupMemberHolder chatGroupMemberHolder;
	private ChatGroupInviteHolder chatGroupInviteHolder;

	private SlidingMenu slidingMenu;
	/**
	 * Mirrors the sliding menu state; only the OnOpenListener in initMenuView writes it.
	 */
	private boolean isMenuOpen;
	/**
	 * One-shot flag: the first pre-draw pass sets it, so the menu is force-closed exactly once, on
	 * first display.
	 */
	private boolean isNewShow;
	/**
	 * Static handle on the live instance, assigned in onCreate and cleared in onDestroy;
	 * getChatActivity returns null outside that window.
	 */
	private static ChatActivity chatActivity;
	/**
	 * Last visible window height seen by the layout listener; 0 means no baseline has been
	 * recorded yet.
	 */
	private int rootViewVisibleHeight = 0;
	private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
	private ViewTreeObserver.OnPreDrawListener onPreDrawListener;
	/**
	 * Layout params of the close button background, captured once in initMenuView and handed out
	 * by getCloseBtnParams.
	 */
	private ViewGroup.LayoutParams closeBtnParams;
	/**
	 * Message area width in pixels, computed from the guideline in initMenuView; it stays 0 if
	 * that guideline is absent.
	 */
	private int chatMessageWidth;
	private GroupListDialog groupListDialog;
	private View messageMask;


	/**
	 * Static, so the friend switch is shared by every instance and outlives the activity; only
	 * case 17 of initFunctionSwitch assigns it.
	 */
	private static boolean IS_FRIEND_FUNCTION;
	/**
	 * Main-looper handler that moves the delayed group switch from the Timer thread back onto the
	 * UI thread.
	 */
	private Handler handler;
	/**
	 * Pending delayed group switch used in landscape; showGroupMessage cancels the old timer
	 * before scheduling a new one.
	 */
	private TimerTask showGroupTimerTask;
	private Timer showGroupTimer;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Assigned before super.onCreate so that code reached during base setup can already obtain
		// this instance through getChatActivity.
		chatActivity = this;
		super.onCreate(savedInstanceState);
		ScreenUtil.setDefaultDisplay(this);
		setContentView(R.layout.chat_home_activity_layout);
		// The menu must exist before initView, whose click listeners call slidingMenu; its
		// OnOpenListener touches messageMask and the holders only later, when the menu actually
		// opens.
		initMenuView();
		initLanguageBind();
		initView();
		initEvent();
		ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
		chatHomeMvpEven.setTag("SEND_INIT_MASSAGE");
		// The init request is sent before the holders exist, so the result callbacks registered in
		// initEvent rely on being invoked after initViewHolder has assigned the holder fields.
		sendEven(chatHomeMvpEven);
		initViewHolder();
		initDialog();
		// Must follow initViewHolder, because the switches remove entries from
		// chatViewMoreToolHolder.
		initFunctionSwitch();
		// Created last; the timer task in showGroupMessage checks it for null before posting.
		handler = new Handler (getMainLooper());
	}

	@Override
	protected void onResume() {
		super.onResume();
		chatViewMessageHolder.hideChatMessageToolsLayout();
	}


	@Override
	protected ChatHomeViewPtr initPtr() {
		return getPtrFactory().newPtr(ChatHomeViewPtr.class, this);
	}

	@Override
	protected void onDestroy() {
		// When gameClose is false, closeChat runs here, so the close is reported in the same way
		// as a tap on the close button.
		if (! gameClose) {
			closeChat();
		}
		// Cleared before onClean, so any getChatActivity caller from this point on sees null.
		chatActivity = null;
		onClean();
		super.onDestroy();
	}

	/**
	 * Reverses the registrations made during setup and frees every holder; it dereferences all of
	 * them and the orientation listener, so it assumes onCreate ran to completion.
	 */
	@Override
	public void onClean() {
		getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
		slidingMenu.getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
		LanguageManager.getInstance().removeListener(TAG);
		// Replaces the shown-group message list in DataManager with an empty list so stale
		// messages are not kept after the screen closes.
		DataManager.getInstance().setShowGroupMsgList(new ArrayList<> ());
		chatViewMenuHolder.freed();
		chatViewChannelHolder.freed();
		chatViewMoreToolHolder.freed();
		chatViewMessageHolder.freed();
		chatViewExpressionHolder.freed();
		chatGroupInviteHolder.freed();
		chatGroupMemberHolder.freed();
		orientationEventListener.disable();
	}

	/**
	 * 初始化输入框表情
	 */
	public void initExpression() {
		chatViewExpressionHolder.initExpression();
	}


	/**
	 * 隐藏群组成员和好友邀请
	 */
	public void hideGroupHolder() {
		// Only hides a holder that reports itself showing, so calling this with both already
		// hidden does nothing.
		if (chatGroupMemberHolder.isShow()) {
			chatGroupMemberHolder.hide();
		}
		if (chatGroupInviteHolder.isShow()) {
			chatGroupInviteHolder.hide();
		}
	}


	/**
	 * 初始化dialog
	 */
	private void initDialog() {
		// Picking a group in the dialog is routed to enterChatGroup; onError is empty, so failures
		// from the dialog are ignored here.
		groupListDialog = new GroupListDialog(this).setEnterChatGroupListener(new GroupListDialog.EnterGroupChatListener () {
			@Override
			public void onComplete(GroupInfoEntity groupInfoEntity) {
				enterChatGroup(groupInfoEntity);
			}

			@Override
			public void onError(int code, String msg) {

			}
		});
	}

	/**
	 * Holder初始化
	 */
	private void initViewHolder() {
		// Each holder is constructed with this activity and then told to initView; onClean calls
		// freed on all seven, so a holder added here needs a matching freed call there.
		chatViewMessageHolder = new ChatViewMessageHolder(this);
		chatViewMessageHolder.initView();
		chatViewMenuHolder = new ChatViewMenuHolder(this);
		chatViewMenuHolder.initView();
		chatViewExpressionHolder = new ChatViewExpressionHolder(this);
		chatViewExpressionHolder.initView();
		chatViewChannelHolder = new ChatChannelHolder(this);
		chatViewChannelHolder.initView();
		chatViewMoreToolHolder = new ChatViewMoreToolHolder(this);
		chatViewMoreToolHolder.initView();
		chatGroupInviteHolder = new ChatGroupInviteHolder(this);
		chatGroupInviteHolder.initView();
		chatGroupMemberHolder = new ChatGroupMemberHolder(this);
		chatGroupMemberHolder.initView();

	}


	/**
	 * menuView初始化
	 */
	private void initMenuView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with no parent and attached by hand to the content frame below, so the layout
		// params come from that frame.
		slidingMenu = (SlidingMenu)inflater.inflate(R.layout.chat_home_fm_ll, null, false);

		/**
		 * 首次绘制时关闭菜单
		 */
		onPreDrawListener = new ViewTreeObserver.OnPreDrawListener () {
			@Override
			public boolean onPreDraw() {
				if (isNewShow) {
					return true;
				}
				isNewShow = true;
				closeMenu();
				return true;
			}
		};
		slidingMenu.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);

		((FrameLayout) findViewById(R.id.content_layout)).addView(slidingMenu);
		Button menu_btn = (Button) findViewById(R.id.menu_btn);
		int screenWidth = ScreenUtil.getScreenWidth(Utils.getContext());
		int menuRightPadding = 0;
		/**
		 * 对于横竖屏进行适配
		 */
		menuRightPadding = AppUtils.isPortrait() ? (int)(screenWidth * 0.3):(int)(screenWidth * 0.75);
		Guideline guideline = (Guideline) findViewById(R.id.guideline11);
		if (guideline != null) {
			// Width is the guideline percentage of the screen plus the status bar height; for
			// example a 2400 px screen with guidePercent 0.5 and a 60 px status bar gives 1260 px.
			chatMessageWidth = (int) (screenWidth * ((ConstraintLayout.LayoutParams) guideline.getLayoutParams()).guidePercent) + AppUtils.getStatusBarHeight(Utils.getContext());
		}
		closeBtnParams = findViewById(R.id.chat_close_btn_bg).getLayoutParams();
		slidingMenu.setmMenuRightPadding(menuRightPadding);
		slidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener () {
			@Override
			public void onOpen(boolean open) {
				isMenuOpen = open;
				if (open) {
					if (AppUtils.isPortrait()) {
						// The dimming mask is only shown or hidden in portrait; in landscape it
						// stays as it was.
						messageMask.setVisibility(View.VISIBLE);
					}
					chatViewMenuHolder.setViewVisible(View.VISIBLE);
					chatViewMessageHolder.hideKeyboard();
					chatViewMessageHolder.hideChatMessageToolsLayout();
					int backgroundResId = ResourcesUtil.getMipmapId("menu_close_icon");
					menu_btn.setBackgroundResource(backgroundResId);
				} else {
					if (AppUtils.isPortrait()) {
						messageMask.setVisibility(View.GONE);
					}
					chatViewMessageHolder.hideKeyboard();
					chatViewMessageHolder.hideChatMessageToolsLayout();
					int backgroundResId = ResourcesUtil.getMipmapId("menu_open_icon");
					menu_btn.setBackgroundResource(backgroundResId);
					// Only the closing branch checks for null; this listener is registered before
					// initViewHolder assigns the holder.
					if (chatViewMenuHolder != null) {
						chatViewMenuHolder.setViewVisible(View.INVISIBLE);
					}
				}
			}
		});

		// 自身先于子控件获取焦点
		slidingMenu.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		// 设置可被触控
		slidingMenu.setFocusable(true);
		// 设置触控时，可获取焦点
		slidingMenu.setFocusableInTouchMode(true);

	}

	/**
	 * Returns 0 when the layout has no guideline11.
	 */
	public int getChatMessageWidth() {
		return chatMessageWidth;
	}

	/**
	 * 是否打开菜单
	 * @return
	 */
	public boolean isOpenMenu() {
		return isMenuOpen;
	}

	/**
	 * 获取菜单大小
	 * @return
	 */
	public int getMenuSize() {
		// Reports the width the SlidingMenu itself computed, which depends on the right padding
		// set in initMenuView.
		return slidingMenu.getmMenuWidth();
	}

	public ViewGroup.LayoutParams getCloseBtnParams() {
		return closeBtnParams;
	}


	/**
	 * 监听语言更改
	 */
	private void initLanguageBind() {
		// Each binding ties a TextView to a string id in LanguageManager, which keys the bindings
		// to this activity; later language changes go through it rather than through this code.
		TextView textView = (TextView) findViewById(R.id.menu_layout_title_text);
		LanguageManager.getInstance().addTextBindContext(this, textView, R.string.layout_show_channel);

		textView = (TextView) findViewById(R.id.black_list_layout_title);
		LanguageManager.getInstance().addTextBindContext(this, textView, R.string.layout_show_black_chat_title);

		textView = (TextView) findViewById(R.id.audio_btn);
		LanguageManager.getInstance().addTextBindContext(this, textView, R.string.layout_show_voice_btn_text);

		textView = (TextView) findViewById(R.id.setting_list_switch_text);
		LanguageManager.getInstance().addTextBindContext(this, textView, R.string.layout_show_switch);

		textView = (TextView) findViewById(R.id.setting_list_refresh_text);
		LanguageManager.getInstance().addTextBindContext(this, textView, R.string.layout_show_refresh);

		textView = (TextView) findViewById(R.id.setting_list_clear_cache_text);
		LanguageManager.getInstance().addTextBindContext(this, textView, R.string.layout_show_clear_cache);

		textView = (TextView) findViewById(R.id.audio_touch_text);
		LanguageManager.getInstance().addTextBindContext(this, textView, R.string.layout_show_audio_view_tip_send_text);

		textView = (TextView) findViewById(R.id.tv_someone_at_tips);
		LanguageManager.getInstance().addTextBindContext(this, textView, R.string.layout_show_at_tips_text);
	}

	public ChatViewMoreToolHolder getChatViewMoreToolHolder() {
		return chatViewMoreToolHolder;
	}

	/**
	 * 布局初始化
	 */
	private void initView() {
		// Colours and images are applied before listeners are set up; both are looked up by name
		// through ResourcesUtil.
		initColorRes();
		initImgResId();
		messageMask = findViewById(R.id.message_mask);
		// Tapping the mask outside the menu closes the menu.
		messageMask.setOnClickListener(new View.OnClickListener () {
			@Override
			public void onClick(View v) {
				slidingMenu.closeMenu();
			}
		});
		Button menu_btn = findViewById(R.id.menu_btn);
		menu_btn.setOnClickListener(new View.OnClickListener () {@Override
		public void onClick(View v) {slidingMenu.toggle();}});

		Button changeBtn = findViewById(R.id.change_direction);
		changeBtn.setOnClickListener(new View.OnClickListener () {
			@Override
			public void onClick(View v) {
				changeDirection();
			}
		});

		Button closeBtn = findViewById(R.id.chat_close_btn);
		closeBtn.setOnClickListener(new View.OnClickListener () {
			@Override
			public void onClick(View v) {
				// Voice playback is stopped and the input UI collapsed before the close is
				// reported, so no audio or keyboard survives the close.
				stopVoice();
				chatViewMessageHolder.hideKeyboard();
				chatViewMessageHolder.hideChatMessageToolsLayout();
				closeChat();
			}
		});


		// Detects the soft keyboard from changes in the visible window height. The first callback
		// only records a baseline. A drop of more than 200 px while the input has focus counts as
		// the keyboard opening, and a rise of more than 200 px as it closing. For example, with a
		// baseline of 1920 a new height of 1100 calls showKeyboardLayout(820) and stores 1100; a
		// later 1920 then calls hideKeyboard and stores 1920.
		onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener () {
			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				ChatActivity.this.getWindow ().getDecorView ().getWindowVisibleDisplayFrame (rect);
				int visibleHeight = rect.height ();
				if (rootViewVisibleHeight == 0) {
					rootViewVisibleHeight = visibleHeight;
					return;
				}
				if (rootViewVisibleHeight == visibleHeight) {
					return;
				}
				// A large drop while the input has no focus falls through both checks, so the
				// baseline is kept and the change is ignored.
				if (rootViewVisibleHeight - visibleHeight > 200 && chatViewMessageHolder.isEdtFocus()) {
					chatViewMessageHolder.showKeyboardLayout(rootViewVisibleHeight - visibleHeight);
					rootViewVisibleHeight = visibleHeight;
					return;
				}
				// Changes of 200 px or less never update the baseline, so small changes are each
				// measured against the old height.
				if (visibleHeight - rootViewVisibleHeight > 200) {
					chatViewMessageHolder.hideKeyboard();
					rootViewVisibleHeight = visibleHeight;
				}
			}
		};
		getWindow ().getDecorView ().getViewTreeObserver ().addOnGlobalLayoutListener(onGlobalLayoutListener);
		// Seeded with the current display rotation so the first sensor event causes a relayout
		// only if the rotation has really changed.
		mOrientation = ScreenUtil.getDisplayRotation(this);
		// Sensor callbacks arrive for every angle change; the display rotation is compared
		// instead, so the menu is relaid out only when the screen rotation switches, not on every
		// tilt.
		orientationEventListener = new OrientationEventListener (this) {
			@Override
			public void onOrientationChanged(int orientation) {
				int rotation = ScreenUtil.getDisplayRotation(getChatActivity());
				if (rotation != mOrientation) {
					mOrientation = rotation;
				}else{
					return;
				}
				slidingMenu.requestLayout();
				slidingMenu.invalidate();
				// The menu holder recomputes its layout after the sliding menu is invalidated.
				chatViewMenuHolder.setLayout();
			}
		};
		// Enabled only on devices that can report orientation; otherwise rotation changes cause no
		// relayout here.
		if(orientationEventListener.canDetectOrientation()){
			orientationEventListener.enable ();
		}else{
			orientationEventListener.disable();
		}
	}

	void changeDirection() {
	}



	private OrientationEventListener orientationEventListener;
	private int mOrientation;

	public int getmOrientation() {
		return mOrientation;
	}

	public static ChatActivity getChatActivity() {
		return chatActivity;
	}

	/**
	 * In debug builds without window debug, the SDK view is simply hidden. Otherwise a
	 * BaseUnityData of type Close with mainType 0 is serialised to JSON with Gson and passed to
	 * CommonUnityHelp.messageFromSdk, leaving the close to the host side.
	 */
	private void closeChat() {
		if (InitSdk.isDebug && ! CommonUnityHelp.isWindowDebug) {
			ChatSdk.getInstance().hideView();
		} else {
			CommonUnityData.BaseUnityData closeData = new CommonUnityData.BaseUnityData();
			closeData.setType(CommonUnityData.CommonDataType.Close.getTypeCode());
			closeData.setMainType(0);
			String jsonData = new Gson().toJson(closeData);
			CommonUnityHelp.messageFromSdk(jsonData);
		}
	}

	public void stopVoice() {
		chatViewMessageHolder.stopVoice();
	}

	/**
	 * Each drawable is resolved by resource name at runtime through ResourcesUtil rather than by
	 * an R constant, and applied as either background or image source.
	 */
	public void initImgResId() {
		int resId = ResourcesUtil.getMipmapId("at_tip_bg");
		findViewById(R.id.at_tip_bg).setBackgroundResource(resId);
		resId = ResourcesUtil.getMipmapId("at_tip_icon");
		findViewById(R.id.chat_message_at_tip_icon).setBackgroundResource(resId);
		resId = ResourcesUtil.getMipmapId("message_bladder_bg");
		findViewById(R.id.message_bladder_bg).setBackgroundResource(resId);
		resId = ResourcesUtil.getMipmapId("chat_message_title_bg");
		findViewById(R.id.chat_message_head_view).setBackgroundResource(resId);
		resId = ResourcesUtil.getMipmapId("edit_icon");
		((ImageView) findViewById(R.id.img_update_title)).setImageResource(resId);
		resId = ResourcesUtil.getMipmapId("setting_icon");
		findViewById(R.id.setting_btn).setBackgroundResource(resId);
		resId = ResourcesUtil.getMipmapId("message_bg");
		((ImageView) findViewById(R.id.chat_message_bg)).setImageResource(resId);
		resId = ResourcesUtil.getMipmapId("chat_close_btn_bg");
		findViewById(R.id.chat_close_btn_bg).setBackgroundResource(resId);
		resId = ResourcesUtil.getMipmapId("chat_close_icon");
		findViewById(R.id.chat_close_btn).setBackgroundResource(resId);
		resId = ResourcesUtil.getMipmapId("menu_open_icon");
		findViewById(R.id.menu_btn).setBackgroundResource(resId);
		resId = ResourcesUtil.getMipmapId("chat_view_red_dot");
		findViewById(R.id.msg_tip_all_layout).setBackgroundResource(resId);
		resId = ResourcesUtil.getMipmapId("message_ed_bg");
		findViewById(R.id.input_layout).setBackgroundResource(resId);
		resId = ResourcesUtil.getMipmapId("expression_layout_head_bg");
		findViewById(R.id.expression_layout_head).setBackgroundResource(resId);
		resId = ResourcesUtil.getMipmapId("voice_icon");
		findViewById(R.id.voice_btn).setBackgroundResource(resId);
		resId = ResourcesUtil.getMipmapId("emotions_icon");
		findViewById(R.id.emoticons_btn).setBackgroundResource(resId);
		resId = ResourcesUtil.getMipmapId("more_icon");
		findViewById(R.id.more_btn).setBackgroundResource(resId);
		resId = ResourcesUtil.getMipmapId("send_msg_icon");
		findViewById(R.id.send_btn).setBackgroundResource(resId);
		// The same chat_enter_bg resource backs both the text input and the voice button.
		resId = ResourcesUtil.getMipmapId("chat_enter_bg");
		findViewById(R.id.chat_message_ed).setBackgroundResource(resId);
		findViewById(R.id.audio_btn).setBackgroundResource(resId);
	}


	/**
	 * Colour values are looked up by name and applied directly as colour ints.
	 */
	public void initColorRes() {
		int colorRes = ResourcesUtil.getColorIdRes("chat_message_title_text_color");
		((TextView) findViewById(R.id.chat_message_title_text)).setTextColor(colorRes);
		colorRes = ResourcesUtil.getColorIdRes("tv_group_member_number_color");
		((TextView)findViewById(R.id.tv_group_member_number)).setTextColor(colorRes);

		colorRes = ResourcesUtil.getColorIdRes("msg_all_tip_txt_color");
		((TextView) findViewById(R.id.msg_all_tip_txt)).setTextColor(colorRes);
		colorRes = ResourcesUtil.getColorIdRes("tv_someone_at_tips_color");
		((TextView) findViewById(R.id.tv_someone_at_tips)).setTextColor(colorRes);
		// tv_someone_at_tips is cast to both TextView and StrokeTextView, so the layout must
		// declare it as a StrokeTextView.
		colorRes = ResourcesUtil.getColorIdRes("tv_someone_at_tips_stroke_color");
		((StrokeTextView) findViewById(R.id.tv_someone_at_tips)).setStrokeColor(colorRes);
		colorRes = ResourcesUtil.getColorIdRes("message_bladder_text_color");
		((StrokeTextView) findViewById(R.id.message_bladder_text)).setStrokeTextColor(colorRes);
		colorRes = ResourcesUtil.getColorIdRes("message_bladder_text_stroke_color");
		((StrokeTextView) findViewById(R.id.message_bladder_text)).setStrokeColor(colorRes);
		colorRes = ResourcesUtil.getColorIdRes("chat_message_ed_color");
		((TextView) findViewById(R.id.chat_message_ed)).setTextColor(colorRes);
		colorRes = ResourcesUtil.getColorIdRes("audio_btn_text_color");
		((Button) findViewById(R.id.audio_btn)).setTextColor(colorRes);
		colorRes = ResourcesUtil.getColorIdRes("audio_btn_color");
		findViewById(R.id.audio_btn).setBackgroundColor(colorRes);
		colorRes = ResourcesUtil.getColorIdRes("message_mask_color");
		findViewById(R.id.message_mask).setBackgroundColor(colorRes);
	}


	/**
	 * 业务事件回调以及通信事件类初始化
	 */
	private void initEvent() {
		// Each bindViewEven pairs a result tag from the presenter with the callback that handles
		// its payload; most callbacks just forward it to a holder.
		bindViewEven("CHAT_MASSAGE_SHOW_RESULT", new PresenterInterface.EvenChangeData<ChatMsgEntity>() {
			@Override
			public void setValue(ChatMsgEntity value) {
				chatViewMessageHolder.addListViewData(value);
			}
		});

		bindViewEven("UPLOAD_IMAGE_RESULT", new PresenterInterface.EvenChangeData<ChatMsgEntity>() {
			@Override
			public void setValue(ChatMsgEntity value) {
				chatViewMessageHolder.imageUpload(value);
			}
		});



		/**
		 * 存在历史群组返回结果回调
		 */
		bindViewEven("EXIST_CHAT_GROUP_RESULT", new PresenterInterface.EvenChangeData<ChatGroupEntity>() {
			@Override
			public void setValue(ChatGroupEntity value) {
				// A group found locally refreshes the menu list, and if it is the selected group
				// its messages are loaded with the list cleared first; the message holder is told
				// about the group either way.
				if (value.isExistLocal ()) {
					if (value.isSelect ()) {
						chatViewMenuHolder.refreshGroupList();
						showGroupMessage(value, true);
					}
					refreshChatGroup();
				}
				chatViewMessageHolder.existGroup(value);
			}
		});

		/**
		 * 新群组返回结果回调
		 */
		bindViewEven("NEW_CHAT_GROUP_RESULT", new PresenterInterface.EvenChangeData<ChatGroupEntity>() {
			@Override
			public void setValue(ChatGroupEntity value) {
				// The invite view opens only for a group-type channel with channel id 3 that the
				// local user administers and that was newly created.
				if (value.getChannelType () == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP) {
					long playerId = value.getGroupInfoEntity().getGroupAdmin();
					// Boxed Long, unboxed for the == comparison with the admin id below.
					Long userId = DataManager.getInstance().getLocalUserData().getPlayerId();
					boolean group = value.getChannelId () == 3;
					if (group && playerId == userId && value.isNewCreate()) {
						showGroupInviteView();
					}
				}
				if (value.isSelect ()) {
					chatViewMenuHolder.refreshGroupList();
					showGroupMessage(value, true);
				}
				refreshChatGroup();
			}
		});

		/**
		 * 群组更新回调
		 */
		bindViewEven("UPDATE_CHAT_GROUP", new PresenterInterface.EvenChangeData<String>() {
			@Override
			public void setValue(String value) {
				refreshChatGroup();
				if (groupListDialog.isShowing()) {
					groupListDialog.initData();
				}
			}
		});

		// The title changes only when the renamed conversation is the one on screen: matched by
		// group id for group channels, or by player id for private chats. In a private chat a
		// remark name takes precedence, so the title changes only if no remark is set.
		bindViewEven("UPDATE_CHAT_GROUP_NAME", new PresenterInterface.EvenChangeData<ChatGroupEntity>() {
			@Override
			public void setValue(ChatGroupEntity value) {
				ChatGroupEntity chatGroupEntity = DataManager.getInstance().getShowGroup();
				if (chatGroupEntity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP &&
						value.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP) {
					if (chatGroupEntity.getGroupInfoEntity ().getGroupId() == value.getGroupInfoEntity ().getGroupId()) {
						chatViewMessageHolder.setTitle(value.getName());
					}
				} else if (chatGroupEntity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE &&
						value.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE) {
					if (Objects.equals(chatGroupEntity.getPlayerInfoEntity().getPlayerId(), value.getPlayerInfoEntity().getPlayerId())
						&& TextUtils.isEmpty(chatGroupEntity.getRemarkName())) {
						chatViewMessageHolder.setTitle(value.getName());
					}
				}
			}
		});
		bindViewEven("MEMBER_UPDATE_PUSH", new PresenterInterface.EvenChangeData<MemberUpdatePushEntity>() {
			@Override
			public void setValue(MemberUpdatePushEntity value) {
				memberUpdatePush(value);
			}
		});


		bindViewEven("UPDATE_EXPRESSION_RES", new PresenterInterface.EvenChangeData<String>() {
			@Override
			public void setValue(String value) {
				initExpression();
			}
		});

		// On a language change, titles and names that come from localised strings are rebuilt, the
		// menu list is refilled, and holders that show translated text are refreshed.
		LanguageManager.getInstance().addListener(TAG, new LanguageManager.LanguageListener() {
			@Override
			public void onUpdate() {

				AppLog.e(TAG, "-------LanguageListener----onUpdate----111---");
				ChatGroupEntity showGroup = DataManager.getInstance().getShowGroup();
				Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();
				// The message holder keeps its own Resources reference, which is swapped for the
				// new locale's resources here.
				chatViewMessageHolder.resources = LanguageManager.getInstance().getCurrentLocaleRes();
				if (ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD == showGroup.getChannelType()) {
					String channelName = AppStringConstants.APP_WORD_GROUP_NAME + String.format(resources.getString(R.string.layout_show_channel_id), showGroup.getRoomId());
					chatViewMessageHolder.setTitle(channelName);
				} else if (ChatMsgProto.ChatMsg.ChannelType.CHANNEL_SERVER == showGroup.getChannelType()) {
					chatViewMessageHolder.setTitle(AppStringConstants.APP_LOCAL_GROUP_NAME);
				} else if (showGroup.getChannelId () == 6) {
					chatViewMessageHolder.setTitle(resources.getString(R.string.layout_show_temp_group_name));
				} else if (showGroup.getChannelId () == 3) {
					chatViewMessageHolder.setChatGroupPeopleNum(View.VISIBLE);
				}
				// The entities from DataManager are renamed in place, so the new names are also
				// what DataManager holds.
				List<ChatGroupEntity> groupEntitiesSelectShow = DataManager.getInstance().getGroupEntitiesSelectShow();
				for (ChatGroupEntity groupEntity:groupEntitiesSelectShow) {
					if (groupEntity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_SERVER) {
						groupEntity.setName(AppStringConstants.APP_LOCAL_GROUP_NAME);
					} else if (groupEntity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD) {
						groupEntity.setName(AppStringConstants.APP_WORD_GROUP_NAME + String.format(resources.getString(R.string.layout_show_channel_id), groupEntity.getRoomId()));
					} else if (groupEntity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP
						&& groupEntity.getChannelId () == 6) {
						groupEntity.setName(resources.getString(R.string.layout_show_temp_group_name));
					}
				}
				AppLog.e(TAG, "-------LanguageListener----onUpdate----333---",groupEntitiesSelectShow);
				chatViewMenuHolder.setNewGroupData(groupEntitiesSelectShow);
				chatViewMessageHolder.notifyDataSetChanged();
				chatViewMoreToolHolder.refreshData();
				chatViewMessageHolder.setAtText();
			}
		});

		/**
		 * 获取群组消息结果回调
		 */
		bindViewEven("LOAD_CHAT_GROUP_MSG_RESULT", new PresenterInterface.EvenChangeData<Map<Boolean, List<ChatMsgEntity>>>() {
			// Handles the loaded messages of the shown conversation: it sets the friend-related
			// icons, chooses the title, then fills the message list.
			@Override
			public void setValue(Map<Boolean, List<ChatMsgEntity>> value) {
				AppLog.e(TAG, "-----LOAD_CHAT_GROUP_MSG_RESULT-------->", value.toString());
				ChatGroupEntity showGroup = DataManager.getInstance().getShowGroup();
				// channelType is the numeric proto value of the channel type and is compared
				// against plain numbers below.
				int channelType = showGroup.getChannelType ().getNumber ();
				// With the friend switch on, channel type 2 asks the buddy service whether the
				// other player is a friend and shows the edit image only when the result equals 1.
				if (isIsFriendFunction()) {
					if (2 == channelType) {
						Long playerId = showGroup.getPlayerInfoEntity ().getPlayerId();
						RequestBuddyApiData requestBuddyApiData = new RequestBuddyApiData.Builder().withPlayerId(playerId).build();
						// The buddy service is obtained from ARouter by its route path.
						BuddyProvider buddyProvider = (BuddyProvider) ARouter.getInstance().build("/talvilinPrefix/Buddy/Service").navigation();
						buddyProvider.findBuddy(requestBuddyApiData, new ResponseCallback<ResultBuddyData> () {
							@Override
							public void onSuccess(ResultBuddyData buddyData) {
								int isFriend = (int) buddyData.toData();
								if (isFriend == 1) {
									chatViewMessageHolder.setEdiImgVisible(View.VISIBLE);
								} else {
									chatViewMessageHolder.setEdiImgVisible(View.GONE);
								}
							}
							@Override
							public void onFailed(AppBaseError runtimeException) {
							}
						});
					}else {
						chatViewMessageHolder.setEdiImgVisible(View.GONE);
					}
					// This runs right after findBuddy is called and sets the edit image and people
					// count for every channel type; if onSuccess runs later, it has the final say
					// over the edit image.
					if (1 == channelType && showGroup.getChannelId () == 3) {
						chatViewMessageHolder.setEdiImgVisible(View.VISIBLE);
						chatViewMessageHolder.setChatGroupPeopleNum(View.VISIBLE);
					}else {
						chatViewMessageHolder.setEdiImgVisible(View.GONE);
						chatViewMessageHolder.setChatGroupPeopleNum(View.GONE);
					}
				}
				Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();
				// Title choice: type 0 uses the world name plus the formatted room id, type 3 uses
				// the group name, channel id 6 uses the temp-group string, and anything else uses
				// the remark when it is not blank, else the name. For example a remark of two
				// spaces trims to empty, so the name is shown.
				if (0 == channelType || 3 == channelType) {
					if (0 == channelType) {
						String channelName = AppStringConstants.APP_WORD_GROUP_NAME + String.format(resources.getString(R.string.layout_show_channel_id), showGroup.getRoomId());
						chatViewMessageHolder.setTitle(channelName);
					} else {
						chatViewMessageHolder.setTitle(showGroup.getName());
					}
				}else if (showGroup.getChannelId () == 6) {
					chatViewMessageHolder.setTitle(resources.getString(R.string.layout_show_temp_group_name));
				} else {
					String remarkName = showGroup.getRemarkName();
					if (! TextUtils.isEmpty(remarkName)&&! remarkName.trim().equals("")) {
						chatViewMessageHolder.setTitle(remarkName);
					}else {
						chatViewMessageHolder.setTitle(showGroup.getName());
					}
				}
				/**
				 * 添加新消息，并加载历史消息
				 */
				for (Boolean key : value.keySet()) {
					boolean isAdd = key;
					chatViewMessageHolder.showLoading();
					if (isAdd) {
						chatViewMessageHolder.addNewData(new ArrayList<> ());
					}
					chatViewMessageHolder.addData(value.get(key), false);
					chatViewMessageHolder.showMoreBtn();
					break;
				}
            }
		});


		bindViewEven("CHAT_SPEAK_REQ_RESULT", new PresenterInterface.EvenChangeData<ChatSpeakResEntity>() {
			@Override
			public void setValue(ChatSpeakResEntity value) {
				chatViewMessageHolder.showChatSpeakDialog(value);
			}
		});

		bindViewEven("CHAT_BLACK_RES", new PresenterInterface.EvenChangeData<ChatBlackEntity>() {
			@Override
			public void setValue(ChatBlackEntity value) {
				chatViewMessageHolder.updateUserBlackData(value);
			}
		});

		// Older messages from a load-more request are added with the same false flag that the
		// initial load uses.
		bindViewEven("LOAD_MORE_CHAT_GROUP_MSG_RESULT", new PresenterInterface.EvenChangeData<List<ChatMsgEntity>>() {
			@Override
			public void setValue(List<ChatMsgEntity> value) {
				chatViewMessageHolder.addData(value,false);
			}
		});

		bindViewEven("VIEW_UPDATE_USER_INFO", new PresenterInterface.EvenChangeData<PlayerInfoEntity>() {
			@Override
			public void setValue(PlayerInfoEntity value) {
				AppLog.e(TAG, "------UPDATE_USER_INFO-------->",value.toString());
				chatViewMessageHolder.updateUserInfo(value);
			}
		});

		bindViewEven("LOAD_CHAT_AT_MSG_RESULT", new PresenterInterface.EvenChangeData<List<ChatMsgEntity>>() {
			@Override
			public void setValue(List<ChatMsgEntity> value) {
				AppLog.e(TAG, "-----LOAD_CHAT_AT_MSG_RESULT-------->", value.toString());
				// The at-message result is the only caller here that passes true to addData.
				chatViewMessageHolder.addData(value, true);}
		});


		bindViewEven("UPDATE_CHAT_MESSAGE", new PresenterInterface.EvenChangeData<List<ChatMsgEntity>>() {
			@Override
			public void setValue(List<ChatMsgEntity> value) {
				chatViewMessageHolder.updateMsgData(value);
				AppLog.e(TAG, "-----LOAD_CHAT_AT_MSG_RESULT-------->", value.toString());
			}
		});

		bindViewEven("CHAT_GET_ROOM_LIST_RESULT", new PresenterInterface.EvenChangeData<List<ChatRoomListEntity>>() {
			@Override
			public void setValue(List<ChatRoomListEntity> value) {chatViewChannelHolder.setNewData(value);}
		});

		// A room switch during cooldown only shows a toast with the remaining value and changes
		// nothing. Otherwise each world entity is renamed with the new room id and made the shown
		// group, then the menu, title and channel marker are updated.
		bindViewEven("CHAT_SWITCH_ROOM_RESULT", new PresenterInterface.EvenChangeData<ChatRoomRspEntity> () {
			@Override
			public void setValue(ChatRoomRspEntity value) {
				// Read before the loop, so the title below uses this object's name; when it is the
				// world entity renamed in the loop, the new name is what appears.
				ChatGroupEntity showEntity = DataManager.getInstance().getShowGroup();
				if (value.isCooling()) {
					String remainStr = LanguageManager.getInstance().getCurrentLocaleRes().getString(R.string.layout_show_channel_remain);
					ToastUtils.showShortSafe(String.format(remainStr, value.getRemain ()));
					return;
				}
				Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();
				for (ChatGroupEntity chatGroupEntity:DataManager.getInstance().getGroupEntitiesSelectShow()) {
					if (chatGroupEntity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD) {
						chatGroupEntity.setName(AppStringConstants.APP_WORD_GROUP_NAME + String.format(resources.getString(R.string.layout_show_channel_id), value.getRoomId()));
						chatGroupEntity.setRoomId(value.getRoomId());
						DataManager.getInstance().setShowGroup(chatGroupEntity);
					}
				}
				refreshChatGroup();
				chatViewMessageHolder.setTitle(showEntity.getName());
				chatViewChannelHolder.setCurrentChannel(value.getRoomId());
			}
		});

		bindViewEven("CHAT_WITHDRAW_RES", new PresenterInterface.EvenChangeData<ChatMsgEntity> () {
			@Override
			public void setValue(ChatMsgEntity value) {
				chatViewMessageHolder.removeListViewData(value);
			}
		});

		bindViewEven("DOWNLOAD_VOICE_RES", new PresenterInterface.EvenChangeData<ChatMsgEntity> () {
			@Override
			public void setValue(ChatMsgEntity value) {
				// The downloaded voice is played in the row view found by message id and its
				// voice_layout child.
				View messageView = chatViewMessageHolder.getMessageView(value.getMsgId(), R.id.voice_layout);
				chatViewMessageHolder.playVoice(value, messageView);
			}
		});

		bindViewEven("CHAT_TRANS_RSP", new PresenterInterface.EvenChangeData<ChatTransRspEntity> () {
			@Override
			public void setValue(ChatTransRspEntity value) {
				chatViewMessageHolder.transRsp(value);
			}
		});

		bindViewEven("UPDATE_BUDDY_REMARK_PUSH", new PresenterInterface.EvenChangeData<ChatBuddyRemarkEntity> () {
			@Override
			public void setValue(ChatBuddyRemarkEntity value) {
				// Only acts when the shown conversation has a player and that player matches the
				// push: a non-blank trimmed remark becomes the title, otherwise the player name
				// does.
				ChatGroupEntity showGroup = DataManager.getInstance().getShowGroup();
				PlayerInfoEntity playerInfoEntity = showGroup.getPlayerInfoEntity();
				if (playerInfoEntity != null) {
					if (playerInfoEntity.getPlayerId().longValue() == value.getPlayerId()) {
						String remark = value.getRemark().trim();
						if (! TextUtils.isEmpty(remark)) {
							chatViewMessageHolder.setTitle(remark);
						}else {
							String name = playerInfoEntity.getName();
							chatViewMessageHolder.setTitle(name);
						}
						chatViewMenuHolder.updateBuddyRemark(value);
					}
				}
			}
		});

		bindViewEven("VIEW_GROUP_MEMBER_PUSH", new PresenterInterface.EvenChangeData<List<PlayerInfoExtendEntity>> () {
			@Override
			public void setValue(List<PlayerInfoExtendEntity> value) {
				// Pushes are dropped while the member list is hidden; it is filled only when
				// visible.
				if (chatGroupMemberHolder.isShow()) {
					chatGroupMemberHolder.setNewData(value);
				}
			}
		});

		bindViewEven("VIEW_ALL_GROUP_PUSH", new PresenterInterface.EvenChangeData<List<GroupInfoEntity>> () {
			@Override
			public void setValue(List<GroupInfoEntity> value) {
				// Group list pushes are applied only while the dialog is showing.
				if (groupListDialog.isShowing ()) {
					groupListDialog.setData(value);
				}
			}
		});

		bindViewEven("CHAT_DELETE_FRIEND_PUSH", new PresenterInterface.EvenChangeData<Long>() {
			@Override
			public void setValue(Long value) {
				// Finds the first private conversation with the deleted friend and resets its name
				// to the player name, dropping any remark; if that chat is on screen, its title is
				// reset and the edit image hidden. The loop stops at the first match.
				for (ChatGroupEntity chatGroupEntity:DataManager.getInstance().getGroupEntitiesSelectShow()) {
					if (chatGroupEntity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE) {
						if (chatGroupEntity.getPlayerInfoEntity().getPlayerId().equals(value)) {
							chatGroupEntity.setName(chatGroupEntity.getPlayerInfoEntity().getName());
							ChatGroupEntity showGroup = DataManager.getInstance().getShowGroup();
							if (showGroup.getChannelType () == chatGroupEntity.getChannelType() && showGroup.getPlayerInfoEntity ().getPlayerId().equals(value)) {
								chatViewMessageHolder.setTitle(showGroup.getPlayerInfoEntity ().getName());
								chatViewMessageHolder.setEdiImgVisible(View.GONE);
							}
							refreshChatGroup();
							break;
						}
					}
				}
			}
		});


		bindViewEven("CACHE_CLEAR_RES", new PresenterInterface.EvenChangeData<List<ChatMsgEntity>>() {
			@Override
			public void setValue(List<ChatMsgEntity> value) {
				// A null result is ignored.
				if (value != null) {
					chatViewMessageHolder.clearCacheResult(value);
				}
			}
		});

		/**
		 *频道接收消息免打扰状态修改成功
		 */
		bindViewEven("CHANNEL_NOT_DISTURB_RES", new PresenterInterface.EvenChangeData<ChatNoDisturbEntity>() {
			@Override
			public void setValue(ChatNoDisturbEntity value) {
				if (value != null) {
					// On success the menu list is refreshed and a localised success toast is
					// shown.
					refreshChatGroup();
					ToastUtils.showShortSafe(LanguageManager.getInstance().getCurrentLocaleRes().getString(R.string.layout_show_toast_operation_succeed));
				}
			}
		});

		// The subscription goes through addDisposable; an album pick delivers a path, and a
		// non-empty path is sent as an image message.
		addDisposable (RxBus.getInstance().toObservable("SHOW_PHOTO_ALBUM_RESULT_TYPE", "SHOW_PHOTO_ALBUM_RESULT_TAG")
				.subscribe(new Consumer<DefEvent>() {
					@Override
					public void accept(DefEvent defEvent) throws Exception {
						String imagePath = (String) defEvent.getEventData().toData();
						if (! TextUtils.isEmpty(imagePath)) {
							sendImageEvent(imagePath);
							chatViewMessageHolder.hideChatMessageToolsLayout();
						}
					}
                }));

		bindViewEven("UPDATE_ALL_TIPS_RES", new PresenterInterface.EvenChangeData<String>() {
			@Override
			public void setValue(String value) {
				// An empty or null tip text hides the whole tip layout; otherwise the layout is
				// shown with that text.
				if (TextUtils.isEmpty(value)) {
					findViewById(R.id.msg_tip_all_layout).setVisibility(View.GONE);
				} else {
					findViewById(R.id.msg_tip_all_layout).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.msg_all_tip_txt)).setText(value);
				}
			}
		});

	}

	/**
	 * In portrait the switch is immediate: the menu is closed and the list always cleared,
	 * whatever isAddNewData says. In landscape the load is delayed 400 ms on a Timer and posted to
	 * the main handler, and any earlier pending switch is cancelled, so of several taps within 400
	 * ms only the last loads. The list is cleared only when isAddNewData is true.
	 */
	void showGroupMessage(ChatGroupEntity chatGroupEntity, boolean isAddNewData) {
		if (AppUtils.isPortrait ()) {
			closeMenu();
			chatViewMessageHolder.addNewData(new ArrayList<> ());
			sendShowGroupMsgEven(chatGroupEntity);
		} else {
			if (showGroupTimer != null) {
				showGroupTimer.cancel ();
			}
			showGroupTimer = new Timer ();
			showGroupTimerTask = new TimerTask () {
				@Override
				public void run() {
					if (handler != null) {
						handler.post (new Runnable () {
							@Override
							public void run() {
								if (isAddNewData) {
									chatViewMessageHolder.addNewData(new ArrayList<> ());
								}
								sendShowGroupMsgEven(chatGroupEntity);
							}
						});
					}
				}
			};
			showGroupTimer.schedule(showGroupTimerTask, 400);
		}
	}

	/**
	 * The tag and the data key are the same string, and the data carries the group to load.
	 */
	private void sendShowGroupMsgEven(ChatGroupEntity chatGroupEntity) {
		AppLog.e(TAG, "ChangeGroupTime---------1");
		ChatHomeMvpEven evenData = new ChatHomeMvpEven();
		evenData.setTag("LOAD_CHAT_GROUP_MSG");
		BaseData baseData = new BaseData.Builder().build();
		baseData.putData("LOAD_CHAT_GROUP_MSG", chatGroupEntity);
		evenData.setData(baseData);
		sendEven(evenData);
	}


	/**
	 * Looks for an existing local group conversation with channel id 3 and a matching group id and
	 * lets the menu holder enter it. Otherwise, only for group info with channel id 3, it builds a
	 * selected, not-yet-local entity and asks the presenter to create it. isNewCreate is false, so
	 * the NEW_CHAT_GROUP_RESULT handler will not open the invite view for it.
	 */
	public void enterChatGroup(GroupInfoEntity groupInfoEntity) {
		if (AppUtils.isPortrait()) {
			closeMenu();
		}
		boolean exist = false;
		for (ChatGroupEntity info:DataManager.getInstance().getGroupEntities()) {
			if (info.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP && info.getChannelId () == 3) {
				if (info.getGroupInfoEntity().getGroupId() == groupInfoEntity.getGroupId()) {
					chatViewMenuHolder.enterChatGroup(info);
					exist = true;
					break;
				}
			}
		}
		if (exist) {
			return;
		}
		if (groupInfoEntity.getChannelId () == 3) {
			PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();
			ChatGroupEntity chatGroupEntity = new ChatGroupEntity.Builder()
					.channelType(ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP)
					.isSelect(true)
					.iconPath(groupInfoEntity.getGroupIconUrl())
					.iconID(0)
					.iconFrameID(0)
					.channelId(3)
					.name(groupInfoEntity.getGroupName())
					.newMessage("")
					.createUserId(localUserData.getPlayerId())
					.time(System.currentTimeMillis())
					.groupInfoEntity(groupInfoEntity)
					.existLocal(false)
					.isNewCreate(false)
					.serviceId(InitSdk.getGameServiceId())
					.build();

			ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
			chatHomeMvpEven.setTag("NEW_CHAT_GROUP");
			BaseData baseData = new BaseData.Builder().build();
			baseData.putData("NEW_CHAT_GROUP", chatGroupEntity);
			chatHomeMvpEven.setData(baseData);
			sendEven(chatHomeMvpEven);
		}
	}

	/**
	 * 重置
	 */
	public void reset() {
		// Returns to the world conversation if DataManager has one: its messages are loaded with
		// the list cleared, it becomes the shown group and its name the title. The menu list and
		// message holder are reset in either case.
		chatViewMenuHolder.refreshGroupList();
		ChatGroupEntity chatGroupEntity = DataManager.getInstance().getWordChatGroupEntity();
		if (chatGroupEntity != null) {
			showGroupMessage(chatGroupEntity,true);
			DataManager.getInstance().setShowGroup(chatGroupEntity);
			chatViewMessageHolder.setTitle(chatGroupEntity.getName());
		}
		refreshChatGroup();
		resetMessageViewHolder();
	}

	/**
	 * 关闭菜单
	 */
	void closeMenu() {
		slidingMenu.closeMenu();
	}


	/**
	 * MsgHolder重置
	 */
	void resetMessageViewHolder() {
		chatViewMessageHolder.resetView();
	}

	/**
	 * 刷新群组
	 */
	void refreshChatGroup() {
		// Refills the menu with DataManager's current list of shown groups; callers that changed
		// group entities in place rely on this to make the change visible.
		List<ChatGroupEntity> groupEntities = DataManager.getInstance().getGroupEntitiesSelectShow();
		chatViewMenuHolder.setNewGroupData(groupEntities);
	}


	/**
	 * 创建群组
	 */
	void createGroup(ChatGroupEntity chatGroupEntity) {
		// Builds the same NEW_CHAT_GROUP event that enterChatGroup sends for an unknown group.
		ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
		chatHomeMvpEven.setTag("NEW_CHAT_GROUP");
		BaseData baseData = new BaseData.Builder().build();
		baseData.putData("NEW_CHAT_GROUP", chatGroupEntity);
		chatHomeMvpEven.setData(baseData);
		sendEven(chatHomeMvpEven);
	}



	/**
	 * 显示频道列表
	 */
	public void showChannelList() {
		// The room list is requested and the holder shown at once; the list itself arrives later
		// through CHAT_GET_ROOM_LIST_RESULT.
		ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
		chatHomeMvpEven.setTag("CHAT_GET_ROOM_LIST_REQ");
		sendEven(chatHomeMvpEven);
		chatViewChannelHolder.show();
	}

	/**
	 * 显示邀请加入群组
	 */
	public void showGroupInviteView() {
		chatGroupInviteHolder.show();
	}


	/**
	 * 显示群组成员列表
	 */
	public void showGroupMembersView() {
		chatGroupMemberHolder.show();
	}

	/**
	 * 显示群组列表 dialog
	 */
	public void showGroupListView() {
		groupListDialog.show();
	}



	/**
	 * 显示相册
	 */
	public void showPhotoAlbumActivity() {
		new ShowPhotoAlbumDialog(this).show();
	}

	/**
	 * 群组成员变更通知
	 * @param value
	 */
	private void memberUpdatePush(MemberUpdatePushEntity value) {
		// The people count is made visible on every member push, and each of the two group holders
		// is updated only while it is showing.
		chatViewMessageHolder.setChatGroupPeopleNum(View.VISIBLE);
		if (chatGroupInviteHolder.isShow()) {
			chatGroupInviteHolder.updateData(value);
		}
		if (chatGroupMemberHolder.isShow()) {
			chatGroupMemberHolder.updateData(value);
		}
	}

	/**
	 * 启动相机
	 */
	public void startCamera() {
		// The file name is the current time to the second, so two captures within one second share
		// a path. The pending picture message, with that local path and the current conversation's
		// fields, is sent to the presenter before the camera starts, so it knows where the photo
		// will be written.
		String folderPath = FileManager.getInstance().getAppCacheFolderPath();
		String fileName = TimeUtil.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm-ss");
		String filePath = folderPath + File.separatorChar + fileName;
		ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
		chatHomeMvpEven.setTag("SAVE_CAMERA_IMAGE_PATH");
		BaseData baseData = new BaseData.Builder().build();
		PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();
		baseData.putData("SAVE_CAMERA_IMAGE_PATH", DataManager.getInstance().getShowGroup().toChatMsgEntityBuilder()
				.pictureEntity(new PictureEntity.Builder().isLocal(true).localPath(filePath).build())
				.playerInfoEntity(localUserData)
				.sender(localUserData.getPlayerId())
				.time_stamp(System.currentTimeMillis())
				.content_type(ChatMsgProto.ChatMsg.ContentType.PICTURE)
				.build()
		);
		chatHomeMvpEven.setData(baseData);
		sendEven(chatHomeMvpEven);

		PackageManager packageManager = Utils.getContext().getPackageManager();
		// The FileProvider authority is the package name plus ".fileProvider"; a package a.b gives
		// a.b.fileProvider.
		String authority = String.format("%s.fileProvider", Utils.getContext().getPackageName());
		Uri photoURI = FileUtil.getFileUri(filePath, authority);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
		// Read access to the output URI is granted to the camera app that handles the intent.
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The intent is started from the activity held by UnityActivityManager and the chat is
		// closed; if no app can handle it, a failure toast is shown instead.
		if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
			UnityActivityManager.getActivity().startActivity(intent);
			closeChat();
		} else {
			ToastUtils.showShort(LanguageManager.getInstance().getCurrentLocaleRes().getString(R.string.layout_show_toast_operation_failed));
		}
	}

	/**
	 * Switch numbers run from 1 to the size of the switch list, and each number maps to one
	 * feature: 2 to 6 remove more-tool entries when off, 7 and 8 show or hide the voice and
	 * emoticon buttons, and 17 sets the static friend flag. A list shorter than 17 leaves that
	 * flag untouched, and a null list skips everything.
	 */
	public void initFunctionSwitch() {
		List<FunctionConfig> appSwitchList = AppSwitch.getInstance().getAppSwitchList();
		int numSwitch;
		if (appSwitchList == null) {
			return;
		}
		// The loop bound reads the list size from AppSwitch again rather than from appSwitchList.
		for (int i = 1, len = AppSwitch.getInstance().getAppSwitchList().size(); i <= len;i++) {
			numSwitch = i;
			boolean isSwitch = AppSwitch.getInstance().isSwitch(numSwitch);
			View resultView = null;
			switch (numSwitch) {
				case 2:
					if (! isSwitch) {
						chatViewMoreToolHolder.removeData("SHARE_BTN");
					}
					break;

				case 3:
					if (! isSwitch) {
						chatViewMoreToolHolder.removeData("PRAY_MESSAGE_BTN");
					}
					break;

				case 4:
					if (! isSwitch) {
						chatViewMoreToolHolder.removeData("SHARE_TEAM_BTN");
					}
					break;

				case 5:
					if (! isSwitch) {
						chatViewMoreToolHolder.removeData("PHOTO_ALBUM_BTN");
					}
					break;

				case 6:
					if (! isSwitch) {
						chatViewMoreToolHolder.removeData("CAMERA_BTN");
					}
					break;

				case 7:
					resultView = findViewById(R.id.voice_btn);
					break;

				case 8:
					resultView = findViewById(R.id.emoticons_btn);
					break;

				case 17:
					IS_FRIEND_FUNCTION = isSwitch;
					break;

				case 1:
				default:
					break;
			}
			// Only cases 7 and 8 set resultView, so visibility changes only for those two buttons.
			if (isSwitch) {
				if (resultView != null) {
					resultView.setVisibility(View.VISIBLE);
				}
			} else {
				if (resultView != null) {
					resultView.setVisibility(View.GONE);
				}
			}
		}
	}

	public boolean isIsFriendFunction() {
		return IS_FRIEND_FUNCTION;
	}

	/**
	 * Positions a popup next to the touched view in window coordinates. Its content is measured
	 * with UNSPECIFIED specs to get its natural size, then placed by the view id. Any other id
	 * leaves x and y at 0, and an already showing popup is moved with update instead of being
	 * shown again.
	 */
	public void showPopWindow(CommonListPop pop, View view) {

		View conentView = pop.getContentView();
		conentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int conentWidth = conentView.getMeasuredWidth();
		int conentHeight = conentView.getMeasuredHeight();
		int xOff = ScreenUtil.dip2px(view.getContext(), 16);
		int xOffUp = ScreenUtil.dip2px(view.getContext(), 8);
		int x = 0;
		int y = 0;
		// 计算xoff， yoff
		int[] loc = new int[2];
		view.getLocationInWindow(loc);
		int sW = Utils.getContext().getResources().getDisplayMetrics().widthPixels;
		int sH = Utils.getContext().getResources().getDisplayMetrics().heightPixels;
		int viewId = view.getId();
		// For message bubbles the popup is centred above the view with an 8 dp gap. For example a
		// view at x 500 and 200 wide with content 300 wide gives x 450. x at or below 0 becomes 16
		// dp, a negative y becomes 16 dp, and a right-edge overflow pulls x back to the screen
		// width minus content width minus 8 dp.
		if (viewId == R.id.text_layout || viewId == R.id.voice_layout || viewId == R.id.message_image) {
			x = loc[0] + view.getWidth() / 2 - conentWidth / 2;
			y = loc[1] - conentHeight - xOffUp;
			if (x <= 0) {
				x = xOff;
			}
			if (y < 0) {
				y = xOff;
			}
			if (x + conentWidth > sW) {
				x = sW - conentWidth - xOffUp;
			}
			// If there is no room above, the popup flips below the view with an upward triangle;
			// this also catches the case where y was just set to 16 dp and is smaller than the
			// content height.
			if (y < conentHeight) {
				y = loc[1] + view.getHeight() + xOffUp;
				pop.showPopupTriangle(CommonListPop.TRIANGLE_UP);
			} else {
				pop.showPopupTriangle(CommonListPop.TRIANGLE_DOWN);
			}
		} else if (viewId == R.id.user_image_layout) {
			// Avatar popups start 16 dp inside the right edge of the avatar and open upward from
			// its middle when the avatar is in the lower half of the screen, downward otherwise.
			x = loc[0] + view.getWidth() - xOff;
			if (loc[1] > sH / 2) {
				y = loc[1] - conentHeight + view.getHeight() / 2;
			} else {
				y = loc[1] + view.getHeight() / 2;
			}
		} else if (viewId == R.id.setting_btn) {
			// The settings popup is right-aligned to the button, shifted 16 dp, and placed just
			// below it.
			x = loc[0] - conentWidth + xOff;
			y = loc[1] + view.getHeight();
		} else if (viewId == R.id.img_group_operate) {
			x = loc[0] + view.getWidth();
			y = loc[1] + view.getHeight() / 2;
		}
		if (Build.VERSION.SDK_INT >= 21) {
			// Elevation is only set on API 21 and above, where the call exists.
			pop.setElevation(8);
		}
		if (pop.isShowing()) {
			pop.update(x, y, conentWidth, conentHeight);
		} else {
			pop.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
		}
	}

	/**
	 * The event carries both the raw path under UPLOAD_IMAGE and a picture message built from the
	 * shown conversation under MESSAGE_DATA, marked local and stamped with the local user and
	 * current time.
	 */
	private void sendImageEvent(String imagePath) {
		AppLog.i(TAG, "-------------sendImageEvent-------->", imagePath);
		PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();
		ChatMsgEntity chatMsgEntity = DataManager.getInstance().getShowGroup().toChatMsgEntityBuilder()
				.pictureEntity(new PictureEntity.Builder().isLocal(true).localPath(imagePath).build())
				.playerInfoEntity(localUserData)
				.sender(localUserData.getPlayerId())
				.time_stamp(System.currentTimeMillis())
				.content_type(ChatMsgProto.ChatMsg.ContentType.PICTURE)
				.build();

		ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
		chatHomeMvpEven.setTag("UPLOAD_IMAGE");
		BaseData baseData = new BaseData.Builder().build();
		baseData.putData("UPLOAD_IMAGE", imagePath);
		baseData.putData("MESSAGE_DATA", chatMsgEntity);
		chatHomeMvpEven.setData(baseData);
		sendEven(chatHomeMvpEven);
	}

}
