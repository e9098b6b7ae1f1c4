/*
 * Reports device facts for the app: the manufacturer, model and network operator name; the
 * screen's power, lock and size state through system services from the application context; and a
 * vendor ROM name and version. The ROM is found once, by running getprop and reading vendor
 * properties, then cached in a static field for later calls. Each getter with an unknown argument
 * returns that argument when the platform value is empty or its service is unavailable, and the
 * no-argument forms pass null.
 */
package com.nd.sdp.spanner.core.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.nd.sdp.spanner.AppContext;
import com.nd.sdp.spanner.core.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public final class DeviceUtils {

    /**
     * Filled on the first getRom call and reused after that, so the getprop processes run at most
     * once per cached instance.
     */
    private static SysRom DEV_ROM;

    public static SysRom getRom() {
        if (DEV_ROM == null) {
            DEV_ROM = new SysRom();
        }
        return DEV_ROM;
    }

    public static String getOem() {
        return getOem(null);
    }

    /**
     * Build.MANUFACTURER is trimmed, and an empty value gives the caller's fallback. SysRom relies
     * on this method for its own fallback name.
     */
    public static String getOem(String unknown) {
        String oem = Build.MANUFACTURER;
        return StringUtils.isEmpty(oem) ? unknown : oem.trim();
    }

    public static String getIsp() {
        return getIsp(null);
    }

    /**
     * The operator name comes from the TelephonyManager that DeviceService fetches, so a missing
     * context, a missing service or an empty name each give unknown. A found name is trimmed.
     */
    public static String getIsp(String unknown) {
        TelephonyManager tm = DeviceService.Instance.getTelephony();
        if (tm != null) {
            String isp = tm.getNetworkOperatorName();
            if (!StringUtils.isEmpty(isp)) {
                return isp.trim();
            }
        }
        return unknown;
    }

    public static String getModel() {
        return getModel(null);
    }

    public static String getModel(String unknown) {
        String model = Build.MODEL;
        return StringUtils.isEmpty(model) ? unknown : model.trim();
    }

    /**
     * Read from a boolean resource, so the answer is whatever value the loaded resource
     * configuration gives for that flag, not something measured at runtime.
     */
    public static boolean isPad() {
        return AppContext.getResource().getBoolean(R.bool.spn_m_pad_flag);
    }

    public static boolean isLandScape() {
        return AppContext.getResource().getBoolean(R.bool.spn_m_land_flag);
    }

    /**
     * False means either that the screen is not interactive or that the context or PowerManager
     * could not be had, and callers cannot tell these two cases apart.
     */
    public static boolean isOpenScreen() {
        Context context = AppContext.getContext();
        if (context != null) {
            PowerManager pm =
                    (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                return pm.isInteractive();
            }
        }
        return false;
    }

    /**
     * As with isOpenScreen, a missing context or KeyguardManager gives false, the same as an
     * unlocked screen.
     */
    public static boolean isLockScreen() {
        Context context = AppContext.getContext();
        if (context != null) {
            KeyguardManager km =
                    (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (km != null) {
                return km.inKeyguardRestrictedInputMode();
            }
        }
        return false;
    }

    public static DisplayMetrics getScreenMetrics() {
        return getScreenMetrics(false);
    }

    // excludeDecor: true for the app display area, false for the full physical screen
    public static DisplayMetrics getScreenMetrics(boolean excludeDecor) {
        Context context = AppContext.getContext();
        if (context != null) {
            WindowManager wm =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                if (display != null) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    if (excludeDecor) {
                        display.getMetrics(metrics);
                    } else {
                        display.getRealMetrics(metrics);
                    }
                    return metrics;
                }
            }
        }
        return null;
    }

    /**
     * A single-constant enum that looks up the TelephonyManager again on every call instead of
     * holding it, and returns null when AppContext has no context.
     */
    private enum DeviceService {

        Instance;

        final TelephonyManager getTelephony() {
            Context context = AppContext.getContext();
            return context == null ? null :
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
    }

    /**
     * Holds the ROM name and version worked out once in the constructor. The name is either one of
     * the tags below or the upper-cased manufacturer.
     */
    public static final class SysRom {

        private static final String ROM_TAG_360 = "360";
        private static final String ROM_TAG_EMUI = "EMUI";
        private static final String ROM_TAG_MIUI = "MIUI";
        private static final String ROM_TAG_VIVO = "VIVO";
        private static final String ROM_TAG_OPPO = "OPPO";
        private static final String ROM_TAG_FLYME = "FLYME";
        private static final String ROM_TAG_QIKU = "QIKU";
        private static final String ROM_TAG_SMARTISAN = "SMARTISAN";

        private static final String ROM_VER_EMUI = "ro.build.version.emui";
        private static final String ROM_VER_MIUI = "ro.miui.ui.version.name";
        private static final String ROM_VER_VIVO = "ro.vivo.os.version";
        private static final String ROM_VER_OPPO = "ro.build.version.opporom";
        private static final String ROM_VER_SMARTISAN = "ro.smartisan.version";
        private static final String ROM_CMD = "getprop";

        private final String name;
        private String version;

        /**
         * The probes run in a fixed order, and the first non-empty property wins and becomes the
         * version, so a device that sets both the EMUI and MIUI properties is reported as EMUI.
         * For Flyme the whole Build.DISPLAY string becomes the version. Otherwise the version is
         * "unknown" and the name is the upper-cased manufacturer, so "samsung" gives "SAMSUNG" and
         * an empty manufacturer gives "UNKNOWN".
         */
        public SysRom() {
            if (!TextUtils.isEmpty(version = getSystemProp(ROM_VER_EMUI))) {
                name = ROM_TAG_EMUI;
            } else if (!TextUtils.isEmpty(version = getSystemProp(ROM_VER_MIUI))) {
                name = ROM_TAG_MIUI;
            } else if (!TextUtils.isEmpty(version = getSystemProp(ROM_VER_OPPO))) {
                name = ROM_TAG_OPPO;
            } else if (!TextUtils.isEmpty(version = getSystemProp(ROM_VER_VIVO))) {
                name = ROM_TAG_VIVO;
            } else if (!TextUtils.isEmpty(version = getSystemProp(ROM_VER_SMARTISAN))) {
                name = ROM_TAG_SMARTISAN;
            } else if (!TextUtils.isEmpty(version = Build.DISPLAY) && version.toUpperCase().contains(ROM_TAG_FLYME)) {
                name = ROM_TAG_FLYME;
            } else {
                version = "unknown".toLowerCase();
                name = getOem(version).toUpperCase();
            }
        }

        public String getName() {
            return name;
        }

        public String getVersion() {
            return version;
        }

        /**
         * The constructor never assigns the 360 or QIKU tags, so this can only be true through the
         * manufacturer fallback, for example a manufacturer of "qiku" upper-cased to "QIKU".
         */
        public boolean is360() {
            return ROM_TAG_360.equals(name) || ROM_TAG_QIKU.equals(name);
        }

        public boolean isEmui() {
            return ROM_TAG_EMUI.equals(name);
        }

        public boolean isMiui() {
            return ROM_TAG_MIUI.equals(name);
        }

        public boolean isVivo() {
            return ROM_TAG_VIVO.equals(name);
        }

        public boolean isOppo() {
            return ROM_TAG_OPPO.equals(name);
        }

        public boolean isFlyme() {
            return ROM_TAG_FLYME.equals(name);
        }

        public boolean isSmartisan() {
            return ROM_TAG_SMARTISAN.equals(name);
        }

        /**
         * Runs "getprop <prop>" as a child process and returns only the first line of its output.
         * It returns null for an empty prop name, for a stream that ends at once, or for any
         * Throwable, which is printed and not rethrown.
         */
        private String getSystemProp(String prop) {
            if (TextUtils.isEmpty(prop)) {
                return null;
            }

            Process process = null;
            BufferedReader reader = null;
            String propValue = null;
            try {
                process = Runtime.getRuntime().exec(ROM_CMD + " " + prop);
                if (process != null) {
                    reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                    propValue = reader.readLine();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                // exitValue throws IllegalThreadStateException while the child is still running.
                // That is caught here, and destroy runs in the inner finally either way.
                if (process != null) {
                    try {
                        process.exitValue();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        process.destroy();
                    }
                }
            }
            return propValue;
        }
    }
}
