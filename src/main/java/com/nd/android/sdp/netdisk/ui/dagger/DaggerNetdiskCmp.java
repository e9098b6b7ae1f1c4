/*
 * Builds the net-disk UI's dependency graph and injects it into presenters, adapters, helpers and
 * activities. A root object holds scoped providers for the SDK, a Context, a LocalFileUtil, a Long
 * uid value and a DownloadUploadUtil, each read from one NetdiskModule. It also holds member
 * injectors that push those values into target objects. Builder picks the module, the private
 * constructor wires providers before the injectors that read them, and each inject call hands its
 * target to the matching injector. The four plus methods create per-screen subcomponents that
 * reuse the root's providers and add one presenter provider from their own module.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import android.content.Context;

import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;
import com.nd.android.sdp.netdisk.sdk.transmit.DownloadUploadUtil;
import com.nd.android.sdp.netdisk.ui.activity.ChooseNetDiskFileActivity;
import com.nd.android.sdp.netdisk.ui.activity.ChooseNetDiskFileActivity_MembersInjector;
import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity;
import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity_MembersInjector;
import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.android.sdp.netdisk.ui.activity.FileListActivity_MembersInjector;
import com.nd.android.sdp.netdisk.ui.activity.UploadingActivity;
import com.nd.android.sdp.netdisk.ui.activity.UploadingActivity_MembersInjector;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter_List;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter_MembersInjector;
import com.nd.android.sdp.netdisk.ui.adapter.UploadingAdapter;
import com.nd.android.sdp.netdisk.ui.adapter.UploadingAdapter$VH_MembersInjector;
import com.nd.android.sdp.netdisk.ui.presenter.DirectoryListPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.FileListActivityPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.FileListViewPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.UploadingActivityPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.impl.DirectoryListPresenterImpl;
import com.nd.android.sdp.netdisk.ui.presenter.impl.DirectoryListPresenterImpl_MembersInjector;
import com.nd.android.sdp.netdisk.ui.presenter.impl.FileListActivityPresenterImpl;
import com.nd.android.sdp.netdisk.ui.presenter.impl.FileListActivityPresenterImpl_MembersInjector;
import com.nd.android.sdp.netdisk.ui.presenter.impl.FileListViewPresenterImpl;
import com.nd.android.sdp.netdisk.ui.presenter.impl.FileListViewPresenterImpl_MembersInjector;
import com.nd.android.sdp.netdisk.ui.presenter.impl.RestrictFileListPresenterImpl;
import com.nd.android.sdp.netdisk.ui.presenter.impl.RestrictFileListPresenterImpl_MembersInjector;
import com.nd.android.sdp.netdisk.ui.presenter.impl.UploadingActivityPresenterImpl;
import com.nd.android.sdp.netdisk.ui.presenter.impl.UploadingActivityPresenterImpl_MembersInjector;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil_MembersInjector;
import com.nd.android.sdp.netdisk.ui.view.FileListContent;
import com.nd.android.sdp.netdisk.ui.view.FileListContent_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Every provider and injector field is set once in initialize during construction and only read
 * afterwards. The inner subcomponent classes read several of them directly, so they see the same
 * cached instances as the root.
 */
public final class DaggerNetdiskCmp implements NetdiskCmp {
    /**
     * Each Provider field below that is wrapped in ScopedProvider returns one cached instance for
     * the life of this object. Everything that injects from it, root or subcomponent, shares that
     * one instance.
     */
    private Provider<Context> contextProvider;
    private MembersInjector<DirectoryListPresenterImpl> directoryListPresenterImplMembersInjector;
    private MembersInjector<FileListActivityPresenterImpl> fileListActivityPresenterImplMembersInjector;
    private MembersInjector<FileListViewPresenterImpl> fileListViewPresenterImplMembersInjector;
    private MembersInjector<UploadingActivityPresenterImpl> uploadingActivityPresenterImplMembersInjector;
    private MembersInjector<RestrictFileListPresenterImpl> restrictFileListPresenterImplMembersInjector;
    private Provider<NetDiskSdk> netDiskSdkProvider;
    private MembersInjector<LocalFileUtil> localFileUtilMembersInjector;
    private Provider<LocalFileUtil> localFileUtilProvider;
    private MembersInjector<ChooseNetDiskFileActivity> chooseNetDiskFileActivityMembersInjector;
    private MembersInjector<FileListAdapter> fileListAdapterMembersInjector;
    /**
     * Boxed Long from the module's uid factory; LocalFileUtil's injector is its only consumer
     * here.
     */
    private Provider<Long> uidProvider;
    private MembersInjector<UploadingAdapter.VH> vHMembersInjector;
    private Provider<DownloadUploadUtil> downloadUploadUtilProvider;

