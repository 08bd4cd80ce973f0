/*
 * Holds the single MerchantRouteManager, created when getInstance first touches this class.
 */
package com.bramelio.plugin.manager.route;

final class RouteManagerHolder {
	
	static MerchantRouteManager merchantRouteManager = new MerchantRouteManager();

}
