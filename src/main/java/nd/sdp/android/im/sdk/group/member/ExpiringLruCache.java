package nd.sdp.android.im.sdk.group.member;

/**
 * The group SDK's expiring LRU cache: the start's ExpiringLruCache under the SDK's name.
 */
public class ExpiringLruCache<K, V> extends com.nd.library.start2cmp.router.ExpiringLruCache<K, V> {
    public ExpiringLruCache(int maxSize, long expireMillis) {
        super(maxSize, expireMillis);
    }
}
