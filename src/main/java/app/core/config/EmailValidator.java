/*
 * Checks the text against Android's email pattern over its whole length; null is invalid.
 */
package app.core.config;

import android.util.Patterns;

public final class EmailValidator {
    public static final boolean isValid(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
