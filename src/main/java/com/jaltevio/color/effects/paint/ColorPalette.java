/*
 * Fixed palette of RGB triples, each row holding red, green and blue from 0 to 255, with helpers
 * that pack a row into an opaque color int and search the table for a packed color. ColorAdapter
 * shows the rows in table order, so a row's position is also its palette index.
 */
package com.jaltevio.color.effects.paint;

import android.graphics.Color;

public class ColorPalette {
    /**
     * Starts with grays running from white down to black, followed by tint runs that go from pale
     * to strong; toRgb reads only the first three values of each row, so every row needs at least
     * three.
     */
    public static final int[][] colors = new int[][]{new int[]{255, 255, 255}, new int[]{204, 204, 204}, new int[]{153, 153, 153}, new int[]{
            102, 102, 102}, new int[]{51, 51, 51}, new int[]{0, 0, 0}, new int[]{255, 204, 204}, new int[]{255, 179, 179}, new int[]{255, 153,
            153}, new int[]{255, 128, 128}, new int[]{255, 102, 102}, new int[]{255, 77, 77}, new int[]{255, 224, 204}, new int[]{255, 209,
            179}, new int[]{255, 194, 153}, new int[]{255, 179, 128}, new int[]{255, 163, 102}, new int[]{255, 148, 77}, new int[]{255, 245,
            204}, new int[]{255, 240, 179}, new int[]{255, 235, 153}, new int[]{255, 230, 128}, new int[]{255, 224, 102}, new int[]{255, 219,
            77}, new int[]{245, 255, 204}, new int[]{240, 255, 179}, new int[]{235, 255, 153}, new int[]{230, 255, 128}, new int[]{224, 255,
            102}, new int[]{219, 255, 77}, new int[]{224, 255, 204}, new int[]{209, 255, 179}, new int[]{194, 255, 153}, new int[]{178, 255,
            128}, new int[]{163, 255, 102}, new int[]{148, 255, 77}, new int[]{204, 255, 204}, new int[]{179, 255, 179}, new int[]{153, 255,
            153}, new int[]{128, 255, 128}, new int[]{102, 255, 102}, new int[]{77, 255, 77}, new int[]{204, 255, 224}, new int[]{179, 255,
            209}, new int[]{153, 255, 194}, new int[]{128, 255, 179}, new int[]{102, 255, 163}, new int[]{77, 255, 148}, new int[]{204, 255,
            245}, new int[]{179, 255, 240}, new int[]{153, 255, 235}, new int[]{128, 255, 230}, new int[]{102, 255, 224}, new int[]{77, 255,
            219}, new int[]{204, 245, 255}, new int[]{179, 240, 255}, new int[]{153, 235, 255}, new int[]{128, 229, 255}, new int[]{102, 224,
            255}, new int[]{77, 219, 255}, new int[]{204, 224, 255}, new int[]{179, 209, 255}, new int[]{153, 194, 255}, new int[]{128, 178,
            255}, new int[]{102, 163, 255}, new int[]{77, 148, 255}, new int[]{204, 204, 255}, new int[]{179, 179, 255}, new int[]{153, 153,
            255}, new int[]{128, 128, 255}, new int[]{102, 102, 255}, new int[]{77, 77, 255}, new int[]{224, 204, 255}, new int[]{209, 179,
            255}, new int[]{194, 153, 255}, new int[]{179, 128, 255}, new int[]{163, 102, 255}, new int[]{148, 77, 255}, new int[]{245, 204,
            255}, new int[]{240, 179, 255}, new int[]{235, 153, 255}, new int[]{230, 128, 255}, new int[]{224, 102, 255}, new int[]{219, 77,
            255}, new int[]{255, 204, 245}, new int[]{255, 179, 240}, new int[]{255, 153, 235}, new int[]{255, 128, 229}, new int[]{255, 102,
            224}, new int[]{255, 77, 219}, new int[]{255, 204, 224}, new int[]{255, 179, 209}, new int[]{255, 153, 194}, new int[]{255, 128,
            178}, new int[]{255, 102, 163}, new int[]{255, 77, 148}};

    public static int colorAt(int i) {
        // Throws ArrayIndexOutOfBoundsException for an index outside the table; colorAt(5) reads
        // {0, 0, 0} and returns opaque black.
        return toRgb(colors[i]);
    }

    public static int toRgb(int[] color) {
        // Color.rgb sets alpha to 255, so the result is always opaque; values past index 2 are
        // ignored.
        return Color.rgb(color[0], color[1], color[2]);
    }

    public static int indexOf(int color) {
        // Linear search that packs each row in turn; the first match wins, so indexOf for opaque
        // black returns 5.
        for (int i = 0; i < colors.length; i++) {
            if (toRgb(colors[i]) == color) {
                return i;
            }
        }
        // A miss also returns 0, the white entry, so a caller cannot tell a miss from real white;
        // any color with alpha below 255 never matches.
        return 0;
    }
}
