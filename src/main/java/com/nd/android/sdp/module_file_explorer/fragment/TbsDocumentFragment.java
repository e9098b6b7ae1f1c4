/*
 * Shows a document in a TbsReaderView placed in fl_root, and swaps in UnsupportTypeFragment
 * whenever the file cannot be shown. createFragment stores the URI string and the type in the
 * arguments. onViewCreated reads them back, forwards layout size changes to the reader, and
 * chooses the reader or the fallback from the extension table. The reader is added at once but the
 * file is opened half a second later: a readable local file is opened directly, while a content
 * URI is first copied on an io thread into the downloads cache. onDestroy cancels that copy and
 * stops the reader.
 */
package com.nd.android.sdp.module_file_explorer.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nd.android.file.IMFileUtils;
import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.im.common.utils.storage.IMStorageUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TbsDocumentFragment extends Fragment implements TbsReaderView.ReaderCallback{

    private static final String KEY_URI = "KEY_URI";
    private static final String KEY_TYPE = "KEY_TYPE";
    /**
     * Lowercase extensions the reader is asked to handle; lookups are case-sensitive, so PDF does
     * not match pdf.
     */
    private static final HashMap<String,Boolean> SUPPORT_TYPES = new HashMap<>();
    static {
        SUPPORT_TYPES.put("doc",true);
        SUPPORT_TYPES.put("docx",true);
        SUPPORT_TYPES.put("ppt",true);
        SUPPORT_TYPES.put("pptx",true);
        SUPPORT_TYPES.put("xls",true);
        SUPPORT_TYPES.put("xlsx",true);
        SUPPORT_TYPES.put("txt",true);
        SUPPORT_TYPES.put("pdf",true);
    }
    private Uri mUri;
    private String mType;
    private FrameLayout flRoot;
    private TbsReaderView mTbsReader;
    private Subscription mSubscription;

    /**
     * Returns false for a null or empty type and for any type not in the table.
     */
    public static boolean isSupport(String type){
        if(TextUtils.isEmpty(type)){
            return false;
        }
        boolean supported = false;
        if(SUPPORT_TYPES.containsKey(type)){
            supported = SUPPORT_TYPES.get(type);
        }

        return supported;
    }


    public static TbsDocumentFragment createFragment(File file,String type){
        return  createFragment(Uri.fromFile(file),type);
    }

    /**
     * Only the URI's string form and the type are stored in the arguments, which initArgInfo
     * parses back.
     */
    public static TbsDocumentFragment createFragment(Uri uri,String type){
        TbsDocumentFragment fragment = new TbsDocumentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URI,uri.toString());
        bundle.putString(KEY_TYPE,type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Any failure, such as missing arguments, is printed and leaves the fields null; a null type
     * then fails the table lookup in onViewCreated and the fallback is shown.
     */
    private void initArgInfo(){
        try {
            Bundle bundle = getArguments();
            mUri = Uri.parse(bundle.getString(KEY_URI));
            mType = bundle.getString(KEY_TYPE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.file_explorer_fragment_office,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initArgInfo();

        flRoot = view.findViewById(R.id.fl_root);
        flRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                    int oldTop, int oldRight, int oldBottom) {
                // The absolute differences give the new width and height of fl_root.
                int width = Math.abs(left - right);
                int height = Math.abs(top - bottom);
                try {
                    // The reader exists only after initTbsView, so layouts before that are not
                    // forwarded.
                    if(mTbsReader != null){
                        mTbsReader.onSizeChanged(width,height);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        // containsKey is checked first because get on a missing key returns null, which would
        // throw when unboxed to boolean.
        if(SUPPORT_TYPES.containsKey(mType) && SUPPORT_TYPES.get(mType)){
            initTbsView();
        }else{
            initUnsupported();
        }
    }

    private void initUnsupported(){
        // With no fragment manager the fallback is skipped; commitAllowingStateLoss lets this run
        // from delayed or async callbacks after state has been saved.
        FragmentManager fragmentManager = getFragmentManager();
        if(fragmentManager != null){
            Fragment unsupportTypeFragment = UnsupportTypeFragment.newInstance(mUri);
            fragmentManager.beginTransaction().replace(R.id.fl_root,unsupportTypeFragment).commitAllowingStateLoss();
        }
    }

    private void initTbsView(){
        mTbsReader = new TbsReaderView(getContext(),this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        flRoot.addView(mTbsReader, params);
        // Opening is deferred by 500 ms, so displayFile first rechecks isDetached and the reader
        // field, which onDestroy clears.
        flRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                displayFile();
            }
        },500);
    }

    private void displayFile(){
        if(isDetached() || mTbsReader == null){
            return;
        }
        File file = IMFileUtils.uriToFile(mUri);
        if(file != null && file.exists()){
            doOpenByTbsReader(file);
            return;
        }

        // Only content URIs can be copied; any other scheme without a readable local file goes to
        // the fallback.
        if(!"content".equals(mUri.getScheme())){
            initUnsupported();
            return;
        }

        // content uri: copy to the downloads cache first, named by its MD5
        final Context ctx = getContext().getApplicationContext();
        mSubscription = Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                File file;
                try {
                    String fileName = IMFileUtils.getFileName(ctx,mUri);
                    String fileMD5 = IMFileUtils.getFileMD5byUri(ctx,mUri);
                    // For example, a picked report.docx is stored as its MD5 followed by .docx, so
                    // picking the same content again finds the earlier copy.
                    file = new File(IMStorageUtil.getDownloadsCacheDir(ctx), fileMD5 + "." +
                            IMFileUtils.getExtensionName(fileName));

                    if (!file.exists()) {
                        IMFileUtils.copyUriToFile(ctx, mUri , file);
                    }

                    subscriber.onNext(file);

                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);

                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure while naming, hashing or copying ends in the fallback view.
                        e.printStackTrace();
                        Logger.w("TbsDocumentFragment","displayFile onError error=" + e.getMessage());
                        initUnsupported();
                    }

                    @Override
                    public void onNext(File file) {
                        if(file != null && file.exists()){
                            doOpenByTbsReader(file);
                        }else{
                            initUnsupported();
                        }

                    }
                });
    }


    /**
     * Gives the reader the absolute file path and a tbsTemp directory under the external cache,
     * creating it if needed, then opens the file only if preOpen accepts the type.
     */
    private void doOpenByTbsReader(File file) {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", file.getAbsolutePath());
        File rootDir = getContext().getExternalCacheDir();
        File tempDir = new File(rootDir,"tbsTemp");
        if(!tempDir.exists()){
            tempDir.mkdirs();
        }
        bundle.putString("tempPath", tempDir.getAbsolutePath());
        // preOpen is given the type from the arguments, not the extension of the file being
        // opened.
        boolean isSupport = mTbsReader.preOpen(mType,false);
        if(isSupport){
            mTbsReader.openFile(bundle);
        }else{
            initUnsupported();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mSubscription != null){
            mSubscription.unsubscribe();
        }
        if(mTbsReader != null){
            mTbsReader.onStop();
            // With the reader nulled, a delayed displayFile that is still pending returns early.
            mTbsReader = null;
        }
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }
}
