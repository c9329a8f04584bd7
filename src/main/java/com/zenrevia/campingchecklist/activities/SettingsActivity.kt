package com.zenrevia.campingchecklist.activities

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import com.zenrevia.campingchecklist.R
import com.zenrevia.campingchecklist.helpers.RealmHelper

/**
 * File description:
 *
 * Activity used for containing settings for an application. Options that are stored here can be used getting back to original state of an application
 */

class SettingsActivity: SuperActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setSupportActionBar(findViewById<Toolbar>(R.id.my_toolbar))
    }

    fun onResetClick(view: View){
        val materialDialog = MaterialDialog(this)
        materialDialog.title(R.string.warning)
        materialDialog.message(R.string.settings_alert_description)
        // Nothing is changed unless the user confirms with OK.
        materialDialog.positiveButton(R.string.ok) {
            // deleting and creating every item back again to Realm
            val helper = RealmHelper()
            // Order matters here. Recreating before deleting would leave the database empty.
            helper.deleteRealmDatabase()
            helper.createInitialObjects(this)

            val snackBar = Snackbar.make(view, getString(R.string.settings_reset_success), Snackbar.LENGTH_LONG)
            snackBar.show()
        }
        materialDialog.negativeButton(R.string.cancel)
        materialDialog.show()
    }

    fun onUncheckClick(view: View){
        val materialDialog = MaterialDialog(this)
        materialDialog.title(R.string.warning)
        materialDialog.message(R.string.settings_uncheck_description)
        materialDialog.positiveButton(R.string.ok) {
            // unchecking every category and item in Realm
            val helper = RealmHelper()
            // Stored categories and items are kept; only their checked state is cleared.
            helper.uncheckAllCategoriesAndItems()

            val snackBar = Snackbar.make(view, getString(R.string.settings_uncheck_success), Snackbar.LENGTH_LONG)
            snackBar.show()
        }
        materialDialog.negativeButton(R.string.cancel)
        materialDialog.show()
    }
}
