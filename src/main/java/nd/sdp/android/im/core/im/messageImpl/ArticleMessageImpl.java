/*
 * Adapts a core article message body to the SDK-facing IArticleMessage interface. Every getter
 * reads from mBody, the typed body held by the SDPMessageImpl base built from the wrapped
 * IMMessage. Only getItems converts data; the other getters return body values unchanged.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.body.impl.ArticleAvatarHeader;
import com.nd.android.coresdk.message.body.impl.ArticleMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.message.ArticleItem;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;

public class ArticleMessageImpl  extends SDPMessageImpl<ArticleMessageBody>  implements IArticleMessage {

    public ArticleMessageImpl(IMMessage message) {
        super(message);
    }


    @Override
    public ArrayList<ArticleItem> getItems() {
        // Builds a new list on every call, wrapping each core article item in an SDK ArticleItem
        // in the same order, so changes to the returned list do not reach the body.
        ArrayList<com.nd.android.coresdk.message.body.impl.ArticleItem> items = mBody.getItems();
        ArrayList<ArticleItem> list = new ArrayList<ArticleItem>();
        for(com.nd.android.coresdk.message.body.impl.ArticleItem item : items)
        {
            ArticleItem articleItem = new ArticleItem(item);
            list.add(articleItem);
        }
        return list;
    }

    @Override
    public String getDisplayText() {
        return mBody.getDisplayText();
    }

    @Override
    public String getAdsIcon() {
        return  mBody.getAdsIcon();
    }

    @Override
    public String getAds() {
        return mBody.getAds();
    }

    @Override
    public ArticleAvatarHeader getDisplayHeader() {
        return mBody.getDisplayHeader();
    }

    @Override
    public String getMaxVisibleItem() {
        return mBody.getMaxVisibleItem();
    }
}
