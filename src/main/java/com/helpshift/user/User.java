/*
 * Holds one user's profile and sync state as public mutable fields and lets other objects watch it
 * for updates. The user is an Observable that also acts as a UserObserver: copyFrom overwrites
 * some of its fields from a newer copy and then notifies its observers. The nested Builder starts
 * from an existing user, so a modified copy can be built without touching the original.
 */
package com.helpshift.user;

import com.helpshift.user.UserObserver;

import java.util.Observable;

public class User extends Observable implements UserObserver {

    public Long id;

    public String identifier;

    public String profileId;

    public String name;

    public String email;

    public boolean isAnonymous;

    public boolean isLoggedIn;

    public boolean isVerified;

    public String salt;

    public boolean pushTokenSynced;

    public UserSession session;

    public User(final Long id, final String identifier, final String profileId, final String name, final String email, final boolean isAnonymous, final boolean isLoggedIn, final boolean isVerified, final String salt, final boolean pushTokenSynced, final UserSession session) {
        this.id = id;
        this.identifier = identifier;
        this.profileId = profileId;
        this.name = name;
        this.email = email;
        this.isAnonymous = isAnonymous;
        this.isLoggedIn = isLoggedIn;
        this.isVerified = isVerified;
        this.salt = salt;
        this.pushTokenSynced = pushTokenSynced;
        this.session = session;
    }

    public final Long getId() {
        return id;
    }

    public final String getIdentifier() {
        return identifier;
    }

    public final String getProfileId() {
        return profileId;
    }

    public final String getName() {
        return name;
    }

    public final String getEmail() {
        return email;
    }

    public final boolean isAnonymous() {
        return isAnonymous;
    }

    public final boolean isLoggedIn() {
        return isLoggedIn;
    }

    public final boolean isVerified() {
        return isVerified;
    }

    public final String getSalt() {
        return salt;
    }

    public final boolean isPushTokenSynced() {
        return pushTokenSynced;
    }

    public final UserSession getSession() {
        return session;
    }

    /**
     * Applies newUser's values only when this object is oldUser; neither User nor Observable
     * overrides equals, so this is an identity check. The id, identifier, email and isLoggedIn
     * fields are left as they were, so the update cannot change which user this object stands for.
     */
    @Override
    public final void copyFrom(User oldUser, User newUser) {
        if (this.equals(oldUser)) {
            this.pushTokenSynced = newUser.pushTokenSynced;
            this.salt = newUser.salt;
            this.name = newUser.name;
            this.profileId = newUser.profileId;
            this.session = newUser.session;
            this.isAnonymous = newUser.isAnonymous;
            this.isVerified = newUser.isVerified;
            // setChanged must come first, because notifyObservers does nothing unless the object
            // is marked changed.
            setChanged();
            notifyObservers();
        }
    }

    public final static class Builder {

        private Long id;

        private String identifier;

        public String profileId;

        public String name;

        private String email;

        boolean isAnonymous;

        private boolean isLoggedIn;

        boolean isVerified;

        String salt;

        boolean pushTokenSynced;

        UserSession session;

        /**
         * Copies all eleven fields, so calling build on an untouched builder gives a distinct User
         * with the same values. Only profileId and name are public, so callers outside the package
         * can change only those two before building.
         */
        public Builder(final User user) {
            this.id = user.id;
            this.identifier = user.identifier;
            this.profileId = user.profileId;
            this.name = user.name;
            this.email = user.email;
            this.isAnonymous = user.isAnonymous;
            this.isLoggedIn = user.isLoggedIn;
            this.isVerified = user.isVerified;
            this.salt = user.salt;
            this.pushTokenSynced = user.pushTokenSynced;
            this.session = user.session;
        }

        public final User build() {
            return new User(id, identifier, profileId, name, email, isAnonymous, isLoggedIn, isVerified, salt, pushTokenSynced, session);
        }
    }
}
