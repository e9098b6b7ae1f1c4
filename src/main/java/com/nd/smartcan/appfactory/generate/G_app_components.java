/*
 * Builds a fixed, in-memory list of 181 component descriptors out of nested LinkedHashMap and
 * ArrayList values, the same shape a JSON array of objects would have. createList pushes a result
 * ArrayList onto a local Stack, then for each index appends a fresh LinkedHashMap and passes it to
 * the matching func_N. Each func_N fills that map through its own private stack: it pushes each
 * nested map or list, writes into whatever is on top, and pops back to the entry map. An entry
 * holds a component map (namespace and name), optional per-platform maps (native class names,
 * react npm and build values, or local or online h5 settings) and a type list naming the platform
 * keys present, sometimes followed by library. The class has no fields, so each createList call
 * returns a new, unshared structure whose order is the call order func_0 to func_180.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;
import java.util.List;


/**
 * Holds no fields, and every helper writes only into the map it is given using a stack local to
 * the call. Two createList calls therefore share nothing, and each helper's output depends only on
 * its own literals, never on which helpers ran before it.
 */
public class G_app_components implements IJsonListCreator {
	/**
	 * Builds the list of component entries; each entry is a map filled by its own func_N method.
	 */
	@Override
	public ArrayList<Object> createList() {
		// The stack starts with only the result list on it. Each block below pushes exactly one
		// entry map and pops it again, so the list is back on top before the next peek and
		// ArrayList cast. A block that left its map on top would make the following cast throw
		// ClassCastException.
		Stack stack=new Stack();
		
		// Initial capacity 181 equals the number of entries appended below, func_0 through
		// func_180 inclusive, so the ArrayList never has to enlarge its backing array while the
		// list is built.
		stack.push(new ArrayList<Object>(181));
		// Raw cast of the list. The variable is re-read from the stack top before each later add
		// and always refers to this same object.
		ArrayList list=(ArrayList)stack.peek();		
		
		// Element 0, presized to 3 for the component, native-android and type keys that func_0
		// writes. The capacity is only a sizing hint; a map given more keys would still accept
		// them.
		stack.push(new LinkedHashMap<String,Object>(3));
		// The entry is appended before func_0 fills it. The list keeps the reference, so keys
		// written afterwards are visible through the returned list with no copy.
		list.add(stack.peek());
		// func_0 works on its own local stack, so this stack is untouched and still has the entry
		// map on top when the call returns.
		func_0((Map)stack.peek());
		// Popping the filled entry leaves the result list on top, ready for the next block.
		stack.pop();
		
		// Re-reading the list from the stack top only works because every earlier block popped
		// exactly what it pushed; the same three-step pattern repeats for each index below.
		list=(ArrayList)stack.peek();
		// Element 1, presized to 4 for func_1's component, native-android, native-ios and type
		// keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_1((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 2, capacity 4: func_2 writes component, both native platform maps and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_2((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 3, presized to 4 for the component, native-android, native-ios and type keys
		// func_3 adds.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_3((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 4, capacity 3: func_4 adds component, native-android and type, and its type list
		// also carries library.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_4((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 5, presized to 4 for func_5's component, two native platform maps and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_5((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 6, capacity 3: func_6 writes component, local-h5 and type, with no native
		// platform maps.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_6((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 7, presized to 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_7((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 8, capacity 4 for the four top-level keys func_8 writes.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_8((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 9, presized to 4: component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_9((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 10, capacity 3: component, native-android and a type list of native-android plus
		// library.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_10((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 11, presized to 4 for func_11's component, both native platform maps and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_11((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 12, capacity 3: func_12 writes component, native-ios and type, with no
		// native-android key.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_12((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 13, presized to 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_13((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 14, capacity 4; func_14's type list holds three names, so the entry map has four
		// keys while its type list has three elements.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_14((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 15, presized to 4 for component, two native platform maps and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_15((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 16, capacity 4 for the four top-level keys func_16 adds.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_16((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 17, presized to 4: component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_17((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 18, capacity 4 for func_18's component, two native platform maps and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_18((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 19, presized to 4 for the same four keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_19((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 20, capacity 6: func_20 adds component, native-android, native-ios,
		// react-android, react-ios and type.
		stack.push(new LinkedHashMap<String,Object>(6));
		list.add(stack.peek());
		func_20((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 21, presized to 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_21((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 22, capacity 3: component, native-ios and type only.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_22((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 23, presized to 4 for func_23's component, two native platform maps and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_23((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 24, capacity 2: func_24 writes only component and an empty type list.
		stack.push(new LinkedHashMap<String,Object>(2));
		list.add(stack.peek());
		func_24((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 25, presized to 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_25((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 26, capacity 4 for the four top-level keys func_26 adds.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_26((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 27, capacity 3: component, native-android and a one-element type list.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_27((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 28, presized to 3: component, native-android and type, the last holding
		// native-android and library.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_28((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 29, capacity 3, with the same three keys and the same two type names as element
		// 28.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_29((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 30, presized to 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_30((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 31, capacity 3: component, native-android and a type list naming only
		// native-android.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_31((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 32, capacity 2: component and a type list whose single element is library, with
		// no platform map.
		stack.push(new LinkedHashMap<String,Object>(2));
		list.add(stack.peek());
		func_32((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 33, presized to 4 for component, both native platform maps and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_33((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 34, capacity 4 for func_34's four top-level keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_34((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 35, presized to 4: component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_35((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 36, capacity 4 for the same four keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_36((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 37, presized to 4 for func_37's component, two native platform maps and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_37((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 38, capacity 2: component and an empty type list.
		stack.push(new LinkedHashMap<String,Object>(2));
		list.add(stack.peek());
		func_38((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 39, presized to 3: component, native-android and type with library.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_39((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 40, capacity 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_40((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 41, presized to 4 for the four keys func_41 writes.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_41((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 42, capacity 3: component, native-ios and a type list of native-ios plus
		// library.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_42((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 43, presized to 4 for component, both native platform maps and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_43((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 44, capacity 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_44((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 45, presized to 3: component, native-android and type with library.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_45((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 46, capacity 4 for func_46's four top-level keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_46((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 47, presized to 3: component, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_47((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 48, capacity 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_48((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 49, presized to 3 for component, native-ios and type, like element 47.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_49((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 50, capacity 6: func_50 adds both native maps, both react maps, component and
		// type.
		stack.push(new LinkedHashMap<String,Object>(6));
		list.add(stack.peek());
		func_50((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 51, presized to 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_51((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 52, capacity 4 for the four keys func_52 writes.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_52((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 53, presized to 4 for component, two native platform maps and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_53((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 54, capacity 4: component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_54((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 55, presized to 4 for func_55's four top-level keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_55((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 56, capacity 4 for component, both native platform maps and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_56((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 57, presized to 4: component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_57((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 58, capacity 3: component, native-android and type with library.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_58((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 59, presized to 2 for component and an empty type list.
		stack.push(new LinkedHashMap<String,Object>(2));
		list.add(stack.peek());
		func_59((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 60, capacity 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_60((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 61, capacity 5: func_61 adds component, native-android, native-ios, online-h5
		// and type.
		stack.push(new LinkedHashMap<String,Object>(5));
		list.add(stack.peek());
		func_61((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 62, presized to 4 for the four keys func_62 writes.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_62((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 63, capacity 4; its type list has three names ending in library, but the map
		// still has four keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_63((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 64, presized to 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_64((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 65, capacity 4 for func_65's component, two native platform maps and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_65((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 66, presized to 4 for the same four keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_66((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 67, capacity 3: component, native-android and type with library.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_67((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 68, presized to 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_68((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 69, capacity 3: component, local-h5 and type, the same shape as element 6.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_69((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 70, presized to 4 for func_70's four top-level keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_70((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 71, capacity 4 for component, both native platform maps and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_71((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 72, presized to 3: component, native-android and a one-element type list.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_72((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 73; func_73 is declared further down, after other helpers, but this call order
		// still makes its map element 73. Capacity 4 for its four keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_73((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 74, presized to 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_74((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 75, capacity 3: component, native-android and type with library.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_75((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 76, presized to 4 for func_76's four top-level keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_76((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 77, capacity 4; func_77's type list has three names, with library last.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_77((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 78, presized to 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_78((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 79, capacity 4, with a three-name type list ending in library.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_79((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 80, capacity 5: component, native-android, native-ios, local-h5 and type.
		stack.push(new LinkedHashMap<String,Object>(5));
		list.add(stack.peek());
		func_80((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 81, presized to 4 for the four keys func_81 writes.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_81((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 82, capacity 4 for component, both native platform maps and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_82((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 83, presized to 3: component, native-android and type with library.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_83((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 84, capacity 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_84((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 85, presized to 4 for func_85's four top-level keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_85((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 86, capacity 3: component, native-android and a type list naming only
		// native-android.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_86((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 87, presized to 4 for component, two native platform maps and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_87((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 88, capacity 4 for the same four keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_88((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 89, presized to 4; the type list adds library after both platforms.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_89((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 90, capacity 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_90((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 91, presized to 4 for func_91's four top-level keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_91((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 92, capacity 4 for component, both native platform maps and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_92((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 93, presized to 3: component, native-android and type.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_93((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 94, capacity 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_94((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 95, presized to 3: component, native-android and type with library.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_95((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 96, capacity 4 for func_96's four keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_96((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 97, presized to 4 for component, two native platform maps and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_97((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 98, capacity 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_98((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 99, presized to 4 for the same four keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_99((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 100, capacity 4 for func_100's four top-level keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_100((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 101, presized to 3: component, native-android and type with library.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_101((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 102, capacity 2: component and an empty type list.
		stack.push(new LinkedHashMap<String,Object>(2));
		list.add(stack.peek());
		func_102((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 103, presized to 3: component, native-android and a one-element type list.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_103((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 104, capacity 4, with a three-name type list ending in library.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_104((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 105, presized to 4; its type list also ends in library.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_105((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 106, capacity 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_106((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 107, presized to 4 for func_107's four top-level keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_107((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 108, capacity 4, with a three-name type list ending in library.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_108((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 109, presized to 4 for component, two native platform maps and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_109((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 110, capacity 4 for the four keys func_110 writes.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_110((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 111, presized to 3: component, native-android and type.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_111((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 112, capacity 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_112((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 113, presized to 4 for the same four keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_113((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 114, capacity 4 for func_114's four top-level keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_114((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 115, presized to 4, with a type list of both platforms plus library.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_115((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 116, capacity 2: component and an empty type list.
		stack.push(new LinkedHashMap<String,Object>(2));
		list.add(stack.peek());
		func_116((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 117, presized to 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_117((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 118, capacity 4: component, react-android, react-ios and type, with no native
		// map.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_118((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 119, presized to 2 for component and an empty type list.
		stack.push(new LinkedHashMap<String,Object>(2));
		list.add(stack.peek());
		func_119((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 120, capacity 4 for component, both native platform maps and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_120((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 121, presized to 3: component, native-android and a one-element type list.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_121((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 122, capacity 5: component, native-android, react-android, react-ios and type.
		stack.push(new LinkedHashMap<String,Object>(5));
		list.add(stack.peek());
		func_122((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 123, presized to 3: component, native-android and type with library.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_123((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 124, capacity 4 for func_124's four top-level keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_124((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 125, presized to 3: component, native-android and type with library.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_125((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 126, capacity 6 for component, both native maps, both react maps and type.
		stack.push(new LinkedHashMap<String,Object>(6));
		list.add(stack.peek());
		func_126((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 127, presized to 3: component, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_127((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 128, capacity 4, with a type list of both platforms and library.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_128((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 129, presized to 3: component, native-android and type with library.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_129((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 130, capacity 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_130((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 131, presized to 4 for func_131's four top-level keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_131((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 132, capacity 4, with a three-name type list ending in library.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_132((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 133, presized to 3: component, native-android and type.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_133((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 134, capacity 3: component, local-h5 and type.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_134((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 135, presized to 4 for component, two native platform maps and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_135((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 136, capacity 4, with both platforms plus library in type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_136((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 137, presized to 3: component, native-android and type with library.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_137((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 138, capacity 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_138((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 139, presized to 2 for component and an empty type list.
		stack.push(new LinkedHashMap<String,Object>(2));
		list.add(stack.peek());
		func_139((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 140, capacity 6 for component, both native maps, both react maps and type.
		stack.push(new LinkedHashMap<String,Object>(6));
		list.add(stack.peek());
		func_140((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 141, presized to 4 for func_141's four top-level keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_141((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 142, capacity 3: component, native-android and type with library.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_142((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 143, presized to 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_143((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 144, capacity 2: component and a type list holding only library.
		stack.push(new LinkedHashMap<String,Object>(2));
		list.add(stack.peek());
		func_144((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 145, presized to 3: component, native-android and type.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_145((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 146, capacity 4 for component, both native platform maps and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_146((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 147, presized to 4 for the four keys func_147 writes.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_147((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 148, capacity 4, with a three-name type list ending in library.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_148((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 149, presized to 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_149((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 150, capacity 4 for func_150's four top-level keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_150((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 151, presized to 4 for the same four keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_151((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 152, capacity 3: component, native-android and type with library.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_152((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 153, presized to 4 for component, two native platform maps and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_153((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 154, capacity 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_154((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 155, presized to 4 for func_155's four keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_155((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 156, capacity 4 for the same four keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_156((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 157, capacity 6 for component, both native maps, both react maps and type.
		stack.push(new LinkedHashMap<String,Object>(6));
		list.add(stack.peek());
		func_157((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 158, presized to 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_158((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 159, capacity 4 for func_159's four top-level keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_159((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 160, presized to 4 for component, two native platform maps and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_160((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 161, capacity 4 for the same four keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_161((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 162, presized to 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_162((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 163, capacity 3: component, native-android and type with library.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_163((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 164, presized to 4, with a three-name type list ending in library.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_164((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 165, capacity 3: component, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_165((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 166, presized to 4 for func_166's four top-level keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_166((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 167, capacity 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_167((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 168, presized to 3: component, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_168((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 169, capacity 3, with the same native-ios-only shape as element 168.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_169((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 170, presized to 4 for component, both native platform maps and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_170((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 171, capacity 2: component and a type list holding only library.
		stack.push(new LinkedHashMap<String,Object>(2));
		list.add(stack.peek());
		func_171((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 172, presized to 4 for func_172's four keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_172((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 173, capacity 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_173((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 174, presized to 4 for the same four keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_174((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 175, capacity 4, with both platforms plus library in type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_175((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 176, presized to 4 for component, two native platform maps and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_176((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 177, capacity 4 for func_177's four top-level keys.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_177((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 178, presized to 4 for component, native-android, native-ios and type.
		stack.push(new LinkedHashMap<String,Object>(4));
		list.add(stack.peek());
		func_178((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 179, capacity 3: component, native-android and type with library.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_179((Map)stack.peek());
		stack.pop();
		
		list=(ArrayList)stack.peek();
		// Element 180, the last one, presized to 3 for component, native-android and type. After
		// this add the list holds 181 entries, exactly its initial capacity.
		stack.push(new LinkedHashMap<String,Object>(3));
		list.add(stack.peek());
		func_180((Map)stack.peek());
		stack.pop();
		
		// After the final pop only the list pushed at the start is on the stack, so peek returns
		// it with entries in call order. The raw ArrayList cast is an unchecked conversion to the
		// declared ArrayList<Object> return type.
		return (ArrayList)stack.peek();
	}

    /**
     * Helper methods that each fill a root map with one component descriptor: its namespace,
     * name, per-platform class entries and the list of platform types.
     */


    private void func_0(
            Map<String,Object> data
    ) {
        // Builds element 0 with a private stack whose base is the passed map. The stack only
        // records which container is open; it is dropped on return and never touches createList's
        // stack.
        Stack<Object> tmpStack = new Stack<>();

        // In each put below whose value is a push, Java evaluates the peek receiver before the
        // push argument. The new child is therefore stored in the map currently on top and then
        // becomes the top itself, because Stack.push returns the object it pushes.
        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.sdp.app.factory.build");
        ((Map)tmpStack.peek()).put("name",
                "js-build-tool");
        // Popping component puts the passed map back on top. Without this pop, the native-android
        // put would nest inside component instead of sitting beside it.
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "");
        // The same rebalancing after native-android, so type is written into the passed map as its
        // third key.
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(1)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        // Only the passed map is left. It now iterates as component, native-android, type, because
        // LinkedHashMap keeps insertion order.
        tmpStack.pop();                                         //type

    }

    /**
     * Writes four keys into data: component (namespace and name), one-entry native-android and
     * native-ios maps each holding a class string, and type naming both platforms in the order
     * their maps were added. The stack never holds more than two items.
     */
    private void func_1(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.social");
        ((Map)tmpStack.peek()).put("name",
                "backpack");
        // The stack goes from two items back to one here. Every later section repeats the same
        // push-under-put, write, pop cycle on the same base map.
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "com.nd.android.backpacksystem.activity.BackpackComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "BackpackComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        tmpStack.pop();                                         //type

    }

    /**
     * Same four-key shape as func_1. The type list is presized to 2 and receives exactly two adds,
     * so the ArrayList never has to enlarge its backing array.
     */
    private void func_2(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.sdp.component");
        ((Map)tmpStack.peek()).put("name",
                "qc-block-component");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "QCBlockComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        tmpStack.pop();                                         //type

    }

    /**
     * Four-key entry. The order inside each put matters: peeking after a separate push would make
     * the child the receiver, and the child would be stored inside itself.
     */
    private void func_3(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.sdp.component");
        ((Map)tmpStack.peek()).put("name",
                "cect-document-active");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "com.nd.sdp.android.coursev5.doc.CourseV5DocComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "CectDocumentActivityComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        tmpStack.pop();                                         //type

    }

    /**
     * Only a native-android map is written, yet the type list gets two names, native-android and
     * library. No key in this entry is named library, so type is not simply a list of the keys
     * present.
     */
    private void func_4(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.sdp.android.org.server.adapter");
        ((Map)tmpStack.peek()).put("name",
                "orgserveradapter");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "com.nd.sdp.cq.commonres.UserAdapterComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "library");
        // type has two adds against capacity 2, and the entry ends with three keys, component,
        // native-android and type, matching the capacity createList gives it.
        tmpStack.pop();                                         //type

    }

    /**
     * Four-key entry. The component map is presized to 2 for namespace and name, and each platform
     * map to 1 for its single class string.
     */
    private void func_5(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.social");
        ((Map)tmpStack.peek()).put("name",
                "ERP");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "nd.erp.ERPComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "ERPComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        tmpStack.pop();                                         //type

    }

    /**
     * Writes a local-h5 entry: component, one local-h5 map of five settings and a type list naming
     * only local-h5. It has no native class maps.
     */
    private void func_6(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.social");
        ((Map)tmpStack.peek()).put("name",
                "voting");
        // The local-h5 map opened next is presized to 5 for host, npm, build_time, version and
        // preassign. The npm value contains escaped quote characters, so the stored string itself
        // includes quotes around the package name and version, and its version text matches the
        // separate version value.
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("local-h5",
                tmpStack.push(new LinkedHashMap<>(5)));

        ((Map)tmpStack.peek()).put("host",
                "https://cs.example/v0.1/static/release_package_repository/cnwf/android/product/com.nd.social/voting/local-h5/1692847222711/test");
        ((Map)tmpStack.peek()).put("npm",
                "\"@sdp.nd/voting-h5\":\"3.7.3\"");
        ((Map)tmpStack.peek()).put("build_time",
                1692847222711L);
        ((Map)tmpStack.peek()).put("version",
                "3.7.3");
        ((Map)tmpStack.peek()).put("preassign",
                "false");
        // build_time is stored as the long literal 1692847222711L. That value exceeds
        // Integer.MAX_VALUE (2147483647), so the L suffix is required and the map holds a Long.
        // preassign is the String "false", not a Boolean.
        tmpStack.pop();                                         //local-h5

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(1)));

        ((ArrayList)tmpStack.peek()).add(
                "local-h5");
        // The host string above contains the same digits as build_time; they are independent
        // literals, so changing one does not change the other.
        tmpStack.pop();                                         //type

    }

    /**
     * Four keys: component, native-android, native-ios and type. Each class value is stored as a
     * plain string; nothing in this class resolves or loads it.
     */
    private void func_7(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.sdp.component");
        ((Map)tmpStack.peek()).put("name",
                "lecture-management2");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "nd.sdp.elearning.lecture.LectureComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "LectureComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        tmpStack.pop();                                         //type

    }

    /**
     * Four-key entry, built by the same three push and pop pairs as func_1, with the stack back to
     * one item after each pair.
     */
    private void func_8(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.sdp.component.elsearch");
        ((Map)tmpStack.peek()).put("name",
                "ele-search");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "com.nd.hy.ele.android.search.EleSearchComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "ElearningSearchComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        tmpStack.pop();                                         //type

    }

    /**
     * Four-key entry. put on a map that already holds the same key would replace its value, but
     * createList always passes an empty map, so every key here is new.
     */
    private void func_9(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.sdp.component");
        ((Map)tmpStack.peek()).put("name",
                "networkmonitorservercomponent");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "NetworkMonitorServiceComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        tmpStack.pop();                                         //type

    }

    /**
     * Three keys: component, native-android and a type list of native-android followed by library.
     * As in func_4, library has no matching platform map.
     */
    private void func_10(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.social");
        ((Map)tmpStack.peek()).put("name",
                "backpack-sdk");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "com.nd.android.backpacksystem.sdk.BackpackSdkComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "library");
        tmpStack.pop();                                         //type

    }

    /**
     * Four-key entry. The helper returns nothing; its result is the set of keys left in data when
     * the method ends.
     */
    private void func_11(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.hy.android.video");
        ((Map)tmpStack.peek()).put("name",
                "video");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "com.nd.hy.android.video.player.VideoPlayerComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "ElearnVideoComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        tmpStack.pop();                                         //type

    }

    /**
     * Only a native-ios map is written: the entry gets component, native-ios and type with the
     * single name native-ios, and no native-android key.
     */
    private void func_12(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.sdp.component");
        ((Map)tmpStack.peek()).put("name",
                "neworganizationcomponent");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "OrgTreeForORGSDK");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(1)));

        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        // Popping the type list leaves data alone on the stack, with component, native-ios and
        // type as its three keys.
        tmpStack.pop();                                         //type

    }

    /**
     * Four-key entry, with the native-android map inserted before native-ios, the same order the
     * two names appear in type.
     */
    private void func_13(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.social");
        ((Map)tmpStack.peek()).put("name",
                "im");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "com.nd.module_im.appFactoryComponent.IMComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "IMSComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        tmpStack.pop();                                         //type

    }

    /**
     * Four keys, but the type list is presized to 3 and receives native-android, native-ios and
     * library, with library after both platform names.
     */
    private void func_14(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.sdp.sensitivewordfilter");
        ((Map)tmpStack.peek()).put("name",
                "sensitivewordfilter");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "com.nd.android.censorsdk.CensorComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "SensitiveWordComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(3)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        ((ArrayList)tmpStack.peek()).add(
                "library");
        tmpStack.pop();                                         //type

    }

    /**
     * Four-key entry. The casts to raw Map and ArrayList are unchecked; they succeed because each
     * pop restores the expected container to the top.
     */
    private void func_15(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.sdp.component");
        ((Map)tmpStack.peek()).put("name",
                "ele-fullscreen-video");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "com.nd.sdp.android.efv.EFullscreenVideoComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "ElearningFullscreenVideoComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        tmpStack.pop();                                         //type

    }

    /**
     * Four-key entry, with component first, the two platform maps next and type last in iteration
     * order.
     */
    private void func_16(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.sdp.component");
        ((Map)tmpStack.peek()).put("name",
                "im-orgtree-plugin");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "com.nd.sdp.uc.OrgTreeComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "OrgTreeComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        tmpStack.pop();                                         //type

    }

    /**
     * Four-key entry. The stack is never empty between sections: data stays at the base, and each
     * pop removes only the child pushed just before it.
     */
    private void func_17(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.sdp.component");
        ((Map)tmpStack.peek()).put("name",
                "nduccomponent");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "com.nd.sdp.uc.nduc.NdUcComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "NDUCCComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        tmpStack.pop();                                         //type

    }

    /**
     * JSON list creator. Each private helper here adds one component entry (its namespace, name,
     * platform classes and types) to the map passed in.
     */


	private void func_18(Map<String, Object> holder) {
		// Builds element 18 with named locals over the stack. After each pop, the variable read
		// from the top is the holder map again, so rootHolder, implementsHolder, implementsHolder0
		// and typeHolder all refer to the map passed in.
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		// The child is pushed before it is stored, then stored through peek, so the same object is
		// both the stack top and the value under component.
		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "groupentrycondition");

		// Popping component brings holder back to the top, so native-android becomes a sibling of
		// component rather than a key inside it.
		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "nd.sdp.android.im.group_joinpolicy.appfactory.GroupJoinPolicyComponent");

		// This pop closes native-android. implementsHolder0 on the next line is holder once more,
		// which is where native-ios goes.
		stack.pop();
		Map<String, Object> implementsHolder0 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder0.put("native-ios", stack.peek());
		Map<String, Object> nMap0 = (Map) stack.peek();
		nMap0.put("class", "IMJoinGroupComponent");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		// The type list is presized to 2 for the two adds through nList, which is the same object
		// stored under type.
		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("native-ios");

		// Popping the type list leaves holder as the only item on the stack. The method's effect
		// is the four keys it added to holder.
		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * Four-key entry built with the named-local pattern of func_18: component, native-android,
	 * native-ios, type.
	 */
	private void func_19(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "payment");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "com.nd.sdp.android.ndpayment.NdPaymentComponent");

		stack.pop();
		Map<String, Object> implementsHolder0 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder0.put("native-ios", stack.peek());
		Map<String, Object> nMap0 = (Map) stack.peek();
		nMap0.put("class", "NDPaymentComponent");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("native-ios");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * Six top-level keys: component, native-android, native-ios, react-android, react-ios and
	 * type. Each react map holds an npm string and a Long build_time; the two npm strings are
	 * equal, but the two build_time literals differ.
	 */
	private void func_20(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.social");
		componentHolder.put("name", "socialshop");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "com.nd.android.store.StoreComponent");

		stack.pop();
		Map<String, Object> implementsHolder0 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder0.put("native-ios", stack.peek());
		Map<String, Object> nMap0 = (Map) stack.peek();
		nMap0.put("class", "SocialShopComponent");

		stack.pop();
		Map<String, Object> implementsHolder1 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		implementsHolder1.put("react-android", stack.peek());
		Map<String, Object> nMap1 = (Map) stack.peek();
		nMap1.put("npm", "\"@sdp.nd/rn-socialshop\":\"2.0.7\"");
		// 1688549755452L, like 1692847222711L below, is beyond the int range, so both literals
		// need the L suffix and both are stored as Long.
		nMap1.put("build_time", 1688549755452L);

		stack.pop();
		Map<String, Object> implementsHolder2 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		implementsHolder2.put("react-ios", stack.peek());
		Map<String, Object> nMap2 = (Map) stack.peek();
		nMap2.put("npm", "\"@sdp.nd/rn-socialshop\":\"2.0.7\"");
		nMap2.put("build_time", 1692847222711L);

		stack.pop();
		// typeHolder is holder again after closing react-ios. The type list is presized to 4 for
		// its four adds.
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(4));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("native-ios");
		// The type list names react-ios before react-android, while the maps were inserted
		// react-android first; nothing here reorders either one.
		nList.add("react-ios");
		nList.add("react-android");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * Four-key entry using the same named-local sequence as func_19.
	 */
	private void func_21(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "wallet");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "com.nd.sdp.star.wallet.base.WalletComponent");

		stack.pop();
		Map<String, Object> implementsHolder0 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder0.put("native-ios", stack.peek());
		Map<String, Object> nMap0 = (Map) stack.peek();
		nMap0.put("class", "WalletComponent");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("native-ios");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * Only native-ios: three keys, component, native-ios and type, with implementsHolder pointing
	 * at the passed map when native-ios is stored.
	 */
	private void func_22(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "iappay");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-ios", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "MUPApplePayKit");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(1));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-ios");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * Four-key entry. Both platform maps are presized to 1 for their single class key.
	 */
	private void func_23(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.social");
		componentHolder.put("name", "social-blacklist");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "");

		stack.pop();
		Map<String, Object> implementsHolder0 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder0.put("native-ios", stack.peek());
		Map<String, Object> nMap0 = (Map) stack.peek();
		nMap0.put("class", "SocialBlacklistSDK");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("native-ios");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * No platform map is written. component is followed directly by type, an ArrayList of capacity
	 * 0 that receives no names, so the entry has two keys and an empty list.
	 */
	private void func_24(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "e101-extend");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(0));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * Four-key entry with native-android written before native-ios, the same order as in the type
	 * list.
	 */
	private void func_25(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "reportsdk");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "com.scandiaca.maf.QcMafComponent");

		stack.pop();
		Map<String, Object> implementsHolder0 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder0.put("native-ios", stack.peek());
		Map<String, Object> nMap0 = (Map) stack.peek();
		nMap0.put("class", "QualityReportSDKComponent");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("native-ios");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * Four-key entry. holder is read back from the stack after each pop instead of being held in
	 * one variable, and each read yields the same map.
	 */
	private void func_26(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.common");
		componentHolder.put("name", "flow-control");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "com.nd.sdp.common.flowcontrol.FlowControlComponent");

		stack.pop();
		Map<String, Object> implementsHolder0 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder0.put("native-ios", stack.peek());
		Map<String, Object> nMap0 = (Map) stack.peek();
		nMap0.put("class", "FCIFlowControlComponent");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("native-ios");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * Three keys: component, native-android and a one-element type list naming native-android.
	 */
	private void func_27(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "common-gradle");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(1));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * Three keys: component, native-android and a type list of native-android plus library.
	 */
	private void func_28(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "ui-qrcode");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("library");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * Same shape as func_28: native-android only, with library added to type.
	 */
	private void func_29(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.social");
		componentHolder.put("name", "flashchat");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("library");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * Four-key entry built with the named-local pattern.
	 */
	private void func_30(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "elearning-course");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "com.nd.hy.android.course.CourseComponent");

		stack.pop();
		Map<String, Object> implementsHolder0 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder0.put("native-ios", stack.peek());
		Map<String, Object> nMap0 = (Map) stack.peek();
		nMap0.put("class", "ElearnCourse2Component");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("native-ios");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * Three keys, with type presized to 1 for its single name, native-android.
	 */
	private void func_31(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "download-manager");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(1));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * No platform map; type holds only library. The entry has two keys, showing that library can
	 * appear with no platform key beside it.
	 */
	private void func_32(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "inputpanel");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(1));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("library");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * Four-key entry, component through type, with each nested container pushed and popped once.
	 */
	private void func_33(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "cect-video-active");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "com.nd.sdp.android.coursev5.video.CourseV5VideoComponent");

		stack.pop();
		Map<String, Object> implementsHolder0 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder0.put("native-ios", stack.peek());
		Map<String, Object> nMap0 = (Map) stack.peek();
		nMap0.put("class", "CectVideoActivityComponent");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("native-ios");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * Four-key entry. The component namespace differs from the neighbouring entries, but the
	 * structure is the same.
	 */
	private void func_34(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.social.component");
		componentHolder.put("name", "auction");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "com.nd.social.auction.AuctionComponent");

		stack.pop();
		Map<String, Object> implementsHolder0 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder0.put("native-ios", stack.peek());
		Map<String, Object> nMap0 = (Map) stack.peek();
		nMap0.put("class", "AuctionComponent");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("native-ios");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * Four-key entry with the same named-local sequence.
	 */
	private void func_35(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "elearn-enroll");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "com.nd.hy.android.enroll.EnrollComponent");

		stack.pop();
		Map<String, Object> implementsHolder0 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder0.put("native-ios", stack.peek());
		Map<String, Object> nMap0 = (Map) stack.peek();
		nMap0.put("class", "ElearnEnroll2Component");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("native-ios");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * Four-key entry; the stack ends with only holder on it.
	 */
	private void func_36(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "im-robot");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "com.nd.sdp.im.robot.ImRobotComponent");

		stack.pop();
		Map<String, Object> implementsHolder0 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder0.put("native-ios", stack.peek());
		Map<String, Object> nMap0 = (Map) stack.peek();
		nMap0.put("class", "IMRobotComponent");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("native-ios");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

    // Builder methods that each fill a map with one component's descriptor: its namespace, name,
    // native class names and type list.


    private void func_37(Map<String, Object> map) {
        // Builds element 37 with a raw Stack. The casts below are unchecked; each push and pop
        // pair keeps the expected container on top, a Map for nested maps and an ArrayList for
        // type.
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        // The map stored under component is the same reference that was pushed, so writes through
        // entry below show up under component.
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component");
        entry.put("name", "videolive");
        // pop returns the component map itself. Assigning it back to component changes nothing
        // that was stored.
        component = (LinkedHashMap) stack.pop();

        // After the pop, top is the passed map again, so native-android is stored beside
        // component.
        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "com.nd.sdp.live.SmartLiveComponent");
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "VideoLiveComponent");
        entry = (Map) stack.pop();

        // After the native-ios pop the top is the passed map. entry now names it, and type is put
        // there.
        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("native-ios");
        // Popping the list leaves the passed map as the only item; the entry has four keys.
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Two keys only: component and a type list of capacity 0 that receives nothing, so the list is
     * empty.
     */
    private void func_38(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.app.factory.build");
        entry.put("name", "apf-ci");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        ArrayList types = new ArrayList(0);
        stack.push(types);
        top.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Three keys: component, native-android and a type list of native-android plus library.
     */
    private void func_39(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component");
        entry.put("name", "muicapturelib");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("library");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Four-key entry using the top and entry locals. Both are reassigned as containers open and
     * close, so neither names one fixed level.
     */
    private void func_40(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.hy");
        entry.put("name", "elearning");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "com.nd.sdp.android.module.mutual.MutualComponent");
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "ELMUCComplexTab");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("native-ios");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Four-key entry, with native-android inserted before native-ios.
     */
    private void func_41(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component");
        entry.put("name", "elearning-configs");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "com.nd.hy.android.configs.ConfigsComponent");
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "ElearningConfigManager");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("native-ios");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Three keys: component, native-ios and a type list of native-ios followed by library; no
     * native-android key is written.
     */
    private void func_42(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.social");
        entry.put("name", "mui-load");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "MUILoadView");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-ios");
        typeList.add("library");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Four-key entry. Each platform map is presized to 1 for its single class key.
     */
    private void func_43(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component");
        entry.put("name", "videolivepush");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "com.nd.sdp.livepush.SmartLivePushComponent");
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "VideoLivePushComponent");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("native-ios");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Four-key entry; the type list is presized to 2 for its two adds.
     */
    private void func_44(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.social");
        entry.put("name", "weibo");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "com.nd.weibo.WeiboComponent");
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "MicroBlogComponent");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("native-ios");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Three keys: component, native-android and type with library.
     */
    private void func_45(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component");
        entry.put("name", "audiorecordingview");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("library");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Four-key entry. The component namespace here has an extra path segment, but the structure
     * matches the others.
     */
    private void func_46(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component.im");
        entry.put("name", "ndpush");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "com.nd.sdp.android.im.push.IMPushComponent");
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "XPushComponent");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("native-ios");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Native-ios only: component, native-ios and a single-name type list.
     */
    private void func_47(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component");
        entry.put("name", "el-mediaplayer-sdk");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "ElearningMediaplayerComponent");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(1);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-ios");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Four-key entry built with the top and entry locals.
     */
    private void func_48(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component");
        entry.put("name", "local-data-management");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "com.nd.hy.android.course.download.DownloadManagerComponent");
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "Elearning_ELDMComponent");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("native-ios");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Native-ios only, the same shape as func_47: three keys and a single-name type list.
     */
    private void func_49(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component");
        entry.put("name", "applepay-component");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "ApplePayComponent");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(1);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-ios");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Six keys: component, two native class maps, react-android and react-ios maps of npm plus
     * build_time, and type. The npm strings are identical, while the react-android build_time
     * literal differs from the react-ios one.
     */
    private void func_50(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component");
        entry.put("name", "app-market-biz");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "com.nd.hy.ele.android.market.AppMarketComponent");
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "AppMarketNativeComponent");
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(2);
        stack.push(entry);
        top.put("react-android", entry);

        top = (Map) stack.peek();
        top.put("npm", "\"@sdp.nd/app-market\":\"0.3.1\"");
        // 1657763525104L exceeds the int range, so the L suffix is needed and the value is stored
        // as a Long.
        top.put("build_time", 1657763525104L);
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(2);
        stack.push(entry);
        top.put("react-ios", entry);

        top = (Map) stack.peek();
        top.put("npm", "\"@sdp.nd/app-market\":\"0.3.1\"");
        top.put("build_time", 1692847222711L);
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        // The type list is presized to 4 and lists react-ios before react-android, the reverse of
        // the order the two maps were inserted.
        ArrayList types = new ArrayList(4);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("native-ios");
        typeList.add("react-ios");
        typeList.add("react-android");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Four-key entry: component, native-android, native-ios, type.
     */
    private void func_51(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component.im");
        entry.put("name", "im-coresdk");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "com.nd.android.coresdk.component.IMCoreComponent");
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "IMSDKComponent");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("native-ios");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Four-key entry. The pushed component map is also kept in the component local until it is
     * popped.
     */
    private void func_52(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component");
        entry.put("name", "grouplevel");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "nd.sdp.android.im.group_level.appfactory.GroupLevelComponent");
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "IMGroupLevelComponent");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("native-ios");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Four-key entry, with the passed map back on top after each platform section.
     */
    private void func_53(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component");
        entry.put("name", "cect-course-v5");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "com.nd.sdp.android.coursev5.CourseV5Component");
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "CectCourseV5ComponentImpl");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("native-ios");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Four-key entry, the last one built with the top and entry locals.
     */
    private void func_54(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.erp");
        entry.put("name", "receiver");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "com.nd.erp.receiver.ReceiverComponent");
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "ERPSelectReceiverSDK");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("native-ios");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    // Private helpers that each add one component entry, with its platform classes and type list, into a map.


	private void func_55(Map<String, Object> componentMap) {
		// Builds element 55 by storing each child with put, then pushing it back with get. The
		// base of the stack is the passed map.
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		// get returns the map stored on the line above, so the pushed object is the one in
		// componentMap. put replaces any earlier component value, and get then returns the new
		// map.
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.elearning");
			((Map<String, Object>)mObjStack.peek()).put("name", "exam-center");
		// The pop returns the stack to the passed map, so native-android goes beside component.
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "com.nd.hy.android.e.exam.center.main.ExamCenterComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "elearn_assessmentComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		// The type list is fetched back the same way and cast to raw ArrayList for the two adds.
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
		// Only componentMap remains on the stack, holding four keys.
		mObjStack.pop();
		
	}

	/**
	 * Four-key entry using the put-then-get pattern.
	 */
	private void func_56(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "elearning-exam-player");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "com.nd.sdp.eval.main.BizComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "Elearning_EXPComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
		mObjStack.pop();
		
	}

	/**
	 * Four-key entry. Each get sees the value just put because nothing runs between the two calls.
	 */
	private void func_57(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "signin");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "com.nd.social3.clockin.ClockInComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "SignInComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
		mObjStack.pop();
		
	}

	/**
	 * Three keys: component, native-android and a type list of native-android plus library.
	 */
	private void func_58(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "ndtimepicker2");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("library");
		mObjStack.pop();
		
	}

	/**
	 * Two keys: component and an empty type list of capacity 0.
	 */
	private void func_59(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "e101-teach");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(0));
		// The empty list is pushed and popped with nothing added, so type stays empty.
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
		mObjStack.pop();
		
	}

	/**
	 * Four-key entry with native-android before native-ios.
	 */
	private void func_60(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "uc-avatar-edit");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "com.nd.sdp.uc.avataredit.UcAvatarEditComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "MUIAvatarEditor");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
		mObjStack.pop();
		
	}

	/**
	 * Five keys: component, native-android, native-ios, online-h5 and type. online-h5 holds a
	 * single host value, and type names all three platform maps.
	 */
	private void func_61(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.social");
			((Map<String, Object>)mObjStack.peek()).put("name", "collection");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "com.nd.module_collections.CollectionsComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "CollectionComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("online-h5", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("online-h5"));
		
			((Map<String, Object>)mObjStack.peek()).put("host", "${h5_host}");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(3));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
			((ArrayList)mObjStack.peek()).add("online-h5");
		mObjStack.pop();
		
	}

	/**
	 * Four-key entry built with the put-then-get pattern.
	 */
	private void func_62(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "custom-form");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "nd.sdp.elearning.autoform.TheComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "custom_form_iOS");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
		mObjStack.pop();
		
	}

	/**
	 * Four keys, with a type list presized to 3 that ends with library after both platform names.
	 */
	private void func_63(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "ui-universal-popup");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "com.nd.module_popup.CommonPopupComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "BirthdayWishesComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(3));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
			((ArrayList)mObjStack.peek()).add("library");
		mObjStack.pop();
		
	}

	/**
	 * Four-key entry, with the component namespace placed under this class's own package prefix.
	 */
	private void func_64(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.smartcan.appfactory");
			((Map<String, Object>)mObjStack.peek()).put("name", "main_component");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "com.nd.component.MainComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "APFMainComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
		mObjStack.pop();
		
	}

	/**
	 * Four-key entry, with the passed map back on top after each section.
	 */
	private void func_65(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "video-player-sdk");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "com.nd.ele.android.exp.main.ExamPlayerComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "ELMediaSDKComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
		mObjStack.pop();
		
	}

	/**
	 * Four-key entry. Each platform map is presized to 1.
	 */
	private void func_66(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.pbl");
			((Map<String, Object>)mObjStack.peek()).put("name", "startup-alert-component");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "com.nd.pbl.startup.base.StartupComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "StartupComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
		mObjStack.pop();
		
	}

	/**
	 * Three keys: component, native-android and type with library.
	 */
	private void func_67(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "nd-calender2");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("library");
		mObjStack.pop();
		
	}

	/**
	 * Four-key entry using put then get for each child.
	 */
	private void func_68(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.social");
			((Map<String, Object>)mObjStack.peek()).put("name", "emotionmall");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "com.nd.module_emotionmall.EmotionMallComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "MUIExpressionMallComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
		mObjStack.pop();
		
	}

	/**
	 * local-h5 entry: component, a five-setting local-h5 map and type [local-h5], with no native
	 * maps.
	 */
	private void func_69(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "model-app");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("local-h5", new LinkedHashMap<String, Object>(5));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("local-h5"));
		
			((Map<String, Object>)mObjStack.peek()).put("host", "https://content.example/v0.1/static/release_package_repository/cnwf/android/product/com.nd.sdp.component/model-app/local-h5/1692847222711/test");
			((Map<String, Object>)mObjStack.peek()).put("npm", "\"@sdp.nd/model-h5\":\"1.60.62\"");
			((Map<String, Object>)mObjStack.peek()).put("build_time", 1692847222711L);
			((Map<String, Object>)mObjStack.peek()).put("version", "1.60.62");
			((Map<String, Object>)mObjStack.peek()).put("preassign", "false");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("local-h5");
		mObjStack.pop();
		
	}

	/**
	 * Four-key entry: component, native-android, native-ios, type.
	 */
	private void func_70(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "imchatroom");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "com.nd.sdp.appFactoryComponent.ICRComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "ICRComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
		mObjStack.pop();
		
	}

	/**
	 * Four-key entry. After the type pop the stack holds only componentMap.
	 */
	private void func_71(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "permission");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "com.nd.sdp.android.apf.permission.ApfPermissionComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "APFPermissionComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
		mObjStack.pop();
		
	}

	/**
	 * Three keys: component, native-android and a single-name type list.
	 */
	private void func_72(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "monet-glide");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
		mObjStack.pop();
		
	}

    /**
     * 组件列表
     */


    //通用皮肤组件
    private void func_82(Map<String, Object> jsa_component) {
        // Builds element 82. The declaration order of these helpers does not match the list order:
        // createList calls them by number, so this map is element 82 wherever the method sits.
        // tmpJsonObj2 first names the passed map, then the pushed component map.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        // tmpJsonObj2 is reassigned to the map just pushed, so namespace and name go into
        // component, not into the passed map.
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.sdp");
        tmpJsonObj2.put("name", "common_skin_component");
        stack.pop();
        // After the pop, tmpJsonObj1 is the passed map, which receives native-android.
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        // tmpJsonObj1 is switched to the native-android child, then switched back to the passed
        // map after the pop.
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.sdp.android.common.res.CommonResComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "CommonSkinComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(2));
        tmpJsonObj1.put("type", stack.peek());
        // The list is read from the stack as the same object stored under type, so the adds appear
        // in the entry.
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //轻应用热更新组件
    private void func_84(Map<String, Object> jsa_component) {
        // Four-key entry built by reassigning tmpJsonObj1 between the passed map and each child as
        // they are opened and closed.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.smartcan.appfactory.maincomponent");
        tmpJsonObj2.put("name", "ext-lightapp-hotupdate");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.smartcan.light.app.component.LightAppComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "APFLightAppComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(2));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //jssdk组件
    private void func_85(Map<String, Object> jsa_component) {
        // Four-key entry. tmpJsonObj1 ends as the passed map once the type list is popped.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.sdp.appfactory");
        tmpJsonObj2.put("name", "jssdk");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.sdp.smartcan.appfactoryjssdk.JsSdkComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "APFJavascriptSDKComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(2));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //webviewwrapper x5组件
    private void func_86(Map<String, Object> jsa_component) {
        // Three keys: component, native-android and a one-element type list.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.sdp.component");
        tmpJsonObj2.put("name", "webviewwrapper-x5");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(1));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //用户信息视图组件
    private void func_79(Map<String, Object> jsa_component) {
        // Four keys, with a type list presized to 3 that ends in library.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.sdp.component");
        tmpJsonObj2.put("name", "userinfo-view-single-app");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.sdp.userinfoview.group.UserInfoGroupViewComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "UserViewGroupComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(3));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        tmpArrayList0.add("library");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //消息检测插件
    private void func_74(Map<String, Object> jsa_component) {
        // Four-key entry with native-android inserted before native-ios.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.sdp.component");
        tmpJsonObj2.put("name", "messageadetectionplugin");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "messageAnimationComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(2));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //cmtirt sdk组件
    private void func_75(Map<String, Object> jsa_component) {
        // Three keys: component, native-android and type with library.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.social");
        tmpJsonObj2.put("name", "cmtirt-sdk");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.android.cmtirt.CmtirtSdkComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(2));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("library");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //资源播放
    private void func_73(Map<String, Object> jsa_component) {
        // Four-key entry, with the variables pointing back at the passed map after each pop.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.sdp.component");
        tmpJsonObj2.put("name", "ele-resources-activity");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.sdp.android.ele.study.plan.player.EleSppComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "ELEResourcesAcivityComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(2));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //分享的组件
    private void func_76(Map<String, Object> jsa_component) {
        // Four-key entry built with the tmpJsonObj pattern.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.sdp.component");
        tmpJsonObj2.put("name", "elearning-share");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.hy.android.share.ShareComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "elearn_interactComponment");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(2));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //音频播放显示组件
    private void func_77(Map<String, Object> jsa_component) {
        // Four keys, with a three-name type list ending in library.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.social");
        tmpJsonObj2.put("name", "mui-audio");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "MUIAudioView");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(3));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        tmpArrayList0.add("library");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //网盘
    private void func_78(Map<String, Object> jsa_component) {
        // Four-key entry; each platform map holds one class string.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.social");
        tmpJsonObj2.put("name", "netdisk");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.android.sdp.netdisk.NetdiskComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "YunPanComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(2));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //培训认证组件
    private void func_87(Map<String, Object> jsa_component) {
        // Four-key entry; the type list is presized to 2 for its two adds.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.elearning");
        tmpJsonObj2.put("name", "train");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.hy.android.e.train.certification.library.TrainCertificationComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "elearn_traincertComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(2));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //分组任务
    private void func_81(Map<String, Object> jsa_component) {
        // Four-key entry, with the stack back to just the passed map at the end.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.sdp.component");
        tmpJsonObj2.put("name", "grouptask");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.sdp.im.assignment.component.AssignmentComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "GroupTaskComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(2));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //H5通知组件
    private void func_80(Map<String, Object> jsa_component) {
        // Five keys: component, native-android, native-ios, local-h5 and type. local-h5 carries
        // host, npm, build_time, version and preassign, and type names all three platform maps.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.sdp.component");
        tmpJsonObj2.put("name", "h5-notice");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.notice.NoticeH5Component");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "NoticeH5Component");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(5));
        tmpJsonObj1.put("local-h5", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("host", "https://static-cdn.example/v0.1/static/release_package_repository/cnwf/android/product/com.nd.sdp.component/h5-notice/local-h5/1692847222711/test");
        tmpJsonObj1.put("npm", "\"@sdp.nd/h5-social-notice\":\"17.3.26\"");
        // build_time is stored as a Long; preassign is stored as the String "false".
        tmpJsonObj1.put("build_time", 1692847222711L);
        tmpJsonObj1.put("version", "17.3.26");
        tmpJsonObj1.put("preassign", "false");

        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(3));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        tmpArrayList0.add("local-h5");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //地址管理组件
    private void func_89(Map<String, Object> jsa_component) {
        // Four keys, with a type list presized to 3 that ends in library.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.social.component");
        tmpJsonObj2.put("name", "address-manage");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.sdp.android.addressmanager.AddressManageComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "AddressManageComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(3));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        tmpArrayList0.add("library");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //云相册
    private void func_88(Map<String, Object> jsa_component) {
        // Four-key entry built by the same reassignments.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.social");
        tmpJsonObj2.put("name", "cloudalbum");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.module_cloudalbum.CloudalbumComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "CloudPhotoAlbumComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(2));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //el-load-lib 依赖库
    private void func_83(Map<String, Object> jsa_component) {
        // Three keys: component, native-android and type with library.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());

        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.sdp.component");
        tmpJsonObj2.put("name", "el-load-lib");

        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "");

        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(2));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("library");

        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    /**
     * app-factory-components内容<br>
     * 每个方法把一个组件的节点信息写入传入的 map
     */

    /**
     * <pre>
     *         "component" : {
     *          "namespace" : "com.nd.sdp.component",
     *          "name" : "nduc-selector"
     *        },
     *        "native-android" : {
     *          "class" : "com.nd.sdp.nduc.selector.SelectorComponent"
     *        },
     *        "native-ios" : {
     *          "class" : "UCSelectorComponent"
     *        },
     *        "type" : [ "native-android", "native-ios" ]
     * </pre>
     *
     * @param root 要写入组件信息的 map
     */
    private void func_90(Map<String, Object> root) {
        // Builds element 90. The inner braces only limit variable scope; the push and pop calls
        // alone decide where each key lands.
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            // rootMap, rootMap2, rootMap3 and rootMap4 are each read from the stack top right
            // after a pop, so all four are the passed map.
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "nduc-selector");
            }
            stack.pop();
            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "com.nd.sdp.nduc.selector.SelectorComponent");

            }
            stack.pop();

            Map<String, Object> rootMap3 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap3.put("native-ios", stack.peek());
            {//native-ios
                // componentAndroidMap in this block is the native-ios map; the name is reused from
                // the block above.
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "UCSelectorComponent");

            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            // type is an ArrayList<String>, stored in a Map<String,Object>, so it is read back
            // through the stack as Object and cast.
            stack.push(new ArrayList<String>(2));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
            }
            // The pop leaves root as the only item; the entry has four keys.
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }//end func_90

    /**
     * Four-key entry built with the scoped-block pattern.
     */
    private void func_91(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp");
                map.put("name", "grouphistoryfiles");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "com.nd.sdp.netdisk.group_his_file.GroupHisFileComponent");

            }
            stack.pop();

            Map<String, Object> rootMap3 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap3.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "IMGroupHistoryFileComponent");

            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }


    /**
     * Four-key entry. Each rootMapN local is the root map after the preceding pop.
     */
    private void func_92(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "groupinvitation");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "nd.sdp.android.im.group_invitation.appfactory.GroupInvitationComponent");

            }
            stack.pop();

            Map<String, Object> rootMap3 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap3.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "IMGroupInvitationComponent");

            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }


    /**
     * Three keys: component, native-android and a single-name type list.
     */
    private void func_93(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component.im");
                map.put("name", "exception-uploader");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "");

            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(1));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }

    /**
     * Four-key entry with native-android before native-ios.
     */
    private void func_94(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "groupshareplug-in");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "com.nd.anroid.im.groupshare.component.GroupShareComponent");

            }
            stack.pop();

            Map<String, Object> rootMap3 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap3.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "GroupShareComponent");

            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }


    /**
     * Three keys: component, native-android and type with library.
     */
    private void func_95(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "timepicker");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "");

            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("library");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }

    /**
     * Four-key entry, with the native-ios block filling the map it pushed.
     */
    private void func_96(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "qcapplanuchsdkbiz");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "");

            }
            stack.pop();

            Map<String, Object> rootMap3 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap3.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "QCAppLanuchSDKComponent");
            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }


    /**
     * Four-key entry built with scoped blocks.
     */
    private void func_97(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "catalogservice");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "");

            }
            stack.pop();

            Map<String, Object> rootMap3 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap3.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "CACCatalogComponent");
            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }

    /**
     * Four-key entry. Each platform map is presized to 1.
     */
    private void func_98(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "demo-rn");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "com.nd.sdp.android.rncommon.demo.RNCommonComponent");

            }
            stack.pop();

            Map<String, Object> rootMap3 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap3.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "RNCommonComponent");
            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }


    /**
     * Four-key entry; the type list has capacity 2 and two adds.
     */
    private void func_99(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "ele-qa");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "com.nd.sdp.qa.discuss.BizComponent");

            }
            stack.pop();

            Map<String, Object> rootMap3 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap3.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "Elearn_QAComponment");
            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }


    /**
     * Four-key entry, with root back on top after each block.
     */
    private void func_100(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.social");
                map.put("name", "socialShare");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "com.nd.android.socialshare.config.ShareComponent");

            }
            stack.pop();

            Map<String, Object> rootMap3 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap3.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "SocialShareComponent");
            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }

    /**
     * Three keys: component, native-android and type with library.
     */
    private void func_101(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "ui-emotion-panel");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "");

            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("library");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }

    /**
     * Two keys: component and an empty type list of capacity 0.
     */
    private void func_102(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "e101-exam");
            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(0));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }

    /**
     * Three keys: component, native-android and a type list naming only native-android.
     */
    private void func_103(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "e-product-customization");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "com.nd.sdp.android.e.product.customization.ProductCustomComponent");

            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(1));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }

    /**
     * Four keys, with a type list presized to 3 ending in library.
     */
    private void func_104(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "aggregationsearchcomponent");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "com.nd.sdp.android.common.search_widget.SearchWidgetComponent");

            }
            stack.pop();

            Map<String, Object> rootMap3 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap3.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "AggregateSearchComponent");
            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(3));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
                typeList.add("library");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }

    /**
     * Four keys, likewise with library after both platform names.
     */
    private void func_105(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.social");
                map.put("name", "rewardcenter");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "com.nd.android.rewardcentersdk.RewardcenterSdkComponent");

            }
            stack.pop();

            Map<String, Object> rootMap3 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap3.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "PrivilegeSDK");
            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(3));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
                typeList.add("library");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }

    /**
     * Four-key entry. The locals rootMap0, rootMap, rootMap_2 and rootMap_3 are renamed but still
     * each refer to root.
     */
    private void func_106(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap0 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap0.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.pbl");
                map.put("name", "pblcomponent");
            }
            stack.pop();

            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "com.nd.pbl.pblcomponent.base.LifeComponent");

            }
            stack.pop();

            Map<String, Object> rootMap_2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap_2.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "pbl_component");
            }
            stack.pop();

            Map<String, Object> rootMap_3 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            rootMap_3.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
            }
            stack.pop();


            Map<String, Object> rootMap_2_2 = (Map<String, Object>) stack.peek();
        }
    }//end func_106


    /**
     * Four-key entry with the same renamed locals.
     */
    private void func_107(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap0 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap0.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "tag-sdk");
            }
            stack.pop();

            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "");

            }
            stack.pop();

            Map<String, Object> rootMap_2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap_2.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "TagsManager");
            }
            stack.pop();

            Map<String, Object> rootMap_3 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            rootMap_3.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
            }
            stack.pop();


            Map<String, Object> rootMap_2_2 = (Map<String, Object>) stack.peek();
        }
    }//end func_107


    /**
     * Four keys, with a three-name type list. nativeIos and componentType name the root map, not
     * the child maps.
     */
    private void func_108(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap0 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap0.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component.common");
                map.put("name", "nd-avatarloader");
            }
            stack.pop();

            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "");

            }
            stack.pop();

            Map<String, Object> nativeIos = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            nativeIos.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "MUIAvatar");
            }
            stack.pop();


            Map<String, Object> componentType = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(3));
            componentType.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
                typeList.add("library");
            }
            stack.pop();


            Map<String, Object> rootMap_2_2 = (Map<String, Object>) stack.peek();
        }//end::根信息
    }//end func_108

    /**
    * Component descriptions; each method fills one component entry into the given map,
    * using a stack to track the map or list currently being filled.
    */

    private void func_109(Map<String,Object> Data_component) {
        // Builds element 109 with the push-inside-put form. The peek receiver is evaluated before
        // push, so each child lands in the map below it and then becomes the top.
        Stack<Object> st = new Stack<>();
        st.push(Data_component);
                {
                    
                    ((Map)st.peek()).put("component",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("namespace","com.nd.sdp.component");
                    ((Map)st.peek()).put("name","e101-collection");
                    st.pop();
                    ((Map)st.peek()).put("native-android",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","com.nd.ele.collection.EleCollectionComponent");
                    st.pop();
                    ((Map)st.peek()).put("native-ios",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","elearn_collectionComponent");
                    st.pop();
                    ((Map)st.peek()).put("type",st.push(new ArrayList(2)));
                    ((ArrayList)st.peek()).add("native-android");
                    ((ArrayList)st.peek()).add("native-ios");
                    // Popping the type list leaves only the passed map on the stack.
                    st.pop();
                    // This extra pop empties the stack. Nothing peeks afterwards, so the entry
                    // keeps its four keys and the stack is dropped on return.
                    st.pop();
                }
    }
    /**
     * Four-key entry; the method ends with an empty stack.
     */
    private void func_110(Map<String,Object> Data_component) {
        Stack<Object> st = new Stack<>();
        st.push(Data_component);
                {
                    
                    ((Map)st.peek()).put("component",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("namespace","com.nd.sdp.library");
                    ((Map)st.peek()).put("name","cscom");
                    st.pop();
                    ((Map)st.peek()).put("native-android",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","com.nd.sdp.cs.CsComponent");
                    st.pop();
                    ((Map)st.peek()).put("native-ios",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","CSComponent");
                    st.pop();
                    ((Map)st.peek()).put("type",st.push(new ArrayList(2)));
                    ((ArrayList)st.peek()).add("native-android");
                    ((ArrayList)st.peek()).add("native-ios");
                    st.pop();
                    st.pop();
                }
    }
    /**
     * Three keys: component, native-android and a single-name type list.
     */
    private void func_111(Map<String,Object> Data_component) {
        Stack<Object> st = new Stack<>();
        st.push(Data_component);
                {
                    
                    ((Map)st.peek()).put("component",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("namespace","com.nd.brametra");
                    ((Map)st.peek()).put("name","affairpoolui");
                    st.pop();
                    ((Map)st.peek()).put("native-android",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","com.nd.brametra.affairselect.AffairComponent");
                    st.pop();
                    ((Map)st.peek()).put("type",st.push(new ArrayList(1)));
                    ((ArrayList)st.peek()).add("native-android");
                    st.pop();
                    st.pop();
                }
    }
    /**
     * Four-key entry built by push-inside-put.
     */
    private void func_112(Map<String,Object> Data_component) {
        Stack<Object> st = new Stack<>();
        st.push(Data_component);
                {
                    
                    ((Map)st.peek()).put("component",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("namespace","com.nd.sdp.component");
                    ((Map)st.peek()).put("name","e101-accesscfg");
                    st.pop();
                    ((Map)st.peek()).put("native-android",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","com.nd.sdp.android.accesscfg.AccessCFGComponet");
                    st.pop();
                    ((Map)st.peek()).put("native-ios",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","Elearn_Auth_Component");
                    st.pop();
                    ((Map)st.peek()).put("type",st.push(new ArrayList(2)));
                    ((ArrayList)st.peek()).add("native-android");
                    ((ArrayList)st.peek()).add("native-ios");
                    st.pop();
                    st.pop();
                }
    }
    /**
     * Four-key entry with native-android before native-ios.
     */
    private void func_113(Map<String,Object> Data_component) {
        Stack<Object> st = new Stack<>();
        st.push(Data_component);
                {
                    
                    ((Map)st.peek()).put("component",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("namespace","com.nd.sdp.component");
                    ((Map)st.peek()).put("name","elearning-appraise-pro");
                    st.pop();
                    ((Map)st.peek()).put("native-android",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","com.nd.sdp.android.appraise.AppraiseComponent");
                    st.pop();
                    ((Map)st.peek()).put("native-ios",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","EleAppraiseComponent");
                    st.pop();
                    ((Map)st.peek()).put("type",st.push(new ArrayList(2)));
                    ((ArrayList)st.peek()).add("native-android");
                    ((ArrayList)st.peek()).add("native-ios");
                    st.pop();
                    st.pop();
                }
    }
    /**
     * Four-key entry; each child is popped before the next top-level key.
     */
    private void func_114(Map<String,Object> Data_component) {
        Stack<Object> st = new Stack<>();
        st.push(Data_component);
                {
                    
                    ((Map)st.peek()).put("component",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("namespace","com.nd.sdp.component");
                    ((Map)st.peek()).put("name","edu-studycontent");
                    st.pop();
                    ((Map)st.peek()).put("native-android",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","com.nd.hy.android.content.lib.player.ContentLibPlayerComponent");
                    st.pop();
                    ((Map)st.peek()).put("native-ios",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","edu_contentlib_component");
                    st.pop();
                    ((Map)st.peek()).put("type",st.push(new ArrayList(2)));
                    ((ArrayList)st.peek()).add("native-android");
                    ((ArrayList)st.peek()).add("native-ios");
                    st.pop();
                    st.pop();
                }
    }
    /**
     * Four keys, with a type list presized to 3 that ends in library.
     */
    private void func_115(Map<String,Object> Data_component) {
        Stack<Object> st = new Stack<>();
        st.push(Data_component);
                {
                    
                    ((Map)st.peek()).put("component",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("namespace","com.nd.sdp.component");
                    ((Map)st.peek()).put("name","countryselect");
                    st.pop();
                    ((Map)st.peek()).put("native-android",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","com.nd.sdp.android.countryselect.CountrySelectComponent");
                    st.pop();
                    ((Map)st.peek()).put("native-ios",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","MUICountrySelect");
                    st.pop();
                    ((Map)st.peek()).put("type",st.push(new ArrayList(3)));
                    ((ArrayList)st.peek()).add("native-android");
                    ((ArrayList)st.peek()).add("native-ios");
                    ((ArrayList)st.peek()).add("library");
                    st.pop();
                    st.pop();
                }
    }
    /**
     * Two keys: component and an empty type list.
     */
    private void func_116(Map<String,Object> Data_component) {
        Stack<Object> st = new Stack<>();
        st.push(Data_component);
                {
                    
                    ((Map)st.peek()).put("component",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("namespace","com.nd.sdp.component");
                    ((Map)st.peek()).put("name","apm-suite");
                    st.pop();
                    ((Map)st.peek()).put("type",st.push(new ArrayList(0)));
                    // The first pop removes the empty list, the second removes the passed map,
                    // leaving the stack empty.
                    st.pop();
                    st.pop();
                }
    }
    /**
     * Four-key entry built by push-inside-put.
     */
    private void func_117(Map<String,Object> Data_component) {
        Stack<Object> st = new Stack<>();
        st.push(Data_component);
                {
                    
                    ((Map)st.peek()).put("component",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("namespace","com.nd.social.component");
                    ((Map)st.peek()).put("name","score");
                    st.pop();
                    ((Map)st.peek()).put("native-android",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","com.nd.sdp.android.score.ScoreComponent");
                    st.pop();
                    ((Map)st.peek()).put("native-ios",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","ScoreComponent");
                    st.pop();
                    ((Map)st.peek()).put("type",st.push(new ArrayList(2)));
                    ((ArrayList)st.peek()).add("native-android");
                    ((ArrayList)st.peek()).add("native-ios");
                    st.pop();
                    st.pop();
                }
    }
    /**
     * React-only entry: component, react-android, react-ios and type, with no native maps. Each
     * react map holds an npm string and a Long build_time, and the two build_time literals differ.
     */
    private void func_118(Map<String,Object> Data_component) {
        Stack<Object> st = new Stack<>();
        st.push(Data_component);
                {
                    
                    ((Map)st.peek()).put("component",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("namespace","com.nd.sdp.component");
                    ((Map)st.peek()).put("name","ele-women-fed");
                    st.pop();
                    ((Map)st.peek()).put("react-android",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("npm","\"@sdp.nd/el-women-federation-rn\":\"0.0.81\"");
                    ((Map)st.peek()).put("build_time",1657763525104L);
                    st.pop();
                    ((Map)st.peek()).put("react-ios",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("npm","\"@sdp.nd/el-women-federation-rn\":\"0.0.81\"");
                    ((Map)st.peek()).put("build_time",1692847222711L);
                    st.pop();
                    ((Map)st.peek()).put("type",st.push(new ArrayList(2)));
                    ((ArrayList)st.peek()).add("react-ios");
                    ((ArrayList)st.peek()).add("react-android");
                    st.pop();
                    st.pop();
                }
    }
    /**
     * Two keys: component and an empty type list.
     */
    private void func_119(Map<String,Object> Data_component) {
        Stack<Object> st = new Stack<>();
        st.push(Data_component);
                {
                    
                    ((Map)st.peek()).put("component",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("namespace","com.nd.sdp.component");
                    ((Map)st.peek()).put("name","e101-player");
                    st.pop();
                    ((Map)st.peek()).put("type",st.push(new ArrayList(0)));
                    st.pop();
                    st.pop();
                }
    }
    /**
     * Four-key entry with native class maps.
     */
    private void func_120(Map<String,Object> Data_component) {
        Stack<Object> st = new Stack<>();
        st.push(Data_component);
                {
                    
                    ((Map)st.peek()).put("component",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("namespace","com.nd.social");
                    ((Map)st.peek()).put("name","appsetting");
                    st.pop();
                    ((Map)st.peek()).put("native-android",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","com.nd.setting.guide.SettingComponent");
                    st.pop();
                    ((Map)st.peek()).put("native-ios",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","AppSettingComponent");
                    st.pop();
                    ((Map)st.peek()).put("type",st.push(new ArrayList(2)));
                    ((ArrayList)st.peek()).add("native-android");
                    ((ArrayList)st.peek()).add("native-ios");
                    st.pop();
                    st.pop();
                }
    }
    /**
     * Three keys: component, native-android and a single-name type list.
     */
    private void func_121(Map<String,Object> Data_component) {
        Stack<Object> st = new Stack<>();
        st.push(Data_component);
                {
                    
                    ((Map)st.peek()).put("component",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("namespace","com.nd.sdp.component");
                    ((Map)st.peek()).put("name","social-exclude");
                    st.pop();
                    ((Map)st.peek()).put("native-android",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","");
                    st.pop();
                    ((Map)st.peek()).put("type",st.push(new ArrayList(1)));
                    ((ArrayList)st.peek()).add("native-android");
                    st.pop();
                    st.pop();
                }
    }
    /**
     * Five keys: component, native-android, react-android, react-ios and type, with no native-ios
     * map. type lists native-android, react-ios and react-android.
     */
    private void func_122(Map<String,Object> Data_component) {
        Stack<Object> st = new Stack<>();
        st.push(Data_component);
                {
                    
                    ((Map)st.peek()).put("component",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("namespace","com.nd.sdp.component");
                    ((Map)st.peek()).put("name","reportability");
                    st.pop();
                    ((Map)st.peek()).put("native-android",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","com.nd.sdp.reportablility.component.XReportComponent");
                    st.pop();
                    ((Map)st.peek()).put("react-android",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("npm","\"@sdp.nd/ReportAbilityComponent\":\"0.0.26\"");
                    ((Map)st.peek()).put("build_time",1670206052623L);
                    st.pop();
                    ((Map)st.peek()).put("react-ios",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("npm","\"@sdp.nd/ReportAbilityComponent\":\"0.0.26\"");
                    ((Map)st.peek()).put("build_time",1692847222711L);
                    st.pop();
                    ((Map)st.peek()).put("type",st.push(new ArrayList(3)));
                    ((ArrayList)st.peek()).add("native-android");
                    ((ArrayList)st.peek()).add("react-ios");
                    ((ArrayList)st.peek()).add("react-android");
                    st.pop();
                    st.pop();
                }
    }
    /**
     * Three keys: component, native-android and type with library.
     */
    private void func_123(Map<String,Object> Data_component) {
        Stack<Object> st = new Stack<>();
        st.push(Data_component);
                {
                    
                    ((Map)st.peek()).put("component",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("namespace","com.nd.sdp.component");
                    ((Map)st.peek()).put("name","biz-stepper");
                    st.pop();
                    ((Map)st.peek()).put("native-android",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","");
                    st.pop();
                    ((Map)st.peek()).put("type",st.push(new ArrayList(2)));
                    ((ArrayList)st.peek()).add("native-android");
                    ((ArrayList)st.peek()).add("library");
                    st.pop();
                    st.pop();
                }
    }
    /**
     * Four-key entry built by push-inside-put.
     */
    private void func_124(Map<String,Object> Data_component) {
        Stack<Object> st = new Stack<>();
        st.push(Data_component);
                {
                    
                    ((Map)st.peek()).put("component",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("namespace","com.nd.sdp.component");
                    ((Map)st.peek()).put("name","mix-gateway-biz");
                    st.pop();
                    ((Map)st.peek()).put("native-android",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","com.nd.sdp.android.mixgateway.biz.MixGatewayComponent");
                    st.pop();
                    ((Map)st.peek()).put("native-ios",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","APIGatewayComponent");
                    st.pop();
                    ((Map)st.peek()).put("type",st.push(new ArrayList(2)));
                    ((ArrayList)st.peek()).add("native-android");
                    ((ArrayList)st.peek()).add("native-ios");
                    st.pop();
                    st.pop();
                }
    }
    /**
     * Three keys: component, native-android and type with library.
     */
    private void func_125(Map<String,Object> Data_component) {
        Stack<Object> st = new Stack<>();
        st.push(Data_component);
                {
                    
                    ((Map)st.peek()).put("component",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("namespace","com.nd.sdp.component");
                    ((Map)st.peek()).put("name","muicontentfilterpanellibrary");
                    st.pop();
                    ((Map)st.peek()).put("native-android",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","");
                    st.pop();
                    ((Map)st.peek()).put("type",st.push(new ArrayList(2)));
                    ((ArrayList)st.peek()).add("native-android");
                    ((ArrayList)st.peek()).add("library");
                    st.pop();
                    st.pop();
                }
    }
    /**
     * Six keys: component, both native maps, react-android and react-ios, and type. Here the two
     * react maps carry identical npm strings and identical build_time literals.
     */
    private void func_126(Map<String,Object> Data_component) {
        Stack<Object> st = new Stack<>();
        st.push(Data_component);
                {
                    
                    ((Map)st.peek()).put("component",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("namespace","com.nd.sdp.component");
                    ((Map)st.peek()).put("name","ele-channel");
                    st.pop();
                    ((Map)st.peek()).put("native-android",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","com.nd.hy.ele.channel.ChannelSpaceComponent");
                    st.pop();
                    ((Map)st.peek()).put("native-ios",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","el_channel_ios_component");
                    st.pop();
                    ((Map)st.peek()).put("react-android",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("npm","\"@sdp.nd/el-channel-rn\":\"1.2.22\"");
                    ((Map)st.peek()).put("build_time",1692847222711L);
                    st.pop();
                    ((Map)st.peek()).put("react-ios",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("npm","\"@sdp.nd/el-channel-rn\":\"1.2.22\"");
                    ((Map)st.peek()).put("build_time",1692847222711L);
                    st.pop();
                    ((Map)st.peek()).put("type",st.push(new ArrayList(4)));
                    ((ArrayList)st.peek()).add("native-android");
                    ((ArrayList)st.peek()).add("native-ios");
                    ((ArrayList)st.peek()).add("react-ios");
                    ((ArrayList)st.peek()).add("react-android");
                    st.pop();
                    st.pop();
                }
    }



    // Each method below fills the given map with one component entry; the stack tracks the
    // current nesting level while the nested maps and lists are built.

    // com.nd.social / lbs-share-location
    private void func_127(Map<String, Object> map) {
        // Builds element 127 with numbered locals. map1 is the passed map.
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.social");
        map2.put("name", "lbs-share-location");
        stack.pop();
        // map3 is the passed map again after the pop; map1, map3, map4 and map5 all name the same
        // object.
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "LBSShareLocationComponent");
        // Native-ios only: the entry ends with component, native-ios and a single-name type list.
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new ArrayList<>(1));
        map4.put("type", stack.peek());
        ((ArrayList) stack.peek()).add("native-ios");
        stack.pop();
        Map map5 = (Map) stack.peek();
    }

    // com.nd.sdp.component / muitiplephoto
    private void func_128(Map<String, Object> map) {
        // Four keys, with a type list presized to 3 that ends in library.
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "muitiplephoto");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map4.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "MUIPhotosBridge");
        stack.pop();
        Map map5 = (Map) stack.peek();
        stack.push(new ArrayList<>(3));
        map5.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("native-ios");
        list.add("library");
        stack.pop();
        Map map6 = (Map) stack.peek();
    }

    // com.nd.sdp.component / ui-text-editor
    private void func_129(Map<String, Object> map) {
        // Three keys: component, native-android and type with library.
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "ui-text-editor");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.module_texteditor.TextEditorComponent");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        map4.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("library");
        stack.pop();
        Map map5 = (Map) stack.peek();
    }

    // com.nd.sdp.component / ele-certificate
    private void func_130(Map<String, Object> map) {
        // Four-key entry. Each mapN local is read from the top after the preceding pop and is the
        // passed map.
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "ele-certificate");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.hy.elearnig.certificate.sdk.EleCertificateComponent");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map4.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "Elearn_Certificate_Component");
        stack.pop();
        Map map5 = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        map5.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("native-ios");
        stack.pop();
        Map map6 = (Map) stack.peek();
    }

    // com.nd.sdp.component / e-exercise-course
    private void func_131(Map<String, Object> map) {
        // Four-key entry with native-android before native-ios.
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "e-exercise-course");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.ele.exercise.sdp.EleExerciseComponent");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map4.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "Elearn_ExerciseCourse_Component");
        stack.pop();
        Map map5 = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        map5.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("native-ios");
        stack.pop();
        Map map6 = (Map) stack.peek();
    }

    // com.nd.sdp.component / rbaccmp
    private void func_132(Map<String, Object> map) {
        // Four keys, with a type list presized to 3 that ends in library.
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "rbaccmp");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.social.rbac.RBACComponent");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map4.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "RbacComponent");
        stack.pop();
        Map map5 = (Map) stack.peek();
        stack.push(new ArrayList<>(3));
        map5.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("native-ios");
        list.add("library");
        stack.pop();
        Map map6 = (Map) stack.peek();
    }

    // com.nd.sdp.component / apf-permission
    private void func_133(Map<String, Object> map) {
        // Three keys: component, native-android and a single-name type list.
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "apf-permission");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new ArrayList<>(1));
        map4.put("type", stack.peek());
        ((ArrayList) stack.peek()).add("native-android");
        stack.pop();
        Map map5 = (Map) stack.peek();
    }

    // com.nd.social.component / poll-app (local-h5)
    private void func_134(Map<String, Object> map) {
        // local-h5 entry: component, a five-setting local-h5 map and type [local-h5].
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.social.component");
        map2.put("name", "poll-app");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(5));
        map3.put("local-h5", stack.peek());
        Map map4 = (Map) stack.peek();
        map4.put("host",
                "https://cs.example/v0.1/static/release_package_repository/cnwf/android/product/com.nd.social.component/poll-app/local-h5/1692847222711/test");
        map4.put("npm", "\"@sdp.nd/poll-h5\":\"0.2.0\"");
        // build_time is stored as a Long; version repeats the version text inside the npm string
        // as a separate literal.
        map4.put("build_time", 1692847222711L);
        map4.put("version", "0.2.0");
        map4.put("preassign", "false");
        stack.pop();
        Map map5 = (Map) stack.peek();
        stack.push(new ArrayList<>(1));
        map5.put("type", stack.peek());
        ((ArrayList) stack.peek()).add("local-h5");
        stack.pop();
        Map map6 = (Map) stack.peek();
    }

    // com.nd.sdp.component / pointpay
    private void func_135(Map<String, Object> map) {
        // Four-key entry built with numbered locals.
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "pointpay");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.sdp.android.ndpayment.NdPointPayComponent");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map4.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "PointPay_Component");
        stack.pop();
        Map map5 = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        map5.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("native-ios");
        stack.pop();
        Map map6 = (Map) stack.peek();
    }

    // com.nd.sdp.component / imagepicker
    private void func_136(Map<String, Object> map) {
        // Four keys, with library after both platform names in type.
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "imagepicker");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.sdp.android.photosbridge.PhotosbridgeComponent");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map4.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "MUIPhotoSelector");
        stack.pop();
        Map map5 = (Map) stack.peek();
        stack.push(new ArrayList<>(3));
        map5.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("native-ios");
        list.add("library");
        stack.pop();
        Map map6 = (Map) stack.peek();
    }

    // com.nd.sdp.component / ui-waterfall-flow
    private void func_137(Map<String, Object> map) {
        // Three keys: component, native-android and type with library.
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "ui-waterfall-flow");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        map4.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("library");
        stack.pop();
        Map map5 = (Map) stack.peek();
    }

    // com.nd.hy.android / reader
    private void func_138(Map<String, Object> map) {
        // Four-key entry, with the passed map on top after each pop.
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.hy.android");
        map2.put("name", "reader");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.hy.android.reader.biz.ReaderComponent");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map4.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "ElearnDocumentComponent");
        stack.pop();
        Map map5 = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        map5.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("native-ios");
        stack.pop();
        Map map6 = (Map) stack.peek();
    }

    // com.nd.sdp.component / e101-assist (no platform types)
    private void func_139(Map<String, Object> map) {
        // Two keys: component and an empty type list of capacity 0.
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "e101-assist");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new ArrayList<>(0));
        map3.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        stack.pop();
        Map map4 = (Map) stack.peek();
    }

    // com.nd.sdp.component / ele-subscription (native and react packages)
    private void func_140(Map<String, Object> map) {
        // Six keys: component, both native maps, react-android and react-ios each with npm and
        // build_time, and type. The react-android build_time literal differs from the react-ios
        // one.
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "ele-subscription");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.sdp.android.elesubscription.component.EleSubscriptionComponent");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map4.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "EleSubscriptionComponent");
        stack.pop();
        Map map5 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map5.put("react-android", stack.peek());
        Map map6 = (Map) stack.peek();
        map6.put("npm", "\"@sdp.nd/el-subscription-rn\":\"0.0.42\"");
        map6.put("build_time", 1657763525104L);
        stack.pop();
        Map map7 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map7.put("react-ios", stack.peek());
        Map map8 = (Map) stack.peek();
        map8.put("npm", "\"@sdp.nd/el-subscription-rn\":\"0.0.42\"");
        map8.put("build_time", 1692847222711L);
        stack.pop();
        Map map9 = (Map) stack.peek();
        // type is presized to 4 and lists react-ios before react-android.
        stack.push(new ArrayList<>(4));
        map9.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("native-ios");
        list.add("react-ios");
        list.add("react-android");
        stack.pop();
        Map map10 = (Map) stack.peek();
    }

    // com.nd.sdp.component / elearning-businesscourse
    private void func_141(Map<String, Object> map) {
        // Four-key entry built with numbered locals.
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "elearning-businesscourse");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.hy.android.lesson.ELessonComponent");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map4.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "ELearningNewCourseComponent");
        stack.pop();
        Map map5 = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        map5.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("native-ios");
        stack.pop();
        Map map6 = (Map) stack.peek();
    }

    // com.nd.social / mypagesdk
    private void func_142(Map<String, Object> map) {
        // Three keys: component, native-android and type with library.
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.social");
        map2.put("name", "mypagesdk");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.android.pagesdk.MypageSdkComponent");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        map4.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("library");
        stack.pop();
        Map map5 = (Map) stack.peek();
    }

    // com.nd.erp / userlibrary
    private void func_143(Map<String, Object> map) {
        // Four-key entry with native-android before native-ios.
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.erp");
        map2.put("name", "userlibrary");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.erp.service.CloudPersonComponent");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map4.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "CLOfficeComponent");
        stack.pop();
        Map map5 = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        map5.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("native-ios");
        stack.pop();
        Map map6 = (Map) stack.peek();
    }

    // com.nd.social / mui-imagecropper
    private void func_144(Map<String, Object> map) {
        // Two keys: component and a type list holding only library, with no platform map.
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.social");
        map2.put("name", "mui-imagecropper");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new ArrayList<>(1));
        map3.put("type", stack.peek());
        ((ArrayList) stack.peek()).add("library");
        stack.pop();
        Map map4 = (Map) stack.peek();
    }

    // com.nd.sdp.component / text-editor-censor-plugin
    private void func_145(Map<String, Object> map) {
        // Three keys: component, native-android and a single-name type list.
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "text-editor-censor-plugin");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.module_texteditor_censor_plugin.TextEditorCensorPluginComponent");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new ArrayList<>(1));
        map4.put("type", stack.peek());
        ((ArrayList) stack.peek()).add("native-android");
        stack.pop();
        Map map5 = (Map) stack.peek();
    }

    // Private helpers, each of which fills a target map with one component's descriptor:
    // its namespace, name, native class names and supported types.


    private void func_146(Map<String, Object> map) {
        // Builds element 146. parent is refreshed from the stack top after each pop, so every
        // block writes its key into the passed map.
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            // child is the component map that was just pushed and stored, so namespace and name go
            // there.
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.sdp");
            child.put("name", "friend");
            stack.pop();
            // The pop and re-read make parent the passed map again before the next block.
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.im.friend.ui.FriendComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "IMFriendComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            // The type list is presized to 2 for the two adds.
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    /**
     * Four-key entry built with the parent and child locals.
     */
    private void func_147(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.social");
            child.put("name", "appbox");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.android.sdp.extend.appbox_ui.AppboxComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "AppBoxComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    /**
     * Four keys, with a type list presized to 3 that ends in library.
     */
    private void func_148(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.social");
            child.put("name", "mui-videocontroller");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.android.social.mediaRecorder.VideoComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "MUIVideoSupportComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(3));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            list.add("library");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    /**
     * Four-key entry with native-android before native-ios.
     */
    private void func_149(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.social");
            child.put("name", "lottery");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.android.u.tast.lottery.activity.LotteryComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "LotteryComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    /**
     * Four-key entry. Each block pushes one child and pops it, so parent is the passed map when
     * the next key is stored.
     */
    private void func_150(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.sdp.component");
            child.put("name", "ele-compulsory-learning-business");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "nd.sdp.elearning.studytasks.ElStudyTasksComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "ElearningMyTask_Componment");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    /**
     * Four-key entry built with the parent pattern.
     */
    private void func_151(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.sdp");
            child.put("name", "uc_component");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.sdp.uc.UcComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "UCComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    /**
     * Three keys: component, native-android and type with library.
     */
    private void func_152(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.sdp.social.checkpermission");
            child.put("name", "checkpermission");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("library");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    /**
     * Four-key entry; both platform maps are presized to 1.
     */
    private void func_153(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.erp");
            child.put("name", "todo");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.erp.todo.ERPTodoComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "ToDoComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    /**
     * Four-key entry built with scoped blocks over parent.
     */
    private void func_154(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.sdp.component");
            child.put("name", "el-smartlink");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.sdp.android.ele.smartlink.SmartLinkComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "ELSmartLComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    /**
     * Four-key entry with native-android before native-ios.
     */
    private void func_155(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.sdp.component");
            child.put("name", "el-rescard");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.hy.android.refactor.elearning.carlibrary.ElCardComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "el_rescard_ios_Component");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    /**
     * Four-key entry; the stack ends with only the passed map.
     */
    private void func_156(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.sdp.component");
            child.put("name", "elearning-barrier");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.ele.android.barrier.main.launch.EleBarrierComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "ELBR_Component");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    /**
     * Six keys: component, both native maps, react-android and react-ios each holding npm and a
     * Long build_time, and type. The two npm strings match; the build_time literals differ.
     */
    private void func_157(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.sdp.component");
            child.put("name", "rnnews");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.sdp.android.rnnews.common.RNNewsComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "RNNewsComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("react-android", stack.peek());
            Map child = (Map) stack.peek();
            child.put("npm", "\"@sdp.nd/rn-news\":\"1.1.1\"");
            child.put("build_time", 1657763525104L);
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("react-ios", stack.peek());
            Map child = (Map) stack.peek();
            child.put("npm", "\"@sdp.nd/rn-news\":\"1.1.1\"");
            child.put("build_time", 1692847222711L);
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            // type is presized to 4 and lists react-ios before react-android.
            stack.push(new ArrayList<>(4));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            list.add("react-ios");
            list.add("react-android");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    /**
     * Four-key entry built with the parent pattern.
     */
    private void func_158(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.social");
            child.put("name", "qr-code");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.qrcode.module.QRCodeComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "QRCodeComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    /**
     * Four-key entry with native-android before native-ios.
     */
    private void func_159(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.social.component");
            child.put("name", "ndvote");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.sdp.android.ndvote.VoteComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "NDVoteComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    /**
     * Four-key entry; each block's child is popped before parent is re-read.
     */
    private void func_160(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.social");
            child.put("name", "flower");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.android.flower.FlowerComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "SendFlowerComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    /**
     * Four-key entry, with a type list of capacity 2.
     */
    private void func_161(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.sdp.component");
            child.put("name", "ele-note");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.ele.android.note.NoteComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "ENTNoteComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    /**
     * Four-key entry, the last one built with the parent pattern.
     */
    private void func_162(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.social");
            child.put("name", "lbs");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.social.lbs.component.LbsCompontent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "LBSComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }



	// Each func_ method writes one component entry ("component", the native-* class maps and "type") into the given map.
	private void func_163(Map<String, Object> map_string) {

		// Builds element 163 with typed push-inside-put calls. The receiver peek runs before push,
		// so each child is stored in the current top and then becomes the top.
		Stack<Object> stack = new Stack<>();

		// The passed map is the base. Three sections follow, each pushed and popped once, ending
		// with only the base on the stack.
		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		((Map<String, Object>) stack.peek()).put("name", "nd-gallery-pagerplugin");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(2)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("library");
		// Three keys: component, native-android and a type list of native-android plus library.
		stack.pop();

	}

	/**
	 * Four keys, with a type list presized to 3 that ends in library.
	 */
	private void func_164(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.courseware");
		((Map<String, Object>) stack.peek()).put("name", "courseware-exercise-weaver");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.sdp.courseware.exerciseweaver.ExerciseWeaverComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "ExerciseWeaverComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(3)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("native-ios");
		((ArrayList) stack.peek()).add("library");
		stack.pop();

	}

	/**
	 * Native-ios only: component, native-ios and a single-name type list.
	 */
	private void func_165(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		((Map<String, Object>) stack.peek()).put("name", "wjt-watermark-cmp");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "FLTWatermmarkComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(1)));
		((ArrayList) stack.peek()).add("native-ios");
		stack.pop();

	}

	/**
	 * Four-key entry built by push-inside-put.
	 */
	private void func_166(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
		((Map<String, Object>) stack.peek()).put("name", "activitypro");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.sdp.social3.activitypro.ActivityComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "ActivityProComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(2)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("native-ios");
		stack.pop();

	}

	/**
	 * Four-key entry with native-android before native-ios.
	 */
	private void func_167(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.rtc");
		((Map<String, Object>) stack.peek()).put("name", "ndrtcconference");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.rtc.biz.ConferenceComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "NDRTCConferenceComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(2)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("native-ios");
		stack.pop();

	}

	/**
	 * Native-ios only: three keys and a single-name type list.
	 */
	private void func_168(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		((Map<String, Object>) stack.peek()).put("name", "payment-appstore");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "NDPaymentAPComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(1)));
		((ArrayList) stack.peek()).add("native-ios");
		stack.pop();

	}

	/**
	 * Native-ios only, the same shape as func_168.
	 */
	private void func_169(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		((Map<String, Object>) stack.peek()).put("name", "livecommonsdk");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "VideoLiveCommonSDK");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(1)));
		((ArrayList) stack.peek()).add("native-ios");
		stack.pop();

	}

	/**
	 * Four-key entry; the stack is back to the passed map after each pop.
	 */
	private void func_170(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.erp");
		((Map<String, Object>) stack.peek()).put("name", "atnd");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.erp.attendance.ERPAttendanceComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "ATNDComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(2)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("native-ios");
		stack.pop();

	}

	/**
	 * Two keys: component and a type list holding only library.
	 */
	private void func_171(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
		((Map<String, Object>) stack.peek()).put("name", "mui-segmentedviewcontroller");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(1)));
		((ArrayList) stack.peek()).add("library");
		stack.pop();

	}

	/**
	 * Four-key entry built by push-inside-put.
	 */
	private void func_172(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.edu.component");
		((Map<String, Object>) stack.peek()).put("name", "el-router");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.edu.router.sdk.EleRouterComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "ELERouterComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(2)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("native-ios");
		stack.pop();

	}

	/**
	 * Four-key entry; each platform map holds one class string.
	 */
	private void func_173(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		((Map<String, Object>) stack.peek()).put("name", "configure");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.sdp.android.centralsdk.ConfigCentralComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "CCCConfigurationCentralComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(2)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("native-ios");
		stack.pop();

	}

	/**
	 * Four-key entry with native-android before native-ios.
	 */
	private void func_174(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		((Map<String, Object>) stack.peek()).put("name", "ele-my-study");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.hy.android.elearning.mystudy.EleMyStudyComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "Elearn_my_studyComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(2)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("native-ios");
		stack.pop();

	}

	/**
	 * Four keys, with a type list presized to 3 that ends in library.
	 */
	private void func_175(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.courseware");
		((Map<String, Object>) stack.peek()).put("name", "courseware-exercise-master");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.sdp.courseware.exercisemaster.ExerciseMasterComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "CoursewareExerciseMasterComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(3)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("native-ios");
		((ArrayList) stack.peek()).add("library");
		stack.pop();

	}

	/**
	 * Four-key entry, with component first and type last in iteration order.
	 */
	private void func_176(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		((Map<String, Object>) stack.peek()).put("name", "social3-common");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "Social3Component");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(2)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("native-ios");
		stack.pop();

	}

	/**
	 * Four-key entry built by push-inside-put.
	 */
	private void func_177(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		((Map<String, Object>) stack.peek()).put("name", "appfontcomponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.appfont.component.FontSizeComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "MUPAppFontComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(2)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("native-ios");
		stack.pop();

	}

	/**
	 * Four-key entry; the type list has capacity 2 and two adds.
	 */
	private void func_178(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social3");
		((Map<String, Object>) stack.peek()).put("name", "orgs");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.social3.org.internal.OrgComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "OrgComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(2)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("native-ios");
		stack.pop();

	}

	/**
	 * Three keys: component, native-android and type with library.
	 */
	private void func_179(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
		((Map<String, Object>) stack.peek()).put("name", "mui-pullrefreshview");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(2)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("library");
		stack.pop();

	}

	/**
	 * Last helper, filling element 180: component, native-android and a single-name type list.
	 * After its final pop only the passed map remains.
	 */
	private void func_180(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.android.plugin.setting");
		((Map<String, Object>) stack.peek()).put("name", "plugin-setting");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.sdp.android.component.plugin.setting.PluginSettingComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(1)));
		((ArrayList) stack.peek()).add("native-android");
		stack.pop();

	}
}
