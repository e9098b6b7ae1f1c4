package nd.sdp.elearning.studytasks.view.desc;

/** The presenter of a learning task's detail page: the page is handed the task, so there is nothing to load. */
public class TaskDetailPresenter implements TaskDetailContract.Presenter {
    private final TaskDetailContract.View mView;

    public TaskDetailPresenter(TaskDetailContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }
}
