/*
 * Shows the items of one category in a list, with per-row controls to rename, delete, flag or
 * check an item. The constructor loads arrayList once through RealmHelper, and getView binds each
 * recycled row through a ListRowHolder and attaches its click handlers. The checkbox and warning
 * toggles write through RealmHelper, reload arrayList and call notifyDataSetChanged. Rename and
 * delete instead depend on ItemActivity.refreshData, which runs only when the context is that
 * activity.
 */
package com.zenrevia.campingchecklist.adapters

import android.content.Context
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
import com.zenrevia.campingchecklist.activities.ItemActivity
import com.zenrevia.campingchecklist.helpers.MyMigration
import com.zenrevia.campingchecklist.helpers.RealmHelper
import com.zenrevia.campingchecklist.models.Item

import io.realm.Realm
import io.realm.RealmConfiguration

class ItemListAdapter(context: Context, private val categoryId : Int) : BaseAdapter() {

    private val mInflator = LayoutInflater.from(context)
    private val mContext = context
    private lateinit var realmHelper : RealmHelper
    /**
     * Snapshot of the category's items. getCount, getItem and getView all index it, so it must be
     * reassigned after any write that changes the items or their flags.
     */
    private var arrayList : ArrayList<Item>

    init {
        try {
            realmHelper = RealmHelper()
        } catch (e: Exception) {
            /* The default Realm could not be opened, so install a configuration
               with the current schema version and its migration, then retry. */
            val config : RealmConfiguration = RealmConfiguration.Builder(context)
                    .name("mydb.realm").schemaVersion(2).migration(MyMigration()).build()
            Realm.setDefaultConfiguration(config)
            realmHelper = RealmHelper()
        }

        arrayList = realmHelper.getItemByCategoryId(categoryId)
    }

    override fun getCount(): Int {
        return arrayList.size
    }

    override fun getItem(position: Int): Any {
        return arrayList[position]
    }

    /**
     * The row position serves as the id, so ids are not stable across reloads or deletions.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View?
        val listRowHolder: ListRowHolder

        // A row is inflated only when there is no recycled view, and the holder is stored in the
        // tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            view = this.mInflator.inflate(R.layout.list_row, parent, false)
            listRowHolder = ListRowHolder(view)
            view.tag = listRowHolder
        } else {
            view = convertView
            listRowHolder = convertView.tag as ListRowHolder
        }

        listRowHolder.label?.text = arrayList[position].name
        listRowHolder.checkBox?.isChecked = arrayList[position].isChecked
        // Item rows never use the count area of the row layout.
        listRowHolder.countLayout?.visibility = View.GONE

        // INVISIBLE rather than GONE keeps the icon's space, so row layout stays the same whether
        // or not an item has a warning.
        if (!arrayList[position].hasWarning) {
            listRowHolder.warningImageView?.visibility = View.INVISIBLE
        } else {
            listRowHolder.warningImageView?.visibility = View.VISIBLE
        }

        try {
            // The listener is set again on every bind, replacing the old one, so a recycled row's
            // menu acts on the item now at this position.
            listRowHolder.settingsImageView?.setOnClickListener {
                var popupMenu = PopupMenu(mContext, listRowHolder.settingsImageView!!)
                popupMenu.menuInflater.inflate(R.menu.item_settings_menu, popupMenu.menu)
                popupMenu.show()

                popupMenu.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.editItem -> {
                            val hint = mContext.getString(R.string.add_item_hint)
                            MaterialDialog(mContext).show {
                                title(R.string.edit_item)
                                message(R.string.edit_item_description)
                                // The field is prefilled with the current name. Empty input only
                                // shows a snackbar and writes nothing.
                                input(hint = hint, prefill = arrayList[position].name,
                                        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES) { _, text ->
                                    if (text.isEmpty()) {
                                        val snackbar = Snackbar.make(parent, mContext.getString(R.string.string_cannot_be_empty), Snackbar.LENGTH_LONG)
                                        snackbar.show()
                                    } else {
                                        realmHelper.editItemName(arrayList[position].id, text.toString())
                                        // arrayList is not reloaded here, so the rename appears
                                        // only if the hosting activity refreshes.
                                        if (mContext is ItemActivity) {
                                            mContext.refreshData()
                                        }
                                    }
                                }
                                negativeButton(R.string.cancel)
                            }
                        }

                        R.id.deleteItem -> {
                            MaterialDialog(mContext).show {
                                title(R.string.warning)
                                message(R.string.item_delete)
                                positiveButton(R.string.ok) {
                                    // The item's categoryId is passed along with its id.
                                    realmHelper.deleteItem(arrayList[position].id, arrayList[position].categoryId)
                                    val snackbar = Snackbar.make(parent, mContext.getString(R.string.item_delete_sucessfully), Snackbar.LENGTH_LONG)
                                    snackbar.show()
                                    if (mContext is ItemActivity) {
                                        mContext.refreshData()
                                    }
                                }
                                negativeButton(R.string.cancel)
                            }
                        }

                        R.id.addWarning -> {
                            // The flag is flipped from the cached hasWarning value, then the list
                            // is reloaded and redrawn so the icon matches the stored state.
                            if (arrayList[position].hasWarning) {
                                realmHelper.removeWarningFromItem(arrayList[position].id)
                            } else {
                                realmHelper.addWarningToItem(arrayList[position].id)
                            }
                            arrayList = realmHelper.getItemByCategoryId(categoryId)
                            notifyDataSetChanged()
                        }
                    }
                    true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        listRowHolder.checkBox?.setOnClickListener {
            // By the time the listener runs the click has already flipped the box, so the new
            // state picks the write: unchecked to checked calls markItemAsChecked.
            if (!listRowHolder.checkBox!!.isChecked) {
                realmHelper.markItemAsUnchecked(arrayList[position].id)
            } else {
                realmHelper.markItemAsChecked(arrayList[position].id)
            }
            arrayList = realmHelper.getItemByCategoryId(categoryId)
            notifyDataSetChanged()
        }

        return view
    }

}
