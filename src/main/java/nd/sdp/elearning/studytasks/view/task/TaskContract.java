package nd.sdp.elearning.studytasks.view.task;

import nd.sdp.elearning.studytasks.module.UserLearningTaskEntity;
import rx.Observable;

/** The learning-task list: the pages of tasks that its presenter loads and the states the screen shows. */
public interface TaskContract {
    interface View {
        void setPresenter(Presenter presenter);

        void hideSwipeRefresh();

        void completeRefresh();

        void showLoading();

        void hideLoading();

        void showEmptyView();

        <T> Observable<T> ObserbindLife(Observable<T> observable);

        <T> Observable<T> ObserDbbindLife(Observable<T> observable);

        void showErr(boolean isNetwork);

        void onTaskListsLoaded(UserLearningTaskEntity entity);
    }

    interface Presenter {
        void subscribe();

        void unsubscribe();

        void loadTaskRemoteData(int taskStatus, int pageIndex, int pageSize);
    }
}
