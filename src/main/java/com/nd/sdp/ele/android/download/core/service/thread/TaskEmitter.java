/*
 * Runs one download task in three steps: expand unconsumed repositories into stored resources,
 * work out the task's total file size, then download the unfinished resources one after another.
 * Repository expansion goes through RepositoryManager and a database transaction. Size lookup and
 * downloading both use DownloadThreadConfig.createResourceThread. The task object and its resource
 * list are shared state that every step reads or changes and saves with update(). Per-resource
 * status streams are merged into task-wide progress, a short retry policy handles failures, and
 * onComplete fires only when every resource is completed.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import android.content.Context;

import androidx.core.util.Pair;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource_Table;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.exception.InterruptTaskException;
import com.nd.sdp.ele.android.download.core.exception.NoRetryException;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.repository.RepositoryManager;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsTaskEmitter;
import com.nd.sdp.ele.android.download.core.utils.NetworkUtil;
import com.raizlabs.android.dbflow.sql.language.Update;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

public class TaskEmitter extends AbsTaskEmitter {

    protected static final String TAG = "TaskEmitter";
    /**
     * Serves as the attempt limit of safeProcessTotalSize and as the length of the numbered range
     * in the download retry handler of processResource.
     */
    protected static final int RETRY_TIMES = 2;
    /**
     * Base of the backoff power; with a value of 1, every retry delay is 1 second.
     */
    protected static final int RETRY_BACKOFF_MULTIPLIER = 1;


    public TaskEmitter(Context context, DownloadTask downloadTask) {
        super(context, downloadTask);
    }

    @Override
    public void onDownload() throws Exception {
        // The order matters: repositories add resources, the size step sums those resources, and
        // the download step works through them.
        processRepository();
        safeProcessTotalSize();
        processResource();
    }

    protected void processRepository() throws DownloadException {
        checkInterrupt();
        List<ResourceRepository> repositoriesList = mDownloadTask.getRepositories();
        // A task without repositories is left with the resources it already holds, and this step
        // does nothing.
        if (repositoriesList == null || repositoriesList.isEmpty()) {
            return;
        }

        // Checked once before the loop, so a task that needs repositories fails at once when no
        // handler has been registered.
        if (!RepositoryManager.getInstance().isReady()) {
            Logger.getLogger().error(TAG, "repository handler is not ready!");
            throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
        }

        for (ResourceRepository repository : repositoriesList) {
            // Consumed repositories were expanded in an earlier run and their resources are
            // already stored, so they are not queried again.
            if (!repository.isConsume()) {
                Logger.getLogger()
                      .info(TAG, "repository(" + repository.getName() + ") is running");
                AbsRepositoryHandler.ResourceCreator resourceCreator = queryRepository(repository);
                // An empty result fails the task in the same way as a missing one.
                if (resourceCreator == null || resourceCreator.getResources().isEmpty()) {
                    throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
                }

                createResources(repository, resourceCreator);
            }

            // checkInterrupt runs after every repository, so each query is followed by that check
            // before the next one starts.
            checkInterrupt();
        }

    }

    private AbsRepositoryHandler.ResourceCreator queryRepository(ResourceRepository repository)
            throws DownloadException {
        // DownloadException is passed on unchanged; any other failure from the handler or the
        // token step is printed and reported as a repository error.
        try {
            return RepositoryManager.getInstance().query(repository);
        } catch (DownloadException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
        }
    }

    private void createResources(ResourceRepository repository, AbsRepositoryHandler.ResourceCreator resourceCreator)
            throws DownloadException {
        // The inserts and the consume flag update run inside one transaction block named
        // hy_download.
        DbflowBrite.transaction("hy_download", () -> {
            List<DownloadResource> downloadResources = resourceCreator.getResources();
            for (DownloadResource resource : downloadResources) {
                resource.setRepository(repository);
                resource.setDownloadTask(repository.getDownloadTask());
                // New rows start as STATUS_UNDEFINED; processResource later rewrites every
                // non-completed row of the task to STATUS_WAITING.
                resource.setStatus(DownloadStatus.STATUS_UNDEFINED);
                resource.insert();
            }

            // add to resources list in task and repository
            //noinspection CheckResult
            if (mDownloadTask.getTaskId() == 0) {
                // The in-memory task list is extended only when the task id is 0, and the
                // repository list below follows the same rule with the repository id.
                mDownloadTask.getResources()
                             .addAll(downloadResources);
            }

            //noinspection CheckResult
            if (repository.getRepositoryId() == 0) {
                repository.getResources()
                          .addAll(downloadResources);
            }

            // Marking the repository consumed makes processRepository skip it on later runs.
            repository.setConsume(true);
            repository.update();
        });
    }

    protected void safeProcessTotalSize() throws Exception {
        int retryCounter = 0;
        while (true) {
            try {
                Logger.getLogger().debug(TAG, "safeProcessTotalSize time:" + retryCounter);
                processTotalSize();
                Logger.getLogger().debug(TAG, "safeProcessTotalSize end");
                break;
            } catch (Exception e) {
                retryCounter++;
                // The failure count is checked before each retry, and an offline device stops
                // retrying at once. With RETRY_TIMES = 2, failures 1 and 2 lead to another attempt
                // and failure 3 is thrown, so at most three attempts run.
                if (retryCounter > RETRY_TIMES || !NetworkUtil.isConnected(mContext)) {
                    throw e;
                }
            }
        }
    }

    /**
     * Gives the task a total file size: a positive size is kept, -2 (unknown) is kept, and any
     * other value is rebuilt from the resources.
     */
    protected void processTotalSize() throws Exception {
        checkInterrupt();
        Logger.getLogger().debug(TAG, "begin  publicTotalSize");
        // A positive size was already worked out and is kept; zero and other non-positive values
        // except -2 lead to a recount.
        if (mDownloadTask.getFileSize() > 0) {
            Logger.getLogger().debug(TAG, "end  publicTotalSize");
            return;
        }

        Logger.getLogger().info(TAG, "reset download task file size");
        long newFileSize = 0;
        // -2 marks an unknown file size
        if (mDownloadTask.getFileSize() == -2L) {
            Logger.getLogger()
                  .debug(TAG, "task#" + mDownloadTask.getTaskId() + "'s fileSize is unknown");
            Logger.getLogger().debug(TAG, "end  publicTotalSize");
            return;
        }

        List<DownloadResource> downloadResources = mDownloadTask.getResources();
        if (!downloadResources.isEmpty()) {
            // A single resource of unknown size makes the whole task size unknown, and then no
            // resource is queried.
            boolean fileSizeUnknown = downloadResources.stream()
                                                       .anyMatch(resource -> resource
                                                               .getFileSize()
                                                               == -2L);
            if (!fileSizeUnknown) {
                for (DownloadResource resource : downloadResources) {
                    checkInterrupt();
                    // Resources without a positive size are asked for it through a resource
                    // thread. The resource's size is read again afterwards, and a value of -2 then
                    // ends the sum and marks the task size unknown.
                    if (resource.getFileSize() <= 0) {
                        DownloadThreadConfig.createResourceThread(mContext, resource).getFileSize();
                        if (resource.getFileSize() == -2L) {
                            Logger.getLogger()
                                  .debug(TAG,
                                         "task#" + mDownloadTask.getTaskId()
                                                 + "'s fileSize is unknown");
                            newFileSize = -2L;
                            break;
                        }
                    }

                    // Example: sizes 100 and 250 give a task size of 350.
                    newFileSize += resource.getFileSize();
                }
            } else {
                newFileSize = -2L;
            }

            // The result is saved even when it is -2, so later runs leave through the early return
            // above.
            mDownloadTask.setFileSize(newFileSize);
            mDownloadTask.update();
        } else {
            // With no resources, the stored size stays as it was.
            Logger.getLogger()
                  .warn(TAG, "task#" + mDownloadTask.getTaskId() + "'s resources is empty");
        }
        Logger.getLogger().debug(TAG, "end  publicTotalSize");
    }

    protected void processResource() throws InterruptTaskException {
        Logger.getLogger().debug(TAG, "begin  processResource");
        checkInterrupt();
        onDownloading();

        //reset unCompleted status
        new Update<DownloadResource>(DownloadResource.class)
            .set(DownloadResource_Table.status.eq(DownloadStatus.STATUS_WAITING))
            .where(DownloadResource_Table.status.notEq(DownloadStatus.STATUS_COMPLETED),
                    DownloadResource_Table.task.eq(mDownloadTask.getTaskId()))
            .query();

        //get resources and filter completed.
        List<DownloadResource> list = mDownloadTask.getResources();
        // With nothing to download, the task completes at once.
        if (list.isEmpty()) {
            onComplete();
        } else {
            // concatMap downloads resources one at a time in list order. Completed resources are
            // filtered out first, so a resumed task only runs the rest.
            Observable.from(list)
                      .filter(resource -> !resource.getStatus().isCompleted())
                      .concatMap(resource -> getResEmitter(resource))
                      .compose(bindLifeCycle())
                      .retryWhen(observable -> observable.zipWith(Observable.range(1, RETRY_TIMES),
                              (throwable, times) -> {
                                  // Zipping errors with range(1, RETRY_TIMES) gives each failure a
                                  // number starting at 1.
                                  Logger.getLogger()
                                        .info(TAG, "Task#" + getTaskId()
                                                + " ready to retry time " + String.valueOf(
                                              times));
                                  return new Pair<>(throwable, times);
                              })
                                                                      .flatMap(
                                                                              new Func1<Pair<?
                                                                                      extends
                                                                                      Throwable,
                                                                                      Integer>,
                                                                                          Observable<?>>() {
                                                                                  @Override
                                                                                  public
                                                                                  Observable<?>
                                                                                  call(
                                                                                          Pair<?
                                                                                                  extends
                                                                                                  Throwable,
                                                                                                  Integer> pair) {

                                                                                      Throwable error
                                                                                              = pair.first;
                                                                                      // A retry happens only while the task is not
                                                                                      // cancelled, the network is connected and the error
                                                                                      // is not a NoRetryException; in any other case the
                                                                                      // error ends the stream.
                                                                                      if (
                                                                                              !isCancelled()
                                                                                                      && NetworkUtil
                                                                                                      .isConnected(
                                                                                                              mContext)
                                                                                                      && !(error
                                                                                                              instanceof NoRetryException)) {
                                                                                          // With RETRY_TIMES = 2, the first failure waits and
                                                                                          // resubscribes, and the second is passed on, so the
                                                                                          // chain runs at most twice.
                                                                                          if (pair.second
                                                                                                  == RETRY_TIMES) {
                                                                                              return Observable
                                                                                                      .error(
                                                                                                              error);
                                                                                          }

                                                                                          // Math.pow(1, n) is 1 for every n, which gives a
                                                                                          // fixed 1-second timer before resubscribing.
                                                                                          int delay
                                                                                                  = (int) Math
                                                                                                  .pow(
                                                                                                          RETRY_BACKOFF_MULTIPLIER,
                                                                                                          pair.second);
                                                                                          return (
                                                                                                  Observable
                                                                                                          .timer(
                                                                                                                  delay,
                                                                                                                  TimeUnit.SECONDS));
                                                                                      }

                                                                                      return Observable
                                                                                              .error(
                                                                                                      error);
                                                                                  }
                                                                              }))
                      .doOnUnsubscribe(() -> {
                          // Runs whenever the chain is unsubscribed, including after it ends.
                          // While the task is not complete, resources that are not completed,
                          // errored or paused are saved as STATUS_PAUSE.
                          if (!mDownloadTask.isCompleted()) {
                              Logger.getLogger().debug(TAG, "reset resource status to STATUS_PAUSE");
                              Observable.from(mDownloadTask.getResources())
                                        .filter(fr -> !fr.getStatus().isCompleted()
                                                && !fr.getStatus().isError()
                                                && !fr.getStatus().isPause())
                                        .subscribe(resource -> {
                                            resource.setStatus(DownloadStatus.STATUS_PAUSE);
                                            resource.update();
                                        });
                          }
                      })
                      .subscribe(status -> {
                          // Progress is computed only when the total size is known and positive,
                          // which also keeps the division below from using zero or -2.
                          if (mDownloadTask.getFileSize() > 0) {
                              long downSize = 0;
                              for (DownloadResource resource : mDownloadTask.getResources()) {
                                  downSize += resource.getProgress() * resource.getFileSize();
                              }

                              // Task progress is the size-weighted average of resource progress:
                              // sizes 100 and 300 at progress 50 and 100 give (5000 + 30000) / 400
                              // = 87.
                              int progress = (int) (downSize / mDownloadTask.getFileSize());
                              mDownloadTask.setStatus(DownloadStatus.STATUS_DOWNLOADING);
                              mDownloadTask.setProgress(progress);
                              mDownloadTask.update();
                              // Each update carries the current resource's speed and is forwarded
                              // through the async emitter.
                              TaskStatus taskStatus = new TaskStatus(mDownloadTask);
                              taskStatus.setSpeed(status.getSpeed());

                              Logger.getLogger().debug(TAG,
                                                       mDownloadTask.getTaskId() + " onProgress : "
                                                               + progress + ", speed : " + status
                                                               .getSpeed());
                              getAsyncEmitter().onNext(taskStatus);
                          }
                      }, e -> onError(e), () -> {
                          // onComplete fires only when the number of completed resources equals
                          // the list size; otherwise the stream ends without it.
                          Observable.from(mDownloadTask.getResources())
                                    .filter(resource -> resource.getStatus().isCompleted())
                                    .count()
                                    .filter(cmpSize -> cmpSize == mDownloadTask.getResources()
                                            .size())
                                    .subscribe(result -> onComplete());
                      });

        }
    }

    /**
     * Wraps the resource thread as an emitter with buffered backpressure. sample and throttleLast
     * limit status updates to about one per second, and checkTaskProgress runs after each resource
     * finishes.
     */
    private Observable<AbsResEmitter.ResourceStatus> getResEmitter(DownloadResource resource) {
        return Observable.fromEmitter(
                DownloadThreadConfig.createResourceThread(mContext, resource),
                Emitter.BackpressureMode.BUFFER)
                         .sample(1, TimeUnit.SECONDS)
                         .throttleLast(1, TimeUnit.SECONDS)
                         .doOnCompleted(this::checkTaskProgress);
    }

    private void checkTaskProgress() {
        // Only tasks whose total size is unknown (-2) are handled here; the onNext handler in
        // processResource covers known sizes.
        if (mDownloadTask.getFileSize() == -2L) {
            List<DownloadResource> resources = mDownloadTask.getResources();
            // checked becomes false as soon as any resource still has size -2, and stays true when
            // none does.
            boolean checked = Observable.from(resources)
                                        .takeFirst(resource -> resource.getFileSize()
                                                == -2L)
                                        .map(resource -> false)
                                        .toBlocking()
                                        .firstOrDefault(true);

            // When every size is known, the totals are summed below. Otherwise the else branch
            // reports the share of completed resources, so 1 of 4 gives 25.
            if (checked) {
                // when all resource's size is known, check the total size.
                Observable.from(resources)
                          .scan(new Long[] { 0L, 0L }, (longs, resource) -> {
                              if (resource.getStatus()
                                          .isCompleted()) {
                                  longs[0] += resource.getFileSize();
                              }
                              longs[1] += resource.getFileSize();
                              return longs;
                          })
                          .last()
                          .subscribe(longs -> {
                              mDownloadTask.setFileSize(longs[1]);
                              mDownloadTask.update();
                              // The known total replaces -2, and progress is the completed bytes
                              // as a percentage, so 200 of 800 gives 25.
                              onProgress((int) (longs[0] * 100 / longs[1]));
                          });
            } else {
                // fire progress if resource's size is unknown.
                Observable.from(resources)
                          .filter(resource -> resource.getStatus().isCompleted())
                          .count()
                          .subscribe(i -> onProgress((i * 100) / resources.size()));
            }
        }
    }


}
