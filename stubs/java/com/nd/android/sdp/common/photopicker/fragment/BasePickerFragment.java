// Stand-in for the maker's photo picker (com.nd.android.sdp.common.photopicker), which no registry serves: the picker's page:
// the device's pictures (and videos where the config allows them) from the media store in a grid, the host's toolbar
// with its done button above; a tap selects or unselects one, up to the config's count, and the host hears of the
// count. There is no folder list and no original-size choice.
package com.nd.android.sdp.common.photopicker.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.MediaType;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.fragment.callback.IPhotoPickerCallback;

import java.util.ArrayList;
import java.util.List;

public class BasePickerFragment extends Fragment {
    protected static final String ARG_CONFIG = "picker_config";
    private final ArrayList<IPickerData> selected = new ArrayList<>();
    private PickerConfig config;

    protected static <F extends BasePickerFragment> F withConfig(F fragment, PickerConfig config) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CONFIG, config);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = getArguments() == null ? null : (PickerConfig) getArguments().getSerializable(ARG_CONFIG);
        if (config == null) {
            config = new PickerConfig.Builder().build();
        }
        for (String path : config.getSelectImages()) {
            selected.add(new Photo(path, null, MediaType.IMAGE));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(context);
        root.addView(toolbar);
        GridView grid = new GridView(context);
        grid.setNumColumns(3);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        IPhotoPickerCallback callback = callback();
        if (callback != null) {
            callback.setToolbar(toolbar);
            View done = callback.getCompleteButtonView();
            if (done != null) {
                if (done.getParent() instanceof ViewGroup) {
                    ((ViewGroup) done.getParent()).removeView(done);
                }
                toolbar.addView(done);
            }
            callback.onSelectChange(selected.size());
        }
        final List<Photo> media = queryMedia(context);
        grid.setAdapter(new ArrayAdapter<Photo>(context, android.R.layout.simple_list_item_1, media) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = (TextView) super.getView(position, convertView, parent);
                Photo photo = getItem(position);
                cell.setText(new java.io.File(String.valueOf(photo.getPath())).getName());
                cell.setBackgroundColor(indexOf(photo.getPath()) >= 0 ? Color.rgb(0x42, 0x85, 0xF4) : Color.rgb(0xE0, 0xE0, 0xE0));
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(media.get(position));
                ((ArrayAdapter<?>) parent.getAdapter()).notifyDataSetChanged();
            }
        });
        return root;
    }

    /** Selects the picture, or unselects it if selected; a new one only while fewer than the count are. */
    public void toggle(IPickerData data) {
        int at = indexOf(data.getPath());
        if (at >= 0) {
            selected.remove(at);
        } else if (selected.size() < config.getMaxCount()) {
            selected.add(data);
        }
        IPhotoPickerCallback callback = callback();
        if (callback != null) {
            callback.onSelectChange(selected.size());
        }
    }

    private int indexOf(String path) {
        for (int i = 0; i < selected.size(); i++) {
            if (String.valueOf(path).equals(selected.get(i).getPath())) {
                return i;
            }
        }
        return -1;
    }

    private IPhotoPickerCallback callback() {
        return getActivity() instanceof IPhotoPickerCallback ? (IPhotoPickerCallback) getActivity() : null;
    }

    private List<Photo> queryMedia(Context context) {
        List<Photo> media = new ArrayList<>();
        query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaType.IMAGE, media);
        if (config.isVideo()) {
            query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaType.VIDEO, media);
        }
        return media;
    }

    private static void query(Context context, Uri table, MediaType type, List<Photo> into) {
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(table, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                into.add(new Photo(cursor.getString(1), android.content.ContentUris.withAppendedId(table, cursor.getLong(0)), type));
            }
        } catch (RuntimeException e) {
            // no media store to read: an empty grid
        }
    }

    public ArrayList<IPickerData> getSelectPhotoList() {
        return selected;
    }

    /** Whether the pictures go in their original size (the stand-in offers no such choice). */
    public boolean getOriginal() {
        return false;
    }

    /** Whether no folder list is open over the grid (the stand-in has none): back leaves the picker. */
    public boolean isDirectoryGone() {
        return true;
    }
}
