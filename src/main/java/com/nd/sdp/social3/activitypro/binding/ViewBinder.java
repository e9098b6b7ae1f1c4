/*
 * Static helpers bind TextViews to MutableLiveData in both directions: a TextWatcher pushes edits
 * into the LiveData, and a lifecycle-bound observer pushes values back through setText. setText
 * skips writes whose content is unchanged, so the round trip between the two directions ends after
 * one pass. A second group reads and edits a location filter map held in LiveData; its entries
 * ("geo_location" and "area0_id" to "area3_id") are stored already formatted as filter
 * expressions, and getLocationParam copies them out. bindModeAndAddress sets the visibility, text,
 * icon and click-to-map behaviour of an address view and an appearance view from an appearance
 * mode.
 */
package com.nd.sdp.social3.activitypro.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.LBSUtil;
import com.nd.sdp.social3.activitypro.helper.MapUtil;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.lbs.IActLocation;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ViewBinder {

    public static void bindDate(@NonNull LifecycleOwner lifecycleOwner, @NonNull TextView textView,
                                @NonNull MutableLiveData<Date> date) {
        date.observe(lifecycleOwner, new Observer<Date>() {
            @Override
            public void onChanged(Date valueDate) {
                // Only non-null dates are shown; a null value leaves whatever text the view
                // already had.
                if (valueDate != null) {
                    textView.setText(TimeUtil.getDataTime(valueDate.getTime(), "yy-MM-dd HH:mm"));
                }
            }
        });
    }

    public static void bindCharSequence(@NonNull LifecycleOwner lifecycleOwner, @NonNull TextView textView,
                             @NonNull MutableLiveData<CharSequence> mutableLiveData) {
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The stored value is the CharSequence the watcher receives, not a String copy; if
                // that is the view's own text, the observer's setText hits its identity check and
                // returns without resetting the view.
                mutableLiveData.setValue(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mutableLiveData.observe(lifecycleOwner, new Observer<CharSequence>() {
            @Override
            public void onChanged(CharSequence s) {
                setText(textView, s);
            }
        });
    }

    public static void bind(@NonNull LifecycleOwner lifecycleOwner, @NonNull TextView textView,
                             @NonNull MutableLiveData<String> mutableLiveData) {
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Storing a String snapshot means the observer's setText finds the same characters
                // and skips the write, so the view is not reset and this watcher is not
                // re-triggered.
                mutableLiveData.setValue(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mutableLiveData.observe(lifecycleOwner, s -> setText(textView, s));
    }

    public static void bindNumber(@NonNull LifecycleOwner lifecycleOwner, @NonNull TextView textView,
                             @NonNull MutableLiveData<Integer> mutableLiveData) {
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Integer value = null;
                // Blank or whitespace-only text becomes null. Non-blank text is passed to parseInt
                // untrimmed, so leading spaces or a value beyond int range throw
                // NumberFormatException here.
                if (s != null && s.toString().trim().length() != 0) {
                    value = Integer.parseInt(s.toString());
                }
                mutableLiveData.setValue(value);
            }
        });
        // null shows as empty text. If "042" is typed, it parses to 42 and displays as "42", which
        // fires the watcher once more; the value is still 42, and setText then sees "42" equal to
        // "42" and stops.
        mutableLiveData.observe(lifecycleOwner, integer -> {
            if (integer == null) {
                setText(textView, "");
            } else {
                setText(textView, integer + "");
            }
        });
    }

    public static void setText(@NonNull TextView textView, CharSequence charSequence) {
        final CharSequence old = textView.getText();
        // Nothing is written when the same object is passed, or when the new value is null and the
        // old text is empty. Spanned values are compared with equals so that span changes still
        // count; other text is compared character by character, so "abc" over "abc" is skipped.
        if (charSequence != old && (charSequence != null || old.length() != 0)) {
            if (charSequence instanceof Spanned) {
                if (charSequence.equals(old)) {
                    return; // No change in the spans, so don't set anything.
                }
            } else if (!haveContentsChanged(charSequence, old)) {
                return; // No content changes, so don't set anything.
            }
            textView.setText(charSequence);
        }
    }

    private static boolean haveContentsChanged(CharSequence str1, CharSequence str2) {
        // A null and a non-null value count as changed and two nulls as unchanged; otherwise the
        // lengths are compared, then each character in turn.
        if ((str1 == null) != (str2 == null)) {
            return true;
        } else if (str1 == null) {
            return false;
        }
        final int length = str1.length();
        if (length != str2.length()) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (str1.charAt(i) != str2.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the five known keys are copied, with values kept in the preformatted form written by
     * setGeoLocation and setLocationAreaId; a null LiveData or map yields an empty new HashMap.
     */
    public static HashMap<String, String> getLocationParam(MutableLiveData<Map<String, String>> map) {
        HashMap<String, String> param = new HashMap<>();
        if (map == null) {
            return param;
        }
        Map<String, String> dataMap = map.getValue();
        if (dataMap == null) {
            return param;
        }

        if (dataMap.containsKey("geo_location")) {
            param.put("geo_location", dataMap.get("geo_location"));
        }

        if (dataMap.containsKey("area0_id")) {
            param.put("area0_id", dataMap.get("area0_id"));
        }

        if (dataMap.containsKey("area1_id")) {
            param.put("area1_id", dataMap.get("area1_id"));
        }
        if (dataMap.containsKey("area2_id")) {
            param.put("area2_id", dataMap.get("area2_id"));
        }
        if (dataMap.containsKey("area3_id")) {
            param.put("area3_id", dataMap.get("area3_id"));
        }
        return param;
    }

    public static void removeLocationAreaId(MutableLiveData<Map<String, String>> data ) {
        if (data == null) {
            return;
        }
        Map<String, String> map = data.getValue();
        if (map == null) {
            return;
        }
        // The current map is edited in place without setValue, so observers of the LiveData are
        // not notified; removeGeoLocation below behaves the same way.
        MapUtil.removeValue(map,"area0_id");
        MapUtil.removeValue(map,"area1_id");
        MapUtil.removeValue(map,"area2_id");
        MapUtil.removeValue(map,"area3_id");
    }

    public static void removeGeoLocation(MutableLiveData<Map<String, String>> data) {
        if (data == null) {
            return;
        }
        Map<String, String> map = data.getValue();
        if (map == null) {
            return;
        }
        MapUtil.removeValue(map,"geo_location");
    }

    public static void setGeoLocation(MutableLiveData<Map<String, String>> data, IActLocation iActLocation) {
        if (data == null) {
            return;
        }
        Map<String, String> map = data.getValue();
        // A new map is installed only when none exists. Because setValue runs before the put,
        // observers called during setValue see the map before the entry is added.
        if (map == null) {
            map = new HashMap<>();
            data.setValue(map);
        }

        // Longitude comes first: longitude 116.4 and latitude 39.9 store
        // "geo_location=116.4,39.9".
        String loc = iActLocation.getLongitude() + "," + iActLocation.getLatitude();
        map.put("geo_location", "geo_location=" + loc);
    }

    public static void setLocationAreaId(MutableLiveData<Map<String, String>> data, int depth, long areaId) {
        if (data == null) {
            return;
        }
        Map<String, String> map = data.getValue();
        if (map == null) {
            map = new HashMap<>();
            data.setValue(map);
        }

        // depth picks one of four keys; depth 1 with areaId 42 stores "area1_id eq 42" under
        // area1_id. Any depth outside 0..3 adds nothing, though an empty map may already have been
        // installed above.
        if (depth == 0) {
            map.put("area0_id", "area0_id eq " + areaId);
        } else if (depth == 1) {
            map.put("area1_id", "area1_id eq " + areaId);
        } else if (depth == 2) {
            map.put("area2_id", "area2_id eq " + areaId);
        } else if (depth == 3) {
            map.put("area3_id", "area3_id eq " + areaId);
        }
    }

    public static void bindModeAndAddress(Context context, TextView tvAddress, TextView tvAppearance,
                                          Integer appearance, String location, String longitude, String latitude,
                                          Drawable icon, Drawable iconNotSet) {

        // With no mode, both views are hidden and no text, icon or listener is touched.
        if (appearance == null) {
            tvAddress.setVisibility(View.GONE);
            tvAppearance.setVisibility(View.GONE);
            return;
        }

        // Mode 1 keeps the address view's space (INVISIBLE) and shows the appearance view; all
        // other modes show the address.
        if (appearance == 1) {
            tvAddress.setVisibility(View.INVISIBLE);
            tvAppearance.setVisibility(View.VISIBLE);
        } else {
            if (StringUtil.isEmpty(location)) {
                tvAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(R.string.act_draft_value_empty);
                // Icons and colours change only when both drawables are given; the not-set icon is
                // sized to the main icon's intrinsic bounds so the two line up.
                if (icon != null && iconNotSet != null) {
                    iconNotSet.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    TextViewCompat.setCompoundDrawablesRelative(tvAddress, iconNotSet, null, null, null);
                    tvAddress.setTextColor(context.getResources().getColor(R.color.color2));
                }
            } else {
                tvAddress.setText(location);
                tvAddress.setVisibility(View.VISIBLE);
                if (icon != null && iconNotSet != null) {
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    TextViewCompat.setCompoundDrawablesRelative(tvAddress, icon, null, null, null);
                    tvAddress.setTextColor(context.getResources().getColorStateList(R.color.act_address_text_selector));
                }

                // The map click listener is attached only when both coordinates are non-empty and
                // parse; a parse failure logs and shows the invalid-address toast during binding,
                // not on click.
                if (!StringUtil.isEmpty(longitude) && !StringUtil.isEmpty(latitude)) {
                    try {
                        double longLat = Double.valueOf(longitude);
                        double longLan = Double.valueOf(latitude);
                        tvAddress.setOnClickListener(v -> {
                            LBSUtil.goToMapAddress(longLat, longLan, location, context);
                        });
                    } catch (NumberFormatException e) {
                        Log.e("goToMapAddress", e.getMessage(), e);
                        ToastUtil.show(context, R.string.act_common_invalid_address);
                    }
                }
            }

            // Mode 2 shows the appearance view and mode 0 hides it; any other mode leaves its
            // visibility as it was.
            if (appearance == 2) {
                tvAppearance.setVisibility(View.VISIBLE);
            } else if (appearance == 0) {
                tvAppearance.setVisibility(View.GONE);
            }
        }
    }
}
