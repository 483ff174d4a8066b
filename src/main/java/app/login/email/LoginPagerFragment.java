/*
 * Hosts the login pages in a pager and keeps the data they share: email, phone, PIN and the
 * remember and bound flags, all saved and restored across recreation. onCreate fills these from
 * saved state or from the fragment arguments, and onActivityCreated picks the starting page only
 * on a fresh start. The page list comes from five factory functions in a fixed order.
 * BackStackEntry is the parcelable description that builds this pager and fills its arguments from
 * a pending login or pre-filled contacts.
 */
package app.login.email;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.FlowPager;
import android.view.View;

import app.ui.animation.BaseTabFragment;
import app.ui.animation.TabPagerAdapter;
import app.ui.animation.TransitionFragment;

import com.sellerex.id.IdPendingLogin;
import com.sellerex.id.R;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LoginPagerFragment extends TabPagerAdapter {
    /**
     * email, phone, pin, remember and bound are read by the pages through their navigator; the
     * confirm page reads pin and bound from here.
     */
    public String email;
    /**
     * Index order matters: onActivityCreated jumps to index 1, the contact page, for pre-filled
     * contacts and to index 2, the PIN page, for a pending login.
     */
    public final Function0<BaseTabFragment>[] pageFactories = new Function0[]{EmailPageFactory.INSTANCE, ContactPageFactory.INSTANCE, PinPageFactory.INSTANCE, ConfirmPageFactory.INSTANCE, LastPageFactory.INSTANCE};
    public String phone;
    public String pin;
    public HashMap viewCache;
    public boolean remember;
    /**
     * Selects the confirm page's load-game path; onCreate takes it only from saved state, so a new
     * pager starts with it false.
     */
    public boolean bound;

    /**
     * Same lookup cache as the pages use: cached entry first, then the root view, and null without
     * caching when there is no view.
     */
    public final View findFlowView(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(resId));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(resId);
            this.viewCache.put(Integer.valueOf(resId), view);
        }
        return view;
    }

    /**
     * Only a fresh start, with no saved state, moves the pager; a restored pager is left where it
     * is. Both blocks run in order, so when the arguments hold both a pending contact and a
     * pre-filled one, the second jump to index 1 overrides the jump to index 2.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        Bundle arguments;
        CharSequence value;
        String preFilledPhone = null;
        super.onActivityCreated(savedInstanceState);
        // A pending login continues on the PIN page
        if (savedInstanceState == null) {
            arguments = getArguments();
            if (arguments != null) {
                value = arguments.getString("email");
            } else {
                value = null;
            }
            // An empty string counts as absent; phone is checked only when email is missing or
            // empty.
            if (value == null || value.length() == 0) {
                arguments = getArguments();
                if (arguments != null) {
                    value = arguments.getString("phone");
                } else {
                    value = null;
                }
                if (value != null && value.length() != 0) {
                    FlowPager flowPager = (FlowPager) findFlowView(R.id.flowPager);
                    Intrinsics.checkExpressionValueIsNotNull(flowPager, "flowPager");
                    flowPager.setCurrentItem(2);
                }
            } else {
                FlowPager flowPager = (FlowPager) findFlowView(R.id.flowPager);
                Intrinsics.checkExpressionValueIsNotNull(flowPager, "flowPager");
                flowPager.setCurrentItem(2);
            }
        }
        // A pre-filled email or phone starts on the entry page
        if (savedInstanceState == null) {
            arguments = getArguments();
            if (arguments != null) {
                value = arguments.getString("preFilledEmail");
            } else {
                value = null;
            }
            if (value == null || value.length() == 0) {
                arguments = getArguments();
                if (arguments != null) {
                    preFilledPhone = arguments.getString("preFilledPhone");
                }
                // No pre-filled email or phone, so the pager stays on the page the first block
                // chose.
                if (preFilledPhone == null) {
                    return;
                }
                if (preFilledPhone.length() == 0) {
                    return;
                }
            }
            FlowPager flowPager = (FlowPager) findFlowView(R.id.flowPager);
            Intrinsics.checkExpressionValueIsNotNull(flowPager, "flowPager");
            flowPager.setCurrentItem(1);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String string;
        Bundle bundle = savedInstanceState;
        Bundle source;
        if (bundle != null) {
            source = bundle;
        } else {
            source = getArguments();
        }
        if (source == null || (string = source.getString("email")) == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                string = arguments.getString("preFilledEmail");
            } else {
                string = null;
            }
        }
        this.email = string;
        if (bundle != null) {
            source = bundle;
        } else {
            source = getArguments();
        }
        if (source == null || (string = source.getString("phone")) == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                string = arguments.getString("preFilledPhone");
            } else {
                string = null;
            }
        }
        this.phone = string;
        if (bundle != null) {
            source = bundle;
        } else {
            source = getArguments();
        }
        // remember comes from saved state if present, otherwise from the arguments, and is false
        // when neither exists.
        this.remember = source != null ? source.getBoolean("remember") : false;
        this.pin = bundle != null ? bundle.getString("pin") : null;
        this.bound = bundle != null ? bundle.getBoolean("bound") : false;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Writes the keys onCreate reads back; null email, phone or pin are left out, so on
        // restore email and phone fall back to the preFilled arguments and pin stays null.
        Intrinsics.checkParameterIsNotNull(bundle, "outState");
        String value = this.email;
        if (value != null) {
            bundle.putString("email", value);
        }
        value = this.phone;
        if (value != null) {
            bundle.putString("phone", value);
        }
        bundle.putBoolean("remember", this.remember);
        value = this.pin;
        if (value != null) {
            bundle.putString("pin", value);
        }
        bundle.putBoolean("bound", this.bound);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final Function0<BaseTabFragment>[] createPages() {
        return this.pageFactories;
    }

    /**
     * Back-stack description of the login screen: it keeps an optional pending login and optional
     * pre-filled contacts, builds the pager with matching arguments, and can be written to a
     * Parcel.
     */
    public static final class BackStackEntry extends TabPagerAdapter.FlowOffsetSpec {
        public static final EntryCreator CREATOR = new EntryCreator(null);
        public boolean selected;
        public final IdPendingLogin pendingLogin;
        public final String preFillEmail;
        public final String preFillPhone;

        // The mask marks which arguments fall back to their defaults
        public BackStackEntry(IdPendingLogin pendingLogin, String preFillEmail, String preFillPhone, int defaultsMask, DefaultConstructorMarker marker) {
            // Bit 1 nulls pendingLogin, bit 2 preFillEmail and bit 4 preFillPhone; e.g. mask 6
            // keeps only pendingLogin, and mask 7 nulls all three.
            IdPendingLogin login = (defaultsMask & 1) != 0 ? null : pendingLogin;
            String email = (defaultsMask & 2) != 0 ? null : preFillEmail;
            String phone = (defaultsMask & 4) != 0 ? null : preFillPhone;
            this.pendingLogin = login;
            this.preFillEmail = email;
            this.preFillPhone = phone;
        }

        public BackStackEntry(IdPendingLogin pendingLogin) {
            this(pendingLogin, null, null, 6, null);
        }

        public BackStackEntry() {
            this(null, null, null, 7, null);
        }

        @Override
        public final TransitionFragment createTopAreaFragment(boolean wideLayout) {
            // The top area carries the three progress labels that the pages' analytics step names
            // line up with.
            return TabPagerAdapter.PageScrollListener.Companion.newInstance("log_in_progress_step_1", "log_in_progress_step_2", "log_in_progress_step_3");
        }

        @Override
        public final TransitionFragment createBottomAreaFragment() {
            LoginPagerFragment fragment = new LoginPagerFragment();
            // A newly made fragment normally has no arguments, so a fresh Bundle is used.
            Bundle arguments = fragment.getArguments();
            if (arguments == null) {
                arguments = new Bundle();
            }
            IdPendingLogin login = this.pendingLogin;
            if (login != null) {
                // These email and phone keys are what onActivityCreated checks to open the PIN
                // page.
                arguments.putString("email", login.getEmail());
                arguments.putString("phone", this.pendingLogin.getPhone());
                arguments.putBoolean("remember", this.pendingLogin.getRemember());
            }
            String email = this.preFillEmail;
            if (email != null) {
                arguments.putString("preFilledEmail", email);
                // Pre-filling either contact sets remember to true, overriding any value a pending
                // login put there.
                arguments.putBoolean("remember", true);
            }
            String phone = this.preFillPhone;
            if (phone != null) {
                arguments.putString("preFilledPhone", phone);
                arguments.putBoolean("remember", true);
            }
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public final boolean shouldSlide() {
            // Slides only when selected is true; it starts false and is not part of equals or the
            // parcel.
            return selected;
        }

        @Override
        public final boolean shouldKeepOnBack(boolean wideLayout) {
            // Always true, whatever the layout, so this entry stays on the back stack.
            return true;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final boolean equals(Object other) {
            // Compares only the three parcelled fields; selected is left out, so entries that
            // differ only in it are equal.
            if (this != other) {
                if (other instanceof BackStackEntry) {
                    BackStackEntry entry = (BackStackEntry) other;
                    if (Intrinsics.areEqual(pendingLogin, entry.pendingLogin) && Intrinsics.areEqual(preFillEmail, entry.preFillEmail)
                            && Intrinsics.areEqual(preFillPhone, entry.preFillPhone)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            IdPendingLogin login = this.pendingLogin;
            // Same fields as equals, combined with multiplier 31 and null counted as 0, so an
            // all-null entry hashes to 0.
            int result = (login != null ? login.hashCode() : 0) * 31;
            String email = this.preFillEmail;
            result = (result + (email != null ? email.hashCode() : 0)) * 31;
            String phone = this.preFillPhone;
            return result + (phone != null ? phone.hashCode() : 0);
        }

        @Override
        public final String toString() {
            return new StringBuilder("BackStackEntry(pendingLogin=").append(pendingLogin).append(", preFillEmail=").append(preFillEmail)
                    .append(", preFillPhone=").append(preFillPhone).append(")").toString();
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            // Written in the order pendingLogin, preFillEmail, preFillPhone, which
            // createFromParcel reads back in the same order; selected is not written, so it comes
            // back false.
            if (parcel != null) {
                parcel.writeParcelable(pendingLogin, flags);
            }
            if (parcel != null) {
                parcel.writeString(preFillEmail);
            }
            if (parcel != null) {
                parcel.writeString(preFillPhone);
            }
        }

        public static final class EntryCreator implements Parcelable.Creator {
            public EntryCreator(DefaultConstructorMarker marker) {
            }

            @Override
            public final Object createFromParcel(Parcel parcel) {
                // IdPendingLogin's class loader is passed so the parcelled login can be recreated.
                IdPendingLogin login = (IdPendingLogin) parcel.readParcelable(IdPendingLogin.class.getClassLoader());
                String email = parcel.readString();
                String phone = parcel.readString();
                // Mask 0 keeps all three values as read, nulls included.
                return new BackStackEntry(login, email, phone, 0, null);
            }

            @Override
            public final Object[] newArray(int size) {
                return new BackStackEntry[size];
            }
        }
    }
}
