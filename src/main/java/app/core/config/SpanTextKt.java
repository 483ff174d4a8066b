/*
 * Helpers for building spanned text. One appends text with a span over just the appended range.
 * The other uses a bracket pattern to swap one bracketed segment for a spanned part built by the
 * first. Callers pass the span object and flags as they would pass them to
 * SpannableStringBuilder.setSpan.
 */
package app.core.config;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchGroup;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class SpanTextKt {
    public static final Regex bracketPattern;

    /**
     * Replaces the bracketed part of "before[inner]after" with a spanned text (the given
     * replacement, or the inner text when it is null) and drops the brackets.
     */
    public static final SpannableStringBuilder replaceExpression(CharSequence text, String replacement, Object what,
            int flags) {
        Intrinsics.checkParameterIsNotNull(text, "$this$replaceExpression");
        Intrinsics.checkParameterIsNotNull(what, "what");
        Regex regex = SpanTextKt.bracketPattern;
        int index = 0;
        SpannableStringBuilder builder = null;
        // When nothing matches, for example in text without brackets or with only empty brackets,
        // the method returns null rather than the original text.
        MatchResult matchResult = regex.find(text, 0);
        if (matchResult != null) {
            Iterable<MatchGroup> groups = matchResult.getGroups();
            if (groups != null) {
                Collection<Object> parts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(groups, 10));
                // Groups come in the order whole match, before, inner, after; for "Tap [here] now"
                // they are the whole string, "Tap ", "here" and " now".
                for (MatchGroup group : groups) {
                    int next = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    Object part;
                    // The whole-match group at index 0 becomes an empty part, so its text is not
                    // repeated in the output.
                    if (index != 0) {
                        // Index 2 is the inner group; a non-null replacement is used in its place.
                        if (index == 2) {
                            SpannableStringBuilder spanned = new SpannableStringBuilder();
                            String value;
                            if (replacement != null) {
                                value = replacement;
                            } else if (group != null) {
                                value = group.getValue();
                            } else {
                                value = null;
                            }
                            if (value == null) {
                                value = "";
                            }
                            part = appendText(spanned, value, what, flags);
                        } else if (group != null) {
                            part = group.getValue();
                            if (part == null) {
                                part = "";
                            }
                        } else {
                            part = "";
                        }
                    } else {
                        part = "";
                    }
                    parts.add(part);
                    index = next;
                }
                // Joining with no separator and no limit gives "Tap here now", with the span
                // covering "here".
                builder = CollectionsKt.joinTo(parts, new SpannableStringBuilder(), "", "", "", -1, "...", null);
            }
        }

        return builder;
    }

    public static final SpannableStringBuilder appendText(SpannableStringBuilder builder, CharSequence text,
            Object what, int flags) {
        Intrinsics.checkParameterIsNotNull(builder, "$this$appendText");
        Intrinsics.checkParameterIsNotNull(text, "text");
        Intrinsics.checkParameterIsNotNull(what, "what");
        int start = builder.length();
        builder.append(text);
        // The span starts at the old length: appending "abc" to a 4-character builder spans
        // positions 4 to 7.
        builder.setSpan(what, start, builder.length(), flags);
        return builder;
    }

    static {
        // The first group is greedy, so in "a[b]c[d]e" only the last pair, [d], is replaced.
        bracketPattern = new Regex("(.*)\\[(.+)\\](.*)");
    }
}
