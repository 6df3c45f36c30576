/*
 * Process-wide, lazily created stack of drawing steps used for undo. push, pop and clear each
 * report the current empty flag to a single StateListener after every change, not only when
 * emptiness flips.
 */
package com.jaltevio.color.effects.history;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 保存绘画历史记录 目前只有undo功能
 */
public class EditHistory {
    private List<EditStep> steps;
    /**
     * Created on the first getInstance(); that same object then serves every caller.
     */
    private static EditHistory instance = null;
    private StateListener listener = null;

    private EditHistory() {
        steps = new ArrayList<EditStep>();
    }

    public static final EditHistory getInstance() {
        if (instance == null) {
            instance = new EditHistory();
        }
        return instance;
    }

    public List<EditStep> getSteps() {
        // Returns the live list, so changes made through it skip the listener.
        return steps;
    }

    public boolean push(EditStep step) {
        boolean success = steps.add(step);
        notifyListener();
        return success;
    }

    public Iterator<EditStep> iterator() {
        return steps.iterator();
    }

    public boolean isEmpty() {
        return steps.isEmpty();
    }

    public void clear() {
        steps.clear();
        notifyListener();
    }

    public int size() {
        return steps.size();
    }

    public EditStep pop() {
        if(isEmpty()) {
            // Popping an empty history returns null and sends no notification.
            return null;
        } else {
            EditStep step = steps.remove(steps.size() - 1);
            notifyListener();
            return step;
        }
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onEmptyChanged(steps.isEmpty());
        }
    }

    public void setListener(StateListener listener) {
        // Only one listener is kept: a new one replaces the old, and null stops notifications.
        this.listener = listener;
    }
    
    public interface StateListener{
        public void onEmptyChanged(boolean isEmpty);
    }

}
