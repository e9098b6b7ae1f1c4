package nd.erp.sdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import nd.erp.android.app.SysContext;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.util.net.HttpParams;

import org.json.JSONObject;

public class UpdateUserExInfo implements Runnable {
	private static AtomicBoolean sDoing = new AtomicBoolean(false);
	private int tryTimes = 3;
	@Override
	public void run() {
		if (sDoing.getAndSet(true))
			return;
		if (tryTimes-- > 0)
			sDoing.set(false);
	}
	void doReq() throws Exception{
		String url = SysContext.getServerURL("ToDoList") + "getGrowUpInfoAndCheck";
		String userId = ErpUserConfig.getInstance().getUserCode();
		HttpParams params = new HttpParams();
    	params.add("userID", userId);
    	params.add("sid", "");
    	String reqResult = BizJSONRequest.send(url, params);
		JSONObject obj = new JSONObject(reqResult);
		JSONObject infoObj = obj.getJSONObject("Info");
		// A missing Info, Grow or department key makes the JSON getters throw, and doReq passes
		// that exception to its caller.
		if (infoObj.getBoolean("IsSuccess")) {
			JSONObject personInfoObj = infoObj.getJSONObject("PersonInfo");
			ErpUserConfig.getInstance().updateDepartmentInfo(personInfoObj.getString("sDepCode"), personInfoObj.getString("sDepName"));
			HashMap<String, String> departmentInfo = convertToMap(personInfoObj);
			ErpUserConfig.getInstance().updateUserExInfo(departmentInfo);
		}
		JSONObject growObj = obj.getJSONObject("Grow");
		HashMap<String, String> userExInfo = convertToMap(growObj);
		ErpUserConfig.getInstance().updateUserExInfo(userExInfo);
	}
	
	HashMap<String, String> convertToMap(JSONObject object) {
		HashMap<String, String> map = new HashMap<String, String>();
		Iterator<String> iterator = object.keys();
		while(iterator.hasNext()) {
			String key = iterator.next();
			try {
				// Values are read as strings; a key whose value can't be read is logged and left
				// out of the map.
				map.put(key, object.getString(key));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return map;
	}
}
