/*
 * Shows an empty FrameLayout. When the page is selected, it posts a NextPageRunnable to its own
 * view, which later moves the pager on.
 */
package app.login.email;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Page 0 of the login pager and of the register flow, an empty lead-in: once it is selected the
 * pager moves on to the entry page, so the flow opens with a slide to the first step.
 */
public final class LoginStartPage extends BaseLoginFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /**
     * Posted, because selection is reported while the pager's fragment manager is still busy.
     */
    @Override
    public final void onTabSelected() {
        View view = getView();
        // Without a view there is no message queue to post to, so the selection is ignored.
        if (view != null) {
            view.post(new NextPageRunnable(this));
        }
    }
}
