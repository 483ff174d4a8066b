/*
 * Hosts an image above a ShadowView and animates the image in three sequential translationY steps
 * of 120, 480 and 360 ms. Two scale steps widen and shorten the image and then restore it, running
 * in parallel with the translation. onMeasure sets every animator's values from the measured size,
 * so the animators hold real values only after a measure pass. buildAnimation plays the
 * translation set, both scale sets and, when nextDrawable is set, a 960 ms drawable swap together.
 * Each translation animator carries a ShadowAlphaUpdater.
 */
package app.view.listeners;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.animation.Interpolators;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ThumbAnimationLayout extends FrameLayout {
   public final AnimatorSet scaleXSet;
   public final AnimatorSet scaleYSet;
   /**
    * Lift in pixels at which the shadow is fully hidden: 15 until the first measure, then half of
    * 30/110 of the measured height.
    */
   public float travelDistance;
   /**
    * When non-null, buildAnimation adds a swap from the current drawable to this one.
    */
   public Drawable nextDrawable;
   public final ImageView imageView;
   /**
    * Resting translationY of the image, set in onMeasure; updateShadowAlpha measures lift from
    * this value.
    */
   public float restTranslationY;
   public final ObjectAnimator liftAnimator;
   public final ObjectAnimator settleAnimator;
   public final ObjectAnimator dropAnimator;
   public final ObjectAnimator scaleXDownAnimator;
   public final ObjectAnimator scaleXUpAnimator;
   public final ObjectAnimator scaleYDownAnimator;
   public final ObjectAnimator scaleYUpAnimator;
   public final ShadowView shadowView;
   public final AnimatorSet translateSet;

   // The shadow fades out as the image rises above its resting position
   public static final void updateShadowAlpha(ThumbAnimationLayout layout) {
      // Example at height 110: the rest value is -3.45 and travelDistance is 15, so a translation
      // of -39 gives a lift of 35.55, clamped to 1, which makes the shadow invisible. A
      // translation of 5 gives a negative value, clamped to 0, which makes the shadow fully
      // opaque.
      float lift = -(layout.imageView.getTranslationY() - layout.restTranslationY);
      float progress = lift / layout.travelDistance;
      float alpha;
      // Float.compare orders NaN above every value, so a zero lift over a zero travelDistance
      // counts as fully lifted.
      if (Float.compare(progress, 0.0F) >= 0) {
         alpha = Float.compare(progress, 1.0F) > 0 ? 1.0F : progress;
      } else {
         alpha = 0.0F;
      }

      layout.shadowView.setAlpha(1.0F - alpha);
   }

   public final AnimatorSet buildAnimation() {
      ValueAnimator swapAnimator = null;
      Drawable next = this.nextDrawable;
      if (next != null) {
         Drawable current = this.imageView.getDrawable();
         // MidpointEvaluator returns the next drawable only between fractions 1/16 and 11/16,
         // which is 60 to 660 ms of the 960 ms run.
         swapAnimator = ValueAnimator.ofObject(MidpointEvaluator.INSTANCE, new Object[]{current, next});
         swapAnimator.setDuration(960L);
         swapAnimator.setInterpolator(new LinearInterpolator());
         swapAnimator.addUpdateListener(new DrawableSwapUpdater(current, this));
      }

      AnimatorSet set = new AnimatorSet();
      Animator[] animators = new Animator[]{this.translateSet, this.scaleXSet, this.scaleYSet, swapAnimator};
      // listOfNotNull drops the null swap animator when there is no nextDrawable.
      set.playTogether(CollectionsKt.listOfNotNull(animators));
      return set;
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      float targetWidth = this.getMeasuredWidth() * 38.0F / 34.0F;
      float squashedHeight = this.getMeasuredHeight() * 20.0F / 110.0F;
      float fullHeight = this.getMeasuredHeight() * 30.0F / 110.0F;
      // Example for a 34 by 110 view: restOffset is 69, rest and end Y are -3.45, the first step
      // ends at 5, the second at -39, and the scales go to 38/34 wide and 20/30 tall.
      float restOffset = this.getMeasuredHeight() - this.getMeasuredHeight() * 41.0F / 110.0F;
      float liftY = 0.95F * restOffset - restOffset;
      this.restTranslationY = liftY;
      this.travelDistance = 0.5F * fullHeight;
      // Every measure puts the image back at its resting offset and rewrites every animator's
      // start and end values.
      this.imageView.setTranslationY(this.restTranslationY);
      float settleY = (fullHeight - squashedHeight) / 2.0F;
      this.liftAnimator.setFloatValues(liftY, settleY);
      float dropY = -restOffset + fullHeight;
      this.settleAnimator.setFloatValues(settleY, dropY);
      this.dropAnimator.setFloatValues(dropY, liftY);
      this.imageView.setScaleX(1.0F);
      this.scaleXDownAnimator.setFloatValues(1.0F, targetWidth / this.getMeasuredWidth());
      this.scaleXUpAnimator.setFloatValues(targetWidth / this.getMeasuredWidth(), 1.0F);
      this.imageView.setScaleY(1.0F);
      float squashedScaleY = squashedHeight / fullHeight;
      this.scaleYDownAnimator.setFloatValues(1.0F, squashedScaleY);
      this.scaleYUpAnimator.setFloatValues(squashedScaleY, 1.0F);
   }

   public static final ImageView getImageView(ThumbAnimationLayout layout) {
      return layout.imageView;
   }

   public ThumbAnimationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      ImageView imageView = new ImageView(context, attrs, defStyleAttr);
      this.imageView = imageView;
      ShadowView shadowView = new ShadowView(context, attrs, defStyleAttr);
      shadowView.setAlpha(0.0F);
      this.shadowView = shadowView;
      // The shadow is added first, so the image draws on top of it.
      this.addView(this.shadowView);
      this.addView(this.imageView);
      // A single value is only a placeholder end value; onMeasure replaces it with start and end
      // values.
      ObjectAnimator animator = ObjectAnimator.ofFloat(this.imageView, "translationY", new float[]{this.getTranslationY()});
      animator.setInterpolator(PathInterpolatorCompat.create(0.5F, 0.0F, 0.65F, 1.0F));
      animator.setDuration(120L);
      animator.addUpdateListener(new ShadowAlphaUpdater(this));
      Intrinsics.checkExpressionValueIsNotNull(animator, "ObjectAnimator.ofFloat(i…ShadowAlpha() }\n        }");
      this.liftAnimator = animator;
      animator = ObjectAnimator.ofFloat(this.imageView, "translationY", new float[]{this.getTranslationY()});
      animator.setInterpolator(PathInterpolatorCompat.create(0.35F, 0.1F, 0.35F, 1.0F));
      animator.setDuration(480L);
      animator.addUpdateListener(new ShadowAlphaUpdater(this));
      Intrinsics.checkExpressionValueIsNotNull(animator, "ObjectAnimator.ofFloat(i…ShadowAlpha() }\n        }");
      this.settleAnimator = animator;
      animator = ObjectAnimator.ofFloat(this.imageView, "translationY", new float[]{this.getTranslationY()});
      animator.setInterpolator(PathInterpolatorCompat.create(0.85F, 0.0F, 0.5F, 1.0F));
      animator.setDuration(360L);
      animator.addUpdateListener(new ShadowAlphaUpdater(this));
      Intrinsics.checkExpressionValueIsNotNull(animator, "ObjectAnimator.ofFloat(i…ShadowAlpha() }\n        }");
      this.dropAnimator = animator;
      AnimatorSet set = new AnimatorSet();
      set.playSequentially(new Animator[]{this.liftAnimator, this.settleAnimator, this.dropAnimator});
      this.translateSet = set;
      animator = ObjectAnimator.ofFloat(this.imageView, "scaleX", new float[]{this.getScaleX()});
      animator.setInterpolator(Interpolators.EASE_IN_OUT);
      // Each scale step takes 0.1 of 1200 ms, which is 120 ms, so each scale set lasts 240 ms.
      animator.setDuration((long)(0.1D * 1200.0D));
      Intrinsics.checkExpressionValueIsNotNull(animator, "ObjectAnimator.ofFloat(i…* 0.1).toLong()\n        }");
      this.scaleXDownAnimator = animator;
      animator = ObjectAnimator.ofFloat(this.imageView, "scaleX", new float[]{1.0F});
      animator.setInterpolator(Interpolators.EASE_IN_OUT);
      animator.setDuration((long)(0.1D * 1200.0D));
      Intrinsics.checkExpressionValueIsNotNull(animator, "ObjectAnimator.ofFloat(i…* 0.1).toLong()\n        }");
      this.scaleXUpAnimator = animator;
      animator = ObjectAnimator.ofFloat(this.imageView, "scaleY", new float[]{this.getScaleY()});
      animator.setInterpolator(Interpolators.EASE_IN_OUT);
      animator.setDuration((long)(0.1D * 1200.0D));
      Intrinsics.checkExpressionValueIsNotNull(animator, "ObjectAnimator.ofFloat(i…* 0.1).toLong()\n        }");
      this.scaleYDownAnimator = animator;
      animator = ObjectAnimator.ofFloat(this.imageView, "scaleY", new float[]{1.0F});
      animator.setInterpolator(Interpolators.EASE_IN_OUT);
      animator.setDuration((long)(0.1D * 1200.0D));
      Intrinsics.checkExpressionValueIsNotNull(animator, "ObjectAnimator.ofFloat(i…* 0.1).toLong()\n        }");
      this.scaleYUpAnimator = animator;
      set = new AnimatorSet();
      set.playSequentially(new Animator[]{this.scaleXDownAnimator, this.scaleXUpAnimator});
      this.scaleXSet = set;
      set = new AnimatorSet();
      set.playSequentially(new Animator[]{this.scaleYDownAnimator, this.scaleYUpAnimator});
      this.scaleYSet = set;
      // Used until onMeasure sets the value from the height.
      this.travelDistance = 15.0F;
   }
}
