/*
 * Hosts the register flow pager and holds the state its pages share: email, phone and the
 * marketing flag, which child pages reach through their parent. The four page slots are built from
 * factories in a fixed order. onCreate loads the state from the saved bundle or else the
 * arguments, and onSaveInstanceState writes it back. On first creation, the pager jumps straight
 * to the PIN page when the arguments carry an email or phone. BackStackEntry is the parcelable
 * record that recreates this fragment, seeding its arguments from a pending registration.
 */
package app.register.email;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.FlowPager;
import android.view.View;

import app.ui.animation.BaseTabFragment;
import app.ui.animation.TabPagerAdapter;
import app.ui.animation.TransitionFragment;

import com.sellerex.id.IdPendingRegistration;
import com.sellerex.id.R;

import java.util.HashMap;

public final class RegisterFlowFragment extends TabPagerAdapter {
    /**
     * Written by child pages through setEmail; null until entered or restored.
     */
    public String email;
    public String phone;
    /**
     * False when neither saved state nor arguments exist.
     */
    public boolean acceptMarketing;
    /**
     * Lazily created id-to-view map used by findFlowView and emptied in onDestroyView.
     */
    public HashMap viewCache;

    /**
     * The order sets page indices: 0 lead-in, 1 contact page chosen by remote config, 2 PIN, 3
     * progress. onActivityCreated relies on index 2 being the PIN page.
     */
    public final kotlin.jvm.functions.Function0<BaseTabFragment>[] pageFactories = new kotlin.jvm.functions.Function0[]{
            EmailPageFactory.INSTANCE,
            PageSelectorFactory.INSTANCE,
            PinPageFactory.INSTANCE,
            ConfirmPageFactory.INSTANCE
    };

    /**
     * Back-stack record for the flow. Equality and hash use only the pending registration, so two
     * entries for the same registration are equal whatever their accepted flag.
     */
    public static final class BackStackEntry extends TabPagerAdapter.FlowOffsetSpec {
        public static final Creator CREATOR = new Creator(null);

        public final IdPendingRegistration pendingRegistration;

        /**
         * Drives shouldSlide. It is not written to the parcel, so it reads false after
         * restoration.
         */
        public boolean accepted;

        public static final class Creator implements Parcelable.Creator {
            public Creator(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            }

            @Override
            public Object createFromParcel(Parcel parcel) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
                return new app.register.email.RegisterFlowFragment.BackStackEntry(parcel);
            }

            @Override
            public Object[] newArray(int size) {
                return new app.register.email.RegisterFlowFragment.BackStackEntry[size];
            }
        }

        /**
         * With no registration, createBottomAreaFragment returns a flow with no arguments, which
         * starts on page 0.
         */
        public BackStackEntry() {
            super();
            this.pendingRegistration = null;
        }

        public BackStackEntry(IdPendingRegistration pendingRegistration) {
            super();
            this.pendingRegistration = pendingRegistration;
        }

        /**
         * When bit 0 of mask is set, the passed registration is ignored and null is stored. For
         * example, mask 1 gives null and mask 0 keeps the argument.
         */
        public BackStackEntry(IdPendingRegistration pendingRegistration, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
            super();
            this.pendingRegistration = (mask & 1) != 0 ? null : pendingRegistration;
        }

        @Override
        public boolean shouldSlide() {
            return this.accepted;
        }

        @Override
        public boolean shouldKeepOnBack(boolean wideLayout) {
            // The entry is always kept when navigating back, in both narrow and wide layouts.
            return true;
        }

        @Override
        public TransitionFragment createTopAreaFragment(boolean wideLayout) {
            // The top area shows the three progress step labels by their string keys.
            return TabPagerAdapter.PageScrollListener.Companion.newInstance(
                    "register_progress_step_1", "register_progress_step_2", "register_progress_step_3");
        }

