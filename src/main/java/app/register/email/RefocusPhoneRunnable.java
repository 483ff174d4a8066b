/*
 * Posted by PhoneFocusListener when a field loses focus. It asks the page's register flow to hide
 * the keyboard, with PhoneEditTextPredicate selecting which views count, and does nothing without
 * a flow.
 */
package app.register.email;

import app.ui.animation.TabPagerAdapter;

public final class RefocusPhoneRunnable implements Runnable {
  public final PhoneFocusListener listener;

  @Override
  public final void run() {
    TabPagerAdapter registerFlow = this.listener.page.getRegisterFlow();
    if (registerFlow != null) {
      registerFlow.hideKeyboard(PhoneEditTextPredicate.INSTANCE);
    }
  }

  public RefocusPhoneRunnable(PhoneFocusListener phoneFocusListener) {
    this.listener = phoneFocusListener;
  }
}
