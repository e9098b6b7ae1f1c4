/*
 * Looks up projects through the AsyncTask service by search text, by project code, or by parent
 * code. Each call swallows exceptions, so a failure shows up as an empty list or a blank project
 * rather than as an error.
 */
package nd.erp.android.bz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.SysContext;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.entity.EnProject;
import nd.erp.android.util.net.HttpParams;
import nd.erp.sdk.util.StrHelper;

/**
 * 项目相关业务操作服务 业务层
 */
@Deprecated
public class BzProject {

	/**
	 * 根据选择字符串获取所有的相关项目，并转换为List<Map<String, String>>形式
	 *
	 * @param selectStr
	 * @return
	 */
	public static List<Map<String, String>> selectProjectByStr(String selectStr) {
		// Each map holds the project name under "text", parent code and code under "value", and
		// the name's pinyin initials under "sXmPY".
		List<Map<String, String>> lstP = new ArrayList<>();
		List<EnProject> lstprj = new ArrayList<>();

		HttpParams httpParams = new HttpParams();
		httpParams.add("selectStr", selectStr);
		try {
			lstprj = BizJSONRequest.sendForEntityList(SysContext.getServerURL("AsyncTask") + "selectProjectByStr", httpParams, EnProject.class);
			if (lstprj.size() != 0) {
				int iCountLst = lstprj.size();
				for (int i = 0; i < iCountLst; i++) {
					Map<String, String> temp = new HashMap<>();
					temp.put("text", lstprj.get(i).getsXmName());
					// Joins parent code and code with a dash, e.g. sXmFCode "P01" and sXmCode
					// "003" give "P01-003".
					temp.put("value", lstprj.get(i).getsXmFCode() + "-" + lstprj.get(i).getsXmCode());
					// 加入拼音码属性
					temp.put("sXmPY", StrHelper.getPYHeader(lstprj.get(i).getsXmName()));
					lstP.add(temp);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return lstP;
	}

	/**
	 * 根据XmCode获取项目详细信息
	 *
	 * @param XmCode
	 * @return
	 */
	public static EnProject selectProjectByXMCode(String XmCode) {
		// Starts as a blank entity, so an exception returns an empty project instead of null; a
		// successful call's result replaces it as returned.
		EnProject lstPrj = new EnProject();
		HttpParams httpParams = new HttpParams();
		httpParams.add("sXmCode", XmCode);
		try {
			lstPrj = BizJSONRequest.sendForEntity(SysContext.getServerURL("AsyncTask") + "selectProjectByXmCode", httpParams, EnProject.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lstPrj;
	}

	/**
	 * 根据XmFCode获取所有的下属项目信息
	 *
	 * @param XmFCode
	 * @return
	 */
	public static List<EnProject> selectProjectByXmFCode(String XmFCode) {
		// Stays an empty list when the request throws.
		List<EnProject> lstPrj = new ArrayList<>();
		HttpParams httpParams = new HttpParams();
		httpParams.add("sXmFCode", XmFCode);
		try {
			lstPrj = BizJSONRequest.sendForEntityList(SysContext.getServerURL("AsyncTask") + "selectProjectByXmFCode", httpParams, EnProject.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lstPrj;
	}
}
