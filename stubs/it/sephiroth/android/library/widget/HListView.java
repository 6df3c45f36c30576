// Working replacement for the outside list library (not served by any registry here): a
// horizontal row of the adapter's views, bound again when the adapter's data changes.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {
    private final LinearLayout row;
    private ListAdapter adapter;
    private OnItemClickListener listener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindViews();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // A null adapter throws here, unlike the library's HListView, which accepts null and shows
        // nothing.
        adapter.registerDataSetObserver(observer);
        bindViews();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Makes a view for every item at once, where the library's HListView builds only the visible
     * ones.
     */
    private void bindViews() {
        int count = adapter.getCount();
        row.removeViews(Math.min(count, row.getChildCount()), Math.max(0, row.getChildCount() - count));
        for (int position = 0; position < count; position++) {
            View old = position < row.getChildCount() ? row.getChildAt(position) : null;
            View view = adapter.getView(position, old, row);
            if (view != old) {
                if (old != null) {
                    row.removeViewAt(position);
                }
                row.addView(view, position);
            }
            int clicked = position;
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(this, v, clicked, adapter.getItemId(clicked));
                }
            });
        }
    }
}
