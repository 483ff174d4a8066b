/*
 * Reports the checkbox's checked state to accessibility services, both in the events it sends and
 * in the node info that describes it.
 */
package app.view.listeners;

import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.sellerex.id.view.Checkbox;

import kotlin.jvm.internal.Intrinsics;

public final class CheckableAccessibilityDelegate extends AccessibilityDelegateCompat {
   public final Checkbox checkbox;

   @Override
   public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
      Intrinsics.checkParameterIsNotNull(host, "host");
      Intrinsics.checkParameterIsNotNull(event, "event");
      // The default setup runs first, so the checked flag set afterwards is the value that stays.
      super.onInitializeAccessibilityEvent(host, event);
      event.setChecked(this.checkbox.isChecked());
   }

   @Override
   public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
      Intrinsics.checkParameterIsNotNull(host, "host");
      Intrinsics.checkParameterIsNotNull(info, "info");
      super.onInitializeAccessibilityNodeInfo(host, info);
      // Checkable is set every time, so the view is described as a check control even while
      // unchecked; checked is read live on each call.
      info.setCheckable(true);
      info.setChecked(this.checkbox.isChecked());
   }

   public CheckableAccessibilityDelegate(Checkbox checkbox) {
      this.checkbox = checkbox;
   }
}
