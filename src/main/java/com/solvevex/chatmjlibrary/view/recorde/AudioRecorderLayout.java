/*
 * A hold-to-talk recording panel driven by touches on a send button that the host passes in
 * through setSend_audio_btn. A touch down switches the UI to the recording state and reports
 * onStart, but moves and release only count once the host calls startAudio. Until then, releasing
 * just resets without any callback. While recording, dragging above the hint popup switches to the
 * cancel state. Release then reports onTooShort (under 1000 ms), onStop or onCancel, and reset
 * returns to normal. Each state change swaps the overlay with the send button's container and
 * updates the images, hint text and icon tint; setVolumePercentage resizes the volume bar.
 */
package com.solvevex.chatmjlibrary.view.recorde;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.ResourcesUtil;
import com.solvevex.baseLibrary.utils.ScreenUtil;
import com.solvevex.baseLibrary.utils.Utils;
import com.solvevex.chatmjlibrary.ChatPermissions;
import com.solvevex.chatmjlibrary.R;

/**
 * 音频录制界面
 */
public class AudioRecorderLayout extends LinearLayout {

    private static final String TAG = "AudioRecorderLayout";

    /**
     * A fallback margin in pixels, used by wantToCancel only while the hint popup's measured
     * height is still 0.
     */
    private static final int DISTANCE_Y_CANCEL = 50;
    private LinearLayout audio_volume_layout;
    private LinearLayout lly_audio_volume_scroll;
    private static final int AUDIO_VOLUME_W = 50;
    /**
     * 7dp is converted to pixels once, at class load, through Utils.getContext(). It is the height
     * of each bar that newAudioVolumeImage creates.
     */
    private static final int AUDIO_VOLUME_H = ScreenUtil.dip2px(Utils.getContext(), 7);
    private static final int AUDIO_VOLUME_MARGIN_TOP = 10;
    private static final int AUDIO_VOLUME_MAX = 10;

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDERING = 2;
    private static final int STATE_WANT_TO_CALCEL = 3;
    /**
     * Starts as NORMAL, so calling changeState(STATE_NORMAL) before any touch changes nothing.
     */
    private int mCurState = STATE_NORMAL;
    /**
     * Set together with mReady by startAudio and cleared by reset. ACTION_MOVE only changes state
     * while it is true.
     */
    private boolean isRecordering = false;

    private ImageView audio_cancel_layout;
    private ViewGroup audio_touch_layout;//弹出框和提示语的
    private TextView audio_touch_text;
    private ImageView audio_icon_image;

    private boolean mReady;
    /**
     * The touch-down time in milliseconds, compared on release against the 1000 ms minimum.
     */
    private long mTime;

    private Button send_audio_btn;
    /**
     * Stays 0 until the first onMeasure, which makes wantToCancel use the DISTANCE_Y_CANCEL margin
     * instead.
     */
    private int audio_touch_layoutMeasuredHeight;
    private ConstraintLayout radio_view_layout;

    public AudioRecorderLayout(Context context) {
        super(context);
        init(context);
    }

