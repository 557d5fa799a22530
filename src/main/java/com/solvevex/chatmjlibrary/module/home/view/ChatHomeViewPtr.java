package com.solvevex.chatmjlibrary.module.home.view;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.evvevia.entity.ChatMsgProto;
import com.evvevia.entity.GroupProto;
import com.evvevia.entity.PlayerInfoProto;
import com.google.gson.Gson;
import com.talvilin.chatservice.PushEventData;
import com.solvevex.baseLibrary.data.BaseData;
import com.solvevex.baseLibrary.event.DefEvent;
import com.solvevex.baseLibrary.event.EventData;
import com.solvevex.baseLibrary.event.RxBus;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.mvp.MvpPresenter;
import com.solvevex.baseLibrary.mvp.PresenterInterface;
import com.solvevex.baseLibrary.net.http.NetworkData;
import com.solvevex.baseLibrary.utils.PrintUtils;
import com.solvevex.baseLibrary.utils.ResourcesUtil;
import com.solvevex.baseLibrary.utils.RxUtils;
import com.solvevex.baseLibrary.utils.ToastUtils;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.AppStringConstants;
import com.solvevex.chatmjlibrary.data.DataManager;
import com.solvevex.chatmjlibrary.data.database.chat.DataChatGroup;
import com.solvevex.chatmjlibrary.data.database.chat.DataChatMsg;
import com.solvevex.chatmjlibrary.data.entity.ChatBlackAddReqEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatBlackEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatBlackRemoveReqEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatBuddyRemarkEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatChannelSwitchEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatGroupEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatMsgEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatNewMessageEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatNoDisturbEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatReportReqEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatRoomListEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatRoomRspEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatSpeakReqEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatSpeakResEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatStopSpeakReqEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatTransReqEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatTransRspEntity;
import com.solvevex.chatmjlibrary.data.entity.CustomEntity;
import com.solvevex.chatmjlibrary.data.entity.MemberUpdatePushEntity;
import com.solvevex.chatmjlibrary.data.entity.PictureEntity;
import com.solvevex.chatmjlibrary.data.entity.VoiceEntity;
import com.solvevex.chatmjlibrary.module.expression.ExpressionManager;
import com.solvevex.chatmjlibrary.module.home.ChatHomeMvpEven;
import com.solvevex.chatmjlibrary.module.home.ChatModle;
import com.solvevex.chatmjlibrary.unity.UnityChannelData;
import com.solvevex.chatmjlibrary.unity.UnityData;
import com.solvevex.chatmjlibrary.unity.UnityEvent;
import com.solvevex.chatmjlibrary.view.dialog.ReportDialog;
import com.solvevex.commonLibrary.config.AppSwitch;
import com.solvevex.commonLibrary.config.FunctionConfig;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.PlayerInfoExtendEntity;
import com.solvevex.commonLibrary.data.group.GroupInfoEntity;
import com.solvevex.commonLibrary.event.CommonEventData;
import com.solvevex.commonLibrary.event.PbEventData;
import com.solvevex.commonLibrary.init.ActivityEventData;
import com.solvevex.commonLibrary.init.InitSdk;
import com.solvevex.commonLibrary.init.ModuleDataManager;
import com.solvevex.commonLibrary.init.UnityActivityManager;
import com.solvevex.commonLibrary.ptrFactory.ChildModuleFactory;
import com.solvevex.commonLibrary.ptrFactory.ChildPresenter;
import com.solvevex.commonLibrary.unity.CommonUnityData;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;
import com.solvevex.commonLibrary.unity.UnityEvenData;
import com.solvevex.commonLibrary.util.FileManager;
import com.solvevex.commonLibrary.util.image.AppPicuterHelp;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Presenter for the chat home screen. View requests arrive as tagged ChatHomeMvpEven events, and
 * the work is forwarded to ChatModle. Results go back through the EvenChangeData fields, which are
 * bound in bindEvent and nulled in unBindView, so every setValue is null-checked and results that
 * arrive while no view is bound are dropped.
 */
public class ChatHomeViewPtr extends MvpPresenter<ChatHomeMvpEven, ChatModle> {
    @Override
    protected Map<String, LiveData> addLiveData() {
        return new HashMap<>();
    }

    @Override
    protected ChatModle bindModel() {
        ChatModle chatModle = new ChatModle();
        chatModle.initEvent();
        return chatModle;
    }

