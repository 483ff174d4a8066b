/*
 * Groups the remember-me info popup. The factory packs the anchor rectangle into the dialog's
 * arguments. The dialog reuses the confirm-dialog layout, rebinds its texts and removes Cancel,
 * and OK fades it out. Once the container is laid out, it is moved vertically next to the anchor.
 * Because the rectangle is a Parcelable argument, it is kept when the dialog is recreated.
 */
package app.login.email;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellerex.id.R;

import app.core.config.ViewExtensionsKt;
import app.core.intercept.BindingHelper;
import app.ui.animation.BaseDialogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * The remember-me explanation that the info button next to the remember checkbox opens.
 */
public final class RememberMeScreens {

    public static final class RememberMeInfoFactory {
        /**
         * The frame is the info button's rectangle on screen; the popup is placed next to it.
         */
        public static final RememberMeInfoDialog build(Rect frame) {
            RememberMeInfoDialog dialog = new RememberMeInfoDialog();
            Bundle arguments = new Bundle();
            // Stored under "frame", the key that onViewCreated reads back.
            arguments.putParcelable("frame", frame);
            dialog.setArguments(arguments);
            return dialog;
        }
    }

    public static final class RememberMeInfoDialog extends BaseDialogFragment {

        @Override
        public final void clearViews() {
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Intrinsics.checkParameterIsNotNull(inflater, "inflater");
            // Inflated without attaching, because the fragment machinery attaches the returned
            // view.
            return inflater.inflate(R.layout.fragment_confirm_dialog, container, false);
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            super.onViewCreated(view, savedInstanceState);
            // Each text is bound by key through BindingHelper.
            BindingHelper.bindText((TextView) view.findViewById(R.id.dialogTitleTextView), "log_in_remember_me_info_heading");
            BindingHelper.bindText((TextView) view.findViewById(R.id.dialogTextTextView), "log_in_remember_me_info_description");
            BindingHelper.bindText((TextView) view.findViewById(R.id.okButton), "log_in_remember_me_info_btn_ok");
            // Only one button is needed; GONE also removes Cancel's space from the layout.
            view.findViewById(R.id.cancelButton).setVisibility(View.GONE);
            view.findViewById(R.id.okButton).setOnClickListener(new CloseClickListener(this));
            Bundle arguments = getArguments();
            // Missing arguments or a missing frame leave the container where the layout put it.
            Rect frame = arguments != null ? (Rect) arguments.getParcelable("frame") : null;
            if (frame != null) {
                View dialogContainer = view.findViewById(R.id.dialogContainer);
                // Placement waits for layout, because the popup's height and its parent's bounds
                // are zero before layout.
                ViewExtensionsKt.afterLaidOut(dialogContainer, new PlaceNextToFrameAction(dialogContainer, frame));
            }
        }
    }

    public static final class CloseClickListener implements View.OnClickListener {
        public final RememberMeInfoDialog dialog;

        public CloseClickListener(RememberMeInfoDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
            // Disabling first stops a second tap from starting another fade while the animation
            // runs.
            view.setEnabled(false);
            this.dialog.fadeOutAndDismiss();
        }
    }

    /**
     * Puts the popup below the frame, or above it when there is no room below.
     */
    public static final class PlaceNextToFrameAction extends Lambda implements Function0 {
        public final View popup;
        public final Rect frame;

        public PlaceNextToFrameAction(View popup, Rect frame) {
            super(0);
            this.popup = popup;
            this.frame = frame;
        }

        @Override
        public final Object invoke() {
            // The parent's screen position converts the frame's screen coordinates into the
            // parent's own coordinates.
            int[] location = new int[2];
            ((View) this.popup.getParent()).getLocationOnScreen(location);
            int parentHeight = ((View) this.popup.getParent()).getHeight();
            // Example: frame bottom 900, frame top 850, parent top 100, popup height 300, parent
            // height 1000 give top 800. Since 800 + 300 is more than 1000, top becomes 850 - 100 -
            // 300 = 450.
            int top = this.frame.bottom - location[1];
            if (top + this.popup.getHeight() > parentHeight) {
                // Only the space below is tested; the position above is used as computed.
                top = this.frame.top - location[1] - this.popup.getHeight();
            }
            // setY is relative to the parent, which matches the coordinates computed above.
            this.popup.setY((float) top);
            return Unit.INSTANCE;
        }
    }
}
