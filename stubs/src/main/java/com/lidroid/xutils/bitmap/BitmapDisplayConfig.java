// Stand-in written for this project for the outside package com.lidroid.xutils (xUtils 2); not the real library.
package com.lidroid.xutils.bitmap;

/** Display options of a load; this stand-in has none and passes an empty one to the callback. */
public class BitmapDisplayConfig {
}
