/*
 * Three modes a step can record, GRAY, COLOR and ORIGIN, with no fields.
 */
package com.jaltevio.color.effects.history;

public enum FilterMode {
    GRAY,
    COLOR,
    ORIGIN;
}
