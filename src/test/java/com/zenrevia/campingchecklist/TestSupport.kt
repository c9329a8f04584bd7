package com.zenrevia.campingchecklist

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ListView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.zenrevia.campingchecklist.activities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Starts the app through the manifest's launcher activity. */
fun start(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    return Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
}

fun row(activity: Activity, position: Int): View {
    idle()
    return activity.findViewById<ListView>(R.id.listItems).getChildAt(position)
}

/** Clicks the button that shows the given text, as a user would. */
fun clickText(activity: Activity, text: Int) {
    val found = ArrayList<View>()
    activity.window.decorView.findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT)
    found.first { it.isClickable }.performClick()
    idle()
}

/** Whether a view shows the text, once a Snackbar before it had time to go. */
fun shows(activity: Activity, text: Int): Boolean {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    val found = ArrayList<View>()
    activity.window.decorView.findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT)
    return found.any { it.isShown }
}

/** Opens a row's settings popup and clicks the menu item with the given id. */
fun popup(row: View, itemId: Int) {
    row.findViewById<View>(R.id.settingsImage).performClick()
    idle()
    val content = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
    val list = content as? ListView ?: (content as android.view.ViewGroup).getChildAt(0) as ListView
    val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as android.view.MenuItem).itemId == itemId }
    list.performItemClick(null, position, 0)
    idle()
}

fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog

/** Types into the latest dialog's input and presses OK; false when OK can't be pressed. */
fun answer(text: String? = null): Boolean {
    val dialog = dialog()
    if (text != null) dialog.getInputField().setText(text)
    val ok = dialog.getActionButton(WhichButton.POSITIVE)
    if (!ok.isEnabled) return false
    ok.performClick()
    idle()
    return true
}
