/*
 * MEMORY answers come synchronously from the cache; DISK answers follow a file read.
 */
package app.core.intercept;

/**
 * Where a loaded asset came from.
 */
public enum RegionInfo {
    MEMORY,
    DISK
}
