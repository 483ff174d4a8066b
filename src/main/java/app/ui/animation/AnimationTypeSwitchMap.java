/*
 * Maps each EnterAnimation constant, by its ordinal, to a case number from 1 to 4 in declaration
 * order.
 */
package app.ui.animation;

public final class AnimationTypeSwitchMap {
    /**
     * Sized from values(), so every constant has a slot; any constant not assigned in the static
     * block would read as 0.
     */
    public static final int[] $SwitchMap$app$ui$animation$TransitionFragment$EnterAnimation = new int[TransitionFragment.EnterAnimation.values().length];

    static {
        $SwitchMap$app$ui$animation$TransitionFragment$EnterAnimation[TransitionFragment.EnterAnimation.NONE.ordinal()] = 1;
        $SwitchMap$app$ui$animation$TransitionFragment$EnterAnimation[TransitionFragment.EnterAnimation.SLIDE_IN.ordinal()] = 2;
        $SwitchMap$app$ui$animation$TransitionFragment$EnterAnimation[TransitionFragment.EnterAnimation.FADE_IN.ordinal()] = 3;
        $SwitchMap$app$ui$animation$TransitionFragment$EnterAnimation[TransitionFragment.EnterAnimation.ENTRY.ordinal()] = 4;
    }
}
