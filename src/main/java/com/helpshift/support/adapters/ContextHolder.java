/*
 * Wraps a Context in a public, mutable field so holders can share it.
 */
package com.helpshift.support.adapters;

import android.content.Context;

public class ContextHolder {
    public Context context;

    ContextHolder(Context context) {
        this.context = context;
    }
}
