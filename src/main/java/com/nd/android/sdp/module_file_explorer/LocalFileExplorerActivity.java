package com.nd.android.sdp.module_file_explorer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Picks a local file: the folders and files of the device's storage, a folder opens, a file is the result
 * ("paths", a list of its path); back climbs to the folder above.
 */
public class LocalFileExplorerActivity extends AppCompatActivity {
    public static final String KEY_PATHS = "paths";
    /** The folder that the explorer shows first (the device's storage without it). */
    public static final String KEY_DIR = "dir";

    private ListView mListView;
    private File mDir;
    private final List<File> mFiles = new ArrayList<>();

    public static void startSelect(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LocalFileExplorerActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.file_explorer_choose_file);
        mListView = new ListView(this);
        setContentView(mListView);
        String dir = getIntent().getStringExtra(KEY_DIR);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = mFiles.get(position);
                if (file.isDirectory()) {
                    show(file);
                } else {
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(file.getAbsolutePath());
                    setResult(RESULT_OK, buildResult(paths));
                    finish();
                }
            }
        });
        show(dir != null ? new File(dir) : Environment.getExternalStorageDirectory());
    }

    /** The result of a chosen file: its path in "paths". */
    protected Intent buildResult(ArrayList<String> paths) {
        return new Intent().putStringArrayListExtra(KEY_PATHS, paths);
    }

    private void show(File dir) {
        mDir = dir;
        mFiles.clear();
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName());
                }
            });
            mFiles.addAll(Arrays.asList(files));
        }
        List<String> names = new ArrayList<>();
        for (File file : mFiles) {
            names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onBackPressed() {
        File parent = mDir.getParentFile();
        if (parent != null && !mDir.equals(Environment.getExternalStorageDirectory()) && parent.canRead()) {
            show(parent);
        } else {
            super.onBackPressed();
        }
    }
}
