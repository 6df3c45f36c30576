/*
 * Keeps the undo button in step with the edit history: enabled while steps remain, disabled once
 * the history is empty.
 */
package com.jaltevio.color.effects;

import android.view.View;

import com.jaltevio.color.effects.history.EditHistory;

class UndoButtonListener implements EditHistory.StateListener {
    final EditorActivity activity;

    UndoButtonListener(EditorActivity editorActivity) {
        activity = editorActivity;
    }

    @Override
    public void onEmptyChanged(boolean empty) {
        View view = activity.findViewById(R.id.btn_undo);
        // Skips the update when the current layout has no undo button.
        if (view != null) {
            view.setEnabled(!empty);
        }
    }
}
