package com.zenrevia.campingchecklist.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.appcompat.widget.PopupMenu

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.google.android.material.snackbar.Snackbar
import com.zenrevia.campingchecklist.R
import com.zenrevia.campingchecklist.activities.CategoriesActivity
import com.zenrevia.campingchecklist.activities.ItemActivity
import com.zenrevia.campingchecklist.helpers.RealmHelper
import com.zenrevia.campingchecklist.models.Category

import java.util.ArrayList

/**
 * Shows every category from Realm. After each change it replaces the whole list with a fresh read
 * rather than editing entries in place.
 */
class CategoryListAdapter(context: Context) : BaseAdapter() {
    private val mInflator: LayoutInflater = LayoutInflater.from(context)
    internal val mContext: Context = context

    var realmHelper = RealmHelper()
    /**
     * Arraylist of Categories
     */
    internal var arrayList: ArrayList<Category> = realmHelper.categoriesFromDatabase

    /**
     * Return the size of arraylist, arraylist.size
     */
    override fun getCount(): Int {
        return arrayList.size
    }

    /**
     * return the category at the given position from arraylist
     */
    override fun getItem(i: Int): Any {
        return arrayList[i]
    }

    /**
     * return the position as the item id
     */
    override fun getItemId(i: Int): Long {
        // The id is the row position, so it changes when rows are added, removed or reordered.
        return i.toLong()
    }

    /**
     * return View, inflates the XML UI design
     */
    @SuppressLint("SetTextI18n")
    override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
        // The holder lives in the view's tag, so a recycled row skips inflating and lookups.
        // Listeners are set again on every call so that they use the current position.
        val holder: ListRowHolder
        var mView: View

        // Check if there is a viewHolder already
        if (view == null) {   // add the UI design parts to the holder (if view is null, we know we are working with a new row, so there are no parts to save
            mView = mInflator.inflate(R.layout.list_row, viewGroup, false)
            holder = ListRowHolder(mView)
            // set tag for when the convertview is no longer null
            mView.tag = holder
        } else {   // We have already added the components, so reuse the stored holder
            holder = view.tag as ListRowHolder
            mView = view
        }

        // add the correct labels
        if (holder.label != null)
            holder.label.text = arrayList[i].name

        if (holder.checkBox != null)
            // add the correct state for checkboxes
            holder.checkBox.isChecked = arrayList[i].isChecked

        if (holder.checkedCount != null)
            // add the number of checked items
            holder.checkedCount.text = arrayList[i].checkedCount.toString()

        if (holder.totalCount != null)
            // add the total number of items
            holder.totalCount.text = arrayList[i].totalCount.toString()

        // INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned whether or not
        // they have a warning.
        if (!arrayList[i].hasWarning) {
            if (holder.warningImageView != null)
                holder.warningImageView.visibility = View.INVISIBLE
        } else {
            if (holder.warningImageView != null)
                holder.warningImageView.visibility = View.VISIBLE
        }

        // Setting OnClickListeners for opening a category when clicking one particular line
        mView.setOnClickListener {
            val launchNextActivity = Intent(mContext, ItemActivity::class.java)
            launchNextActivity.putExtra("name", arrayList[i].name)
            launchNextActivity.putExtra("id", arrayList[i].id)
            mContext.startActivity(launchNextActivity)
        }

        // Only the listener setup is inside this try. Exceptions thrown later inside the click
        // handlers are not caught here.
        try {
            // Setting OnClickListeners for opening the options menu
            holder.settingsImageView?.setOnClickListener {
                // Create the menu
                val popup = PopupMenu(mContext, holder.settingsImageView)
                // Inflate the menu we created
                popup.menuInflater.inflate(R.menu.category_settings_menu, popup.menu)

                popup.show()

                popup.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.addWarning -> {
                            // Toggles the warning, then reloads the list so hasWarning matches the
                            // database for the next tap.
                            if (arrayList[i].hasWarning) {
                                realmHelper.removeWarningFromCategory(arrayList[i].id)
                            } else {
                                realmHelper.addWarningToCategory(arrayList[i].id)
                            }
                            arrayList = realmHelper.categoriesFromDatabase
                            notifyDataSetChanged()
                        }

                        R.id.editItem -> {
                            val hint = mContext.getString(R.string.add_category_hint)
                            val dialog = MaterialDialog(mContext)
                            dialog.title(R.string.edit_category)
                            dialog.message(R.string.edit_category_description)
                            dialog.input(hint = hint, prefill = arrayList[i].name,
                                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
                                    callback = {
                                d: MaterialDialog, text: CharSequence ->

                                if (text.toString().isEmpty()) {
                                    val snackbar = Snackbar
                                            .make(viewGroup, mContext.getString(R.string.string_cannot_be_empty),
                                                    Snackbar.LENGTH_LONG)

                                    snackbar.show()
                                } else {
                                    realmHelper.editCategoryName(arrayList[i].id, text.toString())
                                    // The adapter's own arrayList is not reloaded here. The view
                                    // refreshes only when the host is a CategoriesActivity.
                                    if (mContext is CategoriesActivity)
                                        mContext.refreshData()
                                }
                            })
                            dialog.negativeButton(R.string.cancel)
                            dialog.show()
                        }

                        R.id.deleteItem -> {
                            val categoryDetailsDialog = MaterialDialog(mContext)
                            categoryDetailsDialog.title(R.string.warning)
                            categoryDetailsDialog.message(R.string.category_delete)
                            categoryDetailsDialog.positiveButton(R.string.ok) {
                                // The category is deleted only on the positive button. As with
                                // renaming, only a CategoriesActivity host refreshes the rows.
                                realmHelper.deleteCategory(arrayList[i].id)
                                val snackbar = Snackbar
                                        .make(viewGroup, mContext.getString(R.string.category_delete_sucessfully),
                                                Snackbar.LENGTH_LONG)
                                snackbar.show()
                                if (mContext is CategoriesActivity)
                                    mContext.refreshData()
                            }
                            categoryDetailsDialog.negativeButton(R.string.cancel)
                            categoryDetailsDialog.show()
                        }
                    }
                    // Returning true marks every menu click as handled, even an id not matched
                    // above.
                    true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        holder.checkBox?.setOnClickListener {
            // event handlers for if the checkboxes in the
            // items of the listview are being pressed
            if (!holder.checkBox.isChecked) { //In case we have just removed a tick
                realmHelper.markCategoryAsUnchecked(arrayList[i].id)
            } else { //In case we have just ticked  item
                realmHelper.markCategoryAsChecked(arrayList[i].id)
            }

            arrayList = realmHelper.categoriesFromDatabase
            notifyDataSetChanged()
        }

        return mView
    }
}
