package app.support;

/**
 * Stands in for the Spotlight overlay library's target listener (not served by a registry): told
 * when its target is lit and when it is left.
 */
public interface SpotlightTargetListener {

    void onShown();

    void onDismissed();
}
