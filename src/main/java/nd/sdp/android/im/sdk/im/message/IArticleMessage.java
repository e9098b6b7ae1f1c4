/*
 * Read-only view of an article-style message: a header, display text, a visible-item limit kept as
 * a string, the article items, and an ad with its icon.
 */
package nd.sdp.android.im.sdk.im.message;

import com.nd.android.coresdk.message.body.impl.ArticleAvatarHeader;

import java.util.ArrayList;


public interface IArticleMessage {
    public ArticleAvatarHeader getDisplayHeader();

    public String getDisplayText();

    public String getMaxVisibleItem();

    public ArrayList<ArticleItem> getItems();

    public String getAds();

    public String getAdsIcon();
}
