/*
 * Opens and configures a device camera through the android.hardware.Camera API. openCamera picks
 * the front-facing camera on GINGERBREAD and later, or the default camera before that. initCamera
 * then sets the preview and picture sizes whose aspect ratio best matches the drawing surface, and
 * destoryCamera releases the camera. Callers must open first, initialize with a non-null camera,
 * and release when done.
 */
package com.nd.erp.attendance.util;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraManager {
    private static CameraManager sInstance;
    private CameraManager(){}

    public static CameraManager getInstance(){
        if(sInstance == null){
            sInstance = new CameraManager();
        }
        return sInstance;
    }

    public Camera openCamera(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
            return openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        else{
            return Camera.open();
        }
    }

    /**
     * Scans from the highest camera id down, so if several cameras face the requested way, the
     * highest-numbered one opens; returns null when none match.
     */
    public Camera openCamera(int position){
        Camera cam = null;

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = Camera.getNumberOfCameras() - 1; i >= 0; i--) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == position) {
                cam = Camera.open(i);
                break;
            }
        }

        return cam;
    }

    /**
     * Lists are sorted by ascending area first, so among equally good aspect ratios the smallest
     * qualifying size wins. If every size is 40,000 pixels or fewer, findBestSize returns null and
     * the next line throws NullPointerException.
     */
    public void initCamera(Context context, Camera cam, int surfaceWidth, int surfaceHeight) { // 初始化相机
        Camera.Parameters params = cam.getParameters();
        List<Camera.Size> previewList = params.getSupportedPreviewSizes();
        Collections.sort(previewList, COMPARATOR);
        Camera.Size previewSize = findBestSize(previewList, surfaceWidth, surfaceHeight);
        params.setPreviewSize(previewSize.width, previewSize.height);

        List<Camera.Size> pictureList = params.getSupportedPictureSizes();
        Collections.sort(pictureList, COMPARATOR);
        Camera.Size pictureSize = findBestSize(pictureList, surfaceWidth, surfaceHeight);
        params.setPictureSize(pictureSize.width, pictureSize.height);

        cam.setParameters(params);
    }

    /**
     * Keeps the first size with the strictly smallest ratio difference. For example, with a
     * 1920x1080 surface (r ≈ 1.778) and sorted sizes 640x480, 1280x720, 1920x1080, the differences
     * are 0.444, 0 and 0, so 1280x720 is returned.
     */
    Camera.Size findBestSize(List<Camera.Size> sizes, int width, int height){
        float r = ((float)width / (float)height);
        float dr = Float.MAX_VALUE;
        Camera.Size size = null;
        for(int i=0;i<sizes.size();i++){
            Camera.Size s = sizes.get(i);
            // Skips sizes at or below 200*200 = 40,000 pixels; for example, 176x144 is ignored.
            if(s.width * s.height <= 200 * 200) continue;
            float tempDr = ((float)s.width / (float)s.height) - r;
            if (dr > Math.abs(tempDr)) {
                dr = Math.abs(tempDr);
                size = s;
            }
        }
        return size;
    }

    /**
     * Orders sizes by ascending pixel area, for example 640x480 (307,200) before 1280x720
     * (921,600).
     */
    Comparator<Camera.Size> COMPARATOR = new Comparator<Camera.Size>(){
        @Override
        public int compare(Camera.Size lSize, Camera.Size rSize){
            return lSize.width * lSize.height - rSize.width * rSize.height;
        }
    };

    /**
     * Accepts null, so it can be called even when openCamera found no camera.
     */
    public void destoryCamera(Camera cam){
        if(cam != null){
            cam.release();
        }
    }
}
