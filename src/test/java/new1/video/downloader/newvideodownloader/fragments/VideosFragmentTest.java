/*
 * Follows a video from the empty videos tab through to the cutter: the tab first shows its empty
 * state, then a clip written to the download folder plus the event a finished download posts make
 * the list reload. The list is expected to show a date header and one row. Tapping the row's
 * thumbnail starts a video viewer, and the row's overflow menu starts VideoCutter with the clip's
 * detail. waitFor and makeVideo are shared from VideoCutterTest, so ffmpeg must be installed.
 */
package new1.video.downloader.newvideodownloader.fragments;

import static new1.video.downloader.newvideodownloader.activities.VideoCutterTest.makeVideo;
import static new1.video.downloader.newvideodownloader.activities.VideoCutterTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.bumptech.glide.request.Request;

import new1.video.downloader.newvideodownloader.R;
import new1.video.downloader.newvideodownloader.activities.HomeActivity;
import new1.video.downloader.newvideodownloader.activities.VideoCutter;
import new1.video.downloader.newvideodownloader.model.objectclass.VideoDetail;
import new1.video.downloader.newvideodownloader.view.customview.BetterViewAnimator;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class VideosFragmentTest {

    @Test
    public void finishedDownloadAppearsUnderItsDateAndPlaysOrOpensTheCutter() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        BetterViewAnimator animator = home.findViewById(R.id.video_animator);
        // The empty state must be shown before the clip exists, which proves the list reload comes
        // from the event.
        waitFor(() -> animator.getDisplayedChildId() == R.id.txt_no_video);

        File video = makeVideo(new File(AppPreferences.getExternalFilesPath(home), "clip.mp4"), 1);
        EventBus.getDefault().post(6);    // what a finished download's row posts
        RecyclerView list = home.findViewById(R.id.rv_video);
        // Two children: the date header first, then the clip's row.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(R.id.rv_video, animator.getDisplayedChildId());
        // The header text is the file's modification time in the device's medium date format.
        assertEquals(DateFormat.getMediumDateFormat(home).format(video.lastModified()),
                ((TextView) list.getChildAt(0)).getText().toString());
        View row = list.getChildAt(1);
        assertEquals("clip", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertTrue(row.findViewById(R.id.iv_video).getTag() instanceof Request);    // Glide's thumbnail

        row.findViewById(R.id.iv_video).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());

        row.findViewById(R.id.iv_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content wraps its list in groups, so findList descends to it.
        ListView menu = findList(popup.getContentView());
        assertEquals(home.getString(R.string.action_cut), menu.getAdapter().getItem(0).toString());
        menu.performItemClick(null, 0, 0);
        Intent cut = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoCutter.class.getName(), cut.getComponent().getClassName());
        // The cutter receives the same VideoDetail extra key that VideoCutterTest builds its
        // intent with.
        assertEquals(video.getPath(), ((VideoDetail) cut.getParcelableExtra("extra_video_detail")).getPath());
    }

    /**
     * Follows only the first child at each level. A view that is neither a ListView nor a
     * ViewGroup throws ClassCastException.
     */
    private static ListView findList(View view) {
        return view instanceof ListView ? (ListView) view : findList(((ViewGroup) view).getChildAt(0));
    }
}
