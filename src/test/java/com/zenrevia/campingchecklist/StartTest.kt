/*
 * Checks that the first launch seeds 4 categories and 13 items, that a second launch adds none,
 * and that the main screen's buttons open the register and categories screens.
 */
package com.zenrevia.campingchecklist

import com.zenrevia.campingchecklist.activities.CategoriesActivity
import com.zenrevia.campingchecklist.activities.RegisterActivity
import com.zenrevia.campingchecklist.helpers.RealmHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstStartSeedsOnceAndButtonsOpenScreens() {
        val main = start()
        assertEquals(4, RealmHelper().categoriesFromDatabase.size)
        assertEquals(13, RealmHelper().itemsFromDatabase.size)

        // A second launch must not seed again, so the category count stays at 4.
        start()
        assertEquals(4, RealmHelper().categoriesFromDatabase.size)

        clickText(main, R.string.new_account)
        assertEquals(RegisterActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        clickText(main, R.string.open_checklist)
        assertEquals(CategoriesActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
