/*
 * Binds a list of VideoItem entries to grid cells, each showing the item's title and playing its
 * video link in a VideoView. Rows are recycled: a new row's two child views are looked up once and
 * cached in a ViewHolder kept as the row's tag.
 */
package com.aa.network.ips;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;

public class GridViewAdapter extends ArrayAdapter<VideoItem> {
    private Context context;
    private int layoutResourceId;
    private ArrayList<VideoItem> data = new ArrayList<VideoItem>();


    public GridViewAdapter(Context context, int layoutResourceId, ArrayList<VideoItem> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;
        if (row == null) {
            // The context is cast to Activity to get its inflater, so the adapter must be built
            // with an Activity context or this cast throws.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.VideoTitle = (TextView) row.findViewById(R.id.text1);
            holder.Video = (VideoView) row.findViewById(R.id.videoView);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        // Every bind, fresh or recycled, sets the URI and calls start, so a reused cell switches
        // to the new position's video.
        VideoItem item = data.get(position);
        holder.VideoTitle.setText(item.getTitle());
        Log.d("video link:", item.getVideoLink());
        Uri uri = Uri.parse(item.getVideoLink());
        holder.Video.setVideoURI(uri);
        holder.Video.setBackgroundColor(Color.TRANSPARENT);
        holder.Video.start();

        return row;
    }

    static class ViewHolder {
        TextView VideoTitle;
        VideoView Video;
    }
}
