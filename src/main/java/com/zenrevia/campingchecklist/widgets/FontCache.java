/*
 * Keeps one typeface per asset file name for the whole process, so a font loaded once is reused by
 * every later call with that name.
 */
package com.zenrevia.campingchecklist.widgets;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

class FontCache {
    private static Hashtable<String, Typeface> fontCache = new Hashtable<>();

    public static Typeface get(String name, Context context) {
        Typeface tf = fontCache.get(name);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), name);
            } catch (Exception e) {
                // A failed load returns null without caching anything, so the next call with that
                // name tries to load it again.
                return null;
            }
            fontCache.put(name, tf);
        }
        return tf;
    }
}
