package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Fills component configuration maps with component entries, events and properties.
 */
public
	class G_zhCN_components_build
	implements IJsonListCreator
{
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


}
