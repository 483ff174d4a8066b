/*
 * Shows the final confirmation step of the login flow and sends the confirmation request. Its
 * texts and illustration depend on the pager's bound flag: a bound pager gets the load-game
 * wording, any other the connect-game wording. The OK button posts the stored email or phone with
 * the pager's PIN to the confirm endpoint, and the static accessors let separate listener and
 * callback classes run confirmLogin, loadAccount and bindAccount. While its view exists the
 * fragment is registered with MainActivity, and view lookups go through a per-fragment cache that
 * is emptied when the view is destroyed.
 */
package app.login.email;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ViewHelpersKt;
import app.ui.animation.LoginCallbacks;
import app.ui.animation.LoginDialog;
import app.core.intercept.BindingHelper;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import nl.komponents.kovenant.ui.KovenantUiApi;

public final class ConfirmLoginFragment extends BaseLoginFragment implements LoginCallbacks {
    /**
     * Maps view ids to views found under the root view; getCachedView creates it lazily and
     * onDestroyView empties it, so views from an old layout are not reused.
     */
    public HashMap viewCache;

    /**
     * Rebinds the illustration, heading, description and both button labels from localization keys
     * chosen by the pager's bound flag, with a missing navigator counting as not bound. Each
     * missing view is skipped, but a missing OK button ends the method before its label is bound.
     */
    public final void updateConfirmText() {
        LoginPagerFragment loginPager = getNavigator();
        WidthAdjustingMultilineButton okButton;
        String key;
        if (loginPager != null ? loginPager.bound : false) {
            ImageView illustration = (ImageView) getCachedView(R.id.illustrationImageView);
            if (illustration != null) {
                BindingHelper.bindImage(illustration, "login_confirm_load_game_illustration.png");
            }
            TextView title = (TextView) getCachedView(R.id.titleTextView);
            if (title != null) {
                BindingHelper.bindText(title, "log_in_load_game_heading");
            }
            TextView subtitle = (TextView) getCachedView(R.id.subtitleTextView);
            if (subtitle != null) {
                BindingHelper.bindText(subtitle, "log_in_load_game_description");
            }
            WidthAdjustingMultilineButton cancelButton = (WidthAdjustingMultilineButton) getCachedView(R.id.cancelButton);
            if (cancelButton != null) {
                BindingHelper.bindText(cancelButton, "log_in_load_game_btn_cancel");
            }
            okButton = (WidthAdjustingMultilineButton) getCachedView(R.id.okButton);
            if (okButton == null) {
                return;
            }
            key = "log_in_load_game_btn_confirm";
        } else {
            ImageView illustration = (ImageView) getCachedView(R.id.illustrationImageView);
            if (illustration != null) {
                BindingHelper.bindImage(illustration, "login_confirm_connect_game_illustration.png");
            }
            TextView title = (TextView) getCachedView(R.id.titleTextView);
            if (title != null) {
                BindingHelper.bindText(title, "log_in_connect_game_heading");
            }
            TextView subtitle = (TextView) getCachedView(R.id.subtitleTextView);
            if (subtitle != null) {
                BindingHelper.bindText(subtitle, "log_in_connect_game_description");
            }
            WidthAdjustingMultilineButton cancelButton = (WidthAdjustingMultilineButton) getCachedView(R.id.cancelButton);
            if (cancelButton != null) {
                BindingHelper.bindText(cancelButton, "log_in_connect_game_btn_cancel");
            }
            okButton = (WidthAdjustingMultilineButton) getCachedView(R.id.okButton);
            if (okButton == null) {
                return;
            }
            key = "log_in_connect_game_btn_confirm";
        }
        // Shared tail of both branches: binds the OK label picked above, e.g.
        // log_in_connect_game_btn_confirm when the pager is not bound.
        BindingHelper.bindText(okButton, key);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_login_confirm_page, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Pairs with removeListener in onDestroyView, so the activity only holds this fragment
        // while it has a view.
        MainActivity mainActivity = ViewHelpersKt.getMainActivity(this);
        if (mainActivity != null) {
            mainActivity.addListener(this);
        }
        // Texts are bound before the listeners are set; both buttons must exist in
        // fragment_login_confirm_page, or the casts below give null and the calls throw.
        updateConfirmText();
        ((WidthAdjustingMultilineButton) getCachedView(R.id.cancelButton)).setOnClickListener(new CancelLoginClickListener(this));
        ((WidthAdjustingMultilineButton) getCachedView(R.id.okButton)).setOnClickListener(new ConfirmButtonListener(this));
    }

