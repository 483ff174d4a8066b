/*
 * Registration page where the user enters the PIN sent to their email or phone, with the contact
 * read from the parent flow. confirmPin posts the contact and PIN to the create-confirm endpoint
 * and routes the outcome to BindTokenResponseHandler or PinErrorHandler. bindAccount, also
 * reachable through bindAccountFor, binds the account and routes the outcome to
 * ClearPendingRegistrationHandler or GameClientErrorHandler. The fragment registers itself with
 * the main activity for dialog dismissals in onViewCreated and unregisters in onDestroyView; each
 * dismissal re-enables both buttons. Views are found through a lazily built cache keyed by id.
 */
package app.register.email;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ViewHelpersKt;
import app.core.config.SpanTextKt;
import app.core.config.ViewExtensionsKt;
import app.ui.animation.LoginCallbacks;
import app.ui.animation.LoginDialog;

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
import java.util.Map;

public final class EnterPinFragment extends ChildPageFragment implements LoginCallbacks {
    /**
     * Lazily created map from view id to view. It is emptied when the view is destroyed, so
     * entries never outlive the layout they came from.
     */
    public HashMap viewCache;

    /**
     * Colors the contact in green inside the text, and email wins over phone. Without a context,
     * or when replaceExpression returns null, the text comes back unchanged.
     */
    public static final CharSequence highlightContactFor(EnterPinFragment fragment, CharSequence text) {
        Context context = fragment.getContext();
        CharSequence result;
        if (context != null) {
            String contact = fragment.getEmail();
            // Phone is only consulted when no email is set.
            if (contact == null) {
                contact = fragment.getPhone();
                if (contact != null) {
                    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(contact, "number");
                    try {
                        // Region ZZ means no default region, so parsing succeeds only for numbers
                        // written with a leading plus and country code. For example, +14155550100
                        // formats as +1 415-555-0100, while a local number throws and is kept as
                        // typed.
                        Phonenumber.PhoneNumber number = PhoneNumberUtil.getInstance().parse(contact, "ZZ");
                        // Wrap in left-to-right embedding so the number keeps its order in RTL layouts
                        contact = "\u202a" + PhoneNumberUtil.getInstance()
                                .format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL) + "\u202c";
                    } catch (NumberParseException e) {
                        // keep the number as entered
                    }
                } else {
                    contact = null;
                }
            }
            result = SpanTextKt.replaceExpression(text, contact,
                    new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_green)), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (result != null) {
                return result;
            }
        }
        result = text;
        return result;
    }

    @Override
    public final void onTabSelected() {
        // The analytics view name is fixed for this page and is sent each time its tab is
        // selected.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics.trackView("Register Progress Step 2");
    }

    /**
     * Validates the PIN, builds the request body from whichever contact the flow holds, and posts
     * it. Results arrive through kovenant's UI-thread callbacks.
     */
    public final void confirmPin() {
        String email = getEmail();
        String phone = getPhone();
        String pin = ((PinEntryView) findCachedView(R.id.pinEditText)).getText().toString();
        // A partial PIN never reaches the server; the activity shows the invalid_pin error key
        // instead.
        if (!((PinEntryView) findCachedView(R.id.pinEditText)).isFull()) {
            MainActivity activity = ViewHelpersKt.getMainActivity(this);
            if (activity != null) {
                activity.showError("invalid_pin");
            }
            return;
        }
        Map map;
        // Email takes precedence. When both contacts are set, only email and pin are sent,
        // matching the order used by highlightContactFor.
        if (email != null) {
            map = kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to("email", email), kotlin.TuplesKt.to("pin", pin));
        } else {
            // With neither contact there is nothing to confirm against, so a generic error is
            // shown and no request is made.
            if (phone == null) {
                MainActivity activity = ViewHelpersKt.getMainActivity(this);
                if (activity != null) {
                    activity.showError("generic");
                }
                return;
            }
            map = kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to("phone", phone), kotlin.TuplesKt.to("pin", pin));
        }
        // successUi and failUi run their callbacks on the UI thread, so both handlers receive this
        // fragment and may update its views.
        nl.komponents.kovenant.ui.KovenantUiApi.failUi(nl.komponents.kovenant.ui.KovenantUiApi.successUi(SupercellId.INSTANCE.getSharedServices$supercellId_release().apiClient
                .post("/api/account/create.confirm", map), new BindTokenResponseHandler(this)), new PinErrorHandler(this));
    }

    /**
     * Picks the description key by contact type: the email key whenever an email is set, the phone
     * key otherwise, even if phone is also null.
     */
    public final void loadDescription() {
        // SubtitleUpdater gets only a weak reference, so the fragment can be collected if it goes
        // away before the string arrives.
        WeakReference reference = new WeakReference<>(this);
        SupercellId.INSTANCE.getSharedServices$supercellId_release().localStore
                .requestString(getEmail() != null ? "register_pin_description" : "register_pin_description_phone",
                        new SubtitleUpdater(reference));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        MainActivity activity = ViewHelpersKt.getMainActivity(this);
        if (activity != null) {
            // Pairs with addListener in onViewCreated, so a destroyed view gets no more
            // dismissal callbacks.
            activity.removeListener(this);
        }
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Static entry that forwards to confirmPin for callers holding only the fragment.
     */
    public static final void confirmPinFor(EnterPinFragment fragment) {
        fragment.confirmPin();
    }

    /**
     * Static entry that forwards to bindAccount with the token and id unchanged.
     */
    public static final void bindAccountFor(EnterPinFragment fragment, String bindToken, String scid) {
        fragment.bindAccount(bindToken, scid);
    }

    /**
     * Returns null only while the fragment has no view. A found view is stored and reused. A null
     * from findViewById is stored too, but because get then returns null it is looked up again on
     * the next call.
     */
    public final View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public final void clearCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Runs for any dialog dismissed while this page is registered with the activity, re-enabling
     * both buttons so the user can try again. The null checks throw if either button is missing.
     */
    @Override
    public final void onDialogDismissed(LoginDialog dialog) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        WidthAdjustingMultilineButton okButton = (WidthAdjustingMultilineButton) findCachedView(R.id.okButton);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(okButton, "okButton");
        okButton.setEnabled(true);
        WidthAdjustingMultilineButton cancelButton = (WidthAdjustingMultilineButton) findCachedView(R.id.cancelButton);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(cancelButton, "cancelButton");
        cancelButton.setEnabled(true);
    }

    /**
     * Binds using the given token and id plus the flow's current email and phone, with true as the
     * last argument. Success clears the pending registration through its handler, and failure goes
     * to GameClientErrorHandler.
     */
    public final void bindAccount(String bindToken, String scid) {
        nl.komponents.kovenant.ui.KovenantUiApi.failUi(nl.komponents.kovenant.ui.KovenantUiApi.successUi(SupercellId.INSTANCE.bindAccount$supercellId_release(bindToken,
                scid, getEmail(), getPhone(), true), new ClearPendingRegistrationHandler(this)), new GameClientErrorHandler(this));
    }

    @Override
    public final void onPageShown() {
        // Reloaded on every show because the key depends on whether the flow now holds an email.
        loadDescription();
        PinEntryView pinView = (PinEntryView) findCachedView(R.id.pinEditText);
        // The view may not exist yet when the page is shown. Otherwise the PIN is emptied so a
        // previous attempt does not carry over.
        if (pinView != null) {
            pinView.setPin("");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_register_enter_pin_page, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Opens the keyboard on the PIN field each time the page resumes, skipped while no view
        // exists.
        PinEntryView pinView = (PinEntryView) findCachedView(R.id.pinEditText);
        if (pinView != null) {
            pinView.showKeyboard();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        MainActivity activity = ViewHelpersKt.getMainActivity(this);
        if (activity != null) {
            // Pairs with removeListener in onDestroyView, so only a live view receives dismissal
            // callbacks.
            activity.addListener(this);
        }
        loadDescription();
        ((WidthAdjustingMultilineButton) findCachedView(R.id.cancelButton)).setOnClickListener(new CancelClickListener(this));
        ((WidthAdjustingMultilineButton) findCachedView(R.id.okButton)).setOnClickListener(new OkClickListener(this));
        // OK starts dimmed unless the PIN is already full. PinEntryChangeHandler is attached
        // afterwards and receives later PIN changes.
        WidthAdjustingMultilineButton okButton = (WidthAdjustingMultilineButton) findCachedView(R.id.okButton);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(okButton, "okButton");
        ViewExtensionsKt.setDimmed(okButton, !((PinEntryView) findCachedView(R.id.pinEditText)).isFull());
        ((PinEntryView) findCachedView(R.id.pinEditText)).setOnPinChangedListener(new PinEntryChangeHandler(this));
    }
}
