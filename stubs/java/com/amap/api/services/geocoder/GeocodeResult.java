// Stand-in for the map maker's search SDK (com.amap.api.services), whose server can't be had: a geocoding answer (nothing in the app asks for one).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
