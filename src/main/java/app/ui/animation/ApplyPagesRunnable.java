package app.ui.animation;

import com.sellerex.id.ui.MainActivity;

import java.util.Arrays;

public final class ApplyPagesRunnable implements Runnable {
    public final MainActivity activity;
    public final boolean maintenance;

    public ApplyPagesRunnable(MainActivity mainActivity, boolean maintenance) {
        this.activity = mainActivity;
        this.maintenance = maintenance;
    }

    // Swaps between the maintenance stack and the initial stack when the flag and the top entry disagree.
    @Override // java.lang.Runnable
    public final void run() {
        final boolean inMaintenance;
        AreaNavigator.AreaEntry[] stack;
        MainActivity mainActivity;
        AreaNavigator.AreaEntry topEntry = MainActivity.getBackStack(this.activity).getTopEntry();
        if (topEntry instanceof MaintenanceModeFragment.MaintenanceModeAreaEntry) {
            inMaintenance = true;
        } else {
            inMaintenance = false;
        }
        // When maintenance is true, the stack switches into maintenance. When false, it switches back
        // out. Nothing happens if the top entry is already in the requested state.
        if (this.maintenance && !inMaintenance) {
            mainActivity = this.activity;
            // A single fresh maintenance entry replaces the whole stack.
            stack = new AreaNavigator.AreaEntry[]{new MaintenanceModeFragment.MaintenanceModeAreaEntry()};
        } else if (!this.maintenance && inMaintenance) {
            mainActivity = this.activity;
            AreaNavigator.AreaEntry[] initialStack = MainActivity.getInitialStack(mainActivity);
            // A copy is passed, so replaceStack cannot alter the activity's initial stack array.
            stack = Arrays.copyOf(initialStack, initialStack.length);
        } else {
            return;
        }
        mainActivity.replaceStack(stack);
    }
}
