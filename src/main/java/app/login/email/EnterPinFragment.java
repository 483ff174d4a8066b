/*
 * Second step of the login flow: the user enters a PIN for the stored email or phone, and the page
 * validates it with the server. showPinDescription fetches a localized description asynchronously,
 * and highlightNumber colours the contact inside that text, formatting phone numbers first. The OK
 * button starts dimmed while the PIN entry is not full, and submitPin posts the contact and PIN to
 * the validate endpoint, passing the entered PIN on to the response callback. Like the confirm
 * page, it registers with MainActivity while its view exists, re-enables its buttons when a dialog
 * is dismissed and caches view lookups until the view is destroyed.
 */
package app.login.email;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ViewHelpersKt;
import app.ui.animation.LoginCallbacks;
import app.ui.animation.LoginDialog;
import app.core.config.SpanTextKt;
import app.core.config.ViewExtensionsKt;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.PinEntryView;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import nl.komponents.kovenant.ui.KovenantUiApi;

public final class EnterPinFragment extends BaseLoginFragment implements LoginCallbacks {
    /**
     * Maps view ids to found views; created lazily by getCachedView and emptied on clearCache and
     * onDestroyView.
     */
    public HashMap viewCache;

    /**
     * Colours the stored contact green inside the given text, using the email if set and otherwise
     * the phone number. Without a context, or when replaceExpression returns null, the text comes
     * back unchanged.
     */
    public static final CharSequence highlightNumber(EnterPinFragment fragment, CharSequence output) {
        Context context = fragment.getContext();
        CharSequence highlighted;
        if (context != null) {
            String value = fragment.getEmail();
            if (value == null) {
                value = fragment.getPhone();
                if (value != null) {
                    Intrinsics.checkParameterIsNotNull(value, "number");
                    try {
                        // Region ZZ means unknown, so only numbers written with a leading + and
                        // country code parse; any other number throws and is used as entered.
                        Phonenumber.PhoneNumber parsed = PhoneNumberUtil.getInstance().parse(value, "ZZ");
                        // Wrapped in left-to-right embedding marks so the number keeps its order in RTL text
                        value = "\u202a" + PhoneNumberUtil.getInstance()
                                .format(parsed, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL) + "\u202c";
                    } catch (NumberParseException e) {
                        // Unparseable numbers are highlighted as entered
                    }
                } else {
                    // Neither email nor phone is set, so null goes on to replaceExpression.
                    value = null;
                }
            }
            // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the span's start take the colour, but
            // not text inserted at its end.
            highlighted = SpanTextKt.replaceExpression(output, value,
                    new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_green)), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (highlighted != null) {
                return highlighted;
            }
        }
        return output;
    }

    @Override
    public final void resetPinEntry() {
        // Restores the description text first, then empties the PIN field, which is skipped when
        // the view is gone.
        showPinDescription();
        PinEntryView pinEntryView = (PinEntryView) getCachedView(R.id.pinEditText);
        if (pinEntryView != null) {
            pinEntryView.setPin("");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        PinEntryView pinEntryView = (PinEntryView) getCachedView(R.id.pinEditText);
        if (pinEntryView != null) {
            // Offers the clipboard to the PIN field on every resume, not only on first display.
            pinEntryView.pasteFromClipboard();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_login_enter_pin_page, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        MainActivity mainActivity = ViewHelpersKt.getMainActivity(this);
        if (mainActivity != null) {
            mainActivity.addListener(this);
        }
        showPinDescription();
        ((WidthAdjustingMultilineButton) getCachedView(R.id.cancelButton)).setOnClickListener(new ReturnToLoginClickListener(this));
        ((WidthAdjustingMultilineButton) getCachedView(R.id.okButton)).setOnClickListener(new RetryClickListener(this));
        WidthAdjustingMultilineButton okButton = (WidthAdjustingMultilineButton) getCachedView(R.id.okButton);
        Intrinsics.checkExpressionValueIsNotNull(okButton, "okButton");
        // Sets only the starting state: OK is dimmed while the PIN is not full, and later changes
        // reach PinValidityCallback through the listener set below.
        ViewExtensionsKt.setDimmed(okButton, !((PinEntryView) getCachedView(R.id.pinEditText)).isFull());
        ((PinEntryView) getCachedView(R.id.pinEditText)).setOnPinChangedListener(new PinValidityCallback(this));
    }

    /**
     * Sends the entered PIN with the stored email, or the phone when no email is set, to the
     * validate endpoint. A PIN that is not full is never sent and the invalid_pin error shows
     * instead; a full PIN with neither contact gets the generic error.
     */
    public final void submitPin() {
        Pair[] params;
        String email = getEmail();
        String phone = getPhone();
        // Read before the fullness check, so the same string goes into both the request and
        // LoginResponseCallback.
        String pin = ((PinEntryView) getCachedView(R.id.pinEditText)).getText().toString();
        if (((PinEntryView) getCachedView(R.id.pinEditText)).isFull()) {
            if (email != null) {
                params = new Pair[]{TuplesKt.to("email", email), TuplesKt.to("pin", pin)};
            } else if (phone != null) {
                params = new Pair[]{TuplesKt.to("phone", phone), TuplesKt.to("pin", pin)};
            } else {
                MainActivity mainActivity = ViewHelpersKt.getMainActivity(this);
                if (mainActivity != null) {
                    mainActivity.showError("generic");
                }
                return;
            }
            // The fragment and entered PIN go to the success callback; failures go to
            // LoginErrorCallback.
            KovenantUiApi.failUi(KovenantUiApi.successUi(SupercellId.INSTANCE.getSharedServices$supercellId_release().apiClient
                    .post("/api/account/login.validate", MapsKt.mapOf(params)), new LoginResponseCallback(this, pin)), new LoginErrorCallback(this));
            return;
        }
        MainActivity mainActivity = ViewHelpersKt.getMainActivity(this);
        if (mainActivity != null) {
            mainActivity.showError("invalid_pin");
        }
    }

    /**
     * Picks the description key by contact type: with no email the key gains a _phone suffix,
     * giving log_in_pin_description_phone. The string arrives later through
     * SubtitleUpdateCallback, which holds the fragment only weakly, so a pending request does not
     * keep a destroyed fragment from being collected.
     */
    public final void showPinDescription() {
        WeakReference weakReference = new WeakReference(this);
        String key = "log_in_pin_description";
        if (getEmail() == null) {
            key = key + "_phone";
        }
        SupercellId.INSTANCE.getSharedServices$supercellId_release().localStore.requestString(key, new SubtitleUpdateCallback(weakReference));
    }

    @Override
    public final void onTabSelected() {
        // Reported as step 2, matching the second progress label of the pager's top area.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics.trackView("Log In Progress Step 2");
    }

    @Override
    public final void onDialogDismissed(LoginDialog dialog) {
        // Re-enables both buttons; the null checks throw if the view is already gone.
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        WidthAdjustingMultilineButton okButton = (WidthAdjustingMultilineButton) getCachedView(R.id.okButton);
        Intrinsics.checkExpressionValueIsNotNull(okButton, "okButton");
        okButton.setEnabled(true);
        WidthAdjustingMultilineButton cancelButton = (WidthAdjustingMultilineButton) getCachedView(R.id.cancelButton);
        Intrinsics.checkExpressionValueIsNotNull(cancelButton, "cancelButton");
        cancelButton.setEnabled(true);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pairs with addListener in onViewCreated.
        MainActivity mainActivity = ViewHelpersKt.getMainActivity(this);
        if (mainActivity != null) {
            mainActivity.removeListener(this);
        }
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Lets the separate listener classes run submitPin.
     */
    public static final void access$submitPin(EnterPinFragment fragment) {
        fragment.submitPin();
    }

    /**
     * Cache first, then the root view; returns null without caching when there is no root view,
     * and a stored null is searched for again next time.
     */
    public final View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Empties the view cache without touching the activity listener or the view itself.
     */
    @Override
    public final void clearCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
