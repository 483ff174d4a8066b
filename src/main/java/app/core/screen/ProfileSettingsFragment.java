/*
 * Shows the signed-in account's contact, a version label and help links, and lets the user change
 * the email-marketing permission and per-scope marketing consents. When the view is created it
 * fills the static rows, wires the buttons, renders whichever of the loaded, error or loading
 * states is current, and posts a settings request only when no settings are held yet. consentState
 * and errorState are the shared state that renderState reads; each list row is tagged with its
 * MarketingScope so later lookups by scope id can find it in the container. Toggling the main
 * switch or a scope checkbox sends its change through a DelayedRequest, one for the switch and one
 * per scope, while updateMarketingScope and refreshScopeView rewrite the stored state and rebind
 * rows. Views are reached through a per-id cache that is cleared whenever the view goes, because
 * the instance itself is retained across view recreation.
 */
package app.core.screen;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ViewHelpersKt;
import app.core.config.DelayedRequest;
import app.core.config.NormalizedError;
import app.core.intercept.BindingHelper;
import app.ui.animation.TabFragment;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.sellerex.id.IdAccount;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.Checkbox;
import com.sellerex.id.view.Switch;
import com.sellerex.id.view.ViewAnimator;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import nl.komponents.kovenant.Promise;
import nl.komponents.kovenant.ui.KovenantUi;
import nl.komponents.kovenant.ui.KovenantUiApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileSettingsFragment extends TabFragment {
   /**
    * Reflection metadata naming the lazily built property whose value is held in switchMapper.
    */
   public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ProfileSettingsFragment.class),
           "setSettingsSwitchMapper", "getSetSettingsSwitchMapper()Lcom/sellerex/id/util/SwitchMapper;"))};
   /**
    * Last loaded settings, null until set; renderState shows the subscription list only while this
    * is non-null.
    */
   public MarketingConsentData consentState;
   /**
    * Error to display when no settings are held; renderState ignores it whenever consentState is
    * non-null.
    */
   public NormalizedError errorState;
   /**
    * Id-to-view cache filled by findCachedView; it is created on the first lookup, so it can be
    * null before then.
    */
   public HashMap viewCache;
   /**
    * Built on first getValue and then reused, so every change to the main switch goes through this
    * one request object rather than a fresh one per toggle.
    */
   public final Lazy switchMapper = LazyKt.lazy(new SwitchMapperInitializer(this));
   // One request per marketing scope, keyed by scope id
   public final Map<String, DelayedRequest<JSONObject>> pendingRequests = new LinkedHashMap<>();

   // Puts the switch and the scope views back to the stored state
   public static final void resetEmailMarketingSwitch(final ProfileSettingsFragment fragment) {
      // Does nothing when the view is gone or no settings have been loaded.
      if(fragment.getView() != null) {
         MarketingConsentData data = fragment.consentState;
         if(data != null) {
            ((Switch)fragment.findCachedView(R.id.generalSubscribeSwitch)).setOnCheckedChangeListener(null);
            // The listener was detached just above, so restoring the stored value here cannot call
            // setEmailMarketingPermission and send a request; it is attached again right after.
            SwitchCompat generalSubscribeSwitch = (Switch)fragment.findCachedView(R.id.generalSubscribeSwitch);
            generalSubscribeSwitch.setChecked(data.emailMarketingPermission);
            ((Switch)fragment.findCachedView(R.id.generalSubscribeSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
               public final void onCheckedChanged(CompoundButton button, boolean checked) {
                  fragment.setEmailMarketingPermission(checked);
               }
            });
            // Rows are enabled or greyed out to match the stored permission, not the switch
            // position the user left.
            for(View scopeView : fragment.getScopeViews()) {
               TextView titleTextView = (TextView)scopeView.findViewById(R.id.titleTextView);
               titleTextView.setEnabled(data.emailMarketingPermission);
               AppCompatImageButton consentCheckBox = (Checkbox)scopeView.findViewById(R.id.consentCheckBox);
               consentCheckBox.setEnabled(data.emailMarketingPermission);
            }
         }
      }
   }

   public final void refreshScopeView(String scopeId) {
      if(this.getView() != null) {
         MarketingConsentData data = this.consentState;
         if(data != null) {
            // Linear search for the first scope with this id; on an empty list or no match, found
            // ends as null and nothing is rebound.
            Iterator<MarketingScope> iterator = data.marketingScopeConsents.iterator();
            MarketingScope found;
            do {
               if(!iterator.hasNext()) {
                  found = null;
                  break;
               }
               found = iterator.next();
            } while(!Intrinsics.areEqual(found.id, scopeId));
            MarketingScope scope = found;
            if(scope != null) {
               // The matching row is the first container child tagged with a MarketingScope of the
               // same id, so rows without such a tag are never touched.
               LinearLayout container = (LinearLayout)this.findCachedView(R.id.profileSubscriptionsContainer);
               Iterable indices = RangesKt.until(0, container.getChildCount());
               ArrayList<View> matchingViews = new ArrayList<>();
               Iterator indexIterator = indices.iterator();
               while(indexIterator.hasNext()) {
                  View childAt = container.getChildAt(((IntIterator)indexIterator).nextInt());
                  Object tag = childAt.getTag();
                  if(!(tag instanceof MarketingScope && Intrinsics.areEqual(((MarketingScope)tag).id, scopeId))) {
                     childAt = null;
                  }
                  if(childAt != null) {
                     matchingViews.add(childAt);
                  }
               }
               View view = CollectionsKt.firstOrNull(matchingViews);
               if(view != null) {
                  // Rebinding with the stored scope resets the checkbox to the stored consent
                  // without firing its listener.
                  this.bindScopeView(view, scope);
               }
            }
         }
      }
   }

   @Override
   public final void onTabSelected() {
      // Reports a view of the settings screen to analytics each time this tab is selected.
      SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics.trackView("Settings");
   }

   public final void loadSettings() {
      // The old error is cleared and the loading state shown instead of a stale message.
      this.errorState = null;
      this.renderState();
      // With no account or no token the request still goes out, carrying an empty scid_token.
      IdAccount account = SupercellId.INSTANCE.getSharedServices$supercellId_release().account;
      String scidToken;
      if(account == null || (scidToken = account.getScidToken()) == null) {
         scidToken = "";
      }
      Map params = MapsKt.mapOf(TuplesKt.to("scid_token", scidToken));
      // Callbacks hold the fragment only through this weak reference, so a pending request does
      // not keep a discarded fragment reachable.
      WeakReference weakThis = new WeakReference(this);
      Promise promise = KovenantUiApi.failUi(KovenantUiApi.successUi(SupercellId.INSTANCE.getSharedServices$supercellId_release().apiClient
              .post("/api/account/settings.get", params), new SilentResponseHandler(weakThis)), new SilentErrorHandler(weakThis));
      SettingsLoadFailedHandler failureHandler = new SettingsLoadFailedHandler(weakThis);
      // This handler is attached to run on the UI context after either outcome of the chained
      // promise.
      KovenantUiApi.alwaysUi(promise, KovenantUi.INSTANCE.getUiContext(), false, failureHandler);
   }

   public final void renderState() {
      // Picks one of three states: settings loaded shows the list, else an error shows its text,
      // else the loading container; without a view nothing happens.
      if(this.getView() != null) {
         MarketingConsentData data = this.consentState;
         NormalizedError error = this.errorState;
         if(data != null) {
            ((Switch)this.findCachedView(R.id.generalSubscribeSwitch)).setOnCheckedChangeListener(null);
            SwitchCompat generalSubscribeSwitch = (Switch)this.findCachedView(R.id.generalSubscribeSwitch);
            generalSubscribeSwitch.setChecked(data.emailMarketingPermission);
            ((Switch)this.findCachedView(R.id.generalSubscribeSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
               public final void onCheckedChanged(CompoundButton button, boolean checked) {
                  ProfileSettingsFragment.this.setEmailMarketingPermission(checked);
               }
            });
            List<View> scopeViews = this.getScopeViews();
            Iterator<MarketingScope> iterator = data.marketingScopeConsents.iterator();
            int index = 0;
            while(iterator.hasNext()) {
               MarketingScope scope = iterator.next();
               int nextIndex = index + 1;
               // Guards the running index against wrapping past Integer.MAX_VALUE.
               if(index < 0) {
                  CollectionsKt.throwIndexOverflow();
               }
               // Reuse an existing row where there is one, else inflate a new one
               View scopeView;
               // Rows are matched to scopes by position; for example, with 1 existing row and 3
               // scopes, row 0 is rebound and two new rows are inflated and appended.
               if(index >= 0 && index <= CollectionsKt.getLastIndex(scopeViews)) {
                  scopeView = scopeViews.get(index);
               } else {
                  LinearLayout container = (LinearLayout)this.findCachedView(R.id.profileSubscriptionsContainer);
                  // Inflated against the container so layout params fit it, but not attached by
                  // the inflater; addView below attaches it once.
                  View newScopeView = LayoutInflater.from(container.getContext())
                          .inflate(R.layout.fragment_profile_list_item_subscription,
                          (LinearLayout)this.findCachedView(R.id.profileSubscriptionsContainer), false);
                  container.addView(newScopeView);
                  scopeView = newScopeView;
               }
               this.bindScopeView(scopeView, scope);
               // Each row's title and checkbox follow the stored email permission, so scope
               // consents cannot be changed while marketing email is off.
               TextView titleTextView = (TextView)scopeView.findViewById(R.id.titleTextView);
               titleTextView.setEnabled(data.emailMarketingPermission);
               AppCompatImageButton consentCheckBox = (Checkbox)scopeView.findViewById(R.id.consentCheckBox);
               consentCheckBox.setEnabled(data.emailMarketingPermission);
               index = nextIndex;
            }
            // Remove rows left over from a longer list
            for(View view : CollectionsKt.drop(scopeViews, data.marketingScopeConsents.size())) {
               ((LinearLayout)this.findCachedView(R.id.profileSubscriptionsContainer)).removeView(view);
            }
            ((ViewAnimator)this.findCachedView(R.id.profileSubscriptionsViewAnimator))
                    .setCurrentView((LinearLayout)this.findCachedView(R.id.profileSubscriptionsContainer));
         } else {
            ViewAnimator animator;
            View view;
            // With no settings but an error, the error text is bound from its key and that view is
            // shown.
            if(error != null) {
               TextView errorTextView = (TextView)this.findCachedView(R.id.profileSubscriptionsErrorTextView);
               BindingHelper.bindText(errorTextView, error.textKey);
               animator = (ViewAnimator)this.findCachedView(R.id.profileSubscriptionsViewAnimator);
               view = (TextView)this.findCachedView(R.id.profileSubscriptionsErrorTextView);
            } else {
               animator = (ViewAnimator)this.findCachedView(R.id.profileSubscriptionsViewAnimator);
               // With neither settings nor an error, the loading container is shown.
               view = (FrameLayout)this.findCachedView(R.id.profileSubscriptionsLoadingContainer);
            }
            animator.setCurrentView(view);
         }
      }
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Cached views belong to the destroyed hierarchy; clearing the map keeps the retained
      // instance from handing them out once a new view exists.
      HashMap viewCache = this.viewCache;
      if(viewCache != null) {
         viewCache.clear();
      }
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      TextView settingsEmailView = (TextView)this.findCachedView(R.id.settingsEmailView);
      IdAccount account = SupercellId.INSTANCE.getSharedServices$supercellId_release().account;
      Function0 helpAction = null;
      String contact;
      // The email is preferred; only when it is null is the phone number used, and with no account
      // the field is set to null.
      if(account != null) {
         contact = account.getEmail();
         if(contact == null) {
            contact = account.getPhone();
            if(contact != null) {
               try {
                  // A number that parses is shown in international format; one that fails to parse
                  // keeps its stored form.
                  Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(contact, "ZZ");
                  // Wrapped in left-to-right embedding marks
                  contact = "\u202a" + PhoneNumberUtil.getInstance()
                          .format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL) + "\u202c";
               } catch(NumberParseException e) {
                  // The number is shown as stored
               }
            } else {
               contact = null;
            }
         }
      } else {
         contact = null;
      }
      settingsEmailView.setText(contact);
      TextView versionLabel = (TextView)this.findCachedView(R.id.versionLabel);
      versionLabel.setText("Version 1266-A" + (Intrinsics.areEqual("release", "debug") ? " debug" : ""));
      ((WidthAdjustingMultilineButton)this.findCachedView(R.id.logoutButton)).setOnClickListener(new LogoutClickListener(this));
      LinearLayout profileSubscriptionsView = (LinearLayout)this.findCachedView(R.id.profileSubscriptionsView);
      IdAccount currentAccount = SupercellId.INSTANCE.getSharedServices$supercellId_release().account;
      String accountEmail;
      if(currentAccount != null) {
         accountEmail = currentAccount.getEmail();
      } else {
         accountEmail = null;
      }
      // Set only if the configured help link parses as a URL.
      boolean validUrl = false;
      // The subscriptions section is gone unless the account has a non-blank email.
      profileSubscriptionsView.setVisibility(accountEmail == null || StringsKt.isBlank(accountEmail) ? View.GONE : View.VISIBLE);
      FrameLayout subscriptionsAnimator = (ViewAnimator)this.findCachedView(R.id.profileSubscriptionsViewAnimator);
      // The animator's own state is not saved or restored with the hierarchy, so the child it
      // displays comes only from renderState.
      subscriptionsAnimator.setSaveFromParentEnabled(false);
      ((FrameLayout)this.findCachedView(R.id.infoButtonSupercellId)).setOnClickListener(new SupercellIdInfoClickListener(this));
      ((FrameLayout)this.findCachedView(R.id.infoButtonFaq)).setOnClickListener(new FaqClickListener(this));
      ((FrameLayout)this.findCachedView(R.id.infoButtonTutorial)).setOnClickListener(new TutorialClickListener(this));
      // The self-help portal wins when available; otherwise the game help link is used only if it
      // is present and well formed.
      if(SupercellId.INSTANCE.isSelfHelpPortalAvailable$supercellId_release()) {
         helpAction = new OpenSelfHelpPortal(this);
      } else {
         String gameHelpLink = SupercellId.INSTANCE.getSharedServices$supercellId_release().config.getGameHelpLink();
         if(gameHelpLink != null) {
            try {
               new URL(gameHelpLink);
               validUrl = true;
            } catch(MalformedURLException e) {
               // An invalid link leaves the help button without an action
            }
            if(validUrl) {
               helpAction = new OpenGameHelpLink(this);
            }
         }
      }
      // With no usable help target, the help button is handled by HideHelpButton instead of
      // getting a listener.
      if(helpAction != null) {
         ((FrameLayout)this.findCachedView(R.id.infoButtonHelp)).setOnClickListener(new HelpClickListener(helpAction));
      } else {
         new HideHelpButton(this).invoke();
      }
      // Renders first so a retained instance shows held settings at once; a request is sent only
      // when none are held, so recreating the view does not refetch.
      this.renderState();
      if(this.consentState == null) {
         this.loadSettings();
      }
   }

   /**
    * Sends one scope's consent with the account token, the scope id and the consent as the string
    * true or false.
    */
   public final void setMarketingScopeConsent(String scope, boolean consent) {
      Pair[] params = new Pair[3];
      IdAccount account = SupercellId.INSTANCE.getSharedServices$supercellId_release().account;
      String scidToken;
      if(account == null || (scidToken = account.getScidToken()) == null) {
         scidToken = "";
      }
      params[0] = TuplesKt.to("scid_token", scidToken);
      params[1] = TuplesKt.to("marketing_scope", scope);
      params[2] = TuplesKt.to("marketing_scope_consent", consent ? "true" : "false");
      Map requestParams = MapsKt.mapOf(params);
      Map<String, DelayedRequest<JSONObject>> pendingRequests = this.pendingRequests;
      // One request object per scope id, created with handlers that carry the scope id, is reused
      // for every later toggle of that scope, while toggles of different scopes go to separate
      // objects.
      Object request = pendingRequests.get(scope);
      if(request == null) {
         WeakReference weakThis = new WeakReference(this);
         // The new request is stored before use so the next call for this scope finds it.
         DelayedRequest newRequest = new DelayedRequest(new AuthResponseHandler(weakThis, this, scope), new AuthErrorHandler(weakThis, this, scope));
         pendingRequests.put(scope, newRequest);
         request = newRequest;
      }
      ((DelayedRequest)request).runDelayed(500L, new ScopeConsentUpdate(requestParams));
   }

   public final void setEmailMarketingPermission(boolean checked) {
      // Without a view, neither the rows change nor any request is sent.
      if(this.getView() != null) {
         // Rows are enabled or disabled right away, before any reply; consentState is not changed
         // here.
         for(View scopeView : this.getScopeViews()) {
            TextView titleTextView = (TextView)scopeView.findViewById(R.id.titleTextView);
            titleTextView.setEnabled(checked);
            AppCompatImageButton consentCheckBox = (Checkbox)scopeView.findViewById(R.id.consentCheckBox);
            consentCheckBox.setEnabled(checked);
         }
         Pair[] params = new Pair[2];
         IdAccount account = SupercellId.INSTANCE.getSharedServices$supercellId_release().account;
         String scidToken;
         if(account == null || (scidToken = account.getScidToken()) == null) {
            scidToken = "";
         }
         params[0] = TuplesKt.to("scid_token", scidToken);
         params[1] = TuplesKt.to("accept_marketing", checked ? "true" : "false");
         // The permission goes as the string true or false along with the account token, through
         // the shared switchMapper request.
         Map requestParams = MapsKt.mapOf(params);
         ((DelayedRequest)this.switchMapper.getValue()).runDelayed(500L, new EmailMarketingUpdate(requestParams));
      }
   }

   /**
    * Replaces the consent of the scope whose id matches; with no stored settings the state stays
    * null, but a matching row is still rebound.
    */
   public final void updateMarketingScope(MarketingScope modifiedScope) {
      MarketingConsentData data = this.consentState;
      MarketingConsentData updatedData;
      if(data != null) {
         Iterable<MarketingScope> scopes = data.marketingScopeConsents;
         ArrayList<MarketingScope> updatedScopes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(scopes, 10));
         for(MarketingScope scope : scopes) {
            if(Intrinsics.areEqual(scope.id, modifiedScope.id)) {
               // Mask 3 sets bits 1 and 2, so id and localizedName come from the stored scope and
               // only consent comes from modifiedScope.
               scope = MarketingScope.copy$default(scope, null, null, modifiedScope.consent, 3);
            }
            updatedScopes.add(scope);
         }
         // Mask 1 keeps the stored email permission and swaps in the rebuilt list, leaving the
         // stored settings object unchanged.
         updatedData = MarketingConsentData.copy$default(data, false, updatedScopes, 1);
      } else {
         updatedData = null;
      }
      this.consentState = updatedData;
      if(this.getView() != null) {
         LinearLayout container = (LinearLayout)this.findCachedView(R.id.profileSubscriptionsContainer);
         Iterable indices = RangesKt.until(0, container.getChildCount());
         ArrayList<View> targetViews = new ArrayList<>();
         Iterator iterator = indices.iterator();
         while(iterator.hasNext()) {
            View childAt = container.getChildAt(((IntIterator)iterator).nextInt());
            Object tag = childAt.getTag();
            if(!(tag instanceof MarketingScope && Intrinsics.areEqual(((MarketingScope)tag).id, modifiedScope.id))) {
               childAt = null;
            }
            if(childAt != null) {
               targetViews.add(childAt);
            }
         }
         // Only the first row tagged with this scope id is rebound, and it shows modifiedScope's
         // own name rather than the stored one.
         View targetView = CollectionsKt.firstOrNull(targetViews);
         if(targetView != null) {
            this.bindScopeView(targetView, modifiedScope);
         }
      }
   }

   public final View bindScopeView(View view, MarketingScope modifiedScope) {
      // The tag is what getScopeViews, refreshScopeView and updateMarketingScope search for, so
      // every bound row must carry it.
      view.setTag(modifiedScope);
      TextView titleTextView = (TextView)view.findViewById(R.id.titleTextView);
      titleTextView.setText(modifiedScope.localizedName);
      ((Checkbox)view.findViewById(R.id.consentCheckBox)).setOnCheckedChangeListener(null);
      // The listener is detached above so this setChecked does not report a user change; the new
      // listener is bound to this exact scope value.
      Checkbox consentCheckBox = (Checkbox)view.findViewById(R.id.consentCheckBox);
      consentCheckBox.setChecked(modifiedScope.consent);
      ((Checkbox)view.findViewById(R.id.consentCheckBox)).setOnCheckedChangeListener(new ScopeConsentCheckedListener(this, modifiedScope));
      return view;
   }

   /**
    * Static forwarders that pass straight through to the fragment's own members.
    */
   public static final void access$setConsentState(ProfileSettingsFragment fragment, MarketingConsentData data) {
      fragment.consentState = data;
   }

   public static final void access$updateMarketingScope(ProfileSettingsFragment fragment, MarketingScope modifiedScope) {
      fragment.updateMarketingScope(modifiedScope);
   }

   public static final void access$refreshScopeView(ProfileSettingsFragment fragment, String scopeId) {
      fragment.refreshScopeView(scopeId);
   }

   public static final void access$setMarketingScopeConsent(ProfileSettingsFragment fragment, String scope, boolean consent) {
      fragment.setMarketingScopeConsent(scope, consent);
   }

   public static final void access$setEmailMarketingPermission(ProfileSettingsFragment fragment, boolean checked) {
      fragment.setEmailMarketingPermission(checked);
   }

   public static final void access$renderState(ProfileSettingsFragment fragment) {
      fragment.renderState();
   }

   public static final void access$setError(ProfileSettingsFragment fragment, String error) {
      fragment.setError(error);
   }

   /**
    * Looks an id up in the map, falling back to findViewById on the current view and caching the
    * result; returns null when there is no view.
    */
   public final View findCachedView(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }
      View view = (View)this.viewCache.get(id);
      if(view == null) {
         View root = this.getView();
         if(root == null) {
            return null;
         }
         // A null result is stored too, but a null entry reads as absent, so a missing id is
         // searched again on every call.
         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }
      return view;
   }

   @Override
   public final void clearCache() {
      // Drops all cached views, leaving an empty map in place.
      HashMap viewCache = this.viewCache;
      if(viewCache != null) {
         viewCache.clear();
      }
   }

   /**
    * Only records the error; the caller must call renderState for it to show.
    */
   public final void setError(String error) {
      this.errorState = NormalizedError.COMPANION.create(error);
   }

   /**
    * Returns container children whose tag is a MarketingScope, in container order; untagged
    * children are skipped.
    */
   public final List<View> getScopeViews() {
      LinearLayout container = (LinearLayout)this.findCachedView(R.id.profileSubscriptionsContainer);
      Iterable indices = RangesKt.until(0, container.getChildCount());
      ArrayList<View> scopeViews = new ArrayList<>();
      Iterator iterator = indices.iterator();
      while(iterator.hasNext()) {
         View childAt = container.getChildAt(((IntIterator)iterator).nextInt());
         if(!(childAt.getTag() instanceof MarketingScope)) {
            childAt = null;
         }
         if(childAt != null) {
            scopeViews.add(childAt);
         }
      }
      return scopeViews;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Keeps this instance, and with it the settings, error and pending requests, when the
      // activity is recreated.
      this.setRetainInstance(true);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Not attached to the container here, since the fragment's view is attached for it.
      return inflater.inflate(R.layout.fragment_profile_settings, container, false);
   }

   /**
    * Immutable snapshot of the settings response; changes are made by copying, never in place.
    */
   public static final class MarketingConsentData {
      public static final Companion Companion = new Companion(null);
      public final boolean emailMarketingPermission;
      public final List<MarketingScope> marketingScopeConsents;

      public MarketingConsentData(boolean emailMarketingPermission, List<MarketingScope> marketingScopeConsents) {
         this.emailMarketingPermission = emailMarketingPermission;
         this.marketingScopeConsents = marketingScopeConsents;
      }

      /**
       * Each set bit in mask keeps that field from data: bit 1 the permission, bit 2 the scope
       * list.
       */
      public static MarketingConsentData copy$default(MarketingConsentData data, boolean emailMarketingPermission, List marketingScopeConsents, int mask) {
         return data.copy((mask & 1) != 0 ? data.emailMarketingPermission : emailMarketingPermission, (mask & 2) != 0 ? data.marketingScopeConsents : marketingScopeConsents);
      }

      public final MarketingConsentData copy(boolean emailMarketingPermission, List<MarketingScope> marketingScopeConsents) {
         return new MarketingConsentData(emailMarketingPermission, marketingScopeConsents);
      }

      @Override
      public final boolean equals(Object other) {
         if(this != other) {
            if(other instanceof MarketingConsentData) {
               MarketingConsentData data = (MarketingConsentData)other;
               if(this.emailMarketingPermission == data.emailMarketingPermission && Intrinsics.areEqual(this.marketingScopeConsents, data.marketingScopeConsents)) {
                  return true;
               }
            }
            return false;
         }
         return true;
      }

      @Override
      public final int hashCode() {
         // For example, permission true with an empty list gives 1 * 31 + 1 = 32, since an empty
         // list hashes to 1.
         int result = (this.emailMarketingPermission ? 1 : 0) * 31;
         List<MarketingScope> scopes = this.marketingScopeConsents;
         return result + (scopes != null ? scopes.hashCode() : 0);
      }

      @Override
      public final String toString() {
         return new StringBuilder("Data(emailMarketingPermission=").append(this.emailMarketingPermission).append(", marketingScopeConsents=")
                 .append(this.marketingScopeConsents).append(")").toString();
      }

      public static final class Companion {
         public Companion(DefaultConstructorMarker marker) {
         }

         /**
          * Both keys are required; a missing key or a value of the wrong type throws JSONException
          * through getBoolean or getJSONArray.
          */
         public final MarketingConsentData parse(JSONObject json) throws JSONException {
            boolean emailMarketingPermission = json.getBoolean("email_marketing_permission");
            JSONArray scopesJson = json.getJSONArray("marketing_scope_consents");
            Iterable scopeObjects = ViewHelpersKt.toJsonObjectList(scopesJson);
            ArrayList<MarketingScope> scopes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(scopeObjects, 10));
            // Each scope object is parsed in array order, so the list and the rows built from it
            // keep the response order.
            for(JSONObject scopeJson : (Iterable<JSONObject>)scopeObjects) {
               MarketingScope.Companion scopeParser = MarketingScope.Companion;
               scopes.add(scopeParser.parse(scopeJson));
            }
            return new MarketingConsentData(emailMarketingPermission, scopes);
         }
      }
   }

   /**
    * One marketing scope row as received: its id, display name and consent flag.
    */
   public static final class MarketingScope {
      public static final Companion Companion = new Companion(null);
      public final String id;
      public final String localizedName;
      public final boolean consent;

      public MarketingScope(String id, String localizedName, boolean consent) {
         this.id = id;
         this.localizedName = localizedName;
         this.consent = consent;
      }

      /**
       * Each set bit in mask keeps that field from scope: bit 1 the id, bit 2 the name, bit 4 the
       * consent.
       */
      public static MarketingScope copy$default(MarketingScope scope, String id, String localizedName, boolean consent, int mask) {
         return scope.copy((mask & 1) != 0 ? scope.id : id, (mask & 2) != 0 ? scope.localizedName : localizedName, (mask & 4) != 0 ? scope.consent : consent);
      }

      public final MarketingScope copy(String id, String localizedName, boolean consent) {
         return new MarketingScope(id, localizedName, consent);
      }

      @Override
      public final boolean equals(Object other) {
         if(this != other) {
            if(other instanceof MarketingScope) {
               MarketingScope scope = (MarketingScope)other;
               if(Intrinsics.areEqual(this.id, scope.id) && Intrinsics.areEqual(this.localizedName, scope.localizedName)
                       && this.consent == scope.consent) {
                  return true;
               }
            }
            return false;
         }
         return true;
      }

      @Override
      public final int hashCode() {
         String id = this.id;
         // Combined as ((idHash * 31) + nameHash) * 31 + consent, with 1 for true; a null string
         // contributes 0.
         int result = (id != null ? id.hashCode() : 0) * 31;
         String localizedName = this.localizedName;
         result = (result + (localizedName != null ? localizedName.hashCode() : 0)) * 31;
         return result + (this.consent ? 1 : 0);
      }

      @Override
      public final String toString() {
         return new StringBuilder("Scope(id=").append(this.id).append(", localizedName=").append(this.localizedName).append(", consent=")
                 .append(this.consent).append(")").toString();
      }

      public static final class Companion {
         public Companion(DefaultConstructorMarker marker) {
         }

         /**
          * All three keys are required; getString or getBoolean throws JSONException when a key is
          * absent.
          */
         public final MarketingScope parse(JSONObject json) throws JSONException {
            String id = json.getString("scope_id");
            String localizedName = json.getString("scope_localized_name");
            boolean consent = json.getBoolean("scope_consent");
            return new MarketingScope(id, localizedName, consent);
         }
      }
   }
}
