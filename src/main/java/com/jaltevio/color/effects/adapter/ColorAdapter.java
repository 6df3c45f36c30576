/*
 * Feeds the palette into a list: each row shows one ColorPalette color as its background, and a
 * check image marks the selected row. Rows are recycled through ColorViewHolder, and a new
 * selection rebinds the visible rows so the mark moves.
 */
package com.jaltevio.color.effects.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jaltevio.color.effects.R;
import com.jaltevio.color.effects.paint.ColorPalette;

public class ColorAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts at 0, so the first palette entry is marked before any pick.
     */
    private int selectedIndex = 0;

    public ColorAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        return ColorPalette.colors.length;
    }

    public Object getItem(int position) {
        // Boxes the packed color int; FragmentColor casts it back to Integer.
        return Integer.valueOf(ColorPalette.colorAt(position));
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ColorViewHolder holder;

        // Inflates a row and tags it with a holder only when it is new; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_color, parent, false);
            holder = new ColorViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ColorViewHolder) convertView.getTag();
        }

        holder.bindColor(position);
        return convertView;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    class ColorViewHolder {
        ImageView colorView;

        public ColorViewHolder(View view) {
            colorView = (ImageView) view.findViewById(R.id.img_backgound);
        }

        public void bindColor(int index) {
            colorView.setBackgroundColor(ColorPalette.colorAt(index));
            if (index == selectedIndex) {
                colorView.setImageResource(R.drawable.img_color_selected);
            } else {
                // Clears the image because a recycled row may still show the mark from its old
                // position.
                colorView.setImageBitmap(null);
            }
        }
    }
}
