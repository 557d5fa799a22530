/*
 * Routed chat service at "/Chat/Service" that turns each incoming RequestChatApiData into a bus
 * event. Each method returns early on null input, wraps the relevant part of the request (a remark
 * entity, a list or a player id) and posts it on the RxBus under its own numbered type and tag
 * pair. Subscribers elsewhere pick events up by those strings. No state is kept between calls, and
 * init does nothing.
 */
package com.solvevex.chatmjlibrary.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.talvilin.chatservice.ChatProvider;
import com.talvilin.chatservice.PushEventData;
import com.talvilin.chatservice.RequestChatApiData;
import com.solvevex.baseLibrary.event.RxBus;
import com.solvevex.chatmjlibrary.data.entity.ChatBuddyRemarkEntity;

import java.util.List;

@Route(path = "/Chat/Service")
public class ChatProviderImpl implements ChatProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public void updateBuddyRemark(RequestChatApiData chatApiData) {
        // Null input posts nothing, so subscribers never see an empty event.
        if(chatApiData == null){
            return;
        }

        ChatBuddyRemarkEntity chatBuddyRemarkEntity = new ChatBuddyRemarkEntity.ChatRemarkEntityBuilder()
                .withPlayerId(chatApiData.getPlayerId())
                .withRemark(chatApiData.getBuddyRemark())
                .build();

        // Listeners must register with exactly this type and tag string pair, including its letter
        // case, to receive the remark entity.
        RxBus.getInstance().post("1_ChAT_SERVICE_EVENT_TYPE", "1_ChAT_SERVICE_EVENT_TAG", chatBuddyRemarkEntity);
    }

    @Override
    public void groupMemberPush(RequestChatApiData chatApiData) {
        if(chatApiData == null){
            return;
        }

        // Raw unchecked cast, so toData must hold a List or a ClassCastException is thrown here;
        // the list is forwarded as is, without checking its elements.
        List memberEntities = (List) chatApiData.toData();
        PushEventData eventData = new PushEventData.Builder()
                .withServiceData(memberEntities)
                .build();

        RxBus.getInstance().post("2_ChAT_SERVICE_EVENT_TYPE", "2_ChAT_SERVICE_EVENT_TAG", eventData);
    }

    @Override
    public void viewAllGroupInfo(RequestChatApiData chatApiData) {
        if(chatApiData == null){
            return;
        }

        List groupInfoEntities = (List) chatApiData.toData();
        PushEventData eventData = new PushEventData.Builder()
                .withServiceData(groupInfoEntities)
                .build();

        RxBus.getInstance().post("4_ChAT_SERVICE_EVENT_TYPE", "4_ChAT_SERVICE_EVENT_TAG", eventData);
    }

    @Override
    public void deleteFriendPush(RequestChatApiData chatApiData) {
        if(chatApiData == null){
            return;
        }

        // Only the player id is forwarded, boxed as the event's service data.
        long playerId = chatApiData.getPlayerId();
        PushEventData eventData = new PushEventData.Builder()
                .withServiceData(playerId)
                .build();

        RxBus.getInstance().post("3_ChAT_SERVICE_EVENT_TYPE", "3_ChAT_SERVICE_EVENT_TAG", eventData);
    }
}
