// Stand-in for the IM transmit SDK (file transfers through the content service), which can't be had. A download task
// of a content-service file: no content service is reachable for it here, so its query ends with that error. An
// upload task stores the file through the content-service stand-in (com.nd.smartcan.content.obj.CSClient), asking the
// caller's token provider for the token; with the MD5 of content that the service already holds it is stored without
// sending it again (a quick transfer). A submitted upload runs on a thread of its own; its state (bytes sent of the
// total, then SUCCESS or FAIL) is kept by its id and given to those who query it; when the upload has stored the
// entry, the caller's after-upload step runs with it before the task ends.
package nd.sdp.android.im.transmit_sdk;

import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;

import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IDownloadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IDownloadTask;
import rx.Observable;
import rx.subjects.BehaviorSubject;

public final class TransmitManager {

    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final ConcurrentHashMap<String, String> TASKS = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, UploadTask> UPLOADS = new ConcurrentHashMap<>();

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

        public UploadBuilder forUpload() {
            return new UploadBuilder(serviceName);
        }
    }

    public static class UploadBuilder {
        private final String serverName;
        private IDoAfterTransmit<Dentry> after;
        private String fromPath;
        private String toPath;
        private String md5;
        private IGetToken tokenProvider;
        private boolean isPublic;

        UploadBuilder(String serverName) {
            this.serverName = serverName;
        }

        public UploadBuilder doAfterUpload(IDoAfterTransmit<Dentry> after) {
            this.after = after;
            return this;
        }

        public UploadBuilder setPublic() {
            isPublic = true;
            return this;
        }

        public UploadBuilder fromPath(String fromPath) {
            this.fromPath = fromPath;
            return this;
        }

        public UploadBuilder toPath(String toPath) {
            this.toPath = toPath;
            return this;
        }

        public UploadBuilder quickTransmitBy(String md5) {
            this.md5 = md5;
            return this;
        }

        public UploadBuilder getTokenBy(IGetToken tokenProvider) {
            this.tokenProvider = tokenProvider;
            return this;
        }

        /** A session alone gives no upload token: the content-service stand-in asks for one. */
        public UploadBuilder getSessionBy(IGetSession session) {
            return this;
        }

        public UploadTask build() {
            return new UploadTask(this);
        }
    }

    public static final class UploadTask implements ITransmitTaskInfo {
        private final UploadBuilder spec;
        private final String id = "u" + NEXT_ID.incrementAndGet();
        private final BehaviorSubject<ITransmitTaskInfo> states = BehaviorSubject.create();
        private volatile long progress;
        private volatile long total;
        private volatile TransmitStatus status = TransmitStatus.WAITING;

        UploadTask(UploadBuilder spec) {
            this.spec = spec;
        }

        /** Starts the transfer and gives the task's id. */
        public String submit() {
            UPLOADS.put(id, this);
            states.onNext(this);
            new Thread(this::run, "transmit-" + id).start();
            return id;
        }

        private void run() {
            try {
                File source = spec.fromPath == null || spec.fromPath.isEmpty() ? null : new File(spec.fromPath);
                total = source != null && source.isFile() ? source.length() : 0;
                status = TransmitStatus.TRANSMITTING;
                states.onNext(this);
                int scope = spec.isPublic ? 1 : 0;
                Dentry dentry = null;
                if (spec.md5 != null && !spec.md5.isEmpty()) {
                    dentry = CSClient.tryQuickUploadByMd5(spec.serverName, spec.md5, spec.toPath, scope, spec.tokenProvider, null);
                }
                if (dentry == null) {
                    if (source == null || !source.isFile()) {
                        throw new IOException("nothing to upload to " + spec.toPath);
                    }
                    if (spec.tokenProvider == null) {
                        throw new IOException("no token provider for " + spec.toPath);
                    }
                    dentry = CSClient.uploadCoverByPathSync(spec.serverName, source.getPath(), spec.toPath, source.getName(),
                            scope, spec.tokenProvider, null);
                }
                progress = total;
                if (spec.after != null) {
                    spec.after.doAfterTransmit(dentry);
                }
                status = TransmitStatus.SUCCESS;
                states.onNext(this);
                states.onCompleted();
            } catch (Exception e) {
                status = TransmitStatus.FAIL;
                states.onNext(this);
                states.onError(e);
            }
        }

        @Override
        public long getProgress() {
            return progress;
        }

        @Override
        public long getTotal() {
            return total;
        }

        @Override
        public TransmitStatus getTransmitStatus() {
            return status;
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
            UploadTask upload = taskId == null ? null : UPLOADS.get(taskId);
            if (upload != null) {
                return upload.states;
            }
            String task = taskId == null ? null : TASKS.get(taskId);
            return Observable.error(new IllegalStateException(task == null ? "no such transfer"
                    : "the content service is not reachable: " + task));
        }
    }
}
