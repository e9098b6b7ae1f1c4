package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
* Component descriptions; each method fills one component entry into the given map,
* using a stack to track the map or list currently being filled.
*/
public class G_app_components implements IJsonListCreator {
    /**
     * Fills the "component", "native-android", "native-ios" and "type" entries of Data_component
     * for e101-collection. The stack's top is always the container that the next put or add writes
     * into. A null Data_component is pushed without complaint, and the first put then throws
     * NullPointerException. An existing "component", "native-android", "native-ios" or "type" key
     * in Data_component is replaced, not merged.
     */
    private void func_109(Map<String,Object> Data_component) {
        Stack<Object> st = new Stack<>();
        // Data_component has to be the bottom element so that every pop of a nested container
        // lands back on it. In each put(key, st.push(...)) Java evaluates st.peek() before the
        // push argument, so the new map is stored under the parent's key. Only then does the new
        // map become the top that the next lines write into.
        st.push(Data_component);
                {
                    
                    ((Map)st.peek()).put("component",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("namespace","com.nd.sdp.component");
                    ((Map)st.peek()).put("name","e101-collection");
                    // Pops the "component" map so the next put goes to Data_component again.
                    // Leaving this pop out would nest "native-android" inside "component".
                    st.pop();
                    ((Map)st.peek()).put("native-android",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","com.nd.ele.collection.EleCollectionComponent");
                    // Each platform map holds only "class". Because every platform gets a fresh
                    // map, the repeated "class" key never overwrites another platform's value.
                    st.pop();
                    ((Map)st.peek()).put("native-ios",st.push(new LinkedHashMap(1)));
                    ((Map)st.peek()).put("class","elearn_collectionComponent");
                    st.pop();
                    ((Map)st.peek()).put("type",st.push(new ArrayList(2)));
                    ((ArrayList)st.peek()).add("native-android");
                    ((ArrayList)st.peek()).add("native-ios");
                    // The "type" list names the platform keys filled above, in the same order.
                    // Dropping a platform entry without also removing its name here leaves a type
                    // that has no matching key.
                    st.pop();
                    // Removes Data_component itself and leaves the stack empty. The stack is
                    // local, so this last pop changes nothing outside the method. Any new entry
                    // must be added before this line, because after it peek() throws
                    // EmptyStackException.
                    st.pop();
                }
    }
    /**
     * Same layout as func_109, with namespace com.nd.sdp.library and name cscom.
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
     * Android only. The "type" list has one element and there is no "native-ios" map, so the two
     * stay in step.
     */
    private void func_111(Map<String,Object> Data_component) {
        Stack<Object> st = new Stack<>();
        st.push(Data_component);
                {
                    
                    ((Map)st.peek()).put("component",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("namespace","com.nd.brametra");
                    ((Map)st.peek()).put("name","affairpoolui");
                    // Same pop discipline as func_109: one pop per pushed container, plus one
                    // final pop for Data_component.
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
     * The "type" list has three elements and ends with "library", which has no platform map of its
     * own among the keys put here.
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
     * Only "component" and an empty "type" list are put, with no platform maps. Readers of this
     * entry therefore get type as an empty list, not a missing key.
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
                    st.pop();
                    st.pop();
                }
    }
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
    private void func_118(Map<String,Object> Data_component) {
        Stack<Object> st = new Stack<>();
        st.push(Data_component);
                {
                    
                    ((Map)st.peek()).put("component",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("namespace","com.nd.sdp.component");
                    ((Map)st.peek()).put("name","ele-women-fed");
                    // React entries hold two keys. "npm" is a single string with quotes inside it,
                    // giving package and version together as one "name":"version" pair.
                    // "build_time" is a long literal.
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
     * "class" is put as an empty string rather than left out. Consumers therefore find the key
     * present with no class name.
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
     * Mixes a native Android class with React entries for both platforms, so Android appears
     * twice: as "native-android" and as "react-android". The three-element "type" list matches the
     * three platform keys.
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
    private void func_123(Map<String,Object> Data_component) {
        Stack<Object> st = new Stack<>();
        st.push(Data_component);
                {
                    
                    ((Map)st.peek()).put("component",st.push(new LinkedHashMap(2)));
                    ((Map)st.peek()).put("namespace","com.nd.sdp.component");
                    ((Map)st.peek()).put("name","biz-stepper");
                    // The empty-class and "library" combination here matches func_125. Both keep
                    // the "native-android" key, with "" as its class.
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
     * The largest entry, with four platform maps and a four-element "type" list. Both React maps
     * carry the same npm string and the same build_time.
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
}
