/*
 * Click handler for the FAQ screen's own back button: it asks the hosting MainActivity to navigate
 * back, and does nothing when getMainActivity finds none.
 */
package app.faq;

import android.view.View;

import app.ViewHelpersKt;

import com.sellerex.id.ui.MainActivity;

public final class FaqBackListener implements View.OnClickListener {
    public final FaqFragment faqFragment;

    public FaqBackListener(FaqFragment faqFragment) {
        this.faqFragment = faqFragment;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = ViewHelpersKt.getMainActivity(this.faqFragment);
        if (mainActivity != null) {
            mainActivity.navigateBack();
        }
    }
}
