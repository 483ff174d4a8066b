/*
 * Pads a content view so that no part of it sits under the system window insets. Each enabled side
 * gets a stored base padding plus only the part of the inset that overlaps the target view's
 * on-screen frame. The target, content view, base padding and root layout are read from Ref
 * holders, and the callback does nothing until all four hold a value. When the bottom padding
 * grows, the scroll view or nested scroll view, if either is given, is asked to scroll the focused
 * view into view.
 */
package app.core.config;

import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ScrollView;

import com.sellerex.id.view.RootFrameLayout;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class InsetsApplier implements RootFrameLayout.SystemWindowInsetsListener {
   public final View view;
   /**
    * The four holders are read afresh on each callback, so values stored in them after
    * construction are picked up.
    */
   public final Ref.ObjectRef targetRef;
   public final Ref.ObjectRef contentRef;
   public final Ref.ObjectRef paddingRef;
   public final Ref.ObjectRef rootLayoutRef;
   public final boolean forceInset;
   /**
    * Sides to inset, as bits: 1 is top, 2 is bottom, 4 or 8 is right and 16 or 32 is left; which
    * bit of each pair counts depends on the root layout's direction.
    */
   public final int gravity;
   /**
    * Either may be null; each non-null one is asked to scroll the focused view after the bottom
    * padding grows.
    */
   public final ScrollView scrollView;
   public final NestedScrollView nestedScrollView;

   public InsetsApplier(View view, Ref.ObjectRef targetRef, Ref.ObjectRef contentRef, Ref.ObjectRef paddingRef, Ref.ObjectRef rootLayoutRef, boolean forceInset, int gravity, ScrollView scrollView, NestedScrollView nestedScrollView) {
      this.view = view;
      this.targetRef = targetRef;
      this.contentRef = contentRef;
      this.paddingRef = paddingRef;
      this.rootLayoutRef = rootLayoutRef;
      this.forceInset = forceInset;
      this.gravity = gravity;
      this.scrollView = scrollView;
      this.nestedScrollView = nestedScrollView;
   }

   @Override
   public final void onSystemWindowInsetsChanged(Rect rect) {
      Intrinsics.checkParameterIsNotNull(rect, "systemWindowInsets");
      View target = (View) this.targetRef.element;
      if (target != null) {
         View content = (View) this.contentRef.element;
         if (content != null) {
            Rect padding = (Rect) this.paddingRef.element;
            if (padding != null) {
               RootFrameLayout rootLayout = (RootFrameLayout) this.rootLayoutRef.element;
               if (rootLayout != null) {
                  Rect layoutFrame;
                  // With forceInset both frames are the same empty rect, so each enabled side gets
                  // its raw inset, clamped at zero.
                  if (this.forceInset) {
                     layoutFrame = new Rect();
                  } else {
                     // Both frames are taken on screen, so the root layout and the target are
                     // compared in one coordinate system.
                     layoutFrame = ViewExtensionsKt.getFrameOnScreen(rootLayout);
                  }

                  Rect viewFrame;
                  if (this.forceInset) {
                     viewFrame = layoutFrame;
                  } else {
                     viewFrame = ViewExtensionsKt.getFrameOnScreen(target);
                  }

                  // The flags for the left and right side swap in right-to-left layouts
                  int leftFlag = ViewCompat.getLayoutDirection(rootLayout) == ViewCompat.LAYOUT_DIRECTION_RTL ? 32 : 16;
                  int rightFlag = ViewCompat.getLayoutDirection(rootLayout) == ViewCompat.LAYOUT_DIRECTION_RTL ? 8 : 4;

                  // Each side gets the part of the inset that overlaps the view, clamped to [0, inset]
                  int leftInset;
                  // The test holds only when the flag's bit is already set in gravity. Example: a
                  // root at left 0 with a 24 px inset ends the band at 24; a view starting at 10
                  // overlaps it by 14, which is inside [0, 24], so 14 px is used.
                  if ((leftFlag | this.gravity) == this.gravity) {
                     leftInset = layoutFrame.left + rect.left - viewFrame.left;
                     if (leftInset < 0) {
                        leftInset = 0;
                     } else if (leftInset > rect.left) {
                        leftInset = rect.left;
                     }
                  } else {
                     leftInset = 0;
                  }
                  // Insets go on top of the padding captured on attach, not the current padding,
                  // so repeated callbacks do not add up.
                  int left = padding.left + leftInset;

                  int topInset;
                  if ((this.gravity | 1) == this.gravity) {
                     topInset = layoutFrame.top + rect.top - viewFrame.top;
                     if (topInset < 0) {
                        topInset = 0;
                     } else if (topInset > rect.top) {
                        topInset = rect.top;
                     }
                  } else {
                     topInset = 0;
                  }
                  int top = padding.top + topInset;

                  int rightInset;
                  if ((rightFlag | this.gravity) == this.gravity) {
                     // Right and bottom measure how far the view reaches into the far inset band,
                     // which starts at the layout edge minus the inset.
                     rightInset = viewFrame.right - (layoutFrame.right - rect.right);
                     if (rightInset < 0) {
                        rightInset = 0;
                     } else if (rightInset > rect.right) {
                        rightInset = rect.right;
                     }
                  } else {
                     rightInset = 0;
                  }
                  int right = padding.right + rightInset;

                  int bottomInset;
                  if ((this.gravity | 2) == this.gravity) {
                     // Example: a root bottom of 2000 with a 300 px inset starts the band at 1700;
                     // a view ending at 1900 gets 200, which lies within [0, 300].
                     bottomInset = viewFrame.bottom - (layoutFrame.bottom - rect.bottom);
                     if (bottomInset < 0) {
                        bottomInset = 0;
                     } else if (bottomInset > rect.bottom) {
                        bottomInset = rect.bottom;
                     }
                  } else {
                     bottomInset = 0;
                  }
                  int bottom = padding.bottom + bottomInset;

                  // Compared before setPaddingIfChanged, since afterwards the content would
                  // already report the new bottom; only a growing bottom padding leads to
                  // scrolling.
                  final boolean isPaddingChanging = bottom > content.getPaddingBottom();
                  ViewExtensionsKt.setPaddingIfChanged(content, left, top, right, bottom);
                  if (isPaddingChanging) {
                     // When a separate child is padded, the new bottom padding is passed to
                     // scrollFocusedIntoView; when the view itself is padded, 0 is passed.
                     if (!Intrinsics.areEqual(content, this.view)) {
                        ScrollView scroll = this.scrollView;
                        if (scroll != null) {
                           ViewExtensionsKt.scrollFocusedIntoView(scroll, bottom);
                        }

                        NestedScrollView nestedScroll = this.nestedScrollView;
                        if (nestedScroll != null) {
                           ViewExtensionsKt.scrollFocusedIntoView(nestedScroll, bottom);
                        }
                     } else {
                        ScrollView scroll = this.scrollView;
                        if (scroll != null) {
                           ViewExtensionsKt.scrollFocusedIntoView(scroll, 0);
                        }

                        NestedScrollView nestedScroll = this.nestedScrollView;
                        if (nestedScroll != null) {
                           ViewExtensionsKt.scrollFocusedIntoView(nestedScroll, 0);
                        }
                     }
                  }
               }
            }
         }
      }
   }
}
