// Stands in for the support-chat SDK core.
package com.helpshift.support.activities;

import android.support.v4.app.FragmentActivity;
import android.view.View;

public class ParentActivity extends FragmentActivity {
    public final void a(int importance) {
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.setImportantForAccessibility(importance);
        }
    }
}