    /**
     * Routes a view event by its tag. Unknown tags are ignored. Most handlers read their payload
     * from BaseData under a key equal to the tag.
     */
    @Override
    public void accept(ChatHomeMvpEven o) throws Exception {
        switch (o.getTag()) {
            case "SEND_CHAT_MASSAGE"://发送信息
                sendChatTextMsg(o);
                break;
            case "SEND_INIT_MASSAGE"://初始化数据
                bindEvent();
                break;
            case "UPLOAD_IMAGE"://上传图片
                uploadImage(o);
                break;
            case "UPLOAD_VOICE"://上传语音
                uploadVoice(o);
                break;
            case "EXIST_CHAT_GROUP"://持久化聊天群组
                existChatGroup(o);
                break;
            case "NEW_CHAT_GROUP"://新建聊天群组
                newChatGroup(o);
                break;
            case "LOAD_CHAT_GROUP_MSG"://加载聊天群组消息
                loadChatGroupMsg(o);
                break;
            case "DELETE_CHAT_GROUP_MSG"://删除聊天群组
                deleteChatGroupMsg(o);
                break;
            case "TOP_CHAT_GROUP_MSG"://置顶聊天群组
                topChatGroupMsg(o);
                break;
            case "CANCEL_TOP_CHAT_GROUP_MSG"://取消置顶聊天群组
                cancelTopChatGroupMsg(o);
                break;
            case "CHAT_SPEAK_REQ"://发言权限请求
                chatSpeakReq(o);
                break;
            case "CHAT_STOP_SPEAK_REQ"://禁言请求
                chatStopSpeakReq(o);
                break;
            case "CHAT_SPEAK_REQ_LIFT"://解除禁言请求
                chatSpeakReqLift(o);
                break;
            case "CHAT_BLACK_ADD_REQ"://拉黑请求
                chatBlackAddReq(o);
                break;
            case "CHAT_BLACK_REMOVE_REQ"://取消拉黑请求
                chatBlackRemoveReq(o);
                break;
            case "LOAD_MORE_CHAT_GROUP_MSG"://加载更多聊天群组信息
                loadMoreChatGroupMsg(o);
                break;
            case "SEND_CHAT_EMOJI_MASSAGE"://发送表情包
                sendChatEmoji(o);
                break;
            case "LOAD_CHAT_AT_MSG"://加载@消息
                loadChatAtMsgResult(o);
                break;
            case "CHAT_GET_ROOM_LIST_REQ":
                requestChannelList();
                break;
            case "CHAT_SWITCH_ROOM_REQ"://频道切换
                chatChannelSwitchReq(o);
                break;
            case "CHAT_REFRESH_ROOM_REQ"://频道刷新
                chatChannelRefresh(o);
                break;
            case "CHAT_WITHDRAW_REQ"://消息撤回
                chatWithdraw(o);
                break;
            case "CACHE_CLEAR_REQ"://缓存清理
                clearCache();
                break;
            case "DOWNLOAD_VOICE_REQ"://语音下载
                downloadVoice(o);
                break;
            case "VOICE_IS_READ"://语音阅读
                voiceMsgIsRead(o);
                break;
            case "CHAT_TRANS_REQ"://谷歌翻译
                googleTransReq(o);
                break;
            case "CHAT_FRIEND_ADD_REQ"://添加好友
                addBuddy(o);
                break;
            case "CHAT_FRIEND_REMOVE_REQ"://删除朋友
                deleteBuddy(o);
                break;
            case "CHAT_MESSAGE_UNITY_SYN"://unity同步消息
                synchronizeMsg(o);
                break;
            case "CHAT_REPORT_REQ"://聊天举报
                chatReport(o);
                break;
            case "CHANNEL_NOT_DISTURB_REQ"://频道免打扰请求
                channelNotDisturb(o);
                break;
            case "RELOAD_EXPRESSION_REQ"://加载表情
                initExpression();
                break;
            case "SAVE_CAMERA_IMAGE_PATH":
                saveCameraImagePath(o);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the message only when it has a picture with a local path. A later call replaces a
     * message that has not been uploaded yet.
     */
    private void saveCameraImagePath(ChatHomeMvpEven eventData) {
        if (eventData == null) {
            return;
        }
        BaseData data = eventData.getData();
        if (data == null) {
            return;
        }
        ChatMsgEntity chatMsgEntity = (ChatMsgEntity) data.getData("SAVE_CAMERA_IMAGE_PATH");
        if (chatMsgEntity != null) {
            PictureEntity pictureEntity = chatMsgEntity.getPictureEntity();
            if (pictureEntity != null && !TextUtils.isEmpty(pictureEntity.getLocalPath())) {
                this.chatCameraMsgEntity = chatMsgEntity;
            }
        }
    }

    /**
     * Runs on SEND_INIT_MASSAGE. The result fields are bound first so that callbacks fired by the
     * steps after them can reach the view. updateAllTips runs last so the badge is pushed to a
     * bound updateAllTipsRes.
     */
    private void bindEvent() {
        chatMsgEntityLiveData = getBindViewEven("CHAT_MASSAGE_SHOW_RESULT");
        uploadLiveData = getBindViewEven("UPLOAD_IMAGE_RESULT");
        existChatGroupResult = getBindViewEven("EXIST_CHAT_GROUP_RESULT");
        newChatGroupResult = getBindViewEven("NEW_CHAT_GROUP_RESULT");
        updateChatGroup = getBindViewEven("UPDATE_CHAT_GROUP");
        updateChatGroupName = getBindViewEven("UPDATE_CHAT_GROUP_NAME");
        memberUpdatePush = getBindViewEven("MEMBER_UPDATE_PUSH");
        loadChatGroupMsgResult = getBindViewEven("LOAD_CHAT_GROUP_MSG_RESULT");
        loadMoreChatGroupMsgResult = getBindViewEven("LOAD_MORE_CHAT_GROUP_MSG_RESULT");
        loadChatAtMsgResult = getBindViewEven("LOAD_CHAT_AT_MSG_RESULT");
        chatSpeakReqResult = getBindViewEven("CHAT_SPEAK_REQ_RESULT");
        updateUserInfoResult = getBindViewEven("VIEW_UPDATE_USER_INFO");
        chatChannelListResult = getBindViewEven("CHAT_GET_ROOM_LIST_RESULT");
        chatChannelSwitchResult = getBindViewEven("CHAT_SWITCH_ROOM_RESULT");
        updateChatMessageResult = getBindViewEven("UPDATE_CHAT_MESSAGE");
        chatWithdrawResult = getBindViewEven("CHAT_WITHDRAW_RES");
        downloadVoiceResult = getBindViewEven("DOWNLOAD_VOICE_RES");
        chatTransResult = getBindViewEven("CHAT_TRANS_RSP");
        updateBuddyRemarkPush = getBindViewEven("UPDATE_BUDDY_REMARK_PUSH");
        viewGroupMemberPush = getBindViewEven("VIEW_GROUP_MEMBER_PUSH");
        viewAllGroupPush = getBindViewEven("VIEW_ALL_GROUP_PUSH");
        deleteFriendPush = getBindViewEven("CHAT_DELETE_FRIEND_PUSH");
        clearCacheResult = getBindViewEven("CACHE_CLEAR_RES");
        noDisturbResult = getBindViewEven("CHANNEL_NOT_DISTURB_RES");
        updateAllTipsRes = getBindViewEven("UPDATE_ALL_TIPS_RES");
        updateExpressionRes = getBindViewEven("UPDATE_EXPRESSION_RES");
        chatBlackRes = getBindViewEven("CHAT_BLACK_RES");
        initExpression();
        mModel.loadFileMessage(new ChatModle.OnUpdateChatMsgListener() {
            @Override
            public void onComplete(List<ChatMsgEntity> data) {
                if (updateChatMessageResult != null) {
                    updateChatMessageResult.setValue(data);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
            }
        });
        updateAllTips();
    }

    /**
     * The fields are nulled before super.unBindView so that callbacks completing later skip the
     * view. The page offset goes back to 0 in this presenter and in the child presenter.
     */
    @Override
    public void unBindView() {
        chatMsgEntityLiveData = null;
        uploadLiveData = null;
        existChatGroupResult = null;
        newChatGroupResult = null;
        updateChatGroup = null;
        updateChatGroupName = null;
        memberUpdatePush = null;
        loadChatGroupMsgResult = null;
        loadMoreChatGroupMsgResult = null;
        loadChatAtMsgResult = null;
        chatSpeakReqResult = null;
        updateUserInfoResult = null;
        chatChannelListResult = null;
        chatChannelSwitchResult = null;
        updateChatMessageResult = null;
        chatWithdrawResult = null;
        downloadVoiceResult = null;
        chatTransResult = null;
        updateBuddyRemarkPush = null;
        viewGroupMemberPush = null;
        viewAllGroupPush = null;
        deleteFriendPush = null;
        clearCacheResult = null;
        noDisturbResult = null;
        updateAllTipsRes = null;
        updateExpressionRes = null;
        chatBlackRes = null;
        dataIndex = 0;
        setChildPtrDataIndex();
        super.unBindView();
    }

    /**
     * Mirrors one message to Unity as a JSON string. Private-channel messages are never mirrored.
     * Neither are messages whose stored content type is 9 with system message type 1.
     */
    private void sendUnityPreviewMessag(ChatMsgEntity entity, int type) {
        if (entity.getChannel_type() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE) {
            return;
        }

        DataChatMsg dataChatMsg = DataChatMsg.chatMsgEntityToDataChatMsg(entity);
        if (dataChatMsg.contentType == 9 && dataChatMsg.systemMsgType == 1) {
            return;
        }
        // The text is taken from the stored form of the message round-tripped through
        // ChatNewMessageEntity. msg starts as that JSON string and is replaced only in the
        // branches below.
        String msg = DataManager.getInstance().dataChatMsgToString(dataChatMsg);
        int content_type = dataChatMsg.contentType;
        ChatNewMessageEntity chatNewMessageEntity = new Gson().fromJson(msg, ChatNewMessageEntity.class);
        Resources resources2 = LanguageManager.getInstance().getCurrentLocaleRes();
        if (chatNewMessageEntity != null) {
            int resId = chatNewMessageEntity.getResId();
            String content = chatNewMessageEntity.getContent();
            // For content type 8, the localized string for resId becomes a template that
            // ExpressionManager fills from the content. With empty content, msg stays the JSON
            // string. A resId with no resource throws Resources.NotFoundException out of this
            // method, because this branch has no catch.
            if (content_type == 8) {

                if (!TextUtils.isEmpty(content)) {
                    msg = resources2.getString(resId);
                    msg = ExpressionManager.getInstance().replaceExpression(msg, content);
                }
            } else {
                // For every other content type, non-empty content is used as is. Empty content
                // falls back to the localized string for resId, and a missing resource yields an
                // empty string. A resource that exists but is empty leaves msg as the JSON string.
                if (TextUtils.isEmpty(content)) {
                    try {
                        content = resources2.getString(resId);
                        if (!TextUtils.isEmpty(content)) {
                            msg = content;
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                        msg = "";
                    }
                } else {
                    msg = content;
                }

            }
        }

        PlayerInfoEntity playerInfoEntity = entity.getPlayerInfoEntity();
        UnityData.MsgData.Builder builder = new UnityData.MsgData.Builder();
        UnityData.CSTowerChatMsg_S2G.Builder builder_S2G = new UnityData.CSTowerChatMsg_S2G.Builder();
        if (playerInfoEntity != null) {
            String nameExtra = playerInfoEntity.getNameExtra();
            // The player id also fills userId. The union name is set only when nameExtra is
            // non-empty.
            CommonUnityData.UnityPlayerInfo unityPlayerInfo = new CommonUnityData.UnityPlayerInfo.Builder()
                    .playerId(playerInfoEntity.getPlayerId())
                    .userId(playerInfoEntity.getPlayerId())
                    .name(playerInfoEntity.getName())
                    .build();
            if (!TextUtils.isEmpty(nameExtra)) {
                unityPlayerInfo.setUnionName(nameExtra);
            }
            builder.payerInfo(unityPlayerInfo);
            builder_S2G.playerInfo(unityPlayerInfo);
        }
        if (msg == null) {
            msg = "";
        }

        String exInfo = "";
        // Only custom messages, content type 7, carry exInfo, which comes from the child
        // presenter. This requires the message to have a CustomEntity. All other types send an
        // empty exInfo.
        if (content_type == 7) {//自定义消息
            String content = entity.getCustomEntity().getContent();
            exInfo = childPresenter.getExInfo(content);

        }


        String unityData;
        // A ChatMSg type sends the full MsgData with main type 1, and the message's channel id
        // goes into the channelType field. Any other type sends the tower message, which carries
        // only the text and the player info.
        if (type == UnityData.DataType.ChatMSg.getTypeCode()) {
            UnityData.MsgData data = builder.dataType(UnityData.DataType.ChatMSg)
                    .msg(msg)
                    .msgId(entity.getMsgId())
                    .exInfo(exInfo)
                    .channelType(entity.getChannelId())
                    .build();
            data.setType(type);
            data.setMainType(1);
            unityData = new Gson().toJson(data);
        } else {

            UnityData.CSTowerChatMsg_S2G s2g_towerChatMsg = builder_S2G.msg(msg).build();
            s2g_towerChatMsg.setType(type);
            unityData = new Gson().toJson(s2g_towerChatMsg);
        }
        CommonUnityHelp.messageFromSdk(unityData);
    }

    /**
     * Recomputes the total unread count from every cached group, skipping groups set to
     * no-disturb. For example, groups with 40 and 70 unread plus a muted group with 10 give 110:
     * the view gets "99+" while Unity gets the exact count 110. A total of 0 gives an empty string
     * and haveUnreadMsg false.
     */
    private void updateAllTips() {
        int count = 0;
        List<ChatGroupEntity> groupEntities = DataManager.getInstance().getGroupEntities();
        for (ChatGroupEntity entity : groupEntities) {
            if (entity.isNotDisturb()) {
                continue;
            }
            count += entity.getUnread();
        }
        String msg = "";
        boolean haveUnreadMsg = false;
        if (count > 0) {
            msg = String.valueOf(count);
            haveUnreadMsg = true;
            if (count > 99) {
                msg = "99+";
            }
        }
        // The view badge is skipped while unbound, but Unity below is always notified.
        if (updateAllTipsRes != null) {
            updateAllTipsRes.setValue(msg);
        }

        UnityData.HaveUnreadMsg haveUnreadMsgData = new UnityData.HaveUnreadMsg();
        haveUnreadMsgData.setMainType(1);
        haveUnreadMsgData.setType(UnityData.DataType.HaveUnreadMsg.getTypeCode());
        haveUnreadMsgData.setHaveUnreadMsg(haveUnreadMsg);
        haveUnreadMsgData.setCount(count);
        String unityData = new Gson().toJson(haveUnreadMsgData);

        CommonUnityHelp.messageFromSdk(unityData);
    }

    /**
     * super.init and initChildPtr come first, because the listeners below use childPresenter for
     * exInfo and for the page offset.
     */
    @Override
    protected void init() {
        super.init();
        initChildPtr();
        // On a language change, the presenter and the model both switch to the new locale
        // resources. Of the groups shown for selection, only server groups, world groups and the
        // group with channel id 6 are renamed. Other groups keep their names.
        LanguageManager.getInstance().addListener(TAG, new LanguageManager.LanguageListener() {
            @Override
            public void onUpdate() {
                resources = LanguageManager.getInstance().getCurrentLocaleRes();
                mModel.resources = resources;
                ModuleDataManager.getInstance().updateLanguage();
                List<ChatGroupEntity> groupEntitiesSelectShow = DataManager.getInstance().getGroupEntitiesSelectShow();
                for (ChatGroupEntity chatGroupEntity : groupEntitiesSelectShow) {
                    if (chatGroupEntity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_SERVER) {

                        chatGroupEntity.setName(AppStringConstants.APP_LOCAL_GROUP_NAME);
                        continue;
                    }
                    if (chatGroupEntity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD) {
                        int roomId = chatGroupEntity.getRoomId();
                        // A world group's name is APP_WORD_GROUP_NAME followed by the localized
                        // channel label formatted with its room id.
                        String groupName = String.format(resources.getString(R.string.layout_show_channel_id), roomId);
                        chatGroupEntity.setName(AppStringConstants.APP_WORD_GROUP_NAME + groupName);
                        continue;
                    }
                    if (chatGroupEntity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP) {
                        if (chatGroupEntity.getChannelId() == 6) {
                            chatGroupEntity.setName(resources.getString(R.string.layout_show_temp_group_name));
                            continue;
                        }
                    }

                }
            }
        });
        mModel.setOnChatMsgListener(new ChatModle.OnChatMsgListener() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(msg);
                AppLog.i(TAG, "-onError-------->", errorCode, msg);
            }

            // An incoming message is persisted first. The view, the Unity preview and the badge
            // are updated only after the save succeeds, and a failed save is ignored silently.
            @Override
            public void onComplete(ChatMsgEntity chatMsgEntity) {
                AppLog.i(TAG, "----setOnChatMsgListener-----onComplete-------->", chatMsgEntity.toString());
                mModel.saveChatMsg(chatMsgEntity, new ChatModle.OnChatMsgListener() {
                    @Override
                    public void onError(int errorCode, String msg) {

                    }

                    @Override
                    public void onComplete(ChatMsgEntity chatMsgEntity) {
                        AppLog.i(TAG, "-----11----onComplete-------->", chatMsgEntity.toString());
                        // Only messages of the shown group reach the message list and the Unity
                        // chat preview. While the view is unbound, the shown group's cached
                        // message list is reset to empty instead.
                        if (DataManager.getInstance().isShowGroup(chatMsgEntity)) {
                            if (chatMsgEntityLiveData != null) {
                                chatMsgEntityLiveData.setValue(chatMsgEntity);
                            } else {
                                DataManager.getInstance().setShowGroupMsgList(new ArrayList<ChatMsgEntity>());
                            }
                            sendUnityPreviewMessag(chatMsgEntity, UnityData.DataType.ChatMSg.getTypeCode());

                            if (updateChatGroupName != null) {
                                updateChatGroupName.setValue(DataManager.getInstance().getShowGroup());
                            }


                        }
                        // Messages in channel id 6 are also sent to Unity as a tower message,
                        // whether or not that group is shown.
                        if (chatMsgEntity.getChannelId() == 6) {
                            sendUnityPreviewMessag(chatMsgEntity, UnityData.DataType.S2G_TowerChatMsg.getTypeCode());
                        }
                        if (updateChatGroup != null) {
                            updateChatGroup.setValue(chatMsgEntity.toString());
                        }
                        updateAllTips();
                    }
                });
            }
        });


        mModel.initKeyWord(new ChatModle.OnDataResultListener() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(msg);
                AppLog.i(TAG, "-onError-------->", errorCode, msg);
            }

            @Override
            public void onComplete(Boolean data) {

            }
        });

        mModel.setOnChatGroupInfoPushListener(new ChatModle.OnChatGroupInfoPushListener() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(msg);
                AppLog.i(TAG, "-onError-------->", errorCode, msg);
            }

            // Applies a group push. Whichever branch runs, the local entity is built from the push
            // with the default group icon, the current time and the group channel type.
            @Override
            public void onComplete(GroupProto.GroupInfoPush chatGroupInfoPush) {
                GroupProto.GroupInfo groups = chatGroupInfoPush.getGroups();
                AppLog.i(TAG, "-onComplete----1---->", chatGroupInfoPush.toString());
                AppLog.i(TAG, "-onComplete----2---->", chatGroupInfoPush.getMemberOperate() == GroupProto.OperateType.MemberOperate.REMOVE);
                AppLog.i(TAG, "-onComplete----3---->", chatGroupInfoPush.getMemberOperate() == GroupProto.OperateType.MemberOperate.ADD);
                GroupInfoEntity groupInfoEntity = new GroupInfoEntity.Builder().build().pbToEntity(groups);
                int id = ResourcesUtil.getMipmapId("group_head_icon");
                ChatGroupEntity newChatGroupEntity = new ChatGroupEntity.Builder().channelId(groups.getChannelId())
                        .groupInfoEntity(groupInfoEntity)
                        .name(groups.getGroupName())
                        .isSelect(false)
                        .iconID(groups.getGroupIcon())
                        .iconFrameID(groups.getGroupFrame())
                        .iconPath(ResourcesUtil.getResourcesUri(id))
                        .time(System.currentTimeMillis())
                        .newMessage("")
                        .serviceId(InitSdk.getGameServiceId())
                        .channelType(ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP)
                        .build();
                Long playerId = DataManager.getInstance().getLocalUserData().getPlayerId();
                if (chatGroupInfoPush.getOperateCase() == GroupProto.GroupInfoPush.OperateCase.MEMBER_OPERATE) {
                    if (chatGroupInfoPush.getMemberOperate() == GroupProto.OperateType.MemberOperate.ADD) {// 1 群的成员添加
                        // The new group is selected when the local player made the change, or for
                        // channel id 6.
                        if (chatGroupInfoPush.getOperatorId() == playerId || groups.getChannelId() == 6) {
                            newChatGroupEntity.setSelect(true);
                        }
                        mModel.newChatGroup(newChatGroupEntity, new ChatModle.OnChatGroupListener() {
                            @Override
                            public void onError(int errorCode, String msg) {
                                ToastUtils.showShortSafe(msg);
                            }

                            @Override
                            public void onComplete(ChatGroupEntity b) {
                                AppLog.e(TAG, "--onComplete-->", b.toString());
                                if (newChatGroupResult != null) {
                                    newChatGroupResult.setValue(b);
                                }
                                // The push is applied to the model after the group exists locally.
                                // History is fetched for every channel id except 6.
                                mModel.chatGroupInfoPush(chatGroupInfoPush);
                                if (newChatGroupEntity.getChannelId() != 6) {
                                    mModel.getChatHistoryMsg(chatGroupInfoPush.getGroups().getGroupId());

                                }
                            }
                        });
                    } else if (chatGroupInfoPush.getMemberOperate() == GroupProto.OperateType.MemberOperate.REMOVE) {// 2 群的成员移除
                        AppLog.e(TAG, "------GroupProto.OperateType.MemberOperate.REMOVE---------");
                        newChatGroupEntity.setChannelType(ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP);
                        // When the local player is the operator, or the channel id is 6, the group
                        // is dissolved locally and the shown group is reloaded with its list
                        // cleared.
                        if (chatGroupInfoPush.getOperatorId() == playerId || groups.getChannelId() == 6) {
                            mModel.dissolveGroup(newChatGroupEntity, new ChatModle.OnGroupCacheListener() {
                                @Override
                                public void onError(int errorCode, String msg) {
                                    ToastUtils.showShortSafe(msg);
                                    AppLog.i(TAG, "-onError-------->", errorCode, msg);
                                }

                                @Override
                                public void onComplete(List<ChatGroupEntity> chatGroupEntity) {
                                    // Expects the model to report at least one group; an empty
                                    // list throws.
                                    ChatGroupEntity entity = chatGroupEntity.get(0);
                                    if (updateChatGroup != null) {
                                        updateChatGroup.setValue(entity.toString());
                                    }
                                    updateAllTips();
                                    ChatGroupEntity showGroup = DataManager.getInstance().getShowGroup();
                                    loadChatGroupMsg(showGroup, true);
                                }
                            });
                        } else {
                            // Otherwise the push is applied, and the matching cached group drops
                            // the local player's entry from its member list. The loop runs from
                            // the end and stops at the first match.
                            mModel.chatGroupInfoPush(chatGroupInfoPush);
                            List<ChatGroupEntity> groupEntities = DataManager.getInstance().getGroupEntities();
                            for (int i = 0; i < groupEntities.size(); i++) {
                                ChatGroupEntity chatGroupEntity = groupEntities.get(i);
                                if (chatGroupEntity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP) {
                                    if (chatGroupEntity.getGroupInfoEntity().getGroupId() == newChatGroupEntity.getGroupInfoEntity().getGroupId()) {
                                        List<PlayerInfoEntity> memberInfo = chatGroupEntity.getGroupInfoEntity().getMemberInfo();
                                        for (int j = memberInfo.size() - 1; j >= 0; j--) {
                                            PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();
                                            if (memberInfo.get(j).getPlayerId().equals(localUserData.getPlayerId())) {
                                                memberInfo.remove(j);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                } else if (chatGroupInfoPush.getOperateCase() == GroupProto.GroupInfoPush.OperateCase.GROUP_OPERATE) {
                    if (chatGroupInfoPush.getGroupOperate() == GroupProto.OperateType.GroupOperate.CREATE) {// 1 群创建
                        if (chatGroupInfoPush.getOperatorId() == playerId || groups.getChannelId() == 6) {
                            newChatGroupEntity.setSelect(true);
                        }
                        // newCreate marks the group as just created for the model and the view.
                        newChatGroupEntity.setNewCreate(true);
                        mModel.newChatGroup(newChatGroupEntity, new ChatModle.OnChatGroupListener() {
                            @Override
                            public void onError(int errorCode, String msg) {
                                ToastUtils.showShortSafe(msg);
                            }

                            @Override
                            public void onComplete(ChatGroupEntity b) {
                                AppLog.e(TAG, "--onComplete-->", b.toString());
                                if (newChatGroupResult != null) {
                                    newChatGroupResult.setValue(b);
                                }
                                mModel.chatGroupInfoPush(chatGroupInfoPush);
                            }
                        });
                    } else if (chatGroupInfoPush.getGroupOperate() == GroupProto.OperateType.GroupOperate.DISSOLVE) {// 2 群解散
                        // A dissolve is applied locally when the local player did it or the group
                        // is temporary. Otherwise only the push is passed to the model.
                        if (chatGroupInfoPush.getOperatorId() == playerId || chatGroupInfoPush.getDissolveGroupType() == GroupProto.OperateType.DissolveGroupType.TEMPORARY) {
                            mModel.dissolveGroup(newChatGroupEntity, new ChatModle.OnGroupCacheListener() {
                                @Override
                                public void onError(int errorCode, String msg) {
                                    ToastUtils.showShortSafe(msg);
                                    AppLog.i(TAG, "-onError-------->", errorCode, msg);
                                }

                                @Override
                                public void onComplete(List<ChatGroupEntity> chatGroupEntity) {
                                    ChatGroupEntity entity = chatGroupEntity.get(0);
                                    if (updateChatGroup != null) {
                                        updateChatGroup.setValue(entity.toString());
                                    }
                                    updateAllTips();
                                    ChatGroupEntity showGroup = DataManager.getInstance().getShowGroup();
                                    loadChatGroupMsg(showGroup, true);
                                }
                            });
                        } else {
                            mModel.chatGroupInfoPush(chatGroupInfoPush);
                        }
                    } else if (chatGroupInfoPush.getGroupOperate() == GroupProto.OperateType.GroupOperate.UPDATE) {// 3 数据更新
                        // The operator id is passed on to updateGroup. The view then receives the
                        // entity built from this push as the new group name.
                        mModel.updateGroup(newChatGroupEntity, chatGroupInfoPush.getOperatorId(), new ChatModle.OnGroupCacheListener() {
                            @Override
                            public void onError(int errorCode, String msg) {
                                ToastUtils.showShortSafe(msg);
                                AppLog.i(TAG, "-onError-------->", errorCode, msg);
                            }

                            @Override
                            public void onComplete(List<ChatGroupEntity> chatGroupEntity) {
                                ChatGroupEntity entity = chatGroupEntity.get(0);
                                if (updateChatGroup != null) {
                                    updateChatGroup.setValue(entity.toString());
                                }
                                if (updateChatGroupName != null) {
                                    updateChatGroupName.setValue(newChatGroupEntity);
                                }
                                updateAllTips();
                            }
                        });
                    }
                }


            }
        });

        mModel.setOnMemberUpdatePushListener(new ChatModle.OnMemberUpdatePushListener() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onComplete(MemberUpdatePushEntity data) {
                if (memberUpdatePush != null) {
                    memberUpdatePush.setValue(data);
                }
            }
        });
        mModel.setOnChatSpeakReqBanListener(new ChatModle.OnChatSpeakReqBanListener() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(msg);
                AppLog.i(TAG, "-onError-------->", errorCode, msg);
            }

            @Override
            public void onComplete(ChatSpeakResEntity chatSpeakResEntity) {
                // A ban or lift result needs both the player and the group. It reaches the view
                // only when the group is the shown one; otherwise a failure toast is shown.
                if (chatSpeakResEntity.getPlayerInfoEntity() == null || chatSpeakResEntity.getGroupEntity() == null) {
                    ToastUtils.showShortSafe(R.string.layout_show_toast_operation_failed);
                    AppLog.e(TAG, "数据不完整，不做处理");
                } else {
                    ChatGroupEntity groupEntity = chatSpeakResEntity.getGroupEntity();
                    if (DataManager.getInstance().isShowGroup(groupEntity)) {
                        if (chatSpeakReqResult != null) {
                            chatSpeakReqResult.setValue(chatSpeakResEntity);
                        }
                    } else {
                        ToastUtils.showShortSafe(R.string.layout_show_toast_operation_failed);
                        AppLog.e(TAG, "没有找到当前群组");
                    }
                }
            }
        });
        mModel.setOnChatChannelListResListener(new ChatModle.OnChatChannelListResListener() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(R.string.layout_show_toast_operation_failed);
                AppLog.e(TAG, "数据不完整，不做处理");
            }

            @Override
            public void onComplete(List<ChatRoomListEntity> data) {
                AppLog.e(TAG, "chatChannelListResult", data);
                if (chatChannelListResult != null) {
                    chatChannelListResult.setValue(data);
                }
            }
        });

        mModel.setOnChatChannelSwitchResListener(new ChatModle.OnChatChannelSwitchResListener() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(R.string.layout_show_toast_operation_failed);
                AppLog.e(TAG, "数据不完整，不做处理");
            }

            @Override
            public void onComplete(ChatRoomRspEntity data) {
                AppLog.e(TAG, "chatChannelSwitchResult", data.toString());
                if (chatChannelSwitchResult != null) {
                    chatChannelSwitchResult.setValue(data);
                }
            }
        });
        mModel.setOnChatWithdrawResListener(new ChatModle.OnChatWithdrawResListener() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(R.string.layout_show_toast_operation_failed);
                AppLog.e(TAG, "数据不完整，不做处理");
            }

            @Override
            public void onComplete(ChatMsgEntity data) {
                if (DataManager.getInstance().isShowGroup(data)) {
                    if (chatWithdrawResult != null) {
                        chatWithdrawResult.setValue(data);
                    }
                }

            }
        });
        mModel.setOnDownLoadVoiceListener(new ChatModle.OnDownLoadVoiceListener() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(R.string.layout_show_toast_operation_failed);
                AppLog.e(TAG, "数据不完整，不做处理");
            }

            @Override
            public void onComplete(ChatMsgEntity data) {
                if (downloadVoiceResult != null) {
                    downloadVoiceResult.setValue(data);
                }
            }
        });
        mModel.setOnTransRspListener(new ChatModle.OnTransRspListener() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(msg);
                AppLog.e(TAG, "数据不完整，不做处理");
            }

            @Override
            public void onComplete(ChatTransRspEntity data) {
                if (chatTransResult != null) {
                    chatTransResult.setValue(data);
                }
            }
        });
        mModel.setOnHistoryMsgListener(new ChatModle.OnHistoryMsgListener() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(msg);
                AppLog.e(TAG, "数据不完整，不做处理");
            }

            @Override
            public void onComplete(ChatGroupEntity data) {
                // If the history belongs to the shown group, that group is reloaded with its list
                // cleared. The reload is skipped if a page load is already in flight.
                ChatGroupEntity showGroup = DataManager.getInstance().getShowGroup();
                if (data.getChatGroupId() == showGroup.getChatGroupId()) {
                    DataManager.getInstance().setShowGroup(showGroup);
                    loadChatGroupMsg(data, true);
                }
                if (updateChatGroup != null) {
                    updateChatGroup.setValue(data.toString());
                }
                updateAllTips();
            }
        });
        mModel.setOnChatNoDisturbListener(new ChatModle.OnChatNoDisturbListener() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(msg);
                AppLog.e(TAG, "数据不完整，不做处理");
            }

            @Override
            public void onComplete(ChatNoDisturbEntity data) {
                if (noDisturbResult != null) {
                    noDisturbResult.setValue(data);
                }
                updateAllTips();
            }
        });
        // Unity asks to open a private chat. This bus subscription, unlike most below, is not the
        // UI-thread variant.
        addSubscribe(RxBus.getInstance().toObservable(UnityEvent.EventType.PRIVATE_CHAT, UnityEvent.EventTag.PRIVATE_CHAT).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                EventData eventData = defEvent.getEventData();
                if (eventData instanceof UnityEvenData) {
                    UnityData.PrivateChat privateChat = (UnityData.PrivateChat) eventData.toData();
                    savePlayerDataAndNewChatGroup(privateChat);
                }
            }
        }));
        addSubscribe(RxBus.getInstance()
                .toObservableUiThread("PLAYER_DATA_UPDATE_TYPE", "PLAYER_DATA_UPDATE_TAG")
                .subscribe(new Consumer<DefEvent>() {
                    @Override
                    public void accept(DefEvent defEvent) throws Exception {
                        EventData eventData = defEvent.getEventData();
                        if (eventData instanceof CommonEventData) {
                            PlayerInfoEntity data = (PlayerInfoEntity) ((CommonEventData) eventData).toData();
                            if (data == null) {
                                return;
                            }
                            if (updateUserInfoResult != null) {
                                updateUserInfoResult.setValue(data);
                            }
                            mModel.updateChatGroupPlayer(Collections.singletonList(data), new ChatModle.OnChatGroupListener() {
                                @Override
                                public void onError(int errorCode, String msg) {

                                }

                                @Override
                                public void onComplete(ChatGroupEntity b) {
                                    if (updateChatGroup != null) {
                                        updateChatGroup.setValue("");
                                    }
                                    updateAllTips();
                                }
                            });
                        }
                    }
                }, RxUtils.commErrorConsumer()));

        // The payload is cast to PbEventData without a type check. Only result code 0 is handled.
        addSubscribe(RxBus.getInstance().toObservableUiThread("EVENT_TYPE_8", "EVENT_TAG_-2").subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                PbEventData eventData = (PbEventData) defEvent.getEventData();
                if (eventData.getResultCode() == 0) {
                    PlayerInfoProto.PlayerUpdatePush infoPush = PlayerInfoProto.PlayerUpdatePush.parseFrom(eventData.getPbData());
                    AppLog.e(TAG, "-----PLAYER_INFO_UPDATE-----", infoPush);
                    List<PlayerInfoProto.PlayerInfo> playerInfoList = infoPush.getPlayerInfoList();
                    List<PlayerInfoEntity> locakPlayerInfo = new ArrayList<>();
                    for (PlayerInfoProto.PlayerInfo playerInfo : playerInfoList) {
                        PlayerInfoEntity playerInfoEntity = new PlayerInfoEntity().pbToEntity(playerInfo);
                        locakPlayerInfo.add(playerInfoEntity);
                        // Each updated player is pushed to the view one at a time, before the
                        // batch is stored.
                        if (updateUserInfoResult != null) {
                            updateUserInfoResult.setValue(playerInfoEntity);
                        }
                    }
                    // An empty update returns before anything touches the model.
                    if (locakPlayerInfo.size() == 0) {
                        return;
                    }
                    // The local user is updated before the group members, so the group refresh
                    // reads the new data.
                    mModel.updateLocalUser(locakPlayerInfo);
                    mModel.updateChatGroupPlayer(locakPlayerInfo, new ChatModle.OnChatGroupListener() {
                        @Override
                        public void onError(int errorCode, String msg) {

                        }

                        @Override
                        public void onComplete(ChatGroupEntity b) {
                            if (updateChatGroup != null) {
                                updateChatGroup.setValue("");
                            }
                            updateAllTips();
                        }
                    });
                }
            }
        }, RxUtils.commErrorConsumer()));

        addSubscribe(RxBus.getInstance().toObservableUiThread(UnityEvent.EventType.G2S_CHANGE_CHANEL, UnityEvent.EventTag.G2S_CHANGE_CHANEL).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                EventData eventData = defEvent.getEventData();
                if (eventData instanceof UnityEvenData) {
                    UnityData.CSChangeChannel changeChannel = (UnityData.CSChangeChannel) eventData.toData();
                    mModel.changeChannel(changeChannel, new ChatModle.OnChatGroupListener() {
                        @Override
                        public void onError(int errorCode, String msg) {

                        }

                        @Override
                        public void onComplete(ChatGroupEntity data) {

                        }
                    });
                }
            }
        }, RxUtils.commErrorConsumer()));


        addSubscribe(RxBus.getInstance().toObservableUiThread("1_ChAT_SERVICE_EVENT_TYPE", "1_ChAT_SERVICE_EVENT_TAG").subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                EventData eventData = defEvent.getEventData();
                // A remark update applies to the first private group whose player id equals the
                // remark's. Ids are compared with equals because they are Long objects. With no
                // such group, nothing happens.
                if (eventData instanceof ChatBuddyRemarkEntity) {
                    ChatBuddyRemarkEntity chatBuddyRemarkEntity = (ChatBuddyRemarkEntity) eventData.toData();
                    List<ChatGroupEntity> groupEntities = DataManager.getInstance().getGroupEntities();
                    ChatGroupEntity buddyGroup = null;
                    for (ChatGroupEntity chatGroupEntity : groupEntities) {
                        if (chatGroupEntity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE) {

                            if (chatGroupEntity.getPlayerInfoEntity() != null &&
                                    chatGroupEntity.getPlayerInfoEntity().getPlayerId().equals(chatBuddyRemarkEntity.getPlayerId())) {
                                buddyGroup = chatGroupEntity;
                                break;
                            }
                        }
                    }

                    if (buddyGroup != null) {
                        PlayerInfoEntity playerInfoEntity = buddyGroup.getPlayerInfoEntity();
                        // The remark is set on the cached player entity itself, then persisted
                        // through updateChatGroupPlayer.
                        playerInfoEntity.setRemark(chatBuddyRemarkEntity.getRemark());
                        mModel.updateChatGroupPlayer(Collections.singletonList(playerInfoEntity), new ChatModle.OnChatGroupListener() {
                            @Override
                            public void onError(int errorCode, String msg) {

                            }

                            @Override
                            public void onComplete(ChatGroupEntity b) {

                                if (updateBuddyRemarkPush != null) {
                                    updateBuddyRemarkPush.setValue(chatBuddyRemarkEntity);
                                }
                            }
                        });
                    }
                }
            }
        }));
        addSubscribe(RxBus.getInstance().toObservableUiThread("2_ChAT_SERVICE_EVENT_TYPE", "2_ChAT_SERVICE_EVENT_TAG").subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                EventData eventData = defEvent.getEventData();
                if (eventData instanceof PushEventData) {
                    List<PlayerInfoEntity> data = (List<PlayerInfoEntity>) eventData.toData();
                    List<PlayerInfoExtendEntity> playerInfoExtendEntities = new ArrayList<>();
                    for (PlayerInfoEntity playerInfoEntity : data) {
                        playerInfoExtendEntities.add(new PlayerInfoExtendEntity().playerInfoToExtendInfo(playerInfoEntity));
                    }
                    if (viewGroupMemberPush != null) {
                        viewGroupMemberPush.setValue(playerInfoExtendEntities);
                    }
                }
            }
        }));
        addSubscribe(RxBus.getInstance().toObservableUiThread("4_ChAT_SERVICE_EVENT_TYPE", "4_ChAT_SERVICE_EVENT_TAG").subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                EventData eventData = defEvent.getEventData();
                if (eventData instanceof PushEventData) {
                    List<GroupInfoEntity> data = (List<GroupInfoEntity>) eventData.toData();
                    List<ChatGroupEntity> groupEntities = DataManager.getInstance().getGroupEntities();
                    // Icons already cached for groups in channel id 3 are reused, keyed by group
                    // id.
                    Map<Object, String> cacheUrl = new HashMap<>();
                    for (ChatGroupEntity groupEntity : groupEntities) {
                        if (groupEntity.getChannelId() == 3) {
                            cacheUrl.put(groupEntity.getGroupInfoEntity().getGroupId(), groupEntity.getIconPath());
                        }
                    }
                    // nextInt(5) yields 0 to 4, matching the five default icons. Adding or
                    // removing an icon means changing that bound too.
                    int[] iconIds = new int[]{
                            ResourcesUtil.getMipmapId("def_friend_group_icon_1"),
                            ResourcesUtil.getMipmapId("def_friend_group_icon_2"),
                            ResourcesUtil.getMipmapId("def_friend_group_icon_3"),
                            ResourcesUtil.getMipmapId("def_friend_group_icon_4"),
                            ResourcesUtil.getMipmapId("def_friend_group_icon_5"),
                    };
                    for (GroupInfoEntity groupInfoEntity : data) {
                        Random random = new Random();
                        int i1 = random.nextInt(5);
                        String resourcesUri = ResourcesUtil.getResourcesUri(iconIds[i1]);

                        // 已有群组沿用原有图标，其余随机分配默认图标
                        if (cacheUrl.get(groupInfoEntity.getGroupId()) != null) {
                            resourcesUri = cacheUrl.get(groupInfoEntity.getGroupId());
                        }
                        groupInfoEntity.setGroupIconUrl(resourcesUri);

                    }

                    if (viewAllGroupPush != null) {
                        viewAllGroupPush.setValue(data);
                    }
                }
            }
        }));
        addSubscribe(RxBus.getInstance().toObservableUiThread("3_ChAT_SERVICE_EVENT_TYPE", "3_ChAT_SERVICE_EVENT_TAG").subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                EventData eventData = defEvent.getEventData();
                if (eventData instanceof PushEventData) {
                    // The payload must be a non-null Long, because the cast unboxes it.
                    long data = (long) eventData.toData();
                    if (deleteFriendPush != null) {
                        deleteFriendPush.setValue(data);
                    }
                }
            }
        }));

        addSubscribe(RxBus.getInstance().toObservableUiThread(UnityEvent.EventType.G2S_REQ_REPORT, UnityEvent.EventTag.G2S_REQ_REPORT).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                EventData eventData = defEvent.getEventData();
                if (eventData instanceof UnityEvenData) {
                    UnityData.ReqReport reqReport = (UnityData.ReqReport) eventData.toData();
                    CommonUnityData.UnityPlayerInfo playerInfo = reqReport.getPlayerInfo();
                    // A report request without player info is ignored.
                    if (playerInfo != null) {
                        PlayerInfoEntity playerInfoEntity = new PlayerInfoEntity.Builder().playerId(playerInfo.getPlayerId())
                                .name(playerInfo.getName())
                                .level(playerInfo.getLevel())
                                .headFrameId(playerInfo.getHeadIconFrameID())
                                .headId(playerInfo.getHeadIconID())
                                .build();
                        new ReportDialog(UnityActivityManager.getActivity())
                                .setPlayerInfoEntity(playerInfoEntity)
                                .setListener(new ReportDialog.ReportListener() {
                                    @Override
                                    public void onError(int errorCode, String msg) {

                                    }

                                    @Override
                                    public void onComplete(ChatReportReqEntity data) {
                                        // A report confirmed in the dialog is wrapped as a
                                        // CHAT_REPORT_REQ event, so it takes the same path as a
                                        // report coming from the view.
                                        ChatHomeMvpEven event = new ChatHomeMvpEven();
                                        event.setTag("CHAT_REPORT_REQ");
                                        BaseData baseData = new BaseData.Builder().build();
                                        baseData.putData("CHAT_REPORT_REQ", data);
                                        event.setData(baseData);
                                        chatReport(event);
                                    }
                                })
                                .show();
                    }
                }
            }
        }, RxUtils.commErrorConsumer()));

        addSubscribe(RxBus.getInstance().toObservableUiThread(UnityEvent.EventType.G2S_GET_ALL_CHANNEL, UnityEvent.EventTag.G2S_GET_ALL_CHANNEL).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                mModel.getAllChannel();
            }
        }, RxUtils.commErrorConsumer()));
        addSubscribe(RxBus.getInstance().toObservableUiThread(UnityEvent.EventType.G2S_GET_PREVIEW_MSG, UnityEvent.EventTag.G2S_GET_PREVIEW_MSG).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                EventData eventData = defEvent.getEventData();
                if (eventData instanceof UnityEvenData) {
                    UnityData.GetPreviewMsg getPreviewMsg = (UnityData.GetPreviewMsg) eventData.toData();
                    mModel.getPreviewMsg(getPreviewMsg, new ChatModle.OnUpdateChatMsgListener() {
                        @Override
                        public void onError(int errorCode, String msg) {

                        }

                        @Override
                        public void onComplete(List<ChatMsgEntity> data) {
                            // Each preview message goes through sendUnityPreviewMessag, which
                            // still drops private-channel messages.
                            for (ChatMsgEntity entity : data) {
                                sendUnityPreviewMessag(entity, UnityData.DataType.ChatMSg.getTypeCode());
                            }
                        }
                    });

                }
            }
        }, RxUtils.commErrorConsumer()));


        addSubscribe(RxBus.getInstance().toObservableUiThread("poi_custom_msg_UNITY_EVENT_TYPE", "poi_custom_msg_UNITY_EVENT_TAG")
                .subscribe(new Consumer<DefEvent>() {
                    @Override
                    public void accept(DefEvent defEvent) throws Exception {
                        EventData eventData = defEvent.getEventData();
                        if (eventData instanceof UnityEvenData) {
                            String json = (String) ((UnityEvenData) eventData).getJsonData();
                            ChatMsgEntity chatMsgEntity = new Gson().fromJson(json, ChatMsgEntity.class);
                            // Custom messages from Unity go through sendChatMsg, so the
                            // world-channel gate and the cooldown apply to them too.
                            sendChatMsg(chatMsgEntity);
                        }
                    }
                }));

        addSubscribe(RxBus.getInstance().toObservableUiThread("poi_custom_msg_update_UNITY_EVENT_TYPE", "poi_custom_msg_update_UNITY_EVENT_TAG")
                .subscribe(new Consumer<DefEvent>() {
                    @Override
                    public void accept(DefEvent defEvent) throws Exception {
                        EventData eventData = defEvent.getEventData();
                        if (eventData instanceof UnityEvenData) {
                            String json = (String) ((UnityEvenData) eventData).getJsonData();
                            ChatModle.FindChatMsgData findChatMsgData = new Gson().fromJson(json, ChatModle.FindChatMsgData.class);
                            // When isAdd is set, each message is sent. Otherwise the list replaces
                            // the view's messages, but only when its channel id equals the shown
                            // group's.
                            if (findChatMsgData.isAdd()) {
                                List<ChatMsgEntity> chatMsgEntities = findChatMsgData.getChatMsgEntities();
                                for (ChatMsgEntity chatMsgEntity : chatMsgEntities) {
                                    sendChatMsg(chatMsgEntity);
                                }

                            } else {
                                ChatGroupEntity showGroup = DataManager.getInstance().getShowGroup();
                                if (findChatMsgData.getChannelId() == showGroup.getChannelId()) {
                                    if (updateChatMessageResult != null) {
                                        updateChatMessageResult.setValue(findChatMsgData.getChatMsgEntities());
                                    }
                                }
                            }
                        }
                    }
                }));

        addSubscribe(RxBus.getInstance().toObservableUiThread("coe_custom_msg_UNITY_EVENT_TYPE", "coe_custom_msg_UNITY_EVENT_TAG")
                .subscribe(new Consumer<DefEvent>() {
                    @Override
                    public void accept(DefEvent defEvent) throws Exception {
                        EventData eventData = defEvent.getEventData();
                        if (eventData instanceof UnityEvenData) {
                            String json = (String) ((UnityEvenData) eventData).getJsonData();
                            try {
                                UnityChannelData unityData = new Gson().fromJson(json, UnityChannelData.class);
                                PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();
                                ChatMsgEntity entity;
                                ChatMsgEntity.Builder builder;

                                // The message starts from the shown group. Unity channel types 1,
                                // 2, 4 and 5 override its channel; any other value keeps the shown
                                // group's channel. A private message also takes its receiver from
                                // the Unity channel ID.
                                builder = DataManager.getInstance().getShowGroup().toChatMsgEntityBuilder();
                                // The whole raw JSON from Unity becomes the custom content.
                                CustomEntity customEntity = new CustomEntity.Builder().content(json)
                                        .build();

                                switch (unityData.getChannelType()) {
                                    case 1:
                                        builder.channel_type(ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD);
                                        builder.channelId(1);
                                        break;
                                    case 2:
                                        builder.channel_type(ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP);
                                        builder.channelId(2);
                                        break;
                                    case 4:
                                        builder.channel_type(ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE);
                                        builder.channelId(4);
                                        builder.receiver(unityData.getChannelID());
                                        break;
                                    case 5:
                                        builder.channel_type(ChatMsgProto.ChatMsg.ChannelType.CHANNEL_SERVER);
                                        builder.channelId(5);
                                        break;

                                    default:
                                        break;
                                }

                                entity = builder.build();

                                mModel.bindMessageToGroup(entity, new ChatModle.OnChatMsgListener() {
                                    @Override
                                    public void onError(int errorCode, String msg) {

                                    }

                                    @Override
                                    public void onComplete(ChatMsgEntity entity) {
                                        // The time stamp is set to now just before sending, so the
                                        // cooldown is measured from this moment.
                                        entity.setTime_stamp(System.currentTimeMillis());
                                        entity.setCustomEntity(customEntity);
                                        entity.setContent_type(ChatMsgProto.ChatMsg.ContentType.CUSTOM);
                                        entity.setSender(localUserData.getPlayerId());
                                        entity.setPlayerInfoEntity(localUserData);
                                        sendChatMsg(entity);
                                    }
                                });
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }, RxUtils.commErrorConsumer()));

        ExpressionManager.getInstance().setUpdateListener(new ExpressionManager.UpdateListener() {
            @Override
            public void onUpdate() {
                // The expression update is re-emitted through RxUtils.schedulersTransformer(), so
                // setValue runs on that transformer's thread rather than on the caller's.
                Disposable subscribe = Observable.just(1)
                        .compose(RxUtils.schedulersTransformer())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer data) throws Exception {
                                if (updateExpressionRes != null) {
                                    updateExpressionRes.setValue("");
                                }
                            }
                        });
                addSubscribe(subscribe);
            }
        });
        addSubscribe(RxBus.getInstance().toObservable("ON_RESUME_ACTIVITY_EVENT_TYPE", "ON_RESUME_ACTIVITY_EVENT_TAG").subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {

                EventData eventData = defEvent.getEventData();

                if (eventData instanceof ActivityEventData) {
                    ActivityEventData activityEventData = (ActivityEventData) eventData;
                    // A picture taken with the camera is uploaded when ChatActivity resumes. The
                    // pending message is cleared afterwards, so each capture is uploaded once.
                    if (chatCameraMsgEntity != null && activityEventData.getCanonicalName().equals(ChatActivity.class.getCanonicalName())) {

                        AppLog.e(TAG, "------ON_RESUME------", activityEventData.toString(), chatCameraMsgEntity.toString());
                        PictureEntity pictureEntity = chatCameraMsgEntity.getPictureEntity();
                        ChatHomeMvpEven homeMvpEven = new ChatHomeMvpEven();
                        homeMvpEven.setTag("UPLOAD_IMAGE");
                        BaseData data = new BaseData.Builder().build();
                        data.putData("UPLOAD_IMAGE", pictureEntity.getLocalPath());
                        data.putData("MESSAGE_DATA", chatCameraMsgEntity);
                        homeMvpEven.setData(data);
                        uploadImage(homeMvpEven);
                        chatCameraMsgEntity = null;
                    }
                }
            }
        }));
    }

    private PresenterInterface.EvenChangeData<ChatMsgEntity> chatMsgEntityLiveData;
    private PresenterInterface.EvenChangeData<ChatMsgEntity> uploadLiveData;
    private PresenterInterface.EvenChangeData<ChatGroupEntity> existChatGroupResult;
    private PresenterInterface.EvenChangeData<ChatGroupEntity> newChatGroupResult;
    private PresenterInterface.EvenChangeData<String> updateChatGroup;
    private PresenterInterface.EvenChangeData<ChatGroupEntity> updateChatGroupName;
    private PresenterInterface.EvenChangeData<MemberUpdatePushEntity> memberUpdatePush;
    private PresenterInterface.EvenChangeData<List<ChatMsgEntity>> loadChatAtMsgResult;
    private PresenterInterface.EvenChangeData<ChatMsgEntity> chatWithdrawResult;
    private PresenterInterface.EvenChangeData<Map<Boolean, List<ChatMsgEntity>>> loadChatGroupMsgResult;
    private PresenterInterface.EvenChangeData<List<ChatMsgEntity>> loadMoreChatGroupMsgResult;
    private PresenterInterface.EvenChangeData<ChatSpeakResEntity> chatSpeakReqResult;
    private PresenterInterface.EvenChangeData<List<ChatRoomListEntity>> chatChannelListResult;
    private PresenterInterface.EvenChangeData<ChatRoomRspEntity> chatChannelSwitchResult;
    private PresenterInterface.EvenChangeData<PlayerInfoEntity> updateUserInfoResult;
    private PresenterInterface.EvenChangeData<List<ChatMsgEntity>> updateChatMessageResult;
    private PresenterInterface.EvenChangeData<ChatMsgEntity> downloadVoiceResult;
    private PresenterInterface.EvenChangeData<ChatTransRspEntity> chatTransResult;
    private PresenterInterface.EvenChangeData<ChatBuddyRemarkEntity> updateBuddyRemarkPush;
    private PresenterInterface.EvenChangeData<List<PlayerInfoExtendEntity>> viewGroupMemberPush;
    private PresenterInterface.EvenChangeData<List<GroupInfoEntity>> viewAllGroupPush;
    private PresenterInterface.EvenChangeData<Long> deleteFriendPush;
    private PresenterInterface.EvenChangeData<List<ChatMsgEntity>> clearCacheResult;
    private PresenterInterface.EvenChangeData<ChatNoDisturbEntity> noDisturbResult;
    private PresenterInterface.EvenChangeData<String> updateAllTipsRes;
    private PresenterInterface.EvenChangeData<String> updateExpressionRes;
    private PresenterInterface.EvenChangeData<ChatBlackEntity> chatBlackRes;
    private ChatMsgEntity chatCameraMsgEntity;
    /**
     * Offset of the next page of messages for the shown group. loadChatGroupMsg resets it to 0,
     * each finished page load adds 10, and an @-message load adds the number of messages it
     * returned. Every change is mirrored into childPresenter through setChildPtrDataIndex.
     */
    private int dataIndex = 0;
    /**
     * Single-flight guard shared by loadChatGroupMsg and loadMoreChatGroupMsg. While it is true,
     * any further first-page or next-page request returns at once. A completed or failed page load
     * sets it back to false.
     */
    boolean isMsgLoading = false;
    Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();
    ChildPresenter childPresenter;

    private void initChildPtr() {
        childPresenter = ChildModuleFactory.getInstance().getChildPresenter();
    }

    private void channelNotDisturb(ChatHomeMvpEven o) {
        if (o == null) {
            return;
        }
        BaseData baseData = o.getData();
        if (baseData == null) {
            return;
        }
        ChatNoDisturbEntity data = (ChatNoDisturbEntity) baseData.getData("CHANNEL_NOT_DISTURB_REQ");
        if (data == null) {
            return;
        }
        mModel.channelNotDisturbReq(data);
    }

    private void chatReport(ChatHomeMvpEven o) {
        if (o == null) {
            return;
        }
        BaseData baseData = o.getData();
        if (baseData == null) {
            return;
        }
        ChatReportReqEntity data = (ChatReportReqEntity) baseData.getData("CHAT_REPORT_REQ");

        if (data == null) {
            return;
        }
        mModel.chatReport(data);
    }


    private void voiceMsgIsRead(ChatHomeMvpEven o) {
        if (o == null) {
            return;
        }
        ChatMsgEntity messageData = (ChatMsgEntity) o.getData().getData("VOICE_IS_READ");
        if (messageData == null) {
            return;
        }
        mModel.voiceMsgIsRead(messageData);
    }

    /**
     * Loads the messages around an @ mention. The offset is advanced by the number returned, so a
     * later load-more continues after them. For example, an offset of 10 plus 7 returned messages
     * leaves 17.
     */
    private void loadChatAtMsgResult(ChatHomeMvpEven o) {
        if (o == null) {
            return;
        }
        Long atMsgId = (Long) o.getData().getData("LOAD_CHAT_AT_MSG");
        if (atMsgId == null) {
            return;
        }
        mModel.loadChatAtMsgResult(atMsgId, new ChatModle.OnUpdateChatMsgListener() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(msg);
                AppLog.i(TAG, "-onError-------->", errorCode, msg);
            }

            @Override
            public void onComplete(List<ChatMsgEntity> data) {
                dataIndex += data.size();
                setChildPtrDataIndex();
                if (loadChatAtMsgResult != null) {
                    loadChatAtMsgResult.setValue(data);
                }
            }
        });
    }

    private void initExpression() {
        mModel.initExpression();
    }

    private void loadMoreChatGroupMsg(ChatHomeMvpEven o) {
        loadMoreChatGroupMsg((ChatGroupEntity) o.getData().getData("LOAD_MORE_CHAT_GROUP_MSG"));
    }


    /**
     * Opens a private chat from Unity player data: a selected group with channel id 4, created by
     * the local player and using the other player's head icon and frame.
     */
    private void savePlayerDataAndNewChatGroup(UnityData.PrivateChat privateChat) {


        CommonUnityData.UnityPlayerInfo playerInfo = privateChat.getPlayerInfo();
        PlayerInfoEntity playerInfoEntity = new PlayerInfoEntity.Builder().headFrameUrl(playerInfo.getHeadIconFrame())
                .headUrl(playerInfo.getHeadIcon())
                .headId(playerInfo.getHeadIconID())
                .headFrameId(playerInfo.getHeadIconFrameID())
                .playerId(playerInfo.getPlayerId())
                .name(playerInfo.getName())
                .level(playerInfo.getLevel())
                .nameExtra(playerInfo.getUnionName())
                .build();

        PlayerInfoEntity locakPlayrInfo = DataManager.getInstance().getLocalUserData(); //本地数据
        ChatGroupEntity chatGroupEntity = new ChatGroupEntity.Builder().channelType(ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE)
                .isSelect(true)
                .iconPath(playerInfoEntity.getHeadUrl())
                .iconFramePath(playerInfoEntity.getHeadFrameUrl())
                .iconID(playerInfoEntity.getHeadId())
                .iconFrameID(playerInfoEntity.getHeadFrameId())
                .channelId(4)
                .name(playerInfoEntity.getName())
                .newMessage("")
                .createUserId(locakPlayrInfo.getPlayerId())
                .time(System.currentTimeMillis())
                .playerInfoEntity(playerInfoEntity)
                .serviceId(InitSdk.getGameServiceId())
                .build();

        mModel.newChatGroup(chatGroupEntity, new ChatModle.OnChatGroupListener() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(msg);
                AppLog.i(TAG, "-onError-------->", errorCode, msg);
            }

            @Override
            public void onComplete(ChatGroupEntity b) {
                if (newChatGroupResult != null) {
                    newChatGroupResult.setValue(b);
                }
            }
        });

    }


    /**
     * Appends an older page at the current dataIndex. It uses the same single-flight guard as
     * loadChatGroupMsg and does not reset the offset.
     */
    private void loadMoreChatGroupMsg(ChatGroupEntity chatGroupEntity) {
        if (isMsgLoading) {
            return;
        }
        isMsgLoading = true;

        DataChatGroup.Builder builder = new DataChatGroup.Builder();
        // Only the world channel is excluded here. A server channel still gets no id, because only
        // the group and private branches set one.
        if (!(chatGroupEntity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD)) {
            if (chatGroupEntity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP) {
                builder.groupId(chatGroupEntity.getGroupInfoEntity().getGroupId());
            } else if (chatGroupEntity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE) {
                builder.playerId(chatGroupEntity.getPlayerInfoEntity().getPlayerId());
            }
        }

        DataChatGroup dataChatGroup = builder.channelType(chatGroupEntity.getChannelType().getNumber())
                .groupWeights(1)
                .idChatGroup(chatGroupEntity.getChatGroupId())
                .iconPath(chatGroupEntity.getIconPath())
                .iconId(chatGroupEntity.getIconID())
                .name(chatGroupEntity.getName())
                .serviceId(chatGroupEntity.getServiceId())
                .build();
        AppLog.e(TAG, "---------onUpFetch-----------------2", dataIndex);
        mModel.getChatGroupMessage(dataChatGroup, dataIndex, new ChatModle.OnUpdateChatMsgListener() {
            @Override
            public void onError(int errorCode, String msg) {
                isMsgLoading = false;
                ToastUtils.showShortSafe(msg);
                AppLog.i(TAG, "-onError-------->", errorCode, msg);
            }

            @Override
            public void onComplete(List<ChatMsgEntity> data) {
                if (loadMoreChatGroupMsgResult != null) {
                    // An empty page is not pushed to the view, but addPageDataIndex below still
                    // advances the offset by 10.
                    if (data.size() > 0) {
                        loadMoreChatGroupMsgResult.setValue(data);
                    }
                }
                addPageDataIndex();
                isMsgLoading = false;

            }
        });
    }

    private void loadChatGroupMsg(ChatHomeMvpEven o) {
        ChatGroupEntity chatGroupEntity = (ChatGroupEntity) o.getData().getData("LOAD_CHAT_GROUP_MSG");
        if (chatGroupEntity == null) {
            return;
        }
        loadChatGroupMsg(chatGroupEntity, false);
    }

    /**
     * Assumes a fixed page size of 10. For example, a first load reads from offset 0 and leaves
     * 10, and the next load-more reads from 10 and leaves 20.
     */
    private void addPageDataIndex() {
        dataIndex += 10;
        setChildPtrDataIndex();
    }


    /**
     * The messages arrive under the keys "CHAT_MESSAGE_UNITY_SYN0" up to size minus 1. For
     * example, a size of 3 reads the keys ending in 0, 1 and 2. A missing or zero size does
     * nothing.
     */
    private void synchronizeMsg(ChatHomeMvpEven o) {
        BaseData data = o.getData();
        Integer size = (Integer) data.getData("CHAT_MESSAGE_UNITY_SYN_SIZE");
        if (size != null && size > 0) {

            ArrayList<ChatMsgEntity> chatMsgEntities = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                ChatMsgEntity data4 = (ChatMsgEntity) data.getData("CHAT_MESSAGE_UNITY_SYN" + i);
                chatMsgEntities.add(data4);
            }
            if (!(chatMsgEntities.size() > 0)) {
                return;
            }


            // Runs on the scheduler chosen by schedulersTransformer. Only custom messages with
            // content are looked at. A pray message is reported to Unity as SyncPrayInfo with its
            // pray id, and a team invite as S2G_SyncTeamInfo with the message's channel id and the
            // room id.
            new Observable<String>() {
                @Override
                protected void subscribeActual(Observer<? super String> observer) {
                    for (ChatMsgEntity chatMsgEntity : chatMsgEntities) {
                        if (chatMsgEntity.getContent_type() == ChatMsgProto.ChatMsg.ContentType.CUSTOM) {
                            CustomEntity customEntity = chatMsgEntity.getCustomEntity();
                            if (customEntity == null) {
                                continue;
                            }
                            String content = customEntity.getContent();
                            if (!TextUtils.isEmpty(content)) {
                                Gson gson = new Gson();
                                CommonUnityData.BaseUnityData baseUnityData = gson.fromJson(content, CommonUnityData.BaseUnityData.class);
                                int type = baseUnityData.getType();
                                if (type == UnityData.DataType.PrayMssage.getTypeCode()) {
                                    UnityData.PrayMssage prayMssage = gson.fromJson(content, UnityData.PrayMssage.class);
                                    UnityData.SyncPrayInfo syncPrayInfo = new UnityData.SyncPrayInfo.Builder()
                                            .prayId(prayMssage.getPrayId())
                                            .type(UnityData.DataType.SyncPrayInfo.getTypeCode()).build();
                                    String s = gson.toJson(syncPrayInfo);
                                    CommonUnityHelp.messageFromSdk(s);
                                }

                                if (type == UnityData.DataType.InviteTeam.getTypeCode()) {
                                    UnityData.InviteTeam team = gson.fromJson(content, UnityData.InviteTeam.class);
                                    UnityData.SyncTeamInfoS2G syncTeamInfoS2G = new UnityData.SyncTeamInfoS2G();
                                    syncTeamInfoS2G.setChannelType(chatMsgEntity.getChannelId());
                                    syncTeamInfoS2G.setRoomId(team.getRoomId());
                                    syncTeamInfoS2G.setType(UnityData.DataType.S2G_SyncTeamInfo.getTypeCode());
                                    String s1 = gson.toJson(syncTeamInfoS2G);
                                    CommonUnityHelp.messageFromSdk(s1);
                                }
                            }
                        }
                    }

                    // No items are emitted; the observable only completes, so the empty consumer
                    // below never runs.
                    observer.onComplete();

                }
            }.compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {

                        }
                    });
        }
    }


    /**
     * Loads the first page of a group and restarts paging. isClearMsg travels to the view as the
     * only key of the result map, so the view can tell whether to replace its list or merge into
     * it. A call made while another load is in flight is dropped, not queued.
     */
    private void loadChatGroupMsg(ChatGroupEntity chatGroupEntity, boolean isClearMsg) {
        if (isMsgLoading) {
            return;
        }
        isMsgLoading = true;
        // The offset must be 0 before getChatGroupMessage below reads it, and the child presenter
        // has to see the same reset.
        dataIndex = 0;
        setChildPtrDataIndex();
        PrintUtils.printStackTrace(TAG);
        DataChatGroup.Builder builder = new DataChatGroup.Builder();
        // World and server channels are read without a group id or player id. A group channel is
        // keyed by its group id and a private channel by the other player's id, so those two must
        // carry a GroupInfoEntity and a PlayerInfoEntity respectively.
        if (!(chatGroupEntity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD || chatGroupEntity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_SERVER)) {
            if (chatGroupEntity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP) {
                builder.groupId(chatGroupEntity.getGroupInfoEntity().getGroupId());
            } else if (chatGroupEntity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE) {
                builder.playerId(chatGroupEntity.getPlayerInfoEntity().getPlayerId());
            }
        }

        DataChatGroup dataChatGroup = builder.channelType(chatGroupEntity.getChannelType().getNumber())
                .groupWeights(1)
                .idChatGroup(chatGroupEntity.getChatGroupId())
                .iconPath(chatGroupEntity.getIconPath())
                .iconId(chatGroupEntity.getIconID())
                .name(chatGroupEntity.getName())
                .serviceId(chatGroupEntity.getServiceId())
                .build();
        // Marking the group read and fetching the page are two separate requests. Their callbacks
        // can come back in either order, and only this one refreshes the group list and the unread
        // badge.
        mModel.msgHaveread(chatGroupEntity, new ChatModle.OnChatGroupListener() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(msg);
                AppLog.i(TAG, "-onError-------->", errorCode, msg);

            }

            @Override
            public void onComplete(ChatGroupEntity b) {
                AppLog.i(TAG, "-------msgHaveread---------->", b);
                if (b != null) {
                    if (updateChatGroup != null) {
                        updateChatGroup.setValue(b.toString());
                    }
                    updateAllTips();

                }

            }
        });
        mModel.getChatGroupMessage(dataChatGroup, dataIndex, new ChatModle.OnUpdateChatMsgListener() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(msg);
                AppLog.i(TAG, "-onError-------->", errorCode, msg);
                isMsgLoading = false;
            }

            @Override
            public void onComplete(List<ChatMsgEntity> data) {
                AppLog.e(TAG, "---getChatGroupMessage-->", data);
                if (loadChatGroupMsgResult != null) {
                    Map<Boolean, List<ChatMsgEntity>> map = new HashMap<>();
                    map.put(isClearMsg, data);
                    loadChatGroupMsgResult.setValue(map);
                }
                // The offset advances by one full page even when the page came back short or
                // empty.
                addPageDataIndex();
                isMsgLoading = false;
                // Only the newest message of the page, the last element, is sent to Unity as the
                // preview. An empty page sends nothing.
                if (data.size() > 0) {
                    ChatMsgEntity chatMsgEntity = data.get(data.size() - 1);
                    AppLog.e(TAG, "---getChatGroupMessage-->", chatMsgEntity);
                    sendUnityPreviewMessag(chatMsgEntity, UnityData.DataType.ChatMSg.getTypeCode());
                }


            }
        });

    }

    private void setChildPtrDataIndex() {
        if (childPresenter == null) {
            return;
        }
        childPresenter.setDataIndex(dataIndex);
    }


    private void sendChatEmoji(ChatHomeMvpEven o) {
        BaseData data = o.getData();
        ChatMsgEntity messageData = (ChatMsgEntity) data.getData("SEND_CHAT_EMOJI_MASSAGE");
        if (messageData != null) {
            sendChatMsg(messageData);
        }
    }

    private void requestChannelList() {
        mModel.requestChannelList();
    }


    private void chatChannelSwitchReq(ChatHomeMvpEven o) {
        BaseData data = o.getData();
        if (data == null) {
            return;
        }
        ChatChannelSwitchEntity data1 = (ChatChannelSwitchEntity) data.getData("CHAT_SWITCH_ROOM_REQ");
        AppLog.i(TAG, "-------switchEntity------->", data1.toString());
        mModel.chatChannelSwitchReq(data1);
    }


    private void chatChannelRefresh(ChatHomeMvpEven o) {
        mModel.chatChannelRefresh();
    }


    private void chatWithdraw(ChatHomeMvpEven o) {
        BaseData data = o.getData();
        if (data == null) {
            return;
        }
        ChatMsgEntity data1 = (ChatMsgEntity) data.getData("CHAT_WITHDRAW_REQ");
        AppLog.i(TAG, "-------chatWithdraw------->", data1.toString());
        mModel.sendChatWithdraw(data1);
    }


    private void chatBlackAddReq(ChatHomeMvpEven o) {
        BaseData data = o.getData();
        if (data == null) {
            return;
        }
        ChatBlackAddReqEntity data1 = (ChatBlackAddReqEntity) data.getData("CHAT_BLACK_ADD_REQ");
        AppLog.i(TAG, "-------chatBlackAddReq------->", data1.toString());
        mModel.chatBlackAddReq(data1);
        if (chatBlackRes != null) {
            chatBlackRes.setValue(new ChatBlackEntity.Builder().palyerId(data1.getPlayerId())
                    .type(ChatBlackEntity.ADD).time(System.currentTimeMillis()).build());
        }
    }


    private void chatBlackRemoveReq(ChatHomeMvpEven o) {
        BaseData data = o.getData();
        if (data == null) {
            return;
        }
        ChatBlackRemoveReqEntity data1 = (ChatBlackRemoveReqEntity) data.getData("CHAT_BLACK_REMOVE_REQ");
        mModel.chatBlackRemove(data1);
        if (chatBlackRes != null) {
            chatBlackRes.setValue(new ChatBlackEntity.Builder().palyerId(data1.getPlayerId())
                    .type(ChatBlackEntity.REMOVE).time(System.currentTimeMillis()).build());
        }
    }

    /**
     * After a successful clear, the shown group's cached list is emptied and its first page,
     * offset 0, is read again for the view. A false result shows nothing.
     */
    private void clearCache() {
        mModel.clearCache(new ChatModle.OnDataResultListener() {
            @Override
            public void onError(int errorCode, String msg) {
                AppLog.e(TAG, "数据不完整，不做处理");
                ToastUtils.showShortSafe(resources.getString(R.string.layout_show_toast_operation_failed));
            }

            @Override
            public void onComplete(Boolean data) {
                if (data) {

                    ChatGroupEntity showGroup = DataManager.getInstance().getShowGroup();
                    DataManager.getInstance().setShowGroupMsgList(new ArrayList<ChatMsgEntity>());
                    DataChatGroup dataChatGroup = DataChatGroup.chatGroupEntityToChatGroupEntity(showGroup);
                    mModel.getChatGroupMessage(dataChatGroup, 0, new ChatModle.OnUpdateChatMsgListener() {
                        @Override
                        public void onError(int errorCode, String msg) {

                        }

                        @Override
                        public void onComplete(List<ChatMsgEntity> data) {
                            if (clearCacheResult != null) {
                                clearCacheResult.setValue(data);
                            }
                        }
                    });
                    ToastUtils.showShortSafe(resources.getString(R.string.layout_show_toast_clear_cache_succeed));
                }
            }
        });
    }


    private void downloadVoice(ChatHomeMvpEven o) {
        BaseData data = o.getData();
        if (data == null) {
            return;
        }
        ChatMsgEntity data1 = (ChatMsgEntity) data.getData("DOWNLOAD_VOICE_REQ");
        if (data1 == null) {
            return;
        }
        mModel.doloadVoice(data1, true);
    }


    private void chatSpeakReqLift(ChatHomeMvpEven o) {
        BaseData data = o.getData();
        if (data == null) {
            return;
        }
        ChatSpeakReqEntity chatSpeakReqEntity = (ChatSpeakReqEntity) data.getData("CHAT_SPEAK_REQ_LIFT");
        if (chatSpeakReqEntity == null) {
            return;
        }
        mModel.chatSpeakReqLift(chatSpeakReqEntity);
    }


    private void chatStopSpeakReq(ChatHomeMvpEven o) {
        BaseData data = o.getData();
        if (data == null) {
            return;
        }
        ChatStopSpeakReqEntity chatStopSpeakReqEntity = (ChatStopSpeakReqEntity) data.getData("CHAT_STOP_SPEAK_REQ");
        if (chatStopSpeakReqEntity == null) {
            return;
        }
        mModel.chatStopSpeakReq(chatStopSpeakReqEntity);
    }

    private void chatSpeakReq(ChatHomeMvpEven o) {
        BaseData data = o.getData();
        if (data == null) {
            return;
        }
        ChatSpeakReqEntity chatSpeakReqEntity = (ChatSpeakReqEntity) data.getData("CHAT_SPEAK_REQ");
        if (chatSpeakReqEntity == null) {
            return;
        }
        mModel.sendChatSpeakReq(chatSpeakReqEntity);

    }


    private void cancelTopChatGroupMsg(ChatHomeMvpEven o) {
        BaseData data = o.getData();
        if (data == null) {
            return;
        }
        ChatGroupEntity chatGroupEntity = (ChatGroupEntity) data.getData("CANCEL_TOP_CHAT_GROUP_MSG");
        if (chatGroupEntity == null) {
            return;
        }
        mModel.cancelTopChatGroupMsg(chatGroupEntity, new ChatModle.OnGroupCacheListener() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(msg);
                AppLog.i(TAG, "-onError-------->", errorCode, msg);
            }

            @Override
            public void onComplete(List<ChatGroupEntity> list) {
                ChatGroupEntity entity = list.get(0);
                if (updateChatGroup != null) {
                    updateChatGroup.setValue(entity.toString());
                }
                updateAllTips();
            }
        });


    }

    private void topChatGroupMsg(ChatHomeMvpEven o) {
        BaseData data = o.getData();
        if (data == null) {
            return;
        }
        ChatGroupEntity chatGroupEntity = (ChatGroupEntity) data.getData("TOP_CHAT_GROUP_MSG");
        if (chatGroupEntity == null) {
            return;
        }
        mModel.topChatGroupMsg(chatGroupEntity, new ChatModle.OnGroupCacheListener() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(msg);
                AppLog.i(TAG, "-onError-------->", errorCode, msg);
            }

            @Override
            public void onComplete(List<ChatGroupEntity> list) {
                ChatGroupEntity entity = list.get(0);
                if (updateChatGroup != null) {
                    updateChatGroup.setValue(entity.toString());
                }
                updateAllTips();
            }
        });
    }

    private void deleteChatGroupMsg(ChatHomeMvpEven o) {
        BaseData data = o.getData();
        if (data == null) {
            return;
        }
        ChatGroupEntity chatGroupEntity = (ChatGroupEntity) data.getData("DELETE_CHAT_GROUP_MSG");
        if (chatGroupEntity == null) {
            return;
        }
        // When the deleted group is the shown one, it is reloaded with its list cleared.
        mModel.deleteChatGroupMsg(chatGroupEntity, new ChatModle.OnGroupCacheListener() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(msg);
                AppLog.i(TAG, "-onError-------->", errorCode, msg);
            }

            @Override
            public void onComplete(List<ChatGroupEntity> list) {
                ChatGroupEntity entity = list.get(0);
                if (updateChatGroup != null) {
                    updateChatGroup.setValue(entity.toString());
                }
                updateAllTips();
                ChatGroupEntity showGroup = DataManager.getInstance().getShowGroup();
                if (showGroup.getChatGroupId() == entity.getChatGroupId()) {
                    loadChatGroupMsg(showGroup, true);
                }

            }
        });
    }

    private void existChatGroup(ChatHomeMvpEven o) {
        BaseData data = o.getData();
        ChatGroupEntity chatGroupEntity = (ChatGroupEntity) data.getData("EXIST_CHAT_GROUP");
        mModel.existChatGroup(chatGroupEntity, new ChatModle.OnChatGroupListener() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onComplete(ChatGroupEntity b) {
                if (existChatGroupResult != null) {
                    existChatGroupResult.setValue(b);
                }
            }
        });
    }

    private void newChatGroup(ChatHomeMvpEven o) {
        BaseData data = o.getData();
        ChatGroupEntity chatGroupEntity = (ChatGroupEntity) data.getData("NEW_CHAT_GROUP");
        mModel.newChatGroup(chatGroupEntity, new ChatModle.OnChatGroupListener() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(msg);
                AppLog.i(TAG, "-onError-------->", errorCode, msg);
            }

            @Override
            public void onComplete(ChatGroupEntity b) {
                if (newChatGroupResult != null) {
                    newChatGroupResult.setValue(b);
                }
            }
        });
    }

    /**
     * Only a local voice file is uploaded; here remote_url holds the local file path. A non-local
     * voice is not sent from this method.
     */
    private void uploadVoice(ChatHomeMvpEven o) {
        BaseData data = o.getData();
        VoiceEntity voiceEntity = (VoiceEntity) data.getData("UPLOAD_VOICE");
        ChatMsgEntity messageData = (ChatMsgEntity) data.getData("MESSAGE_DATA");
        String remote_url = voiceEntity.getRemote_url();
        if (TextUtils.isEmpty(remote_url)) {
            return;
        }
        if (voiceEntity.isLocal()) {
            File file = new File(remote_url);
            mModel.uploadVoice(file, new ChatModle.OnFileDataListener() {

                @Override
                public void onError(int errorCode, String msg) {
                    AppLog.i(TAG, "code :" + errorCode, "message :" + msg);
                    ToastUtils.showShortSafe(resources.getString(R.string.layout_show_toast_net_error) + msg);
                }

                @Override
                public void onComplete(FileManager.FileSourceData fileSourceData) {
                    String newFileName = fileSourceData.getNewFileName();
                    AppLog.i(TAG, "code :" + fileSourceData.toString());
                    // The uploaded file's new name becomes the remote url. The local path is the
                    // new directory joined with the new name, for example "/dir" and "a.amr" give
                    // "/dir/a.amr".
                    VoiceEntity previewVoiceEntity = new VoiceEntity.Builder().remote_url(newFileName)
                            .duration(voiceEntity.getDuration())
                            .localPath(fileSourceData.getNewFilePath() + File.separatorChar + fileSourceData.getNewFileName())
                            .size(fileSourceData.getSize())
                            .isLocal(false)
                            .build();
                    // The message from the event is modified in place, not copied.
                    ChatMsgEntity newMessageData = messageData;
                    newMessageData.setVoiceEntity(previewVoiceEntity);
                    AppLog.i(TAG, "--------上传成功--------" + newMessageData.toString());
                    sendChatMsg(newMessageData);
                }
            });

        }


    }

    private void uploadImage(ChatHomeMvpEven o) {
        BaseData data = o.getData();
        String data1 = (String) data.getData("UPLOAD_IMAGE");
        ChatMsgEntity messageData = (ChatMsgEntity) data.getData("MESSAGE_DATA");
        if (TextUtils.isEmpty(data1)) {
            return;
        }
        // A failed upload is only logged; no message is sent.
        AppPicuterHelp.uploadImage(new File(data1), new AppPicuterHelp.OnNetworkDataListener() {

            @Override
            public void onError(int errorCode, String msg) {
                AppLog.i(TAG, "code :" + errorCode, "message :" + msg);
            }

            @Override
            public void onComplete(NetworkData networkData) {
                AppPicuterHelp.ImageItem imageItem = (AppPicuterHelp.ImageItem) networkData.getData();
                imageItem.setImageLocalPath(data1);
                networkData.setData(imageItem);
                AppLog.i(TAG, "--------上传成功--------" + imageItem.toString());
                PictureEntity previewPictureEntity = new PictureEntity.Builder().thumbnail_size((int) imageItem.getmThumbnailSize())
                        .size((int) imageItem.getmImagePathSize())
                        .image_remote_url(imageItem.getmImagePath())
                        .humbnail_remote_url(imageItem.getmThumbnail())
                        .localPath(data1)
                        .isLocal(false)
                        .build();
                ChatMsgEntity newMessageData = messageData;
                newMessageData.setPictureEntity(previewPictureEntity);
                // The view receives the uploaded picture before sendChatMsg applies the
                // world-channel gate and the cooldown.
                if (uploadLiveData != null) {
                    uploadLiveData.setValue(newMessageData);
                }
                AppLog.i(TAG, "--------上传成功--------" + newMessageData.toString());
                sendChatMsg(newMessageData);
            }
        });

    }


    private void sendChatTextMsg(ChatHomeMvpEven o) {
        ChatMsgEntity data = (ChatMsgEntity) o.getData().getData("SEND_CHAT_MASSAGE");
        sendChatMsg(data);

    }

    private void googleTransReq(ChatHomeMvpEven o) {
        BaseData data = o.getData();
        ChatTransReqEntity reqEntity = (ChatTransReqEntity) data.getData("CHAT_TRANS_REQ");
        if (reqEntity != null) {
            mModel.googleTransReq(reqEntity);
        }
    }

    private void addBuddy(ChatHomeMvpEven o) {
        BaseData data = o.getData();
        PlayerInfoEntity reqEntity = (PlayerInfoEntity) data.getData("CHAT_FRIEND_ADD_REQ");
        if (reqEntity != null) {
            mModel.addFriendReq(reqEntity);
        }
    }

    private void deleteBuddy(ChatHomeMvpEven o) {
        BaseData data = o.getData();
        PlayerInfoEntity deleteReqEntity = (PlayerInfoEntity) data.getData("CHAT_FRIEND_REMOVE_REQ");
        if (deleteReqEntity != null) {
            mModel.deleteFriend(deleteReqEntity);
        }
    }


    @Override
    public void onDestroy() {
        // Both managers are singletons, so their listeners are removed here before the base
        // teardown.
        ExpressionManager.getInstance().setUpdateListener(null);
        LanguageManager.getInstance().removeListener(TAG);
        super.onDestroy();
        AppLog.e(TAG, "---------onDestroy---------->");
    }

    private void sendChatMsg(ChatMsgEntity chatMsgEntity) {
        // Every outgoing path goes through here first: typed text, emoji, uploaded pictures and
        // voice, and custom messages from Unity. A refused send returns without telling the
        // caller, beyond the toast that sendMessageCondition or the cooldown shows.
        if (!sendMessageCondition()) {
            return;
        }
        long time_stamp = chatMsgEntity.getTime_stamp();
        long lastMsgTime = DataManager.getInstance().getLastMsgTime();
        // Cooldown check against the time of the last accepted message. For example, with a last
        // send at 1000, a message stamped 2500 and a CHAT_CD of 2000, the gap is 1500, which is
        // under 2000, so the message is refused with a toast. The check uses the message's own
        // time stamp, not the current clock.
        long l = time_stamp - lastMsgTime;
        long chat_cd = DataManager.getInstance().getCHAT_CD();


        if (l < chat_cd) {
            ToastUtils.showShortSafe(resources.getString(R.string.layout_show_in_chat_cd));
            return;
        }
        // The last-send time moves forward only when a message passes both the channel gate and
        // the cooldown, so refused messages never restart the cooldown.
        DataManager.getInstance().setLastMsgTime(time_stamp);
        AppLog.i(TAG, "发送消息：", chatMsgEntity.toString());
        ChatMsgEntity entity1 = chatMsgEntity.pbToEntity(chatMsgEntity.entityToPb(chatMsgEntity));
        if(entity1.getContent_type() == ChatMsgProto.ChatMsg.ContentType.VOICE){
            VoiceEntity voiceEntity1 = entity1.getVoiceEntity();
            VoiceEntity voiceEntity2 = chatMsgEntity.getVoiceEntity();
            if(voiceEntity1 != null && voiceEntity2 != null){
                voiceEntity1.setLocalPath(voiceEntity2.getLocalPath());
            }
        }


        mModel.sendChatMsg(chatMsgEntity);
    }

    /**
     * Only the world channel is gated, by function switch 10. When the switch is off, the toast
     * shows the level from that function's config if a config exists, and the send is refused
     * either way. Every other channel type always passes.
     */
    public boolean sendMessageCondition() {
        if (DataManager.getInstance().getShowGroup().getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD) {

            if (!AppSwitch.getInstance().isSwitch(10)) {
                FunctionConfig functionConfig = AppSwitch.getInstance().getFunctionConfig(10);
                if (functionConfig != null) {
                    int level = functionConfig.getLevel();
                    ToastUtils.showShortSafe(String.format(LanguageManager.getInstance().getCurrentLocaleRes().getString(R.string.layout_show_toast_world_channel_condition), level));
                }
                return false;
            }
        }
        return true;
    }
}
