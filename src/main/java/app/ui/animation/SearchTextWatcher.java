package app.ui.animation;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchPopup popup;

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public SearchTextWatcher(SearchPopup searchPopup) {
        this.popup = searchPopup;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String obj = String.valueOf(editable);
        // Null until the popup has its adapter; edits made before then are dropped.
        SearchPopup.RegionListAdapter regionAdapterOf = this.popup.getRegionAdapter();
        if (regionAdapterOf != null) {
            // The query is set first, then the whole list is rebound against it on every edit.
            regionAdapterOf.setSearchQuery(obj);
            regionAdapterOf.notifyDataSetChanged();
        }
    }
}
