/*
 * Builds the authentication screen as three areas that an area navigator places:
 * AuthenticationPage supplies the top, nav and bottom fragments, their tags and the main area's
 * offset. The bottom area, this fragment, wires the login button, an optional inline FAQ button
 * and a register text whose clickable label arrives through two chained string requests. The nav
 * area fades its logo, dividers and FAQ button in after layout and scales its close button in.
 * Each fragment caches views by id in its own map, filled on first lookup and cleared in
 * onDestroyView, so a recreated view never gets views from the old hierarchy.
 */
package app.authentication.ui;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.ViewHelpersKt;
import app.core.config.ErrorModel;
import app.core.config.ViewExtensionsKt;
import app.ui.animation.AnimatedTransitionFragment;
import app.ui.animation.AreaNavigator;
import app.sdk.core.ui.ScaleInAction;
import app.ui.animation.TransitionFragment;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class AuthenticationFragment extends TransitionFragment {
    public HashMap viewCache;

    public static final class AuthenticationPage extends AreaNavigator.AreaEntry implements ErrorModel {
        public static final OffsetCalculator Companion = new OffsetCalculator(null);
        public static final Parcelable.Creator<AuthenticationPage> CREATOR = new AuthenticationPageCreator();
        public final boolean enabled = true;
        public boolean selected;

        public static final class OffsetCalculator {
            public OffsetCalculator(DefaultConstructorMarker marker) {
            }

            // Offset from the top, clamped between a centred position and two thirds of the free space
            public final int calculateOffset(int total, int top, int bottom) {
                // Worked example, at a scale where toPixels returns its input: total 1000 with top
                // 100 and bottom 100 leaves 800 free, so spare is 800 - 240 = 560, centered is 65
                // + 735 / 2 = 432 and two thirds is 533. Spare lies above both, so the result is
                // 100 + 533 = 633. With total 600 and no insets, spare 360 falls between centered
                // 332 and two thirds 400 and is used as it is.
                int minimum = MathKt.roundToInt(ViewHelpersKt.toPixels(65));
                total -= top + bottom;
                int spare = total - MathKt.roundToInt(ViewHelpersKt.toPixels(240));
                int centered = minimum + ((total - minimum) / 2);
                total = (total * 2) / 3;
                // The lower bound is checked first. Spare below centered yields centered even when
                // centered exceeds two thirds; otherwise spare is capped at two thirds.
                if (spare < centered) {
                    total = centered;
                } else if (spare <= total) {
                    total = spare;
                }
                return top + total;
            }
        }

        /**
         * Returns the class name of whichever nav fragment createNavAreaFragment builds for the
         * same flag, so the two must stay in step for the tag to match the fragment created.
         */
        public final String getNavAreaTag(boolean wideLayout) {
            String tag;
            if (wideLayout) {
                tag = app.ui.animation.NavAreaFragment.class.toString();
                Intrinsics.checkExpressionValueIsNotNull(tag, "NavAreaFragment::class.java.toString()");
            } else {
                tag = NavAreaFragment.class.toString();
                Intrinsics.checkExpressionValueIsNotNull(tag, "NavAreaFragment::class.java.toString()");
            }
            return tag;
        }

        /**
         * Always true, since enabled is a final field set to true.
         */
        public final boolean getExpanded() {
            return this.enabled;
        }

        public final int measureMainArea(int total, int top, int bottom) {
            return Companion.calculateOffset(total, top, bottom);
        }

        /**
         * Returns selected, which starts false and is not parceled, so a page rebuilt by
         * AuthenticationPageCreator reports false.
         */
        public final boolean shouldSlide() {
            return this.selected;
        }

        public final boolean shouldKeepOnBack(boolean wideLayout) {
            return true;
        }

        public final int describeContents() {
            return 0;
        }

        public final TransitionFragment createBottomAreaFragment() {
            return new AuthenticationFragment();
        }

        public final AnimatedTransitionFragment createNavAreaFragment(boolean wideLayout) {
            return wideLayout ? new app.ui.animation.NavAreaFragment() : new NavAreaFragment();
        }

        public final TransitionFragment createTopAreaFragment(boolean wideLayout) {
            return new TopAreaFragment();
        }

        /**
         * Ignores the layout flag, matching createTopAreaFragment, which builds a TopAreaFragment
         * for both layouts.
         */
        public final String getTopAreaTag(boolean wideLayout) {
            String tag = TopAreaFragment.class.toString();
            Intrinsics.checkExpressionValueIsNotNull(tag, "TopAreaFragment::class.java.toString()");
            return tag;
        }

        /**
         * Writes nothing, so the page carries no state across a parcel and the creator returns a
         * fresh page.
         */
        public final void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkParameterIsNotNull(parcel, "dest");
        }
    }

    /**
     * Nav area used when the layout is not wide. It holds a logo, dividers, an FAQ button and a
     * close button that animate in when the area is entered.
     */
    public static final class NavAreaFragment extends AnimatedTransitionFragment {
        public HashMap viewCache;

        public final void onEntryAnimation(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            // Each of the four views is made transparent first and fades in through FadeInAction
            // only after it has been laid out. Every id must resolve, because each entry is used
            // directly with setAlpha.
            for (View fadingView : CollectionsKt.listOf(new View[]{getCachedView(R.id.navAreaLogo), getCachedView(R.id.navAreaDivider), getCachedView(R.id.faqButton), getCachedView(R.id.faqButtonDivider)})) {
                fadingView.setAlpha(0.0f);
                ViewExtensionsKt.afterLaidOut(fadingView, new FadeInAction(fadingView));
            }
            View imageButton = getCachedView(R.id.close_button);
            Intrinsics.checkExpressionValueIsNotNull(imageButton, "close_button");
            Resources resources = getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
            // The close button starts from zero scale and gets a duration of 700 in mobile
            // landscape, else 500, for ScaleInAction.
            long duration = ViewHelpersKt.isMobileLandscape(resources) ? 700 : 500;
            Intrinsics.checkParameterIsNotNull(imageButton, "closeButton");
            imageButton.setScaleY(0.0f);
            imageButton.setScaleX(0.0f);
            ViewExtensionsKt.afterLaidOut(imageButton, new ScaleInAction(imageButton, duration));
        }

        public final void onDestroyView() {
            super.onDestroyView();
            HashMap hashMap = this.viewCache;
            if (hashMap != null) {
                hashMap.clear();
            }
        }

        public final void onViewCreated(View view, Bundle bundle) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            ((Button) getCachedView(R.id.faqButton)).setOnClickListener(new NavFaqClickListener(this));
            ((ImageButton) getCachedView(R.id.close_button)).setOnClickListener(new CloseClickListener(this));
            super.setTargetViews(CollectionsKt.listOf(new View[]{getCachedView(R.id.navAreaLogo), getCachedView(R.id.close_button), getCachedView(R.id.navAreaDivider), getCachedView(R.id.faqButton), getCachedView(R.id.faqButtonDivider)}));
            super.onViewCreated(view, bundle);
        }

        /**
         * Checks the cache first and falls back to findViewById on the fragment's root, storing
         * whatever it finds. It returns null while there is no root view, and a lookup that finds
         * nothing stores null, so the next call searches again.
         */
        public final View getCachedView(int id) {
            if (this.viewCache == null) {
                this.viewCache = new HashMap();
            }
            View view = (View) this.viewCache.get(Integer.valueOf(id));
            if (view == null) {
                View root = getView();
                if (root == null) {
                    return null;
                }
                view = root.findViewById(id);
                this.viewCache.put(Integer.valueOf(id), view);
            }
            return view;
        }

        public final void clearViewCache() {
            HashMap hashMap = this.viewCache;
            if (hashMap != null) {
                hashMap.clear();
            }
        }

        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
            return layoutInflater.inflate(R.layout.fragment_authentication_nav_area, viewGroup, false);
        }
    }

    /**
     * Top area that only inflates its layout; its cache is emptied with the view, like the other
     * fragments'.
     */
    public static final class TopAreaFragment extends TransitionFragment {
        public HashMap viewCache;

        public final void onDestroyView() {
            super.onDestroyView();
            HashMap hashMap = this.viewCache;
            if (hashMap != null) {
                hashMap.clear();
            }
        }

        public final void clearViewCache() {
            HashMap hashMap = this.viewCache;
            if (hashMap != null) {
                hashMap.clear();
            }
        }

        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
            return layoutInflater.inflate(R.layout.fragment_authentication_top_area, viewGroup, false);
        }
    }

    public final void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Reports an Authentication screen view on every resume, not just the first.
     */
    public final void onResume() {
        super.onResume();
        SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics.trackView("Authentication");
    }

    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        ((Button) findCachedViewById(R.id.loginButton)).setOnClickListener(new LoginClickListener(this));
        // LinkMovementMethod makes the ClickableSpan added later by RegisterButtonFormatter
        // respond to taps.
        TextView textView = (TextView) findCachedViewById(R.id.register);
        Intrinsics.checkExpressionValueIsNotNull(textView, "register");
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView = (TextView) findCachedViewById(R.id.register);
        Intrinsics.checkExpressionValueIsNotNull(textView, "register");
        // No highlight shows behind the tapped link.
        textView.setHighlightColor(Color.TRANSPARENT);
        // RegisterButtonFormatter reads this reference and builds no text if it has been cleared
        // by then.
        WeakReference viewRef = new WeakReference((TextView) findCachedViewById(R.id.register));
        // The register text is built in two steps: this request fetches the description, then
        // RegisterDescriptionHandler requests the button label before the formatter sets the text.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().localStore.requestString("start_register_description", new RegisterDescriptionHandler(this, viewRef));
        Button button = (Button) findCachedViewById(R.id.inlineFaqButton);
        // The inline FAQ button is optional and is wired only when the inflated layout contains
        // it.
        if (button != null) {
            button.setOnClickListener(new FaqClickListener(this));
        }
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_authentication, viewGroup, false);
    }

    public final void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Same lookup as NavAreaFragment.getCachedView: cached by id, filled from the root view on a
     * miss, and null when there is no view yet.
     */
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
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