    /**
     * Private so construction goes only through Builder.build(), which guarantees a non-null
     * NetdiskModule before initialize reads builder.netdiskModule.
     */
    private DaggerNetdiskCmp(Builder builder) {
        initialize(builder);
    }

    /**
     * Returns a fresh Builder with no module set; callers may set one with netdiskModule(...) or
     * let build() create a default.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Shortcut for builder().build(). Trace: the new Builder's netdiskModule is null, so build()
     * makes new NetdiskModule(), then constructs this object, whose constructor runs initialize.
     */
    public static NetdiskCmp create() {
        return builder().build();
    }

    /**
     * The order of assignments matters: each provider must exist before any injector created from
     * it. For example, netDiskSdkProvider and localFileUtilProvider are set before the
     * RestrictFileListPresenterImpl injector captures them. Moving an injector line above its
     * provider would hand it a null provider and fail on first inject.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // ScopedProvider caches the first value the module factory yields, so every later get()
        // returns that same NetDiskSdk instead of calling the module again.
        this.netDiskSdkProvider = ScopedProvider.create(NetdiskModule_NetDiskSdkFactory.create(builder.netdiskModule));
        this.localFileUtilProvider = ScopedProvider.create(NetdiskModule_LocalFileUtilFactory.create(builder.netdiskModule));
        // The restrict-list presenter injector is the first consumer, taking both providers just
        // created above.
        this.restrictFileListPresenterImplMembersInjector = RestrictFileListPresenterImpl_MembersInjector.create(netDiskSdkProvider, localFileUtilProvider);
        // The Context provider is created here rather than first, but always before
        // FileListActivityPresenterImpl's and LocalFileUtil's injectors, which need it.
        this.contextProvider = ScopedProvider.create(NetdiskModule_ContextFactory.create(builder.netdiskModule));
        this.fileListActivityPresenterImplMembersInjector = FileListActivityPresenterImpl_MembersInjector.create(contextProvider, netDiskSdkProvider, localFileUtilProvider);
        this.uploadingActivityPresenterImplMembersInjector = UploadingActivityPresenterImpl_MembersInjector.create(netDiskSdkProvider);
        // Must precede the LocalFileUtil injector on the next line, which receives both
        // contextProvider and this uidProvider.
        this.uidProvider = ScopedProvider.create(NetdiskModule_UidFactory.create(builder.netdiskModule));
        this.localFileUtilMembersInjector = LocalFileUtil_MembersInjector.create(contextProvider, uidProvider);
        // MembersInjectors.noOp() is passed as the first argument of several create calls. It
        // injects nothing, so only the listed providers reach the target.
        this.vHMembersInjector = UploadingAdapter$VH_MembersInjector.create(MembersInjectors.noOp(), netDiskSdkProvider);
        // Created just before the FileListAdapter injector, its only consumer in this method.
        this.downloadUploadUtilProvider = ScopedProvider.create(NetdiskModule_DownloadUploadUtilFactory.create(builder.netdiskModule));
        this.fileListAdapterMembersInjector = FileListAdapter_MembersInjector.create(MembersInjectors.noOp(), downloadUploadUtilProvider);
        this.directoryListPresenterImplMembersInjector = DirectoryListPresenterImpl_MembersInjector.create(netDiskSdkProvider);
        this.fileListViewPresenterImplMembersInjector = FileListViewPresenterImpl_MembersInjector.create(netDiskSdkProvider);
        // ChooseNetDiskFileActivity gets only the shared LocalFileUtil from the root graph, the
        // same cached instance the presenters receive.
        this.chooseNetDiskFileActivityMembersInjector = ChooseNetDiskFileActivity_MembersInjector.create(MembersInjectors.noOp(), localFileUtilProvider);
    }

    /**
     * Fills the target's injected members from the SDK and LocalFileUtil providers. The target
     * must already be constructed; null handling is left to the injector.
     */
    @Override
    public void inject(RestrictFileListPresenterImpl restrictFileListPresenterImpl) {
        restrictFileListPresenterImplMembersInjector.injectMembers(restrictFileListPresenterImpl);
    }

