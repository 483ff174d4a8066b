/*
 * Callback that receives a string and updates the subtitle of an EnterPinFragment. If the fragment
 * behind the weak reference is still alive and its subtitleTextView is found, it sets the text
 * from EnterPinFragment.highlightContactFor for that string. A collected fragment or a missing
 * view makes the call do nothing.
 */
package app.register.email;

import android.widget.TextView;

import com.sellerex.id.R;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SubtitleUpdater extends Lambda implements Function1 {
  /**
   * Held weakly, so a late call does not keep the fragment reachable.
   */
  public final WeakReference fragmentRef;

  @Override
  public final Object invoke(Object obj) {
    String str = (String) obj;
    Intrinsics.checkParameterIsNotNull(str, "value");
    EnterPinFragment enterPinFragment = (EnterPinFragment) this.fragmentRef.get();
    if (enterPinFragment != null) {
      TextView textView =
          (TextView) enterPinFragment.findCachedView(R.id.subtitleTextView);
      if (textView != null) {
        textView.setText(EnterPinFragment.highlightContactFor(enterPinFragment, str));
      }
    }
    return Unit.INSTANCE;
  }

  public SubtitleUpdater(WeakReference weakReference) {
    super(1);
    this.fragmentRef = weakReference;
  }
}
