/*
 * Fills the video row holder's thumbnail, more button and name label from the row's view, and on
 * unbind drops the holder reference and nulls those three fields so the holder no longer keeps
 * them.
 */
package new1.video.downloader.newvideodownloader.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import new1.video.downloader.newvideodownloader.R;

public class VideoAdapter$VideoHolder_ViewBinding implements Unbinder {
  private VideoAdapter.VideoHolder target;

  public VideoAdapter$VideoHolder_ViewBinding(VideoAdapter.VideoHolder target, View source) {
    this.target = target;

    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoAdapter.VideoHolder target = this.target;
    // A second unbind finds target already null and throws, so a double release is reported rather
    // than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_video = null;
    target.ivMore = null;
    target.txtName = null;
  }
}
