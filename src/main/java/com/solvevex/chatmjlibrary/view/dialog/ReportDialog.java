/*
 * Shows a report form for one chat player, with four reason buttons of which exactly one is
 * marked, an optional note field, and a confirm button that builds a ChatReportReqEntity and
 * passes it to the ReportListener. Callers supply the player, the message and the listener through
 * chained setters. The tip text is filled only if the player is already set when initView runs,
 * while the confirm handler reads all three fields at click time. Every reason button writes the
 * shared reason field. Confirm rejects any note that the block-word filter alters; otherwise it
 * toasts, calls onComplete and dismisses.
 */
package com.solvevex.chatmjlibrary.view.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.baseLibrary.mvp.ResponseListener;
import com.solvevex.baseLibrary.utils.ResourcesUtil;
import com.solvevex.baseLibrary.utils.ToastUtils;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.entity.ChatMsgEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatReportReqEntity;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.util.blockWord.BlockWordManager;
import com.solvevex.commonLibrary.view.dialog.CommonFirstLevelDialog;
import com.solvevex.commonLibrary.view.text.StrokeTextView;

public class ReportDialog extends CommonFirstLevelDialog {

    /**
     * The listener receives the finished request through onComplete once the user confirms a
     * report that passes the block-word check.
     */
    public interface ReportListener extends ResponseListener<ChatReportReqEntity> {

    }

    private TextView chatReportTipText;

    private Button chatReprotWerbenBtn;
    private ImageView chatReprotWerbenSelect;
    private TextView chatReprotWerbenText;
    /**
     * These fixed strings, not the localized labels set in initView, are what go into the request
     * as the reason, so the sent value does not change with the display language.
     */
    private static final String Werben = "广告";

    private Button chatReprotFraudBtn;
    private ImageView chatReprotFraudSelect;
    private TextView chatReprotFraudText;
    private static final String Fraud = "诈骗";

    private Button chatReprotBadBtn;
    private ImageView chatReprotBadSelect;
    private TextView chatReprotBadText;
    private static final String Bad = "不良信息";

    private Button chatReprotOtherBtn;
    private ImageView chatReprotOtherSelect;
    private TextView chatReprotOtherText;
    private static final String Other = "其他";

    private EditText chatReprotInputEd;

    private TextView chatReprotDefine;

    /**
     * Holds one of the four reason constants; initEvent sets it to Werben before any click, so a
     * confirmed report always carries a reason.
     */
    private String reason;

    private PlayerInfoEntity playerInfoEntity;
    private ChatMsgEntity chatMsgEntity;

    private ReportListener listener;

    public ReportDialog(Activity activity) {
        super(activity);
    }


