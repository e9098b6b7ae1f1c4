/*
 * Downloads a file to external storage with resume and SHA-1 checks, and uploads a file as a
 * multipart form with MD5-based resume. download sends the cached SHA-1 and a resume offset, then
 * writes the stream through IOHelper. It then checks length and hash, and on failure calls itself
 * again with one fewer try. upload reuses or recomputes an MD5 kept beside the file and may ask
 * checkUpload for the server's offset. It then posts the form and the file with OkHttp and maps
 * the JSON reply to UploadResult. download and checkUpload share one static NDJSONRequest.
 */
package nd.erp.sdk.http.raw;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.erp.android.util.net.DownloadProgressListener;
import nd.erp.android.util.net.HttpParams;
import nd.erp.android.util.net.NDJSONRequest;
import nd.erp.android.util.net.NameValuePair;
import nd.erp.android.util.net.NdFileEntity;
import nd.erp.android.util.net.ResponsedResult;
import nd.erp.android.util.net.UploadProgressListener;
import nd.erp.sdk.util.IOHelper;
import nd.erp.sdk.util.JSONHelper;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FileTransport {
	/**
	 * Shared by download and checkUpload; upload builds its own OkHttp client instead.
	 */
	private static NDJSONRequest sHttpRequest = new NDJSONRequest();
	/**
	 * verify_failure means the sha1 header disagreed with the written file after all tries, and
	 * transport_failure means an error or a length mismatch after all tries.
	 */
	public static enum DownloadResult {
		transport_failure, success, verify_failure
	};

	/**
	 * Retries while tryCount is above 1, so tryCount 3 allows at most three attempts and 1 or less
	 * allows one. path and filename are concatenated directly, with no separator added between
	 * them.
	 */
	public static DownloadResult download(String url, String path, String filename,Boolean overwrite, int tryCount,DownloadProgressListener progressListener, boolean isUseCache) {
		ResponsedResult result = null;
		InputStream inputStream = null;
		// retries must start again from the path relative to external storage
		String relativePath = path;
		try {
			String file_sha1 = "";// 文件哈希值

			path = Environment.getExternalStorageDirectory() + "/" + path;
			long startPos = 0;

			// is used for cache
			if (isUseCache && !overwrite) {
				File file = new File(path + filename);
				if (file.exists()) {
					// Resumes 512 bytes before the current end, so a 2048-byte file restarts at
					// 1536 and a file of 512 bytes or less restarts at 0.
					startPos = file.length() - 512;
					if (startPos <= 0)
						startPos = 0;
					// The .sha1 file holds the hash the server sent on an earlier download; it
					// goes out as the sha1 parameter along with the offset.
					file_sha1 = IOHelper.readStringFromFile(path + filename + ".sha1");
				}
			}
			HttpParams params = new HttpParams().add("sha1", file_sha1)
					.add("startPosition", String.valueOf(startPos));

			// Make GET Request
			result = sHttpRequest.send(url, params.toNameValuePairs(), "GET",null);
			inputStream = result.getInputStream();
			// Content-Length is read first, and ContentLength is the fallback header name.
			String file_size = result.getHttpResponse().header("Content-Length");
			if (file_size == null)
				file_size = result.getHttpResponse().header("ContentLength");
			String sha1 = result.getHttpResponse().header("sha1");
			// The server's hash is saved beside the file before the body is written, so a later
			// call can send it back.
			if (sha1 != null)
				IOHelper.writeStringToFile(path + filename + ".sha1", sha1);

			// The existing file is deleted when overwriting, when the server sends no hash, or
			// when its hash differs from the cached one; startPos is still the value already sent.
			if (overwrite
					|| TextUtils.isEmpty(sha1) || !sha1.equals(file_sha1)) {
				File file = new File(path + filename);
				file.delete();
			}


			long fileLength = -1;
			if (file_size != null && !TextUtils.isEmpty(file_size)) {
				try {
					// A malformed length is only logged, and fileLength stays -1.
					fileLength = Long.parseLong(file_size);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			// Write to file
			File outputFile = IOHelper.writeFromInput("" + path, filename,inputStream, fileLength, startPos, progressListener);

			// Success needs the file length to equal the header length, and then, if a hash was
			// sent, a case-insensitive SHA-1 match.
			if (outputFile!=null && outputFile.length() == fileLength) {

				if (sha1 != null
						&& !sha1.equalsIgnoreCase(IOHelper.getFileSha1(outputFile))){
					File file = new File(path + filename);
					// Deleting the file makes a cached retry start from offset 0 instead of
					// resuming from bad bytes.
					file.delete();
					if (tryCount > 1)
					  return download(url, relativePath, filename, overwrite,tryCount - 1, progressListener, isUseCache);

					return DownloadResult.verify_failure;
				}
			} else
			{
				// A file longer than expected is deleted, while a shorter one is kept, so a cached
				// retry can resume from it.
				if (outputFile!=null && outputFile.length()>fileLength) {
					File file = new File(path + filename);
					file.delete();
				}
				if (tryCount > 1)
					return download(url, relativePath, filename, overwrite, tryCount - 1,
							progressListener, isUseCache);

				return DownloadResult.transport_failure;
			}
		} catch (Exception e) {
			// 网络连接可能有异常
			e.printStackTrace();
			// Any exception, including a network error from send, is retried the same way.
			if (tryCount > 1)
				return download(url, relativePath, filename, overwrite, tryCount - 1,
						progressListener, isUseCache);
			return DownloadResult.transport_failure;
		} finally {
			// Nested retries run inside the try, so this call's stream and result close only after
			// the retry returns.
			try {
				if (inputStream != null)
					inputStream.close();
				if (result != null)
					result.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return DownloadResult.success;
	}

	/**
	 * Filled from the JSON reply to upload.
	 */
	public static class UploadResult {
		public int result;
		public String errinfo;
		public String file_name;
		public int file_offset;
	}

	/**
	 * Retries while tryCount is above 0, so tryCount 2 allows up to three attempts. When the
	 * attempts are used up, the last exception is rethrown inside a RuntimeException.
	 */
	public static UploadResult upload(String url, File file, boolean isForce,
                                      int tryCount, UploadProgressListener progressListener, boolean isCheck
			,String company,String menuCode,String fileName) {

		// The parent directory plus a slash; joined with the .md5 file's name, it gives that
		// file's own path.
		String fileNameWithOutExtend = file.getParent()+"/";

		try {
			int startPos = 0;
				String file_dna = "";

				File md5File = new File(file.getAbsolutePath() + ".md5");

				// The stored MD5 is reused only if it is non-empty and not older than the file;
				// otherwise it is recomputed and rewritten.
				boolean hasMd5 = md5File.exists() && md5File.length() > 0
						&& md5File.lastModified() >= file.lastModified();
				if (hasMd5) {
					file_dna = IOHelper.readStringFromFile(fileNameWithOutExtend +md5File.getName()); // 读取文件并获取MD5值
				} else {
					file_dna = IOHelper.getFileMD5(file);
					IOHelper.writeStringToFile(fileNameWithOutExtend+md5File.getName(), file_dna);
				}


				// The server is asked for a resume offset only when checking is on, the upload
				// isn't forced and the MD5 came from the cache; otherwise the offset stays 0.
				if (isCheck && !isForce && hasMd5) {
					startPos = checkUpload(url, file, file_dna, null,fileName);
				}

			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			builder.connectTimeout(5, TimeUnit.SECONDS);//设置超时
			builder.readTimeout(30, TimeUnit.SECONDS);
			if (!url.contains("action=bpupload")) {
				url += (url.contains("?") ? "&" : "?") + "action=bpupload";
			}
			Request.Builder requestBuilder = new Request.Builder().url(url);
			// Ten form fields sit in fixed slots filled out of order, and the loop below adds each
			// slot as a form part; file_len and file_size both carry file.length().
			NameValuePair [] info = new NameValuePair [10];


			try {
				info[0] = new NameValuePair("file_dna", file_dna);
				info[1] = new NameValuePair("file_name", file.getName());
				info[2] = new NameValuePair("file_offset", String.valueOf(startPos));
				info[3] = new NameValuePair("file_len", String.valueOf(file.length()));
				info[4] = new NameValuePair("file_size", String.valueOf(file.length()));
				info[5] = new NameValuePair("company", company);
				info[9] = new NameValuePair("file_path", fileName);
				info[8] = new NameValuePair("MenuCode", menuCode);
				info[6] = new NameValuePair("action", "fileupload");
				info[7] = new NameValuePair("filename", file.getName());
			}catch (Exception e){
				e.printStackTrace();
			}

			MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
			multipartBuilder.setType(MediaType.parse("multipart/form-data"));
			for (int i = 0 ; i< info.length ; i++) {
				NameValuePair pair = info[i];
				multipartBuilder.addFormDataPart(pair.getName(), pair.getValue());
			}


			MediaType type = MediaType.parse("application/octet-stream");
			RequestBody fileBody = RequestBody.create(type, file);
			// Wraps the file body with the progress listener, so progress is reported as OkHttp
			// writes the file.
			NdFileEntity httpEntity = new NdFileEntity(fileBody, file,progressListener);
			multipartBuilder.addFormDataPart("file", file.getName(), httpEntity);
			RequestBody requestBody = multipartBuilder.build();
			long totalSize = requestBody.contentLength();
			System.out.println("totalSize "+totalSize);
			requestBuilder.post(requestBody);

			final Request request = requestBuilder.build();
			Call call = builder.build().newCall(request);
			// A blocking call on the caller's thread; any exception from building, sending or
			// parsing goes to the catch below.
			Response response = call.execute();
			String result = response.body().string();
			System.out.println("uploadResult"+result);
			UploadResult uploadResult = JSONHelper.deserialize(UploadResult.class, result);
			return uploadResult;
		} catch (Exception e) {
			e.printStackTrace();
			if (tryCount > 0)
				return upload(url, file, isForce, tryCount - 1,
						progressListener, isCheck,company,menuCode, fileName);
			
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the server's file_offset for this file, or 0 when the reply doesn't parse as JSON
	 * with that field.
	 */
	private static int checkUpload(String url, File file, String file_dna,
			IOHelper ioHelper,String filename) throws InvalidParameterException, IOException {

		int actionIndex=url.indexOf("action");
		if (actionIndex!=-1) {
		   url = url.substring(0, actionIndex-1);
		}
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new NameValuePair("file_dna", file_dna));
		values.add(new NameValuePair("file_name", file.getName()));
		values.add(new NameValuePair("file_size", String.valueOf(file.length())));
		values.add(new NameValuePair("file_path", filename));
		values.add(new NameValuePair("action", "checkupload"));


		ResponsedResult response = sHttpRequest.send(url, values, "GET",null);
		// The reply is decoded as gb2312.
		String str = response.toString("gb2312");
		System.out.println(str);

		int offset = 0;
		try {
			JSONObject object = new JSONObject(str);
			// A missing or non-integer file_offset throws JSONException, which leaves offset at 0.
			offset = object.getInt("file_offset");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return offset;
	}

}
