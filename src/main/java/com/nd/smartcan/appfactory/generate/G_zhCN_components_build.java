package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;
import java.util.List;


/**
 * Supplies one fixed list of maps through IJsonListCreator. The class has no fields, so every call
 * to createList builds and returns a new, independent list. Changes a caller makes to one result
 * never reach another.
 */
public class G_zhCN_components_build implements IJsonListCreator {
    /*
     * Builds the top-level list; each entry is a map filled by its own helper method.
     */
    @Override
    public ArrayList<Object> createList() {
        // The stack tracks which container is being filled. The list sits at the bottom for the
        // whole method. Each map is pushed on top while its helper runs and popped right after, so
        // between blocks the depth is always one and peek returns the list.
        Stack<Object> container = new Stack<>();
        // 181 is the initial capacity and equals the number of entries added below, func_0 through
        // func_180, so the backing array is sized once and never grows. It is only a hint: adding
        // a block without raising it still works, and the list just reallocates.
        container.push(new ArrayList<>(181));
        // This cast holds only because the list is the sole element on the stack at this point.
        // Pushing anything before it would make the cast throw ClassCastException.
        ArrayList<Object> topList = (ArrayList<Object>) container.peek();
        // Each entry is a LinkedHashMap, so iteration returns keys in the order the helper inserts
        // them. The argument is an initial capacity, not a size or a limit. In java.util.HashMap
        // both 5 and 6 round up to an 8-slot table with the default 0.75 load factor, so up to six
        // keys fit without a resize, and more keys only trigger growth.
        container.push(new LinkedHashMap(5));
        // The map goes into the list before it is filled. The list stores the reference, so keys
        // put in by the helper show up through the list without a second add. If a helper throws,
        // the exception leaves createList and no list is returned, so a half-filled map never
        // reaches a caller.
        topList.add(container.peek());
        // The cast relies on the top of the stack being the map pushed two lines above. The raw
        // LinkedHashMap type is what lets it pass as Map<String, Object> without a compile error.
        func_0((Map<String, Object>) container.peek());
        // A pop must follow each helper call. Without it the map stays on top, and the next peek
        // cast to ArrayList throws ClassCastException.
        container.pop();
        // After the pop the list is on top again, so this reassignment yields the same list object
        // every time. The order of entries in the result follows the order of the blocks, with
        // index i holding the map passed to func_i.
        topList = (ArrayList<Object>) container.peek();
        // Every block repeats the same four steps: push a new map, add it to the list, let the
        // numbered helper fill it, then pop it. Keeping the steps in this order keeps the stack
        // depth at one between blocks.
        container.push(new LinkedHashMap(5));
        // List positions come only from call order. Moving or deleting a block shifts the index of
        // every later map, and inserting one also needs the capacity of 181 raised to keep the
        // single allocation.
        topList.add(container.peek());
        func_1((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_2((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        // This entry and others like it start at capacity 6 instead of 5. As noted above, both
        // values give the same table size, and capacity never affects which keys or values end up
        // in the map.
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_3((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_4((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_5((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_6((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_7((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_8((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_9((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_10((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_11((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_12((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_13((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_14((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_15((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_16((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_17((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_18((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_19((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_20((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_21((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_22((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_23((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_24((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_25((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_26((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_27((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_28((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_29((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_30((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_31((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_32((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_33((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_34((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_35((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_36((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_37((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_38((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_39((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_40((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_41((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_42((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_43((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_44((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_45((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_46((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_47((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_48((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_49((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_50((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_51((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_52((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_53((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_54((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_55((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_56((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_57((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_58((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_59((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_60((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_61((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_62((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_63((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_64((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_65((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_66((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_67((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_68((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_69((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_70((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_71((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_72((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_73((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_74((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_75((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_76((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_77((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_78((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_79((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_80((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_81((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_82((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_83((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_84((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_85((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_86((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_87((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_88((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_89((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_90((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_91((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_92((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_93((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_94((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_95((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_96((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_97((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_98((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_99((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_100((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_101((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_102((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_103((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_104((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_105((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_106((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_107((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_108((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_109((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_110((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_111((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_112((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_113((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_114((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_115((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_116((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_117((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_118((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_119((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_120((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_121((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_122((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_123((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_124((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_125((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_126((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_127((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_128((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_129((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_130((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_131((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_132((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_133((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_134((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_135((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_136((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_137((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_138((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_139((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_140((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_141((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_142((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_143((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_144((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_145((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_146((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_147((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_148((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_149((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_150((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_151((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_152((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_153((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_154((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_155((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_156((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_157((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_158((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_159((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_160((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_161((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_162((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_163((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_164((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_165((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_166((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_167((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_168((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_169((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_170((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_171((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_172((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_173((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_174((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_175((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_176((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_177((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        func_178((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(6));
        topList.add(container.peek());
        func_179((Map<String, Object>) container.peek());
        container.pop();
        topList = (ArrayList<Object>) container.peek();
        container.push(new LinkedHashMap(5));
        topList.add(container.peek());
        // This last block fills index 180, the 181st entry, which matches the capacity given to
        // the list.
        func_180((Map<String, Object>) container.peek());
        container.pop();
        // Only the list remains on the stack here. The stack goes out of scope when the method
        // returns, so the returned list is the only path to the maps.
        topList = (ArrayList<Object>) container.peek();
        // The caller receives the mutable ArrayList itself, not a copy, and can add, remove or
        // change entries without affecting later calls.
        return topList;
    }

    /**
     * Each private method fills one caller-supplied map with one component entry: "component" (name,
     * namespace), "create", "event", "version", "properties", and for im also "providers". The nested
     * maps are LinkedHashMaps, so their keys keep the order of the put calls, matching the JSON in the
     * comments above them.
     */

	// "components" : [{

	private void func_0(Map<String,Object> json_ptr0){
		Stack<Object> json_ptr1=new Stack<Object>();
		// The stack holds the container currently being filled, with the caller's map at the
		// bottom. Every push of a child map or list is matched by exactly one pop after its last
		// key or element, so the caller's map is back on top before the next top-level key is
		// added. A missing pop would send the next put into a child, and an extra pop would leave
		// the stack empty, so the next peek would throw EmptyStackException.
		json_ptr1.push(json_ptr0);

//		"components" : [
//		{
//		  "component" : {
//		    "name" : "uc_component",
//		    "namespace" : "com.nd.sdp"
//		  },
//		  "create" : "20180816",
//		  "event" : {
//		  },
//		  "version" : "release",
//		  "properties" : {
//		    "open_choose_identity" : "",
//		    "org_node_id" : "",
//		    "org" : "",
//		    "open_login_device_manage" : "",
//		    "use_sdp_token" : "false",
//		    "use_default_search_sort" : "false",
//		    "old_uc" : "false",
//		    "choose_identity_org_name_level" : "0",
//		    "edauc" : "false",
//		    "v_org" : "WF",
//		    "open_login_records" : "",
//		    "uc_app_group_id" : "",
//		    "uc-avatar-edit" : "true",
//		    "nduc" : "true",
//		    "open_guest_mode" : "false",
//		    "use_orgname_in_vorg_login" : "false",
//		    "lazy_init_android" : "false",
//		    "lazy_init_ios" : "false"
//		  }
//		},
		Map<String,Object> ptr2=(Map<String,Object> )json_ptr1.peek();
		// The child is attached to its parent before it is filled. The parent holds the same
		// reference, so the later puts show up in the parent.
		json_ptr1.push(new LinkedHashMap<String,Object>(2));
		ptr2.put("component", json_ptr1.peek());
		{
			Map<String,Object> ptr3=(Map<String,Object> )json_ptr1.peek();
			ptr3.put("name","uc_component");
			ptr3.put("namespace","com.nd.sdp");
			json_ptr1.pop();
		}
		// After the pop the caller's map is on top again, so ptr2 is re-read from the stack and is
		// the same json_ptr0 object.
		ptr2=(Map<String,Object> )json_ptr1.peek();
		ptr2.put("create","20180816");
		// This is an empty map, not null and not omitted, so the entry always has an "event" key
		// whose value is {}.
		json_ptr1.push(new LinkedHashMap<String,Object>(0));
		ptr2.put("event", json_ptr1.peek());
		json_ptr1.pop();
		ptr2=(Map<String,Object> )json_ptr1.peek();
		ptr2.put("version","release");
		// The argument is only an initial capacity matching the 18 properties; adding more keys
		// still works.
		json_ptr1.push(new LinkedHashMap<String,Object>(18));
		ptr2.put("properties", json_ptr1.peek());
		{
			Map<String,Object> ptr4=(Map<String,Object> )json_ptr1.peek();
			// Every property value is a String, including flags and numbers such as "false", "0"
			// and "2.1", so readers must parse them.
			ptr4.put("open_choose_identity","");
			ptr4.put("org_node_id","");
			ptr4.put("org","");
			ptr4.put("open_login_device_manage","");
			ptr4.put("use_sdp_token","false");
			ptr4.put("use_default_search_sort","false");
			ptr4.put("old_uc","false");
			ptr4.put("choose_identity_org_name_level","0");
			ptr4.put("edauc","false");
			ptr4.put("v_org","WF");
			ptr4.put("open_login_records","");
			ptr4.put("uc_app_group_id","");
			ptr4.put("uc-avatar-edit","true");
			ptr4.put("nduc","true");
			ptr4.put("open_guest_mode","false");
			ptr4.put("use_orgname_in_vorg_login","false");
			ptr4.put("lazy_init_android","false");
			ptr4.put("lazy_init_ios","false");
			json_ptr1.pop();
		}
		ptr2=(Map<String,Object> )json_ptr1.peek();

	}

	private void func_1(Map<String,Object> json_ptr0){
		Stack<Object> json_ptr1=new Stack<Object>();
		json_ptr1.push(json_ptr0);
//		  {
//		    "component" : {
//		      "name" : "cscom",
//		      "namespace" : "com.nd.sdp.library"
//		    },
//		    "create" : "20180816",
//		    "event" : {
//		    },
//		    "version" : "release",
//		    "properties" : {
//		      "open_cdn_download" : "false",
//		      "open_cs_uploadlog" : "false",
//		      "lazy_init_android" : "false",
//		      "lazy_init_ios" : "false"
//		    }
//		  },
		Map<String,Object> ptr2=(Map<String,Object> )json_ptr1.peek();
		json_ptr1.push(new LinkedHashMap<String,Object>(2));
		ptr2.put("component", json_ptr1.peek());
		{
			Map<String,Object> ptr3=(Map<String,Object> )json_ptr1.peek();
			ptr3.put("name","cscom");
			ptr3.put("namespace","com.nd.sdp.library");
			json_ptr1.pop();
		}
		ptr2=(Map<String,Object> )json_ptr1.peek();
		ptr2.put("create","20180816");
		json_ptr1.push(new LinkedHashMap<String,Object>(0));
		ptr2.put("event", json_ptr1.peek());
		json_ptr1.pop();
		ptr2=(Map<String,Object> )json_ptr1.peek();
		ptr2.put("version","release");
		json_ptr1.push(new LinkedHashMap<String,Object>(4));
		ptr2.put("properties", json_ptr1.peek());
		{
			Map<String,Object> ptr4=(Map<String,Object> )json_ptr1.peek();
			ptr4.put("open_cdn_download","false");
			ptr4.put("open_cs_uploadlog","false");
			ptr4.put("lazy_init_android","false");
			ptr4.put("lazy_init_ios","false");
			json_ptr1.pop();
		}
		ptr2=(Map<String,Object> )json_ptr1.peek();

	}

	private void func_2(Map<String,Object> json_ptr0){
		Stack<Object> json_ptr1=new Stack<Object>();
		json_ptr1.push(json_ptr0);
		//  {
		//    "component" : {
		//      "name" : "main_component",
		//      "namespace" : "com.nd.smartcan.appfactory"
		//    },
		//    "create" : "20180816",
		//    "event" : {
		//    },
		//    "version" : "release",
		//    "properties" : {
		//      "set_status_bar_color" : "false",
		//      "dont_remind_update_interval" : "0",
		//      "is_check_emulator" : "false",
		//      "ext_permission" : "true",
		//      "is_activity_start_from_history" : "false",
		//      "android_h5_single_task" : "false",
		//      "is_multi_web_instance" : "false",
		//      "is_global_webview_use_x5" : "false",
		//      "androidmax_aspect" : "2.1",
		//      "tabbar_item_selected_text_color" : "00a2ffff",
		//      "default_tab_index" : "0",
		//      "is_show_tab" : "true",
		//      "tabbar_layout_type" : "",
		//      "tabbar_background_color" : "",
		//      "sharedUserId" : "",
		//      "window_soft_input_mode" : "",
		//      "exclude_x5" : "true",
		//      "is_show_default_toast_when_request_error" : "true",
		//      "h5_update_minute" : "",
		//      "is_new_app_download_enabled" : "false",
		//      "is_default_update_show_ui" : "false",
		//      "open_maf_okhttp3_request" : "true",
		//      "is_use_fragment_webview" : "true",
		//      "request_limit" : "5",
		//      "tabbar_background_image_ios" : "com_nd_smartcan_appfactory_main_component_tabbar_background_image_ios.png",
		//      "is_check_root" : "false",
		//      "tabbar_background_image_android" : "com_nd_smartcan_appfactory_main_component_tabbar_background_image_android.png",
		//      "updataGapMinute" : "",
		//      "AppId" : "APP_ID_PLACEHOLDER",
		//      "allow_check_update" : "false",
		//      "apk_resign_check" : "false",
		//      "is_use_popup_web_menu_style" : "false",
		//      "is_open_float" : "false",
		//      "tabbar_item_text_color" : "666666ff",
		//      "lazy_init_android" : "false",
		//      "system_priority" : "com.nd.sdp.uc_component;com.nd.sdp.library.cscom;com.nd.sdp.component.nd-net-monitor-component;com.nd.smartcan.appfactory.main_component"
		//    }
		//  },
		Map<String,Object> ptr2=(Map<String,Object> )json_ptr1.peek();
		json_ptr1.push(new LinkedHashMap<String,Object>(2));
		ptr2.put("component", json_ptr1.peek());
		{
			Map<String,Object> ptr3=(Map<String,Object> )json_ptr1.peek();
			ptr3.put("name","main_component");
			ptr3.put("namespace","com.nd.smartcan.appfactory");
			json_ptr1.pop();
		}
		ptr2=(Map<String,Object> )json_ptr1.peek();
		ptr2.put("create","20180816");
		json_ptr1.push(new LinkedHashMap<String,Object>(0));
		ptr2.put("event", json_ptr1.peek());
		json_ptr1.pop();
		ptr2=(Map<String,Object> )json_ptr1.peek();
		ptr2.put("version","release");
		json_ptr1.push(new LinkedHashMap<String,Object>(36));
		ptr2.put("properties", json_ptr1.peek());
		{
			Map<String,Object> ptr4=(Map<String,Object> )json_ptr1.peek();
			ptr4.put("set_status_bar_color","false");
			ptr4.put("dont_remind_update_interval","0");
			ptr4.put("is_check_emulator","false");
			ptr4.put("ext_permission","true");
			ptr4.put("is_activity_start_from_history","false");
			ptr4.put("android_h5_single_task","false");
			ptr4.put("is_multi_web_instance","false");
			ptr4.put("is_global_webview_use_x5","false");
			ptr4.put("androidmax_aspect","2.1");
			ptr4.put("tabbar_item_selected_text_color","00a2ffff");
			ptr4.put("default_tab_index","0");
			ptr4.put("is_show_tab","true");
			ptr4.put("tabbar_layout_type","");
			ptr4.put("tabbar_background_color","");
			ptr4.put("sharedUserId","");
			ptr4.put("window_soft_input_mode","");
			ptr4.put("exclude_x5","true");
			ptr4.put("is_show_default_toast_when_request_error","true");
			ptr4.put("h5_update_minute","");
			ptr4.put("is_new_app_download_enabled","false");
			ptr4.put("is_default_update_show_ui","false");
			ptr4.put("open_maf_okhttp3_request","true");
			ptr4.put("is_use_fragment_webview","true");
			ptr4.put("request_limit","5");
			ptr4.put("tabbar_background_image_ios","com_nd_smartcan_appfactory_main_component_tabbar_background_image_ios.png");
			ptr4.put("is_check_root","false");
			ptr4.put("tabbar_background_image_android","com_nd_smartcan_appfactory_main_component_tabbar_background_image_android.png");
			ptr4.put("updataGapMinute","");
			ptr4.put("AppId","APP_ID_PLACEHOLDER");
			ptr4.put("allow_check_update","false");
			ptr4.put("apk_resign_check","false");
			ptr4.put("is_use_popup_web_menu_style","false");
			ptr4.put("is_open_float","false");
			ptr4.put("tabbar_item_text_color","666666ff");
			ptr4.put("lazy_init_android","false");
			// Each entry is a component namespace and name joined by a dot, and entries are
			// separated by semicolons. For example, namespace "com.nd.sdp" plus name
			// "uc_component" from func_0 gives "com.nd.sdp.uc_component", and "com.nd.sdp.library"
			// plus "cscom" from func_1 gives "com.nd.sdp.library.cscom".
			ptr4.put("system_priority","com.nd.sdp.uc_component;com.nd.sdp.library.cscom;com.nd.sdp.component.nd-net-monitor-component;com.nd.smartcan.appfactory.main_component");
			json_ptr1.pop();
		}
		ptr2=(Map<String,Object> )json_ptr1.peek();

	}

	private void func_3(Map<String,Object> json_ptr0){
		Stack<Object> json_ptr1=new Stack<Object>();
		json_ptr1.push(json_ptr0);
		//		  {
		//		    "component" : {
		//		      "name" : "im",
		//		      "namespace" : "com.nd.social"
		//		    },
		//		    "create" : "20180816",
		//		    "event" : {
		//		      "im_click_portrait" : [
		//		        {
		//		          "handler" : "cmp://com.nd.pbl.pblcomponent/others",
		//		          "component" : {
		//		            "name" : "pblcomponent",
		//		            "namespace" : "com.nd.pbl",
		//		            "desc" : "打开他人主页"
		//		          },
		//		          "sync" : 1
		//		        }
		//		      ],
		//		      "im_click_placeOrder" : [
		//		        {
		//		          "handler" : "goFastPlaceOrder",
		//		          "component" : {
		//		            "name" : "ERP",
		//		            "namespace" : "com.nd.social",
		//		            "desc" : "快速下单"
		//		          },
		//		          "type" : "handler",
		//		          "sync" : 1
		//		        }
		//		      ],
		//		      "im_org_click_user_item" : [
		//		      ],
		//		      "im_function_switch" : [
		//		        {
		//		          "component" : {
		//		            "name" : "im",
		//		            "namespace" : "com.nd.social"
		//		          },
		//		          "handler" : "receive_event_im_change_status",
		//		          "sync" : "1"
		//		        }
		//		      ]
		//		    },

		Map<String,Object> ptr2=(Map<String,Object> )json_ptr1.peek();
		json_ptr1.push(new LinkedHashMap<String,Object>(2));
		ptr2.put("component", json_ptr1.peek());
		{
			Map<String,Object> ptr3=(Map<String,Object> )json_ptr1.peek();
			ptr3.put("name","im");
			ptr3.put("namespace","com.nd.social");
			json_ptr1.pop();
		}
		ptr2=(Map<String,Object> )json_ptr1.peek();
		ptr2.put("create","20180816");
		// Capacity 4 matches the four event keys. The list capacities below, 1 or 0, match each
		// list's element count, with 0 for the empty one.
		json_ptr1.push(new LinkedHashMap<String,Object>(4));
		ptr2.put("event", json_ptr1.peek());
		{
			Map<String,Object> ptr3=(Map<String,Object> )json_ptr1.peek();
			// One boxed Integer is shared by both Integer "sync" values below. Integer is
			// immutable, so neither entry can change the other's value.
			Integer intValue=1;
			json_ptr1.push(new ArrayList<Object>(1));
			ptr3.put("im_click_portrait", json_ptr1.peek());
			ArrayList<Object> ptr4=(ArrayList<Object> )json_ptr1.peek();
			{
				json_ptr1.push(new LinkedHashMap<String,Object>(3));
				ptr4.add(json_ptr1.peek());
				Map<String,Object> ptr5=(Map<String,Object> )json_ptr1.peek();
				{
					ptr5.put("handler","cmp://com.nd.pbl.pblcomponent/others");
					json_ptr1.push(new LinkedHashMap<String,Object>(3));
					ptr5.put("component", json_ptr1.peek());
					Map<String,Object> ptr6=(Map<String,Object> )json_ptr1.peek();
					{
						ptr6.put("name","pblcomponent");
						ptr6.put("namespace","com.nd.pbl");
						ptr6.put("desc","打开他人主页");
						json_ptr1.pop();
					}
					// After "component" is popped, the entry map is on top again, so "sync" goes
					// into the entry rather than into its "component" map.
					ptr5=(Map<String,Object> )json_ptr1.peek();
					ptr5.put("sync",intValue);
					json_ptr1.pop();
				}
				// This pops the "im_click_portrait" list, leaving the event map on top for the
				// next key.
				json_ptr1.pop();
			}
			ptr3=(Map<String,Object> )json_ptr1.peek();
			json_ptr1.push(new ArrayList<Object>(1));
			ptr3.put("im_click_placeOrder", json_ptr1.peek());
			ptr4=(ArrayList<Object> )json_ptr1.peek();
			{
				json_ptr1.push(new LinkedHashMap<String,Object>(4));
				ptr4.add(json_ptr1.peek());
				Map<String,Object> ptr5=(Map<String,Object> )json_ptr1.peek();
				{
					ptr5.put("handler","goFastPlaceOrder");
					json_ptr1.push(new LinkedHashMap<String,Object>(3));
					ptr5.put("component", json_ptr1.peek());
					Map<String,Object> ptr6=(Map<String,Object> )json_ptr1.peek();
					{
						ptr6.put("name","ERP");
						ptr6.put("namespace","com.nd.social");
						ptr6.put("desc","快速下单");
						json_ptr1.pop();
					}
					ptr5=(Map<String,Object> )json_ptr1.peek();
					ptr5.put("type","handler");
					ptr5.put("sync",intValue);
					json_ptr1.pop();
				}
				json_ptr1.pop();
			}
			ptr3=(Map<String,Object> )json_ptr1.peek();
			// This is an empty list, so "im_org_click_user_item" is present with value [] rather
			// than missing.
			json_ptr1.push(new ArrayList<Object>(0));
			ptr3.put("im_org_click_user_item", json_ptr1.peek());
			json_ptr1.pop();
			ptr3=(Map<String,Object> )json_ptr1.peek();
			json_ptr1.push(new ArrayList<Object>(1));
			ptr3.put("im_function_switch", json_ptr1.peek());
			ptr4=(ArrayList<Object> )json_ptr1.peek();
			{
				json_ptr1.push(new LinkedHashMap<String,Object>(3));
				ptr4.add(json_ptr1.peek());
				Map<String,Object> ptr5=(Map<String,Object> )json_ptr1.peek();
				{
					json_ptr1.push(new LinkedHashMap<String,Object>(2));
					ptr5.put("component", json_ptr1.peek());
					Map<String,Object> ptr6=(Map<String,Object> )json_ptr1.peek();
					{
						ptr6.put("name","im");
						ptr6.put("namespace","com.nd.social");
						json_ptr1.pop();
					}
					ptr5=(Map<String,Object> )json_ptr1.peek();
					ptr5.put("handler","receive_event_im_change_status");
					// "sync" is stored as the String "1" here, while the two entries above store
					// Integer 1, so whatever reads "sync" must accept both types.
					ptr5.put("sync","1");
					json_ptr1.pop();
				}
				json_ptr1.pop();
			}
			ptr3=(Map<String,Object> )json_ptr1.peek();
			// This pops the event map, so the caller's map is on top again before "version" and
			// "properties" are added.
			json_ptr1.pop();
		}
		//
		//		    "version" : "release",
		//		    "properties" : {
		//		      "im_bug_feedback_name" : "小助手",
		//		      "im_support_split_screen" : "true",
		//		      "im_support_group_grouplevel" : "true",
		//		      "im_support_group_history_files" : "true",
		//		      "im_nav_menu_sort" : "friend,group,aide,qrcode,feedback",
		//		      "im_support_file_system" : "false",
		//		      "im_immersive_style" : "false",
		//		      "im_bug_feedback_uid" : "2024246313",
		//		      "im_support_ai_Intelligent_learning_assistant" : "false",
		//		      "im_support_group_groupentrycondition" : "true",
		//		      "im_support_assignment" : "true",
		//		      "im_address_nav_sort" : "org,group,friend",
		//		      "im_support_audio_trans" : "false",
		//		      "im_support_msg_priviledge" : "false",
		//		      "im_support_time_message" : "false",
		//		      "im_support_nurturance" : "false",
		//		      "im_welcome_message" : "false",
		//		      "im_group_stick" : "false",
		//		      "im_support_robot_to_artificial_service" : "true",
		//		      "im_support_group_event" : "false",
		//		      "im_support_course_group" : "false",
		//		      "im_support_email_interaction" : "false",
		//		      "im_support_group_invitation" : "true",
		//		      "im_support_chat_animation" : "true",
		//		      "im_support_group_ProhibitSpeak" : "false",
		//		      "im_support_importantmessage_plugin" : "false",
		//		      "im_share_to_group" : "false",
		//		      "im_share_origin" : "false",
		//		      "im_support_InputPanelEnhancePlugin" : "false",
		//		      "im_support_chat_room" : "true",
		//		      "im_file_base_path" : "cnwf",
		//		      "im_support_agent_grouping" : "false",
		//		      "lazy_init_android" : "false"
		//		    },
		ptr2=(Map<String,Object> )json_ptr1.peek();
		ptr2.put("version","release");
		json_ptr1.push(new LinkedHashMap<String,Object>(33));
		ptr2.put("properties", json_ptr1.peek());
		{
			Map<String,Object> ptr4=(Map<String,Object> )json_ptr1.peek();
			ptr4.put("im_bug_feedback_name","小助手");
			ptr4.put("im_support_split_screen","true");
			ptr4.put("im_support_group_grouplevel","true");
			ptr4.put("im_support_group_history_files","true");
			ptr4.put("im_nav_menu_sort","friend,group,aide,qrcode,feedback");
			ptr4.put("im_support_file_system","false");
			ptr4.put("im_immersive_style","false");
			ptr4.put("im_bug_feedback_uid","2024246313");
			ptr4.put("im_support_ai_Intelligent_learning_assistant","false");
			ptr4.put("im_support_group_groupentrycondition","true");
			ptr4.put("im_support_assignment","true");
			ptr4.put("im_address_nav_sort","org,group,friend");
			ptr4.put("im_support_audio_trans","false");
			ptr4.put("im_support_msg_priviledge","false");
			ptr4.put("im_support_time_message","false");
			ptr4.put("im_support_nurturance","false");
			ptr4.put("im_welcome_message","false");
			ptr4.put("im_group_stick","false");
			ptr4.put("im_support_robot_to_artificial_service","true");
			ptr4.put("im_support_group_event","false");
			ptr4.put("im_support_course_group","false");
			ptr4.put("im_support_email_interaction","false");
			ptr4.put("im_support_group_invitation","true");
			ptr4.put("im_support_chat_animation","true");
			ptr4.put("im_support_group_ProhibitSpeak","false");
			ptr4.put("im_support_importantmessage_plugin","false");
			ptr4.put("im_share_to_group","false");
			ptr4.put("im_share_origin","false");
			ptr4.put("im_support_InputPanelEnhancePlugin","false");
			ptr4.put("im_support_chat_room","true");
			ptr4.put("im_file_base_path","cnwf");
			ptr4.put("im_support_agent_grouping","false");
			ptr4.put("lazy_init_android","false");
			json_ptr1.pop();
		}
		//		    "providers" :
		//		    [
		//		    {
		//		        "name" : "com.nd.sdp.android.common.search_widget.im_agent_notification_portal",
		//		        "filter" : [
		//			        "com.nd.sdp.android.common.search_widget.portal_provider"
		//		        ],
		//		        "anClass" : "com.nd.module_im.appFactoryComponent.provider.AgentNotificationSearchPortalDataProvider"
		//		    }
		//		    ,
		//		    {
		//		        "name" : "com.nd.sdp.android.common.search_widget.im_ent_psp_portal",
		//		        "filter" : [
		//			        "com.nd.sdp.android.common.search_widget.portal_provider"
		//		        ],
		//		        "anClass" : "com.nd.module_im.appFactoryComponent.provider.EntPspSearchPortalDataProvider"
		//		    }
		//		    ,
		//		    {
		//		        "name" : "com.nd.sdp.android.common.search_widget.im_recent_contact_portal",
		//		        "filter" : [
		//			        "com.nd.sdp.android.common.search_widget.portal_provider"
		//		        ],
		//		        "anClass" : "com.nd.module_im.appFactoryComponent.provider.RecentContactSearchPortalDataProvider"
		//		    }
		//		    ,
		//		    {
		//		        "name" : "com.nd.sdp.android.common.search_widget.im_sub_psp_portal",
		//		        "filter" : [
		//			        "com.nd.sdp.android.common.search_widget.portal_provider"
		//		        ],
		//		        "anClass" : "com.nd.module_im.appFactoryComponent.provider.SubPspSearchPortalDataProvider"
		//		    }
		//		]
		ptr2=(Map<String,Object> )json_ptr1.peek();
		// There are four provider entries, each with "name", a one-element "filter" list and
		// "anClass", in that order.
		json_ptr1.push(new ArrayList<Object>(4));
		ptr2.put("providers", json_ptr1.peek());
		{
			ArrayList<Object> ptr5=(ArrayList<Object> )json_ptr1.peek();
			json_ptr1.push(new LinkedHashMap<String,Object>(3));
			ptr5.add(json_ptr1.peek());
			Map<String,Object> ptr6=(Map<String,Object> )json_ptr1.peek();
			{
				ptr6.put("name","com.nd.sdp.android.common.search_widget.im_agent_notification_portal");
				json_ptr1.push(new ArrayList<Object>(1));
				ptr6.put("filter", json_ptr1.peek());
				((ArrayList<Object> )json_ptr1.peek()).add("com.nd.sdp.android.common.search_widget.portal_provider");
				// Popping the filter list puts the provider map back on top, so the cast below
				// writes "anClass" into the provider map, after "filter".
				json_ptr1.pop();
				((Map<String,Object> )json_ptr1.peek()).put("anClass","com.nd.module_im.appFactoryComponent.provider.AgentNotificationSearchPortalDataProvider");
				json_ptr1.pop();
			}
			// After each provider map is popped the list is on top again, so the next provider is
			// appended after it and the four keep the order written.
			ptr5=(ArrayList<Object> )json_ptr1.peek();
			json_ptr1.push(new LinkedHashMap<String,Object>(3));
			ptr5.add(json_ptr1.peek());
			ptr6=(Map<String,Object> )json_ptr1.peek();
			{
				ptr6.put("name","com.nd.sdp.android.common.search_widget.im_ent_psp_portal");
				json_ptr1.push(new ArrayList<Object>(1));
				ptr6.put("filter", json_ptr1.peek());
				((ArrayList<Object> )json_ptr1.peek()).add("com.nd.sdp.android.common.search_widget.portal_provider");
				json_ptr1.pop();
				((Map<String,Object> )json_ptr1.peek()).put("anClass","com.nd.module_im.appFactoryComponent.provider.EntPspSearchPortalDataProvider");
				json_ptr1.pop();
			}
			ptr5=(ArrayList<Object> )json_ptr1.peek();
			json_ptr1.push(new LinkedHashMap<String,Object>(3));
			ptr5.add(json_ptr1.peek());
			ptr6=(Map<String,Object> )json_ptr1.peek();
			{
				ptr6.put("name","com.nd.sdp.android.common.search_widget.im_recent_contact_portal");
				json_ptr1.push(new ArrayList<Object>(1));
				ptr6.put("filter", json_ptr1.peek());
				((ArrayList<Object> )json_ptr1.peek()).add("com.nd.sdp.android.common.search_widget.portal_provider");
				json_ptr1.pop();
				((Map<String,Object> )json_ptr1.peek()).put("anClass","com.nd.module_im.appFactoryComponent.provider.RecentContactSearchPortalDataProvider");
				json_ptr1.pop();
			}
			ptr5=(ArrayList<Object> )json_ptr1.peek();
			json_ptr1.push(new LinkedHashMap<String,Object>(3));
			ptr5.add(json_ptr1.peek());
			ptr6=(Map<String,Object> )json_ptr1.peek();
			{
				ptr6.put("name","com.nd.sdp.android.common.search_widget.im_sub_psp_portal");
				json_ptr1.push(new ArrayList<Object>(1));
				ptr6.put("filter", json_ptr1.peek());
				((ArrayList<Object> )json_ptr1.peek()).add("com.nd.sdp.android.common.search_widget.portal_provider");
				json_ptr1.pop();
				((Map<String,Object> )json_ptr1.peek()).put("anClass","com.nd.module_im.appFactoryComponent.provider.SubPspSearchPortalDataProvider");
				json_ptr1.pop();
			}
			ptr5=(ArrayList<Object> )json_ptr1.peek();
			// This is the final pop of the providers list; only the caller's map remains on the
			// stack.
			json_ptr1.pop();
		}
		ptr2=(Map<String,Object> )json_ptr1.peek();
	}

    /**
     * Builds nested JSON-style maps describing app components. The methods here fill in the
     * weibo component definition and the app setting component definition, using a stack to
     * track the current container.
     */


	/**
	 * Writes the weibo definition straight into the caller's map, adding component, create, event,
	 * version and properties in that order. Because build is not cleared, any existing entries
	 * with these keys are replaced. Any other keys already there are kept. The stack always holds
	 * the path from build down to the container being filled. Every push must be matched by
	 * exactly one pop before the next sibling key is written, or later keys land in the wrong
	 * container.
	 */
	private void func_4(Map<String , Object> build) {
        Stack<Object> ls = new Stack<>();
        // build stays at the bottom of the stack for the whole method. Every ls.peek() at top
        // level refers to it.
        ls.push(build);
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(2));
        // The get must use the same key as the put just above. Otherwise null is pushed and the
        // next cast-and-put throws NullPointerException.
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "weibo");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        // Returns to build, so create and event are written at top level and not inside component.
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("create", "20180816");
        ((Map<String, Object>) ls.peek()).put("event", new LinkedHashMap<String ,Object>(2));
        ls.push(((Map<String, Object>) ls.peek()).get("event"));
        ((Map<String, Object>) ls.peek()).put("onClickPersonAvatar", new ArrayList<Object>(0));
        // An empty list is pushed and popped at once, leaving an empty list under this key. Any
        // elements added later must go between this push and its pop.
        ls.push(((Map<String, Object>) ls.peek()).get("onClickPersonAvatar"));
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("goIMChat", new ArrayList<Object>(1));
        ls.push(((Map<String, Object>) ls.peek()).get("goIMChat"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(3));
        // size() - 1 picks the map added on the line above, because ArrayList.add appends at the
        // end. Reordering these two lines would target the previous element, or fail with
        // IndexOutOfBoundsException on an empty list.
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("handler", "goChatPage");
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(3));
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "im");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        ((Map<String, Object>) ls.peek()).put("desc", "进入聊天界面");
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("sync", 1);
        // These three pops close the goIMChat handler map, the goIMChat list and the event map, in
        // that order, returning to build. Dropping one would nest version and properties inside
        // event.
        ls.pop();
        ls.pop();
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("version", "release");
        ((Map<String, Object>) ls.peek()).put("properties", new LinkedHashMap<String ,Object>(54));
        ls.push(((Map<String, Object>) ls.peek()).get("properties"));
        ((Map<String, Object>) ls.peek()).put("weibo_privilege_multi_picture", "false");
        ((Map<String, Object>) ls.peek()).put("PBLSignViewHide", "true");
        ((Map<String, Object>) ls.peek()).put("detailRightButtonHide", "");
        ((Map<String, Object>) ls.peek()).put("onClickAt", "");
        ((Map<String, Object>) ls.peek()).put("weiboGivenUid", "0");
        ((Map<String, Object>) ls.peek()).put("flowerButtonHide", "");
        ((Map<String, Object>) ls.peek()).put("weibo_playreward_panel_group", new ArrayList<Object>(0));
        ls.push(((Map<String, Object>) ls.peek()).get("weibo_playreward_panel_group"));
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("weiboBottomMenuItemGroup", new ArrayList<Object>(4));
        // LinkedHashMap and ArrayList keep insertion order. The menu items therefore appear as
        // favorite, forward, comment, praise, and reordering these blocks reorders the output.
        ls.push(((Map<String, Object>) ls.peek()).get("weiboBottomMenuItemGroup"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("weiboBottomMenuItem", "favorite");
        ls.pop();
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("weiboBottomMenuItem", "forward");
        ls.pop();
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("weiboBottomMenuItem", "comment");
        ls.pop();
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("weiboBottomMenuItem", "praise");
        ls.pop();
        // Closes weiboBottomMenuItemGroup, so the following puts go back into properties.
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("weibo_search_enable", "true");
        ((Map<String, Object>) ls.peek()).put("weibo_can_share_to_weibo", "true");
        ((Map<String, Object>) ls.peek()).put("weibo_compose_friends_privacy", "false");
        ((Map<String, Object>) ls.peek()).put("weibo_follow_group_enable", "false");
        ((Map<String, Object>) ls.peek()).put("weiboGivenTitle", "个人主页");
        ((Map<String, Object>) ls.peek()).put("weiboMessageBoxHide", "");
        ((Map<String, Object>) ls.peek()).put("composeWeiboBtnHide", "");
        ((Map<String, Object>) ls.peek()).put("weibo_hide_visible_flower_max_count", "3");
        ((Map<String, Object>) ls.peek()).put("weibo_dynamic_fold_enable", "false");
        ((Map<String, Object>) ls.peek()).put("microblog_hot_level_show", "true");
        ((Map<String, Object>) ls.peek()).put("retweetFunctionHide", "false");
        ((Map<String, Object>) ls.peek()).put("weibo_hide_visible_emoney_max_count", "3");
        ((Map<String, Object>) ls.peek()).put("weibo_privilege_praise_enable", "false");
        ((Map<String, Object>) ls.peek()).put("VideoCompressMode", "default");
        ((Map<String, Object>) ls.peek()).put("weibo_menu_list", new ArrayList<Object>(4));
        ls.push(((Map<String, Object>) ls.peek()).get("weibo_menu_list"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("weibo_menu_list_item", "public");
        ls.pop();
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("weibo_menu_list_item", "school_public");
        ls.pop();
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("weibo_menu_list_item", "my_follow");
        ls.pop();
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("weibo_menu_list_item", "hot_weibo");
        ls.pop();
        // Closes weibo_menu_list. Each one-entry map above was already popped after its single
        // put.
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("typeGroup", new ArrayList<Object>(3));
        ls.push(((Map<String, Object>) ls.peek()).get("typeGroup"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("hotType", "0");
        ls.pop();
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("hotType", "1");
        ls.pop();
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("hotType", "2");
        ls.pop();
        // Closes typeGroup. Its hotType values are Strings like every other property value.
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("public_microblog_title", "妇联空间");
        ((Map<String, Object>) ls.peek()).put("hide_compose_at", "");
        ((Map<String, Object>) ls.peek()).put("hide_homepage_follow_fans", "");
        ((Map<String, Object>) ls.peek()).put("weibo_barrage_enable", "");
        ((Map<String, Object>) ls.peek()).put("weibo_comment_action_list", new ArrayList<Object>(2));
        ls.push(((Map<String, Object>) ls.peek()).get("weibo_comment_action_list"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("weibo_comment_action_item", "praise");
        ls.pop();
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("weibo_comment_action_item", "reply");
        ls.pop();
        // Closes weibo_comment_action_list, leaving properties on top.
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("microblog_hot_level_three", "90");
        ((Map<String, Object>) ls.peek()).put("weibo_playreward_guide", "");
        ((Map<String, Object>) ls.peek()).put("weibo_open_direct_updown", "false");
        ((Map<String, Object>) ls.peek()).put("weibo_playreward_feedback_message_group", new ArrayList<Object>(0));
        ls.push(((Map<String, Object>) ls.peek()).get("weibo_playreward_feedback_message_group"));
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("weibo_playreward_feedback_image_group", new ArrayList<Object>(0));
        ls.push(((Map<String, Object>) ls.peek()).get("weibo_playreward_feedback_image_group"));
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("onClickAvatar", "cmp://com.nd.pbl.pblcomponent/others");
        ((Map<String, Object>) ls.peek()).put("ableToClickAvatar", "true");
        ((Map<String, Object>) ls.peek()).put("praiseImageGroup", new ArrayList<Object>(0));
        ls.push(((Map<String, Object>) ls.peek()).get("praiseImageGroup"));
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("weiboMoreActionMenuItemGroup", new ArrayList<Object>(1));
        ls.push(((Map<String, Object>) ls.peek()).get("weiboMoreActionMenuItemGroup"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("weiboMoreActionMenuItem", "callTop");
        ls.pop();
        // Closes weiboMoreActionMenuItemGroup. From here to the end of the method only plain
        // String properties are added.
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("weibo_newer_intro_entrance_show", "false");
        ((Map<String, Object>) ls.peek()).put("squareViewShow", "true");
        ((Map<String, Object>) ls.peek()).put("microblog_hot_level_two", "50");
        ((Map<String, Object>) ls.peek()).put("weibo_comment_sort_enable", "false");
        ((Map<String, Object>) ls.peek()).put("hotWeiboHide", "false");
        ((Map<String, Object>) ls.peek()).put("weibo_topic_share_weburl", "");
        ((Map<String, Object>) ls.peek()).put("homePageTitleBarHide", "");
        ((Map<String, Object>) ls.peek()).put("weibo_circle_list_url", "");
        ((Map<String, Object>) ls.peek()).put("weburl_for_favor", "");
        ((Map<String, Object>) ls.peek()).put("weibo_hide_visible_enable", "false");
        ((Map<String, Object>) ls.peek()).put("microblog_hot_level_one", "20");
        ((Map<String, Object>) ls.peek()).put("sourceShow", "true");
        ((Map<String, Object>) ls.peek()).put("weibo_friends_privacy", "false");
        ((Map<String, Object>) ls.peek()).put("weibo_share_weburl", "");
        ((Map<String, Object>) ls.peek()).put("lazy_init_android", "false");
        ((Map<String, Object>) ls.peek()).put("lazy_init_ios", "false");
        // Pops properties, leaving only build on the stack. The stack is local, so nothing else
        // sees this final state.
        ls.pop();
    }

	/**
	 * Same stack scheme as func_4, applied to appsetting. After properties it also adds a
	 * top-level providers list. Each event key maps to a one-element list. That element is a
	 * handler map whose component names appsetting itself, followed by handler and sync.
	 */
	private void func_5(Map<String , Object> build) {
        Stack<Object> ls = new Stack<>();
        ls.push(build);
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(2));
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "appsetting");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("create", "20180816");
        ((Map<String, Object>) ls.peek()).put("event", new LinkedHashMap<String ,Object>(10));
        // The event map gets one key per event below. Their order is the order in which the blocks
        // run.
        ls.push(((Map<String, Object>) ls.peek()).get("event"));
        ((Map<String, Object>) ls.peek()).put("KEY_USER_ACCEPT_AGREEMENT_EVENT_ASYNC", new ArrayList<Object>(1));
        // Each event block nets to zero on the stack. It pushes the list, the handler map and the
        // component, then pops all three, leaving the event map on top for the next key.
        ls.push(((Map<String, Object>) ls.peek()).get("KEY_USER_ACCEPT_AGREEMENT_EVENT_ASYNC"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(3));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(2));
        // In each handler map, component is put before handler and sync, so it comes first in
        // iteration order.
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "appsetting");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        // Returns to the handler map so handler and sync sit beside component, not inside it.
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("handler", "receiveUcAcceptAgreementEvent");
        ((Map<String, Object>) ls.peek()).put("sync", "1");
        // Closes the handler map, then the list on the next line, returning to the event map.
        ls.pop();
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version", new ArrayList<Object>(1));
        ls.push(((Map<String, Object>) ls.peek()).get("cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(3));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(2));
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "appsetting");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("handler", "not-ios://socialSettingHandler");
        ((Map<String, Object>) ls.peek()).put("sync", "1");
        ls.pop();
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("event_send_new_tab_count", new ArrayList<Object>(1));
        ls.push(((Map<String, Object>) ls.peek()).get("event_send_new_tab_count"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(3));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(2));
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "appsetting");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("handler", "not-ios://socialSettingHandler");
        ((Map<String, Object>) ls.peek()).put("sync", "1");
        ls.pop();
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("event_setting_cache_info", new ArrayList<Object>(1));
        ls.push(((Map<String, Object>) ls.peek()).get("event_setting_cache_info"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(3));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(2));
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "appsetting");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("handler", "not-ios://socialSettingHandler");
        ((Map<String, Object>) ls.peek()).put("sync", "1");
        ls.pop();
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("event_app_language_changed", new ArrayList<Object>(1));
        ls.push(((Map<String, Object>) ls.peek()).get("event_app_language_changed"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(3));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(2));
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "appsetting");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("handler", "not-ios://socialSettingHandler");
        ((Map<String, Object>) ls.peek()).put("sync", "1");
        ls.pop();
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("com.nd.social.appsetting.EVENT_FETCH_APP_VERSION_NAME", new ArrayList<Object>(1));
        ls.push(((Map<String, Object>) ls.peek()).get("com.nd.social.appsetting.EVENT_FETCH_APP_VERSION_NAME"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(3));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(2));
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "appsetting");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("handler", "not-ios://socialSettingHandler");
        ((Map<String, Object>) ls.peek()).put("sync", "1");
        ls.pop();
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("com.nd.social.appsetting.EVENT_APP_NEW_VERSION_BADGE", new ArrayList<Object>(1));
        ls.push(((Map<String, Object>) ls.peek()).get("com.nd.social.appsetting.EVENT_APP_NEW_VERSION_BADGE"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(3));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(2));
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "appsetting");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("handler", "not-ios://socialSettingHandler");
        ((Map<String, Object>) ls.peek()).put("sync", "1");
        ls.pop();
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("handler_app_update_event", new ArrayList<Object>(1));
        ls.push(((Map<String, Object>) ls.peek()).get("handler_app_update_event"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(3));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(2));
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "appsetting");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("handler", "not-ios://socialSettingHandler");
        ((Map<String, Object>) ls.peek()).put("sync", "1");
        ls.pop();
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("com.nd.social.appsetting.EVENT_GET_CACHE_SIZE", new ArrayList<Object>(1));
        ls.push(((Map<String, Object>) ls.peek()).get("com.nd.social.appsetting.EVENT_GET_CACHE_SIZE"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(3));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(2));
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "appsetting");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("handler", "not-ios://socialSettingHandler");
        ((Map<String, Object>) ls.peek()).put("sync", "1");
        ls.pop();
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("event_appsettting_get_cache_info", new ArrayList<Object>(1));
        ls.push(((Map<String, Object>) ls.peek()).get("event_appsettting_get_cache_info"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(3));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(2));
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "appsetting");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("handler", "not-ios://socialSettingHandler");
        ((Map<String, Object>) ls.peek()).put("sync", "1");
        ls.pop();
        ls.pop();
        // This pop returns to build, so version and properties are top-level siblings of event.
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("version", "release");
        ((Map<String, Object>) ls.peek()).put("properties", new LinkedHashMap<String ,Object>(27));
        // Like the weibo properties, every value here is a String. The two lists under more and
        // appsetting stay empty.
        ls.push(((Map<String, Object>) ls.peek()).get("properties"));
        ((Map<String, Object>) ls.peek()).put("showCheckUpdate", "false");
        ((Map<String, Object>) ls.peek()).put("aboutUsCommentUrl", "");
        ((Map<String, Object>) ls.peek()).put("showBindMobile", "false");
        ((Map<String, Object>) ls.peek()).put("smartCleanCacheTriggerValue", "");
        ((Map<String, Object>) ls.peek()).put("setting_autoplay_default_config", "");
        ((Map<String, Object>) ls.peek()).put("showHomePage", "false");
        ((Map<String, Object>) ls.peek()).put("smartCleanCacheTimeInterval", "");
        ((Map<String, Object>) ls.peek()).put("aboutUsCopyRightEn", "");
        ((Map<String, Object>) ls.peek()).put("showChangePassword", "true");
        ((Map<String, Object>) ls.peek()).put("showAboutUs", "false");
        ((Map<String, Object>) ls.peek()).put("aboutUsLogo", "");
        ((Map<String, Object>) ls.peek()).put("aboutUsUsageUrl", "");
        ((Map<String, Object>) ls.peek()).put("showInvitingFriends", "false");
        ((Map<String, Object>) ls.peek()).put("aboutAppDownloadQR", "");
        ((Map<String, Object>) ls.peek()).put("more", new ArrayList<Object>(0));
        // Immediate push and pop keep more as an empty list. The same holds for appsetting just
        // below.
        ls.push(((Map<String, Object>) ls.peek()).get("more"));
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("showUploadLog", "false");
        ((Map<String, Object>) ls.peek()).put("appsetting", new ArrayList<Object>(0));
        ls.push(((Map<String, Object>) ls.peek()).get("appsetting"));
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("aboutUsCmpUrl", "");
        ((Map<String, Object>) ls.peek()).put("showPrivacy", "true");
        ((Map<String, Object>) ls.peek()).put("aboutUsCopyRight", "");
        ((Map<String, Object>) ls.peek()).put("aboutUsText", "");
        ((Map<String, Object>) ls.peek()).put("isIOSLandscape", "false");
        ((Map<String, Object>) ls.peek()).put("showShortcut", "false");
        ((Map<String, Object>) ls.peek()).put("showFeedback", "false");
        ((Map<String, Object>) ls.peek()).put("showDownload", "false");
        ((Map<String, Object>) ls.peek()).put("showLanguage", "false");
        ((Map<String, Object>) ls.peek()).put("lazy_init_android", "true");
        // Pops properties so providers is written into build, not into properties.
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("providers", new ArrayList<Object>(1));
        ls.push(((Map<String, Object>) ls.peek()).get("providers"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(2));
        // size() - 1 is 0 here, the provider map just added.
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("name", "com.nd.social.appsetting.GetCommonSwitchStatus");
        ((Map<String, Object>) ls.peek()).put("filter", new ArrayList<Object>(0));
        ls.push(((Map<String, Object>) ls.peek()).get("filter"));
        // Pops the empty filter list, the provider map and then the providers list on the next two
        // lines. Only build is left on the stack.
        ls.pop();
        ls.pop();
        ls.pop();
    }

    /**
     * Fills caller-supplied maps with fixed component descriptions. Each func_N writes component,
     * create, event, version and properties in that order. Nested maps are LinkedHashMaps, so their
     * keys keep insertion order. All leaf values are strings, including flags like "true" and sync
     * "1".
     */


    // Each builder nests maps and lists on a stack; the top of the stack is the container being filled.
    private void func_6(Map<String, Object> map) {
        // The stack is raw and holds both Maps and ArrayLists. Each peek is cast to whatever the
        // last push left on top, so a misplaced push or pop shows up as a ClassCastException at
        // run time.
        Stack stack = new Stack();
        // The caller's map is the bottom entry and is filled in place. Same-named keys already
        // present are replaced, and a null map fails on the first put. In put(key, stack.push(x)),
        // peek() is evaluated before the argument. So x is stored in the current parent and then
        // becomes the new top.
        stack.push(map);
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "appbox");
        ((Map) stack.peek()).put("namespace", "com.nd.social");
        // Closes the component map so "create" goes to the root again.
        stack.pop();
        ((Map) stack.peek()).put("create", "20180816");
        ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap(0)));
        // "event" stays an empty map here. It is pushed and popped at once so the following keys
        // land on the root.
        stack.pop();
        ((Map) stack.peek()).put("version", "release");
        ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap(5)));
        ((Map) stack.peek()).put("applist_extern_webviewpage", "");
        ((Map) stack.peek()).put("get_rolelist_url", "");
        ((Map) stack.peek()).put("showSearchBar", "false");
        ((Map) stack.peek()).put("lazy_init_android", "true");
        ((Map) stack.peek()).put("lazy_init_ios", "true");
        // Only the root remains after this pop. The stack is local and is dropped on return.
        stack.pop();
    }

    /**
     * Each event name maps to a one-element list holding a handler map with component, handler and
     * sync keys. All nine events here use the same handler string.
     */
    private void func_7(Map<String, Object> map) {
        Stack stack = new Stack();
        stack.push(map);
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "elearning");
        ((Map) stack.peek()).put("namespace", "com.nd.hy");
        // Initial capacities match the entry counts that follow: 2 here, 9 events, 17 properties.
        // They are only starting sizes, so adding a key still works.
        stack.pop();
        ((Map) stack.peek()).put("create", "20180816");
        ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap(9)));
        ((Map) stack.peek()).put("uc_on_login_success", stack.push(new ArrayList(1)));
        ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap(3)));
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "elearning");
        ((Map) stack.peek()).put("namespace", "com.nd.hy");
        stack.pop();
        ((Map) stack.peek()).put("handler", "not-ios://doLogInOutStuff");
        ((Map) stack.peek()).put("sync", "1");
        // Two pops per event: the handler map, then its list. This returns to the event map for
        // the next name.
        stack.pop();
        stack.pop();
        ((Map) stack.peek()).put("uc_on_logout", stack.push(new ArrayList(1)));
        ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap(3)));
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "elearning");
        ((Map) stack.peek()).put("namespace", "com.nd.hy");
        stack.pop();
        ((Map) stack.peek()).put("handler", "not-ios://doLogInOutStuff");
        ((Map) stack.peek()).put("sync", "1");
        stack.pop();
        stack.pop();
        ((Map) stack.peek()).put("mutual_location", stack.push(new ArrayList(1)));
        ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap(3)));
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "elearning");
        ((Map) stack.peek()).put("namespace", "com.nd.hy");
        stack.pop();
        ((Map) stack.peek()).put("handler", "not-ios://doLogInOutStuff");
        ((Map) stack.peek()).put("sync", "1");
        stack.pop();
        stack.pop();
        ((Map) stack.peek()).put("ele_subscription_state_callback", stack.push(new ArrayList(1)));
        ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap(3)));
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "elearning");
        ((Map) stack.peek()).put("namespace", "com.nd.hy");
        stack.pop();
        ((Map) stack.peek()).put("handler", "not-ios://doLogInOutStuff");
        ((Map) stack.peek()).put("sync", "1");
        stack.pop();
        stack.pop();
        ((Map) stack.peek()).put("onEleRnCloseInterest", stack.push(new ArrayList(1)));
        ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap(3)));
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "elearning");
        ((Map) stack.peek()).put("namespace", "com.nd.hy");
        stack.pop();
        ((Map) stack.peek()).put("handler", "not-ios://doLogInOutStuff");
        ((Map) stack.peek()).put("sync", "1");
        stack.pop();
        stack.pop();
        ((Map) stack.peek()).put("USERINFO_ROLE_SWITCH_EVENT", stack.push(new ArrayList(1)));
        ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap(3)));
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "elearning");
        ((Map) stack.peek()).put("namespace", "com.nd.hy");
        stack.pop();
        ((Map) stack.peek()).put("handler", "not-ios://doLogInOutStuff");
        ((Map) stack.peek()).put("sync", "1");
        stack.pop();
        stack.pop();
        ((Map) stack.peek()).put("notifyAppKeyChange", stack.push(new ArrayList(1)));
        ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap(3)));
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "elearning");
        ((Map) stack.peek()).put("namespace", "com.nd.hy");
        stack.pop();
        ((Map) stack.peek()).put("handler", "not-ios://doLogInOutStuff");
        ((Map) stack.peek()).put("sync", "1");
        stack.pop();
        stack.pop();
        ((Map) stack.peek()).put("EVENT_APP_UPDATE_DATA", stack.push(new ArrayList(1)));
        ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap(3)));
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "elearning");
        ((Map) stack.peek()).put("namespace", "com.nd.hy");
        stack.pop();
        ((Map) stack.peek()).put("handler", "not-ios://doLogInOutStuff");
        ((Map) stack.peek()).put("sync", "1");
        stack.pop();
        stack.pop();
        ((Map) stack.peek()).put("CHANNEL_LOAD", stack.push(new ArrayList(1)));
        ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap(3)));
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "elearning");
        ((Map) stack.peek()).put("namespace", "com.nd.hy");
        stack.pop();
        ((Map) stack.peek()).put("handler", "not-ios://doLogInOutStuff");
        ((Map) stack.peek()).put("sync", "1");
        stack.pop();
        stack.pop();
        // The third pop closes the event map itself. Without it, "version" and "properties" would
        // be written inside "event".
        stack.pop();
        ((Map) stack.peek()).put("version", "release");
        ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap(17)));
        ((Map) stack.peek()).put("ele-channel", "true");
        ((Map) stack.peek()).put("ele-compulsory-learning-business", "true");
        ((Map) stack.peek()).put("search_cmp", "");
        ((Map) stack.peek()).put("ele_left_top_btn_style", "");
        ((Map) stack.peek()).put("ele_login_cmp", "");
        ((Map) stack.peek()).put("ele_tab_group", stack.push(new ArrayList(0)));
        // ele_tab_group is an empty list, closed at once so the next keys go to properties.
        stack.pop();
        ((Map) stack.peek()).put("ele_tab", "studymain,default|mystudy2,default");
        ((Map) stack.peek()).put("ele-my-study", "true");
        ((Map) stack.peek()).put("nav_right_btn_type", "menu");
        ((Map) stack.peek()).put("share_im", "true");
        ((Map) stack.peek()).put("ele_left_top_btn_icon", "");
        ((Map) stack.peek()).put("share_weibo", "true");
        ((Map) stack.peek()).put("ele_product_enum", "");
        ((Map) stack.peek()).put("ele_menu", "search,qa,download");
        ((Map) stack.peek()).put("ele_report", "false");
        ((Map) stack.peek()).put("is_ink", "false");
        ((Map) stack.peek()).put("lazy_init_android", "true");
        // Closes properties, leaving only the root.
        stack.pop();
    }

    /**
     * Same layout as func_6, but lazy_init_android is "false" and no lazy_init_ios key is written.
     */
    private void func_8(Map<String, Object> map) {
        Stack stack = new Stack();
        stack.push(map);
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "common_skin_component");
        ((Map) stack.peek()).put("namespace", "com.nd.sdp");
        stack.pop();
        ((Map) stack.peek()).put("create", "20180816");
        ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap(0)));
        stack.pop();
        ((Map) stack.peek()).put("version", "release");
        ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("universalOrientationHooks", stack.push(new ArrayList(0)));
        // universalOrientationHooks is an empty list. Popping it returns to properties for the
        // lazy_init_android flag.
        stack.pop();
        ((Map) stack.peek()).put("lazy_init_android", "false");
        stack.pop();
    }

    /**
     * Both events bind back to netdisk itself, each with its own handler string.
     */
    private void func_9(Map<String, Object> map) {
        Stack stack = new Stack();
        stack.push(map);
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "netdisk");
        ((Map) stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map) stack.peek()).put("create", "20180816");
        ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("event_appsettting_get_cache_info", stack.push(new ArrayList(1)));
        ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap(3)));
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "netdisk");
        ((Map) stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map) stack.peek()).put("handler", "ios://receive_event_appsettting_get_cache_info");
        ((Map) stack.peek()).put("sync", "1");
        // Handler map, then list; the top is the event map again for event_save_to_netdisk.
        stack.pop();
        stack.pop();
        ((Map) stack.peek()).put("event_save_to_netdisk", stack.push(new ArrayList(1)));
        ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap(3)));
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "netdisk");
        ((Map) stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map) stack.peek()).put("handler", "not-ios://saveFileToNetdisk");
        ((Map) stack.peek()).put("sync", "1");
        stack.pop();
        stack.pop();
        // Closes the event map so version and properties go to the root.
        stack.pop();
        ((Map) stack.peek()).put("version", "release");
        ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap(3)));
        ((Map) stack.peek()).put("webp_enable", "true");
        ((Map) stack.peek()).put("lazy_init_android", "true");
        ((Map) stack.peek()).put("lazy_init_ios", "true");
        stack.pop();
    }

    /**
     * 自动生成的Json创建对象
     */


    /**
     * Fills the "collection" component entry (component, create, event, version, properties) into the given map.
     */
    private void func_10(Map<String, Object> map) {
        // Builds the tree with a stack of containers that are still open, with the caller's map at
        // the bottom. `tick` tracks the map on top and `list` the list on top. Every push is later
        // matched by a pop, and every pop is followed by a re-peek, so the next put or add reaches
        // the right container. If the pushes and pops get out of balance, entries land in the
        // wrong container, or a cast below fails with ClassCastException because a list sits where
        // a map is expected. The root is never popped. The caller's map is filled in place, not
        // copied. Any existing "component", "create", "event", "version" or "properties" keys in
        // it are replaced by put. A null map is pushed without complaint and then fails with
        // NullPointerException at the first put.
        Stack<Object> stack = new Stack<>();
        Map tick;
        ArrayList list;
        // 根节点
        stack.push(map);
        tick = (Map) stack.peek();

        // [component]
        stack.push(new LinkedHashMap<>(2));
        // The child is linked into its parent before it is filled. The parent holds the same
        // reference, so entries put afterwards still appear in the result. LinkedHashMap keeps
        // insertion order, so keys come out in the order they are put here. The constructor
        // argument is only an initial sizing hint, not a limit.
        tick.put("component", stack.peek());
        // [component] : key-value
        tick = (Map) stack.peek();
        {
            tick.put("name", "collection");
            tick.put("namespace", "com.nd.social");
        }
        stack.pop();
        // Without this re-peek, `tick` would stay on the finished component map, and "create" and
        // everything after it would be written into "component" instead of the root.
        tick = (Map) stack.peek();

        // [create]
        tick.put("create", "20180816");

        // [event]
        stack.push(new LinkedHashMap<>(23));
        // 23 is the number of event keys put below. Adding an event only makes the map grow past
        // its initial size. Every event value is a list, even when it holds one element, so all
        // events have the same shape.
        tick.put("event", stack.peek());
        // [event] : key-value
        tick = (Map) stack.peek();
        {

            // [collection_batch_get_event]
            stack.push(new ArrayList<>(2));
            tick.put("collection_batch_get_event", stack.peek());
            // From here on, elements go to `list`. `tick` still refers to the event map until an
            // element map is pushed.
            list = (ArrayList) stack.peek();
            {

                // [collection_batch_get_event-element]
                stack.push(new LinkedHashMap<>(3));
                // Each element is a new map with exactly three keys: component, handler and sync.
                // Elements share no instances, so changing one after the build leaves the others
                // as they are.
                list.add(stack.peek());
                // [collection_batch_get_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_batch_get_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_batch_get_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        // The component map is rebuilt for every element rather than shared. Each
                        // element repeats the same name and namespace as the top-level component.
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    // Moves `tick` back to the element map, so "handler" and "sync" sit beside
                    // "component" rather than inside it.
                    tick = (Map) stack.peek();

                    // [collection_batch_get_event-element-handler]
                    tick.put("handler", "ios://batchCollectionIdAndCountWithContext");

                    // [collection_batch_get_event-element-sync]
                    tick.put("sync", "1");

                }
                // After this pop the event's list is on top again, so the next element is appended
                // to the same event.
                stack.pop();
                list = (ArrayList) stack.peek();

                // [collection_batch_get_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_batch_get_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_batch_get_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_batch_get_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_batch_get_event-element-handler]
                    tick.put("handler", "not-ios://batchGetCollection");

                    // [collection_batch_get_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            // This re-peek matters. After the inner block `tick` still points at the last element
            // map, so without it "collection_delete_event" would be put inside that element
            // instead of beside the other events. The same pop-then-peek pair follows every event
            // below.
            tick = (Map) stack.peek();

            // [collection_delete_event]
            stack.push(new ArrayList<>(2));
            tick.put("collection_delete_event", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_delete_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_delete_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_delete_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_delete_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_delete_event-element-handler]
                    tick.put("handler", "not-ios://deleteCollectionEvent");

                    // [collection_delete_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();

                // [collection_delete_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_delete_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_delete_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_delete_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_delete_event-element-handler]
                    tick.put("handler", "ios://deleteCollectionWithContext");

                    // [collection_delete_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_reloadcishu_event]
            stack.push(new ArrayList<>(1));
            tick.put("collection_reloadcishu_event", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_reloadcishu_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_reloadcishu_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_reloadcishu_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_reloadcishu_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_reloadcishu_event-element-handler]
                    tick.put("handler", "ios://reloadCishuListViewWithContext");

                    // [collection_reloadcishu_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_cishu_save_event]
            stack.push(new ArrayList<>(1));
            tick.put("collection_cishu_save_event", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_cishu_save_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_cishu_save_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_cishu_save_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_cishu_save_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_cishu_save_event-element-handler]
                    tick.put("handler", "ios://addCishuCollectionWithContext");

                    // [collection_cishu_save_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_cishu_page]
            stack.push(new ArrayList<>(1));
            tick.put("collection_cishu_page", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_cishu_page-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_cishu_page-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_cishu_page-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_cishu_page-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_cishu_page-element-handler]
                    tick.put("handler", "ios://getCishuListViewWithContext");

                    // [collection_cishu_page-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_batch_get_event_sync_new]
            stack.push(new ArrayList<>(1));
            tick.put("collection_batch_get_event_sync_new", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_batch_get_event_sync_new-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_batch_get_event_sync_new-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_batch_get_event_sync_new-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_batch_get_event_sync_new-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_batch_get_event_sync_new-element-handler]
                    tick.put("handler", "not-ios://batchGetCollectionSync");

                    // [collection_batch_get_event_sync_new-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_add_event_sync_new]
            stack.push(new ArrayList<>(1));
            tick.put("collection_add_event_sync_new", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_add_event_sync_new-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_add_event_sync_new-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_add_event_sync_new-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_add_event_sync_new-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_add_event_sync_new-element-handler]
                    tick.put("handler", "not-ios://saveCollectionSync");

                    // [collection_add_event_sync_new-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_catalog_badge_event]
            stack.push(new ArrayList<>(2));
            tick.put("collection_catalog_badge_event", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_catalog_badge_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_catalog_badge_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_catalog_badge_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_catalog_badge_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_catalog_badge_event-element-handler]
                    tick.put("handler", "not-ios://hasCatalogBadge");

                    // [collection_catalog_badge_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();

                // [collection_catalog_badge_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_catalog_badge_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_catalog_badge_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_catalog_badge_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_catalog_badge_event-element-handler]
                    tick.put("handler", "ios://getCishuCollectionCatalogBadgeWithContext");

                    // [collection_catalog_badge_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_get_staff_event]
            stack.push(new ArrayList<>(2));
            tick.put("collection_get_staff_event", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_get_staff_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_get_staff_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_get_staff_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_get_staff_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_get_staff_event-element-handler]
                    tick.put("handler", "ios://getUserListWithContext");

                    // [collection_get_staff_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();

                // [collection_get_staff_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_get_staff_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_get_staff_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_get_staff_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_get_staff_event-element-handler]
                    tick.put("handler", "not-ios://getStaffCollection");

                    // [collection_get_staff_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_catalog_favorite_list_refresh_event]
            stack.push(new ArrayList<>(2));
            tick.put("collection_catalog_favorite_list_refresh_event", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_catalog_favorite_list_refresh_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_catalog_favorite_list_refresh_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_catalog_favorite_list_refresh_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_catalog_favorite_list_refresh_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_catalog_favorite_list_refresh_event-element-handler]
                    tick.put("handler", "not-ios://refreshCatalogFavoriteList");

                    // [collection_catalog_favorite_list_refresh_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();

                // [collection_catalog_favorite_list_refresh_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_catalog_favorite_list_refresh_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_catalog_favorite_list_refresh_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_catalog_favorite_list_refresh_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_catalog_favorite_list_refresh_event-element-handler]
                    tick.put("handler", "ios://refreshCishuCollectionCatalogDetailWithContext");

                    // [collection_catalog_favorite_list_refresh_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_add_event_sync]
            stack.push(new ArrayList<>(2));
            tick.put("collection_add_event_sync", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_add_event_sync-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_add_event_sync-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_add_event_sync-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_add_event_sync-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_add_event_sync-element-handler]
                    tick.put("handler", "not-ios://addToCollectionSync");

                    // [collection_add_event_sync-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();

                // [collection_add_event_sync-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_add_event_sync-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_add_event_sync-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_add_event_sync-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_add_event_sync-element-handler]
                    tick.put("handler", "ios://addCollectionSync");

                    // [collection_add_event_sync-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_save_event]
            stack.push(new ArrayList<>(2));
            tick.put("collection_save_event", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_save_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_save_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_save_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_save_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_save_event-element-handler]
                    tick.put("handler", "ios://addCollectionWithContext");

                    // [collection_save_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();

                // [collection_save_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_save_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_save_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_save_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_save_event-element-handler]
                    tick.put("handler", "not-ios://saveToCollection");

                    // [collection_save_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_get_event]
            stack.push(new ArrayList<>(1));
            tick.put("collection_get_event", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_get_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_get_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_get_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_get_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_get_event-element-handler]
                    tick.put("handler", "ios://searchCollectionWithContext");

                    // [collection_get_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_get_favorites_event]
            stack.push(new ArrayList<>(1));
            tick.put("collection_get_favorites_event", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_get_favorites_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_get_favorites_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_get_favorites_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_get_favorites_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_get_favorites_event-element-handler]
                    tick.put("handler", "ios://searchCollectionListWithContext");

                    // [collection_get_favorites_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_get_favorites_event_sync]
            stack.push(new ArrayList<>(2));
            tick.put("collection_get_favorites_event_sync", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_get_favorites_event_sync-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_get_favorites_event_sync-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_get_favorites_event_sync-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_get_favorites_event_sync-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_get_favorites_event_sync-element-handler]
                    tick.put("handler", "ios://getCollectionArraySync");

                    // [collection_get_favorites_event_sync-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();

                // [collection_get_favorites_event_sync-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_get_favorites_event_sync-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_get_favorites_event_sync-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_get_favorites_event_sync-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_get_favorites_event_sync-element-handler]
                    tick.put("handler", "not-ios://getCollectionFavorites");

                    // [collection_get_favorites_event_sync-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [remove_favorite_tag_event]
            stack.push(new ArrayList<>(1));
            tick.put("remove_favorite_tag_event", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [remove_favorite_tag_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [remove_favorite_tag_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [remove_favorite_tag_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [remove_favorite_tag_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [remove_favorite_tag_event-element-handler]
                    tick.put("handler", "not-ios://removeFavoriteTag");

                    // [remove_favorite_tag_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_add_event]
            stack.push(new ArrayList<>(1));
            tick.put("collection_add_event", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_add_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_add_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_add_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_add_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_add_event-element-handler]
                    tick.put("handler", "not-ios://addToCollection");

                    // [collection_add_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_delete_event_sync_new]
            stack.push(new ArrayList<>(1));
            tick.put("collection_delete_event_sync_new", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_delete_event_sync_new-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_delete_event_sync_new-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_delete_event_sync_new-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_delete_event_sync_new-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_delete_event_sync_new-element-handler]
                    tick.put("handler", "not-ios://deleteCollectionSync");

                    // [collection_delete_event_sync_new-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_get_event_sync]
            stack.push(new ArrayList<>(1));
            tick.put("collection_get_event_sync", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_get_event_sync-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_get_event_sync-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_get_event_sync-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_get_event_sync-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_get_event_sync-element-handler]
                    tick.put("handler", "ios://getCollectionSync");

                    // [collection_get_event_sync-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_save_event_sync]
            stack.push(new ArrayList<>(1));
            tick.put("collection_save_event_sync", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_save_event_sync-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_save_event_sync-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_save_event_sync-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_save_event_sync-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_save_event_sync-element-handler]
                    tick.put("handler", "not-ios://saveToCollectionSync");

                    // [collection_save_event_sync-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [get_tag_list_event]
            stack.push(new ArrayList<>(1));
            tick.put("get_tag_list_event", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [get_tag_list_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [get_tag_list_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [get_tag_list_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [get_tag_list_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [get_tag_list_event-element-handler]
                    tick.put("handler", "not-ios://getTagList");

                    // [get_tag_list_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_delete_event_sync]
            stack.push(new ArrayList<>(1));
            tick.put("collection_delete_event_sync", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_delete_event_sync-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_delete_event_sync-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_delete_event_sync-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_delete_event_sync-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_delete_event_sync-element-handler]
                    tick.put("handler", "ios://deleteCollectionSync");

                    // [collection_delete_event_sync-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_create_dictionary_fragment_event_sync]
            stack.push(new ArrayList<>(1));
            tick.put("collection_create_dictionary_fragment_event_sync", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_create_dictionary_fragment_event_sync-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_create_dictionary_fragment_event_sync-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_create_dictionary_fragment_event_sync-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_create_dictionary_fragment_event_sync-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_create_dictionary_fragment_event_sync-element-handler]
                    tick.put("handler", "not-ios://createDictionaryFragment");

                    // [collection_create_dictionary_fragment_event_sync-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();
        }
        stack.pop();
        // Returns `tick` to the root map. At this point it still refers to the event map, so
        // without this line "version" and "properties" would be stored as if they were events.
        tick = (Map) stack.peek();

        // [version]
        tick.put("version", "release");

        // [properties]
        stack.push(new LinkedHashMap<>(5));
        // Five flags, matching the initial size of 5. Every value here is the String "true", not a
        // Boolean. Likewise "sync" is the String "1", and "create" and "version" are plain
        // strings.
        tick.put("properties", stack.peek());
        // [properties] : key-value
        tick = (Map) stack.peek();
        {
            tick.put("webp_enable", "true");
            tick.put("tag_enable", "true");
            tick.put("type_enable", "true");
            // The lazy-init flag is set per platform key. The Android and iOS entries are
            // independent, and both are set here.
            tick.put("lazy_init_android", "true");
            tick.put("lazy_init_ios", "true");
        }
        // This pop closes the properties map. Only the root remains on the stack, so every push in
        // this method has been matched by a pop.
        stack.pop();
        tick = (Map) stack.peek();
    }

    /**
     * Fills caller-supplied maps with nested LinkedHashMap and ArrayList values that form a
     * JSON-shaped component configuration. LinkedHashMap keeps insertion order, so the order of the
     * put calls below is the order in which keys appear when the tree is walked.
     */

    /**
     * Writes the cloudalbum component, its event handlers and its properties into configRootMap in
     * place; nothing is returned. Map.put replaces any existing values under component, create,
     * event, version and properties. A null configRootMap fails with NullPointerException at the
     * first put, not at the push.
     */
    private void func_11(Map<String, Object> configRootMap) {
        // The stack holds the path from configRootMap down to the container being filled. Every
        // push is followed at once by attaching the new container to its parent. Every block ends
        // with the pop that matches its push, so the parent is on top again afterwards. The method
        // ends with only configRootMap on the stack.
        java.util.Stack stack = new java.util.Stack();
        stack.push(configRootMap);                                                // cloudalbum
        {
            Map cloudalbumRootMap = (Map)stack.peek();
            stack.push(new LinkedHashMap(2));                                     // cloudalbum/component
            // The map is attached before it is filled. The parent holds the same object, so
            // entries written afterwards still appear under component.
            cloudalbumRootMap.put("component", stack.peek());
            Map cloudalbumComponentMap = (Map)stack.peek();
            cloudalbumComponentMap.put("name", "cloudalbum");
            cloudalbumComponentMap.put("namespace", "com.nd.social");
            // Without this pop, the create, event, version and properties keys would land inside
            // the component map instead of the root.
            stack.pop();
            Map cloudalbumRootMap0 = (Map)stack.peek();
            cloudalbumRootMap0.put("create", "20180816");
            // Capacities passed to LinkedHashMap and ArrayList equal the number of entries added
            // afterwards; here that is 9 event keys. They are sizing hints only, and a tenth key
            // just grows the map. HashMap rounds 9 up to a 16-slot table.
            stack.push(new LinkedHashMap(9));                                     // cloudalbum/event
            cloudalbumRootMap0.put("event", stack.peek());
            {
                Map eventMap = (Map)stack.peek();
                // Each event key maps to a list of handler entries even when only one entry
                // exists, so readers get a List in every case.
                stack.push(new ArrayList(1));                                     // cloudalbum/event/cloudalbum_upload_selfie_complete_event
                eventMap.put("cloudalbum_upload_selfie_complete_event", stack.peek());
                {
                    List cloudalbumUploadSelfieCompleteEventList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_upload_selfie_complete_event
                    cloudalbumUploadSelfieCompleteEventList.add(stack.peek());
                    Map cloudalbumUploadSelfieCompleteEventMap = (Map)stack.peek();
                    // handler is put before component here, so this entry's keys iterate as
                    // handler, component, sync. The other event entries iterate as component,
                    // handler, sync, because LinkedHashMap keeps insertion order.
                    cloudalbumUploadSelfieCompleteEventMap.put("handler", "cmp://com.nd.pbl.pblcomponent/reward");
                    // This component map carries a third key, desc, a free-text label ("open
                    // reward list"), so it is sized 3 instead of the 2 used by the other component
                    // maps.
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_upload_selfie_complete_event/component
                    cloudalbumUploadSelfieCompleteEventMap.put("component", stack.peek());
                    Map cloudalbumComponentMap0 = (Map)stack.peek();
                    cloudalbumComponentMap0.put("name", "pblcomponent");
                    cloudalbumComponentMap0.put("namespace", "com.nd.pbl");
                    cloudalbumComponentMap0.put("desc", "打开奖励列表");
                    stack.pop();
                    ((Map)stack.peek()).put("sync", 1);
                    stack.pop();
                }
                stack.pop();
                Map eventMap0 = (Map)stack.peek();
                stack.push(new ArrayList(2));                                     // cloudalbum/event/cloudalbum_event_apps_album_photolist
                eventMap0.put("cloudalbum_event_apps_album_photolist", stack.peek());
                {
                    List cloudalbumEventAppsAlbumPhotolistList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_event_apps_album_photolist
                    cloudalbumEventAppsAlbumPhotolistList.add(stack.peek());
                    Map cloudalbumEventAppsAlbumPhotolistMap = (Map)stack.peek();
                    // Each entry gets its own new component map even though name and namespace
                    // repeat. Changing one entry's component therefore does not affect the others.
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/cloudalbum_event_apps_album_photolist/component
                    cloudalbumEventAppsAlbumPhotolistMap.put("component", stack.peek());
                    Map cloudalbumComponentMap1 = (Map)stack.peek();
                    cloudalbumComponentMap1.put("name", "cloudalbum");
                    cloudalbumComponentMap1.put("namespace", "com.nd.social");
                    stack.pop();
                    Map cloudalbumEventAppsAlbumPhotolistMap0 = (Map)stack.peek();
                    cloudalbumEventAppsAlbumPhotolistMap0.put("handler", "not-ios://getAppsAlbumPhotoList");
                    cloudalbumEventAppsAlbumPhotolistMap0.put("sync", "1");
                    stack.pop();
                    List cloudalbumEventAppsAlbumPhotolistList0 = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_event_apps_album_photolist
                    cloudalbumEventAppsAlbumPhotolistList0.add(stack.peek());
                    Map cloudalbumEventAppsAlbumPhotolistMap1 = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/cloudalbum_event_apps_album_photolist/component
                    cloudalbumEventAppsAlbumPhotolistMap1.put("component", stack.peek());
                    Map cloudalbumComponentMap2 = (Map)stack.peek();
                    cloudalbumComponentMap2.put("name", "cloudalbum");
                    cloudalbumComponentMap2.put("namespace", "com.nd.social");
                    stack.pop();
                    Map cloudalbumEventAppsAlbumPhotolistMap2 = (Map)stack.peek();
                    cloudalbumEventAppsAlbumPhotolistMap2.put("handler", "ios://getCloudAlbumAppsAlbumPhotoList");
                    cloudalbumEventAppsAlbumPhotolistMap2.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
                Map eventMap1 = (Map)stack.peek();
                stack.push(new ArrayList(2));                                     // cloudalbum/event/cloudalbum_get_user_portrait_event
                eventMap1.put("cloudalbum_get_user_portrait_event", stack.peek());
                {
                    List cloudalbumGetUserPortraitEventList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_get_user_portrait_event
                    cloudalbumGetUserPortraitEventList.add(stack.peek());
                    Map cloudalbumGetUserPortraitEventMap = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/cloudalbum_get_user_portrait_event/component
                    cloudalbumGetUserPortraitEventMap.put("component", stack.peek());
                    Map cloudalbumComponentMap3 = (Map)stack.peek();
                    cloudalbumComponentMap3.put("name", "cloudalbum");
                    cloudalbumComponentMap3.put("namespace", "com.nd.social");
                    stack.pop();
                    Map cloudalbumGetUserPortraitEventMap0 = (Map)stack.peek();
                    cloudalbumGetUserPortraitEventMap0.put("handler", "ios://getPersonPhotoWithContext");
                    cloudalbumGetUserPortraitEventMap0.put("sync", "1");
                    stack.pop();
                    List cloudalbumGetUserPortraitEventList0 = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_get_user_portrait_event
                    cloudalbumGetUserPortraitEventList0.add(stack.peek());
                    Map cloudalbumGetUserPortraitEventMap1 = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/cloudalbum_get_user_portrait_event/component
                    cloudalbumGetUserPortraitEventMap1.put("component", stack.peek());
                    Map cloudalbumComponentMap4 = (Map)stack.peek();
                    cloudalbumComponentMap4.put("name", "cloudalbum");
                    cloudalbumComponentMap4.put("namespace", "com.nd.social");
                    stack.pop();
                    Map cloudalbumGetUserPortraitEventMap2 = (Map)stack.peek();
                    cloudalbumGetUserPortraitEventMap2.put("handler", "not-ios://getUserPortrait");
                    cloudalbumGetUserPortraitEventMap2.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
                Map eventMap2 = (Map)stack.peek();
                stack.push(new ArrayList(2));                                     // cloudalbum/event/cloudalbum_event_apps_album_detail
                eventMap2.put("cloudalbum_event_apps_album_detail", stack.peek());
                {
                    List cloudalbumEventAppsAlbumDetailList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_event_apps_album_detail
                    cloudalbumEventAppsAlbumDetailList.add(stack.peek());
                    Map cloudalbumEventAppsAlbumDetailMap = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/cloudalbum_event_apps_album_detail/component
                    cloudalbumEventAppsAlbumDetailMap.put("component", stack.peek());
                    Map cloudalbumComponentMap5 = (Map)stack.peek();
                    cloudalbumComponentMap5.put("name", "cloudalbum");
                    cloudalbumComponentMap5.put("namespace", "com.nd.social");
                    stack.pop();
                    Map cloudalbumEventAppsAlbumDetailMap0 = (Map)stack.peek();
                    cloudalbumEventAppsAlbumDetailMap0.put("handler", "not-ios://getAppsAlbumDetail");
                    cloudalbumEventAppsAlbumDetailMap0.put("sync", "1");
                    stack.pop();
                    List cloudalbumEventAppsAlbumDetailList0 = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_event_apps_album_detail
                    cloudalbumEventAppsAlbumDetailList0.add(stack.peek());
                    Map cloudalbumEventAppsAlbumDetailMap1 = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/cloudalbum_event_apps_album_detail/component
                    cloudalbumEventAppsAlbumDetailMap1.put("component", stack.peek());
                    Map cloudalbumComponentMap6 = (Map)stack.peek();
                    cloudalbumComponentMap6.put("name", "cloudalbum");
                    cloudalbumComponentMap6.put("namespace", "com.nd.social");
                    stack.pop();
                    Map cloudalbumEventAppsAlbumDetailMap2 = (Map)stack.peek();
                    cloudalbumEventAppsAlbumDetailMap2.put("handler", "ios://getCloudAlbumAppsAlbumDetail");
                    cloudalbumEventAppsAlbumDetailMap2.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
                Map eventMap3 = (Map)stack.peek();
                stack.push(new ArrayList(1));                                     // cloudalbum/event/cloudalbum_event_portrait_uids
                eventMap3.put("cloudalbum_event_portrait_uids", stack.peek());
                {
                    List cloudalbumEventPortraitUidsList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_event_portrait_uids
                    cloudalbumEventPortraitUidsList.add(stack.peek());
                    Map cloudalbumEventPortraitUidsMap = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/cloudalbum_event_portrait_uids/component
                    cloudalbumEventPortraitUidsMap.put("component", stack.peek());
                    Map cloudalbumComponentMap7 = (Map)stack.peek();
                    cloudalbumComponentMap7.put("name", "cloudalbum");
                    cloudalbumComponentMap7.put("namespace", "com.nd.social");
                    stack.pop();
                    Map cloudalbumEventPortraitUidsMap0 = (Map)stack.peek();
                    cloudalbumEventPortraitUidsMap0.put("handler", "not-ios://getPortraitUids");
                    cloudalbumEventPortraitUidsMap0.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
                Map eventMap4 = (Map)stack.peek();
                stack.push(new ArrayList(2));                                     // cloudalbum/event/cloudalbum_timeline_photo_list_event
                eventMap4.put("cloudalbum_timeline_photo_list_event", stack.peek());
                {
                    List cloudalbumTimelinePhotoListEventList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_timeline_photo_list_event
                    cloudalbumTimelinePhotoListEventList.add(stack.peek());
                    Map cloudalbumTimelinePhotoListEventMap = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/cloudalbum_timeline_photo_list_event/component
                    cloudalbumTimelinePhotoListEventMap.put("component", stack.peek());
                    Map cloudalbumComponentMap8 = (Map)stack.peek();
                    cloudalbumComponentMap8.put("name", "cloudalbum");
                    cloudalbumComponentMap8.put("namespace", "com.nd.social");
                    stack.pop();
                    Map cloudalbumTimelinePhotoListEventMap0 = (Map)stack.peek();
                    cloudalbumTimelinePhotoListEventMap0.put("handler", "not-ios://getTimeLinePhotos");
                    cloudalbumTimelinePhotoListEventMap0.put("sync", "1");
                    stack.pop();
                    List cloudalbumTimelinePhotoListEventList0 = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_timeline_photo_list_event
                    cloudalbumTimelinePhotoListEventList0.add(stack.peek());
                    Map cloudalbumTimelinePhotoListEventMap1 = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/cloudalbum_timeline_photo_list_event/component
                    cloudalbumTimelinePhotoListEventMap1.put("component", stack.peek());
                    Map cloudalbumComponentMap9 = (Map)stack.peek();
                    cloudalbumComponentMap9.put("name", "cloudalbum");
                    cloudalbumComponentMap9.put("namespace", "com.nd.social");
                    stack.pop();
                    Map cloudalbumTimelinePhotoListEventMap2 = (Map)stack.peek();
                    cloudalbumTimelinePhotoListEventMap2.put("handler", "ios://getCollectionTimelinePhotoList");
                    cloudalbumTimelinePhotoListEventMap2.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
                Map eventMap5 = (Map)stack.peek();
                stack.push(new ArrayList(2));                                     // cloudalbum/event/component_on_refresh_badge
                eventMap5.put("component_on_refresh_badge", stack.peek());
                {
                    List componentOnRefreshBadgeList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/component_on_refresh_badge
                    componentOnRefreshBadgeList.add(stack.peek());
                    Map componentOnRefreshBadgeMap = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/component_on_refresh_badge/component
                    componentOnRefreshBadgeMap.put("component", stack.peek());
                    Map cloudalbumComponentMap10 = (Map)stack.peek();
                    cloudalbumComponentMap10.put("name", "cloudalbum");
                    cloudalbumComponentMap10.put("namespace", "com.nd.social");
                    stack.pop();
                    Map componentOnRefreshBadgeMap0 = (Map)stack.peek();
                    componentOnRefreshBadgeMap0.put("handler", "not-ios://componentOnRefreshBadgeEvent");
                    componentOnRefreshBadgeMap0.put("sync", "1");
                    stack.pop();
                    List componentOnRefreshBadgeList0 = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/component_on_refresh_badge
                    componentOnRefreshBadgeList0.add(stack.peek());
                    Map componentOnRefreshBadgeMap1 = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/component_on_refresh_badge/component
                    componentOnRefreshBadgeMap1.put("component", stack.peek());
                    Map cloudalbumComponentMap11 = (Map)stack.peek();
                    cloudalbumComponentMap11.put("name", "cloudalbum");
                    cloudalbumComponentMap11.put("namespace", "com.nd.social");
                    stack.pop();
                    Map componentOnRefreshBadgeMap2 = (Map)stack.peek();
                    componentOnRefreshBadgeMap2.put("handler", "ios://setPBLBadgeWithContext");
                    componentOnRefreshBadgeMap2.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
                Map eventMap6 = (Map)stack.peek();
                stack.push(new ArrayList(2));                                     // cloudalbum/event/cloudalbum_event_portraits_detail
                eventMap6.put("cloudalbum_event_portraits_detail", stack.peek());
                {
                    List cloudalbumEventPortraitsDetailList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_event_portraits_detail
                    cloudalbumEventPortraitsDetailList.add(stack.peek());
                    Map cloudalbumEventPortraitsDetailMap = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/cloudalbum_event_portraits_detail/component
                    cloudalbumEventPortraitsDetailMap.put("component", stack.peek());
                    Map cloudalbumComponentMap12 = (Map)stack.peek();
                    cloudalbumComponentMap12.put("name", "cloudalbum");
                    cloudalbumComponentMap12.put("namespace", "com.nd.social");
                    stack.pop();
                    Map cloudalbumEventPortraitsDetailMap0 = (Map)stack.peek();
                    cloudalbumEventPortraitsDetailMap0.put("handler", "ios://getCloudPhotoPortraitInfoList");
                    cloudalbumEventPortraitsDetailMap0.put("sync", "1");
                    stack.pop();
                    List cloudalbumEventPortraitsDetailList0 = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_event_portraits_detail
                    cloudalbumEventPortraitsDetailList0.add(stack.peek());
                    Map cloudalbumEventPortraitsDetailMap1 = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/cloudalbum_event_portraits_detail/component
                    cloudalbumEventPortraitsDetailMap1.put("component", stack.peek());
                    Map cloudalbumComponentMap13 = (Map)stack.peek();
                    cloudalbumComponentMap13.put("name", "cloudalbum");
                    cloudalbumComponentMap13.put("namespace", "com.nd.social");
                    stack.pop();
                    Map cloudalbumEventPortraitsDetailMap2 = (Map)stack.peek();
                    cloudalbumEventPortraitsDetailMap2.put("handler", "not-ios://getPortraitsDetail");
                    cloudalbumEventPortraitsDetailMap2.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
                Map eventMap7 = (Map)stack.peek();
                stack.push(new ArrayList(1));                                     // cloudalbum/event/handler_have_upgrade_app_event
                eventMap7.put("handler_have_upgrade_app_event", stack.peek());
                {
                    List handlerHaveUpgradeAppEventList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/handler_have_upgrade_app_event
                    handlerHaveUpgradeAppEventList.add(stack.peek());
                    Map handlerHaveUpgradeAppEventMap = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/handler_have_upgrade_app_event/component
                    handlerHaveUpgradeAppEventMap.put("component", stack.peek());
                    Map cloudalbumComponentMap14 = (Map)stack.peek();
                    cloudalbumComponentMap14.put("name", "cloudalbum");
                    cloudalbumComponentMap14.put("namespace", "com.nd.social");
                    stack.pop();
                    Map handlerHaveUpgradeAppEventMap0 = (Map)stack.peek();
                    handlerHaveUpgradeAppEventMap0.put("handler", "ios://setPBLBadgeWithContext");
                    handlerHaveUpgradeAppEventMap0.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
            }
            stack.pop();
            Map cloudalbumRootMap1 = (Map)stack.peek();
            cloudalbumRootMap1.put("version", "release");
            // All property values are strings, including numbers and flags such as "172800" and
            // "true". A consumer that needs a number or a boolean has to parse them. Capacity 9
            // matches the nine keys that follow.
            stack.push(new LinkedHashMap(9));                                     // cloudalbum/properties
            cloudalbumRootMap1.put("properties", stack.peek());
            Map propertiesMap0 = (Map)stack.peek();
            propertiesMap0.put("cachedao_expire", "172800");
            propertiesMap0.put("sensitive_highlight_color", "#FF0000");
            propertiesMap0.put("selfies_check_enable", "true");
            propertiesMap0.put("webp_enable", "true");
            propertiesMap0.put("cachedao_enable", "true");
            propertiesMap0.put("sensitive_enable", "false");
            propertiesMap0.put("portrait_enable", "false");
            propertiesMap0.put("lazy_init_android", "true");
            propertiesMap0.put("lazy_init_ios", "true");
            stack.pop();
            Map cloudalbumRootMap2 = (Map)stack.peek();
        }
    }
    /**
     * Writes the pblcomponent configuration into configRootMap in place, using the same push,
     * attach and pop discipline as func_11. It adds a providers list after properties. Keys
     * written to the root are component, create, event, version, properties and providers, in that
     * order.
     */
    private void func_12(Map<String, Object> configRootMap) {
        java.util.Stack stack = new java.util.Stack();
        stack.push(configRootMap);                                                // pblcomponent
        {
            Map pblcomponentRootMap = (Map)stack.peek();
            stack.push(new LinkedHashMap(2));                                     // pblcomponent/component
            pblcomponentRootMap.put("component", stack.peek());
            Map pblcomponentComponentMap = (Map)stack.peek();
            pblcomponentComponentMap.put("name", "pblcomponent");
            pblcomponentComponentMap.put("namespace", "com.nd.pbl");
            stack.pop();
            Map pblcomponentRootMap0 = (Map)stack.peek();
            pblcomponentRootMap0.put("create", "20180816");
            // Capacity 6 matches the six event keys that follow.
            stack.push(new LinkedHashMap(6));                                     // pblcomponent/event
            pblcomponentRootMap0.put("event", stack.peek());
            {
                Map eventMap = (Map)stack.peek();
                stack.push(new ArrayList(1));                                     // pblcomponent/event/event_pblcomponent_qrcode_scan
                eventMap.put("event_pblcomponent_qrcode_scan", stack.peek());
                {
                    List eventPblcomponentQrcodeScanList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // pblcomponent/event/event_pblcomponent_qrcode_scan
                    eventPblcomponentQrcodeScanList.add(stack.peek());
                    Map eventPblcomponentQrcodeScanMap = (Map)stack.peek();
                    // As in the cloudalbum reward entry, handler is written before component, and
                    // sync below is the Integer 1. The component map holds desc as a free-text
                    // label ("open others' homepage").
                    eventPblcomponentQrcodeScanMap.put("handler", "cmp://com.nd.pbl.pblcomponent/others");
                    stack.push(new LinkedHashMap(3));                             // pblcomponent/event/event_pblcomponent_qrcode_scan/component
                    eventPblcomponentQrcodeScanMap.put("component", stack.peek());
                    Map pblcomponentComponentMap0 = (Map)stack.peek();
                    pblcomponentComponentMap0.put("name", "pblcomponent");
                    pblcomponentComponentMap0.put("namespace", "com.nd.pbl");
                    pblcomponentComponentMap0.put("desc", "打开他人主页");
                    stack.pop();
                    ((Map)stack.peek()).put("sync", 1);
                    stack.pop();
                }
                stack.pop();
                Map eventMap0 = (Map)stack.peek();
                stack.push(new ArrayList(1));                                     // pblcomponent/event/pbl_event_show_other_page
                eventMap0.put("pbl_event_show_other_page", stack.peek());
                {
                    List pblEventShowOtherPageList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // pblcomponent/event/pbl_event_show_other_page
                    pblEventShowOtherPageList.add(stack.peek());
                    Map pblEventShowOtherPageMap = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // pblcomponent/event/pbl_event_show_other_page/component
                    pblEventShowOtherPageMap.put("component", stack.peek());
                    Map pblcomponentComponentMap1 = (Map)stack.peek();
                    pblcomponentComponentMap1.put("name", "pblcomponent");
                    pblcomponentComponentMap1.put("namespace", "com.nd.pbl");
                    stack.pop();
                    Map pblEventShowOtherPageMap0 = (Map)stack.peek();
                    pblEventShowOtherPageMap0.put("handler", "receive_event_show_other_page");
                    pblEventShowOtherPageMap0.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
                Map eventMap1 = (Map)stack.peek();
                stack.push(new ArrayList(1));                                     // pblcomponent/event/pbl_event_show_task_page
                eventMap1.put("pbl_event_show_task_page", stack.peek());
                {
                    List pblEventShowTaskPageList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // pblcomponent/event/pbl_event_show_task_page
                    pblEventShowTaskPageList.add(stack.peek());
                    Map pblEventShowTaskPageMap = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // pblcomponent/event/pbl_event_show_task_page/component
                    pblEventShowTaskPageMap.put("component", stack.peek());
                    Map pblcomponentComponentMap2 = (Map)stack.peek();
                    pblcomponentComponentMap2.put("name", "pblcomponent");
                    pblcomponentComponentMap2.put("namespace", "com.nd.pbl");
                    stack.pop();
                    Map pblEventShowTaskPageMap0 = (Map)stack.peek();
                    pblEventShowTaskPageMap0.put("handler", "receive_event_show_task_page");
                    pblEventShowTaskPageMap0.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
                Map eventMap2 = (Map)stack.peek();
                stack.push(new ArrayList(1));                                     // pblcomponent/event/handler_badget_start_event
                eventMap2.put("handler_badget_start_event", stack.peek());
                {
                    List handlerBadgetStartEventList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // pblcomponent/event/handler_badget_start_event
                    handlerBadgetStartEventList.add(stack.peek());
                    Map handlerBadgetStartEventMap = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // pblcomponent/event/handler_badget_start_event/component
                    handlerBadgetStartEventMap.put("component", stack.peek());
                    Map pblcomponentComponentMap3 = (Map)stack.peek();
                    pblcomponentComponentMap3.put("name", "pblcomponent");
                    pblcomponentComponentMap3.put("namespace", "com.nd.pbl");
                    stack.pop();
                    Map handlerBadgetStartEventMap0 = (Map)stack.peek();
                    handlerBadgetStartEventMap0.put("handler", "ios://receive_event_tab_badget_start");
                    handlerBadgetStartEventMap0.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
                Map eventMap3 = (Map)stack.peek();
                stack.push(new ArrayList(1));                                     // pblcomponent/event/pbl_event_show_sendflowercenter_page
                eventMap3.put("pbl_event_show_sendflowercenter_page", stack.peek());
                {
                    List pblEventShowSendflowercenterPageList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // pblcomponent/event/pbl_event_show_sendflowercenter_page
                    pblEventShowSendflowercenterPageList.add(stack.peek());
                    Map pblEventShowSendflowercenterPageMap = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // pblcomponent/event/pbl_event_show_sendflowercenter_page/component
                    pblEventShowSendflowercenterPageMap.put("component", stack.peek());
                    Map pblcomponentComponentMap4 = (Map)stack.peek();
                    pblcomponentComponentMap4.put("name", "pblcomponent");
                    pblcomponentComponentMap4.put("namespace", "com.nd.pbl");
                    stack.pop();
                    Map pblEventShowSendflowercenterPageMap0 = (Map)stack.peek();
                    pblEventShowSendflowercenterPageMap0.put("handler", "receive_event_show_sendflowercenter_page");
                    pblEventShowSendflowercenterPageMap0.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
                Map eventMap4 = (Map)stack.peek();
                stack.push(new ArrayList(1));                                     // pblcomponent/event/pbl_event_show_reward_page
                eventMap4.put("pbl_event_show_reward_page", stack.peek());
                {
                    List pblEventShowRewardPageList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // pblcomponent/event/pbl_event_show_reward_page
                    pblEventShowRewardPageList.add(stack.peek());
                    Map pblEventShowRewardPageMap = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // pblcomponent/event/pbl_event_show_reward_page/component
                    pblEventShowRewardPageMap.put("component", stack.peek());
                    Map pblcomponentComponentMap5 = (Map)stack.peek();
                    pblcomponentComponentMap5.put("name", "pblcomponent");
                    pblcomponentComponentMap5.put("namespace", "com.nd.pbl");
                    stack.pop();
                    Map pblEventShowRewardPageMap0 = (Map)stack.peek();
                    pblEventShowRewardPageMap0.put("handler", "receive_event_show_reward_page");
                    pblEventShowRewardPageMap0.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
            }
            stack.pop();
            Map pblcomponentRootMap1 = (Map)stack.peek();
            pblcomponentRootMap1.put("version", "release");
            // Capacity 17 matches the 17 property keys written before the pop that closes this
            // map, counting the two list-valued ones.
            stack.push(new LinkedHashMap(17));                                    // pblcomponent/properties
            pblcomponentRootMap1.put("properties", stack.peek());
            Map propertiesMap2 = (Map)stack.peek();
            propertiesMap2.put("data_expire", "7200");
            propertiesMap2.put("open_daily_remind", "false");
            propertiesMap2.put("add_friends", "true");
            propertiesMap2.put("auto_sign", "true");
            propertiesMap2.put("show_relationship", "false");
            propertiesMap2.put("open_extend_button_sequence", "false");
            propertiesMap2.put("show_crush", "false");
            propertiesMap2.put("report_upload_avatar_task", "true");
            propertiesMap2.put("show_qrcode", "false");
            propertiesMap2.put("friend_message_greenhand_guidance", "true");
            propertiesMap2.put("send_msg", "true");
            // This writes an empty list, not a missing key: readers find
            // extend_button_sequence_retain_default present with size 0. The push and pop still
            // keep the stack balanced even though nothing is added.
            stack.push(new ArrayList(0));                                         // pblcomponent/properties/extend_button_sequence_retain_default
            propertiesMap2.put("extend_button_sequence_retain_default", stack.peek());
            List extendButtonSequenceRetainDefaultList = (List)stack.peek();
            stack.pop();
            // This is the same map as propertiesMap2. The empty list was just popped, so the
            // properties map is on top again.
            Map propertiesMap3 = (Map)stack.peek();
            propertiesMap3.put("sign_type", "standard");
            stack.push(new ArrayList(0));                                         // pblcomponent/properties/extend_button_sequence
            propertiesMap3.put("extend_button_sequence", stack.peek());
            List extendButtonSequenceList = (List)stack.peek();
            stack.pop();
            Map propertiesMap4 = (Map)stack.peek();
            // The value already includes its leading '?'.
            propertiesMap4.put("task_and_reward_url_param", "?novip=1");
            propertiesMap4.put("lazy_init_android", "false");
            propertiesMap4.put("lazy_init_ios", "true");
            stack.pop();
            Map pblcomponentRootMap2 = (Map)stack.peek();
            // Capacity 3 matches the three provider entries. Each entry is a map with a name and a
            // filter list.
            stack.push(new ArrayList(3));                                         // pblcomponent/providers
            pblcomponentRootMap2.put("providers", stack.peek());
            {
                List providersList = (List)stack.peek();
                // The path comment says providers/name, but the pushed object is the provider
                // entry map, which holds both name and filter.
                stack.push(new LinkedHashMap(2));                                 // pblcomponent/providers/name
                providersList.add(stack.peek());
                Map providersMap = (Map)stack.peek();
                providersMap.put("name", "com.nd.pbl.pblcomponent:functionai-provider");
                stack.push(new ArrayList(1));                                     // pblcomponent/providers/filter
                providersMap.put("filter", stack.peek());
                List filterList = (List)stack.peek();
                filterList.add("com.nd.sdp.component.ai-assistant");
                // This pops the filter list. The next pop removes the provider map, so the
                // providers list is on top before the following add.
                stack.pop();
                Map providersMap0 = (Map)stack.peek();
                stack.pop();
                List providersList0 = (List)stack.peek();
                stack.push(new LinkedHashMap(2));                                 // pblcomponent/providers/name
                providersList0.add(stack.peek());
                Map providersMap1 = (Map)stack.peek();
                providersMap1.put("name", "com.nd.pbl.pblcomponent:remind-provider");
                stack.push(new ArrayList(1));                                     // pblcomponent/providers/filter
                providersMap1.put("filter", stack.peek());
                List filterList0 = (List)stack.peek();
                filterList0.add("com.nd.social.remindcomponent.startup");
                stack.pop();
                Map providersMap2 = (Map)stack.peek();
                stack.pop();
                List providersList1 = (List)stack.peek();
                stack.push(new LinkedHashMap(2));                                 // pblcomponent/providers/name
                providersList1.add(stack.peek());
                Map providersMap3 = (Map)stack.peek();
                providersMap3.put("name", "com.nd.pbl.pblcomponent:functiondata-provider");
                // An empty filter list, sized 0, is still written for this provider, so every
                // provider entry has a filter key.
                stack.push(new ArrayList(0));                                     // pblcomponent/providers/filter
                providersMap3.put("filter", stack.peek());
                List filterList1 = (List)stack.peek();
                stack.pop();
                Map providersMap4 = (Map)stack.peek();
                stack.pop();
            }
            // Leaves configRootMap as the only stack element, the same state as right after the
            // first push.
            stack.pop();
            Map pblcomponentRootMap3 = (Map)stack.peek();
        }
    }

    /**
     * Fills component configuration trees made of nested maps and lists that describe components,
     * events and properties. A stack keeps track of the node currently being filled.
     */


    /**
     * 分拆出来的组件逻辑
     */
    private void func_14(Map<String, Object> container) {
        // Fills the lottery entry into the given map in place and returns nothing. The top of the
        // stack is always the node being filled. Every push of a child is matched by a pop before
        // its parent is written again. A null map fails with a NullPointerException at the first
        // put. Map.put replaces existing keys, so calling this twice on the same map swaps in
        // fresh nested maps rather than merging into the old ones.
        Stack<Object> persistStack = new Stack<>();
        // The caller's map stays at the bottom of the stack. The later pops must come back to it,
        // so that "version" and "properties" land on the root and not on a child node.
        persistStack.push(container);
        container = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        Map linkedHashMap = (Map) persistStack.peek();
        container.put("component", linkedHashMap);
        // From here on, "container" points at the new component map, not at the root, so name and
        // namespace go one level down.
        container = (Map) persistStack.peek();
        container.put("name", "lottery");
        container.put("namespace", "com.nd.social");
        // This pop returns to the root. Without it, "create" and "event" would be written inside
        // the component map.
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("create", "20180816");
        // The sizes passed to LinkedHashMap and ArrayList are initial capacities equal to the
        // number of entries written. They are not limits: adding more entries only grows the
        // collection.
        persistStack.push(new LinkedHashMap(1));
        linkedHashMap.put("event", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        // Each event key maps to a list of handler entries, even when the list holds a single
        // entry.
        linkedHashMap.put("event_3rd_system_claim_result", persistStack.peek());
        ArrayList arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        // In this entry the component is written before handler and sync. LinkedHashMap keeps
        // insertion order, so anything that iterates or serializes the map sees the keys in that
        // order.
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "lottery");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "not-ios://lotteryHandler");
        linkedHashMap.put("sync", "1");
        // Three pops unwind the entry, the list and the event map, in that order, leaving the root
        // on top again.
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.pop();
        container = (Map) persistStack.peek();
        container.put("version", "release");
        // Property values are stored as strings, so "true" and "false" here are text, not Boolean
        // values.
        persistStack.push(new LinkedHashMap(4));
        container.put("properties", persistStack.peek());
        container = (Map) persistStack.peek();
        container.put("open_phone_fill_function", "false");
        container.put("showLotteryRule", "true");
        container.put("lazy_init_android", "true");
        container.put("lazy_init_ios", "true");
        persistStack.pop();
        container = (Map) persistStack.peek();
    }

    /**
     * 分拆出来的组件逻辑
     */
    private void func_13(Map<String, Object> container) {
        // Fills the flower entry into the caller's map in place, using the same stack discipline
        // as the lottery entry. It writes component, create, an event map, version, properties and
        // providers. A missing or extra pop anywhere below shifts every later put into the wrong
        // node.
        Stack<Object> persistStack = new Stack<>();
        persistStack.push(container);
        container = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        Map linkedHashMap = (Map) persistStack.peek();
        container.put("component", linkedHashMap);
        container = (Map) persistStack.peek();
        container.put("name", "flower");
        container.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("create", "20180816");
        // 17 is the number of event keys put into this map below.
        persistStack.push(new LinkedHashMap(17));
        linkedHashMap.put("event", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("getFlowerThankMsgData", persistStack.peek());
        ArrayList arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        // For the first three events, the handler is written before the component, so those
        // entries iterate as handler, component, sync. The later entries iterate as component,
        // handler, sync.
        linkedHashMap.put("handler", "goChatPage");
        persistStack.push(new LinkedHashMap(3));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "im");
        linkedHashMap.put("namespace", "com.nd.social");
        // These component maps carry a third key, desc, which is why they are sized 3 instead of
        // 2.
        linkedHashMap.put("desc", "进入聊天界面");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        // sync is the Integer 1 in these three entries but the String "1" in all the others. Code
        // reading the tree therefore sees both types under the same key.
        linkedHashMap.put("sync", 1);
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("sendFlower_onClickAvatar", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "goChatPage");
        persistStack.push(new LinkedHashMap(3));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "im");
        linkedHashMap.put("namespace", "com.nd.social");
        linkedHashMap.put("desc", "进入聊天界面");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("sync", 1);
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("sendFlower_onGetAward", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "cmp://com.nd.pbl.pblcomponent/reward");
        persistStack.push(new LinkedHashMap(3));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "pblcomponent");
        linkedHashMap.put("namespace", "com.nd.pbl");
        linkedHashMap.put("desc", "打开奖励列表");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("sync", 1);
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("event_sendflower_sended_status", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "ios://receive_sended_flower_status");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("event_sendflower_chat_askmessage_view", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "ios://receive_chat_askmessage_view");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("event_personhome_pullrefresh", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "ios://receive_personhome_refreshFlowerButtonTitle");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("event_send_flower_success", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "ios://receive_send_flower_success");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("event_ims_chat_start_play_audio", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "ios://receive_chat_stop_play_audio");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(2));
        // The dots are part of the key itself. The map is flat at this level and does not split
        // the key into nested levels.
        linkedHashMap.put("com.nd.social.flower_event_sendflower_task_complete", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "ios://receive_send_flower_task_complete");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        // Only the first entry was popped, so the list is still on top and this second entry joins
        // the same event's list.
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "not-ios://flowerHandler");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("event_personhome_get_button_view", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "ios://receive_personhome_getFlowerButtonView");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("event_sendflower_chat_flower_view_change_skin", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "ios://receive_chat_message_view_change_skin");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(2));
        linkedHashMap.put("im_on_agent_messages_clear", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "ios://receive_im_on_agent_messages_clear");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        // Same pattern as above: the list stays on top, so the second handler entry is appended to
        // "im_on_agent_messages_clear".
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "not-ios://flowerHandler");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(2));
        linkedHashMap.put("com.nd.social.pack.send_flower", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "ios://receive_send_flower");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "not-ios://flowerHandler");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("f_get_flower_receive_amout", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "not-ios://flowerHandler");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("f_get_flower_circle_view", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "not-ios://flowerHandler");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("f_refresh_flower_receive_count", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "not-ios://flowerHandler");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("f_get_send_flower_status", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "not-ios://flowerHandler");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        // Pops the event map, leaving the root on top, so that version, properties and providers
        // are root keys.
        persistStack.pop();
        container = (Map) persistStack.peek();
        container.put("version", "release");
        // 6 is the number of properties put below.
        persistStack.push(new LinkedHashMap(6));
        container.put("properties", persistStack.peek());
        container = (Map) persistStack.peek();
        // Numbers and flags are stored as strings here as well.
        container.put("vipLevelRebateFlower", "5");
        container.put("custoMsgTitle", "使用自定义留言");
        container.put("sendflowercenter", "");
        container.put("showOrg", "true");
        container.put("lazy_init_android", "true");
        container.put("lazy_init_ios", "true");
        persistStack.pop();
        container = (Map) persistStack.peek();
        // providers is a list of maps. Each map holds a name and a filter list.
        persistStack.push(new ArrayList(1));
        container.put("providers", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        arrayList.add(persistStack.peek());
        container = (Map) persistStack.peek();
        container.put("name", "com.nd.social.im.GetAgentChatFunction.OneKeyFlower");
        persistStack.push(new ArrayList(1));
        container.put("filter", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        // The filter item is a plain string added straight to the list, so nothing is pushed for
        // it.
        arrayList.add("com.nd.social.im.GetAgentChatFunction");
        // Three pops unwind the filter list, the provider map and the providers list, in that
        // order, so the stack ends with only the root.
        persistStack.pop();
        container = (Map) persistStack.peek();
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        container = (Map) persistStack.peek();
    }

    /**
     * Each func_N writes one component entry into the caller's map under the keys component, create,
     * event, version and properties; some also write providers. LinkedHashMap keeps insertion order,
     * so the key order of the result follows the order of the put calls.
     */


    /**
     * 构建组件配置信息
     * @param component 生成json的map
     */
    private void func_15(Map<String, Object> component) {
        // The stack holds the current nesting path with the caller's map at the bottom. Every push
        // of a child is matched by one pop, so after each finished block the parent is back on top
        // and the method ends with only component left.
        Stack<Object> mapStack = new Stack<>();
        // A null component fails at the first put. Running two of these methods on the same map
        // makes the second overwrite component, create, event, version and properties, because put
        // replaces existing keys.
        mapStack.push(component);
        Map<String, Object> map = (Map<String, Object>) mapStack.peek();
        //头部
        mapStack.push(new LinkedHashMap<String, Object>(2));
        // The child map is attached to its parent before it is filled. Later puts through map
        // still reach the result because the parent and the stack refer to the same object.
        map.put("component", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        //头部节点
        map.put("name", "backpack");
        map.put("namespace", "com.nd.social");
        // Popping the header map returns the root to the top, so create goes on the root and not
        // inside component.
        mapStack.pop();

        map = (Map<String, Object>) mapStack.peek();
        map.put("create", "20180816");

        //event节点
        mapStack.push(new LinkedHashMap<String, Object>(2));
        //绑定event节点
        map.put("event", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        //为eventnode添加数组
        mapStack.push(new ArrayList<Map<String, Object>>(1));
        // The list is bound under its event key before its element exists. The element built next
        // is added through list, not through map.
        map.put("event_request_thanks_messages", mapStack.peek());
        // 当前栈头等于event下的第一个数组
        ArrayList<Object> list = (ArrayList<Object>) mapStack.peek();

        //创建event_request_thanks_messages数组第一个元素map
        mapStack.push(new LinkedHashMap<String, Object>(3));
        list.add(mapStack.peek());
        map = (Map<String, Object>) mapStack.peek();
        //创建component先
        mapStack.push(new LinkedHashMap<String, Object>(2));
        //向第一个map后添加component
        map.put("component", mapStack.peek());
        map = (Map<String, Object>) mapStack.peek();
        //添加component里面的属性数值
        map.put("name", "backpack");
        map.put("namespace", "com.nd.social");
        //弹出第一个属性对象
        mapStack.pop();
        //权重到数组中第一个元素
        map = (Map<String, Object>) mapStack.peek();
        // After the nested component map is popped, the list element is on top, so handler and
        // sync sit beside component in the same element.
        map.put("handler", "not-ios://backPackHandler");
        // sync is the string "1", not a number.
        map.put("sync", "1");
        //弹出第一个map
        mapStack.pop();
        //将event_request_thanks_messages权重到mapStack上
        list = (ArrayList<Object>) mapStack.peek();
        //弹出第一个数组
        mapStack.pop();

        //权重给event
        map = (Map<String, Object>) mapStack.peek();
        //第二个数组
        mapStack.push(new ArrayList<Map<String, Object>>(1));
        map.put("event_backpack_my_itemlist_refresh", mapStack.peek());
        list = (ArrayList<Object>) mapStack.peek();

        // Capacity 3 fits component, handler and sync. It is only a sizing hint, so a fourth key
        // would just grow the map, and capacity 0 still accepts entries.
        mapStack.push(new LinkedHashMap<String, Object>(3));
        list.add(mapStack.peek());
        //此时权重为数组中第一个元素
        map = (Map<String, Object>) mapStack.peek();
        mapStack.push(new LinkedHashMap<String, Object>(2));
        //创建component属性
        map.put("component", mapStack.peek());
        map = (Map<String, Object>) mapStack.peek();
        map.put("name", "backpack");
        map.put("namespace", "com.nd.social");
        mapStack.pop();

        map = (Map<String, Object>) mapStack.peek();
        map.put("handler", "not-ios://backPackHandler");
        map.put("sync", "1");
        mapStack.pop();

        // Re-reading the list and then popping it leaves the event map on top. The following pop
        // at the event level then returns to the root.
        list = (ArrayList<Object>) mapStack.peek();
        mapStack.pop();

        // This pop closes the event map. Without it, version and properties would be nested under
        // event instead of the root.
        map = (Map<String, Object>) mapStack.peek();
        mapStack.pop();

        //权重到头部
        map = (Map<String, Object>) mapStack.peek();
        //创建version
        map.put("version", "release");
        //创建properties
        mapStack.push(new LinkedHashMap<String, Object>(3));
        //创建
        map.put("properties", mapStack.peek());
        //导入数值
        map = (Map<String, Object>) mapStack.peek();
        // Every property value is stored as a string, including flags and counts, so consumers see
        // "false" and not a boolean.
        map.put("showInvalidItemList", "false");
        map.put("lazy_init_android", "true");
        map.put("lazy_init_ios", "true");
        //弹出属性对象
        mapStack.pop();
        map = (Map<String, Object>) mapStack.peek();


    }

    /**
     * 构建组件配置信息
     * @param component 生成json的map
     */
    private void func_16(Map<String, Object> component) {
        // Same layout as func_15, with an empty event map and 7 string properties.
        Stack<Object> mapStack = new Stack<>();
        mapStack.push(component);
        Map<String, Object> map = (Map<String, Object>) mapStack.peek();
        //头部
        mapStack.push(new LinkedHashMap<String, Object>(2));
        map.put("component", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        //头部节点
        map.put("name", "elearning-configs");
        map.put("namespace", "com.nd.sdp.component");
        mapStack.pop();

        map = (Map<String, Object>) mapStack.peek();
        map.put("create", "20180816");

        //event节点
        mapStack.push(new LinkedHashMap<String, Object>(0));
        //绑定event节点
        map.put("event", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        // An empty event map is still attached, so the output has event as an empty object rather
        // than leaving the key out. The pop goes straight back to the root.
        mapStack.pop();

        //权重到头部
        map = (Map<String, Object>) mapStack.peek();
        //创建version
        map.put("version", "release");
        //创建properties
        mapStack.push(new LinkedHashMap<String, Object>(7));
        //创建
        map.put("properties", mapStack.peek());
        //导入数值
        map = (Map<String, Object>) mapStack.peek();
        // These values are stored exactly as given; nothing here decodes or checks them.
        map.put("pre_app_key", "vNwfByOiY1HsTVhijDQe7RSwvlYXlV3xZVgNU9RPC2BlmMJzg2fr8qVt05MnTlvHB1mQu3h18/QrVBmBkbPcr0pBah6+VdHlp8dqhp+UrDWD3/eJT1+5963u2fIFxO3VkB636lTSuhdrPzuVS/HhCytHjvpgzF8Qds8dOAlK2Yw=");
        map.put("directory_count", "0");
        map.put("app_key", "YaKUyfJivg6U4ygLJbCyUg6GldhtOkkRbmcYC/ViJm1VxWLT3AIZc1guoYs8jpqgh++STJocC/i355DHlVL4VgT0qt45K/mU/avooMIrTDMSprgLAW9v3q+bv9BKTDmtvY+GO6u9+gPkeoUpT59cm74Y9TUHttjFF/YOoNMtfSB=");
        // Empty-string values still create their keys; they are not skipped.
        map.put("is_mutil_project", "");
        map.put("host_fail_over", "");
        map.put("isMultiRole", "false");
        map.put("lazy_init_android", "false");
        //弹出属性对象
        mapStack.pop();
        map = (Map<String, Object>) mapStack.peek();


    }

    /**
     * 构建组件配置信息
     * @param component 生成json的map
     */
    private void func_17(Map<String, Object> component) {
        // Same layout, with one event list and an extra providers list built after properties.
        Stack<Object> mapStack = new Stack<>();
        mapStack.push(component);
        Map<String, Object> map = (Map<String, Object>) mapStack.peek();
        //头部
        mapStack.push(new LinkedHashMap<String, Object>(2));
        map.put("component", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        //头部节点
        map.put("name", "h5-notice");
        map.put("namespace", "com.nd.sdp.component");
        mapStack.pop();

        map = (Map<String, Object>) mapStack.peek();
        map.put("create", "20180816");

        //event节点
        mapStack.push(new LinkedHashMap<String, Object>(1));
        //绑定event节点
        map.put("event", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        //为eventnode添加数组
        mapStack.push(new ArrayList<Map<String, Object>>(1));
        map.put("handler_badget_start_event", mapStack.peek());
        // 当前栈头等于event下的第一个数组
        ArrayList<Object> list = (ArrayList<Object>) mapStack.peek();

        //创建handler_badget_start_event数组第一个元素map
        mapStack.push(new LinkedHashMap<String, Object>(3));
        list.add(mapStack.peek());
        map = (Map<String, Object>) mapStack.peek();
        //创建component先
        mapStack.push(new LinkedHashMap<String, Object>(2));
        //向第一个map后添加component
        map.put("component", mapStack.peek());
        map = (Map<String, Object>) mapStack.peek();
        //添加component里面的属性数值
        map.put("name", "h5-notice");
        map.put("namespace", "com.nd.sdp.component");
        //弹出第一个属性对象
        mapStack.pop();
        //权重到数组中第一个元素
        map = (Map<String, Object>) mapStack.peek();
        map.put("handler", "ios://noticeHandler");
        map.put("sync", "1");
        //弹出第一个map
        mapStack.pop();
        //将handler_badget_start_event权重到mapStack上
        list = (ArrayList<Object>) mapStack.peek();
        //弹出第一个数组
        mapStack.pop();

        map = (Map<String, Object>) mapStack.peek();
        mapStack.pop();

        //权重到头部
        map = (Map<String, Object>) mapStack.peek();
        //创建version
        map.put("version", "release");
        //创建properties
        mapStack.push(new LinkedHashMap<String, Object>(4));
        //创建
        map.put("properties", mapStack.peek());
        //导入数值
        map = (Map<String, Object>) mapStack.peek();
        map.put("app_factory_preassign", "false");
        map.put("lazy_init_android", "true");
        // The ${...} placeholders are stored literally; no substitution happens here.
        map.put("notice_share_weburl", "${share_url}/#/detail/${noticeid}?sdp-app-id=${sdpAppId}&tab=visitor&visible_to_visitor=1&disabled_menu=true&guest=true&hide_download=true");
        map.put("lazy_init_ios", "true");
        //弹出属性对象
        mapStack.pop();


        //权重到头部
        map = (Map<String, Object>) mapStack.peek();
        //创建providers
        mapStack.push(new ArrayList<Map<String, Object>>(1));
        map.put("providers", mapStack.peek());
        // 当前栈头等于providers数组
        list = (ArrayList<Object>) mapStack.peek();
        //创建providers的数组中要放入的第一个map
        mapStack.push(new LinkedHashMap<String, Object>(2));
        list.add(mapStack.peek());
        //当前栈头为map，添加数值
        map = (Map<String, Object>) mapStack.peek();
        map.put("name", "com.nd.social.notice.GetAgentChatFunction");
        // filter holds plain strings rather than maps. For the same reason it is an
        // ArrayList<Object>, and list is reused to point at it.
        mapStack.push(new ArrayList<Object>(1));
        map.put("filter", mapStack.peek());
        list = (ArrayList<Object>) mapStack.peek();
        list.add("com.nd.social.im.GetChatInputMenuItem2");
        mapStack.pop();
        map = (Map<String, Object>) mapStack.peek();
        // The pops unwind in reverse order of the pushes: the provider map, then the providers
        // list. After that the root is on top again.
        mapStack.pop();
        list = (ArrayList<Object>) mapStack.peek();
        mapStack.pop();
        map = (Map<String, Object>) mapStack.peek();
    }

    /**
     * 构建组件配置信息
     * @param component 生成json的map
     */
    private void func_18(Map<String, Object> component) {
        // Same layout as func_17, with a different event key, handler and provider.
        Stack<Object> mapStack = new Stack<>();
        mapStack.push(component);
        Map<String, Object> map = (Map<String, Object>) mapStack.peek();
        //头部
        mapStack.push(new LinkedHashMap<String, Object>(2));
        map.put("component", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        //头部节点
        map.put("name", "jssdk");
        map.put("namespace", "com.nd.sdp.appfactory");
        mapStack.pop();

        map = (Map<String, Object>) mapStack.peek();
        map.put("create", "20180816");

        //event节点
        mapStack.push(new LinkedHashMap<String, Object>(1));
        //绑定event节点
        map.put("event", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        //为eventnode添加数组
        mapStack.push(new ArrayList<Map<String, Object>>(1));
        map.put("handler_unified_url_update_event", mapStack.peek());
        // 当前栈头等于event下的第一个数组
        ArrayList<Object> list = (ArrayList<Object>) mapStack.peek();

        //创建handler_unified_url_update_event数组第一个元素map
        mapStack.push(new LinkedHashMap<String, Object>(3));
        list.add(mapStack.peek());
        map = (Map<String, Object>) mapStack.peek();
        //创建component先
        mapStack.push(new LinkedHashMap<String, Object>(2));
        //向第一个map后添加component
        map.put("component", mapStack.peek());
        map = (Map<String, Object>) mapStack.peek();
        //添加component里面的属性数值
        map.put("name", "jssdk");
        map.put("namespace", "com.nd.sdp.appfactory");
        //弹出第一个属性对象
        mapStack.pop();
        //权重到数组中第一个元素
        map = (Map<String, Object>) mapStack.peek();
        map.put("handler", "ios://receive_event_handler_unified_url_updated");
        map.put("sync", "1");
        //弹出第一个map
        mapStack.pop();
        //将handler_unified_url_update_event权重到mapStack上
        list = (ArrayList<Object>) mapStack.peek();
        //弹出第一个数组
        mapStack.pop();

        map = (Map<String, Object>) mapStack.peek();
        mapStack.pop();

        //权重到头部
        map = (Map<String, Object>) mapStack.peek();
        //创建version
        map.put("version", "release");
        //创建properties
        mapStack.push(new LinkedHashMap<String, Object>(2));
        //创建
        map.put("properties", mapStack.peek());
        //导入数值
        map = (Map<String, Object>) mapStack.peek();
        map.put("muitiplephoto_enable", "true");
        map.put("lazy_init_android", "false");
        //弹出属性对象
        mapStack.pop();


        //权重到头部
        map = (Map<String, Object>) mapStack.peek();
        //创建providers
        mapStack.push(new ArrayList<Map<String, Object>>(1));
        map.put("providers", mapStack.peek());
        // 当前栈头等于providers数组
        list = (ArrayList<Object>) mapStack.peek();
        //创建providers的数组中要放入的第一个map
        mapStack.push(new LinkedHashMap<String, Object>(2));
        list.add(mapStack.peek());
        //当前栈头为map，添加数值
        map = (Map<String, Object>) mapStack.peek();
        map.put("name", "com.nd.sdp.smartcan.appfactoryjssdk.JsSdkKvProvider");
        mapStack.push(new ArrayList<Object>(1));
        map.put("filter", mapStack.peek());
        list = (ArrayList<Object>) mapStack.peek();
        list.add("com.apf.element.longpress.provider.filter");
        mapStack.pop();
        map = (Map<String, Object>) mapStack.peek();
        mapStack.pop();
        list = (ArrayList<Object>) mapStack.peek();
        mapStack.pop();
        map = (Map<String, Object>) mapStack.peek();
    }

    /**
     * 构建组件配置信息
     * @param component 生成json的map
     */
    private void func_19(Map<String, Object> component) {
        // Same layout with an empty event map and four properties, all stored as strings.
        Stack<Object> mapStack = new Stack<>();
        mapStack.push(component);
        Map<String, Object> map = (Map<String, Object>) mapStack.peek();
        //头部
        mapStack.push(new LinkedHashMap<String, Object>(2));
        map.put("component", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        //头部节点
        map.put("name", "mui-videocontroller");
        map.put("namespace", "com.nd.social");
        mapStack.pop();

        map = (Map<String, Object>) mapStack.peek();
        map.put("create", "20180816");

        //event节点
        mapStack.push(new LinkedHashMap<String, Object>(0));
        //绑定event节点
        map.put("event", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        mapStack.pop();

        //权重到头部
        map = (Map<String, Object>) mapStack.peek();
        //创建version
        map.put("version", "release");
        //创建properties
        mapStack.push(new LinkedHashMap<String, Object>(4));
        //创建
        map.put("properties", mapStack.peek());
        //导入数值
        map = (Map<String, Object>) mapStack.peek();
        // "4_3" and "0" are stored as strings exactly as given.
        map.put("iOSRecordMode", "4_3");
        map.put("AndroidRecordMode", "0");
        map.put("lazy_init_android", "false");
        map.put("lazy_init_ios", "false");
        //弹出属性对象
        mapStack.pop();
        map = (Map<String, Object>) mapStack.peek();


    }

    /**
     * 构建组件配置信息
     * @param component 生成json的map
     */
    private void func_20(Map<String, Object> component) {
        Stack<Object> mapStack = new Stack<>();
        mapStack.push(component);
        Map<String, Object> map = (Map<String, Object>) mapStack.peek();
        //头部
        mapStack.push(new LinkedHashMap<String, Object>(2));
        map.put("component", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        //头部节点
        map.put("name", "mui-pullrefreshview");
        map.put("namespace", "com.nd.social");
        mapStack.pop();

        map = (Map<String, Object>) mapStack.peek();
        map.put("create", "20180816");

        //event节点
        mapStack.push(new LinkedHashMap<String, Object>(0));
        //绑定event节点
        map.put("event", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        mapStack.pop();

        //权重到头部
        map = (Map<String, Object>) mapStack.peek();
        //创建version
        map.put("version", "release");
        //创建properties
        mapStack.push(new LinkedHashMap<String, Object>(2));
        //创建
        map.put("properties", mapStack.peek());
        //导入数值
        map = (Map<String, Object>) mapStack.peek();
        map.put("lazy_init_android", "false");
        map.put("lazy_init_ios", "false");
        //弹出属性对象
        mapStack.pop();
        map = (Map<String, Object>) mapStack.peek();


    }

    /**
     * 构建组件配置信息
     * @param component 生成json的map
     */
    private void func_21(Map<String, Object> component) {
        Stack<Object> mapStack = new Stack<>();
        mapStack.push(component);
        Map<String, Object> map = (Map<String, Object>) mapStack.peek();
        //头部
        mapStack.push(new LinkedHashMap<String, Object>(2));
        map.put("component", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        //头部节点
        map.put("name", "mui-segmentedviewcontroller");
        map.put("namespace", "com.nd.social");
        mapStack.pop();

        map = (Map<String, Object>) mapStack.peek();
        map.put("create", "20180816");

        //event节点
        mapStack.push(new LinkedHashMap<String, Object>(0));
        //绑定event节点
        map.put("event", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        mapStack.pop();

        //权重到头部
        map = (Map<String, Object>) mapStack.peek();
        //创建version
        map.put("version", "release");
        //创建properties
        mapStack.push(new LinkedHashMap<String, Object>(2));
        //创建
        map.put("properties", mapStack.peek());
        //导入数值
        map = (Map<String, Object>) mapStack.peek();
        map.put("lazy_init_android", "false");
        map.put("lazy_init_ios", "false");
        //弹出属性对象
        mapStack.pop();
        map = (Map<String, Object>) mapStack.peek();


    }

    /**
     * 构建组件配置信息
     * @param component 生成json的map
     */
    private void func_22(Map<String, Object> component) {
        Stack<Object> mapStack = new Stack<>();
        mapStack.push(component);
        Map<String, Object> map = (Map<String, Object>) mapStack.peek();
        //头部
        mapStack.push(new LinkedHashMap<String, Object>(2));
        map.put("component", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        //头部节点
        map.put("name", "mui-imagecropper");
        map.put("namespace", "com.nd.social");
        mapStack.pop();

        map = (Map<String, Object>) mapStack.peek();
        map.put("create", "20180816");

        //event节点
        mapStack.push(new LinkedHashMap<String, Object>(0));
        //绑定event节点
        map.put("event", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        mapStack.pop();

        //权重到头部
        map = (Map<String, Object>) mapStack.peek();
        //创建version
        map.put("version", "release");
        //创建properties
        mapStack.push(new LinkedHashMap<String, Object>(0));
        //创建
        map.put("properties", mapStack.peek());
        // properties is attached as an empty map with no entries, and the pop returns to the root.
        map = (Map<String, Object>) mapStack.peek();
        mapStack.pop();
        map = (Map<String, Object>) mapStack.peek();


    }

    /**
     * Fills component description maps with fixed nested maps and lists. Every leaf value is a String,
     * including flags such as "true", "false" and "1", never a Boolean or number.
     */

	
	/**
	 * Writes the qr-code component into pro_list as component, create, event, version and
	 * properties, in that order, because every container is a LinkedHashMap. Keys already in
	 * pro_list with these names are overwritten. A null pro_list fails with NullPointerException
	 * at the first put. Constructor numbers are initial capacities matching the entry counts, such
	 * as 11 event keys and 7 properties. More entries than that only cause a resize.
	 */
	private void func_23( Map<String,Object> pro_list ) {
		// The top of the stack is always the container being filled. In each put(key,
		// stack.push(child)) the receiver peek() runs before the argument, so the child is stored
		// in the parent and then becomes the new top. Every push needs a matching pop. One pop too
		// few or too many makes a later cast meet the wrong type and throw ClassCastException.
		Stack stack = new Stack<>( );
		stack.push( pro_list );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		// Closes the component map, so the following puts go back into pro_list.
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "create", "20180816" );
		((Map<String, Object>)stack.peek( )).put( "event", stack.push( new LinkedHashMap<String, Object>( 11 ) ) );
		((Map<String, Object>)stack.peek( )).put( "qrcode_rescan", stack.push( new ArrayList<Object>( 1 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		// Closes the entry's component map; handler and sync belong to the entry itself.
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "ios://reStartScan" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		// Closes the entry map, leaving the list on top.
		stack.pop( );
		// Closes the qrcode_rescan list, returning to the event map for the next event key.
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "qrcode_dynamics_code", stack.push( new ArrayList<Object>( 2 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "ios://dynamicsCode" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		// The first entry is done. The next add puts a second entry into the same list, matching
		// its capacity of 2.
		stack.pop( );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "not-ios://qrcodeDynamicsCode" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "qrcode_scan", stack.push( new ArrayList<Object>( 2 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "ios://startScan" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "not-ios://qrcodeStartScan" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "qrcode_dynamics_url_restore", stack.push( new ArrayList<Object>( 1 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "not-ios://qrcodeDynamicsUrlRestore" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "im_qr_event_name_test", stack.push( new ArrayList<Object>( 1 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "not-ios://handleImQrEventNameTest" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "qrcode_encode", stack.push( new ArrayList<Object>( 2 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "ios://encodeContent" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "not-ios://qrcodeEncodeContent" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "qrcode_encode_sync", stack.push( new ArrayList<Object>( 1 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "ios://encodeContentSync" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "qrcode_dynamics_reset", stack.push( new ArrayList<Object>( 2 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "not-ios://qrcodeDynamicsReset" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "ios://dynamicsReset" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "qrcode_decode", stack.push( new ArrayList<Object>( 2 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "ios://decodeImage" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "not-ios://qrcodeDecodeImage" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "qrcode_decode_sync", stack.push( new ArrayList<Object>( 1 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "ios://decodeImageSync" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "qrcode_detect", stack.push( new ArrayList<Object>( 1 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "not-ios://qrcodeDetectImage" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		// Closes the last entry of qrcode_detect.
		stack.pop( );
		// Closes the qrcode_detect list.
		stack.pop( );
		// Closes the event map; pro_list is on top again for version and properties.
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "version", "release" );
		((Map<String, Object>)stack.peek( )).put( "properties", stack.push( new LinkedHashMap<String, Object>( 7 ) ) );
		((Map<String, Object>)stack.peek( )).put( "qrcode_open", "false" );
		((Map<String, Object>)stack.peek( )).put( "rbac_support_enable", "true" );
		((Map<String, Object>)stack.peek( )).put( "group_keyword_config", stack.push( new ArrayList<Object>( 1 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "property_url_keywords", "CH5S=101" );
		((Map<String, Object>)stack.peek( )).put( "CH5S=101", "com.nd.sdp.component.elearning-h5" );
		// Closes the keyword entry. Its property_url_keywords value, CH5S=101, is also the key
		// stored beside it, so renaming one means renaming the other.
		stack.pop( );
		// Closes the group_keyword_config list, returning to properties.
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "group_host_config", stack.push( new ArrayList<Object>( 1 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 10 ) ) );
		((Map<String, Object>)stack.peek( )).put( "http://chat.example/s/login/", "com.nd.social.im" );
		((Map<String, Object>)stack.peek( )).put( "http://chat.example/s/chatRoom/", "com.nd.social.im" );
		((Map<String, Object>)stack.peek( )).put( "http://chat.example/s/friend/", "com.nd.pbl.pblcomponent,com.nd.social.me" );
		((Map<String, Object>)stack.peek( )).put( "http://chat.example/s/official/", "com.nd.social.im" );
		((Map<String, Object>)stack.peek( )).put( "http://chat.example/s/screenShare", "com.nd.sdp.component.im-screenshare" );
		((Map<String, Object>)stack.peek( )).put( "http://chat.example/s/group/", "com.nd.social.im" );
		((Map<String, Object>)stack.peek( )).put( "http://chat.example/s/payment/", "com.nd.sdp.component.payment" );
		((Map<String, Object>)stack.peek( )).put( "http://chat.example/s/adhoc", "com.nd.sdp.component.adhoc" );
		((Map<String, Object>)stack.peek( )).put( "property_host_actions_http://chat.example/s/", "login/,friend/,group/,official/,chatRoom/,payment/,screenShare" );
		((Map<String, Object>)stack.peek( )).put( "property_hosts", "http://chat.example/s/" );
		stack.pop( );
		// Closes the group_host_config list, returning to properties. There rbac_intercept_url
		// repeats the group key from the host map, so the two must stay equal.
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "rbac_intercept_url", "http://chat.example/s/group/" );
		((Map<String, Object>)stack.peek( )).put( "lazy_init_android", "true" );
		((Map<String, Object>)stack.peek( )).put( "lazy_init_ios", "true" );
		// Closes properties; only pro_list is left on the stack.
		stack.pop( );
		// Every push has been matched by a pop, so tsPropertys refers to pro_list itself.
		Map tsPropertys = (Map<String, Object>)stack.peek( );
	}

	/**
	 * Same layout for inputpanel, with an empty event map and only the Android lazy-init flag in
	 * properties.
	 */
	private void func_24( Map<String,Object> pro_list ) {
		Stack stack = new Stack<>( );
		stack.push( pro_list );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "inputpanel" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.sdp.component" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "create", "20180816" );
		((Map<String, Object>)stack.peek( )).put( "event", stack.push( new LinkedHashMap<String, Object>( 0 ) ) );
		// The event key is still written, holding an empty map, so it is present rather than
		// absent.
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "version", "release" );
		((Map<String, Object>)stack.peek( )).put( "properties", stack.push( new LinkedHashMap<String, Object>( 1 ) ) );
		((Map<String, Object>)stack.peek( )).put( "lazy_init_android", "false" );
		stack.pop( );
		Map tsPropertys = (Map<String, Object>)stack.peek( );
	}

	/**
	 * Same layout for muitiplephoto, with an empty event map and both lazy-init flags set to
	 * "false".
	 */
	private void func_25( Map<String,Object> pro_list ) {
		Stack stack = new Stack<>( );
		stack.push( pro_list );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "muitiplephoto" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.sdp.component" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "create", "20180816" );
		((Map<String, Object>)stack.peek( )).put( "event", stack.push( new LinkedHashMap<String, Object>( 0 ) ) );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "version", "release" );
		((Map<String, Object>)stack.peek( )).put( "properties", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "lazy_init_android", "false" );
		((Map<String, Object>)stack.peek( )).put( "lazy_init_ios", "false" );
		stack.pop( );
		Map tsPropertys = (Map<String, Object>)stack.peek( );
	}

	/**
	 * Same as func_25 apart from the component name imagepicker.
	 */
	private void func_26( Map<String,Object> pro_list ) {
		Stack stack = new Stack<>( );
		stack.push( pro_list );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "imagepicker" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.sdp.component" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "create", "20180816" );
		((Map<String, Object>)stack.peek( )).put( "event", stack.push( new LinkedHashMap<String, Object>( 0 ) ) );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "version", "release" );
		((Map<String, Object>)stack.peek( )).put( "properties", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "lazy_init_android", "false" );
		((Map<String, Object>)stack.peek( )).put( "lazy_init_ios", "false" );
		stack.pop( );
		Map tsPropertys = (Map<String, Object>)stack.peek( );
	}

	/**
	 * Same layout for audiorecordingview, with only the Android lazy-init flag, set to "true", and
	 * no iOS flag.
	 */
	private void func_27( Map<String,Object> pro_list ) {
		Stack stack = new Stack<>( );
		stack.push( pro_list );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "audiorecordingview" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.sdp.component" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "create", "20180816" );
		((Map<String, Object>)stack.peek( )).put( "event", stack.push( new LinkedHashMap<String, Object>( 0 ) ) );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "version", "release" );
		((Map<String, Object>)stack.peek( )).put( "properties", stack.push( new LinkedHashMap<String, Object>( 1 ) ) );
		((Map<String, Object>)stack.peek( )).put( "lazy_init_android", "true" );
		stack.pop( );
		Map tsPropertys = (Map<String, Object>)stack.peek( );
	}

    /**
     * Builds nested component descriptor maps by pushing and popping them
     * on a stack.
     */


    /**
     * Fills build with the descriptor for component "train" in namespace com.nd.elearning, adding
     * the keys component, create, event, version and properties in that order. Map.put replaces
     * any value already stored under these keys, so build must be a mutable map.
     */
    private void func_28(Map<String, Object> build) {
        // Rule for the whole method: build stays at the bottom, and the top is the container being
        // filled. Every push needs a matching pop before the parent is read again. A missing or
        // extra pop makes a later (Map) or (ArrayList) cast throw ClassCastException.
        Stack stack = new Stack();
        stack.push(build);
        Map mp0 = (Map) stack.peek();
        // The capacity of 2 fits the name and namespace entries. It is only a sizing hint; more
        // keys can still be added.
        stack.push(new LinkedHashMap(2));
        // The child is attached before it is filled. The parent holds the same reference, so the
        // puts that follow show up through build.
        mp0.put("component", stack.peek());
        Map mp1 = (Map) stack.peek();
        mp1.put("name", "train");
        mp1.put("namespace", "com.nd.elearning");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("create", "20180816");
        // The capacity of 6 matches the six event keys below. LinkedHashMap keeps insertion order,
        // so reordering these blocks changes the order of the event keys in the output.
        stack.push(new LinkedHashMap(6));
        mp0.put("event", stack.peek());
        mp0 = (Map) stack.peek();
        // Each event maps to a list holding exactly one handler map.
        stack.push(new ArrayList(1));
        mp0.put("event_get_enroll_view", stack.peek());
        ArrayList as0 = (ArrayList) stack.peek();
        // A handler map has three keys: component, handler and sync. Its component repeats the
        // owning component's name and namespace.
        stack.push(new LinkedHashMap(3));
        as0.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp2 = (Map) stack.peek();
        mp2.put("name", "train");
        mp2.put("namespace", "com.nd.elearning");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://receiveEventHandler_enroll_view");
        // Flags are stored as the strings "1", "true" and "false", not as booleans or numbers, so
        // readers must compare them as strings.
        mp0.put("sync", "1");
        // Popping the handler map puts the list back on top.
        stack.pop();
        as0 = (ArrayList) stack.peek();
        // Popping the list puts the event map back on top, ready for the next event key.
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("event_elecertificate_exam_bottom_button_change", stack.peek());
        ArrayList as1 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as1.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp3 = (Map) stack.peek();
        mp3.put("name", "train");
        mp3.put("namespace", "com.nd.elearning");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://receiveEventHandler_button");
        mp0.put("sync", "1");
        stack.pop();
        as1 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("event_elecertificate_go_chapter_tab", stack.peek());
        ArrayList as2 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as2.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp4 = (Map) stack.peek();
        mp4.put("name", "train");
        mp4.put("namespace", "com.nd.elearning");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://receiveEventHandler_CerChooseSelf");
        mp0.put("sync", "1");
        stack.pop();
        as2 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("event_elearning_course_studied", stack.peek());
        ArrayList as3 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as3.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp5 = (Map) stack.peek();
        mp5.put("name", "train");
        mp5.put("namespace", "com.nd.elearning");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://receiveEventHandler_course_studied");
        mp0.put("sync", "1");
        stack.pop();
        as3 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("event_elecertificate_go_cer_tab", stack.peek());
        ArrayList as4 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as4.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp6 = (Map) stack.peek();
        mp6.put("name", "train");
        mp6.put("namespace", "com.nd.elearning");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://goCerTabEvent");
        mp0.put("sync", "1");
        stack.pop();
        as4 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("event_e101_appraisal_save_success", stack.peek());
        ArrayList as5 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as5.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp7 = (Map) stack.peek();
        mp7.put("name", "train");
        mp7.put("namespace", "com.nd.elearning");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://receiveEventHandler_evaluate");
        mp0.put("sync", "1");
        stack.pop();
        as5 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        // This pop closes the event map and leaves only build on the stack, so version and
        // properties become top-level keys.
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("version", "release");
        stack.push(new LinkedHashMap(2));
        mp0.put("properties", stack.peek());
        Map mp8 = (Map) stack.peek();
        // The lazy_init values for both platforms are "true" here. In func_29 and func_30, Android
        // is "false".
        mp8.put("lazy_init_android", "true");
        mp8.put("lazy_init_ios", "true");
        stack.pop();
        mp0 = (Map) stack.peek();
    }

    /**
     * Fills build with the descriptor for component "exam-center" in namespace com.nd.elearning.
     * It has the same layout as func_28, but with three events, and lazy_init_android is "false".
     */
    private void func_29(Map<String, Object> build) {
        Stack stack = new Stack();
        stack.push(build);
        Map mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp1 = (Map) stack.peek();
        mp1.put("name", "exam-center");
        mp1.put("namespace", "com.nd.elearning");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("create", "20180816");
        // The capacity of 3 matches the three event keys below.
        stack.push(new LinkedHashMap(3));
        mp0.put("event", stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        // The same event key also appears in func_28 with a different component in its handler
        // entry. Each descriptor is built into its own build map, so neither overwrites the other.
        mp0.put("event_elecertificate_exam_bottom_button_change", stack.peek());
        ArrayList as0 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as0.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp2 = (Map) stack.peek();
        mp2.put("name", "exam-center");
        mp2.put("namespace", "com.nd.elearning");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://receiveEventHandler_button");
        mp0.put("sync", "1");
        stack.pop();
        as0 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("event_elecertificate_go_chapter_tab", stack.peek());
        ArrayList as1 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as1.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp3 = (Map) stack.peek();
        mp3.put("name", "exam-center");
        mp3.put("namespace", "com.nd.elearning");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://receiveEventHandler_certificate_scroll_up");
        mp0.put("sync", "1");
        stack.pop();
        as1 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("event_elecertificate_check_cer_can_apply_without_alert", stack.peek());
        ArrayList as2 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as2.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp4 = (Map) stack.peek();
        mp4.put("name", "exam-center");
        mp4.put("namespace", "com.nd.elearning");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://receiveEventHandler_can_apply_certificate");
        mp0.put("sync", "1");
        stack.pop();
        as2 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        // This pop closes the event map and returns to build for version and properties.
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("version", "release");
        stack.push(new LinkedHashMap(2));
        mp0.put("properties", stack.peek());
        Map mp5 = (Map) stack.peek();
        mp5.put("lazy_init_android", "false");
        mp5.put("lazy_init_ios", "true");
        stack.pop();
        mp0 = (Map) stack.peek();
    }

    /**
     * Fills build with the descriptor for component "elearn-enroll" in namespace
     * com.nd.sdp.component: ten events, version, properties and a providers list.
     */
    private void func_30(Map<String, Object> build) {
        Stack stack = new Stack();
        stack.push(build);
        Map mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp1 = (Map) stack.peek();
        mp1.put("name", "elearn-enroll");
        mp1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("create", "20180816");
        // The capacity of 10 matches the ten event keys below.
        stack.push(new LinkedHashMap(10));
        mp0.put("event", stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        // Event keys are plain map keys and match case-sensitively. Upper-case and lower-case
        // names are kept exactly as written.
        mp0.put("EVENT_NOTIFY_ENROLL_PAY_INFO_VIEW_UPDATE_STATE", stack.peek());
        ArrayList as0 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as0.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp2 = (Map) stack.peek();
        mp2.put("name", "elearn-enroll");
        mp2.put("namespace", "com.nd.sdp.component");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://enrollPayViewUpdateState");
        mp0.put("sync", "1");
        stack.pop();
        as0 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("elenroll_event_update_data", stack.peek());
        ArrayList as1 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as1.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp3 = (Map) stack.peek();
        mp3.put("name", "elearn-enroll");
        mp3.put("namespace", "com.nd.sdp.component");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://refreshEnrollStatusView");
        mp0.put("sync", "1");
        stack.pop();
        as1 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("elenroll_event_get_promotionAndVIPView", stack.peek());
        ArrayList as2 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as2.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp4 = (Map) stack.peek();
        mp4.put("name", "elearn-enroll");
        mp4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://enrollGetPromotionAndVIPView");
        mp0.put("sync", "1");
        stack.pop();
        as2 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("EVENT_NOTIFY_ENROLL_PAY_RESULT", stack.peek());
        ArrayList as3 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as3.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp5 = (Map) stack.peek();
        mp5.put("name", "elearn-enroll");
        mp5.put("namespace", "com.nd.sdp.component");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://providerPayResult");
        mp0.put("sync", "1");
        stack.pop();
        as3 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("payct_event_pay_result", stack.peek());
        ArrayList as4 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as4.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp6 = (Map) stack.peek();
        mp6.put("name", "elearn-enroll");
        mp6.put("namespace", "com.nd.sdp.component");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://payct_event_pay_result");
        mp0.put("sync", "1");
        stack.pop();
        as4 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("EVENT_NOTIFY_ENROLL_BECOME_CADET", stack.peek());
        ArrayList as5 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as5.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp7 = (Map) stack.peek();
        mp7.put("name", "elearn-enroll");
        mp7.put("namespace", "com.nd.sdp.component");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://enrollNotifyBecomeCadet");
        mp0.put("sync", "1");
        stack.pop();
        as5 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("elenroll_event_get_view", stack.peek());
        ArrayList as6 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as6.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp8 = (Map) stack.peek();
        mp8.put("name", "elearn-enroll");
        mp8.put("namespace", "com.nd.sdp.component");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://generateEnrollStatusView");
        mp0.put("sync", "1");
        stack.pop();
        as6 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("elenroll_event_prepare_addCarOrBuy", stack.peek());
        ArrayList as7 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as7.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp9 = (Map) stack.peek();
        mp9.put("name", "elearn-enroll");
        mp9.put("namespace", "com.nd.sdp.component");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://enrollPrepareAddCarOrBuy");
        mp0.put("sync", "1");
        stack.pop();
        as7 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("EVENT_CHECK_ENROLL_STATUS_BEFORE_PAY", stack.peek());
        ArrayList as8 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as8.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp10 = (Map) stack.peek();
        mp10.put("name", "elearn-enroll");
        mp10.put("namespace", "com.nd.sdp.component");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://enrollCheckAndEnrollBeforePay");
        mp0.put("sync", "1");
        stack.pop();
        as8 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("event_load_sessionListEnrollInfo", stack.peek());
        ArrayList as9 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as9.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp11 = (Map) stack.peek();
        mp11.put("name", "elearn-enroll");
        mp11.put("namespace", "com.nd.sdp.component");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://event_load_sessionListEnrollInfo");
        mp0.put("sync", "1");
        stack.pop();
        as9 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        // This pop closes the event map and returns to build.
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("version", "release");
        stack.push(new LinkedHashMap(2));
        mp0.put("properties", stack.peek());
        Map mp12 = (Map) stack.peek();
        mp12.put("lazy_init_android", "false");
        mp12.put("lazy_init_ios", "true");
        stack.pop();
        mp0 = (Map) stack.peek();
        // The providers list holds one map with four keys: name, filter, anClass and iosClass.
        // That is why the map below gets a capacity of 4.
        stack.push(new ArrayList(1));
        mp0.put("providers", stack.peek());
        ArrayList as10 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(4));
        as10.add(stack.peek());
        mp0 = (Map) stack.peek();
        mp0.put("name", "com.nd.sdp.component.elearn-enroll.provider");
        // The filter is a one-element list of strings. Its single entry is added straight through
        // peek on the next line, so no local is kept for it.
        stack.push(new ArrayList(1));
        mp0.put("filter", stack.peek());
        ((ArrayList) stack.peek()).add("com.nd.sdp.component.elearn-enroll.provider.filter");
        // Popping the filter list puts the provider map back on top for anClass and iosClass.
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("anClass", "com.nd.hy.android.enroll.provider.EnrollProvider");
        mp0.put("iosClass", "ELEnrollProvider");
        // Popping the provider map and then the providers list leaves build alone on the stack
        // when the method returns.
        stack.pop();
        as10 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
    }

    /**
     * Builds configuration data as a tree of LinkedHashMap and ArrayList that mirrors a JSON document.
     * Maps stand for objects and lists for arrays, and every leaf value is a String. LinkedHashMap
     * keeps insertion order, so keys appear in the order the code puts them.
     */




    // Fills the elearning-course entry: its event handler lists and its properties.
    private void func_31(Map<String, Object> root) {
        // The top of this stack is always the container that the next put or add writes into.
        // Stack.push returns the object it pushed, so put(key, level.push(child)) stores the child
        // in the parent and makes the child current, both in one expression. This works only
        // because Java evaluates the receiver, level.peek(), before the argument. That receiver is
        // still the parent when the push runs. If the push were moved into its own statement ahead
        // of the peek, each child would be written into itself instead of its parent.
        Stack<Object> level = new Stack<>();
        // The root sits at the bottom of the stack and is never popped. It must be non-null and
        // support put, or the first write fails. The root keys component, create, event, version
        // and properties are replaced if the map already holds them.
        level.push(root);
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        // This closes the root's own component map, leaving the root on top again, so create and
        // event are written into the root. The event map is created with capacity 42, which equals
        // the number of distinct event keys put into it below. The capacity is only a sizing hint:
        // adding more keys grows the map rather than failing.
        level.pop();
        ((Map<String, Object>) level.peek()).put("create", "20180816");
        ((Map<String, Object>) level.peek()).put("event", level.push(new LinkedHashMap<String, Object>(42)));
        ((Map<String, Object>) level.peek()).put("smartlink_generate_link_result", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        // When this pop runs, the stack holds five containers: root, event map, handler list,
        // handler entry and component map. Popping the component map leaves the entry on top, so
        // handler and sync become siblings of component. That gives three keys, matching the
        // entry's capacity of 3. Every entry gets a fresh component map with the same name and
        // namespace, so no two entries share a map instance.
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://smartlinkGenerateLinkResult");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        // This pop closes the event's handler list, so the event map is on top again for the next
        // key. Every single-handler event follows the same pattern: three pushes (list, entry,
        // component) and three pops, at the component, entry and list. If one pop is missing here,
        // the list stays on top and the next cast to Map throws ClassCastException. If there is
        // one pop too many, the next event key lands in the root instead of the event map. The
        // next list is declared with element type Object while the others use LinkedHashMap.
        // Generics are erased at runtime, so both are plain ArrayLists, and the cast to
        // ArrayList<Object> only needs an ArrayList.
        level.pop();
        ((Map<String, Object>) level.peek()).put("ELENROLL_PriceInfo_Refreshed", level.push(new ArrayList<Object>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://enrollPriceInfoRefreshed");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        // This closes the ELENROLL_PriceInfo_Refreshed list. From here each event again uses a
        // list declared with element type LinkedHashMap, but the runtime behavior is the same.
        level.pop();
        ((Map<String, Object>) level.peek()).put("hycl_course_pushExamViewWithEntity", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://hycl_course_pushExamViewWithEntity");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("my_note_biz_view_course", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        // The handler suffix does not match this event key. The key and the handler string are
        // independent literals, so a rename must touch both.
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://event_handler_getCellCourseNoteView");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("event_elecertificate_go_cer_tab", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://goCerTabEvent");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("business_course_user_add_result", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://receiveEventHandler_businessCourseUserAddResult");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("uc_on_logout", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://uc_on_logout");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("add_note_top_biz_view_course_biz_view", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://add_note_top_biz_view_course_biz_view");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("user_course_progress_change", level.push(new ArrayList<LinkedHashMap<String, Object>>(2)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://receiveEventHandler_userCourseProgressChange");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        // The closing pop for this second entry is at 131, and 132 then closes the list.
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://user_course_progress_change");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        // Both entries are in place, so this pop closes the list and returns to the event map.
        level.pop();
        ((Map<String, Object>) level.peek()).put("ELENROLL_STATE_CHANGE", level.push(new ArrayList<LinkedHashMap<String, Object>>(2)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://enrollStateChange");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        // This second ELENROLL_STATE_CHANGE entry closes its component here, then its entry at
        // 149, and its list at 150.
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://ELENROLL_STATE_CHANGE");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        // This closes the two-entry ELENROLL_STATE_CHANGE list, and the next event key goes into
        // the event map.
        level.pop();
        ((Map<String, Object>) level.peek()).put("event_time_table_add_course", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://event_time_table_add_course");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("EVENT_SWITCH_TAB_TO_CATALOG", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://EVENT_SWITCH_TAB_TO_CATALOG");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("EVENT_NOTIFY_ENROLL_BECOME_CADET", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://EVENT_NOTIFY_ENROLL_BECOME_CADET");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("uc_on_login_success", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://uc_on_login_success");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("elearn_document_progress_changed", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://receiveEventHandler_documentProgressChanged");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("CECT_DOWNLOAD_CENTER_CUSTOM_PLAY_RESOURCE", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://cectDownloadCenterCustomPlayResource");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("change_before_action_event", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://change_before_action_event");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("my_note_add_course", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        // The handler differs in form from the event key my_note_add_course. Both are plain
        // strings stored as they appear.
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://event_handler_getAddCourseNoteView");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("user_course_activity_change", level.push(new ArrayList<LinkedHashMap<String, Object>>(2)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://user_course_activity_change");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        // This second entry closes its component map here. Its own entry closes at 247, and the
        // shared list closes at 248.
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://receiveEventHandler_userCourseActivityChange");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        // This closes the two-entry user_course_activity_change list. Every list after this one
        // holds a single handler.
        level.pop();
        ((Map<String, Object>) level.peek()).put("EVENT_BOOT_COMPLETE", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://EVENT_BOOT_COMPLETE");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("elearn_video_progress_changed", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://receiveEventHandler_videoProgressChanged");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("all_note_biz_view_course_biz_view", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://all_note_biz_view_course_biz_view");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("EVENT_SWITCH_TAB_TO_CTF", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://EVENT_SWITCH_TAB_TO_CTF");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("event_time_table_delete_course", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://event_time_table_delete_course");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("event_elecertificate_exam_bottom_button_change", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        // Both this handler string and its event key are stored verbatim. Nothing in this method
        // derives one from the other, so each has to be edited on its own.
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://receiveEventHandler_button");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("business_course_isUserCanRepley", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://business_course_isUserCanRepley");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("event_time_table_change_course_time", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://event_time_table_change_course_time");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("EVENT_PRE_DOWNLOAD_ALL", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://EVENT_PRE_DOWNLOAD_ALL");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("all_course_my_note_biz_view_course_biz_view", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://all_course_my_note_biz_view_course_biz_view");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("event_elecertificate_go_chapter_tab", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        // The handler names differ between the two elearning certificate tab events. Each entry is
        // keyed by its event name, and the handler is stored as a literal string.
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://receiveEventHandler_cerChooseSelf");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("edit_note_top_biz_view_course_biz_view", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://edit_note_top_biz_view_course_biz_view");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("event_get_enroll_view", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://event_handler_enroll_view");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("smartlink_generate_qrcode_image_result", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        // This key's handler string does not repeat the event name. The handler value is taken
        // exactly as written, so changing one side does not rename the other.
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://smartlinkGenerateLinkFailed");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("event_e_vr_learning_project", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://event_e_vr_learning_project");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("ele.measure.ON_EXERCISE_SUBMIT", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://ele.measure.ON_EXERCISE_SUBMIT");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("event_e101_appraisal_save_success", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://receiveEventHandler_updateEvalution");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("Event_ElearnExam_SaveUserAnswer", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://receiveEventHandler_SaveUserAnswer");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("ele.measure.ON_EXERCISE_START", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://ele.measure.ON_EXERCISE_START");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        // This key differs from my_note_biz_view_course, set near the top, only by its suffix, so
        // both entries exist side by side. Map.put with a key that already exists replaces the
        // whole handler list. Any extra handler for an existing event has to be added inside that
        // event's list block, not as a second put.
        level.pop();
        ((Map<String, Object>) level.peek()).put("my_note_biz_view_course_biz_view", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://my_note_biz_view_course_biz_view");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        // This closes the last handler list, leaving the event map on top. The next pop is what
        // lets version reach the root.
        level.pop();
        // This pop closes the event map, so version and properties go into the root. All property
        // values are strings, such as "false", "true" and "0", not Boolean or Integer. Readers
        // have to parse them. The properties map has capacity 12, matching its twelve keys.
        level.pop();
        ((Map<String, Object>) level.peek()).put("version", "release");
        ((Map<String, Object>) level.peek()).put("properties", level.push(new LinkedHashMap<String, Object>(12)));
        ((Map<String, Object>) level.peek()).put("open_auto_download", "false");
        ((Map<String, Object>) level.peek()).put("course_id", "");
        ((Map<String, Object>) level.peek()).put("UIStyle", "0");
        ((Map<String, Object>) level.peek()).put("enable_coverImage_blurred", "false");
        ((Map<String, Object>) level.peek()).put("device_mode", "0");
        ((Map<String, Object>) level.peek()).put("video_check_position", "true");
        ((Map<String, Object>) level.peek()).put("courseId", "");
        ((Map<String, Object>) level.peek()).put("enable_screen_capture", "true");
        ((Map<String, Object>) level.peek()).put("default_tab", "0");
        ((Map<String, Object>) level.peek()).put("showSectionIndex", "false");
        ((Map<String, Object>) level.peek()).put("lazy_init_android", "true");
        ((Map<String, Object>) level.peek()).put("lazy_init_ios", "true");
        // This closes the properties map and returns to the root.
        level.pop();
        // After the balanced pushes and pops above, the stack holds only the root, and peek
        // returns it. If the method ever popped more times than it pushed, peek would throw
        // EmptyStackException here, and the same would happen at any earlier peek.
        level.peek();
    }

    /**
     * Each private method below writes one component descriptor into the caller's map, using a Stack
     * to track which nested map or list is being filled.
     */

    /**
     * Builds the "ele-my-study" descriptor with keys component, create, event, version, properties
     * and providers, in that insertion order. A null mapCtr fails at the first put, and existing
     * values under these keys are replaced.
     */
    private void func_32(Map<String, Object> mapCtr) {
        // Every push must be matched by a pop before the parent is written again. Otherwise later
        // puts land in the child, or a raw Map cast hits an ArrayList and throws
        // ClassCastException.
        Stack<Object> stack = new Stack<>();

        // The root stays at the bottom of the stack, so every put made at depth one goes straight
        // into mapCtr.
        stack.push(mapCtr);
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        // The key is put first and then read back, so the pushed object is the same instance
        // stored in the parent and later puts show up in mapCtr.
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "ele-my-study");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        // Popping here returns to the root, so "create" becomes a top-level key rather than a
        // third entry inside component.
        stack.pop();
        ((Map)stack.peek()).put("create", "20180816");
        ((Map)stack.peek()).put("event", new LinkedHashMap(0));
        // The push and pop with nothing between them leave "event" present as an empty map rather
        // than absent.
        stack.push(((Map)stack.peek()).get("event"));

        stack.pop();
        ((Map)stack.peek()).put("version", "release");
        ((Map)stack.peek()).put("properties", new LinkedHashMap(18));
        // The capacity of 18 matches the 18 entries below. Every value is a String, including
        // flags such as "true" and "false", so readers must compare text, not booleans.
        stack.push(((Map)stack.peek()).get("properties"));
        ((Map)stack.peek()).put("QAcmp", "");
        ((Map)stack.peek()).put("open_filter_button", "true");
        ((Map)stack.peek()).put("tab_title_obligations", "");
        ((Map)stack.peek()).put("errorBook_cmp", "");
        ((Map)stack.peek()).put("hide_study_exam", "false");
        ((Map)stack.peek()).put("show_task", "false");
        ((Map)stack.peek()).put("tab_title_learning", "");
        ((Map)stack.peek()).put("tab_title_completed", "");
        ((Map)stack.peek()).put("open_search_button", "true");
        ((Map)stack.peek()).put("hide_top_fun", "false");
        ((Map)stack.peek()).put("tab_title_require", "");
        ((Map)stack.peek()).put("learning_delete_support", "false");
        ((Map)stack.peek()).put("hide_certificate", "false");
        ((Map)stack.peek()).put("hide_study_statistic", "false");
        ((Map)stack.peek()).put("ele_menu", "search,qa,download,collection");
        ((Map)stack.peek()).put("show_require", "false");
        ((Map)stack.peek()).put("lazy_init_android", "false");
        ((Map)stack.peek()).put("lazy_init_ios", "true");
        // Returns to the root before "providers" is added; without this pop, providers would end
        // up inside properties.
        stack.pop();
        ((Map)stack.peek()).put("providers", new ArrayList(1));
        stack.push(((Map)stack.peek()).get("providers"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        // Pushes the map just appended, since it sits at index size() - 1 (0 for this one-element
        // list).
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("name", "com.nd.sdp.component.ele-my-study.search");
        ((Map)stack.peek()).put("filter", new ArrayList(1));
        // The filter list holds one string, not a map, so only the ArrayList cast is used at this
        // level.
        stack.push(((Map)stack.peek()).get("filter"));
        ((ArrayList)stack.peek()).add("com.nd.sdp.component.ele-my-study.search.filter");
        stack.pop();
        ((Map)stack.peek()).put("iosClass", "HYELSearchProvider");

        // This pop closes the provider entry, and the next pop closes the providers list. The root
        // is still on the stack when the method returns, which does no harm because the stack is
        // local.
        stack.pop();

        stack.pop();
    }
    /**
     * Builds the "ele-compulsory-learning-business" descriptor, which has an empty event map and
     * four string properties.
     */
    private void func_33(Map<String, Object> mapCtr) {
        Stack<Object> stack = new Stack<>();

        stack.push(mapCtr);
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "ele-compulsory-learning-business");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("create", "20180816");
        ((Map)stack.peek()).put("event", new LinkedHashMap(0));
        stack.push(((Map)stack.peek()).get("event"));

        stack.pop();
        ((Map)stack.peek()).put("version", "release");
        ((Map)stack.peek()).put("properties", new LinkedHashMap(4));
        stack.push(((Map)stack.peek()).get("properties"));
        ((Map)stack.peek()).put("isUCSync", "false");
        ((Map)stack.peek()).put("tenantId", "");
        ((Map)stack.peek()).put("lazy_init_android", "false");
        ((Map)stack.peek()).put("lazy_init_ios", "false");
        stack.pop();
    }
    /**
     * Builds the "emotionmall" descriptor. Each event name maps to a list of handler entries, and
     * each entry has component, handler and sync keys.
     */
    private void func_34(Map<String, Object> mapCtr) {
        Stack<Object> stack = new Stack<>();

        stack.push(mapCtr);
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "emotionmall");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map)stack.peek()).put("create", "20180816");
        ((Map)stack.peek()).put("event", new LinkedHashMap(5));
        // Capacity 5 matches the five event keys put below.
        stack.push(((Map)stack.peek()).get("event"));
        ((Map)stack.peek()).put(
            "emotion_get_by_code_event",
            new ArrayList(1));
        stack.push(((Map)stack.peek()).get(
            "emotion_get_by_code_event"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        // Each handler entry repeats the owning component's name and namespace inside its own
        // "component" map.
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "emotionmall");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        // Returns from the nested component map to the handler entry, so "handler" and "sync"
        // become its siblings.
        stack.pop();
        ((Map)stack.peek()).put("handler", "not-ios://getEmotionByCode");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        // Two pops are needed, one for the entry and one for the list. If one is missed, the next
        // event key is put while an ArrayList is on top and the Map cast throws.
        stack.pop();
        ((Map)stack.peek()).put("emotionmall_collect_event", new ArrayList(2));
        stack.push(((Map)stack.peek()).get("emotionmall_collect_event"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "emotionmall");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map)stack.peek()).put("handler", "not-ios://collectEmotion");
        ((Map)stack.peek()).put("sync", "1");

        // Only the entry is popped, so the list stays on top and the next add appends to this same
        // list.
        stack.pop();
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "emotionmall");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://receive_add_fav_emotion_event");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();
        ((Map)stack.peek()).put("emotionmall_get_package_count", new ArrayList(2));
        stack.push(((Map)stack.peek()).get("emotionmall_get_package_count"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "emotionmall");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://get_package_count_event");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "emotionmall");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map)stack.peek()).put("handler", "not-ios://getInstalledEmotionCount");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();
        ((Map)stack.peek()).put(
            "emotionmall_check_emotion_available_async",
            new ArrayList(2));
        stack.push(((Map)stack.peek()).get(
            "emotionmall_check_emotion_available_async"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "emotionmall");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map)stack.peek()).put("handler", "not-ios://checkEmotionAvailabilityAsync");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "emotionmall");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://get_package_usable_event");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();
        ((Map)stack.peek()).put(
            "emotionmall_collect_event_async",
            new ArrayList(1));
        stack.push(((Map)stack.peek()).get(
            "emotionmall_collect_event_async"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "emotionmall");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map)stack.peek()).put("handler", "not-ios://collectEmotionAsync");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();

        stack.pop();
        ((Map)stack.peek()).put("version", "release");
        ((Map)stack.peek()).put("properties", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("properties"));
        ((Map)stack.peek()).put("lazy_init_android", "true");
        ((Map)stack.peek()).put("lazy_init_ios", "true");
        stack.pop();
    }
    /**
     * Builds the "aggregationsearchcomponent" descriptor. Its properties set "lazy_init_android"
     * but contain no "lazy_init_ios" key at all.
     */
    private void func_35(Map<String, Object> mapCtr) {
        Stack<Object> stack = new Stack<>();

        stack.push(mapCtr);
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "aggregationsearchcomponent");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("create", "20180816");
        ((Map)stack.peek()).put("event", new LinkedHashMap(0));
        stack.push(((Map)stack.peek()).get("event"));

        stack.pop();
        ((Map)stack.peek()).put("version", "release");
        ((Map)stack.peek()).put("properties", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("properties"));
        ((Map)stack.peek()).put("im_search_open_net_source", "true");
        ((Map)stack.peek()).put("lazy_init_android", "true");
        stack.pop();
    }
    /**
     * Builds the "video" descriptor. Its nine events each map to a one-element list whose entry
     * names "video" in namespace "com.nd.hy.android.video".
     */
    private void func_36(Map<String, Object> mapCtr) {
        Stack<Object> stack = new Stack<>();

        stack.push(mapCtr);
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "video");
        ((Map)stack.peek()).put("namespace", "com.nd.hy.android.video");
        stack.pop();
        ((Map)stack.peek()).put("create", "20180816");
        ((Map)stack.peek()).put("event", new LinkedHashMap(9));
        // Capacity 9 matches the nine event keys that follow. LinkedHashMap keeps their insertion
        // order in any output built from this map.
        stack.push(((Map)stack.peek()).get("event"));
        ((Map)stack.peek()).put("sdp_event_play_video", new ArrayList(1));
        stack.push(((Map)stack.peek()).get("sdp_event_play_video"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "video");
        ((Map)stack.peek()).put("namespace", "com.nd.hy.android.video");
        stack.pop();
        ((Map)stack.peek()).put("handler", "not-ios://doStuff");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();
        ((Map)stack.peek()).put("sdp_event_stop_video", new ArrayList(1));
        stack.push(((Map)stack.peek()).get("sdp_event_stop_video"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "video");
        ((Map)stack.peek()).put("namespace", "com.nd.hy.android.video");
        stack.pop();
        ((Map)stack.peek()).put("handler", "not-ios://doStuff");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();
        ((Map)stack.peek()).put(
            "sdp_event_fullscreen_close",
            new ArrayList(1));
        stack.push(((Map)stack.peek()).get(
            "sdp_event_fullscreen_close"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "video");
        ((Map)stack.peek()).put("namespace", "com.nd.hy.android.video");
        stack.pop();
        ((Map)stack.peek()).put("handler", "not-ios://doStuff");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();
        ((Map)stack.peek()).put("smartlink_generate_link_result", new ArrayList(1));
        stack.push(((Map)stack.peek()).get("smartlink_generate_link_result"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "video");
        ((Map)stack.peek()).put("namespace", "com.nd.hy.android.video");
        stack.pop();
        ((Map)stack.peek()).put(
            "handler",
            "ios://smartlinkGenerateLinkResult");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();
        ((Map)stack.peek()).put("ELVideoPlayer", new ArrayList(1));
        stack.push(((Map)stack.peek()).get("ELVideoPlayer"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "video");
        ((Map)stack.peek()).put("namespace", "com.nd.hy.android.video");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://triggerType");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();
        ((Map)stack.peek()).put("EXPBreakPointExamEnd", new ArrayList(1));
        stack.push(((Map)stack.peek()).get("EXPBreakPointExamEnd"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "video");
        ((Map)stack.peek()).put("namespace", "com.nd.hy.android.video");
        stack.pop();
        ((Map)stack.peek()).put(
            "handler",
            "ios://breakPointExamEndEvent");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();
        ((Map)stack.peek()).put(
            "smartlink_generate_qrcode_image_result",
            new ArrayList(1));
        stack.push(((Map)stack.peek()).get(
            "smartlink_generate_qrcode_image_result"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "video");
        ((Map)stack.peek()).put("namespace", "com.nd.hy.android.video");
        stack.pop();
        ((Map)stack.peek()).put(
            "handler",
            "ios://smartlinkGenerateLinkFailed");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();
        ((Map)stack.peek()).put(
            "elearning_resource_progress_changed",
            new ArrayList(1));
        stack.push(((Map)stack.peek()).get(
            "elearning_resource_progress_changed"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "video");
        ((Map)stack.peek()).put("namespace", "com.nd.hy.android.video");
        stack.pop();
        ((Map)stack.peek()).put(
            "handler",
            "ios://eventHandlerProgressChanged");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();
        ((Map)stack.peek()).put("ELVideoPlayerEvent", new ArrayList(1));
        stack.push(((Map)stack.peek()).get("ELVideoPlayerEvent"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "video");
        ((Map)stack.peek()).put("namespace", "com.nd.hy.android.video");
        stack.pop();
        ((Map)stack.peek()).put(
            "handler",
            "ios://triggerPlayerEvent");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();

        // Closes the event map after the last list is popped, leaving the root on top for
        // "version" and "properties".
        stack.pop();
        ((Map)stack.peek()).put("version", "release");
        ((Map)stack.peek()).put("properties", new LinkedHashMap(4));
        // Four string properties follow; the two lazy_init flags are set to "true" here, while
        // earlier descriptors vary per platform.
        stack.push(((Map)stack.peek()).get("properties"));
        ((Map)stack.peek()).put("Watermark", "false");
        ((Map)stack.peek()).put("DLNAProjection", "false");
        ((Map)stack.peek()).put("lazy_init_android", "true");
        ((Map)stack.peek()).put("lazy_init_ios", "true");
        stack.pop();
    }

    /**
     * Fills component configuration maps with component entries, events and properties.
     */

	/**
	 * 构建组件对象
	 * @param map 要填充的组件配置
	 */
	private void func_37(Map<String, Object> map) {
		// The stack mirrors the nesting of the output. Its bottom is always the caller's map, and
		// every push of a child container is matched by exactly one pop once that child is filled.
		// Every later peek depends on that balance: an unmatched push would send the next
		// top-level key into the child instead of the caller's map.
		Stack<Object> stack = new Stack<Object>();
		// A null map is not checked for here; the first put below throws NullPointerException
		// before anything is written.
		stack.push(map);

		// map1 here, and later map3, map4, map5 and map6, are all the caller's map, reached again
		// through peek after each child is popped. Keys written through them go to the top level
		// and replace any value already held under the same key, so a second call rebuilds these
		// entries rather than merging into them.
		Map map1 = (Map)stack.peek();
		// Each child is attached to its parent before it is filled. The parent holds the same
		// reference, so entries added afterwards still show up in the result. LinkedHashMap keeps
		// insertion order, so keys come out in the order they are put. The capacity only sizes the
		// map and matches the entry count, here name and namespace.
		stack.push(new LinkedHashMap<Object, Object>(2));
		map1.put("component", stack.peek());

		Map map2 = (Map)stack.peek();
		map2.put("name", "ele-channel");
		map2.put("namespace", "com.nd.sdp.component");
		// Pops the component map so the next peek returns the caller's map again.
		stack.pop();

		Map map3 = (Map)stack.peek();
		map3.put("create", "20180816");

		//-------- event b b
		
		stack.push(new LinkedHashMap<Object, Object>(2));
		// The event map is keyed by event name. Each value is a list of handler entries, with one
		// entry per list here.
		map3.put("event", stack.peek());

		Map map_event = (Map)stack.peek();

		// ----------------------        event children

		stack.push(new ArrayList<Object>(1)); {//ArrayList<Object>(1)
			// The list is sized for one handler. A further handler for the same event would be
			// appended to this list.
			map_event.put("EL_CHANNEL_SWITCH_TAB", stack.peek());
			
			ArrayList list_event = (ArrayList)stack.peek();

			// ----------------------        event children

			stack.push(new LinkedHashMap<Object, Object>(3)); {//LinkedHashMap<Object, Object>(3)
				// Each handler entry holds three keys, component, handler and sync, which is why
				// the capacity is 3.
				list_event.add(stack.peek());
				Map map_event_comp = (Map)stack.peek();

				// ----------------------        event children

				stack.push(new LinkedHashMap<Object, Object>(2)); {//LinkedHashMap<Object, Object>(2)
					// The handler's component block repeats the name and namespace written at the
					// top of this method.
					map_event_comp.put("component", stack.peek());
					Map map_event_comp_comp = (Map)stack.peek();
					map_event_comp_comp.put("name", "ele-channel");
					map_event_comp_comp.put("namespace", "com.nd.sdp.component");
				} stack.pop();
				
				// ----------------------        event children

				Map map_event_comp_handler = (Map)stack.peek();
				// After the inner pop the top is the handler entry again, so handler and sync sit
				// beside component rather than inside it. Every value is stored as a String,
				// including sync.
				map_event_comp_handler.put("handler", "not-ios://doStuff");
				map_event_comp_handler.put("sync", "1");
			} stack.pop();
		} stack.pop();

		stack.push(new ArrayList<Object>(1)); {//ArrayList<Object>(1)
			map_event.put("userinfo_event_refresh_data_source", stack.peek());
			
			ArrayList list_event = (ArrayList)stack.peek();

			// ----------------------        event children

			stack.push(new LinkedHashMap<Object, Object>(3)); {//LinkedHashMap<Object, Object>(3)
				list_event.add(stack.peek());
				Map map_event_comp = (Map)stack.peek();

				// ----------------------        event children

				stack.push(new LinkedHashMap<Object, Object>(2)); {//LinkedHashMap<Object, Object>(2)
					map_event_comp.put("component", stack.peek());
					Map map_event_comp_comp = (Map)stack.peek();
					map_event_comp_comp.put("name", "ele-channel");
					map_event_comp_comp.put("namespace", "com.nd.sdp.component");
				} stack.pop();
				
				// ----------------------        event children

				Map map_event_comp_handler = (Map)stack.peek();
				map_event_comp_handler.put("handler", "not-ios://userinfo_event_refresh_data_source");
				map_event_comp_handler.put("sync", "1");
			} stack.pop();
		} stack.pop();
		
		//-------- event e e
		stack.pop();

		// The caller's map is on top again once the event map has been popped, so version is a
		// top-level key.
		Map map4 = (Map)stack.peek();
		map4.put("version", "release");
		
		//-------- prop b b
		
		stack.push(new LinkedHashMap<Object, Object>(7));
		// The capacity of 7 matches the seven properties put below.
		map4.put("properties", stack.peek());

		Map map_prop = (Map)stack.peek();

		// ----------------------        prop children

		map_prop.put("page_id", "1516852474244");
		// Flag-like settings are stored as the strings "true" or "false", not as Boolean values.
		map_prop.put("is_show_search", "false");
		// An empty string keeps the key present with no text, rather than leaving the key out.
		map_prop.put("search_cmp", "");
		map_prop.put("enable_static", "false");
		map_prop.put("uiType", "");
		map_prop.put("is_ink", "false");
		map_prop.put("lazy_init_android", "false");
		
		//-------- prop e e
		stack.pop();

		Map map5 = (Map)stack.peek();

		// The providers list is sized for the two provider maps added below. Each provider map
		// holds name, filter, anClass and iosClass.
		stack.push(new ArrayList<Object>(2)); {//ArrayList<Object>(2)
			map5.put("providers", stack.peek());
			
			ArrayList list4 = (ArrayList)stack.peek();

			// ----------------------        providers children
			{
				// The provider map is added to the list before it is filled, following the same
				// attach-then-fill order as the other containers.
				stack.push(new LinkedHashMap<Object, Object>(4)); {//LinkedHashMap<Object, Object>(4)
					list4.add(stack.peek());
					Map map0 = (Map)stack.peek();

					// ----------------------        provider children
					
					map0.put("name", "com.nd.sdp.component.ele-channel.PlateProvider");

					// filter is always a list, even when it holds a single entry.
					stack.push(new ArrayList<Object>(1)); {//ArrayList<Object>(1)
						map0.put("filter", stack.peek());

						ArrayList list1 = (ArrayList)stack.peek();

						// ----------------------        filter children

						list1.add("com.nd.sdp.component.ele-channel.PlateProvider.filter");
					} stack.pop();

					// anClass and iosClass are put after the filter list has been popped, so they
					// land in the provider map and not in the list.
					map0.put("anClass", "com.nd.sdp.channel.support.provider.ELChannelPlateProvider");
					map0.put("iosClass", "ELCHChannelPlateProvider");

				} stack.pop();
				
				stack.push(new LinkedHashMap<Object, Object>(4)); {//LinkedHashMap<Object, Object>(4)
					list4.add(stack.peek());
					Map map_provider1 = (Map)stack.peek();

					// ----------------------        provider children

					map_provider1.put("name", "com.nd.sdp.component.ele-channel.provider");

					stack.push(new ArrayList<Object>(1)); {//ArrayList<Object>(1)
						map_provider1.put("filter", stack.peek());

						ArrayList list1 = (ArrayList)stack.peek();

						// ----------------------        filter children

						list1.add("com.nd.sdp.component.ele-channel.provider.filter");
					} stack.pop();

					map_provider1.put("anClass", "com.nd.hy.ele.channel.provider.ELCHChannelDataProvider");
					map_provider1.put("iosClass", "ELCHChannelDataProvider");

				} stack.pop();
			}
		} stack.pop();

		// After the final pop only the caller's map is left on the stack. The stack itself is
		// discarded when the method returns.
		Map map6 = (Map)stack.peek();
	}

	/**
	 * 构建组件对象
	 * @param map 要填充的组件配置
	 */
	private void func_38(Map<String, Object> map) {
		// Same push/pop discipline as func_37. This component writes no providers key.
		Stack<Object> stack = new Stack<Object>();
		stack.push(map);

		Map map1 = (Map)stack.peek();
		stack.push(new LinkedHashMap<Object, Object>(2));
		map1.put("component", stack.peek());

		Map map2 = (Map)stack.peek();
		map2.put("name", "elearning-exam-player");
		map2.put("namespace", "com.nd.sdp.component");
		stack.pop();

		Map map3 = (Map)stack.peek();
		map3.put("create", "20180816");

		//-------- event b b
		
		stack.push(new LinkedHashMap<Object, Object>(18));
		// The capacity of 18 matches the eighteen event names put below.
		map3.put("event", stack.peek());

		Map map_event = (Map)stack.peek();

		// ----------------------        event children

		stack.push(new ArrayList<Object>(1)); {//ArrayList<Object>(1)
			// Event names must be distinct within one event map. A repeated name would replace the
			// earlier handler list instead of adding to it. Names and handler strings are stored
			// exactly as written, spelling included.
			map_event.put("event_elecertificate_exam_bottom_button_change", stack.peek());
			
			ArrayList list_event = (ArrayList)stack.peek();

			// ----------------------        event children

			stack.push(new LinkedHashMap<Object, Object>(3)); {//LinkedHashMap<Object, Object>(3)
				list_event.add(stack.peek());
				Map map_event_comp = (Map)stack.peek();

				// ----------------------        event children

				stack.push(new LinkedHashMap<Object, Object>(2)); {//LinkedHashMap<Object, Object>(2)
					map_event_comp.put("component", stack.peek());
					Map map_event_comp_comp = (Map)stack.peek();
					map_event_comp_comp.put("name", "elearning-exam-player");
					map_event_comp_comp.put("namespace", "com.nd.sdp.component");
				} stack.pop();
				
				// ----------------------        event children

				Map map_event_comp_handler = (Map)stack.peek();
				map_event_comp_handler.put("handler", "ios://receiveEventHandler_button");
				map_event_comp_handler.put("sync", "1");
			} stack.pop();
		} stack.pop();

		stack.push(new ArrayList<Object>(1)); {//ArrayList<Object>(1)
			map_event.put("event_get_mrakFrameView", stack.peek());
			
			ArrayList list_event = (ArrayList)stack.peek();

			// ----------------------        event children

			stack.push(new LinkedHashMap<Object, Object>(3)); {//LinkedHashMap<Object, Object>(3)
				list_event.add(stack.peek());
				Map map_event_comp = (Map)stack.peek();

				// ----------------------        event children

				stack.push(new LinkedHashMap<Object, Object>(2)); {//LinkedHashMap<Object, Object>(2)
					map_event_comp.put("component", stack.peek());
					Map map_event_comp_comp = (Map)stack.peek();
					map_event_comp_comp.put("name", "elearning-exam-player");
					map_event_comp_comp.put("namespace", "com.nd.sdp.component");
				} stack.pop();
				
				// ----------------------        event children

				Map map_event_comp_handler = (Map)stack.peek();
				map_event_comp_handler.put("handler", "ios://getMarkFrameViewEvent");
				map_event_comp_handler.put("sync", "1");
			} stack.pop();
		} stack.pop();

		stack.push(new ArrayList<Object>(1)); {//ArrayList<Object>(1)
			map_event.put("submitOralTrainingAnswers", stack.peek());
			
			ArrayList list_event = (ArrayList)stack.peek();

			// ----------------------        event children

			stack.push(new LinkedHashMap<Object, Object>(3)); {//LinkedHashMap<Object, Object>(3)
				list_event.add(stack.peek());
				Map map_event_comp = (Map)stack.peek();

				// ----------------------        event children

				stack.push(new LinkedHashMap<Object, Object>(2)); {//LinkedHashMap<Object, Object>(2)
					map_event_comp.put("component", stack.peek());
					Map map_event_comp_comp = (Map)stack.peek();
					map_event_comp_comp.put("name", "elearning-exam-player");
					map_event_comp_comp.put("namespace", "com.nd.sdp.component");
				} stack.pop();
				
				// ----------------------        event children

				Map map_event_comp_handler = (Map)stack.peek();
				map_event_comp_handler.put("handler", "ios://submitOralTrainingAnswersEvent");
				map_event_comp_handler.put("sync", "1");
			} stack.pop();
		} stack.pop();

		stack.push(new ArrayList<Object>(1)); {//ArrayList<Object>(1)
			map_event.put("event_set_mrakFrameData", stack.peek());
			
			ArrayList list_event = (ArrayList)stack.peek();

			// ----------------------        event children

			stack.push(new LinkedHashMap<Object, Object>(3)); {//LinkedHashMap<Object, Object>(3)
				list_event.add(stack.peek());
				Map map_event_comp = (Map)stack.peek();

				// ----------------------        event children

				stack.push(new LinkedHashMap<Object, Object>(2)); {//LinkedHashMap<Object, Object>(2)
					map_event_comp.put("component", stack.peek());
					Map map_event_comp_comp = (Map)stack.peek();
					map_event_comp_comp.put("name", "elearning-exam-player");
					map_event_comp_comp.put("namespace", "com.nd.sdp.component");
				} stack.pop();
				
				// ----------------------        event children

				Map map_event_comp_handler = (Map)stack.peek();
				map_event_comp_handler.put("handler", "ios://setMarkFrameDataEvent");
				map_event_comp_handler.put("sync", "1");
			} stack.pop();
		} stack.pop();

		stack.push(new ArrayList<Object>(1)); {//ArrayList<Object>(1)
			map_event.put("event_elecertificate_check_cer_can_apply_without_alert", stack.peek());
			
			ArrayList list_event = (ArrayList)stack.peek();

			// ----------------------        event children

			stack.push(new LinkedHashMap<Object, Object>(3)); {//LinkedHashMap<Object, Object>(3)
				list_event.add(stack.peek());
				Map map_event_comp = (Map)stack.peek();

				// ----------------------        event children

				stack.push(new LinkedHashMap<Object, Object>(2)); {//LinkedHashMap<Object, Object>(2)
					map_event_comp.put("component", stack.peek());
					Map map_event_comp_comp = (Map)stack.peek();
					map_event_comp_comp.put("name", "elearning-exam-player");
					map_event_comp_comp.put("namespace", "com.nd.sdp.component");
				} stack.pop();
				
				// ----------------------        event children

				Map map_event_comp_handler = (Map)stack.peek();
				map_event_comp_handler.put("handler", "ios://receiveEventHandler_can_apply_certificate");
				map_event_comp_handler.put("sync", "1");
			} stack.pop();
		} stack.pop();

		stack.push(new ArrayList<Object>(1)); {//ArrayList<Object>(1)
			map_event.put("com.nd.sdp.component.questiontraining.send_message", stack.peek());
			
			ArrayList list_event = (ArrayList)stack.peek();

			// ----------------------        event children

			stack.push(new LinkedHashMap<Object, Object>(3)); {//LinkedHashMap<Object, Object>(3)
				list_event.add(stack.peek());
				Map map_event_comp = (Map)stack.peek();

				// ----------------------        event children

				stack.push(new LinkedHashMap<Object, Object>(2)); {//LinkedHashMap<Object, Object>(2)
					map_event_comp.put("component", stack.peek());
					Map map_event_comp_comp = (Map)stack.peek();
					map_event_comp_comp.put("name", "elearning-exam-player");
					map_event_comp_comp.put("namespace", "com.nd.sdp.component");
				} stack.pop();
				
				// ----------------------        event children

				Map map_event_comp_handler = (Map)stack.peek();
				map_event_comp_handler.put("handler", "ios://receiveEventHandler_PREvent");
				map_event_comp_handler.put("sync", "1");
			} stack.pop();
		} stack.pop();

		stack.push(new ArrayList<Object>(1)); {//ArrayList<Object>(1)
			map_event.put("requestOralTrainingConfigs", stack.peek());
			
			ArrayList list_event = (ArrayList)stack.peek();

			// ----------------------        event children

			stack.push(new LinkedHashMap<Object, Object>(3)); {//LinkedHashMap<Object, Object>(3)
				list_event.add(stack.peek());
				Map map_event_comp = (Map)stack.peek();

				// ----------------------        event children

				stack.push(new LinkedHashMap<Object, Object>(2)); {//LinkedHashMap<Object, Object>(2)
					map_event_comp.put("component", stack.peek());
					Map map_event_comp_comp = (Map)stack.peek();
					map_event_comp_comp.put("name", "elearning-exam-player");
					map_event_comp_comp.put("namespace", "com.nd.sdp.component");
				} stack.pop();
				
				// ----------------------        event children

				Map map_event_comp_handler = (Map)stack.peek();
				map_event_comp_handler.put("handler", "ios://requestOralTrainingConfigsEvent");
				map_event_comp_handler.put("sync", "1");
			} stack.pop();
		} stack.pop();

		stack.push(new ArrayList<Object>(1)); {//ArrayList<Object>(1)
			map_event.put("event_elecertificate_go_chapter_tab", stack.peek());
			
			ArrayList list_event = (ArrayList)stack.peek();

			// ----------------------        event children

			stack.push(new LinkedHashMap<Object, Object>(3)); {//LinkedHashMap<Object, Object>(3)
				list_event.add(stack.peek());
				Map map_event_comp = (Map)stack.peek();

				// ----------------------        event children

				stack.push(new LinkedHashMap<Object, Object>(2)); {//LinkedHashMap<Object, Object>(2)
					map_event_comp.put("component", stack.peek());
					Map map_event_comp_comp = (Map)stack.peek();
					map_event_comp_comp.put("name", "elearning-exam-player");
					map_event_comp_comp.put("namespace", "com.nd.sdp.component");
				} stack.pop();
				
				// ----------------------        event children

				Map map_event_comp_handler = (Map)stack.peek();
				map_event_comp_handler.put("handler", "ios://receiveEventHandler_cerChooseSelf");
				map_event_comp_handler.put("sync", "1");
			} stack.pop();
		} stack.pop();

		stack.push(new ArrayList<Object>(1)); {//ArrayList<Object>(1)
			map_event.put("requestOralTrainingData", stack.peek());
			
			ArrayList list_event = (ArrayList)stack.peek();

			// ----------------------        event children

			stack.push(new LinkedHashMap<Object, Object>(3)); {//LinkedHashMap<Object, Object>(3)
				list_event.add(stack.peek());
				Map map_event_comp = (Map)stack.peek();

				// ----------------------        event children

				stack.push(new LinkedHashMap<Object, Object>(2)); {//LinkedHashMap<Object, Object>(2)
					map_event_comp.put("component", stack.peek());
					Map map_event_comp_comp = (Map)stack.peek();
					map_event_comp_comp.put("name", "elearning-exam-player");
					map_event_comp_comp.put("namespace", "com.nd.sdp.component");
				} stack.pop();
				
				// ----------------------        event children

				Map map_event_comp_handler = (Map)stack.peek();
				map_event_comp_handler.put("handler", "ios://requestOralTrainingDataEvent");
				map_event_comp_handler.put("sync", "1");
			} stack.pop();
		} stack.pop();

		stack.push(new ArrayList<Object>(1)); {//ArrayList<Object>(1)
			map_event.put("event_get_enroll_view", stack.peek());
			
			ArrayList list_event = (ArrayList)stack.peek();

			// ----------------------        event children

			stack.push(new LinkedHashMap<Object, Object>(3)); {//LinkedHashMap<Object, Object>(3)
				list_event.add(stack.peek());
				Map map_event_comp = (Map)stack.peek();

				// ----------------------        event children

				stack.push(new LinkedHashMap<Object, Object>(2)); {//LinkedHashMap<Object, Object>(2)
					map_event_comp.put("component", stack.peek());
					Map map_event_comp_comp = (Map)stack.peek();
					map_event_comp_comp.put("name", "elearning-exam-player");
					map_event_comp_comp.put("namespace", "com.nd.sdp.component");
				} stack.pop();
				
				// ----------------------        event children

				Map map_event_comp_handler = (Map)stack.peek();
				map_event_comp_handler.put("handler", "ios://event_handler_enroll_view");
				map_event_comp_handler.put("sync", "1");
			} stack.pop();
		} stack.pop();

		stack.push(new ArrayList<Object>(1)); {//ArrayList<Object>(1)
			map_event.put("event_AIExercise_questionExample_click", stack.peek());
			
			ArrayList list_event = (ArrayList)stack.peek();

			// ----------------------        event children

			stack.push(new LinkedHashMap<Object, Object>(3)); {//LinkedHashMap<Object, Object>(3)
				list_event.add(stack.peek());
				Map map_event_comp = (Map)stack.peek();

				// ----------------------        event children

				stack.push(new LinkedHashMap<Object, Object>(2)); {//LinkedHashMap<Object, Object>(2)
					map_event_comp.put("component", stack.peek());
					Map map_event_comp_comp = (Map)stack.peek();
					map_event_comp_comp.put("name", "elearning-exam-player");
					map_event_comp_comp.put("namespace", "com.nd.sdp.component");
				} stack.pop();
				
				// ----------------------        event children

				Map map_event_comp_handler = (Map)stack.peek();
				map_event_comp_handler.put("handler", "ios://questionExampleEvent");
				map_event_comp_handler.put("sync", "1");
			} stack.pop();
		} stack.pop();

		stack.push(new ArrayList<Object>(1)); {//ArrayList<Object>(1)
			map_event.put("requestOralTrainingAnalysis", stack.peek());
			
			ArrayList list_event = (ArrayList)stack.peek();

			// ----------------------        event children

			stack.push(new LinkedHashMap<Object, Object>(3)); {//LinkedHashMap<Object, Object>(3)
				list_event.add(stack.peek());
				Map map_event_comp = (Map)stack.peek();

				// ----------------------        event children

				stack.push(new LinkedHashMap<Object, Object>(2)); {//LinkedHashMap<Object, Object>(2)
					map_event_comp.put("component", stack.peek());
					Map map_event_comp_comp = (Map)stack.peek();
					map_event_comp_comp.put("name", "elearning-exam-player");
					map_event_comp_comp.put("namespace", "com.nd.sdp.component");
				} stack.pop();
				
				// ----------------------        event children

				Map map_event_comp_handler = (Map)stack.peek();
				map_event_comp_handler.put("handler", "ios://requestOralTrainingAnalysisEvent");
				map_event_comp_handler.put("sync", "1");
			} stack.pop();
		} stack.pop();

		stack.push(new ArrayList<Object>(1)); {//ArrayList<Object>(1)
			map_event.put("event_AIExercise_notTip_click", stack.peek());
			
			ArrayList list_event = (ArrayList)stack.peek();

			// ----------------------        event children

			stack.push(new LinkedHashMap<Object, Object>(3)); {//LinkedHashMap<Object, Object>(3)
				list_event.add(stack.peek());
				Map map_event_comp = (Map)stack.peek();

				// ----------------------        event children

				stack.push(new LinkedHashMap<Object, Object>(2)); {//LinkedHashMap<Object, Object>(2)
					map_event_comp.put("component", stack.peek());
					Map map_event_comp_comp = (Map)stack.peek();
					map_event_comp_comp.put("name", "elearning-exam-player");
					map_event_comp_comp.put("namespace", "com.nd.sdp.component");
				} stack.pop();
				
				// ----------------------        event children

				Map map_event_comp_handler = (Map)stack.peek();
				map_event_comp_handler.put("handler", "ios://notTipAIEvent");
				map_event_comp_handler.put("sync", "1");
			} stack.pop();
		} stack.pop();

		stack.push(new ArrayList<Object>(1)); {//ArrayList<Object>(1)
			map_event.put("event_submit_autoMark_sucess", stack.peek());
			
			ArrayList list_event = (ArrayList)stack.peek();

			// ----------------------        event children

			stack.push(new LinkedHashMap<Object, Object>(3)); {//LinkedHashMap<Object, Object>(3)
				list_event.add(stack.peek());
				Map map_event_comp = (Map)stack.peek();

				// ----------------------        event children

				stack.push(new LinkedHashMap<Object, Object>(2)); {//LinkedHashMap<Object, Object>(2)
					map_event_comp.put("component", stack.peek());
					Map map_event_comp_comp = (Map)stack.peek();
					map_event_comp_comp.put("name", "elearning-exam-player");
					map_event_comp_comp.put("namespace", "com.nd.sdp.component");
				} stack.pop();
				
				// ----------------------        event children

				Map map_event_comp_handler = (Map)stack.peek();
				map_event_comp_handler.put("handler", "ios://submitAutoMarkSucessEvent");
				map_event_comp_handler.put("sync", "1");
			} stack.pop();
		} stack.pop();

		stack.push(new ArrayList<Object>(1)); {//ArrayList<Object>(1)
			map_event.put("event_AIExercise_gotoExam_click", stack.peek());
			
			ArrayList list_event = (ArrayList)stack.peek();

			// ----------------------        event children

			stack.push(new LinkedHashMap<Object, Object>(3)); {//LinkedHashMap<Object, Object>(3)
				list_event.add(stack.peek());
				Map map_event_comp = (Map)stack.peek();

				// ----------------------        event children

				stack.push(new LinkedHashMap<Object, Object>(2)); {//LinkedHashMap<Object, Object>(2)
					map_event_comp.put("component", stack.peek());
					Map map_event_comp_comp = (Map)stack.peek();
					map_event_comp_comp.put("name", "elearning-exam-player");
					map_event_comp_comp.put("namespace", "com.nd.sdp.component");
				} stack.pop();
				
				// ----------------------        event children

				Map map_event_comp_handler = (Map)stack.peek();
				map_event_comp_handler.put("handler", "ios://gotoExamAIEvent");
				map_event_comp_handler.put("sync", "1");
			} stack.pop();
		} stack.pop();

		stack.push(new ArrayList<Object>(1)); {//ArrayList<Object>(1)
			map_event.put("requestAnalysisData", stack.peek());
			
			ArrayList list_event = (ArrayList)stack.peek();

			// ----------------------        event children

			stack.push(new LinkedHashMap<Object, Object>(3)); {//LinkedHashMap<Object, Object>(3)
				list_event.add(stack.peek());
				Map map_event_comp = (Map)stack.peek();

				// ----------------------        event children

				stack.push(new LinkedHashMap<Object, Object>(2)); {//LinkedHashMap<Object, Object>(2)
					map_event_comp.put("component", stack.peek());
					Map map_event_comp_comp = (Map)stack.peek();
					map_event_comp_comp.put("name", "elearning-exam-player");
					map_event_comp_comp.put("namespace", "com.nd.sdp.component");
				} stack.pop();
				
				// ----------------------        event children

				Map map_event_comp_handler = (Map)stack.peek();
				map_event_comp_handler.put("handler", "ios://requesAnalyseDataEvent");
				map_event_comp_handler.put("sync", "1");
			} stack.pop();
		} stack.pop();

		stack.push(new ArrayList<Object>(1)); {//ArrayList<Object>(1)
			map_event.put("user_exam_session_result", stack.peek());
			
			ArrayList list_event = (ArrayList)stack.peek();

			// ----------------------        event children

			stack.push(new LinkedHashMap<Object, Object>(3)); {//LinkedHashMap<Object, Object>(3)
				list_event.add(stack.peek());
				Map map_event_comp = (Map)stack.peek();

				// ----------------------        event children

				stack.push(new LinkedHashMap<Object, Object>(2)); {//LinkedHashMap<Object, Object>(2)
					map_event_comp.put("component", stack.peek());
					Map map_event_comp_comp = (Map)stack.peek();
					map_event_comp_comp.put("name", "elearning-exam-player");
					map_event_comp_comp.put("namespace", "com.nd.sdp.component");
				} stack.pop();
				
				// ----------------------        event children

				Map map_event_comp_handler = (Map)stack.peek();
				map_event_comp_handler.put("handler", "ios://receivePushUserExamSessionResultEvent");
				map_event_comp_handler.put("sync", "1");
			} stack.pop();
		} stack.pop();

		stack.push(new ArrayList<Object>(1)); {//ArrayList<Object>(1)
			map_event.put("show_quiz_player_view", stack.peek());
			
			ArrayList list_event = (ArrayList)stack.peek();

			// ----------------------        event children

			stack.push(new LinkedHashMap<Object, Object>(3)); {//LinkedHashMap<Object, Object>(3)
				list_event.add(stack.peek());
				Map map_event_comp = (Map)stack.peek();

				// ----------------------        event children

				stack.push(new LinkedHashMap<Object, Object>(2)); {//LinkedHashMap<Object, Object>(2)
					map_event_comp.put("component", stack.peek());
					Map map_event_comp_comp = (Map)stack.peek();
					map_event_comp_comp.put("name", "elearning-exam-player");
					map_event_comp_comp.put("namespace", "com.nd.sdp.component");
				} stack.pop();
				
				// ----------------------        event children

				Map map_event_comp_handler = (Map)stack.peek();
				map_event_comp_handler.put("handler", "not-ios://show_quiz_player_view");
				map_event_comp_handler.put("sync", "1");
			} stack.pop();
		} stack.pop();

		//-------- event e e
		stack.pop();

		Map map4 = (Map)stack.peek();
		map4.put("version", "release");
		
		//-------- prop b b
		
		stack.push(new LinkedHashMap<Object, Object>(6));
		// The capacity of 6 matches the six properties put below.
		map4.put("properties", stack.peek());

		Map map_prop = (Map)stack.peek();

		// ----------------------        prop children

		map_prop.put("qti_player_theme", "");
		map_prop.put("close_view_pager_anim", "false");
		map_prop.put("is_sdp_debug", "");
		map_prop.put("qti_player_gray", "false");
		// Both lazy_init_android and lazy_init_ios are set here, whereas func_37 sets only the
		// Android key.
		map_prop.put("lazy_init_android", "true");
		map_prop.put("lazy_init_ios", "true");
		
		//-------- prop e e
		stack.pop();

		Map map5 = (Map)stack.peek();

	}

	/**
	 * 构建组件对象
	 * @param map 要填充的组件配置
	 */
	private void func_39(Map<String, Object> map) {
		// Same push/pop discipline as func_37. This component writes an empty event map and no
		// providers key.
		Stack<Object> stack = new Stack<Object>();
		stack.push(map);

		Map map1 = (Map)stack.peek();
		stack.push(new LinkedHashMap<Object, Object>(2));
		map1.put("component", stack.peek());

		Map map2 = (Map)stack.peek();
		map2.put("name", "ele-note");
		map2.put("namespace", "com.nd.sdp.component");
		stack.pop();

		Map map3 = (Map)stack.peek();
		map3.put("create", "20180816");

		//-------- event b b
		
		stack.push(new LinkedHashMap<Object, Object>(0));
		// The event map is empty here but is still written, so the key exists with no entries
		// rather than being absent.
		map3.put("event", stack.peek());

		Map map_event = (Map)stack.peek();

		//-------- event e e
		stack.pop();

		Map map4 = (Map)stack.peek();
		map4.put("version", "release");
		
		//-------- prop b b
		
		stack.push(new LinkedHashMap<Object, Object>(7));
		// The capacity of 7 matches the seven properties put below.
		map4.put("properties", stack.peek());

		Map map_prop = (Map)stack.peek();

		// ----------------------        prop children

		map_prop.put("sensitive_highlight_color", "#FF0000");
		map_prop.put("study_jump_cmp", "cmp://com.nd.hy.elearning/main");
		map_prop.put("sensitive_enable", "false");
		map_prop.put("cachedao_enable", "true");
		// This value is a string of digits, not a number.
		map_prop.put("cachedao_expires", "2592000");
		map_prop.put("lazy_init_android", "false");
		map_prop.put("lazy_init_ios", "true");
		
		//-------- prop e e
		stack.pop();

		Map map5 = (Map)stack.peek();

	}

    // Builds component configuration trees as nested maps and lists,
    // using an explicit stack to track the current level.

	/**
	 * Writes one component configuration into baseMap. It adds a component map with name and
	 * namespace, and an empty event map. It also sets version and a properties map with the two
	 * lazy_init flags. baseMap must be non-null and writable. Keys already present in it are
	 * replaced.
	 */
	@SuppressWarnings("all")
	private void func_40(Map<String, Object> baseMap) {
		Map <String, Object> rootMap = null;
		Map <String, Object> child0 = null;
		Map <String, Object> child1 = null;
		
		// Every push has to be matched by exactly one pop before the parent is peeked again. One
		// pop too many makes the final peek throw EmptyStackException. One too few sends the
		// following puts into the wrong map.
		Stack <Object> parentStack = new Stack<Object>();
		parentStack.push(baseMap);
		
		// These casts are unchecked and the annotation hides the warning. If the top of the stack
		// is a List where a Map is expected, or the reverse, it fails only at run time with
		// ClassCastException.
		rootMap = (Map <String, Object>) parentStack.peek();
		// LinkedHashMap keeps insertion order, so the order of the put calls is the key order any
		// serializer sees. The capacity argument only sizes the map, so adding more keys than it
		// states never fails.
		child0 = new LinkedHashMap <String, Object>(2);
		rootMap.put("component", child0);
		parentStack.push(child0);
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("name", "flashchat");
		child0.put("namespace", "com.nd.social");
		parentStack.pop();
		
		// After the pop the stack is back to baseMap alone, so from here child0 refers to the root
		// map and not the component map. That makes create, event, version and properties siblings
		// of component at the root, not entries inside it.
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("create", "20180816");
		// A zero-capacity map is still stored, so the result always has an event key, holding an
		// empty map. The push and pop just below add nothing to it.
		child1 = new LinkedHashMap <String, Object>(0);
		child0.put("event", child1);
		parentStack.push(child1);
		
		child1 = (Map <String, Object>) parentStack.peek();
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("version", "release");
		child1 = new LinkedHashMap <String, Object>(2);
		child0.put("properties", child1);
		parentStack.push(child1);
		
		child1 = (Map <String, Object>) parentStack.peek();
		child1.put("lazy_init_android", "true");
		child1.put("lazy_init_ios", "true");
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
	}
	
	/**
	 * Writes a component entry plus four event keys into baseMap. Each event holds a one-element
	 * list. Each element is a map of a target component, a handler string and sync. Each event key
	 * appears once, so no put replaces an earlier one.
	 */
	@SuppressWarnings("all")
	private void func_41(Map<String, Object> baseMap) {
		Map <String, Object> rootMap = null;
		Map <String, Object> child0 = null;
		Map <String, Object> child1 = null;
		Map <String, Object> child2 = null;
		Map <String, Object> child3 = null;
		List <Object> list7 = null;
		List <Object> list8 = null;
		List <Object> list9 = null;
		List <Object> list10 = null;
		List <Object> tempList = null;
		
		Stack <Object> parentStack = new Stack<Object>();
		parentStack.push(baseMap);
		
		rootMap = (Map <String, Object>) parentStack.peek();
		child0 = new LinkedHashMap <String, Object>(2);
		rootMap.put("component", child0);
		parentStack.push(child0);
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("name", "startup-alert-component");
		child0.put("namespace", "com.nd.pbl");
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("create", "20180816");
		child1 = new LinkedHashMap <String, Object>(4);
		child0.put("event", child1);
		parentStack.push(child1);
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("handler_badget_start_event", tempList);
		// The list is pushed so the peek below can take it as the parent. The handler map is then
		// added to the list rather than put under a key.
		parentStack.push(tempList);
		
		list10 = (List<Object>) parentStack.peek();
		// The capacity of 3 matches the three keys this map receives: component, handler and sync.
		child2 = new LinkedHashMap <String, Object>(3);
		list10.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "startup-alert-component");
		child3.put("namespace", "com.nd.pbl");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "ios://recive_event_tabview_load_new");
		child2.put("sync", "1");
		// The first pop drops the handler map and the second drops the event's list. That leaves
		// the event map on top for the next event key.
		parentStack.pop();
		parentStack.pop();
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("event_send_open_tab_activity", tempList);
		parentStack.push(tempList);
		
		list9 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list9.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "startup-alert-component");
		child3.put("namespace", "com.nd.pbl");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "not-ios://starup-alert-delay-init-handler");
		child2.put("sync", "1");
		parentStack.pop();
		parentStack.pop();
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("com.nd.sdp.star.starmodule:app-start", tempList);
		parentStack.push(tempList);
		
		list8 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list8.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "startup-alert-component");
		child3.put("namespace", "com.nd.pbl");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "not-ios://starup-alert-delay-init-handler");
		child2.put("sync", "1");
		parentStack.pop();
		parentStack.pop();
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("event_startup_common_popup", tempList);
		parentStack.push(tempList);
		
		list7 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list7.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "startup-alert-component");
		child3.put("namespace", "com.nd.pbl");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "ios://receve_event_startup_common_popup");
		child2.put("sync", "1");
		parentStack.pop();
		parentStack.pop();
		// The last event needs a third pop so the event map itself is removed. With only two pops,
		// version and properties would land inside event.
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("version", "release");
		// The capacity of 6 matches the six properties put below.
		child1 = new LinkedHashMap <String, Object>(6);
		child0.put("properties", child1);
		parentStack.push(child1);
		
		child1 = (Map <String, Object>) parentStack.peek();
		child1.put("wake_up_check_time_interval", "5");
		child1.put("startup-go-page", "cmp://com.nd.sdp.uc_component/login");
		child1.put("loop_check_time_interval", "1800");
		child1.put("disable-default-startup-img", "true");
		child1.put("lazy_init_android", "true");
		child1.put("lazy_init_ios", "true");
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
	}
	
	/**
	 * Same layout as the other builders, with three events. In the first event's handler map,
	 * handler is put before component, so in that map handler comes first in iteration order. That
	 * map also carries a type key, and its component map a desc key.
	 */
	@SuppressWarnings("all")
	private void func_42(Map<String, Object> baseMap) {
		Map <String, Object> rootMap = null;
		Map <String, Object> child0 = null;
		Map <String, Object> child1 = null;
		Map <String, Object> child2 = null;
		Map <String, Object> child3 = null;
		List <Object> list8 = null;
		List <Object> list9 = null;
		List <Object> list10 = null;
		List <Object> tempList = null;
		
		Stack <Object> parentStack = new Stack<Object>();
		parentStack.push(baseMap);
		
		rootMap = (Map <String, Object>) parentStack.peek();
		child0 = new LinkedHashMap <String, Object>(2);
		rootMap.put("component", child0);
		parentStack.push(child0);
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("name", "userinfo-view-single-app");
		child0.put("namespace", "com.nd.sdp.component");
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("create", "20180816");
		child1 = new LinkedHashMap <String, Object>(3);
		child0.put("event", child1);
		parentStack.push(child1);
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("uv_on_click_person_avatar", tempList);
		parentStack.push(tempList);
		
		list10 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(4);
		list10.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		// This put runs before the nested component map is pushed. The stack top is still this
		// handler map, so no extra pop is needed for it.
		child2.put("handler", "cmp://com.nd.pbl.pblcomponent/others");
		child3 = new LinkedHashMap <String, Object>(3);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "pblcomponent");
		child3.put("namespace", "com.nd.pbl");
		child3.put("desc", "打开他人主页");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("type", "handler");
		child2.put("sync", 1);
		parentStack.pop();
		parentStack.pop();
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("userinfo_event_refresh_data_source", tempList);
		parentStack.push(tempList);
		
		list9 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list9.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "userinfo-view-single-app");
		child3.put("namespace", "com.nd.sdp.component");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "not-ios://onRefreshDataSource");
		child2.put("sync", "1");
		parentStack.pop();
		parentStack.pop();
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("event_app_language_changed", tempList);
		parentStack.push(tempList);
		
		list8 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list8.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "userinfo-view-single-app");
		child3.put("namespace", "com.nd.sdp.component");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "not-ios://onLangChange");
		child2.put("sync", "1");
		parentStack.pop();
		parentStack.pop();
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("version", "release");
		child1 = new LinkedHashMap <String, Object>(5);
		child0.put("properties", child1);
		parentStack.push(child1);
		
		child1 = (Map <String, Object>) parentStack.peek();
		// Property values are stored as strings, including the numeric-looking and boolean-looking
		// ones. Readers get String, not Boolean or Integer.
		child1.put("uv_need_cancel_user", "false");
		child1.put("uv_update_time_expire_second", "");
		child1.put("uv_cache_expiration_second", "");
		child1.put("lazy_init_android", "false");
		child1.put("lazy_init_ios", "false");
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
	}
	
	/**
	 * Builds five event keys. The last one, payment_event_pay_result, holds two handler maps in
	 * one list. The other events each hold one handler map.
	 */
	@SuppressWarnings("all")
	private void func_43(Map<String, Object> baseMap) {
		Map <String, Object> rootMap = null;
		Map <String, Object> child0 = null;
		Map <String, Object> child1 = null;
		Map <String, Object> child2 = null;
		Map <String, Object> child3 = null;
		List <Object> list6 = null;
		List <Object> list7 = null;
		List <Object> list8 = null;
		List <Object> list9 = null;
		List <Object> list10 = null;
		List <Object> tempList = null;
		
		Stack <Object> parentStack = new Stack<Object>();
		parentStack.push(baseMap);
		
		rootMap = (Map <String, Object>) parentStack.peek();
		child0 = new LinkedHashMap <String, Object>(2);
		rootMap.put("component", child0);
		parentStack.push(child0);
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("name", "socialshop");
		child0.put("namespace", "com.nd.social");
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("create", "20180816");
		child1 = new LinkedHashMap <String, Object>(5);
		child0.put("event", child1);
		parentStack.push(child1);
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("ndpayment_protocol_view_status_change", tempList);
		parentStack.push(tempList);
		
		list10 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list10.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "socialshop");
		child3.put("namespace", "com.nd.social");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "ios://receiveProtocolStatusChange");
		child2.put("sync", "1");
		parentStack.pop();
		parentStack.pop();
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("event_appsettting_get_cache_info", tempList);
		parentStack.push(tempList);
		
		list9 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list9.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "socialshop");
		child3.put("namespace", "com.nd.social");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "ios://receive_get_cache_info");
		child2.put("sync", "1");
		parentStack.pop();
		parentStack.pop();
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("event_appsetting_get_cache_info", tempList);
		parentStack.push(tempList);
		
		list8 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list8.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "socialshop");
		child3.put("namespace", "com.nd.social");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "not-ios://storeHandler");
		child2.put("sync", "1");
		parentStack.pop();
		parentStack.pop();
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("event_app_language_changed", tempList);
		parentStack.push(tempList);
		
		list7 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list7.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "socialshop");
		child3.put("namespace", "com.nd.social");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "not-ios://storeHandler");
		child2.put("sync", "1");
		parentStack.pop();
		parentStack.pop();
		
		child1 = (Map <String, Object>) parentStack.peek();
		// Capacity 2 because two handler maps are added to this list before it is popped.
		tempList = new ArrayList <Object>(2);
		child1.put("payment_event_pay_result", tempList);
		parentStack.push(tempList);
		
		list6 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list6.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "socialshop");
		child3.put("namespace", "com.nd.social");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "not-ios://storeHandler");
		child2.put("sync", "1");
		// Only the first handler map is popped here, so list6 stays on top. The next map is
		// appended to the same payment_event_pay_result list, after the first one. This second
		// entry is why the list was created with capacity 2.
		parentStack.pop();
		child2 = new LinkedHashMap <String, Object>(3);
		list6.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "socialshop");
		child3.put("namespace", "com.nd.social");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "ios://receivePayResultEvent");
		child2.put("sync", "1");
		parentStack.pop();
		// These three pops take off the second handler map, list6 and the event map, in that
		// order. The stack is then back to baseMap for the version and properties entries.
		parentStack.pop();
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("version", "release");
		// Capacity 12 matches the twelve properties put below.
		child1 = new LinkedHashMap <String, Object>(12);
		child0.put("properties", child1);
		parentStack.push(child1);
		
		child1 = (Map <String, Object>) parentStack.peek();
		child1.put("onClickAvatar", "");
		child1.put("enableCart", "false");
		child1.put("logisticsUrl", "");
		child1.put("buddhaWebShareUrl", "");
		child1.put("isShowDetailShareButton", "false");
		child1.put("becomeVipUrl", "");
		child1.put("enableAftersale", "false");
		child1.put("isShowBalanceView", "true");
		child1.put("openPhoneFillWidget", "false");
		child1.put("shopShareWebUrl", "");
		child1.put("lazy_init_android", "true");
		child1.put("lazy_init_ios", "true");
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
	}
	
	/**
	 * Besides component, event, version and properties, this builder adds a providers list at the
	 * root. It holds one map with a name and an empty filter list.
	 */
	@SuppressWarnings("all")
	private void func_44(Map<String, Object> baseMap) {
		Map <String, Object> rootMap = null;
		Map <String, Object> child0 = null;
		Map <String, Object> child1 = null;
		Map <String, Object> child2 = null;
		Map <String, Object> child3 = null;
		List <Object> list0 = null;
		List <Object> list1 = null;
		List <Object> list7 = null;
		List <Object> list8 = null;
		List <Object> list9 = null;
		List <Object> tempList = null;
		
		Stack <Object> parentStack = new Stack<Object>();
		parentStack.push(baseMap);
		
		rootMap = (Map <String, Object>) parentStack.peek();
		child0 = new LinkedHashMap <String, Object>(2);
		rootMap.put("component", child0);
		parentStack.push(child0);
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("name", "wallet");
		child0.put("namespace", "com.nd.sdp.component");
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("create", "20180816");
		child1 = new LinkedHashMap <String, Object>(3);
		child0.put("event", child1);
		parentStack.push(child1);
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("wallet_event_query_balance", tempList);
		parentStack.push(tempList);
		
		list9 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list9.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "wallet");
		child3.put("namespace", "com.nd.sdp.component");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "ios://wallet_event_query_balance");
		child2.put("sync", "1");
		parentStack.pop();
		parentStack.pop();
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("wallet_event_balance_view", tempList);
		parentStack.push(tempList);
		
		list8 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list8.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "wallet");
		child3.put("namespace", "com.nd.sdp.component");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "ios://receiveGetBalanceView");
		child2.put("sync", "1");
		parentStack.pop();
		parentStack.pop();
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("payment_event_pay_result", tempList);
		parentStack.push(tempList);
		
		list7 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list7.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "wallet");
		child3.put("namespace", "com.nd.sdp.component");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "ios://payment_event_pay_result");
		child2.put("sync", "1");
		parentStack.pop();
		parentStack.pop();
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("version", "release");
		child1 = new LinkedHashMap <String, Object>(4);
		child0.put("properties", child1);
		parentStack.push(child1);
		
		child1 = (Map <String, Object>) parentStack.peek();
		child1.put("wallet_emoney_name", "代币");
		child1.put("prevent_sniffer_packet", "true");
		child1.put("lazy_init_android", "false");
		child1.put("lazy_init_ios", "true");
		parentStack.pop();
		
		// The properties map was popped just above, so this peek returns baseMap. That places
		// providers at the root next to properties.
		child0 = (Map <String, Object>) parentStack.peek();
		list0 = new ArrayList <Object>(1);
		child0.put("providers", list0);
		parentStack.push(list0);
		
		list0 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(2);
		list0.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("name", "com.nd.sdp.component.wallet:coin");
		// The filter list is created empty and stays empty. It is still stored under the filter
		// key.
		list1 = new ArrayList <Object>(0);
		child2.put("filter", list1);
		parentStack.push(list1);
		
		// These three pops unwind the filter list, the provider map and the providers list in
		// turn. Afterwards only baseMap is on the stack.
		list1 = (List<Object>) parentStack.peek();
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		parentStack.pop();
		
		list0 = (List<Object>) parentStack.peek();
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
	}

    /**
     * Builds component configuration as nested LinkedHashMap and ArrayList values shaped like JSON,
     * one method per component.
     */


	/**
	 * 支付组件配置
	 */
	private void func_45(Map<String, Object> map) {
		// 栈顶始终是当前正在填充的那一层
		Stack<Object> levelStack = new Stack<>();
		// These are cursors into whatever the stack top is. After every pop they must be re-read
		// with peek and cast to the type that was pushed at that depth, or they keep writing into
		// a finished level.
		Map currentLevelParamMapReference;
		ArrayList currentLevelListReference;

		// The caller's map is the root and is filled in place; nothing is returned. It stays at
		// the bottom of the stack for the whole method. A null map fails with NullPointerException
		// at the first put, and an existing "component", "event", "properties" or "providers" key
		// is overwritten.
		levelStack.push(map);
		currentLevelParamMapReference = (Map) levelStack.peek();
		// Capacity 2 matches the name and namespace keys put below.
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		// The cursor still points at the popped "component" map, so it must be re-read from the
		// stack; without this, "create" and "event" would land inside "component" instead of the
		// root.
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("create", "20180816");
		// Capacity 15 equals the number of event keys put below. LinkedHashMap keeps insertion
		// order, so events come out in the order they are written here. The capacity is only a
		// sizing hint and does not limit the entry count.
		levelStack.push(new LinkedHashMap<>(15));
		currentLevelParamMapReference.put("event", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		// Each event holds a one-element list of a handler map with exactly three keys: component,
		// handler and sync. While the inner component is open, the stack is root, event, list,
		// handler, component.
		levelStack.push(new ArrayList<>(1));
		// The child is attached to its parent before it is filled. It is shared by reference, so
		// later puts into it appear in the parent.
		currentLevelParamMapReference.put("payment_event_customize_popup_toast", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		// The handler path is not derived from the event key. Some entries match it and others
		// differ, such as ndpayment_show_protocol_confirm_alert mapping to
		// receive_event_show_protocol_confirm_alert, so each one must be edited by hand.
		currentLevelParamMapReference.put("handler", "ios://payment_event_customize_popup_toast");
		// Every value, including flags, is a String ("1", "true", "false"), so readers get strings
		// rather than numbers or Booleans.
		currentLevelParamMapReference.put("sync", "1");

		// Two pops are needed because the stack holds both the handler map and its wrapping list;
		// with one pop the peek returns the ArrayList and the cast to Map throws
		// ClassCastException.
		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("ndpayment_show_protocol_confirm_alert", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://receive_event_show_protocol_confirm_alert");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("payment_event_pay_inapp_purchase", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://payment_event_pay_inapp_purchase");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("ndpayment_get_channel_view", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://receive_event_get_payment_channel_view");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("payment_event_consume_pay_order", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://payment_event_consume_pay_order");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("payment_event_pay_result_unknown", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://payment_event_pay_result_unknown");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("payment_event_consume_pay_certificate", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://payment_event_consume_pay_certificate");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("qrcode_processcontent", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://receive_event_qrcode_processcontent");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("payment_event_pay_certificate", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://payment_event_pay_certificate");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("payment_event_pay_result", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://receive_event_pay_result");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("ndpayment_pay_with_channel_view", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://receive_event_ndpayment_pay_with_channel_view");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("ndpayment_get_protocol_view", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://receive_event_get_payment_protocol_view");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("payment_event_reg_pay_channel", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://payment_event_reg_pay_channel");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("payment_event_get_paid_products", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://receive_event_get_paid_products");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("wallet_event_change_channel", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://wallet_event_change_channel");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		// These two pops close the last handler map and its list. The third pop below leaves the
		// event map, so the stack is back to just the root.
		levelStack.pop();

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("version", "release");
		// Capacity 22 equals the number of property keys below. A repeated key would silently
		// replace the earlier value but keep its first position in the order.
		levelStack.push(new LinkedHashMap<>(22));
		currentLevelParamMapReference.put("properties", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		// Empty strings are stored, so these keys are present with "" rather than absent.
		currentLevelParamMapReference.put("payment_universal_link_wechatpay", "");
		currentLevelParamMapReference.put("payment_protocol_open", "false");
		currentLevelParamMapReference.put("payment_support_iappay", "false");
		currentLevelParamMapReference.put("payment_support_adyenpay", "false");
		currentLevelParamMapReference.put("payment_support_alipay_wapv2", "true");
		currentLevelParamMapReference.put("payment_support_weixinpay", "false");
		currentLevelParamMapReference.put("prevent_sniffer_packet", "true");
		currentLevelParamMapReference.put("payment_support_weixinpay_wise", "false");
		currentLevelParamMapReference.put("payment_support_alipay_wise", "false");
		currentLevelParamMapReference.put("payment_support_easylink_upop", "false");
		currentLevelParamMapReference.put("payment_support_friendpay", "false");
		currentLevelParamMapReference.put("payment_support_paypalpay", "false");
		currentLevelParamMapReference.put("payment_support_adyenpay_sdk", "false");
		currentLevelParamMapReference.put("payment_url_schema_alipay", "cnwf");
		currentLevelParamMapReference.put("payment_url_schema_wechatpay", "cnwf");
		currentLevelParamMapReference.put("payment_h5_pay_theme", "");
		currentLevelParamMapReference.put("payment_support_alipay_wap_wise", "false");
		currentLevelParamMapReference.put("payment_support_alipay", "false");
		currentLevelParamMapReference.put("payment_support_alipay_wap", "false");
		currentLevelParamMapReference.put("payment_support_pointpay", "true");
		currentLevelParamMapReference.put("lazy_init_android", "false");
		currentLevelParamMapReference.put("lazy_init_ios", "false");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		// Capacity 5 equals the five provider entries added below.
		levelStack.push(new ArrayList<>(5));
		currentLevelParamMapReference.put("providers", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();

		levelStack.push(new LinkedHashMap<>(2));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "com.nd.sdp.component.payment:CurrencyBalance");
		// Each payment provider gets a filter list that is present but empty, not a missing key.
		levelStack.push(new ArrayList<>(0));
		currentLevelParamMapReference.put("filter", levelStack.peek());

		// These pops close the filter list and then the provider map. The stack top is the
		// providers list again, so the list cursor is re-read for the next entry.
		levelStack.pop();
		levelStack.pop();
		currentLevelListReference = (ArrayList) levelStack.peek();

		levelStack.push(new LinkedHashMap<>(2));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "com.nd.sdp.component.payment:exchange");
		levelStack.push(new ArrayList<>(0));
		currentLevelParamMapReference.put("filter", levelStack.peek());

		levelStack.pop();
		levelStack.pop();
		currentLevelListReference = (ArrayList) levelStack.peek();

		levelStack.push(new LinkedHashMap<>(2));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "com.nd.sdp.component.payment:currency");
		levelStack.push(new ArrayList<>(0));
		currentLevelParamMapReference.put("filter", levelStack.peek());

		levelStack.pop();
		levelStack.pop();
		currentLevelListReference = (ArrayList) levelStack.peek();

		levelStack.push(new LinkedHashMap<>(2));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "com.nd.sdp.component.payment:support_payment_channel");
		levelStack.push(new ArrayList<>(0));
		currentLevelParamMapReference.put("filter", levelStack.peek());

		levelStack.pop();
		levelStack.pop();
		currentLevelListReference = (ArrayList) levelStack.peek();

		levelStack.push(new LinkedHashMap<>(2));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "com.nd.sdp.component.payment:protocol");
		levelStack.push(new ArrayList<>(0));
		currentLevelParamMapReference.put("filter", levelStack.peek());

		levelStack.pop();
		levelStack.pop();

		// This pops the providers list, leaving only the root map on this local stack.
		levelStack.pop();
	}


	/**
	 * eQA组件配置
	 */
	private void func_46(Map<String, Object> map) {
		// 栈顶始终是当前正在填充的那一层
		Stack<Object> levelStack = new Stack<>();
		Map currentLevelParamMapReference;
		ArrayList currentLevelListReference;

		levelStack.push(map);
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "ele-qa");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("create", "20180816");
		// Capacity 1 because eQA declares a single event.
		levelStack.push(new LinkedHashMap<>(1));
		currentLevelParamMapReference.put("event", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("ele_qa_get_qa_main_fragment", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "ele-qa");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "not-ios://getQaMainFragment");
		currentLevelParamMapReference.put("sync", "1");

		// These pops close the handler map and its list. The next pop leaves the event map.
		levelStack.pop();
		levelStack.pop();

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("version", "release");
		// Capacity 11 equals the property keys below. The numbers are stored as strings, so a
		// reader must parse them.
		levelStack.push(new LinkedHashMap<>(11));
		currentLevelParamMapReference.put("properties", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("school_info_retry_time", "3600");
		currentLevelParamMapReference.put("school_info_valid_time", "86400");
		currentLevelParamMapReference.put("sensitive_highlight_color", "#FF0000");
		currentLevelParamMapReference.put("school_info_cache_enable", "true");
		currentLevelParamMapReference.put("cachedao_enable", "true");
		currentLevelParamMapReference.put("sensitive_enable", "false");
		currentLevelParamMapReference.put("theme", "default");
		currentLevelParamMapReference.put("device_mode", "0");
		currentLevelParamMapReference.put("cachedao_expires", "2592000");
		currentLevelParamMapReference.put("lazy_init_android", "true");
		currentLevelParamMapReference.put("lazy_init_ios", "true");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("providers", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();

		// Capacity 4 covers name, filter, anClass and iosClass.
		levelStack.push(new LinkedHashMap<>(4));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "com.nd.sdp.component.e-qa-discuss.provider");
		// Unlike the payment providers, this filter list holds one entry.
		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("filter", levelStack.peek());

		((ArrayList) levelStack.peek()).add("com.nd.sdp.component.e-qa-discuss.provider.filter");
		// This closes the filter list before the class names are added, so in the insertion order
		// filter comes before anClass and iosClass.
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("anClass", "com.nd.sdp.qa.discuss.support.provider.DiscussDataProvider");
		currentLevelParamMapReference.put("iosClass", "EQDDiscussDataProvider");

		levelStack.pop();

		// This pops the providers list, leaving only the caller's map on the stack.
		levelStack.pop();
	}

    /**
     * Each private func_N writes one component's description into the map it is given. The result is a
     * tree of LinkedHashMap and ArrayList nodes holding the component name and namespace, a create
     * value, an event map from event name to handler rows, a version, and a properties map.
     */


    /**
     * Fills the videolive entry with two events, one handler row each, and fourteen properties.
     */
    private void func_47(Map<String, Object> _root_component) {
		/** 将第一级根节点设置当前修改节点 */
		Stack stack = new Stack<>();
		// The stack follows the nesting path. Each push of a new container needs exactly one pop
		// before its parent is written again, or later puts land in the wrong map. A pop or peek
		// past the root throws EmptyStackException.
		stack.push(_root_component);

		/** 第一层 {@link components 创建行元素}  */
		Map _1 = (Map) stack.peek();
		stack.push(new LinkedHashMap<>(2));		/** 宿主属性 组件属性 */
		// A null _root_component can be pushed, but peek then returns null and this put throws
		// NullPointerException. Keys already in the root are replaced, so a second call puts in
		// fresh "component", "event" and "properties" maps instead of merging.
		_1.put("component", stack.peek());		/** 首次且动态创建 添加属性 */

		Map _2 = (Map) stack.peek();
		_2.put("name", "videolive");
		_2.put("namespace", "com.nd.sdp.component");

		/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
		stack.pop();

		// After the pop the stack top is the root map again. So "create", "event", "version" and
		// "properties" below become keys of _root_component, next to "component", not entries
		// inside the component map.
		_2 = (Map) stack.peek();
		_2.put("create", "20180816");		/** 静态创建 直接设置属性 */

		stack.push(new LinkedHashMap<>(2));		/** 首次且动态创建 添加属性 */
		_2.put("event", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _3 = (Map) stack.peek();

			// Each event name maps to a list of handler rows; this list holds one row.
			stack.push(new ArrayList<>(1));		/** 数组节点 */
			_3.put("vlc_click_person_nickname", stack.peek());		/** 首次且动态创建 收集属性 */

				ArrayList _5 = (ArrayList) stack.peek();

					// This row holds four entries (handler, component, type and sync), matching
					// the initial capacity 4. It is the only row here with a "type" key and a
					// "desc" in its component map.
					stack.push(new LinkedHashMap<>(4));		/** 数组节点中创建组件行 */
					_5.add(stack.peek());					/** 首次且动态创建 添加数组 */

					Map _6 = (Map) stack.peek();

					// handler is put before component, so in this row "handler" comes first in
					// iteration order, unlike the other rows where "component" comes first.
					_6.put("handler", "cmp://com.nd.pbl.pblcomponent/others");

					stack.push(new LinkedHashMap<>(3));		/** 创建 数组中 组件行中的原件属性 */
					_6.put("component", stack.peek());

					Map _7 = (Map) stack.peek();

					_7.put("name", "pblcomponent");
					_7.put("namespace", "com.nd.pbl");
					_7.put("desc", "打开他人主页");

					/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
					stack.pop();

					// After popping the component map the row is on top again, so type and sync go
					// into the row itself.
					_6 = (Map) stack.peek();

					_6.put("type", "handler");
					// sync is put as the Integer 1 here, while every other handler row in this
					// class uses the String "1".
					_6.put("sync", 1);

			/** 退出组件行 返回数组节点 */
			stack.pop();

			/** 取回数组节点 */
			_5 = (ArrayList) stack.peek();

			/** 退出第三层级节点 返回第二层级添加属性 */
			stack.pop();

			// Peek again after popping the list, so the next event list goes into the same event
			// map. Keys keep insertion order because the maps are LinkedHashMap.
			_3 = (Map) stack.peek();

			stack.push(new ArrayList<>(1));		/** 数组节点 */
			_3.put("vlc_just_load_component", stack.peek());		/** 首次且动态创建 收集属性 */

				// The new list is on top, so rows added below belong to vlc_just_load_component,
				// not to the earlier event.
				_5 = (ArrayList) stack.peek();

					stack.push(new LinkedHashMap<>(3));		/** 数组节点中创建组件行 */
					_5.add(stack.peek());					/** 首次且动态创建 添加数组 */

					_6 = (Map) stack.peek();

					stack.push(new LinkedHashMap<>(2));		/** 创建 数组中 组件行中的原件属性 */
					_6.put("component", stack.peek());

					_7 = (Map) stack.peek();

					_7.put("name", "videolive");
					_7.put("namespace", "com.nd.sdp.component");

					/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
					stack.pop();

					_6 = (Map) stack.peek();

					_6.put("handler", "ios://vlcJustLoadComponent");
					_6.put("sync", "1");

			/** 退出组件行 返回数组节点 */
			stack.pop();

			/** 取回数组节点 */
			_5 = (ArrayList) stack.peek();

			/** 退出第三层级节点 返回第二层级添加属性 */
			stack.pop();

			// The event map is back on top after its last list is popped. The pop below removes
			// it, leaving only the root.
			_3 = (Map) stack.peek();

		/**
		 *  全部原件添加完毕 退出数据节点 退回第一层级
		 */
		stack.pop();

		// All containers under the root have been popped, so the top is the root again and
		// "version" and "properties" are written beside "event".
		_1 = (Map) stack.peek();

		_1.put("version", "release");
		// Capacity 14 matches the fourteen keys below. All values are Strings, including numeric
		// and boolean-looking ones such as "120000", "800" and "true", so readers must parse them.
		stack.push(new LinkedHashMap<>(14));		/** 首次且动态创建 添加属性 */
		_1.put("properties", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _33 = (Map) stack.peek();
                _33.put("vlc_ios_reward_enable", "false");
                _33.put("vlc_android_reward_enable", "false");
                _33.put("vlc_chatroom_member_account_interval", "120000");
                _33.put("vlc_user_center_enable", "true");
                _33.put("vlc_chatroom_message_count_limit", "800");
                _33.put("vlc_share_enable", "false");
                // The empty string is stored as the value, so the key is present rather than
                // absent.
                _33.put("vlc_edit_userinfo_url", "");
                _33.put("vlc_visitor_nickname_prefix", "游客");
                _33.put("vlc_support_apply", "true");
                _33.put("vlc_chatroom_enable", "true");
                _33.put("vlc_max_text_number", "20");
                _33.put("vlc_debug", "false");
                _33.put("lazy_init_android", "true");
                _33.put("lazy_init_ios", "true");

		stack.pop();

		Map _34 = (Map) stack.peek();
	} 

    /**
     * Fills the ele-subscription entry with one event holding one handler row, plus the
     * per-platform lazy-init flags.
     */
    private void func_48(Map<String, Object> _root_component) {
		/** 将第一级根节点设置当前修改节点 */
		Stack stack = new Stack<>();
		stack.push(_root_component);

		/** 第一层 {@link components 创建行元素}  */
		Map _1 = (Map) stack.peek();
		stack.push(new LinkedHashMap<>(2));		/** 宿主属性 组件属性 */
		_1.put("component", stack.peek());		/** 首次且动态创建 添加属性 */

		Map _2 = (Map) stack.peek();
		_2.put("name", "ele-subscription");
		_2.put("namespace", "com.nd.sdp.component");

		/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
		stack.pop();

		_2 = (Map) stack.peek();
		_2.put("create", "20180816");		/** 静态创建 直接设置属性 */

		stack.push(new LinkedHashMap<>(1));		/** 首次且动态创建 添加属性 */
		_2.put("event", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _3 = (Map) stack.peek();

			stack.push(new ArrayList<>(1));		/** 数组节点 */
			_3.put("ele_subscription_state", stack.peek());		/** 首次且动态创建 收集属性 */

				ArrayList _5 = (ArrayList) stack.peek();

					stack.push(new LinkedHashMap<>(3));		/** 数组节点中创建组件行 */
					_5.add(stack.peek());					/** 首次且动态创建 添加数组 */

					Map _6 = (Map) stack.peek();

					stack.push(new LinkedHashMap<>(2));		/** 创建 数组中 组件行中的原件属性 */
					_6.put("component", stack.peek());

					Map _7 = (Map) stack.peek();

					_7.put("name", "ele-subscription");
					_7.put("namespace", "com.nd.sdp.component");

					/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
					stack.pop();

					_6 = (Map) stack.peek();

					_6.put("handler", "ios://subscriptionStateEventCallBack");
					_6.put("sync", "1");

			/** 退出组件行 返回数组节点 */
			stack.pop();

			/** 取回数组节点 */
			_5 = (ArrayList) stack.peek();

			/** 退出第三层级节点 返回第二层级添加属性 */
			stack.pop();

			_3 = (Map) stack.peek();

		/**
		 *  全部原件添加完毕 退出数据节点 退回第一层级
		 */
		stack.pop();

		_1 = (Map) stack.peek();

		_1.put("version", "release");
		stack.push(new LinkedHashMap<>(2));		/** 首次且动态创建 添加属性 */
		_1.put("properties", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _15 = (Map) stack.peek();
                _15.put("lazy_init_android", "false");
                _15.put("lazy_init_ios", "true");

		stack.pop();

		Map _16 = (Map) stack.peek();
	} 

    /**
     * Same shape as the others but with an empty event map. func_50 to func_54, func_57 and
     * func_58 follow this pattern and differ only in name, namespace and properties.
     */
    private void func_49(Map<String, Object> _root_component) {
		/** 将第一级根节点设置当前修改节点 */
		Stack stack = new Stack<>();
		stack.push(_root_component);

		/** 第一层 {@link components 创建行元素}  */
		Map _1 = (Map) stack.peek();
		stack.push(new LinkedHashMap<>(2));		/** 宿主属性 组件属性 */
		_1.put("component", stack.peek());		/** 首次且动态创建 添加属性 */

		Map _2 = (Map) stack.peek();
		_2.put("name", "mui-audio");
		_2.put("namespace", "com.nd.social");

		/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
		stack.pop();

		_2 = (Map) stack.peek();
		_2.put("create", "20180816");		/** 静态创建 直接设置属性 */

		// The empty event map is still stored, so "event" is present with zero keys for a
		// component that has no events.
		stack.push(new LinkedHashMap<>(0));		/** 首次且动态创建 添加属性 */
		_2.put("event", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _3 = (Map) stack.peek();

		/**
		 *  全部原件添加完毕 退出数据节点 退回第一层级
		 */
		stack.pop();

		_1 = (Map) stack.peek();

		_1.put("version", "release");
		stack.push(new LinkedHashMap<>(2));		/** 首次且动态创建 添加属性 */
		_1.put("properties", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _7 = (Map) stack.peek();
                _7.put("lazy_init_android", "true");
                _7.put("lazy_init_ios", "true");

		stack.pop();

		Map _8 = (Map) stack.peek();
	} 

    private void func_50(Map<String, Object> _root_component) {
		/** 将第一级根节点设置当前修改节点 */
		Stack stack = new Stack<>();
		stack.push(_root_component);

		/** 第一层 {@link components 创建行元素}  */
		Map _1 = (Map) stack.peek();
		stack.push(new LinkedHashMap<>(2));		/** 宿主属性 组件属性 */
		_1.put("component", stack.peek());		/** 首次且动态创建 添加属性 */

		Map _2 = (Map) stack.peek();
		_2.put("name", "ele-women-fed");
		_2.put("namespace", "com.nd.sdp.component");

		/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
		stack.pop();

		_2 = (Map) stack.peek();
		_2.put("create", "20180816");		/** 静态创建 直接设置属性 */

		stack.push(new LinkedHashMap<>(0));		/** 首次且动态创建 添加属性 */
		_2.put("event", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _3 = (Map) stack.peek();

		/**
		 *  全部原件添加完毕 退出数据节点 退回第一层级
		 */
		stack.pop();

		_1 = (Map) stack.peek();

		_1.put("version", "release");
		stack.push(new LinkedHashMap<>(1));		/** 首次且动态创建 添加属性 */
		_1.put("properties", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _7 = (Map) stack.peek();
                // This component gets a single "lazy_init" key, not the separate
                // "lazy_init_android" and "lazy_init_ios" keys used elsewhere in this class.
                _7.put("lazy_init", "false");

		stack.pop();

		Map _8 = (Map) stack.peek();
	} 

    private void func_51(Map<String, Object> _root_component) {
		/** 将第一级根节点设置当前修改节点 */
		Stack stack = new Stack<>();
		stack.push(_root_component);

		/** 第一层 {@link components 创建行元素}  */
		Map _1 = (Map) stack.peek();
		stack.push(new LinkedHashMap<>(2));		/** 宿主属性 组件属性 */
		_1.put("component", stack.peek());		/** 首次且动态创建 添加属性 */

		Map _2 = (Map) stack.peek();
		_2.put("name", "ui-qrcode");
		_2.put("namespace", "com.nd.sdp.component");

		/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
		stack.pop();

		_2 = (Map) stack.peek();
		_2.put("create", "20180816");		/** 静态创建 直接设置属性 */

		stack.push(new LinkedHashMap<>(0));		/** 首次且动态创建 添加属性 */
		_2.put("event", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _3 = (Map) stack.peek();

		/**
		 *  全部原件添加完毕 退出数据节点 退回第一层级
		 */
		stack.pop();

		_1 = (Map) stack.peek();

		_1.put("version", "release");
		stack.push(new LinkedHashMap<>(2));		/** 首次且动态创建 添加属性 */
		_1.put("properties", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _7 = (Map) stack.peek();
                _7.put("lazy_init_android", "true");
                _7.put("lazy_init_ios", "true");

		stack.pop();

		Map _8 = (Map) stack.peek();
	} 

    private void func_52(Map<String, Object> _root_component) {
		/** 将第一级根节点设置当前修改节点 */
		Stack stack = new Stack<>();
		stack.push(_root_component);

		/** 第一层 {@link components 创建行元素}  */
		Map _1 = (Map) stack.peek();
		stack.push(new LinkedHashMap<>(2));		/** 宿主属性 组件属性 */
		_1.put("component", stack.peek());		/** 首次且动态创建 添加属性 */

		Map _2 = (Map) stack.peek();
		_2.put("name", "messageadetectionplugin");
		_2.put("namespace", "com.nd.sdp.component");

		/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
		stack.pop();

		_2 = (Map) stack.peek();
		_2.put("create", "20180816");		/** 静态创建 直接设置属性 */

		stack.push(new LinkedHashMap<>(0));		/** 首次且动态创建 添加属性 */
		_2.put("event", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _3 = (Map) stack.peek();

		/**
		 *  全部原件添加完毕 退出数据节点 退回第一层级
		 */
		stack.pop();

		_1 = (Map) stack.peek();

		_1.put("version", "release");
		stack.push(new LinkedHashMap<>(1));		/** 首次且动态创建 添加属性 */
		_1.put("properties", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _7 = (Map) stack.peek();
                _7.put("lazy_init_android", "true");

		stack.pop();

		Map _8 = (Map) stack.peek();
	} 

    private void func_53(Map<String, Object> _root_component) {
		/** 将第一级根节点设置当前修改节点 */
		Stack stack = new Stack<>();
		stack.push(_root_component);

		/** 第一层 {@link components 创建行元素}  */
		Map _1 = (Map) stack.peek();
		stack.push(new LinkedHashMap<>(2));		/** 宿主属性 组件属性 */
		_1.put("component", stack.peek());		/** 首次且动态创建 添加属性 */

		Map _2 = (Map) stack.peek();
		_2.put("name", "mui-load");
		_2.put("namespace", "com.nd.social");

		/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
		stack.pop();

		_2 = (Map) stack.peek();
		_2.put("create", "20180816");		/** 静态创建 直接设置属性 */

		stack.push(new LinkedHashMap<>(0));		/** 首次且动态创建 添加属性 */
		_2.put("event", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _3 = (Map) stack.peek();

		/**
		 *  全部原件添加完毕 退出数据节点 退回第一层级
		 */
		stack.pop();

		_1 = (Map) stack.peek();

		_1.put("version", "release");
		// The properties map is empty but still put, so every root written by this class has a
		// "properties" key.
		stack.push(new LinkedHashMap<>(0));		/** 首次且动态创建 添加属性 */
		_1.put("properties", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _5 = (Map) stack.peek();

		stack.pop();

		Map _6 = (Map) stack.peek();
	} 

    private void func_54(Map<String, Object> _root_component) {
		/** 将第一级根节点设置当前修改节点 */
		Stack stack = new Stack<>();
		stack.push(_root_component);

		/** 第一层 {@link components 创建行元素}  */
		Map _1 = (Map) stack.peek();
		stack.push(new LinkedHashMap<>(2));		/** 宿主属性 组件属性 */
		_1.put("component", stack.peek());		/** 首次且动态创建 添加属性 */

		Map _2 = (Map) stack.peek();
		_2.put("name", "nd-avatarloader");
		_2.put("namespace", "com.nd.sdp.component.common");

		/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
		stack.pop();

		_2 = (Map) stack.peek();
		_2.put("create", "20180816");		/** 静态创建 直接设置属性 */

		stack.push(new LinkedHashMap<>(0));		/** 首次且动态创建 添加属性 */
		_2.put("event", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _3 = (Map) stack.peek();

		/**
		 *  全部原件添加完毕 退出数据节点 退回第一层级
		 */
		stack.pop();

		_1 = (Map) stack.peek();

		_1.put("version", "release");
		stack.push(new LinkedHashMap<>(1));		/** 首次且动态创建 添加属性 */
		_1.put("properties", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _7 = (Map) stack.peek();
                _7.put("lazy_init_android", "true");

		stack.pop();

		Map _8 = (Map) stack.peek();
	} 

    /**
     * Fills the auction entry with four events of two handler rows each, and three properties.
     */
    private void func_55(Map<String, Object> _root_component) {
		/** 将第一级根节点设置当前修改节点 */
		Stack stack = new Stack<>();
		stack.push(_root_component);

		/** 第一层 {@link components 创建行元素}  */
		Map _1 = (Map) stack.peek();
		stack.push(new LinkedHashMap<>(2));		/** 宿主属性 组件属性 */
		_1.put("component", stack.peek());		/** 首次且动态创建 添加属性 */

		Map _2 = (Map) stack.peek();
		_2.put("name", "auction");
		_2.put("namespace", "com.nd.social.component");

		/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
		stack.pop();

		_2 = (Map) stack.peek();
		_2.put("create", "20180816");		/** 静态创建 直接设置属性 */

		// Capacity 4 matches the four event keys added below, and each list is sized 2 for its two
		// rows. These are only initial sizes; adding more entries grows the containers.
		stack.push(new LinkedHashMap<>(4));		/** 首次且动态创建 添加属性 */
		_2.put("event", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _3 = (Map) stack.peek();

			stack.push(new ArrayList<>(2));		/** 数组节点 */
			_3.put("com.nd.social.component.auction_register", stack.peek());		/** 首次且动态创建 收集属性 */

				ArrayList _5 = (ArrayList) stack.peek();

					stack.push(new LinkedHashMap<>(3));		/** 数组节点中创建组件行 */
					_5.add(stack.peek());					/** 首次且动态创建 添加数组 */

					Map _6 = (Map) stack.peek();

					stack.push(new LinkedHashMap<>(2));		/** 创建 数组中 组件行中的原件属性 */
					_6.put("component", stack.peek());

					Map _7 = (Map) stack.peek();

					_7.put("name", "auction");
					_7.put("namespace", "com.nd.social.component");

					/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
					stack.pop();

					_6 = (Map) stack.peek();

					_6.put("handler", "ios://receive_event_auction_register");
					_6.put("sync", "1");

			/** 退出组件行 返回数组节点 */
			stack.pop();

			/** 取回数组节点 */
			_5 = (ArrayList) stack.peek();

					stack.push(new LinkedHashMap<>(3));		/** 数组节点中创建组件行 */
					_5.add(stack.peek());					/** 首次且动态创建 添加数组 */

					_6 = (Map) stack.peek();

					stack.push(new LinkedHashMap<>(2));		/** 创建 数组中 组件行中的原件属性 */
					_6.put("component", stack.peek());

					_7 = (Map) stack.peek();

					_7.put("name", "auction");
					_7.put("namespace", "com.nd.social.component");

					/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
					stack.pop();

					_6 = (Map) stack.peek();

					_6.put("handler", "not-ios://SocialAuctionGeneralHandler");
					_6.put("sync", "1");

			/** 退出组件行 返回数组节点 */
			stack.pop();

			/** 取回数组节点 */
			_5 = (ArrayList) stack.peek();

			/** 退出第三层级节点 返回第二层级添加属性 */
			stack.pop();

			_3 = (Map) stack.peek();

			stack.push(new ArrayList<>(2));		/** 数组节点 */
			_3.put("com.nd.social.component.auction_goods_status", stack.peek());		/** 首次且动态创建 收集属性 */

				_5 = (ArrayList) stack.peek();

					stack.push(new LinkedHashMap<>(3));		/** 数组节点中创建组件行 */
					_5.add(stack.peek());					/** 首次且动态创建 添加数组 */

					_6 = (Map) stack.peek();

					stack.push(new LinkedHashMap<>(2));		/** 创建 数组中 组件行中的原件属性 */
					_6.put("component", stack.peek());

					_7 = (Map) stack.peek();

					_7.put("name", "auction");
					_7.put("namespace", "com.nd.social.component");

					/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
					stack.pop();

					_6 = (Map) stack.peek();

					_6.put("handler", "ios://receive_event_goods_status");
					_6.put("sync", "1");

			/** 退出组件行 返回数组节点 */
			stack.pop();

			/** 取回数组节点 */
			_5 = (ArrayList) stack.peek();

					stack.push(new LinkedHashMap<>(3));		/** 数组节点中创建组件行 */
					_5.add(stack.peek());					/** 首次且动态创建 添加数组 */

					_6 = (Map) stack.peek();

					stack.push(new LinkedHashMap<>(2));		/** 创建 数组中 组件行中的原件属性 */
					_6.put("component", stack.peek());

					_7 = (Map) stack.peek();

					_7.put("name", "auction");
					_7.put("namespace", "com.nd.social.component");

					/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
					stack.pop();

					_6 = (Map) stack.peek();

					_6.put("handler", "not-ios://SocialAuctionGeneralHandler");
					_6.put("sync", "1");

			/** 退出组件行 返回数组节点 */
			stack.pop();

			/** 取回数组节点 */
			_5 = (ArrayList) stack.peek();

			/** 退出第三层级节点 返回第二层级添加属性 */
			stack.pop();

			_3 = (Map) stack.peek();

			stack.push(new ArrayList<>(2));		/** 数组节点 */
			_3.put("com.nd.social.component.auction_order", stack.peek());		/** 首次且动态创建 收集属性 */

				_5 = (ArrayList) stack.peek();

					stack.push(new LinkedHashMap<>(3));		/** 数组节点中创建组件行 */
					_5.add(stack.peek());					/** 首次且动态创建 添加数组 */

					_6 = (Map) stack.peek();

					stack.push(new LinkedHashMap<>(2));		/** 创建 数组中 组件行中的原件属性 */
					_6.put("component", stack.peek());

					_7 = (Map) stack.peek();

					_7.put("name", "auction");
					_7.put("namespace", "com.nd.social.component");

					/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
					stack.pop();

					_6 = (Map) stack.peek();

					_6.put("handler", "not-ios://SocialAuctionGeneralHandler");
					_6.put("sync", "1");

			/** 退出组件行 返回数组节点 */
			stack.pop();

			/** 取回数组节点 */
			_5 = (ArrayList) stack.peek();

					stack.push(new LinkedHashMap<>(3));		/** 数组节点中创建组件行 */
					_5.add(stack.peek());					/** 首次且动态创建 添加数组 */

					_6 = (Map) stack.peek();

					stack.push(new LinkedHashMap<>(2));		/** 创建 数组中 组件行中的原件属性 */
					_6.put("component", stack.peek());

					_7 = (Map) stack.peek();

					_7.put("name", "auction");
					_7.put("namespace", "com.nd.social.component");

					/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
					stack.pop();

					_6 = (Map) stack.peek();

					_6.put("handler", "ios://receive_event_auction_order");
					_6.put("sync", "1");

			/** 退出组件行 返回数组节点 */
			stack.pop();

			/** 取回数组节点 */
			_5 = (ArrayList) stack.peek();

			/** 退出第三层级节点 返回第二层级添加属性 */
			stack.pop();

			_3 = (Map) stack.peek();

			stack.push(new ArrayList<>(2));		/** 数组节点 */
			_3.put("com.nd.social.component.auction_bidding_status", stack.peek());		/** 首次且动态创建 收集属性 */

				_5 = (ArrayList) stack.peek();

					stack.push(new LinkedHashMap<>(3));		/** 数组节点中创建组件行 */
					_5.add(stack.peek());					/** 首次且动态创建 添加数组 */

					_6 = (Map) stack.peek();

					stack.push(new LinkedHashMap<>(2));		/** 创建 数组中 组件行中的原件属性 */
					_6.put("component", stack.peek());

					_7 = (Map) stack.peek();

					_7.put("name", "auction");
					_7.put("namespace", "com.nd.social.component");

					/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
					stack.pop();

					_6 = (Map) stack.peek();

					_6.put("handler", "not-ios://SocialAuctionGeneralHandler");
					_6.put("sync", "1");

			/** 退出组件行 返回数组节点 */
			stack.pop();

			/** 取回数组节点 */
			_5 = (ArrayList) stack.peek();

					stack.push(new LinkedHashMap<>(3));		/** 数组节点中创建组件行 */
					_5.add(stack.peek());					/** 首次且动态创建 添加数组 */

					_6 = (Map) stack.peek();

					stack.push(new LinkedHashMap<>(2));		/** 创建 数组中 组件行中的原件属性 */
					_6.put("component", stack.peek());

					_7 = (Map) stack.peek();

					_7.put("name", "auction");
					_7.put("namespace", "com.nd.social.component");

					/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
					stack.pop();

					_6 = (Map) stack.peek();

					_6.put("handler", "ios://receive_event_auction_bidding_status");
					_6.put("sync", "1");

			/** 退出组件行 返回数组节点 */
			stack.pop();

			/** 取回数组节点 */
			_5 = (ArrayList) stack.peek();

			/** 退出第三层级节点 返回第二层级添加属性 */
			stack.pop();

			_3 = (Map) stack.peek();

		/**
		 *  全部原件添加完毕 退出数据节点 退回第一层级
		 */
		stack.pop();

		_1 = (Map) stack.peek();

		_1.put("version", "release");
		stack.push(new LinkedHashMap<>(3));		/** 首次且动态创建 添加属性 */
		_1.put("properties", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _83 = (Map) stack.peek();
                // AreaCode is stored as an empty string, so the key exists with no content.
                _83.put("AreaCode", "");
                _83.put("lazy_init_android", "true");
                _83.put("lazy_init_ios", "true");

		stack.pop();

		Map _84 = (Map) stack.peek();
	} 

    /**
     * Fills the address-manage entry with one event holding one handler row.
     */
    private void func_56(Map<String, Object> _root_component) {
		/** 将第一级根节点设置当前修改节点 */
		Stack stack = new Stack<>();
		stack.push(_root_component);

		/** 第一层 {@link components 创建行元素}  */
		Map _1 = (Map) stack.peek();
		stack.push(new LinkedHashMap<>(2));		/** 宿主属性 组件属性 */
		_1.put("component", stack.peek());		/** 首次且动态创建 添加属性 */

		Map _2 = (Map) stack.peek();
		_2.put("name", "address-manage");
		_2.put("namespace", "com.nd.social.component");

		/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
		stack.pop();

		_2 = (Map) stack.peek();
		_2.put("create", "20180816");		/** 静态创建 直接设置属性 */

		stack.push(new LinkedHashMap<>(1));		/** 首次且动态创建 添加属性 */
		_2.put("event", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _3 = (Map) stack.peek();

			stack.push(new ArrayList<>(1));		/** 数组节点 */
			_3.put("event_address_defualt", stack.peek());		/** 首次且动态创建 收集属性 */

				ArrayList _5 = (ArrayList) stack.peek();

					stack.push(new LinkedHashMap<>(3));		/** 数组节点中创建组件行 */
					_5.add(stack.peek());					/** 首次且动态创建 添加数组 */

					Map _6 = (Map) stack.peek();

					stack.push(new LinkedHashMap<>(2));		/** 创建 数组中 组件行中的原件属性 */
					_6.put("component", stack.peek());

					Map _7 = (Map) stack.peek();

					_7.put("name", "address-manage");
					_7.put("namespace", "com.nd.social.component");

					/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
					stack.pop();

					_6 = (Map) stack.peek();

					_6.put("handler", "ios://handleOutComponentEvent");
					_6.put("sync", "1");

			/** 退出组件行 返回数组节点 */
			stack.pop();

			/** 取回数组节点 */
			_5 = (ArrayList) stack.peek();

			/** 退出第三层级节点 返回第二层级添加属性 */
			stack.pop();

			_3 = (Map) stack.peek();

		/**
		 *  全部原件添加完毕 退出数据节点 退回第一层级
		 */
		stack.pop();

		_1 = (Map) stack.peek();

		_1.put("version", "release");
		stack.push(new LinkedHashMap<>(2));		/** 首次且动态创建 添加属性 */
		_1.put("properties", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _15 = (Map) stack.peek();
                _15.put("lazy_init_android", "false");
                _15.put("lazy_init_ios", "true");

		stack.pop();

		Map _16 = (Map) stack.peek();
	} 

    /**
     * The properties here include a "name" key, which is separate from the "name" inside the
     * component map.
     */
    private void func_57(Map<String, Object> _root_component) {
		/** 将第一级根节点设置当前修改节点 */
		Stack stack = new Stack<>();
		stack.push(_root_component);

		/** 第一层 {@link components 创建行元素}  */
		Map _1 = (Map) stack.peek();
		stack.push(new LinkedHashMap<>(2));		/** 宿主属性 组件属性 */
		_1.put("component", stack.peek());		/** 首次且动态创建 添加属性 */

		Map _2 = (Map) stack.peek();
		_2.put("name", "model-app");
		_2.put("namespace", "com.nd.sdp.component");

		/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
		stack.pop();

		_2 = (Map) stack.peek();
		_2.put("create", "20180816");		/** 静态创建 直接设置属性 */

		stack.push(new LinkedHashMap<>(0));		/** 首次且动态创建 添加属性 */
		_2.put("event", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _3 = (Map) stack.peek();

		/**
		 *  全部原件添加完毕 退出数据节点 退回第一层级
		 */
		stack.pop();

		_1 = (Map) stack.peek();

		_1.put("version", "release");
		stack.push(new LinkedHashMap<>(8));		/** 首次且动态创建 添加属性 */
		_1.put("properties", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _13 = (Map) stack.peek();
                _13.put("app_factory_preassign", "false");
                _13.put("award", "false");
                _13.put("_maf_left_button", "back");
                // This "name" lives in the properties map and does not change the component name
                // set above.
                _13.put("name", "userinfo");
                _13.put("privacy", "false");
                _13.put("avatar", "");
                _13.put("close", "false");
                _13.put("lazy_init_android", "false");

		stack.pop();

		Map _14 = (Map) stack.peek();
	} 

    private void func_58(Map<String, Object> _root_component) {
		/** 将第一级根节点设置当前修改节点 */
		Stack stack = new Stack<>();
		stack.push(_root_component);

		/** 第一层 {@link components 创建行元素}  */
		Map _1 = (Map) stack.peek();
		stack.push(new LinkedHashMap<>(2));		/** 宿主属性 组件属性 */
		_1.put("component", stack.peek());		/** 首次且动态创建 添加属性 */

		Map _2 = (Map) stack.peek();
		_2.put("name", "ui-emotion-panel");
		_2.put("namespace", "com.nd.sdp.component");

		/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
		stack.pop();

		_2 = (Map) stack.peek();
		_2.put("create", "20180816");		/** 静态创建 直接设置属性 */

		stack.push(new LinkedHashMap<>(0));		/** 首次且动态创建 添加属性 */
		_2.put("event", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _3 = (Map) stack.peek();

		/**
		 *  全部原件添加完毕 退出数据节点 退回第一层级
		 */
		stack.pop();

		_1 = (Map) stack.peek();

		_1.put("version", "release");
		stack.push(new LinkedHashMap<>(1));		/** 首次且动态创建 添加属性 */
		_1.put("properties", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _7 = (Map) stack.peek();
                _7.put("lazy_init_android", "false");

		stack.pop();

		Map _8 = (Map) stack.peek();
	}

    /**
     * zhCN语言components构造类系列
     */


    /**
     * 构造数据列表
     * @param hmap 写入组件数据的目标map
     */
    private void func_59(Map<String, Object> hmap) {
        // Writes the catalogservice entry into hmap: component identity, create stamp, an empty
        // event map, version and properties. Keys of these names already in hmap are replaced by
        // put. A null hmap throws NullPointerException at the first put.
        Stack<Object> stack = new Stack<>();
        stack.push(hmap);
        Map<String, Object> mmap = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap.put("component", stack.peek());
        Map<String, Object>mmap1 = (Map<String, Object>)stack.peek();
        mmap1.put("name", "catalogservice");
        mmap1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        Map<String, Object>mmap2 = (Map<String, Object>)stack.peek();
        mmap2.put("create", "20180816");
        // event is written as an empty map with capacity 0 rather than left out. The key is
        // therefore present even when no events are registered.
        stack.push(new LinkedHashMap(0));
        mmap2.put("event", stack.peek());
        Map<String, Object>mmap3 = (Map<String, Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap4 = (Map<String, Object>)stack.peek();
        mmap4.put("version", "release");
        stack.push(new LinkedHashMap(2));
        mmap4.put("properties", stack.peek());
        Map<String, Object>mmap5 = (Map<String, Object>)stack.peek();
        // Flags are stored as the strings "true" and "false", not Boolean objects. Readers have to
        // compare strings instead of casting.
        mmap5.put("lazy_init_android", "true");
        mmap5.put("lazy_init_ios", "true");
        stack.pop();
        Map<String, Object>mmap6 = (Map<String, Object>)stack.peek();
    }

    /**
     * 构造数据列表
     * @param hmap 写入组件数据的目标map
     */
    private void func_60(Map<String, Object> hmap) {
        // The stack always holds the chain of open containers, with hmap at the bottom and the one
        // being filled on top. Each push must be matched by exactly one pop before the parent is
        // written again. Otherwise the next peek is cast to the wrong type and throws
        // ClassCastException, or keys land one level too deep or too shallow.
        Stack<Object> stack = new Stack<>();
        stack.push(hmap);
        Map<String, Object> mmap = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        // The new map is put into its parent right after the push, before it holds any keys. The
        // parent keeps the same reference, so the puts that follow on the child are visible
        // through hmap.
        mmap.put("component", stack.peek());
        Map<String, Object>mmap1 = (Map<String, Object>)stack.peek();
        mmap1.put("name", "groupshareplug-in");
        mmap1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        Map<String, Object>mmap2 = (Map<String, Object>)stack.peek();
        mmap2.put("create", "20180816");
        // The event map is sized 3 for the three event keys put below. LinkedHashMap keeps them in
        // put order when iterated.
        stack.push(new LinkedHashMap(3));
        mmap2.put("event", stack.peek());
        Map<String, Object>mmap3 = (Map<String, Object>)stack.peek();
        // Each event key maps to a list of handler entries. Here each list holds one entry with
        // exactly three keys, component, handler and sync. That is why the entry map is sized 3
        // and its inner component map 2.
        stack.push(new ArrayList<Object>(1));
        mmap3.put("im_event_group_dismissed", stack.peek());
        ArrayList<Object> array = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(3));
        array.add(stack.peek());
        Map<String, Object>mmap4 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap4.put("component", stack.peek());
        Map<String, Object>mmap5 = (Map<String, Object>)stack.peek();
        mmap5.put("name", "groupshareplug-in");
        mmap5.put("namespace", "com.nd.sdp.component");
        stack.pop();
        Map<String, Object>mmap6 = (Map<String, Object>)stack.peek();
        mmap6.put("handler", "group_dismissed");
        // sync is the string "1", not an Integer. Every value this class writes is a String or a
        // container.
        mmap6.put("sync", "1");
        // This pop closes the handler entry, and the pop two lines down closes the event list.
        // That leaves the event map on top, ready for the next event key. Dropping either pop
        // would put the next event inside the list or the entry.
        stack.pop();
        ArrayList<Object> array1 = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap7 = (Map<String, Object>)stack.peek();
        stack.push(new ArrayList<Object>(1));
        mmap7.put("group_share_event_register_file", stack.peek());
        ArrayList<Object> array2 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(3));
        array2.add(stack.peek());
        Map<String, Object>mmap8 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap8.put("component", stack.peek());
        Map<String, Object>mmap9 = (Map<String, Object>)stack.peek();
        mmap9.put("name", "groupshareplug-in");
        mmap9.put("namespace", "com.nd.sdp.component");
        stack.pop();
        Map<String, Object>mmap10 = (Map<String, Object>)stack.peek();
        mmap10.put("handler", "register_file");
        mmap10.put("sync", "1");
        stack.pop();
        ArrayList<Object> array3 = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap11 = (Map<String, Object>)stack.peek();
        stack.push(new ArrayList<Object>(1));
        mmap11.put("im_event_group_share_delete_file", stack.peek());
        ArrayList<Object> array4 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(3));
        array4.add(stack.peek());
        Map<String, Object>mmap12 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap12.put("component", stack.peek());
        Map<String, Object>mmap13 = (Map<String, Object>)stack.peek();
        mmap13.put("name", "groupshareplug-in");
        mmap13.put("namespace", "com.nd.sdp.component");
        stack.pop();
        Map<String, Object>mmap14 = (Map<String, Object>)stack.peek();
        mmap14.put("handler", "delete_file");
        mmap14.put("sync", "1");
        stack.pop();
        ArrayList<Object> array5 = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap15 = (Map<String, Object>)stack.peek();
        // After the third event key the event map itself is popped. Only hmap is left, so version,
        // properties and providers become top-level keys beside component and event.
        stack.pop();
        Map<String, Object> mmap16 = (Map<String, Object>)stack.peek();
        mmap16.put("version", "release");
        stack.push(new LinkedHashMap(2));
        mmap16.put("properties", stack.peek());
        Map<String, Object>mmap17 = (Map<String, Object>)stack.peek();
        mmap17.put("lazy_init_android", "true");
        mmap17.put("lazy_init_ios", "true");
        stack.pop();
        Map<String, Object>mmap18 = (Map<String, Object>)stack.peek();
        // providers is a list of four entries, so the capacity is 4. Each entry has a name and a
        // filter list with one string. Capacity is only an initial size hint, so adding a fifth
        // provider still works.
        stack.push(new ArrayList<Object>(4));
        mmap18.put("providers", stack.peek());
        ArrayList<Object> array6 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        array6.add(stack.peek());
        Map<String, Object>mmap19 = (Map<String, Object>)stack.peek();
        mmap19.put("name", "com.nd.sdp.component.groupshareplug-in.ServiceNameTaker");
        stack.push(new ArrayList<Object>(1));
        mmap19.put("filter", stack.peek());
        ArrayList<Object> array7 = (ArrayList<Object>)stack.peek();
        array7.add("Group_ServiceNameTaker");
        // The first pop closes the filter list and returns to the provider map. The next pop
        // returns to the providers list, which must be on top before the next provider map is
        // added.
        stack.pop();
        Map<String, Object>mmap20 = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> array8 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        array8.add(stack.peek());
        Map<String, Object>mmap21 = (Map<String, Object>)stack.peek();
        mmap21.put("name", "com.nd.sdp.component.groupshareplug-in.TokenTaker");
        stack.push(new ArrayList<Object>(1));
        mmap21.put("filter", stack.peek());
        ArrayList<Object> array9 = (ArrayList<Object>)stack.peek();
        array9.add("Group_TokenTaker");
        stack.pop();
        Map<String, Object>mmap22 = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> array10 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        array10.add(stack.peek());
        Map<String, Object>mmap23 = (Map<String, Object>)stack.peek();
        mmap23.put("name", "com.nd.sdp.component.groupshareplug-in.TokenTakerByCid");
        stack.push(new ArrayList<Object>(1));
        mmap23.put("filter", stack.peek());
        ArrayList<Object> array11 = (ArrayList<Object>)stack.peek();
        array11.add("Group_TokenTakerByCid");
        stack.pop();
        Map<String, Object>mmap24 = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> array12 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        array12.add(stack.peek());
        Map<String, Object>mmap25 = (Map<String, Object>)stack.peek();
        mmap25.put("name", "com.nd.sdp.component.groupshareplug-in.TenantInfoTaker");
        stack.push(new ArrayList<Object>(1));
        mmap25.put("filter", stack.peek());
        ArrayList<Object> array13 = (ArrayList<Object>)stack.peek();
        array13.add("Group_TenantInfoTaker");
        stack.pop();
        Map<String, Object>mmap26 = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> array14 = (ArrayList<Object>)stack.peek();
        // Closing the providers list leaves hmap alone on the stack. Every method here ends in
        // that state, with all pushes balanced.
        stack.pop();
        Map<String, Object>mmap27 = (Map<String, Object>)stack.peek();
    }

    /**
     * 构造数据列表
     * @param hmap 写入组件数据的目标map
     */
    private void func_61(Map<String, Object> hmap) {
        // Writes the reader entry. Each of its three events has one handler entry whose component
        // names reader itself.
        Stack<Object> stack = new Stack<>();
        stack.push(hmap);
        Map<String, Object> mmap = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap.put("component", stack.peek());
        Map<String, Object>mmap1 = (Map<String, Object>)stack.peek();
        mmap1.put("name", "reader");
        mmap1.put("namespace", "com.nd.hy.android");
        stack.pop();
        Map<String, Object>mmap2 = (Map<String, Object>)stack.peek();
        mmap2.put("create", "20180816");
        stack.push(new LinkedHashMap(3));
        mmap2.put("event", stack.peek());
        Map<String, Object>mmap3 = (Map<String, Object>)stack.peek();
        stack.push(new ArrayList<Object>(1));
        mmap3.put("smartlink_generate_link_result", stack.peek());
        ArrayList<Object> array = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(3));
        array.add(stack.peek());
        Map<String, Object>mmap4 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap4.put("component", stack.peek());
        Map<String, Object>mmap5 = (Map<String, Object>)stack.peek();
        mmap5.put("name", "reader");
        mmap5.put("namespace", "com.nd.hy.android");
        stack.pop();
        Map<String, Object>mmap6 = (Map<String, Object>)stack.peek();
        // The handler text is stored verbatim, prefix included. Nothing in this class splits or
        // checks it.
        mmap6.put("handler", "ios://smartlinkGenerateLinkResult");
        mmap6.put("sync", "1");
        stack.pop();
        ArrayList<Object> array1 = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap7 = (Map<String, Object>)stack.peek();
        stack.push(new ArrayList<Object>(1));
        mmap7.put("smartlink_generate_qrcode_image_result", stack.peek());
        ArrayList<Object> array2 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(3));
        array2.add(stack.peek());
        Map<String, Object>mmap8 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap8.put("component", stack.peek());
        Map<String, Object>mmap9 = (Map<String, Object>)stack.peek();
        mmap9.put("name", "reader");
        mmap9.put("namespace", "com.nd.hy.android");
        stack.pop();
        Map<String, Object>mmap10 = (Map<String, Object>)stack.peek();
        mmap10.put("handler", "ios://smartlinkGenerateLinkFailed");
        mmap10.put("sync", "1");
        stack.pop();
        ArrayList<Object> array3 = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap11 = (Map<String, Object>)stack.peek();
        stack.push(new ArrayList<Object>(1));
        mmap11.put("elearning_resource_progress_changed", stack.peek());
        ArrayList<Object> array4 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(3));
        array4.add(stack.peek());
        Map<String, Object>mmap12 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap12.put("component", stack.peek());
        Map<String, Object>mmap13 = (Map<String, Object>)stack.peek();
        mmap13.put("name", "reader");
        mmap13.put("namespace", "com.nd.hy.android");
        stack.pop();
        Map<String, Object>mmap14 = (Map<String, Object>)stack.peek();
        mmap14.put("handler", "ios://eventHandlerProgressChanged");
        mmap14.put("sync", "1");
        stack.pop();
        ArrayList<Object> array5 = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap15 = (Map<String, Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap16 = (Map<String, Object>)stack.peek();
        mmap16.put("version", "release");
        stack.push(new LinkedHashMap(2));
        mmap16.put("properties", stack.peek());
        Map<String, Object>mmap17 = (Map<String, Object>)stack.peek();
        // The two lazy-init flags differ for this component: "false" for Android and "true" for
        // iOS.
        mmap17.put("lazy_init_android", "false");
        mmap17.put("lazy_init_ios", "true");
        stack.pop();
        Map<String, Object>mmap18 = (Map<String, Object>)stack.peek();
    }

    /**
     * 构造数据列表
     * @param hmap 写入组件数据的目标map
     */
    private void func_62(Map<String, Object> hmap) {
        Stack<Object> stack = new Stack<>();
        stack.push(hmap);
        Map<String, Object> mmap = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap.put("component", stack.peek());
        Map<String, Object>mmap1 = (Map<String, Object>)stack.peek();
        mmap1.put("name", "elearning-share");
        mmap1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        Map<String, Object>mmap2 = (Map<String, Object>)stack.peek();
        mmap2.put("create", "20180816");
        // The event map is sized 2 for its two event keys, each with one handler entry.
        stack.push(new LinkedHashMap(2));
        mmap2.put("event", stack.peek());
        Map<String, Object>mmap3 = (Map<String, Object>)stack.peek();
        stack.push(new ArrayList<Object>(1));
        mmap3.put("ele_share_event", stack.peek());
        ArrayList<Object> array = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(3));
        array.add(stack.peek());
        Map<String, Object>mmap4 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap4.put("component", stack.peek());
        Map<String, Object>mmap5 = (Map<String, Object>)stack.peek();
        mmap5.put("name", "elearning-share");
        mmap5.put("namespace", "com.nd.sdp.component");
        stack.pop();
        Map<String, Object>mmap6 = (Map<String, Object>)stack.peek();
        mmap6.put("handler", "ios://ele_share_event");
        mmap6.put("sync", "1");
        stack.pop();
        ArrayList<Object> array1 = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap7 = (Map<String, Object>)stack.peek();
        stack.push(new ArrayList<Object>(1));
        mmap7.put("event_ele_share_on_menu", stack.peek());
        ArrayList<Object> array2 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(3));
        array2.add(stack.peek());
        Map<String, Object>mmap8 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap8.put("component", stack.peek());
        Map<String, Object>mmap9 = (Map<String, Object>)stack.peek();
        mmap9.put("name", "elearning-share");
        mmap9.put("namespace", "com.nd.sdp.component");
        stack.pop();
        Map<String, Object>mmap10 = (Map<String, Object>)stack.peek();
        mmap10.put("handler", "ios://receive_share_event");
        mmap10.put("sync", "1");
        stack.pop();
        ArrayList<Object> array3 = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap11 = (Map<String, Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap12 = (Map<String, Object>)stack.peek();
        mmap12.put("version", "release");
        // The properties map is sized 1 because only lazy_init_android is written. This map has no
        // lazy_init_ios key at all, rather than one set to "false".
        stack.push(new LinkedHashMap(1));
        mmap12.put("properties", stack.peek());
        Map<String, Object>mmap13 = (Map<String, Object>)stack.peek();
        mmap13.put("lazy_init_android", "false");
        stack.pop();
        Map<String, Object>mmap14 = (Map<String, Object>)stack.peek();
    }

    /**
     * 构造数据列表
     * @param hmap 写入组件数据的目标map
     */
    private void func_63(Map<String, Object> hmap) {
        Stack<Object> stack = new Stack<>();
        stack.push(hmap);
        Map<String, Object> mmap = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap.put("component", stack.peek());
        Map<String, Object>mmap1 = (Map<String, Object>)stack.peek();
        mmap1.put("name", "socialShare");
        mmap1.put("namespace", "com.nd.social");
        stack.pop();
        Map<String, Object>mmap2 = (Map<String, Object>)stack.peek();
        mmap2.put("create", "20180816");
        stack.push(new LinkedHashMap(0));
        mmap2.put("event", stack.peek());
        Map<String, Object>mmap3 = (Map<String, Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap4 = (Map<String, Object>)stack.peek();
        mmap4.put("version", "release");
        // Capacity 22 equals the number of property keys put below. Iteration follows this put
        // order.
        stack.push(new LinkedHashMap(22));
        mmap4.put("properties", stack.peek());
        Map<String, Object>mmap5 = (Map<String, Object>)stack.peek();
        mmap5.put("showWhatsAppItem", "false");
        mmap5.put("support_facebook_messenger_share", "false");
        mmap5.put("support_sina_weibo_share", "false");
        mmap5.put("support_line_share", "false");
        mmap5.put("support_wechat_share", "false");
        mmap5.put("showSystemShareItem_ios", "false");
        mmap5.put("support_twitter_share", "false");
        mmap5.put("support_qq_share", "false");
        mmap5.put("showFacebookShareItem", "false");
        mmap5.put("youmen_app_key_android", "");
        mmap5.put("showCopyItem", "false");
        mmap5.put("forceShareDefaultCoverForOuter", "false");
        // singleRowNum is the string "5", so a reader needs to parse it before doing arithmetic.
        mmap5.put("singleRowNum", "5");
        mmap5.put("showCmpShareItem", "true");
        mmap5.put("showMessageShareItem", "false");
        mmap5.put("showMessengerShareItem", "false");
        mmap5.put("showSocialShareItem", "false");
        mmap5.put("theme", "");
        mmap5.put("showWebMenuItem_ios", "true");
        mmap5.put("showTwitterShareItem", "false");
        mmap5.put("lazy_init_android", "false");
        mmap5.put("lazy_init_ios", "false");
        stack.pop();
        Map<String, Object>mmap6 = (Map<String, Object>)stack.peek();
    }

    /**
     * 构造数据列表
     * @param hmap 写入组件数据的目标map
     */
    private void func_64(Map<String, Object> hmap) {
        Stack<Object> stack = new Stack<>();
        stack.push(hmap);
        Map<String, Object> mmap = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap.put("component", stack.peek());
        Map<String, Object>mmap1 = (Map<String, Object>)stack.peek();
        mmap1.put("name", "mix-gateway-biz");
        mmap1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        Map<String, Object>mmap2 = (Map<String, Object>)stack.peek();
        mmap2.put("create", "20180816");
        stack.push(new LinkedHashMap(0));
        mmap2.put("event", stack.peek());
        Map<String, Object>mmap3 = (Map<String, Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap4 = (Map<String, Object>)stack.peek();
        mmap4.put("version", "release");
        // Seven properties are put into this map: the filter_host list plus six string settings.
        stack.push(new LinkedHashMap(7));
        mmap4.put("properties", stack.peek());
        Map<String, Object>mmap5 = (Map<String, Object>)stack.peek();
        // filter_host is an empty list with capacity 0. It is pushed and popped at once, so the
        // properties map is back on top before the string settings are put.
        stack.push(new ArrayList<Object>(0));
        mmap5.put("filter_host", stack.peek());
        ArrayList<Object> array = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap6 = (Map<String, Object>)stack.peek();
        // period and maxSize are numeric text, "150" and "8", and must be parsed before use as
        // numbers.
        mmap6.put("period", "150");
        mmap6.put("maxSize", "8");
        mmap6.put("enabled", "false");
        mmap6.put("statistics", "false");
        mmap6.put("lazy_init_android", "false");
        mmap6.put("lazy_init_ios", "false");
        stack.pop();
        Map<String, Object>mmap7 = (Map<String, Object>)stack.peek();
    }

    /**
     * 构造数据列表
     * @param hmap 写入组件数据的目标map
     */
    private void func_65(Map<String, Object> hmap) {
        Stack<Object> stack = new Stack<>();
        stack.push(hmap);
        Map<String, Object> mmap = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap.put("component", stack.peek());
        Map<String, Object>mmap1 = (Map<String, Object>)stack.peek();
        mmap1.put("name", "im-coresdk");
        mmap1.put("namespace", "com.nd.sdp.component.im");
        stack.pop();
        Map<String, Object>mmap2 = (Map<String, Object>)stack.peek();
        mmap2.put("create", "20180816");
        // The event map is sized 1 for its single event key. Map lookups on that key are
        // case-sensitive, so it has to be matched in upper case.
        stack.push(new LinkedHashMap(1));
        mmap2.put("event", stack.peek());
        Map<String, Object>mmap3 = (Map<String, Object>)stack.peek();
        stack.push(new ArrayList<Object>(1));
        mmap3.put("KEY_USER_ACCEPT_AGREEMENT_EVENT_ASYNC", stack.peek());
        ArrayList<Object> array = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(3));
        array.add(stack.peek());
        Map<String, Object>mmap4 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap4.put("component", stack.peek());
        Map<String, Object>mmap5 = (Map<String, Object>)stack.peek();
        mmap5.put("name", "im-coresdk");
        mmap5.put("namespace", "com.nd.sdp.component.im");
        stack.pop();
        Map<String, Object>mmap6 = (Map<String, Object>)stack.peek();
        mmap6.put("handler", "imReceiveUcAcceptAgreementEvent");
        mmap6.put("sync", "1");
        stack.pop();
        ArrayList<Object> array1 = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap7 = (Map<String, Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap8 = (Map<String, Object>)stack.peek();
        mmap8.put("version", "release");
        stack.push(new LinkedHashMap(3));
        mmap8.put("properties", stack.peek());
        Map<String, Object>mmap9 = (Map<String, Object>)stack.peek();
        // Three properties: the message-encryption flag and the two lazy-init flags, all as
        // strings.
        mmap9.put("im_support_msg_encrypt", "false");
        mmap9.put("lazy_init_android", "false");
        mmap9.put("lazy_init_ios", "false");
        stack.pop();
        Map<String, Object>mmap10 = (Map<String, Object>)stack.peek();
    }

    /**
     * 构造数据列表
     * @param hmap 写入组件数据的目标map
     */
    private void func_66(Map<String, Object> hmap) {
        Stack<Object> stack = new Stack<>();
        stack.push(hmap);
        Map<String, Object> mmap = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap.put("component", stack.peek());
        Map<String, Object>mmap1 = (Map<String, Object>)stack.peek();
        mmap1.put("name", "nd-gallery-pagerplugin");
        mmap1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        Map<String, Object>mmap2 = (Map<String, Object>)stack.peek();
        mmap2.put("create", "20180816");
        stack.push(new LinkedHashMap(0));
        mmap2.put("event", stack.peek());
        Map<String, Object>mmap3 = (Map<String, Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap4 = (Map<String, Object>)stack.peek();
        mmap4.put("version", "release");
        // As in the elearning-share entry, only lazy_init_android is written, so this properties
        // map has no iOS key.
        stack.push(new LinkedHashMap(1));
        mmap4.put("properties", stack.peek());
        Map<String, Object>mmap5 = (Map<String, Object>)stack.peek();
        mmap5.put("lazy_init_android", "true");
        stack.pop();
        Map<String, Object>mmap6 = (Map<String, Object>)stack.peek();
    }


    /**
     * 构造数据列表
     * @param hmap 写入组件数据的目标map
     */
    private void func_67(Map<String, Object> hmap) {
        Stack<Object> stack = new Stack<>();
        stack.push(hmap);
        Map<String, Object> mmap = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap.put("component", stack.peek());
        Map<String, Object>mmap1 = (Map<String, Object>)stack.peek();
        mmap1.put("name", "rbaccmp");
        mmap1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        Map<String, Object>mmap2 = (Map<String, Object>)stack.peek();
        mmap2.put("create", "20180816");
        stack.push(new LinkedHashMap(1));
        mmap2.put("event", stack.peek());
        Map<String, Object>mmap3 = (Map<String, Object>)stack.peek();
        stack.push(new ArrayList<Object>(1));
        mmap3.put("event_send_open_tab_activity", stack.peek());
        ArrayList<Object> array = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(3));
        array.add(stack.peek());
        Map<String, Object>mmap4 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap4.put("component", stack.peek());
        Map<String, Object>mmap5 = (Map<String, Object>)stack.peek();
        mmap5.put("name", "rbaccmp");
        mmap5.put("namespace", "com.nd.sdp.component");
        stack.pop();
        Map<String, Object>mmap6 = (Map<String, Object>)stack.peek();
        // This handler value is also stored verbatim, prefix included.
        mmap6.put("handler", "not-ios://rbacHandler");
        mmap6.put("sync", "1");
        stack.pop();
        ArrayList<Object> array1 = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap7 = (Map<String, Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap8 = (Map<String, Object>)stack.peek();
        mmap8.put("version", "release");
        // Five properties are put below. degrade_strategy_duration "300" and
        // degrade_strategy_count "10" are strings, like every other value here.
        stack.push(new LinkedHashMap(5));
        mmap8.put("properties", stack.peek());
        Map<String, Object>mmap9 = (Map<String, Object>)stack.peek();
        mmap9.put("degrade_strategy_duration", "300");
        mmap9.put("enable", "true");
        mmap9.put("degrade_strategy_count", "10");
        mmap9.put("lazy_init_android", "false");
        mmap9.put("lazy_init_ios", "false");
        stack.pop();
        Map<String, Object>mmap10 = (Map<String, Object>)stack.peek();
    }

    /**
     * G_zhCN_components_build.java
     * <pre>
     * Description G_zhCN_components_build 代码生成文件
     * </pre>
     */


    /**
     * Fills rootObj, which must be a non-null mutable map, with the ele-search descriptor; keys
     * already present are overwritten. The local stack holds the node being filled. Each nested
     * map or list is pushed right after it is put, since get returns that same instance, and is
     * popped when finished. So peek is always the current parent and the raw casts hold only while
     * pushes and pops stay paired.
     */
    private void func_68(Map<String, Object> rootObj) {
        Stack searchComponent = new Stack();
        searchComponent.push(rootObj);
        LinkedHashMap<Object, Object> componentInfo_search = new LinkedHashMap<Object, Object>(2);
        Map searchComponentMap = (Map) searchComponent.peek();
        searchComponentMap.put("component", componentInfo_search);
        searchComponent.push(searchComponentMap.get("component"));
        Map componentInfoMap = (Map) searchComponent.peek();
        componentInfoMap.put("name", "ele-search");
        componentInfoMap.put("namespace", "com.nd.sdp.component.elsearch");
        searchComponent.pop();
        // After this pop the top is rootObj again, so componentMap is rootObj itself. "create",
        // "event", "version", "properties" and "providers" therefore sit beside "component", not
        // inside it.
        Map componentMap = (Map) searchComponent.peek();

        componentMap.put("create", "20180816");

        LinkedHashMap<Object, Object> eventInfo_search = new LinkedHashMap<Object, Object>(2);
        componentMap.put("event", eventInfo_search);
        searchComponent.push(componentMap.get("event"));
        Map eventMap = (Map) searchComponent.peek();
        ArrayList<Object> edu_search_offline_config_url_search = new ArrayList<Object>(1);
        eventMap.put("edu_search_offline_config_url", edu_search_offline_config_url_search);
        searchComponent.push(eventMap.get("edu_search_offline_config_url"));
        ArrayList edu_search_offline_config_url_searchList = (ArrayList) searchComponent.peek();
        LinkedHashMap<Object, Object> edu_search_offline_config_url_Map = new LinkedHashMap<Object, Object>(3);
        edu_search_offline_config_url_searchList.add(edu_search_offline_config_url_Map);
        // The list starts empty and gets exactly one entry, so index 0 is the map just added.
        // Adding anything to the list before this would make get(0) return a different node.
        searchComponent.push(edu_search_offline_config_url_searchList.get(0));
        Map edu_search_offline_config_url_MapFirst = (Map) searchComponent.peek();
        LinkedHashMap<Object, Object> componentInfo_edu_search_offline_config_url = new LinkedHashMap<Object, Object>(2);
        edu_search_offline_config_url_MapFirst.put("component", componentInfo_edu_search_offline_config_url);
        searchComponent.push(edu_search_offline_config_url_MapFirst.get("component"));
        // Each event entry repeats the outer component's name and namespace in its own nested
        // "component" map.
        componentInfoMap = (Map) searchComponent.peek();
        componentInfoMap.put("name", "ele-search");
        componentInfoMap.put("namespace", "com.nd.sdp.component.elsearch");
        searchComponent.pop();
        // Handler and sync are stored as written; "1" is a string, not a number.
        edu_search_offline_config_url_MapFirst.put("handler", "not-ios://edu_search_offline_config_url");
        edu_search_offline_config_url_MapFirst.put("sync", "1");
        // Two pops, for the list entry and then the list, leave the event map on top, and it is
        // read back from there.
        searchComponent.pop();
        searchComponent.pop();
        eventMap = (Map) searchComponent.peek();
        ArrayList<Object> edu_search_offline_config_search = new ArrayList<Object>(1);
        eventMap.put("edu_search_offline_config", edu_search_offline_config_search);
        searchComponent.push(eventMap.get("edu_search_offline_config"));
        ArrayList edu_search_offline_config_searchList = (ArrayList) searchComponent.peek();
        LinkedHashMap<Object, Object> edu_search_offline_config_Map = new LinkedHashMap<Object, Object>(3);
        edu_search_offline_config_searchList.add(edu_search_offline_config_Map);
        searchComponent.push(edu_search_offline_config_searchList.get(0));
        Map edu_search_offline_config_MapFirst = (Map) searchComponent.peek();
        LinkedHashMap<Object, Object> componentInfo_edu_search_offline_config = new LinkedHashMap<Object, Object>(2);
        edu_search_offline_config_MapFirst.put("component", componentInfo_edu_search_offline_config);
        searchComponent.push(edu_search_offline_config_MapFirst.get("component"));
        componentInfoMap = (Map) searchComponent.peek();
        componentInfoMap.put("name", "ele-search");
        componentInfoMap.put("namespace", "com.nd.sdp.component.elsearch");
        searchComponent.pop();
        edu_search_offline_config_MapFirst.put("handler", "not-ios://edu_search_offline_config");
        edu_search_offline_config_MapFirst.put("sync", "1");
        // These three pops remove, in order, the list entry, the list and the event map, returning
        // to rootObj. Dropping one leaves the event map on top, and the cast below still succeeds,
        // so "version" and everything after it would land in the event map.
        searchComponent.pop();
        searchComponent.pop();
        searchComponent.pop();
        componentMap = (Map) searchComponent.peek();
        componentMap.put("version", "release");
        // Initial capacities match the number of entries put, but they are only hints; the map
        // grows past them. Insertion order is kept, so iteration order follows the put order.
        LinkedHashMap<Object, Object> propertiesInfo_search = new LinkedHashMap<Object, Object>(7);
        componentMap.put("properties", propertiesInfo_search);
        searchComponent.push(componentMap.get("properties"));
        Map propertiesMap = (Map) searchComponent.peek();
        // Every property value is a string, booleans included, so readers must compare or parse
        // text.
        propertiesMap.put("static_library_config_mode", "true");
        propertiesMap.put("search_support", "elearning_channel");
        propertiesMap.put("show_task", "false");
        propertiesMap.put("course_cmp_domain", "");
        // Three search types are packed into one comma-separated string.
        propertiesMap.put("search_type", "auxo-train,auxo-open-course,auxo-exam-center");
        propertiesMap.put("lazy_init_android", "false");
        propertiesMap.put("lazy_init_ios", "false");
        searchComponent.pop();
        componentMap = (Map) searchComponent.peek();
        ArrayList<Object> providers_Map = new ArrayList<Object>(1);
        componentMap.put("providers", providers_Map);
        searchComponent.push(componentMap.get("providers"));
        ArrayList providers_MapList = (ArrayList) searchComponent.peek();
        LinkedHashMap<Object, Object> constructMap = new LinkedHashMap<Object, Object>(3);
        providers_MapList.add(constructMap);
        searchComponent.push(providers_MapList.get(0));
        Map providersMapFirst = (Map) searchComponent.peek();
        // The provider name is the namespace, the component name and "library" joined by dots:
        // "com.nd.sdp.component.elsearch" + ".ele-search" + ".library".
        providersMapFirst.put("name", "com.nd.sdp.component.elsearch.ele-search.library");
        ArrayList<Object> filter_providersMapFirst = new ArrayList<Object>(1);
        providersMapFirst.put("filter", filter_providersMapFirst);
        searchComponent.push(providersMapFirst.get("filter"));
        ArrayList filter_MapList = (ArrayList) searchComponent.peek();
        // The single filter is the provider name followed by ".filter".
        filter_MapList.add("com.nd.sdp.component.elsearch.ele-search.library.filter");
        searchComponent.pop();
        // After the filter pop the top is the provider entry, so ReflectionClass_MapOwner is the
        // same map as providersMapFirst and "iosClass" lands beside "name" and "filter".
        Map ReflectionClass_MapOwner = ((Map) (searchComponent.peek()));
        ReflectionClass_MapOwner.put("iosClass", "ELESLibraryDataProvider");
        // These pops close the provider entry and the providers list, leaving only rootObj; the
        // stack is local and dropped on return.
        searchComponent.pop();
        searchComponent.pop();

    }

    /**
     * Builds the im-orgtree-plugin descriptor in rootObj using the same stack pattern. This
     * component has no events, yet "event" is still written as an empty map, so readers find an
     * empty object rather than a missing key.
     */
    private void func_69(Map<String, Object> rootObj) {
        Stack searchComponent = new Stack();
        searchComponent.push(rootObj);
        LinkedHashMap<Object, Object> componentInfo_8 = new LinkedHashMap<Object, Object>(2);
        Map searchComponentMap = (Map) searchComponent.peek();
        searchComponentMap.put("component", componentInfo_8);
        searchComponent.push(searchComponentMap.get("component"));
        Map componentInfoMap = (Map) searchComponent.peek();
        componentInfoMap.put("name", "im-orgtree-plugin");
        componentInfoMap.put("namespace", "com.nd.sdp.component");
        searchComponent.pop();
        Map componentMap = (Map) searchComponent.peek();

        componentMap.put("create", "20180816");

        LinkedHashMap<Object, Object> eventInfo_8 = new LinkedHashMap<Object, Object>(0);
        componentMap.put("event", eventInfo_8);
        // Pushing and at once popping the empty event map leaves the stack unchanged, with rootObj
        // on top.
        searchComponent.push(componentMap.get("event"));
        searchComponent.pop();
        componentMap = (Map) searchComponent.peek();
        componentMap.put("version", "release");
        // Ten properties are put; only the Android lazy-init flag is set here, and no
        // "lazy_init_ios" key is written.
        LinkedHashMap<Object, Object> propertiesInfo_8 = new LinkedHashMap<Object, Object>(10);
        componentMap.put("properties", propertiesInfo_8);
        searchComponent.push(componentMap.get("properties"));
        Map propertiesMap = (Map) searchComponent.peek();
        propertiesMap.put("org_support_new", "true");
        propertiesMap.put("show_node_type", "false");
        propertiesMap.put("show_orgs_under_org", "false");
        propertiesMap.put("orgtree_show_current_user_org", "false");
        propertiesMap.put("my_org_as_root", "false");
        propertiesMap.put("orgtree_tag_filter", "false");
        propertiesMap.put("org_support_old", "false");
        propertiesMap.put("orgtree_search_clicked_page", "");
        propertiesMap.put("show_join_type", "false");
        propertiesMap.put("lazy_init_android", "true");
        searchComponent.pop();

    }

    /**
     * Builds the orgs descriptor in rootObj: an empty "event" map and four string properties.
     */
    private void func_70(Map<String, Object> rootObj) {
        Stack searchComponent = new Stack();
        searchComponent.push(rootObj);
        LinkedHashMap<Object, Object> componentInfo_7 = new LinkedHashMap<Object, Object>(2);
        Map searchComponentMap = (Map) searchComponent.peek();
        searchComponentMap.put("component", componentInfo_7);
        searchComponent.push(searchComponentMap.get("component"));
        Map componentInfoMap = (Map) searchComponent.peek();
        componentInfoMap.put("name", "orgs");
        componentInfoMap.put("namespace", "com.nd.social3");
        searchComponent.pop();
        Map componentMap = (Map) searchComponent.peek();

        componentMap.put("create", "20180816");

        LinkedHashMap<Object, Object> eventInfo_7 = new LinkedHashMap<Object, Object>(0);
        componentMap.put("event", eventInfo_7);
        searchComponent.push(componentMap.get("event"));
        searchComponent.pop();
        componentMap = (Map) searchComponent.peek();
        componentMap.put("version", "release");
        LinkedHashMap<Object, Object> propertiesInfo_7 = new LinkedHashMap<Object, Object>(4);
        componentMap.put("properties", propertiesInfo_7);
        searchComponent.push(componentMap.get("properties"));
        Map propertiesMap = (Map) searchComponent.peek();
        propertiesMap.put("support_tags_search", "false");
        propertiesMap.put("sync_on_start", "false");
        propertiesMap.put("lazy_init_android", "false");
        propertiesMap.put("lazy_init_ios", "false");
        searchComponent.pop();

    }

    /**
     * Builds the sensitivewordfilter descriptor in rootObj; its only property is the Android
     * lazy-init flag.
     */
    private void func_71(Map<String, Object> rootObj) {
        Stack searchComponent = new Stack();
        searchComponent.push(rootObj);
        LinkedHashMap<Object, Object> componentInfo_6 = new LinkedHashMap<Object, Object>(2);
        Map searchComponentMap = (Map) searchComponent.peek();
        searchComponentMap.put("component", componentInfo_6);
        searchComponent.push(searchComponentMap.get("component"));
        Map componentInfoMap = (Map) searchComponent.peek();
        componentInfoMap.put("name", "sensitivewordfilter");
        componentInfoMap.put("namespace", "com.nd.sdp.sensitivewordfilter");
        searchComponent.pop();
        Map componentMap = (Map) searchComponent.peek();

        componentMap.put("create", "20180816");

        LinkedHashMap<Object, Object> eventInfo_6 = new LinkedHashMap<Object, Object>(0);
        componentMap.put("event", eventInfo_6);
        searchComponent.push(componentMap.get("event"));
        searchComponent.pop();
        componentMap = (Map) searchComponent.peek();
        componentMap.put("version", "release");
        LinkedHashMap<Object, Object> propertiesInfo_6 = new LinkedHashMap<Object, Object>(1);
        componentMap.put("properties", propertiesInfo_6);
        searchComponent.push(componentMap.get("properties"));
        Map propertiesMap = (Map) searchComponent.peek();
        propertiesMap.put("lazy_init_android", "false");
        searchComponent.pop();

    }

    /**
     * Builds the video-player-sdk descriptor in rootObj; apart from name and namespace it matches
     * func_73.
     */
    private void func_72(Map<String, Object> rootObj) {
        Stack searchComponent = new Stack();
        searchComponent.push(rootObj);
        LinkedHashMap<Object, Object> componentInfo_5 = new LinkedHashMap<Object, Object>(2);
        Map searchComponentMap = (Map) searchComponent.peek();
        searchComponentMap.put("component", componentInfo_5);
        searchComponent.push(searchComponentMap.get("component"));
        Map componentInfoMap = (Map) searchComponent.peek();
        componentInfoMap.put("name", "video-player-sdk");
        componentInfoMap.put("namespace", "com.nd.sdp.component");
        searchComponent.pop();
        Map componentMap = (Map) searchComponent.peek();

        componentMap.put("create", "20180816");

        LinkedHashMap<Object, Object> eventInfo_5 = new LinkedHashMap<Object, Object>(0);
        componentMap.put("event", eventInfo_5);
        searchComponent.push(componentMap.get("event"));
        searchComponent.pop();
        componentMap = (Map) searchComponent.peek();
        componentMap.put("version", "release");
        LinkedHashMap<Object, Object> propertiesInfo_5 = new LinkedHashMap<Object, Object>(2);
        componentMap.put("properties", propertiesInfo_5);
        searchComponent.push(componentMap.get("properties"));
        Map propertiesMap = (Map) searchComponent.peek();
        propertiesMap.put("lazy_init_android", "true");
        propertiesMap.put("lazy_init_ios", "true");
        searchComponent.pop();

    }

    /**
     * Builds the orgserveradapter descriptor in rootObj; apart from name and namespace it matches
     * func_72.
     */
    private void func_73(Map<String, Object> rootObj) {
        Stack searchComponent = new Stack();
        searchComponent.push(rootObj);
        LinkedHashMap<Object, Object> componentInfo_4 = new LinkedHashMap<Object, Object>(2);
        Map searchComponentMap = (Map) searchComponent.peek();
        searchComponentMap.put("component", componentInfo_4);
        searchComponent.push(searchComponentMap.get("component"));
        Map componentInfoMap = (Map) searchComponent.peek();
        componentInfoMap.put("name", "orgserveradapter");
        componentInfoMap.put("namespace", "com.nd.sdp.android.org.server.adapter");
        searchComponent.pop();
        Map componentMap = (Map) searchComponent.peek();

        componentMap.put("create", "20180816");

        LinkedHashMap<Object, Object> eventInfo_4 = new LinkedHashMap<Object, Object>(0);
        componentMap.put("event", eventInfo_4);
        searchComponent.push(componentMap.get("event"));
        searchComponent.pop();
        componentMap = (Map) searchComponent.peek();
        componentMap.put("version", "release");
        LinkedHashMap<Object, Object> propertiesInfo_4 = new LinkedHashMap<Object, Object>(2);
        componentMap.put("properties", propertiesInfo_4);
        searchComponent.push(componentMap.get("properties"));
        Map propertiesMap = (Map) searchComponent.peek();
        propertiesMap.put("lazy_init_android", "true");
        propertiesMap.put("lazy_init_ios", "true");
        searchComponent.pop();

    }

    /**
     * Builds the e101-exam descriptor in rootObj. Property keys with hyphens or mixed case are
     * stored exactly as written.
     */
    private void func_74(Map<String, Object> rootObj) {
        Stack searchComponent = new Stack();
        searchComponent.push(rootObj);
        LinkedHashMap<Object, Object> componentInfo_3 = new LinkedHashMap<Object, Object>(2);
        Map searchComponentMap = (Map) searchComponent.peek();
        searchComponentMap.put("component", componentInfo_3);
        searchComponent.push(searchComponentMap.get("component"));
        Map componentInfoMap = (Map) searchComponent.peek();
        componentInfoMap.put("name", "e101-exam");
        componentInfoMap.put("namespace", "com.nd.sdp.component");
        searchComponent.pop();
        Map componentMap = (Map) searchComponent.peek();

        componentMap.put("create", "20180816");

        LinkedHashMap<Object, Object> eventInfo_3 = new LinkedHashMap<Object, Object>(0);
        componentMap.put("event", eventInfo_3);
        searchComponent.push(componentMap.get("event"));
        searchComponent.pop();
        componentMap = (Map) searchComponent.peek();
        componentMap.put("version", "release");
        LinkedHashMap<Object, Object> propertiesInfo_3 = new LinkedHashMap<Object, Object>(5);
        componentMap.put("properties", propertiesInfo_3);
        searchComponent.push(componentMap.get("properties"));
        Map propertiesMap = (Map) searchComponent.peek();
        propertiesMap.put("e101-mark", "false");
        propertiesMap.put("barrierV2", "true");
        propertiesMap.put("elearning-exam-player", "true");
        propertiesMap.put("lazy_init_android", "true");
        propertiesMap.put("lazy_init_ios", "true");
        searchComponent.pop();

    }

    /**
     * Builds component descriptions as nested LinkedHashMap and ArrayList values whose leaves are all
     * strings. Each private method writes one component into the map it is given.
     */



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

    /**
     * Fills caller-supplied maps with per-component configuration, one private method per component.
     * Every method uses the same stack pattern: push a new container, attach it to the map or list
     * beneath it, fill it, then pop so the enclosing container is on top again. All maps are
     * LinkedHashMap, so keys come out in the order they are put, and lists keep entries in add order.
     */


    /**
     * Writes component, create, event, version and properties into ret, in that order. Keys of the
     * same name already in ret are overwritten, and other keys are left alone. A null ret fails
     * with NullPointerException at the first put.
     */
    private void func_77(Map<String,Object> ret)
    {
        // The stack holds the path from ret down to the container being filled. ret stays at the
        // bottom for the whole method.
        Stack<Object> stack =  new Stack<>();
        Map<String,Object> child;
        stack.push(ret);
        child = (Map<String,Object>)stack.peek();
        // The capacity argument equals the number of keys put into this map (2 here). It is only a
        // sizing hint, so adding keys does not break anything.
        stack.push(new LinkedHashMap<>(2));
        child.put("component", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            child.put("name", "e-exercise-course");

            child.put("namespace", "com.nd.sdp.component");

            stack.pop();

        }
        child=(Map<String,Object>)stack.peek();
        child.put("create", "20180816");
        // Five event keys follow. Each maps to a list of handler entries, not to a single entry.
        stack.push(new LinkedHashMap<>(5));
        child.put("event", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            // One-element list: this event has a single handler entry.
            stack.push(new ArrayList<>(1));
            child.put("Event_Exercise_playComplete", stack.peek());
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                // A handler entry holds component, handler and sync, in that order. Its component
                // block repeats the outer component's name and namespace.
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e-exercise-course");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "ios://event_handler_exercise_playComplete");

                    // sync is the string "1", not a number or boolean. Every value put in this
                    // class is a string.
                    child.put("sync", "1");
                    // Popping the entry leaves the list on top. The pop after the end-of comment
                    // then removes the list, so the event map is on top for the next event key.
                    stack.pop();

                }
                //end of "Event_Exercise_playComplete"
                stack.pop();

            }
            child=(Map<String,Object>)stack.peek();
            stack.push(new ArrayList<>(1));
            child.put("com.nd.ele.exercise.GetKnowledgeFragmentClass", stack.peek());
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e-exercise-course");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "not-ios://com.nd.ele.exercise.GetKnowledgeFragmentClass");

                    child.put("sync", "1");
                    stack.pop();

                }
                //end of "com.nd.ele.exercise.GetKnowledgeFragmentClass"
                stack.pop();

            }
            child=(Map<String,Object>)stack.peek();
            stack.push(new ArrayList<>(1));
            child.put("updateHeaderImageView", stack.peek());
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e-exercise-course");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "ios://updateHeaderImageView");

                    child.put("sync", "1");
                    stack.pop();

                }
                //end of "updateHeaderImageView"
                stack.pop();

            }
            child=(Map<String,Object>)stack.peek();
            stack.push(new ArrayList<>(1));
            child.put("getTotalAnswerInfo", stack.peek());
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e-exercise-course");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "ios://getTotalAnswerInfo");

                    child.put("sync", "1");
                    stack.pop();

                }
                //end of "getTotalAnswerInfo"
                stack.pop();

            }
            child=(Map<String,Object>)stack.peek();
            stack.push(new ArrayList<>(1));
            child.put("com.nd.ele.exercise.GetCatalogFragmentClass", stack.peek());
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e-exercise-course");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "not-ios://com.nd.ele.exercise.GetCatalogFragmentClass");

                    child.put("sync", "1");
                    stack.pop();

                }
                //end of "com.nd.ele.exercise.GetCatalogFragmentClass"
                stack.pop();

            }
            //end of "event"
            stack.pop();

        }
        child=(Map<String,Object>)stack.peek();
        // version goes into ret rather than the event map only because the event map was popped
        // just before.
        child.put("version", "release");
        stack.push(new LinkedHashMap<>(2));
        child.put("properties", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            // "true" and "false" are stored as strings, not Boolean values.
            child.put("lazy_init_android", "true");

            child.put("lazy_init_ios", "true");

            stack.pop();

        }
        //end of "properties"
        child=(Map<String,Object>)stack.peek();
    }

    private void func_78(Map<String,Object> ret)
    {
        Stack<Object> stack =  new Stack<>();
        Map<String,Object> child;
        stack.push(ret);
        child = (Map<String,Object>)stack.peek();
        stack.push(new LinkedHashMap<>(2));
        child.put("component", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            child.put("name", "e101-collection");

            child.put("namespace", "com.nd.sdp.component");

            stack.pop();

        }
        child=(Map<String,Object>)stack.peek();
        child.put("create", "20180816");
        // Six event keys follow, two of them with two-entry lists.
        stack.push(new LinkedHashMap<>(6));
        child.put("event", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            stack.push(new ArrayList<>(2));
            child.put("ele_collection_batch_get_event_sync", stack.peek());
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e101-collection");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "ios://ele_collection_batch_get_event_sync");

                    child.put("sync", "1");
                    stack.pop();

                }

            }
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e101-collection");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "not-ios://ele_collection_batch_get_event_sync");

                    child.put("sync", "1");
                    stack.pop();

                }
                //end of "ele_collection_batch_get_event_sync"
                stack.pop();

            }
            child=(Map<String,Object>)stack.peek();
            stack.push(new ArrayList<>(2));
            child.put("ele_collection_has_collected_by_source_ids_sync", stack.peek());
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e101-collection");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "ios://ele_collection_has_collected_by_source_ids_sync");

                    child.put("sync", "1");
                    stack.pop();

                }

            }
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e101-collection");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "not-ios://ele_collection_has_collected_by_source_ids_sync");

                    child.put("sync", "1");
                    stack.pop();

                }
                //end of "ele_collection_has_collected_by_source_ids_sync"
                stack.pop();

            }
            child=(Map<String,Object>)stack.peek();
            stack.push(new ArrayList<>(1));
            child.put("ele_add_colloction", stack.peek());
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e101-collection");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "ios://ele_add_colloction");

                    child.put("sync", "1");
                    stack.pop();

                }
                //end of "ele_add_colloction"
                stack.pop();

            }
            child=(Map<String,Object>)stack.peek();
            stack.push(new ArrayList<>(1));
            child.put("ele_del_colloction", stack.peek());
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e101-collection");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "ios://ele_del_colloction");

                    child.put("sync", "1");
                    stack.pop();

                }
                //end of "ele_del_colloction"
                stack.pop();

            }
            child=(Map<String,Object>)stack.peek();
            stack.push(new ArrayList<>(1));
            child.put("ele_collection_delete_event_sync", stack.peek());
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e101-collection");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "not-ios://ele_collection_delete_event_sync");

                    child.put("sync", "1");
                    stack.pop();

                }
                //end of "ele_collection_delete_event_sync"
                stack.pop();

            }
            child=(Map<String,Object>)stack.peek();
            stack.push(new ArrayList<>(1));
            child.put("ele_collection_save_event_sync", stack.peek());
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e101-collection");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "not-ios://ele_collection_save_event_sync");

                    child.put("sync", "1");
                    stack.pop();

                }
                //end of "ele_collection_save_event_sync"
                stack.pop();

            }
            //end of "event"
            stack.pop();

        }
        child=(Map<String,Object>)stack.peek();
        child.put("version", "release");
        stack.push(new LinkedHashMap<>(2));
        child.put("properties", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            child.put("lazy_init_android", "true");

            child.put("lazy_init_ios", "true");

            stack.pop();

        }
        //end of "properties"
        child=(Map<String,Object>)stack.peek();
    }

    /**
     * Component with no events: event is present but empty.
     */
    private void func_79(Map<String,Object> ret)
    {
        Stack<Object> stack =  new Stack<>();
        Map<String,Object> child;
        stack.push(ret);
        child = (Map<String,Object>)stack.peek();
        stack.push(new LinkedHashMap<>(2));
        child.put("component", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            child.put("name", "ele-resources-activity");

            child.put("namespace", "com.nd.sdp.component");

            stack.pop();

        }
        child=(Map<String,Object>)stack.peek();
        child.put("create", "20180816");
        // The empty map is still attached, so readers find an "event" key with no entries rather
        // than a missing key.
        stack.push(new LinkedHashMap<>(0));
        child.put("event", stack.peek());
        {
            // Nothing is put. The pop right after brings ret back to the top for version.
            child=(Map<String,Object>)stack.peek();
            stack.pop();

        }
        //end of "event"
        child=(Map<String,Object>)stack.peek();
        child.put("version", "release");
        stack.push(new LinkedHashMap<>(2));
        child.put("properties", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            child.put("lazy_init_android", "true");

            child.put("lazy_init_ios", "true");

            stack.pop();

        }
        //end of "properties"
        child=(Map<String,Object>)stack.peek();
    }

    /**
     * Component with no events and a larger properties map of feature flags.
     */
    private void func_80(Map<String,Object> ret)
    {
        Stack<Object> stack =  new Stack<>();
        Map<String,Object> child;
        stack.push(ret);
        child = (Map<String,Object>)stack.peek();
        stack.push(new LinkedHashMap<>(2));
        child.put("component", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            child.put("name", "e101-extend");

            child.put("namespace", "com.nd.sdp.component");

            stack.pop();

        }
        child=(Map<String,Object>)stack.peek();
        child.put("create", "20180816");
        stack.push(new LinkedHashMap<>(0));
        child.put("event", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            stack.pop();

        }
        //end of "event"
        child=(Map<String,Object>)stack.peek();
        child.put("version", "release");
        // 18 = 16 feature flags + the two lazy_init keys.
        stack.push(new LinkedHashMap<>(18));
        child.put("properties", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            child.put("app-market-biz", "true");

            child.put("ele-assist", "false");

            child.put("elearning-h5", "false");

            child.put("custom-form", "true");

            child.put("ele-pay-component", "false");

            child.put("lecture-management2", "true");

            child.put("e101-promotion", "false");

            child.put("e101-new-resdist", "false");

            child.put("e101-invitation", "false");

            child.put("e101-reward", "false");

            child.put("elearn-enroll", "true");

            child.put("local-data-managemen", "true");

            child.put("el-resmall", "false");

            child.put("ele-res-distribute", "false");

            child.put("e101-new-resmall", "false");

            child.put("ele-classmember", "false");

            child.put("lazy_init_android", "true");

            child.put("lazy_init_ios", "true");

            stack.pop();

        }
        //end of "properties"
        child=(Map<String,Object>)stack.peek();
    }

    /**
     * Component with no events and its own lazy-init settings.
     */
    private void func_81(Map<String,Object> ret)
    {
        Stack<Object> stack =  new Stack<>();
        Map<String,Object> child;
        stack.push(ret);
        child = (Map<String,Object>)stack.peek();
        stack.push(new LinkedHashMap<>(2));
        child.put("component", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            child.put("name", "custom-form");

            child.put("namespace", "com.nd.sdp.component");

            stack.pop();

        }
        child=(Map<String,Object>)stack.peek();
        child.put("create", "20180816");
        stack.push(new LinkedHashMap<>(0));
        child.put("event", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            stack.pop();

        }
        //end of "event"
        child=(Map<String,Object>)stack.peek();
        child.put("version", "release");
        stack.push(new LinkedHashMap<>(2));
        child.put("properties", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            // This is the only component here with lazy_init_android set to "false"; lazy_init_ios
            // stays "true".
            child.put("lazy_init_android", "false");

            child.put("lazy_init_ios", "true");

            stack.pop();

        }
        //end of "properties"
        child=(Map<String,Object>)stack.peek();
    }

    /**
     * Component with no events and a properties map of feature flags.
     */
    private void func_82(Map<String,Object> ret)
    {
        Stack<Object> stack =  new Stack<>();
        Map<String,Object> child;
        stack.push(ret);
        child = (Map<String,Object>)stack.peek();
        stack.push(new LinkedHashMap<>(2));
        child.put("component", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            child.put("name", "e101-player");

            child.put("namespace", "com.nd.sdp.component");

            stack.pop();

        }
        child=(Map<String,Object>)stack.peek();
        child.put("create", "20180816");
        stack.push(new LinkedHashMap<>(0));
        child.put("event", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            stack.pop();

        }
        //end of "event"
        child=(Map<String,Object>)stack.peek();
        child.put("version", "release");
        // 8 = 6 feature keys + the two lazy_init keys.
        stack.push(new LinkedHashMap<>(8));
        child.put("properties", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            child.put("vr360", "false");

            child.put("reader", "true");

            child.put("cect-video-active", "true");

            child.put("ele-fullscreen-video", "true");

            child.put("video", "true");

            child.put("cect-document-active", "true");

            child.put("lazy_init_android", "true");

            child.put("lazy_init_ios", "true");

            stack.pop();

        }
        //end of "properties"
        child=(Map<String,Object>)stack.peek();
    }

    /**
     * Fills a caller-supplied map with one component's descriptor: its name and namespace, a map from
     * event names to handler lists, a version tag and two lazy-init flags. Every leaf value is a
     * String, including flags and counts such as "1" and "true", so readers must compare text rather
     * than booleans or numbers.
     */


    /**
     * Writes into root in place and returns nothing. Root must be non-null and accept puts. Keys
     * already in root under "component", "create", "event", "version" or "properties" are
     * replaced, not merged. Every node is a LinkedHashMap or ArrayList, so the key order of each
     * map and the element order of each list follow the order of the statements below.
     */
    private void func_83(Map<String, Object> root){
        // 栈顶始终是当前正在填充的节点, push 返回新节点并把它放到栈顶
        Stack<Object> stack = new Stack<>();
        // Root is the bottom of the stack and is never popped, so every pop below returns to a
        // node that is still inside the tree rooted here.
        stack.push(root);
        //组件描述
            ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                //组件名称
                ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                //组件命名空间
                ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
            // Closes the top-level "component" map so the top is root again. The following
            // "create" and "event" keys therefore land beside "component" instead of inside it. In
            // each put that pushes, Java evaluates the receiver stack.peek() before the push
            // argument, so the parent is captured first. Splitting it into a separate push and
            // then a peek would put the child map into itself.
            stack.pop();
            ((Map<String, Object>) stack.peek()).put("create", "20180816");
            //事件映射
            ((Map<String, Object>) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(26)));
                ((Map<String, Object>) stack.peek()).put("ele_bar_barrier_result_rank", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        // Closes the nested "component" map and makes the handler entry map the
                        // top again. The "handler" and "sync" puts below go into that entry,
                        // beside "component", even though they are indented deeper. The entry then
                        // holds exactly three keys, which matches its capacity of 3.
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://ele_bar_barrier_result_rank");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    // Closes the handler entry, leaving the event's list on top. Another add here
                    // would append a second handler to the same event, as the two-entry events
                    // below do.
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("linkToLevelRank", stack.push(new ArrayList<Object>(2)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://linkToLevelRank");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://linkToLevelRank");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("requestUsers", stack.push(new ArrayList<Object>(2)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://requestUsers");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://requestUsers");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                // The "requestUsers" list is closed with two entries, ios first and not-ios
                // second. Each event name is a distinct key, so putting the same name twice would
                // silently replace the earlier list.
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("defaultWayToSolveMultiEvent", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://handleMultiEvent");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("ele_bar_barrier_result_next", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://ele_bar_barrier_result_next");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("setResultTitle", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://setResultTitle");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("ele_bar_request_class", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://ele_bar_request_class");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("linkToRank", stack.push(new ArrayList<Object>(2)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://linkToRank");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://linkToRank");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("toLevelGameLearn", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://toLevelGameLearn");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                // Single-entry lists such as "toLevelGameLearn" carry only one scheme, so a lookup
                // for the other scheme finds nothing under this key.
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("refreshDataFlow", stack.push(new ArrayList<Object>(2)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://refreshDataFlow");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://refreshDataFlow");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("toLevelRank", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://toLevelRank");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("nextLevelGameExam", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://nextLevelGameExam");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("resumeLevelGameExam", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://resumeLevelGameExam");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("toLevelGameExam", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://toLevelGameExam");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("retryLevelGameExam", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://retryLevelGameExam");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("generateELBRLevelWebView", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://generateELBRLevelWebView");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("gameLevelTitle", stack.push(new ArrayList<Object>(2)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://gameLevelTitle");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://gameLevelTitle");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("handleUserAvatorClick", stack.push(new ArrayList<Object>(2)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://handleUserAvatorClick");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://handleUserAvatorClick");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                // "handleUserAvatorClick" is closed with two entries, ios first. The key's
                // spelling is used as it stands, both as the map key and in both handler paths, so
                // renaming it means changing all three strings together.
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("playBgM", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://playBgM");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("ele_bar_request_map_view", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://ele_bar_request_map_view");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("checkAnalysis", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://checkAnalysis");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("ele_bar_barrier_result_retry", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://ele_bar_barrier_result_retry");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("ele_bar_barrier_result_check_analysis", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://ele_bar_barrier_result_check_analysis");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("injectUsersByClient", stack.push(new ArrayList<Object>(2)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://injectUsersByClient");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://injectUsersByClient");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                // The "injectUsersByClient" list is closed with its not-ios entry first, the same
                // order as "refreshDataFlow" and "gameLevelTitle".
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("ele_bar_barrier_result_title", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://ele_bar_barrier_result_title");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("updatePosition", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://updatePosition");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
            // Closes the "event" map after its 26 keys, which matches the capacity hint it was
            // created with. Capacity is only a sizing hint, so adding or removing events needs no
            // change to it for correctness. After this pop root is on top again, so "version" and
            // "properties" become root keys placed after "event".
            stack.pop();
            //组件映射版本
            ((Map<String, Object>) stack.peek()).put("version", "release");
            //参数描述
            ((Map<String, Object>) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2)));
                    ((Map<String, Object>) stack.peek()).put("lazy_init_android", "true");
                    ((Map<String, Object>) stack.peek()).put("lazy_init_ios", "true");
            // Closes "properties", leaving only root on the stack, so every push in the method has
            // a matching pop. The stack is local and discarded on return. An extra or missing pop
            // anywhere above would not fail here but would shift later puts into the wrong node,
            // or throw ClassCastException on a cast.
            stack.pop();
    }

    // Private helpers that each fill a map with the configuration of one component: its identity,
    // creation date, events with their handlers, version, properties and providers. A stack tracks
    // the nesting of the maps and lists being built.


    /**
     * Writes one component's configuration into the given map. The map must be non-null and
     * writable. Keys already present are replaced by put, and each call builds fresh nested maps
     * rather than reusing earlier ones.
     */
    private void func_84(Map<String, Object> map) {

			// Each helper keeps its own stack whose top is always the container being filled.
			// Every push is matched by a pop, so after the last pop only the argument map remains.
			// The casts on peek assume the kind of the top: a Map after a map is pushed, an
			// ArrayList after a list is pushed. A misplaced push or pop throws ClassCastException,
			// or EmptyStackException if the stack runs out.
			Stack stack = new Stack();
			stack.push(map);

			// LinkedHashMap keeps insertion order, so the top-level keys come out as component,
			// create, event, version, properties, in the order of the puts below.
			Map map0 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map0);
			stack.push(map0);

			(((Map)(stack.peek()))).put("name","e101-teach");

			(((Map)(stack.peek()))).put("namespace","com.nd.sdp.component");

			// Closes the component block. The argument map is on top again, so "create" lands
			// beside "component" rather than inside it.
			stack.pop();

			(((Map)(stack.peek()))).put("create","20180816");

			// The event map is written even with no events, so readers find an empty map under
			// "event" instead of a missing key.
			Map map1 = new LinkedHashMap<>(0);
			(((Map)(stack.peek()))).put("event",map1);
			stack.push(map1);

			stack.pop();

			(((Map)(stack.peek()))).put("version","release");

			// Capacity 12 equals the number of properties put below; it only sizes the map and
			// does not cap it. All values are the strings "true" or "false", not booleans.
			Map map2 = new LinkedHashMap<>(12);
			(((Map)(stack.peek()))).put("properties",map2);
			stack.push(map2);

			(((Map)(stack.peek()))).put("elearning_courseV5","true");

			(((Map)(stack.peek()))).put("ele-fine","false");

			(((Map)(stack.peek()))).put("elearning-businesscourse","true");

			(((Map)(stack.peek()))).put("e-exercise-course","true");

			(((Map)(stack.peek()))).put("elearning_courseV2","true");

			(((Map)(stack.peek()))).put("e101-job-standard-exam","false");

			(((Map)(stack.peek()))).put("ele-specialty-course","false");

			(((Map)(stack.peek()))).put("recommend-course","false");

			(((Map)(stack.peek()))).put("resources-activity","true");

			(((Map)(stack.peek()))).put("train","true");

			(((Map)(stack.peek()))).put("lazy_init_android","true");

			(((Map)(stack.peek()))).put("lazy_init_ios","true");

			// Closing properties leaves the argument map on top. The stack is dropped when the
			// method returns.
			stack.pop();

    }

    /**
     * Same layout as the other helpers, but here "event" is filled. Each event name maps to a list
     * of handler entries, and each entry holds the target component, a handler string and a sync
     * flag.
     */
    private void func_85(Map<String, Object> map) {

			Stack stack = new Stack();
			stack.push(map);

			Map map0 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map0);
			stack.push(map0);

			(((Map)(stack.peek()))).put("name","lbs");

			(((Map)(stack.peek()))).put("namespace","com.nd.social");

			stack.pop();

			(((Map)(stack.peek()))).put("create","20180816");

			// Capacity 3 matches the three event names added below.
			Map map1 = new LinkedHashMap<>(3);
			(((Map)(stack.peek()))).put("event",map1);
			stack.push(map1);

			// One list per event name, holding a single handler entry. A second handler for the
			// same event would be another map added to this list.
			ArrayList list0 = new ArrayList(1);
			(((Map)(stack.peek()))).put("lbs_location_event",list0);
			stack.push(list0);

			// Three keys go in this entry (component, handler and sync), hence capacity 3. The
			// sync value is the string "1", not a number.
			Map map2 = new LinkedHashMap<>(3);
			(((ArrayList)(stack.peek()))).add(map2);
			stack.push(map2);

			Map map3 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map3);
			stack.push(map3);

			(((Map)(stack.peek()))).put("name","lbs");

			(((Map)(stack.peek()))).put("namespace","com.nd.social");

			stack.pop();

			(((Map)(stack.peek()))).put("handler","ios://receiveEventHandler_searchLocation");

			(((Map)(stack.peek()))).put("sync","1");

			// The first pop closes the handler entry and the next closes the list. That leaves the
			// event map on top for the next event name.
			stack.pop();

			stack.pop();

			ArrayList list1 = new ArrayList(1);
			(((Map)(stack.peek()))).put("lbs_get_location_event",list1);
			stack.push(list1);

			Map map4 = new LinkedHashMap<>(3);
			(((ArrayList)(stack.peek()))).add(map4);
			stack.push(map4);

			Map map5 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map5);
			stack.push(map5);

			(((Map)(stack.peek()))).put("name","lbs");

			(((Map)(stack.peek()))).put("namespace","com.nd.social");

			stack.pop();

			(((Map)(stack.peek()))).put("handler","ios://receiveEventHandler_getLocation");

			(((Map)(stack.peek()))).put("sync","1");

			stack.pop();

			stack.pop();

			ArrayList list2 = new ArrayList(1);
			(((Map)(stack.peek()))).put("lbs_update_location_event",list2);
			stack.push(list2);

			Map map6 = new LinkedHashMap<>(3);
			(((ArrayList)(stack.peek()))).add(map6);
			stack.push(map6);

			Map map7 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map7);
			stack.push(map7);

			(((Map)(stack.peek()))).put("name","lbs");

			(((Map)(stack.peek()))).put("namespace","com.nd.social");

			stack.pop();

			(((Map)(stack.peek()))).put("handler","ios://receiveEventHandler_updateLocation");

			(((Map)(stack.peek()))).put("sync","1");

			stack.pop();

			stack.pop();

			// This third pop leaves the event map, so "version" goes into the top-level map.
			// Dropping one pop here would put every later key inside the events.
			stack.pop();

			(((Map)(stack.peek()))).put("version","release");

			// Six properties. Here lazy_init_android is "false" while lazy_init_ios is "true", so
			// the two platform flags differ for this component.
			Map map8 = new LinkedHashMap<>(6);
			(((Map)(stack.peek()))).put("properties",map8);
			stack.push(map8);

			(((Map)(stack.peek()))).put("com.google.android.geo.API_KEY","");

			(((Map)(stack.peek()))).put("com.amap.api.v2.apikey","YOUR_AMAP_API_KEY");

			(((Map)(stack.peek()))).put("showLocationShare","true");

			(((Map)(stack.peek()))).put("showForceLocation","false");

			(((Map)(stack.peek()))).put("lazy_init_android","false");

			(((Map)(stack.peek()))).put("lazy_init_ios","true");

			stack.pop();

    }

    private void func_86(Map<String, Object> map) {

			Stack stack = new Stack();
			stack.push(map);

			Map map0 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map0);
			stack.push(map0);

			(((Map)(stack.peek()))).put("name","mypagesdk");

			(((Map)(stack.peek()))).put("namespace","com.nd.social");

			stack.pop();

			(((Map)(stack.peek()))).put("create","20180816");

			Map map1 = new LinkedHashMap<>(0);
			(((Map)(stack.peek()))).put("event",map1);
			stack.push(map1);

			stack.pop();

			(((Map)(stack.peek()))).put("version","release");

			Map map2 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("properties",map2);
			stack.push(map2);

			(((Map)(stack.peek()))).put("lazy_init_android","true");

			(((Map)(stack.peek()))).put("lazy_init_ios","true");

			stack.pop();

    }

    private void func_87(Map<String, Object> map) {

			Stack stack = new Stack();
			stack.push(map);

			Map map0 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map0);
			stack.push(map0);

			(((Map)(stack.peek()))).put("name","cmtirt-sdk");

			(((Map)(stack.peek()))).put("namespace","com.nd.social");

			stack.pop();

			(((Map)(stack.peek()))).put("create","20180816");

			Map map1 = new LinkedHashMap<>(0);
			(((Map)(stack.peek()))).put("event",map1);
			stack.push(map1);

			stack.pop();

			(((Map)(stack.peek()))).put("version","release");

			Map map2 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("properties",map2);
			stack.push(map2);

			(((Map)(stack.peek()))).put("lazy_init_android","true");

			(((Map)(stack.peek()))).put("lazy_init_ios","true");

			stack.pop();

    }

    private void func_88(Map<String, Object> map) {

			Stack stack = new Stack();
			stack.push(map);

			Map map0 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map0);
			stack.push(map0);

			(((Map)(stack.peek()))).put("name","rewardcenter");

			(((Map)(stack.peek()))).put("namespace","com.nd.social");

			stack.pop();

			(((Map)(stack.peek()))).put("create","20180816");

			Map map1 = new LinkedHashMap<>(0);
			(((Map)(stack.peek()))).put("event",map1);
			stack.push(map1);

			stack.pop();

			(((Map)(stack.peek()))).put("version","release");

			Map map2 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("properties",map2);
			stack.push(map2);

			(((Map)(stack.peek()))).put("lazy_init_android","true");

			(((Map)(stack.peek()))).put("lazy_init_ios","true");

			stack.pop();

    }

    private void func_89(Map<String, Object> map) {

			Stack stack = new Stack();
			stack.push(map);

			Map map0 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map0);
			stack.push(map0);

			(((Map)(stack.peek()))).put("name","backpack-sdk");

			(((Map)(stack.peek()))).put("namespace","com.nd.social");

			stack.pop();

			(((Map)(stack.peek()))).put("create","20180816");

			Map map1 = new LinkedHashMap<>(0);
			(((Map)(stack.peek()))).put("event",map1);
			stack.push(map1);

			stack.pop();

			(((Map)(stack.peek()))).put("version","release");

			Map map2 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("properties",map2);
			stack.push(map2);

			(((Map)(stack.peek()))).put("lazy_init_android","true");

			(((Map)(stack.peek()))).put("lazy_init_ios","true");

			stack.pop();

    }

    private void func_90(Map<String, Object> map) {

			Stack stack = new Stack();
			stack.push(map);

			Map map0 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map0);
			stack.push(map0);

			(((Map)(stack.peek()))).put("name","local-data-management");

			(((Map)(stack.peek()))).put("namespace","com.nd.sdp.component");

			stack.pop();

			(((Map)(stack.peek()))).put("create","20180816");

			// Four event names follow, all handled by this same component.
			Map map1 = new LinkedHashMap<>(4);
			(((Map)(stack.peek()))).put("event",map1);
			stack.push(map1);

			ArrayList list0 = new ArrayList(1);
			(((Map)(stack.peek()))).put("ELDownloadSDKNotifySwitchToWiFi",list0);
			stack.push(list0);

			Map map2 = new LinkedHashMap<>(3);
			(((ArrayList)(stack.peek()))).add(map2);
			stack.push(map2);

			Map map3 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map3);
			stack.push(map3);

			(((Map)(stack.peek()))).put("name","local-data-management");

			(((Map)(stack.peek()))).put("namespace","com.nd.sdp.component");

			stack.pop();

			(((Map)(stack.peek()))).put("handler","ios://downloadSDKNotifySwitchToWiFi");

			(((Map)(stack.peek()))).put("sync","1");

			stack.pop();

			stack.pop();

			ArrayList list1 = new ArrayList(1);
			(((Map)(stack.peek()))).put("ELDownloadSDKNotifySwitchToWWANAndPause",list1);
			stack.push(list1);

			Map map4 = new LinkedHashMap<>(3);
			(((ArrayList)(stack.peek()))).add(map4);
			stack.push(map4);

			Map map5 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map5);
			stack.push(map5);

			(((Map)(stack.peek()))).put("name","local-data-management");

			(((Map)(stack.peek()))).put("namespace","com.nd.sdp.component");

			stack.pop();

			(((Map)(stack.peek()))).put("handler","ios://downloadSDKNotifySwitchToWWANAndPause");

			(((Map)(stack.peek()))).put("sync","1");

			stack.pop();

			stack.pop();

			ArrayList list2 = new ArrayList(1);
			(((Map)(stack.peek()))).put("ELDownloadSDKNotifySwitchToWWAN",list2);
			stack.push(list2);

			Map map6 = new LinkedHashMap<>(3);
			(((ArrayList)(stack.peek()))).add(map6);
			stack.push(map6);

			Map map7 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map7);
			stack.push(map7);

			(((Map)(stack.peek()))).put("name","local-data-management");

			(((Map)(stack.peek()))).put("namespace","com.nd.sdp.component");

			stack.pop();

			(((Map)(stack.peek()))).put("handler","ios://downloadSDKNotifySwitchToWWAN");

			(((Map)(stack.peek()))).put("sync","1");

			stack.pop();

			stack.pop();

			ArrayList list3 = new ArrayList(1);
			(((Map)(stack.peek()))).put("ELDownloadSDKNotifyNotReachable",list3);
			stack.push(list3);

			Map map8 = new LinkedHashMap<>(3);
			(((ArrayList)(stack.peek()))).add(map8);
			stack.push(map8);

			Map map9 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map9);
			stack.push(map9);

			(((Map)(stack.peek()))).put("name","local-data-management");

			(((Map)(stack.peek()))).put("namespace","com.nd.sdp.component");

			stack.pop();

			(((Map)(stack.peek()))).put("handler","ios://downloadSDKNotifyNotReachable");

			(((Map)(stack.peek()))).put("sync","1");

			stack.pop();

			stack.pop();

			stack.pop();

			(((Map)(stack.peek()))).put("version","release");

			Map map10 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("properties",map10);
			stack.push(map10);

			(((Map)(stack.peek()))).put("lazy_init_android","true");

			(((Map)(stack.peek()))).put("lazy_init_ios","true");

			stack.pop();

			// Two provider entries follow, each with a name, a one-element filter list and one
			// class key. The first sets only anClass and the second only iosClass, so neither
			// class key appears in both entries.
			ArrayList list4 = new ArrayList(2);
			(((Map)(stack.peek()))).put("providers",list4);
			stack.push(list4);

			Map map11 = new LinkedHashMap<>(3);
			(((ArrayList)(stack.peek()))).add(map11);
			stack.push(map11);

			(((Map)(stack.peek()))).put("name","com.nd.sdp.component.local-data-management.provider");

			// The filter is a list even with a single value, so it is read as a list of strings.
			ArrayList list5 = new ArrayList(1);
			(((Map)(stack.peek()))).put("filter",list5);
			stack.push(list5);

			(((ArrayList)(stack.peek()))).add("com.nd.sdp.component.local-data-management.provider.filter");

			stack.pop();

			(((Map)(stack.peek()))).put("anClass","DownloadDataProvider");

			// Closes the first provider. The providers list is on top again, so the next map is
			// appended to it.
			stack.pop();

			Map map12 = new LinkedHashMap<>(3);
			(((ArrayList)(stack.peek()))).add(map12);
			stack.push(map12);

			(((Map)(stack.peek()))).put("name","com.nd.sdp.component.local-data-management.Provider");

			ArrayList list6 = new ArrayList(1);
			(((Map)(stack.peek()))).put("filter",list6);
			stack.push(list6);

			(((ArrayList)(stack.peek()))).add("com.nd.sdp.component.local-data-management.Provider.Filter");

			stack.pop();

			(((Map)(stack.peek()))).put("iosClass","CectLDMDownloadCenterProvider");

			stack.pop();

			// The final pop closes the providers list, leaving only the argument map on the stack.
			stack.pop();

    }

    private void func_91(Map<String, Object> map) {

			Stack stack = new Stack();
			stack.push(map);

			Map map0 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map0);
			stack.push(map0);

			(((Map)(stack.peek()))).put("name","el-load-lib");

			(((Map)(stack.peek()))).put("namespace","com.nd.sdp.component");

			stack.pop();

			(((Map)(stack.peek()))).put("create","20180730");

			Map map1 = new LinkedHashMap<>(0);
			(((Map)(stack.peek()))).put("event",map1);
			stack.push(map1);

			stack.pop();

			(((Map)(stack.peek()))).put("version","release");

			Map map2 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("properties",map2);
			stack.push(map2);

			(((Map)(stack.peek()))).put("lazy_init_android","true");

			(((Map)(stack.peek()))).put("lazy_init_ios","true");

			stack.pop();

    }

    private void func_92(Map<String, Object> map) {

			Stack stack = new Stack();
			stack.push(map);

			Map map0 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map0);
			stack.push(map0);

			(((Map)(stack.peek()))).put("name","ndpush");

			(((Map)(stack.peek()))).put("namespace","com.nd.sdp.component.im");

			stack.pop();

			(((Map)(stack.peek()))).put("create","20170920");

			Map map1 = new LinkedHashMap<>(0);
			(((Map)(stack.peek()))).put("event",map1);
			stack.push(map1);

			stack.pop();

			(((Map)(stack.peek()))).put("version","release");

			// Nine properties. Both lazy-init flags are "false" here, unlike most other helpers.
			Map map2 = new LinkedHashMap<>(9);
			(((Map)(stack.peek()))).put("properties",map2);
			stack.push(map2);

			(((Map)(stack.peek()))).put("push_start_after_agreement","true");

			(((Map)(stack.peek()))).put("vivo_push_switch","false");

			(((Map)(stack.peek()))).put("xiaomi_push_switch","false");

			(((Map)(stack.peek()))).put("push_app_id","");

			(((Map)(stack.peek()))).put("push_app_key","");

			(((Map)(stack.peek()))).put("huawei_push_switch","false");

			(((Map)(stack.peek()))).put("oppo_push_switch","false");

			(((Map)(stack.peek()))).put("lazy_init_android","false");

			(((Map)(stack.peek()))).put("lazy_init_ios","false");

			stack.pop();

    }

    private void func_93(Map<String, Object> map) {

			Stack stack = new Stack();
			stack.push(map);

			Map map0 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map0);
			stack.push(map0);

			(((Map)(stack.peek()))).put("name","demo-rn");

			(((Map)(stack.peek()))).put("namespace","com.nd.sdp.component");

			stack.pop();

			(((Map)(stack.peek()))).put("create","20170904");

			Map map1 = new LinkedHashMap<>(0);
			(((Map)(stack.peek()))).put("event",map1);
			stack.push(map1);

			stack.pop();

			(((Map)(stack.peek()))).put("version","release");

			// Only lazy_init_android is written here. No lazy_init_ios key appears in this
			// component's properties.
			Map map2 = new LinkedHashMap<>(1);
			(((Map)(stack.peek()))).put("properties",map2);
			stack.push(map2);

			(((Map)(stack.peek()))).put("lazy_init_android","true");

			stack.pop();

    }

    private void func_94(Map<String, Object> map) {

			Stack stack = new Stack();
			stack.push(map);

			Map map0 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map0);
			stack.push(map0);

			(((Map)(stack.peek()))).put("name","courseware-exercise-master");

			(((Map)(stack.peek()))).put("namespace","com.nd.sdp.courseware");

			stack.pop();

			(((Map)(stack.peek()))).put("create","20180425");

			Map map1 = new LinkedHashMap<>(0);
			(((Map)(stack.peek()))).put("event",map1);
			stack.push(map1);

			stack.pop();

			(((Map)(stack.peek()))).put("version","release");

			Map map2 = new LinkedHashMap<>(5);
			(((Map)(stack.peek()))).put("properties",map2);
			stack.push(map2);

			(((Map)(stack.peek()))).put("exercise-dictation-cn","false");

			(((Map)(stack.peek()))).put("exercise-dictation-en","false");

			(((Map)(stack.peek()))).put("exercise-oral","false");

			(((Map)(stack.peek()))).put("lazy_init_android","true");

			(((Map)(stack.peek()))).put("lazy_init_ios","true");

			stack.pop();

    }

    private void func_95(Map<String, Object> map) {

			Stack stack = new Stack();
			stack.push(map);

			Map map0 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map0);
			stack.push(map0);

			(((Map)(stack.peek()))).put("name","courseware-exercise-weaver");

			(((Map)(stack.peek()))).put("namespace","com.nd.sdp.courseware");

			stack.pop();

			(((Map)(stack.peek()))).put("create","20180413");

			Map map1 = new LinkedHashMap<>(0);
			(((Map)(stack.peek()))).put("event",map1);
			stack.push(map1);

			stack.pop();

			(((Map)(stack.peek()))).put("version","release");

			Map map2 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("properties",map2);
			stack.push(map2);

			(((Map)(stack.peek()))).put("lazy_init_android","true");

			(((Map)(stack.peek()))).put("lazy_init_ios","true");

			stack.pop();

    }

    // Each builder method fills one component's configuration into the map it is given. The map or
    // list being filled is on top of the stack; stack.get(stack.size() - 2) is the container it goes into.



    /**
     * Writes one component entry for "videolivepush" into obj, adding component, create, event,
     * version, properties and providers in that order. Nested maps are LinkedHashMaps, so their
     * keys iterate in the order they are put. A second put of the same key in one map would
     * replace the earlier value.
     */
    private void func_96(Map<String, Object> obj) {
        // The stack is local, so each call starts empty and nothing is shared between builder
        // methods or between calls.
        Stack<Object> stack = new Stack<>();
        // obj stays at the bottom for the whole method, and every top-level key lands in it
        // whenever the stack is back to size 1.
        stack.push(obj);
        {
            // Each nested container is attached to its parent at stack.get(stack.size() - 2)
            // before it is filled through peek(). This order is fine because the parent holds the
            // same reference, so later puts show up in it.
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "videolivepush");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            // Popping here returns obj to the top. Without this pop, "create" and every key after
            // it would go into the component map.
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20171101");
            // An empty map is still attached, so "event" is always present even when no handlers
            // exist. The argument 0 is only an initial capacity, not a limit.
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // The capacity 10 matches the ten keys put below, but it is only a sizing hint, so
            // adding or removing a key needs no change here. All values are strings, including
            // numbers and flags such as "800" and "true". The "event" key inside properties holds
            // a string and is separate from the component-level "event" map.
            stack.push(new LinkedHashMap<String, Object>(10));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("vlpc_chatroom_message_count_limit", "800");
                ((Map<Object,Object>)stack.peek()).put("vlpc_chatroom_enable", "true");
                ((Map<Object,Object>)stack.peek()).put("vlpc_support_org_quarantine", "false");
                ((Map<Object,Object>)stack.peek()).put("vlpc_visitor_nickname_prefix", "游客");
                ((Map<Object,Object>)stack.peek()).put("vlpc_chatroom_member_account_interval", "120000");
                ((Map<Object,Object>)stack.peek()).put("event", "broadcast_apply_success");
                ((Map<Object,Object>)stack.peek()).put("vlpc_share_enable", "false");
                ((Map<Object,Object>)stack.peek()).put("vlpc_debug", "false");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_ios", "true");
            }
            // properties must be popped before providers is pushed, or providers would end up
            // nested inside properties.
            stack.pop();
            // providers is a list, so its children are appended with add rather than put. Each
            // cast on stack.get(stack.size() - 2) must match the parent's real type, or a
            // ClassCastException is thrown.
            stack.push(new ArrayList<Object>(1));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("providers", stack.peek());
            {
                // Each provider is a map holding a name and a filter list, and the providers list
                // keeps them in insertion order.
                stack.push(new LinkedHashMap<String, Object>(2));
                ((ArrayList<Object>)stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<Object,Object>)stack.peek()).put("name", "com.nd.social.videolivepush.provider_inject_menu");
                    // filter is a list of class-name strings; here it holds one entry.
                    stack.push(new ArrayList<Object>(1));
                    ((Map<Object,Object>)stack.get(stack.size() - 2)).put("filter", stack.peek());
                    {
                        ((ArrayList<Object>)stack.peek()).add("com.nd.sdp.component.videolive.GetLivePublishActionMenuItem");
                    }
                    // The pops unwind in reverse order of the pushes: filter, then the provider
                    // map, then the providers list.
                    stack.pop();
                }
                stack.pop();
            }
            stack.pop();
        }
        // This final pop empties the stack. Pushes and pops must balance, and one extra pop would
        // throw EmptyStackException from java.util.Stack.
        stack.pop();
    }

    /**
     * Same layout as func_96, but without providers, so the properties pop is the last step before
     * obj is popped.
     */
    private void func_97(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "timepicker");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20170831");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // The capacity 2 matches the two lazy_init flags below.
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_ios", "true");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_98(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "ui-universal-popup");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20171206");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // Only lazy_init_android is set here; no lazy_init_ios key is written for this
            // component.
            stack.push(new LinkedHashMap<String, Object>(1));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_99(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "monet-glide");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20171023");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            stack.push(new LinkedHashMap<String, Object>(1));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_100(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "appfontcomponent");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20180919");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // properties is popped before providers is pushed, as in func_96.
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_ios", "true");
            }
            stack.pop();
            stack.push(new ArrayList<Object>(1));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("providers", stack.peek());
            {
                // For this component the provider name and its single filter entry are the same
                // class name.
                stack.push(new LinkedHashMap<String, Object>(2));
                ((ArrayList<Object>)stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<Object,Object>)stack.peek()).put("name", "com.nd.sdp.component.appfontcomponent.ComponentLaunched");
                    stack.push(new ArrayList<Object>(1));
                    ((Map<Object,Object>)stack.get(stack.size() - 2)).put("filter", stack.peek());
                    {
                        ((ArrayList<Object>)stack.peek()).add("com.nd.sdp.component.appfontcomponent.ComponentLaunched");
                    }
                    stack.pop();
                }
                stack.pop();
            }
            stack.pop();
        }
        stack.pop();
    }

    /**
     * Unlike the builders with an empty event map, this one fills "event". Each key names an event
     * and maps to a list of handler maps.
     */
    private void func_101(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "iappay");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20180904");
            // The capacity 1 matches the single event name put below.
            stack.push(new LinkedHashMap<String, Object>(1));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            {
                // The list's entries are maps, each holding the receiving component, a handler
                // string and a sync string.
                stack.push(new ArrayList<String>(1));
                ((Map<Object,Object>)stack.get(stack.size() - 2)).put("handler_badget_start_event", stack.peek());
                {
                    // The capacity 3 matches component, handler and sync.
                    stack.push(new LinkedHashMap<String, Object>(3));
                    ((ArrayList<Object>)stack.get(stack.size() - 2)).add(stack.peek());
                    {
                        // The nested "component" repeats the same name and namespace as the
                        // top-level component of this entry.
                        stack.push(new LinkedHashMap<String, Object>(2));
                        ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
                        {
                            ((Map<Object,Object>)stack.peek()).put("name", "iappay");
                            ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
                        }
                        // Popping back to the handler map makes handler and sync siblings of
                        // component instead of keys inside it.
                        stack.pop();
                        ((Map<Object,Object>)stack.peek()).put("handler", "ios://receive_event_tab_badget_start");
                        ((Map<Object,Object>)stack.peek()).put("sync", "1");
                    }
                    stack.pop();
                }
                stack.pop();
            }
            // This closes the event map, which puts obj back on top for "version".
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_ios", "true");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_102(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "lecture-management2");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "19700101");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // Here both lazy_init flags are "false", and a separate "lazy" key is also written.
            stack.push(new LinkedHashMap<String, Object>(3));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "false");
                ((Map<Object,Object>)stack.peek()).put("lazy", "false");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_ios", "false");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_103(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "e101-accesscfg");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20180424");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // The capacity 4 matches the two rbac keys and the two lazy_init flags.
            stack.push(new LinkedHashMap<String, Object>(4));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("rbac_res_codes", "elearning.mob.access_elearning");
                ((Map<Object,Object>)stack.peek()).put("rbac_cmp_name", "elearning");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_ios", "true");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_104(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "reportsdk");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20171124");
            // Same event structure as func_101: one event name mapped to a one-element list of
            // handler maps.
            stack.push(new LinkedHashMap<String, Object>(1));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            {
                stack.push(new ArrayList<String>(1));
                ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event_send_open_tab_activity", stack.peek());
                {
                    // The capacity 4 matches component, handler, sync and anClass. This handler
                    // map carries anClass in addition to the three keys used in func_101.
                    stack.push(new LinkedHashMap<String, Object>(4));
                    ((ArrayList<Object>)stack.get(stack.size() - 2)).add(stack.peek());
                    {
                        stack.push(new LinkedHashMap<String, Object>(2));
                        ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
                        {
                            ((Map<Object,Object>)stack.peek()).put("name", "reportsdk");
                            ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
                        }
                        // Popping back here makes handler, sync and anClass land beside component
                        // rather than inside it.
                        stack.pop();
                        ((Map<Object,Object>)stack.peek()).put("handler", "QC_UploadData");
                        ((Map<Object,Object>)stack.peek()).put("sync", "1");
                        ((Map<Object,Object>)stack.peek()).put("anClass", "com.scandiaca.maf.sdp.OnPostDataEventHandler");
                    }
                    stack.pop();
                }
                stack.pop();
            }
            // This closes the event map, leaving obj on top for "version".
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // The capacity 5 matches the five keys below. This component sets lazy_init_android to
            // "false" and writes no lazy_init_ios key.
            stack.push(new LinkedHashMap<String, Object>(5));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("QualityReportDebug", "false");
                ((Map<Object,Object>)stack.peek()).put("qc_android_debug", "false");
                ((Map<Object,Object>)stack.peek()).put("qc_default_server_url", "https://qc-report-collection.example/v1");
                ((Map<Object,Object>)stack.peek()).put("qc_report_immediately", "false");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "false");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_105(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "apm-suite");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20180927");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // The capacity 5 matches the three apm_support flags plus the two lazy_init flags.
            stack.push(new LinkedHashMap<String, Object>(5));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("apm_support_loadcost_monitor", "true");
                ((Map<Object,Object>)stack.peek()).put("apm_support_block_monitor", "true");
                ((Map<Object,Object>)stack.peek()).put("apm_support_network_monitor", "true");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_ios", "true");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_106(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "qcapplanuchsdkbiz");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20180516");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // The two lazy_init flags differ here: "true" for Android and "false" for iOS.
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_ios", "false");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_107(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "qc-block-component");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20180905");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // The capacity 4 matches the two block_threshold keys and the two lazy_init flags. The
            // thresholds are separate string values per platform.
            stack.push(new LinkedHashMap<String, Object>(4));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("block_threshold_android", "5000");
                ((Map<Object,Object>)stack.peek()).put("block_threshold_ios", "300");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_ios", "false");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_108(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "networkmonitorservercomponent");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20171113");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // Only Android keys are written here: three client switches and lazy_init_android.
            stack.push(new LinkedHashMap<String, Object>(4));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("android_urlConnectionEnable", "true");
                ((Map<Object,Object>)stack.peek()).put("android_httpClientEnable", "true");
                ((Map<Object,Object>)stack.peek()).put("android_okHttpEnable", "true");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_109(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            // This entry uses a different namespace from the builders above, so a lookup by name
            // alone would not tell it apart from one keyed by name and namespace.
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "apf-ci");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.app.factory.build");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20190104");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // The capacity 8 matches the eight keys put below.
            stack.push(new LinkedHashMap<String, Object>(8));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("variables_local_h5_close_cache", "");
                ((Map<Object,Object>)stack.peek()).put("variables_android_plugin_build_close_cache", "");
                ((Map<Object,Object>)stack.peek()).put("variables_react_widget_builder_close_cache", "");
                ((Map<Object,Object>)stack.peek()).put("variables_is_apf_ci_debug", "");
                ((Map<Object,Object>)stack.peek()).put("config_tip", "");
                ((Map<Object,Object>)stack.peek()).put("variables_react_builder_close_cache", "");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_ios", "true");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_110(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "js-build-tool");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.app.factory.build");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20190104");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // lazy_init_android is "false" and lazy_init_ios is "true" here, the reverse of
            // func_106 and func_107.
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "false");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_ios", "true");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_111(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "countryselect");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20181205");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_ios", "true");
            }
            stack.pop();
        }
        stack.pop();
    }

    /**
     * Each private method writes one component's configuration into the map it is handed. The keys are
     * "component", "create", "event", "version", "properties" and, for some components, "providers".
     * Every leaf value is a String, so flags such as "true" or "1" must be parsed by whoever reads
     * them. put replaces any of these keys the caller's map already holds.
     */


    // 构建 userlibrary 模块
    private void func_112(Map<String, Object> map) {

        // The stack mirrors the nesting depth: its top is always the container being filled. Every
        // push of a new map or list is matched by a pop once that container is complete, so the
        // parent is back on top before the next sibling key is written. The stack is local, so
        // calls share no state. A null map fails with NullPointerException at the first put.
        Stack<Object> stack = new Stack<>();

        // The caller's map is at the bottom of the stack and is the only element left after the
        // last pop.
        stack.push(map);

        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            // The child is attached to its parent right after the push and filled afterwards. This
            // works because put stores the reference, so later writes show up inside the parent.
            // The capacity 2 matches the two keys written below and is only a sizing hint, not a
            // limit.
            stack.push(new LinkedHashMap<>(2));
            p.put("component", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                {
                    _p.put("name", "userlibrary");
                }
                {
                    _p.put("namespace", "com.nd.erp");
                }
            }
            // Popping here puts the root map back on top. Without it, the next peek would return
            // the component map and the following keys would land inside "component".
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                // create is stored as a String of digits; nothing here parses it.
                p.put("create", "20170926");
            }
        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            // LinkedHashMap keeps insertion order, so the events come out in the order they are
            // put below: relogin_falg_event, uc_on_login_success, event_send_open_tab_activity.
            stack.push(new LinkedHashMap<>(3));
            p.put("event", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();
                // Each event key maps to a list of handler entries; this list holds one entry.
                stack.push(new ArrayList<>(1));
                _p.put("relogin_falg_event", stack.peek());

                {
                    // The cast relies on the push just above. If a pop were dropped or added, the
                    // top would be a map and this cast would throw ClassCastException.
                    final ArrayList<Object> __p = (ArrayList<Object>) stack.peek();
                    stack.push(new LinkedHashMap<>(4));
                    __p.add(stack.peek());

                    {
                        // A handler entry names its own component; here it repeats the outer name
                        // and namespace.
                        final Map<String, Object> ___p = (Map<String, Object>) stack.peek();
                        stack.push(new LinkedHashMap<>(2));
                        ___p.put("component", stack.peek());

                        {
                            final Map<String, Object> ____p = (Map<String, Object>) stack.peek();

                            {
                                ____p.put("name", "userlibrary");
                            }
                            {
                                ____p.put("namespace", "com.nd.erp");
                            }
                        }
                        stack.pop();

                    }
                    {
                        // After the pop above, the handler entry is on top again, so handler, sync
                        // and anClass sit beside "component" in the same map.
                        final Map<String, Object> ___p = (Map<String, Object>) stack.peek();

                        {
                            ___p.put("handler", "relogin_falg_event");
                        }
                        {
                            // sync is the String "1", not a number or a boolean.
                            ___p.put("sync", "1");
                        }
                        {
                            ___p.put("anClass", "com.erp.service.CloudPersonHandlerImpl");
                        }
                    }
                    // Pops the handler entry, leaving the event's list on top.
                    stack.pop();

                }
                // Pops the list, leaving the "event" map on top for the next event key.
                stack.pop();

            }
            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();
                stack.push(new ArrayList<>(1));
                _p.put("uc_on_login_success", stack.peek());

                {
                    final ArrayList<Object> __p = (ArrayList<Object>) stack.peek();
                    stack.push(new LinkedHashMap<>(4));
                    __p.add(stack.peek());

                    {
                        final Map<String, Object> ___p = (Map<String, Object>) stack.peek();
                        stack.push(new LinkedHashMap<>(2));
                        ___p.put("component", stack.peek());

                        {
                            final Map<String, Object> ____p = (Map<String, Object>) stack.peek();

                            {
                                ____p.put("name", "userlibrary");
                            }
                            {
                                ____p.put("namespace", "com.nd.erp");
                            }
                        }
                        stack.pop();

                    }
                    {
                        final Map<String, Object> ___p = (Map<String, Object>) stack.peek();

                        {
                            ___p.put("handler", "uc_on_login_success");
                        }
                        {
                            ___p.put("sync", "1");
                        }
                        {
                            ___p.put("anClass", "com.erp.service.CloudPersonHandlerImpl");
                        }
                    }
                    stack.pop();

                }
                stack.pop();

            }
            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();
                stack.push(new ArrayList<>(1));
                _p.put("event_send_open_tab_activity", stack.peek());

                {
                    final ArrayList<Object> __p = (ArrayList<Object>) stack.peek();
                    // Capacity 3 because this entry has no anClass, unlike the two entries above.
                    stack.push(new LinkedHashMap<>(3));
                    __p.add(stack.peek());

                    {
                        final Map<String, Object> ___p = (Map<String, Object>) stack.peek();
                        stack.push(new LinkedHashMap<>(2));
                        ___p.put("component", stack.peek());

                        {
                            final Map<String, Object> ____p = (Map<String, Object>) stack.peek();

                            {
                                ____p.put("name", "userlibrary");
                            }
                            {
                                ____p.put("namespace", "com.nd.erp");
                            }
                        }
                        stack.pop();

                    }
                    {
                        final Map<String, Object> ___p = (Map<String, Object>) stack.peek();

                        {
                            ___p.put("handler", "openTab");
                        }
                        {
                            ___p.put("sync", "1");
                        }
                    }
                    stack.pop();

                }
                stack.pop();

            }
        }
        stack.pop();
        {
            // p is read before the push below, so it still refers to the root map while
            // stack.peek() returns the new properties map.
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("version", "release");
            }
            {
                stack.push(new LinkedHashMap<>(6));
                p.put("properties", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                    {
                        _p.put("cloudServer", "false");
                    }
                    {
                        // An empty String is stored, so the key is present even though the value
                        // is empty.
                        _p.put("DebugEnvType", "");
                    }
                    {
                        _p.put("isSyncCloudOrg", "true");
                    }
                    {
                        _p.put("isWorkId", "true");
                    }
                    {
                        _p.put("lazy_init_android", "true");
                    }
                    {
                        _p.put("lazy_init_ios", "true");
                    }
                }
                // Pops properties; only the root map remains on the stack.
                stack.pop();

            }
        }
    }

    // 构建 erp 模块
    private void func_113(Map<String, Object> map) {

        Stack<Object> stack = new Stack<>();

        stack.push(map);

        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            p.put("component", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                {
                    _p.put("name", "ERP");
                }
                {
                    _p.put("namespace", "com.nd.social");
                }
            }
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("create", "20170104");
            }
        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            // Two event keys follow, matching the capacity hint.
            p.put("event", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();
                stack.push(new ArrayList<>(1));
                // A key containing "/" is an ordinary map key here.
                _p.put("com.nd.social.ERP/fastHandleOrder", stack.peek());

                {
                    final ArrayList<Object> __p = (ArrayList<Object>) stack.peek();
                    stack.push(new LinkedHashMap<>(3));
                    __p.add(stack.peek());

                    {
                        final Map<String, Object> ___p = (Map<String, Object>) stack.peek();
                        stack.push(new LinkedHashMap<>(2));
                        ___p.put("component", stack.peek());

                        {
                            final Map<String, Object> ____p = (Map<String, Object>) stack.peek();

                            {
                                ____p.put("name", "ERP");
                            }
                            {
                                ____p.put("namespace", "com.nd.social");
                            }
                        }
                        stack.pop();

                    }
                    {
                        final Map<String, Object> ___p = (Map<String, Object>) stack.peek();

                        {
                            ___p.put("handler", "ios://method_FastHandleOrder");
                        }
                        {
                            ___p.put("sync", "1");
                        }
                    }
                    stack.pop();

                }
                stack.pop();

            }
            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();
                stack.push(new ArrayList<>(1));
                _p.put("im_send_get_user_phone_number_event", stack.peek());

                {
                    final ArrayList<Object> __p = (ArrayList<Object>) stack.peek();
                    stack.push(new LinkedHashMap<>(3));
                    __p.add(stack.peek());

                    {
                        final Map<String, Object> ___p = (Map<String, Object>) stack.peek();
                        stack.push(new LinkedHashMap<>(2));
                        ___p.put("component", stack.peek());

                        {
                            final Map<String, Object> ____p = (Map<String, Object>) stack.peek();

                            {
                                ____p.put("name", "ERP");
                            }
                            {
                                ____p.put("namespace", "com.nd.social");
                            }
                        }
                        stack.pop();

                    }
                    {
                        final Map<String, Object> ___p = (Map<String, Object>) stack.peek();

                        {
                            ___p.put("handler", "ios://handle_get_user_phone_number_method");
                        }
                        {
                            ___p.put("sync", "1");
                        }
                    }
                    stack.pop();

                }
                stack.pop();

            }
        }
        stack.pop();
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("version", "release");
            }
            {
                // Ten entries follow, matching the capacity hint.
                stack.push(new LinkedHashMap<>(10));
                p.put("properties", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                    {
                        _p.put("app_key", "YOUR_APP_KEY");
                    }
                    {
                        _p.put("isOpenMoreTool", "true");
                    }
                    {
                        _p.put("isBrameTra", "false");
                    }
                    {
                        _p.put("isSetting", "true");
                    }
                    {
                        _p.put("showCreateAffairEnter", "true");
                    }
                    {
                        // Stored as a String, not an int.
                        _p.put("uid_of_ai_msg_subscription", "777799");
                    }
                    {
                        _p.put("menu_title_bar", "task");
                    }
                    {
                        _p.put("isDisplaySmallRedDot", "true");
                    }
                    {
                        _p.put("lazy_init_android", "true");
                    }
                    {
                        _p.put("lazy_init_ios", "true");
                    }
                }
                stack.pop();

            }
            {
                // "providers" is a list of provider maps. Each provider has a name and a "filter"
                // list of strings.
                stack.push(new ArrayList<>(2));
                p.put("providers", stack.peek());

                {
                    final ArrayList<Object> _p = (ArrayList<Object>) stack.peek();
                    stack.push(new LinkedHashMap<>(4));
                    _p.add(stack.peek());

                    {
                        final Map<String, Object> __p = (Map<String, Object>) stack.peek();

                        {
                            __p.put("name", "com.nd.social.ERP.AIManagerSubscribePageProvider");
                        }
                        {
                            stack.push(new ArrayList<>(1));
                            __p.put("filter", stack.peek());

                            {
                                final ArrayList<Object> ___p = (ArrayList<Object>) stack.peek();

                                {
                                    ___p.add("com.nd.sdp.android.im.filter.p2p.setting");
                                }
                            }
                            stack.pop();

                        }
                        {
                            __p.put("anClass", "AIManagerSubscriberProvider");
                        }
                        {
                            __p.put("iosClass", "ERPAIManagerSubscribePageProvider");
                        }
                    }
                    // Pops the first provider. The list is on top again, and _p still refers to
                    // it, so the next provider is appended to the same list.
                    stack.pop();

                    // Capacity 3 because this provider has no iosClass key, unlike the first.
                    stack.push(new LinkedHashMap<>(3));
                    _p.add(stack.peek());

                    {
                        final Map<String, Object> __p = (Map<String, Object>) stack.peek();

                        {
                            __p.put("name", "com.nd.erp.phone.provider");
                        }
                        {
                            stack.push(new ArrayList<>(1));
                            __p.put("filter", stack.peek());

                            {
                                final ArrayList<Object> ___p = (ArrayList<Object>) stack.peek();

                                {
                                    ___p.add("com.nd.erp.phone.filter");
                                }
                            }
                            stack.pop();

                        }
                        {
                            __p.put("anClass", "com.erp.android.provider.PersonPhoneProvider");
                        }
                    }
                    stack.pop();

                }
            }
            // Pops the providers list; only the root map remains.
            stack.pop();

        }
    }

    // 构建 receiver 模块
    private void func_114(Map<String, Object> map) {

        Stack<Object> stack = new Stack<>();

        stack.push(map);

        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            p.put("component", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                {
                    _p.put("name", "receiver");
                }
                {
                    _p.put("namespace", "com.nd.erp");
                }
            }
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("create", "20170912");
            }
            {
                // An empty event map is still put, so the "event" key is present with no entries.
                // It is popped straight away because nothing is added.
                stack.push(new LinkedHashMap<>(0));
                p.put("event", stack.peek());
                stack.pop();

            }
        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("version", "release");
            }
            {
                stack.push(new LinkedHashMap<>(2));
                p.put("properties", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                    {
                        _p.put("lazy_init_android", "true");
                    }
                    {
                        _p.put("lazy_init_ios", "true");
                    }
                }
                stack.pop();

            }
            {
                // One provider follows.
                stack.push(new ArrayList<>(1));
                p.put("providers", stack.peek());

                {
                    final ArrayList<Object> _p = (ArrayList<Object>) stack.peek();
                    // This provider holds only name and filter, so capacity 2.
                    stack.push(new LinkedHashMap<>(2));
                    _p.add(stack.peek());

                    {
                        final Map<String, Object> __p = (Map<String, Object>) stack.peek();

                        {
                            __p.put("name", "com.nd.erp.groupselect");
                        }
                        {
                            stack.push(new ArrayList<>(1));
                            __p.put("filter", stack.peek());

                            {
                                final ArrayList<Object> ___p = (ArrayList<Object>) stack.peek();

                                {
                                    // The single filter value is the same string as the provider
                                    // name above.
                                    ___p.add("com.nd.erp.groupselect");
                                }
                            }
                            stack.pop();

                        }
                    }
                    stack.pop();

                }
            }
            // Pops providers; only the root map remains.
            stack.pop();

        }
    }

    // 构建 todo 模块
    private void func_115(Map<String, Object> map) {

        Stack<Object> stack = new Stack<>();

        stack.push(map);

        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            p.put("component", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                {
                    _p.put("name", "todo");
                }
                {
                    _p.put("namespace", "com.nd.erp");
                }
            }
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("create", "20170116");
            }
            {
                // One event key follows.
                stack.push(new LinkedHashMap<>(1));
                p.put("event", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();
                    stack.push(new ArrayList<>(1));
                    // The event key contains "/" and is stored as a plain key.
                    _p.put("com.nd.erp.todo/fastHandleOrder", stack.peek());

                    {
                        final ArrayList<Object> __p = (ArrayList<Object>) stack.peek();
                        stack.push(new LinkedHashMap<>(3));
                        __p.add(stack.peek());

                        {
                            final Map<String, Object> ___p = (Map<String, Object>) stack.peek();
                            stack.push(new LinkedHashMap<>(2));
                            ___p.put("component", stack.peek());

                            {
                                final Map<String, Object> ____p = (Map<String, Object>) stack.peek();

                                {
                                    ____p.put("name", "todo");
                                }
                                {
                                    ____p.put("namespace", "com.nd.erp");
                                }
                            }
                            stack.pop();

                        }
                        {
                            final Map<String, Object> ___p = (Map<String, Object>) stack.peek();

                            {
                                ___p.put("handler", "ios://method_FastHandleOrder");
                            }
                            {
                                ___p.put("sync", "1");
                            }
                        }
                        stack.pop();

                    }
                    stack.pop();

                }
            }
            // Pops the "event" map, so version and properties go to the root map.
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("version", "release");
            }
            {
                // Eleven entries follow, matching the capacity hint.
                stack.push(new LinkedHashMap<>(11));
                p.put("properties", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                    {
                        _p.put("cloudServer", "false");
                    }
                    {
                        _p.put("openProjectBelong", "false");
                    }
                    {
                        _p.put("imFastOrderCmpToERPTodo", "false");
                    }
                    {
                        // An empty String is stored; the key is still present.
                        _p.put("serverUrl", "");
                    }
                    {
                        _p.put("isUseIMSelectUser", "true");
                    }
                    {
                        _p.put("openDivideTask", "false");
                    }
                    {
                        _p.put("openOfftenSource", "false");
                    }
                    {
                        _p.put("isDisplaySmallRedDot", "true");
                    }
                    {
                        _p.put("openAffairs", "false");
                    }
                    {
                        _p.put("lazy_init_android", "true");
                    }
                    {
                        _p.put("lazy_init_ios", "true");
                    }
                }
                stack.pop();

            }
        }
    }

    // 构建 download-manager 模块
    private void func_116(Map<String, Object> map) {

        Stack<Object> stack = new Stack<>();

        stack.push(map);

        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            p.put("component", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                {
                    _p.put("name", "download-manager");
                }
                {
                    _p.put("namespace", "com.nd.sdp.component");
                }
            }
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("create", "20181116");
            }
            {
                // The empty "event" map is added so the key exists, then popped at once.
                stack.push(new LinkedHashMap<>(0));
                p.put("event", stack.peek());
                stack.pop();

            }
        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("version", "release");
            }
            {
                stack.push(new LinkedHashMap<>(2));
                p.put("properties", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                    {
                        _p.put("lazy_init_android", "true");
                    }
                    {
                        _p.put("lazy_init_ios", "true");
                    }
                }
                stack.pop();

            }
        }
    }

    // 构建 el-router 模块
    private void func_117(Map<String, Object> map) {

        Stack<Object> stack = new Stack<>();

        stack.push(map);

        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            p.put("component", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                {
                    _p.put("name", "el-router");
                }
                {
                    _p.put("namespace", "com.nd.edu.component");
                }
            }
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("create", "20190117");
            }
            {
                // The empty "event" map is added so the key exists, then popped at once.
                stack.push(new LinkedHashMap<>(0));
                p.put("event", stack.peek());
                stack.pop();

            }
        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("version", "release");
            }
            {
                // Four entries follow, matching the capacity hint.
                stack.push(new LinkedHashMap<>(4));
                p.put("properties", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                    {
                        _p.put("router_switch", "false");
                    }
                    {
                        _p.put("is_open_limit_flow", "false");
                    }
                    {
                        _p.put("lazy_init_android", "true");
                    }
                    {
                        _p.put("lazy_init_ios", "true");
                    }
                }
                stack.pop();

            }
        }
    }

    // 构建 app-market-biz 模块
    private void func_118(Map<String, Object> map) {

        Stack<Object> stack = new Stack<>();

        stack.push(map);

        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            p.put("component", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                {
                    _p.put("name", "app-market-biz");
                }
                {
                    _p.put("namespace", "com.nd.sdp.component");
                }
            }
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("create", "20171229");
            }
            {
                // Three event keys follow. Each maps to a one-entry handler list that points back
                // to app-market-biz.
                stack.push(new LinkedHashMap<>(3));
                p.put("event", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();
                    stack.push(new ArrayList<>(1));
                    _p.put("APP_MARKET_EVENT_DOWNLOAD_APP", stack.peek());

                    {
                        final ArrayList<Object> __p = (ArrayList<Object>) stack.peek();
                        stack.push(new LinkedHashMap<>(3));
                        __p.add(stack.peek());

                        {
                            final Map<String, Object> ___p = (Map<String, Object>) stack.peek();
                            stack.push(new LinkedHashMap<>(2));
                            ___p.put("component", stack.peek());

                            {
                                final Map<String, Object> ____p = (Map<String, Object>) stack.peek();

                                {
                                    ____p.put("name", "app-market-biz");
                                }
                                {
                                    ____p.put("namespace", "com.nd.sdp.component");
                                }
                            }
                            stack.pop();

                        }
                        {
                            final Map<String, Object> ___p = (Map<String, Object>) stack.peek();

                            {
                                ___p.put("handler", "not-ios://APP_MARKET_EVENT_DOWNLOAD_APP");
                            }
                            {
                                ___p.put("sync", "1");
                            }
                        }
                        stack.pop();

                    }
                    stack.pop();

                }
                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();
                    stack.push(new ArrayList<>(1));
                    _p.put("APP_MARKET_EVENT_CHECK_APP_INSTALLED", stack.peek());

                    {
                        final ArrayList<Object> __p = (ArrayList<Object>) stack.peek();
                        stack.push(new LinkedHashMap<>(3));
                        __p.add(stack.peek());

                        {
                            final Map<String, Object> ___p = (Map<String, Object>) stack.peek();
                            stack.push(new LinkedHashMap<>(2));
                            ___p.put("component", stack.peek());

                            {
                                final Map<String, Object> ____p = (Map<String, Object>) stack.peek();

                                {
                                    ____p.put("name", "app-market-biz");
                                }
                                {
                                    ____p.put("namespace", "com.nd.sdp.component");
                                }
                            }
                            stack.pop();

                        }
                        {
                            final Map<String, Object> ___p = (Map<String, Object>) stack.peek();

                            {
                                ___p.put("handler", "not-ios://APP_MARKET_EVENT_CHECK_APP_INSTALLED");
                            }
                            {
                                ___p.put("sync", "1");
                            }
                        }
                        stack.pop();

                    }
                    stack.pop();

                }
                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();
                    stack.push(new ArrayList<>(1));
                    _p.put("APP_MARKET_EVENT_OPEN_APP", stack.peek());

                    {
                        final ArrayList<Object> __p = (ArrayList<Object>) stack.peek();
                        stack.push(new LinkedHashMap<>(3));
                        __p.add(stack.peek());

                        {
                            final Map<String, Object> ___p = (Map<String, Object>) stack.peek();
                            stack.push(new LinkedHashMap<>(2));
                            ___p.put("component", stack.peek());

                            {
                                final Map<String, Object> ____p = (Map<String, Object>) stack.peek();

                                {
                                    ____p.put("name", "app-market-biz");
                                }
                                {
                                    ____p.put("namespace", "com.nd.sdp.component");
                                }
                            }
                            stack.pop();

                        }
                        {
                            final Map<String, Object> ___p = (Map<String, Object>) stack.peek();

                            {
                                ___p.put("handler", "not-ios://APP_MARKET_EVENT_OPEN_APP");
                            }
                            {
                                ___p.put("sync", "1");
                            }
                        }
                        stack.pop();

                    }
                    stack.pop();

                }
            }
            // Pops the "event" map, so version and properties go to the root map.
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("version", "release");
            }
            {
                stack.push(new LinkedHashMap<>(3));
                p.put("properties", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                    {
                        // An empty String is stored; the key is still present.
                        _p.put("biz_id", "");
                    }
                    {
                        _p.put("lazy_init_android", "true");
                    }
                    {
                        _p.put("lazy_init_ios", "true");
                    }
                }
                stack.pop();

            }
        }
    }

    // 构建 ui-waterfall-flow 模块
    private void func_119(Map<String, Object> map) {

        Stack<Object> stack = new Stack<>();

        stack.push(map);

        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            p.put("component", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                {
                    _p.put("name", "ui-waterfall-flow");
                }
                {
                    _p.put("namespace", "com.nd.sdp.component");
                }
            }
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("create", "19700101");
            }
            {
                // The empty "event" map is added so the key exists, then popped at once.
                stack.push(new LinkedHashMap<>(0));
                p.put("event", stack.peek());
                stack.pop();

            }
        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("version", "release");
            }
            {
                // Only lazy_init_android is written. This component's properties have no
                // lazy_init_ios key, so a lookup of that key returns null.
                stack.push(new LinkedHashMap<>(1));
                p.put("properties", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                    {
                        _p.put("lazy_init_android", "true");
                    }
                }
                stack.pop();

            }
        }
    }

    // 构建 muicontentfilterpanellibrary 模块
    private void func_120(Map<String, Object> map) {

        Stack<Object> stack = new Stack<>();

        stack.push(map);

        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            p.put("component", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                {
                    _p.put("name", "muicontentfilterpanellibrary");
                }
                {
                    _p.put("namespace", "com.nd.sdp.component");
                }
            }
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("create", "20180228");
            }
            {
                // The empty "event" map is added so the key exists, then popped at once.
                stack.push(new LinkedHashMap<>(0));
                p.put("event", stack.peek());
                stack.pop();

            }
        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("version", "release");
            }
            {
                // Only lazy_init_android is written. This component's properties have no
                // lazy_init_ios key, so a lookup of that key returns null.
                stack.push(new LinkedHashMap<>(1));
                p.put("properties", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                    {
                        _p.put("lazy_init_android", "true");
                    }
                }
                stack.pop();

            }
        }
    }

    // 构建 ui-text-editor 模块
    private void func_121(Map<String, Object> map) {

        Stack<Object> stack = new Stack<>();

        stack.push(map);

        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            p.put("component", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                {
                    _p.put("name", "ui-text-editor");
                }
                {
                    _p.put("namespace", "com.nd.sdp.component");
                }
            }
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("create", "20190128");
            }
            {
                // The empty "event" map is added so the key exists, then popped at once.
                stack.push(new LinkedHashMap<>(0));
                p.put("event", stack.peek());
                stack.pop();

            }
        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("version", "release");
            }
            {
                stack.push(new LinkedHashMap<>(2));
                p.put("properties", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                    {
                        _p.put("lazy_init_android", "true");
                    }
                    {
                        _p.put("lazy_init_ios", "true");
                    }
                }
                stack.pop();

            }
        }
    }

    // 构建 text-editor-censor-plugin 模块
    private void func_122(Map<String, Object> map) {

        Stack<Object> stack = new Stack<>();

        stack.push(map);

        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            p.put("component", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                {
                    _p.put("name", "text-editor-censor-plugin");
                }
                {
                    _p.put("namespace", "com.nd.sdp.component");
                }
            }
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("create", "20190215");
            }
            {
                // The empty "event" map is added so the key exists, then popped at once.
                stack.push(new LinkedHashMap<>(0));
                p.put("event", stack.peek());
                stack.pop();

            }
        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("version", "release");
            }
            {
                stack.push(new LinkedHashMap<>(2));
                p.put("properties", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                    {
                        _p.put("lazy_init_android", "true");
                    }
                    {
                        _p.put("lazy_init_ios", "true");
                    }
                }
                stack.pop();

            }
        }
    }

    /**
     * Builder methods fill a nested map structure describing individual components,
     * using an explicit stack to track the current level of nesting.
     */


    /**
     * Writes one component description into componentsJson in place, in key order component,
     * create, event, version, properties. LinkedHashMap keeps that insertion order for anyone
     * iterating the result. A null argument throws NullPointerException at the first put. Keys
     * already present with these names are replaced, not merged.
     */
    private void func_123(Map<String, Object> componentsJson) {

        // The stack index of each container equals its nesting depth: index 0 is componentsJson,
        // index 1 a child of it, and so on. Every push must be matched by a pop before the next
        // sibling or parent key is written. Otherwise stack.get(n) returns the wrong container,
        // and the following cast either fails or writes the values one level too deep.
        Stack<Object> stack = new Stack<Object>();
        stack.push(componentsJson);
        Map<String, Object> map0 = (Map<String, Object>) stack.get(0);
        // The child is attached to its parent before it is filled. The parent holds the same
        // reference, so puts made afterwards through map1 still show up under "component".
        stack.push(new LinkedHashMap<String, Object>(2));
        map0.put("component", stack.get(1));
        Map<String, Object> map1 = (Map<String, Object>) stack.get(1);
        map1.put("name", "checkpermission");
        map1.put("namespace", "com.nd.sdp.social.checkpermission");
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
        map0.put("create", "19700101");
        // With no event handlers the "event" key is still written, holding an empty map instead of
        // being left out.
        stack.push(new LinkedHashMap<String, Object>(0));
        map0.put("event", stack.get(1));
        map1 = (Map<String, Object>) stack.get(1);
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
        map0.put("version", "release");
        // The constructor argument is only an initial capacity matching the number of keys put
        // next (1 here). The map still grows if more keys are added, and 0 is valid for an empty
        // map.
        stack.push(new LinkedHashMap<String, Object>(1));
        map0.put("properties", stack.get(1));
        map1 = (Map<String, Object>) stack.get(1);
        // Flag values are the string "true", not Boolean, so a reader comparing against
        // Boolean.TRUE will not match.
        map1.put("lazy_init_android", "true");
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
    }

    /**
     * Same layout as the method above, with three properties instead of one and still an empty
     * event map.
     */
    private void func_124(Map<String, Object> componentsJson) {

        Stack<Object> stack = new Stack<Object>();
        stack.push(componentsJson);
        Map<String, Object> map0 = (Map<String, Object>) stack.get(0);
        stack.push(new LinkedHashMap<String, Object>(2));
        map0.put("component", stack.get(1));
        Map<String, Object> map1 = (Map<String, Object>) stack.get(1);
        map1.put("name", "atnd");
        map1.put("namespace", "com.nd.erp");
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
        map0.put("create", "20161010");
        stack.push(new LinkedHashMap<String, Object>(0));
        map0.put("event", stack.get(1));
        map1 = (Map<String, Object>) stack.get(1);
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
        map0.put("version", "release");
        stack.push(new LinkedHashMap<String, Object>(3));
        map0.put("properties", stack.get(1));
        map1 = (Map<String, Object>) stack.get(1);
        map1.put("show_days_off", "true");
        map1.put("lazy_init_android", "true");
        map1.put("lazy_init_ios", "true");
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
    }

    /**
     * Fills componentsJson with five event names. Each lists two handler entries pointing back at
     * this same component.
     */
    private void func_125(Map<String, Object> componentsJson) {

        Stack<Object> stack = new Stack<Object>();
        stack.push(componentsJson);
        Map<String, Object> map0 = (Map<String, Object>) stack.get(0);
        stack.push(new LinkedHashMap<String, Object>(2));
        map0.put("component", stack.get(1));
        Map<String, Object> map1 = (Map<String, Object>) stack.get(1);
        map1.put("name", "el-rescard");
        map1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
        // The create value is kept as an eight-digit string exactly as written. Nothing here
        // parses or checks it.
        map0.put("create", "20190704");
        stack.push(new LinkedHashMap<String, Object>(5));
        map0.put("event", stack.get(1));
        map1 = (Map<String, Object>) stack.get(1);
        // The event section goes four levels below componentsJson. Event map (1) holds a list per
        // event name (2), which holds handler entries (3), each with its own component map (4). So
        // stack.get(4) is the deepest index used here.
        stack.push(new ArrayList<Object>(2));
        map1.put("uc_on_login_success", stack.get(2));
        ArrayList<Object> list2 = (ArrayList<Object>) stack.get(2);
        // Every handler entry gets a new component map of its own. Name and namespace are repeated
        // in each entry instead of being shared, so changing one entry never affects another.
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        Map<String, Object> map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        Map<String, Object> map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "el-rescard");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "not-ios://doLogInOutStuff");
        // "sync" is stored as the string "1", not as a number.
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "el-rescard");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "ios://doLogInOutStuff");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.pop();
        map1 = (Map<String, Object>) stack.get(1);
        stack.push(new ArrayList<Object>(2));
        map1.put("uc_on_logout", stack.get(2));
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "el-rescard");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "not-ios://doLogInOutStuff");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "el-rescard");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "ios://doLogInOutStuff");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.pop();
        map1 = (Map<String, Object>) stack.get(1);
        stack.push(new ArrayList<Object>(2));
        map1.put("event_app_language_changed", stack.get(2));
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "el-rescard");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "not-ios://doLogInOutStuff");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "el-rescard");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "ios://doLogInOutStuff");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.pop();
        map1 = (Map<String, Object>) stack.get(1);
        stack.push(new ArrayList<Object>(2));
        map1.put("event_start_ele_appkey", stack.get(2));
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "el-rescard");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "not-ios://doLogInOutStuff");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "el-rescard");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "ios://doLogInOutStuff");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.pop();
        map1 = (Map<String, Object>) stack.get(1);
        stack.push(new ArrayList<Object>(2));
        map1.put("event_ele_reinit_card_data", stack.get(2));
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "el-rescard");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "not-ios://doLogInOutStuff");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "el-rescard");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "ios://doLogInOutStuff");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.pop();
        map1 = (Map<String, Object>) stack.get(1);
        // This pop must come before "version" is written so that the remaining keys land in
        // componentsJson (index 0) and not in the event map.
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
        map0.put("version", "release");
        stack.push(new LinkedHashMap<String, Object>(2));
        map0.put("properties", stack.get(1));
        map1 = (Map<String, Object>) stack.get(1);
        map1.put("lazy_init_android", "true");
        map1.put("lazy_init_ios", "true");
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
    }

    /**
     * Like the methods above, but it also adds a "providers" list after "properties". The event
     * lists do not all hold the same handlers.
     */
    private void func_126(Map<String, Object> componentsJson) {

        Stack<Object> stack = new Stack<Object>();
        stack.push(componentsJson);
        Map<String, Object> map0 = (Map<String, Object>) stack.get(0);
        stack.push(new LinkedHashMap<String, Object>(2));
        map0.put("component", stack.get(1));
        Map<String, Object> map1 = (Map<String, Object>) stack.get(1);
        map1.put("name", "pointpay");
        map1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
        map0.put("create", "20190806");
        stack.push(new LinkedHashMap<String, Object>(4));
        map0.put("event", stack.get(1));
        map1 = (Map<String, Object>) stack.get(1);
        stack.push(new ArrayList<Object>(1));
        map1.put("payment_event_pay_checkout_counter", stack.get(2));
        ArrayList<Object> list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        Map<String, Object> map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        Map<String, Object> map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "pointpay");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "not-ios://payCheckoutCounter");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.pop();
        map1 = (Map<String, Object>) stack.get(1);
        stack.push(new ArrayList<Object>(2));
        map1.put("payment_event_consume_pay_order", stack.get(2));
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "pointpay");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "not-ios://payConsumeOrderWithouUiPage");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "pointpay");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "ios://payment_event_consume_pay_order");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.pop();
        map1 = (Map<String, Object>) stack.get(1);
        stack.push(new ArrayList<Object>(2));
        map1.put("payment_event_consume_pay_certificate", stack.get(2));
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "pointpay");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "ios://payment_event_consume_pay_certificate");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "pointpay");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "not-ios://payConsumeCertificate");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.pop();
        map1 = (Map<String, Object>) stack.get(1);
        stack.push(new ArrayList<Object>(2));
        map1.put("payment_event_pay_certificate", stack.get(2));
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "pointpay");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "not-ios://payCertificate");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "pointpay");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "ios://payment_event_pay_certificate");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.pop();
        map1 = (Map<String, Object>) stack.get(1);
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
        map0.put("version", "release");
        stack.push(new LinkedHashMap<String, Object>(2));
        map0.put("properties", stack.get(1));
        map1 = (Map<String, Object>) stack.get(1);
        map1.put("lazy_init_android", "true");
        map1.put("lazy_init_ios", "true");
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
        // "providers" is written last, after "properties", so it comes last in iteration order. It
        // holds three maps, each with a name and a filter list.
        stack.push(new ArrayList<Object>(3));
        map0.put("providers", stack.get(1));
        list2 = (ArrayList<Object>) stack.get(1);
        // Each provider map is sized for its two keys, name and filter.
        stack.push(new LinkedHashMap<String, Object>(2));
        list2.add(stack.get(2));
        map3 = (Map<String, Object>) stack.get(2);
        // The provider name is stored as one string. Nothing here splits it at the ':'.
        map3.put("name", "com.nd.sdp.component.payment:CurrencyBalance");
        stack.push(new ArrayList<Object>(0));
        // The filter key is always present even though its list stays empty, so readers get an
        // empty list rather than a missing key.
        map3.put("filter", stack.get(3));
        ArrayList<Object> list3 = (ArrayList<Object>) stack.get(3);
        stack.pop();
        map3 = (Map<String, Object>) stack.get(2);
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(1);
        stack.push(new LinkedHashMap<String, Object>(2));
        list2.add(stack.get(2));
        map3 = (Map<String, Object>) stack.get(2);
        map3.put("name", "com.nd.sdp.component.payment:coin");
        stack.push(new ArrayList<Object>(0));
        map3.put("filter", stack.get(3));
        list3 = (ArrayList<Object>) stack.get(3);
        stack.pop();
        map3 = (Map<String, Object>) stack.get(2);
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(1);
        stack.push(new LinkedHashMap<String, Object>(2));
        list2.add(stack.get(2));
        map3 = (Map<String, Object>) stack.get(2);
        map3.put("name", "com.nd.sdp.component.payment:point");
        stack.push(new ArrayList<Object>(0));
        map3.put("filter", stack.get(3));
        list3 = (ArrayList<Object>) stack.get(3);
        stack.pop();
        map3 = (Map<String, Object>) stack.get(2);
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(1);
        // Popping the providers list leaves only componentsJson on the stack, so the method ends
        // at depth 0, as every method in this class does.
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
    }

    /**
     * Fills caller-supplied maps with nested component descriptors built from LinkedHashMap and
     * ArrayList, so map keys and list entries keep the order written here. Flags are stored as the
     * strings "true" and "false", not as Boolean. The number passed to each constructor is only an
     * initial size and matches the entries written, e.g. 3 for a handler map with component, handler
     * and sync. Adding keys later still works because the collections grow.
     */


    /**
     * Writes one descriptor into this_parent: "component", "create", "event", "version" and
     * "properties". "event" maps each event name to a list of handler maps. Keys already present
     * under these names are replaced, since Map.put overwrites. this_parent must be non-null and
     * mutable, or the first put throws.
     */
    private void func_127(Map<String, Object> this_parent) {
        // The top of the stack is always the container being filled. Each push opens a nested map
        // or list and its matching pop closes it. The brace blocks only indent; they do not decide
        // which container is current.
        Stack<Object> stack = new Stack<Object>();
        // In put(key, stack.push(child)) the receiver peek() is evaluated before the argument, so
        // the child is stored in the current container and then becomes the top; Stack.push
        // returns what it pushed. this_parent stays at the bottom and is never popped.
        stack.push(this_parent);
        {
            ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("name", "imchatroom");
                ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                // Closes "component" so that "create" and "event" go into this_parent again.
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            ((Map) stack.peek()).put("create", "20190618");
            ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(4))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("qrcode_processcontent", stack.push(new ArrayList<Object>(2))); // ResMap 非叶子节点 开始！
                {
                    ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                    {
                        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                        {
                            ((Map) stack.peek()).put("name", "imchatroom");
                            ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                            // Closes the nested "component" map. The "handler" and "sync" keys
                            // that follow go into the list entry map that is now on top.
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                        {
                            ((Map) stack.peek()).put("handler", "disposeQrcodeContent");
                            ((Map) stack.peek()).put("sync", "1");
                            // This pop closes the list entry opened by add(...), not the brace
                            // block around it. Without it the next ((ArrayList) stack.peek())
                            // would find a Map and throw ClassCastException.
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                    }
                    ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                    {
                        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                        {
                            ((Map) stack.peek()).put("name", "imchatroom");
                            ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                        {
                            ((Map) stack.peek()).put("handler", "receive_event_qrcontent");
                            ((Map) stack.peek()).put("sync", "1");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                    }
                    // Closes the "qrcode_processcontent" list, whose two handler entries stay in
                    // the order added. The next key goes into the "event" map.
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
                ((Map) stack.peek()).put("com.nd.social.im/dismiss_chatroom", stack.push(new ArrayList<Object>(1))); // ResMap 非叶子节点 开始！
                {
                    ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                    {
                        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                        {
                            ((Map) stack.peek()).put("name", "imchatroom");
                            ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                        {
                            ((Map) stack.peek()).put("handler", "handleDismissChat");
                            ((Map) stack.peek()).put("sync", "1");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                    }
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
                ((Map) stack.peek()).put("com.nd.social.im/chat_room_hall", stack.push(new ArrayList<Object>(1))); // ResMap 非叶子节点 开始！
                {
                    ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                    {
                        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                        {
                            ((Map) stack.peek()).put("name", "imchatroom");
                            ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                        {
                            ((Map) stack.peek()).put("handler", "handleChatHall");
                            ((Map) stack.peek()).put("sync", "1");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                    }
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
                ((Map) stack.peek()).put("com.nd.social.im/chat_room", stack.push(new ArrayList<Object>(1))); // ResMap 非叶子节点 开始！
                {
                    ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                    {
                        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                        {
                            ((Map) stack.peek()).put("name", "imchatroom");
                            ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                        {
                            ((Map) stack.peek()).put("handler", "handleGoChatRoom");
                            ((Map) stack.peek()).put("sync", "1");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                    }
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
                // Closes "event" and returns to this_parent for "version" and "properties". With
                // one pop fewer, both keys would land inside "event".
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            {
                ((Map) stack.peek()).put("version", "release");
                ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                {
                    ((Map) stack.peek()).put("lazy_init_android", "true");
                    ((Map) stack.peek()).put("lazy_init_ios", "true");
                    // Closes "properties". Only this_parent is left on the local stack, which is
                    // dropped on return.
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
            }
        }
    }

    /**
     * Same layout as func_127, but with an empty event map and five properties. "provinceCode" is
     * stored as an empty string, so the key is present rather than absent.
     */
    private void func_128(Map<String, Object> this_parent) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(this_parent);
        {
            ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("name", "activitypro");
                ((Map) stack.peek()).put("namespace", "com.nd.social");
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            ((Map) stack.peek()).put("create", "20181108");
            ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0))); // ResMap 非叶子节点 开始！
            {
                // Pushing and at once popping a map sized 0 stores "event" as an empty map instead
                // of leaving the key out.
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            {
                ((Map) stack.peek()).put("version", "release");
                ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(5))); // ResMap 非叶子节点 开始！
                {
                    ((Map) stack.peek()).put("areaCode", "100000");
                    ((Map) stack.peek()).put("provinceCode", "");
                    ((Map) stack.peek()).put("calendar_type_lunar", "true");
                    ((Map) stack.peek()).put("lazy_init_android", "true");
                    ((Map) stack.peek()).put("lazy_init_ios", "true");
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
            }
        }
    }

    /**
     * Same layout, with no events and both lazy-init flags set to "true".
     */
    private void func_129(Map<String, Object> this_parent) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(this_parent);
        {
            ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("name", "signin");
                ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            ((Map) stack.peek()).put("create", "20190506");
            ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0))); // ResMap 非叶子节点 开始！
            {
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            {
                ((Map) stack.peek()).put("version", "release");
                ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                {
                    ((Map) stack.peek()).put("lazy_init_android", "true");
                    ((Map) stack.peek()).put("lazy_init_ios", "true");
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
            }
        }
    }

    /**
     * Same layout, with no events and both lazy-init flags set to "true".
     */
    private void func_130(Map<String, Object> this_parent) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(this_parent);
        {
            ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("name", "livecommonsdk");
                ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            ((Map) stack.peek()).put("create", "20190927");
            ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0))); // ResMap 非叶子节点 开始！
            {
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            {
                ((Map) stack.peek()).put("version", "release");
                ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                {
                    ((Map) stack.peek()).put("lazy_init_android", "true");
                    ((Map) stack.peek()).put("lazy_init_ios", "true");
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
            }
        }
    }

    /**
     * One event, whose single handler names a component in a different namespace from the one
     * declared above. That handler map carries four keys ("handler", "component", "type", "sync"),
     * and its "component" map adds a "desc" key.
     */
    private void func_131(Map<String, Object> this_parent) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(this_parent);
        {
            ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("name", "voting");
                ((Map) stack.peek()).put("namespace", "com.nd.social");
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            ((Map) stack.peek()).put("create", "20170113");
            ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(1))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("on_voting_goPointReceive_event", stack.push(new ArrayList<Object>(1))); // ResMap 非叶子节点 开始！
                {
                    ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(4))); // ResMap 非叶子节点 开始！
                    {
                        ((Map) stack.peek()).put("handler", "cmp://com.nd.pbl.pblcomponent/reward");
                        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                        {
                            ((Map) stack.peek()).put("name", "pblcomponent");
                            ((Map) stack.peek()).put("namespace", "com.nd.pbl");
                            ((Map) stack.peek()).put("desc", "打开奖励列表");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                        {
                            ((Map) stack.peek()).put("type", "handler");
                            ((Map) stack.peek()).put("sync", 1);
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                    }
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
                // Closes "event". The properties below set lazy_init_android to "false" and write
                // no lazy_init_ios key.
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            {
                ((Map) stack.peek()).put("version", "release");
                ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                {
                    ((Map) stack.peek()).put("app_factory_preassign", "false");
                    ((Map) stack.peek()).put("lazy_init_android", "false");
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
            }
        }
    }

    /**
     * No events. The properties map is sized 10 for exactly ten entries, and "bgColor" is kept as
     * a present key holding an empty string.
     */
    private void func_132(Map<String, Object> this_parent) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(this_parent);
        {
            ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("name", "rnnews");
                ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            ((Map) stack.peek()).put("create", "19700101");
            ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0))); // ResMap 非叶子节点 开始！
            {
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            {
                ((Map) stack.peek()).put("version", "release");
                ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(10))); // ResMap 非叶子节点 开始！
                {
                    ((Map) stack.peek()).put("searchAccess", "true");
                    ((Map) stack.peek()).put("bgColor", "");
                    ((Map) stack.peek()).put("hideInteraction", "false");
                    ((Map) stack.peek()).put("bgUseColor", "false");
                    ((Map) stack.peek()).put("newsDetailUrl", "http://news.example/?biz_type=NEWS");
                    ((Map) stack.peek()).put("title", "新闻中心");
                    ((Map) stack.peek()).put("checkAccess", "false");
                    ((Map) stack.peek()).put("commentable", "true");
                    ((Map) stack.peek()).put("lazy_init_android", "false");
                    ((Map) stack.peek()).put("lazy_init_ios", "false");
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
            }
        }
    }

    /**
     * The "changeAvatar" event is handled by the same component that declares it, so name and
     * namespace repeat inside the handler map.
     */
    private void func_133(Map<String, Object> this_parent) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(this_parent);
        {
            ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("name", "uc-avatar-edit");
                ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            ((Map) stack.peek()).put("create", "20191120");
            ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(1))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("changeAvatar", stack.push(new ArrayList<Object>(1))); // ResMap 非叶子节点 开始！
                {
                    ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                    {
                        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                        {
                            ((Map) stack.peek()).put("name", "uc-avatar-edit");
                            ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                        {
                            ((Map) stack.peek()).put("handler", "changeAvatar");
                            ((Map) stack.peek()).put("sync", "1");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                    }
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            {
                ((Map) stack.peek()).put("version", "release");
                ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                {
                    ((Map) stack.peek()).put("lazy_init_android", "true");
                    ((Map) stack.peek()).put("lazy_init_ios", "true");
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
            }
        }
    }

    /**
     * No events, and both lazy-init flags are "false" here, unlike most descriptors in this file.
     */
    private void func_134(Map<String, Object> this_parent) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(this_parent);
        {
            ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("name", "configure");
                ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            ((Map) stack.peek()).put("create", "20171211");
            ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0))); // ResMap 非叶子节点 开始！
            {
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            {
                ((Map) stack.peek()).put("version", "release");
                ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                {
                    ((Map) stack.peek()).put("lazy_init_android", "false");
                    ((Map) stack.peek()).put("lazy_init_ios", "false");
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
            }
        }
    }

    /**
     * Three properties are written and no lazy_init_ios key.
     */
    private void func_135(Map<String, Object> this_parent) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(this_parent);
        {
            ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("name", "neworganizationcomponent");
                ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            ((Map) stack.peek()).put("create", "20171129");
            ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0))); // ResMap 非叶子节点 开始！
            {
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            {
                ((Map) stack.peek()).put("version", "release");
                ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                {
                    ((Map) stack.peek()).put("orgtree_tag_filter", "false");
                    ((Map) stack.peek()).put("orgtree_tag_filter_result_show_by_tree", "false");
                    ((Map) stack.peek()).put("lazy_init_android", "true");
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
            }
        }
    }

    /**
     * Same layout, with no events and both lazy-init flags set to "true".
     */
    private void func_136(Map<String, Object> this_parent) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(this_parent);
        {
            ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("name", "tag-sdk");
                ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            ((Map) stack.peek()).put("create", "20180917");
            ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0))); // ResMap 非叶子节点 开始！
            {
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            {
                ((Map) stack.peek()).put("version", "release");
                ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                {
                    ((Map) stack.peek()).put("lazy_init_android", "true");
                    ((Map) stack.peek()).put("lazy_init_ios", "true");
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
            }
        }
    }

    private void func_137(Map<String, Object> this_parent) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(this_parent);
        {
            ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("name", "ele-fullscreen-video");
                ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            ((Map) stack.peek()).put("create", "20190927");
            ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("ELEARN_FULLVIDEO_ClOSE", stack.push(new ArrayList<Object>(1))); // ResMap 非叶子节点 开始！
                {
                    ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                    {
                        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                        {
                            ((Map) stack.peek()).put("name", "ele-fullscreen-video");
                            ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                        {
                            ((Map) stack.peek()).put("handler", "ios://elearnFullVideoClosePlayerEvent");
                            ((Map) stack.peek()).put("sync", "1");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                    }
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
                ((Map) stack.peek()).put("ELFULLVIDEO_BREAKPOINT_EXERCISE_REFRESH", stack.push(new ArrayList<Object>(2))); // ResMap 非叶子节点 开始！
                {
                    ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                    {
                        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                        {
                            ((Map) stack.peek()).put("name", "ele-fullscreen-video");
                            ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                        {
                            ((Map) stack.peek()).put("handler", "ios://breakpointExcerciseRefresh");
                            ((Map) stack.peek()).put("sync", "1");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                    }
                    ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                    {
                        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                        {
                            ((Map) stack.peek()).put("name", "ele-fullscreen-video");
                            ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                        {
                            ((Map) stack.peek()).put("handler", "not-ios://ELFULLVIDEO_BREAKPOINT_EXERCISE_REFRESH");
                            ((Map) stack.peek()).put("sync", "1");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                    }
                    // Closes the "ELFULLVIDEO_BREAKPOINT_EXERCISE_REFRESH" list so that
                    // "activityPlayerClose" is put into the "event" map.
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
                ((Map) stack.peek()).put("activityPlayerClose", stack.push(new ArrayList<Object>(2))); // ResMap 非叶子节点 开始！
                {
                    ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                    {
                        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                        {
                            ((Map) stack.peek()).put("name", "ele-fullscreen-video");
                            ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                        {
                            ((Map) stack.peek()).put("handler", "not-ios://activityPlayerClose");
                            ((Map) stack.peek()).put("sync", "1");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                    }
                    ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                    {
                        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                        {
                            ((Map) stack.peek()).put("name", "ele-fullscreen-video");
                            ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                        {
                            ((Map) stack.peek()).put("handler", "ios://activityPlayerClose");
                            ((Map) stack.peek()).put("sync", "1");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                    }
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
                // Closes "event" after its three keys and returns to this_parent.
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            {
                ((Map) stack.peek()).put("version", "release");
                ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                {
                    ((Map) stack.peek()).put("lazy_init_android", "true");
                    ((Map) stack.peek()).put("lazy_init_ios", "true");
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
            }
        }
    }

    /**
     * Same layout, with no events and both lazy-init flags set to "true".
     */
    private void func_138(Map<String, Object> this_parent) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(this_parent);
        {
            ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("name", "muicapturelib");
                ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            ((Map) stack.peek()).put("create", "20180831");
            ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0))); // ResMap 非叶子节点 开始！
            {
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            {
                ((Map) stack.peek()).put("version", "release");
                ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                {
                    ((Map) stack.peek()).put("lazy_init_android", "true");
                    ((Map) stack.peek()).put("lazy_init_ios", "true");
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
            }
        }
    }

    /**
     * 以栈的方式逐层构建各组件的配置映射。
     */



	/**
	 * Writes the "friend" entry into componentsMap: its component identity, create, an empty event
	 * map, version, properties and one provider. Each nested map or list is pushed when it is
	 * opened and popped when it is done, so the top of the stack is always the container the next
	 * put or add writes into.
	 */
	private void func_139(final Map<String, Object> componentsMap) {
		String componentName = "friend";
		// The stack is local to this call, so only what lands in componentsMap lasts past the
		// method.
		Stack<Object> stack = new Stack<>();
		// In put(key, stack.push(child)), Java evaluates peek() before the argument. The parent
		// therefore receives the child, and the child becomes the new top. componentsMap stays at
		// the bottom, and every push is matched by one pop. A missing pop sends later keys into a
		// nested map. An extra pop empties the stack, and the next peek throws
		// EmptyStackException.
		stack.push(componentsMap);
			((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("name", componentName);
			((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp");
			// Closes "component" after its two keys. Without this pop, "create" would go into the
			// component map instead of componentsMap.
			stack.pop();
			((Map<String, Object>) stack.peek()).put("create", "20190814");
			((Map<String, Object>) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0)));

				 // The event map is left empty but is still pushed and popped, so "event" always
				 // exists as a map. The pop returns to componentsMap before "version" is written.
				 stack.pop();
			((Map<String, Object>) stack.peek()).put("version", "release");
			((Map<String, Object>) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(3)));
			((Map<String, Object>) stack.peek()).put("im_visible_add_or_remove_friend_btn", "true");
			((Map<String, Object>) stack.peek()).put("lazy_init_android", "false");
			((Map<String, Object>) stack.peek()).put("lazy_init_ios", "false");
			// Closes properties. Every value in this structure is a String, including "true",
			// "false" and "1", so readers must parse them rather than expect booleans.
			stack.pop();
			((Map<String, Object>) stack.peek()).put("providers", stack.push(new ArrayList<>(1)));
				((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(2)));
				((Map<String, Object>) stack.peek()).put("name", "com.nd.sdp.component.IMFriend.ComponentLaunched");
				((Map<String, Object>) stack.peek()).put("filter", stack.push(new ArrayList<>(1)));
				((ArrayList<Object>) stack.peek()).add("com.nd.sdp.component.IMFriend.ComponentLaunched");
				// Closes the filter list. The next pop closes the provider map, and the one after
				// closes the providers list, innermost first.
				stack.pop();
				stack.pop();
			// Leaves only componentsMap on the stack. Popping the providers list is what keeps the
			// shape correct if more top-level keys are added after it.
			stack.pop();
	}

	/**
	 * Same layout as func_139, but with no providers, an empty event map and both lazy_init flags
	 * set to "true". The constructor arguments are initial capacities only and do not limit how
	 * many entries a container can hold.
	 */
	private void func_140(final Map<String, Object> componentsMap) {
		String componentName = "nd-calender2";
		Stack<Object> stack = new Stack<>();
		stack.push(componentsMap);
			((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("name", componentName);
			((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
			stack.pop();
			((Map<String, Object>) stack.peek()).put("create", "20181121");
			((Map<String, Object>) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0)));

				 stack.pop();
			((Map<String, Object>) stack.peek()).put("version", "release");
			((Map<String, Object>) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("lazy_init_android", "true");
			((Map<String, Object>) stack.peek()).put("lazy_init_ios", "true");
			stack.pop();
	}

	private void func_141(final Map<String, Object> componentsMap) {
		String componentName = "ndtimepicker2";
		Stack<Object> stack = new Stack<>();
		stack.push(componentsMap);
			((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("name", componentName);
			((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
			stack.pop();
			((Map<String, Object>) stack.peek()).put("create", "20190215");
			((Map<String, Object>) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0)));

				 stack.pop();
			((Map<String, Object>) stack.peek()).put("version", "release");
			((Map<String, Object>) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("lazy_init_android", "true");
			((Map<String, Object>) stack.peek()).put("lazy_init_ios", "true");
			stack.pop();
	}

	private void func_142(final Map<String, Object> componentsMap) {
		String componentName = "social-blacklist";
		Stack<Object> stack = new Stack<>();
		stack.push(componentsMap);
			((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("name", componentName);
			((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
			stack.pop();
			((Map<String, Object>) stack.peek()).put("create", "20200119");
			((Map<String, Object>) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0)));

				 stack.pop();
			((Map<String, Object>) stack.peek()).put("version", "release");
			((Map<String, Object>) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("lazy_init_android", "true");
			((Map<String, Object>) stack.peek()).put("lazy_init_ios", "true");
			stack.pop();
	}

	/**
	 * Registers two handlers under "broadcast_apply_success". They stay in list order, and each
	 * one names this same component through componentName.
	 */
	private void func_143(final Map<String, Object> componentsMap) {
		String componentName = "edu-studycontent";
		Stack<Object> stack = new Stack<>();
		stack.push(componentsMap);
			((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("name", componentName);
			((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
			// Closes the identity map before "create", so the handler maps below are the only
			// other place where component/name/namespace appear.
			stack.pop();
			((Map<String, Object>) stack.peek()).put("create", "20200119");
			((Map<String, Object>) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(1)));

				((Map<String, Object>) stack.peek()).put("broadcast_apply_success", stack.push(new ArrayList<>(2)));
					((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));

						((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
						((Map<String, Object>) stack.peek()).put("name", componentName);
						((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
						// Closes the handler's own component map, so "handler" and "sync" go into
						// the handler entry beside it.
						stack.pop();
						((Map<String, Object>) stack.peek()).put("handler", "not-ios://doStuff");
						((Map<String, Object>) stack.peek()).put("sync", "1");
						// Pops the first handler map, so the next add goes into the handler list
						// rather than inside that map.
						stack.pop();
					((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));

						((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
						((Map<String, Object>) stack.peek()).put("name", componentName);
						((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
						stack.pop();
						((Map<String, Object>) stack.peek()).put("handler", "ios://handleBroadcastApply");
						((Map<String, Object>) stack.peek()).put("sync", "1");
						stack.pop();
					// Closes the handler list. The pop after it closes the event map and returns
					// to componentsMap before "version".
					stack.pop();
				stack.pop();
			((Map<String, Object>) stack.peek()).put("version", "release");
			((Map<String, Object>) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("lazy_init_android", "true");
			((Map<String, Object>) stack.peek()).put("lazy_init_ios", "true");
			stack.pop();
	}

	private void func_144(final Map<String, Object> componentsMap) {
		String componentName = "affairpoolui";
		Stack<Object> stack = new Stack<>();
		stack.push(componentsMap);
			((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("name", componentName);
			((Map<String, Object>) stack.peek()).put("namespace", "com.nd.brametra");
			stack.pop();
			((Map<String, Object>) stack.peek()).put("create", "20200304");
			((Map<String, Object>) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0)));

				 stack.pop();
			((Map<String, Object>) stack.peek()).put("version", "release");
			((Map<String, Object>) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("lazy_init_android", "true");
			((Map<String, Object>) stack.peek()).put("lazy_init_ios", "true");
			stack.pop();
	}

	private void func_145(final Map<String, Object> componentsMap) {
		String componentName = "common-gradle";
		Stack<Object> stack = new Stack<>();
		stack.push(componentsMap);
			((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("name", componentName);
			((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
			stack.pop();
			((Map<String, Object>) stack.peek()).put("create", "20200605");
			((Map<String, Object>) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0)));

				 stack.pop();
			((Map<String, Object>) stack.peek()).put("version", "release");
			((Map<String, Object>) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("lazy_init_android", "true");
			((Map<String, Object>) stack.peek()).put("lazy_init_ios", "true");
			stack.pop();
	}

	/**
	 * Registers one startup event handler and two providers, each provider with a single filter.
	 */
	private void func_146(final Map<String, Object> componentsMap) {
		String componentName = "grouplevel";
		Stack<Object> stack = new Stack<>();
		stack.push(componentsMap);
			((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("name", componentName);
			((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
			stack.pop();
			((Map<String, Object>) stack.peek()).put("create", "20191205");
			((Map<String, Object>) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(1)));

				((Map<String, Object>) stack.peek()).put("im_PlugIn_Startup_Event", stack.push(new ArrayList<>(1)));
					((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));

						((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
						((Map<String, Object>) stack.peek()).put("name", componentName);
						((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
						stack.pop();
						((Map<String, Object>) stack.peek()).put("handler", "imPlugInStartupEvent");
						((Map<String, Object>) stack.peek()).put("sync", "1");
						stack.pop();
					stack.pop();
				stack.pop();
			((Map<String, Object>) stack.peek()).put("version", "release");
			((Map<String, Object>) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("lazy_init_android", "true");
			((Map<String, Object>) stack.peek()).put("lazy_init_ios", "true");
			stack.pop();
			((Map<String, Object>) stack.peek()).put("providers", stack.push(new ArrayList<>(2)));
				((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(2)));
				((Map<String, Object>) stack.peek()).put("name", "nd.sdp.android.im.group_level.appfactory.GroupLevelDataProvider");
				((Map<String, Object>) stack.peek()).put("filter", stack.push(new ArrayList<>(1)));
				((ArrayList<Object>) stack.peek()).add("com.nd.sdp.component.grouplevel.GetGroupLevelInfo");
				stack.pop();
				// After these two pops the providers list is on top again, so the second provider
				// becomes its sibling rather than a child of the first.
				stack.pop();
				((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(2)));
				((Map<String, Object>) stack.peek()).put("name", "nd.sdp.android.im.group_level.appfactory.GroupSettingItemLevelProvider");
				((Map<String, Object>) stack.peek()).put("filter", stack.push(new ArrayList<>(1)));
				((ArrayList<Object>) stack.peek()).add("com.nd.sdp.android.im.filter.group.setting.custom");
				stack.pop();
				stack.pop();
			stack.pop();
	}

	/**
	 * Registers three event keys in the same event map. Each key gets a one-handler list, and
	 * LinkedHashMap keeps them in this insertion order.
	 */
	private void func_147(final Map<String, Object> componentsMap) {
		String componentName = "groupinvitation";
		Stack<Object> stack = new Stack<>();
		stack.push(componentsMap);
			((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("name", componentName);
			((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
			stack.pop();
			((Map<String, Object>) stack.peek()).put("create", "20191205");
			((Map<String, Object>) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(3)));

				((Map<String, Object>) stack.peek()).put("im_event_send_default_group_invitation", stack.push(new ArrayList<>(1)));
					((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));

						((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
						((Map<String, Object>) stack.peek()).put("name", componentName);
						((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
						stack.pop();
						((Map<String, Object>) stack.peek()).put("handler", "sendDefaultGroupInvitation");
						((Map<String, Object>) stack.peek()).put("sync", "1");
						stack.pop();
					// Closes this key's handler list, so the next event key is put into the event
					// map and not into the list.
					stack.pop();
				((Map<String, Object>) stack.peek()).put("im_event_get_group_invitation_template", stack.push(new ArrayList<>(1)));
					((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));

						((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
						((Map<String, Object>) stack.peek()).put("name", componentName);
						((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
						stack.pop();
						((Map<String, Object>) stack.peek()).put("handler", "queryGroupInvitationDefaultTemplate");
						((Map<String, Object>) stack.peek()).put("sync", "1");
						stack.pop();
					stack.pop();
				((Map<String, Object>) stack.peek()).put("im_event_accept_group_invitation", stack.push(new ArrayList<>(1)));
					((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));

						((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
						((Map<String, Object>) stack.peek()).put("name", componentName);
						((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
						stack.pop();
						((Map<String, Object>) stack.peek()).put("handler", "onAcceptGroupInvitation");
						((Map<String, Object>) stack.peek()).put("sync", "1");
						stack.pop();
					stack.pop();
				// Closes the event map after its third key.
				stack.pop();
			((Map<String, Object>) stack.peek()).put("version", "release");
			((Map<String, Object>) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("lazy_init_android", "true");
			((Map<String, Object>) stack.peek()).put("lazy_init_ios", "true");
			stack.pop();
			((Map<String, Object>) stack.peek()).put("providers", stack.push(new ArrayList<>(2)));
				((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(2)));
				((Map<String, Object>) stack.peek()).put("name", "nd.sdp.android.im.group_invitation.appfactory.provider.GroupSettingItemInvitationProvider");
				((Map<String, Object>) stack.peek()).put("filter", stack.push(new ArrayList<>(1)));
				((ArrayList<Object>) stack.peek()).add("com.nd.sdp.android.im.filter.group.setting");
				stack.pop();
				stack.pop();
				((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(2)));
				((Map<String, Object>) stack.peek()).put("name", "com.nd.sdp.component.groupinvitation.GetInvitationConfiguration");
				((Map<String, Object>) stack.peek()).put("filter", stack.push(new ArrayList<>(1)));
				((ArrayList<Object>) stack.peek()).add("com.nd.sdp.component.groupinvitation.GetInvitationConfiguration");
				stack.pop();
				stack.pop();
			stack.pop();
	}

	/**
	 * Registers one event handler and one provider whose map holds three keys: name, filter and
	 * anClass.
	 */
	private void func_148(final Map<String, Object> componentsMap) {
		String componentName = "im-robot";
		Stack<Object> stack = new Stack<>();
		stack.push(componentsMap);
			((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("name", componentName);
			((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
			stack.pop();
			((Map<String, Object>) stack.peek()).put("create", "20200506");
			((Map<String, Object>) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(1)));

				((Map<String, Object>) stack.peek()).put("com.nd.social.im_convertToChat", stack.push(new ArrayList<>(1)));
					((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));

						((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
						((Map<String, Object>) stack.peek()).put("name", componentName);
						((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
						stack.pop();
						((Map<String, Object>) stack.peek()).put("handler", "dealConvertToChat");
						((Map<String, Object>) stack.peek()).put("sync", "1");
						stack.pop();
					stack.pop();
				stack.pop();
			((Map<String, Object>) stack.peek()).put("version", "release");
			((Map<String, Object>) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("lazy_init_android", "true");
			((Map<String, Object>) stack.peek()).put("lazy_init_ios", "true");
			stack.pop();
			((Map<String, Object>) stack.peek()).put("providers", stack.push(new ArrayList<>(1)));
				((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
				((Map<String, Object>) stack.peek()).put("name", "com.nd.im.robot.tip.provider");
				((Map<String, Object>) stack.peek()).put("filter", stack.push(new ArrayList<>(1)));
				((ArrayList<Object>) stack.peek()).add("com.nd.sdp.android.im.filter.chat.tip");
				// Pops only the filter list, so "anClass" is written into the provider map after
				// "filter". The provider map was sized for these three keys.
				stack.pop();
				((Map<String, Object>) stack.peek()).put("anClass", "com.nd.sdp.im.robot.RobotTipProvider");
				// Closes the provider map. The following pop closes the providers list and leaves
				// componentsMap alone on the stack.
				stack.pop();
			stack.pop();
	}

	/**
	 * Same startup event handler and properties as func_146, but with no providers entry.
	 */
	private void func_149(final Map<String, Object> componentsMap) {
		String componentName = "groupentrycondition";
		Stack<Object> stack = new Stack<>();
		stack.push(componentsMap);
			((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("name", componentName);
			((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
			stack.pop();
			((Map<String, Object>) stack.peek()).put("create", "20191205");
			((Map<String, Object>) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(1)));

				((Map<String, Object>) stack.peek()).put("im_PlugIn_Startup_Event", stack.push(new ArrayList<>(1)));
					((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));

						((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
						((Map<String, Object>) stack.peek()).put("name", componentName);
						((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
						stack.pop();
						((Map<String, Object>) stack.peek()).put("handler", "imPlugInStartupEvent");
						((Map<String, Object>) stack.peek()).put("sync", "1");
						stack.pop();
					stack.pop();
				stack.pop();
			((Map<String, Object>) stack.peek()).put("version", "release");
			((Map<String, Object>) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("lazy_init_android", "true");
			((Map<String, Object>) stack.peek()).put("lazy_init_ios", "true");
			stack.pop();
	}

    /**
     * Fills a caller-supplied root map with one component's configuration, built from nested
     * LinkedHashMaps, ArrayLists and String values. Every leaf value is a String, including flags such
     * as "true" and counts such as "1", so readers of the map must parse them. LinkedHashMap keeps
     * insertion order, so the keys come out as component, create, event, version, properties, then
     * providers where present.
     */


    /**
     * Writes the score component: an empty event map and four properties. app_id is present but
     * holds an empty string.
     */
    private void func_150(Map<String, Object> structureList) {
        // The top of the stack is always the container being filled. Each push of a new container
        // is matched by a pop once its entries are written. A push left without its pop, or an
        // extra pop, leaves the wrong object on top, and the next cast of peek() then throws
        // ClassCastException or writes into the wrong level.
        Stack<Object> curStack = new Stack<>();
        // The root sits at the bottom of the stack and is never popped, so when every push is
        // matched the final peek returns structureList itself. A null structureList fails with
        // NullPointerException at the first put. Keys already in the map under the same names are
        // replaced, not merged.
        curStack.push(structureList);//step 2;
        /*0*/        Map<String, Object> curObj0 = (Map<String, Object>) curStack.peek();
        /*start*/        curStack.push(new LinkedHashMap<String, Object>(2));//step 7;
        /*1*/        curObj0.put("component", curStack.peek());
        /*2*/        Map<String, Object> curObj1 = (Map<String, Object>) curStack.peek();
        /*3*/        curObj1.put("name", "score");
        /*4*/        curObj1.put("namespace", "com.nd.social.component");
        /*end:*/         curStack.pop();//step 7 1;

        /*5*/        curObj0.put("create", "20171225");
        // An empty map, rather than a missing key, records that this component declares no events,
        // so the "event" key is present in every method here. A capacity of 0 is valid and only
        // sets the starting table size.
        curStack.push(new LinkedHashMap<String, Object>(0));//step 6;
        /*6*/        curObj0.put("event", curStack.peek());
        /*start*/        Map<String, Object> curObj2 = (Map<String, Object>) curStack.peek();


        /*end:*/         curStack.pop();//step 6 2;

        /*7*/        curObj0.put("version", "release");
        // The constructor argument is only an initial capacity, matching the four properties
        // below. It does not cap the map, and adding more entries causes no error.
        curStack.push(new LinkedHashMap<String, Object>(4));//step 2;
        /*8*/        curObj0.put("properties", curStack.peek());
        /*start*/        Map<String, Object> curObj3 = (Map<String, Object>) curStack.peek();

        /*9*/        curObj3.put("app_id", "");
        /*10*/        curObj3.put("jump_type", "comment");
        /*11*/        curObj3.put("lazy_init_android", "true");
        /*12*/        curObj3.put("lazy_init_ios", "true");
        /*end:*/         curStack.pop();//step 2 1;

        /*jobs*/        Map<String, Object> curObj4 = (Map<String, Object>) curStack.peek();
        //end
    }

    
    /**
     * Writes plugin-setting with two event handlers in the same component. Its properties map
     * carries only the Android lazy-init flag.
     */
    private void func_151(Map<String, Object> structureList) {
        Stack<Object> curStack = new Stack<>();
        curStack.push(structureList);//step 2;
        /*0*/        Map<String, Object> curObj0 = (Map<String, Object>) curStack.peek();
        /*start*/        curStack.push(new LinkedHashMap<String, Object>(2));//step 7;
        /*1*/        curObj0.put("component", curStack.peek());
        /*2*/        Map<String, Object> curObj1 = (Map<String, Object>) curStack.peek();
        /*3*/        curObj1.put("name", "plugin-setting");
        /*4*/        curObj1.put("namespace", "com.nd.sdp.android.plugin.setting");
        /*end:*/         curStack.pop();//step 7 1;

        /*5*/        curObj0.put("create", "20171212");
        // Two event names follow, each mapped to a one-element list of handler maps. A second
        // handler for an event would become another list element, kept in insertion order.
        curStack.push(new LinkedHashMap<String, Object>(2));//step 2;
        /*6*/        curObj0.put("event", curStack.peek());
        /*start*/        Map<String, Object> curObj2 = (Map<String, Object>) curStack.peek();

        // The list is attached under its event name before the handler map is built into it. The
        // capacity of 1 matches the single handler added.
        curStack.push(new ArrayList<Object>(1));//step 3;
        /*7*/        curObj2.put("event_app_language_changed", curStack.peek());
        /*start*/        List<Object> curObj3 = (List<Object>) curStack.peek();

        // Capacity 3 matches the three keys of a handler entry: component, handler and sync. sync
        // holds the string "1", not a number.
        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        // The new map is added to the list before it is filled. This works because the list holds
        // a reference to the same object, so entries written later through curObj4 show up in the
        // list. Every nested container in this class uses the same attach-then-fill order.
        curObj3.add(curStack.peek());
        /*start*/        Map<String, Object> curObj4 = (Map<String, Object>) curStack.peek();

        // Each handler entry repeats its component's name and namespace in a map of its own,
        // alongside handler and sync. Here they equal the top-level component values. The two
        // copies are kept equal by hand, so a rename must change both.
        curStack.push(new LinkedHashMap<String, Object>(2));//step 12;
        /*8*/        curObj4.put("component", curStack.peek());
        /*start*/        Map<String, Object> curObj5 = (Map<String, Object>) curStack.peek();
        /*9*/        curObj5.put("name", "plugin-setting");
        /*10*/        curObj5.put("namespace", "com.nd.sdp.android.plugin.setting");
        /*end:*/         curStack.pop();//step 12 1;

        /*11*/        curObj4.put("handler", "languageChange");
        /*12*/        curObj4.put("sync", "1");
        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 3 3;

        curStack.push(new ArrayList<Object>(1));//step 3;
        /*13*/        curObj2.put("event_send_open_tab_activity", curStack.peek());
        /*start*/        List<Object> curObj6 = (List<Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        curObj6.add(curStack.peek());
        /*start*/        Map<String, Object> curObj7 = (Map<String, Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(2));//step 12;
        /*14*/        curObj7.put("component", curStack.peek());
        /*start*/        Map<String, Object> curObj8 = (Map<String, Object>) curStack.peek();
        /*15*/        curObj8.put("name", "plugin-setting");
        /*16*/        curObj8.put("namespace", "com.nd.sdp.android.plugin.setting");
        /*end:*/         curStack.pop();//step 12 1;

        /*17*/        curObj7.put("handler", "disposeOpenMainActivity");
        /*18*/        curObj7.put("sync", "1");
        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 3 3;

        /*end:*/         curStack.pop();//step 2 2;

        /*19*/        curObj0.put("version", "release");
        // Only lazy_init_android is written here. Unlike the other components in this class, this
        // one gets no lazy_init_ios key.
        curStack.push(new LinkedHashMap<String, Object>(1));//step 2;
        /*20*/        curObj0.put("properties", curStack.peek());
        /*start*/        Map<String, Object> curObj9 = (Map<String, Object>) curStack.peek();

        /*21*/        curObj9.put("lazy_init_android", "true");
        /*end:*/         curStack.pop();//step 2 1;

        /*jobs*/        Map<String, Object> curObj10 = (Map<String, Object>) curStack.peek();
        //end
    }

    
    /**
     * Writes the grouphistoryfiles component: one event handler, two lazy-init flags, and a
     * "providers" list built after properties.
     */
    private void func_152(Map<String, Object> structureList) {
        Stack<Object> curStack = new Stack<>();
        curStack.push(structureList);//step 2;
        /*0*/        Map<String, Object> curObj0 = (Map<String, Object>) curStack.peek();
        /*start*/        curStack.push(new LinkedHashMap<String, Object>(2));//step 7;
        /*1*/        curObj0.put("component", curStack.peek());
        /*2*/        Map<String, Object> curObj1 = (Map<String, Object>) curStack.peek();
        /*3*/        curObj1.put("name", "grouphistoryfiles");
        /*4*/        curObj1.put("namespace", "com.nd.sdp");
        /*end:*/         curStack.pop();//step 7 1;

        /*5*/        curObj0.put("create", "20200831");
        // The handler string is stored exactly as written, prefix included; nothing in this class
        // parses it.
        curStack.push(new LinkedHashMap<String, Object>(1));//step 2;
        /*6*/        curObj0.put("event", curStack.peek());
        /*start*/        Map<String, Object> curObj2 = (Map<String, Object>) curStack.peek();

        curStack.push(new ArrayList<Object>(1));//step 3;
        /*7*/        curObj2.put("event_appsettting_get_cache_info", curStack.peek());
        /*start*/        List<Object> curObj3 = (List<Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        curObj3.add(curStack.peek());
        /*start*/        Map<String, Object> curObj4 = (Map<String, Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(2));//step 12;
        /*8*/        curObj4.put("component", curStack.peek());
        /*start*/        Map<String, Object> curObj5 = (Map<String, Object>) curStack.peek();
        /*9*/        curObj5.put("name", "grouphistoryfiles");
        /*10*/        curObj5.put("namespace", "com.nd.sdp");
        /*end:*/         curStack.pop();//step 12 1;

        /*11*/        curObj4.put("handler", "ios://receive_event_appsettting_get_cache_info");
        /*12*/        curObj4.put("sync", "1");
        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 3 3;

        /*end:*/         curStack.pop();//step 2 2;

        /*13*/        curObj0.put("version", "release");
        curStack.push(new LinkedHashMap<String, Object>(2));//step 2;
        /*14*/        curObj0.put("properties", curStack.peek());
        /*start*/        Map<String, Object> curObj6 = (Map<String, Object>) curStack.peek();

        /*15*/        curObj6.put("lazy_init_android", "true");
        /*16*/        curObj6.put("lazy_init_ios", "true");
        /*end:*/         curStack.pop();//step 2 1;

        // The providers list holds two maps in order. The first has name, filter and anClass; the
        // second has only name and filter.
        curStack.push(new ArrayList<Object>(2));//step 2;
        /*17*/        curObj0.put("providers", curStack.peek());
        /*start*/        List<Object> curObj7 = (List<Object>) curStack.peek();

        // Capacity 3 covers this provider's three keys: name, filter and anClass.
        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        curObj7.add(curStack.peek());
        /*start*/        Map<String, Object> curObj8 = (Map<String, Object>) curStack.peek();
        /*18*/        curObj8.put("name", "com.nd.sdp.net_disk.group_hist.provider");
        // The filter is a one-element list of strings. After it is popped, anClass is put through
        // the local curObj8 rather than peek(), so it lands in the first provider map. That map is
        // also back on top at this point.
        curStack.push(new ArrayList<Object>(1));//step 2;
        /*19*/        curObj8.put("filter", curStack.peek());
        /*start*/        List<Object> curObj9 = (List<Object>) curStack.peek();
        // Both providers carry the same single filter value. Each provider has its own list, so
        // editing one filter does not change the other.
        curObj9.add("com.nd.social.im.GetRecentContactTitleMenuItem");
        /*end:*/         curStack.pop();//step 7 1;

        /*20*/        curObj8.put("anClass", "com.nd.sdp.netdisk.group_his_file.NetDiskGroupHisProvider");
        /*end:*/         curStack.pop();//step 7 1;

        // The second provider has a capacity of 2 because it gets only name and filter, with no
        // anClass.
        curStack.push(new LinkedHashMap<String, Object>(2));//step 7;
        curObj7.add(curStack.peek());
        /*start*/        Map<String, Object> curObj10 = (Map<String, Object>) curStack.peek();
        /*21*/        curObj10.put("name", "com.nd.sdp.grouphistoryfiles.GetRecentContactTitleMenuItemName");
        // Same shape as the first provider's filter: one string in its own list, popped before the
        // provider map is closed.
        curStack.push(new ArrayList<Object>(1));//step 2;
        /*22*/        curObj10.put("filter", curStack.peek());
        /*start*/        List<Object> curObj11 = (List<Object>) curStack.peek();
        curObj11.add("com.nd.social.im.GetRecentContactTitleMenuItem");
        /*end:*/         curStack.pop();//step 7 1;

        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 2 3;

        /*jobs*/        Map<String, Object> curObj12 = (Map<String, Object>) curStack.peek();
        //end
    }

    
    /**
     * Writes social3-common: no events, and both lazy-init flags in properties.
     */
    private void func_153(Map<String, Object> structureList) {
        Stack<Object> curStack = new Stack<>();
        curStack.push(structureList);//step 2;
        /*0*/        Map<String, Object> curObj0 = (Map<String, Object>) curStack.peek();
        /*start*/        curStack.push(new LinkedHashMap<String, Object>(2));//step 7;
        /*1*/        curObj0.put("component", curStack.peek());
        /*2*/        Map<String, Object> curObj1 = (Map<String, Object>) curStack.peek();
        /*3*/        curObj1.put("name", "social3-common");
        /*4*/        curObj1.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 7 1;

        /*5*/        curObj0.put("create", "20191030");
        // An empty event map, kept so the key is present as in the other methods.
        curStack.push(new LinkedHashMap<String, Object>(0));//step 6;
        /*6*/        curObj0.put("event", curStack.peek());
        /*start*/        Map<String, Object> curObj2 = (Map<String, Object>) curStack.peek();


        /*end:*/         curStack.pop();//step 6 2;

        /*7*/        curObj0.put("version", "release");
        curStack.push(new LinkedHashMap<String, Object>(2));//step 2;
        /*8*/        curObj0.put("properties", curStack.peek());
        /*start*/        Map<String, Object> curObj3 = (Map<String, Object>) curStack.peek();

        /*9*/        curObj3.put("lazy_init_android", "true");
        /*10*/        curObj3.put("lazy_init_ios", "true");
        /*end:*/         curStack.pop();//step 2 1;

        /*jobs*/        Map<String, Object> curObj4 = (Map<String, Object>) curStack.peek();
        //end
    }

    
    /**
     * Writes nduc-selector: no events, and eight selector properties ending with both lazy-init
     * flags.
     */
    private void func_154(Map<String, Object> structureList) {
        Stack<Object> curStack = new Stack<>();
        curStack.push(structureList);//step 2;
        /*0*/        Map<String, Object> curObj0 = (Map<String, Object>) curStack.peek();
        /*start*/        curStack.push(new LinkedHashMap<String, Object>(2));//step 7;
        /*1*/        curObj0.put("component", curStack.peek());
        /*2*/        Map<String, Object> curObj1 = (Map<String, Object>) curStack.peek();
        /*3*/        curObj1.put("name", "nduc-selector");
        /*4*/        curObj1.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 7 1;

        /*5*/        curObj0.put("create", "20200422");
        curStack.push(new LinkedHashMap<String, Object>(0));//step 6;
        /*6*/        curObj0.put("event", curStack.peek());
        /*start*/        Map<String, Object> curObj2 = (Map<String, Object>) curStack.peek();


        /*end:*/         curStack.pop();//step 6 2;

        /*7*/        curObj0.put("version", "release");
        // Holds eight properties. Numeric settings such as show_org_mode and data_range are
        // strings like the flags, so "0" is a non-empty value, not a missing one.
        curStack.push(new LinkedHashMap<String, Object>(8));//step 2;
        /*8*/        curObj0.put("properties", curStack.peek());
        /*start*/        Map<String, Object> curObj3 = (Map<String, Object>) curStack.peek();

        /*9*/        curObj3.put("show_orgs_under_org", "false");
        /*10*/        curObj3.put("show_my_org", "false");
        /*11*/        curObj3.put("show_org_mode", "1");
        /*12*/        curObj3.put("show_area_filter", "false");
        /*13*/        curObj3.put("data_range", "0");
        /*14*/        curObj3.put("show_users_under_org", "true");
        /*15*/        curObj3.put("lazy_init_android", "true");
        /*16*/        curObj3.put("lazy_init_ios", "true");
        /*end:*/         curStack.pop();//step 2 1;

        /*jobs*/        Map<String, Object> curObj4 = (Map<String, Object>) curStack.peek();
        //end
    }

    
    /**
     * Writes elearning-appraise-pro: two event handlers and a fifteen-entry properties map.
     */
    private void func_155(Map<String, Object> structureList) {
        Stack<Object> curStack = new Stack<>();
        curStack.push(structureList);//step 2;
        /*0*/        Map<String, Object> curObj0 = (Map<String, Object>) curStack.peek();
        /*start*/        curStack.push(new LinkedHashMap<String, Object>(2));//step 7;
        /*1*/        curObj0.put("component", curStack.peek());
        /*2*/        Map<String, Object> curObj1 = (Map<String, Object>) curStack.peek();
        /*3*/        curObj1.put("name", "elearning-appraise-pro");
        /*4*/        curObj1.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 7 1;

        /*5*/        curObj0.put("create", "20170828");
        curStack.push(new LinkedHashMap<String, Object>(2));//step 2;
        /*6*/        curObj0.put("event", curStack.peek());
        /*start*/        Map<String, Object> curObj2 = (Map<String, Object>) curStack.peek();

        curStack.push(new ArrayList<Object>(1));//step 3;
        /*7*/        curObj2.put("APPRAISE_EVENT_NESTED_WJT", curStack.peek());
        /*start*/        List<Object> curObj3 = (List<Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        curObj3.add(curStack.peek());
        /*start*/        Map<String, Object> curObj4 = (Map<String, Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(2));//step 12;
        /*8*/        curObj4.put("component", curStack.peek());
        /*start*/        Map<String, Object> curObj5 = (Map<String, Object>) curStack.peek();
        /*9*/        curObj5.put("name", "elearning-appraise-pro");
        /*10*/        curObj5.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 12 1;

        /*11*/        curObj4.put("handler", "not-ios://APPRAISE_EVENT_NESTED_WJT");
        /*12*/        curObj4.put("sync", "1");
        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 3 3;

        curStack.push(new ArrayList<Object>(1));//step 3;
        /*13*/        curObj2.put("APPRAISE_PRO_EVENT_HAVE_BEEN_COMMENTED", curStack.peek());
        /*start*/        List<Object> curObj6 = (List<Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        curObj6.add(curStack.peek());
        /*start*/        Map<String, Object> curObj7 = (Map<String, Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(2));//step 12;
        /*14*/        curObj7.put("component", curStack.peek());
        /*start*/        Map<String, Object> curObj8 = (Map<String, Object>) curStack.peek();
        /*15*/        curObj8.put("name", "elearning-appraise-pro");
        /*16*/        curObj8.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 12 1;

        /*17*/        curObj7.put("handler", "not-ios://APPRAISE_PRO_EVENT_HAVE_BEEN_COMMENTED");
        /*18*/        curObj7.put("sync", "1");
        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 3 3;

        /*end:*/         curStack.pop();//step 2 2;

        /*19*/        curObj0.put("version", "release");
        // Holds fifteen properties. Several keys map to a value equal to the key itself. Numeric
        // and boolean settings such as cachedao_expires and censor_enable are stored as strings.
        curStack.push(new LinkedHashMap<String, Object>(15));//step 2;
        /*20*/        curObj0.put("properties", curStack.peek());
        /*start*/        Map<String, Object> curObj9 = (Map<String, Object>) curStack.peek();

        /*21*/        curObj9.put("tenant_id", "");
        /*22*/        curObj9.put("edu_mobileevaluate_evaluate_submit_submit", "edu_mobileevaluate_evaluate_submit_submit");
        /*23*/        curObj9.put("edu_mobileevaluate_vieweval_replay_click", "edu_mobileevaluate_vieweval_replay_click");
        /*24*/        curObj9.put("censor_enable", "false");
        /*25*/        curObj9.put("feedback_code", "");
        /*26*/        curObj9.put("edu_mobileevaluate_vieweval_report_click", "edu_mobileevaluate_vieweval_report_click");
        /*27*/        curObj9.put("edu_mobileevaluate_vieweval_delete_click", "edu_mobileevaluate_vieweval_delete_click");
        /*28*/        curObj9.put("edu_mobileevaluate_vieweval_screen_click", "edu_mobileevaluate_vieweval_screen_click");
        /*29*/        curObj9.put("cachedao_enable", "true");
        /*30*/        curObj9.put("edu_mobileevaluate_vieweval_agree_click", "edu_mobileevaluate_vieweval_agree_click");
        /*31*/        curObj9.put("cachedao_expires", "2592000");
        /*32*/        curObj9.put("censor_highlight_color", "#FF0000");
        /*33*/        curObj9.put("v5ToDetail", "true");
        /*34*/        curObj9.put("lazy_init_android", "true");
        /*35*/        curObj9.put("lazy_init_ios", "true");
        /*end:*/         curStack.pop();//step 2 1;

        /*jobs*/        Map<String, Object> curObj10 = (Map<String, Object>) curStack.peek();
        //end
    }

    
    /**
     * Writes biz-stepper: no events, and both lazy-init flags in properties.
     */
    private void func_156(Map<String, Object> structureList) {
        Stack<Object> curStack = new Stack<>();
        curStack.push(structureList);//step 2;
        /*0*/        Map<String, Object> curObj0 = (Map<String, Object>) curStack.peek();
        /*start*/        curStack.push(new LinkedHashMap<String, Object>(2));//step 7;
        /*1*/        curObj0.put("component", curStack.peek());
        /*2*/        Map<String, Object> curObj1 = (Map<String, Object>) curStack.peek();
        /*3*/        curObj1.put("name", "biz-stepper");
        /*4*/        curObj1.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 7 1;

        /*5*/        curObj0.put("create", "20201009");
        curStack.push(new LinkedHashMap<String, Object>(0));//step 6;
        /*6*/        curObj0.put("event", curStack.peek());
        /*start*/        Map<String, Object> curObj2 = (Map<String, Object>) curStack.peek();


        /*end:*/         curStack.pop();//step 6 2;

        /*7*/        curObj0.put("version", "release");
        curStack.push(new LinkedHashMap<String, Object>(2));//step 2;
        /*8*/        curObj0.put("properties", curStack.peek());
        /*start*/        Map<String, Object> curObj3 = (Map<String, Object>) curStack.peek();

        /*9*/        curObj3.put("lazy_init_android", "true");
        /*10*/        curObj3.put("lazy_init_ios", "true");
        /*end:*/         curStack.pop();//step 2 1;

        /*jobs*/        Map<String, Object> curObj4 = (Map<String, Object>) curStack.peek();
        //end
    }

    
    /**
     * Writes el-smartlink: seven events, each with one handler in this same component, followed by
     * three properties.
     */
    private void func_157(Map<String, Object> structureList) {
        Stack<Object> curStack = new Stack<>();
        curStack.push(structureList);//step 2;
        /*0*/        Map<String, Object> curObj0 = (Map<String, Object>) curStack.peek();
        /*start*/        curStack.push(new LinkedHashMap<String, Object>(2));//step 7;
        /*1*/        curObj0.put("component", curStack.peek());
        /*2*/        Map<String, Object> curObj1 = (Map<String, Object>) curStack.peek();
        /*3*/        curObj1.put("name", "el-smartlink");
        /*4*/        curObj1.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 7 1;

        /*5*/        curObj0.put("create", "20191122");
        // There are seven event names, each with one handler in el-smartlink. The block from
        // pushing the list through its third pop is repeated once per event and must stay balanced
        // as a whole.
        curStack.push(new LinkedHashMap<String, Object>(7));//step 2;
        /*6*/        curObj0.put("event", curStack.peek());
        /*start*/        Map<String, Object> curObj2 = (Map<String, Object>) curStack.peek();

        // First event block. Every block in this method has the same list, handler map and
        // component map nesting, and differs only in the event key and the handler string.
        curStack.push(new ArrayList<Object>(1));//step 3;
        /*7*/        curObj2.put("smartlink_qrcode_share_item", curStack.peek());
        /*start*/        List<Object> curObj3 = (List<Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        curObj3.add(curStack.peek());
        /*start*/        Map<String, Object> curObj4 = (Map<String, Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(2));//step 12;
        /*8*/        curObj4.put("component", curStack.peek());
        /*start*/        Map<String, Object> curObj5 = (Map<String, Object>) curStack.peek();
        /*9*/        curObj5.put("name", "el-smartlink");
        /*10*/        curObj5.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 12 1;

        /*11*/        curObj4.put("handler", "qrcodeShareItem");
        /*12*/        curObj4.put("sync", "1");
        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 3 3;

        curStack.push(new ArrayList<Object>(1));//step 3;
        /*13*/        curObj2.put("smartlink_generate_link", curStack.peek());
        /*start*/        List<Object> curObj6 = (List<Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        curObj6.add(curStack.peek());
        /*start*/        Map<String, Object> curObj7 = (Map<String, Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(2));//step 12;
        /*14*/        curObj7.put("component", curStack.peek());
        /*start*/        Map<String, Object> curObj8 = (Map<String, Object>) curStack.peek();
        /*15*/        curObj8.put("name", "el-smartlink");
        /*16*/        curObj8.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 12 1;

        /*17*/        curObj7.put("handler", "generateLink");
        /*18*/        curObj7.put("sync", "1");
        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 3 3;

        curStack.push(new ArrayList<Object>(1));//step 3;
        /*19*/        curObj2.put("smartlink_generate_qrcode_image", curStack.peek());
        /*start*/        List<Object> curObj9 = (List<Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        curObj9.add(curStack.peek());
        /*start*/        Map<String, Object> curObj10 = (Map<String, Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(2));//step 12;
        /*20*/        curObj10.put("component", curStack.peek());
        /*start*/        Map<String, Object> curObj11 = (Map<String, Object>) curStack.peek();
        /*21*/        curObj11.put("name", "el-smartlink");
        /*22*/        curObj11.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 12 1;

        /*23*/        curObj10.put("handler", "generateQrcodeBitmap");
        /*24*/        curObj10.put("sync", "1");
        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 3 3;

        curStack.push(new ArrayList<Object>(1));//step 3;
        /*25*/        curObj2.put("smartlink_qrcode_share", curStack.peek());
        /*start*/        List<Object> curObj12 = (List<Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        curObj12.add(curStack.peek());
        /*start*/        Map<String, Object> curObj13 = (Map<String, Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(2));//step 12;
        /*26*/        curObj13.put("component", curStack.peek());
        /*start*/        Map<String, Object> curObj14 = (Map<String, Object>) curStack.peek();
        /*27*/        curObj14.put("name", "el-smartlink");
        /*28*/        curObj14.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 12 1;

        /*29*/        curObj13.put("handler", "qrcodeShare");
        /*30*/        curObj13.put("sync", "1");
        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 3 3;

        curStack.push(new ArrayList<Object>(1));//step 3;
        /*31*/        curObj2.put("smartlink", curStack.peek());
        /*start*/        List<Object> curObj15 = (List<Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        curObj15.add(curStack.peek());
        /*start*/        Map<String, Object> curObj16 = (Map<String, Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(2));//step 12;
        /*32*/        curObj16.put("component", curStack.peek());
        /*start*/        Map<String, Object> curObj17 = (Map<String, Object>) curStack.peek();
        /*33*/        curObj17.put("name", "el-smartlink");
        /*34*/        curObj17.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 12 1;

        /*35*/        curObj16.put("handler", "smartLink");
        /*36*/        curObj16.put("sync", "1");
        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 3 3;

        curStack.push(new ArrayList<Object>(1));//step 3;
        /*37*/        curObj2.put("smartlink_qrcode_scan", curStack.peek());
        /*start*/        List<Object> curObj18 = (List<Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        curObj18.add(curStack.peek());
        /*start*/        Map<String, Object> curObj19 = (Map<String, Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(2));//step 12;
        /*38*/        curObj19.put("component", curStack.peek());
        /*start*/        Map<String, Object> curObj20 = (Map<String, Object>) curStack.peek();
        /*39*/        curObj20.put("name", "el-smartlink");
        /*40*/        curObj20.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 12 1;

        /*41*/        curObj19.put("handler", "qrcodeScan");
        /*42*/        curObj19.put("sync", "1");
        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 3 3;

        // This is the last of the seven event blocks. After its three pops only the event map and
        // the root remain, and the pop that follows returns to the root before version is written.
        curStack.push(new ArrayList<Object>(1));//step 3;
        /*43*/        curObj2.put("register_flow_control", curStack.peek());
        /*start*/        List<Object> curObj21 = (List<Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        curObj21.add(curStack.peek());
        /*start*/        Map<String, Object> curObj22 = (Map<String, Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(2));//step 12;
        /*44*/        curObj22.put("component", curStack.peek());
        /*start*/        Map<String, Object> curObj23 = (Map<String, Object>) curStack.peek();
        /*45*/        curObj23.put("name", "el-smartlink");
        /*46*/        curObj23.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 12 1;

        /*47*/        curObj22.put("handler", "registerFlowControl");
        /*48*/        curObj22.put("sync", "1");
        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 3 3;

        /*end:*/         curStack.pop();//step 2 1;

        /*49*/        curObj0.put("version", "release");
        // Holds three properties, all string-valued flags.
        curStack.push(new LinkedHashMap<String, Object>(3));//step 2;
        /*50*/        curObj0.put("properties", curStack.peek());
        /*start*/        Map<String, Object> curObj24 = (Map<String, Object>) curStack.peek();

        /*51*/        curObj24.put("is_load_gif", "false");
        /*52*/        curObj24.put("lazy_init_android", "true");
        /*53*/        curObj24.put("lazy_init_ios", "true");
        /*end:*/         curStack.pop();//step 2 1;

        /*jobs*/        Map<String, Object> curObj25 = (Map<String, Object>) curStack.peek();
        //end
    }

    
    /**
     * Writes exception-uploader: no events, and both lazy-init flags in properties.
     */
    private void func_158(Map<String, Object> structureList) {
        Stack<Object> curStack = new Stack<>();
        curStack.push(structureList);//step 2;
        /*0*/        Map<String, Object> curObj0 = (Map<String, Object>) curStack.peek();
        /*start*/        curStack.push(new LinkedHashMap<String, Object>(2));//step 7;
        /*1*/        curObj0.put("component", curStack.peek());
        /*2*/        Map<String, Object> curObj1 = (Map<String, Object>) curStack.peek();
        /*3*/        curObj1.put("name", "exception-uploader");
        /*4*/        curObj1.put("namespace", "com.nd.sdp.component.im");
        /*end:*/         curStack.pop();//step 7 1;

        /*5*/        curObj0.put("create", "20210118");
        // An empty event map with capacity 0, so the event key is present even though no handler
        // is listed.
        curStack.push(new LinkedHashMap<String, Object>(0));//step 6;
        /*6*/        curObj0.put("event", curStack.peek());
        /*start*/        Map<String, Object> curObj2 = (Map<String, Object>) curStack.peek();


        /*end:*/         curStack.pop();//step 6 2;

        /*7*/        curObj0.put("version", "release");
        curStack.push(new LinkedHashMap<String, Object>(2));//step 2;
        /*8*/        curObj0.put("properties", curStack.peek());
        /*start*/        Map<String, Object> curObj3 = (Map<String, Object>) curStack.peek();

        /*9*/        curObj3.put("lazy_init_android", "true");
        /*10*/        curObj3.put("lazy_init_ios", "true");
        /*end:*/         curStack.pop();//step 2 1;

        /*jobs*/        Map<String, Object> curObj4 = (Map<String, Object>) curStack.peek();
        //end
    }

    /**
     * Builds component build entries as nested LinkedHashMaps and ArrayLists. LinkedHashMap keeps keys
     * in put order, so the order of the statements is the key order of the result. Every leaf value is
     * a String, including flags such as "false" and "1".
     */

    /**
     * Fills the given map with the build entry of the ext-lightapp-hotupdate component.
     * The stack tracks the map or list that is currently being filled.
     */
    private void func_159(Map<String, Object> a_map) {
        // Each put(key, s.push(child)) reads s.peek() before the push runs, so the child is stored
        // in the current parent and only then becomes the new top. If the push ran first and the
        // peek came after it, the child would be put into itself.
        Stack<Object> s=new Stack();
        // a_map stays at the bottom for the whole method. Every push is matched by a pop, so
        // top-level keys such as "create", "version" and "properties" land in a_map. One pop too
        // few sends them into a nested map. One pop too many leaves the stack empty, and the next
        // peek throws EmptyStackException.
        s.push(a_map);
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "ext-lightapp-hotupdate");
        ((Map)s.peek()).put("namespace", "com.nd.smartcan.appfactory.maincomponent");
        // Closing the component map here makes "create" go into a_map.
        s.pop();
        ((Map)s.peek()).put("create", "20201211");

        ((Map)s.peek()).put("event", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("handler_jssdk_access_control_list_update_event",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "ext-lightapp-hotupdate");
        ((Map)s.peek()).put("namespace", "com.nd.smartcan.appfactory.maincomponent");
        s.pop();
        ((Map)s.peek()).put("handler", "recvJssdkAccessControlList");
        ((Map)s.peek()).put("sync", "1");
        // This closes the handler entry map. The next pop closes its list, so the following
        // handler key goes into the event map.
        s.pop();
        s.pop();
        ((Map)s.peek()).put("handler_url_white_list_update_event",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "ext-lightapp-hotupdate");
        ((Map)s.peek()).put("namespace", "com.nd.smartcan.appfactory.maincomponent");
        s.pop();
        ((Map)s.peek()).put("handler", "recvJsBridgeAccessAllowedList");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        // These three pops close the handler entry, its list and then the event map, leaving a_map
        // on top for "version".
        s.pop();


        ((Map)s.peek()).put("version", "release");
        ((Map)s.peek()).put("properties", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("lazy_init_android", "false");
        ((Map)s.peek()).put("lazy_init_ios", "false");
        // a_map stays on the local stack, which is dropped when the method returns. The filled map
        // itself is the result.
        s.pop();
    }


    /**
     * Fills the given map with the build entry of the flow-control component.
     */
    private void func_160(Map<String, Object> a_map) {
        // Uses the same stack pattern as func_159. The stack is at most five deep: a_map, event
        // map, handler list, handler entry and component map. The constructor sizes are initial
        // capacities matching the entry counts, not limits. The event map is sized 3 for three
        // handler lists.
        Stack<Object> s=new Stack();
        s.push(a_map);
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "flow-control");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.common");
        s.pop();
        ((Map)s.peek()).put("create", "20200716");

        ((Map)s.peek()).put("event", s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("com.nd.sdp.common.flow-control/componentEntrance",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "flow-control");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.common");
        s.pop();
        ((Map)s.peek()).put("handler", "onPushReceiveComponentEntrance");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        ((Map)s.peek()).put("com.nd.sdp.common.flow-control/limitProduct",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "flow-control");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.common");
        s.pop();
        ((Map)s.peek()).put("handler", "onPushReceiveLimitProduct");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        ((Map)s.peek()).put("com.nd.sdp.common.flow-control/limitComponent",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "flow-control");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.common");
        s.pop();
        ((Map)s.peek()).put("handler", "onPushReceiveLimitComponent");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        // After the entry and its list are popped, this pop closes the event map that holds the
        // three handler lists.
        s.pop();


        ((Map)s.peek()).put("version", "release");
        ((Map)s.peek()).put("properties", s.push(new LinkedHashMap(5)));
        ((Map)s.peek()).put("close_flow_limit", "false");
        ((Map)s.peek()).put("page_routing_agent_provider_i_class", "FCIDynamicRoutePageAgent");
        ((Map)s.peek()).put("lazy_init_android", "true");
        ((Map)s.peek()).put("lazy_init_ios", "true");
        ((Map)s.peek()).put("page_routing_agent_provider_a_class", "com.nd.sdp.common.flowcontrol.FlowControlDynamicRoutePage");
        s.pop();
    }

    /**
     * Fills the given map with the build entry of the reportability component.
     */
    private void func_161(Map<String, Object> a_map) {
        Stack<Object> s=new Stack();
        s.push(a_map);
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "reportability");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("create", "20181116");

        ((Map)s.peek()).put("event", s.push(new LinkedHashMap(0)));
        // The empty event map is still stored, so the "event" key is present even with no
        // handlers.
        s.pop();


        ((Map)s.peek()).put("version", "release");
        ((Map)s.peek()).put("properties", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("lazy_init_android", "true");
        ((Map)s.peek()).put("lazy_init_ios", "true");
        s.pop();
    }


    /**
     * Fills the given map with the build entry of the ele-certificate component.
     */
    private void func_162(Map<String, Object> a_map) {
        // Each handler entry holds the component map, "handler" and "sync", matching its
        // LinkedHashMap(3).
        Stack<Object> s=new Stack();
        s.push(a_map);
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "ele-certificate");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("create", "20161213");

        ((Map)s.peek()).put("event", s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("event_elecertificate_get_exam",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "ele-certificate");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("handler", "ios://receive_get_exam_event");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        ((Map)s.peek()).put("event_elecertificate_check_cer_can_apply",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "ele-certificate");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("handler", "ios://receive_has_cer_can_apply");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        ((Map)s.peek()).put("event_elecertificate_get_train",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "ele-certificate");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("handler", "ios://receive_get_train_event");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        // This closes the event map after three handler lists, so "version" goes into a_map.
        s.pop();


        ((Map)s.peek()).put("version", "release");
        ((Map)s.peek()).put("properties", s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("mutual_support", "false");
        ((Map)s.peek()).put("lazy_init_android", "false");
        ((Map)s.peek()).put("lazy_init_ios", "true");
        s.pop();
    }


    /**
     * Fills the given map with the build entry of the permission component.
     */
    private void func_163(Map<String, Object> a_map) {
        Stack<Object> s=new Stack();
        s.push(a_map);
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "permission");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("create", "20210330");

        ((Map)s.peek()).put("event", s.push(new LinkedHashMap(0)));
        s.pop();


        ((Map)s.peek()).put("version", "release");
        ((Map)s.peek()).put("properties", s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("is_open_pre_authorization", "false");
        ((Map)s.peek()).put("lazy_init_android", "false");
        ((Map)s.peek()).put("lazy_init_ios", "false");
        s.pop();
    }


    /**
     * Fills the given map with the build entry of the cect-document-active component.
     */
    private void func_164(Map<String, Object> a_map) {
        Stack<Object> s=new Stack();
        s.push(a_map);
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "cect-document-active");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("create", "20210429");

        ((Map)s.peek()).put("event", s.push(new LinkedHashMap(0)));
        s.pop();


        ((Map)s.peek()).put("version", "release");
        ((Map)s.peek()).put("properties", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("lazy_init_android", "true");
        ((Map)s.peek()).put("lazy_init_ios", "true");
        s.pop();
    }


    /**
     * Fills the given map with the build entry of the cect-course-v5 component,
     * including its providers.
     */
    private void func_165(Map<String, Object> a_map) {
        // Same pattern, but "providers" follows "properties" at the top level. The event map is
        // sized 6 for six handler lists.
        Stack<Object> s=new Stack();
        s.push(a_map);
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "cect-course-v5");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("create", "20210104");

        ((Map)s.peek()).put("event", s.push(new LinkedHashMap(6)));
        ((Map)s.peek()).put("smartlink_generate_link_result",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "cect-course-v5");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("handler", "ios://event_handler_smartlinkGenerateLinkResult");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        ((Map)s.peek()).put("ELENROLL_STATE_CHANGE",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "cect-course-v5");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("handler", "ios://event_handler_enrollStateChange");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        ((Map)s.peek()).put("CectActivityFramePlayNextActivity",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "cect-course-v5");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("handler", "ios://playNextActivity");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        ((Map)s.peek()).put("event_get_enroll_view",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "cect-course-v5");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("handler", "ios://event_handler_enroll_view");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        ((Map)s.peek()).put("CECT_COURSE_PAGE_REMOVE",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "cect-course-v5");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("handler", "ios://event_handler_coursePageRemove");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        ((Map)s.peek()).put("event_enroll",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "cect-course-v5");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("handler", "ios://event_handler_enroll");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        // The sixth handler is closed, then the event map itself.
        s.pop();


        ((Map)s.peek()).put("version", "release");
        ((Map)s.peek()).put("properties", s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("h5_activity_orientation", "");
        ((Map)s.peek()).put("lazy_init_android", "true");
        ((Map)s.peek()).put("lazy_init_ios", "true");
        // Closing properties here puts "providers" into a_map, after "properties" in key order.
        s.pop();
        ((Map)s.peek()).put("providers",s.push(new ArrayList(2)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("name", "com.nd.sdp.component.cect-course-v5.provider");
        ((Map)s.peek()).put("filter",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add("com.nd.sdp.component.cect-course-v5.provider.filter");
        // This closes the one-element filter list, so "iosClass" goes into the first provider map.
        s.pop();
        ((Map)s.peek()).put("iosClass", "CectCourseV5Provider");
        // Closing the first provider returns the stack to the providers list, so the next add
        // appends the second provider to that list rather than nesting it.
        s.pop();
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("name", "com.nd.sdp.android.coursev5.mvp.detail.CourseV5MvpActivity.coursev5.Provider");
        ((Map)s.peek()).put("filter",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add("com.nd.sdp.android.coursev5.mvp.detail.CourseV5MvpActivity.coursev5.Provider.filter");
        // This closes the second provider's filter list, so "anClass" goes into that provider map.
        s.pop();
        ((Map)s.peek()).put("anClass", "DownloadCourseDataProvider");
        // This closes the second provider map. The pop after it closes the providers list, leaving
        // only a_map on the stack.
        s.pop();
        s.pop();
    }


    /**
     * Fills the given map with the build entry of the apf-permission component.
     */
    private void func_166(Map<String, Object> a_map) {
        Stack<Object> s=new Stack();
        s.push(a_map);
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "apf-permission");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("create", "20210607");

        ((Map)s.peek()).put("event", s.push(new LinkedHashMap(0)));
        s.pop();


        ((Map)s.peek()).put("version", "release");
        ((Map)s.peek()).put("properties", s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("is_open_receive_boot_completed_permission", "true");
        ((Map)s.peek()).put("lazy_init_android", "true");
        ((Map)s.peek()).put("lazy_init_ios", "true");
        s.pop();
    }

    /**
     * Each func_N fills one caller-supplied map with one component's description. The top-level keys
     * are "component", "create", "event", "version", "properties", and in some methods "providers".
     * All maps are LinkedHashMap, so keys keep the order in which they are put.
     */


    /**
     * 组件 el-mediaplayer-sdk
     */
    private void func_167(Map<String, Object> mapAll) {
        // 栈，方便处理map
        Stack stackTemp = new Stack();
        // The stack starts at mapAll, and each pop in this method returns to it. mapBasePrevious,
        // mapMeta and mapVersion all refer to mapAll. A null mapAll fails with
        // NullPointerException at the first put below.
        stackTemp.push(mapAll);

        Map mapBasePrevious = (Map) stackTemp.peek();
        // 基础对象
        stackTemp.push(new LinkedHashMap(2));
        Map mapBase = (Map) stackTemp.peek();
        // mapAll must be a fresh map for each component. Map.put replaces existing keys, so
        // running a second func_N on the same map would overwrite every top-level key.
        mapBasePrevious.put("component",mapBase);

        // 注册基本信息
        mapBase = (Map) stackTemp.peek();
        mapBase.put("name","el-mediaplayer-sdk");
        mapBase.put("namespace","com.nd.sdp.component");

        // 元信息
        stackTemp.pop();
        // After the pop, mapAll is on top again, so "create" sits beside "component" at top level
        // rather than inside it.
        Map mapMeta = (Map)stackTemp.peek();
        mapMeta.put("create","20200305");

        // 事件
        stackTemp.push(new LinkedHashMap(0));
        // The empty event map is still stored, so "event" is present even for components that
        // declare no events.
        mapMeta.put("event",stackTemp.peek());
        Map mapEvent = (Map) stackTemp.peek();

        // 版本
        stackTemp.pop();
        Map mapVersion = (Map)stackTemp.peek();
        mapVersion.put("version","release");

        //  属性
        stackTemp.push(new LinkedHashMap(2));
        // The initial capacity is only a sizing hint; any number of properties can be put.
        mapVersion.put("properties",stackTemp.peek());
        Map mapProperties = (Map)stackTemp.peek();
        // Property values are the strings "true" and "false", not Boolean, and flags like "sync"
        // are "1". Readers must compare them as text.
        mapProperties.put("lazy_init_android","true");
        mapProperties.put("lazy_init_ios","true");

        stackTemp.pop();
        // The pop before this line leaves only mapAll on the stack, so every push in the method is
        // matched by a pop. An extra pop would make peek throw EmptyStackException.
        Map mapPreviousEnd = (Map) stackTemp.peek();

    }

    /**
     * 组件 cect-video-active
     */
    private void func_168(Map<String, Object> mapAll) {
        // 栈，方便处理map
        Stack stackTemp = new Stack();
        stackTemp.push(mapAll);

        Map mapBasePrevious = (Map) stackTemp.peek();
        // 基础对象
        stackTemp.push(new LinkedHashMap(2));
        Map mapBase = (Map) stackTemp.peek();
        mapBasePrevious.put("component",mapBase);

        // 注册基本信息
        mapBase = (Map) stackTemp.peek();
        mapBase.put("name","cect-video-active");
        mapBase.put("namespace","com.nd.sdp.component");

        // 元信息
        stackTemp.pop();
        Map mapMeta = (Map)stackTemp.peek();
        mapMeta.put("create","20210429");

        // 事件
        stackTemp.push(new LinkedHashMap(0));
        mapMeta.put("event",stackTemp.peek());
        Map mapEvent = (Map) stackTemp.peek();

        // 版本
        stackTemp.pop();
        Map mapVersion = (Map)stackTemp.peek();
        mapVersion.put("version","release");

        //  属性
        stackTemp.push(new LinkedHashMap(2));
        mapVersion.put("properties",stackTemp.peek());
        Map mapProperties = (Map)stackTemp.peek();
        mapProperties.put("lazy_init_android","true");
        mapProperties.put("lazy_init_ios","true");

        stackTemp.pop();
        Map mapPreviousEnd = (Map) stackTemp.peek();

    }

    /**
     * 组件 payment-appstore
     */
    private void func_169(Map<String, Object> mapAll) {
        // 栈，方便处理map
        Stack stackTemp = new Stack();
        stackTemp.push(mapAll);

        Map mapBasePrevious = (Map) stackTemp.peek();
        // 基础对象
        stackTemp.push(new LinkedHashMap(2));
        Map mapBase = (Map) stackTemp.peek();
        mapBasePrevious.put("component",mapBase);

        // 注册基本信息
        mapBase = (Map) stackTemp.peek();
        mapBase.put("name","payment-appstore");
        mapBase.put("namespace","com.nd.sdp.component");

        // 元信息
        stackTemp.pop();
        Map mapMeta = (Map)stackTemp.peek();
        mapMeta.put("create","20210806");

        // 事件
        stackTemp.push(new LinkedHashMap(2));
        mapMeta.put("event",stackTemp.peek());
        Map mapEvent = (Map) stackTemp.peek();

        // 事件1
        stackTemp.push(new ArrayList(1));
        // Each event key maps to a list of handler entries. Each entry is a map with "component",
        // "handler" and "sync", in that order.
        mapEvent.put("payment_event_consume_pay_order",stackTemp.peek());
        ArrayList channels1 = (ArrayList) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(3));
        channels1.add(stackTemp.peek());
        Map mapE1 = (Map) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(2));
        mapE1.put("component",stackTemp.peek());
        Map mapExtend = (Map) stackTemp.peek();
        mapExtend.put("name","payment-appstore");
        mapExtend.put("namespace","com.nd.sdp.component");
        stackTemp.pop();
        // Popping the component map brings the entry map back to the top, so mapHandle is mapE1.
        // "handler" and "sync" therefore sit beside "component" in the same entry.
        Map mapHandle = (Map) stackTemp.peek();
        mapHandle.put("handler","ios://payment_event_consume_pay_order");
        mapHandle.put("sync","1");
        stackTemp.pop();
        // The stack is now mapAll, the event map, and this event's list.
        ArrayList item22 = (ArrayList) stackTemp.peek();

        stackTemp.pop();
        // Two pops (entry, then list) are needed to reach the event map before adding the next
        // event. With one pop missing, the top would be the list and the Map cast would throw
        // ClassCastException.
        Map test1 = (Map) stackTemp.peek();
        stackTemp.push(new ArrayList(1));
        test1.put("payment_event_pay_checkout_counter",stackTemp.peek());
        ArrayList channels1s = (ArrayList) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(3));
        channels1s.add(stackTemp.peek());
        Map mapE1s = (Map) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(2));
        mapE1s.put("component",stackTemp.peek());
        Map mapExtends = (Map) stackTemp.peek();
        mapExtends.put("name","payment-appstore");
        mapExtends.put("namespace","com.nd.sdp.component");
        stackTemp.pop();
        Map mapHandles = (Map) stackTemp.peek();
        mapHandles.put("handler","ios://receive_event_pay_checkout_counter");
        mapHandles.put("sync","1");
        stackTemp.pop();
        ArrayList item22s = (ArrayList) stackTemp.peek();

        stackTemp.pop();
        Map test1s = (Map) stackTemp.peek();

        // 版本
        stackTemp.pop();
        // The extra pop drops the event map, so mapAll is on top for "version" and "properties".
        Map mapVersion = (Map)stackTemp.peek();
        mapVersion.put("version","release");

        //  属性
        stackTemp.push(new LinkedHashMap(2));
        mapVersion.put("properties",stackTemp.peek());
        Map mapProperties = (Map)stackTemp.peek();
        mapProperties.put("lazy_init_android","true");
        mapProperties.put("lazy_init_ios","true");

        stackTemp.pop();
        Map mapPreviousEnd = (Map) stackTemp.peek();

    }

    /**
     * 组件 applepay-component
     */
    private void func_170(Map<String, Object> mapAll) {
        // 栈，方便处理map
        Stack stackTemp = new Stack();
        stackTemp.push(mapAll);

        Map mapBasePrevious = (Map) stackTemp.peek();
        // 基础对象
        stackTemp.push(new LinkedHashMap(2));
        Map mapBase = (Map) stackTemp.peek();
        mapBasePrevious.put("component",mapBase);

        // 注册基本信息
        mapBase = (Map) stackTemp.peek();
        mapBase.put("name","applepay-component");
        mapBase.put("namespace","com.nd.sdp.component");

        // 元信息
        stackTemp.pop();
        Map mapMeta = (Map)stackTemp.peek();
        mapMeta.put("create","20190314");

        // 事件
        stackTemp.push(new LinkedHashMap(3));
        mapMeta.put("event",stackTemp.peek());
        // All three events are put into this one map; the capacity of 3 matches the three keys
        // added below.
        Map mapEvent = (Map) stackTemp.peek();

        // 事件1
        stackTemp.push(new ArrayList(1));
        mapEvent.put("payment_event_pay_handleiap",stackTemp.peek());
        ArrayList channels1 = (ArrayList) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(3));
        channels1.add(stackTemp.peek());
        Map mapE1 = (Map) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(2));
        mapE1.put("component",stackTemp.peek());
        Map mapExtend = (Map) stackTemp.peek();
        mapExtend.put("name","applepay-component");
        mapExtend.put("namespace","com.nd.sdp.component");
        stackTemp.pop();
        Map mapHandle = (Map) stackTemp.peek();
        mapHandle.put("handler","ios://receive_event_pay_handleiap");
        mapHandle.put("sync","1");
        stackTemp.pop();
        ArrayList item22 = (ArrayList) stackTemp.peek();

        // 事件2
        stackTemp.pop();
        // The pop returns from the first event's list to the shared event map, so
        // "payment_event_restorepay" becomes a sibling key, not a nested one.
        Map test1 = (Map) stackTemp.peek();
        stackTemp.push(new ArrayList(1));
        test1.put("payment_event_restorepay",stackTemp.peek());
        ArrayList channels2 = (ArrayList) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(3));
        channels2.add(stackTemp.peek());
        Map mapE2 = (Map) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(2));
        mapE2.put("component",stackTemp.peek());
        Map mapE2Extend = (Map) stackTemp.peek();
        mapE2Extend.put("name","applepay-component");
        mapE2Extend.put("namespace","com.nd.sdp.component");
        stackTemp.pop();
        Map mapE2Handle = (Map) stackTemp.peek();
        mapE2Handle.put("handler","ios://receive_event_restorepay");
        mapE2Handle.put("sync","1");
        stackTemp.pop();
        ArrayList item22E2 = (ArrayList) stackTemp.peek();

        // 事件3
        stackTemp.pop();
        Map test2 = (Map) stackTemp.peek();
        stackTemp.push(new ArrayList(1));
        test2.put("payment_event_consume_iap_pay_order",stackTemp.peek());
        ArrayList channels3 = (ArrayList) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(3));
        channels3.add(stackTemp.peek());
        Map mapE3 = (Map) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(2));
        mapE3.put("component",stackTemp.peek());
        Map mapE3Extend = (Map) stackTemp.peek();
        mapE3Extend.put("name","applepay-component");
        mapE3Extend.put("namespace","com.nd.sdp.component");
        stackTemp.pop();
        Map mapE3Handle = (Map) stackTemp.peek();
        mapE3Handle.put("handler","ios://receive_event_consume_iap_pay_order");
        mapE3Handle.put("sync","1");
        stackTemp.pop();
        ArrayList item22E3 = (ArrayList) stackTemp.peek();

        stackTemp.pop();
        // The stack is back to mapAll plus the event map; the next pop leaves mapAll.
        Map test2p = (Map) stackTemp.peek();

        // 版本
        stackTemp.pop();
        Map mapVersion = (Map)stackTemp.peek();
        mapVersion.put("version","release");

        //  属性
        stackTemp.push(new LinkedHashMap(2));
        mapVersion.put("properties",stackTemp.peek());
        Map mapProperties = (Map)stackTemp.peek();
        mapProperties.put("lazy_init_android","true");
        mapProperties.put("lazy_init_ios","true");

        stackTemp.pop();
        Map mapPreviousEnd = (Map) stackTemp.peek();

    }

    /**
     * 组件 webviewwrapper-x5
     */
    private void func_171(Map<String, Object> mapAll) {
        // 栈，方便处理map
        Stack stackTemp = new Stack();
        stackTemp.push(mapAll);

        Map mapBasePrevious = (Map) stackTemp.peek();
        // 基础对象
        stackTemp.push(new LinkedHashMap(2));
        Map mapBase = (Map) stackTemp.peek();
        mapBasePrevious.put("component",mapBase);

        // 注册基本信息
        mapBase = (Map) stackTemp.peek();
        mapBase.put("name","webviewwrapper-x5");
        mapBase.put("namespace","com.nd.sdp.component");

        // 元信息
        stackTemp.pop();
        Map mapMeta = (Map)stackTemp.peek();
        mapMeta.put("create","20200107");

        // 事件
        stackTemp.push(new LinkedHashMap(0));
        mapMeta.put("event",stackTemp.peek());
        Map mapEvent = (Map) stackTemp.peek();

        // 版本
        stackTemp.pop();
        Map mapVersion = (Map)stackTemp.peek();
        mapVersion.put("version","release");

        //  属性
        stackTemp.push(new LinkedHashMap(2));
        mapVersion.put("properties",stackTemp.peek());
        Map mapProperties = (Map)stackTemp.peek();
        mapProperties.put("lazy_init_android","true");
        mapProperties.put("lazy_init_ios","true");

        stackTemp.pop();
        Map mapPreviousEnd = (Map) stackTemp.peek();

    }

    /**
     * 组件 nduccomponent
     */
    private void func_172(Map<String, Object> mapAll) {
        // 栈，方便处理map
        Stack stackTemp = new Stack();
        stackTemp.push(mapAll);

        Map mapBasePrevious = (Map) stackTemp.peek();
        // 基础对象
        stackTemp.push(new LinkedHashMap(2));
        Map mapBase = (Map) stackTemp.peek();
        mapBasePrevious.put("component",mapBase);

        // 注册基本信息
        mapBase = (Map) stackTemp.peek();
        mapBase.put("name","nduccomponent");
        mapBase.put("namespace","com.nd.sdp.component");

        // 元信息
        stackTemp.pop();
        Map mapMeta = (Map)stackTemp.peek();
        mapMeta.put("create","20190520");

        // 事件
        stackTemp.push(new LinkedHashMap(1));
        mapMeta.put("event",stackTemp.peek());
        Map mapEvent = (Map) stackTemp.peek();

        // 事件1
        stackTemp.push(new ArrayList(1));
        mapEvent.put("event_adapter_uc_init",stackTemp.peek());
        ArrayList channels1 = (ArrayList) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(3));
        channels1.add(stackTemp.peek());
        Map mapE1 = (Map) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(2));
        mapE1.put("component",stackTemp.peek());
        Map mapExtend = (Map) stackTemp.peek();
        mapExtend.put("name","nduccomponent");
        mapExtend.put("namespace","com.nd.sdp.component");
        stackTemp.pop();
        Map mapHandle = (Map) stackTemp.peek();
        mapHandle.put("handler","init");
        mapHandle.put("sync","1");
        stackTemp.pop();
        ArrayList item22 = (ArrayList) stackTemp.peek();

        stackTemp.pop();
        Map test1 = (Map) stackTemp.peek();

        // 版本
        stackTemp.pop();
        Map mapVersion = (Map)stackTemp.peek();
        mapVersion.put("version","release");

        //  属性
        stackTemp.push(new LinkedHashMap(25));
        // 25 properties are put in the order listed. Empty strings are stored as values rather
        // than leaving the key out.
        mapVersion.put("properties",stackTemp.peek());
        Map mapProperties = (Map)stackTemp.peek();
        mapProperties.put("auto_login","true");
        mapProperties.put("pwd_strength","1");
        mapProperties.put("reg_mode","mobile");
        mapProperties.put("skip_login","false");
        // An empty string is stored here, not null, so the key is present with a blank value.
        mapProperties.put("default_avatar_url","");
        mapProperties.put("skip_login_page_in_guest_mode","true");
        mapProperties.put("guest_mode_login_success_page","");
        mapProperties.put("degrade_strategy_count","10");
        mapProperties.put("show_customs_tips","false");
        mapProperties.put("virtual_org_code","");
        mapProperties.put("cloud_config_version","1.0.0");
        mapProperties.put("degrade_strategy_duration","300");
        mapProperties.put("forget_password","false");
        mapProperties.put("business_type","0");
        mapProperties.put("mobile_region","true");
        mapProperties.put("open_guest_mode","false");
        mapProperties.put("register_mode","");
        mapProperties.put("default_mobile_region_code","");
        mapProperties.put("sms_login_fast","false");
        mapProperties.put("email","false");
        mapProperties.put("open_token_guest_mode","false");
        mapProperties.put("register","false");
        mapProperties.put("username","false");
        mapProperties.put("lazy_init_android","true");
        mapProperties.put("lazy_init_ios","true");

        stackTemp.pop();
        // The pop returns to mapAll, so "providers" is a top-level key placed after "properties".
        Map mapVersionEnd = (Map) stackTemp.peek();

        // providers
        stackTemp.push(new ArrayList(1));
        mapVersionEnd.put("providers",stackTemp.peek());
        ArrayList channels = (ArrayList) stackTemp.peek();

        // A provider entry holds "name", "filter", "anClass" and "iosClass", four keys matching
        // the capacity hint.
        stackTemp.push(new LinkedHashMap(4));
        channels.add(stackTemp.peek());
        Map mapChange = (Map) stackTemp.peek();
        // providers -> name
        mapChange.put("name","com.nd.sdp.component.uc");
        // providers -> filter
        stackTemp.push(new ArrayList(1));
        mapChange.put("filter",stackTemp.peek());
        ArrayList channelsFilter = (ArrayList) stackTemp.peek();
        // "filter" is a list of strings even when it holds one value.
        channelsFilter.add("com.nd.sdp.uc.provider.filter.SUBCOMPONENT");

        stackTemp.pop();
        // Popping the filter list brings the provider entry back to the top, so the class names
        // are stored beside "name" and "filter".
        Map mapNoFilter = (Map) stackTemp.peek();
        // providers anClass
        mapNoFilter.put("anClass","com.nd.sdp.uc.nduc.NdUcDataProvider");
        mapNoFilter.put("iosClass","NDUCComponentIdProvider");

        // providers
        stackTemp.pop();
        // The stack is mapAll and the providers list; one more pop returns to mapAll.
        ArrayList channels2 = (ArrayList) stackTemp.peek();

        stackTemp.pop();
        Map mapPreviousEnd = (Map) stackTemp.peek();

    }

    /**
     * 组件 lbs-share-location
     */
    private void func_173(Map<String, Object> mapAll) {
        // 栈，方便处理map
        Stack stackTemp = new Stack();
        stackTemp.push(mapAll);

        Map mapBasePrevious = (Map) stackTemp.peek();
        // 基础对象
        stackTemp.push(new LinkedHashMap(2));
        Map mapBase = (Map) stackTemp.peek();
        mapBasePrevious.put("component",mapBase);

        // 注册基本信息
        mapBase = (Map) stackTemp.peek();
        mapBase.put("name","lbs-share-location");
        // The namespace differs from the other components in this file. The same value is what any
        // handler entry would repeat.
        mapBase.put("namespace","com.nd.social");

        // 元信息
        stackTemp.pop();
        Map mapMeta = (Map)stackTemp.peek();
        mapMeta.put("create","19700101");

        // 事件
        stackTemp.push(new LinkedHashMap(0));
        mapMeta.put("event",stackTemp.peek());
        Map mapEvent = (Map) stackTemp.peek();

        // 版本
        stackTemp.pop();
        Map mapVersion = (Map)stackTemp.peek();
        mapVersion.put("version","release");

        //  属性
        stackTemp.push(new LinkedHashMap(2));
        mapVersion.put("properties",stackTemp.peek());
        Map mapProperties = (Map)stackTemp.peek();
        // This component sets both lazy-init flags to "false", while most components in this file
        // use "true".
        mapProperties.put("lazy_init_android","false");
        mapProperties.put("lazy_init_ios","false");

        stackTemp.pop();
        Map mapPreviousEnd = (Map) stackTemp.peek();

    }

    /**
     * 组件 social-exclude
     */
    private void func_174(Map<String, Object> mapAll) {
        // 栈，方便处理map
        Stack stackTemp = new Stack();
        stackTemp.push(mapAll);

        Map mapBasePrevious = (Map) stackTemp.peek();
        // 基础对象
        stackTemp.push(new LinkedHashMap(2));
        Map mapBase = (Map) stackTemp.peek();
        mapBasePrevious.put("component",mapBase);

        // 注册基本信息
        mapBase = (Map) stackTemp.peek();
        mapBase.put("name","social-exclude");
        mapBase.put("namespace","com.nd.sdp.component");

        // 元信息
        stackTemp.pop();
        Map mapMeta = (Map)stackTemp.peek();
        mapMeta.put("create","20230421");

        // 事件
        stackTemp.push(new LinkedHashMap(0));
        mapMeta.put("event",stackTemp.peek());
        Map mapEvent = (Map) stackTemp.peek();

        // 版本
        stackTemp.pop();
        Map mapVersion = (Map)stackTemp.peek();
        mapVersion.put("version","release");

        //  属性
        stackTemp.push(new LinkedHashMap(4));
        mapVersion.put("properties",stackTemp.peek());
        Map mapProperties = (Map)stackTemp.peek();
        mapProperties.put("exclude_tencent_sdk","false");
        mapProperties.put("removeRevicer","true");
        mapProperties.put("lazy_init_android","true");
        mapProperties.put("lazy_init_ios","true");

        stackTemp.pop();
        Map mapPreviousEnd = (Map) stackTemp.peek();

    }

    /**
     * 组件 ndrtcconference
     */
    private void func_175(Map<String, Object> mapAll) {
        // 栈，方便处理map
        Stack stackTemp = new Stack();
        stackTemp.push(mapAll);

        Map mapBasePrevious = (Map) stackTemp.peek();
        // 基础对象
        stackTemp.push(new LinkedHashMap(2));
        Map mapBase = (Map) stackTemp.peek();
        mapBasePrevious.put("component",mapBase);

        // 注册基本信息
        mapBase = (Map) stackTemp.peek();
        mapBase.put("name","ndrtcconference");
        mapBase.put("namespace","com.nd.rtc");

        // 元信息
        stackTemp.pop();
        Map mapMeta = (Map)stackTemp.peek();
        mapMeta.put("create","20200521");

        // 事件
        stackTemp.push(new LinkedHashMap(2));
        mapMeta.put("event",stackTemp.peek());
        Map mapEvent = (Map) stackTemp.peek();

        // 消息事件
        stackTemp.push(new ArrayList(2));
        mapEvent.put("receive_ndrtc_message",stackTemp.peek());
        ArrayList channelsMessage = (ArrayList) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(3));
        channelsMessage.add(stackTemp.peek());
        // This is the first of two entries in the "receive_ndrtc_message" list (capacity 2). List
        // order is insertion order.
        Map mapMassage = (Map) stackTemp.peek();

        stackTemp.push(new LinkedHashMap(2));
        mapMassage.put("component",stackTemp.peek());
        Map mapMessExtend = (Map) stackTemp.peek();
        mapMessExtend.put("name","ndrtcconference");
        mapMessExtend.put("namespace","com.nd.rtc");

        stackTemp.pop();
        Map mapMessHandle = (Map) stackTemp.peek();
        mapMessHandle.put("handler","receiveNdrtcMessage");
        mapMessHandle.put("sync","1");

        stackTemp.pop();
        // Popping the component map and then the first entry leaves the list on top. The second
        // entry is therefore appended to the same event, not added as a new key.
        ArrayList channelsMessEnd = (ArrayList) stackTemp.peek();

        // 安卓消息事件
        stackTemp.push(new LinkedHashMap(3));
        channelsMessEnd.add(stackTemp.peek());
        Map mapAndroidMessage = (Map) stackTemp.peek();

        stackTemp.push(new LinkedHashMap(2));
        mapAndroidMessage.put("component",stackTemp.peek());
        Map mapAndroidExtend = (Map) stackTemp.peek();
        mapAndroidExtend.put("name","ndrtcconference");
        mapAndroidExtend.put("namespace","com.nd.rtc");

        stackTemp.pop();
        Map mapAndroidHandle = (Map) stackTemp.peek();
        mapAndroidHandle.put("handler","not-ios://android_receive_ndrtc_message");
        mapAndroidHandle.put("sync","1");

        stackTemp.pop();
        // After the entry pop the list is on top; the next pop is needed to reach the event map.
        ArrayList channelsAndWoindSet = (ArrayList) stackTemp.peek();

        stackTemp.pop();
        // mapAndWoind is the event map, so "im_PlugIn_Startup_Event" becomes its second key.
        Map mapAndWoind = (Map) stackTemp.peek();

        // 插件启动事件
        stackTemp.push(new ArrayList(1));
        mapAndWoind.put("im_PlugIn_Startup_Event",stackTemp.peek());
        ArrayList mapAndWoindSet = (ArrayList) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(3));
        mapAndWoindSet.add(stackTemp.peek());
        Map mapAndWoindSetEnd = (Map) stackTemp.peek();
        // component
        stackTemp.push(new LinkedHashMap(2));
        mapAndWoindSetEnd.put("component",stackTemp.peek());
        Map mapAndWoindChannels = (Map) stackTemp.peek();
        mapAndWoindChannels.put("name","ndrtcconference");
        mapAndWoindChannels.put("namespace","com.nd.rtc");
        // handler
        stackTemp.pop();
        Map mapReWindHandler = (Map) stackTemp.peek();
        // The handler string is the same text as the event key.
        mapReWindHandler.put("handler","im_PlugIn_Startup_Event");
        mapReWindHandler.put("sync","1");

        stackTemp.pop();
        ArrayList mapReWindHandlerEnd = (ArrayList) stackTemp.peek();
        stackTemp.pop();
        // The stack is mapAll plus the event map; the following pop leaves mapAll for "version".
        Map mapMeddageForMap = (Map) stackTemp.peek();

        // 版本
        stackTemp.pop();
        Map mapVersion = (Map)stackTemp.peek();
        mapVersion.put("version","release");

        //  属性
        stackTemp.push(new LinkedHashMap(14));
        mapVersion.put("properties",stackTemp.peek());
        Map mapProperties = (Map)stackTemp.peek();
        mapProperties.put("im_chat_menu","true");
        mapProperties.put("app","false");
        mapProperties.put("support_conf_call","true");
        mapProperties.put("bugly_app_id","");
        mapProperties.put("app_portal_url","");
        mapProperties.put("bugly_enable","false");
        mapProperties.put("ios_bugly_app_id","");
        mapProperties.put("support_video_call","true");
        mapProperties.put("im_title_menu","true");
        mapProperties.put("portal_offline","false");
        mapProperties.put("startalone","false");
        mapProperties.put("ios_bugly_enable","false");
        mapProperties.put("lazy_init_android","false");
        mapProperties.put("lazy_init_ios","false");

        // 属性 end
        stackTemp.pop();
        // The pop returns to mapAll, so "providers" is added at top level after "properties".
        Map mapArtifactVersionEnd = (Map) stackTemp.peek();

        // providers
        stackTemp.push(new ArrayList(3));
        // Three providers are appended in order: title menu, video-call input menu, input menu.
        // None of them sets "iosClass", unlike the provider in func_172.
        mapArtifactVersionEnd.put("providers",stackTemp.peek());
        ArrayList channels = (ArrayList) stackTemp.peek();

        // 增加提供者 im_title_menu
        stackTemp.push(new LinkedHashMap(3));
        channels.add(stackTemp.peek());
        Map mapProviderTitle = (Map) stackTemp.peek();
        mapProviderTitle.put("name","com.nd.rtc.ndrtcconference.provider_inject_im_title_menu");

        // providers -> filter
        stackTemp.push(new ArrayList(1));
        mapProviderTitle.put("filter",stackTemp.peek());
        ArrayList channelsFilter = (ArrayList) stackTemp.peek();
        // Each filter list has one class-name string.
        channelsFilter.add("com.nd.social.im.GetRecentContactTitleMenuItem");

        // providers -> anClass;
        stackTemp.pop();
        // Popping the filter list returns to the provider entry, so "anClass" is stored next to
        // "name" and "filter".
        Map mapNoFilter = (Map) stackTemp.peek();
        mapNoFilter.put("anClass","com.nd.rtc.biz.menu.ConfTitleMenuKvDataProvider");

        // 增加提供者 provider_inject_im_input_menu_video_call
        stackTemp.pop();
        // Popping the provider entry leaves the providers list on top, so the next provider is
        // appended to the same list.
        ArrayList channelsTitleEnd = (ArrayList) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(3));
        channelsTitleEnd.add(stackTemp.peek());
        Map mapProviderVideoMenu = (Map) stackTemp.peek();
        mapProviderVideoMenu.put("name","com.nd.rtc.ndrtcconference.provider_inject_im_input_menu_video_call");

        // providers -> filter
        stackTemp.push(new ArrayList(1));
        mapProviderVideoMenu.put("filter",stackTemp.peek());
        ArrayList channelsFilterVideoMenu = (ArrayList) stackTemp.peek();
        // This filter value also appears in the third provider; the two entries differ only in
        // "name" and "anClass".
        channelsFilterVideoMenu.add("com.nd.social.im.GetChatInputMenuItem2");

        // providers -> anClass;
        stackTemp.pop();
        Map mapNoFilterVideoMenu = (Map) stackTemp.peek();
        mapNoFilterVideoMenu.put("anClass","com.nd.rtc.client.videocall.menu.VideoCallChatInputMenuKvDataProvider");

        // 增加提供者 im_input_menu
        stackTemp.pop();
        // The stack is mapAll and the providers list before the third entry is pushed.
        ArrayList channelsVideoMenuEnd = (ArrayList) stackTemp.peek();

        stackTemp.push(new LinkedHashMap(3));
        channelsVideoMenuEnd.add(stackTemp.peek());
        Map mapProviderInputMenu = (Map) stackTemp.peek();
        mapProviderInputMenu.put("name","com.nd.rtc.ndrtcconference.provider_inject_im_input_menu");

        // providers -> filter
        stackTemp.push(new ArrayList(1));
        mapProviderInputMenu.put("filter",stackTemp.peek());
        ArrayList channelsFilterInputMenu = (ArrayList) stackTemp.peek();
        channelsFilterInputMenu.add("com.nd.social.im.GetChatInputMenuItem2");

        // providers -> anClass;
        stackTemp.pop();
        Map mapNoFilterMenu = (Map) stackTemp.peek();
        mapNoFilterMenu.put("anClass","com.nd.rtc.biz.menu.ConfChatInputMenuKvDataProvider");

        // providers end
        stackTemp.pop();
        // After the last provider entry is popped, the list is on top; one more pop returns to
        // mapAll.
        ArrayList channelsEnd = (ArrayList) stackTemp.peek();

        stackTemp.pop();
        // Only mapAll remains on the stack, so every push in this method has been matched by a
        // pop.
        Map mapPreviousEnd = (Map) stackTemp.peek();

    }

    /**
     * Each method writes one fixed component entry into a given map. All values are strings, so flags
     * such as "true" and "1" come out as text, not booleans or numbers.
     */

    /**
     * Fills the caller's map in place with one component description. Keys already present with
     * the same names are replaced by put. A null map fails with NullPointerException at the first
     * put.
     */
    private void func_176(Map<String, Object> oMap) {
		// The stack tracks the current container. Each push descends into the map or list just
		// inserted, and each pop returns to its parent. Pushes and pops must stay balanced so that
		// oMap is on top whenever a top-level key is put, and the method ends with only oMap left.
		Stack<Object> oStack = new Stack();
		oStack.push(oMap);
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		// LinkedHashMap keeps insertion order, so keys come out in the order they are put. The
		// constructor argument is only an initial capacity, not a limit on entries.
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "ndvote");
		((Map) oStack.peek()).put("namespace", "com.nd.social.component");
		// Returns to oMap before "create", so the component map holds only name and namespace.
		oStack.pop();
		((Map) oStack.peek()).put("create", "20161202");
		((Map) oStack.peek()).put("event", new LinkedHashMap(6));
		oStack.push(((Map) oStack.peek()).get("event"));
		((Map) oStack.peek()).put("IMSTICK_COMPONENT_LOGININ", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("IMSTICK_COMPONENT_LOGININ"));
		((List) oStack.peek()).add(new LinkedHashMap(3));
		// add() appends to the end of the list, so size() - 1 always indexes the map just added.
		// The puts that follow fill that element, not an earlier one.
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		// Each handler entry repeats the owning component's name and namespace in its own
		// "component" map.
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "ndvote");
		((Map) oStack.peek()).put("namespace", "com.nd.social.component");
		oStack.pop();
		((Map) oStack.peek()).put("handler", "ios://receive_imstick_component_loginin");
		((Map) oStack.peek()).put("sync", "1");
		oStack.pop();
		// Two pops are needed here. The first leaves the handler entry and the second leaves the
		// event's list, so the next put lands in the event map. With one pop too few, the (Map)
		// cast would be applied to a List and throw ClassCastException.
		oStack.pop();
		((Map) oStack.peek()).put("im_PlugIn_Startup_Event", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("im_PlugIn_Startup_Event"));
		((List) oStack.peek()).add(new LinkedHashMap(3));
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "ndvote");
		((Map) oStack.peek()).put("namespace", "com.nd.social.component");
		oStack.pop();
		((Map) oStack.peek()).put("handler", "imPlugInStartupEvent");
		((Map) oStack.peek()).put("sync", "1");
		oStack.pop();
		oStack.pop();
		((Map) oStack.peek()).put("event_ndvote_create_vote", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("event_ndvote_create_vote"));
		((List) oStack.peek()).add(new LinkedHashMap(3));
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "ndvote");
		((Map) oStack.peek()).put("namespace", "com.nd.social.component");
		oStack.pop();
		((Map) oStack.peek()).put("handler", "event_ndvote_create_vote");
		((Map) oStack.peek()).put("sync", "1");
		oStack.pop();
		oStack.pop();
		((Map) oStack.peek()).put("event_ndvote_get_votes", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("event_ndvote_get_votes"));
		((List) oStack.peek()).add(new LinkedHashMap(3));
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "ndvote");
		((Map) oStack.peek()).put("namespace", "com.nd.social.component");
		oStack.pop();
		((Map) oStack.peek()).put("handler", "event_ndvote_get_votes");
		((Map) oStack.peek()).put("sync", "1");
		oStack.pop();
		oStack.pop();
		((Map) oStack.peek()).put("event_ndvote_delete_vote", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("event_ndvote_delete_vote"));
		((List) oStack.peek()).add(new LinkedHashMap(3));
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "ndvote");
		((Map) oStack.peek()).put("namespace", "com.nd.social.component");
		oStack.pop();
		((Map) oStack.peek()).put("handler", "event_ndvote_delete_vote");
		((Map) oStack.peek()).put("sync", "1");
		oStack.pop();
		oStack.pop();
		((Map) oStack.peek()).put("event_ndvote_get_refresh_vote_view", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("event_ndvote_get_refresh_vote_view"));
		((List) oStack.peek()).add(new LinkedHashMap(3));
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "ndvote");
		((Map) oStack.peek()).put("namespace", "com.nd.social.component");
		oStack.pop();
		((Map) oStack.peek()).put("handler", "event_ndvote_get_refresh_vote_view");
		((Map) oStack.peek()).put("sync", "1");
		oStack.pop();
		oStack.pop();
		// The third pop climbs from the event map back to oMap. "version", "properties" and
		// "providers" are top-level keys, not events.
		oStack.pop();
		((Map) oStack.peek()).put("version", "release");
		((Map) oStack.peek()).put("properties", new LinkedHashMap(4));
		oStack.push(((Map) oStack.peek()).get("properties"));
		((Map) oStack.peek()).put("vote_statistics_pk_visible", "true");
		((Map) oStack.peek()).put("vote_statistics_in_bottom_menu", "true");
		((Map) oStack.peek()).put("lazy_init_android", "true");
		((Map) oStack.peek()).put("lazy_init_ios", "true");
		oStack.pop();
		((Map) oStack.peek()).put("providers", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("providers"));
		((List) oStack.peek()).add(new LinkedHashMap(4));
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("name", "com.nd.social.component.ndvote.gs.ProviderName");
		((Map) oStack.peek()).put("filter", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("filter"));
		((List) oStack.peek()).add("com.nd.social.im.GetChatInputMenuItem2");
		oStack.pop();
		((Map) oStack.peek()).put("anClass", "com.nd.sdp.android.ndvote.provider.GroupStatisticsEnterProvider");
		((Map) oStack.peek()).put("iosClass", "NDGSProvider");
		// The first pop leaves the provider map and the second leaves "providers", returning to
		// oMap.
		oStack.pop();
		oStack.pop();
		
    }

    /**
     * Same layout as func_176, but with no event handlers and no "providers" key.
     */
    private void func_177(Map<String, Object> oMap) {
		Stack<Object> oStack = new Stack();
		oStack.push(oMap);
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "poll-app");
		((Map) oStack.peek()).put("namespace", "com.nd.social.component");
		oStack.pop();
		((Map) oStack.peek()).put("create", "20180205");
		((Map) oStack.peek()).put("event", new LinkedHashMap(0));
		// Nothing is added between this push and the pop, so "event" is still written, holding an
		// empty map.
		oStack.push(((Map) oStack.peek()).get("event"));
		
		oStack.pop();
		((Map) oStack.peek()).put("version", "release");
		((Map) oStack.peek()).put("properties", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("properties"));
		((Map) oStack.peek()).put("app_factory_preassign", "false");
		((Map) oStack.peek()).put("lazy_init_android", "true");
		oStack.pop();
		
    }

    /**
     * Login success and logout are both routed to the same handler string, each with sync "1".
     */
    private void func_178(Map<String, Object> oMap) {
		Stack<Object> oStack = new Stack();
		oStack.push(oMap);
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "e-product-customization");
		((Map) oStack.peek()).put("namespace", "com.nd.sdp.component");
		oStack.pop();
		((Map) oStack.peek()).put("create", "20230703");
		((Map) oStack.peek()).put("event", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("event"));
		((Map) oStack.peek()).put("uc_on_login_success", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("uc_on_login_success"));
		((List) oStack.peek()).add(new LinkedHashMap(3));
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "e-product-customization");
		((Map) oStack.peek()).put("namespace", "com.nd.sdp.component");
		oStack.pop();
		((Map) oStack.peek()).put("handler", "not-ios://doLogInOutStuff");
		((Map) oStack.peek()).put("sync", "1");
		oStack.pop();
		oStack.pop();
		((Map) oStack.peek()).put("uc_on_logout", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("uc_on_logout"));
		((List) oStack.peek()).add(new LinkedHashMap(3));
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "e-product-customization");
		((Map) oStack.peek()).put("namespace", "com.nd.sdp.component");
		oStack.pop();
		((Map) oStack.peek()).put("handler", "not-ios://doLogInOutStuff");
		((Map) oStack.peek()).put("sync", "1");
		oStack.pop();
		oStack.pop();
		oStack.pop();
		((Map) oStack.peek()).put("version", "release");
		((Map) oStack.peek()).put("properties", new LinkedHashMap(3));
		oStack.push(((Map) oStack.peek()).get("properties"));
		((Map) oStack.peek()).put("open_water_mark", "true");
		((Map) oStack.peek()).put("lazy_init_android", "false");
		((Map) oStack.peek()).put("lazy_init_ios", "true");
		oStack.pop();
		
    }

    /**
     * Registers one event and two providers. The providers here carry only a name and a one-item
     * filter list, without the class entries used in func_176.
     */
    private void func_179(Map<String, Object> oMap) {
		Stack<Object> oStack = new Stack();
		oStack.push(oMap);
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "grouptask");
		((Map) oStack.peek()).put("namespace", "com.nd.sdp.component");
		oStack.pop();
		((Map) oStack.peek()).put("create", "20180619");
		((Map) oStack.peek()).put("event", new LinkedHashMap(1));
		oStack.push(((Map) oStack.peek()).get("event"));
		((Map) oStack.peek()).put("im_assignment_event_create", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("im_assignment_event_create"));
		((List) oStack.peek()).add(new LinkedHashMap(3));
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "grouptask");
		((Map) oStack.peek()).put("namespace", "com.nd.sdp.component");
		oStack.pop();
		((Map) oStack.peek()).put("handler", "create");
		((Map) oStack.peek()).put("sync", "1");
		oStack.pop();
		oStack.pop();
		oStack.pop();
		((Map) oStack.peek()).put("version", "release");
		((Map) oStack.peek()).put("properties", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("properties"));
		((Map) oStack.peek()).put("lazy_init_android", "true");
		((Map) oStack.peek()).put("lazy_init_ios", "true");
		oStack.pop();
		((Map) oStack.peek()).put("providers", new ArrayList(2));
		oStack.push(((Map) oStack.peek()).get("providers"));
		((List) oStack.peek()).add(new LinkedHashMap(2));
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("name", "com.nd.social.im.GetChatInputMenuItem");
		((Map) oStack.peek()).put("filter", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("filter"));
		((List) oStack.peek()).add("com.nd.social.im.GetChatInputMenuItem");
		oStack.pop();
		// Only one pop here. It leaves the first provider map but stays on the providers list, so
		// the next add appends a second provider to that same list.
		oStack.pop();
		((List) oStack.peek()).add(new LinkedHashMap(2));
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("name", "com.nd.sdp.im.assignment.BottomFuncProvider");
		((Map) oStack.peek()).put("filter", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("filter"));
		((List) oStack.peek()).add("com.nd.social.im.GetChatInputMenuItem2");
		oStack.pop();
		// Three pops leave the filter list, the second provider map and the providers list, ending
		// on oMap.
		oStack.pop();
		oStack.pop();
		
    }

    /**
     * One login event with handler "init". No "providers" key is written.
     */
    private void func_180(Map<String, Object> oMap) {
		Stack<Object> oStack = new Stack();
		oStack.push(oMap);
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "wjt-watermark-cmp");
		((Map) oStack.peek()).put("namespace", "com.nd.sdp.component");
		oStack.pop();
		((Map) oStack.peek()).put("create", "20230803");
		((Map) oStack.peek()).put("event", new LinkedHashMap(1));
		oStack.push(((Map) oStack.peek()).get("event"));
		((Map) oStack.peek()).put("uc_on_login_success", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("uc_on_login_success"));
		((List) oStack.peek()).add(new LinkedHashMap(3));
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "wjt-watermark-cmp");
		((Map) oStack.peek()).put("namespace", "com.nd.sdp.component");
		oStack.pop();
		((Map) oStack.peek()).put("handler", "init");
		((Map) oStack.peek()).put("sync", "1");
		oStack.pop();
		oStack.pop();
		oStack.pop();
		((Map) oStack.peek()).put("version", "release");
		((Map) oStack.peek()).put("properties", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("properties"));
		((Map) oStack.peek()).put("lazy_init_android", "true");
		((Map) oStack.peek()).put("lazy_init_ios", "true");
		oStack.pop();
		
    }
}
