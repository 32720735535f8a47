package new1.video.downloader.newvideodownloader.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import new1.video.downloader.newvideodownloader.R;
import new1.video.downloader.newvideodownloader.activities.VideoCutter;
import new1.video.downloader.newvideodownloader.adapter.VideoAdapter;
import new1.video.downloader.newvideodownloader.model.objectclass.VideoDetail;
import new1.video.downloader.newvideodownloader.model.objectclass.VideoItem;
import new1.video.downloader.newvideodownloader.view.customview.BetterViewAnimator;

import unnamed.FileOpener;
import unnamed.OnVideoClickListener;
import unnamed.ResultCallback;
import unnamed.VideoScanTask;

/**
 * The saved videos of the download folder, newest day first, under a header for each day. The
 * folder is scanned again on resume and when a download finishes.
 */
public class VideosFragment extends Fragment implements ResultCallback<List<VideoDetail>>,
        OnVideoClickListener, VideoAdapter.OnItemMoreListener {
    private final List<Object> items = new ArrayList<>();
    private final Map<String, VideoDetail> details = new HashMap<>();
    private BetterViewAnimator animator;
    private VideoAdapter adapter;
    private VideoScanTask scanTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        animator = view.findViewById(R.id.video_animator);
        RecyclerView rvVideo = view.findViewById(R.id.rv_video);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position) instanceof VideoItem ? 1 : 2;
            }
        });
        rvVideo.setLayoutManager(layoutManager);
        adapter = new VideoAdapter(items, getContext(), this);
        adapter.setOnItemMoreListener(this);
        rvVideo.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        scanVideos();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (scanTask != null) scanTask.cancel(true);
        super.onDestroy();
    }

    /**
     * DownloadView posts 6 when a download has finished.
     */
    @Subscribe
    public void onDownloadFinished(Integer status) {
        if (status == 6) scanVideos();
    }

    private void scanVideos() {
        if (scanTask != null) scanTask.cancel(true);
        scanTask = new VideoScanTask(getContext(), this);
        scanTask.execute();
    }

    @Override
    public void onResult(List<VideoDetail> videos) {
        final Map<VideoDetail, Long> modified = new HashMap<>();
        for (VideoDetail video : videos) {
            modified.put(video, new File(video.getPath()).lastModified());
        }
        Collections.sort(videos, (first, second) -> Long.compare(modified.get(second), modified.get(first)));
        items.clear();
        details.clear();
        String lastDate = null;
        for (VideoDetail video : videos) {
            String date = DateFormat.getMediumDateFormat(getContext()).format(modified.get(video));
            if (!date.equals(lastDate)) {
                items.add(date);
                lastDate = date;
            }
            items.add(new VideoItem(video.getId(), video.getFileName(), video.getPath()));
            details.put(video.getPath(), video);
        }
        adapter.notifyDataSetChanged();
        animator.setDisplayedChildId(items.isEmpty() ? R.id.txt_no_video : R.id.rv_video);
    }

    @Override
    public void onVideoClick(int id, String path) {
        FileOpener.openFile(path, getContext());
    }

    @Override
    public void onMoreClick(int position, View view) {
        final VideoDetail detail = details.get(((VideoItem) items.get(position)).getPath());
        PopupMenu popup = new PopupMenu(getContext(), view);
        popup.getMenuInflater().inflate(R.menu.menu_video, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_cut) {
                startActivity(new Intent(getContext(), VideoCutter.class)
                        .putExtra("extra_video_detail", detail));
            }
            return true;
        });
        popup.show();
    }
}
