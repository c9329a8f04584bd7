package com.zenrevia.campingchecklist.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenrevia.campingchecklist.R;
import com.zenrevia.campingchecklist.models.Checklist;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Syncs the local checklist with the Firebase Realtime Database, stored under "checklist/<id>",
 * and reports the result to the given views.
 */
public class FirebaseHelper {

    private RealmHelper realmHelper;

    /**
     * Reuses the stored checklist id, so repeated uploads overwrite the same node. The id and date
     * are saved only after a successful write, so if a first upload fails, the next attempt makes
     * a new UUID.
     */
    public void uploadChecklist(final MaterialProgressBar uiProgressBarLoading,
                                final Context context, final TextView uiTextViewChecklistID,
                                final TextView uiTextViewChecklistDate,
                                final TextView uiTextViewChecklistIDPrefix,
                                final TextView uiTextViewChecklistDatePrefix,
                                final FrameLayout uiButtonCopyIDandDate, final View coordinatorLayout) {
        final SharedPreferences sharedPreferencesSet;
        String checklistId;

        // create database reference
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        // create checklist
        Checklist checklist = new Checklist();
        // get shared preferences
        sharedPreferencesSet = context.getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);

        // check if checklist had generated id
        if(sharedPreferencesSet.getString("checklistId", null) == null) {
            // if doesn't generate new ID
            checklistId = UUID.randomUUID().toString();
        } else {
            // else get existing ID
            checklistId = sharedPreferencesSet.getString("checklistId", null);
        }

        // upload data to firebase
        // setValue replaces the whole node with the Checklist built above, which holds the Realm
        // data as read at construction time.
        databaseReference.child("checklist").child(checklistId).setValue(checklist).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // Callbacks run on the main thread, so the views can be touched here directly.
                if (task.isSuccessful()) {
                    // get preference of checklist
                    SharedPreferences sharedPreferencesEdit = context.getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
                    // get editor
                    SharedPreferences.Editor editor = sharedPreferencesEdit.edit();
                    // set new id
                    editor.putString("checklistId", checklistId);

                    // generate date
                    SimpleDateFormat uploadDateFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");
                    // set time zone
                    uploadDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // get date
                    String uploadDate = uploadDateFormat.format(new Date());
                    // set new date value
                    editor.putString("checklistDate", uploadDate);

                    // save changes
                    editor.commit();

                    // update id and date text view
                    uiTextViewChecklistID.setText(checklistId);
                    // The formatter runs in UTC but the pattern has no zone field, so the zone is
                    // added as text. MMM follows the default locale.
                    uiTextViewChecklistDate.setText(uploadDate + " UTC");

                    // update ui
                    uiTextViewChecklistID.setVisibility(View.VISIBLE);
                    // The id, date, their labels and the copy button are revealed together, only
                    // once an upload has succeeded.
                    uiTextViewChecklistDate.setVisibility(View.VISIBLE);
                    uiTextViewChecklistIDPrefix.setVisibility(View.VISIBLE);
                    uiTextViewChecklistDatePrefix.setVisibility(View.VISIBLE);
                    uiButtonCopyIDandDate.setVisibility(View.VISIBLE);

                    // show success message
                    Snackbar.make(coordinatorLayout, context.getString(R.string.sync_success), Snackbar.LENGTH_LONG).show();
                } else {
                    // A failed write leaves the stored id and date unchanged.
                    Log.d("abc", "FAIL");
                    Snackbar.make(coordinatorLayout, context.getString(R.string.sync_fail), Snackbar.LENGTH_LONG).show();
                }

                // hide progress bar
                uiProgressBarLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads the node once. A new RealmHelper is created on every call and replaces the previous
     * field value.
     */
    public void downloadChecklist(final View coordinatorLayout, final Context context, final MaterialProgressBar uiProgressBarLoading, final String checklistId) {
        // create realm helper
        realmHelper = new RealmHelper();

        // create reference for firebase
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        // The single-value listener fires once and is then removed, so no later changes arrive.
        databaseReference.child("checklist").child(checklistId).addListenerForSingleValueEvent(new ValueEventListener() {
            // A missing id yields an empty snapshot, which is reported as a failed download. The
            // progress bar is hidden on every path.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // check if data exist
                if (dataSnapshot.getChildrenCount() == 0) {
                    // show snackbar notification about fail
                    Snackbar.make(coordinatorLayout, context.getString(R.string.download_fail), Snackbar.LENGTH_LONG).show();
                } else {
                    // get checklist from snapshot
                    Checklist checklist = dataSnapshot.getValue(Checklist.class);
                    // create new realm database from firebase checklist
                    realmHelper.createdDatabaseFromFirebase(checklist);
                    // show snackbar notification about success
                    Snackbar.make(coordinatorLayout, context.getString(R.string.download_success), Snackbar.LENGTH_LONG).show();
                }
                // hide progress bar
                uiProgressBarLoading.setVisibility(View.GONE);
            }

            // Called when the read is refused or cancelled. No Realm data is changed.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.d("download", "checklist " + databaseError.getMessage());
                // hide progress bar
                uiProgressBarLoading.setVisibility(View.GONE);
                // show snackbar notification about fail
                Snackbar.make(coordinatorLayout, context.getString(R.string.download_fail), Snackbar.LENGTH_LONG).show();
            }
        });
    }
}
