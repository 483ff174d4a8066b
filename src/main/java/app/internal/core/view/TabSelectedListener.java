/*
 * Forwards TabLayout selection events to FlatTabLayout.updateTabStyle, passing true for the tab
 * gaining the selection and false for the tab losing it.
 */
package app.internal.core.view;

import android.support.design.widget.TabLayout;

import com.sellerex.id.view.FlatTabLayout;

/**
 * Restyles the tab that gains and the tab that loses the selection.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
   public final FlatTabLayout layout;

   public TabSelectedListener(FlatTabLayout layout) {
      this.layout = layout;
   }

   @Override
   public final void onTabSelected(TabLayout.Tab tab) {
      FlatTabLayout.updateTabStyle(this.layout, tab, true);
   }

   @Override
   public final void onTabUnselected(TabLayout.Tab tab) {
      FlatTabLayout.updateTabStyle(this.layout, tab, false);
   }

   /**
    * A tab that is already selected keeps its style, so reselection restyles nothing.
    */
   @Override
   public final void onTabReselected(TabLayout.Tab tab) {
   }
}
