/*
 * Phone-number step of the login pager. The fragment keeps regionCode, the last parsed number, and
 * flags for whether that number is valid and supported. onViewCreated picks a starting region,
 * fills the field and wires the listeners. From then on updateValidity reparses the text, may
 * switch the region to match the number, reformats valid input and dims the OK button.
 * requestLogin uses the stored results to post the number in E.164 form. Views are looked up
 * through findCachedView, whose map is cleared when the view is destroyed.
 */
package app.login.email;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.Checkbox;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import nl.komponents.kovenant.ui.KovenantUiApi;

import java.util.HashMap;
import java.util.Map;

import app.ViewHelpersKt;
import app.animation.Interpolators;
import app.ui.animation.LoginCallbacks;
import app.ui.animation.LoginDialog;
import app.ui.animation.SearchPopup;
import app.core.config.PhoneRegions;
import app.core.config.RegionCodeHolder;
import app.core.config.ViewExtensionsKt;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class PhoneEntryFragment extends BaseLoginFragment implements SearchPopup.RegionSelectListener, LoginCallbacks {
   /**
    * Holds the default code until onViewCreated or a region pick replaces it.
    */
   public String regionCode = RegionCodeHolder.Companion.getDefaultCode();
   /**
    * Set in updateValidity from PhoneRegions.isSupportedNumber. requestLogin refuses with
    * "region_not_supported" when it is false.
    */
   public boolean regionSupported = true;
   /**
    * Result of the last parse, or null when the text could not be parsed. requestLogin reads its
    * raw input.
    */
   public Phonenumber.PhoneNumber parsedNumber;
   /**
    * True only when libphonenumber accepts the number as valid and the region is supported.
    */
   public boolean numberValid;
   /**
    * Maps view ids to views already looked up; findCachedView creates it on first use.
    */
   public HashMap viewCache;

   @Override
   public final void clearCache() {
      if(this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   /**
    * Re-enables both buttons once a login dialog closes. These callbacks arrive because
    * onViewCreated registers the fragment with the activity.
    */
   @Override
   public final void onDialogDismissed(LoginDialog dialog) {
      WidthAdjustingMultilineButton button = (WidthAdjustingMultilineButton)this.findCachedView(R.id.okButton);
      button.setEnabled(true);
      button = (WidthAdjustingMultilineButton)this.findCachedView(R.id.cancelButton);
      button.setEnabled(true);
   }

   /**
    * Visible only when the base check passes and the parent is a LoginPageHost whose user-visible
    * hint is set. A page whose host is hidden counts as not visible.
    */
   @Override
   public final boolean isVisibleToUser() {
      boolean visible;
      if(super.isVisibleToUser()) {
         Fragment host = this.getParentHost();
         if(host != null && host.getUserVisibleHint()) {
            visible = true;
            return visible;
         }
      }

      visible = false;
      return visible;
   }

   @Override
   public final void onTabSelected() {
      SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics.trackView("Log In Progress Step 1 - Phone");
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_login_enter_phone_tab_page, container, false);
   }

   /**
    * Unregisters from the activity and drops cached views, because they belong to the hierarchy
    * being destroyed and a recreated view would contain new instances.
    */
   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      MainActivity activity = ViewHelpersKt.getMainActivity(this);
      if(activity != null) {
         activity.removeListener(this);
      }

      if(this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   /**
    * Adopts the picked region, then clears the field if the current text parses to a number from
    * another region. For example, "+1 650 253 0000" with "GB" picked resolves to "US", so the text
    * is wiped. updateValidity then recomputes the state for the new region.
    */
   @Override
   public final void onRegionSelected(String regionCode) {
      this.regionCode = regionCode;
      this.updateRegionLabel();
      EditText phoneEditText = (EditText)this.findCachedView(R.id.phoneEditText);
      String input = phoneEditText.getText().toString();
      Phonenumber.PhoneNumber number = null;
      try {
         number = PhoneNumberUtil.getInstance().parseAndKeepRawInput(input, regionCode);
      } catch (NumberParseException e) {
         // input that cannot be parsed leaves no number
      }

      if(number != null && !regionCode.equals(PhoneNumberUtil.getInstance().getRegionCodeForNumber(number))) {
         ((EditText)this.findCachedView(R.id.phoneEditText)).setText("");
      }

      this.updateValidity();
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      MainActivity activity = ViewHelpersKt.getMainActivity(this);
      if(activity != null) {
         activity.addListener(this);
      }

      // Region preference order: the SIM region, then the first entry of the configured region
      // list, then the default code.
      String simRegion = PhoneRegions.INSTANCE.detectSimRegion(this.getContext());
      String region;
      if(simRegion != null) {
         region = simRegion;
      } else {
         region = CollectionsKt.firstOrNull(PhoneRegions.INSTANCE.getRegions());
      }

      if(region == null) {
         region = RegionCodeHolder.Companion.getDefaultCode();
      }

      this.regionCode = region;
      this.updateRegionLabel();
      EditText phoneEditText = (EditText)this.findCachedView(R.id.phoneEditText);
      String input = phoneEditText.getText().toString();
      Phonenumber.PhoneNumber number = null;
      try {
         number = PhoneNumberUtil.getInstance().parseAndKeepRawInput(input, region);
      } catch (NumberParseException e) {
         // input that cannot be parsed leaves no number
      }

      // Clears the field on a region mismatch, as onRegionSelected does.
      if(number != null && !region.equals(PhoneNumberUtil.getInstance().getRegionCodeForNumber(number))) {
         ((EditText)this.findCachedView(R.id.phoneEditText)).setText("");
      }

      this.updateValidity();
      ((Button)this.findCachedView(R.id.phoneRegionButton)).setOnClickListener(new RegionButtonClickListener(this, simRegion));
      Button regionButton = (Button)this.findCachedView(R.id.phoneRegionButton);
      regionButton.setSoundEffectsEnabled(false);
      ((EditText)this.findCachedView(R.id.phoneEditText)).setText(this.getPhone());
      this.updateValidity();
      ((EditText)this.findCachedView(R.id.phoneEditText)).addTextChangedListener(new PhoneTextWatcher(this));
      ((EditText)this.findCachedView(R.id.phoneEditText)).setOnFocusChangeListener(new PhoneFocusChangeListener(this));
      Checkbox rememberCheckBox = (Checkbox)this.findCachedView(R.id.rememberCheckBox);
      rememberCheckBox.setChecked(this.getRemember());
      ((LinearLayout)this.findCachedView(R.id.rememberCheckBoxRow)).setOnClickListener(new RememberRowClickListener(this));
      ((ImageButton)this.findCachedView(R.id.rememberInfoButton)).setOnClickListener(new RememberInfoClickListener(this));
      ((WidthAdjustingMultilineButton)this.findCachedView(R.id.cancelButton)).setOnClickListener(new CancelButtonClickListener(this));
      ((WidthAdjustingMultilineButton)this.findCachedView(R.id.okButton)).setOnClickListener(new OkButtonClickListener(this));
   }

   /**
    * Checks run in order: first a parsed number with non-blank raw input (otherwise
    * "missing_required_data"), then region support, then validity. All of them read the state
    * stored by the last updateValidity, not the live text.
    */
   public final void requestLogin() {
      Phonenumber.PhoneNumber number = this.parsedNumber;
      if(number != null) {
         String numberInput = number.getRawInput();
         if(numberInput != null && !StringsKt.isBlank(numberInput)) {
            if(!this.regionSupported) {
               MainActivity activity = ViewHelpersKt.getMainActivity(this);
               if(activity != null) {
                  activity.showError("region_not_supported");
               }

               return;
            }

            if(!this.numberValid) {
               PhoneNumberUtil.getInstance();
               // a number that failed validation is still sent when it has more than three digits
               if(PhoneNumberUtil.getInstance().getNationalSignificantNumber(number).length() <= 3) {
                  MainActivity activity = ViewHelpersKt.getMainActivity(this);
                  if(activity != null) {
                     activity.showError("invalid_phone_number");
                  }

                  return;
               }
            }

            // For example, a US number entered as "(415) 555-0123" formats to "+14155550123".
            String phone = PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
            Checkbox rememberCheckBox = (Checkbox)this.findCachedView(R.id.rememberCheckBox);
            boolean remember = rememberCheckBox.isChecked();
            // The request body carries the stored language, the E.164 phone, and the configured
            // game and environment.
            Map params = MapsKt.mapOf(TuplesKt.to("lang",
                  SupercellId.INSTANCE.getSharedServices$supercellId_release().localStore.getLanguage()), TuplesKt.to("phone", phone),
                  TuplesKt.to("game", SupercellId.INSTANCE.getSharedServices$supercellId_release().config.getGame()),
                  TuplesKt.to("env",
                  SupercellId.INSTANCE.getSharedServices$supercellId_release().config.getEnvironment()));
            // successUi and failUi run their handlers on the UI thread. PhoneLoginResponseCallback
            // receives the phone and the remember flag; any failure goes to LoginErrorCallback,
            // which shows "generic".
            KovenantUiApi.failUi(KovenantUiApi.successUi(SupercellId.INSTANCE.getSharedServices$supercellId_release().apiClient
                  .post("/api/account/login", params), new PhoneLoginResponseCallback(this, phone, remember)), new LoginErrorCallback(this));
            return;
         }
      }

      MainActivity activity = ViewHelpersKt.getMainActivity(this);
      if(activity != null) {
         activity.showError("missing_required_data");
      }

   }

   public final void updateRegionLabel() {
      TextView label = (TextView)this.findCachedView(R.id.region_code);
      if(label != null) {
         // For example, region "GB" gives country code 44 and the label "+44". An unknown region
         // gives 0, so the label reads "+0".
         label.setText("+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(this.regionCode));
      }

      SupercellId.INSTANCE.getSharedServices$supercellId_release().localStore.loadDrawable("regionFlags.png", new RegionFlagsCallback(this));
   }

   /**
    * Reparses the field with the current region and derives validity and support. It may move
    * regionCode to the number's own region and rewrites valid input into international format. It
    * then updates the icon, the host flag and the OK button, and stores the results read by
    * requestLogin.
    */
   public final void updateValidity() {
      EditText phoneEditText = (EditText)this.findCachedView(R.id.phoneEditText);
      String input = phoneEditText.getText().toString();
      String region = this.regionCode;
      String numberRegion = null;
      Phonenumber.PhoneNumber number = null;
      try {
         number = PhoneNumberUtil.getInstance().parseAndKeepRawInput(input, region);
      } catch (NumberParseException e) {
         // input that cannot be parsed leaves no number
      }

      // Support is checked even when parsing failed and number is null.
      boolean supported = PhoneRegions.INSTANCE.isSupportedNumber(number);
      boolean valid;
      if((number != null ? PhoneNumberUtil.getInstance().isValidNumber(number) : false) && supported) {
         valid = true;
      } else {
         valid = false;
      }

      ImageView validImage = (ImageView)this.findCachedView(R.id.validImageView);
      // 8 is View.GONE. The pop-in from zero scale plays only on the change from hidden to valid,
      // so staying valid does not replay it.
      if(validImage.getVisibility() == 8 && valid) {
         validImage = (ImageView)this.findCachedView(R.id.validImageView);
         validImage.setScaleX(0.0F);
         validImage = (ImageView)this.findCachedView(R.id.validImageView);
         validImage.setScaleY(0.0F);
         ((ImageView)this.findCachedView(R.id.validImageView)).animate().scaleX(1.0F).scaleY(1.0F).setDuration(300L).setInterpolator(Interpolators.BACK).start();
      }

      // Only a supported number can move the region. For example, with "FR" selected, typing "+44
      // 20 7946 0000" switches regionCode to "GB" and refreshes the label.
      if(supported) {
         if(number != null) {
            numberRegion = PhoneNumberUtil.getInstance().getRegionCodeForNumber(number);
         }

         if(numberRegion != null && !numberRegion.equals(this.regionCode)) {
            this.regionCode = numberRegion;
            this.updateRegionLabel();
         }
      }

      String formatted;
      if(valid) {
         formatted = PhoneRegions.INSTANCE.formatInternational(number);
         // setText is skipped when formatting leaves the text unchanged, which avoids a further
         // text change. When the text is rewritten, the cursor is moved to its end.
         if(!formatted.equals(input)) {
            ((EditText)this.findCachedView(R.id.phoneEditText)).setText(formatted);
            ((EditText)this.findCachedView(R.id.phoneEditText)).setSelection(formatted.length());
         }
      }

      validImage = (ImageView)this.findCachedView(R.id.validImageView);
      byte visibility;
      if(valid) {
         // 0 is View.VISIBLE.
         visibility = 0;
      } else {
         visibility = 8;
      }

      validImage.setVisibility(visibility);
      LoginPageHost host = this.getParentHost();
      if(host != null) {
         // Mirrors the result onto the host so it can read the page's validity.
         host.numberValid = valid;
      }

      WidthAdjustingMultilineButton okButton = (WidthAdjustingMultilineButton)this.findCachedView(R.id.okButton);
      // requestLogin repeats its own checks, so dimming is not the only guard on submission.
      ViewExtensionsKt.setDimmed(okButton, !valid);
      this.regionSupported = supported;
      this.numberValid = valid;
      this.parsedNumber = number;
   }

   /**
    * Static bridges that let the package's listener classes reach this fragment's host, region and
    * update methods.
    */
   public static final LoginPageHost accessParentHost(PhoneEntryFragment fragment) {
      return fragment.getParentHost();
   }

   public static final String accessRegionCode(PhoneEntryFragment fragment) {
      return fragment.regionCode;
   }

   public static final void accessRequestLogin(PhoneEntryFragment fragment) {
      fragment.requestLogin();
   }

   public static final void accessUpdateValidity(PhoneEntryFragment fragment) {
      fragment.updateValidity();
   }

   /**
    * Returns null when the parent is not a LoginPageHost.
    */
   @Override
   public final LoginPagerFragment getNavigator() {
      LoginPageHost host = this.getParentHost();
      LoginPagerFragment navigator;
      if(host != null) {
         navigator = host.getNavigator();
      } else {
         navigator = null;
      }

      return navigator;
   }

   public final LoginPageHost getParentHost() {
      Fragment parent = this.getParentFragment();
      if(!(parent instanceof LoginPageHost)) {
         parent = null;
      }

      return (LoginPageHost)parent;
   }

   /**
    * Returns the cached view for the id, or looks it up under getView and caches it. Returns null
    * without caching when there is no view yet. An id that is not found caches null, so the next
    * call looks it up again.
    */
   public final View findCachedView(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(Integer.valueOf(id));
      if(view == null) {
         View root = this.getView();
         if(root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }
}
