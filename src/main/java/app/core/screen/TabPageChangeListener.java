/*
 * Keeps a tab row in step with a ViewPager. onPageScrollStateChanged stores the latest scroll
 * state, which onPageSelected reads to decide whether to play sound. Each selection hands the tab
 * list and the new position to updateTabSelection.
 */
package app.core.screen;

import android.content.Context;
import android.support.v4.view.ViewPager;

import app.sound.SoundManager;
import app.ViewHelpersKt;

import com.sellerex.id.SupercellId;

import java.util.List;

public final class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final Context context;
    /**
     * Holds the last value from onPageScrollStateChanged. It starts at 0, which is
     * ViewPager.SCROLL_STATE_IDLE, so a selection before any scroll is treated as silent.
     */
    public int scrollState;
    public final List tabs;

    public TabPageChangeListener(Context context, List tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        this.scrollState = state;
    }

    @Override
    public final void onPageSelected(int position) {
        // A page chosen while the pager settles plays the switch
        // sound and passes true; any other selection is silent and passes false.
        if (this.scrollState == ViewPager.SCROLL_STATE_SETTLING) {
            SupercellId.INSTANCE.getSharedServices$supercellId_release().eventTracker.playEffect(SoundManager.SoundEffect.TAB_SWITCH);
            ViewHelpersKt.updateTabSelection(this.context, this.tabs, position, true);
            return;
        }
        ViewHelpersKt.updateTabSelection(this.context, this.tabs, position, false);
    }
}
