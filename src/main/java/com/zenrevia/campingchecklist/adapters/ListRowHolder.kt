/*
 * Caches the child views of one list_row, so an adapter looks them up once per inflated row
 * instead of on every bind.
 */
package com.zenrevia.campingchecklist.adapters

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zenrevia.campingchecklist.R

/**
 * Each field is null when row is null or lacks that id, so callers use safe calls.
 */
class ListRowHolder(row: View?) {
    val label: TextView? = row?.findViewById(R.id.label)
    val checkBox: CheckBox? = row?.findViewById(R.id.checkbox)
    val countLayout : LinearLayout? = row?.findViewById(R.id.countLayout)
    val checkedCount : TextView? = row?.findViewById(R.id.checkedCount)
    val totalCount : TextView? = row?.findViewById(R.id.totalCount)
    val settingsImageView : ImageView? = row?.findViewById(R.id.settingsImage)
    val warningImageView : ImageView? = row?.findViewById(R.id.warningImage)
}
