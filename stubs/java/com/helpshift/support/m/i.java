// Stands in for the support-chat SDK core.
package com.helpshift.support.m;

import android.view.View;
import android.widget.Toast;

import com.helpshift.R;
import com.helpshift.common.exception.a_2;
import com.helpshift.common.exception.d;

/**
 * Shows attachment errors as long toasts, using file-not-found text only for that constant.
 */
public final class i {
    public static void a(a_2 exception, View view) {
        int message = exception == d.FILE_NOT_FOUND ? R.string.hs__file_not_found_msg : R.string.hs__could_not_open_attachment_msg;
        a(view, view.getResources().getString(message), Toast.LENGTH_LONG);
    }

    public static void a(View view, String message, int duration) {
        Toast.makeText(view.getContext(), message, duration).show();
    }
}
