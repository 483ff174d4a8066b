/*
 * Stateless one-argument predicate that returns Boolean true only for views that are EditText
 * instances. RefocusEmailRunnable passes the shared INSTANCE to hideKeyboard.
 */
package app.register.email;

import android.view.View;
import android.widget.EditText;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmailEditTextPredicate extends Lambda implements Function1 {
  public static final EmailEditTextPredicate INSTANCE = new EmailEditTextPredicate();

  @Override
  public final Object invoke(Object obj) {
    // A null argument fails this check and throws before the instanceof test runs.
    Intrinsics.checkParameterIsNotNull((View) obj, "it");
    return Boolean.valueOf(obj instanceof EditText);
  }

  public EmailEditTextPredicate() {
    super(1);
  }
}
