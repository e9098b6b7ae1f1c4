/*
 * Maps Android layout resource ids and view tags to the data binding classes for this module's
 * seven note layouts. getDataBinder first turns a resource id into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * "layout/<name>_0" string before building the matching binding. getLayoutId runs the other way,
 * from tag string to resource id, and convertBrIdToString turns a numeric bindable id into its
 * property name. collectDependencies returns the base adapters mapper as this mapper's single
 * dependency.
 */
package com.nd.ele.android.note;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nd.ele.android.note.databinding.EleNoteFragmentNoteDetailBindingImpl;
import com.nd.ele.android.note.databinding.EleNoteVodHdFragmentNoteDetailBindingImpl;
import com.nd.ele.android.note.databinding.IncludeEleNoteCourseTabListBottomBindingImpl;
import com.nd.ele.android.note.databinding.IncludeEleNoteCourseTabListHeaderBindingImpl;
import com.nd.ele.android.note.databinding.IncludeEleNoteListItemNoteBindingImpl;
import com.nd.ele.android.note.databinding.IncludeEleNoteVodHdCourseTabListHeaderBindingImpl;
import com.nd.ele.android.note.databinding.IncludeEleNoteVodHdListItemNoteBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * can stand for "not one of this module's layouts".
   */
  private static final int LAYOUT_ELENOTEFRAGMENTNOTEDETAIL = 1;

  private static final int LAYOUT_ELENOTEVODHDFRAGMENTNOTEDETAIL = 2;

  private static final int LAYOUT_INCLUDEELENOTECOURSETABLISTBOTTOM = 3;

  private static final int LAYOUT_INCLUDEELENOTECOURSETABLISTHEADER = 4;

  private static final int LAYOUT_INCLUDEELENOTELISTITEMNOTE = 5;

  private static final int LAYOUT_INCLUDEELENOTEVODHDCOURSETABLISTHEADER = 6;

  private static final int LAYOUT_INCLUDEELENOTEVODHDLISTITEMNOTE = 7;

  /**
   * Keyed by R.layout resource id and valued by the local constants above; the capacity of 7
   * matches the seven puts in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ele_note_fragment_note_detail, LAYOUT_ELENOTEFRAGMENTNOTEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ele_note_vod_hd_fragment_note_detail, LAYOUT_ELENOTEVODHDFRAGMENTNOTEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_ele_note_course_tab_list_bottom, LAYOUT_INCLUDEELENOTECOURSETABLISTBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_ele_note_course_tab_list_header, LAYOUT_INCLUDEELENOTECOURSETABLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_ele_note_list_item_note, LAYOUT_INCLUDEELENOTELISTITEMNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_ele_note_vod_hd_course_tab_list_header, LAYOUT_INCLUDEELENOTEVODHDCOURSETABLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_ele_note_vod_hd_list_item_note, LAYOUT_INCLUDEELENOTEVODHDLISTITEMNOTE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered layoutId yields 0, which skips the whole switch and reaches the null return,
    // so layouts from other modules get null here rather than an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A tag is required once the layout is known: a root view with no tag throws before any case
      // is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string for its layout. For example, the resource id of
      // include_ele_note_list_item_note maps to 5, and the view's tag must then equal
      // "layout/include_ele_note_list_item_note_0". Any other tag throws an
      // IllegalArgumentException naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ELENOTEFRAGMENTNOTEDETAIL: {
          if("layout/ele_note_fragment_note_detail_0".equals(tag)) {
            return new EleNoteFragmentNoteDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ele_note_fragment_note_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ELENOTEVODHDFRAGMENTNOTEDETAIL: {
          if("layout/ele_note_vod_hd_fragment_note_detail_0".equals(tag)) {
            return new EleNoteVodHdFragmentNoteDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ele_note_vod_hd_fragment_note_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEELENOTECOURSETABLISTBOTTOM: {
          if("layout/include_ele_note_course_tab_list_bottom_0".equals(tag)) {
            return new IncludeEleNoteCourseTabListBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_ele_note_course_tab_list_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEELENOTECOURSETABLISTHEADER: {
          if("layout/include_ele_note_course_tab_list_header_0".equals(tag)) {
            return new IncludeEleNoteCourseTabListHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_ele_note_course_tab_list_header is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEELENOTELISTITEMNOTE: {
          if("layout/include_ele_note_list_item_note_0".equals(tag)) {
            return new IncludeEleNoteListItemNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_ele_note_list_item_note is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEELENOTEVODHDCOURSETABLISTHEADER: {
          if("layout/include_ele_note_vod_hd_course_tab_list_header_0".equals(tag)) {
            return new IncludeEleNoteVodHdCourseTabListHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_ele_note_vod_hd_course_tab_list_header is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEELENOTEVODHDLISTITEMNOTE: {
          if("layout/include_ele_note_vod_hd_list_item_note_0".equals(tag)) {
            return new IncludeEleNoteVodHdListItemNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_ele_note_vod_hd_list_item_note is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root variant: a null or empty array returns null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked, and a null tag throws; no case
    // builds a binding, so every path through this method ends in null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag, so callers cannot tell the two cases
    // apart.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/ele_note_fragment_note_detail_0" gives
    // R.layout.ele_note_fragment_note_detail; any string other than the seven keys gives null
    // here, which becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 through 51 map to property names, with 0 being "_all"; an id outside that range
    // returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single base adapters mapper that the list holds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class, its static block runs the first time sKeys is read, which happens in
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(52);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "actionHandler");
      sKeys.put(2, "addNote");
      sKeys.put(3, "avatar1");
      sKeys.put(4, "avatar2");
      sKeys.put(5, "avatar3");
      sKeys.put(6, "avatarUrl");
      sKeys.put(7, "content");
      sKeys.put(8, "contentHasShrink");
      sKeys.put(9, "contentMaxLine");
      sKeys.put(10, "coureTab");
      sKeys.put(11, "courseNotStartNoteCount");
      sKeys.put(12, "courseTabBottom");
      sKeys.put(13, "createTime");
      sKeys.put(14, "currentChapterNoteSelected");
      sKeys.put(15, "currentCourseNoteSelected");
      sKeys.put(16, "currentUserAvatar");
      sKeys.put(17, "currentUserDisplayName");
      sKeys.put(18, "displayName");
      sKeys.put(19, "downgradeLimit");
      sKeys.put(20, "enableNotePublish");
      sKeys.put(21, "excerptFromUserName");
      sKeys.put(22, "excerptedCount");
      sKeys.put(23, "excerptedCountEquals0");
      sKeys.put(24, "formalStatus");
      sKeys.put(25, "fromAllNote");
      sKeys.put(26, "fromExcepted");
      sKeys.put(27, "hasPraised");
      sKeys.put(28, "hasReported");
      sKeys.put(29, "iExcerpted");
      sKeys.put(30, "isCanExcerpt");
      sKeys.put(31, "isOpen");
      sKeys.put(32, "myNote");
      sKeys.put(33, "myNoteAndFromExcerpted");
      sKeys.put(34, "myNoteAndReportedMoreThanFour");
      sKeys.put(35, "noteContentEditable");
      sKeys.put(36, "noteId");
      sKeys.put(37, "noteItem");
      sKeys.put(38, "num");
      sKeys.put(39, "open");
      sKeys.put(40, "praiseText");
      sKeys.put(41, "showInteriorAddNoteBtn");
      sKeys.put(42, "showShrink");
      sKeys.put(43, "startStudyYet");
      sKeys.put(44, "targetName");
      sKeys.put(45, "updateTime");
      sKeys.put(46, "userId");
      sKeys.put(47, "userNoteLimit");
      sKeys.put(48, "util");
      sKeys.put(49, "viewMine");
      sKeys.put(50, "viewPraise");
      sKeys.put(51, "viewPraiseMyNote");
    }
  }

  /**
   * Tag-to-resource-id table, the string-keyed inverse of INTERNAL_LAYOUT_ID_LOOKUP; its keys are
   * the same tag strings that getDataBinder compares against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/ele_note_fragment_note_detail_0", com.nd.ele.android.note.R.layout.ele_note_fragment_note_detail);
      sKeys.put("layout/ele_note_vod_hd_fragment_note_detail_0", com.nd.ele.android.note.R.layout.ele_note_vod_hd_fragment_note_detail);
      sKeys.put("layout/include_ele_note_course_tab_list_bottom_0", com.nd.ele.android.note.R.layout.include_ele_note_course_tab_list_bottom);
      sKeys.put("layout/include_ele_note_course_tab_list_header_0", com.nd.ele.android.note.R.layout.include_ele_note_course_tab_list_header);
      sKeys.put("layout/include_ele_note_list_item_note_0", com.nd.ele.android.note.R.layout.include_ele_note_list_item_note);
      sKeys.put("layout/include_ele_note_vod_hd_course_tab_list_header_0", com.nd.ele.android.note.R.layout.include_ele_note_vod_hd_course_tab_list_header);
      sKeys.put("layout/include_ele_note_vod_hd_list_item_note_0", com.nd.ele.android.note.R.layout.include_ele_note_vod_hd_list_item_note);
    }
  }
}
