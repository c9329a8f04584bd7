package com.zenrevia.campingchecklist

import android.app.Activity
import android.view.View
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** Clicks the view that shows the given text, as a user would. */
fun clickText(activity: Activity, text: Int) {
    val found = ArrayList<View>()
    activity.window.decorView.findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT)
    assertTrue("no view shows " + activity.getString(text), found.isNotEmpty())
    found[0].performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
