/*
 * Shows the current user's to-do affairs in a pull-to-refresh list, and turns taps on items,
 * buttons and attachments into presenter calls, page navigation or file downloads. The presenter
 * delivers data through bindAffairData, which refills the mDatas list that the MultiTypeAdapter
 * wraps. Every refresh path (the swipe gesture, processLogic, a successful task action, or an OK
 * result from a started activity) ends in onRefresh, which asks the presenter for the list again.
 * Opening a file attachment goes through presenter.convertAttach, then showAttachDownloadDialog;
 * DownloadWrapper reports back through the listener methods here, and mDownloading decides whether
 * a finished file gets opened.
 */
package com.nd.erp.todo.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.file.provider.NdFileProvider;
import com.nd.brametra.common.sdk.loghepler.CloudLogger;
import com.nd.brametra.library.mvp.BaseMvpFragment;
import com.nd.brametra.library.rbac.RbacRoleManager;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.erp.projectpool.common.ButtonFilter;
import com.nd.erp.projectpool.common.FilterType;
import com.nd.erp.projectpool.sdk.dao.resp.AffairItem;
import com.nd.erp.projectpool.sdk.dao.resp.AttachmentDTO;
import com.nd.erp.projectpool.sdk.dao.resp.ButtonLinksVO;
import com.nd.erp.projectpool.sdk.dao.resp.ButtonVo;
import com.nd.erp.projectpool.sdk.dao.resp.EmptyAffairData;
import com.nd.erp.projectpool.ui.view.activity.TodoProjectPoolDetailActivity;
import com.nd.erp.projectpool.utils.ButtonCodeUtil;
import com.nd.erp.projectpool.utils.PojectPoolActionPageUtils;
import com.nd.erp.projectpool.widget.MyBottomDialog;
import com.nd.erp.todo.R;
import com.nd.erp.todo.UserIdHelper;
import com.nd.erp.todo.affairbinder.EmptyAffairDataViewBinder;
import com.nd.erp.todo.affairbinder.NewProjectAffairItemBinder;
import com.nd.erp.todo.common.TodoUtil;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.projectpool.ui.view.layoutmanager.CloudLinearLayoutManager;
import com.nd.erp.todo.presenter.NewAffairTodoPresenter;
import com.nd.erp.todo.presenter.inter.INewAffairOrderView;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.DownloadWrapper;
import com.nd.erp.todo.view.activity.TodoDetailActivity;
import com.nd.erp.todo.view.utils.ErpTodoActionPageUtils;
import com.nd.erp.todo.view.widget.DownLoadDialog;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import utils.StringUtils;

