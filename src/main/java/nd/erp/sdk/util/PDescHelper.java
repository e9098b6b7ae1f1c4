package nd.erp.sdk.util;

/**
 * The value encoding of the ERP SDK: the same as the cloud base library's.
 */
public class PDescHelper extends com.nd.cloud.base.util.PDescHelper {
}
