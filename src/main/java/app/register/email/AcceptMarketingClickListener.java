/*
 * Click handler that toggles the marketing-consent checkbox on the email registration page when
 * the view it is attached to is tapped.
 */
package app.register.email;

import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.view.Checkbox;

public final class AcceptMarketingClickListener implements View.OnClickListener {

    public final RegisterEmailPageFragment fragment;

    public AcceptMarketingClickListener(RegisterEmailPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The checkbox is looked up through the fragment on each click, so the listener keeps no
        // view reference of its own.
        Checkbox acceptMarketingCheckBox = (Checkbox) fragment.findCachedView(R.id.acceptMarketingCheckBox);
        acceptMarketingCheckBox.toggle();
    }
}
