/*
 * Forwards each check change to the listener the Switch holds at that moment; if that listener is
 * null, the change is dropped.
 */
package app.view.listeners;

import android.widget.CompoundButton;

import com.sellerex.id.view.Switch;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
   public final Switch switchView;

   @Override
   public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      CompoundButton.OnCheckedChangeListener listener = Switch.getCheckedChangeListener(this.switchView);
      if (listener != null) {
         listener.onCheckedChanged(buttonView, isChecked);
      }
   }

   public SwitchCheckListener(Switch switchView) {
      this.switchView = switchView;
   }
}
