package nd.sdp.elearning.studytasks.view.base;

/** Base of the task module's activities that build their own content (a single fragment). */
public abstract class BaseToolbarEleActivity extends BaseActivity {
}
