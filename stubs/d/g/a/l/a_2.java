package d.g.a.l;

import java.util.List;

import d.g.a.IItem;

/**
 * Stands in for FastAdapter's ItemAdapter: field a is its FastAdapter, c its item list.
 * e() = getAdapterItems, d(items) = mapPossibleTypes (nothing to map here: each item brings its
 * layout), set(items) replaces the items and refreshes the list.
 */
public class a_2<Item extends IItem> implements d.g.a.c_2 {
    public d.g.a.b_2<Item> a;
    public final d.g.a.o.b_2<Item> c = new d.g.a.o.b_2<>();
    private int order;

    public List<Item> e() {
        return c.items;
    }

    public a_2<Item> d(List<Item> items) {
        return this;
    }

    @Override
    public void a(int order) {
        this.order = order;
    }

    public void set(List<Item> items) {
        c.items.clear();
        c.items.addAll(items);
        if (a != null) {
            a.notifyDataSetChanged();
        }
    }
}
