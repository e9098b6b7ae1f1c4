/*
 * Routes WebView navigation. When the public intf field is set, its listeningURLJump decides the
 * result. Otherwise the same view loads the URL itself. Network images are unblocked once each
 * page finishes.
 */
package nd.erp.sdk.web;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class NDWebViewClient extends WebViewClient {
	public INDWebViewClient intf;
	public Context		    context;
	public NDWebViewClient(Context context) {
	    this.context = context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if(null != intf) {
			return intf.listeningURLJump(view, url);
		}
		else {
			view.loadUrl(url);
		}
		return true;		
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		view.getSettings().setBlockNetworkImage(false);
	}
}
