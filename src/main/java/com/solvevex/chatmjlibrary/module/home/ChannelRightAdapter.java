/*
 * Renders the right side of a chat room list row: a coloured light showing how full the room is,
 * an enter label, and a line combining the room id and player count. Both strings come from
 * LanguageManager's current locale resources rather than from the view's own context.
 */
package com.solvevex.chatmjlibrary.module.home;

import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.entity.ChatRoomListEntity;
import com.solvevex.commonLibrary.view.recycler.BaseQuickAdapter;
import com.solvevex.commonLibrary.view.recycler.BaseViewHolder;

import java.util.Locale;

public class ChannelRightAdapter extends BaseQuickAdapter<ChatRoomListEntity, BaseViewHolder> {

    public ChannelRightAdapter() {
        super(R.layout.channel_list_right_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatRoomListEntity item) {
        ImageView imageView=helper.getView(R.id.channel_lights);
        TextView textView=helper.getView(R.id.tv_channel_numbers);
        TextView textViewEnter=helper.getView(R.id.tv_enter);

        helper.setNestView(R.id.channel_right_layout);

        Resources resources=LanguageManager.getInstance().getCurrentLocaleRes();


        // Thresholds are strict and compared as doubles. With maxNum 50: 41 players is red (over
        // 40), 40 is orange (over 25), and 25 is green.
        if(item.getRoomNumbers()>item.getMaxNum()*0.8){
            imageView.setImageResource(R.mipmap.def_channel_red);
        }else if(item.getRoomNumbers()>item.getMaxNum()*0.5){
            imageView.setImageResource(R.mipmap.def_channel_orange);
        }else {
            imageView.setImageResource(R.mipmap.def_channel_green);
        }
        textViewEnter.setText(resources.getString(R.string.layout_show_enter));
        // The format string receives the room id first and the player count second; digits follow
        // Locale.getDefault() while the text follows the current locale resources.
        textView.setText(String.format(Locale.getDefault(),resources.getString(R.string.layout_show_channel_player_num),item.getRoomId(),item.getRoomNumbers()));


    }
}
