// Stands in for the support-chat SDK core.
package com.helpshift.userdb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserDbSchema {
    public static final int version = 1;

    public static List<String> getCreateStatements() {
        return Arrays.asList(
                "CREATE TABLE user_table(_id INTEGER PRIMARY KEY AUTOINCREMENT, identifier TEXT, name TEXT, email TEXT)",
                "CREATE TABLE legacy_profile_table(identifier TEXT PRIMARY KEY)",
                "CREATE TABLE cleared_user_table(_id INTEGER PRIMARY KEY AUTOINCREMENT, identifier TEXT)",
                "CREATE TABLE legacy_analytics_event_id_table(identifier TEXT PRIMARY KEY)",
                "CREATE TABLE redaction_info_table(user_local_id INTEGER PRIMARY KEY)");
    }

    public static List<String> getUpgradeStatements(int oldVersion) {
        return new ArrayList<>();
    }
}
