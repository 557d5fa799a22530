/*
 * Drives the chat channel picker overlay inside ChatActivity. initView binds the views, takes the
 * world channel's room as the starting current channel and wires two lists. setNewData sorts the
 * rooms and cuts them into pages of ten: the left list shows the pages and the right list shows
 * the rooms of the selected page. Picking a room asks for confirmation, then sends a switch-room
 * event through the activity and hides the overlay. initView must run before setNewData, show or
 * setCurrentChannel, because it creates the adapters and reads the localized resources they use;
 * freed drops every reference.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvevia.entity.ChatMsgProto;
import com.solvevex.baseLibrary.app.BaseAppViewHolder;
import com.solvevex.baseLibrary.data.BaseData;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.view.commonDialog.CommonDialog;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.DataManager;
import com.solvevex.chatmjlibrary.data.entity.ChatChannelSwitchEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatGroupEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatRoomListEntity;
import com.solvevex.chatmjlibrary.data.entity.ListChatRoomList;
import com.solvevex.chatmjlibrary.module.home.ChannelLeftAdapter;
import com.solvevex.chatmjlibrary.module.home.ChannelRightAdapter;
import com.solvevex.chatmjlibrary.module.home.ChatHomeMvpEven;
import com.solvevex.commonLibrary.view.dialog.CommonSimpleDialog;
import com.solvevex.commonLibrary.view.recycler.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatChannelHolder extends BaseAppViewHolder {

    private static final String TAG = "ChatChannelHolder";

    /**
     * Localized resources, read once in initView; every string this holder shows comes from them.
     */
    private Resources resources;
    private View channelLayout;// 频道选择布局
    private TextView titleText;// 标题
    private TextView currentChannelText;// 当前频道显示
    private RecyclerView channelListLeft;// 频道列表 左
    private RecyclerView channelListRight;// 频道列表 右 实际显示的频道
    private Button btnClose;

    /**
     * Room id shown as the current channel. It starts as the world channel's room id from
     * initView, or stays 0 when no group has that type, and afterwards changes only through
     * setCurrentChannel.
     */
    private int currentChannel;// 当前频道

    private ChannelLeftAdapter leftAdapter;
    private ChannelRightAdapter rightAdapter;

    /**
     * Host activity; view lookup and event sending go through it, and it is null after freed.
     */
    private ChatActivity chatActivity;

    public ChatChannelHolder(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    public void initView() {
        channelLayout = findViewById(R.id.chat_channel_layout);
        titleText = findViewById(R.id.title_text);
        currentChannelText = findViewById(R.id.current_channel_text);
        channelListLeft = findViewById(R.id.channel_list_left);
        channelListRight = findViewById(R.id.channel_list_right);
        btnClose = findViewById(R.id.chat_channel_dialog_close_btn);

        resources = LanguageManager.getInstance().getCurrentLocaleRes();
        // The first group of the world channel type sets the starting channel; the break means any
        // later ones are ignored.
        List<ChatGroupEntity> groupEntities = DataManager.getInstance().getGroupEntities();
        for (int i = 0; i < groupEntities.size(); i++) {
            ChatGroupEntity chatGroupEntity = groupEntities.get(i);
            if (chatGroupEntity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD) {
                currentChannel = chatGroupEntity.getRoomId();
                break;
            }
        }
        // Both lists are vertical: the left holds one row per page of rooms, the right holds the
        // rooms of the selected page.
        channelListLeft.setLayoutManager(new LinearLayoutManager(chatActivity));
        channelListRight.setLayoutManager(new LinearLayoutManager(chatActivity));
        leftAdapter = new ChannelLeftAdapter();
        rightAdapter = new ChannelRightAdapter();
        channelListLeft.setAdapter(leftAdapter);
        channelListRight.setAdapter(rightAdapter);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        leftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the tapped page as selected and shows its rooms on the right;
                // notifyDataSetChanged redraws every left row so the old highlight clears.
                int size = adapter.getData().size();
                for (int i = 0; i < size; i++) {
                    if (i == position) {
                        leftAdapter.getData().get(i).setSelect(true);
                    } else {
                        leftAdapter.getData().get(i).setSelect(false);
                    }
                }
                rightAdapter.setNewData(leftAdapter.getData().get(position).getListEntities());
                leftAdapter.notifyDataSetChanged();
            }
        });

        rightAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The room id is put into the confirmation message; nothing is sent unless the
                // positive button is pressed.
                int roomId =  rightAdapter.getData().get(position).getRoomId();

                CommonSimpleDialog simpleDialog = new CommonSimpleDialog(chatActivity);
                simpleDialog.setMessage(String.format(resources.getString(R.string.layout_show_is_switch_channel), roomId))
                            .setNegative(resources.getString(R.string.layout_show_cancel))
                            .setPositive(resources.getString(R.string.layout_show_determine))
                            .setPositiveClickListener(new CommonDialog.OnCommonClickListener() {
                                @Override
                                public void onClick(CommonDialog dialog) {
                                    AppLog.e(TAG, "-----CHAT_SWITCH_ROOM_REQ------->");
                                    // switchChannel only sends the request; the displayed current
                                    // channel is not changed here but through setCurrentChannel.
                                    switchChannel(roomId);
                                    simpleDialog.dismiss();
                                    hide();
                                }
                            }).show();
            }
        });
    }

    /**
     * Sorts the caller's list in place by the entity's natural order, then splits it into pages of
     * up to ten rooms. For example, 25 rooms give pages of 10, 10 and 5, because the inner loop
     * stops when j + i reaches size. At least one room is needed, since the first page is read by
     * index 0.
     */
    public void setNewData(List<ChatRoomListEntity> roomListEntities) {
        Collections.sort(roomListEntities);
        List<ListChatRoomList> listChatRoomLists = new ArrayList<>();
        int size = roomListEntities.size();
        for (int i = 0; i < size; i = i + 10) {
            ListChatRoomList listChatRoomList = new ListChatRoomList.Builder().build();
            List<ChatRoomListEntity> listEntities = new ArrayList<>();
            for (int j = 0; j < 10 && j + i < size; j++) {
                listEntities.add(roomListEntities.get(j + i));
            }
            listChatRoomList.setListEntities(listEntities);
            listChatRoomList.setSelect(false);// 初始化都为false

            listChatRoomLists.add(listChatRoomList);
        }
        leftAdapter.setNewData(listChatRoomLists);
        // The first page starts selected so the left highlight matches the rooms put into the
        // right list on the next line.
        leftAdapter.getData().get(0).setSelect(true);
        rightAdapter.setNewData(listChatRoomLists.get(0).getListEntities());
        AppLog.e("ChatChannelHolder", "roomListEntities", listChatRoomLists.size(), listChatRoomLists.toString());
    }

    /**
     * Texts are set again on every show so the label reflects any setCurrentChannel call;
     * notifyDataSetChanged redraws the page selection.
     */
    public void show() {
        titleText.setText(resources.getString(R.string.layout_show_world_channel));
        currentChannelText.setText(String.format(resources.getString(R.string.layout_show_current_channel_id), currentChannel));
        leftAdapter.notifyDataSetChanged();
        channelLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        channelLayout.setVisibility(View.GONE);
    }

    /**
     * Looks views up in the host activity's layout; returns null once freed has cleared the
     * activity.
     */
    @Override
    protected <V extends View> V findViewById(int id) {
        if (null != chatActivity) {
            return chatActivity.findViewById(id);
        }
        return null;
    }

    /**
     * Wraps the room id in a switch entity stored under the same key used as the event tag, so the
     * receiver can find the data by tag. Does nothing after freed.
     */
    public void switchChannel(int roomId) {
        if (null != chatActivity) {
            ChatChannelSwitchEntity chatChannelSwitchEntity = new ChatChannelSwitchEntity.Builder().roomId(roomId).build();
            ChatHomeMvpEven chatHomeMvpEven = new ChatHomeMvpEven();
            BaseData baseData = new BaseData.Builder().build();
            baseData.putData("CHAT_SWITCH_ROOM_REQ", chatChannelSwitchEntity);
            chatHomeMvpEven.setData(baseData);
            chatHomeMvpEven.setTag("CHAT_SWITCH_ROOM_REQ");
            chatActivity.sendEven(chatHomeMvpEven);
        }
    }

    /**
     * Clears all references so the holder no longer keeps the activity or its views alive; the
     * view methods must not be called afterwards.
     */
    @Override
    public void freed() {
        resources = null;
        channelLayout = null;
        titleText = null;
        currentChannelText = null;
        channelListLeft = null;
        channelListRight = null;
        btnClose = null;
        leftAdapter = null;
        rightAdapter = null;
        chatActivity = null;
    }

    /**
     * Updates the stored id and the label at once, even while the overlay is hidden.
     */
    public void setCurrentChannel(int roomId) {
        currentChannel = roomId;
        currentChannelText.setText(String.format(resources.getString(R.string.layout_show_current_channel_id), currentChannel));
    }
}
