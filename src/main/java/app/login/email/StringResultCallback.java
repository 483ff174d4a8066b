/*
 * Success handler for a ConfirmLoginFragment request whose result is a string. The string itself
 * is ignored, and the pager moves to its next page when the fragment has a navigator.
 */
package app.login.email;

import app.ui.animation.TabPagerAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StringResultCallback extends Lambda implements Function1 {
   public final ConfirmLoginFragment fragment;

   @Override
   public Object invoke(Object result) {
      this.invoke((String)result);
      return Unit.INSTANCE;
   }

   public final void invoke(String result) {
      TabPagerAdapter navigator = this.fragment.getNavigator();
      if(navigator != null) {
         navigator.goToNextPage();
      }

   }

   public StringResultCallback(ConfirmLoginFragment fragment) {
      super(1);
      this.fragment = fragment;
   }
}