    @Override
    public void inject(LocalFileUtil localFileUtil) {
        localFileUtilMembersInjector.injectMembers(localFileUtil);
    }

    /**
     * No provider is wired for this holder type, so a freshly obtained no-op injector is used and
     * the call changes nothing on the holder.
     */
    @Override
    public void inject(FileListAdapter_List.FileViewHolder fileViewHolder) {
        MembersInjectors.<FileListAdapter_List.FileViewHolder>noOp().injectMembers(fileViewHolder);
    }

    @Override
    public void inject(UploadingAdapter.VH vh) {
        vHMembersInjector.injectMembers(vh);
    }

    @Override
    public void inject(FileListAdapter fileListAdapter) {
        fileListAdapterMembersInjector.injectMembers(fileListAdapter);
    }

    @Override
    public void inject(DirectoryListPresenterImpl directoryListPresenterImpl) {
        directoryListPresenterImplMembersInjector.injectMembers(directoryListPresenterImpl);
    }

    @Override
    public void inject(FileListViewPresenterImpl fileListViewPresenterImpl) {
        fileListViewPresenterImplMembersInjector.injectMembers(fileListViewPresenterImpl);
    }

    @Override
    public void inject(ChooseNetDiskFileActivity chooseNetDiskFileActivity) {
        chooseNetDiskFileActivityMembersInjector.injectMembers(chooseNetDiskFileActivity);
    }

    @Override
    public void inject(FileListActivityPresenterImpl fileListActivityPresenterImpl) {
        fileListActivityPresenterImplMembersInjector.injectMembers(fileListActivityPresenterImpl);
    }

    @Override
    public void inject(UploadingActivityPresenterImpl uploadingActivityPresenterImpl) {
        uploadingActivityPresenterImplMembersInjector.injectMembers(uploadingActivityPresenterImpl);
    }

    /**
     * Subcomponent for FileListActivity, made by plus(FileListActivityModule). As an inner class
     * it reads the enclosing object's provider fields directly, so its SDK, context and helper
     * values are the root's cached ones. Its own presenter provider is scoped to this instance
     * only.
     */
    private final class FileListActivityComponentImpl implements FileListActivityComponent {
        private final FileListActivityModule fileListActivityModule;
        private MembersInjector<FileListActivityPresenterImpl> fileListActivityPresenterImplMembersInjector;
        private MembersInjector<RestrictFileListPresenterImpl> restrictFileListPresenterImplMembersInjector;
        private MembersInjector<FileListAdapter> fileListAdapterMembersInjector;
        private MembersInjector<ChooseNetDiskFileActivity> chooseNetDiskFileActivityMembersInjector;
        private MembersInjector<DirectoryListPresenterImpl> directoryListPresenterImplMembersInjector;
        /**
         * Scoped per subcomponent: inject and presenter() on the same instance see one presenter,
         * while a second plus call yields a separate one.
         */
        private Provider<FileListActivityPresenter> getINetFileListPresenterProvider;
        private MembersInjector<FileListActivity> fileListActivityMembersInjector;
        private MembersInjector<LocalFileUtil> localFileUtilMembersInjector;
        private MembersInjector<FileListViewPresenterImpl> fileListViewPresenterImplMembersInjector;
        private MembersInjector<UploadingActivityPresenterImpl> uploadingActivityPresenterImplMembersInjector;
        private MembersInjector<UploadingAdapter.VH> vHMembersInjector;

        /**
         * Rejects a null module eagerly, since the presenter factory in initialize would otherwise
         * capture null and fail only later on first get().
         */
        private FileListActivityComponentImpl(FileListActivityModule fileListActivityModule) {
            if (fileListActivityModule == null) {
                throw new NullPointerException();
            }
            this.fileListActivityModule = fileListActivityModule;
            initialize();
        }

