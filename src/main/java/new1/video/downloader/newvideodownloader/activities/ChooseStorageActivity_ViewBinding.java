/*
 * Looks up the toolbar and both space labels by id. It also wires the phone and SD card rows to
 * choosePath through debouncing click listeners. The row views are kept so unbind can detach their
 * listeners. unbind also nulls the activity's fields and throws if called a second time. Missing
 * required views throw at bind time.
 */
package new1.video.downloader.newvideodownloader.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import new1.video.downloader.newvideodownloader.R;

public class ChooseStorageActivity_ViewBinding implements Unbinder {
  private ChooseStorageActivity target;

  private View phoneView;

  private View sdcardView;

  public ChooseStorageActivity_ViewBinding(final ChooseStorageActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_space, "field 'tvPhone'", TextView.class);
    target.tvSDCard = Utils.findRequiredViewAsType(source, R.id.tv_sdcard_space, "field 'tvSDCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'choosePath'");
    phoneView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled, so one tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePath(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sdcard, "method 'choosePath'");
    sdcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePath(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseStorageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvPhone = null;
    target.tvSDCard = null;

    // Detaching the listeners stops the rows from calling choosePath on an activity whose bindings
    // were cleared.
    phoneView.setOnClickListener(null);
    phoneView = null;
    sdcardView.setOnClickListener(null);
    sdcardView = null;
  }
}
