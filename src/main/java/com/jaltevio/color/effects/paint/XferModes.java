/*
 * Holds one shared instance each of the CLEAR, DST_OUT and SRC Porter-Duff transfer modes, so
 * paints can reuse them instead of creating new ones.
 */
package com.jaltevio.color.effects.paint;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class XferModes {
    public static final PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    public static final PorterDuffXfermode dstOutMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    public static final PorterDuffXfermode srcMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
}
