package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Each call to createList builds a new list and new maps, so callers may change the result without
 * affecting later calls. Entry order in the list is fixed by the order of the func_N calls below.
 * List index N always holds the map passed to func_N, for N from 0 to 180.
 */
public class G_app_components implements IJsonListCreator {
	/**
	 * Builds the list of component entries; each entry is a map filled by its own func_N method.
	 */
	@Override
	public ArrayList<Object> createList() {
		// The stack is raw and holds only two kinds of item: the result list at the bottom, and at
		// most one map above it. Every cast below depends on that shape. If anything else is
		// pushed, or a push is left without its pop, the next (ArrayList) cast fails with a
		// ClassCastException.
		Stack stack=new Stack();
		
		// The capacity of 181 matches the 181 entries added below, func_0 through func_180, so the
		// backing array is never regrown. It is only a sizing hint: adding more entries still
		// works and simply grows the array. This list stays at the bottom of the stack for the
		// whole method and is what gets returned.
		stack.push(new ArrayList<Object>(181));
		// This takes a reference to the same list object that sits on the stack, not a copy.
		// Adding through this variable therefore changes the list that will be returned.
		ArrayList list=(ArrayList)stack.peek();		
		
		// The constructor argument is an initial capacity, not a limit on how many keys the map
		// may take. With the default 0.75 load factor, a capacity of 3 or 4 rounds to a 4-slot
		// table, and that table grows once a fourth key is put. LinkedHashMap is used so the keys
		// keep the order in which they are put, which a plain HashMap would not do.
		stack.push(new LinkedHashMap<String,Object>(3));
		// The map is added to the list before it is filled. This is safe because the list holds
		// the reference, not a snapshot, so anything put into the map afterwards shows up in the
		// list. If func_N throws, the half-filled map is already in the list, but the exception
		// leaves this method and the list is never returned.
		list.add(stack.peek());
		// The map handed over here is the same object just added at this index. Keys put into it
		// keep their insertion order.
		func_0((Map)stack.peek());
		// Popping the map puts the result list back on top of the stack. The next block's peek
		// relies on this and casts the top to ArrayList. Dropping or reordering a pop would hand a
		// map to that cast instead.
		stack.pop();
		
		// This reassignment yields the same list object every time, because only the result list
		// sits below each map. Each block repeats push, add, fill and pop in that order. A new
		// entry must follow the same four steps to keep the stack shape intact.
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_1((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_2((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_3((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_4((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_5((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_6((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_7((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_8((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_9((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_10((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_11((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_12((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_13((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_14((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_15((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_16((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_17((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_18((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_19((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Capacity 6 rounds to an 8-slot table. With the 0.75 load factor that table takes six
		// keys before it grows. It is still a hint: the map accepts any number of keys.
		stack.push(new LinkedHashMap<String,Object>(6));
		list.add(stack.peek());
		func_20((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_21((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_22((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_23((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Capacity 2 gives a 2-slot table, which grows when a second key is put. The result is the
		// same whether func_24 puts fewer or more keys.
		stack.push(new LinkedHashMap<String,Object>(2));
		list.add(stack.peek());
		func_24((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_25((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_26((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_27((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_28((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_29((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_30((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_31((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(2));
		list.add(stack.peek());
		func_32((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_33((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_34((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_35((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_36((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_37((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(2));
		list.add(stack.peek());
		func_38((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_39((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_40((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_41((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_42((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_43((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_44((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_45((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_46((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_47((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_48((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_49((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(6));
		list.add(stack.peek());
		func_50((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_51((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_52((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_53((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_54((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_55((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_56((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_57((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_58((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(2));
		list.add(stack.peek());
		func_59((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_60((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Capacity 5 rounds up to an 8-slot table, the same table size a capacity of 6 gives.
		stack.push(new LinkedHashMap<String,Object>(5));
		list.add(stack.peek());
		func_61((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_62((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_63((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_64((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_65((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_66((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_67((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_68((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_69((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_70((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_71((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_72((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_73((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_74((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_75((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_76((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_77((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_78((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_79((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(5));
		list.add(stack.peek());
		func_80((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_81((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_82((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_83((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_84((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_85((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_86((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_87((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_88((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_89((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_90((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_91((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_92((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_93((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_94((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_95((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_96((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_97((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_98((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_99((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_100((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_101((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(2));
		list.add(stack.peek());
		func_102((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_103((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_104((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_105((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_106((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_107((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_108((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_109((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_110((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_111((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_112((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_113((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_114((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_115((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(2));
		list.add(stack.peek());
		func_116((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_117((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_118((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(2));
		list.add(stack.peek());
		func_119((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_120((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_121((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(5));
		list.add(stack.peek());
		func_122((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_123((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_124((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_125((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(6));
		list.add(stack.peek());
		func_126((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_127((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_128((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_129((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_130((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_131((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_132((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_133((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_134((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_135((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_136((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_137((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_138((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(2));
		list.add(stack.peek());
		func_139((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(6));
		list.add(stack.peek());
		func_140((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_141((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_142((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_143((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(2));
		list.add(stack.peek());
		func_144((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_145((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_146((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_147((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_148((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_149((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_150((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_151((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_152((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_153((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_154((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_155((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_156((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(6));
		list.add(stack.peek());
		func_157((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_158((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_159((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_160((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_161((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_162((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_163((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_164((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_165((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_166((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_167((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_168((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_169((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_170((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(2));
		list.add(stack.peek());
		func_171((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_172((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_173((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_174((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_175((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_176((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_177((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_178((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_179((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		// This is the last entry, index 180, which fills the list to the 181 slots reserved at the
		// start. After this pop only the result list remains on the stack.
		func_180((Map)stack.peek());
		stack.pop();
		
		// The list is read with peek rather than removed with pop. The stack is local to this
		// call, so the item left on it has no effect once the method returns. The cast cannot fail
		// here, because every map pushed above has been popped.
		return (ArrayList)stack.peek();
	}
}
