/*
 * Declares the injection targets for the service manager, base activity and base fragment, and
 * keeps one shared component in a static holder that init sets and get reads back.
 */
package nd.sdp.elearning.studytasks.request.depend;

import nd.sdp.elearning.studytasks.request.ElTaskComponentServiceManager;
import nd.sdp.elearning.studytasks.view.base.BaseActivity;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;

public interface ElTaskComponentManagerComponent {

    void inject(ElTaskComponentServiceManager service);
    void inject(BaseActivity activity);
    void inject(BaseFragment fragment);

    class Instance {
        private static ElTaskComponentManagerComponent sEleCourseManager;

        public synchronized static void init(ElTaskComponentManagerComponent elCourseManager) {
            sEleCourseManager = elCourseManager;
        }

        /**
         * Returns null until init has been called; the value stays until init replaces it.
         */
        public static ElTaskComponentManagerComponent get() {
            return sEleCourseManager;
        }

    }
}
