package new1.video.downloader.newvideodownloader.activities;

import android.view.View;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

import new1.video.downloader.newvideodownloader.R;

import unnamed.ViewUtils;

public class VideoCutter_ViewBinding extends ToolbarActivity_ViewBinding {
  private VideoCutter target;

  /**
   * The superclass binds its own views first. Then the trimmer field is filled from the view with
   * id time_line.
   */
  public VideoCutter_ViewBinding(VideoCutter target, View source) {
    super(target, source);

    this.target = target;

    target.mVideoTrimmer = ViewUtils.findRequiredViewAsType(source, R.id.time_line, "field 'mVideoTrimmer'", K4LVideoTrimmer.class);
  }

}
