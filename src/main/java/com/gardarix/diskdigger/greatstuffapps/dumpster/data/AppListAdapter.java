package com.gardarix.diskdigger.greatstuffapps.dumpster.data;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarix.diskdigger.greatstuffapps.dumpster.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * A row per app, its name and its image from the server: the exit dialog's house ads and the app
 * hub's list.
 */
public final class AppListAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> names;
    private final List<String> images;

    public AppListAdapter(Context context, List<String> names, List<String> images) {
        this.context = context;
        this.names = names;
        this.images = images;
    }

    /**
     * Picasso refuses an empty path, which the server's models hold for a missing image.
     */
    public static void loadImage(Context context, String url, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context).load(url).into(view);
        }
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.appName)).setText(names.get(position));
        loadImage(context, images.get(position), convertView.findViewById(R.id.appImage));
        return convertView;
    }
}
