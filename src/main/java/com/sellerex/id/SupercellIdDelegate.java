/*
 * Declares the callbacks a host implements for an account flow. They cover reading the current,
 * pending and stored accounts, binding, loading or forgetting an account, and setting or clearing
 * a pending login or registration by phone or email. They also track the tutorial, read
 * configuration, log out, and handle window dismissal and a self-help portal.
 */
package com.sellerex.id;

public interface SupercellIdDelegate {
    void windowDidDismiss();

    boolean isSelfHelpPortalAvailable();

    void openSelfHelpPortal();

    IdAccount getCurrentAccount();

    IdPendingLogin getPendingLogin();

    IdPendingRegistration getPendingRegistration();

    IdAccount[] getAccounts();

    void bindAccount(String accountId, String token, String authCode, String authPlatform, boolean asNewProfile);

    void loadAccount(String accountId, String token, String authCode, boolean asNewProfile);

    void forgetAccount(String accountId, String authCode);

    void setPendingLoginWithPhone(String phone, boolean asNewProfile);

    void setPendingLoginWithEmail(String email, boolean asNewProfile);

    void clearPendingLogin();

    void setPendingRegistrationWithEmail(String email, boolean promotional);

    void setPendingRegistrationWithPhone(String phone);

    void clearPendingRegistration();

    boolean isTutorialComplete();

    void setTutorialComplete();

    IdConfiguration getConfig();

    void logOut();
}
