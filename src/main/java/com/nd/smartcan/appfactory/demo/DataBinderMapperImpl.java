/*
 * Resolves data binding lookups for this module and hands the runtime a list of other modules'
 * mappers to fall back on. Both layout tables start empty, so each getDataBinder call returns null
 * and getLayoutId returns 0. convertBrIdToString is the only lookup with data, reading property
 * names from the static InnerBrLookup table. collectDependencies creates eleven mapper instances
 * on each call, one per listed package, and the runtime can query those for layouts this class
 * does not know.
 */
package com.nd.smartcan.appfactory.demo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Created with capacity 0 and never filled here, so SparseIntArray.get falls back to its default
   * of 0 for every key.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layoutId gives 0 here, because the table is empty, so the positive-id branch below is
    // skipped.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A matched layout requires a view tag, and a missing tag throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only a default case exists, so even a matched id returns null.
      switch(localizedLayoutId) {
        default: {
          return null;
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns before views[0] is read, so a null or empty array cannot cause an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, even when several root views are passed.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        default: {
          return null;
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Guards the unboxing of the Integer, since an absent key gives null and unboxing null would
    // throw; the empty map makes 0 the result for every tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 56; for example, id 35 gives "model" and
    // id 57 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 11 matches the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.nd.ele.android.note.DataBinderMapperImpl());
    result.add(new com.nd.hy.android.course.DataBinderMapperImpl());
    result.add(new com.nd.hy.android.ele.course.sdk.DataBinderMapperImpl());
    result.add(new com.nd.hy.android.lesson.DataBinderMapperImpl());
    result.add(new com.nd.hy.android.lesson.core.DataBinderMapperImpl());
    result.add(new com.nd.hy.android.lesson.data.DataBinderMapperImpl());
    result.add(new com.nd.hy.android.platform.course.core.DataBinderMapperImpl());
    result.add(new com.nd.sdp.nduc.base.DataBinderMapperImpl());
    result.add(new com.nd.sdp.nduc.selector.DataBinderMapperImpl());
    result.add(new com.nd.sdp.uc.nduc.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Keys 0 to 56 are dense and ascending, and they fill the 57 slots given as initial capacity.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(57);

    static {
      // Id 0 stands for the "_all" entry, the name given to the lowest id.
      sKeys.put(0, "_all");
      sKeys.put(1, "actionHandler");
      sKeys.put(2, "addNote");
      sKeys.put(3, "am");
      sKeys.put(4, "avatar1");
      sKeys.put(5, "avatar2");
      sKeys.put(6, "avatar3");
      sKeys.put(7, "avatarUrl");
      sKeys.put(8, "bean");
      sKeys.put(9, "binding");
      sKeys.put(10, "content");
      sKeys.put(11, "contentHasShrink");
      sKeys.put(12, "contentMaxLine");
      sKeys.put(13, "coureTab");
      sKeys.put(14, "courseNotStartNoteCount");
      sKeys.put(15, "courseTabBottom");
      sKeys.put(16, "createTime");
      sKeys.put(17, "currentChapterNoteSelected");
      sKeys.put(18, "currentCourseNoteSelected");
      sKeys.put(19, "currentUserAvatar");
      sKeys.put(20, "currentUserDisplayName");
      sKeys.put(21, "displayName");
      sKeys.put(22, "downgradeLimit");
      sKeys.put(23, "enableNotePublish");
      sKeys.put(24, "excerptFromUserName");
      sKeys.put(25, "excerptedCount");
      sKeys.put(26, "excerptedCountEquals0");
      sKeys.put(27, "formalStatus");
      sKeys.put(28, "fromAllNote");
      sKeys.put(29, "fromExcepted");
      sKeys.put(30, "hasPraised");
      sKeys.put(31, "hasReported");
      sKeys.put(32, "iExcerpted");
      sKeys.put(33, "isCanExcerpt");
      sKeys.put(34, "isOpen");
      sKeys.put(35, "model");
      sKeys.put(36, "myNote");
      sKeys.put(37, "myNoteAndFromExcerpted");
      sKeys.put(38, "myNoteAndReportedMoreThanFour");
      sKeys.put(39, "noteContentEditable");
      sKeys.put(40, "noteId");
      sKeys.put(41, "noteItem");
      sKeys.put(42, "num");
      sKeys.put(43, "open");
      sKeys.put(44, "praiseText");
      sKeys.put(45, "showInteriorAddNoteBtn");
      sKeys.put(46, "showShrink");
      sKeys.put(47, "startStudyYet");
      sKeys.put(48, "targetName");
      sKeys.put(49, "updateTime");
      sKeys.put(50, "userId");
      sKeys.put(51, "userNoteLimit");
      sKeys.put(52, "util");
      sKeys.put(53, "viewMine");
      sKeys.put(54, "viewPraise");
      sKeys.put(55, "viewPraiseMyNote");
      sKeys.put(56, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Starts empty and is never written, so getLayoutId finds no tag here.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
