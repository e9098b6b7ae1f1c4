/*
 * Static helpers for project-pool screens: tap debouncing, same-day checks, status bar height,
 * finding an attachment's file on disk, and guessing its MIME type from its extension. The
 * attachment helpers chain together: getFileExt picks a file name and passes it to ext, whose
 * lowercase result is the key getMimeMap looks up. getAuthHeader builds a WebRequestDelegate,
 * whose method code comes from stringToMethod, asks UCManager for MAC content, reshapes it with
 * replaceJson and Base64-encodes it. Two pieces of static state are shared by every caller in the
 * process: lastClickTime, guarded by the class lock in isFastClick, and sExtMap, filled on the
 * first getMimeMap call.
 */
package com.nd.erp.projectpool.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.nd.android.brametra.helper.Helper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目池工具类
 *
 */
public class TodoProjectPoolUtil {
    /**
     * Lookup table from extension to MIME type. It stays empty until the first getMimeMap call
     * fills it. Keys are lowercase and have no leading dot, which matches what ext produces.
     */
    private static Map<String, String> sExtMap = new HashMap<String, String>();
    /**
     * Time in milliseconds of the last click that isFastClick accepted. It starts at 0, so the
     * first call always passes, because the current time minus 0 is far above 200.
     */
    private static long lastClickTime;
    /**
     * Because the method is synchronized and static, it locks on the class, so no other thread can
     * interleave between reading and updating lastClickTime. It returns true, meaning "too fast,
     * ignore", when fewer than 200 ms have passed since the last accepted click.
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // The window is measured from the last accepted click, not the last attempt. With taps at
        // 1000, 1150 and 1300 ms: 1000 is accepted, 1150 is rejected (150 < 200), and 1300 is
        // accepted because 300 ms have passed since 1000.
        if ( time - lastClickTime < 200) {
            return true;
        }
        // Only accepted clicks move the reference time. A rejected tap therefore cannot extend the
        // blocking window.
        lastClickTime = time;
        return false;
    }


    /**
     * 判断两个日期是否相同。
     * @param date1
     * @param date2
     * @return 如果是同一天，则返回True；否则返回false
     */
    public static boolean isSameDay(Date date1, Date date2) {
        // Calendar.getInstance uses the device's default time zone, so "same day" means the same
        // local calendar date. Two Dates one hour apart that straddle local midnight compare as
        // different days.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        return isSameDay(calendar1, calendar2);
    }

