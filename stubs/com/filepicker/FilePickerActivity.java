package com.filepicker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the file picker activity (com.filepicker, not served): lists a folder (the Intent's file Uri,
 * else external storage), opens sub-folders on tap, and returns a tapped file as the result's data Uri
 * (RESULT_OK); back cancels.
 */
public class FilePickerActivity extends AppCompatActivity {
    private final List<File> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onEntryClicked(entries.get(position)));
        setContentView(listView);
        Uri start = getIntent() != null ? getIntent().getData() : null;
        showFolder(start != null && start.getPath() != null
                ? new File(start.getPath()) : Environment.getExternalStorageDirectory());
    }

    private void onEntryClicked(File file) {
        if (file.isDirectory()) {
            showFolder(file);
        } else {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            finish();
        }
    }

    private void showFolder(File folder) {
        entries.clear();
        adapter.clear();
        setTitle(folder.getAbsolutePath());
        if (folder.getParentFile() != null) {
            entries.add(folder.getParentFile());
            adapter.add("..");
        }
        File[] children = folder.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                entries.add(child);
                adapter.add(child.isDirectory() ? child.getName() + "/" : child.getName());
            }
        }
    }
}
