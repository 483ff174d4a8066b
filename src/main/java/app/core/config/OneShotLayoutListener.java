/*
 * Runs an action once, on the view's next layout change.
 */
package app.core.config;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class OneShotLayoutListener implements View.OnLayoutChangeListener {
   public final View view;
   public final Function0 action;

   @Override
   public final void onLayoutChange(View changedView, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      // Removed before the action runs, so the action runs at most once even if it causes another
      // layout.
      this.view.removeOnLayoutChangeListener(this);
      this.action.invoke();
   }

   public OneShotLayoutListener(View view, Function0 action) {
      this.view = view;
      this.action = action;
   }
}
