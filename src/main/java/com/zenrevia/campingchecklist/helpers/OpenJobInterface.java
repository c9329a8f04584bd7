/*
 * Maps a job tag to a job for the Evernote job library: "show_notification_job_tag" yields a new
 * OpenJob each call, and any other tag yields null.
 */
package com.zenrevia.campingchecklist.helpers;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class OpenJobInterface implements JobCreator{

    @Override
    public Job create(String tag) {
        switch (tag) {
            case "show_notification_job_tag":
                return new OpenJob();
            default:
                return null;
        }
    }
}
