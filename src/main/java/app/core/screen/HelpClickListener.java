/*
 * Click handler that ignores the clicked view and invokes its stored action each time; the
 * action's result is dropped.
 */
package app.core.screen;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Runs the help action chosen when the page was created.
 */
public final class HelpClickListener implements View.OnClickListener {
    public final Function0 action;

    public HelpClickListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.invoke();
    }
}
