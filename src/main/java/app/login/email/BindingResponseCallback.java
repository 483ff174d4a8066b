/*
 * Handles the JSON reply to a binding request made from a ConfirmLoginFragment. On success it
 * reads the "data" object. In the fragment's load-account flow it loads the account by its scid;
 * otherwise it binds using bindToken and scid. On failure it shows the server's error key, or
 * "generic" when the reply has none. A missing data object gives empty strings, not nulls.
 */
package app.login.email;

import com.sellerex.id.ui.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.ViewHelpersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BindingResponseCallback extends Lambda implements Function1 {
   public final ConfirmLoginFragment fragment;

   public BindingResponseCallback(ConfirmLoginFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   /**
    * The untyped entry point casts and delegates. Any throwable, including the checked
    * JSONException, is rethrown unchanged through sneakyThrow.
    */
   @Override
   public Object invoke(Object response) {
      try {
         this.invoke((JSONObject)response);
         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void invoke(JSONObject response) throws JSONException {
      // getBoolean throws JSONException when "ok" is absent or not a boolean, so a malformed reply
      // ends in an exception rather than an error message.
      boolean ok = response.getBoolean("ok");
      if(ok) {
         JSONObject data = response.optJSONObject("data");
         // In the load-account flow only scid is needed, and bindToken is never read.
         if(this.fragment.isLoadAccountFlow()) {
            String scid;
            if(data != null) {
               scid = data.optString("scid");
            } else {
               scid = null;
            }

            if(scid == null) {
               scid = "";
            }

            ConfirmLoginFragment.access$loadAccount(this.fragment, scid);
            return;
         }

         String bindToken;
         if(data != null) {
            bindToken = data.optString("bindToken");
         } else {
            bindToken = null;
         }

         if(bindToken == null) {
            bindToken = "";
         }

         String scid;
         if(data != null) {
            scid = data.optString("scid");
         } else {
            scid = null;
         }

         if(scid == null) {
            scid = "";
         }

         ConfirmLoginFragment.access$bindAccount(this.fragment, bindToken, scid);
      } else {
         String error = response.optString("error", "generic");
         MainActivity activity = ViewHelpersKt.getMainActivity(this.fragment);
         if(activity != null) {
            activity.showError(error);
            return;
         }
      }

   }

   /**
    * The generic cast lets a checked throwable leave without being declared. The return type
    * exists only so callers can write "throw sneakyThrow(...)".
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
