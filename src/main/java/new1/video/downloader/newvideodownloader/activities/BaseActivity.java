/*
 * Gives activities a fixed setup order: set the layout named by getLayoutId, bind ButterKnife
 * fields, then call initData, so bound views are ready there.
 */
package new1.video.downloader.newvideodownloader.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData(savedInstanceState);
    }

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract int getLayoutId();
}
