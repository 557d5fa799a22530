/*
 * Binds each chat message to the single row layout. convert first splits off system notices, then
 * sets the row direction and the sender's head, frame and name, hides all four body containers and
 * clears custom views, and finally shows the one container matching the content type and fills it
 * through a per-type helper. Because rows are recycled, the views a message sets are reset on each
 * bind before being filled again. loadIcon is static and shared with the other list adapters in
 * this package for heads, frames and group icons.
 */
package com.solvevex.chatmjlibrary.module.home;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.evvevia.entity.ChatMsgProto;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.DataManager;
import com.solvevex.chatmjlibrary.data.entity.ChatMsgEntity;
import com.solvevex.chatmjlibrary.data.entity.ExpressionEntity;
import com.solvevex.chatmjlibrary.data.entity.PictureEntity;
import com.solvevex.chatmjlibrary.data.entity.VoiceEntity;
import com.solvevex.chatmjlibrary.module.expression.ExpressionManager;
import com.solvevex.commonLibrary.assembly.AssemblyFactory;
import com.solvevex.commonLibrary.assembly.BaseAssembly;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.unity.CommonUnityData;
import com.solvevex.commonLibrary.util.EditTextHelp;
import com.solvevex.commonLibrary.util.image.AppPicuterHelp;
import com.solvevex.commonLibrary.view.recycler.BaseQuickAdapter;
import com.solvevex.commonLibrary.view.recycler.BaseViewHolder;
import com.solvevex.commonLibrary.view.text.LocalImageSpan;

import java.io.File;
import java.util.ArrayList;

/**
 * 聊天消息列表。One row layout: a system notice is a centred line; any other message shows the
 * sender's head and name and the body of its content type (text / mixed text, voice, picture,
 * big expression / GIF, custom message drawn by the assembly engine). The local player's own
 * messages are laid out from the right.
 */
public class ChatListAdapter extends BaseQuickAdapter<ChatMsgEntity, BaseViewHolder> {

