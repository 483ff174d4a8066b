package app.core.intercept;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Accepts a match only when its b() holds exactly three elements. All other matches are rejected.
 */
public final class ThreeGroupsPredicate extends Lambda implements Function1 {
    public static final ThreeGroupsPredicate INSTANCE = new ThreeGroupsPredicate();

    public ThreeGroupsPredicate() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.i.i match = (kotlin.i.i) obj;
        Intrinsics.checkParameterIsNotNull(match, "it");
        return match.b().size() == 3;
    }
}
