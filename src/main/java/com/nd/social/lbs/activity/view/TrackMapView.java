/*
 * Draws a list of user traces on an AMap 2D map as numbered markers, with an optional polyline and
 * the user's allowed range shown as a circle or polygon. setTraces rebuilds one pair of markers
 * per trace (a background icon with a number icon on top), reusing hidden markers from a recycle
 * list before creating new ones. selectTrace restyles only the old and new selected pairs, because
 * icon and z-index both depend on selectedIndex. Bitmaps are cached by resource id and by a
 * selection/index/size key so each is built once. A tap on a number marker is mapped back to its
 * trace index and passed to the TrackSelectListener.
 */
package com.nd.social.lbs.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polygon;
import com.amap.api.maps2d.model.PolygonOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.nd.social.lbs.R;
import com.nd.social.sblssdk.bean.LocationPoint;
import com.nd.social.sblssdk.bean.UserInfo;
import com.nd.social.sblssdk.bean.UserTrace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TrackMapView extends MapView{

	private AMap aMap;

	private TrackSelectListener selectListener;
	/**
	 * Keyed by drawable resource id, so each background bitmap is decoded once until the view is
	 * detached.
	 */
	private SparseArray<BitmapDescriptor> iconCache = new SparseArray<BitmapDescriptor>();
	/**
	 * Keyed by the hash built in getNumberIcon, because a number bitmap depends on selection
	 * state, index and background size.
	 */
	private SparseArray<BitmapDescriptor> numberIconCache = new SparseArray<BitmapDescriptor>();
	/**
	 * Each entry is {background marker, number marker}, and its list position equals the index of
	 * its trace in traces.
	 */
	private LinkedList<Marker[]> markerPairs = new LinkedList<Marker[]>();
	/**
	 * Hidden markers waiting to be reused by addMarkerPair; they stay on the map and are only made
	 * invisible.
	 */
	private LinkedList<Marker> recycledMarkers = new LinkedList<Marker>();
	private Polygon rangePolygon;
	private Circle rangeCircle;
	/**
	 * Only element [1] of a pair, the number marker, is matched. The selected pair is tested first
	 * and then the rest. Every path returns true, so the tap counts as handled even when no pair
	 * matches.
	 */
	private AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
		@Override
		public boolean onMarkerClick(Marker marker) {
			if(selectedIndex >= 0 && selectedIndex < markerPairs.size() &&
					marker.equals(markerPairs.get(selectedIndex)[1])) {
				if(selectListener != null) {
					selectListener.onTraceSelected(selectedIndex);
				}
				return true;
			}
			for(int i=0; i<markerPairs.size(); i++) {
				Marker[] markerPair = markerPairs.get(i);
				if(selectedIndex != i && marker.equals(markerPair[1])) {
					if(selectListener != null) {
						selectListener.onTraceSelected(i);
					}
					return true;
				}
			}
			return true;
		}
	};

	private ArrayList<UserTrace> traces;
	private UserInfo userInfo;
	/**
	 * -1 means nothing is selected; setTraces resets it to this value.
	 */
	private int selectedIndex = -1;
	private Polyline polyline;
	private TextPaint textPaint = new TextPaint();

	public TrackMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Fetches the map from the superclass on the first call and reuses it after that.
	 */
	public AMap getMap() {
		if(aMap == null) {
			aMap = super.getMap();
		}
		return aMap;
	}

	/**
	 * Also installs the internal click listener; calling this again only replaces selectListener.
	 */
	public void setOnMarkerClickListener(TrackSelectListener listner) {
		this.selectListener = listner;
		getMap().setOnMarkerClickListener(markerClickListener);
	}

	/**
	 * Redraws the range at once; a null user hides both range shapes.
	 */
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
		drawRange();
	}

	/**
	 * The selection is cleared before refreshMarkers so every icon is built unselected. The
	 * polyline is hidden rather than removed so drawPolyline can reuse it.
	 */
	public void setTraces(ArrayList<UserTrace> traces) {
		this.traces = traces;
		this.selectedIndex = -1;
		refreshMarkers();
		if(polyline != null) {
			polyline.setVisible(false);
		}
	}

	/**
	 * Invalid indexes are ignored. Only two pairs are refreshed: the new one, then the old one. An
	 * old value of -1 is skipped by refreshMarkerAt.
	 */
	public void selectTrace(int index) {
		if(traces == null || traces.isEmpty() || index < 0 || index >= traces.size()) {
			return ;
		}
		int oldSelectedIndex = selectedIndex;
		selectedIndex = index;
		refreshMarkerAt(index);
		refreshMarkerAt(oldSelectedIndex);
	}

	/**
	 * Every current pair is hidden and moved to the recycle list, then one pair is built per trace
	 * in list order, so pair i always matches trace i.
	 */
	private void refreshMarkers() {
		for (Iterator<Marker[]> iterator = markerPairs.iterator(); iterator.hasNext(); ) {
			Marker[] marker = iterator.next();
			marker[0].setVisible(false);
			marker[1].setVisible(false);
			iterator.remove();
			recycledMarkers.add(marker[0]);
			recycledMarkers.add(marker[1]);
		}
		if(traces != null) {
			for(int i=0; i<traces.size(); i++) {
				UserTrace trace = traces.get(i);
				// trace.getPoint() must not be null here.
				Marker[] markerPair = addMarkerPair(new LatLng(trace.getPoint().getLat(), trace.getPoint().getLng()), getMarkerIcon(trace, i), i);
				markerPairs.add(markerPair);
			}
		}
	}

	/**
	 * The first call creates the line at z 3, above the range shapes (z 2) and below every marker
	 * (z 4 and up). Later calls show it again and replace its points.
	 */
	public void drawPolyline(List<LatLng> points) {
		if(polyline == null) {
			PolylineOptions polylineOptions = new PolylineOptions();
			polylineOptions.addAll(points);
			polylineOptions.width(getResources().getDimensionPixelOffset(R.dimen.lbs_track_map_list_line_width));
			polylineOptions.color(getResources().getColor(R.color.lbs_map_line_color));
			polylineOptions.zIndex(3f);
			polyline = getMap().addPolyline(polylineOptions);
		}
		else {
			polyline.setVisible(true);
			polyline.setPoints(points);
		}
	}

	/**
	 * Picks one of four backgrounds from two flags: whether the trace is out of range, and whether
	 * it is selected.
	 */
	private int getMarkerIcon(UserTrace trace, int index) {
		if(trace.isOutOfRange()) {
			return (index == selectedIndex ?
					R.drawable.chat_location_map_record_icon_background_pressed_abnormal :
					R.drawable.chat_location_map_record_icon_background_normal_abnormal);
		}
		else {
			return (index == selectedIndex ?
					R.drawable.chat_location_map_record_icon_background_pressed :
					R.drawable.chat_location_map_record_icon_background_normal);
		}
	}

	/**
	 * Doubling the index keeps pairs apart. For example, index 3 unselected gives 6+4=10 with its
	 * number at 11, and index 4 gives 12/13. If index 3 is selected, it gives 1006/1007.
	 */
	private int getMarkerZIndex(int index) {
		int zIndex = index * 2;
		if(index == selectedIndex) {
			zIndex += 1000;//选中的比没选中的高
		}
		else {
			zIndex += 4;//点比线高
		}
		return zIndex;
	}

	private int getNumberZIndex(int index) {
		int zIndex = getMarkerZIndex(index)+1;//数字比点高
		return zIndex;
	}

	/**
	 * Each of the two markers is taken from the recycle list if one is there, resetting its icon,
	 * position and z-index; otherwise a new marker is added to the map.
	 */
	private Marker[] addMarkerPair(LatLng position, int markerRes, int index) {
		Marker[] markerPair = new Marker[2];

		Marker marker = recycledMarkers.isEmpty() ? null : recycledMarkers.poll();
		if(marker != null) {
			marker.setVisible(true);
			marker.setIcon(getResourceIcon(markerRes));
			marker.setPosition(position);
			marker.setZIndex(getMarkerZIndex(index));
		} else {
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(position);
			markerOptions.draggable(false);
			markerOptions.icon(getResourceIcon(markerRes));
			markerOptions.zIndex(getMarkerZIndex(index));
			marker = getMap().addMarker(markerOptions);
		}
		// Both markers are centred on the point, so the number sits on the middle of its
		// background whether the marker was reused or new.
		marker.setAnchor(0.5f, 0.5f);
		markerPair[0] = marker;

		marker = recycledMarkers.isEmpty() ? null : recycledMarkers.poll();
		if(marker != null) {
			marker.setVisible(true);
			marker.setIcon(getNumberIcon(markerRes, index));
			marker.setPosition(position);
			marker.setZIndex(getNumberZIndex(index));
		}
		else {
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(position);
			markerOptions.draggable(false);
			markerOptions.icon(getNumberIcon(markerRes, index));
			markerOptions.zIndex(getNumberZIndex(index));
			marker = getMap().addMarker(markerOptions);
		}
		marker.setAnchor(0.5f, 0.5f);
		markerPair[1] = marker;

		return markerPair;
	}

	/**
	 * Draws index+1 at the centre of a transparent bitmap the same size as the background. A
	 * selected trace uses fontsize4, the others fontsize5.
	 */
	private BitmapDescriptor getNumberIcon(int markerRes, int index) {
		BitmapDescriptor markerIcon = getResourceIcon(markerRes);
		// Example: index 2, selected, with a 40x40 background gives "true_2_40_40".hashCode().
		int key = (String.valueOf(index == selectedIndex)
				+"_"+index+"_"+markerIcon.getWidth()+"_"+markerIcon.getHeight()).hashCode();
		BitmapDescriptor icon = numberIconCache.get(key);
		if(icon == null) {
			if(index == selectedIndex) {
				// textPaint is shared, so its size and colour are set again before each new bitmap
				// is drawn.
				textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.fontsize4));
				textPaint.setColor(getResources().getColor(R.color.lbs_map_marker_color));
			}
			else {
				textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.fontsize5));
				textPaint.setColor(getResources().getColor(R.color.lbs_map_marker_color));
			}
			Bitmap bitmap = Bitmap.createBitmap(markerIcon.getWidth(), markerIcon.getHeight(), Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(bitmap);
			canvas.save();
			// Labels start at 1, so the trace at index 0 shows "1".
			canvas.drawText(String.valueOf(index+1), bitmap.getWidth()/2f, bitmap.getHeight()/2f, textPaint);
			canvas.restore();
			icon = BitmapDescriptorFactory.fromBitmap(bitmap);
			numberIconCache.put(key, icon);
		}
		return icon;
	}

	private BitmapDescriptor getResourceIcon(int resource) {
		BitmapDescriptor icon = iconCache.get(resource);
		if(icon == null) {
			icon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), resource));
			iconCache.put(resource, icon);
		}
		return icon;
	}

	/**
	 * Both shapes are hidden first, so a null user, a change of range type or missing geometry
	 * leaves nothing stale on screen. Type 0 draws a circle, type 1 a polygon, and other values
	 * draw nothing.
	 */
	private void drawRange() {

		if(rangeCircle != null) {
			rangeCircle.setVisible(false);
		}
		if(rangePolygon != null) {
			rangePolygon.setVisible(false);
		}

		if(userInfo == null) {
			return;
		}

		int rangeColor = getResources().getColor(R.color.lbs_map_range_color);
		// The fill keeps the range colour's RGB at alpha 63 of 255; the stroke has a fixed colour
		// at alpha 76.
		int fillColor = Color.argb(63, Color.red(rangeColor), Color.green(rangeColor), Color.blue(rangeColor));
		int strokeColor = Color.argb(76, 0xFF, 0x9D, 0x2A);
		int strokeWidth = getResources().getDimensionPixelOffset(R.dimen.lbs_track_map_range_stroke_width);

		// circular range
		if(userInfo.getRangeType() == 0) {
			if(userInfo.getPoint() == null) {
				return;
			}
			if(rangeCircle == null) {
				CircleOptions circleOptions = new CircleOptions()
						.center(new LatLng(userInfo.getPoint().getLat(), userInfo.getPoint().getLng()))
						.radius(userInfo.getDistanceByMeter())
						.fillColor(fillColor)
						.strokeColor(strokeColor)
						.zIndex(2f)
						.strokeWidth(strokeWidth);
				rangeCircle = getMap().addCircle(circleOptions);
			}
			else {
				// On reuse only visibility, centre and radius change; colours and stroke width
				// keep their values from creation.
				rangeCircle.setVisible(true);
				rangeCircle.setCenter(new LatLng(userInfo.getPoint().getLat(), userInfo.getPoint().getLng()));
				rangeCircle.setRadius(userInfo.getDistanceByMeter());
			}
		}
		// polygon range
		else if(userInfo.getRangeType() == 1) {
			// With no points, the method returns while the polygon is still hidden.
			if(userInfo.getPolygon() == null || userInfo.getPolygon().isEmpty()) {
				return;
			}
			ArrayList<LatLng> shape = new ArrayList<LatLng>();
			for(LocationPoint point : userInfo.getPolygon()) {
				shape.add(new LatLng(point.getLat(), point.getLng()));
			}
			if(rangePolygon == null) {
				PolygonOptions polygonOptions = new PolygonOptions();
				polygonOptions.addAll(shape);
				polygonOptions.strokeWidth(strokeWidth)
						.strokeColor(strokeColor)
						.zIndex(2f)
						.fillColor(fillColor);
				rangePolygon = getMap().addPolygon(polygonOptions);
			}
			else {
				rangePolygon.setVisible(true);
				rangePolygon.setPoints(shape);
			}
		}
	}

	/**
	 * Skips -1 and indexes past the pairs. It then recomputes z-index and both icons from the
	 * current selectedIndex.
	 */
	private void refreshMarkerAt(int index) {
		if(index < 0 || index >= markerPairs.size()) {
			return ;
		}
		Marker[] markerPair = markerPairs.get(index);
		markerPair[0].setZIndex(getMarkerZIndex(index));
		markerPair[0].setIcon(getResourceIcon(getMarkerIcon(traces.get(index), index)));
		markerPair[1].setZIndex(getNumberZIndex(index));
		markerPair[1].setIcon(getNumberIcon(getMarkerIcon(traces.get(index), index), index));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears both caches and destroys every marker, whether shown or waiting in the recycle
		// list.
		iconCache.clear();
		numberIconCache.clear();
		for(Marker[] markerPair : markerPairs) {
			markerPair[0].destroy();
			markerPair[1].destroy();
		}
		markerPairs.clear();
		for(Marker marker : recycledMarkers) {
			marker.destroy();
		}
		recycledMarkers.clear();
	}

	/**
	 * Receives the index of the trace whose number marker was tapped.
	 */
	public interface TrackSelectListener {
		public void onTraceSelected(int index);
	}
}
