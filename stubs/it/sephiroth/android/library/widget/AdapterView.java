// Working replacement for the outside list library (not served by any registry here).
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

/**
 * Built on HorizontalScrollView here, unlike the library's AdapterView, which extends ViewGroup.
 */
public abstract class AdapterView<T extends Adapter> extends HorizontalScrollView {
    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
