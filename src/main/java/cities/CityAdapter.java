/*
 * Lists saved cities as plain text rows built in code. A tap loads that city's weather in
 * MainActivity, posts its name as a LocationNameEvent and closes the side menu. The list is set
 * from outside through items.
 */
package cities;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.therm.MainActivity;
import com.dornetec.therm.R;
import com.dornetec.therm.rest.model.CityInfo;

import java.util.List;

import events.LocationNameEvent;
import util.ErrorReporter;

/** The saved cities; choosing one loads its weather and closes the menu. */
public final class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final MainActivity activity;
    public Object listener;
    public List<CityInfo> items;

    public CityAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // MenuItemText is passed as the default style resource, so rows are styled without
        // inflating a layout.
        TextView view = new TextView(parent.getContext(), null, 0, R.style.MenuItemText);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each row shows "name, country".
        CityInfo city = items.get(position);
        ((TextView) holder.itemView).setText(city.getName() + ", " + city.getCountry());
        // A listener is set on every bind, so a recycled row drops the previous city and acts on
        // the one now shown.
        holder.itemView.setOnClickListener(v -> {
            activity.loadWeatherForCity(city.getName(), true);
            ErrorReporter.post(new LocationNameEvent(city.getName()));
            activity.sidebarMenu.close(true);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any cities are set.
        return items == null ? 0 : items.size();
    }
}
