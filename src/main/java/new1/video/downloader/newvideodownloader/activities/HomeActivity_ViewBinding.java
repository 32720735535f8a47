/*
 * Assigns eight HomeActivity views from the layout by id: toolbar, bottom navigation, URL field,
 * container, tab list, tab label, drawer and suggestion list. It also routes clicks on the tab
 * label to tabClick. unbind nulls each field, detaches the tab label's listener, and throws if
 * called a second time.
 */
package new1.video.downloader.newvideodownloader.activities;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import new1.video.downloader.newvideodownloader.R;
import new1.video.downloader.newvideodownloader.view.customview.SearchEditText;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View tabsView;

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", AHBottomNavigation.class);
    target.mUrlView = Utils.findRequiredViewAsType(source, R.id.urlView, "field 'mUrlView'", SearchEditText.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTab'", RecyclerView.class);
    // The tab label is both a bound field and a click target. Its view is found once, cast for the
    // field, and kept in tabsView so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.txt_tabs, "field 'txtTab' and method 'tabClick'");
    target.txtTab = Utils.castView(view, R.id.txt_tabs, "field 'txtTab'", TextView.class);
    tabsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // tabClick takes no arguments, so the clicked view is not passed on.
        target.tabClick();
      }
    });
    // Each required lookup throws at bind time if the layout lacks that id or the view has another
    // type.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    target.rvSuggestion = Utils.findRequiredViewAsType(source, R.id.rv_suggestion, "field 'rvSuggestion'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.bottomNavigation = null;
    target.mUrlView = null;
    target.mContainer = null;
    target.rvTab = null;
    target.txtTab = null;
    target.mDrawerLayout = null;
    target.rvSuggestion = null;

    tabsView.setOnClickListener(null);
    tabsView = null;
  }
}
