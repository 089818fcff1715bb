package d.g.a.o;

import java.util.ArrayList;
import java.util.List;

/** Stands in for FastAdapter's DefaultItemListImpl: the items, and (field a) the FastAdapter. */
public class b_2<Item> {
    public d.g.a.b_2<?> a;
    public final List<Item> items = new ArrayList<>();
}
