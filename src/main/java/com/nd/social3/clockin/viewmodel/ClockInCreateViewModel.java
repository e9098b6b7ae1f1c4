/*
 * Backs a screen for creating or editing one clock-in: the form state lives in separate LiveData
 * fields, which fillToUI fills from a loaded clock-in and fill copies back onto a ClockIn before
 * saving. A Request parsed from the page URI can switch on external mode. In that mode validate
 * skips the name check, onSubmitOrEdit hands back the filled object without calling the
 * repository, and fill4External writes the form into a caller's map. Otherwise onSubmitOrEdit
 * creates or edits through the repository on the IO scheduler and posts the result, or the error
 * from instance(e), to mSaveOrUpdateResponse on the main thread. onSubmitOrEdit runs no checks
 * itself; validate returns the first failing message, or null when all checks pass.
 */
package com.nd.social3.clockin.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.clockin.R;
import com.nd.sdp.social3.framework.utils.StringUtil;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.social3.clockin.BasicViewModel;
import com.nd.social3.clockin.helper.ClockInHelper;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.sdk.repository.RepositoryManager;
import com.nd.social3.clockin.sdk.repository.clockin.IClockIn;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ClockInCreateViewModel extends BasicViewModel {

    private final static String TAG = "ClockInCreateViewModel";

    private static final int MODE_NEW = 1;
    private static final int MODE_EDIT = 2;

    public Request mRequest;
    /**
     * Non-null means edit mode; set by loadDetail and replaced with the repository's result after
     * a successful edit.
     */
    public ClockIn mClockInEdit;

    public MutableLiveData<String> mNameLiveData = new MutableLiveData<>();
    public MutableLiveData<Date> mBeginTimeLiveData = new MutableLiveData<>();
    public MutableLiveData<Date> mEndTimeLiveData = new MutableLiveData<>();
    public MutableLiveData<Location> mLocationLiveData = new MutableLiveData<>();
    public MutableLiveData<String> mAddressLastLiveData = new MutableLiveData<>();
    public MutableLiveData<Range> mRangeLiveData = new MutableLiveData<>();
    public MutableLiveData<List<String>> mLimitUidListLiveData = new MutableLiveData<>();

    public MutableLiveData<Response> mSaveOrUpdateResponse = new MutableLiveData<>();
    public MutableLiveData<Response> mLoadDetailResponse = new MutableLiveData<>();

    private IClockIn mClockInRepository = RepositoryManager.getRepository().getClockInRepository();

    public ClockInCreateViewModel(Application application) {
        super(application);
    }

    /**
     * A null mRequest counts as not external, although a Request built directly defaults
     * openExternalMode to true.
     */
    public boolean isExternalOpen() {
        return mRequest != null && mRequest.openExternalMode;
    }

    public boolean isEdit() {
        return mClockInEdit != null;
    }

    public void loadDetail(final String uid, final String clockInId) {
        Observable.create((ObservableOnSubscribe<ClockIn>) e -> {
            ClockIn v = mClockInRepository.get(uid, clockInId);
            e.onNext(v);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    // This response carries no data; the loaded clock-in is stored and pushed into
                    // the form fields right after it is set.
                    mLoadDetailResponse.setValue(new Response());
                    mClockInEdit = v;
                    fillToUI(mClockInEdit);
                }, e -> {
                    Log.e(TAG, "Get clock in detail fail.", e);
                    mLoadDetailResponse.setValue(instance(e));
                });
    }

    /**
     * Checks run in a fixed order: name (skipped in external mode), begin time, end time, then a
     * location if a range is chosen, then the last address line if a location is set. For example,
     * a form with both times and a range but no location fails with the address-empty message.
     */
    public String validate() {

        if (!isExternalOpen() && StringUtil.isEmpty(mNameLiveData.getValue())) {
            return getResources().getString(R.string.clockin_create_error_name_empty);
        }

        if (mBeginTimeLiveData.getValue() == null) {
            return getResources().getString(R.string.clockin_create_error_begin_time_empty);
        }

        if (mEndTimeLiveData.getValue() == null) {
            return getResources().getString(R.string.clockin_create_error_end_time_empty);
        }

        if (mRangeLiveData.getValue() != null) {

            if (mLocationLiveData.getValue() == null) {
                return getResources().getString(R.string.clockin_create_error_address_empty);
            }

        }

        if (mLocationLiveData.getValue() != null) {

            if (mAddressLastLiveData.getValue() == null) {
                return getResources().getString(R.string.clockin_create_error_address_last_empty);
            }

        }

        return null;
    }

    public void onSubmitOrEdit(final String uid) {

        ClockIn clockIn;
        // Snapshot of the edit target, so the mode decided here stays fixed while the background
        // work runs.
        final ClockIn edit = mClockInEdit;
        int mode;

        // New clock-ins get a default scope; edited ones keep theirs, because fill never touches
        // scope.
        if (edit == null) {
            mode = MODE_NEW;
            clockIn = new ClockIn();

            // Set default scope.
            clockIn.setScopeType(100);
            clockIn.setScopeId("0");

        } else {
            mode = MODE_EDIT;
            clockIn = edit;
        }

        // fill only overwrites fields whose LiveData hold a value, so on edit any field left unset
        // keeps its loaded value.
        fill(clockIn);

        // External mode hands the filled object back on the main thread without saving it.
        if (isExternalOpen()) {
            mSaveOrUpdateResponse.setValue(new Response(clockIn));
            return;
        }

        final int tmp = mode;
        final ClockIn toSave = clockIn;

        Observable.create((ObservableOnSubscribe<ClockIn>) e -> {
            ClockIn tmpResult;
            if (tmp == MODE_EDIT) {
                tmpResult = mClockInRepository.edit(uid, toSave.getClockId(), toSave);
                // Assigned on the IO thread, so the next submit edits the repository's returned
                // version.
                mClockInEdit = tmpResult;
            } else {
                tmpResult = mClockInRepository.create(uid, toSave);
            }
            e.onNext(tmpResult);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mSaveOrUpdateResponse.setValue(new Response(result));
                }, e -> {
                    Log.e(TAG, "Save or update clockin fail.", e);
                    e.printStackTrace();
                    mSaveOrUpdateResponse.setValue(instance(e));
                });

    }

    /**
     * Non-positive times are skipped so the pickers stay empty; the last address line and the
     * range are only restored when an address exists.
     */
    private void fillToUI(ClockIn clockIn) {

        if (clockIn == null) {
            return;
        }

        mNameLiveData.setValue(clockIn.getName());

        if (clockIn.getBeginTime() > 0) {
            mBeginTimeLiveData.setValue(new Date(clockIn.getBeginTime()));
        }

        if (clockIn.getEndTime() > 0) {
            mEndTimeLiveData.setValue(new Date(clockIn.getEndTime()));
        }

        if (!StringUtil.isEmpty(clockIn.getAddress())) {

            setLocation(clockIn.getLatitude(), clockIn.getLongitude(), clockIn.getAddress());

            if (!StringUtils.isEmpty(clockIn.getAddressLast())) {
                mAddressLastLiveData.setValue(clockIn.getAddressLast());
            }

            // The range is turned into a string and its label looked up; a value missing from the
            // resource array gives a null label, and setRange then clears the range.
            if (clockIn.getRange() != null && clockIn.getRange() > 0) {
                String value = clockIn.getRange() + "";
                String label = getRangeLabel(value);
                setRange(value, label);
            }

        }

        if (clockIn.getLimitUids() != null) {
            mLimitUidListLiveData.setValue(clockIn.getLimitUids());
        }

    }

    private void fill(ClockIn clockIn) {

        if (mNameLiveData.getValue() != null) {
            clockIn.setName(mNameLiveData.getValue());
        }

        if (mBeginTimeLiveData.getValue() != null) {
            clockIn.setBeginTime(mBeginTimeLiveData.getValue().getTime());
        }

        if (mEndTimeLiveData.getValue() != null) {
            clockIn.setEndTime(mEndTimeLiveData.getValue().getTime());
        }

        if (mLocationLiveData.getValue() != null) {

            Location location = mLocationLiveData.getValue();
            clockIn.setAddress(location.address);
            clockIn.setLatitude(location.latitude);
            clockIn.setLongitude(location.getLongitude());

            // Last location.
            clockIn.setAddressLast(mAddressLastLiveData.getValue());

            Range range = mRangeLiveData.getValue();
            if (range != null) {
                // A range that does not parse or is not positive leaves the clock-in's range
                // unchanged.
                Integer i = ClockInHelper.parseInteger(range.value);
                if (i != null && i > 0) {
                    clockIn.setRange(i);
                }
            }

        }

        // Restriction is 1 only when at least one uid is present; a null or empty list sets 0 and
        // leaves any earlier uid list on the object.
        if (mLimitUidListLiveData.getValue() != null && mLimitUidListLiveData.getValue().size() > 0) {
            clockIn.setLimitUids(mLimitUidListLiveData.getValue());
            clockIn.setRestriction(1);
        } else {
            clockIn.setRestriction(0);
        }

    }

    /**
     * Writes the form into the caller's map under the keys Request reads back from signInDetail:
     * times as epoch milliseconds, coordinates and address as strings. Keys whose field is empty
     * are left out, not removed from the map.
     */
    public void fill4External(Map<String, Object> map) {

        if (map == null) {
            return;
        }
        if (mBeginTimeLiveData.getValue() != null) {
            map.put("begin_time", mBeginTimeLiveData.getValue().getTime());
        }

        if (mEndTimeLiveData.getValue() != null) {
            map.put("end_time", mEndTimeLiveData.getValue().getTime());
        }

        if (mLocationLiveData.getValue() != null) {
            map.put("lat", mLocationLiveData.getValue().latitude + "");
            map.put("lng", mLocationLiveData.getValue().longitude + "");
            map.put("address", mLocationLiveData.getValue().address + "");
            map.put("address_last", mAddressLastLiveData.getValue());
        }

        if (mRangeLiveData.getValue() != null && ClockInHelper.parseInteger(mRangeLiveData.getValue().value) > 0) {
            map.put("range", mRangeLiveData.getValue().value);
        }

    }

    /**
     * An empty address clears the location whatever the coordinates, so validate then treats the
     * location as unset.
     */
    public void setLocation(double latitude, double longitude, String address) {
        if (StringUtil.isEmpty(address)) {
            mLocationLiveData.setValue(null);
        } else {
            mLocationLiveData.setValue(new Location(latitude, longitude, address));
        }
    }

    /**
     * Both parts are needed; a missing label or value clears the range.
     */
    public void setRange(String value, String label) {
        if (StringUtil.isEmpty(label) || StringUtil.isEmpty(value)) {
            mRangeLiveData.setValue(null);
        } else {
            mRangeLiveData.setValue(new Range(value, label));
        }
    }

    /**
     * R.array.clockin_range and R.array.clockin_range_label are read as parallel arrays: if the
     * value equals the third key, the third label is returned. A null or unknown value returns
     * null.
     */
    public String getRangeLabel(String value) {

        if (value == null) {
            return null;
        }

        String[] keys = getResources().getStringArray(R.array.clockin_range);
        int match = -1;
        for (int i = 0; i < keys.length; i++) {
            if (value.equals(keys[i])) {
                match = i;
                break;
            }
        }

        if (match != -1) {
            String[] labels = getResources().getStringArray(R.array.clockin_range_label);
            return labels[match];
        }

        return null;
    }

    public static class Range {
        private String label;
        private String value;

        public Range(String value, String label) {
            this.label = label;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }

    public static class Location {
        private double latitude;
        private double longitude;
        private String address;

        public Location(double latitude, double longitude, String address) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getAddress() {
            return address;
        }
    }

    public static class Request implements Serializable {

        public int scopeType;
        public String scopeId;
        /**
         * parse overwrites this default and sets false when the parameter is missing.
         */
        public boolean openExternalMode = true;
        public boolean openSignIn;

        /**
         * begin_time
         * end_time
         * lat
         * lng
         * address
         * address_last
         * range
         */
        public Map<String, Object> signInDetail;

        /**
         * Returns null when the map is absent or begin_time is missing, not a whole number or not
         * positive; a value such as abc becomes 0 in getLong and so gives null.
         */
        public Date getBeginTime() {
            if (signInDetail != null) {
                long beginTime = getLong(signInDetail, "begin_time");
                if (beginTime > 0) {
                    return new Date(beginTime);
                }
            }
            return null;
        }

        public Date getEndTime() {
            if (signInDetail != null) {
                long endTime = getLong(signInDetail, "end_time");
                if (endTime > 0) {
                    return new Date(endTime);
                }
            }
            return null;
        }

        public String getAddress() {
            if (signInDetail != null) {
                Object obj = signInDetail.get("address");
                if (obj != null) {
                    return obj.toString();
                }
            }
            return null;
        }
        public String getAddressLast() {
            if (signInDetail != null) {
                Object obj = signInDetail.get("address_last");
                if (obj != null) {
                    return obj.toString();
                }
            }
            return null;
        }

        public String  getRange() {
            if (signInDetail != null) {
                Object obj = signInDetail.get("range");
                if (obj != null) {
                    return obj.toString();
                }
            }
            return null;
        }


        /**
         * Coordinates fall back to 0 when missing or unparseable, so a stored 0 cannot be told
         * apart from an absent value.
         */
        public double getLatitude() {
            if (signInDetail != null) {
                Object obj = signInDetail.get("lat");
                if (obj != null) {
                    try {
                        return Double.parseDouble(obj.toString());
                    } catch (Exception e) {
                        // Not a number, fall back to 0.
                    }
                }
            }
            return 0;
        }

        public double getLongitude() {
            if (signInDetail != null) {
                Object obj = signInDetail.get("lng");
                if (obj != null) {
                    try {
                        return Double.parseDouble(obj.toString());
                    } catch (Exception e) {
                        // Not a number, fall back to 0.
                    }
                }
            }
            return 0;
        }

        /**
         * Returns null without a URI or parameter map; otherwise each field falls back to 0, false
         * or null when its parameter is missing.
         */
        public static Request parse(PageUri uri) {

            if (uri == null || uri.getParam() == null) {
                return null;
            }

            Request request = new Request();
            final Map<String, String> param = uri.getParam();

            request.scopeType = getInteger(param, "scopeType");
            request.scopeId = param.get("scopeId");

            request.openExternalMode = getBoolean(param, "openExternalMode");
            request.openSignIn = getBoolean(param, "openSignIn");

            // Parse to map
            request.signInDetail = json2Obj(param.get("signInDetail"));

            return request;
        }

        /**
         * Returns null for empty input or when the JSON cannot be read as a map, and the detail
         * getters then return their defaults.
         */
        private static Map<String, Object> json2Obj(String r) {
            if (StringUtils.isEmpty(r)) {
                return null;
            }

            try {
                return JsonUtils.json2map(r);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        private static int getInteger(Map<String, String> param, String key) {

            if (param != null) {
                final String v = param.get(key);
                if (!StringUtils.isEmpty(v)) {
                    try {
                        return Integer.parseInt(v);
                    } catch (Exception e) {
                        // Not a number, fall back to 0.
                    }
                }
            }

            return 0;
        }

        private static long getLong(Map<String, Object> param, String key) {

            if (param != null) {
                final Object v = param.get(key);
                if (v != null) {
                    try {
                        // String.valueOf lets the value arrive as a number or a string; a decimal
                        // such as 12.5 fails parseLong and gives 0.
                        return Long.parseLong(String.valueOf(v));
                    } catch (Exception e) {
                        // Not a number, fall back to 0.
                    }
                }
            }

            return 0;
        }

        private static boolean getBoolean(Map<String, String> param, String key) {

            if (param != null) {
                final String v = param.get(key);
                if (!StringUtils.isEmpty(v)) {
                    try {
                        // parseBoolean does not throw; it gives true only for true in any letter
                        // case, so values like yes or 1 give false.
                        return Boolean.parseBoolean(v);
                    } catch (Exception e) {
                        // Fall back to false.
                    }
                }
            }

            return false;
        }
    }

}
