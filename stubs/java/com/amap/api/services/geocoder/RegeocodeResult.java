// Stand-in for the AMap search SDK's RegeocodeResult: only named by the geocode listener here,
// as nothing asks for a reverse geocode.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
