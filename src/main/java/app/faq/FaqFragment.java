/*
 * Builds the FAQ screen as a list of ten expandable question rows, and supplies the navigation
 * entry that places the screen in the area navigator. onViewCreated wires the back button and
 * calls addFaqItem once per question; addFaqItem inflates a row, binds its text and attaches the
 * click and expansion listeners. BackStackEntry uses its showProfile flag and whether an area is
 * shared to choose fragments and tags and to measure the areas. Each fragment keeps a per-id view
 * cache that is cleared when its view is destroyed.
 */
package app.faq;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ViewHelpersKt;
import app.core.config.ErrorModel;
import app.core.config.RemoteConfigKey;
import app.ui.animation.AnimatedTransitionFragment;
import app.ui.animation.AreaNavigator;
import app.ui.animation.TransitionFragment;
import app.authentication.ui.AuthenticationFragment;
import app.core.screen.ProfileFragment;
import app.core.intercept.BindingHelper;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.ExpandableFrameLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.math.MathKt;

public final class FaqFragment extends TransitionFragment {
    /**
     * Lazily created map from view id to the looked-up View, filled by findCachedViewById.
     */
    public HashMap viewCache;

    /**
     * Nav area with back and close buttons, used when the nav area is not shared; back navigates
     * back and close starts the dismiss animation.
     */
    public static final class NavAreaFragment extends AnimatedTransitionFragment {
        public HashMap viewCache;

        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            return layoutInflater.inflate(R.layout.fragment_faq_nav_area, viewGroup, false);
        }

