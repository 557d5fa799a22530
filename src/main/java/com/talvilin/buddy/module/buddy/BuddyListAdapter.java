/*
 * Binds each friend row. convertPlayer fills the shared player fields, then the remark, online
 * status and friendship-point buttons are set from the row entity and from the point state held in
 * BuddyDataManager. Point state is found per row by a linear search over the synced list, so a
 * friend with no entry shows as not given and has nothing to receive. loadIcon chooses between a
 * resource URI, a loaded URL and an in-game icon requested by id. It is shared with the blacklist
 * rows through convertPlayer. The clickable child views are registered at the end of convert.
 */
package com.talvilin.buddy.module.buddy;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvilin.buddy.R;
import com.talvilin.buddy.data.BuddyDataManager;
import com.talvilin.buddy.data.entity.PlayerBuddyEntity;
import com.talvilin.buddy.unity.UnityData;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.PlayerInfoExtendEntity;
import com.solvevex.commonLibrary.unity.CommonUnityData;
import com.solvevex.commonLibrary.util.image.AppPicuterHelp;
import com.solvevex.commonLibrary.view.recycler.BaseQuickAdapter;
import com.solvevex.commonLibrary.view.recycler.BaseViewHolder;

import java.util.ArrayList;

/**
 * 好友列表：头像（查看个人信息）、备注优先的名字、在线状态、赠送/领取友情点、删除、修改备注。
 * 友情点状态取自游戏同步的 BuddyDataManager.getFriendPointInfo()。
 */
public class BuddyListAdapter extends BaseQuickAdapter<PlayerBuddyEntity, BaseViewHolder> {

