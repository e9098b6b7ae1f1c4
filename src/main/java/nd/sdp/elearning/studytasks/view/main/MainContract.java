package nd.sdp.elearning.studytasks.view.main;

import nd.sdp.elearning.studytasks.module.RecommendsBannerVo;
import rx.Observable;

/** The task home page: the banner of recommendations that its presenter loads and the screen shows or hides. */
public interface MainContract {
    interface View {
        void setPresenter(Presenter presenter);

        void hideRecommend();

        void showRecommend();

        <T> Observable<T> ObserbindLife(Observable<T> observable);

        <T> Observable<T> ObserDbbindLife(Observable<T> observable);

        void onTaskBannerLoaded(RecommendsBannerVo recommendsBannerVo);
    }

    interface Presenter {
        void subscribe();

        void unsubscribe();

        void loadBannerRemoteData();
    }
}
