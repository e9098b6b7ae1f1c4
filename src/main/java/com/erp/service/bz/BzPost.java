/*
 * Calls the office back end for a resumable multipart file upload and for JSON requests for
 * storage sessions, person IDs, user rules and organization lists. Endpoint URLs come from getUrl,
 * which builds on the configured work address read once when the class loads. For an upload, the
 * file's MD5 is read from or written to a .md5 file beside it. When resume is allowed and a cached
 * hash was reused, checkUpload asks the action URL for the stored offset, and that offset goes
 * with the file fields to the upload server. getSession and getPersonIdByUCID swallow HTTP errors
 * and return null or an empty string, while the other two lookups throw HTTPException to the
 * caller.
 */
package com.erp.service.bz;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.erp.service.common.CloudConfigManager;
import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.entity.CloudPersonIdInfo;
import com.erp.service.entity.OrgListData;
import com.erp.service.entity.SessionEntity;
import com.erp.service.entity.SessionRequest;
import com.erp.service.entity.UserRule;
import com.erp.service.util.IOHelper;
import com.erp.service.util.JSONHelper;
import com.erp.service.util.net.NDJSONRequest;
import com.erp.service.util.net.ResponsedResult;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import nd.erp.sdk.http.HTTPException;
import nd.erp.sdk.http.HTTPMethod;
import http.HttpMultipartPost;
import nd.erp.sdk.http.raw.HTTPRequestParam;
import nd.erp.sdk.http.raw.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthenticationException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BzPost {
    private static final String CLOUD_SDK_COM_ID = "com.nd.erp.userlibrary";


    public static boolean DEBUG = true;

    public static String FILE_UPLOAD_SERVER_URL = "http://files.example/UploadDealD.aspx";
    /**
     * Computed from CloudConfigManager in the static initializer, so the config must be ready
     * before BzPost is first used, and the value stays as it was at class load unless reassigned.
     */
    public static String CLOUD_OFFICE_URL = CloudConfigManager.getInstance().getwork() + "api/brametra";
    public static String headerBaseUrl = CloudConfigManager.getInstance().getwork() + "officephoto/{personId}/80";

    /**
     * Shared by every checkUpload call and built with an empty header map.
     */
    private static NDJSONRequest sHttpRequest = new NDJSONRequest(new HashMap<String, String>());

    /**
     * File.separator is / on Android, so getUrl("UploadApi", "Sessions") gives CLOUD_OFFICE_URL
     * followed by /UploadApi/Sessions.ashx.
     */
    public static String getUrl(String module, String method) {
        String url = CLOUD_OFFICE_URL + File.separator + module + File.separator + method + ".ashx";
        return url;
    }

    public static final String BUG_UPLOAD_MENUCODE = "181911";

    public static void upload(String action, File file, boolean withoutResume, int maxBuffByte,
                              HttpMultipartPost.CallBack callback, HttpMultipartPost.CallBackMsg callbackMsg,
                              boolean addMACHeader, String menuCode) {
        // Normal file upload.
        // Get file md5.
        String rootPath = file.getParent() + "/";
        // The hash is cached beside the file as "<name>.md5", so the file is hashed again only
        // when it has changed since the hash was cached.
        File md5File = new File(file.getAbsolutePath() + ".md5");
        // if .md5 file exists, read from it, else write it to .md5 file.
        String md5;
        // For example, a file modified at time 200 with a .md5 written at time 100 fails this test
        // and is hashed again, and an empty .md5 is ignored as well.
        boolean md5FileExist = md5File.exists() && md5File.length() > 0
                && md5File.lastModified() >= file.lastModified();
        if (md5FileExist) {
            // rootPath plus the .md5 file's name is the same path as md5File itself.
            md5 = IOHelper.readStringFromFile(rootPath + md5File.getName());
        } else {
            try {
                md5 = IOHelper.getFileMD5(file);
            } catch (OutOfMemoryError e) {
                // It's a big file, just jump out, don't do CRC check and resumed
                // upload.
                md5 = "";
                // When hashing fails, the empty md5 is sent as file_dna but not cached.
                e.printStackTrace();
            } catch (IOException e) {
                md5 = "";
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(md5)) {
                IOHelper.writeStringToFile(rootPath + md5File.getName(), md5);
            }
        }

        // start stays 0, meaning a full upload, unless the resume check runs and succeeds. The
        // check needs addMACHeader set, withoutResume false and a reused cached hash, so a freshly
        // computed hash never triggers it.
        int start = 0;
        // Check resume.

        if (addMACHeader && !withoutResume && md5FileExist) {
            try {
                // The query goes to the action URL, not FILE_UPLOAD_SERVER_URL, and each caught
                // failure below leaves start at 0.
                start = checkUpload(action, file, md5, null);
            } catch (InvalidParameterException e) {
                e.printStackTrace();
            } catch (AuthenticationException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Ten form fields are filled by index in mixed order, and every index from 0 to 9 is set
        // when no exception occurs.
        FormBodyPart[] Params = new FormBodyPart[10];
        try {
            Params[0] = new FormBodyPart("file_dna", new StringBody(md5));
            Params[1] = new FormBodyPart("file_name", new StringBody(file.getName()));
            // file_offset carries the resume offset, while file_len and file_size both hold the
            // full file length whatever the offset is.
            Params[2] = new FormBodyPart("file_offset", new StringBody(String.valueOf(start)));
            Params[3] = new FormBodyPart("file_len", new StringBody(String.valueOf(file.length())));

            Params[4] = new FormBodyPart("file_size", new StringBody(String.valueOf(file.length())));
            Params[5] = new FormBodyPart("company", new StringBody("100"));

            // file_path uses the same fixed value as checkUpload, so both requests name the same
            // path.
            Params[9] = new FormBodyPart("file_path", new StringBody("1E44415D5E50551E7E435554431E"));
            Params[8] = new FormBodyPart("MenuCode", new StringBody(menuCode));
            Params[6] = new FormBodyPart("action", new StringBody("fileupload"));
            Params[7] = new FormBodyPart("filename", new StringBody(file.getName()));


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String[] files = new String[1];
        files[0] = file.getAbsolutePath();
        // The multipart body goes to FILE_UPLOAD_SERVER_URL, with the file under the part name
        // erp_com_file plus the fields above; upload returns void, so any outcome reporting goes
        // through the callbacks set here.
        HttpMultipartPost post = new HttpMultipartPost(
                FILE_UPLOAD_SERVER_URL, "UTF-8",
                "erp_com_file", files,
                Params);
        post.setCallBack(callback);
        post.setCallBackMsg(callbackMsg);
        post.execute();

    }

    /**
     * Sends a GET with the hash, name, size and path to the action URL and returns the integer
     * file_offset from the JSON reply. A reply that is not JSON or has no file_offset yields 0,
     * while network and authentication errors propagate to upload, which then also uses 0.
     */
    private static int checkUpload(String action, File file, String strdna, IOHelper io) throws InvalidParameterException, AuthenticationException,
            ClientProtocolException, IOException {
        int p_result = 0;
        String url;

        url = action;

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("file_dna", strdna));
        params.add(new BasicNameValuePair("file_name", file.getName()));
        params.add(new BasicNameValuePair("file_size", String.valueOf(file.length())));
        params.add(new BasicNameValuePair("file_path", "1E44415D5E50551E7E435554431E"));
        params.add(new BasicNameValuePair("action", "checkupload"));
        ResponsedResult result = sHttpRequest.send(url, params, "GET", null);

        HttpEntity resEntity = result.getHttpResponse().getEntity();
        // The body is decoded with the charset from its Content-Type, or UTF-8 when none is given.
        String mResult = retrieveInputStream(resEntity, getEncoding(result.getHttpResponse().getEntity()));

        try {
            JSONObject json = new JSONObject(mResult);
            p_result = json.getInt("file_offset");

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return p_result;
    }

    /**
     * Reads the whole entity as text in the given charset. Content-Length sizes both buffers, and
     * because it is -1 when the header is absent, 10000 is used instead. Reading repeats in chunks
     * until read returns -1. A Content-Length of 0 skips reading and gives an empty string, and
     * I/O errors are swallowed, returning whatever was read before them.
     */
    private static String retrieveInputStream(HttpEntity httpEntity, String encoding) {

        // Read the content
        int length = (int) httpEntity.getContentLength();
        // default to 10000 if there is no content length header
        if (length < 0) {
            length = 10000;
        }
        StringBuffer stringBuffer = new StringBuffer(length);
        InputStream content = null;
        try {
            content = httpEntity.getContent();
            InputStreamReader inputStreamReader = new InputStreamReader(content, encoding);
            char[] buffer = new char[length];
            int count;
            if (length > 0) {
                while ((count = inputStreamReader.read(buffer, 0, length)) > 0) {
                    stringBuffer.append(buffer, 0, count);
                }
            }
        } catch (IllegalStateException e) {
            // ignore
        } catch (IOException e) {
            // ignore
        } finally {
            if (content != null) {
                try {
                    content.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        String strResult = stringBuffer.toString();
        return strResult;
    }

    /**
     * Extracts the charset parameter from Content-Type. For text/html; charset=GBK, charset= is
     * found at index 11 and the value starts at 19. No ; follows, so it ends at the length 22,
     * giving GBK. A following ; ends the value early and spaces are trimmed, while a missing
     * charset or an empty value gives UTF-8.
     */
    static String getEncoding(HttpEntity entity) {
        String encoding = entity.getContentType().getValue();
        String charset;
        if (!TextUtils.isEmpty(encoding)) {
            // The search runs on a lowercased copy so that Charset= also matches, and the indexes
            // still fit the original because lowercasing ASCII keeps the length.
            int charsetBeginPos = encoding.toLowerCase().indexOf("charset=");
            if (-1 != charsetBeginPos) {
                charsetBeginPos += "charset=".length();
                int charsetEndPos = encoding.toLowerCase().indexOf(";", charsetBeginPos);
                if (-1 == charsetEndPos) {
                    charsetEndPos = encoding.length();
                }
                charset = encoding.substring(charsetBeginPos, charsetEndPos);
                if (!TextUtils.isEmpty(charset)) {
                    return charset.trim();
                }
            }
        }

        return "UTF-8";
    }

    /**
     * Posts the serialized SessionRequest for personId to UploadApi/Sessions and returns the
     * parsed SessionEntity, or null when HTTPException is thrown.
     */
    public static SessionEntity getSession(String personId, ProtocolConstant.ENV_TYPE envType) {
        SessionEntity entity = null;
        String url = getUrl("UploadApi", "Sessions");
        HttpRequest request = new HttpRequest();
        HTTPRequestParam param = new HTTPRequestParam(HTTPMethod.POST, url);
        SessionRequest requestParam = new SessionRequest();
        //获取 cs-path
        String csPathValue = CloudConfigManager.getInstance().getServiceProperty(CLOUD_SDK_COM_ID, "cs-path", "/cocs3");
        //获取 cs-serviceid
        String csServiceIdValue = CloudConfigManager.getInstance().getServiceProperty(CLOUD_SDK_COM_ID, "cs-serviceid", "YOUR_CS_SERVICE_ID");

        // Path and service id come from the userlibrary component's service properties, falling
        // back to the given defaults, while expiry and role are fixed values.
        requestParam.setExpires("20000");
        requestParam.setPath(csPathValue);
        requestParam.setRole("admin");
        requestParam.setService_id(csServiceIdValue);
        requestParam.setUid(personId);
        param.setBodyData(JSONHelper.serialize(requestParam));
        try {
            entity = request.sendPostRequestForEntity(param, SessionEntity.class);
        } catch (HTTPException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Resolves a person ID from a UCID, scoped by the Nd-CompanyOrgId header. Returns the reply's
     * data field, or an empty string when the request throws or yields no entity.
     */
    public static String getPersonIdByUCID(String UCID, String CompanyOrgId) {
        String url = getUrl("OrganizationApi", "GetPersonIdByUCID");
        HttpRequest request = new HttpRequest();
        Map<String, String> params = new HashMap<String, String>();
        params.put("mUcId", UCID);
        Map<String, String> headers = new HashMap<>();
        headers.put("Nd-CompanyOrgId", CompanyOrgId);
        CloudPersonIdInfo personInfo = null;
        try {
            personInfo = request.sendRequestForEntity(url, params, headers, CloudPersonIdInfo.class);
        } catch (HTTPException e) {
            e.printStackTrace();
        }
        return personInfo != null ? personInfo.getData() : "";
    }

    /**
     * Sends nameSpace as mUID and type as sItems with no extra headers, and HTTPException reaches
     * the caller.
     */
    public static UserRule GetUserRule(String nameSpace, String type) throws HTTPException {
        String url = getUrl("OrganizationApi", "GetUserRule");
        HttpRequest request = new HttpRequest();
        Map<String, String> params = new HashMap<String, String>();
        params.put("mUID", nameSpace);
        params.put("sItems", type);
        UserRule result = request.sendRequestForEntity(url, params, null, UserRule.class);
        return result;
    }

    /**
     * Sends type as sItems with the headers from CloudPersonInfoBz.getBrameTraHeader(), and
     * HTTPException propagates to the caller.
     */
    public static OrgListData GetMyOrgList(String nameSpace, String type) throws HTTPException {
        String url = getUrl("UserApi", "GetMyOrgListV2");
        HttpRequest request = new HttpRequest();
        Map<String, String> params = new HashMap<String, String>();
        params.put("sItems", type);
        OrgListData result = request.sendRequestForEntity(url, params, CloudPersonInfoBz.getBrameTraHeader(), OrgListData.class);
        return result;
    }
}