    public ChatListAdapter() {
        super(R.layout.chat_message_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatMsgEntity item) {
        TextView systemText = helper.getView(R.id.chat_item_system_text);
        View messageRow = helper.getView(R.id.chat_item_message_row);
        // System notices show only their text and return early, so none of the sender or body
        // views below are touched for them.
        if (item.getContent_type() == ChatMsgProto.ChatMsg.ContentType.SYSTEM_PUSH) {
            systemText.setVisibility(View.VISIBLE);
            systemText.setText(item.getText());
            messageRow.setVisibility(View.GONE);
            return;
        }
        systemText.setVisibility(View.GONE);
        messageRow.setVisibility(View.VISIBLE);

        PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();
        // Without local user data no message counts as the player's own, so all of them are laid
        // out from the left.
        boolean isSelf = localUserData != null && item.getSender() == localUserData.getPlayerId();
        // Setting the layout direction on the whole row swaps start and end positions, so own
        // messages reuse the same layout mirrored.
        messageRow.setLayoutDirection(isSelf ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        PlayerInfoEntity playerInfoEntity = item.getPlayerInfoEntity();
        ImageView headImage = helper.getView(R.id.chat_item_head_image);
        ImageView headFrame = helper.getView(R.id.chat_item_head_frame);
        if (playerInfoEntity != null) {
            helper.<TextView>getView(R.id.chat_item_name).setText(playerInfoEntity.getName());
            loadIcon(headImage, playerInfoEntity.getHeadUrl(), playerInfoEntity.getHeadId(), CommonUnityData.SendImageData.ImageType.PlayerHead);
            loadIcon(headFrame, playerInfoEntity.getHeadFrameUrl(), playerInfoEntity.getHeadFrameId(), CommonUnityData.SendImageData.ImageType.PlayerHeadFrame);
        } else {
            helper.<TextView>getView(R.id.chat_item_name).setText("");
            headImage.setImageDrawable(null);
            headFrame.setImageDrawable(null);
        }
        helper.getView(R.id.user_head_select_view).setVisibility(View.GONE);

        View textLayout = helper.getView(R.id.text_layout);
        View voiceRow = helper.getView(R.id.chat_item_voice_row);
        View imageLayout = helper.getView(R.id.chat_item_image_layout);
        ViewGroup customLayout = helper.getView(R.id.chat_item_custom_layout);
        // All body containers are hidden and custom children removed before the switch, so each
        // case only has to show its own container; without removeAllViews a recycled row would
        // keep stacking old custom views.
        textLayout.setVisibility(View.GONE);
        voiceRow.setVisibility(View.GONE);
        imageLayout.setVisibility(View.GONE);
        customLayout.setVisibility(View.GONE);
        customLayout.removeAllViews();

        switch (item.getContent_type()) {
            case VOICE:
                voiceRow.setVisibility(View.VISIBLE);
                convertVoice(helper, item, isSelf);
                break;
            case PICTURE:
                imageLayout.setVisibility(View.VISIBLE);
                convertPicture(helper, item);
                break;
            case BIAOQING:
                imageLayout.setVisibility(View.VISIBLE);
                // 大表情文本为 "<表情组id>/<名称>"
                String text = item.getText();
                // A null text skips the lookup and passes null, which convertExpression shows as
                // the reload state.
                convertExpression(helper, text == null ? null : ExpressionManager.getInstance().findBigExpressionForStr(text));
                break;
            case GIF:
                imageLayout.setVisibility(View.VISIBLE);
                String gifName = item.getGifEntity() == null ? null : item.getGifEntity().getName();
                // A missing GIF entity passes a null name to the lookup.
                convertExpression(helper, ExpressionManager.getInstance().findTextExpressioForType(ExpressionManager.ExpressionType.GIF, gifName));
                break;
            case CUSTOM:
                customLayout.setVisibility(View.VISIBLE);
                // The adapter position is passed on to the assembly's getView.
                convertCustom(customLayout, item, helper.getAdapterPosition());
                break;
            case MIXED:
                textLayout.setVisibility(View.VISIBLE);
                // Mixed messages read their text from the mixed entity, or use empty text when it
                // is missing, and get their emoji tokens drawn as images.
                convertText(helper, item.getMixedEntity() == null ? "" : item.getMixedEntity().getContent(), true);
                break;
            // Plain text and any content type not listed above land here and show the message text
            // as it is.
            default:
                textLayout.setVisibility(View.VISIBLE);
                convertText(helper, item.getText(), false);
                break;
        }
        helper.setNestView(R.id.user_image_layout, R.id.text_layout, R.id.voice_layout, R.id.message_image, R.id.message_image_reload);
    }

    /**
     * 文本消息；MIXED 文本中的 [xx] 小表情换成图片。A translation stays hidden until the player asks
     * for it from the message pop.
     */
    private void convertText(BaseViewHolder helper, String text, boolean isMixed) {
        TextView messageText = helper.getView(R.id.message_text);
        // Divider and translation are reset on each bind so a recycled row does not keep a
        // translation shown for another message.
        helper.getView(R.id.msg_line).setVisibility(View.GONE);
        helper.getView(R.id.tv_trans).setVisibility(View.GONE);
        if (text == null) {
            text = "";
        }
        if (!isMixed) {
            messageText.setText(text);
            return;
        }
        // The returned text has the emoji tokens taken out; each emoji carries its name, the index
        // where it stood in that text and its expression item.
        ExpressionManager.SolveVexTextData textData = ExpressionManager.getInstance().matchSolvevexEmoji(text);
        SpannableStringBuilder builder = new SpannableStringBuilder(textData.getText());
        // Inserted from the last one, so the indexes of the earlier ones still hold.
        ArrayList<ExpressionManager.SolveVexEmoji> emojis = textData.getSolveVexEmojis();
        for (int i = emojis.size() - 1; i >= 0; i--) {
            ExpressionManager.SolveVexEmoji emoji = emojis.get(i);
            String emojiText = "[" + emoji.getName() + "]";
            int index = emoji.getIndex();
            // Example: text "ab" with X at 1 and Y at 2 first becomes "ab[Y]", then "a[X]b[Y]";
            // each span covers exactly the bracketed token it belongs to.
            builder.insert(index, emojiText);
            // The bitmap is scaled to the small-image limit; if it cannot be loaded, the bracketed
            // name stays in the text as plain characters.
            Bitmap bitmap = EditTextHelp.getBitmapMime(emoji.getExpressionEntity().getFilePath(), EditTextHelp.MAX_SMALL_IMAGE_SIZE);
            if (bitmap != null) {
                builder.setSpan(new LocalImageSpan(messageText.getContext(), bitmap), index, index + emojiText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        messageText.setText(builder);
    }

    private void convertVoice(BaseViewHolder helper, ChatMsgEntity item, boolean isSelf) {
        VoiceEntity voiceEntity = item.getVoiceEntity();
        int duration = voiceEntity == null ? 0 : voiceEntity.getDuration();
        // Duration is shown as a number followed by a double quote, so 5 shows 5"; a missing voice
        // entity shows 0".
        helper.<TextView>getView(R.id.chat_item_voice_time).setText(duration + "\"");
        // Clears any animation left on the icon from an earlier bind of this recycled row.
        helper.getView(R.id.voice_show_image).clearAnimation();
        // 他人未听过的语音显示红点
        boolean unread = !isSelf && voiceEntity != null && !voiceEntity.isRead();
        helper.getView(R.id.voice_red_dot).setVisibility(unread ? View.VISIBLE : View.GONE);
    }

    /**
     * 图片消息：本地文件优先，否则下载缩略图。
     */
    private void convertPicture(BaseViewHolder helper, ChatMsgEntity item) {
        ImageView imageView = helper.getView(R.id.message_image);
        View reload = helper.getView(R.id.message_image_reload);
        reload.setVisibility(View.GONE);
        // The old image is cleared first so a recycled row does not show the previous picture
        // while the new one loads.
        imageView.setImageDrawable(null);
        PictureEntity pictureEntity = item.getPictureEntity();
        if (pictureEntity == null) {
            // Without picture data only the reload control is shown.
            reload.setVisibility(View.VISIBLE);
            return;
        }
        String localPath = pictureEntity.getLocalPath();
        // The local file is used only when a path is set and the file is still on disk; otherwise
        // the remote thumbnail is tried, and with neither the reload control appears.
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            Glide.with(imageView).load(new File(localPath)).into(imageView);
        } else if (!TextUtils.isEmpty(pictureEntity.getHumbnail_remote_url())) {
            AppPicuterHelp.loadIcon(pictureEntity.getHumbnail_remote_url(), imageView);
        } else {
            reload.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 大表情与 GIF：表情组未加载时显示重新加载。
     */
    private void convertExpression(BaseViewHolder helper, ExpressionEntity.ExperssionItem expressionItem) {
        ImageView imageView = helper.getView(R.id.message_image);
        View reload = helper.getView(R.id.message_image_reload);
        // An item without a file path counts as missing, the same as no item at all.
        if (expressionItem == null || TextUtils.isEmpty(expressionItem.getFilePath())) {
            imageView.setImageDrawable(null);
            reload.setVisibility(View.VISIBLE);
            return;
        }
        reload.setVisibility(View.GONE);
        Glide.with(imageView).load(new File(expressionItem.getFilePath())).into(imageView);
    }

    /**
     * 自定义消息：由模块的 assembly (COE: COEAssmblyManager) 从它的布局数据画出，点击也由它处理。
     */
    private void convertCustom(ViewGroup customLayout, ChatMsgEntity item, int position) {
        // When there is no custom entity, no COE assembly or no content, the method returns and
        // leaves the container empty, since convert already cleared it.
        if (item.getCustomEntity() == null) {
            return;
        }
        String content = item.getCustomEntity().getContent();
        BaseAssembly assembly = AssemblyFactory.getInstance().getAssemblyCOE();
        if (assembly == null || TextUtils.isEmpty(content)) {
            return;
        }
        // The assembly builds the view from the content and the row position, then bindView fills
        // it; a null view leaves the container empty.
        View view = assembly.getView(customLayout.getContext(), content, position);
        if (view != null) {
            assembly.bindView(view, content);
            customLayout.addView(view);
        }
    }

    /**
     * 头像/图标：有地址时按地址加载（资源 uri、网络地址或文件 key），否则向游戏要 id 对应的图。
     */
    static void loadIcon(ImageView imageView, String path, int imageId, int imageType) {
        if (!TextUtils.isEmpty(path)) {
            // Android resource URIs are set straight on the view; any other path is handed to
            // AppPicuterHelp.loadIcon.
            if (path.startsWith(ContentResolver.SCHEME_ANDROID_RESOURCE)) {
                imageView.setImageURI(Uri.parse(path));
            } else {
                AppPicuterHelp.loadIcon(path, imageView);
            }
        } else if (imageId > 0) {
            // The view is cleared first because the game image is delivered later by
            // loadUnityIcon; the id is passed both as the key string and as the only argument.
            imageView.setImageDrawable(null);
            ArrayList<Integer> args = new ArrayList<>();
            args.add(imageId);
            AppPicuterHelp.loadUnityIcon(String.valueOf(imageId), imageType, args, imageView);
        } else {
            // With no path and no positive id the icon stays blank.
            imageView.setImageDrawable(null);
        }
    }
}
