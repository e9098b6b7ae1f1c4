/*
 * Static helpers for attachment files: working out a MIME type from a file name, sorting files
 * into image, video or archive groups, opening a file in another app, copying streams, files and
 * content URIs, turning a URI into a filesystem path, and shrinking images. The only shared state
 * is the extension-to-MIME table, which the first call to getMimeMap fills. fileIsImage and
 * startViewFile both get their type from getMimeMap. copyToFile runs the private copyFile on an IO
 * thread and points the attachment at the copy on the main thread, while copyFile relies on
 * closeQuietly to release its streams.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.file.IMFileUtils;
import com.nd.android.file.provider.NdFileProvider;
import com.nd.sdp.android.common.ui.mediacompress.image.Thor;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.social3.activitypro.R;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds static methods only; no instance state is ever read, and every member is called through
 * the class.
 */
public class FileUtil {

    /**
     * Maps lower-case extensions to MIME types. It starts empty and getMimeMap fills it on demand,
     * so nothing else should add entries first, or the size check would skip the bulk load.
     */
    private static Map<String, String> sExtMap = new HashMap<>();

    public static String getMimeMap(String fullUrl) {
        // The table is filled only while it is empty, so the entries are added once and later
        // calls go straight to the lookup.
        if (sExtMap.size() == 0) {
            // Every key is written in lower case because getFileExt lowercases the extension
            // before the lookup. A mixed-case key could never match.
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
            sExtMap.put("wmv", "video/x-ms-wmv");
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
        // For a null or empty name this is null. HashMap.get(null) then returns null, which falls
        // through to the wildcard below.
        String extention = getFileExt(fullUrl);
        String type = sExtMap.get(extention);
        // The wildcard type lets a viewer intent still resolve to any app when the extension is
        // unknown.
        if (TextUtils.isEmpty(type)) {
            type = "*/*";
        }

        return type;
    }

    /**
     * 获取文件扩展名
     *
     * @param fullUrl fullUrl
     * @return String
     */
    public static String getFileExt(String fullUrl) {
        // A null or empty input gives null rather than an empty string, so callers must check for
        // null before calling string methods on the result.
        if (TextUtils.isEmpty(fullUrl)) {
            return null;
        }
        // The last dot is used, so "archive.tar.gz" gives "gz". With no dot the index is -1,
        // substring(0) keeps the whole string, and "README" comes back as "readme". Slashes are
        // not taken into account, so "dir.v2/file" gives "v2/file".
        int selectIndex = fullUrl.lastIndexOf(".");

        // A trailing dot, as in "file.", gives an empty extension, which then has no table entry.
        return fullUrl.substring(selectIndex + 1).toLowerCase();
    }

    public static boolean fileIsImage(String filePath) {
        String mimeMap = getMimeMap(filePath);
        return mimeMap.startsWith("image");
    }

    /**
     * Counts a file as a video only when its extension ends in "mp4". Other video types in the
     * table, such as "mov" or "avi", return false.
     */
    public static boolean fileIsVideo(String filePath) {
        String fileExt = getFileExt(filePath);
        // The test is a suffix match: "mp4" and "xmp4" both match, but "mpg4" does not, because
        // its last three letters are "pg4". A name with no dot, such as "mp4", also matches,
        // because getFileExt then returns the whole name.
        if (fileExt != null && fileExt.toLowerCase().endsWith("mp4")) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when the extension ends with one of the archive suffixes below, and false for
     * null input.
     */
    public static boolean fileIsVR(String filePath) {
        String ext = getFileExt(filePath);
        // Because these are suffix tests, the single "z" makes any extension ending in z match,
        // which also covers "gz", "tgz", "taz" and "7z". "bz2" does not match, since it ends in
        // "2".
        if (ext != null && (ext.endsWith("rar") || ext.endsWith("zip") || ext.endsWith("cab") || ext.endsWith("arj") || ext.endsWith("lzh") || ext.endsWith("ace") || ext.endsWith("tar")
                || ext.endsWith("jar") || ext.endsWith("iso") || ext.endsWith("z") || ext.endsWith("gz"))) {
            return true;
        }
        return false;
    }

    /**
     * Asks the system to open the file in an external viewer. A null file does nothing, and any
     * failure to build or launch the intent shows a toast instead of throwing.
     */
    public static void startViewFile(Context context, File file) {
        if (file == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = NdFileProvider.getProviderUriForFile(context, file);
            String mime = getMimeMap(file.getName());
            intent.setDataAndType(uri, mime);
            // Android requires this flag when an activity is started from a context that is not an
            // Activity, such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            // This also covers the case where no installed app can handle the URI and type,
            // because startActivity then throws ActivityNotFoundException.
            ToastUtil.show(R.string.act_attachment_open_fail);
        }
    }

    /**
     * 判断附件在本地是否存在.
     *
     * @param model
     * @return
     */
    public static boolean existAttachment(AttachmentManager.AttachmentModel model) {
        // A non-null local file reference counts as present without checking the disk, so a file
        // deleted after it was set still returns true here.
        if (model.getLocalFile() != null) {
            return true;
        }
        // Otherwise the answer depends on whether the download path that DownloadWrapper gives for
        // this model exists on disk.
        if (DownloadWrapper.INSTANCE.getDownloadFile(model).exists()) {
            return true;
        }
        return false;
    }

    /**
     * 创建文件.
     *
     * @param file
     */
    public static void createFile(File file) {
        // An existing file is left as it is, and its content is not truncated.
        if (!file.exists()) {
            // The missing parent folders are created first, because createNewFile fails when the
            // directory does not exist. The result of mkdirs is not checked.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // Failures are only printed and not passed on, so a caller that needs the file must
            // check exists() afterwards.
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 流的复制
     *
     * @param is
     * @param os
     * @throws IOException
     */
    public static void copy(InputStream is, OutputStream os) throws IOException {
        // Copies in 2 KB chunks until read returns -1 at the end of the stream.
        byte[] buffer = new byte[2048];
        int count = 0;
        // A read of 0 bytes would also end the loop. For a blocking InputStream with a non-empty
        // buffer, read returns at least one byte or -1, so this only happens at the end.
        while ((count = is.read(buffer)) > 0) {
            os.write(buffer, 0, count);
        }
        // This method takes ownership of both streams and closes them after a full copy. If read
        // or write throws, control leaves before these lines, and closing is left to the caller.
        os.flush();
        is.close();
        os.close();
    }


    /**
     * Turns a URI into a filesystem path. It returns null for a null URI, for schemes other than
     * file and content, and for content URIs whose provider returns no row or no DATA column.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }
        // A URI with no scheme, such as a bare "/sdcard/a.jpg", is treated like a file URI, and
        // its path is used as it is.
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // The content provider is asked only for the DATA column, which holds the file path in
            // MediaStore. Providers that do not fill it leave data as null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                // An empty result skips the read but still reaches the close below.
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(ImageColumns.DATA);
                    // getColumnIndex returns -1 when the provider did not include the column, and
                    // reading it would throw.
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed through this helper, on every non-null cursor, whether or
                // not a row was read.
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
        }
        return data;
    }

    /**
     * 文件拷贝
     *
     * @param input  源文件名
     * @param output 新文件名
     * @return result of copy 0 success -1 fail.
     */
    private static int copyFile(String input, String output) {
        // Copies one named file to another with 5 KB reads. The int result tells the outcome, with
        // 0 for success and -1 for failure, so it can be tested without exception handling.
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // A missing source, or an output whose folder does not exist, throws
            // FileNotFoundException here. That exception is caught below and turned into -1.
            inputStream = new FileInputStream(input);
            outputStream = new FileOutputStream(output);
            byte[] buffer = new byte[5 * 1024];//缓存数组5kb
            int byteCount;
            // The loop ends at the end of the file, when read returns -1.
            while ((byteCount = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, byteCount);//写出到输出流
            }
            // The streams are closed here on success, and the finally block closes them again.
            // Closing an already closed file stream has no effect, so the second close is
            // harmless.
            inputStream.close();
            outputStream.close();
            // This return value is kept, because the finally block does not return or throw, since
            // closeQuietly swallows its own exceptions.
            return 0;
        } catch (Exception e) {
            // Any exception, not only IOException, is logged and turned into -1. A partly written
            // output file is left in place.
            Log.i("AttachmentAdapter", "复制：" + e.getMessage());
            return -1;
        } finally {
            // Runs on both the success and the failure path, so a stream opened before an
            // exception is still released.
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    /**
     * Closes a stream while ignoring null and any IOException. It is used so that cleanup in a
     * finally block cannot hide the result or the original error.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Starts an asynchronous copy and returns at once. The attachment's local file is switched to
     * the copy only after it succeeds, on the main thread. On failure the attachment is left
     * unchanged, and the error is only logged. The subscription is not returned, so the copy
     * cannot be cancelled by the caller.
     */
    public static void copyToFile(final File srcFile, final String destPath, final AttachmentManager.AttachmentModel attachment) {
        // Emits one item and completes when copyFile returns 0. Any other result is reported as an
        // error with an empty message.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The copy runs on the IO scheduler set below, so the file work stays off the main
                // thread.
                if (copyFile(srcFile.getAbsolutePath(), destPath) == 0) {
                    subscriber.onNext("");
                    subscriber.onCompleted();
                } else {
                    // The error carries no detail, because copyFile has already logged the cause.
                    subscriber.onError(new Throwable(""));
                }
            }
        })
                .subscribeOn(Schedulers.io())
                //指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread())
                //指定 Subscriber 的回调发生在主线程
                .subscribe(new Observer<String>() {

                    // The emitted value is an empty placeholder, and all the work happens in
                    // onCompleted.
                    @Override
                    public void onNext(String serverResult) {
                    }

                    // Runs on the main thread, so setLocalFile is called from the same thread as
                    // other UI-side uses of the attachment model.
                    @Override
                    public void onCompleted() {
                        //复制结束后，更新附件项的本地文件引用
                        File destFile = new File(destPath);
                        // After this, existAttachment returns true for this model, because the
                        // local file reference is no longer null.
                        attachment.setLocalFile(destFile);
                        Log.i("AttachmentAdapter", "onCompleted");
                    }

                    // The attachment's local file stays unchanged, so callers see only the earlier
                    // state.
                    @Override
                    public void onError(Throwable e) {
                        Log.e("AttachmentAdapter", "复制文件出错：" + e.getMessage());
                    }
                });
    }

    /**
     * Copies the content behind a URI into the app's "temp" data folder, keeping the file name
     * that IMFileUtils reports for the URI. The File is returned without checking that the copy
     * succeeded, so the caller should check exists() or length().
     */
    public static File copyUriToFile(Context context, Uri uri) {
        // The folder comes from the application's data-directory lookup for the key "temp".
        String dataDir = AppFactory.instance().getIApfApplication().getDataDir("temp");
        String fileName = IMFileUtils.getFileName(context, uri);
        if (fileName != null) {
            // Only the last path segment is kept, so a name that contains folders, such as
            // "a/b/c.jpg", becomes "c.jpg" and the copy lands directly in the temp folder.
            fileName = new File(fileName).getName();
        }
        // A second URI with the same name writes to the same path, replacing the earlier temp
        // file.
        File file = new File(dataDir + "/" + fileName);
        IMFileUtils.copyUriToFile(context, uri, file);
        return file;
    }

    /**
     * Compresses an image file into the download folder with Thor. The source is returned whenever
     * no compressed file is produced, so callers always get a file they can use and never null.
     */
    public static File compress(Context context, File srcFile) {
        try {
            // The absolute file is passed so that Thor gets the same path no matter what the
            // working directory is.
            File targetFile = Thor.with(context)
                    .load(srcFile.getAbsoluteFile())
                    .targetDir(DownloadWrapper.INSTANCE.getDownLoadDirPath())
                    .get();
            // Thor can return a file that was never written. In that case the original is used
            // instead.
            if (targetFile.exists()) {
                return targetFile;
            } else {
                return srcFile;
            }
        } catch (Exception e) {
            // Exceptions are logged and not thrown, so a failed compression silently falls back to
            // the uncompressed source.
            Log.e("Cof.Production.Thor", e.getMessage(), e);
            return srcFile;
        }
    }

    /**
     * Compresses an image given by URI into the download folder. Unlike the File version, it has
     * no local source to fall back on, so it returns null when compression fails or yields no
     * file.
     */
    public static File compress(Context context, Uri uri) {
        try {
            // Thor reads the URI itself, so no path lookup through getRealFilePath is needed
            // first.
            File file = Thor.with(context)
                    .load(uri)
                    .targetDir(DownloadWrapper.INSTANCE.getDownLoadDirPath())
                    .get();
            // Only a file that exists on disk is returned. Callers must handle null here, unlike
            // with compress(Context, File).
            if (file.exists()) {
                return file;
            } else {
                return null;
            }
        } catch (Exception e) {
            // Logged under the same tag as the File version. The caller only sees the null result.
            Log.e("Cof.Production.Thor", e.getMessage(), e);
            return null;
        }
    }
}
