/*
 * Robolectric tests for signing in, registering and the toolbar menu, which changes with the
 * sign-in state. Each test starts signed out. The menu and submit helpers drive the UI and then
 * idle the main looper, so Firebase listeners and started activities are settled before the
 * assertions.
 */
package com.zenrevia.campingchecklist

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.google.firebase.auth.FirebaseAuth
import com.zenrevia.campingchecklist.activities.CategoriesActivity
import com.zenrevia.campingchecklist.activities.DownloadActivity
import com.zenrevia.campingchecklist.activities.LoginActivity
import com.zenrevia.campingchecklist.activities.RegisterActivity
import com.zenrevia.campingchecklist.activities.SettingsActivity
import com.zenrevia.campingchecklist.activities.SyncActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /**
     * Runs before each test so that no user carries over from an earlier test, whatever order the
     * tests run in.
     */
    @Before
    fun signOut() = FirebaseAuth.getInstance().signOut()

    /**
     * setup runs create, start and resume, so the toolbar and its menu exist before the test uses
     * them.
     */
    private fun categories() = Robolectric.buildActivity(CategoriesActivity::class.java).setup().get()

    /** Picks a toolbar menu item; gives the screen it opens, if any. */
    private fun menu(activity: Activity, id: Int): String? {
        // Idling before the click lets posted main-thread work finish first. Idling after it lets
        // the click's own work run.
        idle()
        activity.findViewById<Toolbar>(R.id.my_toolbar).menu.performIdentifierAction(id, 0)
        idle()
        // nextStartedActivity removes the intent it returns, so each call only sees what the
        // latest action started. It gives null when nothing was started.
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    private fun submit(activity: LoginActivity, email: String, password: String) {
        activity.findViewById<EditText>(R.id.email).setText(email)
        activity.findViewById<EditText>(R.id.password).setText(password)
        activity.findViewById<android.view.View>(R.id.button_submit).performClick()
        idle()
    }

    @Test
    fun toolbarMenuFollowsSignIn() {
        start()
        val activity = categories()
        // While signed out, download and sync start no screen and show a sign-in prompt instead.
        assertNull(menu(activity, R.id.action_download_checklist))
        assertTrue(shows(activity, R.string.login_for_download))
        assertNull(menu(activity, R.id.action_sync_checklist))
        assertTrue(shows(activity, R.string.login_for_sync))
        assertEquals(SettingsActivity::class.java.name, menu(activity, R.id.action_settings))
        assertEquals(CategoriesActivity::class.java.name, menu(activity, R.id.action_checklist))
        assertEquals(LoginActivity::class.java.name, menu(activity, R.id.action_login))

        // The task is not awaited here; the idle call below lets it finish and lets the new screen
        // show its signed-in menu.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("menu@camp.org", "tent123")
        val signedIn = categories()
        idle()
        assertEquals(signedIn.getString(R.string.logout),
                signedIn.findViewById<Toolbar>(R.id.my_toolbar).menu.findItem(R.id.action_login).title)
        assertEquals(DownloadActivity::class.java.name, menu(signedIn, R.id.action_download_checklist))
        assertEquals(SyncActivity::class.java.name, menu(signedIn, R.id.action_sync_checklist))
        // When signed in, the same menu item signs out: it returns to the categories screen and
        // leaves no current user.
        assertEquals(CategoriesActivity::class.java.name, menu(signedIn, R.id.action_login))
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun registerThenSignIn() {
        start()
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        // An empty email is refused with a message before Firebase is called.
        submit(register, "", "tent123")
        assertTrue(shows(register, R.string.string_cannot_be_empty))
        submit(register, "walker@camp.org", "tent123")
        // Creating an account also signs the user in, which the email check two lines down relies
        // on.
        assertEquals(CategoriesActivity::class.java.name, shadowOf(register).nextStartedActivity.component!!.className)
        assertTrue(register.isFinishing)
        assertEquals("walker@camp.org", FirebaseAuth.getInstance().currentUser!!.email)

        FirebaseAuth.getInstance().signOut()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // A wrong password shows the failure message and keeps the form open.
        submit(login, "walker@camp.org", "wrong")
        assertTrue(shows(login, R.string.login_fail))
        assertFalse(login.isFinishing)
        assertNull(FirebaseAuth.getInstance().currentUser)
        submit(login, "walker@camp.org", "tent123")
        assertEquals(CategoriesActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals("walker@camp.org", FirebaseAuth.getInstance().currentUser!!.email)
    }
}
