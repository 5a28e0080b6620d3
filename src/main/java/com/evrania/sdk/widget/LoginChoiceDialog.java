/*
 * Builds a dialog in code: a vertical list of message lines, then confirm and cancel buttons that
 * forward taps to a listener set after construction.
 */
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
        // Back presses and outside touches cannot close it, so the outcome always comes from one
        // of the two buttons.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (String message : messages) {
            TextView text = new TextView(activity);
            text.setText(message);
            layout.addView(text);
        }
        // The standard button1 and button2 ids let callers find the buttons by id, as
        // Recorder.press does in the tests.
        addButton(layout, android.R.id.button1, android.R.string.ok, true);
        addButton(layout, android.R.id.button2, android.R.string.cancel, false);
        setContentView(layout);
    }

    /**
     * confirm selects which listener method a click calls. The dialog does not dismiss itself
     * here, so closing it is up to the listener.
     */
    private void addButton(LinearLayout layout, int id, int label, final boolean confirm) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirm) {
                    // setOnChoiceListener must have been called before a button is tapped.
                    mListener.onConfirm();
                } else {
                    mListener.onCancel();
                }
            }
        });
        layout.addView(button);
    }

    public void setOnChoiceListener(OnChoiceListener listener) {
        mListener = listener;
    }
}
