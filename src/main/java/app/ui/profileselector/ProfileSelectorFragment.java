/*
 * Screen listing saved accounts for quick login. onViewCreated styles the saved_logins tab header
 * and inflates one expandable row per account from SupercellId.getAccounts(), tagging each row
 * with its index. Each row gets a login listener and a delete listener, and a button leads to
 * logging in with another ID. ProfileSelectorPagerItem is the navigation entry that pairs this
 * bottom area with TopAreaFragment. View lookups go through the memoizing findCachedView.
 */
package app.ui.profileselector;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.animation.AreaNavigator;
import app.ui.animation.TransitionFragment;
import app.core.intercept.BindingHelper;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.sellerex.id.IdAccount;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.EdgeAntialiasingImageView;
import com.sellerex.id.view.ExpandableFrameLayout;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProfileSelectorFragment extends TransitionFragment {
    public HashMap viewCache;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Runs on every resume, so returning to this screen logs another view of "Saved Credentials".
     */
    @Override
    public final void onResume() {
        super.onResume();
        SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics.trackView("Saved Credentials");
    }

    @Override
    public final void onViewCreated(View view,Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returns null when the layout has no saved_logins view, and header styling is then
        // skipped.
        View transitionView = this.findCachedView(R.id.saved_logins);
        if (transitionView != null) {
            RelativeLayout tabIcon = (RelativeLayout)transitionView.findViewById(R.id.tab_icon);
            tabIcon.setBackgroundResource(R.drawable.tab_icon_shadows);
            EdgeAntialiasingImageView leftIcon = (EdgeAntialiasingImageView)transitionView.findViewById(R.id.tab_icon_left);
            BindingHelper.bindImage(leftIcon, "loader_icon_2.png");
            EdgeAntialiasingImageView rightIcon = (EdgeAntialiasingImageView)transitionView.findViewById(R.id.tab_icon_right);
            BindingHelper.bindImage(rightIcon, "loader_icon_4.png");
            TextView tabTitle = (TextView)transitionView.findViewById(R.id.tab_title);
            BindingHelper.bindText(tabTitle, "switch_heading");
            // The listener gets the header view so it can find the tab icons again on touch.
            transitionView.setOnTouchListener(new TabTouchListener(transitionView));
        }

        // i rises in step with position, so index equals the account's position in the array.
        int i = 0;
        IdAccount[] accounts = SupercellId.INSTANCE.getAccounts();
        int count = accounts.length;

        for(int position = 0; position < count; ++position) {
            IdAccount account = accounts[position];
            int index = i++;
            LayoutInflater inflater = LayoutInflater.from(this.getContext());
            // After the first call this is served from viewCache, so the lookup repeated each pass
            // does not search the tree again.
            LinearLayout profileList = (LinearLayout)this.findCachedView(R.id.profileList);
            // attachToRoot is false so the row takes its layout params from profileList but is
            // added only after it is configured below.
            View rowView = inflater.inflate(R.layout.fragment_profile_selector_account_row_view, profileList, false);
            ExpandableFrameLayout rowLayout;
            // A row layout whose root is not an ExpandableFrameLayout is skipped, so that account
            // gets no row.
            if ((rowLayout = !(rowView instanceof ExpandableFrameLayout) ? null : (ExpandableFrameLayout)rowView) != null) {
                TextView accountEmailView = (TextView)rowLayout.getCachedView(R.id.accountEmailView);
                String email = account.getEmail();
                // The label falls back from email to phone, then to null, which leaves the text
                // empty.
                if (email == null) {
                    email = account.getPhone();
                    if (email == null) {
                        email = null;
                    } else {
                        String number = email;
                        try {
                            // "ZZ" is libphonenumber's unknown region, so only numbers in
                            // international form with a leading plus sign parse. Any other number
                            // throws and is shown raw.
                            Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(number, "ZZ");
                            // Left-to-right embedding keeps the number readable in right-to-left layouts.
                            email = "\u202a" + PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL) + "\u202c";
                        } catch (NumberParseException e) {
                        }
                    }
                }

                accountEmailView.setText(email);
                TextView playerIdView = (TextView)rowLayout.getCachedView(R.id.accountPlayerIdView);
                String  playerId = account.getPlayerId();
                // The player ID line is shown only for a non-empty ID, so an empty ID takes no
                // space.
                boolean playerIdEmpty = (playerId == null || playerId.length() == 0);
                boolean hasPlayerId = !playerIdEmpty;
                String playerIdValue = account.getPlayerId();
                String playerIdText;
                // playerIdValue is read a second time, so both the null check and the emptiness
                // check apply to the value that is shown.
                if (playerIdValue != null && hasPlayerId) {
                    playerIdText = playerIdValue;
                } else {
                    playerIdText = null;
                }

                playerIdView.setText(playerIdText);
                playerIdView.setVisibility(hasPlayerId ? View.VISIBLE : View.GONE);
                rowLayout.animateExpansion(true, false);
                // OkClickListener finds this row again with findViewWithTag using the same Integer
                // index.
                rowLayout.setTag(Integer.valueOf(index));
                ((LinearLayout)this.findCachedView(R.id.profileList)).addView(rowLayout);
                ((FrameLayout)rowLayout.getCachedView(R.id.profileAccountView)).setOnClickListener(new SavedLoginClickListener(account, index, this));
                ((ImageView)rowLayout.getCachedView(R.id.deleteAccountButton)).setOnClickListener(new DeleteAccountClickListener(account, index, this));
            }
        }

        ((WidthAdjustingMultilineButton)this.findCachedView(R.id.loginWithAnotherIdButton)).setOnClickListener(new LoginWithAnotherIdClickListener(this));
    }

    /**
     * Same memoizing lookup as in ConfirmDialogFragment. It returns null while there is no view
     * and searches again whenever a stored result is null.
     */
    public final View findCachedView(int vid) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View v;
        if ((v = (View)this.viewCache.get(vid)) == null) {
            View root;
            if ((root = this.getView()) == null) {
                return null;
            } else {
                v = root.findViewById(vid);
                this.viewCache.put(vid, v);
                return v;
            }
        } else {
            return v;
        }
    }

    /**
     * Clears lookups so that references into an old hierarchy are not reused.
     */
    @Override
    public final void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_selector, container, false);

    }

    /**
     * Navigation entry pairing TopAreaFragment with ProfileSelectorFragment. Nothing is written to
     * the parcel, so a restored entry always has slide false.
     */
    public static final class ProfileSelectorPagerItem extends AreaNavigator.AreaEntry {

        /**
         * Parcelable factory used to rebuild this entry from a saved back stack.
         */
        public static final ProfileSelectorPagerItemCreator CREATOR = new ProfileSelectorPagerItemCreator(null);

        /**
         * Defaults to false. Nothing writes it to the parcel, so it is lost on restore.
         */
        public boolean slide;

        @Override
        public final TransitionFragment createTopAreaFragment(boolean wideLayout) {
            return new TopAreaFragment();
        }

        @Override
        public final TransitionFragment createBottomAreaFragment() {
            return new ProfileSelectorFragment();
        }

        @Override
        public final int measureMainArea(int totalHeight, int topHeight, int topMargin) {
            // Gives the main area a third of totalHeight using integer division, for example 1000
            // gives 333. topHeight and topMargin do not affect the result.
            return totalHeight * 1 / 3;
        }

        @Override
        public final boolean shouldSlide() {
            return this.slide;
        }

        @Override
        public final boolean shouldKeepOnBack(boolean wideLayout) {
            // Kept on the back stack in every layout.
            return true;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        /**
         * Nothing is written, which matches createFromParcel reading nothing.
         */
        @Override
        public final void writeToParcel(Parcel parcel,int i ) {
        }

        public static final class ProfileSelectorPagerItemCreator implements Parcelable.Creator {

            @Override
            public final Object createFromParcel(Parcel parcel) {
                return new ProfileSelectorPagerItem();
            }

            @Override
            public final Object[] newArray(int size) {
                return new ProfileSelectorPagerItem[size];
            }
            public ProfileSelectorPagerItemCreator(DefaultConstructorMarker marker) {
            }
        }
    }
        /**
         * Top-area companion of ProfileSelectorFragment that inflates the top-area layout and
         * clears its view cache when its view is destroyed or clearViewCache is called.
         */
        public static final class TopAreaFragment extends TransitionFragment {

            public HashMap viewCache;

            @Override
            public final void onDestroyView() {
                super.onDestroyView();
                if (this.viewCache != null) {
                    this.viewCache.clear();
                }

            }

            @Override
            public final void clearViewCache() {
                if (this.viewCache != null) {
                    this.viewCache.clear();
                }

            }

            @Override
            public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                return inflater.inflate(R.layout.fragment_profile_selector_top_area, container, false);
            }

        }

}
