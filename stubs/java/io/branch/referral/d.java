// Stand-in for the deep-link SDK's error type, under the name the app calls.
package io.branch.referral;

public class d {
    private final String message;

    public d(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
