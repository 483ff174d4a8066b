/*
 * Maps EnterAnimation and ExitAnimation constants, by their ordinals, to case numbers. The enter
 * table numbers SLIDE_IN, FADE_IN, NONE and ENTRY from 1 to 4 in that order, unlike the
 * declaration order used by AnimationTypeSwitchMap.
 */
package app.ui.animation;

public final class TransitionSwitchMap {
    public static final int[] $SwitchMap$app$ui$animation$TransitionFragment$EnterAnimation = new int[TransitionFragment.EnterAnimation.values().length];
    /**
     * Assigned inside the static block, after the enter table has been filled.
     */
    public static final int[] $SwitchMap$app$ui$animation$TransitionFragment$ExitAnimation;

    static {
        $SwitchMap$app$ui$animation$TransitionFragment$EnterAnimation[TransitionFragment.EnterAnimation.SLIDE_IN.ordinal()] = 1;
        $SwitchMap$app$ui$animation$TransitionFragment$EnterAnimation[TransitionFragment.EnterAnimation.FADE_IN.ordinal()] = 2;
        $SwitchMap$app$ui$animation$TransitionFragment$EnterAnimation[TransitionFragment.EnterAnimation.NONE.ordinal()] = 3;
        $SwitchMap$app$ui$animation$TransitionFragment$EnterAnimation[TransitionFragment.EnterAnimation.ENTRY.ordinal()] = 4;
        // Sized from values(); SLIDE_OUT maps to 1 and FADE_OUT to 2.
        $SwitchMap$app$ui$animation$TransitionFragment$ExitAnimation = new int[TransitionFragment.ExitAnimation.values().length];
        $SwitchMap$app$ui$animation$TransitionFragment$ExitAnimation[TransitionFragment.ExitAnimation.SLIDE_OUT.ordinal()] = 1;
        $SwitchMap$app$ui$animation$TransitionFragment$ExitAnimation[TransitionFragment.ExitAnimation.FADE_OUT.ordinal()] = 2;
    }
}
