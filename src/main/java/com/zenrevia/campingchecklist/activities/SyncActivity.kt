/*
 * Shows the identifier and upload time of the last uploaded checklist, read from the private
 * "MYPREFS" shared preferences, and lets the user start an upload or copy the identifier to the
 * clipboard. onCreate inflates the layout before filling the fields, because every lookup here
 * uses findViewById on that layout. An upload passes the text views, their headings, the copy
 * button, the progress bar, the activity and the clicked view to FirebaseHelper.uploadChecklist.
 */
package com.zenrevia.campingchecklist.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.material.snackbar.Snackbar
import com.zenrevia.campingchecklist.R
import com.zenrevia.campingchecklist.helpers.FirebaseHelper

import me.zhanghai.android.materialprogressbar.MaterialProgressBar

class SyncActivity : SuperActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sync)

        setSupportActionBar(findViewById<Toolbar>(R.id.my_toolbar))

        checkIfAListHasBeenUploaded()

    }

    fun checkIfAListHasBeenUploaded() {
        val checkListId = findViewById<TextView>(R.id.checklist_id)
        val checkListDate = findViewById<TextView>(R.id.checklist_date)
        val checkListIdHeading = findViewById<TextView>(R.id.checklist_id_header)
        val checkListDateHeading = findViewById<TextView>(R.id.checklist_date_header)
        val copyButton = findViewById<FrameLayout>(R.id.button_copy)
        val prefs = getSharedPreferences("MYPREFS", Context.MODE_PRIVATE)

        // Each field is hidden together with its heading when its key is missing. The copy button
        // depends only on the date key, so it stays visible whenever a date is stored, even if no
        // id is.
        if (prefs.getString("checklistId", null) != null)
            checkListId.text = prefs.getString("checklistId", null)
        else {
            checkListId.visibility = View.GONE
            checkListIdHeading.visibility = View.GONE
        }
        if (prefs.getString("checklistDate", null) != null)
            // The stored text is not parsed; it is shown as it is with " UTC" appended.
            checkListDate.text = prefs.getString("checklistDate", null) + " UTC"
        else {
            checkListDate.visibility = View.GONE
            checkListDateHeading.visibility = View.GONE
            copyButton.visibility = View.GONE
        }
    }

    fun onUploadClick(view: View) {
        val checkListId = findViewById<TextView>(R.id.checklist_id)
        val checkListDate = findViewById<TextView>(R.id.checklist_date)
        val checkListIdHeading = findViewById<TextView>(R.id.checklist_id_header)
        val checkListDateHeading = findViewById<TextView>(R.id.checklist_date_header)
        val copyButton = findViewById<FrameLayout>(R.id.button_copy)
        // A new helper is created on every click, so nothing is shared between uploads.
        val firebase = FirebaseHelper()
        val progressBar = findViewById<MaterialProgressBar>(R.id.progressBar)

        firebase.uploadChecklist(progressBar, this, checkListId, checkListDate, checkListIdHeading, checkListDateHeading,
                copyButton, view)
        // The progress bar is made visible only after uploadChecklist has been called.
        progressBar.visibility = View.VISIBLE
    }

    fun onCopyClick(view: View) {
        val checkListID = findViewById<TextView>(R.id.checklist_id)
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard receives whatever the id view currently displays, under the label
        // "copied".
        val clip = ClipData.newPlainText("copied", checkListID.text)
        clipboard.setPrimaryClip(clip)

        // The confirmation is anchored to the clicked view.
        val snackbar = Snackbar
                .make(view, getString(R.string.sync_copy_finished), Snackbar.LENGTH_LONG)

        snackbar.show()
    }
}
