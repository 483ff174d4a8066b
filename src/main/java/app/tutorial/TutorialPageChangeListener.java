/*
 * Keeps TutorialFragment's image pager in step with its tab pager. On every scroll of the tab
 * pager, it sets the image pager's scroll to the same fractional page. It then rescales each image
 * child: the child whose index equals the nearest page shrinks and lifts according to its distance
 * from the centre, and every other child is held at scale 0.7 with the full upward offset. The
 * image pager is looked up on each call through findCachedViewById, and nothing happens when that
 * lookup returns null.
 */
package app.tutorial;

import android.support.v4.view.FlowPager;
import android.support.v4.view.RtlViewPager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import app.ViewHelpersKt;

import com.sellerex.id.R;

import kotlin.jvm.internal.Intrinsics;

public final class TutorialPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final TutorialFragment fragment;

    public TutorialPageChangeListener(TutorialFragment tutorialFragment) {
        this.fragment = tutorialFragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        RtlViewPager rtlViewPager = (FlowPager) this.fragment.findCachedViewById(R.id.imagePager);
        if (rtlViewPager != null) {
            // The image pager follows the content pager; images shrink and rise as they leave the centre
            float maxTranslation = -ViewHelpersKt.toPixels(20);
            // Page 1 at offset 0.25 gives 1.25; in right-to-left layouts the pager itself is drawn
            // mirrored.
            float scrollPosition = positionOffset + position;
            // Math.rint rounds halves to the even neighbour, so a scroll position of 1.5 and one
            // of 2.5 both pick page 2.
            float nearestPage = (float) Math.rint(scrollPosition);
            // distance runs from 0 at a page centre to 1 halfway between pages. For 1.25, the
            // nearest page is 1 and distance is 0.25 / 0.5 = 0.5, giving scale 1 − 0.3 × 0.5 =
            // 0.85 and half of maxTranslation.
            float distance = Math.abs(scrollPosition - nearestPage) / 0.5f;
            float scale = 1.0f - 0.3f * distance;
            // Scrolls the image pager directly by its width times the fractional page: a 1000 px
            // wide pager at 1.25 gets scrollX 1250.
            rtlViewPager.setScrollX((int) (((float) rtlViewPager.getWidth()) * scrollPosition));
            int childCount = rtlViewPager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = rtlViewPager.getChildAt(i);
                // The child index is compared with the nearest page. At distance 1 the centred
                // image reaches the 0.7 scale and full offset used for the other images, so
                // there is no jump.
                if (i == Math.abs((int) nearestPage)) {
                    Intrinsics.checkExpressionValueIsNotNull(childAt, "child");
                    ImageView imageView = (ImageView) childAt.findViewById(com.sellerex.id.R.id.image);
                    if (imageView != null) {
                        imageView.setScaleX(scale);
                    }
                    imageView = (ImageView) childAt.findViewById(com.sellerex.id.R.id.image);
                    if (imageView != null) {
                        imageView.setScaleY(scale);
                    }
                    imageView = (ImageView) childAt.findViewById(com.sellerex.id.R.id.image);
                    if (imageView != null) {
                        imageView.setTranslationY(distance * maxTranslation);
                    }
                } else {
                    Intrinsics.checkExpressionValueIsNotNull(childAt, "child");
                    ImageView imageView2 = (ImageView) childAt.findViewById(com.sellerex.id.R.id.image);
                    if (imageView2 != null) {
                        imageView2.setScaleX(0.7f);
                    }
                    imageView2 = (ImageView) childAt.findViewById(com.sellerex.id.R.id.image);
                    if (imageView2 != null) {
                        imageView2.setScaleY(0.7f);
                    }
                    imageView2 = (ImageView) childAt.findViewById(com.sellerex.id.R.id.image);
                    if (imageView2 != null) {
                        imageView2.setTranslationY(maxTranslation);
                    }
                }
            }
        }
    }
}
