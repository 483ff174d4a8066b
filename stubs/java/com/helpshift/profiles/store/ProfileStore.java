// Stands in for the support-chat SDK core.
package com.helpshift.profiles.store;

import com.helpshift.userdb.ProfileRecord;

import java.util.List;

public interface ProfileStore {
    List<ProfileRecord> fetchProfiles();

    void clearProfiles();
}
