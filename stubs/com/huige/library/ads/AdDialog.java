// Plain stand-in for the outside ad library's dialog (ad services are not rebuilt): a dialog with
// a close button, which tells the close listener when it is closed.
package com.huige.library.ads;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;

public class AdDialog {
    private final Dialog dialog;
    private OnCloseListener listener;

    public AdDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setTitle("Ad stand-in");
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(view -> dialog.dismiss());
        dialog.setContentView(close);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onClose();
            }
        });
    }

    public void show(Activity activity) {
        dialog.show();
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
