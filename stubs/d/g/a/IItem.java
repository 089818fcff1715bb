package d.g.a;

import android.view.View;

/** Stands in for FastAdapter's IItem: an item knows its row layout and fills a row view. */
public interface IItem {
    int getLayoutRes();

    void bindView(View view);
}
