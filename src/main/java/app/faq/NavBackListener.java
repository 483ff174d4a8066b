/*
 * Click handler for the back button in FaqFragment.NavAreaFragment. It calls navigateBack on the
 * hosting MainActivity and ignores the click when no MainActivity is found.
 */
package app.faq;

import android.view.View;

import app.ViewHelpersKt;

import com.sellerex.id.ui.MainActivity;

public final class NavBackListener implements View.OnClickListener {
    public final FaqFragment.NavAreaFragment navArea;

    public NavBackListener(FaqFragment.NavAreaFragment navAreaFragment) {
        this.navArea = navAreaFragment;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = ViewHelpersKt.getMainActivity(this.navArea);
        if (mainActivity != null) {
            mainActivity.navigateBack();
        }
    }
}
