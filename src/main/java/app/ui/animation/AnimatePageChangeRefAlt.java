/*
 * Bound, zero-argument Kotlin function reference: invoking it passes the stored MainActivity
 * receiver to MainActivity.addContentLayoutListener and returns Unit.INSTANCE. The reflection
 * getters report the name animatePageChange, the signature animatePageChange()V and MainActivity
 * as owner.
 */
package app.ui.animation;

import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class AnimatePageChangeRefAlt extends FunctionReference implements Function0 {
    public AnimatePageChangeRefAlt(MainActivity mainActivity) {
        super(0, mainActivity);
    }

    @Override
    public final String getName() {
        return "animatePageChange";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(MainActivity.class);
    }

    @Override
    public final String getSignature() {
        return "animatePageChange()V";
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The cast matches the constructor, which accepts only a MainActivity as the receiver.
        MainActivity.addContentLayoutListener((MainActivity) this.receiver);
        return Unit.INSTANCE;
    }
}
