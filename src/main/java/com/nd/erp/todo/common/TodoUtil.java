/*
 * Helpers for a to-do screen: debouncing taps, comparing calendar days, building de-duplicated
 * filter lists of projects and people from EnPeopleOrder records, measuring the status bar,
 * resolving attachment extensions and MIME types, building a signed authorization string, and
 * hiding or re-showing the soft keyboard. The only shared state is lastClickTime for the tap
 * debounce and the extension table sExtMap, which is filled lazily. getFileExt feeds ext, whose
 * lower-cased result is the key format getMimeMap expects. getAuthHeader builds a private
 * WebRequestDelegate, whose method code comes from stringToMethod, hands it to UCManager, and
 * reformats the result through replaceJson before Base64-encoding it.
 */
package com.nd.erp.todo.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.android.brametra.helper.Helper;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.DownloadWrapper;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so callers use the class directly and the two static fields are shared
 * process-wide.
 */
public class TodoUtil {
	/**
	 * Time in milliseconds of the last click that isFastClick accepted; it starts at 0, so the
	 * first call compares against the epoch and reports a normal click.
	 */
	private static long lastClickTime;
	/**
	 * Reports whether this call came less than 200 ms after the last accepted click; for example,
	 * clicks at 1000, 1150 and 1250 ms give false, true, false, because the rejected click at 1150
	 * never moves the reference time. It is synchronized on the class so two threads cannot both
	 * read and update lastClickTime at once.
	 */
	public static synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 200L) {
			return true;
		}
		// Only accepted clicks reach this line, so a steady stream of taps under 200 ms apart
		// keeps being measured from the first accepted one.
		lastClickTime = time;
		return false;
	}
	
	/**
	 * Converts both dates to Calendars in the default time zone and locale, then defers to the
	 * Calendar overload, so "same day" means the same local date, not the same 24-hour span.
	 */
	public static boolean isSameDay(Date date1, Date date2) {
		Calendar cd1 = Calendar.getInstance();
		cd1.setTime(date1);
		Calendar cd2 = Calendar.getInstance();
		cd2.setTime(date2);
		return isSameDay(cd1,cd2);
	}
	
	/**
	 * Compares year, month and day of month, each read in that Calendar's own time zone; the time
	 * of day is ignored, so 00:01 and 23:59 on one date match.
	 */
	public static boolean isSameDay(Calendar cd1, Calendar cd2) {
		// All three fields must agree; checking the day of month alone would treat the 5th of
		// January and the 5th of March as equal.
		if (cd1.get(Calendar.YEAR) == cd2.get(Calendar.YEAR) && cd1.get(Calendar.MONTH) == cd2.get(Calendar.MONTH) &&
				cd1.get(Calendar.DAY_OF_MONTH) == cd2.get(Calendar.DAY_OF_MONTH)) {
			return true;
		} else {
			return false;
		}
	}
	
	// 提取过滤项目
	public static List <Map<String, String>> extractProject(List<EnPeopleOrder> enPeopleOrderList) {
		// With a null input the result is empty and does not get the leading "all projects" entry
		// that a non-null, even empty, list receives.
		List <Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> map = null;
		if (enPeopleOrderList != null) {
			// Acts as a set of project codes already added; only the keys matter.
			Map<String, String> projectMap = new HashMap <String, String>();
			// 增加全部的选择
			map = new HashMap<String, String>();
			// The label for the "all" entry comes from a string resource, so the application
			// context from AppFactory must be ready before this is called.
			Context mContext = AppFactory.instance().getApplicationContext();
			map.put("name", mContext.getString(R.string.erp_todo_task_list_filter_project_empty));
			// A null code marks the "all projects" choice, so consumers of this list can tell it
			// apart from a real project.
			map.put("code", null);
			list.add(map);
			// Keeps first-seen order; for codes A, empty, A, B the result is the "all" entry, then
			// A, then B, and the name stored for A comes from its first record.
			for (EnPeopleOrder item : enPeopleOrderList) {
				String xmCode = item.getXmCode();
				// Records without a project code are left out of the filter entirely.
				if (!TextUtils.isEmpty(xmCode)) {
					if (!projectMap.containsKey(xmCode)) {
						projectMap.put(xmCode, xmCode);
						map = new HashMap<String, String>();
						map.put("name", item.getProjectName());
						map.put("code", item.getXmCode());
						list.add(map);
					}
				}
			}	
		}
		return list;
	}
	
	// 提取负责人过滤
	public static List<UserWrapper> extractReceiver(List<EnPeopleOrder> enPeopleOrderList) {
		// Builds one UserWrapper per distinct sOuPersonCode, in first-seen order; a null input
		// list gives an empty list.
		List<UserWrapper> list = new ArrayList<UserWrapper>();
		if (enPeopleOrderList != null) {
			Map<String, String> personMap = new HashMap <String, String>();
			for (EnPeopleOrder item : enPeopleOrderList) {
				String sOuPersonCode = item.getsOuPersonCode();	
				// No emptiness check here, unlike extractProject: HashMap accepts a null key, so
				// all records with a null code collapse into one entry, and an empty code counts
				// as its own person.
				if (!personMap.containsKey(sOuPersonCode)) {
					personMap.put(sOuPersonCode, sOuPersonCode);
					// The UC uid and display name come from the first record seen for that code;
					// later records with the same code are ignored even if their names differ.
					list.add(new UserWrapper(item.getSOuPersonUcUid(), item.getsOuPersonCode(), item.getsOuPeople()));
				}
			}
		}
		return list;
	}
	
	/**
	 * Same de-duplication as extractReceiver but keyed on getPersonCode, and it takes the uid and
	 * name from the placer-side getters.
	 */
	public static List<UserWrapper> extractPlacer(List<EnPeopleOrder> enPeopleOrderList) {
		List<UserWrapper> list = new ArrayList<UserWrapper>();
		if (enPeopleOrderList != null) {
			Map<String, String> personMap = new HashMap <String, String>();
			for (EnPeopleOrder item : enPeopleOrderList) {
				String personCode = item.getPersonCode();	
				// As in extractReceiver, a null personCode is a valid key and yields at most one
				// entry.
				if (!personMap.containsKey(personCode)) {
					personMap.put(personCode, personCode);
					list.add(new UserWrapper(item.getSPersonUcUid(), item.getPersonCode(), item.getsMPeople()));
				}
			}
		}
		return list;
	}
	
	/**
	 * Returns the status bar height in pixels, or 0 when neither the visible frame nor the
	 * fallback lookup produces a value.
	 */
	public static int getStatusHeight(Activity activity) {
		int statusHeight = 0;
		Rect localRect = new Rect();
		// The top of the visible display frame equals the status bar height only when the window
		// has been laid out under the status bar; before layout or in full screen it can read 0,
		// which triggers the fallback.
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
		statusHeight = localRect.top;
		if (0 == statusHeight){
		    Class<?> localClass;
			try {
				// Reads the framework's internal dimension id for status_bar_height by reflection,
				// since that resource is not in the public R class.
				localClass = Class.forName("com.android.internal.R$dimen");
				Object localObject = localClass.newInstance();
				// The static field value is the resource id; it is passed through toString and
				// parseInt to get an int from the Object that Field.get returns.
				int statusBarHeightId = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
				// Converts the dimension resource into whole pixels for the current display
				// density.
				statusHeight = activity.getResources().getDimensionPixelSize(statusBarHeightId);
			} catch (Exception e) {
				// Any reflection or resource failure is printed and swallowed, leaving
				// statusHeight at 0.
				e.printStackTrace();
			}
		}
	    return statusHeight;
	}

	/**
	 * An attachment counts as present when it already has a local file or when its download target
	 * exists on disk.
	 */
	public static boolean existAttachment(Context context, AttachmentManager.Attachment attachment) {
		// Only a non-null reference is checked here; the local file is not tested for existence.
		if (attachment.getLocalFile() != null) {
			return true;
		}
		// DownloadWrapper decides where the downloaded copy lives, so this check relies on it
		// mapping the attachment to the same path it downloads to.
		File file = DownloadWrapper.INSTANCE.getDownloadFile(context, attachment);
		if (file.exists()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Extension to MIME type table, keyed by lower-case extensions without the dot; it stays empty
	 * until the first getMimeMap call.
	 */
	private static Map<String, String> sExtMap = new HashMap<String, String>();
	/**
	 * Looks up the MIME type for an extension such as the output of ext; unknown, null or
	 * differently cased keys fall back to the wildcard type.
	 */
	public static String getMimeMap(String ext) {
		// The empty-map test makes the fill run on the first call only; later calls reuse the
		// populated static map.
		if (sExtMap.size() == 0) {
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
		// HashMap.get accepts null, so a null extension from getFileExt simply finds nothing here.
		String mimeType = sExtMap.get(ext);
		if(TextUtils.isEmpty(mimeType)) {
			mimeType = "*/*";
		}
		return mimeType;
	}
	
	/**
	 * Picks the name to take an extension from in priority order: the upload result's old file
	 * path, then the local file, then the upload result's real name.
	 */
	public static String getFileExt(AttachmentManager.Attachment attachment) {
		// Only the last path segment is used, so dots in directory names cannot be mistaken for
		// the extension.
		if (attachment.getUploadResult() != null && attachment.getUploadResult().getOldFilePath() != null) {
			return ext(new File(attachment.getUploadResult().getOldFilePath()).getName());
		} else if (attachment.getLocalFile() != null) {
			return ext(attachment.getLocalFile().getName());
		} else if (attachment.getUploadResult() != null && attachment.getUploadResult().getRealName() != null) {
			return ext(attachment.getUploadResult().getRealName());
		}
		return null;
	}
	
	/**
	 * Returns the lower-cased text after the last dot, or null for a null or empty name;
	 * "Report.PDF" gives "pdf".
	 */
	public static String ext(String fileName) {
		String ext = null;
		if (!TextUtils.isEmpty(fileName)) {
			// With no dot, lastIndexOf returns -1 and substring(0) yields the whole name, so
			// "README" gives "readme"; a trailing dot as in "file." gives an empty string.
			int idx = fileName.lastIndexOf(".");
			ext = fileName.substring(idx + 1).toLowerCase();
		}
		return ext;
	}
	
	/**
	 * Produces a Base64 string wrapping an "Authorization: " line whose value comes from UCManager
	 * for this method and URL path.
	 */
	public static String getAuthHeader(String method,String url) {
		UCManager ucManager = UCManager.getInstance();
		String uri = url;
		if(url.contains("?")) {
			int end = url.indexOf('?');
			uri = url.substring(0, end);
		}
		// The delegate supplies the method code and host that UCManager uses when it computes the
		// MAC content.
		WebRequestDelegate delegate = new WebRequestDelegate(method, uri);
		// The false argument is passed through unchanged to UCManager; what it controls is decided
		// there.
		String contents = ucManager.getMACContent(delegate, false);
		// Only a non-empty result is reformatted; a null result skips this step and is later
		// concatenated as the text "null".
		if(!TextUtils.isEmpty(contents)) {
			contents = replaceJson(contents,delegate);
		}
		// The prefix is encoded together with the value, so the receiver gets the whole header
		// line rather than just the credential.
		contents = "Authorization: "+contents;
		// getBytes uses the platform default charset, and Base64.DEFAULT inserts line breaks, so
		// long output contains newline characters.
		return Base64.encodeToString(contents.getBytes(), Base64.DEFAULT);
	}
	
	/**
	 * Rewrites a JSON credential into a MAC header value; if parsing fails or a key is missing,
	 * the original contents are returned as they came in.
	 */
	private static String replaceJson(String contents,WebRequestDelegate delegate) {
		try {
			JSONObject object = new JSONObject(contents);
			// getString throws JSONException when a key is absent, so all three keys access_token,
			// mac and nonce must be present for the rewrite to happen.
			String access_token = object.getString("access_token");
			String mac = object.getString("mac");
			String nonce = object.getString("nonce");
			String format = "MAC id=\"%s\",nonce=\"%s\",mac=\"%s\",request_uri=\"%s\",host=\"%s\"";
			// Fills the template in the order id, nonce, mac, request_uri, host; with token t,
			// nonce n and mac m this gives MAC id="t",nonce="n",mac="m",request_uri="/",host="h"
			// on a system where File.separator is "/".
			contents = String.format(format, access_token,nonce,mac,delegate.getURI(),delegate.getHost());
		} catch (JSONException e) {
			// The exception is only printed; contents still holds the untouched input at this
			// point, which is what the method then returns.
			e.printStackTrace();
		}
		return contents;
	}
	/**
	 * Minimal IRequestDelegate that carries just a method code and a parsed URI so UCManager can
	 * sign a request that is not actually sent through it.
	 */
	private static class WebRequestDelegate implements IRequestDelegate {
		/**
		 * Parsed once in the constructor; URI.create throws IllegalArgumentException for a
		 * malformed string, which then propagates out of getAuthHeader.
		 */
		private URI mURI;
		/**
		 * Integer code produced by stringToMethod, not the method name itself.
		 */
		private int mMethod;

		public WebRequestDelegate(String method, String uri) {
			// Expects the query-free URL that getAuthHeader passes in.
			mURI = URI.create(uri);
			// Unrecognised method names map to 0, the same code as GET.
			mMethod = stringToMethod(method);
		}
		
		@Override
		public int getMethod() {
			return mMethod;
		}

		@Override
		public String getHost() {
			// URI.getHost returns null for a URI without a host, and that null is passed back as
			// is; the empty string is returned only when an exception is raised.
			try {
				return mURI.getHost();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		public String getURI() {
			// Returns File.separator rather than the stored URI's path, so the request_uri that
			// replaceJson writes and the value UCManager receives is that separator.
			return File.separator;
		}
		
		@Override
		public void setRequestHead(String header, String value) {
		
		}
	}
	
	/**
	 * Maps an HTTP method name to an integer code: GET 0, POST 1, PUT 2, DELETE 3, HEAD 4, OPTIONS
	 * 5, TRACE 6, PATCH 7 and DEPRECATED_GET_OR_POST -1.
	 */
	public static int stringToMethod(String method) {
		int mMethod = 0;
		// Comparison is exact and case-sensitive, so "post" or a null name matches nothing and
		// keeps the default 0.
		if ("GET".equals(method)) {
			mMethod = 0;
		} else if ("PUT".equals(method)) {
			mMethod = 2;
		} else if ("POST".equals(method)) {
			mMethod = 1;
		} else if ("DELETE".equals(method)) {
			mMethod = 3;
		} else if ("PATCH".equals(method)) {
			mMethod = 7;
		} else if ("HEAD".equals(method)) {
			mMethod = 4;
		} else if ("OPTIONS".equals(method)) {
			mMethod = 5;
		} else if ("TRACE".equals(method)) {
			mMethod = 6;
		} else if ("DEPRECATED_GET_OR_POST".equals(method)) {
			mMethod = -1;
		}
		// Any name outside the listed ones returns 0, indistinguishable from GET.
		return mMethod;
	}
	
	/**
	 * Returns whether the soft keyboard was showing for this view's window; as a side effect it
	 * hides the keyboard and then asks for it to be shown again, so the visible state is meant to
	 * end where it began.
	 */
	public static boolean isShowKeyboard(View v, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		/** 隐藏软键盘 */
		if (imm != null && imm.hideSoftInputFromWindow(v.getWindowToken(), 0)) {
			// hideSoftInputFromWindow returns true only if it actually changed the keyboard state,
			// so the keyboard is re-shown only when it was up before the check.
			imm.showSoftInput(v, 0);
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Hides the soft keyboard for the window the view belongs to; it does nothing when the view
	 * check fails or no input method service is available.
	 */
	public static void hideSoftInputFromWindow(View v, Context context) {
		// Gates everything on Helper.isNotNull(v), so the window token is only read for a view
		// that passes that check.
		if (Helper.isNotNull(v)) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				 // The flags argument 0 requests an unconditional hide, and the boolean result is
				 // ignored here.
				 imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}
}
