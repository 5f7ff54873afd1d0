// Stand-in for kotlin.collections.MapsKt.mapCapacity (called collections.MapSizing.capacityFor).
package collections;

public final class MapSizing {
    public static int capacityFor(int expectedSize) {
        return app.collections.MapsKt.mapCapacity(expectedSize);
    }
}
