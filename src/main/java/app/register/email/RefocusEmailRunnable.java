/*
 * Posted by EmailFocusListener when a field loses focus. It asks the page's register flow to hide
 * the keyboard, with EmailEditTextPredicate selecting which views count, and does nothing without
 * a flow.
 */
package app.register.email;

import app.ui.animation.TabPagerAdapter;

public final class RefocusEmailRunnable implements Runnable {
  public final EmailFocusListener listener;

  @Override
  public final void run() {
    TabPagerAdapter registerFlow = this.listener.page.getRegisterFlow();
    if (registerFlow != null) {
      registerFlow.hideKeyboard(EmailEditTextPredicate.INSTANCE);
    }
  }

  public RefocusEmailRunnable(EmailFocusListener emailFocusListener) {
    this.listener = emailFocusListener;
  }
}
