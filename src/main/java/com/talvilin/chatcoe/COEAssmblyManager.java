/*
 * Builds chat-list views for two kinds of game-sent message, location and record, and turns a tap
 * on one into a message sent back through CommonUnityHelp.messageFromSdk. getView reads only the
 * type from the JSON and picks a layout tag. bindView parses the same JSON as COEMsgData and fills
 * that layout. Record messages first get styling that depends on their subtype, then both kinds
 * get title and description text. Each text view carries the raw JSON as its click payload, and
 * assemblyOnClick parses that payload, retypes it and re-serializes it.
 */
package com.talvilin.chatcoe;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.solvevex.assemblyview.AssmblyViewManager;
import com.solvevex.assemblyview.baseData.action.ActionData;
import com.solvevex.assemblyview.baseData.bind.BindViewData;
import com.solvevex.chatmjlibrary.unity.UnityData;
import com.solvevex.commonLibrary.assembly.AssemblyLayoutManager;
import com.solvevex.commonLibrary.assembly.BaseAssembly;
import com.solvevex.commonLibrary.unity.CommonUnityData;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;

import java.util.ArrayList;
import java.util.List;

public class COEAssmblyManager extends BaseAssembly {

    /**
     * Both getView and bindView must map a message type to the same tag, so that the bound view
     * data matches the layout that was inflated.
     */
    private static final String MSG_LOCATION_TAG = "coe_msg_location_assembly_layout_data";
    private static final String MSG_RECORD_TAG = "coe_msg_record_assembly_layout_data";

    /**
     * Set as the bind message id for both message types.
     */
    private static final String COE_MSG_ID = "COECHATAssembly_ID";

    @Override
    public View getView(Context context, String data, int position) {
        try {

            // Only the type is needed here, so the base class is enough; an unparsable payload
            // ends in the catch.
            CommonUnityData.BaseUnityData unityData = new Gson().fromJson(data, CommonUnityData.BaseUnityData.class);

            if (unityData.getType() == UnityData.DataType.G2S_SendCoeLocation.getTypeCode()) {
                return AssemblyLayoutManager.bindView(MSG_LOCATION_TAG, context);
            }

            if (unityData.getType() == UnityData.DataType.G2S_SendCoeRecord.getTypeCode()) {
                return AssemblyLayoutManager.bindView(MSG_RECORD_TAG, context);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached for any type other than the two above and after any exception.
        return null;
    }

    @Override
    public void bindView(View view, String data) {
        try {
            COEMsgData coeMsgData = new Gson().fromJson(data, COEMsgData.class);

            BindViewData bindViewData = new BindViewData();

            // Entries are applied in list order; for a record the styled location_title entry
            // comes before the text entry for the same id further down.
            List<BindViewData.ViewData> datas = new ArrayList<>();

            if (coeMsgData.getType() == UnityData.DataType.G2S_SendCoeLocation.getTypeCode()) {
                bindViewData.setMsgLayoutId(MSG_LOCATION_TAG);
            }

            if (coeMsgData.getType() == UnityData.DataType.G2S_SendCoeRecord.getTypeCode()) {
                bindViewData.setMsgLayoutId(MSG_RECORD_TAG);
                // Only records read coeMsgType; a missing info object throws and is caught below,
                // and a subtype other than attack or detect adds no styling.
                int coeMsgType = coeMsgData.getInfo().getCoeMsgType();
                // Attack hides the top icon and uses the attack background; detect, below, shows
                // the icon and uses its own background and title colour.
                if (coeMsgType == COEMsgData.CSTitleDescInfo.MsgType.attack) {
                    BindViewData.ViewData data_root = new BindViewData.ViewData();
                    data_root.setViewDataId("coe_root");
                    data_root.setBackground("file://layout_img/coe_record_attack_msg_bg.png");
                    datas.add(data_root);

                    BindViewData.ViewData data_top_icon = new BindViewData.ViewData();
                    data_top_icon.setViewDataId("location_icon");
                    data_top_icon.setShow(false);
                    datas.add(data_top_icon);

                    BindViewData.ViewData data_title = new BindViewData.ViewData();
                    data_title.setViewDataId("location_title");
                    data_title.setTextColor("#f6a9a9");
                    datas.add(data_title);
                } else if (coeMsgType == COEMsgData.CSTitleDescInfo.MsgType.detect) {
                    BindViewData.ViewData data_root = new BindViewData.ViewData();
                    data_root.setViewDataId("coe_root");
                    data_root.setBackground("file://layout_img/coe_record_detect_msg_bg.png");
                    datas.add(data_root);

                    BindViewData.ViewData data_top_icon = new BindViewData.ViewData();
                    data_top_icon.setViewDataId("location_icon");
                    data_top_icon.setShow(true);
                    datas.add(data_top_icon);
                    BindViewData.ViewData data_title = new BindViewData.ViewData();
                    data_title.setViewDataId("location_title");
                    data_title.setTextColor("#553707");
                    datas.add(data_title);
                }

            }

            // Applied to both message types, including location messages that carry no styling
            // entries.
            bindViewData.setBindMsgId(COE_MSG_ID);

            // 标题
            BindViewData.ViewData data_title = new BindViewData.ViewData();
            data_title.setViewDataId("location_title");
            // Location messages read info here for the first time, so a null info ends in the
            // catch with nothing bound.
            data_title.setText(coeMsgData.getInfo().getTitle());
            // The full raw JSON becomes the click payload, and assemblyOnClick parses its action
            // data into the same COEMsgData shape.
            data_title.setOnClick(data);
            datas.add(data_title);

            // 内容
            BindViewData.ViewData data_content = new BindViewData.ViewData();
            data_content.setViewDataId("location_content_text");
            data_content.setText(coeMsgData.getInfo().getDesc());
            data_content.setOnClick(data);
            datas.add(data_content);

            bindViewData.setViewDatas(datas);
            AssmblyViewManager.getInstance().bindViewData(view, bindViewData);
        } catch (Throwable e) {
            // Any failure leaves the view unbound; only a stack trace is printed.
            e.printStackTrace();
        }
    }

    @Override
    public void assemblyOnClick(ActionData actionData) {
        actionData.getMsgTypeId();
        String data = actionData.getActionData();

        // This method has no try block, so a payload that fails to parse throws out of it.
        COEMsgData fromJson = new Gson().fromJson(data, COEMsgData.class);

        // Every tapped message, whether location or record, is retyped to S2G_SendCoeLocation;
        // info and channel fields are kept because the whole object is re-serialized.
        fromJson.setType(UnityData.DataType.S2G_SendCoeLocation.getTypeCode());
        fromJson.setMainType(1);
        CommonUnityHelp.messageFromSdk(new Gson().toJson(fromJson));
    }
}
