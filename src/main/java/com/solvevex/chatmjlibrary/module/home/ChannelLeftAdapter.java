/*
 * Binds one page of chat rooms to a row of the channel selector. The label is the localised page
 * format filled with the first and last room id of the page, and the background and text colours
 * mark whether this page is the selected one. A missing or empty room list gives a blank label.
 */
package com.solvevex.chatmjlibrary.module.home;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.entity.ChatRoomListEntity;
import com.solvevex.chatmjlibrary.data.entity.ListChatRoomList;
import com.solvevex.commonLibrary.view.recycler.BaseQuickAdapter;
import com.solvevex.commonLibrary.view.recycler.BaseViewHolder;

import java.util.List;
import java.util.Locale;

/**
 * 世界频道选择左栏：每行一页（至多 10 个房间），显示首尾房间号，选中页高亮。
 */
public class ChannelLeftAdapter extends BaseQuickAdapter<ListChatRoomList, BaseViewHolder> {

    public ChannelLeftAdapter() {
        super(R.layout.chat_channel_left_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ListChatRoomList item) {
        TextView pageText = helper.getView(R.id.tv_channel_page);
        List<ChatRoomListEntity> rooms = item.getListEntities();
        if (rooms != null && rooms.size() > 0) {
            String format = LanguageManager.getInstance().getCurrentLocaleRes().getString(R.string.chat_channel_page_text);
            // Takes the ids of the first and last entries in list order: for rooms 11 to 20 the
            // two format arguments are 11 and 20, and a one-room page passes the same id twice.
            pageText.setText(String.format(Locale.getDefault(), format, rooms.get(0).getRoomId(), rooms.get(rooms.size() - 1).getRoomId()));
        } else {
            pageText.setText("");
        }
        // Both colours are set on every bind, selected or not, because a recycled row would
        // otherwise keep the previous page's highlight.
        pageText.setBackgroundColor(item.isSelect() ? 0xFF3F6E9B : 0xFF34495E);
        pageText.setTextColor(item.isSelect() ? 0xFFFFE082 : 0xFFFFFFFF);
        helper.setNestView(R.id.tv_channel_page);
    }
}
