/*
 * Loads banner data for the view. The observable comes from the GetRecommendsStore singleton and
 * is passed through the view's ObserbindLife for scheduling. Each value it emits makes the view
 * hide or show the banner, after which the value is handed over for display. The constructor
 * registers the presenter with the view; subscribe and unsubscribe do nothing.
 */
package nd.sdp.elearning.studytasks.view.main;

import nd.sdp.elearning.studytasks.module.RecommendsBannerVo;
import nd.sdp.elearning.studytasks.store.GetRecommendsStore;

import rx.functions.Action1;

public class MainPresenter implements MainContract.Presenter {

    private final MainContract.View mView;

    public MainPresenter(MainContract.View view) {
        mView = view;
        // The view receives the presenter during construction, so it can use it as soon as the
        // constructor returns.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void loadBannerRemoteData() {
        mView.ObserbindLife(GetRecommendsStore.get().getRecommendsBannerVo())
                .subscribe(new Action1<RecommendsBannerVo>() {
                    @Override
                    public void call(RecommendsBannerVo recommendsBannerVo) {
                        //推荐如果为空，直接隐藏
                        if (recommendsBannerVo == null || 0 == recommendsBannerVo.getTotal()) {
                            mView.hideRecommend();
                        } else {
                            mView.showRecommend();
                        }
                        // Called in both branches, so a null result still reaches the view and
                        // clears its banner.
                        mView.onTaskBannerLoaded(recommendsBannerVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

}
