/*
 * Supplies the dashboard's tab pages, building the fragment for each position from the title at
 * that position in the titles list. The page count is passed in separately from the list, so
 * titles must hold at least pageCount entries, or getItem and getPageTitle fail with an index
 * error.
 */
package app.home.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.breakdown.BreakdownFragment;
import app.complaint.ui.HelpDeskFragment;
import app.facility.fragment.FacilityTabsFragment;
import app.inventory.list.InventoryListFragment;
import app.invoice.ui.InvoiceTabsFragment;
import app.form.listeners.VisitorCornerFragment;
import app.num.lockated_pms.crm.Notice.NoticeFragment;

import java.util.ArrayList;

public class DashboardPagerAdapter
  extends FragmentPagerAdapter
{
  public int pageCount;
  public int titleIndex;
  public ArrayList<String> titles;
  
  public DashboardPagerAdapter(FragmentManager fragmentManager, int pageCount, int titleIndex, ArrayList<String> titles, Context context)
  {
    super(fragmentManager);
    this.pageCount = pageCount;
    this.titleIndex = titleIndex;
    this.titles = titles;
  }
  
  @Override
  public Fragment getItem(int position)
  {
    String title = titles.get(position);
    Fragment fragment;
    // A null title makes this string switch throw NullPointerException. Matching is exact and
    // case-sensitive, so "tickets" falls to the default.
    switch (title)
    {
    case "Communication": 
      fragment = new NoticeFragment();
      break;
    case "Inventory": 
      fragment = new InventoryListFragment();
      break;
    case "Breakdown": 
      fragment = new BreakdownFragment();
      break;
    // Both ticket labels open the same help desk fragment.
    case "Tickets": 
    case "My Tickets": 
      fragment = new HelpDeskFragment();
      break;
    case "Invoice": 
      fragment = new InvoiceTabsFragment();
      break;
    case "Bookings": 
      fragment = new FacilityTabsFragment();
      break;
    case "Visitor": 
      fragment = new VisitorCornerFragment();
      break;
    default: 
      // Every menu name the roles give (RoleManager) has a case above; any other title
      // produces no fragment.
      fragment = null;
      break;
    }
    return fragment;
  }
  
  @Override
  public int getCount()
  {
    return pageCount;
  }
  
  @Override
  public long getItemId(int position)
  {
    // FragmentPagerAdapter tags each fragment it creates with this id and reuses the tagged
    // fragment, so a page is tied to its position: if the titles are reordered, position 0 keeps
    // its old fragment.
    return position;
  }
  
  @Override
  public int getItemPosition(Object object)
  {
    // Existing pages keep their positions when the adapter is notified.
    return POSITION_UNCHANGED;
  }
  
  @Override
  public CharSequence getPageTitle(int position)
  {
    return titles.get(position);
  }
}
