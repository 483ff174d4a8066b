/*
 * Opens the cached strings file of the task's language for LoadLanguageFunction and returns a
 * FileInputStream, or null when there is no cache directory or no such file. The caller owns the
 * stream and closes it after parsing.
 */
package app.core.intercept;

import java.io.File;
import java.io.FileInputStream;

public final class OpenCachedStreamFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final LoadLanguageFunction owner;

    public OpenCachedStreamFunction(LoadLanguageFunction owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        try {
            File file = owner.owner.localizationFile(owner.language);
            // isFile is false for a missing path and for a directory, so both yield null.
            if (file != null && file.isFile()) {
                owner.owner.getClass().getSimpleName();
                return new FileInputStream(file);
            } else {
                return null;
            }
        } catch (Throwable e) {
            // An opening failure such as FileNotFoundException is thrown on unchanged.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