    public AudioRecorderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioRecorderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private AudioFinishRecorderListener mListener;

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    /**
     * This must be set before any state change, because changeState hides or shows this button's
     * parent. That includes the reset after a touch ends.
     */
    public void setSend_audio_btn(Button send_audio_btn) {
        this.send_audio_btn = send_audio_btn;
        this.send_audio_btn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Events are handled only when ChatPermissions.requestRecordAudio() returns true.
                // In both cases the method returns true, so the button consumes the event and
                // keeps receiving the rest of the gesture.
                if (ChatPermissions.requestRecordAudio()){
                    getParent().requestDisallowInterceptTouchEvent(true);// 当子view接收到事件后， 通知所有父view不要拦截事件(为了让手指滑动到其他view时仍然接收事件)
                    initButtonTouch(event);
                }
                return true;
            }
        });
    }

    /**
     * The inflated layout is added as the only child, its views are looked up, and then drawables
     * and colours are applied by resource name.
     */
    private void init(Context context) {
        addView(LayoutInflater.from(context).inflate(R.layout.audio_recorder_layout , null, false));

        radio_view_layout = findViewById(R.id.radio_view_layout);
        audio_volume_layout = findViewById(R.id.audio_volume_layout);
        lly_audio_volume_scroll = findViewById(R.id.lly_audio_volume_scroll);
        audio_cancel_layout = findViewById(R.id.audio_cancel_layout);

        //弹出框和提示语的
        audio_touch_layout = findViewById(R.id.audio_touch_layout);
        audio_touch_text = findViewById(R.id.audio_touch_text);
        audio_icon_image = findViewById(R.id.audio_icon_image);

        initImgResId();
        initColorResId();
    }

    /**
     * Each drawable id is resolved at runtime from a mipmap name through ResourcesUtil, then set
     * as a background or an image source.
     */
    public void initImgResId() {
        int audio_icon_resId = ResourcesUtil.getMipmapId("radio_logo_layout_bg");
        findViewById(R.id.radio_logo_layout).setBackgroundResource(audio_icon_resId);

        int audio_animation_bg_resId = ResourcesUtil.getMipmapId("audio_animation_bg");
        ((ImageView)findViewById(R.id.img_audio_animation)).setImageResource(audio_animation_bg_resId);



        int audio_animation_scroll_bg_resId = ResourcesUtil.getMipmapId("audio_animation_scroll_bg");
        ((ImageView)findViewById(R.id.img_audio_animation_scroll)).setImageResource(audio_animation_scroll_bg_resId);

        int audio_icon_image_resId = ResourcesUtil.getMipmapId("chat_audio_icon");
        ((ImageView)findViewById(R.id.audio_icon_image)).setImageResource(audio_icon_image_resId);


        int audio_cancel_layout_resId = ResourcesUtil.getMipmapId("chat_audio_cancel_layout_send_bg");
        findViewById(R.id.audio_cancel_layout).setBackgroundResource(audio_cancel_layout_resId);

        int audio_cancel_resId = ResourcesUtil.getMipmapId("audio_layout_bottom_cancel_bg");
        findViewById(R.id.audio_touch_layout_cancel).setBackgroundResource(audio_cancel_resId);
        int audio_send_resId = ResourcesUtil.getMipmapId("audio_layout_bottom_bg");
        findViewById(R.id.audio_touch_layout_send).setBackgroundResource(audio_send_resId);


    }
    /**
     * The background uses the id from getColorId through setBackgroundResource. The text colours
     * instead pass getColorIdRes's result straight to setTextColor as a colour value.
     */
    public void initColorResId() {
        int radio_view_layout_resId = ResourcesUtil.getColorId("radio_view_layout_color");
        findViewById(R.id.radio_view_layout).setBackgroundResource(radio_view_layout_resId);
        int tv_radio_time_resId = ResourcesUtil.getColorIdRes("tv_radio_time_color");
        ((TextView)findViewById(R.id.tv_radio_time)).setTextColor(tv_radio_time_resId);
        int audio_touch_text_resId = ResourcesUtil.getColorIdRes("audio_touch_text_color");
        ((TextView)findViewById(R.id.audio_touch_text)).setTextColor(audio_touch_text_resId);
    }

    /**
     * Builds a full-width bar AUDIO_VOLUME_H pixels tall, filled with a colour read from the
     * current locale's resources.
     */
    private LinearLayout newAudioVolumeImage() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AUDIO_VOLUME_H));
        linearLayout.setBackgroundColor(LanguageManager.getInstance().getCurrentLocaleRes().getColor(R.color.color_5BDC81));
        return linearLayout;
    }

    /**
     * 设置语音音量训示器(percent的范围为0-1)
     *
     * @param percent
     */
    public void setVolumePercentage(double percent) {
        // Out-of-range values return early, so the bar keeps its last height.
        if (percent < 0 || percent > 1) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = lly_audio_volume_scroll.getLayoutParams();
        // The bar height is 50dp in pixels times percent, truncated by the int cast. For example,
        // at density 2 that is 100 px, and a percent of 0.355 gives 35 px.
        layoutParams.height = (int) ((ScreenUtil.dip2px(getContext(), 50)) * percent);
        lly_audio_volume_scroll.setLayoutParams(layoutParams);


    }


    /*开始一段录音的流程：
     *
     * 一、监听touch事件：ACTION_DOWN（音频处于空闲、上一段录音完成后执行）
     * 二、开始录音，状态切换为：录音中...
     * 三、检测当touch点监测是否滑动出去了的范围（判定为取消的范围）
     * 四、当touch点在具体范围内，取消录音。 切换状态为：取消
     * 五、当松开手（ACTION_UP），录音结束。状态切换为空闲
     *
     * */
    private boolean initButtonTouch(MotionEvent event) {
        // The raw action is used without masking, so multi-pointer actions match none of the cases
        // and are ignored.
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            //开始
            case MotionEvent.ACTION_DOWN: {
                // The recording UI appears at once, even though isRecordering stays false until
                // the host calls startAudio.
                changeState(STATE_RECORDERING);
                mTime = System.currentTimeMillis();
                if (mListener != null) {
                    mListener.onStart();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {


                if (isRecordering) {
                    //根据x，y来判断是否需要取消
                    if (wantToCancel(x, y)) {
                        changeState(STATE_WANT_TO_CALCEL);
                    } else {
                        changeState(STATE_RECORDERING);
                    }
                }
                break;
            }

            //录音完成
            case MotionEvent.ACTION_UP: {

                // If startAudio was never called, release only resets the state and fires no
                // listener callback.
                if (!mReady) {
                    reset();
                    return true;
                }

                AppLog.i(TAG, "----------mCurState:" + mCurState);
                // 根据当前状态，来判断是否需要取消还是录音成功
                long currentTimeMillis = System.currentTimeMillis();

                // For example, releasing 800 ms after the down gives onTooShort. At 1500 ms the
                // current state decides between onStop and onCancel.
                if (!isRecordering || currentTimeMillis - mTime < 1000) {//短语音提示
                    if (mListener != null) {
                        mListener.onTooShort();
                    }
                } else {//录音完成
                    if (mCurState == STATE_RECORDERING) {
                        if (mListener != null) {
                            mListener.onStop();
                        }

                    } else if (mCurState == STATE_WANT_TO_CALCEL) {
                        if (mListener != null) {
                            mListener.onCancel();
                        }

                    }
                }
                reset();
                break;
            }
            // A system cancel reports onCancel whatever the elapsed time or readiness, then
            // resets.
            case MotionEvent.ACTION_CANCEL: {
                if (mListener != null) {
                    mListener.onCancel();
                }
                reset();
                break;
            }
        }

        return true;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The hint popup's height is cached after every measure pass, for wantToCancel to use.
        audio_touch_layoutMeasuredHeight = audio_touch_layout.getMeasuredHeight();
    }

    /**
     * 回复标志位及状态
     */
    public void reset() {
        isRecordering = false;
        mReady = false;
        mTime = 0;
        // Switching to NORMAL hides the overlay and shows the send button's container again.
        changeState(STATE_NORMAL);
    }

    public void startAudio() {
        // Marks recording as ready, which lets moves switch states and lets release report onStop
        // or onCancel.
        isRecordering = true;
        mReady = true;
    }


    /**
     * y is relative to the touched send button. If the popup measures 120 px, the state becomes
     * cancel once the finger is more than 120 px above the button's top. The fallback case uses 50
     * px above, or 50 px past this layout's height.
     */
    private boolean wantToCancel(int x, int y) {
        // 判断手指是否在范围外
        if (audio_touch_layoutMeasuredHeight > 0) {
            return y < -audio_touch_layoutMeasuredHeight;
        } else {
            return y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL;
        }

    }


    /**
     * 切换状态
     *
     * @param state
     */
    private void changeState(int state) {
        // Repeated MOVE events in the same state return here without redoing any UI work.
        if (mCurState != state) {
            mCurState = state;
            ViewGroup.LayoutParams audio_cancel_layout_layoutParams = audio_cancel_layout.getLayoutParams();

            int audio_icon_layout_wh = ScreenUtil.dip2px(getContext(), 60);

            switch (state) {
                case STATE_NORMAL:
                    radio_view_layout.setVisibility(View.GONE);
                    ViewGroup parent = (ViewGroup) send_audio_btn.getParent();
                    parent.setVisibility(View.VISIBLE);
                    break;
                case STATE_RECORDERING:
                    radio_view_layout.setVisibility(View.VISIBLE);
                    ViewGroup parent2 = (ViewGroup) send_audio_btn.getParent();
                    parent2.setVisibility(View.GONE);
                    int audio_cancel_layout_send_resId = ResourcesUtil.getMipmapId("chat_audio_cancel_layout_send_bg");
                    audio_cancel_layout.setImageResource(audio_cancel_layout_send_resId);

                    audio_touch_text.setText(LanguageManager.getInstance().getCurrentLocaleRes().getString(R.string.layout_show_audio_view_tip_send_text));

                    audio_touch_layout.findViewById(R.id.audio_touch_layout_cancel).setVisibility(View.GONE);
                    audio_touch_layout.findViewById(R.id.audio_touch_layout_send).setVisibility(View.VISIBLE);

                    int recording_audio_icon_color = ResourcesUtil.getColorIdRes("recording_audio_icon_color");
                    // The tint is applied only when the looked-up colour is non-zero; otherwise
                    // the previous tint stays.
                    if (recording_audio_icon_color != 0){
                        audio_icon_image.setColorFilter(recording_audio_icon_color);
                    }

                    break;
                // This mirrors the recording state but uses the cancel image, hint text and bottom
                // view.
                case STATE_WANT_TO_CALCEL:
                    radio_view_layout.setVisibility(View.VISIBLE);
                    ViewGroup parent3 = (ViewGroup) send_audio_btn.getParent();
                    parent3.setVisibility(View.GONE);
                    int audio_cancel_layout_cancel_resId = ResourcesUtil.getMipmapId("chat_audio_cancel_layout_cancel_bg");
                    audio_cancel_layout.setImageResource(audio_cancel_layout_cancel_resId);
                    audio_touch_text.setText(LanguageManager.getInstance().getCurrentLocaleRes().getString(R.string.layout_show_audio_view_tip_cancel_text));
                    audio_touch_layout.findViewById(R.id.audio_touch_layout_cancel).setVisibility(View.VISIBLE);
                    audio_touch_layout.findViewById(R.id.audio_touch_layout_send).setVisibility(View.GONE);

                    int cancel_audio_icon_color = ResourcesUtil.getColorIdRes("cancel_audio_icon_color");
                    if (cancel_audio_icon_color != 0){
                        audio_icon_image.setColorFilter(cancel_audio_icon_color);
                    }

                    break;
            }


        }
    }


    /**
     * onStart fires on touch down. On release, exactly one of onStop, onCancel or onTooShort
     * fires, but only after startAudio. A system cancel always fires onCancel.
     */
    public interface AudioFinishRecorderListener {
        /**
         * 开始录制
         */
        void onStart();

        /**
         * 录制完成时
         */
        void onStop();

        /**
         * 录制过程取消
         */
        void onCancel();

        /**
         * 录制时间过短
         */
        void onTooShort();
    }


}
