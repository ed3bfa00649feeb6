/*
 * Cannot be instantiated from outside and declares no other members.
 */
package app.support;

final class UtilityHolder {
    private UtilityHolder() {}
}
