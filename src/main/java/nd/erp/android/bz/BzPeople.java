package nd.erp.android.bz;

import java.util.List;

import nd.erp.android.app.SysContext;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.entity.EnWorkIdAndIdsGet;

/**
 * 人员相关业务操作服务 业务层
 */
@Deprecated
public class BzPeople {

	/**
	 * 把workid转换为ND业务系统的id
	 *
	 * @param sPersonCodes
	 * @return
	 */
	public static EnWorkIdAndIdsGet getUcIdByWorkId(List<String> sPersonCodes) {
		EnWorkIdAndIdsGet ids = null;
		String url = SysContext.getServerURL("ToDoList") + "GetPersons";
		try {
			// Any exception is printed and null is returned, so callers must null-check the result
			// before reading the id pairs.
			ids = BizJSONRequest.sendForEntity(url, null, sPersonCodes, EnWorkIdAndIdsGet.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ids;
	}

	/**
	 * 判断两用户是否在同一部门中，现统一视为在同一部门
	 *
	 * @param SrcUserCode
	 *            当前用户
	 * @param DestUserCode
	 *            目标用户
	 * @return 始终返回true
	 */
	@Deprecated
	public static boolean checkInSameDept(String SrcUserCode, String DestUserCode) {

		return true;
	}

}
