/*
 * Text watcher that passes each edited query to the popup's region adapter and redraws the list.
 * Only afterTextChanged does any work.
 */
package app.ui.animation;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchPopup popup;

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public SearchTextWatcher(SearchPopup searchPopup) {
        this.popup = searchPopup;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String query = String.valueOf(editable);
        SearchPopup.RegionListAdapter regionAdapter = this.popup.getRegionAdapter();
        // With no region adapter yet, the text change is ignored.
        if (regionAdapter != null) {
            regionAdapter.setSearchQuery(query);
            regionAdapter.notifyDataSetChanged();
        }
    }
}
