package new1.video.downloader.newvideodownloader.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import new1.video.downloader.newvideodownloader.R;

/**
 * Shows the steps to download a video, over the settings list.
 */
public class HowToDownloadFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_how_to_download, container, false);
    }
}
