package com.zenrevia.campingchecklist.models

import io.realm.RealmObject

open class Item : RealmObject {

    var name = ""

    var isChecked = false

    /**
     * Holds a Category id as a plain Int, not a Realm link.
     */
    var categoryId = 0

    var id = 1000

    var hasWarning = false

    /**
     * Realm builds objects through this no-argument constructor, so it must stay alongside the
     * full one.
     */
    constructor() : super()


    /**
     *
     * @constructor
     * @param itemName String The name of the item
     * @param mCategoryId Int the id of the category which includes this item
     * @param mIsChecked Boolean is selected on or off
     */
    constructor(itemName: String, mCategoryId: Int, mId: Int, mIsChecked: Boolean, mHasWarning: Boolean) : this() {
        this.name = itemName
        this.isChecked = mIsChecked
        this.categoryId = mCategoryId
        this.id = mId
        this.hasWarning = mHasWarning
    }


}
