/*
 * Runs translation requests for views off the main thread and merges duplicate requests. A request
 * is keyed by its id, and while it is pending in requestList, another startTran with the same key
 * only attaches its view. The work runs TranslateManager.translate on a shared five-thread pool;
 * cached results arrive through onNext on the main thread, and others arrive through
 * TranslateManager's callback. A result goes only to views that are still alive and whose
 * weibo_translate_tag_id tag still equals the key, so a reused view showing other content is
 * skipped.
 */
package com.nd.android.weiboui.translate;

import android.view.View;

import com.nd.android.skin.log.Logger;
import com.nd.android.weiboui.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 微博翻译管理，内部有线程池。主要功能是调用TranslateManager 进行文本翻译。并且负责监听翻译过程，在翻译完成时切换到主线程回调原请求的view
 */
public class WeiboTranslateManager {
    /**
     * Sets the pool size; extra requests wait in an unbounded queue instead of being rejected.
     */
    private static final int MAX_TRANSLATE_SIZE = 5;
    /**
     * Shared by all instances; up to five requests run at once.
     */
    private static Scheduler mScheduler = Schedulers.from(new ThreadPoolExecutor(MAX_TRANSLATE_SIZE, MAX_TRANSLATE_SIZE, 0L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new ThreadFactory() {
                // The factory is created once, so the thread name prefix is always
                // "WeiboTranslateManager-1-thread-".
                final AtomicInteger poolNumber = new AtomicInteger(1);
                final ThreadGroup group;
                final AtomicInteger threadNumber = new AtomicInteger(1);
                final String namePrefix;

                {
                    SecurityManager s = System.getSecurityManager();
                    group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
                    namePrefix = "WeiboTranslateManager-" + poolNumber.getAndIncrement() + "-thread-";
                }

                @Override
                public Thread newThread(Runnable r) {
                    // Threads are forced to non-daemon and normal priority, whatever the creating
                    // thread's settings.
                    Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
                    if (t.isDaemon()) {
                        t.setDaemon(false);
                    }
                    if (t.getPriority() != Thread.NORM_PRIORITY) {
                        t.setPriority(Thread.NORM_PRIORITY);
                    }
                    return t;
                }
            }));

    /**
     * Holds pending requests by key; an entry is removed when its result, error or callback
     * arrives, after which the same key starts a new request.
     */
    public HashMap<String,TranRequestInfo> requestList=new HashMap<String, TranRequestInfo>();
    /**
     * There is one instance per manager, so its cache is shared by all requests made through this
     * manager.
     */
    private TranslateManager translateManager=new TranslateManager();

    /**
     * 翻译对外接口
     * @param keyList 要翻译的内容列表
     * @param key  请求ID 用于找到view是否存在了原请求一样的request
     * @param view 翻译请求原来的view
     */
    public void startTran(List<CharSequence> keyList,String key,View view){
        // Views that do not implement ITranslateView are ignored, since results are delivered by
        // casting to it.
        if(!(view instanceof ITranslateView))
        {
            return;
        }

        TranRequestInfo requestInfo = requestList.get(key);
        // A pending request with this key just gains the view; the keyList passed in this call is
        // not used.
        if(requestInfo!=null){
            requestInfo.addView(view);
        }else{
            requestInfo=new TranRequestInfo();
            requestInfo.key=key;
            requestInfo.texts=keyList;
            requestInfo.addView(view);
            startTran(requestInfo);
        }
    }

    /**
     * 调用翻译，并在主线程（观察者线程）返回翻译结果
     * @param requestInfo
     */
    private void startTran(final TranRequestInfo requestInfo){
        // Registered before the work is scheduled, so calls arriving meanwhile attach to it.
        requestList.put(requestInfo.key,requestInfo);
        Observable<HashMap<String, Object>> observable=Observable.create(new Observable.OnSubscribe<HashMap<String, Object>>() {
            @Override
            public void call(Subscriber<? super HashMap<String, Object>> subscriber) {
                try{
                    HashMap<String, Object> map = translateManager.translate(requestInfo.texts, new TranslateManager.CallBack() {
                        @Override
                        public void onComplete(String desLang,long taskId, List<CharSequence> list, int resultCode, String status) {
                            // On the callback path the entry is dropped first, so a failed code
                            // frees the key for a retry; views are called on whichever thread runs
                            // this callback, with no thread switch here.
                            requestList.remove(requestInfo.key);
                            if(resultCode!=0){
                                return;
                            }
                            for(WeakReference<View> viewWeakReference:requestInfo.views){
                                View view=viewWeakReference.get();
                                if(view!=null){
                                    Object obj = view.getTag(R.id.weibo_translate_tag_id);
                                    if(obj instanceof  String){
                                        if(requestInfo.key.equals((String)obj)){
                                            ((ITranslateView)view).showTranslateView(desLang,list);
                                        }
                                    }
                                }
                            }
                        }
                    });
                    // The map is null when the result will come through the callback.
                    subscriber.onNext(map);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                    Logger.e(WeiboTranslateManager.class, e.getMessage());
                }
            }
        });


        observable.subscribeOn(mScheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HashMap<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Frees the key so a later call can retry.
                requestList.remove(requestInfo.key);
            }

            @Override
            public void onNext(HashMap<String, Object> map) {
                // Null means the callback delivers the result instead; the entry is left for the
                // callback to remove.
                if(map==null){
                    return;
                }
                requestList.remove(requestInfo.key);
                for(WeakReference<View> viewWeakReference:requestInfo.views){
                    View view=viewWeakReference.get();
                    if(view!=null){
                        Object obj = view.getTag(R.id.weibo_translate_tag_id);
                        if(obj instanceof  String){
                            if(requestInfo.key.equals((String)obj)){
                                ((ITranslateView)view).showTranslateView((String)map.get("des"),(List<CharSequence>)map.get("data"));
                            }
                        }
                    }
                }
            }
        });


    }

}