    @Override
    protected View addView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.chat_report_dialog_layout, null);
    }

    /**
     * Each setter returns this so calls can be chained before the dialog is shown.
     */
    public ReportDialog setChatMsgEntity(ChatMsgEntity chatMsgEntity) {
        this.chatMsgEntity = chatMsgEntity;
        return this;
    }

    public ReportDialog setPlayerInfoEntity(PlayerInfoEntity playerInfoEntity){
        this.playerInfoEntity = playerInfoEntity;
        return this;
    }

    public ReportDialog setListener(ReportListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        chatReportTipText = findViewById(R.id.chat_report_tip_text);

        chatReprotWerbenBtn = findViewById(R.id.chat_reprot_werben_btn);
        chatReprotWerbenSelect = findViewById(R.id.chat_reprot_werben_select);
        chatReprotWerbenText = findViewById(R.id.chat_reprot_werben_text);

        chatReprotFraudBtn = findViewById(R.id.chat_reprot_fraud_btn);
        chatReprotFraudSelect = findViewById(R.id.chat_reprot_fraud_select);
        chatReprotFraudText = findViewById(R.id.chat_reprot_fraud_text);

        chatReprotBadBtn = findViewById(R.id.chat_reprot_bad_btn);
        chatReprotBadSelect = findViewById(R.id.chat_reprot_bad_select);
        chatReprotBadText = findViewById(R.id.chat_reprot_bad_text);

        chatReprotOtherBtn = findViewById(R.id.chat_reprot_other_btn);
        chatReprotOtherSelect = findViewById(R.id.chat_reprot_other_select);
        chatReprotOtherText = findViewById(R.id.chat_reprot_other_text);

        chatReprotInputEd = findViewById(R.id.chat_reprot_input_ed);
        chatReprotDefine = findViewById(R.id.chat_reprot_define);
        // initRes dereferences the fields found above, so it must run after every findViewById
        // assignment.
        initRes();

        // Strings come from LanguageManager's current-locale Resources rather than the context, so
        // the labels follow the in-app language choice.
        Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();
        chatReprotWerbenText.setText(resources.getString(R.string.layout_report_werben_text));
        chatReprotFraudText.setText(resources.getString(R.string.layout_report_fraud_text));
        chatReprotBadText.setText(resources.getString(R.string.layout_report_bad_text));
        chatReprotOtherText.setText(resources.getString(R.string.layout_report_other_text));
        chatReprotDefine.setText(resources.getString(R.string.layout_show_determine));
        chatReprotInputEd.setHint(resources.getString(R.string.layout_report_information_text));


        if (playerInfoEntity != null) {
            String playerName = playerInfoEntity.getName();
            String tipText = resources.getString(R.string.layout_report_tip_text);
            // The player's name fills the template's format slot, and Html.fromHtml renders any
            // markup the template carries; with no player set, the tip view keeps its layout text.
            tipText = String.format(tipText, playerName);
            chatReportTipText.setText(Html.fromHtml(tipText));
        }
        this.setTitle(resources.getString(R.string.layout_report_title_text));

    }

    private void initRes() {
        // Colors and images are looked up by resource name at run time, so each of these names
        // must exist in the resource set ResourcesUtil reads from.
        int tipColor = ResourcesUtil.getColorIdRes("chat_report_tip_text_color");
        chatReportTipText.setTextColor(tipColor);

        int reasonTextColor = ResourcesUtil.getColorIdRes("chat_report_reason_text_color");
        chatReprotWerbenText.setTextColor(reasonTextColor);
        chatReprotFraudText.setTextColor(reasonTextColor);
        chatReprotBadText.setTextColor(reasonTextColor);
        chatReprotOtherText.setTextColor(reasonTextColor);

        int inputTextColor = ResourcesUtil.getColorIdRes("chat_report_input_text_color");
        int inputHintColor = ResourcesUtil.getColorIdRes("chat_report_input_text_hint_color");
        chatReprotInputEd.setTextColor(inputTextColor);
        chatReprotInputEd.setHintTextColor(inputHintColor);

        int defineTextColor = ResourcesUtil.getColorIdRes("chat_report_send_btn_text_color");
        int defineTextStrokeColor = ResourcesUtil.getColorIdRes("chat_report_send_btn_text_stroke_color");
        // This is the same view as chatReprotDefine, found again as a StrokeTextView, so the
        // layout must declare it with that type or the assignment fails with a ClassCastException.
        StrokeTextView defineBtn = findViewById(R.id.chat_reprot_define);
        defineBtn.setStrokeTextColor(defineTextColor);
        defineBtn.setStrokeColor(defineTextStrokeColor);

        int defineBgColor = ResourcesUtil.getColorIdRes("chat_report_send_btn_bg_color");
        // The send image view receives both a solid background color here and an image resource
        // further down.
        View sendBg = findViewById(R.id.img_chat_reprot_define);
        sendBg.setBackgroundColor(defineBgColor);

        int resIdBg = ResourcesUtil.getMipmapId("chat_report_radio_bg");
        int resIdSelect = ResourcesUtil.getMipmapId("chat_report_radio_select");
        chatReprotWerbenBtn.setBackgroundResource(resIdBg);
        chatReprotWerbenSelect.setImageResource(resIdSelect);
        chatReprotFraudBtn.setBackgroundResource(resIdBg);
        chatReprotFraudSelect.setImageResource(resIdSelect);
        chatReprotBadBtn.setBackgroundResource(resIdBg);
        chatReprotBadSelect.setImageResource(resIdSelect);
        chatReprotOtherBtn.setBackgroundResource(resIdBg);
        chatReprotOtherSelect.setImageResource(resIdSelect);

        int inputBgId = ResourcesUtil.getMipmapId("chat_report_input_bg");
        chatReprotInputEd.setBackgroundResource(inputBgId);

        int sendId = ResourcesUtil.getMipmapId("chat_report_send_btn_img");
        ImageView sendView = findViewById(R.id.img_chat_reprot_define);
        sendView.setImageResource(sendId);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // Opening the dialog always starts with the Werben option marked, which matches the
        // initial reason value.
        cleanSelectBtn();
        chatReprotWerbenSelect.setVisibility(View.VISIBLE);
        reason = Werben;

        chatReprotWerbenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler clears all four marks before showing its own, which keeps exactly
                // one mark visible and in step with reason.
                cleanSelectBtn();
                chatReprotWerbenSelect.setVisibility(View.VISIBLE);
                reason = Werben;
            }
        });

        chatReprotFraudBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanSelectBtn();
                chatReprotFraudSelect.setVisibility(View.VISIBLE);
                reason = Fraud;
            }
        });

        chatReprotBadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanSelectBtn();
                chatReprotBadSelect.setVisibility(View.VISIBLE);
                reason = Bad;
            }
        });

        chatReprotOtherBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanSelectBtn();
                chatReprotOtherSelect.setVisibility(View.VISIBLE);
                reason = Other;
            }
        });

        chatReprotDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener or a reported player there is nobody to deliver the request
                // to, so the dialog just closes and sends nothing.
                if (listener == null || playerInfoEntity == null) {
                    ReportDialog.this.dismiss();
                    return;
                }
                ChatReportReqEntity.ChatReportReqEntityBuilder builder =
                        ChatReportReqEntity.ChatReportReqEntityBuilder.aChatReportReqEntity()
                        .withReason(reason).withReportedPlayerId(playerInfoEntity.getPlayerId());

                String text = chatReprotInputEd.getText().toString();
                // The block-word check masks blocked words, so a result that differs from the
                // input marks it as illegal. The dialog then stays open with the text intact, and
                // nothing is sent.
                String blockText = BlockWordManager.getInstance().blockword(text);
                Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();
                if (!blockText.equals(text)) {
                    ToastUtils.showShortSafe(resources.getString(R.string.layout_show_toast_content_illegal));
                    return;
                }
                // An empty note is left out of the request rather than sent as an empty
                // attachment.
                if (!TextUtils.isEmpty(text)) {
                    builder.withAttach(text);
                }

                if (ReportDialog.this.chatMsgEntity != null) {
                    builder.withChatMsgEntity(ReportDialog.this.chatMsgEntity);
                }
                // The success toast appears before the listener is called, so it shows whatever
                // the listener does with the request.
                ToastUtils.showShortSafe(resources.getString(R.string.layout_report_res_toast_text));
                listener.onComplete(builder.build());
                ReportDialog.this.dismiss();
            }
        });

    }

    /**
     * INVISIBLE rather than GONE keeps each mark's space, so the buttons do not shift when the
     * selection moves.
     */
    private void cleanSelectBtn() {
        chatReprotWerbenSelect.setVisibility(View.INVISIBLE);
        chatReprotFraudSelect.setVisibility(View.INVISIBLE);
        chatReprotBadSelect.setVisibility(View.INVISIBLE);
        chatReprotOtherSelect.setVisibility(View.INVISIBLE);
    }
}
