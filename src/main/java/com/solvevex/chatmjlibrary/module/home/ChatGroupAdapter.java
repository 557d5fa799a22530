/*
 * Binds one conversation to a row of the conversation list. The shown name takes the friend remark
 * from the player info first, then the conversation's stored remark, then the plain name. The pin,
 * mention and unread badges are shown or hidden on every bind so recycled rows stay correct. The
 * latest-message preview comes from newMessageText, which decodes the JSON preview and turns a
 * string resource id into localised text, falling back to the raw string when parsing or lookup
 * fails.
 */
package com.solvevex.chatmjlibrary.module.home;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.baseLibrary.utils.TimeUtil;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.entity.ChatGroupEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatNewMessageEntity;
import com.solvevex.chatmjlibrary.module.expression.ExpressionManager;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.unity.CommonUnityData;
import com.solvevex.commonLibrary.view.recycler.BaseQuickAdapter;
import com.solvevex.commonLibrary.view.recycler.BaseViewHolder;

/**
 * 菜单中的会话列表：图标、名称（好友备注优先）、置顶、@提示、最新消息、时间和未读数。
 */
public class ChatGroupAdapter extends BaseQuickAdapter<ChatGroupEntity, BaseViewHolder> {

    public ChatGroupAdapter() {
        super(R.layout.chat_group_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatGroupEntity item) {
        // The transparent colour is set explicitly so a recycled row loses the selection
        // highlight.
        helper.getView(R.id.group_itme_layout).setBackgroundColor(item.isSelect() ? 0x663F8FD2 : 0x00000000);
        ChatListAdapter.loadIcon(helper.getView(R.id.chat_group_item_icon), item.getIconPath(), item.getIconID(), CommonUnityData.SendImageData.ImageType.PlayerHead);
        ChatListAdapter.loadIcon(helper.getView(R.id.chat_group_item_frame), item.getIconFramePath(), item.getIconFrameID(), CommonUnityData.SendImageData.ImageType.PlayerHeadFrame);

        // 好友备注优先；updateBuddyRemark 改的是 playerInfoEntity 的备注
        PlayerInfoEntity playerInfoEntity = item.getPlayerInfoEntity();
        // A non-null remark from the player info wins even when it is blank, and the blank check
        // below then falls back to the plain name: player remark "  " with stored remark "Bob"
        // shows the plain name, not "Bob".
        String remark = playerInfoEntity != null && playerInfoEntity.getRemark() != null ? playerInfoEntity.getRemark() : item.getRemarkName();
        String name = remark != null && !remark.trim().isEmpty() ? remark.trim() : item.getName();
        helper.<TextView>getView(R.id.chat_group_item_name).setText(name);
        helper.getView(R.id.chat_group_item_top).setVisibility(item.isTop() ? View.VISIBLE : View.GONE);

        TextView atText = helper.getView(R.id.chat_group_item_at);
        if (item.isAt()) {
            // With no at-name the badge reads "[@]"; with at-name "Ann" it reads "[@Ann]".
            atText.setText(TextUtils.isEmpty(item.getAtName()) ? "[@]" : "[@" + item.getAtName() + "]");
            atText.setVisibility(View.VISIBLE);
        } else {
            atText.setVisibility(View.GONE);
        }
        helper.<TextView>getView(R.id.chat_group_item_message).setText(newMessageText(item.getNewMessage()));
        // A time of 0 or less shows nothing; otherwise only hour and minute are shown, with no
        // date.
        helper.<TextView>getView(R.id.chat_group_item_time).setText(item.getTime() > 0 ? TimeUtil.stampToDate(item.getTime(), "HH:mm") : "");

        // 免打扰的会话不显示未读数
        TextView unreadText = helper.getView(R.id.chat_group_item_unread);
        int unread = item.getUnread();
        if (unread > 0 && !item.isNotDisturb()) {
            // Counts above 99 are capped: 99 shows "99", 100 shows "99+".
            unreadText.setText(unread > 99 ? "99+" : String.valueOf(unread));
            unreadText.setVisibility(View.VISIBLE);
        } else {
            unreadText.setVisibility(View.GONE);
        }
        helper.setNestView(R.id.group_itme_layout);
    }

    /**
     * newMessage 是 ChatNewMessageEntity 的 JSON（文字，或媒体消息的文字资源 id），新群为空，撤回提示为纯文字。
     */
    private String newMessageText(String newMessage) {
        if (TextUtils.isEmpty(newMessage)) {
            return "";
        }
        ChatNewMessageEntity entity;
        try {
            entity = new Gson().fromJson(newMessage, ChatNewMessageEntity.class);
        } catch (JsonParseException e) {
            // Text that Gson cannot parse into the entity, such as a plain notice, is shown
            // exactly as stored.
            return newMessage;
        }
        // A null result from Gson shows an empty preview.
        if (entity == null) {
            return "";
        }
        String content = entity.getContent();
        // A resId of 0 marks a text-only preview, so the content is shown with no resource lookup.
        if (entity.getResId() == 0) {
            return content == null ? "" : content;
        }
        Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();
        try {
            String resText = resources.getString(entity.getResId());
            // 图文混排：表情换成资源文字
            if (!TextUtils.isEmpty(content)) {
                String text = ExpressionManager.getInstance().replaceExpression(resText, content);
                // If the replacement yields nothing, the raw content is shown instead of an empty
                // preview.
                return TextUtils.isEmpty(text) ? content : text;
            }
            return resText;
        } catch (Resources.NotFoundException e) {
            // An id that the current resources do not contain falls back to the content, or to
            // empty text when there is none.
            return content == null ? "" : content;
        }
    }
}
