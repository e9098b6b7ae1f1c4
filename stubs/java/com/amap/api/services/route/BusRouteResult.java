// Stand-in for the map maker's search SDK (com.amap.api.services), whose server can't be had: a route answer of a kind that the app doesn't ask for.
package com.amap.api.services.route;

public class BusRouteResult {
}
