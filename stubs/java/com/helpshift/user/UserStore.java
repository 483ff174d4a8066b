// Stands in for the support-chat SDK core.
package com.helpshift.user;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.helpshift.profiles.store.ProfileStore;
import com.helpshift.userdb.ProfileRecord;
import com.helpshift.userdb.UserDbHelper;
import com.helpshift.userdb.UserDbSchema;
import com.helpshift.userdb.profile.ProfileDbHelper;

import java.util.List;

public class UserStore {
    private final UserSync sync = new UserSync();
    private final SQLiteDatabase db;
    private User activeUser;

    public UserStore(Context context) {
        db = new UserDbHelper(context, new UserDbSchema()).getWritableDatabase();
        ProfileStore legacy = ProfileDbHelper.getInstance(context);
        List<ProfileRecord> profiles = legacy.fetchProfiles();
        if (profiles != null) {
            for (ProfileRecord profile : profiles) {
                ContentValues values = new ContentValues();
                values.put("identifier", profile.identifier);
                db.insertWithOnConflict("legacy_profile_table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            legacy.clearProfiles();
        }
        logoutActiveUser();
    }

    public UserSync getUserSync() {
        return sync;
    }

    public boolean activateUser(User user) {
        if (user.identifier != null) {
            ContentValues values = new ContentValues();
            values.put("identifier", user.identifier);
            values.put("name", user.name);
            values.put("email", user.email);
            Cursor cursor = db.query("user_table", new String[] {"_id"}, "identifier = ?", new String[] {user.identifier}, null, null, null);
            if (cursor.moveToFirst()) {
                user.id = cursor.getLong(0);
                db.update("user_table", values, "_id = ?", new String[] {String.valueOf(user.id)});
            } else {
                user.id = db.insert("user_table", null, values);
            }
            cursor.close();
        }
        activeUser = user;
        return true;
    }

    public User getActiveUser() {
        return activeUser;
    }

    public void logoutActiveUser() {
        activeUser = new User(null, null, null, null, null, true, false, false, null, false, null);
    }
}
