/*
 * Handles the JSON reply to an email registration for a ChildPageFragment. When "ok" is true, it
 * records the pending registration with the email and marketing choice, stores the email on the
 * page and advances the register flow. Otherwise it shows the server's "error" string, defaulting
 * to "generic". Throwables such as a JSONException from a missing "ok" key are rethrown unchecked.
 */
package app.register.email;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import app.ViewHelpersKt;
import app.ui.animation.TabPagerAdapter;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RegisterResponseHandler extends Lambda implements Function1 {
  public final ChildPageFragment page;
  /**
   * Captured when the handler is built, so this value and acceptMarketing describe the request
   * that was sent, not later field contents.
   */
  public final String email;
  public final boolean acceptMarketing;

  @Override
  public final Object invoke(Object obj) {
    try {
      JSONObject jSONObject = (JSONObject) obj;
      Intrinsics.checkParameterIsNotNull(jSONObject, "response");
      if (jSONObject.getBoolean("ok")) {
        // The pending registration is recorded before setEmail and the page change;
        // CancelClickListener and ClearPendingRegistrationHandler clear it again.
        SupercellId.INSTANCE.setPendingRegistrationWithEmail$supercellId_release(
            this.email,
            this.acceptMarketing);
        this.page.setEmail(this.email);
        TabPagerAdapter registerFlow = this.page.getRegisterFlow();
        if (registerFlow != null) {
          registerFlow.goToNextPage();
        }
      } else {
        // optString with a fallback returns "generic" when the "error" key is absent.
        String optString = jSONObject.optString("error", "generic");
        MainActivity mainActivity = ViewHelpersKt.getMainActivity(this.page);
        if (mainActivity != null) {
          Intrinsics.checkExpressionValueIsNotNull(optString, "error");
          mainActivity.showError(optString);
        }
      }
      return Unit.INSTANCE;
    } catch (Throwable thrown) {
      // rethrow never returns normally; the throw keyword here only satisfies the method's return
      // type.
      throw rethrow(thrown);
    }
  }

  public RegisterResponseHandler(ChildPageFragment page, String email,
      boolean acceptMarketing) {
    super(1);
    this.page = page;
    this.email = email;
    this.acceptMarketing = acceptMarketing;
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
