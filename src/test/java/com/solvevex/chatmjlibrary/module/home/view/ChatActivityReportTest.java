/*
 * Reports a player from a message head. The report dialog opens from the pop, the fraud reason is
 * picked, text is typed, and the report is sent. The test then checks the success toast and the
 * single request recorded by the chat module's server handler. That request must hold the reported
 * id, the reason tied to the fraud button, the typed words as the attachment, and the reported
 * message itself.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import com.evvevia.entity.ChatMsgProto.ChatMsg.ChannelType;
import com.evvevia.entity.ChatReportProto;
import com.solvevex.baseLibrary.utils.ResourcesUtil;
import com.solvevex.chatmjlibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import middleplatform.ChatModule;
import middleplatform.TestClient;

/** A player's head offers a report; the reason and the player's own words reach the server. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityReportTest {
    private ChatScreen screen;

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    @Test
    public void reportWithReasonAndText() throws Exception {
        screen = ChatScreen.start();
        TestClient anna = screen.peer(ChatScreen.ANNA, "Anna");
        screen.startGame().showChat();
        ChatScreen.say(anna, ChannelType.CHANNEL_WORLD, 1, 0, "cheap gold here");

        screen.messageRow("cheap gold here").findViewById(R.id.user_image_layout).performClick();
        screen.clickPopItem(screen.string(R.string.layout_report_title_text));
        Dialog report = ChatScreen.dialog();
        EditText input = report.findViewById(R.id.chat_reprot_input_ed);
        // The dialog's themed colours are applied over the layout's own.
        assertEquals(ResourcesUtil.getColorIdRes("chat_report_input_text_color"), input.getCurrentTextColor());
        report.findViewById(R.id.chat_reprot_fraud_btn).performClick();
        input.setText("sells gold");
        report.findViewById(R.id.chat_reprot_define).performClick();
        // The toast is read after idling, once the click on the define button has been handled.
        ChatScreen.idle();

        assertEquals(screen.string(R.string.layout_report_res_toast_text), ChatScreen.toast());
        // getReports lists what the chat module's server handler has received. The await allows
        // for the request to arrive after the toast.
        ChatModule chatModule = (ChatModule) screen.platform.getChatServer().getHandler(ChatModule.MODULE);
        ChatScreen.await(() -> chatModule.getReports().size() == 1);
        ChatReportProto.ChatReportReq sent = chatModule.getReports().get(0);
        assertEquals(ChatScreen.ANNA, sent.getReportedPlayerId());
        // The reason is compared as the literal string that goes with the fraud button.
        assertEquals("诈骗", sent.getReason());
        assertEquals("sells gold", sent.getAttach());
        assertEquals("cheap gold here", sent.getMsg().getText());
    }
}
