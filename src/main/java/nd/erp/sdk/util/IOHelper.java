package nd.erp.sdk.util;

/**
 * The file helpers of the ERP SDK: the same as the service library's.
 */
public class IOHelper extends com.erp.service.util.IOHelper {
}
