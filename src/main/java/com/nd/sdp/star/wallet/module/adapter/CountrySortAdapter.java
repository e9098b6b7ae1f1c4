/*
 * Lists countries grouped by their sort letters, showing a letter header on the first row of each
 * group and hiding the divider on the last row. Two maps, from sort letters to the first and to
 * the last list index, are built in the constructor and rebuilt in updateData. getView reads both
 * maps to decide the header and divider state of a row. As a SectionIndexer, the adapter maps each
 * row to the char code of its first sort letter and maps a char code back to a row.
 */
package com.nd.sdp.star.wallet.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.module.entity.SortModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountrySortAdapter extends BaseAdapter implements SectionIndexer {
    private List<SortModel> items = null;
    private Context context;
    /**
     * Maps sort letters to the index of their group's last row. Together with firstPositions, it
     * must be rebuilt whenever items changes.
     */
    private Map<String, Integer> lastPositions = null;
    private Map<String, Integer> firstPositions = null;

    public CountrySortAdapter(Context context, List<SortModel> list) {
        this.context = context;
        this.items = list;
        initLastPositions(list);
        initFirstPositions(list);
    }

    public void setLastPositions(Map<String, Integer> lastPositions) {
        this.lastPositions = lastPositions;
    }

    public void setFirstPositions(Map<String, Integer> firstPositions) {
        this.firstPositions = firstPositions;
    }

    /**
     * A later row overwrites an earlier one, so each key ends up with its greatest index; letters
     * A, A, B give A→1 and B→2. The list must already be grouped by letters for first and last to
     * bound a single block.
     */
    private void initLastPositions(List<SortModel> list) {
        Map<String, Integer> lastPositions = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            lastPositions.put(list.get(i).getSortLetters(), i);
        }
        setLastPositions(lastPositions);
    }

    /**
     * Only the first index for each key is kept, so letters A, A, B give A→0 and B→2.
     */
    private void initFirstPositions(List<SortModel> list) {
        Map<String, Integer> firstPositions = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            String sortLetters = list.get(i).getSortLetters();
            if (!firstPositions.containsKey(sortLetters)) {
                firstPositions.put(sortLetters, i);
            }
        }
        setFirstPositions(firstPositions);
    }

    /**
     * @param list 更新数据
     */
    public void updateData(List<SortModel> list) {
        // Both maps are rebuilt before notifying, so getView never reads positions that belong to
        // the old list.
        this.items = list;
        initFirstPositions(list);
        initLastPositions(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final SortModel mContent = items.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the layout params on the row layout's root are
            // not applied.
            view = LayoutInflater.from(context).inflate(R.layout.module_wallet_country_sel_item, null);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.letter = (TextView) view.findViewById(R.id.catalog);
            viewHolder.value = (TextView) view.findViewById(R.id.value);
            viewHolder.divider = view.findViewById((R.id.module_wallet_coutry_sel_item_devideline));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The group letter shows on a group's first row; the divider hides on its last row
        int last = lastPositions.get(items.get(position).getSortLetters());
        int first = firstPositions.get(items.get(position).getSortLetters());
        // A group of a single row, such as index 2 with first and last both 2, shows its letter
        // and no divider.
        if (position == first && position == last) {
            viewHolder.letter.setVisibility(View.VISIBLE);
            viewHolder.letter.setText(mContent.getSortLetters());
            viewHolder.divider.setVisibility(View.GONE);
        } else if (position == first) {
            viewHolder.letter.setVisibility(View.VISIBLE);
            viewHolder.letter.setText(mContent.getSortLetters());
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else if (position == last) {
            viewHolder.divider.setVisibility(View.GONE);
            viewHolder.letter.setVisibility(View.GONE);
        } else {
            viewHolder.letter.setVisibility(View.GONE);
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        viewHolder.title.setText(this.items.get(position).getName());
        viewHolder.value.setText(this.items.get(position).getValue());

        return view;
    }

    @Override
    public int getSectionForPosition(int i) {
        // The section number is the char code of the first sort letter, without upper-casing; for
        // example, 'B' gives 66.
        return items.get(i).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from the top and returns the first row whose upper-cased first letter equals this
        // char code, or -1 if there is none. For example, 66 finds the first row starting with 'B'
        // or 'b'.
        int firstChar = sectionIndex;
        for (int i = 0; i < getCount(); i++) {
            String sortStr = items.get(i).getSortLetters();
            char firstCharItem = sortStr.toUpperCase().charAt(0);
            if (firstCharItem == firstChar) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied.
        return null;
    }

    final static class ViewHolder {
        TextView letter;
        TextView title;
        TextView value;
        View divider;
    }

}
