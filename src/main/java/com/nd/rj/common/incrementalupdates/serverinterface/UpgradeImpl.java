/*
 * Checks a release server for a newer version and downloads the package. checkVersion builds a
 * query URL, parses the JSON reply and keeps the result, which getUpgradeInfo returns afterwards,
 * so the check must run first. A download reuses a finished .apk named by MD5 when size and hash
 * match. Otherwise it streams into a .temp file, resuming with an HTTP Range request, following up
 * to three redirects and posting progress on the EventBus. An exception retries with a smaller
 * buffer.
 */
package com.nd.rj.common.incrementalupdates.serverinterface;

import android.net.Uri;
import android.text.TextUtils;

import com.github.kevinsawicki.http.HttpRequest;
import com.nd.rj.common.incrementalupdates.DownloadProgress;
import com.nd.rj.common.incrementalupdates.IncrementalUpdatesService;
import com.nd.rj.common.incrementalupdates.utils.LogUtil;
import com.nd.rj.common.incrementalupdates.utils.Utils;
import com.nd.sdp.networkmonitor.urlconnection.UrlConnectionDelegate;
import com.nd.smartcan.commons.util.logger.Logger;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeImpl implements UpgradeInterface {
    /**
     * Result of the latest checkVersion; cleared at its start and on every failure, so it is
     * non-null only after a successful check.
     */
    private UpgradeInfo mUpgradeInfo;
    /**
     * Characters Uri.encode leaves as they are, keeping the scheme, path, query and existing
     * percent escapes intact while other characters such as spaces are escaped.
     */
    protected static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";
	
	@Override
	public CheckVersionResult checkVersion(final CheckUpgradeParam param) {
		mUpgradeInfo = null;
		
		if (param == null) {
			return CheckVersionResult.CHECK_VERSION_FAILED;
		}
		
		if (!param.isObjectValid()){
			return CheckVersionResult.CHECK_VERSION_FAILED;
		}

		String checkUpdateUrl = getCheckUpgradeUrl(param);
		if (!Utils.isUrl(checkUpdateUrl)){
			return CheckVersionResult.CHECK_URL_ERROR;
		}

		String responseData = "";
		try{
			// HttpRequestException wraps I/O failures and maps to NETWORK_ERROR; any other
			// exception maps to CHECK_VERSION_FAILED.
			responseData = HttpRequest.get(checkUpdateUrl).body();
		}catch (HttpRequest.HttpRequestException e){
			e.printStackTrace();
			LogUtil.d("UpgradeImpl", "CheckVersionResult.NETWORK_ERROR");
			return CheckVersionResult.NETWORK_ERROR;
		}catch (Exception e){
			e.printStackTrace();
			LogUtil.d("UpgradeImpl", "exception:"+e.getMessage());
			return CheckVersionResult.CHECK_VERSION_FAILED;
		}
		
		if (TextUtils.isEmpty(responseData)){
			LogUtil.d("UpgradeImpl", "response is isEmpty");
			return CheckVersionResult.CHECK_VERSION_FAILED;
		}

        try {
            JSONObject checkVerJSONObject = new JSONObject(responseData);
            // Any missing required key (ver, vername, notes, isbeta, isforce) throws JSONException
            // and fails the check. An equal version counts as newest: server 12 against local 12
            // returns LOCAL_VERSION_IS_NEWEST.
            int newestVerFromServer = checkVerJSONObject.getInt("ver");
            if (newestVerFromServer <= param.getCurVer()) {
                LogUtil.d("UpgradeImpl","newestVerFromServer < param.getCurVer()");
                return CheckVersionResult.LOCAL_VERSION_IS_NEWEST;
            }

            mUpgradeInfo = new UpgradeInfo();
            mUpgradeInfo.setNewestVersionCode(newestVerFromServer);
            mUpgradeInfo.setNewestVersionName(checkVerJSONObject.getString("vername"));
            mUpgradeInfo.setNewestVersionHistory(checkVerJSONObject.getString("notes"));
            mUpgradeInfo.setBetaFlag((0 != checkVerJSONObject.getInt("isbeta")) ? true : false);
            mUpgradeInfo.setForceFlag((0 != checkVerJSONObject.getInt("isforce")) ? true : false);
            // The full package is read from url, md5 and size at the top level of the reply, and
            // is null when any is missing or invalid.
            mUpgradeInfo.setFullPackageInfo(getPackageInfo(checkVerJSONObject));

            // patch is optional. If it is present but not an object, getJSONObject throws and the
            // whole check fails. If the object lacks fields, the incremental info is just null.
            if(checkVerJSONObject.has("patch")){
                JSONObject patchObject = checkVerJSONObject.getJSONObject("patch");
                mUpgradeInfo.setIncrementalPackageInfo(getPackageInfo(patchObject));
            }

            if (!mUpgradeInfo.isObjectValid()) {
                mUpgradeInfo = null;
                LogUtil.d("UpgradeImpl","mUpgradeInfo.isObjectValid()");
                return CheckVersionResult.CHECK_VERSION_FAILED;
            }

        } catch (JSONException e) {
            mUpgradeInfo = null;
            LogUtil.d("UpgradeImpl","JSONException"+e.getMessage());
            return CheckVersionResult.CHECK_VERSION_FAILED;
        }
        
        return mUpgradeInfo.isForce() ? CheckVersionResult.FORCED_UPGRADE
			: CheckVersionResult.NEW_VERSION_AVAILABLE;
	}
	
	/**
	 * Builds a String.format pattern and fills it. Percent signs in a custom URL are doubled so
	 * format writes them back literally: a%20b becomes a%%20b and then a%20b again. An empty
	 * custom URL leaves only the path and query.
	 */
	private String getCheckUpgradeUrl(final CheckUpgradeParam param){
		StringBuilder sb = null;
		if(param.isCustomUrl()){
			if(!TextUtils.isEmpty(param.getUrl())){
				sb = new StringBuilder(param.getUrl().replace("%", "%%"));
			}else{
				LogUtil.d(IncrementalUpdatesService.TAG, "url is empty");
				sb = new StringBuilder();
			}
		}else{
			sb = new StringBuilder("https://");
			if(param.isOuterNet()){
				sb.append("updates.example/v2/app");
			}else{
				sb.append("192.168.94.22/app");
			}
		}
		
		// Placeholders are filled in order: app id, product, version, then cmd5 only when an MD5
		// is known. For example, 5, p and 3 give ...?type=json&appid=5&product=p&cver=3.
		sb.append("/api/release?type=json&appid=%d&product=%s&cver=%d");
		String curMd5 = param.getCurMd5();
		if(TextUtils.isEmpty(curMd5)){
			return String.format(Locale.getDefault(),
							sb.toString(), param.getAppId(), 
							param.getProduct(), param.getCurVer());
		}
		
		sb.append("&cmd5=%s");
		return String.format(Locale.getDefault(),
				sb.toString(), param.getAppId(), 
				param.getProduct(), param.getCurVer(), curMd5);
	}
	
	/**
	 * Returns null when a key is missing or the parsed package fails PackageInfo.isObjectValid,
	 * such as a size of 0.
	 */
	private PackageInfo getPackageInfo(final JSONObject json){
		if (json == null){
			return null;
		}
		
		PackageInfo info = null;
		try {
			PackageInfo packageInfo = new PackageInfo();
			packageInfo.setPackageUrl(json.getString("url"));
			packageInfo.setPackageMd5(json.getString("md5"));
			packageInfo.setPackageSize(json.getInt("size"));
			if (packageInfo.isObjectValid()){
				info = packageInfo;
			}
		} catch (JSONException e) {
		} 

		return info;
	}

	@Override
	public UpgradeInfo getUpgradeInfo() {
		// Hands out a new UpgradeInfo built from the stored one, not the stored instance itself.
		return mUpgradeInfo == null ? null : new UpgradeInfo(mUpgradeInfo);
	}

	@Override
	public DownloadFileResult downloadUpgradeFile(String whiteUrl, UpgradeInfo info, EventBus bus) {
		// An empty md5 means the file name comes from the package MD5, or from the time when that
		// is empty too.
		return downloadUpgradeFileWithMD5(whiteUrl, info, bus, "");
	}

	@Override
	public DownloadFileResult downloadUpgradeFileWithMD5(String whiteUrl, UpgradeInfo info, EventBus bus, String md5) {
		// Invalid input returns null rather than a DownloadFileResult.
		if (info == null || !info.isObjectValid()) {
			return null;
		}

		PackageInfo fullInfo = info.getFullPackageInfo();
		String md5String = fullInfo.getPackageMd5();

		if (TextUtils.isEmpty(md5) && TextUtils.isEmpty(md5String)) {
			// With no MD5 from either side, the current millisecond time names the file, so each
			// such call uses a new name.
			md5 = (System.currentTimeMillis() + "");
		}

		// The server MD5 is preferred for the name; this must match the name downloadFile builds
		// so a finished file is found again.
		File existFullFile = new File(whiteUrl, (TextUtils.isEmpty(md5String) ? md5 : md5String) + ".apk");
		if (isFileValid(existFullFile, fullInfo.getPackageSize(), md5String)) {
			return new DownloadFileResult(true, existFullFile.getAbsolutePath());
		}

		// The path comes from downloadFullPackage and is empty when the download or its
		// verification failed.
		return new DownloadFileResult(true, downloadFullPackage(fullInfo, whiteUrl, bus, md5));
	}

	private String downloadIncrementalPackage(final PackageInfo info, final String savePath,EventBus bus){
		// Each download starts with a fresh auto-growing buffer at the default 8 KB.
		BufferControl buffCtl = new BufferControl();
		return downloadFile(buffCtl , info, savePath,bus, "");
	}
	
	private String downloadFullPackage(final PackageInfo info, final String savePath,EventBus bus, final String md5){
		BufferControl buffCtl = new BufferControl();
		return downloadFile(buffCtl , info, savePath,bus, md5);
	}

	private static HttpURLConnection createConnection(final String url, final Map<String, String> headers) throws IOException {
		URL realUrl;

		realUrl = new URL(Uri.encode(url, ALLOWED_URI_CHARS));
		// The opened connection goes through UrlConnectionDelegate.openConnection before use;
		// connect times out after 30 s and each read after 60 s.
		HttpURLConnection conn = (HttpURLConnection) UrlConnectionDelegate.openConnection(realUrl.openConnection());

		conn.setRequestMethod("GET");
		conn.setConnectTimeout(30 * 1000);
		conn.setReadTimeout(60 * 1000);
		if (headers != null) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				conn.setRequestProperty(entry.getKey(), entry.getValue());
			}
		}

		return conn;
	}

	/**
	 * Returns the path of a verified file, or an empty string when the server answers badly,
	 * verification fails, or all retries end in exceptions. Progress objects are posted to bus as
	 * bytes arrive.
	 */
	private String downloadFile(final BufferControl buffCtl ,final PackageInfo info,
                                final String savePath,final EventBus bus, final String md5){
		String fileSavePath = "";
		InputStream inputStream = null;
		FileOutputStream out = null;

		String packageMd5 = info.getPackageMd5();
		int packageSize = info.getPackageSize();
		
		File existFile = new File(savePath, (TextUtils.isEmpty(packageMd5) ? md5 : packageMd5) + ".apk");
		if (isFileValid(existFile, packageSize, packageMd5)) {
			return existFile.getAbsolutePath();
		}
		// Removes a stale or invalid final file so that the rename at the end does not meet an old
		// file of the same name.
		existFile.delete();

		int startIndex = 0;
		boolean isResume = false;
		File fileTemp = new File(savePath, packageMd5 + ".temp");
		if (fileTemp.exists()) {
			// The temp length is the resume offset: 40000 bytes of a 100000-byte package give a
			// Range of bytes=40000-.
			startIndex = (int)fileTemp.length();
			if (startIndex == packageSize && isFileValid(fileTemp, packageSize, packageMd5)) {
				return fileTemp.getAbsolutePath();
			}
			// a whole but wrong file is fetched again: the server refuses a range past its end
			if (startIndex >= packageSize) {
				// When the size is unknown (0), this test also restarts any non-empty temp file
				// from 0.
				startIndex = 0;
			}
		}

		isResume = startIndex > 0 ? true : false;
		Map<String, String> headers = isResume
				? Collections.singletonMap("Range", "bytes=" + startIndex + "-") : null;
		
		HttpURLConnection conn = null;
		try {
			conn = createConnection(info.getPackageUrl(), headers);
			
			int responseCode = conn.getResponseCode();

			// follow at most 3 redirects
			int redirectCount = 0;
			// HttpURLConnection follows same-protocol redirects on its own, so this loop mainly
			// handles the rest, such as http to https. The Range header is sent again on each hop.
			// After three redirects, a remaining 3xx falls to the failure branch.
			while (responseCode / 100 == 3 && redirectCount < 3) {
				String redirectUrl = conn.getHeaderField("Location");
				if (TextUtils.isEmpty(redirectUrl)) {
					break;
				}

				conn.disconnect();
				conn = createConnection(redirectUrl, headers);
				responseCode = conn.getResponseCode();
				redirectCount++;
			}

			if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
				// A 200 reply to a Range request means the server sent the whole body, so the temp
				// file is overwritten from the start.
				if (responseCode == HttpURLConnection.HTTP_OK && isResume) {
					isResume = false;
					startIndex = 0;
				}
				if (packageSize == 0) {
					// An unknown size is derived from the offset plus Content-Length: resuming at
					// 40000 with 60000 bytes left gives 100000.
					packageSize = startIndex + conn.getContentLength();
				}
				inputStream = new BufferedInputStream(conn.getInputStream());
			} else {
				Logger.e("socialapplist", "download apk responseCode:" + responseCode);
				return fileSavePath;
			}

			if (isResume) {
				// Appending keeps the bytes already on disk; the non-resume branch truncates the
				// temp file.
				out = new FileOutputStream(fileTemp, true);
			} else {
				out = new FileOutputStream(fileTemp);
			}

			DownloadProgress.Downloaded d = new DownloadProgress.Downloaded();
			d.mTotalSize = packageSize;
			d.mDownloaded = startIndex;
			final long interval = 500l;
			int downloadPercent = 0;

			// The buffer is fetched again after each chunk. In auto mode it grows 8, 16, 32 and
			// then 64 KB, and stays at 64 KB, zeroed on reuse; each chunk is written before the
			// swap.
			byte[] buffer = buffCtl.getBuffer();
			BufferedOutputStream bos = new BufferedOutputStream(out);
			long oldPostNodifyTimes = System.currentTimeMillis();
			while (true) {
				int len = inputStream.read(buffer);
				if (len <= 0) {
					break;
				}

				bos.write(buffer, 0, len);
				d.mDownloaded += len;
				buffer = buffCtl.getBuffer();

				// Stops once the expected total is reached and posts a final progress event, even
				// if the stream has more bytes.
				if(d.mDownloaded >= d.mTotalSize){
					bus.post(d);
					break;
				}

				// post progress at most every interval, or whenever it grew by 2%
				long curTimes = System.currentTimeMillis();
				if (curTimes - oldPostNodifyTimes > interval) {
					bus.post(d);
					oldPostNodifyTimes = curTimes;
				} else {
					// With a total of 100000 and 30000 downloaded, this gives 30; an event is
					// posted when the value has risen at least 2 points since the last event
					// posted from this branch.
					int tmpDownloadPercent = (int)(d.mDownloaded * 100 / d.mTotalSize);
					if (tmpDownloadPercent - downloadPercent >= 2) {
						bus.post(d);

						downloadPercent = tmpDownloadPercent;
					}
				}
			}

			// Closing flushes the buffered bytes so the size and MD5 check below sees the whole
			// file.
			bos.close();
			out.close();

			if (isFileValid(fileTemp, packageSize, packageMd5)) {
				Logger.w("socialapplist", "download apk verify success");
				if (fileTemp.renameTo(existFile)) {
					fileSavePath = existFile.getAbsolutePath();
				} else {
					// If the rename fails, the verified temp file is returned under its .temp
					// name.
					fileSavePath = fileTemp.getAbsolutePath();
				}
			} else {
				// Deleting an invalid temp file makes the next attempt start from 0 instead of
				// resuming corrupt bytes.
				fileTemp.delete();
				Logger.e("socialapplist", "download apk verify failed");
			}

		} catch (Exception e) {
			Logger.e("socialapplist", "download apk exception:" + e.getMessage());
			if (out != null) {
				try {
					out.close();
				} catch (IOException ioe) {
				}
			}
			// retry with a smaller, fixed buffer
			if (!buffCtl.isMinBufferSize() ) {
				// The index reflects growth during the failed attempt. An auto buffer that reached
				// 64 KB (index 6) retries at 32 KB, then 16 KB, and so on, resuming from the kept
				// temp file. A failure at index 0 returns the empty path.
				BufferControl bCtl = new BufferControl(buffCtl.getCurrentPosition()-1,false);
				return downloadFile(bCtl,info,savePath ,bus, md5);
			}
		}
		finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}

		return fileSavePath;
	}

	/**
	 * A size of 0 skips the length check and an empty MD5 skips the hash; otherwise the length
	 * must equal packageSize and the MD5 must match, ignoring case. Missing files and other
	 * lengths return false.
	 */
	private boolean isFileValid(File file, int packageSize, String packageMd5) {
		if (file == null) {
			Logger.e("socialapplist", "download apk verify file is null");
			return false;
		}

		if (file.exists()) {
			if (packageSize == 0) {
				if (TextUtils.isEmpty(packageMd5)) {
					return true;
				} else {
					if (!packageMd5.equalsIgnoreCase(Utils.getFileMD5(file))) {
						Logger.e("socialapplist", "download apk verify 1compare md5 failed");
						return false;
					}
					return true;
				}
			} else if ( file.length() == packageSize) {
				if (TextUtils.isEmpty(packageMd5)) {
					return true;
				} else {
					if (!packageMd5.equalsIgnoreCase(Utils.getFileMD5(file))) {
						Logger.e("socialapplist", "download apk verify 2compare md5 failed");
						return false;
					}
					return true;
				}
			} else {
				Logger.e("socialapplist", "download apk verify unknownbranch");
			}
		} else {
			Logger.e("socialapplist", "download apk verify file is not exist");
		}
		
		return false;
	}
	
}
