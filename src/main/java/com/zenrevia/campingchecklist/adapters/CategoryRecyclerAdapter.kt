/*
 * Shows a list of Category objects in a RecyclerView, one list_row layout per entry, and opens
 * ItemActivity for the tapped category. onCreateViewHolder inflates a row, and onBindViewHolder
 * hands the category at that position to the holder's bindData, which stores it and fills the row.
 * Each holder sets its click listener once, in init, but reads the stored category only when
 * clicked. A recycled row therefore opens the category it was last bound to. The list reference is
 * kept as passed in.
 */
package com.zenrevia.campingchecklist.adapters

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.zenrevia.campingchecklist.Extensions.inflate
import com.zenrevia.campingchecklist.R
import com.zenrevia.campingchecklist.activities.ItemActivity
import com.zenrevia.campingchecklist.models.Category
import com.zenrevia.campingchecklist.widgets.Roboto

import java.util.ArrayList

class CategoryRecyclerAdapter(private var arrayList: ArrayList<Category>) : RecyclerView.Adapter<CategoryRecyclerAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(arrayList[position])
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflatedView = parent.inflate(R.layout.list_row, false)
        return ViewHolder(inflatedView)
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {
        private var view = v
        /**
         * Starts as an empty Category so the field is never null; a click before any bind sends
         * whatever that default holds.
         */
        private var category = Category()

        init {
            v.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val context = itemView.context
            val launchNextActivity = Intent(context, ItemActivity::class.java)
            launchNextActivity.putExtra("name", category.name)
            launchNextActivity.putExtra("id", category.id)
            context.startActivity(launchNextActivity)
        }

        fun bindData(category: Category) {
            this.category = category
            // Each view is looked up on every bind and skipped when the layout lacks it, so a row
            // missing one view still binds the rest.
            val labelView = view.findViewById<Roboto>(R.id.label)
            if (labelView != null)
                labelView.text = category.name

            val checkBox = view.findViewById<CheckBox>(R.id.checkbox)
            if (checkBox != null)
                checkBox.isChecked = category.isChecked

            val checkedCount = view.findViewById<Roboto>(R.id.checkedCount)
            if (checkedCount != null)
                checkedCount.text = category.checkedCount.toString()

            val totalCount = view.findViewById<Roboto>(R.id.totalCount)
            if (totalCount != null)
                totalCount.text = category.totalCount.toString()

            // Both branches set the icon's visibility explicitly, because a recycled row may still
            // show the previous category's state. INVISIBLE keeps the icon's space, so the row
            // layout does not shift.
            if (!category.hasWarning) {
                val warningImage = view.findViewById<ImageView>(R.id.warningImage)
                if (warningImage != null)
                    warningImage.visibility = View.INVISIBLE
            } else {
                val warningImage = view.findViewById<ImageView>(R.id.warningImage)
                if (warningImage != null)
                    warningImage.visibility = View.VISIBLE
            }
        }
    }
}
