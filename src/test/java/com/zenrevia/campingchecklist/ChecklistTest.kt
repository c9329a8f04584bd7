/*
 * Tests the categories, items and settings screens against the data seeded by start(): four
 * categories and 13 items, with "Shelter" first holding 3 items. The assertions read the stored
 * state through a fresh RealmHelper rather than trusting the screens. Rows, popups and dialogs are
 * driven through the helpers in TestSupport.
 */
package com.zenrevia.campingchecklist

import android.content.Intent
import android.widget.CheckBox
import android.widget.TextView
import com.zenrevia.campingchecklist.activities.CategoriesActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrevia.campingchecklist.activities.ItemActivity
import com.zenrevia.campingchecklist.activities.SettingsActivity
import com.zenrevia.campingchecklist.adapters.CategoryRecyclerAdapter
import io.realm.Realm
import com.zenrevia.campingchecklist.helpers.RealmHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChecklistTest {

    private fun categories() = Robolectric.buildActivity(CategoriesActivity::class.java).setup().get()

    private fun label(row: android.view.View) = row.findViewById<TextView>(R.id.label).text.toString()

    /**
     * Found by name because ids come from nextId and are not fixed in the test.
     */
    private fun shelter() = RealmHelper().categoriesFromDatabase.first { it.name == "Shelter" }

    @Test
    fun categoriesListAndTapOpensItems() {
        start()
        val activity = categories()
        // The seeded Shelter row shows 0 checked of 3.
        val row = row(activity, 0)
        assertEquals("Shelter", label(row))
        assertEquals("0", row.findViewById<TextView>(R.id.checkedCount).text.toString())
        assertEquals("3", row.findViewById<TextView>(R.id.totalCount).text.toString())

        row.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ItemActivity::class.java.name, intent.component!!.className)
        // The category id and name travel as intent extras; the items helper below passes the same
        // two extras.
        assertEquals(shelter().id, intent.getIntExtra("id", 0))
        assertEquals("Shelter", intent.getStringExtra("name"))
    }

    @Test
    fun categoryRowActions() {
        start()
        val activity = categories()
        // The row is looked up again for each click, because the list can rebuild after a change.
        // Two taps turn the flag on and then off.
        row(activity, 0).findViewById<CheckBox>(R.id.checkbox).performClick()
        assertTrue(shelter().isChecked)
        row(activity, 0).findViewById<CheckBox>(R.id.checkbox).performClick()
        assertFalse(shelter().isChecked)

        popup(row(activity, 0), R.id.addWarning)
        assertTrue(shelter().hasWarning)
        assertTrue(row(activity, 0).findViewById<android.view.View>(R.id.warningImage).isShown)

        popup(row(activity, 0), R.id.editItem)
        // An empty name leaves OK disabled, so answer returns false and the same dialog stays open
        // for the next answer.
        assertFalse(answer(""))
        assertTrue(answer("Camp"))
        assertEquals("Camp", label(row(activity, 0)))

        // The id is read before the delete, so the category's items can still be queried
        // afterwards.
        val id = RealmHelper().categoriesFromDatabase[0].id
        popup(row(activity, 0), R.id.deleteItem)
        assertTrue(answer())
        assertTrue(shows(activity, R.string.category_delete_sucessfully))
        // Four seeded categories minus one leaves 3, and Kitchen moves to the top.
        assertEquals(3, RealmHelper().categoriesFromDatabase.size)
        assertEquals(0, RealmHelper().getItemByCategoryId(id).size)
        assertEquals("Kitchen", label(row(activity, 0)))
    }

    private fun items(id: Int, name: String = "") = Robolectric.buildActivity(ItemActivity::class.java,
            Intent().putExtra("id", id).putExtra("name", name)).setup().get()

    @Test
    fun itemsScreenListsAndAdds() {
        start()
        val activity = items(shelter().id)
        assertEquals("Tent", label(row(activity, 0)))
        assertFalse(activity.findViewById<TextView>(R.id.no_items).isShown)

        // Id 99 matches no category, so the list is empty and no_items shows. An item added here
        // still gets categoryId 99.
        val empty = items(99)
        assertTrue(empty.findViewById<TextView>(R.id.no_items).isShown)
        empty.findViewById<android.view.View>(R.id.addItemButton).performClick()
        assertFalse(answer(""))
        assertTrue(answer("Lantern"))
        assertEquals("Lantern", label(row(empty, 0)))
        assertFalse(empty.findViewById<TextView>(R.id.no_items).isShown)
    }

    @Test
    fun itemRowActionsAndCategoryCounts() {
        start()
        val activity = items(shelter().id)
        row(activity, 0).findViewById<CheckBox>(R.id.checkbox).performClick()
        row(activity, 1).findViewById<CheckBox>(R.id.checkbox).performClick()
        // Item 0 is checked once and item 1 twice, ending unchecked, so a fresh categories screen
        // shows a checked count of 1.
        row(activity, 1).findViewById<CheckBox>(R.id.checkbox).performClick()
        assertTrue(RealmHelper().getItemByCategoryId(shelter().id)[0].isChecked)
        val counts = row(categories(), 0)
        assertEquals("1", counts.findViewById<TextView>(R.id.checkedCount).text.toString())

        popup(row(activity, 1), R.id.addWarning)
        assertTrue(row(activity, 1).findViewById<android.view.View>(R.id.warningImage).isShown)
        // The same action a second time turns the warning off again.
        popup(row(activity, 1), R.id.addWarning)
        assertFalse(RealmHelper().getItemByCategoryId(shelter().id)[1].hasWarning)

        popup(row(activity, 1), R.id.editItem)
        assertFalse(answer(""))
        assertTrue(answer("Hammock"))
        assertEquals("Hammock", label(row(activity, 1)))

        // Deleting the checked first item takes Shelter from 3 total and 1 checked to 2 and 0, and
        // moves Hammock up.
        popup(row(activity, 0), R.id.deleteItem)
        assertTrue(answer())
        assertTrue(shows(activity, R.string.item_delete_sucessfully))
        assertEquals("Hammock", label(row(activity, 0)))
        assertEquals(2, shelter().totalCount)
        assertEquals(0, shelter().checkedCount)
    }

    @Test
    fun settingsResetAndUncheckAll() {
        start()
        val helper = RealmHelper()
        // A category flag and one item are checked, so uncheck-all has both a flag and a count to
        // clear.
        helper.markCategoryAsChecked(shelter().id)
        helper.markItemAsChecked(helper.getItemByCategoryId(shelter().id)[0].id)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        clickText(settings, R.string.settings_uncheck)
        assertTrue(answer())
        assertTrue(shows(settings, R.string.settings_uncheck_success))
        assertTrue(helper.categoriesFromDatabase.none { it.isChecked || it.checkedCount > 0 })
        assertTrue(helper.itemsFromDatabase.none { it.isChecked })

        // The edits made before reset must not survive it. Reset brings back the 4 seeded
        // categories and 13 items, with Shelter first.
        helper.deleteCategory(shelter().id)
        helper.addItem("Lantern", helper.categoriesFromDatabase[0].id)
        clickText(settings, R.string.settings_reset)
        assertTrue(answer())
        assertTrue(shows(settings, R.string.settings_reset_success))
        assertEquals("Shelter", helper.categoriesFromDatabase[0].name)
        assertEquals(4, helper.categoriesFromDatabase.size)
        assertEquals(13, helper.itemsFromDatabase.size)
    }

    /** A restart straight into the items screen, with the file still at schema version 1. */
    @Test
    fun itemsScreenFallsBackToMigratedSchema() {
        start()
        val tent = RealmHelper().getItemByCategoryId(shelter().id)[0]
        // The warning is set before the restart, so the check below shows that the reopened file
        // does not keep it.
        RealmHelper().addWarningToItem(tent.id)
        // Clearing Realm's static default configuration makes the RealmHelper constructor throw,
        // so the items screen has to set a configuration itself before it can list rows.
        Realm::class.java.getDeclaredField("defaultConfiguration").apply { isAccessible = true }.set(null, null)

        val activity = items(tent.categoryId)
        assertEquals("Tent", label(row(activity, 0)))
        // MyMigration added hasWarning from version 1 on, so it starts unset.
        assertFalse(RealmHelper().getItemByCategoryId(tent.categoryId)[0].hasWarning)
    }

    @Test
    fun recyclerAdapterBindsAndOpensItems() {
        // The MainActivity returned by start serves as the context and as the parent for the view
        // holder.
        val activity = start()
        val adapter = CategoryRecyclerAdapter(RealmHelper().categoriesFromDatabase)
        val holder = adapter.onCreateViewHolder(RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }, 0)
        // Position 1 is Kitchen, the second seeded category; the label must use the Roboto font.
        adapter.onBindViewHolder(holder, 1)
        val label = holder.itemView.findViewById<TextView>(R.id.label)
        assertEquals("Kitchen", label.text.toString())
        assertEquals("Roboto-Regular.ttf", shadowOf(label.typeface).fontDescription.familyName)

        holder.itemView.performClick()
        assertEquals("Kitchen", shadowOf(activity).nextStartedActivity.getStringExtra("name"))
    }
}
