/*
 * Wraps one TimeAlarm.dispatchAlarm call in an AsyncTask. The constructor captures the inputs, and
 * doInBackground passes them on unchanged on a background thread and returns nothing.
 */
package com.sellerex.titan;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

/**
 * Runs TimeAlarm.dispatchAlarm off the main thread, since posting may download the notification
 * image.
 */
public class AlarmTask extends AsyncTask<Void, Void, Void> {
    private final Context mContext;
    private final Intent mIntent;
    private final Class<?> mActivityClass;

    public AlarmTask(Context context, Intent intent, Class<?> activityClass) {
        // Only the application context is kept, so a task that outlives the caller does not hold
        // on to an Activity.
        mContext = context.getApplicationContext();
        mIntent = intent;
        mActivityClass = activityClass;
    }

    @Override
    protected Void doInBackground(Void... params) {
        TimeAlarm.dispatchAlarm(mContext, mIntent, mActivityClass);
        return null;
    }
}