    public BuddyListAdapter() {
        super(R.layout.buddy_friend_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PlayerBuddyEntity item) {
        Resources res = LanguageManager.getInstance().getCurrentLocaleRes();
        PlayerInfoExtendEntity extendEntity = item.getFriendExtendEntity();
        PlayerInfoEntity playerInfoEntity = extendEntity.getPlayerInfoEntity();
        convertPlayer(helper, playerInfoEntity);
        // The head frame follows the same path-or-id rules as the head image, only with the
        // head-frame image type.
        loadIcon(helper.getView(R.id.buddy_item_head_frame), playerInfoEntity.getHeadFrameUrl(), playerInfoEntity.getHeadFrameId(), CommonUnityData.SendImageData.ImageType.PlayerHeadFrame);
        // 有备注显示备注
        String remark = extendEntity.getRemark();
        // The remark replaces the name set by convertPlayer only when it has visible characters,
        // and it is shown trimmed. A null remark, an empty one or one of only spaces keeps the
        // player's own name.
        if (!TextUtils.isEmpty(remark) && !TextUtils.isEmpty(remark.trim())) {
            helper.<TextView>getView(R.id.buddy_item_name).setText(remark.trim());
        }
        TextView tvStatus = helper.getView(R.id.buddy_item_status);
        // Any status above zero counts as online; zero or a negative value shows offline in the
        // offline colour.
        boolean online = extendEntity.getStatus() > 0;
        tvStatus.setText(res.getString(online ? R.string.buddy_layout_show_online : R.string.buddy_layout_show_offline));
        tvStatus.setTextColor(res.getColor(online ? R.color.buddy_online : R.color.buddy_offline));
        helper.<TextView>getView(R.id.buddy_img_remark).setText(res.getString(R.string.buddy_layout_show_edit_remark));
        helper.<TextView>getView(R.id.rl_delete).setText(res.getString(R.string.buddy_layout_show_delete));

        // 友情点：已赠送不可再赠送；receiveStatus 1 可领取，2 已领取，0 没有可领取的
        UnityData.FriendPointOperationInfo pointInfo = getPointInfo(playerInfoEntity.getPlayerId());
        boolean gived = pointInfo != null && pointInfo.isGived();
        int receiveStatus = pointInfo == null ? 0 : pointInfo.getReceiveStatus();
        TextView give = helper.getView(R.id.rl_give);
        give.setText(res.getString(gived ? R.string.buddy_layout_show_given : R.string.buddy_layout_show_give));
        // The give button is enabled only when the entity allows giving and no point record says a
        // point was already given. With no record at all, isCanGive alone decides.
        give.setEnabled(item.isCanGive() && !gived);
        TextView receive = helper.getView(R.id.rl_receive);
        // Receive status 0, or no point record, hides the receive button. Status 2 shows the
        // "received" text and disables the button. Only status 1 can enable it, and then only when
        // isCanReceive also holds. For example, status 1 with isCanReceive false gives a visible
        // "receive" button that cannot be tapped.
        receive.setVisibility(receiveStatus == 0 ? View.GONE : View.VISIBLE);
        receive.setText(res.getString(receiveStatus == 2 ? R.string.buddy_layout_show_received : R.string.buddy_layout_show_receive));
        receive.setEnabled(item.isCanReceive() && receiveStatus == 1);

        helper.setNestView(R.id.rl_user_image, R.id.rl_give, R.id.rl_receive, R.id.rl_delete, R.id.buddy_img_remark);
    }

    /**
     * Returns null when the game has not synced point info yet, when that info has no list, or
     * when no entry's cid equals the player id. The first matching entry wins.
     */
    private UnityData.FriendPointOperationInfo getPointInfo(long playerId) {
        UnityData.FSFriendPointInfo friendPointInfo = BuddyDataManager.getInstance().getFriendPointInfo();
        if (friendPointInfo == null || friendPointInfo.getFriendPoints() == null) {
            return null;
        }
        for (UnityData.FriendPointOperationInfo info : friendPointInfo.getFriendPoints()) {
            if (info.getCid() == playerId) {
                return info;
            }
        }
        return null;
    }

    /**
     * 玩家头像、名字和等级，好友页各列表共用（行布局 id：buddy_item_head、buddy_item_name、buddy_item_level）
     */
    static void convertPlayer(BaseViewHolder helper, PlayerInfoEntity playerInfoEntity) {
        String level = "";
        // The level label stays empty when the level is null. Otherwise the level is inserted into
        // the localized level format string.
        if (playerInfoEntity.getLevel() != null) {
            level = String.format(LanguageManager.getInstance().getCurrentLocaleRes().getString(R.string.buddy_layout_show_level), playerInfoEntity.getLevel());
        }
        helper.<TextView>getView(R.id.buddy_item_name).setText(playerInfoEntity.getName());
        helper.<TextView>getView(R.id.buddy_item_level).setText(level);
        loadIcon(helper.getView(R.id.buddy_item_head), playerInfoEntity.getHeadUrl(), playerInfoEntity.getHeadId(), CommonUnityData.SendImageData.ImageType.PlayerHead);
    }

    /**
     * 有地址按地址加载，否则按游戏图标 id 向游戏请求
     */
    private static void loadIcon(ImageView imageView, String path, int imageId, int imageType) {
        // A non-empty path always wins over the id. android.resource URIs are set directly on the
        // view, and any other path goes through AppPicuterHelp.loadIcon. The other two branches
        // clear the image first, so a reused row never keeps the previous player's picture.
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith(ContentResolver.SCHEME_ANDROID_RESOURCE)) {
                imageView.setImageURI(Uri.parse(path));
            } else {
                AppPicuterHelp.loadIcon(path, imageView);
            }
        } else if (imageId > 0) {
            imageView.setImageDrawable(null);
            // The icon id is passed twice: as the string key and as the only element of the
            // argument list.
            ArrayList<Integer> args = new ArrayList<>();
            args.add(imageId);
            AppPicuterHelp.loadUnityIcon(String.valueOf(imageId), imageType, args, imageView);
        } else {
            imageView.setImageDrawable(null);
        }
    }
}
