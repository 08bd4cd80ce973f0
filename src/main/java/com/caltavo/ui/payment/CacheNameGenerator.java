package com.caltavo.ui.payment;

import com.lidroid.xutils.cache.FileNameGenerator;

// Uses the URL itself as the cache file name and remembers it on the adapter
class CacheNameGenerator
    implements FileNameGenerator
{
    final PaymentAdapter adapter;
    
    CacheNameGenerator(PaymentAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    public String generate(String key)
    {
        // Side effect: PaymentAdapter.getView reads this field next to build the cached file path.
        adapter.cacheFileName = key;
        return key;
    }
}
