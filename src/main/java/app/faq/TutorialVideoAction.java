/*
 * Link action for the fourth FAQ description, handed to the CallbackSpan built in
 * DescriptionLinkSetter. It logs a Tutorial Video click event first, then asks the hosting
 * MainActivity to open the tutorial video address; when no MainActivity is found, only the event
 * is sent.
 */
package app.faq;

import app.ViewHelpersKt;
import app.analytics.AnalyticsTracker;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TutorialVideoAction extends Lambda implements Function0 {
    public final FaqFragment faqFragment;

    public TutorialVideoAction(FaqFragment faqFragment) {
        super(0);
        this.faqFragment = faqFragment;
    }

    @Override
    public final Object invoke() {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics, "FAQ", "click", "Tutorial Video", null, false, 24);
        MainActivity mainActivity = ViewHelpersKt.getMainActivity(this.faqFragment);
        if (mainActivity != null) {
            mainActivity.openUrl("https://video.example/tutorial");
        }
        return Unit.INSTANCE;
    }
}
