/*
 * A two-argument callback for the tabs of a ProfileFragment, taking a tab view and its index.
 * Tapping a tab that is not shown moves the fragment's pager to that page. Tapping the tab already
 * shown plays the tab switch sound and replays the animation on that tab's left and right icons
 * instead.
 */
package app.core.screen;

import android.view.View;

import app.sound.SoundManager;
import app.ViewHelpersKt;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.EdgeAntialiasingImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TabClickAction extends Lambda implements Function2 {
    public final ProfileFragment tabHost;

    public TabClickAction(ProfileFragment profileFragment) {
        super(2);
        this.tabHost = profileFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        View view = (View) obj;
        // The index arrives boxed as a Number and is unboxed here. For example, an Integer 2
        // compared against current item 2 takes the replay branch, while against current item 0 it
        // pages to 2.
        int index = ((Number) obj2).intValue();
        Intrinsics.checkParameterIsNotNull(view, "view");
        if (this.tabHost.getPager().getCurrentItem() != index) {
            this.tabHost.getPager().setCurrentItem(index);
        } else {
            SupercellId.INSTANCE.getSharedServices$supercellId_release().eventTracker.playEffect(SoundManager.SoundEffect.TAB_SWITCH);
            EdgeAntialiasingImageView leftIcon = (EdgeAntialiasingImageView) view.findViewById(R.id.tab_icon_left);
            Intrinsics.checkExpressionValueIsNotNull(leftIcon, "view.tab_icon_left");
            EdgeAntialiasingImageView rightIcon = (EdgeAntialiasingImageView) view.findViewById(R.id.tab_icon_right);
            Intrinsics.checkExpressionValueIsNotNull(rightIcon, "view.tab_icon_right");
            ViewHelpersKt.animateIconsIn(leftIcon, rightIcon, 13);
        }
        return Unit.INSTANCE;
    }
}
