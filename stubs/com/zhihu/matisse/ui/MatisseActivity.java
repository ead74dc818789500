// Stand-in for the Matisse image picker library's picker screen (com.zhihu.matisse:matisse): pick images from the media store or take one.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MatisseActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable";
    private static final int REQUEST_CODE_CAPTURE = 24;

    private final List<Item> items = new ArrayList<>();
    private final List<Item> selected = new ArrayList<>();
    private SelectionSpec spec;
    private GridView grid;
    private Button applyButton;
    private Uri captureUri;
    private String capturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spec = SelectionSpec.getInstance();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        if (spec.capture && spec.captureStrategy != null) {
            Button camera = new Button(this);
            camera.setText("Camera");
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    capture();
                }
            });
            bar.addView(camera);
        }
        applyButton = new Button(this);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected);
            }
        });
        bar.addView(applyButton);
        root.addView(bar);
        grid = new GridView(this);
        grid.setNumColumns(GridView.AUTO_FIT);
        // Without gridExpectedSize the columns are a fixed 200 pixels wide, while Matisse uses its
        // span count, three by default.
        grid.setColumnWidth(spec.gridExpectedSize > 0 ? spec.gridExpectedSize : 200);
        grid.setAdapter(new ItemAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(items.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        loadItems();
        updateApply();
    }

    private void loadItems() {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATA};
        // Only the image table is read, newest first, with all albums together, while Matisse
        // queries the files table one album at a time.
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c == null) return;
        try {
            while (c.moveToNext()) {
                String mime = c.getString(1);
                if (!accepts(mime)) continue;
                items.add(new Item(c.getLong(0), mime, c.getLong(2), c.getString(3)));
            }
        } finally {
            c.close();
        }
    }

    private boolean accepts(String mime) {
        if (spec.mimeTypeSet == null) return true;
        for (MimeType type : spec.mimeTypeSet) {
            if (type.toString().equals(mime)) return true;
        }
        return false;
    }

    private void toggle(Item item) {
        if (selected.remove(item)) {
            onSelectionChanged();
            return;
        }
        if (selected.size() >= spec.maxSelectable) {
            Toast.makeText(this, "You can select up to " + spec.maxSelectable + " images", Toast.LENGTH_SHORT).show();
            return;
        }
        for (Filter filter : spec.filters) {
            IncapableCause cause = filter.filter(this, item);
            if (cause != null) {
                // A DIALOG cause is shown as a toast here, while Matisse shows a dialog for it.
                if (cause.form != IncapableCause.NONE && cause.message != null)
                    Toast.makeText(this, cause.message, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        selected.add(item);
        onSelectionChanged();
    }

    private void onSelectionChanged() {
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        updateApply();
        if (spec.onSelectedListener != null) {
            spec.onSelectedListener.onSelected(uris(selected), paths(selected));
        }
    }

    private void updateApply() {
        applyButton.setText("Apply (" + selected.size() + ")");
        applyButton.setEnabled(!selected.isEmpty());
    }

    private static ArrayList<Uri> uris(List<Item> list) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Item item : list) uris.add(item.getContentUri());
        return uris;
    }

    private static ArrayList<String> paths(List<Item> list) {
        ArrayList<String> paths = new ArrayList<>();
        for (Item item : list) paths.add(item.path);
        return paths;
    }

    private void finishWith(List<Item> list) {
        finishWith(uris(list), paths(list));
    }

    private void finishWith(ArrayList<Uri> uris, ArrayList<String> paths) {
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris);
        result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
        // The original flag is always reported as off, even when originalable is set, while
        // Matisse reports the user's toggle.
        result.putExtra(EXTRA_RESULT_ORIGINAL_ENABLE, false);
        setResult(RESULT_OK, result);
        finish();
    }

    private void capture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = spec.captureStrategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = getFilesDir();
        if (!dir.exists() && !dir.mkdirs()) return;
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        try {
            if (!file.exists() && !file.createNewFile()) return;
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        capturePath = file.getAbsolutePath();
        captureUri = FileProvider.getUriForFile(this, spec.captureStrategy.authority, file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CODE_CAPTURE);
        } catch (RuntimeException e) {
            Toast.makeText(this, "No camera app", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_CAPTURE) return;
        if (resultCode != RESULT_OK) {
            if (capturePath != null) new File(capturePath).delete();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(captureUri);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(capturePath);
        finishWith(uris, paths);
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(MatisseActivity.this);
            int size = spec.gridExpectedSize > 0 ? spec.gridExpectedSize : 200;
            view.setLayoutParams(new GridView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setPadding(6, 6, 6, 6);
            Item item = items.get(position);
            boolean checked = selected.contains(item);
            view.setBackgroundColor(checked ? Color.rgb(0x1E, 0x88, 0xE5) : Color.TRANSPARENT);
            view.setAlpha(checked ? 0.7f : 1f);
            if (spec.imageEngine != null) {
                int resize = (int) (size * spec.thumbnailScale);
                ColorDrawable placeholder = new ColorDrawable(Color.LTGRAY);
                if (MimeType.GIF.toString().equals(item.mimeType))
                    spec.imageEngine.loadGifThumbnail(MatisseActivity.this, resize, placeholder, view, item.getContentUri());
                else
                    spec.imageEngine.loadThumbnail(MatisseActivity.this, resize, placeholder, view, item.getContentUri());
            } else {
                // Without an engine the full image loads through setImageURI, while Matisse falls
                // back to a Glide engine by default.
                view.setImageURI(item.getContentUri());
            }
            return view;
        }
    }
}
