/*
 * Turns Retrofit requests, responses and throwables into log models. The request body is read as
 * text, except multipart or form bodies. For the response, it records status, timing and body
 * text. It then derives an ErrorMessage from the body. Accessing the body may replace the response
 * with a buffered one, so buildResponseMessage returns the response that callers must keep using.
 */
package com.nd.hy.android.http.log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nd.hy.androd.cache.log.model.ErrorMessage;
import com.nd.hy.androd.cache.log.model.HttpMessage;
import com.nd.hy.android.http.log.modle.ErrorEntry;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.FormUrlEncodedTypedOutput;
import retrofit.mime.MimeUtil;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class HttpLogHelper {


    public static HttpMessage buildRequestMessage(Request request){
        HttpMessage httpMessage = new HttpMessage();
        httpMessage.url  = request.getUrl();
        httpMessage.method  = request.getMethod();
        httpMessage.requestHeader = request.getHeaders().toString();
        try {
            // An IOException is only printed, leaving requestBody null while the rest of the
            // message is still returned.
            httpMessage.requestBody  = readBodyToString(request);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return httpMessage;
    }


    /**
     * Callers must use the returned response, because the original body may have been read into
     * bytes here.
     */
    public static Response buildResponseMessage(HttpMessage httpMessage ,Response response,long time){
        // An elapsed time of 125 is stored as "125ms"; time holds wall-clock milliseconds at the
        // moment of logging.
        httpMessage.responseTime  = String.valueOf(time)+"ms";
        httpMessage.stateCode = String.valueOf(response.getStatus());
        httpMessage.time = String.valueOf(System.currentTimeMillis());
        try {
            response = readBodyToString(response, httpMessage);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }


    public static ErrorMessage buildRequestErrorMessage(Throwable throwable){
        // A null throwable yields null, so the message keeps no error entry.
        if(throwable == null){
            return  null;
        }

        ErrorMessage  errorMessage =  new ErrorMessage();
        errorMessage.message =  throwable.getMessage();
        // Holds the text of the whole exception chain, while message holds only the top-level
        // message.
        errorMessage.strackMessage = ExceptionUtil.getAllExceptionMessage(throwable);
        return errorMessage;
    }

    private static String readBodyToString(Request request) throws IOException {
        TypedOutput body = request.getBody();
        // These body kinds are not turned into text; null is returned instead.
        if ((body == null) || (body instanceof MultipartTypedOutput) ||
                (body instanceof FormUrlEncodedTypedOutput)){
            return  null;

        } else {
            if (!(body instanceof TypedByteArray)) {
                // The buffered request stays local to this method; only its bytes are used for the
                // text.
                request = HttpUtils.readBodyToBytesIfNecessary(request);
                body = request.getBody();
            }

            byte[] bodyBytes = ((TypedByteArray) body).getBytes();
            String bodyMime = body.mimeType();
            // The charset comes from the body's MIME type, falling back to UTF-8 when none is
            // declared.
            String bodyCharset = MimeUtil.parseCharset(bodyMime, "UTF-8");

            return  new String(bodyBytes, bodyCharset);
        }

    }

    private  static Response readBodyToString(Response response,HttpMessage  httpMessage) throws IOException {

        TypedInput body = response.getBody();
        if (body != null) {
            if (!(body instanceof TypedByteArray)) {
                // The buffered response replaces the local reference and is returned, so its bytes
                // can still be read after logging.
                response = HttpUtils.readBodyToBytesIfNecessary(response);
                body = response.getBody();
            }
            byte[] bodyBytes = ((TypedByteArray) body).getBytes();
            String bodyMime = body.mimeType();
            String bodyCharset = MimeUtil.parseCharset(bodyMime, "UTF-8");
            httpMessage.responseBody  = new String(bodyBytes, bodyCharset);
            // Runs only when there is a body, so a bodiless response never gets an errorMessage.
            checkException(httpMessage);
        }
        return  response;

    }

    private static void checkException(HttpMessage  httpMessage){
        // Responses from URLs containing "accessToken" report errors inside a 200 body, while
        // other URLs report them through a non-200 status.
        if( httpMessage.url.contains("accessToken")){
            if("200".equals(httpMessage.stateCode)){
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(httpMessage.responseBody);
                    // A nonzero Code becomes the error; a missing Code or Message key, or a
                    // non-JSON body, throws JSONException, which is only printed.
                    int code = jsonObject.getInt("Code");
                    if(code != 0){
                        ErrorMessage  errorMessage = new ErrorMessage();
                        errorMessage.message = jsonObject.getString("Message");
                        errorMessage.code = String.valueOf(code);
                        httpMessage.errorMessage = errorMessage;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }else{
            if("200".equals(httpMessage.stateCode)){
                return;//uc没有错误
            }else{
                Gson gson = new Gson();
                ErrorEntry errorEntry = null;
                try {
                    // Gson returns null for a null or empty body, and a parse failure also leaves
                    // errorEntry null, so neither case sets an error.
                    errorEntry = gson.fromJson(httpMessage.responseBody, ErrorEntry.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                if(errorEntry != null) {
                    ErrorMessage  errorMessage = new ErrorMessage();
                    errorMessage.message  = errorEntry.getMessage();
                    errorMessage.code = String.valueOf(errorEntry.getCode());
                    httpMessage.errorMessage  =  errorMessage;
                }
            }

        }

    }
}
