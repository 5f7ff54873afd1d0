// Stand-in for kotlin.collections.MapsKt.mapCapacity (called collections.CapacityUtils; the same as app.collections.MapsKt).
package collections;

public final class CapacityUtils extends app.collections.MapsKt {
}
