/*
 * Snapshot of the local checklist, filled entirely in the constructor. It copies categories and
 * items out of the Realm database, records the signed-in user's email when there is one, and
 * stamps the current time. Its public fields are the shape written to and read back from the
 * remote database.
 */
package com.zenrevia.campingchecklist.models;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.zenrevia.campingchecklist.helpers.RealmHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class Checklist {

    public ArrayList<Category> categories;
    public ArrayList<Item> items;
    /**
     * Text in the pattern yyyy-MMM-dd HH:mm:ss, always in UTC.
     */
    public String updateDate;
    public String ownerEmail;

    public Checklist() {
        // create realm helper
        RealmHelper realmHelper = new RealmHelper();
        // get data from realm database
        categories = realmHelper.getCategoriesFromDatabase();
        items = realmHelper.getItemsFromDatabase();

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

        // With no signed-in user, ownerEmail stays null.
        if(currentUser != null) {
            ownerEmail = currentUser.getEmail();
        }

        // generate date
        SimpleDateFormat uploadDateFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");
        // set time zone
        uploadDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // get date
        updateDate = uploadDateFormat.format(new Date());
    }
}
