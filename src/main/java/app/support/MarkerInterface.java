/*
 * Adds no members to BaseMarker, so implementing it means implementing BaseMarker.
 */
package app.support;

public interface MarkerInterface extends BaseMarker {
}
