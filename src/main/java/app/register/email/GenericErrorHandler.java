/*
 * Failure callback for any ChildPageFragment. Whatever the exception, it shows the fixed "generic"
 * error through the MainActivity, and it does nothing when the page has no activity. The exception
 * is only null-checked.
 */
package app.register.email;

import com.sellerex.id.ui.MainActivity;

import app.ViewHelpersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GenericErrorHandler extends Lambda implements Function1 {
  public final ChildPageFragment page;

  @Override
  public final Object invoke(Object obj) {
    Intrinsics.checkParameterIsNotNull((Exception) obj, "it");
    MainActivity mainActivity = ViewHelpersKt.getMainActivity(this.page);
    if (mainActivity != null) {
      mainActivity.showError("generic");
    }
    return Unit.INSTANCE;
  }

  public GenericErrorHandler(ChildPageFragment page) {
    super(1);
    this.page = page;
  }
}
