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
    public final RegisterButtonFormatter this$0;

    /**
     * Leaves the paint untouched instead of calling super, so the link gets no underline or
     * default link colour. The ForegroundColorSpan supplies its colour.
     */
    public final void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkParameterIsNotNull(textPaint, "ds");
    }

    public RegisterLinkSpan(TextView textView, RegisterButtonFormatter registerButtonFormatter, String str) {
        this.this$0 = registerButtonFormatter;
    }

    /**
     * Plays the button sound even when no MainActivity is found. this$0.this$0 reaches the
     * fragment through the formatter and its handler.
     */
    public final void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "widget");
        SupercellId.INSTANCE.getSharedServices$supercellId_release().eventTracker.playEffect(SoundManager.SoundEffect.BUTTON_01);
        MainActivity activity = ViewHelpersKt.getMainActivity(this.this$0.this$0.fragment);
        if (activity != null) {
            activity.popEntry(new RegisterFlowFragment.BackStackEntry(null, 1, null));
        }
    }
}
