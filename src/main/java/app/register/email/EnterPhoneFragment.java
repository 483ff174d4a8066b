/*
 * Phone-number page of the registration flow, shown as a tab inside EnterContactDetailsFragment.
 * onViewCreated picks a starting region, wires listeners and calls updateValidation.
 * updateValidation parses the text for regionCode and stores regionSupported, isValid and
 * parsedNumber; it also animates a check icon, may switch regionCode, reformats valid input and
 * dims OK. triggerSubmit reads only those stored fields, so updateValidation must have run after
 * the latest edit. triggerSubmit then posts the E.164 number to /api/account/create.
 */
package app.register.email;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ViewHelpersKt;
import app.animation.Interpolators;
import app.core.config.RegionCodeHolder;
import app.core.config.ViewExtensionsKt;
import app.core.config.PhoneRegions;
import app.ui.animation.LoginCallbacks;
import app.ui.animation.LoginDialog;
import app.ui.animation.SearchPopup;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Registration page where the user enters a phone number.
 */
public final class EnterPhoneFragment extends ChildPageFragment
    implements SearchPopup.RegionSelectListener, LoginCallbacks {

    /**
     * Starts at the holder default. onViewCreated replaces it, and updateValidation may overwrite
     * it with the region the parsed number belongs to.
     */
    public String regionCode = RegionCodeHolder.Companion.getDefaultCode();
    /**
     * This field and the two below hold the results of the last updateValidation run;
     * triggerSubmit reads them instead of parsing again.
     */
    public boolean regionSupported = true;
    public boolean isValid = false;
    public PhoneNumber parsedNumber = null;

    /**
     * A null parsed number or blank raw input falls through to "missing_required_data". An
     * unsupported region stops with "region_not_supported". A number that failed validation is
     * still sent if its national significant number has more than three digits; otherwise
     * "invalid_phone_number" is shown.
     */
    public final void triggerSubmit()
    {
        final PhoneNumber number = parsedNumber;
        if (number != null)
        {
            final String input = number.getRawInput();
            if (input != null && !StringsKt.isBlank(input))
            {
                if (!regionSupported)
                {
                    final MainActivity activity = ViewHelpersKt.getMainActivity(this);
                    if (activity != null) activity.showError("region_not_supported");
                    return;
                }
                if (!isValid)
                {
                    // loads the shared util before the static lookup
                    PhoneNumberUtil.getInstance();
                    // For example, a national significant number of "1234" (four digits) passes
                    // this check and is submitted, while "123" is rejected.
                    if (!(PhoneNumberUtil.getInstance().getNationalSignificantNumber(number).length() > 3))
                    {
                        final MainActivity activity = ViewHelpersKt.getMainActivity(this);
                        if (activity != null) activity.showError("invalid_phone_number");
                        return;
                    }
                }

                // E.164 is a plus sign, the country code and the national number with no spaces or
                // separators; this string is both posted and handed to the success handler.
                final String e164Phone = PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.E164);

                // lang comes from the local store. The phone value is the same E.164 string
                // computed above.
                final Map<String, String> body = kotlin.collections.MapsKt.mapOf(
                        TuplesKt.to("lang", SupercellId.INSTANCE.getSharedServices$supercellId_release().localStore.getLanguage()),
                        TuplesKt.to("accept_marketing", "false"),
                        TuplesKt.to("g-recaptcha-response", "null"),
                        TuplesKt.to("phone", e164Phone)
                );
                // successUi and failUi attach callbacks that run on the UI thread.
                // PhoneRegisterResponseHandler receives the reply along with the E.164 number, and
                // PhoneRegisterErrorHandler receives failures.
                nl.komponents.kovenant.ui.KovenantUiApi.failUi(nl.komponents.kovenant.ui.KovenantUiApi.successUi(
                        SupercellId.INSTANCE.getSharedServices$supercellId_release().apiClient.post("/api/account/create", body),
                        new PhoneRegisterResponseHandler(this, e164Phone)), new PhoneRegisterErrorHandler(this));
                return;
            }
        }
        final MainActivity activity = ViewHelpersKt.getMainActivity(this);
        if (activity != null) activity.showError("missing_required_data");
    }

    /**
     * Shows "+" followed by the calling code for regionCode, for example "+44" for "GB";
     * libphonenumber returns 0 for an unknown region, giving "+0". It then requests the flag
     * sheet, which RegionFlagCallback receives.
     */
    public final void updateRegionDisplay() {
        final TextView regionCodeView = (TextView) findCachedView(R.id.region_code);
        if(regionCodeView != null) {
            regionCodeView.setText("+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(regionCode));
        }
        SupercellId.INSTANCE.getSharedServices$supercellId_release().localStore.loadDrawable("regionFlags.png", new RegionFlagCallback(this));
    }

    @Override
    public void onRegionSelected(String regionCode) {
        Intrinsics.checkParameterIsNotNull(regionCode, "regionCode");

        this.regionCode = regionCode;
        updateRegionDisplay();

        final EditText phoneEditText = (EditText) findCachedView(R.id.phoneEditText);
        Intrinsics.checkExpressionValueIsNotNull(phoneEditText, "phoneEditText");
        final String text = phoneEditText.getText().toString();
        PhoneNumber checkParse = null;
        try {
            checkParse = PhoneNumberUtil.getInstance().parseAndKeepRawInput(text, regionCode);
        }
        catch (NumberParseException ignored) {}

        if (checkParse != null)
        {
            final String checkRegion = PhoneNumberUtil.getInstance().getRegionCodeForNumber(checkParse);
            if (!Intrinsics.areEqual(checkRegion, regionCode)) {
                ((EditText) findCachedView(R.id.phoneEditText)).setText("");
            }
        }

        updateValidation();
    }

    /**
     * Recomputes all state from the current text. On a parse failure, number stays null and is
     * still passed to isSupportedNumber. numberIsValid needs a parsed number, libphonenumber
     * validity and a supported region.
     */
    public final void updateValidation()
    {
        final EditText phoneEditText = (EditText) findCachedView(R.id.phoneEditText);
        Intrinsics.checkExpressionValueIsNotNull(phoneEditText, "phoneEditText");
        final String text = phoneEditText.getText().toString();
        final String region = regionCode;
        PhoneNumber number = null;
        try {
            number = PhoneNumberUtil.getInstance().parseAndKeepRawInput(text, region);
        }
        catch (NumberParseException ignored) {}

        final boolean regionIsSupported = PhoneRegions.INSTANCE.isSupportedNumber(number);
        final boolean numberIsValid = (number != null && PhoneNumberUtil.getInstance().isValidNumber(number)) && regionIsSupported;

        ImageView validImageView = (ImageView) findCachedView(R.id.validImageView);
        Intrinsics.checkExpressionValueIsNotNull(validImageView, "validImageView");
        // The icon pops in when a hidden icon turns valid.
        if (validImageView.getVisibility() == View.GONE && numberIsValid) {
            ImageView validImageView1 = (ImageView) findCachedView(R.id.validImageView);
            Intrinsics.checkExpressionValueIsNotNull(validImageView1, "validImageView");
            // Scale is reset to zero first, so the animation grows the icon from nothing to full
            // size over 300 ms with the BACK interpolator.
            validImageView1.setScaleX(0.0f);
            ImageView validImageView2 = (ImageView) findCachedView(R.id.validImageView);
            Intrinsics.checkExpressionValueIsNotNull(validImageView2, "validImageView");
            validImageView2.setScaleY(0.0f);
            ((ImageView) findCachedView(R.id.validImageView)).animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).setInterpolator(Interpolators.BACK).start();
        }

        // Follows the number's own region. For example, "+1..." parsed while regionCode is "GB"
        // resolves to "US", which switches regionCode and refreshes the prefix and flag.
        if (regionIsSupported) {
            String checkRegion = null;
            if (number != null) {
                checkRegion = PhoneNumberUtil.getInstance().getRegionCodeForNumber(number);
            }
            if (checkRegion != null && !Intrinsics.areEqual(checkRegion, regionCode)) {
                regionCode = checkRegion;
                updateRegionDisplay();
            }
        }
        // Valid input is rewritten in international form with the cursor moved to the end. The
        // equality check keeps already formatted text from being set again.
        if (numberIsValid) {
            String newText = PhoneRegions.INSTANCE.formatInternational(number);
            if (!Intrinsics.areEqual(newText, text)) {
                ((EditText) findCachedView(R.id.phoneEditText)).setText(newText);
                ((EditText) findCachedView(R.id.phoneEditText)).setSelection(newText.length());
            }
        }

        ImageView validImageView3 = (ImageView) findCachedView(R.id.validImageView);
        Intrinsics.checkExpressionValueIsNotNull(validImageView3, "validImageView");
        validImageView3.setVisibility(numberIsValid ? View.VISIBLE : View.GONE);

        final EnterContactDetailsFragment parentPage = getParentPage();
        if (parentPage != null)
        {
            // The parent's tabsReady flag mirrors this page's validity on every run.
            parentPage.tabsReady = numberIsValid;
        }

        final WidthAdjustingMultilineButton okButton = (WidthAdjustingMultilineButton) findCachedView(R.id.okButton);
        Intrinsics.checkExpressionValueIsNotNull(okButton, "okButton");
        ViewExtensionsKt.setDimmed(okButton, !numberIsValid);

        this.regionSupported = regionIsSupported;
        this.isValid = numberIsValid;
        this.parsedNumber = number;
    }

    /**
     * These static accessors let the listener and handler classes reach this fragment's state and
     * methods.
     */
    public static final void triggerSubmitFor(EnterPhoneFragment fragment) {
        fragment.triggerSubmit();
    }

    public static final EnterContactDetailsFragment parentPageOf(EnterPhoneFragment fragment) {
        return fragment.getParentPage();
    }

    public static final String regionCodeOf(EnterPhoneFragment fragment) {
        return fragment.regionCode;
    }

    public static final void updateValidationFor(EnterPhoneFragment fragment) {
        fragment.updateValidation();
    }

    @Override
    public boolean isVisibleToUser() {
        return (super.isVisibleToUser() && getParentPage() != null && getParentPage().getUserVisibleHint());
    }

    /**
     * The register flow is taken from the parent page; without a parent, this returns null.
     */
    @Override public RegisterFlowFragment getRegisterFlow() {
        ChildPageFragment parentPage = getParentPage();
        return (parentPage != null ? parentPage.getRegisterFlow() : null);
    }

    @Override
    public void onTabSelected()
    {
        // Each selection of this tab records the same analytics view name.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics.trackView("Register Progress Step 1 - Phone");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_register_enter_phone_tab_page, container, false);
    }

    /**
     * Returns null when the fragment has no parent or a parent of another type.
     */
    public final EnterContactDetailsFragment getParentPage()
    {
        final Fragment parentFragment = getParentFragment();
        return (EnterContactDetailsFragment) ((parentFragment instanceof EnterContactDetailsFragment) ? parentFragment : null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Registers this fragment with the activity as a listener; onDestroyView removes it again.
        final MainActivity activity = ViewHelpersKt.getMainActivity(this);
        if (activity != null) activity.addListener(this);

        // Region fallback order: SIM region, then the first of the region list, then the
        // holder default.
        final String simRegion = PhoneRegions.INSTANCE.detectSimRegion(getContext());
        String defaultRegion = simRegion;
        if (defaultRegion == null) defaultRegion = kotlin.collections.CollectionsKt.firstOrNull(PhoneRegions.INSTANCE.getRegions());
        if (defaultRegion == null) defaultRegion = RegionCodeHolder.Companion.getDefaultCode();

        regionCode = defaultRegion;
        updateRegionDisplay();

        final EditText phoneEditText = (EditText) findCachedView(R.id.phoneEditText);
        Intrinsics.checkExpressionValueIsNotNull(phoneEditText, "phoneEditText");
        final String text = phoneEditText.getText().toString();
        final String region = defaultRegion;
        PhoneNumber number = null;
        try {
            number = PhoneNumberUtil.getInstance().parseAndKeepRawInput(text, region);
        }
        catch (NumberParseException ignored) {}

        // Same stale-text clearing as onRegionSelected, checked against the starting region.
        if (number != null)
        {
            final String checkRegion = PhoneNumberUtil.getInstance().getRegionCodeForNumber(number);
            if (!Intrinsics.areEqual(checkRegion, defaultRegion)) {
                ((EditText) findCachedView(R.id.phoneEditText)).setText("");
            }
        }

        updateValidation();

        final Button regionButton = (Button) findCachedView(R.id.phoneRegionButton);
        // simRegion is passed on as is, which may be null when no SIM region was detected.
        regionButton.setOnClickListener(new RegionButtonClickListener(this, simRegion));
        regionButton.setSoundEffectsEnabled(false);

        ((EditText) findCachedView(R.id.phoneEditText)).setText(getPhone());

        // Validation runs a second time because the first pass saw the field before getPhone's
        // value was put into it.
        updateValidation();

        ((EditText)findCachedView(R.id.phoneEditText)).addTextChangedListener(new PhoneTextWatcher(this));
        ((EditText)findCachedView(R.id.phoneEditText)).setOnFocusChangeListener(new PhoneEditTextFocusListener(this));
        ((WidthAdjustingMultilineButton)findCachedView(R.id.cancelButton)).setOnClickListener(new CancelRegistrationListener(this));
        ((WidthAdjustingMultilineButton)findCachedView(R.id.okButton)).setOnClickListener(new SubmitRegistrationListener(this));
        ((TextView)findCachedView(R.id.termsTextView)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView)findCachedView(R.id.termsTextView)).setLinksClickable(true);
        ((TextView)findCachedView(R.id.privacyTextView)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView)findCachedView(R.id.privacyTextView)).setLinksClickable(true);

        // The text listeners hold only a weak reference, so a late reply does not keep a destroyed
        // fragment reachable.
        final WeakReference fragmentRef = new WeakReference(this);
        SupercellId.INSTANCE.getSharedServices$supercellId_release().localStore.requestString("register_terms_text", new TermsTextListener(fragmentRef));
        SupercellId.INSTANCE.getSharedServices$supercellId_release().localStore.requestString("register_privacy_text", new PrivacyTextListener(fragmentRef));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        final MainActivity activity = ViewHelpersKt.getMainActivity(this);
        if (activity != null) activity.removeListener(this);

        // Dropping the cache discards views from the destroyed layout, so later lookups search the
        // next view tree.
        clearCache();
    }

    @Override
    public void onDialogDismissed(LoginDialog dialog) {
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");

        final WidthAdjustingMultilineButton okButton = (WidthAdjustingMultilineButton) findCachedView(R.id.okButton);
        Intrinsics.checkExpressionValueIsNotNull(okButton, "okButton");
        okButton.setEnabled(true);

        final WidthAdjustingMultilineButton cancelButton = (WidthAdjustingMultilineButton) findCachedView(R.id.cancelButton);
        Intrinsics.checkExpressionValueIsNotNull(cancelButton, "cancelButton");
        cancelButton.setEnabled(true);
    }

    /**
     * Maps view ids to views found in the current layout; it is created lazily on first lookup.
     */
    public HashMap viewCache;

    /**
     * Returns null while the fragment has no view; otherwise it searches once per id. An id that
     * is not found is stored as null, and because null reads as a miss, it is searched again on
     * the next call.
     */
    public final View findCachedView(int viewId) {
        if (viewCache == null) viewCache = new HashMap();
        View result = (View) viewCache.get(viewId);
        if (result == null) {
            View view = getView();
            if (view == null)  return null;

            result = view.findViewById(viewId);
            viewCache.put(viewId, result);
        }
        return result;
    }

    @Override
    public void clearCache() {
        if (viewCache != null) viewCache.clear();
    }
}
