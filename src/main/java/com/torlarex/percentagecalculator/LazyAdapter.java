/*
 * Fills each list row from the layout resource given to the constructor, which must hold an
 * ImageView with id icon and TextViews with ids title and desc, since getView casts them
 * unchecked.
 */
package com.torlarex.percentagecalculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each RowItem of the home list in the given row layout: its icon, title and description.
 */
public class LazyAdapter extends ArrayAdapter<RowItem> {

    private final int resource;

    public LazyAdapter(Context context, int resource, List<RowItem> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is reused and only its three views are refilled; a new row is inflated
        // with attachToRoot false because the list attaches it itself.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        RowItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.icon)).setImageResource(item.getImageId());
        ((TextView) row.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) row.findViewById(R.id.desc)).setText(item.getDesc());
        return row;
    }
}
