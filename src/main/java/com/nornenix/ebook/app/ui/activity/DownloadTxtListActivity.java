/*
 * Lists this run's download tasks first, each with its state label, then every file in the
 * download folder that no task already names, labelled as done. The list is rebuilt on each
 * onResume, so coming back to the screen shows fresh states. The empty-state view shows only when
 * no row was added.
 */
package com.nornenix.ebook.app.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dashubao.ebook.app.R;
import com.nornenix.ebook.app.bean.TaskInfo;
import com.nornenix.ebook.app.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.reader.app.core.common.TaskManager;

/**
 * The downloaded book files: this run's download tasks with their state, then the files already in
 * the download folder.
 */
public class DownloadTxtListActivity extends BaseActivity {

    /**
     * Labels indexed by a task's state value: 0 waiting, 1 running, 2 done, 3 failed.
     */
    private static final int[] STATES = {R.string.shelfweb_state_waiting, R.string.shelfweb_state_running,
            R.string.shelfweb_state_done, R.string.shelfweb_state_failed};

    @Override
    public int getLayoutId() {
        return R.layout.shelfweb_list;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.shelfweb_title)).setText(R.string.shelfweb_download_list);
        findViewById(R.id.shelfweb_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        LinearLayout items = findViewById(R.id.shelfweb_items);
        // Clearing first keeps rows from piling up across repeated resumes.
        items.removeAllViews();
        List<String> names = new ArrayList<>();
        for (TaskInfo task : TaskManager.getTasks()) {
            // Only the bare file name is kept because the folder listing gives bare names too; a
            // task's file found in the folder is then shown just once, as the task row.
            names.add(new File(task.getFileName()).getName());
            addRow(items, task.getFileName() + "  " + getString(STATES[task.getState()]));
        }
        // listFiles returns null when the folder is missing or can't be listed, hence the check
        // before the loop.
        File[] files = TaskManager.getDownloadDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (!names.contains(file.getName())) {
                    addRow(items, file.getName() + "  " + getString(R.string.shelfweb_state_done));
                }
            }
        }
        findViewById(R.id.shelfweb_empty).setVisibility(items.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void addRow(LinearLayout items, String text) {
        TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.shelfweb_row, items, false);
        row.setText(text);
        items.addView(row);
    }
}
