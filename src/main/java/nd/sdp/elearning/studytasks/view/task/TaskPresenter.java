/*
 * Loads one page of tasks through GetUserTaskListStore and sends the result back to the view. The
 * stream is first passed through the view's ObserbindLife. On success the view gets the data and
 * then its refresh and loading indicators are cleared. On failure the indicators are cleared too,
 * and guests see the empty view. Other users see a network or load failure, depending on the error
 * kind.
 */
package nd.sdp.elearning.studytasks.view.task;

import com.nd.smartcan.accountclient.UCManager;

import nd.sdp.elearning.studytasks.module.UserLearningTaskEntity;
import nd.sdp.elearning.studytasks.request.exception.BizException;
import nd.sdp.elearning.studytasks.store.GetUserTaskListStore;

import retrofit.RetrofitError;

import rx.functions.Action1;

/**
 * 类名：TaskPresenter.java 描述：任务的presenter
 */
public class TaskPresenter implements TaskContract.Presenter {

  private final TaskContract.View mView;

  public TaskPresenter(final TaskContract.View view) {
    mView = view;
    // Registering with the view here means that constructing the presenter is enough to wire it
    // into the fragment.
    mView.setPresenter(this);
  }

  @Override
  public void subscribe() {

  }

  @Override
  public void unsubscribe() {

  }

  @Override
  public void loadTaskRemoteData(int taskStatus, int pageIndex, int pageSize) {
    mView.ObserbindLife(GetUserTaskListStore.get().getUserTasks(taskStatus, pageIndex, pageSize))
        .subscribe(new Action1<UserLearningTaskEntity>() {
                     @Override
                     public void call(UserLearningTaskEntity problem) {
                       // The list is updated first and the spinner, footer and loading view are
                       // cleared after it.
                       mView.onTaskListsLoaded(problem);
                       mView.hideSwipeRefresh();
                       mView.completeRefresh();
                       mView.hideLoading();
                     }
                   },
            new Action1<Throwable>() {
              @Override
              public void call(Throwable throwable) {
                mView.hideSwipeRefresh();

                mView.completeRefresh();
                if (UCManager.getInstance().isGuest()) {
                  mView.showEmptyView();// 如果是游客展示空白页面
                } else {
                  boolean isNetworkError = false;

                  // Only a BizException of kind NETWORK counts as a network failure. Every other
                  // throwable shows the general load failure.
                  if (throwable instanceof BizException
                          && ((BizException) throwable).getErrorKind() == RetrofitError.Kind.NETWORK) {
                    isNetworkError = true;
                  }
                  mView.showErr(isNetworkError);
                }
              }
            });
  }

}
