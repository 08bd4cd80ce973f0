/*
 * Stand-in for xUtils 2's com.lidroid.xutils.cache.FileNameGenerator (not served by any registry):
 * turns an image URI into the name of its disk cache file.
 */
package com.lidroid.xutils.cache;

public interface FileNameGenerator {
    String generate(String key);
}