    /**
     * 判断两个日历是否相同。
     * @param calendar1
     * @param calendar2
     * @return 如果是同一天，则返回True；否则返回false
     */
    public static boolean isSameDay(Calendar calendar1, Calendar calendar2) {
        // Only the year, month and day-of-month fields are compared, so the time of day is
        // ignored: 09:00 and 23:59 on one date match. The year is checked too, because otherwise
        // the same month and day in different years would match. Each calendar reports its fields
        // in its own time zone.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
                calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取状态栏高度
     * @param activity
     * @return
     */
    public static int getStatusHeight(Activity activity) {
        // getWindowVisibleDisplayFrame fills the rect with the window's visible area. Its top edge
        // is the space taken above it, which is read as the status bar height.
        Rect mRect = new Rect();
        Window win = activity.getWindow();
        win.getDecorView().getWindowVisibleDisplayFrame(mRect);
        int statusBarHeight = mRect.top;
        // When the frame reports a top of 0, the method falls back to the platform's internal
        // status_bar_height dimension resource.
        if (statusBarHeight == 0) {
            try {
                // Reflection loads the internal R$dimen class and reads its status_bar_height
                // field. The field's value is a resource id, parsed back to an int through
                // toString. getDimensionPixelSize then turns that id into pixels for this
                // activity's resources.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = activity.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The result is the frame top, the resource dimension, or 0 when both lookups give
        // nothing.
        return statusBarHeight;
    }


    /**
     * Folder, relative to Tools.getSDPath(), where existAttachment looks for a file under the
     * attachment's upload name.
     */
    public static final String DIR = "cloud_office/todo";

    /**
     * Checks candidate locations in a fixed order and returns the first file that exists, or null.
     * First the attachment's own local file. If there is no upload result, it returns null at
     * once, and the download location is never checked. Next, the SD-card path built from the
     * upload name. Last, the file DownloadWrapper reports for this attachment.
     */
    public static File existAttachment(Context context, AttachmentManager.Attachment attachment) {
        // A local file that exists wins, even when an upload result is also present.
        if (attachment.getLocalFile() != null && attachment.getLocalFile().exists())
            return attachment.getLocalFile();
        // When an upload result exists but has no name, or its SD-card file is missing, control
        // falls through to the download lookup below.
        if (attachment.getUploadResult() != null) {
            if (attachment.getUploadResult().getName() != null) {
                File localFile = new File(Tools.getSDPath() + "/" + DIR + "/" + attachment.getUploadResult().getName());
                if (localFile.exists())
                    return localFile;
            }
        } else {
            return null;
        }

        // The download location is the last candidate. Its File is returned only when it exists on
        // disk.
        File downloadFile = DownloadWrapper.INSTANCE.getDownloadFile(context, attachment);
        if (downloadFile.exists())
            return downloadFile;
        else
            return null;
    }

	public static String getMimeMap(String extension) {
		// The table is filled only while it is empty, so the puts run on the first call and later
		// calls just look up.
		if (0 == sExtMap.size()) {
			// Several extensions share one type; for example jpe, jpeg, jpg and jpz all map to
			// "image/jpeg".
			sExtMap.put("3gp", "video/3gpp");
			sExtMap.put("aab", "application/x-authoware-bin");
			sExtMap.put("aam", "application/x-authoware-map");
			sExtMap.put("aas", "application/x-authoware-seg");
			sExtMap.put("ai", "application/postscript");
			sExtMap.put("aif", "audio/x-aiff");
			sExtMap.put("aifc", "audio/x-aiff");
			sExtMap.put("aiff", "audio/x-aiff");
			sExtMap.put("als", "audio/X-Alpha5");
			sExtMap.put("amc", "application/x-mpeg");
			sExtMap.put("amr", "audio/amr");
			sExtMap.put("ani", "application/octet-stream");
			sExtMap.put("apk", "application/vnd.android.package-archive");
			sExtMap.put("asc", "text/plain");
			sExtMap.put("asd", "application/astound");
			sExtMap.put("asf", "video/x-ms-asf");
			sExtMap.put("asn", "application/astound");
			sExtMap.put("asp", "application/x-asap");
			sExtMap.put("asx", "video/x-ms-asf");
			sExtMap.put("au", "audio/basic");
			sExtMap.put("avb", "application/octet-stream");
			sExtMap.put("avi", "video/x-msvideo");
			sExtMap.put("awb", "audio/amr-wb");
			sExtMap.put("bcpio", "application/x-bcpio");
			sExtMap.put("bin", "application/octet-stream");
			sExtMap.put("bld", "application/bld");
			sExtMap.put("bld2", "application/bld2");
			sExtMap.put("bmp", "image/bmp");
			sExtMap.put("bpk", "application/octet-stream");
			sExtMap.put("bz2", "application/x-bzip2");
			sExtMap.put("cal", "image/x-cals");
			sExtMap.put("ccn", "application/x-cnc");
			sExtMap.put("cco", "application/x-cocoa");
			sExtMap.put("cdf", "application/x-netcdf");
			sExtMap.put("cgi", "magnus-internal/cgi");
			sExtMap.put("chat", "application/x-chat");
			sExtMap.put("class", "application/octet-stream");
			sExtMap.put("clp", "application/x-msclip");
			sExtMap.put("cmx", "application/x-cmx");
			sExtMap.put("co", "application/x-cult3d-object");
			sExtMap.put("cod", "image/cis-cod");
			sExtMap.put("cpio", "application/x-cpio");
			sExtMap.put("cpt", "application/mac-compactpro");
			sExtMap.put("crd", "application/x-mscardfile");
			sExtMap.put("csh", "application/x-csh");
			sExtMap.put("csm", "chemical/x-csml");
			sExtMap.put("csml", "chemical/x-csml");
			sExtMap.put("css", "text/css");
			sExtMap.put("cur", "application/octet-stream");
			sExtMap.put("dcm", "x-lml/x-evm");
			sExtMap.put("dcr", "application/x-director");
			sExtMap.put("dcx", "image/x-dcx");
			sExtMap.put("dhtml", "text/html");
			sExtMap.put("dir", "application/x-director");
			sExtMap.put("dll", "application/octet-stream");
			sExtMap.put("dmg", "application/octet-stream");
			sExtMap.put("dms", "application/octet-stream");
			sExtMap.put("doc", "application/msword");
			sExtMap.put("docx", "application/msword");
			sExtMap.put("dot", "application/x-dot");
			sExtMap.put("dvi", "application/x-dvi");
			sExtMap.put("dwf", "drawing/x-dwf");
			sExtMap.put("dwg", "application/x-autocad");
			sExtMap.put("dxf", "application/x-autocad");
			sExtMap.put("dxr", "application/x-director");
			sExtMap.put("ebk", "application/x-expandedbook");
			sExtMap.put("emb", "chemical/x-embl-dl-nucleotide");
			sExtMap.put("embl", "chemical/x-embl-dl-nucleotide");
			sExtMap.put("eps", "application/postscript");
			sExtMap.put("eri", "image/x-eri");
			sExtMap.put("es", "audio/echospeech");
			sExtMap.put("esl", "audio/echospeech");
			sExtMap.put("etc", "application/x-earthtime");
			sExtMap.put("etx", "text/x-setext");
			sExtMap.put("evm", "x-lml/x-evm");
			sExtMap.put("evy", "application/x-envoy");
			sExtMap.put("exe", "application/octet-stream");
			sExtMap.put("fh4", "image/x-freehand");
			sExtMap.put("fh5", "image/x-freehand");
			sExtMap.put("fhc", "image/x-freehand");
			sExtMap.put("fif", "image/fif");
			sExtMap.put("fm", "application/x-maker");
			sExtMap.put("fpx", "image/x-fpx");
			sExtMap.put("fvi", "video/isivideo");
			sExtMap.put("gau", "chemical/x-gaussian-input");
			sExtMap.put("gca", "application/x-gca-compressed");
			sExtMap.put("gdb", "x-lml/x-gdb");
			sExtMap.put("gif", "image/gif");
			sExtMap.put("gps", "application/x-gps");
			sExtMap.put("gtar", "application/x-gtar");
			sExtMap.put("gz", "application/x-gzip");
			sExtMap.put("hdf", "application/x-hdf");
			sExtMap.put("hdm", "text/x-hdml");
			sExtMap.put("hdml", "text/x-hdml");
			sExtMap.put("hlp", "application/winhlp");
			sExtMap.put("hqx", "application/mac-binhex40");
			sExtMap.put("htm", "text/html");
			sExtMap.put("html", "text/html");
			sExtMap.put("hts", "text/html");
			sExtMap.put("ice", "x-conference/x-cooltalk");
			sExtMap.put("ico", "application/octet-stream");
			sExtMap.put("ief", "image/ief");
			sExtMap.put("ifm", "image/gif");
			sExtMap.put("ifs", "image/ifs");
			sExtMap.put("imy", "audio/melody");
			sExtMap.put("ins", "application/x-NET-Install");
			sExtMap.put("ips", "application/x-ipscript");
			sExtMap.put("ipx", "application/x-ipix");
			sExtMap.put("it", "audio/x-mod");
			sExtMap.put("itz", "audio/x-mod");
			sExtMap.put("ivr", "i-world/i-vrml");
			sExtMap.put("j2k", "image/j2k");
			sExtMap.put("jad", "text/vnd.sun.j2me.app-descriptor");
			sExtMap.put("jam", "application/x-jam");
			sExtMap.put("jar", "application/java-archive");
			sExtMap.put("jnlp", "application/x-java-jnlp-file");
			sExtMap.put("jpe", "image/jpeg");
			sExtMap.put("jpeg", "image/jpeg");
			sExtMap.put("jpg", "image/jpeg");
			sExtMap.put("jpz", "image/jpeg");
			sExtMap.put("js", "application/x-javascript");
			sExtMap.put("jwc", "application/jwc");
			sExtMap.put("kjx", "application/x-kjx");
			sExtMap.put("lak", "x-lml/x-lak");
			sExtMap.put("latex", "application/x-latex");
			sExtMap.put("lcc", "application/fastman");
			sExtMap.put("lcl", "application/x-digitalloca");
			sExtMap.put("lcr", "application/x-digitalloca");
			sExtMap.put("lgh", "application/lgh");
			sExtMap.put("lha", "application/octet-stream");
			sExtMap.put("lml", "x-lml/x-lml");
			sExtMap.put("lmlpack", "x-lml/x-lmlpack");
			sExtMap.put("lsf", "video/x-ms-asf");
			sExtMap.put("lsx", "video/x-ms-asf");
			sExtMap.put("lzh", "application/x-lzh");
			sExtMap.put("m13", "application/x-msmediaview");
			sExtMap.put("m14", "application/x-msmediaview");
			sExtMap.put("m15", "audio/x-mod");
			sExtMap.put("m3u", "audio/x-mpegurl");
			sExtMap.put("m3url", "audio/x-mpegurl");
			sExtMap.put("ma1", "audio/ma1");
			sExtMap.put("ma2", "audio/ma2");
			sExtMap.put("ma3", "audio/ma3");
			sExtMap.put("ma5", "audio/ma5");
			sExtMap.put("man", "application/x-troff-man");
			sExtMap.put("map", "magnus-internal/imagemap");
			sExtMap.put("mbd", "application/mbedlet");
			sExtMap.put("mct", "application/x-mascot");
			sExtMap.put("mdb", "application/x-msaccess");
			sExtMap.put("mdz", "audio/x-mod");
			sExtMap.put("me", "application/x-troff-me");
			sExtMap.put("mel", "text/x-vmel");
			sExtMap.put("mi", "application/x-mif");
			sExtMap.put("mid", "audio/midi");
			sExtMap.put("midi", "audio/midi");
			sExtMap.put("mif", "application/x-mif");
			sExtMap.put("mil", "image/x-cals");
			sExtMap.put("mio", "audio/x-mio");
			sExtMap.put("mmf", "application/x-skt-lbs");
			sExtMap.put("mng", "video/x-mng");
			sExtMap.put("mny", "application/x-msmoney");
			sExtMap.put("moc", "application/x-mocha");
			sExtMap.put("mocha", "application/x-mocha");
			sExtMap.put("mod", "audio/x-mod");
			sExtMap.put("mof", "application/x-yumekara");
			sExtMap.put("mol", "chemical/x-mdl-molfile");
			sExtMap.put("mop", "chemical/x-mopac-input");
			sExtMap.put("mov", "video/quicktime");
			sExtMap.put("movie", "video/x-sgi-movie");
			sExtMap.put("mp2", "audio/x-mpeg");
			sExtMap.put("mp3", "audio/x-mpeg");
			sExtMap.put("mp4", "video/mp4");
			sExtMap.put("mpc", "application/vnd.mpohun.certificate");
			sExtMap.put("mpe", "video/mpeg");
			sExtMap.put("mpeg", "video/mpeg");
			sExtMap.put("mpg", "video/mpeg");
			sExtMap.put("mpg4", "video/mp4");
			sExtMap.put("mpga", "audio/mpeg");
			sExtMap.put("mpn", "application/vnd.mophun.application");
			sExtMap.put("mpp", "application/vnd.ms-project");
			sExtMap.put("mps", "application/x-mapserver");
			sExtMap.put("mrl", "text/x-mrml");
			sExtMap.put("mrm", "application/x-mrm");
			sExtMap.put("ms", "application/x-troff-ms");
			sExtMap.put("mts", "application/metastream");
			sExtMap.put("mtx", "application/metastream");
			sExtMap.put("mtz", "application/metastream");
			sExtMap.put("mzv", "application/metastream");
			sExtMap.put("nar", "application/zip");
			sExtMap.put("nbmp", "image/nbmp");
			sExtMap.put("nc", "application/x-netcdf");
			sExtMap.put("ndb", "x-lml/x-ndb");
			sExtMap.put("ndwn", "application/ndwn");
			sExtMap.put("nif", "application/x-nif");
			sExtMap.put("nmz", "application/x-scream");
			sExtMap.put("nokia-op-logo", "image/vnd.nok-oplogo-color");
			sExtMap.put("npx", "application/x-netfpx");
			sExtMap.put("nsnd", "audio/nsnd");
			sExtMap.put("nva", "application/x-neva1");
			sExtMap.put("oda", "application/oda");
			sExtMap.put("oom", "application/x-AtlasMate-Plugin");
			sExtMap.put("pac", "audio/x-pac");
			sExtMap.put("pae", "audio/x-epac");
			sExtMap.put("pan", "application/x-pan");
			sExtMap.put("pbm", "image/x-portable-bitmap");
			sExtMap.put("pcx", "image/x-pcx");
			sExtMap.put("pda", "image/x-pda");
			sExtMap.put("pdb", "chemical/x-pdb");
			sExtMap.put("pdf", "application/pdf");
			sExtMap.put("pfr", "application/font-tdpfr");
			sExtMap.put("pgm", "image/x-portable-graymap");
			sExtMap.put("pict", "image/x-pict");
			sExtMap.put("pm", "application/x-perl");
			sExtMap.put("pmd", "application/x-pmd");
			sExtMap.put("png", "image/png");
			sExtMap.put("pnm", "image/x-portable-anymap");
			sExtMap.put("pnz", "image/png");
			sExtMap.put("pot", "application/vnd.ms-powerpoint");
			sExtMap.put("ppm", "image/x-portable-pixmap");
			sExtMap.put("pps", "application/vnd.ms-powerpoint");
			sExtMap.put("ppt", "application/vnd.ms-powerpoint");
			sExtMap.put("pptx", "application/vnd.ms-powerpoint");
			sExtMap.put("pqf", "application/x-cprplayer");
			sExtMap.put("pqi", "application/cprplayer");
			sExtMap.put("prc", "application/x-prc");
			sExtMap.put("proxy", "application/x-ns-proxy-autoconfig");
			sExtMap.put("ps", "application/postscript");
			sExtMap.put("ptlk", "application/listenup");
			sExtMap.put("pub", "application/x-mspublisher");
			sExtMap.put("pvx", "video/x-pv-pvx");
			sExtMap.put("qcp", "audio/vnd.qcelp");
			sExtMap.put("qt", "video/quicktime");
			sExtMap.put("qti", "image/x-quicktime");
			sExtMap.put("qtif", "image/x-quicktime");
			sExtMap.put("r3t", "text/vnd.rn-realtext3d");
			sExtMap.put("ra", "audio/x-pn-realaudio");
			sExtMap.put("ram", "audio/x-pn-realaudio");
			sExtMap.put("rar", "application/x-rar-compressed");
			sExtMap.put("ras", "image/x-cmu-raster");
			sExtMap.put("rdf", "application/rdf+xml");
			sExtMap.put("rf", "image/vnd.rn-realflash");
			sExtMap.put("rgb", "image/x-rgb");
			sExtMap.put("rlf", "application/x-richlink");
			sExtMap.put("rm", "audio/x-pn-realaudio");
			sExtMap.put("rmf", "audio/x-rmf");
			sExtMap.put("rmm", "audio/x-pn-realaudio");
			sExtMap.put("rmvb", "audio/x-pn-realaudio");
			sExtMap.put("rnx", "application/vnd.rn-realplayer");
			sExtMap.put("roff", "application/x-troff");
			sExtMap.put("rp", "image/vnd.rn-realpix");
			sExtMap.put("rpm", "audio/x-pn-realaudio-plugin");
			sExtMap.put("rt", "text/vnd.rn-realtext");
			sExtMap.put("rte", "x-lml/x-gps");
			sExtMap.put("rtf", "application/rtf");
			sExtMap.put("rtg", "application/metastream");
			sExtMap.put("rtx", "text/richtext");
			sExtMap.put("rv", "video/vnd.rn-realvideo");
			sExtMap.put("rwc", "application/x-rogerwilco");
			sExtMap.put("s3m", "audio/x-mod");
			sExtMap.put("s3z", "audio/x-mod");
			sExtMap.put("sca", "application/x-supercard");
			sExtMap.put("scd", "application/x-msschedule");
			sExtMap.put("sdf", "application/e-score");
			sExtMap.put("sea", "application/x-stuffit");
			sExtMap.put("sgm", "text/x-sgml");
			sExtMap.put("sgml", "text/x-sgml");
			sExtMap.put("sh", "application/x-sh");
			sExtMap.put("shar", "application/x-shar");
			sExtMap.put("shtml", "magnus-internal/parsed-html");
			sExtMap.put("shw", "application/presentations");
			sExtMap.put("si6", "image/si6");
			sExtMap.put("si7", "image/vnd.stiwap.sis");
			sExtMap.put("si9", "image/vnd.lgtwap.sis");
			sExtMap.put("sis", "application/vnd.symbian.install");
			sExtMap.put("sit", "application/x-stuffit");
			sExtMap.put("skd", "application/x-Koan");
			sExtMap.put("skm", "application/x-Koan");
			sExtMap.put("skp", "application/x-Koan");
			sExtMap.put("skt", "application/x-Koan");
			sExtMap.put("slc", "application/x-salsa");
			sExtMap.put("smd", "audio/x-smd");
			sExtMap.put("smi", "application/smil");
			sExtMap.put("smil", "application/smil");
			sExtMap.put("smp", "application/studiom");
			sExtMap.put("smz", "audio/x-smd");
			sExtMap.put("snd", "audio/basic");
			sExtMap.put("spc", "text/x-speech");
			sExtMap.put("spl", "application/futuresplash");
			sExtMap.put("spr", "application/x-sprite");
			sExtMap.put("sprite", "application/x-sprite");
			sExtMap.put("spt", "application/x-spt");
			sExtMap.put("src", "application/x-wais-source");
			sExtMap.put("stk", "application/hyperstudio");
			sExtMap.put("stm", "audio/x-mod");
			sExtMap.put("sv4cpio", "application/x-sv4cpio");
			sExtMap.put("sv4crc", "application/x-sv4crc");
			sExtMap.put("svf", "image/vnd");
			sExtMap.put("svg", "image/svg-xml");
			sExtMap.put("svh", "image/svh");
			sExtMap.put("svr", "x-world/x-svr");
			sExtMap.put("swf", "application/x-shockwave-flash");
			sExtMap.put("swfl", "application/x-shockwave-flash");
			sExtMap.put("t", "application/x-troff");
			sExtMap.put("tad", "application/octet-stream");
			sExtMap.put("talk", "text/x-speech");
			sExtMap.put("tar", "application/x-tar");
			sExtMap.put("taz", "application/x-tar");
			sExtMap.put("tbp", "application/x-timbuktu");
			sExtMap.put("tbt", "application/x-timbuktu");
			sExtMap.put("tcl", "application/x-tcl");
			sExtMap.put("tex", "application/x-tex");
			sExtMap.put("texi", "application/x-texinfo");
			sExtMap.put("texinfo", "application/x-texinfo");
			sExtMap.put("tgz", "application/x-tar");
			sExtMap.put("thm", "application/vnd.eri.thm");
			sExtMap.put("tif", "image/tiff");
			sExtMap.put("tiff", "image/tiff");
			sExtMap.put("tki", "application/x-tkined");
			sExtMap.put("tkined", "application/x-tkined");
			sExtMap.put("toc", "application/toc");
			sExtMap.put("toy", "image/toy");
			sExtMap.put("tr", "application/x-troff");
			sExtMap.put("trk", "x-lml/x-gps");
			sExtMap.put("trm", "application/x-msterminal");
			sExtMap.put("tsi", "audio/tsplayer");
			sExtMap.put("tsp", "application/dsptype");
			sExtMap.put("tsv", "text/tab-separated-values");
			sExtMap.put("tsv", "text/tab-separated-values");
			sExtMap.put("ttf", "application/octet-stream");
			sExtMap.put("ttz", "application/t-time");
			sExtMap.put("txt", "text/plain");
			sExtMap.put("ult", "audio/x-mod");
			sExtMap.put("ustar", "application/x-ustar");
			sExtMap.put("uu", "application/x-uuencode");
			sExtMap.put("uue", "application/x-uuencode");
			sExtMap.put("vcd", "application/x-cdlink");
			sExtMap.put("vcf", "text/x-vcard");
			sExtMap.put("vdo", "video/vdo");
			sExtMap.put("vib", "audio/vib");
			sExtMap.put("viv", "video/vivo");
			sExtMap.put("vivo", "video/vivo");
			sExtMap.put("vmd", "application/vocaltec-media-desc");
			sExtMap.put("vmf", "application/vocaltec-media-file");
			sExtMap.put("vmi", "application/x-dreamcast-vms-info");
			sExtMap.put("vms", "application/x-dreamcast-vms");
			sExtMap.put("vox", "audio/voxware");
			sExtMap.put("vqe", "audio/x-twinvq-plugin");
			sExtMap.put("vqf", "audio/x-twinvq");
			sExtMap.put("vql", "audio/x-twinvq");
			sExtMap.put("vre", "x-world/x-vream");
			sExtMap.put("vrml", "x-world/x-vrml");
			sExtMap.put("vrt", "x-world/x-vrt");
			sExtMap.put("vrw", "x-world/x-vream");
			sExtMap.put("vts", "workbook/formulaone");
			sExtMap.put("wav", "audio/x-wav");
			sExtMap.put("wax", "audio/x-ms-wax");
			sExtMap.put("wbmp", "image/vnd.wap.wbmp");
			sExtMap.put("web", "application/vnd.xara");
			sExtMap.put("wi", "image/wavelet");
			sExtMap.put("wis", "application/x-InstallShield");
			sExtMap.put("wm", "video/x-ms-wm");
			sExtMap.put("wma", "audio/x-ms-wma");
			sExtMap.put("wmd", "application/x-ms-wmd");
			sExtMap.put("wmf", "application/x-msmetafile");
			sExtMap.put("wml", "text/vnd.wap.wml");
			sExtMap.put("wmlc", "application/vnd.wap.wmlc");
			sExtMap.put("wmls", "text/vnd.wap.wmlscript");
			sExtMap.put("wmlsc", "application/vnd.wap.wmlscriptc");
			sExtMap.put("wmlscript", "text/vnd.wap.wmlscript");
			sExtMap.put("wmv", "audio/x-ms-wmv");
			sExtMap.put("wmx", "video/x-ms-wmx");
			sExtMap.put("wmz", "application/x-ms-wmz");
			sExtMap.put("wpng", "image/x-up-wpng");
			sExtMap.put("wpt", "x-lml/x-gps");
			sExtMap.put("wri", "application/x-mswrite");
			sExtMap.put("wrl", "x-world/x-vrml");
			sExtMap.put("wrz", "x-world/x-vrml");
			sExtMap.put("ws", "text/vnd.wap.wmlscript");
			sExtMap.put("wsc", "application/vnd.wap.wmlscriptc");
			sExtMap.put("wv", "video/wavelet");
			sExtMap.put("wvx", "video/x-ms-wvx");
			sExtMap.put("wxl", "application/x-wxl");
			sExtMap.put("x-gzip", "application/x-gzip");
			sExtMap.put("xar", "application/vnd.xara");
			sExtMap.put("xbm", "image/x-xbitmap");
			sExtMap.put("xdm", "application/x-xdma");
			sExtMap.put("xdma", "application/x-xdma");
			sExtMap.put("xdw", "application/vnd.fujixerox.docuworks");
			sExtMap.put("xht", "application/xhtml+xml");
			sExtMap.put("xhtm", "application/xhtml+xml");
			sExtMap.put("xhtml", "application/xhtml+xml");
			sExtMap.put("xla", "application/vnd.ms-excel");
			sExtMap.put("xlc", "application/vnd.ms-excel");
			sExtMap.put("xll", "application/x-excel");
			sExtMap.put("xlm", "application/vnd.ms-excel");
			sExtMap.put("xls", "application/vnd.ms-excel");
			sExtMap.put("xlsx", "application/vnd.ms-excel");
			sExtMap.put("xlt", "application/vnd.ms-excel");
			sExtMap.put("xlw", "application/vnd.ms-excel");
			sExtMap.put("xm", "audio/x-mod");
			sExtMap.put("xml", "text/xml");
			sExtMap.put("xmz", "audio/x-mod");
			sExtMap.put("xpi", "application/x-xpinstall");
			sExtMap.put("xpm", "image/x-xpixmap");
			sExtMap.put("xsit", "text/xml");
			sExtMap.put("xsl", "text/xml");
			sExtMap.put("xul", "text/xul");
			sExtMap.put("xwd", "image/x-xwindowdump");
			sExtMap.put("xyz", "chemical/x-pdb");
			sExtMap.put("yz1", "application/x-yz1");
			sExtMap.put("z", "application/x-compress");
			sExtMap.put("zac", "application/x-zaurus-zac");
			sExtMap.put("zip", "application/zip");
		}
		String ret = sExtMap.get(extension);
		return TextUtils.isEmpty(ret) ? "*/*" : ret;
	}
	/**
	 * Chooses which name to take the extension from, in priority order: the upload result's name,
	 * then the local file's name, then getAttachMd5().getName(). It returns null when none is
	 * available. The upload name is wrapped in a File so that getName drops any directory part:
	 * "docs/report.PDF" becomes "report.PDF", and then "pdf".
	 */
	public static String getFileExt(AttachmentManager.Attachment attachment) {
		if (attachment.getUploadResult() != null && attachment.getUploadResult().getName() != null)
			return ext(new File(attachment.getUploadResult().getName()).getName());
		else if (attachment.getLocalFile() != null)
			return ext(attachment.getLocalFile().getName());
		else if (attachment.getAttachMd5() != null)
			return ext(attachment.getAttachMd5().getName());
		return null;
	}

	public static String ext(String pathname) {
		if (!TextUtils.isEmpty(pathname)) {
			return pathname.substring(pathname.lastIndexOf(".") + 1).toLowerCase();
		}
		return null;
	}
	/**
	 * 生成认证信息
	 * @param method
	 * @param url
	 * @return
	 */
	public static String getAuthHeader(String method, String url) {
		WebRequestDelegate webRequestDelegate = new WebRequestDelegate(method,
				url.contains("?") ?  url.substring(0, url.indexOf('?')) : url);
		// UCManager computes the MAC content for this delegate's method and host. Empty content
		// skips the JSON reshaping and is encoded as it is.
		String authMacContent = UCManager.getInstance().getMACContent(webRequestDelegate, false);
		if (!TextUtils.isEmpty(authMacContent)) {
			authMacContent = replaceJson(authMacContent, webRequestDelegate);
		}
		// The "Authorization: " prefix is encoded together with the value, so callers get a whole
		// header line in Base64. With Base64.DEFAULT the output contains line breaks.
		return Base64.encodeToString(("Authorization: " + authMacContent).getBytes(), Base64.DEFAULT);
	}

	/**
	 * Parses the MAC content as JSON, which must contain the string keys access_token, mac and
	 * nonce, and rewrites it as a MAC header value. If the content is not JSON or a key is
	 * missing, the JSONException is printed and the original content is returned unchanged.
	 */
	private static String replaceJson(String authMacContent, WebRequestDelegate webRequestDelegate) {
		try {
			JSONObject jsonObject = new JSONObject(authMacContent);
			String accessToken = jsonObject.getString("access_token");
			String mac = jsonObject.getString("mac");
			String nonce = jsonObject.getString("nonce");

			// Example: access_token T, nonce N and mac M give MAC
			// id="T",nonce="N",mac="M",request_uri="/",host="h". request_uri comes from getURI,
			// which always returns the file separator, and host comes from the parsed URI.
			return "MAC id=\"" + accessToken + "\",nonce=\"" + nonce + "\",mac=\"" + mac
					+ "\",request_uri=\"" + webRequestDelegate.getURI() + "\",host=\"" + webRequestDelegate.getHost() +"\"";
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return authMacContent;
	}

    /**
     * Minimal request description passed to UCManager.getMACContent. Both fields are set once in
     * the constructor and never change afterwards.
     */
    private static class WebRequestDelegate implements IRequestDelegate{


        private URI mURI;
        private int mMethod;


        public WebRequestDelegate(String method, String uri) {
			mURI = URI.create(uri);
            // A method name stringToMethod does not recognise becomes 0, the same code it gives
            // "GET".
            mMethod = stringToMethod(method);
        }

        @Override
        public String getHost() {
            // URI.getHost returns null for a URI with no authority part, such as a bare path, so
            // null can be returned here. The empty string is returned only when the catch runs.
            try {
                String host = mURI.getHost();
                return host;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        public int getMethod() {
            return mMethod;
        }

        @Override
        public String getURI() {
            // The reported URI is the platform's file separator, not mURI's path. replaceJson
            // writes this value into request_uri.
            return File.separator;
        }

        /**
         * Header names and values passed in are discarded; this delegate records no headers.
         */
        @Override
        public void setRequestHead(String name, String value) {

        }

    }

    /**
     * Converts an HTTP method name to an int code by exact, case-sensitive match: GET 0, POST 1,
     * PUT 2, DELETE 3, HEAD 4, OPTIONS 5, TRACE 6, PATCH 7, and DEPRECATED_GET_OR_POST -1.
     * Lowercase names such as "get", and null, fall through to 0. Null causes no exception because
     * equals is called on the literals.
     */
    public static int stringToMethod(String method) {
        if ("GET".equals(method)) {
            return 0;
        } else if ("PUT".equals(method)) {
            return 2;
        } else if ("POST".equals(method)) {
            return 1;
        } else if ("DELETE".equals(method)) {
            return 3;
        } else if ("PATCH".equals(method)) {
            return 7;
        } else if ("HEAD".equals(method)) {
            return 4;
        } else if ("OPTIONS".equals(method)) {
            return 5;
        } else if ("TRACE".equals(method)) {
            return 6;
        } else if ("DEPRECATED_GET_OR_POST".equals(method)) {
            return -1;
        }
        return 0;
    }

	/**
	 * 判断软键盘是否正在显示（先尝试隐藏，若成功则重新显示）
	 * @param view
	 * @param context
	 * @return
	 */
	public static boolean isShowKeyboard(View view,Context context) {
		// The view is used without a null check, unlike in hideSoftInputFromWindow, so callers
		// must pass a view.
		InputMethodManager imm =
				(InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
		// A true result from the hide request is taken to mean the keyboard was showing. The
		// keyboard is then reopened for the same view to restore its visible state, so the check
		// itself briefly hides the keyboard. A false result leaves the keyboard as it was.
		if (imm != null && imm.hideSoftInputFromWindow(view.getWindowToken(), 0)) {
			imm.showSoftInput(view, 0);
			return true;
		}
		return false;
	}


	/**
	 * Hides the soft keyboard attached to the view's window. Nothing happens when Helper.isNotNull
	 * rejects the view or the input method service is unavailable. The boolean result of the hide
	 * request is ignored.
	 */
	public static void hideSoftInputFromWindow(View view,Context context) {
		if(Helper.isNotNull(view)){
			InputMethodManager imm =
					(InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}
}
