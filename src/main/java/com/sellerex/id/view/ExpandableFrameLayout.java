/*
 * Frame layout that shows its content at a fraction of its measured height, from 0 (collapsed and
 * GONE) to 1 (fully shown), and can animate between the two. animateExpansion either jumps
 * straight through setExpansion or runs a ValueAnimator whose start and end callbacks set the
 * ExpansionState through the static updateState and updateExpansion hooks. setExpansion derives
 * the state from the new fraction, sets visibility, requests layout so onMeasure scales the
 * height, and notifies the optional listener. Saved state keeps only the end the layout is heading
 * to, not an in-between fraction.
 */
package com.sellerex.id.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.animation.Interpolators;
import app.view.listeners.ExpandAnimatorListener;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ExpandableFrameLayout
  extends FrameLayout
{
  /**
   * Running expand or collapse animation, or null; each animateExpansion call cancels it, and so
   * does a configuration change.
   */
  public ValueAnimator animator;
  /**
   * Shown fraction of the measured height, from 0 to 1, read by onMeasure.
   */
  public float expansion;
  /**
   * Lazily created id-to-view map filled by getCachedView.
   */
  public HashMap viewCache;
  /**
   * Optional callback given each new fraction and the state derived from it.
   */
  public Function2<? super Float, ? super ExpansionState, Unit> stateChangeListener;
  public ExpansionState state = ExpansionState.COLLAPSED;
  
  public ExpandableFrameLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // In the layout editor preview the content is shown fully expanded at once, without an
    // animation.
    if (isInEditMode()) {
      animateExpansion(true, false);
    }
  }
  
  public final void animateExpansion(boolean expand, boolean animate)
  {
    // isExpanded counts EXPANDING as expanded, so a second expand request during an expand
    // animation is ignored, while a collapse request reverses it from the current fraction.
    if (expand == isExpanded()) {
      return;
    }
    // Cancelling first keeps two animations from writing the fraction at once; the old listener's
    // cancelled flag stops its end callback from setting a final state.
    ValueAnimator runningAnimator = animator;
    if (runningAnimator != null) {
      runningAnimator.cancel();
    }
    animator = null;
    if (animate)
    {
      // Starts from the current fraction, so a reversal mid-animation continues from where it is;
      // e.g. collapsing at 0.6 animates 0.6 to 0 over 300 ms.
      ValueAnimator newAnimator = ValueAnimator.ofFloat(new float[] { expansion, expand ? 1 : 0 });
      newAnimator.setInterpolator(Interpolators.EASE_IN_OUT);
      newAnimator.setDuration(300L);
      newAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new ExpandAnimatorListener(this));
      newAnimator.addListener((Animator.AnimatorListener)new ExpansionAnimatorListener(expand ? 1 : 0));
      newAnimator.start();
      animator = newAnimator;
    }
    else
    {
      setExpansion(expand ? 1 : 0);
    }
  }
  
  // Flips the current expansion; bit 1 of mask stands for animate's default, true
  public static void toggle(ExpandableFrameLayout layout, boolean animate, int mask)
  {
    if ((mask & 1) != 0) {
      animate = true;
    }
    layout.animateExpansion(!layout.isExpanded(), animate);
  }
  
  /**
   * Static hooks that let the animation listener change the fraction and state; updateState sets
   * the state alone, without touching visibility, layout or the callback.
   */
  public static final void updateExpansion(ExpandableFrameLayout layout, float expansion)
  {
    layout.setExpansion(expansion);
  }
  
  public static final void updateState(ExpandableFrameLayout layout, ExpansionState state)
  {
    layout.state = state;
  }
  
  /**
   * Looks a child up once and reuses it; a failed lookup stores null, so the lookup is simply
   * repeated on the next call.
   */
  public final View getCachedView(int id)
  {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View)viewCache.get(Integer.valueOf(id));
    if (view == null) {
      view = findViewById(id);
      viewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }
  
  public final boolean isExpanded()
  {
    ExpansionState currentState = state;
    return currentState == ExpansionState.EXPANDING || currentState == ExpansionState.EXPANDED;
  }
  
  public final float getExpansionFraction()
  {
    return expansion;
  }
  
  /**
   * Only an exact 0 or 1 gives a resting state; any other value takes its state from the direction
   * of change, e.g. 0.4 to 0.3 gives COLLAPSING. Visibility is GONE only in COLLAPSED.
   */
  private final void setExpansion(float newExpansion)
  {
    if (expansion == newExpansion) {
      return;
    }
    float delta = newExpansion - expansion;
    if (newExpansion == 0.0F) {
      state = ExpansionState.COLLAPSED;
    } else if (newExpansion == 1.0F) {
      state = ExpansionState.EXPANDED;
    } else if (delta < 0.0F) {
      state = ExpansionState.COLLAPSING;
    } else if (delta > 0.0F) {
      state = ExpansionState.EXPANDING;
    }
    int visibility;
    if (state == ExpansionState.COLLAPSED) {
      visibility = 8;
    } else {
      visibility = 0;
    }
    setVisibility(visibility);
    expansion = newExpansion;
    // Layout must be redone because onMeasure scales the reported height by the new fraction.
    requestLayout();
    Function2<? super Float, ? super ExpansionState, Unit> listener = stateChangeListener;
    if (listener != null) {
      listener.invoke(Float.valueOf(newExpansion), state);
    }
  }
  
  public final ExpansionState getState()
  {
    return state;
  }
  
  @Override
  public final void onConfigurationChanged(Configuration newConfig)
  {
    // A running animation is cancelled, leaving the fraction where its last update put it.
    ValueAnimator runningAnimator = animator;
    if (runningAnimator != null) {
      runningAnimator.cancel();
    }
    super.onConfigurationChanged(newConfig);
  }
  
  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int measuredWidth = getMeasuredWidth();
    int measuredHeight = getMeasuredHeight();
    int visibility;
    // GONE only when nothing is shown and the content itself measures zero height.
    if ((expansion == 0.0F) && (measuredHeight == 0)) {
      visibility = 8;
    } else {
      visibility = 0;
    }
    setVisibility(visibility);
    // The reported height works out to round(height × fraction); e.g. 200 px of content at 0.25
    // reports 50 px, while the width is kept.
    setMeasuredDimension(measuredWidth, measuredHeight - (measuredHeight - Math.round(measuredHeight * expansion)));
  }
  
  @Override
  public final void onRestoreInstanceState(Parcelable parcelable)
  {
    // Expects the Bundle built by onSaveInstanceState; any fraction other than exactly 1 restores
    // as COLLAPSED.
    Bundle bundle = (Bundle)parcelable;
    expansion = bundle.getFloat("expansionFraction");
    ExpansionState restoredState;
    if (expansion == 1.0F) {
      restoredState = ExpansionState.EXPANDED;
    } else {
      restoredState = ExpansionState.COLLAPSED;
    }
    state = restoredState;
    super.onRestoreInstanceState(bundle.getParcelable("super_state"));
  }
  
  @Override
  public final Parcelable onSaveInstanceState()
  {
    Parcelable superState = super.onSaveInstanceState();
    Bundle bundle = new Bundle();
    // A fraction mid-animation is rounded to the end being moved toward: EXPANDING saves 1,
    // COLLAPSING saves 0; the field itself is overwritten too.
    expansion = isExpanded() ? 1.0F : 0.0F;
    bundle.putFloat("expansionFraction", expansion);
    bundle.putParcelable("super_state", superState);
    return bundle;
  }
  
  public final void setExpanded(boolean expanded)
  {
    animateExpansion(expanded, true);
  }
  
  public final void setOnStateChangeListener(Function2<? super Float, ? super ExpansionState, Unit> listener)
  {
    stateChangeListener = listener;
  }
  
  /**
   * Sets the state at the start and end of one animation toward target, 0 or 1.
   */
  final class ExpansionAnimatorListener
    implements Animator.AnimatorListener
  {
    public boolean cancelled;
    public final int target;
    
    public ExpansionAnimatorListener(int target)
    {
      this.target = target;
    }
    
    @Override
    public final void onAnimationCancel(Animator animation)
    {
      // Android calls onAnimationEnd after a cancel as well, so this flag is what tells the two
      // apart.
      cancelled = true;
    }
    
    @Override
    public final void onAnimationEnd(Animator animation)
    {
      if (!cancelled)
      {
        // The state is set directly because updateExpansion returns early, without touching state
        // or the callback, when the update listener has already applied the final fraction.
        ExpandableFrameLayout.updateState(ExpandableFrameLayout.this, target == 0 ? ExpandableFrameLayout.ExpansionState.COLLAPSED : ExpandableFrameLayout.ExpansionState.EXPANDED);
        ExpandableFrameLayout.updateExpansion(ExpandableFrameLayout.this, target);
      }
    }
    
    @Override
    public final void onAnimationRepeat(Animator animation)
    {
    }
    
    @Override
    public final void onAnimationStart(Animator animation)
    {
      // Marks the direction as soon as the animation starts, so isExpanded reflects the target
      // before the first frame.
      ExpandableFrameLayout.updateState(ExpandableFrameLayout.this, target == 0 ? ExpandableFrameLayout.ExpansionState.COLLAPSING : ExpandableFrameLayout.ExpansionState.EXPANDING);
    }
  }
  
  /**
   * COLLAPSED is the only state in which setExpansion hides the layout; EXPANDING and EXPANDED
   * both count as expanded.
   */
  public static enum ExpansionState
  {
    COLLAPSED,  COLLAPSING,  EXPANDING,  EXPANDED;
    
    private ExpansionState() {}
  }
}
