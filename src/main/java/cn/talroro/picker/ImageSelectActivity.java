/*
 * onCreate reads the count, the camera flag and the thumbnail engine, restores the selection and
 * any pending camera URI, wires the buttons and the grid, then loads images once read permission
 * is held or after asking for it. loadImages fills the list on a worker thread and swaps it in on
 * the UI thread. When the camera is enabled the grid's first cell is the camera, so every image
 * cell is shifted by one. A taken photo is appended to the selection and ends the screen at once.
 */
package cn.talroro.picker;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.talroro.jmbike.R;
import cn.talroro.picker.engine.ImageLoaderEngine;

/**
 * Lists the device's images (MediaStore, newest first) and lets the user tick up to the count
 * Picker asked for, or take one with the camera from the first cell when it is enabled. "Done"
 * (or a taken photo) returns the file paths under EXTRA_RESULT_SELECTION with RESULT_OK; "cancel"
 * or back returns RESULT_CANCELED.
 */
public class ImageSelectActivity extends Activity {
    /**
     * Also the key under which the selection is saved in onSaveInstanceState.
     */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    static final String EXTRA_COUNT = "extra_count";
    static final String EXTRA_ENABLE_CAMERA = "extra_enable_camera";
    static final String EXTRA_ENGINE = "extra_engine";
    /**
     * Separate codes: 1 is matched in onActivityResult for the camera, 2 in
     * onRequestPermissionsResult for read access.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_READ = 2;

    private final List<String> images = new ArrayList<>();
    /**
     * An ArrayList because both the result intent and the saved state take one; it keeps the order
     * in which paths were ticked.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int count;
    private boolean enableCamera;
    private ImageLoaderEngine engine;
    /**
     * Set by takePhoto and cleared when its result arrives; saved with the state so the result can
     * still be matched after the activity is recreated.
     */
    private Uri photoUri;
    private TextView doneView;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.picker_activity_image_select);
        // A missing, zero or negative count becomes 1.
        count = Math.max(1, getIntent().getIntExtra(EXTRA_COUNT, 1));
        enableCamera = getIntent().getBooleanExtra(EXTRA_ENABLE_CAMERA, false);
        engine = (ImageLoaderEngine) getIntent().getSerializableExtra(EXTRA_ENGINE);
        // Falls back to a default engine when the caller passed none.
        if (engine == null) engine = new ImageLoaderEngine();
        if (savedInstanceState != null) {
            selected.addAll(savedInstanceState.getStringArrayList(EXTRA_RESULT_SELECTION));
            photoUri = savedInstanceState.getParcelable("photo_uri");
        }

        doneView = (TextView) findViewById(R.id.picker_done);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        findViewById(R.id.picker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        GridView grid = (GridView) findViewById(R.id.picker_grid);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the camera cell, grid position 3 maps to images.get(2); without it, to
                // images.get(3).
                if (enableCamera && position == 0) {
                    takePhoto();
                } else {
                    toggle(images.get(enableCamera ? position - 1 : position));
                }
            }
        });
        // Shows the starting tally, 0 of count or the number of restored paths.
        updateDone();

        // API 33 and later read images through READ_MEDIA_IMAGES, earlier levels through
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_READ);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Calls loadImages whether or not the permission was granted; if the query throws, its
        // catch leaves the list empty.
        if (requestCode == REQUEST_READ) loadImages();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(EXTRA_RESULT_SELECTION, selected);
        outState.putParcelable("photo_uri", photoUri);
    }

    private void loadImages() {
        // The MediaStore query runs off the UI thread; images and the adapter are touched only in
        // the runOnUiThread block.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> found = new ArrayList<>();
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA}, null, null,
                            MediaStore.Images.Media.DATE_ADDED + " DESC");
                    while (cursor != null && cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        // Rows with no path, or whose file no longer exists, are skipped.
                        if (path != null && new File(path).exists()) found.add(path);
                    }
                } catch (Exception e) {
                    // no permission or no media store: the list stays empty
                } finally {
                    if (cursor != null) cursor.close();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replacing rather than appending keeps a second load from duplicating
                        // paths.
                        images.clear();
                        images.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }, "ImageSelect").start();
    }

    /**
     * Tapping a ticked path unticks it, and an unticked one is added while fewer than count are
     * ticked; otherwise, for example with count 3 and 3 ticked, a toast is shown and nothing
     * changes.
     */
    private void toggle(String path) {
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < count) {
            selected.add(path);
        } else {
            Toast.makeText(this, "最多选择" + count + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        updateDone();
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        doneView.setText("完成(" + selected.size() + "/" + count + ")");
    }

    private void takePhoto() {
        // A taken photo becomes one more selection, so the camera is refused when the selection is
        // already full.
        if (selected.size() >= count) {
            Toast.makeText(this, "最多选择" + count + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Inserts an empty JPEG row for the camera to write into; the row is deleted again if
            // the capture is cancelled.
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Lets the camera app write to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and a result with no pending URI, such as one already
        // handled.
        if (requestCode != REQUEST_CAMERA || photoUri == null) return;
        if (resultCode == RESULT_OK) {
            // When the file path cannot be read, nothing is added and the screen stays open.
            String path = pathOf(photoUri);
            if (path != null) {
                selected.add(path);
                finishWithSelection();
            }
        } else {
            try {
                getContentResolver().delete(photoUri, null, null);
            } catch (Exception e) {
                // nothing was stored
            }
        }
        // Cleared in every case so the same URI is not handled twice.
        photoUri = null;
    }

    /**
     * The DATA column of the row, or null when there is no row or the query throws.
     */
    private String pathOf(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    private void finishWithSelection() {
        // An empty selection returns RESULT_CANCELED even when "Done" was tapped.
        if (selected.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTION, selected));
        }
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One more cell than there are images when the camera cell is shown.
            return images.size() + (enableCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // Null marks the camera cell; getView relies on this to draw it.
            return enableCamera ? (position == 0 ? null : images.get(position - 1)) : images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell may have been either kind, so each branch resets the scale type, the
            // image and the checkbox visibility.
            View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.picker_item_image, parent, false);
            ImageView image = (ImageView) view.findViewById(R.id.picker_item_image);
            CheckBox check = (CheckBox) view.findViewById(R.id.picker_item_check);
            String path = (String) getItem(position);
            if (path == null) {
                image.setTag(null);
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setImageResource(android.R.drawable.ic_menu_camera);
                check.setVisibility(View.GONE);
            } else {
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                engine.loadThumbnail(ImageSelectActivity.this, image, path);
                check.setVisibility(View.VISIBLE);
                // The checkbox mirrors the selection; toggle calls notifyDataSetChanged so it is
                // refreshed.
                check.setChecked(selected.contains(path));
            }
            return view;
        }
    }
}
