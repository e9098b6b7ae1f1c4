/*
 * Names the note page tracking events and reports them through CloudAltasUtils.onEvent. Each
 * public method sends one fixed event name. Methods that carry detail first build a fresh HashMap
 * with from, content and auth, or search keys, and the rest send the bare name. The class holds no
 * state and cannot be instantiated, so all calls are static.
 */
package com.nd.ele.android.note.util;

import java.util.HashMap;
import java.util.Map;

public class CloudAltasManager {

    /**
     * Keys of the parameter maps built below.
     */
    private static final String KEY_FROM = "from";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_SEARCH = "search";
    private static final String KEY_AUTH = "auth";

    /**
     * Source values for the from key passed to homepageEnteringLoad and noteEditEnteringLoad,
     * telling a new note from an edited one.
     */
    public static final String FROM_ADD_NOTE = "addNote"; //新建笔记
    public static final String FROM_EDIT_NOTE = "editNote";//编辑笔记

    //资源首页-进入时调用
    public static final String HOMEPAGE_ENTERING_LOAD = "edu_mobilenote_homepage_entering_load";
    //资源首页-点击添加笔记
    public static final String HOMEPAGE_ADDNOTE_CLICK = "edu_mobilenote_homepage_addnote_click";
    //笔记编辑页-进入时调用
    public static final String NOTEEDIT_ENTERING_LOAD = "edu_mobilenote_noteedit_entering_load";
    //笔记编辑页-点击保存按钮
    public static final String NOTEEDIT_SAVE_CLICK = "edu_mobilenote_noteedit_save_click";
    //笔记编辑页-点击退出
    public static final String NOTEEDIT_RETURN_CLICK = "edu_mobilenote_noteedit_return_click";
    //资源首页-点击查看原文
    public static final String HOMEPAGE_GOTOCOURSE_CLICKANDLOAD = "edu_mobilenote_homepage_gotocourse_clickandload";
    //资源首页-点击未点赞icon
    public static final String HOMEPAGE_LIKE_CLICK = "edu_mobilenote_homepage_like_click";
    //资源首页-点击点赞icon
    public static final String HOMEPAGE_CANCELLIKE_CLICK = "edu_mobilenote_homepage_cancellike_click";
    //资源首页-点击编辑笔记
    public static final String HOMEPAGE_EDITNOTE_CLICK = "edu_mobilenote_homepage_editnote_click";
    //笔记编辑页-点删除笔记icon
    public static final String NOTEEDIT_TRYDELETENOTE_CLICK = "edu_mobilenote_noteedit_trydeletenote_click";
    //删除二次确认框-点确定
    public static final String DELETENOTE_CONFIRM_CLICK = "edu_mobilenote_deletenote_confirm_click";
    //删除二次确认框-点取消
    public static final String DELETENOTE_CANCEL_CLICK = "edu_mobilenote_deletenote_cancel_click";
    //我的笔记页面“去学习”按钮
    public static final String HOMEPAGE_GOELEARNING_CLICKANDLOAD = "edu_mobilenote_homepage_goelearning_clickandload";
    //我的笔记页面“全部笔记”按钮
    public static final String HOMEPAGE_ALLNOTES_CLICKANDLOAD = "edu_mobilenote_homepage_allnotes_clickandload";
    //全部笔记页面搜索按钮
    public static final String ALLNOTES_SEARCH_CLICK = "edu_mobilenote_allnotes_search_click";
    //全部笔记页面"摘录"按钮
    public static final String ALLNOTES_EXCERPT_CLICK = "edu_mobilenote_allnotes_excerpt_click";



    /**
     * Private, so the class is only used through its static methods.
     */
    private CloudAltasManager(){

    }


   //进入笔记页 来源 addNote editNote
    public static void  homepageEnteringLoad(String openType){
        // openType is stored under the from key without any check, so any string, or null, is sent
        // as given.
        Map<String, String> param = new HashMap<>();
        param.put(KEY_FROM,openType);
        CloudAltasUtils.onEvent(HOMEPAGE_ENTERING_LOAD,param);
    }

    //点击添加笔记
    public static void  homepageAddNoteClick(){
        // Events without details call the single-argument onEvent, which passes no map.
        CloudAltasUtils.onEvent(HOMEPAGE_ADDNOTE_CLICK);
    }

    //笔记编辑页-进入时调用
    public static void  noteEditEnteringLoad(String from){
        // Uses the same from key as homepageEnteringLoad, but reports it under the edit page event
        // name.
        Map<String, String> param = new HashMap<>();
        param.put(KEY_FROM,from);
        CloudAltasUtils.onEvent(NOTEEDIT_ENTERING_LOAD,param);
    }


    //笔记编辑页-点击保存按钮
    public static void  noteEditSaveClick(String noteContent,String sendTo){
        // The full note text goes under content and the sendTo value under auth.
        Map<String, String> param = new HashMap<>();
        param.put(KEY_CONTENT,noteContent);
        param.put(KEY_AUTH,sendTo);
        CloudAltasUtils.onEvent(NOTEEDIT_SAVE_CLICK,param);
    }



    //笔记编辑页-点击退出
    public static void  noteEditReturnClick(){
        CloudAltasUtils.onEvent(NOTEEDIT_RETURN_CLICK);
    }


    //资源首页-点击查看原文
    public static void  homepageGotocourseClickandload(){
        CloudAltasUtils.onEvent(HOMEPAGE_GOTOCOURSE_CLICKANDLOAD);
    }

    //资源首页-点击未点赞icon
    public static void  homepageLikeClick(){
        CloudAltasUtils.onEvent(HOMEPAGE_LIKE_CLICK);
    }

    //资源首页-点击点赞icon
    public static void  homepageCancellikeClick(){
        CloudAltasUtils.onEvent(HOMEPAGE_CANCELLIKE_CLICK);
    }

    //资源首页-点击编辑笔记
    public static void  homepageEditNoteClick(){
        CloudAltasUtils.onEvent(HOMEPAGE_EDITNOTE_CLICK);
    }


    //笔记编辑页-点删除笔记icon
    public static void  noteEditTryDeleteNoteClick(){
        CloudAltasUtils.onEvent(NOTEEDIT_TRYDELETENOTE_CLICK);
    }


    //删除二次确认框-点确定
    public static void  deleteNoteConfirmClick(){
        CloudAltasUtils.onEvent(DELETENOTE_CONFIRM_CLICK);
    }

    //删除二次确认框-点取消
    public static void  deleteNoteCancelClick(){
        CloudAltasUtils.onEvent(DELETENOTE_CANCEL_CLICK);
    }

    //我的笔记页面“去学习”按钮
    public static void homepageGoElearningClickAndLoad(){
        CloudAltasUtils.onEvent(HOMEPAGE_GOELEARNING_CLICKANDLOAD);
    }

    //我的笔记页面“全部笔记”按钮
    public static void homepageAllAotesClickandload(){
        CloudAltasUtils.onEvent(HOMEPAGE_ALLNOTES_CLICKANDLOAD);
    }

    //全部笔记页面搜索按钮
    public static void allNotesSearchClick(String searchKeyWord){
        // The search keyword is sent as typed under the search key, and an empty or null keyword
        // is sent too.
        Map<String, String> param = new HashMap<>();
        param.put(KEY_SEARCH,searchKeyWord);
        CloudAltasUtils.onEvent(ALLNOTES_SEARCH_CLICK,param);
    }

    //全部笔记页面"摘录"按钮
    public static void allNotesExcerptClick(){
        CloudAltasUtils.onEvent(ALLNOTES_EXCERPT_CLICK);
    }


}
