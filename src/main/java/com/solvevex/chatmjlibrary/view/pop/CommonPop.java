/*
 * A PopupWindow that shows a title, a message and two buttons, all given through a builder. The
 * constructor copies the builder's values and then inflates and fills the view at once. Each
 * button click only forwards to the listener; nothing here dismisses the popup.
 */
package com.solvevex.chatmjlibrary.view.pop;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvevex.baseLibrary.app.BaseApp;
import com.solvevex.chatmjlibrary.R;

public class CommonPop extends PopupWindow {

    private String title;
    private String content;
    private String cancel;
    private String determine;
    private CommonPop.OnClickListener onClickListener;

    /**
     * The fields must be copied before initView runs, because initView reads them to set the
     * texts. Any value the builder never set stays null.
     */
    private CommonPop(CommonPop.Builder builder) {

        this.title = builder.title;
        this.content = builder.content;
        this.cancel = builder.cancel;
        this.determine = builder.determine;
        this.onClickListener = builder.onClickListener;

        initView();
    }


    private void initView() {
        // Inflates with the BaseApp application instance as context, not an activity. The root is
        // null, so the view gets no layout params from a parent.
        View view = LayoutInflater.from(BaseApp.getInstance()).inflate(R.layout.common_pop_layout, null, false);
        setContentView(view);

        ((TextView) view.findViewById(R.id.title_text)).setText(title);
        ((TextView) view.findViewById(R.id.content_text)).setText(content);

        //确定
        Button determine_btn = view.findViewById(R.id.determine_btn);
        determine_btn.setText(determine);
        // Clicks call onDetermine only when a listener was given; with a null listener the button
        // does nothing.
        determine_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onDetermine();
                }
            }
        });

        //取消
        Button cancel_btn = view.findViewById(R.id.cancel_btn);
        cancel_btn.setText(cancel);
        // Clicks call onCancel only when a listener was given.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onCancel();
                }
            }
        });

    }


    /**
     * Each setter stores its value and returns the same builder, so calls can be chained in any
     * order; a later call to the same setter overwrites the earlier value.
     */
    public static final class Builder {
        private String title;
        private String content;
        private String cancel;
        private String determine;
        private CommonPop.OnClickListener onClickListener;

        public Builder() {
        }

        public CommonPop.Builder title(String val) {
            title = val;
            return this;
        }
        public CommonPop.Builder content(String val) {
            content = val;
            return this;
        }
        public CommonPop.Builder cancel(String val) {
            cancel = val;
            return this;
        }
        public CommonPop.Builder determine(String val) {
            determine = val;
            return this;
        }
        public CommonPop.Builder onClickListener(CommonPop.OnClickListener val) {
            onClickListener = val;
            return this;
        }



        /**
         * Each call builds a new popup and inflates a fresh view, so one builder can produce
         * several independent popups.
         */
        public CommonPop build() {
            return new CommonPop(this);
        }
    }

    /**
     * Receives the two button clicks; the popup calls it only when a listener was set.
     */
    public interface OnClickListener{
        void onDetermine();
        void onCancel();
    }

}
