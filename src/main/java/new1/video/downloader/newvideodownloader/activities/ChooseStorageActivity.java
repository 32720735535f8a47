/*
 * Lets the user pick where downloads go, either phone storage or an SD card, and hands the choice
 * back to the caller. The caller passes storage roots under "sd_path": index 0 is the phone and
 * index 1 is the SD card. Picking a folder or confirming the SD card does four things: it appends
 * the path to AppPreferences' video path list, keeps the previous external path as the old path,
 * stores the new path, and returns it as "FILE_PATH" with RESULT_OK.
 */
package new1.video.downloader.newvideodownloader.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import new1.video.downloader.newvideodownloader.R;

import unnamed.AppPreferences;
import unnamed.FileChooserDialog;
import unnamed.FileUtils;

public class ChooseStorageActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_phone_space)
    TextView tvPhone;
    @BindView(R.id.tv_sdcard_space)
    TextView tvSDCard;

    private List<String> storagePaths;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // With fewer than two entries, neither the space labels nor the SD card branch could index
        // the list, so the screen finishes at once.
        storagePaths = getIntent().getStringArrayListExtra("sd_path");
        if(storagePaths == null || storagePaths.size() < 2) {
            finish();
            return;
        }
        // Shows the storage info that FileUtils reports for each root, phone first and SD card
        // second.
        tvPhone.setText(FileUtils.getStorageInfo(this, storagePaths.get(0)));
        tvSDCard.setText(FileUtils.getStorageInfo(this,storagePaths.get(1)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_storage;
    }

    /**
     * Both rows share this handler, and the switch on the clicked view's id picks the branch.
     */
    @OnClick ({R.id.rl_phone, R.id.rl_sdcard})
    void choosePath(View v) {
        switch (v.getId()) {
            case R.id.rl_phone:
                // The folder chooser starts at the primary external storage root. The listener's
                // dir argument is the folder the user chose.
                final FileChooserDialog dialog = new FileChooserDialog().with(this)
                        .setOptions(true, false)
                        .setStartPath(Environment.getExternalStorageDirectory().getAbsolutePath());
                dialog.setOnFileSelectedListener((dir, file) -> {
                    // A null list from preferences is treated as empty, and dir is appended even
                    // if the list already holds it.
                    ArrayList<String> lstVideosPath = AppPreferences.getVideosPath(getApplicationContext());
                    if (lstVideosPath == null) {
                        lstVideosPath = new ArrayList<>();
                    }
                    Log.d("HNV123456", "onPreferenceClick: "+AppPreferences.getVideosPath(ChooseStorageActivity.this));
                    lstVideosPath.add(dir);
                    // The old path must be read and saved before setExternalFilesPath overwrites
                    // the current value.
                    AppPreferences.setOldPath(this, AppPreferences.getExternalFilesPath(ChooseStorageActivity.this));
                    AppPreferences.setVideosPath(this, lstVideosPath);
                    AppPreferences.setExternalFilesPath(this, dir);
                    Intent intent = new Intent();
                    intent.putExtra("FILE_PATH", dir);
                    setResult(RESULT_OK, intent);
                    finish();
                    Log.d("HNV123456", "onPreferenceClick: "+ dir+":"+AppPreferences.getVideosPath(ChooseStorageActivity.this));
                });
                dialog.build().show();
                break;
            case R.id.rl_sdcard:
                // The SD card branch first shows a custom warning dialog, where cancel only
                // dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(ChooseStorageActivity.this);
                View content = LayoutInflater.from(ChooseStorageActivity.this).
                        inflate(R.layout.sdcard_warn, null);
                builder.setView(content);
                AlertDialog alertDialog = builder.create();
                TextView tvConfirm = content.findViewById(R.id.tv_confirm);
                TextView tvCancel = content.findViewById(R.id.tv_cancel);
                tvCancel.setOnClickListener(v1 -> alertDialog.dismiss());
                tvConfirm.setOnClickListener(v1 -> {
                    alertDialog.dismiss();
                    // Stays null if the SD card path is missing or not writable. In that case
                    // nothing is stored and the screen stays open.
                    String newPath = null;
                    // Only index 1 is checked, and the path must exist and be writable at the
                    // moment of confirmation.
                    File sd  = new File(storagePaths.get(1));
                    if(sd.exists() && sd.canWrite()) {
                        newPath = storagePaths.get(1);
                    }
                    if (newPath == null) {
                        Toast.makeText(this, R.string.missing_sdcard, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ArrayList<String> lstVideosPath = AppPreferences.getVideosPath(getApplicationContext());
                    if (lstVideosPath == null) {
                        lstVideosPath = new ArrayList<>();
                    }
                    lstVideosPath.add(newPath);
                    AppPreferences.setVideosPath(this, lstVideosPath);
                    // The list is saved before the old path here, but the current path is still
                    // read before it is replaced.
                    AppPreferences.setOldPath(this, AppPreferences.getExternalFilesPath(ChooseStorageActivity.this));
                    AppPreferences.setExternalFilesPath(this, newPath);
                    Intent intent = new Intent();
                    intent.putExtra("FILE_PATH", newPath);
                    setResult(RESULT_OK, intent);
                    finish();
                });
                alertDialog.show();
                break;
        }
    }
}
