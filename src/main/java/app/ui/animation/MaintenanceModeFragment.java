/*
 * Supplies the maintenance-mode screen to AreaNavigator. The entry class creates a bottom fragment
 * whose button gets a MainActivityCloseListener, and a top fragment that only inflates a layout.
 * AreaNavigator reaches the create methods through its area factories and asks the entry for slide
 * behaviour and main-area height. The bottom fragment looks its button up once per view through a
 * map that onDestroyView and clearViewCache empty. The entry writes no parcel data, so restoring
 * it yields a fresh instance.
 */
package app.ui.animation;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.ViewHelpersKt;

import com.sellerex.id.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;

public final class MaintenanceModeFragment extends TransitionFragment {
    public HashMap viewCache;

    @Override
    public final void onDestroyView() {
        // The map is emptied when the view is torn down, so a recreated view is searched afresh
        // instead of returning views from the old hierarchy.
        super.onDestroyView();
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int buttonId = R.id.button;
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // look the button up through the view cache
        View button = (View) viewCache.get(buttonId);
        // A miss searches the fragment's root view and stores the result, so later lookups during
        // the same view lifetime come from the map.
        if (button == null) {
            View root = getView();
            if (root == null) {
                button = null;
            } else {
                button = root.findViewById(buttonId);
                viewCache.put(buttonId, button);
            }
        }
        ((Button) button).setOnClickListener(new MainActivityCloseListener(this));
    }

    @Override
    public final void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_maintenance_mode, container, false);
    }

    /**
     * Top area fragment of the maintenance entry; it inflates its layout and attaches no
     * listeners.
     */
    public static final class MaintenanceModeTopAreaFragment extends TransitionFragment {
        public HashMap viewCache;

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            HashMap viewCache = this.viewCache;
            if (viewCache != null) {
                viewCache.clear();
            }
        }

        @Override
        public final void clearViewCache() {
            HashMap viewCache = this.viewCache;
            if (viewCache != null) {
                viewCache.clear();
            }
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_maintenance_mode_top_area, container, false);
        }
    }

    /**
     * Pairs the maintenance top and bottom fragments; nav area fragment, tags and close button ids
     * fall back to AreaEntry's defaults.
     */
    public static final class MaintenanceModeAreaEntry extends AreaNavigator.AreaEntry {
        public static final Creator CREATOR = new Creator(null);
        /**
         * Returned by shouldSlide. AreaNavigator.transition asks the incoming entry on push, where
         * pop is true, and the outgoing entry on replaceStack whether the bottom fragments slide
         * instead of fade.
         */
        public boolean slides;

        @Override
        public final TransitionFragment createTopAreaFragment(boolean wideLayout) {
            return new MaintenanceModeFragment.MaintenanceModeTopAreaFragment();
        }

        @Override
        public final TransitionFragment createBottomAreaFragment() {
            return new MaintenanceModeFragment();
        }

        /**
         * A third of the available height, kept between 70 pixels and (available height - 410) pixels.
         */
        @Override
        public final int measureMainArea(int targetHeight, int padding, int minimalHeight) {
            float available = targetHeight - padding - minimalHeight;
            float middleHeight = available - ViewHelpersKt.toPixels(410);
            float minimum = ViewHelpersKt.toPixels(70);
            float height = available / 3.0F;
            if (Float.compare(middleHeight, minimum) < 0) {
                height = minimum;
            } else if (Float.compare(middleHeight, height) <= 0) {
                height = middleHeight;
            }
            return padding + MathKt.roundToInt(height);
        }

        @Override
        public final boolean shouldSlide() {
            return slides;
        }

        @Override
        public final boolean shouldKeepOnBack(boolean wideLayout) {
            return true;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        /**
         * Nothing is written, so an entry rebuilt by CREATOR starts with default fields: slides
         * and expanded are false.
         */
        @Override
        public final void writeToParcel(Parcel dest, int flags) {}

        public static final class Creator implements Parcelable.Creator {
            public Creator(DefaultConstructorMarker marker) {}

            @Override
            public final Object createFromParcel(Parcel parcel) {
                // Reads nothing from the parcel, matching the empty writeToParcel.
                return new MaintenanceModeFragment.MaintenanceModeAreaEntry();
            }

            @Override
            public final Object[] newArray(int size) {
                return new MaintenanceModeFragment.MaintenanceModeAreaEntry[size];
            }
        }
    }
}
