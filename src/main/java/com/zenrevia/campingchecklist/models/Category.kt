/*
 * Realm-stored checklist category that owns a list of items, plus a checked flag, id, total and
 * checked counts, and a warning flag.
 */
package com.zenrevia.campingchecklist.models

import io.realm.RealmList
import io.realm.RealmObject

open class Category : RealmObject {

    var name = ""

    var isChecked = false

    var items = RealmList<Item>()

    var id = 1000

    var totalCount = 0
    var checkedCount = 0

    var hasWarning = false

    constructor() : super()

    /**
     * Counts are stored as passed, not derived from mItems; the given items are appended to the
     * list.
     */
    constructor(categoryName: String, mItems: ArrayList<Item>, mId: Int, mIsChecked: Boolean, mTotalCount: Int, mCheckedCount: Int, mHasWarning: Boolean) : this() {
        this.items.addAll(mItems)
        this.name = categoryName
        this.isChecked = mIsChecked
        this.id = mId
        this.totalCount = mTotalCount
        this.checkedCount = mCheckedCount
        this.hasWarning = mHasWarning
    }


}
