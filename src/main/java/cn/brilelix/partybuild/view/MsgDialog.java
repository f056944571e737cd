/*
 * Shows a modal message dialog from a fixed layout, with a title, a message, an OK button, and a
 * cancel button and divider that start hidden. The show overloads each fill in defaults and end in
 * the six-argument show. That method sets the texts, shows the title only when it is not empty,
 * binds both buttons to dismiss and then call the given listener, and displays the dialog. The
 * setters restyle the views and can be called before or after show.
 */
package cn.brilelix.partybuild.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.StringUtil;

/**
 * 自定义Dialog
 */
public class MsgDialog extends Dialog {

    private TextView mOkButton,
            mCancelButton, mMsgView, dialog_title;
    private View mButtonDivider;

    public MsgDialog(Context context) {
        super(context, R.style.msgDialogTheme);
        setCanceledOnTouchOutside(false);
        // Neither the back key nor a touch outside closes it, so only the buttons dismiss the
        // dialog.
        setCancelable(false);
        setContentView(R.layout.dialog_msg);
        mMsgView = (TextView) findViewById(R.id.dialog_msg);
        mOkButton = (TextView) findViewById(R.id.dialog_confirm);
        mButtonDivider = findViewById(R.id.dialog_button_divider);
        mCancelButton = (TextView) findViewById(R.id.dialog_cancel);
        dialog_title = (TextView) findViewById(R.id.dialog_title);
        initDialog();
    }

    public void setTitleandMsgColor(int titleColor,int msgColor) {
        mMsgView.setTextColor(msgColor);
        dialog_title.setTextColor(titleColor);
    }

    private void initDialog() {
        mCancelButton.setVisibility(View.GONE);
        mButtonDivider.setVisibility(View.GONE);
    }

    public void setCancelButtonVisible(int visible) {
        // 0 matches View.VISIBLE; any other value hides the cancel button and its divider
        // together.
        if (visible == 0) {// 可见
            mCancelButton.setVisibility(View.VISIBLE);
            mButtonDivider.setVisibility(View.VISIBLE);
        } else {
            mCancelButton.setVisibility(View.GONE);
            mButtonDivider.setVisibility(View.GONE);
        }
    }

    public void setCancelButtonText(String text) {
        mCancelButton.setText(text);
    }

    public void setOKButtonText(String text) {
        mOkButton.setText(text);
    }

    public void setMessage(String text) {
        mMsgView.setText(text);
    }

    public void setTitleColor(String fontColor) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as a
        // malformed hex colour.
        dialog_title.setTextColor(Color.parseColor(fontColor));
    }


    public void setMessageColor(String fontColor) {
        mMsgView.setTextColor(Color.parseColor(fontColor));
    }

    public void setMessage(SpannableString spannableString) {
        mMsgView.setText(spannableString);
    }

    public void setTitleGravity(int gravity) {
        dialog_title.setGravity(gravity);
    }

    public void setMessageGravity(int gravity) {
        mMsgView.setGravity(gravity);
    }

    public void show(String cancelText, String okText, String message, String title,
                     final CKOnCancelListener cancelListener, final CKOnOKListener okListener) {

        // Cancel visibility is left as it is, so the cancel text only appears after
        // setCancelButtonVisible(0).
        setCancelButtonText(cancelText);
        setOKButtonText(okText);
        mMsgView.setText(message);
        if(StringUtil.isNotEmpty(title)){
            dialog_title.setText(title);
            dialog_title.setVisibility(View.VISIBLE);
        }else {
            dialog_title.setVisibility(View.GONE);
        }

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then calls the listener only if one was given.
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }

            }
        });

        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (okListener != null) {
                    okListener.onOk();
                }
            }
        });
        show();
    }

    public void show(String message, String okText, String title, final CKOnOKListener okListener) {
        // Cancel falls back to the fixed cancel label and gets no listener.
        show("取消", okText, message, title, null, okListener);
    }

    public void show(String message, String title, final CKOnOKListener okListener) {
        show(message, "确定", title, okListener);
    }

    public void show(String message, String title) {
        show(message, title, null);
    }

    public void show(String message) {
        // A non-empty message gets the fixed default title; an empty one passes an empty title,
        // which hides the title view.
        if(StringUtil.isNotEmpty(message)){
            show(message, "提示");
        }else {
            show(message, "");
        }

    }

    public interface CKOnOKListener {
        void onOk();
    }

    public interface CKOnCancelListener {
        void onCancel();
    }
}
