package d.g.a;

/** Stands in for FastAdapter's IAdapter: a(order) = setOrder. */
public interface c_2 {
    void a(int order);
}
