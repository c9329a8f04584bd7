package com.zenrevia.campingchecklist

import android.content.Intent
import com.zenrevia.campingchecklist.activities.CategoriesActivity
import com.zenrevia.campingchecklist.activities.MainActivity
import com.zenrevia.campingchecklist.activities.RegisterActivity
import com.zenrevia.campingchecklist.helpers.RealmHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstStartSeedsOnceAndButtonsOpenScreens() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        assertEquals(4, RealmHelper().categoriesFromDatabase.size)
        assertEquals(13, RealmHelper().itemsFromDatabase.size)

        Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        assertEquals(4, RealmHelper().categoriesFromDatabase.size)

        clickText(main, R.string.new_account)
        assertEquals(RegisterActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        clickText(main, R.string.open_checklist)
        assertEquals(CategoriesActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
