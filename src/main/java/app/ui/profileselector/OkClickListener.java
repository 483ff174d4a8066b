/*
 * Confirm handler for ConfirmDialogFragment that forgets a saved account. It disables the OK
 * button, logs an analytics event, and asks SupercellId to forget the account by ID and email. It
 * then updates the profile list in MainActivity: the row tagged with the account's index collapses
 * when other rows remain, and the navigation stack is replaced by the login pager when this was
 * the only row. Finally, it plays the popup-close sound and fades the dialog out and dismisses it,
 * as the cancel path does.
 */
package app.ui.profileselector;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import app.ViewHelpersKt;
import app.analytics.AnalyticsTracker;
import app.animation.Interpolators;
import app.sound.SoundManager;
import app.ui.animation.AreaNavigator;
import app.ui.animation.DismissAction;
import app.ui.animation.DismissOnAnimationEndListener;
import app.login.email.LoginPagerFragment;

import com.sellerex.id.IdAccount;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.ExpandableFrameLayout;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class OkClickListener implements View.OnClickListener {
    public final ConfirmDialogFragment fragment;
    public final IdAccount account;
    public final Integer accountIndex;

    public OkClickListener(ConfirmDialogFragment fragment, IdAccount account, Integer accountIndex) {
            this.fragment=fragment;
            this.account = account;
            this.accountIndex = accountIndex;
    }

    @Override
    public final void onClick(View v) {
        AppCompatButton okButton = (WidthAdjustingMultilineButton)this.fragment.findCachedView(R.id.okButton);
        // Disabling the button first keeps a second tap from forgetting the account or starting
        // navigation twice.
        okButton.setEnabled(false);
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics, "Saved Credentials", "click", "Confirm forget saved credentials", null, false, 24);
        IdAccount account = this.account;
        if (account != null) {
            SupercellId.INSTANCE.forgetAccount$supercellId_release(account.getSupercellId(), account.getEmail());
        }
        Integer index = this.accountIndex;
        if (index != null){
            int position = index.intValue();
            MainActivity activity = ViewHelpersKt.getMainActivity(this.fragment);
            if (activity != null) {
                LinearLayout profileList;
                if ((profileList = (LinearLayout)activity.findViewById(R.id.profileList)) != null) {
                    // A count of 1 means the row being forgotten is the last one, so the list
                    // would be left empty.
                    if (profileList.getChildCount() > 1) {
                        // position is the row's index from when the list was built, kept as the
                        // row's tag. A row no longer in the list gives null, and the instanceof
                        // check then skips the collapse.
                        View child = profileList.findViewWithTag(Integer.valueOf(position));
                        ExpandableFrameLayout row;
                        if ((row = !(child instanceof ExpandableFrameLayout) ? null : (ExpandableFrameLayout)child) != null) {
                            // RowCollapseListener receives the row and the list so it can react
                            // when the collapse changes the row's state.
                            row.setOnStateChangeListener(new RowCollapseListener(row, profileList));
                            row.animateExpansion(false, true);
                        }
                    } else {
                        // replaceStack discards the current back stack. The user lands on the
                        // login pager with nothing to go back to.
                        activity.replaceStack(new AreaNavigator.AreaEntry[]{new LoginPagerFragment.BackStackEntry(null, null, null, 7, null)});
                    }
                }
            }
        }
        SupercellId.INSTANCE.getSharedServices$supercellId_release().eventTracker.playEffect(SoundManager.SoundEffect.POPUP_CLOSE);
        ConfirmDialogFragment dialog = this.fragment;
        View view;
        // Same fade-then-dismiss sequence as CancelClickListener. Without a view, the dialog is
        // dismissed immediately.
        if ((view = dialog.getView()) != null) {
            ViewPropertyAnimator animator = view.animate();
            animator.setDuration(dialog.getExitDuration());
            animator.setInterpolator(Interpolators.DECELERATE);
            animator.alpha(0.0F);
            animator.setListener(new DismissOnAnimationEndListener(dialog));
            animator.start();
        } else {
            (new DismissAction(dialog)).invoke();
        }

    }
}
