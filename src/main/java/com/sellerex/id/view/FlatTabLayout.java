/*
 * Tab strip whose tabs use a custom view with a title and an icon, filled from three
 * position-keyed providers: one for the title, one for the selected icon and one for the
 * unselected icon. addTab inflates the view, binds the title and styles the tab as selected when
 * its position equals the attached pager's current item. applyTabStyle sets black text with the
 * selected icon key, or gray text with the disabled icon key. setupWithViewPager records the pager
 * before the strip is filled and registers tabSelectedListener.
 */
package com.sellerex.id.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.core.intercept.BindingHelper;
import app.internal.core.view.TabSelectedListener;
import app.register.email.IconDisabledKeyGetter;
import app.register.email.IconKeyGetter;
import app.register.email.TitleKeyGetter;

import com.sellerex.id.R;

import kotlin.jvm.functions.Function1;

public final class FlatTabLayout
  extends TabLayout
{
  /**
   * Each provider maps a tab position to a key; a null key leaves that title or icon unbound.
   */
  public Function1<? super Integer, String> titleKey = TitleKeyGetter.INSTANCE;
  public ViewPager viewPager;
  public Function1<? super Integer, String> iconKey = IconKeyGetter.INSTANCE;
  public Function1<? super Integer, String> iconDisabledKey = IconDisabledKeyGetter.INSTANCE;
  public final TabSelectedListener tabSelectedListener = new TabSelectedListener(this);
  
  public FlatTabLayout(Context context, AttributeSet attrs)
  {
    // Delegates through the mask constructor, which always passes a default style attribute of 0.
    this(context, attrs, 0, 4);
  }
  
  public FlatTabLayout(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
  
  private FlatTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask)
  {
    this(context, attrs, 0);
  }
  
  /**
   * Does nothing for tabs without a custom view; the icon is only rebound when the chosen provider
   * returns a key.
   */
  private void applyTabStyle(TabLayout.Tab tab, boolean selected)
  {
    View view = tab.getCustomView();
    if (view != null)
    {
      ((TextView)view.findViewById(R.id.tab_title))
          .setTextColor(ContextCompat.getColor(view.getContext(), selected ? R.color.black : R.color.gray40));
      Function1<? super Integer, String> keyProvider;
      if (selected) {
        keyProvider = iconKey;
      } else {
        keyProvider = iconDisabledKey;
      }
      String key = keyProvider.invoke(Integer.valueOf(tab.getPosition()));
      if (key != null)
      {
        EdgeAntialiasingImageView iconView = (EdgeAntialiasingImageView)view.findViewById(R.id.tab_icon);
        BindingHelper.bindImage(iconView, key);
      }
    }
  }
  
  /**
   * Static entry point to the private styling method.
   */
  public static final void updateTabStyle(FlatTabLayout layout, TabLayout.Tab tab, boolean selected)
  {
    layout.applyTabStyle(tab, selected);
  }
  
  @Override
  public final void addTab(TabLayout.Tab tab, int position, boolean setSelected)
  {
    super.addTab(tab, position, setSelected);
    // The custom view is set after the super call, so the tab is already in the strip when its
    // view is inflated.
    tab.setCustomView(R.layout.flat_tab_button);
    View view = tab.getCustomView();
    if (view != null)
    {
      String title = titleKey.invoke(Integer.valueOf(position));
      if (title != null)
      {
        TextView titleView = (TextView)view.findViewById(R.id.tab_title);
        BindingHelper.bindText(titleView, title);
      }
    }
    // Without a pager every new tab is styled unselected; e.g. with the pager on item 2, only the
    // tab added at position 2 is styled selected.
    ViewPager pager = viewPager;
    boolean selected;
    if ((pager != null) && (position == pager.getCurrentItem())) {
      selected = true;
    } else {
      selected = false;
    }
    applyTabStyle(tab, selected);
  }
  
  public final Function1<Integer, String> getGetIconDisabledKey()
  {
    return (Function1<Integer, String>)iconDisabledKey;
  }
  
  public final Function1<Integer, String> getGetIconKey()
  {
    return (Function1<Integer, String>)iconKey;
  }
  
  public final Function1<Integer, String> getGetTitleKey()
  {
    return (Function1<Integer, String>)titleKey;
  }
  
  public final void setGetIconDisabledKey(Function1<? super Integer, String> keyProvider)
  {
    iconDisabledKey = keyProvider;
  }
  
  public final void setGetIconKey(Function1<? super Integer, String> keyProvider)
  {
    iconKey = keyProvider;
  }
  
  public final void setGetTitleKey(Function1<? super Integer, String> keyProvider)
  {
    titleKey = keyProvider;
  }
  
  @Override
  public final void setupWithViewPager(ViewPager pager, boolean autoRefresh)
  {
    // Stored before the super call because setup fills the strip through addTab, which compares
    // each position with this pager's current item.
    viewPager = pager;
    super.setupWithViewPager(pager, autoRefresh);
    // Removing first keeps repeated setup calls from registering the listener twice.
    removeOnTabSelectedListener((TabLayout.BaseOnTabSelectedListener)tabSelectedListener);
    addOnTabSelectedListener((TabLayout.BaseOnTabSelectedListener)tabSelectedListener);
  }
}
