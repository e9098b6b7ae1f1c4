/*
 * Turns each Retrofit failure into a BizException. Network and conversion failures get a localized
 * tip from app resources. Any other kind tries to read the error body as an ErrorEntry for its
 * code and message, and falls back to the Retrofit message. Constructing the handler also tries to
 * register an RxJava error handler that logs to Ln.
 */
package nd.sdp.elearning.studytasks.request.common;

import com.nd.hy.android.commons.util.Ln;
import com.nd.smartcan.frame.util.AppContextUtils;

import nd.sdp.elearning.studytasks.R;
import nd.sdp.elearning.studytasks.request.exception.BizException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class RetrofitErrorHandler implements ErrorHandler {

    public RetrofitErrorHandler() {
        // RxJavaPlugins allows only one error handler to be registered, so one already there is
        // kept.
        try {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    Ln.e("ElStudyTasksHelper", e.toString());
                }
            });
        } catch (IllegalStateException ignored) {
            // a handler is already registered; keep it
        }
    }

    @Override
    public Throwable handleError(RetrofitError cause) {
        // The HTTP and UNEXPECTED kinds fall through to default.
        switch (cause.getKind()){
            case NETWORK:
                return new BizException(RetrofitError.Kind.NETWORK, AppContextUtils.getContext().getString(R.string.el_task_net_error_tips));

            case CONVERSION:
                return new BizException(RetrofitError.Kind.CONVERSION, AppContextUtils.getContext().getString(R.string.el_task_data_error_tips));

            default:
                // If reading the body as ErrorEntry throws, the stack trace is printed and
                // errorEntry stays null, so the plain message path below is taken.
                ErrorEntry errorEntry = null;
                try {
                    errorEntry = (ErrorEntry) cause.getBodyAs(ErrorEntry.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (errorEntry != null) {
                    return new BizException(errorEntry.getCode(), errorEntry.getMessage());
                }
                return new BizException(cause.getMessage());
        }

    }
}
