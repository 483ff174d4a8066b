/*
 * Created through newInstance, which stores the error as a parcelable argument. onCreateView
 * inflates the confirm-dialog layout, and onViewCreated reads the error back and binds its three
 * text keys. Views are looked up through a per-instance id cache that clearViews empties.
 * onDismiss forwards the dismissal to the MainActivity found for the fragment.
 */
package app.ui.animation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ViewHelpersKt;
import app.core.config.NormalizedError;
import app.core.intercept.BindingHelper;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Error dialog showing an error's heading, description and button text. Its one button closes it,
 * and MainActivity then tells its listeners that the dialog is gone.
 */
public final class LoginDialog extends BaseDialogFragment {
    /**
     * Maps a view id to the view found under the current root; it is created on the first lookup.
     */
    public HashMap viewCache;

    public static final LoginDialog newInstance(NormalizedError error) {
        Intrinsics.checkParameterIsNotNull(error, "error");
        LoginDialog dialog = new LoginDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("error", error);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Returns the cached view for an id, or finds it under getView() and caches the result. It
     * returns null before the view exists. A lookup that finds nothing stores null, so later calls
     * search again.
     */
    public final View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        view = rootView.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), view);
        return view;
    }

    /**
     * Empties the cache so that lookups after a new view is created search the new hierarchy
     * instead of returning views from the old one.
     */
    @Override
    public final void clearViews() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the dialog adds the returned view itself.
        return inflater.inflate(R.layout.fragment_confirm_dialog, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // Without arguments or an error, the texts keep the layout's defaults, but the buttons
        // below are still set up.
        NormalizedError error = arguments != null ? (NormalizedError) arguments.getParcelable("error") : null;
        if (error != null) {
            BindingHelper.bindText((TextView) findCachedView(R.id.dialogTitleTextView), error.titleKey);
            BindingHelper.bindText((TextView) findCachedView(R.id.dialogTextTextView), error.textKey);
            BindingHelper.bindText((TextView) findCachedView(R.id.okButton), error.buttonKey);
        }
        // An error has only the one button.
        ((WidthAdjustingMultilineButton) findCachedView(R.id.cancelButton)).setVisibility(View.GONE);
        ((WidthAdjustingMultilineButton) findCachedView(R.id.okButton)).setOnClickListener(new LoginDialogOkClickListener(this));
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        MainActivity mainActivity = ViewHelpersKt.getMainActivity(this);
        // When no MainActivity is found for the fragment, the dismissal is not reported to anyone.
        if (mainActivity != null) {
            mainActivity.onDialogDismissed(this);
        }
    }
}
