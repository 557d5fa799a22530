/*
 * Drives the expression panel of the chat screen. initView sets up a horizontal RecyclerView that
 * snaps one page per expression set, taking the sets from ExpressionManager, and initExpression
 * later hands the adapter the current sets. onClick acts by expression type: a small one is
 * inserted into the message box as a bracketed name drawn as an image, while a big one or a GIF
 * becomes a ChatMsgEntity built from the shown group and sent to ChatActivity as a
 * ChatHomeMvpEven. freed drops the activity and view references.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evvevia.entity.ChatMsgProto;
import com.solvevex.baseLibrary.app.BaseAppViewHolder;
import com.solvevex.baseLibrary.data.BaseData;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.DataManager;
import com.solvevex.chatmjlibrary.data.entity.ChatMsgEntity;
import com.solvevex.chatmjlibrary.data.entity.ExpressionEntity;
import com.solvevex.chatmjlibrary.data.entity.GifEntity;
import com.solvevex.chatmjlibrary.module.expression.ExpressionManager;
import com.solvevex.chatmjlibrary.module.expression.ExpressionViewPagerAdapter;
import com.solvevex.chatmjlibrary.module.home.ChatHomeMvpEven;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.util.EditTextHelp;

/**
 * 输入框的表情面板（expression_layout）：每个表情组一页。小表情以 [名称] 插入输入框，
 * 大表情和 GIF 作为一条消息发出（SEND_CHAT_EMOJI_MASSAGE）。
 */
public class ChatViewExpressionHolder extends BaseAppViewHolder implements ExpressionViewPagerAdapter.OnExpressionListener {
    /**
     * Owner activity; every view of this holder is looked up through it, and freed sets it to
     * null.
     */
    private ChatActivity chatActivity;
    private RecyclerView expressionPager;
    private ExpressionViewPagerAdapter pagerAdapter;

    public ChatViewExpressionHolder(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    public void initView() {
        expressionPager = findViewById(R.id.expression_view_pager);
        expressionPager.setLayoutManager(new LinearLayoutManager(chatActivity, RecyclerView.HORIZONTAL, false));
        // 横向翻页，一次一组
        new PagerSnapHelper().attachToRecyclerView(expressionPager);
        pagerAdapter = new ExpressionViewPagerAdapter(ExpressionManager.getInstance().getExpressionEntities());
        pagerAdapter.setExpressionListener(this);
        expressionPager.setAdapter(pagerAdapter);
    }

    /**
     * 表情组有变化（本地解压、网络表情缓存）或面板打开时刷新。
     */
    public void initExpression() {
        // Before initView or after freed there is no adapter, so the call does nothing.
        if (pagerAdapter == null) {
            return;
        }
        pagerAdapter.setExpressionEntities(ExpressionManager.getInstance().getExpressionEntities());
    }

    @Override
    public void onClick(int type, int id, ExpressionEntity.ExperssionItem item) {
        if (type == ExpressionManager.ExpressionType.SMALL) {
            EditText messageEd = findViewById(R.id.chat_message_ed);
            // The token "[name]" is the same bracket form that ChatListAdapter.convertText turns
            // back into an image when it shows mixed text.
            EditTextHelp.insertImg(messageEd, item.getFilePath(), "[" + item.getName() + "]");
        } else if (type == ExpressionManager.ExpressionType.BIG) {
            // 文本带表情组 id，接收方按 id 查找
            ChatMsgEntity.Builder builder = DataManager.getInstance().getShowGroup().toChatMsgEntityBuilder()
                    .text(ExpressionManager.getInstance().getBigExpressionTextStr(id, item.getName()))
                    .content_type(ChatMsgProto.ChatMsg.ContentType.BIAOQING);
            sendExpression(builder);
        } else if (type == ExpressionManager.ExpressionType.GIF) {
            // A GIF message carries only the item name; ChatListAdapter finds the image again by
            // that name in the GIF sets.
            GifEntity gifEntity = new GifEntity();
            gifEntity.setName(item.getName());
            ChatMsgEntity.Builder builder = DataManager.getInstance().getShowGroup().toChatMsgEntityBuilder()
                    .gifEntity(gifEntity)
                    .content_type(ChatMsgProto.ChatMsg.ContentType.GIF);
            sendExpression(builder);
        }
    }

    @Override
    public void onLongClick(int type, int id, ExpressionEntity.ExperssionItem item, View view) {
    }

    /**
     * Completes the builder with the current time in milliseconds and the local player as sender
     * and sender info, then wraps the message in a BaseData and sends it; the local user data has
     * to be present here.
     */
    private void sendExpression(ChatMsgEntity.Builder builder) {
        PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();
        ChatMsgEntity chatMsgEntity = builder.time_stamp(System.currentTimeMillis())
                .sender(localUserData.getPlayerId())
                .playerInfoEntity(localUserData)
                .build();
        // The same string is both the event tag and the data key, so the handling side reads the
        // message back under the tag it dispatches on.
        String tag = "SEND_CHAT_EMOJI_MASSAGE";
        BaseData baseData = new BaseData.Builder().build();
        baseData.putData(tag, chatMsgEntity);
        ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
        chatHomeMvpEven.setData(baseData);
        chatHomeMvpEven.setTag(tag);
        chatActivity.sendEven(chatHomeMvpEven);
    }

    @Override
    protected <V extends View> V findViewById(int id) {
        return chatActivity.findViewById(id);
    }

    @Override
    public void freed() {
        expressionPager = null;
        pagerAdapter = null;
        chatActivity = null;
    }
}