        /**
         * The presenter provider is built before the activity injector that consumes it. The
         * remaining lines recreate injectors over the root's providers, so values stay those of
         * the enclosing graph.
         */
        @SuppressWarnings("unchecked")
        private void initialize() {

            this.getINetFileListPresenterProvider = ScopedProvider.create(FileListActivityModule_GetINetFileListPresenterFactory.create(fileListActivityModule));
            // The activity gets only the scoped presenter; no superclass members are injected
            // because of the no-op first argument.
            this.fileListActivityMembersInjector = FileListActivity_MembersInjector.create(MembersInjectors.noOp(), getINetFileListPresenterProvider);
            this.restrictFileListPresenterImplMembersInjector = RestrictFileListPresenterImpl_MembersInjector.create(netDiskSdkProvider, localFileUtilProvider);
            this.fileListActivityPresenterImplMembersInjector = FileListActivityPresenterImpl_MembersInjector.create(contextProvider, netDiskSdkProvider, localFileUtilProvider);
            this.localFileUtilMembersInjector = LocalFileUtil_MembersInjector.create(contextProvider, uidProvider);
            this.uploadingActivityPresenterImplMembersInjector = UploadingActivityPresenterImpl_MembersInjector.create(netDiskSdkProvider);
            this.vHMembersInjector = UploadingAdapter$VH_MembersInjector.create(MembersInjectors.noOp(), netDiskSdkProvider);
            this.fileListAdapterMembersInjector = FileListAdapter_MembersInjector.create(MembersInjectors.noOp(), downloadUploadUtilProvider);
            this.directoryListPresenterImplMembersInjector = DirectoryListPresenterImpl_MembersInjector.create(netDiskSdkProvider);
            this.fileListViewPresenterImplMembersInjector = FileListViewPresenterImpl_MembersInjector.create(netDiskSdkProvider);
            this.chooseNetDiskFileActivityMembersInjector = ChooseNetDiskFileActivity_MembersInjector.create(MembersInjectors.noOp(), localFileUtilProvider);
        }

        /**
         * Injects the presenter into the given activity and returns that same object so callers
         * can chain the call.
         */
        @Override
        public FileListActivity inject(FileListActivity fileListActivity) {
            fileListActivityMembersInjector.injectMembers(fileListActivity);
            return fileListActivity;
        }

        /**
         * Returns the cached presenter. Trace: calling presenter() before or after inject yields
         * the same object the activity received, since both go through this one ScopedProvider.
         */
        @Override
        public FileListActivityPresenter presenter() {
            return getINetFileListPresenterProvider.get();
        }
    }

    /**
     * Subcomponent for DirectoryListActivity, built like the file-list one but with a
     * DirectoryListPresenter taken from DirectoryListActivityModule. The enclosing graph's
     * providers are read through the outer instance.
     */
    private final class DirectoryListActivityComponentImpl implements DirectoryListActivityComponent {
        private final DirectoryListActivityModule directoryListActivityModule;
        private MembersInjector<FileListActivityPresenterImpl> fileListActivityPresenterImplMembersInjector;
        private MembersInjector<RestrictFileListPresenterImpl> restrictFileListPresenterImplMembersInjector;
        private MembersInjector<FileListAdapter> fileListAdapterMembersInjector;
        private MembersInjector<ChooseNetDiskFileActivity> chooseNetDiskFileActivityMembersInjector;
        private MembersInjector<DirectoryListPresenterImpl> directoryListPresenterImplMembersInjector;
        private MembersInjector<DirectoryListActivity> directoryListActivityMembersInjector;
        /**
         * Cached per subcomponent instance, so the activity and any presenter() caller share one
         * presenter.
         */
        private Provider<DirectoryListPresenter> getIDirListPresenterProvider;
        private MembersInjector<LocalFileUtil> localFileUtilMembersInjector;
        private MembersInjector<FileListViewPresenterImpl> fileListViewPresenterImplMembersInjector;
        private MembersInjector<UploadingActivityPresenterImpl> uploadingActivityPresenterImplMembersInjector;
        private MembersInjector<UploadingAdapter.VH> vHMembersInjector;

