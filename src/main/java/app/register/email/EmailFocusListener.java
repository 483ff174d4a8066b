/*
 * Focus listener for a field on RegisterEmailPageFragment. When the field gains focus, it
 * smooth-scrolls registerEnterEmailScrollView to the focused view. When the field loses focus, it
 * posts a RefocusEmailRunnable that asks the register flow to hide the keyboard.
 */
package app.register.email;

import android.view.View;
import android.widget.ScrollView;

import com.sellerex.id.R;

import app.core.config.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class EmailFocusListener implements View.OnFocusChangeListener {
  public final RegisterEmailPageFragment page;

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      ScrollView scrollView =
          (ScrollView) this.page.findCachedView(R.id.registerEnterEmailScrollView);
      Intrinsics.checkExpressionValueIsNotNull(scrollView, "registerEnterEmailScrollView");
      Intrinsics.checkExpressionValueIsNotNull(view, "v");
      ViewExtensionsKt.smoothScrollTo(scrollView, view);
      return;
    }
    // Posting runs the runnable on a later pass of the view's message queue, not inside this focus
    // callback.
    view.post(new RefocusEmailRunnable(this));
  }

  public EmailFocusListener(RegisterEmailPageFragment registerEmailPageFragment) {
    this.page = registerEmailPageFragment;
  }
}
