/*
 * On click, disables both buttons on the alternate-contact page and then advances the register
 * flow by one page, if the page has a flow to advance.
 */
package app.register.email;

import android.view.View;

import app.ui.animation.TabPagerAdapter;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class BackClickListener implements View.OnClickListener {

    public final AltContactFragment fragment;

    public BackClickListener(AltContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Both buttons are disabled before the page change, so further taps on either one are
        // ignored while the flow moves on.
        WidthAdjustingMultilineButton okButton = (WidthAdjustingMultilineButton) fragment.findCachedView(R.id.okButton);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(okButton, "okButton");
        okButton.setEnabled(false);

        WidthAdjustingMultilineButton cancelButton = (WidthAdjustingMultilineButton) fragment.findCachedView(R.id.cancelButton);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(cancelButton, "cancelButton");
        cancelButton.setEnabled(false);

        TabPagerAdapter registerFlow = fragment.getRegisterFlow();
        // getRegisterFlow may return null. In that case nothing advances, but the buttons still
        // stay disabled.
        if (registerFlow != null) {
            registerFlow.goToNextPage();
        }
    }
}
