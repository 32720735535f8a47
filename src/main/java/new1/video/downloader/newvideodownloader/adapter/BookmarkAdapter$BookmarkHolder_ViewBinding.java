/*
 * Binds a bookmark row: the constructor finds the title text and the overflow button by id and
 * stores them in the holder, and unbind clears those fields again.
 */
package new1.video.downloader.newvideodownloader.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import new1.video.downloader.newvideodownloader.R;

public class BookmarkAdapter$BookmarkHolder_ViewBinding implements Unbinder {
  private BookmarkAdapter.BookmarkHolder target;

  public BookmarkAdapter$BookmarkHolder_ViewBinding(BookmarkAdapter.BookmarkHolder target,
      View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'txtTitle'", TextView.class);
    target.overflowView = Utils.findRequiredViewAsType(source, R.id.overflow_view, "field 'overflowView'", ImageButton.class);
  }

  @Override
  public void unbind() {
    BookmarkAdapter.BookmarkHolder target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.overflowView = null;
  }
}
