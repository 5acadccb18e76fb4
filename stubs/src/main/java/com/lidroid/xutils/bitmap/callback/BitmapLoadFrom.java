// Stand-in written for this project for the outside package com.lidroid.xutils (xUtils 2); not the real library.
package com.lidroid.xutils.bitmap.callback;

/** Where a picture came from; this stand-in keeps no cache, so always from its URI. */
public enum BitmapLoadFrom {
    /**
     * Real xUtils also has MEMORY_CACHE and DISK_CACHE.
     */
    URI
}
