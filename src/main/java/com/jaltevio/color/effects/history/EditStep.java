/*
 * One recorded stroke: its path, its filter mode, and the paint width, color and alpha used.
 */
package com.jaltevio.color.effects.history;

import android.graphics.Path;

/**
 * 对每次画画动作进行存储
 */
public class EditStep {
    public FilterMode mode;
    public Path path;
    public int paintWidth;
    public int paintColor;
    public int paintAlpha;
}
