package com.jaltevio.color.effects;

import android.graphics.Matrix;

import com.jaltevio.color.effects.fragment.ConfirmDialogFragment;

class ResetImageListener implements ConfirmDialogFragment.ConfirmCallback {
    final EditorActivity activity;

    ResetImageListener(EditorActivity editorActivity) {
        activity = editorActivity;
    }

    @Override
    public void onConfirm() {
        // The identity matrix drops any pan or zoom before clearDrawing() clears the strokes and
        // the history.
        activity.effectView.setImageMatrix(new Matrix());
        activity.effectView.clearDrawing();
    }
}