        /**
         * A null module throws NullPointerException here rather than at the first presenter
         * lookup.
         */
        private DirectoryListActivityComponentImpl(DirectoryListActivityModule directoryListActivityModule) {
            if (directoryListActivityModule == null) {
                throw new NullPointerException();
            }
            this.directoryListActivityModule = directoryListActivityModule;
            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {

            // Created first because the activity injector on the next line captures it.
            this.getIDirListPresenterProvider = ScopedProvider.create(DirectoryListActivityModule_GetIDirListPresenterFactory.create(directoryListActivityModule));
            this.directoryListActivityMembersInjector = DirectoryListActivity_MembersInjector.create(MembersInjectors.noOp(), getIDirListPresenterProvider);
            this.restrictFileListPresenterImplMembersInjector = RestrictFileListPresenterImpl_MembersInjector.create(netDiskSdkProvider, localFileUtilProvider);
            this.fileListActivityPresenterImplMembersInjector = FileListActivityPresenterImpl_MembersInjector.create(contextProvider, netDiskSdkProvider, localFileUtilProvider);
            this.localFileUtilMembersInjector = LocalFileUtil_MembersInjector.create(contextProvider, uidProvider);
            this.uploadingActivityPresenterImplMembersInjector = UploadingActivityPresenterImpl_MembersInjector.create(netDiskSdkProvider);
            this.vHMembersInjector = UploadingAdapter$VH_MembersInjector.create(MembersInjectors.noOp(), netDiskSdkProvider);
            this.fileListAdapterMembersInjector = FileListAdapter_MembersInjector.create(MembersInjectors.noOp(), downloadUploadUtilProvider);
            this.directoryListPresenterImplMembersInjector = DirectoryListPresenterImpl_MembersInjector.create(netDiskSdkProvider);
            this.fileListViewPresenterImplMembersInjector = FileListViewPresenterImpl_MembersInjector.create(netDiskSdkProvider);
            this.chooseNetDiskFileActivityMembersInjector = ChooseNetDiskFileActivity_MembersInjector.create(MembersInjectors.noOp(), localFileUtilProvider);
        }

        /**
         * Pushes the scoped presenter into the activity and returns the same activity reference.
         */
        @Override
        public DirectoryListActivity inject(DirectoryListActivity directoryListActivity) {
            directoryListActivityMembersInjector.injectMembers(directoryListActivity);
            return directoryListActivity;
        }

        /**
         * Same presenter that inject gave the activity, as both read this ScopedProvider.
         */
        @Override
        public DirectoryListPresenter presenter() {
            return getIDirListPresenterProvider.get();
        }
    }

    /**
     * Subcomponent for the FileListContent view, which receives both a FileListViewPresenter from
     * FileListViewModule and the root's shared NetDiskSdk.
     */
    private final class FileListViewComponentImpl implements FileListViewComponent {
        private final FileListViewModule fileListViewModule;
        private MembersInjector<FileListActivityPresenterImpl> fileListActivityPresenterImplMembersInjector;
        private MembersInjector<RestrictFileListPresenterImpl> restrictFileListPresenterImplMembersInjector;
        private MembersInjector<FileListAdapter> fileListAdapterMembersInjector;
        private MembersInjector<ChooseNetDiskFileActivity> chooseNetDiskFileActivityMembersInjector;
        private MembersInjector<DirectoryListPresenterImpl> directoryListPresenterImplMembersInjector;
        /**
         * Unlike the three sibling subcomponents, this provider is not wrapped in ScopedProvider
         * (see initialize).
         */
        private Provider<FileListViewPresenter> getINetFileListPresenterProvider;
        private MembersInjector<FileListContent> fileListContentMembersInjector;
        private MembersInjector<LocalFileUtil> localFileUtilMembersInjector;
        private MembersInjector<FileListViewPresenterImpl> fileListViewPresenterImplMembersInjector;
        private MembersInjector<UploadingActivityPresenterImpl> uploadingActivityPresenterImplMembersInjector;
        private MembersInjector<UploadingAdapter.VH> vHMembersInjector;

