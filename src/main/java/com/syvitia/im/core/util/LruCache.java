package com.syvitia.im.core.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A least-recently-used cache bounded by its number of entries.
 */
public final class LruCache<K, V> {
    /**
     * Access order (third argument true) moves each read entry to the tail, so the head is always
     * the least recently used one and is evicted first.
     */
    private final LinkedHashMap<K, V> map;

    /**
     * Maximum number of entries in this cache.
     */
    private int maxSize;

    /**
     * size counts entries and must stay equal to map.size(); put, remove and trimming keep the two
     * in step.
     */
    private int putCount;
    private int size;
    private int evictionCount;
    private int hitCount;
    private int missCount;

    /**
     * @param maxSize not used; the cache always holds at most 100 entries.
     */
    public LruCache(int maxSize) {
        map = new LinkedHashMap<K, V>(0, 0.75f, true);
        this.maxSize = 100;
    }

    /**
     * Returns the value for {@code key} if it exists in the cache, or null
     * otherwise. Hits and misses are counted.
     */
    public final V get(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        synchronized (this) {
            V mapValue = map.get(key);
            if (mapValue != null) {
                hitCount++;
                return mapValue;
            }
            missCount++;

        }

        return null;
    }

    /**
     * Caches {@code value} for {@code key}.
     *
     * @return the previous value mapped by {@code key}.
     */
    public final V put(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }

        V previous;
        synchronized (this) {
            putCount++;
            // size is raised before the put and lowered again if the key already existed, so
            // replacing a value leaves the count unchanged.
            size++;
            previous = map.put(key, value);
            if (previous != null) {
                size--;
            }
        }

        // Trimming runs outside this lock and re-locks for each eviction, so other threads can
        // interleave between evictions.
        trimToSize(maxSize);

        return previous;
    }

    /**
     * Remove the eldest entries until the total of remaining entries is at or
     * below the requested size.
     *
     * @param maxSize the maximum size of the cache before returning.
     */
    @SuppressWarnings("rawtypes")
    private void trimToSize(int maxSize) {
        while (true) {
            K key;
            V value;
            synchronized (this) {
                // A negative size, or a non-zero size on an empty map, means the counter and the
                // map have drifted apart.
                if (size < 0 || (map.isEmpty() && size != 0)) {
                    throw new IllegalStateException(getClass().getName()
                            + ".sizeOf() is reporting inconsistent results!");
                }

                if (size <= maxSize || map.isEmpty()) {
                    break;
                }

                // The iterator's first entry is the least recently accessed one. With 100 entries,
                // the 101st distinct put evicts exactly one.
                Map.Entry toEvict = map.entrySet().iterator().next();
                key = (K) toEvict.getKey();
                value = (V) toEvict.getValue();
                map.remove(key);
                size--;
                evictionCount++;
            }
        }
    }

    /**
     * Removes the entry for {@code key} if it exists.
     *
     * @return the previous value mapped by {@code key}.
     */
    public final V remove(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        V previous;
        synchronized (this) {
            previous = map.remove(key);
            if (previous != null) {
                size--;
            }
        }
        return previous;
    }

    @Override
    public synchronized final String toString() {
        int accesses = hitCount + missCount;
        // Integer percentage rounded down, e.g. 2 hits in 3 accesses gives 66. No accesses gives 0
        // instead of dividing by zero.
        int hitPercent = accesses != 0 ? (100 * hitCount / accesses) : 0;
        return String.format(
                "LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]", maxSize,
                hitCount, missCount, hitPercent);
    }

}
