// Stands in for the support-chat SDK core.
package com.helpshift.userdb;

public class ProfileRecord {
    public final long id;
    public final String identifier;
    public final String profileId;
    public final String name;
    public final String email;
    public final String salt;
    public final String uid;
    public final String did;
    public final boolean pushTokenSynced;

    public ProfileRecord(long id, String identifier, String profileId, String name, String email, String salt,
                         String uid, String did, boolean pushTokenSynced) {
        this.id = id;
        this.identifier = identifier;
        this.profileId = profileId;
        this.name = name;
        this.email = email;
        this.salt = salt;
        this.uid = uid;
        this.did = did;
        this.pushTokenSynced = pushTokenSynced;
    }
}
