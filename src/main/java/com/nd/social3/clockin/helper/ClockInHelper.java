package com.nd.social3.clockin.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.common.permission.outinterface.PermissionExternalUseUtils;
import com.nd.sdp.social3.clockin.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.sdk.entity.ClockInRecord;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class ClockInHelper {

    private static final String TAG = "ClockInHelper";

    private static final String CMP_MAP_DETAIL_ADDRESS = "cmp://com.nd.social.lbs/LatLngLocation";

    public static void goToMapAddress(String latitude, String longitude, String address, Context ctx) {
        String url = CMP_MAP_DETAIL_ADDRESS + "?lbs_type=2&longitude=" + longitude + "&latitude=" + latitude + "&lbs_location_name=" + address;
        AppFactory.instance().getIApfPage().goPage(ctx, url);

    }

    /**
     * Deep copy by serialising to JSON and parsing back, so the copy carries whatever JsonUtils
     * writes and reads. Returns null if either step throws IOException.
     */
    public static ClockInRecord copyRecord(ClockInRecord record) {
        try {
            String jsonStr = JsonUtils.obj2json(record);
            return JsonUtils.json2pojo(jsonStr, ClockInRecord.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ClockIn findClockInById(List<?> list, ClockIn c) {
        // A probe without a clock id cannot match anything, so it returns null before scanning.
        if (list == null || list.size() == 0 || c == null || StringUtils.isEmpty(c.getClockId())) {
            return null;
        }

        // Elements that are not ClockIn are skipped; the first element whose clock id equals the
        // probe's is returned.
        for (Object o : list) {
            if (o instanceof ClockIn) {
                ClockIn ci = (ClockIn) o;
                if (c.getClockId().equals(ci.getClockId())) {
                    return ci;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first ClockInRecord whose uid matches rec's. Elements of other types are
     * skipped, and null is returned when nothing matches or the inputs are null or empty.
     */
    public static ClockInRecord findRecordByUId(List<?> list, ClockInRecord rec) {
        if (list == null || list.size() == 0 || rec == null) {
            return null;
        }

        for (Object o : list) {
            if (o instanceof ClockInRecord) {
                ClockInRecord cr = (ClockInRecord) o;
                if (rec.getUid() == cr.getUid()) {
                    return cr;
                }
            }
        }
        return null;
    }

    /**
     * Opens the multi-contact chooser with limitSize=0, preselecting the given ids. Example: [3,
     * 7] appends "&checkUids=3,7". The chooser reports back to the given activity under
     * requestCode through the callback listener.
     */
    public static void goMembersSelectActivity(Activity activity, List<Long> checkList, final int requestCode) {
        StringBuffer strUri = new StringBuffer("cmp://com.nd.social.im/contact_choose_multi?limitSize=0");
        if (checkList != null && checkList.size() > 0) {
            strUri.append("&checkUids=" + getMembersIdList(checkList));
        }
        AppFactory.instance().getIApfPage().goPageForResult(new PageUri(strUri.toString()), new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return activity;
            }

            @Override
            public int getRequestCode() {
                return requestCode;
            }
        });
    }

    /**
     * Joins the ids with commas and no trailing separator: [3] gives "3", and null or empty gives
     * "".
     */
    private static String getMembersIdList(List<Long> checkList) {
        StringBuffer sb = new StringBuffer();
        if (checkList != null) {
            int size = checkList.size();
            for (int i = 0; i < size; i++) {
                sb.append(checkList.get(i));
                if (i + 1 < size) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Asks whichever component handles the "qrcode_encode" event to render content synchronously.
     * The Bitmap is taken from the "image" entry of the first result, and null is returned when no
     * result comes back.
     */
    public static Bitmap createQRCode(Context ctx, String content) {
        MapScriptable<String, Object> parameter = new MapScriptable<>();
        parameter.put("content", content);
        MapScriptable[] results = AppFactory.instance().getIApfEvent().triggerEventSync(ctx, "qrcode_encode", parameter);
        if (results != null && results.length > 0) {
            return (Bitmap) results[0].get("image");
        }
        return null;
    }

    public static File saveQRCode(Activity ctx, Bitmap bitmap) {
        // A random UUID name keeps each save from overwriting an earlier QR image in the qrcode
        // folder.
        String picName = UUID.randomUUID().toString() + ".jpg";
        String cmpId = "com.nd.sdp.component.signin";
        String path = AppFactory.instance().getIApfApplication().getDataDir(cmpId);
        if (TextUtils.isEmpty(path)) {
            Log.e(TAG, "Get root path fail,component id is " + cmpId);
        } else {
            Log.d(TAG, "Root path is " + path);
        }
        final File picFile = new File(path + "/qrcode/" + picName);
        try {
            // A null bitmap writes nothing, yet the File is still returned, so exists() tells
            // whether anything was saved. Gallery insertion happens later, after the permission
            // callback.
            FileUtil.saveBitmap(bitmap, picFile);
            insertPicToSys(picFile, ctx);
            return picFile;
        } catch (IOException e) {
            return null;
        }
    }

    public static void insertPicToSys(File picFile, Activity ctx) {
        if (picFile == null || !picFile.exists()) {
            return;
        }

        // The gallery steps run only once WRITE_EXTERNAL_STORAGE is granted, so they may finish
        // after saveQRCode has returned. The image is inserted into MediaStore, a media-scanner
        // broadcast is sent for the file, and a toast reports the path. Any exception is printed
        // and swallowed.
        PermissionExternalUseUtils.requestPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> {
            try {
                MediaStore.Images.Media.insertImage(ctx.getContentResolver(), picFile.getAbsolutePath(), picFile.getName(), null);
                // Refresh
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(picFile));
                ctx.sendBroadcast(intent);

                if (picFile != null && picFile.exists()) {
                    if (ctx != null) {
                        ToastUtil.show(ctx, ctx.getResources().getString(R.string.clockin_detail_qrcode_save_success, picFile.getAbsolutePath()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Null gives null and empty gives an immutable empty list. Each id goes through parseLong, so
     * bad entries become 0 rather than being dropped: ["12", "x"] gives [12, 0].
     */
    public static List<Long> convertToLong(List<String> ids) {
        if (ids == null) {
            return null;
        }
        if (ids.size() == 0) {
            return Collections.emptyList();
        }
        List<Long> list = new ArrayList<>(ids.size());
        for (String accountId : ids) {
            list.add(parseLong(accountId));
        }
        return list;
    }

    /**
     * Empty, non-numeric or out-of-range text gives 0. For example "9223372036854775808", one past
     * Long.MAX_VALUE, gives 0, so 0 cannot be told apart from a failed parse.
     */
    public static long parseLong(String number) {
        if (StringUtils.isEmpty(number)) {
            return 0l;
        }
        long l = 0;
        try {
            l = Long.parseLong(number);
        } catch (Exception e) {
            // not a number, fall back to 0
        }
        return l;
    }

    /**
     * Same fallback as parseLong within the int range: "2147483648" gives 0.
     */
    public static int parseInteger(String number) {
        if (StringUtils.isEmpty(number)) {
            return 0;
        }
        int i = 0;
        try {
            i = Integer.parseInt(number);
        } catch (Exception e) {
            // not a number, fall back to 0
        }
        return i;
    }
}
