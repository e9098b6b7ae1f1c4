package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Builds component descriptions as nested LinkedHashMap and ArrayList values whose leaves are all
 * strings. Each private method writes one component into the map it is given.
 */
public class G_zhCN_components_build implements IJsonListCreator{


    /**
     * Fills obj in place and returns nothing, so the caller must keep its own reference. Keys are
     * written in this order: component, create, event, version, properties. LinkedHashMap keeps
     * that order for anything that iterates it. Map.put replaces any value obj already held under
     * these keys.
     */
    private void func_75(Map<String, Object> obj) {
        // The stack tracks the map or list being filled, and peek is always the current target.
        // Every push needs a matching pop before the next sibling key is written. Otherwise later
        // puts land one level too deep, or a cast to Map hits an ArrayList and throws
        // ClassCastException.
        Stack<Object> stack = new Stack<>();
        stack.push(obj);

        ((Map)stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
        // The component map's capacity of 2 equals its two keys, name and namespace.
        Map component = (Map)stack.peek();
        stack.push(component.get("component"));

        ((Map)stack.peek()).put("name", "elearning-businesscourse");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        // Pops back to obj, so create is a sibling of component rather than a field inside it.
        stack.pop();
        ((Map)stack.peek()).put("create", "20180816");
        Map children = (Map)stack.peek();
        // The initial capacity of 22 equals the 22 event keys added below. It is only a sizing
        // hint: adding another event still works and the map just resizes.
        children.put("event", new LinkedHashMap<String, Object>(22));
        stack.push(children.get("event"));



        ((Map)stack.peek()).put("business_course_user_add_result", new ArrayList<Object>(1));
        Map children1 = (Map)stack.peek();
        stack.push(children1.get("business_course_user_add_result"));

        ((ArrayList)stack.peek()).add(new LinkedHashMap<String, Object>(3));
        ArrayList items = (ArrayList)stack.peek();
        // The list was created empty just above and has one entry added, so size() - 1 is 0. This
        // pushes the entry map that was just added.
        stack.push(items.get(items.size() - 1));

        ((Map)stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
        Map children2 = (Map)stack.peek();
        stack.push(children2.get("component"));

        ((Map)stack.peek()).put("name", "elearning-businesscourse");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        // Pops the component map so that handler and sync are written on the entry, as siblings of
        // component.
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://event_handler_businessCourseUserAddResult");
        ((Map)stack.peek()).put("sync", "1");
        // This pops the entry, and the next pop closes the list, leaving the event map on top for
        // the next key. Each event makes three pushes (list, entry, component) and three pops, so
        // the stack depth is the same before and after every block.
        stack.pop();

        stack.pop();



        ((Map)stack.peek()).put("event_elecertificate_exam_bottom_button_change", new ArrayList<Object>(1));
        Map children3 = (Map)stack.peek();
        stack.push(children3.get("event_elecertificate_exam_bottom_button_change"));

        ((ArrayList)stack.peek()).add(new LinkedHashMap<String, Object>(3));
        items = (ArrayList)stack.peek();
        stack.push(items.get(items.size() - 1));

        ((Map)stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
        Map children4 = (Map)stack.peek();
        stack.push(children4.get("component"));

        ((Map)stack.peek()).put("name", "elearning-businesscourse");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://receiveEventHandler_button");
        ((Map)stack.peek()).put("sync", "1");
        stack.pop();

        stack.pop();



        ((Map)stack.peek()).put("course2_biz_view", new ArrayList<Object>(1));
        Map children5 = (Map)stack.peek();
        stack.push(children5.get("course2_biz_view"));

        ((ArrayList)stack.peek()).add(new LinkedHashMap<String, Object>(3));
        items = (ArrayList)stack.peek();
        stack.push(items.get(items.size() - 1));

        ((Map)stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
        Map children6 = (Map)stack.peek();
        stack.push(children6.get("component"));

        ((Map)stack.peek()).put("name", "elearning-businesscourse");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://event_handler_getCellCourseNoteView");
        ((Map)stack.peek()).put("sync", "1");
        stack.pop();

        stack.pop();



        ((Map)stack.peek()).put("event_rec_course_list_height", new ArrayList<Object>(1));
        Map children7 = (Map)stack.peek();
        stack.push(children7.get("event_rec_course_list_height"));

        ((ArrayList)stack.peek()).add(new LinkedHashMap<String, Object>(3));
        items = (ArrayList)stack.peek();
        stack.push(items.get(items.size() - 1));

        ((Map)stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
        Map children8 = (Map)stack.peek();
        stack.push(children8.get("component"));

        ((Map)stack.peek()).put("name", "elearning-businesscourse");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://event_handler_recommendation_height");
        ((Map)stack.peek()).put("sync", "1");
        stack.pop();

        stack.pop();



        ((Map)stack.peek()).put("event_businessCourse_nextResource_showAI", new ArrayList<Object>(1));
        Map children9 = (Map)stack.peek();
        stack.push(children9.get("event_businessCourse_nextResource_showAI"));

        ((ArrayList)stack.peek()).add(new LinkedHashMap<String, Object>(3));
        items = (ArrayList)stack.peek();
        stack.push(items.get(items.size() - 1));

        ((Map)stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
        Map children10 = (Map)stack.peek();
        stack.push(children10.get("component"));

        ((Map)stack.peek()).put("name", "elearning-businesscourse");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://event_handler_businessCourse_nextResource_showAI");
        ((Map)stack.peek()).put("sync", "1");
        stack.pop();

        stack.pop();



        ((Map)stack.peek()).put("event_elecertificate_go_cer_tab", new ArrayList<Object>(1));
        Map children11 = (Map)stack.peek();
        stack.push(children11.get("event_elecertificate_go_cer_tab"));

        ((ArrayList)stack.peek()).add(new LinkedHashMap<String, Object>(3));
        items = (ArrayList)stack.peek();
        stack.push(items.get(items.size() - 1));

        ((Map)stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
        Map children12 = (Map)stack.peek();
        stack.push(children12.get("component"));

        ((Map)stack.peek()).put("name", "elearning-businesscourse");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://goCerTabEvent");
        ((Map)stack.peek()).put("sync", "1");
        stack.pop();

        stack.pop();



        ((Map)stack.peek()).put("event_e101_appraisal_save_success", new ArrayList<Object>(1));
        Map children13 = (Map)stack.peek();
        stack.push(children13.get("event_e101_appraisal_save_success"));

        ((ArrayList)stack.peek()).add(new LinkedHashMap<String, Object>(3));
        items = (ArrayList)stack.peek();
        stack.push(items.get(items.size() - 1));

        ((Map)stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
        Map children14 = (Map)stack.peek();
        stack.push(children14.get("component"));

        ((Map)stack.peek()).put("name", "elearning-businesscourse");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://event_handler_updateEvalution");
        ((Map)stack.peek()).put("sync", "1");
        stack.pop();

        stack.pop();



        ((Map)stack.peek()).put("event_AICourse_exitStudy_click", new ArrayList<Object>(1));
        Map children15 = (Map)stack.peek();
        stack.push(children15.get("event_AICourse_exitStudy_click"));

        ((ArrayList)stack.peek()).add(new LinkedHashMap<String, Object>(3));
        items = (ArrayList)stack.peek();
        stack.push(items.get(items.size() - 1));

        ((Map)stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
        Map children16 = (Map)stack.peek();
        stack.push(children16.get("component"));

        ((Map)stack.peek()).put("name", "elearning-businesscourse");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://event_handler_AICourse_exitStudy");
        ((Map)stack.peek()).put("sync", "1");
        stack.pop();

        stack.pop();



        ((Map)stack.peek()).put("event_elecertificate_go_chapter_tab", new ArrayList<Object>(1));
        Map children17 = (Map)stack.peek();
        stack.push(children17.get("event_elecertificate_go_chapter_tab"));

        ((ArrayList)stack.peek()).add(new LinkedHashMap<String, Object>(3));
        items = (ArrayList)stack.peek();
        stack.push(items.get(items.size() - 1));

        ((Map)stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
        Map children18 = (Map)stack.peek();
        stack.push(children18.get("component"));

        ((Map)stack.peek()).put("name", "elearning-businesscourse");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://receiveEventHandler_cerChooseSelf");
        ((Map)stack.peek()).put("sync", "1");
        stack.pop();

        stack.pop();



        ((Map)stack.peek()).put("event_get_enroll_view", new ArrayList<Object>(1));
        Map children19 = (Map)stack.peek();
        stack.push(children19.get("event_get_enroll_view"));

        ((ArrayList)stack.peek()).add(new LinkedHashMap<String, Object>(3));
        items = (ArrayList)stack.peek();
        stack.push(items.get(items.size() - 1));

        ((Map)stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
        Map children20 = (Map)stack.peek();
        stack.push(children20.get("component"));

        ((Map)stack.peek()).put("name", "elearning-businesscourse");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://event_handler_enroll_view");
        ((Map)stack.peek()).put("sync", "1");
        stack.pop();

        stack.pop();



        ((Map)stack.peek()).put("event_AICourse_gotoStudy_click", new ArrayList<Object>(1));
        Map children21 = (Map)stack.peek();
        stack.push(children21.get("event_AICourse_gotoStudy_click"));

        ((ArrayList)stack.peek()).add(new LinkedHashMap<String, Object>(3));
        items = (ArrayList)stack.peek();
        stack.push(items.get(items.size() - 1));

        ((Map)stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
        Map children22 = (Map)stack.peek();
        stack.push(children22.get("component"));

        ((Map)stack.peek()).put("name", "elearning-businesscourse");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://event_handler_AICourse_gotoStudy");
        ((Map)stack.peek()).put("sync", "1");
        stack.pop();

        stack.pop();



        ((Map)stack.peek()).put("event_AICourse_notTipAgain_click", new ArrayList<Object>(1));
        Map children23 = (Map)stack.peek();
        stack.push(children23.get("event_AICourse_notTipAgain_click"));

        ((ArrayList)stack.peek()).add(new LinkedHashMap<String, Object>(3));
        items = (ArrayList)stack.peek();
        stack.push(items.get(items.size() - 1));

        ((Map)stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
        Map children24 = (Map)stack.peek();
        stack.push(children24.get("component"));

        ((Map)stack.peek()).put("name", "elearning-businesscourse");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://event_handler_AICourse_notTipAgain");
        ((Map)stack.peek()).put("sync", "1");
        stack.pop();

        stack.pop();



        ((Map)stack.peek()).put("event_businessCourse_showAICharacter", new ArrayList<Object>(1));
        Map children25 = (Map)stack.peek();
        stack.push(children25.get("event_businessCourse_showAICharacter"));

        ((ArrayList)stack.peek()).add(new LinkedHashMap<String, Object>(3));
        items = (ArrayList)stack.peek();
        stack.push(items.get(items.size() - 1));

        ((Map)stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
        Map children26 = (Map)stack.peek();
        stack.push(children26.get("component"));

        ((Map)stack.peek()).put("name", "elearning-businesscourse");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://event_handler_businessCourse_showAICharacter");
        ((Map)stack.peek()).put("sync", "1");
        stack.pop();

        stack.pop();



        ((Map)stack.peek()).put("event_AICourse_nextResource_click", new ArrayList<Object>(1));
        Map children27 = (Map)stack.peek();
        stack.push(children27.get("event_AICourse_nextResource_click"));

        ((ArrayList)stack.peek()).add(new LinkedHashMap<String, Object>(3));
        items = (ArrayList)stack.peek();
        stack.push(items.get(items.size() - 1));

        ((Map)stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
        Map children28 = (Map)stack.peek();
        stack.push(children28.get("component"));

        ((Map)stack.peek()).put("name", "elearning-businesscourse");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://event_handler_AICourse_nextResource");
        ((Map)stack.peek()).put("sync", "1");
        stack.pop();

        stack.pop();



        ((Map)stack.peek()).put("user_course_activity_change", new ArrayList<Object>(1));
        Map children29 = (Map)stack.peek();
        stack.push(children29.get("user_course_activity_change"));

        ((ArrayList)stack.peek()).add(new LinkedHashMap<String, Object>(3));
        items = (ArrayList)stack.peek();
        stack.push(items.get(items.size() - 1));

        ((Map)stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
        Map children30 = (Map)stack.peek();
        stack.push(children30.get("component"));

        ((Map)stack.peek()).put("name", "elearning-businesscourse");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://event_handler_userCourseActivityChange");
        ((Map)stack.peek()).put("sync", "1");
        stack.pop();

        stack.pop();



        ((Map)stack.peek()).put("event_enroll_sectionlist_complete", new ArrayList<Object>(1));
        Map children31 = (Map)stack.peek();
        stack.push(children31.get("event_enroll_sectionlist_complete"));

        ((ArrayList)stack.peek()).add(new LinkedHashMap<String, Object>(3));
        items = (ArrayList)stack.peek();
        stack.push(items.get(items.size() - 1));

        ((Map)stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
        Map children32 = (Map)stack.peek();
        stack.push(children32.get("component"));

        ((Map)stack.peek()).put("name", "elearning-businesscourse");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://event_handler_sessionListEnrollComplete");
        ((Map)stack.peek()).put("sync", "1");
        stack.pop();

        stack.pop();



        ((Map)stack.peek()).put("Event_Exercise_playComplete", new ArrayList<Object>(1));
        Map children33 = (Map)stack.peek();
        stack.push(children33.get("Event_Exercise_playComplete"));

        ((ArrayList)stack.peek()).add(new LinkedHashMap<String, Object>(3));
        items = (ArrayList)stack.peek();
        stack.push(items.get(items.size() - 1));

        ((Map)stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
        Map children34 = (Map)stack.peek();
        stack.push(children34.get("component"));

        ((Map)stack.peek()).put("name", "elearning-businesscourse");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://event_handler_exercise_playComplete");
        ((Map)stack.peek()).put("sync", "1");
        stack.pop();

        stack.pop();



        ((Map)stack.peek()).put("add_course2_biz_view", new ArrayList<Object>(1));
        Map children35 = (Map)stack.peek();
        stack.push(children35.get("add_course2_biz_view"));

        ((ArrayList)stack.peek()).add(new LinkedHashMap<String, Object>(3));
        items = (ArrayList)stack.peek();
        stack.push(items.get(items.size() - 1));

        ((Map)stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
        Map children36 = (Map)stack.peek();
        stack.push(children36.get("component"));

        ((Map)stack.peek()).put("name", "elearning-businesscourse");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://event_handler_getAddCourseNoteView");
        ((Map)stack.peek()).put("sync", "1");
        stack.pop();

        stack.pop();



        ((Map)stack.peek()).put("elearn_video_progress_changed", new ArrayList<Object>(1));
        Map children37 = (Map)stack.peek();
        stack.push(children37.get("elearn_video_progress_changed"));

        ((ArrayList)stack.peek()).add(new LinkedHashMap<String, Object>(3));
        items = (ArrayList)stack.peek();
        stack.push(items.get(items.size() - 1));

        ((Map)stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
        Map children38 = (Map)stack.peek();
        stack.push(children38.get("component"));

        ((Map)stack.peek()).put("name", "elearning-businesscourse");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://event_handler_videoProgressChanged");
        ((Map)stack.peek()).put("sync", "1");
        stack.pop();

        stack.pop();



        ((Map)stack.peek()).put("elearn_document_progress_changed", new ArrayList<Object>(1));
        Map children39 = (Map)stack.peek();
        stack.push(children39.get("elearn_document_progress_changed"));

        ((ArrayList)stack.peek()).add(new LinkedHashMap<String, Object>(3));
        items = (ArrayList)stack.peek();
        stack.push(items.get(items.size() - 1));

        ((Map)stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
        Map children40 = (Map)stack.peek();
        stack.push(children40.get("component"));

        ((Map)stack.peek()).put("name", "elearning-businesscourse");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://event_handler_documentProgressChanged");
        ((Map)stack.peek()).put("sync", "1");
        stack.pop();

        stack.pop();



        ((Map)stack.peek()).put("event_AICourse_reStart_click", new ArrayList<Object>(1));
        Map children41 = (Map)stack.peek();
        stack.push(children41.get("event_AICourse_reStart_click"));

        ((ArrayList)stack.peek()).add(new LinkedHashMap<String, Object>(3));
        items = (ArrayList)stack.peek();
        stack.push(items.get(items.size() - 1));

        ((Map)stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
        Map children42 = (Map)stack.peek();
        stack.push(children42.get("component"));

        ((Map)stack.peek()).put("name", "elearning-businesscourse");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://event_handler_AICourse_reStart");
        ((Map)stack.peek()).put("sync", "1");
        stack.pop();

        stack.pop();



        ((Map)stack.peek()).put("startPractice", new ArrayList<Object>(1));
        Map children43 = (Map)stack.peek();
        stack.push(children43.get("startPractice"));

        ((ArrayList)stack.peek()).add(new LinkedHashMap<String, Object>(3));
        items = (ArrayList)stack.peek();
        stack.push(items.get(items.size() - 1));

        ((Map)stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
        Map children44 = (Map)stack.peek();
        stack.push(children44.get("component"));

        ((Map)stack.peek()).put("name", "elearning-businesscourse");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://startPractice");
        ((Map)stack.peek()).put("sync", "1");
        stack.pop();

        stack.pop();

        // This pop closes the event map, so version and properties go on obj itself and not inside
        // event. After it, only obj is left on the stack.
        stack.pop();
        ((Map)stack.peek()).put("version", "release");
        children = (Map)stack.peek();
        // The capacity of 11 equals the 11 property keys below. Every value is a String, including
        // "true", "false" and the empty string, not a Boolean.
        children.put("properties", new LinkedHashMap<String, Object>(11));
        stack.push(children.get("properties"));

        ((Map)stack.peek()).put("audio_bg_static", "false");
        ((Map)stack.peek()).put("reader_player_background", "");
        ((Map)stack.peek()).put("doc_close_anim", "false");
        ((Map)stack.peek()).put("doc_force_landscape", "false");
        ((Map)stack.peek()).put("show_top_menu_mark", "true");
        ((Map)stack.peek()).put("payTargetId", "");
        ((Map)stack.peek()).put("cover_placehold", "true");
        ((Map)stack.peek()).put("gray_filter_open", "false");
        ((Map)stack.peek()).put("show_tablayout_ripple", "true");
        ((Map)stack.peek()).put("lazy_init_android", "false");
        ((Map)stack.peek()).put("lazy_init_ios", "true");
        // Leaves only obj on the stack. The stack is local and is dropped when the method returns,
        // so only the changes written into obj remain.
        stack.pop();

    }

    /**
     * Same layout as func_75 but for a different component name. It writes component, create, an
     * empty event map, version, and then 21 properties, in that order.
     */
    private void func_76(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);

        ((Map)stack.peek()).put("component", new LinkedHashMap<String, Object>(2));
        Map component = (Map)stack.peek();
        stack.push(component.get("component"));

        ((Map)stack.peek()).put("name", "e101-assist");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("create", "20180816");
        Map children = (Map)stack.peek();
        // Capacity 0 and nothing is added, but the event key is still written. obj therefore
        // carries an empty map under event rather than having no event key. The push and pop
        // around it keep the stack balanced, so version is written on obj.
        children.put("event", new LinkedHashMap<String, Object>(0));
        stack.push(children.get("event"));

        // this component registers no events
        stack.pop();

        ((Map)stack.peek()).put("version", "release");
        children = (Map)stack.peek();
        // The capacity of 21 equals the 21 keys written below. Every value is the String "true" or
        // "false", not a Boolean.
        children.put("properties", new LinkedHashMap<String, Object>(21));
        stack.push(children.get("properties"));

        ((Map)stack.peek()).put("ele-students-report", "false");
        ((Map)stack.peek()).put("e101-collection", "true");
        ((Map)stack.peek()).put("ele-certificate", "true");
        ((Map)stack.peek()).put("ele-qa", "true");
        ((Map)stack.peek()).put("ele-discovery", "false");
        ((Map)stack.peek()).put("el-smartlink", "true");
        ((Map)stack.peek()).put("ele-subscription", "true");
        ((Map)stack.peek()).put("wjtuc", "false");
        ((Map)stack.peek()).put("e101-stu-analysis", "false");
        ((Map)stack.peek()).put("e101-subject-analysis", "false");
        ((Map)stack.peek()).put("feedback-comp", "false");
        ((Map)stack.peek()).put("ele-search", "true");
        ((Map)stack.peek()).put("ele-classroom-assessment", "false");
        ((Map)stack.peek()).put("ele-create-community", "false");
        ((Map)stack.peek()).put("elearning-appraise-pro", "true");
        ((Map)stack.peek()).put("elearning-share", "true");
        ((Map)stack.peek()).put("elearning-act", "false");
        ((Map)stack.peek()).put("ele-rank", "false");
        ((Map)stack.peek()).put("ele-note", "true");
        ((Map)stack.peek()).put("lazy_init_android", "true");
        ((Map)stack.peek()).put("lazy_init_ios", "true");
        stack.pop();

    }
}