        private FileListViewComponentImpl(FileListViewModule fileListViewModule) {
            if (fileListViewModule == null) {
                throw new NullPointerException();
            }
            this.fileListViewModule = fileListViewModule;
            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {

            // No ScopedProvider wrapper, so each get() calls the module factory again instead of
            // returning a cached value. Whether presenter() and an injected FileListContent share
            // an object therefore depends on what the module method returns.
            this.getINetFileListPresenterProvider = FileListViewModule_GetINetFileListPresenterFactory.create(fileListViewModule);
            // Injector takes the view's presenter provider plus the root netDiskSdkProvider, so
            // the view's SDK instance is the app-wide cached one.
            this.fileListContentMembersInjector = FileListContent_MembersInjector.create(MembersInjectors.noOp(), getINetFileListPresenterProvider, netDiskSdkProvider);
            this.restrictFileListPresenterImplMembersInjector = RestrictFileListPresenterImpl_MembersInjector.create(netDiskSdkProvider, localFileUtilProvider);
            this.fileListActivityPresenterImplMembersInjector = FileListActivityPresenterImpl_MembersInjector.create(contextProvider, netDiskSdkProvider, localFileUtilProvider);
            this.localFileUtilMembersInjector = LocalFileUtil_MembersInjector.create(contextProvider, uidProvider);
            this.uploadingActivityPresenterImplMembersInjector = UploadingActivityPresenterImpl_MembersInjector.create(netDiskSdkProvider);
            this.vHMembersInjector = UploadingAdapter$VH_MembersInjector.create(MembersInjectors.noOp(), netDiskSdkProvider);
            this.fileListAdapterMembersInjector = FileListAdapter_MembersInjector.create(MembersInjectors.noOp(), downloadUploadUtilProvider);
            this.directoryListPresenterImplMembersInjector = DirectoryListPresenterImpl_MembersInjector.create(netDiskSdkProvider);
            this.fileListViewPresenterImplMembersInjector = FileListViewPresenterImpl_MembersInjector.create(netDiskSdkProvider);
            this.chooseNetDiskFileActivityMembersInjector = ChooseNetDiskFileActivity_MembersInjector.create(MembersInjectors.noOp(), localFileUtilProvider);
        }

        /**
         * Injects presenter and SDK into the view and returns the same view object.
         */
        @Override
        public FileListContent inject(FileListContent fileListContent) {
            fileListContentMembersInjector.injectMembers(fileListContent);
            return fileListContent;
        }

        /**
         * Each call goes through the unscoped factory, so two calls may return different
         * presenters if the module builds a new one each time.
         */
        @Override
        public FileListViewPresenter presenter() {
            return getINetFileListPresenterProvider.get();
        }
    }

    /**
     * Subcomponent for UploadingActivity; its activity injector combines the root's scoped
     * NetDiskSdk with a presenter cached per subcomponent.
     */
    private final class UploadingActivityComponentImpl implements UploadingActivityComponent {
        private final UploadingActivityModule uploadingActivityModule;
        private MembersInjector<FileListActivityPresenterImpl> fileListActivityPresenterImplMembersInjector;
        private MembersInjector<RestrictFileListPresenterImpl> restrictFileListPresenterImplMembersInjector;
        private MembersInjector<FileListAdapter> fileListAdapterMembersInjector;
        private MembersInjector<ChooseNetDiskFileActivity> chooseNetDiskFileActivityMembersInjector;
        private MembersInjector<DirectoryListPresenterImpl> directoryListPresenterImplMembersInjector;
        /**
         * Scoped per subcomponent instance, matching the file-list and directory-list
         * subcomponents.
         */
        private Provider<UploadingActivityPresenter> getUploadingActivityPresenterProvider;
        private MembersInjector<UploadingActivity> uploadingActivityMembersInjector;
        private MembersInjector<LocalFileUtil> localFileUtilMembersInjector;
        private MembersInjector<FileListViewPresenterImpl> fileListViewPresenterImplMembersInjector;
        private MembersInjector<UploadingActivityPresenterImpl> uploadingActivityPresenterImplMembersInjector;
        private MembersInjector<UploadingAdapter.VH> vHMembersInjector;

