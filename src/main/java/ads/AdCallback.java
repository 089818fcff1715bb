package ads;

/** Events of one fullscreen ad show. */
public interface AdCallback {
    default void onShown(ImpressionInfo ad) {
    }

    default void onShowFailed(String message) {
    }

    default void onClicked() {
    }

    default void onComplete() {
    }

    default void onClosed() {
    }
}
