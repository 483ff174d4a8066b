/*
 * Click handler on the remember row that toggles rememberCheckBox and copies its new state into
 * the login pager's remember flag.
 */
package app.login.email;

import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.view.Checkbox;

/**
 * The row takes the click, so the checkbox is flipped by hand and mirrored into the pager's
 * remember flag for the next page and for restores.
 */
public final class RememberRowClickListener implements View.OnClickListener {
    public final BaseLoginFragment fragment;

    public RememberRowClickListener(BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        View root = this.fragment.getView();
        if (root == null) {
            // Without a view there is no checkbox to toggle, so the tap is dropped.
            return;
        }
        Checkbox rememberCheckBox = (Checkbox) root.findViewById(R.id.rememberCheckBox);
        rememberCheckBox.setChecked(!rememberCheckBox.isChecked());
        LoginPagerFragment pager = this.fragment.getNavigator();
        if (pager != null) {
            // The state is read back after toggling, so the pager stores the new value.
            pager.remember = rememberCheckBox.isChecked();
        }
    }
}
