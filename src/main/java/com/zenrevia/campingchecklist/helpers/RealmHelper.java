/*
 * Every write runs inside executeTransaction, so an item and its category's counters change
 * together or not at all. New ids come from nextId, which gives one more than the highest stored
 * id. The list getters copy query results into an ArrayList, so a caller gets a fixed list of the
 * objects that matched, not a live result. These lists still hold managed objects that are tied to
 * this helper's Realm.
 */
package com.zenrevia.campingchecklist.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.zenrevia.campingchecklist.R;
import com.zenrevia.campingchecklist.models.Category;
import com.zenrevia.campingchecklist.models.Checklist;
import com.zenrevia.campingchecklist.models.Item;

import java.util.ArrayList;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * Reads and writes the categories and items in the default Realm. A category's totalCount and
 * checkedCount follow its items as they are added, ticked and deleted here.
 */
public class RealmHelper {

    /**
     * Realm instances are bound to the thread that opened them, so a helper is used on the thread
     * that created it.
     */
    private final Realm realm;

    /**
     * Throws when no default configuration is set, so that callers can set one and retry.
     */
    public RealmHelper() {
        realm = Realm.getDefaultInstance();
    }

    public ArrayList<Category> getCategoriesFromDatabase() {
        return new ArrayList<>(realm.where(Category.class).findAll());
    }

    public ArrayList<Item> getItemsFromDatabase() {
        return new ArrayList<>(realm.where(Item.class).findAll());
    }

    public ArrayList<Item> getItemByCategoryId(int categoryId) {
        return new ArrayList<>(realm.where(Item.class).equalTo("categoryId", categoryId).findAll());
    }

    private Category getCategory(int id) {
        return realm.where(Category.class).equalTo("id", id).findFirst();
    }

    private Item getItem(int id) {
        return realm.where(Item.class).equalTo("id", id).findFirst();
    }

    private int nextId(Class<? extends RealmObject> clazz) {
        Number max = realm.where(clazz).max("id");
        // An empty table gives null and so the id 1. With items 1 to 13 stored, the next item id
        // is 14.
        return max == null ? 1 : max.intValue() + 1;
    }

    /**
     * Stores the initial checklist: each array of R.array.initial_checklist holds a category's
     * name, then its items.
     */
    public void createInitialObjects(Context context) {
        Resources resources = context.getResources();
        TypedArray checklist = resources.obtainTypedArray(R.array.initial_checklist);
        realm.executeTransaction(r -> {
            for (int i = 0; i < checklist.length(); i++) {
                String[] names = resources.getStringArray(checklist.getResourceId(i, 0));
                // Queries inside the write transaction see its uncommitted objects. Because each
                // category is copied at the end of its loop, the next pass gets a new id. The same
                // holds for each nextId(Item.class) call.
                int categoryId = nextId(Category.class);
                for (int j = 1; j < names.length; j++) {
                    r.copyToRealm(new Item(names[j], categoryId, nextId(Item.class), false, false));
                }
                // totalCount is the number of item names. For example, an array of 4 strings holds
                // a name and 3 items, so totalCount is 3 and checkedCount is 0.
                r.copyToRealm(new Category(names[0], new ArrayList<Item>(), categoryId, false, names.length - 1, 0, false));
            }
        });
        // executeTransaction runs synchronously, so the typed array is read in full before it is
        // recycled.
        checklist.recycle();
    }

    public void deleteRealmDatabase() {
        realm.executeTransaction(Realm::deleteAll);
    }

    /**
     * checkedCount is reset to 0 to match the unchecked items; totalCount is left as it is.
     */
    public void uncheckAllCategoriesAndItems() {
        realm.executeTransaction(r -> {
            for (Category category : r.where(Category.class).findAll()) {
                category.setChecked(false);
                category.setCheckedCount(0);
            }
            for (Item item : r.where(Item.class).findAll()) {
                item.setChecked(false);
            }
        });
    }

    /**
     * If no category has the id, the item is stored anyway and no counter changes.
     */
    public void addItem(String name, int categoryId) {
        realm.executeTransaction(r -> {
            r.copyToRealm(new Item(name, categoryId, nextId(Item.class), false, false));
            Category category = getCategory(categoryId);
            if (category != null) {
                category.setTotalCount(category.getTotalCount() + 1);
            }
        });
    }

    public void editItemName(int id, String name) {
        realm.executeTransaction(r -> getItem(id).setName(name));
    }

    /**
     * The counts are read before the delete, because getItem must still find the item to know
     * whether it was checked. For example, with a total of 3 and 1 checked, deleting the checked
     * item leaves 2 and 0.
     */
    public void deleteItem(int id, int categoryId) {
        realm.executeTransaction(r -> {
            Category category = getCategory(categoryId);
            if (category != null) {
                category.setTotalCount(category.getTotalCount() - 1);
                if (getItem(id).isChecked()) {
                    category.setCheckedCount(category.getCheckedCount() - 1);
                }
            }
            r.where(Item.class).equalTo("id", id).findAll().deleteAllFromRealm();
        });
    }

    /**
     * Comparing the old state keeps a repeated call from counting twice. Checking an item that is
     * already checked leaves checkedCount unchanged.
     */
    private void setItemChecked(int id, boolean checked) {
        realm.executeTransaction(r -> {
            Item item = getItem(id);
            Category category = getCategory(item.getCategoryId());
            if (category != null && item.isChecked() != checked) {
                category.setCheckedCount(category.getCheckedCount() + (checked ? 1 : -1));
            }
            item.setChecked(checked);
        });
    }

    public void markItemAsChecked(int id) {
        setItemChecked(id, true);
    }

    public void markItemAsUnchecked(int id) {
        setItemChecked(id, false);
    }

    public void addWarningToItem(int id) {
        realm.executeTransaction(r -> getItem(id).setHasWarning(true));
    }

    public void removeWarningFromItem(int id) {
        realm.executeTransaction(r -> getItem(id).setHasWarning(false));
    }

    public void editCategoryName(int id, String name) {
        realm.executeTransaction(r -> getCategory(id).setName(name));
    }

    /**
     * The category's items are deleted in the same transaction, so no item is left pointing at a
     * removed category id.
     */
    public void deleteCategory(int id) {
        realm.executeTransaction(r -> {
            r.where(Item.class).equalTo("categoryId", id).findAll().deleteAllFromRealm();
            r.where(Category.class).equalTo("id", id).findAll().deleteAllFromRealm();
        });
    }

    /**
     * This flag is separate from checkedCount and does not touch the category's items.
     */
    public void markCategoryAsChecked(int id) {
        realm.executeTransaction(r -> getCategory(id).setChecked(true));
    }

    public void markCategoryAsUnchecked(int id) {
        realm.executeTransaction(r -> getCategory(id).setChecked(false));
    }

    public void addWarningToCategory(int id) {
        realm.executeTransaction(r -> getCategory(id).setHasWarning(true));
    }

    public void removeWarningFromCategory(int id) {
        realm.executeTransaction(r -> getCategory(id).setHasWarning(false));
    }

    /**
     * Replaces every local category and item with the downloaded checklist's.
     */
    public void createdDatabaseFromFirebase(Checklist checklist) {
        // The downloaded objects keep their own ids and counts, so later nextId calls continue
        // from the highest downloaded id.
        realm.executeTransaction(r -> {
            r.deleteAll();
            checklist.categories.forEach(r::copyToRealm);
            checklist.items.forEach(r::copyToRealm);
        });
    }
}