        @Override
        public TransitionFragment createBottomAreaFragment() {
            // A new flow is built on each call. A pending registration's email, phone and flag
            // become its arguments, which onCreate reads and onActivityCreated uses to jump to the
            // PIN page.
            RegisterFlowFragment flowFragment = new RegisterFlowFragment();
            IdPendingRegistration registration = pendingRegistration;
            if (registration != null) {
                Bundle args = flowFragment.getArguments();
                // A freshly constructed fragment has no arguments, so this branch supplies the
                // Bundle.
                if (args == null) {
                    args = new Bundle();
                }

                args.putString("email", registration.getEmail());
                args.putString("phone", registration.getPhone());
                args.putBoolean("acceptMarketing", registration.getAcceptMarketing());
                flowFragment.setArguments(args);
            }

            return flowFragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            // Two entries with null registrations compare equal.
            if (this != o) {
                if (o instanceof RegisterFlowFragment.BackStackEntry) {
                    RegisterFlowFragment.BackStackEntry other = (RegisterFlowFragment.BackStackEntry) o;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(pendingRegistration, other.pendingRegistration)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            IdPendingRegistration registration = this.pendingRegistration;
            // A null registration hashes to 0, consistent with equals treating two null
            // registrations as equal.
            return registration != null ? registration.hashCode() : 0;
        }

        @Override
        public String toString() {
            return new StringBuilder("BackStackEntry(pendingRegistration=").append(pendingRegistration).append(")").toString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (parcel != null) {
                // Only the registration is written, matching the Parcel constructor, which reads
                // just that field; a null parcel writes nothing.
                parcel.writeParcelable(this.pendingRegistration, flags);
            }

        }

        public BackStackEntry(Parcel parcel) {
            super();
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // The registration class's own loader is passed so its type can be found when
            // unparcelling.
            this.pendingRegistration = (IdPendingRegistration)parcel.readParcelable(IdPendingRegistration.class.getClassLoader());
        }
    }

    @Override
    public kotlin.jvm.functions.Function0<BaseTabFragment>[] createPages() {
        // Returns the same array on each call, not a copy.
        return pageFactories;
    }

    /**
     * Returns null only while there is no view. Found views are stored, and a stored null misses
     * again and is looked up on the next call.
     */
    public View findFlowView(int id) {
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
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins whenever it exists, and each key falls back independently only when the
        // whole bundle is absent. For example, with both present, email comes from the saved
        // bundle even if only the arguments had it.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        email = state != null ? state.getString("email") : null;

        state = savedInstanceState != null ? savedInstanceState : getArguments();
        phone = state != null ? state.getString("phone") : null;

        state = savedInstanceState != null ? savedInstanceState : getArguments();
        acceptMarketing = state != null ? state.getBoolean("acceptMarketing") : false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only on first creation; after a restore no jump is made here.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            CharSequence email = args != null ? args.getString("email") : null;
            boolean shouldGoToConfirmation;
            // A non-empty email forces the jump; otherwise phone decides. For example, an empty
            // email with a null phone sets shouldGoToConfirmation to true and the method returns,
            // while an email of any length above zero sets it to false.
            if (email != null && email.length() != 0) {
                shouldGoToConfirmation = false;
            } else {
                args = getArguments();
                CharSequence phone = args != null ? args.getString("phone") : null;
                shouldGoToConfirmation = phone == null || phone.length() == 0;
            }

            if (shouldGoToConfirmation) {
                return;
            }

            // Throws if the layout has no flowPager view.
            FlowPager flowPager = (FlowPager) findFlowView(R.id.flowPager);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(flowPager, "flowPager");
            // Index 2 is the PIN page in pageFactories.
            flowPager.setCurrentItem(2);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(outState, "outState");
        // Null contacts are left out, so onCreate reads them back as null; the flag is always
        // written.
        if (email != null) {
            outState.putString("email", email);
        }

        if (phone != null) {
            outState.putString("phone", phone);
        }

        outState.putBoolean("acceptMarketing", acceptMarketing);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, so a new view starts with an empty cache and findFlowView looks every
        // view up again.
        clearViewCache();
    }
}
