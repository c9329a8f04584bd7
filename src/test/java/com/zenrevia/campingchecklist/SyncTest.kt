/*
 * Tests uploading the local checklist and downloading it again by its id, under a newly registered
 * account for each test. The upload stores the checklist id and date in shared preferences; later
 * sync screens show and copy that id.
 */
package com.zenrevia.campingchecklist

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.zenrevia.campingchecklist.activities.DownloadActivity
import com.zenrevia.campingchecklist.activities.SyncActivity
import com.zenrevia.campingchecklist.helpers.RealmHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class SyncTest {

    @Before
    fun signIn() {
        start()
        // A random name means no earlier account uses it, so the registration does not fail as a
        // duplicate.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(UUID.randomUUID().toString() + "@camp.org", "tent123")
    }

    private fun sync() = Robolectric.buildActivity(SyncActivity::class.java).setup().get()

    private fun text(activity: SyncActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun uploadShowsKeepsAndCopiesId() {
        val first = sync()
        // Before any upload, the id header and the copy button are hidden.
        assertFalse(first.findViewById<View>(R.id.checklist_id_header).isShown)
        assertFalse(first.findViewById<View>(R.id.button_copy).isShown)
        clickText(first, R.string.upload)
        assertTrue(shows(first, R.string.sync_success))
        // The upload saves the id and date under "MYPREFS"; the screen shows the date followed by
        // " UTC".
        val prefs = first.getSharedPreferences("MYPREFS", Context.MODE_PRIVATE)
        val id = prefs.getString("checklistId", null)!!
        assertEquals(id, text(first, R.id.checklist_id))
        assertEquals(prefs.getString("checklistDate", null) + " UTC", text(first, R.id.checklist_date))

        // A new sync screen reads the saved id back and offers the copy button.
        val again = sync()
        assertEquals(id, text(again, R.id.checklist_id))
        assertTrue(again.findViewById<View>(R.id.button_copy).isShown)
        again.findViewById<View>(R.id.button_copy).performClick()
        assertTrue(shows(again, R.string.sync_copy_finished))
        val clipboard = again.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(id, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun downloadRefusesBadIdsAndRestoresUpload() {
        val upload = sync()
        clickText(upload, R.string.upload)
        val id = text(upload, R.id.checklist_id)
        val helper = RealmHelper()
        // Local changes after the upload, which the download must undo: the first category is
        // deleted and an item is checked.
        helper.deleteCategory(helper.categoriesFromDatabase[0].id)
        helper.markItemAsChecked(helper.itemsFromDatabase[0].id)

        val download = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        // Tried in order: an id with a dot is refused with its own message, an unknown id fails,
        // and the uploaded id succeeds.
        for ((typed, message) in listOf("a.b" to R.string.download_id_cannot_contain,
                "unknown" to R.string.download_fail, id to R.string.download_success)) {
            download.findViewById<EditText>(R.id.edittext_id).setText(typed)
            clickText(download, R.string.download)
            assertTrue(shows(download, message))
        }
        // The download replaced local data with the uploaded state: Shelter is back first with 3
        // items, the totals are 4 and 13, and no item is checked.
        assertEquals("Shelter", helper.categoriesFromDatabase[0].name)
        assertEquals(4, helper.categoriesFromDatabase.size)
        assertEquals(13, helper.itemsFromDatabase.size)
        assertTrue(helper.itemsFromDatabase.none { it.isChecked })
        assertEquals(3, helper.categoriesFromDatabase[0].totalCount)
    }
}
