/*
 * Holds event names taken from the keys of a map and offers a case-insensitive substring filter
 * over them. The constructor copies the key set into names once. filteredNames is the only list
 * that getCount, getItem and getView read. The Filter is built on first request and then reused:
 * performFiltering scans names, and publishResults swaps filteredNames and tells the list to
 * redraw. The map's values are ignored.
 */
package com.welvonix.mainFragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welvonix.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Search history under the search bar: the names (keys) of the events opened before, narrowed by
 * getFilter() as the user types. getItem gives the name, which the caller matches back to its id.
 */
public class SearchableAdapter extends BaseAdapter implements Filterable {

    private LayoutInflater inflater;
    private int textColor;
    private List<String> names;
    private List<String> filteredNames;
    private Filter filter;

    /**
     * colorTable is a colour resource id. groupPositionSplit and categoryId are not used.
     */
    public SearchableAdapter(Context context, Map<String, ?> keys, int colorTable, int groupPositionSplit, int categoryId) {
        inflater = LayoutInflater.from(context);
        textColor = ContextCompat.getColor(context, colorTable);
        // The key set is copied into a new list, so later changes to the map do not reach the
        // adapter; names keep the key set's iteration order.
        names = new ArrayList<>(keys.keySet());
        // Until the first filter result is published, both fields refer to the same list, so every
        // name is shown.
        filteredNames = names;
    }

    @Override
    public int getCount() {
        return filteredNames.size();
    }

    @Override
    public String getItem(int position) {
        return filteredNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id changes whenever the filter narrows or widens
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and a new one is inflated only when convertView is
        // null; the layout's root must be a TextView for both casts to hold.
        TextView name = (TextView) convertView;
        if (name == null) {
            name = (TextView) inflater.inflate(R.layout.search_history_item, parent, false);
        }
        name.setText(getItem(position));
        name.setTextColor(textColor);
        return name;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Both sides are lower-cased, so typing "jaz" keeps "Jazz Night"; an empty
                    // constraint matches every name.
                    String text = constraint.toString().toLowerCase();
                    List<String> found = new ArrayList<>();
                    for (String name : names) {
                        if (name.toLowerCase().contains(text)) {
                            found.add(name);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = found;
                    results.count = found.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Filter runs publishResults on the UI thread, so the list the getters read is
                    // replaced on the same thread that draws it.
                    filteredNames = (List<String>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
