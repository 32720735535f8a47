/*
 * Binds the date header holder's single text view from the row's view and clears that reference on
 * unbind, which works once per binding.
 */
package new1.video.downloader.newvideodownloader.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import new1.video.downloader.newvideodownloader.R;

public class VideoAdapter$DateVideoHolder_ViewBinding implements Unbinder {
  private VideoAdapter.DateVideoHolder target;

  public VideoAdapter$DateVideoHolder_ViewBinding(VideoAdapter.DateVideoHolder target, View source) {
    this.target = target;

    // Fails immediately if the layout lacks tv_date_video or it is not a TextView, so a mismatched
    // layout breaks at bind time instead of first use.
    target.tv_date_video = Utils.findRequiredViewAsType(source, R.id.tv_date_video, "field 'tv_date_video'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoAdapter.DateVideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date_video = null;
  }
}
