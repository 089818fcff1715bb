package d.g.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for FastAdapter (com.mikepenz:fastadapter 3.x is not served here): a RecyclerView
 * adapter showing the items of its item adapters (field c) in order; each item inflates its own
 * layout and binds it. m() = cacheSizes, which refreshes the list.
 */
public class b_2<Item extends IItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<d.g.a.l.a_2<Item>> c = new ArrayList<>();

    public void m() {
        notifyDataSetChanged();
    }

    private Item item(int position) {
        for (d.g.a.l.a_2<Item> adapter : c) {
            List<Item> items = adapter.e();
            if (position < items.size()) {
                return items.get(position);
            }
            position -= items.size();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (d.g.a.l.a_2<Item> adapter : c) {
            count += adapter.e().size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return item(position).getLayoutRes();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        item(position).bindView(holder.itemView);
    }
}
