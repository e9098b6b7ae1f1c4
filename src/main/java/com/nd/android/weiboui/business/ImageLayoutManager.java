/*
 * Keeps an in-memory catalogue of multi-picture layout templates for a single shared instance. A
 * bundled JSON list is read once into multiPicLayoutes and copied into localMultiPicLayoutes.
 * Loading a layout by id first tries its unpacked folder under the cache directory, else downloads
 * the zip, unpacks it there, parses paths.svg, and appends the result to multiPicLayoutes. Each
 * cell's SVG path is scaled from a 960-unit base width to the on-screen image area, once for the
 * normal view and once for the cartoon view. Server layout metadata is fetched page by page on the
 * io scheduler and delivered on the main thread, and a plain grid can be generated for any picture
 * count.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.graphics.Path;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.weibo.bean.microblog.MicroblogImageLayout;
import com.nd.android.weibo.bean.microblog.MicroblogImageLayouts;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.multipicture.CellBean;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.utils.PathParser;
import com.nd.android.weiboui.utils.PathParser.PathDataNode;
import com.nd.android.weiboui.utils.common.JacksonUtil;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.cropimg.Utils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImageLayoutManager {
	/**
	 * Width that template path coordinates are authored against; every scale factor here is a
	 * pixel width divided by it, e.g. 480 px gives 0.5.
	 */
	private static final float BASE_LAYOUT_WIDTH = 960.0f;
	private static final String TAG = "ImageLayoutManager";
	private static final String MULTI_PIC_JSON_PATH = "weibo_res/pictureLayout.json";
	/**
	 * Set only after the bundled JSON yields a non-empty list; while true,
	 * readPrivilegeLayoutPicJson returns at once, so localMultiPicLayoutes is never filled twice.
	 */
	public static boolean IsMultiPicLayoutGenerated = false;
	/**
	 * Built eagerly when the class loads, so the constructor's cache-directory setup runs then and
	 * needs the application context to exist.
	 */
	private static ImageLayoutManager mImageLayoutManager = new ImageLayoutManager();
	/**
	 * Working list read by lookups and count filters: the bundled layouts plus any appended by
	 * setLayoutBean; readPrivilegeLayoutPicJson replaces it wholesale.
	 */
	public List<LayoutBean> multiPicLayoutes = Collections.synchronizedList(new ArrayList<LayoutBean>());
	/**
	 * Holds only the bundled layouts; server loads in this class never append to it.
	 */
	public List<LayoutBean> localMultiPicLayoutes = Collections.synchronizedList(new ArrayList<LayoutBean>());
	
	public static int MAX_PRIVILEGE_PIC_NUM = 16;
	/**
	 * Ends with a slash, so a layout id is appended directly to form that layout's folder.
	 */
	private String rootDir = "";

	public ImageLayoutManager() {
		rootDir = AppFactory.instance().getIApfApplication().getApplicationContext().getCacheDir().getAbsolutePath()
				+ "/ndWeibo/serverlayout/";
		File storageDir = new File(rootDir);
		if (!storageDir.exists()) {
			storageDir.mkdirs();
		}
	}

	public static ImageLayoutManager getInstance() {
		return mImageLayoutManager;
	}

	public void readPrivilegeLayoutPicJson() {

		if (IsMultiPicLayoutGenerated) {
			return;
		}
		String jsonStr = WeiboUtil.readJsonFromFile(MULTI_PIC_JSON_PATH);
		// A blank file leaves the flag false, so a later call tries again.
		if (TextUtils.isEmpty(jsonStr.trim())) {
			return;
		}
		List<LayoutBean> jsonTemp = JacksonUtil.readValue(jsonStr, new TypeReference<List<LayoutBean>>() {
		});

		if (jsonTemp != null && jsonTemp.size() > 0) {
			// The working list now wraps the parsed list itself, while the local list gets its own
			// copy of the entries, so later server additions reach only the working list.
			multiPicLayoutes = Collections.synchronizedList(jsonTemp);
			localMultiPicLayoutes.addAll(multiPicLayoutes);
			IsMultiPicLayoutGenerated = true;
		} else {
			multiPicLayoutes = Collections.synchronizedList(new ArrayList<LayoutBean>());
			WeiboLogTool.e(TAG, "!!!!--Multi picture layout generate failed");
		}
	}

	/**
	 * 获取布局实体
	 * 
	 * @param id
	 * @param layoutUri
	 * @return
	 */
	public LayoutBean getLayoutBeanUsingId(String id, String layoutUri) {
		// Either key is enough; a non-empty layoutUri takes precedence and id is then ignored,
		// e.g. ("a", "u1") matches only layoutUri "u1".
		if (TextUtils.isEmpty(id) && TextUtils.isEmpty(layoutUri)) {
			return null;
		}
		if (multiPicLayoutes == null || multiPicLayoutes.size() == 0) {
			return null;
		}
		for (LayoutBean item : multiPicLayoutes) {
			if (TextUtils.isEmpty(layoutUri)) {
				if (id.equals(item.getId())) {
					return item;
				}
			} else {
				if (layoutUri.equals(item.getLayoutUri())) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * 是否有多图排版资源
	 * 
	 * @return
	 */
	public static boolean isPrivilegeMultiPicEnable() {
		// Needs both a currently selected privilege item and the component's multi-picture
		// property switched on.
		return PrivilegePictureManger.mCurPrivilegeIdItem != null && WeiboComponent.PROPERTY_WEIBO_PRIVILEGE_MULTI_PICTURE;
	}

	/**
	 * 获取指定图片数量的布局
	 * 
	 * @return
	 */
	public List<LayoutBean> getLayoutBeanConfigByCount(int count) {
		// Always returns a new list, empty when no layout has exactly this count.
		List<LayoutBean> configList = new ArrayList<LayoutBean>();
		for (LayoutBean layoutBean : multiPicLayoutes) {
			if (layoutBean.getImageCount() == count) {
				configList.add(layoutBean);
			}
		}

		return configList;
	}
	
	/**
	 * 获取指定图片数量的布局
	 * 
	 * @return
	 */
	public List<LayoutBean> getLocalLayoutBeanConfigByCount(int count) {
		List<LayoutBean> configList = new ArrayList<LayoutBean>();
		for (LayoutBean layoutBean : localMultiPicLayoutes) {
			if (layoutBean.getImageCount() == count) {
				configList.add(layoutBean);
			}
		}

		return configList;
	}

	/**
	 * 将资源模板文件下载到本地后，内存存储该模板
	 * 
	 * @param layoutBean
	 */
	private void setLayoutBean(LayoutBean layoutBean) {
		// Image counts are compared first so the fuller equalesLayouBean check runs only on
		// same-count layouts; equal layouts are not added twice.
		boolean isExist = false;
		for (LayoutBean item : multiPicLayoutes) {
			if (item.getImageCount() == layoutBean.getImageCount()) {
				if (item.equalesLayouBean(layoutBean)) {
					isExist = true;
					break;
				}
			}
		}

		if (!isExist) {
			multiPicLayoutes.add(layoutBean);
		}
	}

	
	/**
	 * Lays count cells on a 3-column grid, one unit each, left to right then top to bottom; for
	 * count 5 that is 2 rows with cells at (0,0), (1,0), (2,0), (0,1), (1,1).
	 */
	public LayoutBean getDefaulttLayoutBean(int count){
		LayoutBean bean=new LayoutBean();
		bean.setName("social_imagetemplate_"+count+"_general");
		bean.setId("social_imagetemplate_"+count+"_general");
		bean.setIcon("social_imagetemplate_template_icon_general_normal");
		bean.setPressedIcon("social_imagetemplate_template_icon_general_pressed");
		bean.setImageCount(count);
		bean.setColumCount(3);
		// Ceiling division: 7 pictures give 3 rows, 6 give 2.
		int rowCount = count%bean.getColumCount()==0?count/bean.getColumCount():count/bean.getColumCount()+1;
		bean.setRowCount(rowCount);
		bean.setCellSpace(5);
		List<CellBean> cellBeanList=new ArrayList<CellBean>();
		//左边起始坐标
		int leftIndex=0;
		//顶部起始坐标
		int topIndex=0;
		//列数
		int columCount=bean.getColumCount();
		for (int i = 0; i < rowCount; i++) {
			
			  topIndex=i;
			for (int j = 0; j < columCount; j++) {
			  leftIndex=j;
				// Skips the trailing slots of the last row beyond count, e.g. slot 5 when count is
				// 5.
				if(i*columCount+j<=count-1){
					CellBean cell = new CellBean();
					cell.setLeft(leftIndex);
					cell.setTop(topIndex);
					cell.setWidth(1);
					cell.setHeight(1);
					cellBeanList.add(cell);
				}
			
			}
		}
		
		bean.setCellLayouts(cellBeanList);
		
		return bean;
	}

	/**
	 * 加载服务器端图片布局详情接口
	 * @param singleSubscriber
	 * @param pictureCount
	 * @return
	 */
	public Subscription loadServerLayout(SingleSubscriber<List<MicroblogImageLayout>> singleSubscriber,final int pictureCount) {
		
		// Pages through the service 100 at a time and emits the combined list once; with 230
		// layouts the calls use skip 0, 100 and 200, and the third page of 30 ends the loop. The
		// inner singleSubscriber is the Rx subscriber, and the returned Subscription lets the
		// caller cancel.
		return rx.Single.create(new Single.OnSubscribe<List<MicroblogImageLayout>>() {
			@Override
			public void call(SingleSubscriber<? super List<MicroblogImageLayout>> singleSubscriber) {
				
				try {
			
					//数据源
					List<MicroblogImageLayout> result = new ArrayList<>();
					String query = "photo_num eq " + pictureCount;
					int skip = 0;
					int top = 100;
					//循环请求，防止一次性请求大量数据
					while (true) {
						MicroblogImageLayouts imageLayouts = MicroblogServiceFactory.INSTANCE.getImageLayoutService().getMicroblogImageLayouts(skip,
							 top, false, query);
						if(imageLayouts.getItems() != null){
							result.addAll(imageLayouts.getItems());
						}
						// A null or short page means no more data; a full page moves skip forward
						// by top.
						if (imageLayouts.getItems() != null && imageLayouts.getItems().size() >= top) {
							skip = skip + top;
						} else {
							break;
						}
					}
					singleSubscriber.onSuccess(result); 
					
				} catch (DaoException e) {
					Logger.e(TAG, e.getMessage());
					singleSubscriber.onError(e);
				}				
				
			}}).subscribeOn(Schedulers.io())
			  .observeOn(AndroidSchedulers.mainThread())
			  .subscribe(singleSubscriber);
		
	}
	
	
	/**
	 * Matches by layout URI alone; an empty list returns false.
	 */
	public boolean hasImageLayout(List<LayoutBean> list,MicroblogImageLayout layout) {
		for (LayoutBean temp: list) {
			if(layout.getLayoutUri().equals(temp.getLayoutUri())){
				return true;
			}
		}
	   return false;
	}
	
	/**
	 * 加载服务器布局，如果已经下载到本地，直接返回本地布局，如果没有，下载到本地，并返回服务器布局
	 * 
	 * @param layoutId
	 * @return
	 */
	public LayoutBean loadImageLayoutById(String layoutId) {
		// The cached folder checked first is exactly where unZip extracts, so a layout downloads
		// once and later loads read from disk; any exception is logged and whatever temp holds is
		// returned.
		LayoutBean temp = null;
		try {
			temp = loadImageLayout(rootDir + layoutId, layoutId);
			if (temp == null) {
				// A failed download returns an empty path, unZip passes it on, and loadImageLayout
				// then yields null.
				temp = loadImageLayout(unZip(downloadResouce(layoutId)), layoutId);
			}
			if (temp != null) {
				setLayoutBean(temp);
			}

		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
		}

		return temp;
	}

	/**
	 * 根据布局id下载布局zip文件
	 * 
	 * @param layoutId
	 * @return
	 * @throws IOException
	 */
	private String downloadResouce(String layoutId) throws IOException {
		String dir = "";
		String unZipDir = rootDir + layoutId + "/";
		File download = new File(unZipDir);
		if (!download.exists()) {
			download.mkdirs();
		}
		// The zip sits inside the layout's own folder so its extracted files land beside it.
		String downloadPath = unZipDir + layoutId + ".zip";
		// 创建要下载的文件路径
		File file = new File(downloadPath);
		if (!file.exists()) {
			file.createNewFile();
		}
		
		downloadPath = file.getAbsolutePath();
		try {
			// 同步下载
			WbCsUtils.downloadFileByIdSync(UUID.fromString(layoutId), downloadPath, "");
			dir = downloadPath;

		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
			deleteDir(new File(downloadPath));

		}
		return dir;
	}

	/**
	 * 解压缩布局包到本地
	 * 
	 * @param path
	 * @return
	 * @throws IOException
	 */
	private String unZip(String path) throws IOException {
		// Lets an empty path from a failed download pass through unchanged.
		if (TextUtils.isEmpty(path)) {
			return "";
		}

		File zipFileObj = new File(path);
		String parentPath = zipFileObj.getParent();
		ZipFile zis = new ZipFile(path);
		try {
		Enumeration<?> entries = zis.entries();
		byte buffer[] = new byte[1024];
		while (entries.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			String fileInfo = entry.getName();
			// 防止"../"对外部文件访问
			if (fileInfo.contains("../")) {
				continue;
			}
			// 如果指定filename是目录，则创建目录
			if (entry.isDirectory()) {
				String separator = "/";
				String dirstr = parentPath + separator + fileInfo;
				dirstr = new String(dirstr);
				File dir = new File(dirstr);
				dir.mkdirs();
				continue;
			}

			// 简单的防止已经存在文件后写文件时的异常
			File file = new File(parentPath, fileInfo);
			// Existing files are kept as they are rather than overwritten.
			if (file.exists()) {
				continue;
			}
			file.createNewFile();

			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			// 读取条目流并写出到文件流
			InputStream is = null;
			try {
				is = new BufferedInputStream(zis.getInputStream(entry));

			int c;
			while ((c = is.read(buffer, 0, 1024)) != -1) {
				bos.write(buffer, 0, c);
			}
			} finally {
				if (is != null) {
					is.close();
				}
				bos.close();
			}
		}
		} finally {
			zis.close();
		}
		// The zip is removed after extraction; the returned folder is the one loadImageLayoutById
		// checks first next time.
		deleteDir(zipFileObj);
		return parentPath;
	}

	/**
	 * 删除文件
	 * 
	 * @param dir
	 */
	public void deleteDir(File dir) {
		// Deletes recursively, children before their directory; a missing path is ignored.
		if (!dir.exists()) {
			return;
		}
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (null == files || files.length == 0) {
				dir.delete();
			}

			for (int i = 0; i < files.length; i++) {
				deleteDir(files[i]);
			}
		}
		dir.delete();
	}

	/**
	 * 装载本地布局数据并返回
	 * 
	 * @param resPath
	 * @param layoutId
	 * @return
	 */
	private LayoutBean loadImageLayout(String resPath, String layoutId) {
		if (TextUtils.isEmpty(resPath)) {
			return null;
		}
		LayoutBean layoutBean = null;
		String iconPath = "file://" + resPath + "/icon_normal.png";
		String pressIconPath = "file://" + resPath + "/icon_pressed.png";
		// The file holds the layout as JSON despite its extension.
		String pathsJson = WeiboUtil.readJsonFromSDCardFile(resPath + "/paths.svg");

		// Blank text returns null, which makes loadImageLayoutById fall through to a download.
		if (!TextUtils.isEmpty(pathsJson.trim())) {
			layoutBean = JacksonUtil.readValue(pathsJson.trim(), new TypeReference<LayoutBean>() {
			});

			layoutBean.setId(layoutId);
			layoutBean.setIcon(iconPath);
			layoutBean.setPressedIcon(pressIconPath);
			layoutBean.setLayoutUri(layoutId);
			Context context = AppFactory.instance().getIApfApplication().getApplicationContext();

			// 图片周围的区域
			int startMargin = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);

			// Screen width minus both side margins and the dp-converted gaps between columns.
			int imageAreaWidth = (context.getResources().getDisplayMetrics().widthPixels - startMargin * 2
					- Utils.dip2px(context, layoutBean.getCellSpace()) * (layoutBean.getColumCount() - 1));

			// Rounds per-column width, then rebuilds the total with the raw cell space; e.g.
			// screen 1080, margin 30, 5 dp at density 3 gives 990, 330 per column, total 1000 and
			// scale about 1.042.
			int imageAreawidth2 = Math.round(imageAreaWidth / ((float) layoutBean.getColumCount()));
			imageAreawidth2 = imageAreawidth2 * layoutBean.getColumCount() + layoutBean.getCellSpace()
					* (layoutBean.getColumCount() - 1);

			float scale = imageAreawidth2 / BASE_LAYOUT_WIDTH;

			// The cartoon view scales against getCartoonCell's total width instead of the normal
			// image area.
			int[] size = getCartoonCell(context, layoutBean);
			float cartoonScale = size[0] / BASE_LAYOUT_WIDTH;
			for (CellBean bean : layoutBean.getCellLayouts()) {

				if (!TextUtils.isEmpty(bean.getPath())) {
					// Parsed twice because createPathDataNode scales the new nodes in place, so
					// each view needs its own copy.
					PathDataNode[] nodes = createPathDataNode(bean.getPath(), scale);

					bean.setPathDataNodes(nodes);
					Path result = new Path();

					PathDataNode.nodesToPath(nodes, result);

					bean.setPathInfo(result);

					// 生成卡通path
					nodes = createPathDataNode(bean.getPath(), cartoonScale);
					bean.setCartoonPathDataNodes(nodes);
					result = new Path();
					PathDataNode.nodesToPath(nodes, result);
					bean.setCartoonPathInfo(result);
				}
			}

			// 贴图资源路径补全为本地目录
			if (layoutBean.getTietuLayouts() != null) {
				for (CellBean bitmapBean : layoutBean.getTietuLayouts()) {
					if (!TextUtils.isEmpty(bitmapBean.getSrc())) {
						// Sticker sources are relative to the layout folder and are made full
						// local paths here.
						bitmapBean.setSrc(resPath + "/" + bitmapBean.getSrc());
					}
				}
			}			
		}
		return layoutBean;
	}

	/**
	 * Returns {total width, per-column width, 0}, using the cartoon margin; intImageArea stays 0
	 * and adds nothing.
	 */
	public int[] getCartoonCell(Context context, LayoutBean layoutBean) {

		// 图片周围的区域
		int startMargin = context.getResources().getDimensionPixelOffset(R.dimen.weibo_cartoon_margin_large);

		int intImageArea = 0;
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int allocatedImageAreaWidth = Math.round((context.getResources().getDisplayMetrics().widthPixels - startMargin * 2 - intImageArea
				- Utils.dip2px(context, layoutBean.getCellSpace()) * (layoutBean.getColumCount() - 1))
				/ ((float) layoutBean.getColumCount()));
		int totalWidth = allocatedImageAreaWidth * layoutBean.getColumCount() + layoutBean.getCellSpace()
				* (layoutBean.getColumCount() - 1);
		// When rounding pushes the total past the space between margins, each column loses one
		// pixel and the total is rebuilt from that.
		if (totalWidth > screenWidth - startMargin * 2) {
			totalWidth = (allocatedImageAreaWidth - 1) * layoutBean.getColumCount() + layoutBean.getCellSpace()
					* (layoutBean.getColumCount() - 1);
			allocatedImageAreaWidth = allocatedImageAreaWidth - 1;
		}

		return new int[] { totalWidth, allocatedImageAreaWidth, 0 };
	}

	/**
	 * 解析Svg数据源
	 * 
	 * @param source
	 * @param scale
	 * @return
	 */
	private PathDataNode[] createPathDataNode(String source, float scale) {
		// Multiplies every parameter of the freshly parsed nodes by scale, changing them in place.
		PathDataNode[] nodes = PathParser.createNodesFromPathData(source);

		for (PathDataNode node : nodes) {
			float[] params = node.mParams;
			for (int i = 0, length = params.length; i < length; i++) {
				params[i] *= scale;
			}
		}

		return nodes;
	}

	/**
	 * 生成path
	 * 
	 * @param pathData
	 * @param width
	 * @return
	 */
	public Path createPath(String pathData, int width) {
		// Scales from the 960 base to width, e.g. width 480 halves every coordinate.
		PathDataNode[] nodes = createPathDataNode(pathData, width / BASE_LAYOUT_WIDTH);
		Path result = new Path();
		PathDataNode.nodesToPath(nodes, result);
		return result;
	}

}
