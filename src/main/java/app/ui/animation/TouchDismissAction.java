package app.ui.animation;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TouchDismissAction extends Lambda implements Function2 {
    public final SearchPopup popup;

    public TouchDismissAction(SearchPopup searchPopup) {
        // Two-argument function; invoke never reads its arguments.
        super(2);
        this.popup = searchPopup;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only hides the keyboard, and always answers false.
        SearchPopup.hideKeyboard(this.popup);
        return Boolean.valueOf(false);
    }
}
