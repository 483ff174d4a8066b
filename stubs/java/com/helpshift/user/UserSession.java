// Stands in for the support-chat SDK core.
package com.helpshift.user;

public class UserSession {
}