public class NewAffairTodoFragment extends BaseMvpFragment<NewAffairTodoPresenter, INewAffairOrderView>
        implements INewAffairOrderView, NewProjectAffairItemBinder.OnProjectStatusCallback, DownloadWrapper.DownloadListener, DownLoadDialog.OnCancleListener,SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set true when a file attachment is requested and cleared on error, on the dialog's cancel
     * click and inside viewAttachment; onComplete opens the file only while it is still true, so a
     * download the user cancelled is not opened when it finishes.
     */
    private boolean mDownloading = false;
    private MultiTypeAdapter mAdapter;
    /**
     * Shared with the adapter and refilled in place by bindAffairData; it holds either AffairItem
     * entries or a single EmptyAffairData placeholder.
     */
    private List<Object> mDatas=new ArrayList<>();
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private NewProjectAffairItemBinder mProjectAffairItemBinder;
    /**
     * Holds this fragment once loadViewLayout runs, and is passed as the starting fragment when a
     * project task detail page is opened.
     */
    private Fragment mFragment;

    /**
     * Read once when the field is initialised and read again in processLogic, so the binder and
     * the list requests use the id that is current when loading starts.
     */
    private String mCurrentUserId = UserIdHelper.getInstance().getUserId();
    private DownLoadDialog mDownLoadDialog;


    @Override
    protected NewAffairTodoPresenter createPresenter() {
        return new NewAffairTodoPresenter();
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        mFragment=this;
        // Because a non-null parent is given, inflate attaches the layout to the new FrameLayout
        // and returns that FrameLayout as the fragment's root view.
        return inflater.inflate(R.layout.erp_todo_new_todo_fragment, new FrameLayout(inflater.getContext()));
    }

    @Override
    protected void bindViews(View view) {
        mRecyclerView = view.findViewById(R.id.recycle_recycle);
        mSwipeRefreshLayout = view.findViewById(R.id.srLayout);
        // The fragment is passed as the item callback, so the binder's clicks arrive in
        // onAttachClick, onButtonClick and onItemClick below.
        mProjectAffairItemBinder = new NewProjectAffairItemBinder(getActivity(), this,mCurrentUserId);
        mLinearLayoutManager = new CloudLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) ;
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Each registered class is paired with its own binder, so the adapter renders AffairItem
        // rows and EmptyAffairData rows differently from the same mixed list.
        mAdapter=new MultiTypeAdapter(mDatas);
        mAdapter.register(AffairItem.class,mProjectAffairItemBinder);
        mAdapter.register(EmptyAffairData.class,new EmptyAffairDataViewBinder());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void processLogic() {
        // The id is refreshed and pushed to the binder before the first load, so rows and requests
        // agree on whose affairs are shown.
        mCurrentUserId = UserIdHelper.getInstance().getUserId();
        mProjectAffairItemBinder.setChooseUserId(mCurrentUserId);
        onRefresh();
    }

    @Override
    protected void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog left open by the base fragment, so it does not outlive this
        // view.
        dismissProgressDialog();
    }

    private void getAffairData(String order_by) {
        // The user id and sort order are forwarded, while the two empty strings and the value 5 go
        // to the presenter unchanged.
        mPresenter.getAffairTodoList(mCurrentUserId, "", "", order_by,5);
    }

    /**
     * 任务处理成功
     */
    @Override
    public void taskSuccess() {
        onRefreshAndToast(getString(R.string.erp_todo_task_success));
    }

    /**
     * 超时
     */
    @Override
    public void timeOut() {
        showToastMessage(getResources().getString(R.string.erp_todo_immain_hint_getdata_from_network_fail));
    }

    @Override
    public void onRefreshAndToast(String text) {
        // A null or empty message skips the toast, but the list is reloaded either way.
        if (!TextUtils.isEmpty(text))
            showToastMessage(text);
        onRefresh();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK reloads the list, whatever the request code; a cancelled or failed return
        // keeps the current rows.
        if (resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }
    /**
     * 下载完成
     */
    @Override
    public void onComplete(final AttachmentManager.Attachment attach) {
        // Both the attachment and the dialog are set to 100 before the dialog closes.
        attach.setProgress(100);
        mDownLoadDialog.setProgress(100);
        File downloadFile = attach.getLocalFile();
        // When the attachment carries no local file, the path is taken from DownloadWrapper's
        // location for that attachment.
        if (downloadFile == null) {
            downloadFile = DownloadWrapper.INSTANCE.getDownloadFile(mContext, attach);
        }
        mDownLoadDialog.dismiss();
        // The file is opened only if no cancel or error cleared the flag while the download was
        // running.
        if (mDownloading) {
            viewAttachment(mContext, downloadFile);
        }
    }

    /**
     * 下载进度
     */
    @Override
    public void onProgress(AttachmentManager.Attachment attach, long progress, long total) {
        Log.i("onProgress", "----progress :" + progress + "  total:" + total);
        // A zero total would divide by zero below, so that update is skipped.
        if (total == 0) {
            return;
        }
        // Long arithmetic keeps progress*100 from overflowing on large files; for example, 512 of
        // 2048 bytes gives 51200 / 2048 = 25 percent.
        int percent = (int) (progress * 100 / total);
        attach.setProgress(percent);
        mDownLoadDialog.setProgress(percent);
    }

    /**
     * 取消下载
     */
    @Override
    public void onCancel(AttachmentManager.Attachment attach) {
        // Only the attachment's progress is reset here; mDownloading is cleared by onCancelClick.
        attach.setProgress(0);
    }

    /**
     * 下载失败
     */
    @Override
    public void onError(AttachmentManager.Attachment attach, int errno) {
        Log.i("onProgress", "----code :" + errno);
        mDownloading = false;
        // The dialog exists only after showAttachDownloadDialog has run, so it is checked before
        // being dismissed.
        if (mDownLoadDialog != null) {
            mDownLoadDialog.dismiss();
        }
        ToastUtils.showShortSafe(mContext, R.string.erp_todo_attachment_open_failure);
    }

    private void viewAttachment(Context context, File f) {
        // The flag is cleared before the null check, so even a missing file ends the pending
        // download state.
        mDownloading = false;
        if (f == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The file is exposed through a file provider content URI, and its MIME type is looked
            // up from the file name's extension; the read-grant flag lets the receiving viewer
            // open that URI.
            intent.setDataAndType(NdFileProvider.getProviderUriForFile(context, f), TodoUtil.getMimeMap(TodoUtil.ext(f.getName())));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // If starting the viewer throws, for example when no app handles the type, the user
            // sees the open-failure toast instead of a crash.
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShortSafe(context, R.string.erp_todo_attachment_open_failure);
        }
    }
    @Override
    public void onCancelClick() {
        mDownloading = false;
    }

    public void showSureDialog(final  ButtonVo btn){
        // Only the positive button sends the action to the presenter; the negative button just
        // closes the dialog.
        new MaterialDialog.Builder(mContext).content(R.string.erp_todo_task_action_sure_completeTask).contentGravity(GravityEnum.START).positiveText(R.string.erp_todo_task_action_sure).negativeText(R.string.erp_todo_task_action_no_sure).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                mPresenter.actionAPI(btn);
            }
        }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        }).build().show();
    }

    private void dealAttach(int type, int position, AttachmentDTO bean, List<String> urls) {
        // Type 1 opens an image gallery from at most the first 9 URLs, so 12 URLs show 9 images,
        // starting at the given position; a null list opens an empty gallery.
        if (type == 1) {
            List<GalleryData> galleryDatas = new ArrayList<>();
            int imageCount = 0;
            if (urls != null) {
                for (String url : urls) {
                    if (imageCount < 9) {
                        imageCount++;
                        galleryDatas.add(GalleryImage.newImage(Uri.parse(url), Uri.parse(url)));
                    } else {
                        break;
                    }
                }
            }
            Gallery.with(getActivity())
                    .data(galleryDatas)
                    .position(position)
                    .tapExit()
                    .start();
        } else {
            // Any other type is treated as a file: a null or empty extension, or one ending in
            // .zip or .rar, gets an error toast; otherwise the presenter converts the attachment,
            // which leads to showAttachDownloadDialog.
            String e = TodoUtil.ext(bean.getName());
            if (e == null || e.isEmpty() || e.endsWith(".zip") || e.endsWith(".rar")) {
                showToastMessage(getString(R.string.erp_todo_attachment_open_error));
            } else {
                mDownloading = true;
                mPresenter.convertAttach(bean);
            }
        }
    }

    @Override
    public void showAttachDownloadDialog(AttachmentDTO bean) {
        // An upload result is built from the DTO's url, name, createTime (as epoch milliseconds)
        // and size, so DownloadWrapper can locate and describe the file.
        AttachmentManager.Attachment attach = new AttachmentManager.Attachment();
        EnUploadResult result = new EnUploadResult();
        result.setNewFilePath(bean.getUrl());
        result.setRealName(bean.getName());
        result.setUploadDate(new Date(bean.getCreateTime()));
        result.setUploadSize(bean.getSize());
        attach.setUploadResult(result);
        // This fragment is both the download listener and the dialog's cancel listener; each call
        // creates a new dialog and replaces the field's reference.
        DownloadWrapper.INSTANCE.download(mContext, attach, this);
        mDownLoadDialog = new DownLoadDialog(getActivity(), this);
        mDownLoadDialog.show();
    }

    @Override
    public void setRefreshing(boolean b) {
        mSwipeRefreshLayout.setRefreshing(b);
    }

    @Override
    public void bindAffairData(List<AffairItem> list,String orderby,int unProcessedCount) {
        // The shared list is cleared and refilled in place; a null or empty result becomes one
        // EmptyAffairData row, so the empty-state binder is shown.
        mDatas.clear();
        if (list==null || list.isEmpty()){
            mDatas.add(new EmptyAffairData());
        }else {
            mDatas.addAll(list);
        }
        mAdapter.setItems(mDatas);
        // The sort order and unprocessed count reach the item binder before notifyDataSetChanged,
        // so the rebound rows see the new values.
        mProjectAffairItemBinder.setOtherParam(orderby,unProcessedCount);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        getAffairData("");
    }

    @Override
    public void onAttachClick(int type, int position, AttachmentDTO bean, List<String> imageUrlList) {
        dealAttach(type, position, bean,imageUrlList);
    }

    @Override
    public void onButtonClick(final ButtonVo vo, final AffairItem affairItem, int position) {
        // When the role manager reports isDismission as true, every button click is ignored.
        boolean dismission = RbacRoleManager.getInstance().isDismission();
        if (dismission){ //是否离职
            return;
        }
        // API buttons call the presenter directly, except ERP_COMPLETE, which asks for
        // confirmation first; LINK buttons navigate; any other or null type gets a toast and a log
        // entry.
        if (vo.getType() != null && vo.getType().equals("API")) {
            if ("ERP_COMPLETE".equals(vo.getCode())) {
                showSureDialog(vo);
            } else {
                mPresenter.actionAPI(vo);
            }
        } else if (vo.getType() != null && vo.getType().equals("LINK")) {
            if (FilterType.isProject(affairItem)) {
                //处理项目事务按钮事件
                if (vo.getCode() != null ) {
                    if ("EXECUTE".equals(vo.getCode())) {
                        List<ButtonLinksVO> links = vo.getLinks();
                        // The button's own links list is filtered in place, dropping links whose
                        // platform is blank or not in ButtonFilter.executeUsable. If none remain,
                        // nothing happens; one remaining link opens directly; two or more open a
                        // chooser dialog.
                        Iterator<ButtonLinksVO> iterator = links.iterator();
                        while (iterator.hasNext()) {
                            ButtonLinksVO next = iterator.next();
                            if (StringUtils.isBlank(next.getPlatform()) || !CollectionUtils.arrayToList(ButtonFilter.executeUsable).contains(next.getPlatform())) {
                                iterator.remove();
                            }
                        }
                        if (links.size() == 0) {
                            return;
                        }
                        int size = links.size();
                        if (size == 1) {
                            String web_url = links.get(0).getWeb_url();
                            Log.i("onButtonClick", "----url :" + web_url);
                            if (StringUtils.isBlank(web_url)) {
                                return;
                            }
                            // Auth placeholders are replaced before the page is opened.
                            AppFactory.instance().goPage(mContext, replaceUcKey(web_url));
                        } else {
                            showExecuteDialog(links);
                        }
                        return;
                    } else {
                        // Other project button codes are mapped to a local code and passed, with
                        // the affair code and REQUEST_CODE_VIEW, to open the task detail.
                        int buttonCode = -1;
                        if (vo.getCode() != null) {
                            buttonCode = ButtonCodeUtil.getLocalCode(vo.getCode());
                        }
                        //进入任务详情
                        PojectPoolActionPageUtils.startActWithTaskdetail(mFragment, buttonCode, affairItem.getCode(), null, REQUEST_CODE_VIEW);
                    }
                }
            } else if (FilterType.isERPTodo(affairItem)) {
                //处理erp任务/事务按钮点击事件
                if ("ERP_SPLIT".equals(vo.getCode())) {
                    // The ERP codes are checked one by one against distinct strings, so a code
                    // opens at most one action page, and an unrecognised ERP code does nothing.
                    ErpTodoActionPageUtils.distribution(this, affairItem);
                }
                if ("ERP_TASK_ACCEPT".equals(vo.getCode())) {
                    //接收/延期
                    ErpTodoActionPageUtils.acceptdelay(this, affairItem);
                } else if ("ERP_REJECT".equals(vo.getCode())) {
                    //拒绝接手/延期
                    ErpTodoActionPageUtils.rejectdelay(this, affairItem);
                }

                if ("ERP_DELAY".equals(vo.getCode())) {
                    ErpTodoActionPageUtils.delay(this, affairItem);
                }
                if ("ERP_MODIFY".equals(vo.getCode())) {
                    //修改任务
                    ErpTodoActionPageUtils.editTask(this, affairItem);
                }
                if ("ERP_TERMINATE".equals(vo.getCode())) {
                    //终止任务跳转action页
                    ErpTodoActionPageUtils.stopTask(this, affairItem);
                }
                if ("ERP_COMPLETE_REJECT".equals(vo.getCode())) {
                    //返工
                    ErpTodoActionPageUtils.reworkTask(this, affairItem);
                }
            } else {
                // Affairs that are neither project nor ERP to-dos get a toast showing the button
                // code and a log entry.
                ToastUtils.showShort(mContext, "暂不支持这个功能：code=" + vo.getCode());
                CloudLogger.d("NewAffairTodoFragment 按钮click", "非erp任务或者项目事务，无法跳转,按钮code："+vo.getCode());
            }
        } else {
            ToastUtils.showShort(mContext, "不支持该操作");
            CloudLogger.d("action", "不支持该操作 type: " + (vo.getType() != null ? vo.getType() : "") + ",code:" + (vo.getCode() != null ? vo.getCode() : ""));
        }
    }
    private void showExecuteDialog(final List<ButtonLinksVO> links) {
        final List<MyBottomDialog.DialogItem> items  = new ArrayList<>();
        if (links != null && links.size() > 0) {
            // A blank name defaults to 执行 plus the 1-based index, so an unnamed third link reads
            // 执行3; each item's order is its index in links.
            for (int index = 0; index < links.size(); index++) {
                String name = links.get(index).getName();
                if (StringUtils.isBlank(name)) {
                    name = "执行" + (index + 1);
                }
                items.add(new MyBottomDialog.DialogItem(name, index));
            }
        }
        MyBottomDialog dialog = new MyBottomDialog(mContext, new MyBottomDialog.OnBottomItemClickListener() {
            @Override
            public void onMenuItemClick(int order, MyBottomDialog.DialogItem item) {
                CloudLogger.i("ErpTodo","order： "+order);
                // The order is checked against the list size, and a blank URL is ignored, so a bad
                // item never opens a page.
                if (order < links.size()) {
                    String web_url = links.get(order).getWeb_url();
                    if (StringUtils.isBlank(web_url)) {
                        return;
                    }
                    AppFactory.instance().goPage(mContext, replaceUcKey(web_url));
                }
            }
        });
        dialog.setTitle(getString(com.nd.erp.projectpool.R.string.erp_project_bottom_execute_title));
        dialog.add(items);
        dialog.show();
    }

    @Override
    public void onItemClick(AffairItem affairItem ) {
        // Affairs not flagged for mobile show a toast and stop here.
        if (!affairItem.getIs_mobile()){ //是否是移动端任务，
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.erp_todo_affair_today_order_esop_pc));
            return;
        }
        if (FilterType.isProject(affairItem)) {
            //进入项目事务任务详情页
            Intent intent = new Intent(mContext, TodoProjectPoolDetailActivity.class);
            intent.putExtra("taskId", affairItem.getId());
            intent.putExtra("chooseUserId", mCurrentUserId);
            startActivityForResult(intent, REQUEST_CODE_VIEW);
        }
        if (FilterType.isERPTodo(affairItem)) {
            Intent intent = new Intent(mContext, TodoDetailActivity.class);
            intent.putExtra("EnPeopleOrder_id", affairItem.getId());
            startActivityForResult(intent, REQUEST_CODE_VIEW);
        }
        if (FilterType.isESOP(affairItem) || FilterType.isBCS(affairItem)) {
            String url_mobile = affairItem.getUrl_mobile();
            if (url_mobile != null) {
                CloudLogger.i("ErpTodo","跳转地址： "+url_mobile);
                AppFactory.instance().goPage(mContext, url_mobile);
            }
        }
    }


    /**
     * 替换uckey
     * 每种占位符都在原始地址上替换，后匹配到的结果覆盖先前的结果
     */
    private String replaceUcKey(String url) {
        // The original URL is returned when it has no placeholder or when building the auth header
        // throws; the header is computed for a GET of the URL that still contains the placeholder.
        String result = url;
        try {
            if (url.contains("#uckey#")) {
                String authHeader = TodoUtil.getAuthHeader("GET", url);
                result = url.replace("#uckey#", authHeader);
            }
            if (url.contains("#ucKey#")) {
                String authHeader = TodoUtil.getAuthHeader("GET", url);
                result = url.replace("#ucKey#", authHeader);
            }
            if (url.contains("#UCKEY#")) {
                String authHeader = TodoUtil.getAuthHeader("GET", url);
                result = url.replace("#UCKEY#", authHeader);
            }
            // 只记录未替换的地址，避免把认证信息写入日志
            CloudLogger.i("ErpTodo","转换地址： "+url);
        } catch (Exception e) {
            CloudLogger.i("ErpTodo","uckey转换失败： "+e.getMessage());
        }
        return result;
    }

    /**
     * Request code for the detail pages started here; an OK result for it reaches onActivityResult
     * and reloads the list.
     */
    protected static final int REQUEST_CODE_VIEW = 1001;
    protected static final int REQUEST_CODE_APPLY_DELAY = 1002;
    protected static final int REQUEST_CODE_SCHEDULE = 1005;
}
