/*
 * Manages emotion packages that are downloaded as zip files and installed into folders. It reports
 * each package's download or install state, starts and stops downloads through DownloadManager2,
 * removes installed packages with their files, and parses a package's smiley.xml into a
 * PackageWrap. Installed status comes from InstalledEmotionDao records keyed by package id, user
 * id and environment, and is checked against the folder on disk; a record whose folder lacks
 * smiley.xml is deleted during that check. Download URLs are kept in a static map keyed by package
 * id, filled on the first lookup and dropped through removeCachedName.
 */
package com.nd.module_emotionmall.collect;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.data.db.dao.InstalledEmotionDao;
import com.nd.module_emotionmall.http.EmotionMallHttpApi;
import com.nd.module_emotionmall.helper.LocalPathUtil;
import com.nd.module_emotionmall.download.DownloadInfo;
import com.nd.module_emotionmall.download.DownloadManager2;
import com.nd.module_emotionmall.sdk.bean.PackageLanguage;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.module_emotionmall.sdk.model.mall_record.EmotionDownloadRecord;
import com.nd.module_emotionmall.sdk.model.mall_record.InstalledEmotionRecord;
import com.nd.module_emotionmall.util.FileUtils2;
import com.nd.module_emotionmall.util.UserIdUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class EmotionDownloadInstaller {

    /**
     * Maps package id to download URL; only non-empty URLs are stored, so a failed lookup is tried
     * again on the next call.
     */
    private static Map<String, String> nameCache = new ConcurrentHashMap<>();

    /**
     * 获取创建和下载数据
     */
    public static final EmotionDownloadRecord getDownloadRecord(Context context, String pkgId, long uid, String env) {
        // Yields one of three records: installed gives progress 1 and state 4, an existing
        // download task gives its progress and a mapped state, and otherwise progress 0 with state
        // 1. The installed check can delete a stale install record as a side effect.
        if (TextUtils.isEmpty(pkgId)) {
            return null;
        }
        DownloadManager2 downloadManager2 = DownloadManager2.getInstance();
        boolean isInstalled = isInstalled(context, pkgId, uid, env);
        if (isInstalled) {
            EmotionDownloadRecord record = new EmotionDownloadRecord();
            record.id = pkgId;
            record.downloadProgress = 1;
            record.state = 4;
            return record;
        }
        DownloadInfo info = downloadManager2.getDownloadInfo(pkgId);
        if (info != null) {
            EmotionDownloadRecord record = new EmotionDownloadRecord();
            record.id = pkgId;
            record.downloadProgress = info.getDownloadProgress();
            // 将下载任务状态转换为记录状态，未知状态保持不变
            switch (info.getState()) {
                case 0:
                    record.state = 0;
                    break;
                case 1:
                case 4:
                    record.state = 1;
                    break;
                case 2:
                    record.state = 2;
                    break;
                case 3:
                    record.state = 3;
                    break;
                default:
                    break;
            }
            return record;
        } else {
            EmotionDownloadRecord record = new EmotionDownloadRecord();
            record.id = pkgId;
            record.downloadProgress = 0;
            record.state = 1;
            return record;
        }
    }

    /**
     * The broadcast with action "com.nd.social.emotionmall.updated" and the package id goes out
     * only when the DAO reports that a record was deleted.
     */
    public static final void removeInstalledEmotion(Context context, PackageWrap pkg, long uid) {
        if (pkg != null && !TextUtils.isEmpty(pkg.getPkgId())) {
            String env = LocalPathUtil.getInstance().getEnvironmentName();
            String pkgId = pkg.getPkgId();
            boolean state = InstalledEmotionDao.deleteInstalled(context, pkgId, uid, env);
            if (state) {
                Intent intent = new Intent("com.nd.social.emotionmall.updated");
                intent.putExtra("emotion_pkg_id", pkgId);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            // Files are kept only when the path does not contain the current user id and install
            // records for this package still exist in this environment under any user. For
            // example, a path without the uid and a remaining count of 2 keeps the files, while a
            // path containing the uid always deletes them.
            boolean keepFiles = !isCurrentVersion(pkg) && InstalledEmotionDao.getCountByPkgId(context, pkgId, env) != 0;
            if (!keepFiles) {
                FileUtils2.deleteFolder(pkg.getPath());
                // Deletes the unpacked folder, the SmileyManager entry, and the downloaded
                // "<pkgId>.zip" in the download folder.
                SmileyManager.getInstance().remove(context, pkgId, uid, env);
                try {
                    File zipFile = new File(LocalPathUtil.getInstance().getDownloadFolder(), getZipFileName(pkgId));
                    if (zipFile.exists()) {
                        zipFile.delete();
                    }
                } catch (NullPointerException e) {
                    // A NullPointerException while building or deleting the zip path is logged,
                    // not passed to the caller.
                    Log.e("EmotionDownloadInstall", "delete emotion zip exception", e);
                }
            }

        }
    }

    public static final void cancelDownload(String pkgId) {
        if (!TextUtils.isEmpty(pkgId)) {
            // The task is stopped by its download URL; on a cache miss, getCachedPackageName makes
            // a server request first.
            String downloadUrl = getCachedPackageName(pkgId);
            DownloadManager2.getInstance().stopTask(downloadUrl);
        }
    }

    private static boolean isCurrentVersion(PackageWrap pkg) {
        // A plain substring test on the path. For example, with uid 1024, the path ".../1024/pkg"
        // counts as current. An empty or null path gives false.
        return pkg != null && !TextUtils.isEmpty(pkg.getPath()) ? pkg.getPath().contains(String.valueOf(UserIdUtils.getCurrentUid())) : false;
    }

    public static void removeCachedName(String pkgId) {
        nameCache.remove(pkgId);
    }

    /**
     * 判断该表情包是否已安装
     */
    public static final boolean isInstalled(Context context, String pkgId, long uid, String env) {
        // True only when a record exists, its path is non-empty and isInstalledDir accepts that
        // path. A record that fails the folder check is deleted, so later calls find no record at
        // all.
        InstalledEmotionRecord installed = InstalledEmotionDao.getInstalled(context, pkgId, uid, env);
        boolean flag = installed != null;
        if (!flag) {
            return false;
        } else {
            flag = !TextUtils.isEmpty(installed.path) && isInstalledDir(installed.path);
            if (!flag) {
                InstalledEmotionDao.deleteInstalled(context, pkgId, uid, env);
            }
            return flag;
        }
    }

    /**
     * 下载zip包
     *
     * @param packageId
     */
    public static final void startDownload(final String packageId) {
        // An empty id is ignored. The supplier builds the DownloadInfo only when DownloadManager2
        // calls it, so the download folder and environment name are read at that moment, not at
        // enqueue time.
        if (!TextUtils.isEmpty(packageId)) {
            DownloadManager2.InfoSupplier infoSupplier = new DownloadManager2.InfoSupplier() {
                @Override
                public DownloadInfo getDownloadInfo() {
                    String downloadPath = LocalPathUtil.getInstance().getDownloadFolder();
                    String fileName = EmotionDownloadInstaller.getZipFileName(packageId);
                    Map<String, String> env = new HashMap<>();
                    // Tags the task as an emotion download with its package id and environment.
                    // The environment goes under the key "emotion_evn".
                    env.put("type", "type_emotion");
                    env.put("emotion_pkg_id", packageId);
                    env.put("emotion_evn", LocalPathUtil.getInstance().getEnvironmentName());
                    DownloadInfo newInfo = new DownloadInfo(packageId, downloadPath, fileName);
                    newInfo.setAdditionInfo(env);
                    return newInfo;
                }
            };
            DownloadManager2.getInstance().enqueue(infoSupplier);
        }
    }

    public static final String getZipFileName(String pkgId) {
        // For example, "abc" gives "abc.zip", and an empty id gives null.
        return TextUtils.isEmpty(pkgId) ? null : pkgId + ".zip";
    }


    public static String getCachedPackageName(String pkgId) {
        if (!nameCache.containsKey(pkgId)) { // 第一次下载
            String url = null;
            try {
                // This call goes to the server and can block. A ResourceException is printed and
                // swallowed, so the method returns null when no URL is cached.
                url = EmotionMallHttpApi.getDownloadZipUrl(pkgId);
            } catch (ResourceException e) {
                e.printStackTrace();
            }

            if (url != null && !url.isEmpty()) {
                // The containsKey check and this put are separate steps, so two concurrent misses
                // can both fetch the URL, and the later put wins.
                nameCache.put(pkgId, url);
            }
        }

        return nameCache.get(pkgId);
    }

    /**
     * 判断zip包内文件是否完整
     */
    public static final boolean isInstalledDir(String dirFile) {
        File dir = new File(dirFile);
        // A valid install folder is an existing, non-empty directory that holds smiley.xml
        // directly inside it.
        boolean flag = dir.exists() && dir.isDirectory() && dir.list() != null && dir.list().length > 0;
        if (!flag) {
            return false;
        } else {
            String xmlFileName = "smiley.xml";
            StringBuilder buf = new StringBuilder();
            buf.append(dir.getAbsolutePath());
            buf.append(File.separator);
            buf.append(xmlFileName);
            return new File(buf.toString()).exists();
        }
    }

    /**
     * 将xml文件解成bean类
     * @param path
     * @return
     */
    public static PackageWrap readPackageWrap(String path) {
        // Returns null for an invalid folder or when the file cannot be opened. A parse error
        // after that returns a PackageWrap holding only the fields set so far.
        if (!isInstalledDir(path)) {
            return null;
        } else {
            FileInputStream in = null;
            PackageWrap packageWrap = null;

            try {
                in = new FileInputStream(path + File.separator + "smiley.xml");

                packageWrap = new PackageWrap();
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                int eventType = parser.getEventType();

                //标记解析的TAG map，主要为识别多语言模式
                HashMap<Object, Boolean> tagMap = new HashMap<>();
                //多语言集合
                List<PackageLanguage> packageLanguages = null;
                //多语言实体类，用于填充
                PackageLanguage pl = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // Only start and end tags are handled. Text is read only through nextText on
                    // message tags.
                    switch (eventType) {
                        case XmlPullParser.START_TAG: {
                            String label = parser.getName();
                            // Each open tag is marked true here and set false on its END_TAG. This
                            // lets language tags count only while an i18n element is open.
                            tagMap.put(label, true);
                            if (label.equalsIgnoreCase("group")) {
                                String id = parser.getAttributeValue(null, "id");
                                String name = parser.getAttributeValue(null, "name");
                                String classtype = parser.getAttributeValue(null, "type");
                                String version = parser.getAttributeValue(null, "version");
                                String intro = parser.getAttributeValue(null, "intro");
                                String msg = parser.getAttributeValue(null, "label");
                                String banner = parser.getAttributeValue(null, "banner");
                                String cover = parser.getAttributeValue(null, "cover");
                                String category_id = parser.getAttributeValue(null, "category_id");
                                if (TextUtils.isEmpty(category_id)) {
                                    // A missing category becomes "0".
                                    category_id = "0";
                                }
                                String pay_type = parser.getAttributeValue(null, "pay_type");
                                String price = parser.getAttributeValue(null, "price");
                                // Integer.valueOf(null) throws NumberFormatException and
                                // Float.valueOf(null) throws NullPointerException, so both are
                                // caught. A bad version skips every later setter, while a bad
                                // price leaves only the price unset.
                                try {
                                    packageWrap.setPkgId(id);
                                    packageWrap.setPkgName(name);
                                    packageWrap.setType(classtype);
                                    packageWrap.setVersion(Integer.valueOf(version));
                                    packageWrap.setIntro(intro);
                                    packageWrap.setLabel(msg);
                                    packageWrap.setBanner(banner);
                                    packageWrap.setCover(cover);
                                    packageWrap.setCategoryId(category_id);
                                    packageWrap.setPayType(pay_type);
                                    packageWrap.setPrice(Float.valueOf(price));
                                } catch (NullPointerException | NumberFormatException e) {
                                    Log.e("EmotionDownloadInstall", "parserSimpleInstallEmotion: ", e);
                                }
                            } else if (label.equalsIgnoreCase("smiley")) {
                            }else if (label.equalsIgnoreCase("i18n")) {
                                // Each i18n start creates a new list, so a later i18n block
                                // replaces the entries of an earlier one.
                                packageLanguages = new ArrayList<>();
                            }  else if (     label.equalsIgnoreCase("def")
                                    || label.equalsIgnoreCase("cn")
                                    || label.equalsIgnoreCase("tw")
                                    || label.equalsIgnoreCase("en")
                                    || label.equalsIgnoreCase("th")
                                    || label.equalsIgnoreCase("in")) {

                                boolean isI18N = false;
                                if (tagMap.containsKey("i18n")) {
                                    isI18N = tagMap.get("i18n");
                                }
                                // The new entry is added to the list at once and filled in by the
                                // message tags that follow. pl keeps pointing at the last language
                                // entry even after its tag closes.
                                if (isI18N) {
                                    if (packageLanguages != null) {
                                        pl = new PackageLanguage();
                                        pl.setLanguage(label);
                                        packageLanguages.add(pl);
                                    }
                                }
                            } else if (label.equalsIgnoreCase("message")) {
                                //以<message>的标签形式来设置多语言的名称等，如果获取key值为name则为显示的多语言名称；
                                // 如果获取key值值为intro则为多语言介绍；如果获取的key值为label则为显示的多语言类型
                                // 如年会、寿星等
                                if (pl != null) {
                                    String key = parser.getAttributeValue(null, "id");
                                    if (!TextUtils.isEmpty(key)) {
                                        if ("name".equalsIgnoreCase(key)) {
                                            // nextText returns the element's text and leaves the
                                            // parser on the message END_TAG. The following next()
                                            // therefore skips it, and tagMap is not updated for
                                            // message.
                                            pl.setName(parser.nextText());
                                        } else if ("intro".equalsIgnoreCase(key)) {
                                            pl.setIntro(parser.nextText());
                                        } else if ("label".equalsIgnoreCase(key)) {
                                            pl.setLabel(parser.nextText());
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        case XmlPullParser.END_TAG: {
                            String label = parser.getName();
                            tagMap.put(label, false);
                            break;
                        }
                    }
                    eventType = parser.next();
                }

                // Languages are set only when an i18n tag appeared. Otherwise the wrap keeps
                // whatever PackageWrap sets by default.
                if (packageLanguages != null) {
                    packageWrap.setLanguages(packageLanguages);
                }
            } catch (XmlPullParserException | IOException e) {
                // The error is logged, and the partly filled wrap is still returned.
                Log.e("EmotionDownloadInstall", "parserInstallEmName error -->", e);
            } finally {
                if (in != null) {
                    try {
                        // The stream is closed whether or not parsing succeeded.
                        in.close();
                    } catch (IOException e) {
                        Log.e("EmotionDownloadInstall", "parserInstallEmName error -->", e);
                    }
                }

            }

            return packageWrap;
        }
    }

}
