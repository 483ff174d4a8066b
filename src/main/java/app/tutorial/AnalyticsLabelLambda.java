/*
 * Produces a fragment's analytics label on demand by reading the "analyticsLabel" string from its
 * arguments, giving null when the arguments or the entry are missing.
 */
package app.tutorial;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AnalyticsLabelLambda extends Lambda implements Function0 {
    public final BaseFragment fragment;

    @Override
    public final Object invoke() {
        Bundle arguments = this.fragment.getArguments();
        return arguments != null ? arguments.getString("analyticsLabel") : null;
    }

    public AnalyticsLabelLambda(BaseFragment baseFragment) {
        super(0);
        this.fragment = baseFragment;
    }
}
