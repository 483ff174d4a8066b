// Stands in for the support-chat SDK core.
package com.helpshift.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class r {
    public static Intent a(Context context, File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