        @Override
        public final void onViewCreated(View view, Bundle bundle) {
            ((ImageButton) findCachedViewById(R.id.back_button)).setOnClickListener(new NavBackListener(this));
            ((ImageButton) findCachedViewById(R.id.close_button)).setOnClickListener(new NavCloseListener(this));
            // Both buttons are registered as the transition's target views before the superclass's
            // onViewCreated runs.
            setTargetViews(CollectionsKt.listOf(new ImageButton[]{(ImageButton) findCachedViewById(R.id.back_button), (ImageButton) findCachedViewById(R.id.close_button)}));
            super.onViewCreated(view, bundle);
        }

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            // Clearing drops views from the destroyed hierarchy, so the next lookup finds the
            // views of the recreated one.
            HashMap hashMap = this.viewCache;
            if (hashMap != null) {
                hashMap.clear();
            }
        }

        // Looks a view up once and keeps it until the cache is cleared.
        public final View findCachedViewById(int id) {
            if (this.viewCache == null) {
                this.viewCache = new HashMap();
            }
            View view = (View) this.viewCache.get(Integer.valueOf(id));
            if (view == null) {
                View root = getView();
                // Before the view exists, or after it is gone, there is no root, so null is
                // returned and nothing is cached.
                if (root == null) {
                    return null;
                }
                view = root.findViewById(id);
                this.viewCache.put(Integer.valueOf(id), view);
            }
            return view;
        }

        @Override
        public final void clearViewCache() {
            HashMap hashMap = this.viewCache;
            if (hashMap != null) {
                hashMap.clear();
            }
        }
    }

    public static final class TopAreaFragment extends TransitionFragment {
        public HashMap viewCache;

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            HashMap hashMap = this.viewCache;
            if (hashMap != null) {
                hashMap.clear();
            }
        }

        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            return layoutInflater.inflate(R.layout.fragment_faq_top_area, viewGroup, false);
        }

        @Override
        public final void clearViewCache() {
            HashMap hashMap = this.viewCache;
            if (hashMap != null) {
                hashMap.clear();
            }
        }
    }

    /**
     * Navigation entry for the FAQ screen. Its only varying state is showProfile, which is all
     * that is parceled and all that equals and hashCode compare.
     */
    public static final class BackStackEntry extends AreaNavigator.AreaEntry implements ErrorModel {
        public static final Parcelable.Creator<BackStackEntry> CREATOR = new BackStackEntryCreator();
        /**
         * Close buttons reported to the navigator: the ids of the nav area's back and close
         * buttons.
         */
        public final Set<Integer> buttonIds = SetsKt.setOf(new Integer[]{Integer.valueOf(R.id.back_button), Integer.valueOf(R.id.close_button)});
        public final boolean backEnabled = true;
        public final boolean showProfile;

        public BackStackEntry(boolean showProfile) {
            this.showProfile = showProfile;
        }

        @Override
        public final boolean shouldKeepOnBack(boolean sharedArea) {
            // Kept only in a shared area when the profile is not shown: sharedArea true with
            // showProfile false gives true, and every other pair gives false.
            return sharedArea && !this.showProfile;
        }

        @Override
        public final Set<Integer> getCloseButtonIds() {
            return this.buttonIds;
        }

        @Override
        public final boolean shouldSlide() {
            return this.backEnabled;
        }

        @Override
        public final TransitionFragment createTopAreaFragment(boolean sharedArea) {
            // Shared with showProfile picks the profile top area, shared without it picks the
            // authentication top area, and an unshared area gets this screen's own
            // TopAreaFragment.
            return sharedArea ? this.showProfile ? new ProfileFragment.TopAreaFragment() : new AuthenticationFragment.TopAreaFragment() : new TopAreaFragment();
        }

        @Override
        public final String getTopAreaTag(boolean sharedArea) {
            // Returns the class string of the class that createTopAreaFragment chooses for the
            // same flags, so the tag and the fragment stay paired; change both together.
            if (sharedArea) {
                Class cls;
                if (this.showProfile) {
                    cls = ProfileFragment.TopAreaFragment.class;
                } else {
                    cls = AuthenticationFragment.TopAreaFragment.class;
                }
                return cls.toString();
            }
            return TopAreaFragment.class.toString();
        }

        @Override
        public final TransitionFragment createBottomAreaFragment() {
            return new FaqFragment();
        }

        @Override
        public final String getNavAreaTag(boolean sharedArea) {
            Class cls;
            // Shared areas use the common nav area from app.ui.animation and unshared ones use
            // this screen's NavAreaFragment, matching createNavAreaFragment.
            if (sharedArea) {
                cls = app.ui.animation.NavAreaFragment.class;
            } else {
                cls = NavAreaFragment.class;
            }
            return cls.toString();
        }

        @Override
        public final AnimatedTransitionFragment createNavAreaFragment(boolean sharedArea) {
            if (sharedArea) {
                return new app.ui.animation.NavAreaFragment();
            }
            return new NavAreaFragment();
        }

        @Override
        public final int measureTopArea(int width, int height, int inset) {
            if (this.showProfile) {
                return ProfileFragment.ProfileScreen.layoutCalculator.computeTop(width, height, inset);
            }
            return 0;
        }

        @Override
        public final int measureNavArea(int width, int height, int inset) {
            // With the profile, the nav height comes from the profile screen's layout calculator;
            // otherwise it comes from the navigator's default measurement.
            if (this.showProfile) {
                return ProfileFragment.ProfileScreen.layoutCalculator.computeHeight(width, height, inset);
            }
            return AreaNavigator.AreaEntry.Companion.measureNavArea(width, height, inset);
        }

        @Override
        public final int measureMainArea(int width, int height, int inset) {
            // The main area is the full height plus 150 converted by toPixels and rounded; if
            // toPixels(150) were 450.0, a height of 1000 would give 1450.
            return height + MathKt.roundToInt(ViewHelpersKt.toPixels(150));
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            // Writes one byte, 1 or 0. BackStackEntryCreator reads it back with readByte, so the
            // write and read order must stay identical in both places.
            parcel.writeByte((byte) (this.showProfile ? 1 : 0));
        }

        @Override
        public final boolean equals(Object other) {
            // Two entries are equal when they are the same object, or when both are BackStackEntry
            // with the same showProfile.
            if (!(this == other || ((other instanceof BackStackEntry) && this.showProfile == ((BackStackEntry) other).showProfile))) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // The hash is 1 for showProfile true and 0 for false, which is consistent with equals.
            boolean value = this.showProfile;
            if (value) {
                return 1;
            }
            return value ? 1 : 0;
        }

        @Override
        public final String toString() {
            StringBuilder stringBuilder = new StringBuilder("BackStackEntry(showProfile=");
            stringBuilder.append(this.showProfile);
            stringBuilder.append(")");
            return stringBuilder.toString();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics.trackView("FAQ");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_faq, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ImageButton imageButton = (ImageButton) findCachedViewById(R.id.back_button);
        // The cached lookup can return null, so the listener is set only when the button is found.
        if (imageButton != null) {
            imageButton.setOnClickListener(new FaqBackListener(this));
        }
        // Rows appear in call order. Only the fourth row gets a link action, which makes its
        // description clickable through TutorialVideoAction.
        addFaqItem("faq_topics_item_heading_1", "faq_topics_item_description_1", null);
        addFaqItem("faq_topics_item_heading_2", "faq_topics_item_description_2", null);
        addFaqItem("faq_topics_item_heading_3", "faq_topics_item_description_3", null);
        addFaqItem("faq_topics_item_heading_4", "faq_topics_item_description_4", new TutorialVideoAction(this));
        addFaqItem("faq_topics_item_heading_5", "faq_topics_item_description_5", null);
        addFaqItem("faq_topics_item_heading_6", "faq_topics_item_description_6", null);
        // The seventh description key depends on the SMS_ENABLED remote config flag; the phone
        // variant is chosen when the flag is true.
        addFaqItem("faq_topics_item_heading_7", SupercellId.INSTANCE.getRemoteConfiguration$supercellId_release().getBoolean(RemoteConfigKey.SMS_ENABLED) ? "faq_topics_item_description_7_phone" : "faq_topics_item_description_7", null);
        addFaqItem("faq_topics_item_heading_8", "faq_topics_item_description_8", null);
        addFaqItem("faq_topics_item_heading_9", "faq_topics_item_description_9", null);
        addFaqItem("faq_topics_item_heading_10", "faq_topics_item_description_10", null);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing on destroy stops the cache from returning views of the old hierarchy after the
        // view is recreated.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks a view up once and keeps it until the cache is cleared.
    public final View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            // The result of findViewById is stored even when it is null, and a null entry reads as
            // a miss, so that id is looked up again next time.
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public final void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Adds one expandable question row; with a link action the description gets clickable spans.
    public final void addFaqItem(String titleKey, String descriptionKey, Function0<Unit> linkAction) {
        // The container is passed so the row gets its layout params, but attachToRoot is false, so
        // the row is added explicitly on the next line.
        View itemRow = LayoutInflater.from(getContext()).inflate(R.layout.fragment_faq_item, (LinearLayout) findCachedViewById(R.id.faq_content), false);
        ((LinearLayout) findCachedViewById(R.id.faq_content)).addView(itemRow);
        View titleView = itemRow.findViewById(R.id.titleTextView);
        BindingHelper.bindText((TextView) titleView, titleKey);
        // With a link action, the description is fetched asynchronously from the local store and
        // set by DescriptionLinkSetter; without one, BindingHelper binds the key directly, as it
        // does for the title.
        if (linkAction != null) {
            WeakReference itemRowRef = new WeakReference(itemRow);
            SupercellId.INSTANCE.getSharedServices$supercellId_release().localStore.requestString(descriptionKey, new DescriptionLinkSetter(itemRowRef, linkAction));
        } else {
            View descriptionView = itemRow.findViewById(R.id.descriptionTextView);
            BindingHelper.bindText((TextView) descriptionView, descriptionKey);
        }
        // The title text itself, not its key, becomes the analytics label for clicks on this row.
        String title = SupercellId.INSTANCE.getSharedServices$supercellId_release().localStore.getText(titleKey);
        ((LinearLayout) itemRow.findViewById(R.id.titleRow)).setOnClickListener(new FaqItemClickListener(itemRow, title));
        View descriptionContainer = itemRow.findViewById(R.id.descriptionContainer);
        ((ExpandableFrameLayout) descriptionContainer).setOnStateChangeListener(new ExpandStateListener(this, itemRow));
    }
}
