package nd.sdp.elearning.studytasks.view.desc;

import rx.Observable;

/** A learning task's detail page and the states it shows. */
public interface TaskDetailContract {
    interface View {
        void setPresenter(Presenter presenter);

        void hideSwipeRefresh();

        void completeRefresh();

        void showLoading();

        void hideLoading();

        void showEmptyView();

        <T> Observable<T> ObserbindLife(Observable<T> observable);

        <T> Observable<T> ObserDbbindLife(Observable<T> observable);

        void handleError(Throwable throwable);

        void showToastMessage(String toastMsg);

        void showErr(boolean netWorkErr);
    }

    interface Presenter {
        void subscribe();

        void unsubscribe();
    }
}
