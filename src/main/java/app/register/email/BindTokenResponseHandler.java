/*
 * Handles a JSON server reply for EnterPinFragment. When the "ok" flag is true, it takes bindToken
 * and scid from the optional "data" object and passes them to EnterPinFragment.bindAccountFor.
 * Otherwise it shows the server's "error" string, or "generic", through the MainActivity. Any
 * throwable is rethrown unchanged, including a JSONException from a missing "ok" key.
 */
package app.register.email;

import com.sellerex.id.ui.MainActivity;

import app.ViewHelpersKt;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BindTokenResponseHandler extends Lambda implements Function1 {
  public final EnterPinFragment fragment;

  @Override
  public final Object invoke(Object obj) {
    try {
      JSONObject jSONObject = (JSONObject) obj;
      Intrinsics.checkParameterIsNotNull(jSONObject, "response");
      // getBoolean throws a JSONException when "ok" is absent or not a boolean; the catch below
      // rethrows it without wrapping.
      if (jSONObject.getBoolean("ok")) {
        JSONObject optJSONObject = jSONObject.optJSONObject("data");
        String bindToken;
        // When "data" is missing, both bindToken and scid fall back to empty strings and are still
        // passed on.
        if (optJSONObject == null || (bindToken = optJSONObject.optString("bindToken")) == null) {
          bindToken = "";
        }
        String scid;
        if (optJSONObject == null || (scid = optJSONObject.optString("scid")) == null) {
          scid = "";
        }
        EnterPinFragment.bindAccountFor(this.fragment, bindToken, scid);
      } else {
        String error = jSONObject.optString("error", "generic");
        MainActivity mainActivity = ViewHelpersKt.getMainActivity(this.fragment);
        // When getMainActivity returns null, the error is not shown anywhere.
        if (mainActivity != null) {
          Intrinsics.checkExpressionValueIsNotNull(error, "error");
          mainActivity.showError(error);
        }
      }
      return Unit.INSTANCE;
    } catch (Throwable thrown) {
      // rethrow never returns normally; the throw keyword here only satisfies the method's return
      // type.
      throw rethrow(thrown);
    }
  }

  public BindTokenResponseHandler(EnterPinFragment enterPinFragment) {
    super(1);
    this.fragment = enterPinFragment;
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
