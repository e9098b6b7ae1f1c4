// Stand-in for the IM transmit SDK (file transfers through the content service), which can't be had: a download
// task of a content-service file; no content service is reachable here, so the task's query ends with that error.
package nd.sdp.android.im.transmit_sdk;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IDownloadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IDownloadTask;
import rx.Observable;

public final class TransmitManager {

    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final ConcurrentHashMap<String, String> TASKS = new ConcurrentHashMap<>();

    private TransmitManager() {
    }

    public static TaskBuilder taskBuilder(String serviceName) {
        return new TaskBuilder(serviceName);
    }

    public static QueryBuilder queryBuilder() {
        return new QueryBuilder();
    }

    public static class TaskBuilder {
        private final String serviceName;

        TaskBuilder(String serviceName) {
            this.serviceName = serviceName;
        }

        public DownloadBuilder forDownload() {
            return new DownloadBuilder(serviceName);
        }
    }

    public static class DownloadBuilder implements IDownloadTaskBuilder {
        private final String serviceName;
        private String dentryId;
        private String path;

        DownloadBuilder(String serviceName) {
            this.serviceName = serviceName;
        }

        public DownloadBuilder fromDentryId(String dentryId) {
            this.dentryId = dentryId;
            return this;
        }

        @Override
        public IDownloadTaskBuilder toPath(String path) {
            this.path = path;
            return this;
        }

        @Override
        public IDownloadTask build() {
            return new IDownloadTask() {
                @Override
                public String submit() {
                    String id = String.valueOf(NEXT_ID.incrementAndGet());
                    TASKS.put(id, serviceName + "/" + dentryId + " -> " + path);
                    return id;
                }
            };
        }
    }

    public static class QueryBuilder {
        private String taskId;

        public QueryBuilder byTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public QueryBuilder queryCachedTask() {
            return this;
        }

        public TaskBean getBean() {
            return new TaskBean(taskId);
        }
    }

    public static class TaskBean {
        private final String taskId;

        TaskBean(String taskId) {
            this.taskId = taskId;
        }

        public Observable<ITransmitTaskInfo> asObservable() {
            String task = taskId == null ? null : TASKS.get(taskId);
            return Observable.error(new IllegalStateException(task == null ? "no such transfer"
                    : "the content service is not reachable: " + task));
        }
    }
}
