/*
 * Checks the support user store and its database. The first test logs a user in through
 * HelpshiftTitan, reads the active user from the store reached via c_2.userManager, and expects
 * logout to return true and leave an anonymous user with no identifier. The second test opens a
 * database through UserDbHelper with a UserDbSchema and lists the table names from sqlite_master,
 * expecting the five user tables. GameApp is set up and support started before each test.
 */
package com.helpshift.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.helpshift.c_2;
import com.helpshift.userdb.UserDbHelper;
import com.helpshift.userdb.UserDbSchema;
import com.sellerex.titan.GameApp;
import com.sellerex.titan.HelpshiftTitan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {
    /**
     * Set per test instance, since JUnit makes a new instance for every test method.
     */
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startSupport() {
        // The built GameApp is discarded; only its setup before HelpshiftTitan.start is kept.
        Robolectric.buildActivity(GameApp.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
        HelpshiftTitan.start("key", "support.example.com", "app");
    }

    @Test
    public void loginThenLogoutLeavesAnonymousUserActive() {
        HelpshiftTitan.login("player-7", "p7@example.com", "Seven");
        UserStore store = c_2.userManager.sdk.getUserStore();
        assertEquals("player-7", store.getActiveUser().identifier);
        assertTrue(c_2.userManager.logout());
        // After logout the active user must be anonymous with a null identifier, not the logged-in
        // player.
        assertTrue(store.getActiveUser().isAnonymous && store.getActiveUser().identifier == null);
    }

    @Test
    public void userDbHelperCreatesTablesOnFreshDatabase() {
        SQLiteDatabase db = new UserDbHelper(context, new UserDbSchema()).getReadableDatabase();
        // sqlite_master lists every schema object, so filtering on type 'table' leaves table names
        // only.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        List<String> tables = new ArrayList<>();
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        // containsAll tolerates extra tables such as Android's metadata table, and passing the
        // list as the message shows the actual names when the check fails.
        assertTrue(tables.toString(), tables.containsAll(Arrays.asList("user_table", "legacy_profile_table", "cleared_user_table",
                "legacy_analytics_event_id_table", "redaction_info_table")));
    }
}
