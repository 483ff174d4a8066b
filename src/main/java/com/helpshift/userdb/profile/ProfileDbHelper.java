/*
 * Stores profiles in a separate SQLite database with one profiles table, reached through a single
 * process-wide instance. fetchProfiles reads every row into ProfileRecord objects, and
 * clearProfiles drops the whole table. The open-helper callbacks create the table at version 3,
 * add the columns introduced after version 1, or drop and rebuild it on downgrade. Read failures
 * are logged and reported as a null result instead of an exception.
 */
package com.helpshift.userdb.profile;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.helpshift.profiles.store.ProfileStore;
import com.helpshift.userdb.ProfileRecord;
import com.helpshift.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to provide access the data layer
 */
public class ProfileDbHelper extends SQLiteOpenHelper implements ProfileStore {

    private static ProfileDbHelper instance;

    private ProfileDbHelper(Context context) {
        // Version 3 must match the highest step handled in onUpgrade, which adds columns for
        // databases below version 2 and below version 3.
        super(context, "__hs__db_profiles", null, 3);
    }

    /**
     * Synchronized so that concurrent first calls create only one helper. The context passed on
     * the first call is kept, and later contexts are ignored.
     */
    public synchronized static ProfileDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileDbHelper(context);
        }
        return instance;
    }

    @Override
    public final List<ProfileRecord> fetchProfiles() {
        Cursor cursor = null;
        // Stays null when the table has no rows or the read fails, so callers get null rather than
        // an empty list in both cases.
        List<ProfileRecord> profileRecords = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.query("profiles", null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                profileRecords = new ArrayList<>();
                do {
                    int identifierColumnIndex = cursor.getColumnIndex("IDENTIFIER");
                    // Fall back to the lower-case column name
                    if (identifierColumnIndex == -1) {
                        identifierColumnIndex = cursor.getColumnIndex("IDENTIFIER".toLowerCase());
                    }
                    // push_token_sync reads as true only when the stored value is exactly 1; any
                    // other value gives false.
                    ProfileRecord profileRecord = new ProfileRecord(
                            cursor.getLong(cursor.getColumnIndex("_id")),
                            cursor.getString(identifierColumnIndex),
                            cursor.getString(cursor.getColumnIndex("profile_id")),
                            cursor.getString(cursor.getColumnIndex("name")),
                            cursor.getString(cursor.getColumnIndex("email")),
                            cursor.getString(cursor.getColumnIndex("salt")),
                            cursor.getString(cursor.getColumnIndex("uid")),
                            cursor.getString(cursor.getColumnIndex("did")),
                            cursor.getInt(cursor.getColumnIndex("push_token_sync")) == 1);
                    profileRecords.add(profileRecord);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogUtil.error("Helpshift_ALProfileDAO", "Error in fetchProfiles", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return profileRecords;
    }

    @Override
    public final void clearProfiles() {
        // Drops the table rather than deleting its rows. Because the database version does not
        // change, onCreate does not run again, so a later fetchProfiles query fails, is logged,
        // and returns null.
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            db.execSQL("DROP TABLE IF EXISTS profiles");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE_FOR_PROFILE_IDENTITIES_AND_KEYS = "CREATE TABLE profiles(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "IDENTIFIER TEXT NOT NULL UNIQUE, " +
                "profile_id TEXT UNIQUE, " +
                "name TEXT, " +
                "email TEXT, " +
                "salt TEXT, " +
                "uid TEXT, " +
                "did TEXT, " +
                "push_token_sync INTEGER " +
                ");";
        db.execSQL(CREATE_TABLE_FOR_PROFILE_IDENTITIES_AND_KEYS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int previousVersion, int latestVersion) {
        if (!db.isOpen()) return;
        String ALTER_TABLE_FOR_PROFILE_IDENTITIES_AND_KEYS_1 = "ALTER TABLE profiles ADD uid TEXT";
        String ALTER_TABLE_FOR_PROFILE_IDENTITIES_AND_KEYS_2 = "ALTER TABLE profiles ADD did TEXT";
        // For example, a version 1 database gets uid, did and push_token_sync, while a version 2
        // database gets only push_token_sync because it already has the first two.
        if (previousVersion < 2) {
            db.execSQL(ALTER_TABLE_FOR_PROFILE_IDENTITIES_AND_KEYS_1);
            db.execSQL(ALTER_TABLE_FOR_PROFILE_IDENTITIES_AND_KEYS_2);
        }
        String ALTER_TABLE_FOR_PROFILE_IDENTITIES_AND_KEYS_3 = "ALTER TABLE profiles ADD push_token_sync INTEGER";
        if (previousVersion < 3) {
            db.execSQL(ALTER_TABLE_FOR_PROFILE_IDENTITIES_AND_KEYS_3);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (!db.isOpen()) {
            return;
        }
        // All stored profiles are lost here; onCreate then builds the current version 3 table.
        String DROP_TABLE_FOR_PROFILE_IDENTITIES_AND_KEYS_V1 = "DROP TABLE IF EXISTS profiles";
        db.execSQL(DROP_TABLE_FOR_PROFILE_IDENTITIES_AND_KEYS_V1);
        onCreate(db);
    }
}
