/*
 * Opens and maintains the SQLite database that holds user data, taking its version from
 * UserDbSchema. Creation runs the schema's create statements, and upgrade runs its upgrade
 * statements, each inside a single transaction. Downgrade drops the known user tables and
 * recreates them from the create statements, which discards stored data. On every path a failing
 * statement is logged rather than thrown, and the transaction ends without being marked
 * successful, so the statements that ran before the failure are rolled back.
 */
package com.helpshift.userdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.helpshift.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UserDbHelper extends SQLiteOpenHelper {

    private UserDbSchema schema;

    public UserDbHelper(final Context context, final UserDbSchema schema) {
        super(context, "__hs_db_helpshift_users", null, UserDbSchema.version);
        this.schema = schema;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (!db.isOpen()) {
            return;
        }

        List<String> statements = UserDbSchema.getCreateStatements();
        try {
            db.beginTransaction();
            for (String statement : statements) {
                db.execSQL(statement);
            }
            // This line is reached only after every statement has run; if any execSQL throws, it
            // is skipped and endTransaction below rolls back all of them.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.error("Helpshift_UserDBDB", "Exception while creating userDB, version: " + UserDbSchema.version, e);
        } finally {
            try {
                // The inTransaction check covers the case where beginTransaction itself threw,
                // which leaves no open transaction to end.
                if (db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                LogUtil.error("Helpshift_UserDBDB", "Error in onCreate inside finally block, ", e);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (!db.isOpen()) {
            return;
        }

        // The schema chooses the statements from the version found on the device; newVersion is
        // not consulted.
        List<String> statements = UserDbSchema.getUpgradeStatements(oldVersion);
        try {
            db.beginTransaction();
            for (String statement : statements) {
                db.execSQL(statement);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.error("Helpshift_UserDBDB", "Exception while migrating userDB, version: " + UserDbSchema.version, e);
        } finally {
            try {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                LogUtil.error("Helpshift_UserDBDB", "Exception while migrating userDB inside finally block, ", e);
            }
        }
    }

    /**
     * This is called when an app executes a lower version of Helpshift SDK.
     * All tables are dropped and created again.
     *
     * @param db UserDb handle to be downgraded
     * @param oldVersion The database version currently on user device
     * @param newVersion The database version to be downgraded to
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (!db.isOpen()) {
            return;
        }

        // IF EXISTS lets each drop succeed whichever of these five tables exist. The create
        // statements appended after the drops rebuild the schema within the same transaction.
        List<String> statements = new ArrayList<>();
        statements.add("DROP TABLE IF EXISTS user_table");
        statements.add("DROP TABLE IF EXISTS legacy_profile_table");
        statements.add("DROP TABLE IF EXISTS cleared_user_table");
        statements.add("DROP TABLE IF EXISTS legacy_analytics_event_id_table");
        statements.add("DROP TABLE IF EXISTS redaction_info_table");
        statements.addAll(UserDbSchema.getCreateStatements());
        try {
            db.beginTransaction();
            for (String statement : statements) {
                db.execSQL(statement);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.error("Helpshift_UserDBDB", "Exception while downgrading userDB, version: " + newVersion, e);
        } finally {
            try {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                LogUtil.error("Helpshift_UserDBDB", "Exception while downgrading userDB inside finally block, ", e);
            }
        }
    }
}
