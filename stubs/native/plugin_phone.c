/* Stand-in for the payment plugin's native library plugin_phone: the plugin only loads it. */
int plugin_phone_loaded(void) { return 1; }
