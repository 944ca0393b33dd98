/*
 * Holds two fixed colors as packed ARGB ints, parsed once when the class loads.
 */
package com.belvolin.unofficialracingleagues.view.util;

import android.graphics.Color;

public final class ColorHelper {
    public static int green = Color.parseColor("#005840");
    public static int red = Color.parseColor("#E2282A");
}
