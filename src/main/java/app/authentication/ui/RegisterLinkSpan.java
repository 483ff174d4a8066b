/*
 * Makes the register label and its arrow clickable: a tap plays a button sound and passes a
 * RegisterFlowFragment back stack entry to the host MainActivity's popEntry.
 */
package app.authentication.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.ViewHelpersKt;
import app.sound.SoundManager;
import app.register.email.RegisterFlowFragment;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterLinkSpan extends ClickableSpan {
    public final RegisterButtonFormatter formatter;

    /**
     * Leaves the paint unchanged instead of applying the ClickableSpan default of link colour and
     * underline, so the label keeps the blue from RegisterButtonFormatter's colour span and shows
     * no underline.
     */
    public final void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkParameterIsNotNull(textPaint, "ds");
    }

    public RegisterLinkSpan(TextView textView, RegisterButtonFormatter formatter, String buttonText) {
        this.formatter = formatter;
    }

    /**
     * Plays the button sound even when no MainActivity is found. formatter.handler reaches the
     * fragment through the formatter and its handler.
     */
    public final void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "widget");
        SupercellId.INSTANCE.getSharedServices$supercellId_release().eventTracker.playEffect(SoundManager.SoundEffect.BUTTON_01);
        MainActivity activity = ViewHelpersKt.getMainActivity(this.formatter.handler.fragment);
        if (activity != null) {
            activity.popEntry(new RegisterFlowFragment.BackStackEntry(null, 1, null));
        }
    }
}
