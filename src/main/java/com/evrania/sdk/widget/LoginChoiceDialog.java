package com.evrania.sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the messages with a confirm and a cancel button, each of which calls the listener.
 * cancel() itself calls nothing back.
 */
public class LoginChoiceDialog extends Dialog {

    public interface OnChoiceListener {
        void onConfirm();

        void onCancel();
    }

    private OnChoiceListener mListener;

    public LoginChoiceDialog(Activity activity, String[] messages) {
        super(activity);
        setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (String message : messages) {
            TextView text = new TextView(activity);
            text.setText(message);
            layout.addView(text);
        }
        Button confirm = new Button(activity);
        confirm.setId(android.R.id.button1);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onConfirm();
            }
        });
        layout.addView(confirm);
        Button cancel = new Button(activity);
        cancel.setId(android.R.id.button2);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCancel();
            }
        });
        layout.addView(cancel);
        setContentView(layout);
    }

    public void setOnChoiceListener(OnChoiceListener listener) {
        mListener = listener;
    }
}
