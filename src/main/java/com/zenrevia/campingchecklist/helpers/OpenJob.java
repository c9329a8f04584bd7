/*
 * A job from the Evernote job library posts a reminder notification; tapping the notification
 * opens MainActivity. Each run first makes sure the notification channel exists on Android O and
 * later, then builds the notification on that channel.
 */
package com.zenrevia.campingchecklist.helpers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.evernote.android.job.Job;
import com.zenrevia.campingchecklist.R;
import com.zenrevia.campingchecklist.activities.MainActivity;

/**
 * Reminds the user of the checklist with a notification whose tap opens the app.
 */
public class OpenJob extends Job {

    /**
     * The channel and the builder must use the same id, or the notification would not land in the
     * channel created below.
     */
    private static final String CHANNEL_ID = "checklist_reminder";

    @Override
    protected Result onRunJob(Params params) {
        Context context = getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26 on. Creating a channel whose id already exists adds no second
        // channel, so doing this on every run is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with no extras means each run gets an equivalent intent that opens
        // MainActivity.
        PendingIntent openApp = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);

        // The job id is the notification id, so a later run of the same request replaces its
        // notification instead of adding another. Auto-cancel removes the notification once it is
        // tapped.
        manager.notify(params.getId(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_text))
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build());
        // Reports success once notify has been called; nothing here checks whether the
        // notification was shown.
        return Result.SUCCESS;
    }
}
