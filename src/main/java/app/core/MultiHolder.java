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
    public Object container;
    public Object secondValue;
    public Object thirdValue;
    public Object fourthValue;

    public MultiHolder(MainActivity mainActivity, ViewGroup viewGroup) {
        this.container = viewGroup;

        this.fourthValue = (ImageView) viewGroup.findViewById(R.id.space_clicker);
        this.secondValue = (RecyclerView) viewGroup.findViewById(R.id.recycler);

        Context context = App.context;

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        ((RecyclerView) this.secondValue).setLayoutManager(layoutManager);

        CityAdapter layoutManagerAdapter = new CityAdapter(mainActivity);
        this.thirdValue = layoutManagerAdapter;

        layoutManagerAdapter.listener = this;

        ((RecyclerView) this.secondValue).setAdapter(layoutManagerAdapter);

        Set set = CityInfo.load();

        List addresses = null;
        if (set != null) {
            addresses = new ArrayList<>(set);
        }

        // The empty-state image shows when there are no saved cities, null or empty alike.
        if (addresses == null || addresses.isEmpty()) {
            ((ImageView) this.fourthValue).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) this.fourthValue).setVisibility(View.INVISIBLE);
        }

        CityAdapter layoutManagerAdapter2 = (CityAdapter) this.thirdValue;
        layoutManagerAdapter2.items = addresses;
        layoutManagerAdapter2.notifyDataSetChanged();
    }
}
