/*
 * Binds ButterKnife fields each time a layout is set, so subclasses can use their bound views
 * right after setContentView.
 */
package new1.video.downloader.newvideodownloader.activities;

import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class BaseActivityTwo extends AppCompatActivity {
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }
}
