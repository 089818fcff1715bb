/*
 * Carries an ad failure as nothing more than an integer code.
 */
package ads;

public final class AdError {
    public final int code;

    public AdError(int code) {
        this.code = code;
    }
}
