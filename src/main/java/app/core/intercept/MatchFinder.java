/*
 * Function object that checks whether an entire string matches LocalizationManager.entryPattern.
 * On a match it returns the Kotlin MatchResult, otherwise null. It holds no state, so the single
 * shared INSTANCE serves every call.
 */
package app.core.intercept;

import java.util.regex.Matcher;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MatchFinder extends Lambda implements Function1 {
    public static final MatchFinder INSTANCE = new MatchFinder();

    public MatchFinder() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkParameterIsNotNull(str, "it");
        kotlin.text.Regex pattern = LocalizationManager.entryPattern;
        Intrinsics.checkParameterIsNotNull(str, "input");
        // The whole line must match the entry pattern
        Matcher matcher = pattern.toPattern().matcher(str);
        Intrinsics.checkExpressionValueIsNotNull(matcher, "nativePattern.matcher(input)");
        // matches() only decides whether there is a match. matchEntire then builds the result
        // object, so a matching line is scanned twice.
        return !matcher.matches() ? null : pattern.matchEntire(str);
    }
}