        private UploadingActivityComponentImpl(UploadingActivityModule uploadingActivityModule) {
            if (uploadingActivityModule == null) {
                throw new NullPointerException();
            }
            this.uploadingActivityModule = uploadingActivityModule;
            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {

            // Must exist before the activity injector below, which captures it together with the
            // root netDiskSdkProvider.
            this.getUploadingActivityPresenterProvider = ScopedProvider.create(UploadingActivityModule_GetUploadingActivityPresenterFactory.create(uploadingActivityModule));
            // Argument order is superclass injector, then SDK provider, then presenter provider,
            // as the create signature expects.
            this.uploadingActivityMembersInjector = UploadingActivity_MembersInjector.create(MembersInjectors.noOp(), netDiskSdkProvider, getUploadingActivityPresenterProvider);
            this.restrictFileListPresenterImplMembersInjector = RestrictFileListPresenterImpl_MembersInjector.create(netDiskSdkProvider, localFileUtilProvider);
            this.fileListActivityPresenterImplMembersInjector = FileListActivityPresenterImpl_MembersInjector.create(contextProvider, netDiskSdkProvider, localFileUtilProvider);
            this.localFileUtilMembersInjector = LocalFileUtil_MembersInjector.create(contextProvider, uidProvider);
            this.uploadingActivityPresenterImplMembersInjector = UploadingActivityPresenterImpl_MembersInjector.create(netDiskSdkProvider);
            this.vHMembersInjector = UploadingAdapter$VH_MembersInjector.create(MembersInjectors.noOp(), netDiskSdkProvider);
            this.fileListAdapterMembersInjector = FileListAdapter_MembersInjector.create(MembersInjectors.noOp(), downloadUploadUtilProvider);
            this.directoryListPresenterImplMembersInjector = DirectoryListPresenterImpl_MembersInjector.create(netDiskSdkProvider);
            this.fileListViewPresenterImplMembersInjector = FileListViewPresenterImpl_MembersInjector.create(netDiskSdkProvider);
            this.chooseNetDiskFileActivityMembersInjector = ChooseNetDiskFileActivity_MembersInjector.create(MembersInjectors.noOp(), localFileUtilProvider);
        }

        /**
         * Fills SDK and presenter on the activity and returns the same reference.
         */
        @Override
        public UploadingActivity inject(UploadingActivity uploadingActivity) {
            uploadingActivityMembersInjector.injectMembers(uploadingActivity);
            return uploadingActivity;
        }

        /**
         * Returns the cached presenter, the same one the activity received through inject.
         */
        @Override
        public UploadingActivityPresenter presenter() {
            return getUploadingActivityPresenterProvider.get();
        }
    }

    /**
     * Holds the one module the root graph reads; the private constructor forces creation through
     * DaggerNetdiskCmp.builder().
     */
    public static final class Builder {
        private NetdiskModule netdiskModule;

        private Builder() {
        }

        /**
         * Falls back to a default NetdiskModule when none was set. Each call constructs a new
         * component, so two builds from one Builder give two graphs with separate scoped caches
         * that share the same module object.
         */
        public NetdiskCmp build() {
            if (netdiskModule == null) {
                // Writes the default back into the builder, so a later build() reuses this module
                // instead of making another.
                this.netdiskModule = new NetdiskModule();
            }
            return new DaggerNetdiskCmp(this);
        }

        /**
         * Rejects null with a NullPointerException naming the parameter, so build() never sees an
         * explicitly nulled module. Returns this for chaining.
         */
        public Builder netdiskModule(NetdiskModule netdiskModule) {
            if (netdiskModule == null) {
                throw new NullPointerException("netdiskModule");
            }
            this.netdiskModule = netdiskModule;
            return this;
        }
    }

    /**
     * Each call makes a new subcomponent with its own presenter cache, sharing this root's SDK,
     * context, LocalFileUtil, uid and DownloadUploadUtil providers. A null module throws
     * NullPointerException from the subcomponent constructor.
     */
    @Override
    public FileListActivityComponent plus(FileListActivityModule module) {
        return new FileListActivityComponentImpl(module);
    }

    /**
     * New uploading subcomponent per call; its presenter is cached only within that instance.
     */
    @Override
    public UploadingActivityComponent plus(UploadingActivityModule module) {
        return new UploadingActivityComponentImpl(module);
    }

    /**
     * New directory-list subcomponent per call, reusing this root's providers.
     */
    @Override
    public DirectoryListActivityComponent plus(DirectoryListActivityModule module) {
        return new DirectoryListActivityComponentImpl(module);
    }

    /**
     * New view subcomponent per call; its presenter provider is unscoped, unlike those of the
     * other three plus methods.
     */
    @Override
    public FileListViewComponent plus(FileListViewModule module) {
        return new FileListViewComponentImpl(module);
    }
}
