/*
 * Screen where a signed-in user types a checklist id and starts a download through FirebaseHelper.
 * The id is checked for forbidden characters first, and only a valid id reaches the helper,
 * together with the progress bar.
 */
package com.zenrevia.campingchecklist.activities

import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.appcompat.widget.Toolbar

import com.google.android.material.snackbar.Snackbar
import com.zenrevia.campingchecklist.R
import com.zenrevia.campingchecklist.helpers.FirebaseHelper

import me.zhanghai.android.materialprogressbar.MaterialProgressBar

/**
 * File description:
 *
 * Activity that will contain tools for downloading checklist from Firebase
 */

class DownloadActivity: SuperActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download)
        setSupportActionBar(findViewById<Toolbar>(R.id.my_toolbar))
    }

    /**
     * Called from the layout's click handler. The view that was clicked becomes the anchor for the
     * Snackbar.
     */
    fun onSyncClicked(view: View) {
        val firebaseHelper = FirebaseHelper()
        val progressBar = findViewById<MaterialProgressBar>(R.id.progressBar)
        val editText = findViewById<EditText>(R.id.edittext_id)
        val id: String = editText.text.toString()

        // Any id containing one of these five characters (. # $ [ ]) is rejected and nothing is
        // downloaded; an empty id is not rejected here.
        if (id.contains(".") || id.contains("#") || id.contains("$") || id.contains("[") || id.contains("]")) {
            val snackBar = Snackbar.make(view, getString(R.string.download_id_cannot_contain), Snackbar.LENGTH_LONG)
            snackBar.show()
        } else {
            firebaseHelper.downloadChecklist(view, this, progressBar, editText.text.toString())
            // The bar is shown after the download call has been started, not before.
            progressBar.visibility = View.VISIBLE
        }
    }
}
