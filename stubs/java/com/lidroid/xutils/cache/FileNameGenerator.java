package com.lidroid.xutils.cache;

/**
 * Stand-in for xUtils 2's com.lidroid.xutils.cache.FileNameGenerator (not served by any registry):
 * turns an image URI into the name of its disk cache file.
 */
public interface FileNameGenerator {
    String generate(String key);
}
