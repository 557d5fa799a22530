/*
 * Bottom-anchored full-width input dialog that edits text on behalf of another EditText. On show
 * it copies the target's text in, focuses the field and forces the keyboard open. Each edit is
 * mirrored back to the target while it stays within a weighted 300-unit limit; otherwise it is cut
 * back and a toast is shown. The send button hands non-empty text to the listener, and dismiss
 * hides the keyboard first.
 */
package com.solvevex.chatmjlibrary.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvevex.baseLibrary.utils.ToastUtils;
import com.solvevex.chatmjlibrary.R;

public class InputEditDialog extends Dialog{

    private Context context;

    private ConstraintLayout clInputDialog;
    private EditText edtInput;
    private ImageView imgSend;

    private InputMethodManager imm;

    /**
     * Caller-owned field that receives every accepted edit.
     */
    private EditText targetEdt;

    public InputEditDialog(@NonNull Context context, int themeResId, EditText edtInput) {
        super(context, themeResId);
        this.context = context;
        this.targetEdt = edtInput;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private OnTextSendListener onTextSendListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_dialog_layout);
        clInputDialog = (ConstraintLayout) findViewById(R.id.cl_input_dialog);
        edtInput = (EditText) findViewById(R.id.edt_input);
        imgSend = (ImageView) findViewById(R.id.img_send);

        imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width and height are applied after the content view is set so the window spans the
        // screen width.
        params.width = dm.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        imgSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edtInput.getText().toString();
                if(TextUtils.isEmpty(text)){
                    return;
                }
                // The listener must already be set. The dialog stays open and the field is not
                // cleared after sending.
                onTextSendListener.onTextSend(text);
            }
        });

        edtInput.addTextChangedListener(new TextWatcher() {
            // maxLength is in weighted units; end records the index of the character that crossed
            // it.
            private int maxLength = 300;
            private int end;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // characters above 'z' count twice towards the limit
                end = 0;
                // For example, 150 characters above 'z' weigh 300 and pass. A 151st such character
                // at index 150 makes 302, so end is 150. With plain letters, the 301st character
                // at index 300 trips the limit.
                float dn = 0;
                for(int i = 0; i < s.length(); i++){
                    if(s.charAt(i) <= 'z'){
                        dn++;
                    }else{
                        dn += 2;
                    }

                    if(dn > maxLength){
                        end = i;
                        break;
                    }
                }

                if(dn <= maxLength){
                    // Accepted text goes to the target with its cursor moved to the end.
                    targetEdt.setText(s);
                    targetEdt.setSelection(s.length());
                }else{
                    Editable editable = edtInput.getText();
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    // substring(0, end) keeps only the characters before the one that crossed the
                    // limit.
                    String newText = editable.toString().substring(0, end);
                    // setText runs this watcher again on the shortened text, which is within the
                    // limit, so that pass mirrors it into the target.
                    edtInput.setText(newText);
                    editable = edtInput.getText();
                    int newLen = editable.length();

                    // The old cursor may lie past the cut text, so it is clamped to the new
                    // length.
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }

                    Selection.setSelection(editable, selEndIndex);
                    ToastUtils.showShortSafe(R.string.layout_show_toast_edit_limit);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Tapping the container dismisses the dialog.
        clInputDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId() != R.id.edt_input){
                    dismiss();
                }
            }
        });
    }

    public void setOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.onTextSendListener = onTextSendListener;
    }

    /**
     * Works only after the dialog has been shown once, since edtInput is bound in onCreate. The
     * watcher also mirrors this text into the target.
     */
    public void setText(String text){
        edtInput.setText(text);
    }

    @Override
    public void show() {
        // super.show comes first so onCreate has bound the views and imm before they are used
        // below.
        super.show();
        String text = targetEdt.getText().toString();
        edtInput.setText(text);
        edtInput.setSelection(text.length());
        edtInput.requestFocus();
        imm.showSoftInput(edtInput,InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while the input still has a window token.
        imm.hideSoftInputFromWindow(edtInput.getWindowToken(), 0);
        super.dismiss();
    }

    public interface OnTextSendListener {
        void onTextSend(String text);
    }
}
