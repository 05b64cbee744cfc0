/*
 * Shows a fixed String array in a ListView-style BaseAdapter, one TextView row per entry, using
 * the item id equal to the position.
 */
package com.torletor.free.fakechat.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.R;

public class StringListAdapter extends BaseAdapter {
    private Context context;
    private String[] items;

    class ViewHolder {
        TextView title;

        ViewHolder() {
        }
    }

    public StringListAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The array length is used as is, so a null array fails here.
        return this.items.length;
    }

    @Override
    public Object getItem(int position) {
        return this.items[position];
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    @SuppressLint({"InflateParams"})
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // New rows are inflated once and tagged with their holder, and recycled rows reuse the
        // tagged TextView.
        if (convertView == null) {
            vh = new ViewHolder();
            // The layout and id resources come from com.facebook.R, and the view is inflated with
            // no parent.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_string_list, null);
            vh.title = convertView.findViewById(R.id.title);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.title.setText(this.items[position]);
        return convertView;
    }
}
