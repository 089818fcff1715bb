/*
 * Mutable pair of a text string and an integer version that starts at 1.
 */
package app.consent;

public final class VersionedString {
    public int version;
    public String text;

    public VersionedString() {
        this.version = 1;
    }
}
