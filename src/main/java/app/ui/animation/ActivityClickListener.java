/*
 * Click listener bound to one MainActivity: any click, on whichever view it is attached to, starts
 * that activity's dismiss animation.
 */
package app.ui.animation;

import android.view.View;

import com.sellerex.id.ui.MainActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final MainActivity owner;

    public ActivityClickListener(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.startDismissAnimation();
    }
}
