package app.init;

/** The app's listener of the ad manager's initialization; the manager only keeps and walks it. */
public final class SdkConfig {
}
