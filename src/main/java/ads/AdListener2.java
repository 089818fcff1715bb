package ads;

/** Listener of a banner view. */
public interface AdListener2 {
}
