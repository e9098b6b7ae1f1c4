/*
 * Wraps one named SharedPreferences file: the instance methods read with fixed defaults and write
 * each change with its own synchronous commit. The static helpers open any file by name and mode
 * without keeping it.
 */
package nd.erp.sdk.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPreferencesHelper {
	private SharedPreferences sp;
	
	public SharedPreferencesHelper(Context context, String prefsName){
		// The two-argument form opens the file in private mode.
		this.sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}
	
	public SharedPreferencesHelper(Context context, String prefsName, int mode){
		this.sp = context.getSharedPreferences(prefsName, mode);
	}
	
	public static SharedPreferences getSharedPreferences(Context context,
			String name, int mode) {
		return context.getSharedPreferences(name, mode);
	}

	public static SharedPreferences.Editor getEditor(Context context, String name, int mode) {
		return context.getSharedPreferences(name, mode).edit();
	}

	public SharedPreferences getSharedPreferences(){
		return this.sp;
	}
	
	public void putStringValue(String key, String value) {
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, value);
		// commit writes on the calling thread, and each put is a separate commit, so several puts
		// in a row are not applied atomically.
		edit.commit();
	}
	
	public void putBooleanValue(String key, boolean value) {
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}
	
	public void putIntValue(String key, int value) {
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(key, value);
		edit.commit();
	}
	
	public void putLongValue(String key, long value) {
		SharedPreferences.Editor edit = sp.edit();
		edit.putLong(key, value);
		edit.commit();
	}
	
	public String getStringValue(String key){
		// Missing keys read as null here; the boolean, int and long getters below default to false
		// and 0.
		return getStringValue(key, null);
	}

	public String getStringValue(String key, String def){
		return sp.getString(key, def);
	}
	
	public boolean getBooleanValue(String key){
		return sp.getBoolean(key, false); 
	}
	
	public int getIntValue(String key){
		return sp.getInt(key, 0);
	}
		
	public long getLongValue(String key){
		return sp.getLong(key, 0);
	}
	
	public void remove(String key){
		SharedPreferences.Editor edit = sp.edit();
		edit.remove(key);
		edit.commit();
	}
	
	public void clear(){
		SharedPreferences.Editor edit = sp.edit();
		edit.clear();
		edit.commit();
	}
	
	public boolean contains(String key) {
		return sp.contains(key);
	}
	
	public void update(Map<String, String> data) {
		// Each entry is committed on its own, so a failure part way leaves earlier entries saved.
		// A null key or value throws NullPointerException from toString.
		for(Map.Entry<String, String> entry : data.entrySet()) {
			putStringValue(entry.getKey().toString(), entry.getValue().toString());
		}
	}
	
}
