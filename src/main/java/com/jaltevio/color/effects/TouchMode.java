/*
 * Three touch states, NONE, DRAG and ZOOM, with no fields or methods.
 */
package com.jaltevio.color.effects;

public enum TouchMode {
    NONE,
    DRAG,
    ZOOM;
}
