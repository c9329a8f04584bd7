/*
 * Tests interstitial and banner ads by counting log lines under the "Ads" tag, and tests the
 * reminder job that starting the app schedules. The reminder job is run directly through the job
 * library, and its notification is then inspected.
 */
package com.zenrevia.campingchecklist

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.evernote.android.job.Job
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobProxy
import com.evernote.android.job.util.JobCat
import com.zenrevia.campingchecklist.activities.CategoriesActivity
import com.zenrevia.campingchecklist.activities.ItemActivity
import com.zenrevia.campingchecklist.activities.MainActivity
import com.zenrevia.campingchecklist.activities.SuperActivity
import com.zenrevia.campingchecklist.helpers.OpenJobInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdsAndReminderTest {

    /**
     * Counts the "Ads" log lines that start with the given prefix; the callers compare the count
     * before and after an action.
     */
    private fun ads(prefix: String) = ShadowLog.getLogsForTag("Ads").count { it.msg.startsWith(prefix) }

    @Test
    fun interstitialShownOnEveryThirdScreen() {
        start()
        // Both fields are static and outlive single activities, and start() has already touched
        // them, so they are reset by reflection to give a known count.
        for (name in listOf("activitiesCounter", "mInterstitialAd")) {
            SuperActivity::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, if (name == "mInterstitialAd") null else 0)
        }
        val shown = (1..7).map {
            val before = ads("interstitial shown")
            Robolectric.buildActivity(CategoriesActivity::class.java).setup()
            ads("interstitial shown") > before
        }
        // After the reset, the 4th and 7th screens show an interstitial, three screens apart.
        assertEquals(listOf(false, false, false, true, false, false, true), shown)
        val adUnit = RuntimeEnvironment.getApplication().getString(R.string.admob_interstitial)
        // Each interstitial load logs the ad unit id from resources, and at least 3 loads must
        // happen over the 7 screens.
        assertTrue(ads("interstitial loaded $adUnit") >= 3)

        Robolectric.buildActivity(ItemActivity::class.java, Intent().putExtra("name", "Shelter")).setup()
        // The items screen loads its banner exactly once.
        assertEquals(1, ads("banner loaded"))
    }

    @Test
    fun startSchedulesOneReminderThatOpensTheApp() {
        start()
        // A second start must not add another reminder, so the tag still has exactly one request.
        start()
        val requests = JobManager.instance().getAllJobRequestsForTag("show_notification_job_tag")
        assertEquals(1, requests.size)

        val app = RuntimeEnvironment.getApplication()
        // Runs the pending request synchronously instead of waiting for the system scheduler.
        val common = JobProxy.Common(app, JobCat("test"), requests.first().jobId)
        assertEquals(Job.Result.SUCCESS, common.executeJobRequest(common.getPendingRequest(true, true)!!, null))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        // The creator gives null for a tag it does not know.
        assertNull(OpenJobInterface().create("unknown_tag"))
    }
}
