// Stands in for the support-chat SDK core.
package com.helpshift.support.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.helpshift.support.i.m;

public class ParentActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            m fragment = new m();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (com.helpshift.support.m_2.listener != null) {
            com.helpshift.support.m_2.listener.a();
        }
    }

    @Override
    protected void onStop() {
        if (com.helpshift.support.m_2.listener != null) {
            com.helpshift.support.m_2.listener.b();
        }
        super.onStop();
    }

    public final void a(int importance) {
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.setImportantForAccessibility(importance);
        }
    }
}
