// Stands in for the support-chat SDK core.
package com.helpshift.common.g;

import java.io.File;

public final class a_2 {
    public static File a(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }
}
