package app.ui.animation;

import com.sellerex.id.ui.MainActivity;

import java.util.Arrays;

public final class ApplyPagesRunnable implements Runnable {
    public final MainActivity activity;
    public final boolean animated;

    public ApplyPagesRunnable(MainActivity mainActivity, boolean animated) {
        this.activity = mainActivity;
        this.animated = animated;
    }

    // Swaps between the maintenance stack and the initial stack when the flag and the top entry disagree.
    @Override // java.lang.Runnable
    public final void run() {
        final boolean inMaintenance;
        AreaNavigator.AreaEntry[] areaEntryArr;
        MainActivity mainActivity;
        AreaNavigator.AreaEntry topEntry = MainActivity.getBackStack(this.activity).getTopEntry();
        if (topEntry instanceof MaintenanceModeFragment.MaintenanceModeAreaEntry) {
            inMaintenance = true;
        } else {
            inMaintenance = false;
        }
        // When animated is true, the stack switches into maintenance. When false, it switches back
        // out. Nothing happens if the top entry is already in the requested state.
        if (this.animated && !inMaintenance) {
            mainActivity = this.activity;
            // A single fresh maintenance entry replaces the whole stack.
            areaEntryArr = new AreaNavigator.AreaEntry[]{new MaintenanceModeFragment.MaintenanceModeAreaEntry()};
        } else if (!this.animated && inMaintenance) {
            mainActivity = this.activity;
            AreaNavigator.AreaEntry[] initialStack = MainActivity.getInitialStack(mainActivity);
            // A copy is passed, so replaceStack cannot alter the activity's initial stack array.
            areaEntryArr = Arrays.copyOf(initialStack, initialStack.length);
        } else {
            return;
        }
        mainActivity.replaceStack(areaEntryArr);
    }
}
