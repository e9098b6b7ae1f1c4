/*
 * Static helpers for the org module: dp and string conversions, image bounds and downscaling to a
 * cached JPEG, and whole-file reads. Other helpers recursively strip, restore and total the people
 * in an OrgDepartment tree, and one groups people by department code. The rest look up the status
 * bar height and renumber people's lOrder values so they rise along a list.
 */
package com.nd.cloud.org.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;

import com.nd.cloud.org.entity.OrgDepartment;
import com.nd.cloud.org.entity.OrgPeople;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrgUtil {

    /**
     * The float result is truncated, not rounded, so 3 dp at density 1.5 gives 4.5 and returns 4.
     */
    public static int dp2px(Context context, int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns a new list, which is empty for a null input. A null element throws
     * NullPointerException at toString.
     */
    public static <T> ArrayList<String> objs2StrList(List<T> idList) {
        ArrayList<String> strList = new ArrayList<>();
        if (idList == null) return strList;
        for (T id : idList) strList.add(id.toString());
        return strList;
    }

    public static void calcBitmapSize(String bitmapPath, Point ret) {
        calcBitmapSize(new BitmapFactory.Options(), bitmapPath, ret);
    }

    /**
     * Decodes bounds only, so no pixel memory is allocated. options is changed in place and keeps
     * inJustDecodeBounds set, and any inSampleSize already in options shrinks the reported size,
     * which scaleBitmap depends on.
     */
    public static void calcBitmapSize(BitmapFactory.Options options, String bitmapPath, Point ret) {
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(bitmapPath, options);
        ret.set(options.outWidth, options.outHeight);
    }

    public static String scaleBitmap(Context context, String imgPath, int maxWidthOrHeight) throws IOException {
        Point inSize = new Point();
        OrgUtil.calcBitmapSize(imgPath, inSize);
        // An image that already fits on both sides is returned by its own path, and no copy is
        // made.
        if (inSize.x <= maxWidthOrHeight && inSize.y <= maxWidthOrHeight) return imgPath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Re-measures after each step. For 3000x2000 with a limit of 1024, inSampleSize moves from
        // the default 0 to 1 (still 3000x2000), then 2 (1500x1000), then 3, which the decoder
        // rounds down to 2, and finally 4 (750x500).
        while (inSize.x > maxWidthOrHeight || inSize.y > maxWidthOrHeight) {
            options.inSampleSize += 1;//inSampleSize=1表示图片大小不作改变。inSampleSize=2时，即表示宽缩小到原来的1/2，高缩小到原来的1/2，内存便缩小到原来的1/4。 以此类推。
            calcBitmapSize(options, imgPath, inSize);
        }
        // A real decode using the sample size found above, so the bitmap is already reduced when
        // it is loaded.
        options.inJustDecodeBounds = false;
        Bitmap scaleBitmap = BitmapFactory.decodeFile(imgPath, options);
        // Writes a new temp JPEG at quality 80 in the app cache dir and returns its absolute path.
        // Nothing here deletes that file later, and the source image is never modified.
        File scaleImgFile = File.createTempFile("temp", ".jpg", context.getCacheDir());
        FileOutputStream scaleImgOut = new FileOutputStream(scaleImgFile);
        scaleBitmap.compress(Bitmap.CompressFormat.JPEG, 80, scaleImgOut);
        scaleImgOut.close();
        scaleBitmap.recycle();
        return scaleImgFile.getAbsolutePath();
    }

    /**
     * Reads to end of stream in 8 KB chunks, so the array holds exactly the bytes read, and an
     * empty file gives a zero-length array.
     */
    public static byte[] readFile(File file) throws IOException {
        byte[] buff = new byte[8192];
        FileInputStream fileInputStream = new FileInputStream(file);
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        int n;
        while ((n = fileInputStream.read(buff)) != -1)
            bout.write(buff, 0, n);
        fileInputStream.close();
        byte[] content = bout.toByteArray();
        bout.close();
        return content;
    }

    /**
     * True for null and for a collection whose size is zero.
     */
    public static <T> boolean isEmptyCollection(Collection<T> c){
        return c==null || c.size()<=0;
    }

    /**
     * Depth-first pass: at each node, its departmentMembers are removed from its children by
     * equals, but only when both lists exist, and child departments stay in place. It then
     * recurses through getChildItems.
     */
    public static void removeAllDepPeople(OrgDepartment orgDepartment) {
        if (orgDepartment.getDepartmentMembers()!=null && orgDepartment.getChildren()!=null){
            orgDepartment.getChildren().removeAll(orgDepartment.getDepartmentMembers());
        }
        List<OrgDepartment> childItems = orgDepartment.getChildItems();
        if (childItems != null) {
            for (OrgDepartment child : childItems) {
                removeAllDepPeople(child);
            }
        }
    }

    /**
     * Reverses removeAllDepPeople: clear() runs, then members are added ahead of child
     * departments. A node with no member list is hidden instead and its children are left alone.
     * Every child department is visited either way.
     */
    public static void resumeAllDepPeople(OrgDepartment orgDepartment) {


        if (orgDepartment.getDepartmentMembers() != null) {
            orgDepartment.clear();
            orgDepartment.addChildren(orgDepartment.getDepartmentMembers());
            if (orgDepartment.getChildItems()!=null){
                orgDepartment.addChildren(orgDepartment.getChildItems());
            }
        } else {
            if (!orgDepartment.hide()) {
                orgDepartment.hide(true);
            }
        }

        List<OrgDepartment> childItems = orgDepartment.getChildItems();
        if (childItems != null) {
            for (OrgDepartment child : childItems) {
                resumeAllDepPeople(child);
            }
        }
    }

    /**
     * Post-order sum: each child's total is finished before it is added. A node with 2 people and
     * leaf children holding 3 and 4 ends at 9. Counts are added onto the existing PCount, so they
     * must hold only a node's own people before the call. Leaves and empty child lists stay
     * unchanged.
     */
    public static void calcDepPeopleCount(OrgDepartment orgDepartment) {
        List<OrgDepartment> childItems = orgDepartment.getChildItems();
        if (childItems != null) {
            int childCount = 0;
            for (OrgDepartment child : childItems) {
                calcDepPeopleCount(child);
                childCount += child.getPCount();
            }
            orgDepartment.setPCount(childCount + orgDepartment.getPCount());
        }
    }


    /**
     * Builds one list per getLDepCode value, keeping the input order inside each list. A null
     * people list throws.
     */
    public static HashMap<Long, List<OrgPeople>> splitPeopleByDep(List<OrgPeople> people) {
        HashMap<Long, List<OrgPeople>> ret = new HashMap<>();
        for (OrgPeople orgPeople : people) {
            List<OrgPeople> orgPeoples = ret.get(orgPeople.getLDepCode());
            if (orgPeoples == null) {
                orgPeoples = new ArrayList<>();
                ret.put(orgPeople.getLDepCode(), orgPeoples);
            }
            orgPeoples.add(orgPeople);
        }
        return ret;
    }

    /**
     * Uses the top of the window's visible frame. When that is 0, the height is read by reflection
     * from the framework dimen status_bar_height. Any reflection failure is printed and 0 is
     * returned.
     */
    public static int getStatusHeight(Activity activity) {
        /**
         * 获取状态栏高度 */
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = activity.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return statusBarHeight;//状态栏高度
    }

    /**
     * Null or empty input gives an empty list, and an empty delimiter gives the whole string as a
     * single element. Otherwise delimiter is a regular expression, trailing empty parts are
     * dropped ("a,,b," gives "a", "", "b"), and the list returned is fixed-size.
     */
    public static List<String> splitBy(String str, String delimiter) {
        if (TextUtils.isEmpty(str)) return new ArrayList<>();
        if (TextUtils.isEmpty(delimiter)) {
            List<String> ret = new ArrayList<>();
            ret.add(str);
            return ret;
        }
        return Arrays.asList(str.split(delimiter));
    }

    /**
     * Renumbers the list in place and returns that same list, dropping the list of changed people.
     * A null input returns null.
     */
    public static List<OrgPeople> reorderAll(List<OrgPeople> people){
        reorderIfNeed(people);
        return people;
    }

    /**
     * Checks each inner element against its two neighbours and returns the people whose lOrder
     * changed, without duplicates and in no set order. The first and last elements are only ever
     * used as neighbours, so a list shorter than 3 gives an empty result.
     */
    @Deprecated
    public static List<OrgPeople> getNeedReorderItems(List<OrgPeople> source){
        if (source == null) {
            return null;
        }
        Set<OrgPeople> reorderedResult = new HashSet<>();;
        int count = source.size();
        for (int i = 1; i < count - 1; i++) {
            OrgPeople curPeople = source.get(i),
                    upPeople = source.get(i - 1),
                    downPeople;
            if (i + 1 >= count) {
                downPeople = new OrgPeople();
                downPeople.setLOrder(curPeople.getLOrder() + 1000);
            } else {
                downPeople = source.get(i + 1);
            }
            //已按顺序排列，无需调整
            if (upPeople.getLOrder() < curPeople.getLOrder() && curPeople.getLOrder() < downPeople.getLOrder()) continue;
            OrgPeople upPeople1 = i - 1 > 0 ? source.get(i - 2) : null,
                    downPeople1 = i + 2 < count ? source.get(i + 2) : null;
            // A peak or a dip is moved to the integer midpoint of its neighbours, so 10, 50, 20
            // becomes 10, 15, 20.
            if ((curPeople.getLOrder()>upPeople.getLOrder() && curPeople.getLOrder()>downPeople.getLOrder())
                    || (curPeople.getLOrder()<upPeople.getLOrder() && curPeople.getLOrder()<downPeople.getLOrder())){
                curPeople.setLOrder((upPeople.getLOrder()+downPeople.getLOrder())/2);
                reorderedResult.add(curPeople);
            } else if (upPeople.getLOrder()>curPeople.getLOrder() && curPeople.getLOrder()<downPeople.getLOrder()){
                if (upPeople1!=null){
                    upPeople.setLOrder((upPeople1.getLOrder() + curPeople.getLOrder()) / 2);
                } else {
                    upPeople.setLOrder(curPeople.getLOrder() / 2);
                }
                reorderedResult.add(upPeople);
            } else if (upPeople.getLOrder()<curPeople.getLOrder() && curPeople.getLOrder()>downPeople.getLOrder()){
                if (downPeople1!=null){
                    downPeople.setLOrder((curPeople.getLOrder() + downPeople1.getLOrder()) / 2);
                } else {
                    downPeople.setLOrder(curPeople.getLOrder() * 2);
                }
                reorderedResult.add(downPeople);
            }
        }
        return new ArrayList<>(reorderedResult);
    }

    /**
     * Makes one map per person with keys "PersonId" and "lOrder", in list order. A null source
     * gives an empty list.
     */
    public static List<Map<String, Long>> getSimpleReorderItems(List<OrgPeople> source) {
        List<Map<String, Long>> simpleItems = new ArrayList<>();
        if (source != null) for (OrgPeople people : source) {
            HashMap<String, Long> item = new HashMap<>();
            item.put("PersonId", people.getPersonId());
            item.put("lOrder", people.getLOrder());
            simpleItems.add(item);
        }
        return simpleItems;
    }

    /**
     * Single pass with a running mark, low. A person whose lOrder is above the mark raises it;
     * every other person is set to mark + 30 and added to the result. For example, 10, 40, 40, 20,
     * 100 becomes 10, 40, 70, 100, 130, and the last three people are returned.
     */
    public static List<OrgPeople> reorderIfNeed(List<OrgPeople> source) {
        List<OrgPeople> result;
        if (source==null){
            return null;
        } else {
            result = new ArrayList<>();
        }
        // Starting at the smallest long keeps any first lOrder except Long.MIN_VALUE itself.
        long low = Long.MIN_VALUE;
        long step = 30;
        for (OrgPeople p : source) {
            if (p.getLOrder() > low) {
                low = p.getLOrder();
            } else {
                // Happens only when the first person's lOrder is Long.MIN_VALUE. The mark then
                // starts at 30, so that person gets 60.
                if (low == Long.MIN_VALUE) {
                    low = step;
                }
                low += step;
                p.setLOrder(low);
                result.add(p);
            }
        }
        return result;
    }
}
