package app.core.intercept;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Accepts a match only when its group values hold exactly three elements. All other matches are rejected.
 */
public final class ThreeGroupsPredicate extends Lambda implements Function1 {
    public static final ThreeGroupsPredicate INSTANCE = new ThreeGroupsPredicate();

    public ThreeGroupsPredicate() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.text.MatchResult match = (kotlin.text.MatchResult) obj;
        Intrinsics.checkParameterIsNotNull(match, "it");
        return match.getGroupValues().size() == 3;
    }
}
