package com.zenrevia.campingchecklist.activities

import android.os.Bundle
import android.widget.ListView

import androidx.appcompat.widget.Toolbar

import com.zenrevia.campingchecklist.R
import com.zenrevia.campingchecklist.adapters.CategoryListAdapter

/**
 * File description:
 *
 * Activity used to display every category with its checked and total counts.
 */

class CategoriesActivity : SuperActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_categories)
        setSupportActionBar(findViewById<Toolbar>(R.id.my_toolbar))
    }

    /**
     * Counts changed on the items screen show when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    fun refreshData() {
        findViewById<ListView>(R.id.listItems).adapter = CategoryListAdapter(this)
    }
}
