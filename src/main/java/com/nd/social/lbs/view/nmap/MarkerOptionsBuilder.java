/*
 * Wraps one MarkerOptions object created in the constructor so callers can chain title, position,
 * icon, snippet and draggable settings, then pass the result of create() to a map's addMarker.
 * Each setter writes straight into that shared options object and returns the builder itself. The
 * icon setter resolves a drawable resource through NMapHelper using the stored context.
 */
package com.nd.social.lbs.view.nmap;

import android.content.Context;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.nd.social.lbs.view.nmap.helper.NMapHelper;

/**
 * 地图标记构造
 * <p>
 */
public class MarkerOptionsBuilder {

    /**
     * Created once per builder, and create() returns this same reference, so setter calls made
     * after create() still change the object already handed out.
     */
    private MarkerOptions options;

    private Context context;

    public MarkerOptionsBuilder(Context context) {
        this.context = context;
        options = new MarkerOptions();
    }

    /**
     * 标题
     *
     * @param title 标题
     * @return MarkerBuilder
     */
    public MarkerOptionsBuilder title(String title) {
        options.title(title);
        return this;
    }

    public MarkerOptionsBuilder position(LatLng latLng) {
        options.position(latLng);
        return this;
    }

    public MarkerOptionsBuilder position(double latitude, double longitude) {
        options.position(new LatLng(latitude, longitude));
        return this;
    }

    /**
     * 图标 使用BitmapDescriptor
     *
     * @param drawableRes 图片资源文件
     * @return MarkerBuilder
     */
    public MarkerOptionsBuilder icon(int drawableRes) {
        // Decodes the resource into a bitmap with the context kept since construction; within the
        // builder, the context is used only here.
        BitmapDescriptor descriptor = NMapHelper.getBitmap(context, drawableRes);
        options.icon(descriptor);
        return this;
    }

    /**
     * 描述信息
     *
     * @param snippet snippet
     * @return MarkerBuilder
     */
    public MarkerOptionsBuilder snippet(String snippet) {
        options.snippet(snippet);
        return this;
    }

    public MarkerOptionsBuilder draggable(boolean draggable) {
        options.draggable(draggable);
        return this;
    }

    /**
     * 构造MarkerOptions
     *
     * @return MarkerOptions
     */
    public MarkerOptions create() {
        return options;
    }
}
