/*
 * Binds the popup's title and size fields by ID and routes clicks on the download button to
 * onDownloadClicked; unbind clears them.
 */
package new1.video.downloader.newvideodownloader.view.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import new1.video.downloader.newvideodownloader.R;

public class PopupDownloadsView_ViewBinding implements Unbinder {
  private PopupDownloadsView target;

  private View downloadButtonView;

  public PopupDownloadsView_ViewBinding(final PopupDownloadsView target, View source) {
    this.target = target;

    View view;
    target.sizeView = Utils.findRequiredViewAsType(source, R.id.size_view, "field 'sizeView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    // The download button is looked up only to attach its click listener, and no field holds it,
    // so the message names just the method.
    view = Utils.findRequiredView(source, R.id.download_button, "method 'onDownloadClicked'");
    downloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PopupDownloadsView target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sizeView = null;
    target.titleView = null;

    // Clearing the listener drops its reference to the popup.
    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;
  }
}
