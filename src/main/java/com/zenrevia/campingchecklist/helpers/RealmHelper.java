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
        return max == null ? 1 : max.intValue() + 1;
    }

    /**
     * Stores the initial checklist: each array of R.array.initial_checklist holds a category's
     * name, then its items.
     */
    public void createInitialObjects(Context context) {
        Resources resources = context.getResources();
        TypedArray checklist = resources.obtainTypedArray(R.array.initial_checklist);
        realm.beginTransaction();
        for (int i = 0; i < checklist.length(); i++) {
            String[] names = resources.getStringArray(checklist.getResourceId(i, 0));
            int categoryId = nextId(Category.class);
            for (int j = 1; j < names.length; j++) {
                realm.copyToRealm(new Item(names[j], categoryId, nextId(Item.class), false, false));
            }
            realm.copyToRealm(new Category(names[0], new ArrayList<Item>(), categoryId, false, names.length - 1, 0, false));
        }
        realm.commitTransaction();
        checklist.recycle();
    }

    public void deleteRealmDatabase() {
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    public void uncheckAllCategoriesAndItems() {
        realm.beginTransaction();
        for (Category category : realm.where(Category.class).findAll()) {
            category.setChecked(false);
            category.setCheckedCount(0);
        }
        for (Item item : realm.where(Item.class).findAll()) {
            item.setChecked(false);
        }
        realm.commitTransaction();
    }

    public void addItem(String name, int categoryId) {
        realm.beginTransaction();
        realm.copyToRealm(new Item(name, categoryId, nextId(Item.class), false, false));
        Category category = getCategory(categoryId);
        if (category != null) {
            category.setTotalCount(category.getTotalCount() + 1);
        }
        realm.commitTransaction();
    }

    public void editItemName(int id, String name) {
        realm.beginTransaction();
        getItem(id).setName(name);
        realm.commitTransaction();
    }

    public void deleteItem(int id, int categoryId) {
        realm.beginTransaction();
        Item item = getItem(id);
        Category category = getCategory(categoryId);
        if (category != null) {
            category.setTotalCount(category.getTotalCount() - 1);
            if (item.isChecked()) {
                category.setCheckedCount(category.getCheckedCount() - 1);
            }
        }
        realm.where(Item.class).equalTo("id", id).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    private void setItemChecked(int id, boolean checked) {
        realm.beginTransaction();
        Item item = getItem(id);
        Category category = getCategory(item.getCategoryId());
        if (category != null && item.isChecked() != checked) {
            category.setCheckedCount(category.getCheckedCount() + (checked ? 1 : -1));
        }
        item.setChecked(checked);
        realm.commitTransaction();
    }

    public void markItemAsChecked(int id) {
        setItemChecked(id, true);
    }

    public void markItemAsUnchecked(int id) {
        setItemChecked(id, false);
    }

    public void addWarningToItem(int id) {
        realm.beginTransaction();
        getItem(id).setHasWarning(true);
        realm.commitTransaction();
    }

    public void removeWarningFromItem(int id) {
        realm.beginTransaction();
        getItem(id).setHasWarning(false);
        realm.commitTransaction();
    }

    public void editCategoryName(int id, String name) {
        realm.beginTransaction();
        getCategory(id).setName(name);
        realm.commitTransaction();
    }

    public void deleteCategory(int id) {
        realm.beginTransaction();
        realm.where(Item.class).equalTo("categoryId", id).findAll().deleteAllFromRealm();
        realm.where(Category.class).equalTo("id", id).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    public void markCategoryAsChecked(int id) {
        realm.beginTransaction();
        getCategory(id).setChecked(true);
        realm.commitTransaction();
    }

    public void markCategoryAsUnchecked(int id) {
        realm.beginTransaction();
        getCategory(id).setChecked(false);
        realm.commitTransaction();
    }

    public void addWarningToCategory(int id) {
        realm.beginTransaction();
        getCategory(id).setHasWarning(true);
        realm.commitTransaction();
    }

    public void removeWarningFromCategory(int id) {
        realm.beginTransaction();
        getCategory(id).setHasWarning(false);
        realm.commitTransaction();
    }

    /**
     * Replaces every local category and item with the downloaded checklist's.
     */
    public void createdDatabaseFromFirebase(Checklist checklist) {
        realm.beginTransaction();
        realm.deleteAll();
        for (Category category : checklist.categories) {
            realm.copyToRealm(category);
        }
        for (Item item : checklist.items) {
            realm.copyToRealm(item);
        }
        realm.commitTransaction();
    }
}
