/*
 * A hand-written view binding: inflate builds activity_main, then ToolbarLayout looks up the title
 * and the search view once, so callers such as the click listeners reach them through fields
 * instead of repeated findViewById calls.
 */
package thermo.app.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.dornetec.therm.R;

/** The views of activity_main that MainActivity reaches through its binding. */
public final class ActivityMainBinding {
    public final View root;
    public final ToolbarLayout toolbarLayout;

    private ActivityMainBinding(View root) {
        this.root = root;
        this.toolbarLayout = new ToolbarLayout(root);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not applied; the caller attaches
        // getRoot() itself.
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }

    public View getRoot() {
        return root;
    }

    public static final class ToolbarLayout {
        public final TextView title;
        public final SearchView searchView;

        ToolbarLayout(View root) {
            title = root.findViewById(R.id.title);
            searchView = root.findViewById(R.id.search_view);
        }
    }
}
