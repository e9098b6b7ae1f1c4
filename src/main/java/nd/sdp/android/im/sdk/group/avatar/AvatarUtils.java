package nd.sdp.android.im.sdk.group.avatar;

import android.text.TextUtils;

/**
 * 头像工具类
 *
 */
public class AvatarUtils {
	/**
	 * 根据模版url获取图片头像url
	 * @param return_path 模版
	 * @param header_Id 头像id
	 * @param size 头像大小
	 * @param ext 图片后缀
	 * @return 头像地址
	 */
	public static String getAvatarPath(String return_path, long header_Id, int size, String ext) {
		// A null or empty template gives "" instead of a path.
		if(TextUtils.isEmpty(return_path)) {
			return "";
		}
		int local_size = size;
		// Sizes of 80 or less are raised to 80, so 48 becomes 80 and 120 stays 120.
		if(size <= 80) {
			local_size = 80;
		}

		// Both placeholder spellings get the same values. ext is a replaceAll replacement, so any
		// '$' or '\' in it is treated specially, and a null ext throws.
		return return_path
				.replaceAll("\\{ext\\}", ext)
				.replaceAll("\\{x_ext\\}", ext)
				.replaceAll("\\{size\\}", String.valueOf(local_size))
				.replaceAll("\\{x_size\\}", String.valueOf(local_size)) ;
	}

}
