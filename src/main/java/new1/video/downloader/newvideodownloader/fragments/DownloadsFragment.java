package new1.video.downloader.newvideodownloader.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import new1.video.downloader.newvideodownloader.R;
import new1.video.downloader.newvideodownloader.service.DownloadService;
import new1.video.downloader.newvideodownloader.view.customview.DownloadView;

import unnamed.DownloadItem;
import unnamed.DownloadProcessEvent;

/**
 * The downloads of this session, newest first, one DownloadView row each. A download joins the
 * list with its first event on the bus; a long press on a row cancels it.
 */
public class DownloadsFragment extends Fragment {
    private final List<DownloadItem> items = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new DownloadsAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView rvDownloads = (RecyclerView) inflater.inflate(R.layout.fragment_downloads, container, false);
        rvDownloads.setLayoutManager(new LinearLayoutManager(getContext()));
        rvDownloads.setAdapter(adapter);
        return rvDownloads;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onDownloadProcessEvent(DownloadProcessEvent event) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUrl().equals(event.downloadItem.getUrl())) {
                // The row shows the new state itself; the list keeps it for rebinding.
                items.set(i, event.downloadItem);
                return;
            }
        }
        items.add(0, event.downloadItem);
        adapter.notifyItemInserted(0);
    }

    private class DownloadsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_download, parent, false);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
            };
            row.setOnLongClickListener(v -> {
                DownloadService.cancelDownload(getContext(), items.get(holder.getAdapterPosition()));
                return true;
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((DownloadView) holder.itemView).setDownloadItem(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
