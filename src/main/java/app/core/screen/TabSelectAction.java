/*
 * A two-argument callback for tabs owned by a ProfileFragment.TopAreaFragment, taking a tab view
 * and its index, with two modes chosen by whether a pager was supplied. With a pager it works like
 * TabClickAction: a new index moves the pager, and the current index plays the switch sound and
 * replays the tab icons. Without a pager it updates the tab row itself, plays the sound, animates
 * the icons and records the index as the selected tab. It then pops the activity's back stack
 * above its last entry.
 */
package app.core.screen;

import android.support.v4.view.ViewPager;
import android.view.View;

import app.sound.SoundManager;
import app.ViewHelpersKt;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.EdgeAntialiasingImageView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TabSelectAction extends Lambda implements Function2 {
    public final ProfileFragment.TopAreaFragment callback;
    /**
     * This may be null; a null pager selects the branch that updates the tabs and navigation
     * directly instead of paging.
     */
    public final ViewPager pager;
    public final List tabs;

    public TabSelectAction(List list, ProfileFragment.TopAreaFragment topAreaFragment, ViewPager viewPager) {
        super(2);
        this.tabs = list;
        this.callback = topAreaFragment;
        this.pager = viewPager;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        View view = (View) obj;
        int index = ((Number) obj2).intValue();
        Intrinsics.checkParameterIsNotNull(view, "view");
        ViewPager viewPager = this.pager;
        if (viewPager != null) {
            // Only the index is compared, so tapping the visible tab never calls setCurrentItem
            // for it again.
            if (viewPager.getCurrentItem() != index) {
                this.pager.setCurrentItem(index);
            } else {
                SupercellId.INSTANCE.getSharedServices$supercellId_release().eventTracker.playEffect(SoundManager.SoundEffect.TAB_SWITCH);
                EdgeAntialiasingImageView leftIcon = (EdgeAntialiasingImageView) view.findViewById(R.id.tab_icon_left);
                Intrinsics.checkExpressionValueIsNotNull(leftIcon, "view.tab_icon_left");
                EdgeAntialiasingImageView rightIcon = (EdgeAntialiasingImageView) view.findViewById(R.id.tab_icon_right);
                Intrinsics.checkExpressionValueIsNotNull(rightIcon, "view.tab_icon_right");
                ViewHelpersKt.animateIconsIn(leftIcon, rightIcon, 13);
            }
        } else {
            ViewHelpersKt.updateTabSelection(this.callback.getContext(), this.tabs, index, false);
            SupercellId.INSTANCE.getSharedServices$supercellId_release().eventTracker.playEffect(SoundManager.SoundEffect.TAB_SWITCH);
            EdgeAntialiasingImageView leftIcon = (EdgeAntialiasingImageView) view.findViewById(R.id.tab_icon_left);
            Intrinsics.checkExpressionValueIsNotNull(leftIcon, "view.tab_icon_left");
            EdgeAntialiasingImageView rightIcon = (EdgeAntialiasingImageView) view.findViewById(R.id.tab_icon_right);
            Intrinsics.checkExpressionValueIsNotNull(rightIcon, "view.tab_icon_right");
            ViewHelpersKt.animateIconsIn(leftIcon, rightIcon, 13);
            // The index is recorded on the fragment before the back stack pop, and the pop runs
            // only when the fragment's activity is a MainActivity.
            this.callback.setSelectedTab(Integer.valueOf(index));
            MainActivity mainActivity = ViewHelpersKt.getMainActivity(this.callback);
            if (mainActivity != null) {
                ViewHelpersKt.popBackStackAboveLast(mainActivity);
            }
        }
        return Unit.INSTANCE;
    }
}
