/*
 * Wraps a GoogleMap to move the camera, add markers and draw a filled polygon, and takes device
 * location fixes from the App singleton. The constructor registers this object as App's location
 * listener and starts a location request, so fixes arrive in getLocation. getLocation stores
 * latitude, longitude and address, and when isShowSelf is true it centres the map on the fix and
 * marks it. The getters return whatever the latest fix stored: 0 and null before any fix.
 */
package com.brabeno.app.util;

import android.content.Context;
import android.graphics.Color;

import com.baidu.location.BDLocation;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Coordinate;

import java.util.ArrayList;
import java.util.List;

public class GoogleMapUtil implements App.YDTLocationListener{
	GoogleMap map;
	private double latitude;
	private double longitude;
	private String address;
	private boolean isShowSelf;
	
	public GoogleMapUtil(Context context,GoogleMap map,boolean isShowSelf) {
		this.map = map;
		this.isShowSelf = isShowSelf;
		// Registering before the request starts means a fix delivered by that request reaches this
		// object.
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(context);
	}
	
	public void moveToCenter(double latitude,double longitude,int level) {
		CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,longitude),level);
		map.moveCamera(update);
	}
	
	public void AddMarker(double latitude,double longitude) {
		// Anchor (0, 1) places the icon's bottom-left corner on the position.
		MarkerOptions mo = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka))
                .anchor(0, 1)
                .position(new LatLng(latitude,longitude));
		map.addMarker(mo);
	}
	
	/**
	 * latLngList must be non-null, since its size is read with no check.
	 */
	public void addMarkers(List<LatLng> latLngList){
		for (int i = 0; i < latLngList.size(); i++) {
			LatLng latLng = latLngList.get(i);
			MarkerOptions mo = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka))
	                .anchor(0, 1)
	                .position(latLng );
			map.addMarker(mo);
		}
		
	}
	
	public void addPolyLine(List<LatLng> latLngList){
		if(latLngList != null && latLngList.size() > 0){
			// Builds a closed, filled polygon through the points, not an open line, with fill and
			// stroke in one colour. Geodesic edges follow the earth's curvature. A null or empty
			// list adds nothing.
			PolygonOptions options = new PolygonOptions()
			.addAll(latLngList)
			.geodesic(true) 
			.fillColor(Color.parseColor("#5599e5"))
			.strokeColor(Color.parseColor("#5599e5")).strokeWidth(1);
			map.addPolygon(options);
		}
	}
	
	@Override
	public void getLocation(BDLocation location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		address = location.getAddrStr();
		setLatitude(latitude);
		setLongitude(longitude);
		setAddress(address);
		if(isShowSelf){
			// Zoom 16 is fixed. Each fix adds another marker without removing earlier ones, so
			// repeated fixes leave one marker per fix.
			moveToCenter(latitude, longitude, 16);
			AddMarker(latitude, longitude);
		}
	}
	
	
	/**
	 * Returns the Baidu LatLng type, not the Google one used by the rest of this class. A null or
	 * empty list gives an empty list.
	 */
	public List<com.baidu.mapapi.model.LatLng> coordinateToLatLng(List<Coordinate> coordinates){
		List<com.baidu.mapapi.model.LatLng> latLngs = new ArrayList<com.baidu.mapapi.model.LatLng>();
		if(coordinates != null && coordinates.size() > 0){
			for (Coordinate coordinate : coordinates) {
				latLngs.add(new com.baidu.mapapi.model.LatLng(coordinate.getLatitude(), coordinate.getLongitude()));
			}
		}
		return latLngs;
	}

	public GoogleMap getMap() {
		return map;
	}

	public void setMap(GoogleMap map) {
		this.map = map;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
