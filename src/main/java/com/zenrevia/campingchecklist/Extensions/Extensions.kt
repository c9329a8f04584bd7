package com.zenrevia.campingchecklist.Extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * File description:
 *
 * Helper extensions for simplifying development
 *
 */

fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View {
    // By default the parent only supplies layout params, so the caller must add the returned view
    // itself.
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

}
