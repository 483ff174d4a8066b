/*
 * Touch handler for the saved-logins tab header. On a release it plays the tab-switch sound and
 * animates the left and right tab icons.
 */
package app.ui.profileselector;

import android.view.MotionEvent;
import android.view.View;

import app.ViewHelpersKt;
import app.sound.SoundManager;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.EdgeAntialiasingImageView;

public final class TabTouchListener implements View.OnTouchListener {
    public final View view;

    public TabTouchListener(View view) {
        this.view =  view;
    }


    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean handled;
        // Only the release triggers the sound and animation, so a press alone has no effect.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            SupercellId.INSTANCE.getSharedServices$supercellId_release().eventTracker.playEffect(SoundManager.SoundEffect.TAB_SWITCH);
            EdgeAntialiasingImageView leftIcon = (EdgeAntialiasingImageView)this.view.findViewById(R.id.tab_icon_left);
            EdgeAntialiasingImageView rightIcon = (EdgeAntialiasingImageView)this.view.findViewById(R.id.tab_icon_right);
            ViewHelpersKt.animateIconsIn(leftIcon, rightIcon, 13);
            handled = true;
        } else {
            // Returning true on ACTION_DOWN claims the gesture so that the later ACTION_UP is
            // delivered to this listener. Other actions, such as moves, return false.
            handled = event.getAction() == MotionEvent.ACTION_DOWN;
        }

        return handled;
    }

}
