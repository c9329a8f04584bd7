/*
 * Lists the items of one category, given by the "id" and "name" intent extras, with an empty-state
 * label, a floating button that adds an item through a text dialog, and a banner ad. Each change
 * to the list goes through refreshData, which builds a new ItemListAdapter for the category id and
 * keeps the scroll position.
 */
package com.zenrevia.campingchecklist.activities

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.ListView

import androidx.appcompat.widget.Toolbar

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.zenrevia.campingchecklist.R
import com.zenrevia.campingchecklist.adapters.ItemListAdapter
import com.zenrevia.campingchecklist.helpers.RealmHelper
import com.zenrevia.campingchecklist.widgets.Roboto

/**
 * File description:
 *
 * Activity used to display every item of particular category and label.
 *
 */

class ItemActivity: SuperActivity() {

    /**
     * Category id taken from the intent; it is 0 when the extra is absent, and it is passed to
     * both the adapter and RealmHelper.addItem.
     */
    var id: Int = 0
    var name: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_item)
        id = intent.getIntExtra("id", 0)
        name = intent.getStringExtra("name")

        val toolbar = findViewById<Toolbar>(R.id.my_toolbar)
        toolbar.title = name
        toolbar.setNavigationIcon(R.drawable.md_nav_back)

        setSupportActionBar(toolbar)

        toolbar.setNavigationOnClickListener {
            finish()
        }

        // The list is filled before the add button and the ad are set up.
        refreshData()

        val addButton = this.findViewById<FloatingActionButton>(R.id.addItemButton)
        addButton.setOnClickListener{
            // The root content view serves as the Snackbar anchor for the add dialog.
            val view = findViewById<View>(android.R.id.content)
            this.addItem(view)
        }

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(applicationContext, getString(R.string.admob_app_id))

        // Load AdView
        val adView = findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().addTestDevice("E6AA713B91D7E502AFD2B8A1366B3CC3").addTestDevice("2AFB7FBEB68AA35291EE769130C4E0C0").build()
        adView.loadAd(adRequest)

    }

    /**
     * Records the scroll position, swaps in a new adapter and then restores the position. For
     * example, if row 5 is first on screen with its top at -30 px and paddingTop is 8, the list
     * returns to row 5 at offset -38.
     */
    fun refreshData() {
        val listView = findViewById<ListView>(R.id.listItems)
        val index = listView.firstVisiblePosition
        val v = listView.getChildAt(0)
        // With no visible child (an empty list), the offset falls back to 0.
        val top = if (v == null) 0 else v.top - listView.paddingTop

        // Refresh the list view
        listView.invalidateViews()
        listView.adapter = ItemListAdapter(this, id)

        listView.setSelectionFromTop(index, top)

        // The empty-state label is switched after the new adapter is set, so it matches the fresh
        // count.
        if (listView.count == 0) {
            findViewById<Roboto>(R.id.no_items).visibility = View.VISIBLE
        } else {
            findViewById<Roboto>(R.id.no_items).visibility = View.GONE
        }
    }

    /**
     * An empty input shows an error Snackbar. Any other input, including whitespace only, is saved
     * under the current category id, and the list is then rebuilt so the new item appears.
     */
    fun addItem(view: View){
        val helper = RealmHelper()
        val materialDialog = MaterialDialog(this)
        materialDialog.title(R.string.add_item)
        materialDialog.message(R.string.add_item_description)
        materialDialog.input(
                resources.getString(R.string.add_item_hint), null, "", null,
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
                null
        ) { _, charSequence ->
            if (charSequence.toString().length == 0){
                val snackBar = Snackbar.make(view, getString(R.string.string_cannot_be_empty), Snackbar.LENGTH_LONG)
                snackBar.show()
            } else {
                helper.addItem(charSequence.toString(), id)
                refreshData()
            }
        }
        materialDialog.negativeButton(R.string.cancel)

        materialDialog.show()
    }
}
