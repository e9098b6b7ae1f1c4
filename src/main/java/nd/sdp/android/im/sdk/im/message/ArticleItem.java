package nd.sdp.android.im.sdk.im.message;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;

import java.io.Serializable;

/**
 * An item of an article message as the IM SDK hands it on: the values of the core SDK's item.
 */
public class ArticleItem implements Serializable {
    public String title;
    public String summary;
    public String href;
    private ImageBody img;

    public ArticleItem(com.nd.android.coresdk.message.body.impl.ArticleItem item) {
        title = item.title;
        summary = item.summary;
        href = item.href;
        img = item.getImg();
    }

    public ImageBody getImg() {
        return img;
    }
}
