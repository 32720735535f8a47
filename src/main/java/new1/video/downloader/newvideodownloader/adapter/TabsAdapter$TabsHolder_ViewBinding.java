/*
 * Binds a tab row: the constructor finds the favicon image, the title text and the remove icon by
 * id and stores them in the holder, and unbind clears them again.
 */
package new1.video.downloader.newvideodownloader.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import new1.video.downloader.newvideodownloader.R;

public class TabsAdapter$TabsHolder_ViewBinding implements Unbinder {
  private TabsAdapter.TabsHolder target;

  public TabsAdapter$TabsHolder_ViewBinding(TabsAdapter.TabsHolder target, View source) {
    this.target = target;

    target.ivUrl = Utils.findRequiredViewAsType(source, R.id.iv_url, "field 'ivUrl'", ImageView.class);
    target.txtUrl = Utils.findRequiredViewAsType(source, R.id.txt_url, "field 'txtUrl'", TextView.class);
    target.ivRemove = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'ivRemove'", ImageView.class);
  }

  @Override
  public void unbind() {
    TabsAdapter.TabsHolder target = this.target;
    // Unbinding twice fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUrl = null;
    target.txtUrl = null;
    target.ivRemove = null;
  }
}
