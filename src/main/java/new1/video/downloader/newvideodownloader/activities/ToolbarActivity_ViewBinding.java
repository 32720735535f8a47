/*
 * Assigns the activity's toolbar by id as an optional view, so a layout without it leaves the
 * field null instead of throwing. unbind clears the field and rejects a second call.
 */
package new1.video.downloader.newvideodownloader.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import new1.video.downloader.newvideodownloader.R;

public class ToolbarActivity_ViewBinding implements Unbinder {
  private ToolbarActivity target;

  public ToolbarActivity_ViewBinding(ToolbarActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ToolbarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
