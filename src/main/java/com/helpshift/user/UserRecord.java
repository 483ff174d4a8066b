/*
 * Carries one stored user's id, identifier, profile id, name, email and profile state as an
 * immutable value, with every field final and set once by the constructor.
 */
package com.helpshift.user;

import com.helpshift.userdb.ProfileState;

public class UserRecord {

    public final Long id;
    public final String identifier;
    public final String profileId;
    public final String name;
    public final String email;
    public final ProfileState state;

    public UserRecord(final Long id, final String identifier, final String profileId,
                      final String name, final String email, ProfileState state) {

        this.id = id;
        this.identifier = identifier;
        this.profileId = profileId;
        this.name = name;
        this.email = email;
        this.state = state;
    }
}
