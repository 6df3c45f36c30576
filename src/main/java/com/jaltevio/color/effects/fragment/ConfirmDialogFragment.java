/*
 * Shows a title-less dialog with a message and yes and cancel buttons, and calls the
 * ConfirmCallback only on yes. The message is kept in a field, so it can be set before or after
 * the view exists.
 */
package com.jaltevio.color.effects.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jaltevio.color.effects.R;

public class ConfirmDialogFragment extends DialogFragment implements View.OnClickListener {
    private String message = "";
    private TextView messageView;
    private ConfirmCallback callback;

    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before
        // inflating.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return inflater.inflate(R.layout.fragment_dialog_confirm, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View view) {
        messageView = (TextView) view.findViewById(R.id.tv_information);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_yes).setOnClickListener(this);

        // Applies a message that was set before the view existed; the empty default shows blank
        // text.
        messageView.setText(message);
    }

    public void setMessage(String msg) {
        message = msg;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    public void onClick(View view) {
        // Either button closes the dialog; allowing state loss keeps a click that arrives after
        // state is saved from throwing.
        dismissAllowingStateLoss();
        switch (view.getId()) {
            case R.id.tv_yes: {
                // With no callback set, yes only closes the dialog.
                if(callback != null) {
                    callback.onConfirm();
                }
            } break;
        }
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    public interface ConfirmCallback{
        public void onConfirm();
    }

}
