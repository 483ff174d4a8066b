/*
 * Shows a confirmation dialog whose title, body and two button labels come from string keys that
 * Companion.newInstance stores in the fragment arguments. When the view is created, each key that
 * is present is bound to its view through BindingHelper. The cancel and ok buttons get
 * CancelClickListener and OkClickListener, and the dialog container springs from 80% scale up to
 * full size. Views are fetched through _$_findCachedViewById, whose id-to-view map is emptied when
 * the view is destroyed.
 */
package app.core.screen;

import android.os.Bundle;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.intercept.BindingHelper;
import app.ui.animation.BaseDialogFragment;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialogFragment extends BaseDialogFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Created lazily by the first lookup. A missing id is stored as null, but get returns null for
     * that entry too, so the search simply repeats on the next call.
     */
    public HashMap _$_cachedViews;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the map drops references into the destroyed view tree; a later view creation
        // fills it again on demand.
        if (this._$_cachedViews != null) {
            this._$_cachedViews.clear();
        }
    }

    /**
     * Returns the cached view if there is one; otherwise it searches the root view and caches the
     * result. Before the view exists it returns null and caches nothing.
     */
    public final View _$_findCachedViewById(int id) {
        if (this._$_cachedViews == null) {
            this._$_cachedViews = new HashMap();
        }
        View view = (View) this._$_cachedViews.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        view = rootView.findViewById(id);
        this._$_cachedViews.put(Integer.valueOf(id), view);
        return view;
    }

    /**
     * Empties the cache but keeps the map allocated for reuse.
     */
    @Override
    public final void clearViews() {
        if (this._$_cachedViews != null) {
            this._$_cachedViews.clear();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false, so the inflated layout is returned for the fragment to attach
        // rather than added to viewGroup here.
        return inflater.inflate(R.layout.fragment_confirm_dialog, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Bundle arguments;
        String key;
        // Each of the four labels is optional: a missing arguments bundle or a missing key leaves
        // the layout's own text in place.
        arguments = getArguments();
        if (arguments != null) {
            key = arguments.getString("titleKey");
            if (key != null) {
                TextView textView = (TextView) _$_findCachedViewById(R.id.dialogTitleTextView);
                Intrinsics.checkExpressionValueIsNotNull(textView, "dialogTitleTextView");
                BindingHelper.bindText(textView, key);
            }
        }
        arguments = getArguments();
        if (arguments != null) {
            key = arguments.getString("textKey");
            if (key != null) {
                TextView textView = (TextView) _$_findCachedViewById(R.id.dialogTextTextView);
                Intrinsics.checkExpressionValueIsNotNull(textView, "dialogTextTextView");
                BindingHelper.bindText(textView, key);
            }
        }
        arguments = getArguments();
        if (arguments != null) {
            key = arguments.getString("okButtonKey");
            if (key != null) {
                WidthAdjustingMultilineButton okButton = (WidthAdjustingMultilineButton) _$_findCachedViewById(R.id.okButton);
                Intrinsics.checkExpressionValueIsNotNull(okButton, "okButton");
                BindingHelper.bindText(okButton, key);
            }
        }
        arguments = getArguments();
        if (arguments != null) {
            key = arguments.getString("cancelButtonKey");
            if (key != null) {
                WidthAdjustingMultilineButton cancelButton = (WidthAdjustingMultilineButton) _$_findCachedViewById(R.id.cancelButton);
                Intrinsics.checkExpressionValueIsNotNull(cancelButton, "cancelButton");
                BindingHelper.bindText(cancelButton, key);
            }
        }
        ((WidthAdjustingMultilineButton) _$_findCachedViewById(R.id.cancelButton)).setOnClickListener(new CancelClickListener(this));
        ((WidthAdjustingMultilineButton) _$_findCachedViewById(R.id.okButton)).setOnClickListener(new OkClickListener(this));
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.dialogContainer);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "it");
        // The container starts at 0.8 scale so the springs below have a gap to close.
        linearLayout.setScaleX(0.8f);
        linearLayout.setScaleY(0.8f);
        SpringAnimation springAnimation = new SpringAnimation(linearLayout, SpringAnimation.SCALE_X, 1.0f);
        SpringForce spring = springAnimation.getSpring();
        Intrinsics.checkExpressionValueIsNotNull(spring, "spring");
        // A damping ratio of 0.3 is far below 1, so the scale overshoots 1.0 and oscillates before
        // settling; stiffness 400 sets how fast it swings.
        spring.setDampingRatio(0.3f);
        spring = springAnimation.getSpring();
        Intrinsics.checkExpressionValueIsNotNull(spring, "spring");
        spring.setStiffness(400.0f);
        springAnimation.start();
        // A separate spring with identical settings drives Y, so both axes grow together.
        springAnimation = new SpringAnimation(linearLayout, SpringAnimation.SCALE_Y, 1.0f);
        spring = springAnimation.getSpring();
        Intrinsics.checkExpressionValueIsNotNull(spring, "spring");
        spring.setDampingRatio(0.3f);
        spring = springAnimation.getSpring();
        Intrinsics.checkExpressionValueIsNotNull(spring, "spring");
        spring.setStiffness(400.0f);
        springAnimation.start();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * All four keys must be non-null, because the Intrinsics checks throw otherwise. They are
         * stored under the same names that onViewCreated reads.
         */
        public final ConfirmDialogFragment newInstance(String titleKey, String textKey, String okButtonKey, String cancelButtonKey) {
            Intrinsics.checkParameterIsNotNull(titleKey, "titleKey");
            Intrinsics.checkParameterIsNotNull(textKey, "textKey");
            Intrinsics.checkParameterIsNotNull(okButtonKey, "okButtonKey");
            Intrinsics.checkParameterIsNotNull(cancelButtonKey, "cancelButtonKey");
            ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("titleKey", titleKey);
            bundle.putString("textKey", textKey);
            bundle.putString("okButtonKey", okButtonKey);
            bundle.putString("cancelButtonKey", cancelButtonKey);
            confirmDialogFragment.setArguments(bundle);
            return confirmDialogFragment;
        }
    }
}
