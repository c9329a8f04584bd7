/*
 * Launch screen. It sets the default Realm configuration, seeds initial data when the app starts
 * for the first time, schedules a one-off reminder job and offers two buttons that open other
 * screens. The first-start check reads a "first_start" preference and then always sets it, so the
 * seeding runs only once per install.
 */
package com.zenrevia.campingchecklist.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest
import com.zenrevia.campingchecklist.R
import com.zenrevia.campingchecklist.helpers.OpenJobInterface
import com.zenrevia.campingchecklist.helpers.RealmHelper

import io.realm.Realm
import io.realm.RealmConfiguration

import java.util.concurrent.TimeUnit
import java.util.logging.Logger

/**
 * Entry point of an application.
 * Activity used as the entry point of an application. If the app is the first time run, initial items for RealmDB will be created
 */

class MainActivity : SuperActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.my_toolbar))

        // When the schema changes, the database file is deleted rather than migrated, so stored
        // checklists are lost.
        val realmConfig = RealmConfiguration.Builder(this)
                .name("mydb.realm")
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(1)
                .build()
        // This is registered before the RealmHelper is created below.
        Realm.setDefaultConfiguration(realmConfig)
        val log = Logger.getLogger(MainActivity::class.java.name)

        val helper = RealmHelper()
        // checkFirstStart returns false only on the very first run, because the flag defaults to
        // false, so a false result triggers the seeding.
        if (!checkFirstStart()) {
            helper.createInitialObjects(this)
        }
        log.warning("init size " + helper.getCategoriesFromDatabase().size)
        log.warning("after size " + helper.getCategoriesFromDatabase().size)

        // A reminder a day ahead; updateCurrent keeps a single one across starts.
        JobManager.create(this).addJobCreator(OpenJobInterface())
        // The job runs between 24 and 25 hours after it is scheduled.
        JobRequest.Builder("show_notification_job_tag")
                .setExecutionWindow(TimeUnit.DAYS.toMillis(1), TimeUnit.DAYS.toMillis(1) + TimeUnit.HOURS.toMillis(1))
                .setUpdateCurrent(true)
                .build()
                .schedule()
    }

    fun onNewButtonClick(view: View) {
        val intent = Intent(this, RegisterActivity::class.java)
        startActivity(intent)
    }

    fun onNewButtonClick2(view: View) {
        val intent = Intent(this, CategoriesActivity::class.java)
        startActivity(intent)
    }

    private fun saveFirstStart() {
        val sp = getSharedPreferences("Prefs", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putBoolean("first_start", true)
        // commit writes to storage synchronously, before returning.
        editor.commit()
    }

    /**
     * Returns the stored flag and then always writes true. The first call ever returns false;
     * every later call returns true.
     */
    fun checkFirstStart(): Boolean {
        val sp = getSharedPreferences("Prefs", Context.MODE_PRIVATE)
        val firstStart = sp.getBoolean("first_start", false)
        saveFirstStart()
        return firstStart
    }
}
