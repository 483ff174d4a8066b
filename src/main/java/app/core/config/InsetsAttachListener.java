/*
 * Connects an InsetsApplier to the nearest RootFrameLayout while the view is attached to a window.
 * On the first attach it fills Ref holders with the target view, the child that will take the
 * padding, and that child's original padding; later attaches keep these values. Every attach looks
 * up the root layout again and registers the applier with it. Detach removes the applier from that
 * root and clears the root reference.
 */
package app.core.config;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.ScrollView;

import com.sellerex.id.view.RootFrameLayout;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class InsetsAttachListener implements View.OnAttachStateChangeListener {
   public final View view;
   public final Ref.ObjectRef rootLayoutRef;
   public final InsetsApplier listener;
   public final Ref.ObjectRef targetRef;
   public final int targetId;
   public final Ref.ObjectRef childRef;
   public final ScrollView scrollView;
   public final Ref.ObjectRef paddingRef;

   @Override
   public final void onViewAttachedToWindow(View view) {
      Ref.ObjectRef target = this.targetRef;
      // Resolved only once; a non-null target means an earlier attach already did this work.
      if (target.element == null) {
         View ancestor = ViewExtensionsKt.findAncestorById(this.view, this.targetId);
         // Falls back to the view itself when no ancestor has targetId.
         target.element = ancestor == null ? this.view : ancestor;
         ScrollView scroll = this.scrollView;
         // Below API level 28, a given scroll view's first child takes the padding instead of the
         // view.
         this.childRef.element = scroll != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? scroll.getChildAt(0) : this.view;
         // Remember the child's original padding; the insets are added on top of it
         View child = (View) this.childRef.element;
         this.paddingRef.element = child != null
               ? new Rect(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), child.getPaddingBottom())
               : null;
      }

      this.rootLayoutRef.element = ViewExtensionsKt.findRootFrameLayout(this.view);
      RootFrameLayout rootLayout = (RootFrameLayout) this.rootLayoutRef.element;
      // With no root layout found, no listener is registered for this attach.
      if (rootLayout != null) {
         rootLayout.addInsetsListener(this.listener);
      }
   }

   @Override
   public final void onViewDetachedFromWindow(View view) {
      RootFrameLayout rootLayout = (RootFrameLayout) this.rootLayoutRef.element;
      if (rootLayout != null) {
         InsetsApplier insetsListener = this.listener;
         Intrinsics.checkParameterIsNotNull(insetsListener, "listener");
         rootLayout.insetsListeners.remove(insetsListener);
      }

      // Cleared so no stale root is held while the view is detached.
      this.rootLayoutRef.element = null;
   }

   public InsetsAttachListener(View view, Ref.ObjectRef rootLayoutRef, InsetsApplier listener, Ref.ObjectRef targetRef, int targetId, Ref.ObjectRef childRef, ScrollView scrollView, Ref.ObjectRef paddingRef) {
      this.view = view;
      this.rootLayoutRef = rootLayoutRef;
      this.listener = listener;
      this.targetRef = targetRef;
      this.targetId = targetId;
      this.childRef = childRef;
      this.scrollView = scrollView;
      this.paddingRef = paddingRef;
   }
}