    /**
     * Builds the confirmation request from the stored email, or the phone when no email is set,
     * plus the PIN held by the pager. Example: email E and pager PIN 1234 give the map {email=E,
     * pin=1234}. With neither contact set, only the generic error is shown and nothing is sent.
     */
    public final void confirmLogin() {
        Pair[] params;
        String email = getEmail();
        String phone = getPhone();
        LoginPagerFragment loginPager = getNavigator();
        String pin = loginPager != null ? loginPager.pin : null;
        // A missing pager or PIN is sent as an empty string rather than leaving the pin key out.
        if (pin == null) {
            pin = "";
        }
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
        // Kovenant's successUi and failUi run the handlers on the UI thread; the POST itself goes
        // through the shared API client.
        KovenantUiApi.failUi(KovenantUiApi.successUi(SupercellId.INSTANCE.getSharedServices$supercellId_release().apiClient
                .post("/api/account/login.confirm", MapsKt.mapOf(params)), new BindingResponseCallback(this)), new GenericErrorCallback(this));
    }

    /**
     * Binds using the given bind token and scid plus the current email, phone and remember flag.
     */
    public final void bindAccount(String bindToken, String scid) {
        KovenantUiApi.failUi(KovenantUiApi.successUi(SupercellId.INSTANCE.bindAccount$supercellId_release(bindToken, scid,
                getEmail(), getPhone(), getRemember()), new StringResultCallback(this)), new GameClientErrorCallback(this));
    }

    /**
     * Hands the stored contact details, the given scid and the remember flag to the SDK, then
     * starts the activity's dismiss animation; unlike bindAccount it attaches no result or error
     * handler.
     */
    public final void loadAccount(String scid) {
        SupercellId.INSTANCE.loadAccount$supercellId_release(getEmail(), getPhone(), scid, getRemember());
        MainActivity mainActivity = ViewHelpersKt.getMainActivity(this);
        if (mainActivity != null) {
            mainActivity.startDismissAnimation();
        }
    }

    @Override
    public final void onTabSelected() {
        // Reported as step 3, the last of the three progress labels the pager's top area shows.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics.trackView("Log In Progress Step 3");
    }

    @Override
    public final void onDialogDismissed(LoginDialog dialog) {
        // Undoes the lock taken when OK was tapped; the null checks throw if the view is already
        // gone.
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
        // Removes the registration made in onViewCreated so the activity stops calling back into a
        // fragment without a view.
        MainActivity mainActivity = ViewHelpersKt.getMainActivity(this);
        if (mainActivity != null) {
            mainActivity.removeListener(this);
        }
        // Cached views belong to the destroyed layout; clearing forces fresh lookups once the view
        // is created again.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * A pager already bound to a game account loads that account instead of binding a new one.
     */
    public final boolean isLoadAccountFlow() {
        LoginPagerFragment loginPager = getNavigator();
        return loginPager != null ? loginPager.bound : false;
    }

    /**
     * Static accessors for the separate listener and callback classes; ConfirmButtonListener uses
     * access$confirmLogin.
     */
    public static final void access$confirmLogin(ConfirmLoginFragment fragment) {
        fragment.confirmLogin();
    }

    public static final void access$loadAccount(ConfirmLoginFragment fragment, String scid) {
        fragment.loadAccount(scid);
    }

    public static final void access$bindAccount(ConfirmLoginFragment fragment, String bindToken, String scid) {
        fragment.bindAccount(bindToken, scid);
    }

    /**
     * Checks the cache first, then searches the fragment's root view and stores the result. With
     * no root view it returns null and caches nothing. A null search result is stored too, but
     * since null reads as a miss it is searched for again on the next call.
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

    /**
     * This page has no PIN field, so a reset only rebinds the texts for the current bound state.
     */
    @Override
    public final void resetPinEntry() {
        updateConfirmText();
    }
}
