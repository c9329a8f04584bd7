/*
 * Base class for the app's screens. Each onCreate bumps a process-wide counter and either creates
 * a shared interstitial ad or shows it every N-th time, where N comes from the Firebase Remote
 * Config key "interstitial_freq" (3 by default). The options menu is chosen by Firebase sign-in
 * state, and most menu actions open another screen and finish the current one. Subclasses must
 * call super.onCreate so that the counter and the ad logic run.
 */
package com.zenrevia.campingchecklist.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zenrevia.campingchecklist.R

/**
 * File description:
 *
 * Abstract class containing tools that every Activity will have access to, like: menu and advertisements
 */

abstract class SuperActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // The default applies whenever no fetched remote value is available.
        mFirebaseRemoteConfig.setDefaults(mapOf("interstitial_freq" to 3))

        // Ads
        val ads_frequency = mFirebaseRemoteConfig.getDouble("interstitial_freq").toInt()
        println("t@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@")
        println(activitiesCounter)

        // On the first creation the ad is only created and loaded, never shown. Later it is shown
        // when the counter divides evenly by the frequency. With a frequency of 3, that happens
        // when the counter reads 3, 6, 9 and so on.
        if (mInterstitialAd != null) {
            if ((activitiesCounter % ads_frequency) == 0) {
                println("SHOULD SHOW AD")
                mInterstitialAd?.show()
            }
        } else {
            mInterstitialAd = InterstitialAd(applicationContext)
            mInterstitialAd?.adUnitId = getString(R.string.admob_interstitial)
            mInterstitialAd?.loadAd(AdRequest.Builder().build())

            // After the ad is closed a new one is loaded, so the next eligible screen has an ad
            // ready.
            mInterstitialAd?.adListener = object : AdListener() {
                override fun onAdClosed() {
                    mInterstitialAd?.loadAd(AdRequest.Builder().build())
                }
            }
        }

        // The counter is incremented on every creation, whether or not an ad was shown.
        activitiesCounter += 1
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        val inflater = this.menuInflater
        // The menu reflects sign-in state only at the moment it is inflated.
        if (userIsLoggedIn()) {
            inflater.inflate(R.menu.my_menu_logged_in, menu)
        } else {
            inflater.inflate(R.menu.my_menu, menu)

        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            R.id.action_settings -> {
                // settings icon clicked
                val intent = Intent(this, SettingsActivity::class.java)
                startActivity(intent)
                // Finishing the current screen keeps it from staying on the back stack behind the
                // new one.
                finish()
                true
            }

            R.id.action_checklist -> {
                // Checklist icon clicked
                val intent = Intent(this, CategoriesActivity::class.java)
                // If CategoriesActivity is already on the stack, every activity above it is
                // removed and that instance is brought forward.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
                true
            }

            R.id.action_login -> {
                // Login icon clicked

                if (userIsLoggedIn()) {
                    // logOutUser signs the user out and also navigates to CategoriesActivity,
                    // closing the current screen.
                    logOutUser()
                } else {
                    val intent = Intent(this, LoginActivity::class.java)
                    startActivity(intent)
                    finish()
                }
                true
            }

            R.id.action_download_checklist -> {
                // Download icon clicked

                if (userIsLoggedIn()) {
                    val intent = Intent(this, DownloadActivity::class.java)
                    startActivity(intent)
                    finish()
                } else {
                    // Without sign-in, the user stays on the current screen and only a Snackbar is
                    // shown, anchored to the content root.
                    val view = findViewById<View>(android.R.id.content)
                    val snackBar = Snackbar.make(view, getString(R.string.login_for_download), Snackbar.LENGTH_LONG)
                    snackBar.show()
                }
                true
            }

            R.id.action_sync_checklist -> {
                // Sync icon clicked

                if (userIsLoggedIn()) {
                    val intent = Intent(this, SyncActivity::class.java)
                    startActivity(intent)
                    finish()
                } else {
                    val view = findViewById<View>(android.R.id.content)
                    val snackBar = Snackbar.make(view, getString(R.string.login_for_sync), Snackbar.LENGTH_LONG)
                    snackBar.show()
                }
                true
            }
            else -> {
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                super.onOptionsItemSelected(item)
            }
        }

    }

    fun userIsLoggedIn(): Boolean {
        val mAuth = FirebaseAuth.getInstance()
        // A user counts as logged in whenever FirebaseAuth has a non-null current user.
        return mAuth.currentUser != null
    }

    fun logOutUser() {
        FirebaseAuth.getInstance().signOut()
        val intent = Intent(this, CategoriesActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * This state lives in the companion object, so every subclass and instance shares it until the
     * process ends.
     */
    companion object {

        private var activitiesCounter = 0

        /**
         * A single interstitial is reused across all screens; it is created by the first
         * SuperActivity onCreate.
         */
        private var mInterstitialAd: InterstitialAd? = null
    }
}
