/*
 * Success callback for the phone registration request, capturing the page and the number that was
 * sent. Any Throwable raised while handling the reply, including JSONException, is passed on
 * unwrapped through rethrow.
 */
package app.register.email;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import app.ViewHelpersKt;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * On "ok", records a pending phone registration, stores the number in the flow and advances it.
 * Otherwise it shows the server's "error" key, or "generic" if none.
 */
public final class PhoneRegisterResponseHandler extends Lambda implements Function1 {
  public final EnterPhoneFragment page;
  public final String phone;

  @Override
  public final Object invoke(Object obj) {
    try {
      JSONObject jSONObject = (JSONObject) obj;
      // A null reply fails here, before any field is read.
      Intrinsics.checkParameterIsNotNull(jSONObject, "response");
      // getBoolean throws JSONException when "ok" is missing or is not a boolean.
      if (jSONObject.getBoolean("ok")) {
        SupercellId.INSTANCE.setPendingRegistrationWithPhone$supercellId_release(this.phone);
        RegisterFlowFragment registerFlow = this.page.getRegisterFlow();
        if (registerFlow != null) {
          // The email is cleared so the flow carries only the phone to the next page.
          registerFlow.email = null;
          registerFlow.phone = this.phone;
          // The fields are set before advancing, so the next page sees the new number.
          registerFlow.goToNextPage();
        }
      } else {
        String optString = jSONObject.optString("error", "generic");
        MainActivity mainActivity = ViewHelpersKt.getMainActivity(this.page);
        if (mainActivity != null) {
          // optString with a non-null fallback does not return null, so this check passes.
          Intrinsics.checkExpressionValueIsNotNull(optString, "error");
          mainActivity.showError(optString);
        }
      }
      return Unit.INSTANCE;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public PhoneRegisterResponseHandler(EnterPhoneFragment page, String phone) {
    super(1);
    this.page = page;
    this.phone = phone;
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
