/*
 * Stateless predicate that is true for strings containing at least one non-whitespace character.
 * It is false for the empty string and for whitespace-only strings.
 */
package app.core.intercept;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class NotBlankPredicate extends Lambda implements Function1 {
    public static final NotBlankPredicate INSTANCE = new NotBlankPredicate();

    public NotBlankPredicate() {
        super(1);
    }

    public final boolean invoke(String str) {
        Intrinsics.checkParameterIsNotNull(str, "it");
        return !StringsKt.isBlank(str);
    }

    /**
     * Entry point for generic Function1 callers. Any argument that is not a String fails the cast.
     */
    @Override
    public final Object invoke(Object obj) {
        return invoke((String) obj);
    }
}
