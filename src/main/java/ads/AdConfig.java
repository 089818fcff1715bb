package ads;

/** The global ad settings. */
public interface AdConfig {
}
