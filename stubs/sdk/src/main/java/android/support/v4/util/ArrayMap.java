// Stand-in for the support library's ArrayMap, which viewpropertyobjectanimator 1.4.5 (built
// before AndroidX) names in its bytecode: on a device the build's Jetifier rewrites that name to
// androidx.collection.ArrayMap; here this class is that same map.
package android.support.v4.util;

public class ArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> {
}
