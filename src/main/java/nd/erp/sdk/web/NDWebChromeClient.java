/*
 * Sends the page's console output to the Android debug log and passes the WebView's file-chooser
 * requests to a wrapped client. Only the two-argument constructor sets the wrapped client. Each
 * openFileChooser overload casts that client to NDWebChromeClient and forwards to it. Requests
 * therefore pass down a chain of these clients until one with no wrapped client answers the
 * callback with null.
 */
package nd.erp.sdk.web;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public class NDWebChromeClient extends WebChromeClient {
	public static final String TAG = NDWebChromeClient.class.getSimpleName();
	private Context			   context;
	private WebChromeClient    client;
	public static final int	   FILECHOOSER_RESULTCODE   = 1;
    public NDWebChromeClient(Context context){
	    this.context = context;
    }
    
    public NDWebChromeClient(Context context, WebChromeClient client){
    	this.context 	  = context;
    	this.client       = client;
    }
    
    /**
     * Cancels the upload if this was built without a wrapped client; throws if the client is
     * not an NDWebChromeClient.
     */
    public void openFileChooser(ValueCallback<Uri> callback){
    	if (this.client == null) { callback.onReceiveValue(null); return; }
    	((NDWebChromeClient)this.client).openFileChooser(callback);
    	return;
    }
    
    public void openFileChooser(ValueCallback<Uri> callback, String accept){
    	if (this.client == null) { callback.onReceiveValue(null); return; }
    	((NDWebChromeClient)this.client).openFileChooser(callback, accept, "");
    	return;
    }
    
    public void openFileChooser(ValueCallback<Uri> callback, String accept, String capture){
    	// Answering the callback with null tells the WebView that no file was chosen.
    	if (this.client == null) { callback.onReceiveValue(null); return; }
    	((NDWebChromeClient)this.client).openFileChooser(callback, accept, capture);
    	return;
    }
    
    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		super.onConsoleMessage(message, lineNumber, sourceID);
		// Produces lines such as "x -- from line:3 of a.js" under the class's simple name as tag.
		Log.d(TAG, message + " -- from line:" + lineNumber + " of " + sourceID);
    }
}
