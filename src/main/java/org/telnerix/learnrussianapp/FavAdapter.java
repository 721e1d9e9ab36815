/*
 * Backs a ListView with DataModel rows, filling four text fields of a fav_item view with a
 * phrase's English, translation, category and audio key. Its list is a reference taken at
 * construction, and FavAdapterForAll reuses the same row binding over another list.
 */
package org.telnerix.learnrussianapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** The list of one category's favorites, FavActivity.locList. */
public class FavAdapter extends BaseAdapter {

    Context context;
    ArrayList<DataModel> list;

    public FavAdapter(Context context) {
        // The static field is read once here, so a later reassignment of FavActivity.locList is
        // not seen, though changes inside the same list are.
        this(context, FavActivity.locList);
    }

    FavAdapter(Context context, ArrayList<DataModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, and only their texts are replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fav_item, parent, false);
        }
        DataModel lm = list.get(position);
        ((TextView) convertView.findViewById(R.id.english)).setText(lm.getEnglish());
        ((TextView) convertView.findViewById(R.id.russian)).setText(lm.getRussian());
        ((TextView) convertView.findViewById(R.id.category)).setText(lm.getCategory());
        ((TextView) convertView.findViewById(R.id.audioname)).setText(lm.getAudio());
        return convertView;
    }
}
