/*
 * Builds the chat screen's "more tools" grid and handles taps on it. The grid is a four-column
 * RecyclerView of string keys, with cells sized from the window width. Taps switch on the key to
 * open the album picker or camera, or to send a JSON jump message through
 * CommonUnityHelp.messageFromSdk. initView must run first because it creates the adapter used by
 * removeData, addData, showData and refreshData, and freed nulls it again. showData walks the app
 * switch list and adds or removes keys by checking the shown group's channel type against each
 * switched-on entry's channel list.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solvevex.baseLibrary.app.BaseAppViewHolder;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.ResourcesUtil;
import com.solvevex.baseLibrary.utils.ScreenUtil;
import com.solvevex.chatmjlibrary.ChatPermissions;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.DataManager;
import com.solvevex.chatmjlibrary.unity.UnityData;
import com.solvevex.commonLibrary.config.AppSwitch;
import com.solvevex.commonLibrary.config.FunctionConfig;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.unity.CommonUnityData;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;
import com.solvevex.commonLibrary.util.ModuleResHelp;
import com.solvevex.commonLibrary.view.recycler.BaseQuickAdapter;
import com.solvevex.commonLibrary.view.recycler.BaseViewHolder;
import com.solvevex.commonLibrary.view.text.StrokeTextView;

import java.util.ArrayList;
import java.util.List;

public class ChatViewMoreToolHolder extends BaseAppViewHolder {
    private static final String TAG = "ChatViewMoreToolHolder";
    private ChatActivity chatActivity;
    /**
     * Keys stored in listData: the adapter picks each cell's icon and label from them and the
     * click handler switches on them, so a new key needs a case in both places.
     */
    public static final String PHOTO_ALBUM_BTN ="PHOTO_ALBUM_BTN";//相册
    public static final String CAMERA_BTN ="CAMERA_BTN";//相机
    public static final String SHARE_BTN ="SHARE_BTN";//分享
    public static final String SHARE_TEAM_BTN ="SHARE_TEAM_BTN";//工会邀请
    public static final String PRAY_MESSAGE_BTN ="PRAY_MESSAGE_BTN";//祈祷信息
    /**
     * Ordered key list behind the grid: initView seeds it with album, camera and share, addData
     * prepends, and this same list object is passed to the adapter on creation and on every
     * change.
     */
    ArrayList<String> listData=new ArrayList<>();

    /**
     * Keeps the activity used for dp conversion, permission flows and view lookup; findViewById
     * below resolves ids against it, so the holder's views live in the activity's layout.
     */
    public ChatViewMoreToolHolder(ChatActivity chatActivity){
        this.chatActivity = chatActivity;
    }

    /**
     * Call once before the other methods here: it appends the three default keys on each call, so
     * a second call would list them twice, and it creates toolsItemAdapetr.
     */
    public void initView(){
        RecyclerView recyclerView = findViewById(R.id.tools_layout_list);

        //相册
        listData.add(PHOTO_ALBUM_BTN);
        listData.add(CAMERA_BTN);
        listData.add(SHARE_BTN);

        //按屏幕宽度计算每个按钮的宽高
        int playItemLeftRigth = ScreenUtil.dip2px(chatActivity,10);
        int playItemWidth = ScreenUtil.dip2px(chatActivity,50);
        int screenWidth = ScreenUtil.getWindowWidth(chatActivity);
        // Horizontal room one cell needs: the item width plus a margin on each side.
        int minItemRate = playItemLeftRigth*2+playItemWidth;
        // One cell per column of the four-column grid set below. At density 3 on a
        // 1080 px screen: margin 30, item 150, minItemRate 210, itemNumber 4.
        int itemNumber = 4;
        // Spreads the leftover width evenly over the cells: with the numbers above, (1080 - 840) /
        // 4 + 150 = 210 px, matching the 1080 / 4 column width; integer division drops any
        // remainder.
        int itemWidth = (screenWidth-(minItemRate*itemNumber))/itemNumber + playItemWidth;

        // Height is a percentage of the width taken from an integer resource; the float cast keeps
        // the fraction until the final truncation, so 210 px at a value of 80 gives 168 px.
        int itemHeight = (int) ((float)itemWidth*ResourcesUtil.getInteger("more_tool_height_percent")/100);
        toolsItemAdapetr = new ToolsItemAdapetr(listData, itemWidth,itemHeight);
        recyclerView.setAdapter(toolsItemAdapetr);
        //4列
        recyclerView.setLayoutManager(new GridLayoutManager(chatActivity,4));
        // The key is read by position from the adapter's current data, so the switch follows any
        // later addData or removeData.
        toolsItemAdapetr.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String remarks  = (String) adapter.getData().get(position);
                //获取模块中心的本地用户数据
                PlayerInfoEntity user = DataManager.getInstance().getLocalUserData();
                switch (remarks){
                    case PHOTO_ALBUM_BTN:
                        //选择相册
                        if(ChatPermissions.requestSdcardWrite()){
                            chatActivity.stopVoice();
                            chatActivity.showPhotoAlbumActivity();
                        }
                        AppLog.e(TAG,"权限SD卡未同意");
                        break;
                    case CAMERA_BTN:
                        //选择相机
                        if(ChatPermissions.requestCamera()){
                            chatActivity.stopVoice();
                            chatActivity.startCamera();
                        }
                        AppLog.e(TAG,"权限相机未同意");
                        break;
                    case SHARE_BTN:
                        //跳转到ShareChooseView选择分享所选类型view
                        chatActivity.stopVoice();
                        // Builds a Jump message for the shareChooseView view with an empty info
                        // string and zero ex_id and main type, then sends it to messageFromSdk as
                        // Gson-serialised JSON.
                        CommonUnityData.CommonJumpInfo shareJumpInfo = new UnityData.JumpInfo()
                                .setInfo("")
                                .setPlayerInfo(new CommonUnityData.UnityPlayerInfo.Builder()
                                        .userId(user.getPlayerId())
                                        .playerId(user.getPlayerId())
                                        .build())
                                .setViewDesc("shareChooseView");
                        shareJumpInfo.setType(CommonUnityData.CommonDataType.Jump.getTypeCode());
                        shareJumpInfo.setEx_id(0);
                        shareJumpInfo.setMainType(0);
                        CommonUnityHelp.messageFromSdk(new Gson().toJson(shareJumpInfo));
                        break;
                    case SHARE_TEAM_BTN:
                        chatActivity.stopVoice();
                        // Same message shape as the share branch, but aimed at inviteView.
                        CommonUnityData.CommonJumpInfo jumpInfo = new UnityData.JumpInfo()
                                .setInfo("")
                                .setPlayerInfo(new CommonUnityData.UnityPlayerInfo.Builder()
                                        .userId(user.getPlayerId())
                                        .playerId(user.getPlayerId())
                                        .build())
                                .setViewDesc("inviteView");
                        jumpInfo.setMainType(0);
                        jumpInfo.setType(CommonUnityData.CommonDataType.Jump.getTypeCode());
                        jumpInfo.setEx_id(0);
                        CommonUnityHelp.messageFromSdk(new Gson().toJson(jumpInfo));
                        break;
                    case PRAY_MESSAGE_BTN:
                        chatActivity.stopVoice();
                        // Unlike the share branches, this message carries no info, player info or
                        // ex_id, only the scraps view description, the Jump type and main type 0.
                        UnityData.JumpInfo jumpInfo1 = new UnityData.JumpInfo()
                                .setViewDesc("scraps");
                        jumpInfo1.setType(CommonUnityData.CommonDataType.Jump.getTypeCode());
                        jumpInfo1.setMainType(0);
                        CommonUnityHelp.messageFromSdk(new Gson().toJson(jumpInfo1));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public ToolsItemAdapetr toolsItemAdapetr;

    /**
     * Removes the first matching key if it is present, then rebinds the adapter to the same list;
     * needs the adapter created by initView.
     */
    public void removeData(String str){
        listData.remove(str);
        toolsItemAdapetr.setNewData(listData);
    }

    /**
     * Returns early for a key already in the list, so this path never adds a duplicate; a new key
     * goes to index 0 and so appears in the first cell.
     */
    public void addData(String str){
        for (String string : listData){
            if(string.equals(str)){
                return;
            }
        }
        listData.add(0,str);
        toolsItemAdapetr.setNewData(listData);
    }

    /**
     * Returns 0 without touching the list when there is no switch list, otherwise the key count
     * after the pass. Index i is 1-based: entries 2 to 6 map to share, pray, team invite, album
     * and camera, and entry 1 and any entry past 6 are skipped. A list of three entries therefore
     * checks only share and pray.
     */
    public int showData(){
        List<FunctionConfig> configList = AppSwitch.getInstance().getAppSwitchList();//提出应用按祈祷分享等功能的大组列表
        if(configList==null){
            return 0 ;
        }
        int size = configList.size();
        for(int i=1;i<=size;i++){
            switch (i) {
                case 2:
                    isShowData(i, SHARE_BTN);
                    break;
                case 3:
                    isShowData(i, PRAY_MESSAGE_BTN);
                    break;
                case 4:
                    isShowData(i, SHARE_TEAM_BTN);
                    break;
                case 5:
                    isShowData(i, PHOTO_ALBUM_BTN);
                    break;
                case 6:
                    isShowData(i, CAMERA_BTN);
                    break;
            }
        }
        return listData.size();
    }
    /**
     * For a switched-on entry, reads config i-1 to turn the 1-based index into a list index. The
     * button is shown only when the displayed group's channel type number is in that entry's
     * channel list. A switched-off entry or a null channel list leaves listData unchanged.
     */
    private void isShowData(int i,String btn) {
        List<FunctionConfig> configList = AppSwitch.getInstance().getAppSwitchList();//提出应用按祈祷分享等功能的大组列表
        if (AppSwitch.getInstance().isSwitch(i)) {
            FunctionConfig functionConfig = configList.get(i-1);
            List<Integer> selectList = functionConfig.getChannel();//这是一个功能的channel小组
            Integer type = DataManager.getInstance().getShowGroup().getChannelType().getNumber();//显示的频道的类型

            if(selectList!=null){
                if(selectList.contains(type)){
                    addData(btn);
                }else{
                    removeData(btn);
                }
            }
        }
    }

    /**
     * Rebinds the cells from the current list without replacing it, so convert runs again and
     * rereads labels and colours.
     */
    public void refreshData(){
        toolsItemAdapetr.notifyDataSetChanged();
    }


    /**
     * Binds each key to one cell whose fixed width and height are computed in initView.
     */
    private static class ToolsItemAdapetr extends BaseQuickAdapter<String, BaseViewHolder>{
        private int itemWidth;
        private int itemHeight;

        public ToolsItemAdapetr(@Nullable List<String> data, int width, int height) {
            super(R.layout.message_tools_item_layout, data);
            itemWidth = width;
            itemHeight = height;
        }

        /**
         * Unknown keys keep icon 0 and an empty label. Album, camera and share labels come from
         * the current locale's resources and fall back to empty when the id lookup returns 0. The
         * team and pray labels are fixed English text.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            //获取语言环境类的实例化对象
            Resources currentRes = LanguageManager.getInstance().getCurrentLocaleRes();
            int icon = 0;
            String buttonName="";
            switch (item){
                case PHOTO_ALBUM_BTN:
                    icon = ResourcesUtil.getMipmapId("photo_album_icon");
                    int photoID = ModuleResHelp.getStringId("layout_show_more_tool_photo");
                    //获取文字常量的字符串
                    buttonName = photoID !=0?currentRes.getString(photoID):"";
                    break;
                case CAMERA_BTN:
                    icon = ResourcesUtil.getMipmapId("camera_icon");
                    int cameraID = ModuleResHelp.getStringId("layout_show_more_tool_camera");
                    //获取文字常量的字符串
                    buttonName = cameraID !=0?currentRes.getString(cameraID):"";
                    break;
                case SHARE_BTN:
                    icon = ResourcesUtil.getMipmapId("def_share_icon");
                    int shareID = ModuleResHelp.getStringId("layout_show_more_tool_share");
                    //获取文字常量的字符串
                    buttonName = shareID !=0?currentRes.getString(shareID):"";
                    break;
                case SHARE_TEAM_BTN:
                    icon = ResourcesUtil.getMipmapId("def_share_team_icon");
                    buttonName = "Union invited";
                    break;
                case PRAY_MESSAGE_BTN:
                    icon = ResourcesUtil.getMipmapId("def_pray_message_icon");
                    buttonName = "Deal";
                    break;
            }
            helper.itemView.findViewById(R.id.llt_message_tools_item).setBackgroundResource(ResourcesUtil.getMipmapId("chat_more_tool_item_bg"));
            // Overwrites the inflated size on every bind so that recycled cells also get the
            // computed width and height.
            ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemHeight;
            helper.itemView.setLayoutParams(lp);
            StrokeTextView playText = helper.getView(R.id.tv_message_tools_item);
            helper.getView(R.id.message_tools_item).setBackgroundResource(icon);
            playText.setText(buttonName);

            int colorText = ResourcesUtil.getColorIdRes("more_tool_item_text_color");
            int colorStrokeText = ResourcesUtil.getColorIdRes("more_tool_item_text_stroke_color");

            playText.setStrokeTextColor(colorText);
            playText.setStrokeColor(colorStrokeText);
            // Registers the icon view as the clickable child, which is what delivers taps to the
            // holder's OnItemChildClickListener.
            helper.setNestView(R.id.message_tools_item);
        }
    }

    /**
     * Lookups search the activity's whole view tree, so the ids used here must exist in the
     * activity's layout.
     */
    @Override
    protected  <V extends View> V findViewById(int id) {
        return chatActivity.findViewById(id);
    }

    @Override
    public void freed(){
        toolsItemAdapetr = null;
    }
}
