/*
 * Wraps an inflated action-bar view. The constructor looks up the back button, an extra button and
 * the title text inside that view, and wires the back button to an optional callback. The
 * chainable setters fill in the title and the listener.
 */
package com.solvevex.chatmjlibrary.module.common;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.solvevex.baseLibrary.app.BaseAppViewHolder;
import com.solvevex.chatmjlibrary.R;

public class CommonActionBarHolder extends BaseAppViewHolder {
	private OnCallbackListener onCallbackListener;
	private View commonView;
	private Button callbackBtn, otherBtn;
	private TextView commonText;

	public interface OnCallbackListener {
		public void onCallback();
	}

	public CommonActionBarHolder(View commonView) {
		// Must be assigned before initView runs, since the overridden findViewById searches inside
		// this view.
		this.commonView = commonView;
		initView();
	}

	private void initView() {
		callbackBtn = (Button) findViewById(R.id.common_back_btn);
		callbackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click before setOnCallbackListener has been called does nothing.
				if (onCallbackListener != null) {
					onCallbackListener.onCallback();
				}
			}
		});
		otherBtn = (Button) findViewById(R.id.common_other_btn);
		commonText = (TextView) findViewById(R.id.common_title_text);
	}

	public CommonActionBarHolder setTitle(String title) {
		commonText.setText(title);
		return this;
	}

	public CommonActionBarHolder setTitle(@StringRes int titleResId) {
		commonText.setText(titleResId);
		return this;
	}

	public CommonActionBarHolder setOnCallbackListener(OnCallbackListener onCallbackListener) {
		this.onCallbackListener = onCallbackListener;
		return this;
	}

	@Override
	protected <V extends View> V findViewById(int id) {
		return commonView.findViewById(id);
	}

    @Override
    public void freed() {

    }
}
