/*
 * Binds the activity's views: after the parent binding runs, it finds the view with id time_line
 * in the source, checks it is a K4LVideoTrimmer and assigns it to mVideoTrimmer.
 */
package new1.video.downloader.newvideodownloader.activities;

import android.view.View;

import butterknife.internal.Utils;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

import new1.video.downloader.newvideodownloader.R;

public class VideoCutter_ViewBinding extends ToolbarActivity_ViewBinding {
  private VideoCutter target;

  public VideoCutter_ViewBinding(VideoCutter target, View source) {
    super(target, source);

    this.target = target;

    target.mVideoTrimmer = Utils.findRequiredViewAsType(source, R.id.time_line, "field 'mVideoTrimmer'", K4LVideoTrimmer.class);
  }

}
