/*
 * Builds the saved-cities list inside the given container. It finds the list and an empty-state
 * image, gives the list a vertical layout manager and a city adapter whose listener is this
 * holder, and then fills the adapter from CityInfo.load(). The four fields keep these views and
 * the adapter for later use.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cities.CityAdapter;

import com.dornetec.therm.App;
import com.dornetec.therm.MainActivity;
import com.dornetec.therm.R;
import com.dornetec.therm.rest.model.CityInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The side menu's first section: the saved cities. The rest of the merged class this came from
 * is kept out of the build (see README).
 */
public final class MultiHolder {
    public ViewGroup container;
    public RecyclerView recycler;
    public CityAdapter adapter;
    public ImageView emptyImage;

    public MultiHolder(MainActivity mainActivity, ViewGroup viewGroup) {
        this.container = viewGroup;

        this.emptyImage = viewGroup.findViewById(R.id.space_clicker);
        this.recycler = viewGroup.findViewById(R.id.recycler);

        Context context = App.context;

        // The layout manager is built from the application context, not the activity.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        this.recycler.setLayoutManager(layoutManager);

        CityAdapter cityAdapter = new CityAdapter(mainActivity);
        this.adapter = cityAdapter;

        cityAdapter.listener = this;

        this.recycler.setAdapter(cityAdapter);

        Set set = CityInfo.load();

        List addresses = null;
        if (set != null) {
            addresses = new ArrayList<>(set);
        }

        // A null result from load() sets the adapter's items to null rather than an empty list,
        // and the image stays visible in that case.
        if (addresses == null || addresses.isEmpty()) {
            this.emptyImage.setVisibility(View.VISIBLE);
        } else {
            this.emptyImage.setVisibility(View.INVISIBLE);
        }

        this.adapter.items = addresses;
        this.adapter.notifyDataSetChanged();
    }
}
