package com.nd.rtc.client.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.View;

import com.nd.rtc.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 默认头像生成器
 */
public class AvatarGenerator {

    private static final String TAG = "AvatarGenerator";
    private static final String SCHEMA = "file://";

    /**
     * 生成默认头像,保存到私有目录,
     * 副作用:生成的图片保存在本地,可能由于过期没有清理,造成存储浪费;
     *
     * @param user_name 用户名字
     * @param user_id 用户ID
     * @return imageUrl
     */
    public static String generateDefaultAvatar(Context context, String user_name, String user_id) {
        // A null or empty name yields null, so callers must handle a missing avatar URL.
        if (TextUtils.isEmpty(user_name)) {
            return null;
        }
        // 名字第一个字符是否为emoji
        String text;
        // A character above 0xFFFF takes two chars (a surrogate pair), so two chars are kept to
        // avoid splitting it. Any code point the check accepts, including single-char symbols such
        // as U+2600, also keeps the first two chars, and then the second char of the name is
        // included.
        if (isEmojiCharacter(user_name.codePointAt(0)) && user_name.length() > 1) {
            text = user_name.substring(0,2);
        } else {
            text = user_name.substring(0, 1);
        }
        // The name depends only on the chosen text, so names that start with the same character
        // share one cached image.
        String fileName = "ndrtc_" + text + ".png";
        // 如果有现成的头像返回
        final File file;
        // getFileStreamPath throws IllegalArgumentException for a name that contains a path
        // separator, such as a user name starting with '/'. That case is logged and returns null.
        try {
            file = context.getFileStreamPath(fileName);
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "generateDefaultAvatar failed", e);
            return null;
        }
        // A zero-length file counts as absent and is drawn again.
        if (file.exists() && file.length() > 0) {
            return SCHEMA + file.getPath();
        }
        // 设置文字画笔背景
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#3560ff"));
        paint.setTextSize(91.666664F);
        // 去掉锯齿
        paint.setAntiAlias(true);
        // 创建位图
        int bmp_size = (int) 199.99998F; // 头像尺寸
        // RGB_565 has no alpha channel. The gradient drawn next covers every pixel.
        Bitmap bmp = Bitmap.createBitmap(bmp_size, bmp_size, Bitmap.Config.RGB_565);
        // 画布 绘制内容
        Canvas cas = new Canvas(bmp);

        // 设置背景为渐变色
        Paint lPaint = new Paint();
        // 创建渐变色从右上角到左下角
        lPaint.setShader(new LinearGradient(bmp_size, 0, 0, bmp_size, Color.parseColor("#f3faff"), Color.parseColor("#dbefff"), Shader.TileMode.MIRROR));
        // Fills the whole square, going from the first color at the top-right to the second at the
        // bottom-left.
        cas.drawRect(0, 0, bmp_size, bmp_size, lPaint);
        // 计算文字高度和宽度
        Rect bounds = new Rect();
        paint.setFakeBoldText(true);  // 文字加粗显示
        paint.getTextBounds(text, 0, text.length(), bounds);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Centers the text horizontally with half of the leftover width. For example, text 90px
        // wide gives (199 - 90) / 2 = 54 after truncation.
        int startX = (int) ((bmp_size - paint.measureText(text)) / 2);
        // The baseline is the vertical center plus half the ascent, less a constant. Because
        // bmp_size / 2 is integer division, the center is 199 - 99 = 100. With an ascent of -85
        // this gives 100 + 42.5 - 10.416666, which truncates to 132.
        int startY = (int) ( (bmp_size - bmp_size / 2) + Math.abs(fontMetrics.ascent) / 2 - 10.416666F);
        // 绘制上去
        cas.drawText(text, startX, startY, paint);
        return saveBitmap(context, bmp, fileName);
    }

    /**
     * Synchronized on the class so that two callers never write the same file at once. It checks
     * again for an existing file because another call may have written it after
     * generateDefaultAvatar's check.
     */
    private static synchronized String saveBitmap(Context context, Bitmap bitmap, String fileName) {
        try {
            File file = context.getFileStreamPath(fileName);
            if (file.exists()) {
                if (file.length() > 0) {
                    return SCHEMA + file.getPath();
                } else {
                    // An empty file is deleted before it is rewritten. The result of delete is
                    // only logged.
                    Logger.info(TAG, "file.length() = 0, delete it " + file.delete());
                }
            }
            Logger.debug(TAG, "saveBitmap " + file.getPath());
            // MODE_PRIVATE creates or truncates the file in the same directory that
            // getFileStreamPath resolves to.
            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                // PNG is lossless, so the quality value of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } catch (IOException e) {
                // A write error removes the partial file so that a later call cannot return it as
                // a cached avatar. The rethrow reaches the outer handler, which logs the error and
                // returns null.
                file.delete();
                throw e;
            } finally {
                // close runs on every path. An IOException from close also ends in the outer
                // handler.
                fos.close();
            }
            return SCHEMA + file.getPath();
        } catch (FileNotFoundException e) {
            Logger.error(TAG, "saveBitmap failed", e);
        } catch (IOException e) {
            Logger.error(TAG, "saveBitmap failed", e);
        }
        return null;
    }


    //取色 共5种
    private static String getColorRGB(String text) {
        // The index is the first char's code from getAscii modulo 5. For example, 'A' (65) gives
        // 65 % 5 = 0, which is the first color.
        String[] color = new String[]{"#e97ffb", "#00b8d4", "#82b2ff", "#f3db73", "#f0857c"};
        if (TextUtils.isEmpty(text)) {
            return color[0];
        }
        //按第一个字符的ascii码决定 颜色
        return color[getAscii(text.charAt(0)) % color.length];
    }

    /**
     * Encodes the char with the platform default charset. One byte returns that signed byte. Two
     * bytes reduce to 256*b[0] + b[1] + 256. Any other length, such as three bytes, returns 0.
     */
    private static int getAscii(char c) {
        int result = 0;
        byte[] b = String.valueOf(c).getBytes();
        int length = b.length;
        if (length == 1) {
            result = b[0];
        } else if (length == 2) {
            result = b[0] + 256;
            result = result * 256 + b[1] + 256;
            result = result - 256 * 256;
        }
        return result;
    }

    /**
     * Enables and builds the view's drawing cache and returns the cache bitmap itself rather than
     * a copy. The cache stays enabled after the call.
     */
    public static Bitmap takeScreenShot(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        return bmp;
    }

    //获取长字符串中的首字符，并拼接在一起。
    private static String getAllFirstLetter(String oriStr) {
        // Handles the input one char at a time and joins the getFirstLetter result for each. Null
        // or blank input gives "".
        String str = "";
        String strTemp = "";
        if (oriStr == null || oriStr.trim().length() == 0) {
            return str;
        } else {
            for (int i = 0; i < oriStr.length(); i++) {
                strTemp = oriStr.substring(i, i + 1);
                str = str + getFirstLetter(strTemp);
            }
        }
        return str;
    }

    /** 取得给定汉字的首字母,即声母 */
    public static String getFirstLetter(String chinese) {
        if (chinese == null || chinese.trim().length() == 0) {
            return "";
        }
        // Encodes to GB2312 and decodes the bytes as ISO-8859-1, so each byte becomes one char. A
        // Chinese character therefore becomes two chars that hold its two bytes.
        chinese = conversionStr(chinese, "GB2312", "ISO8859-1");

        if (chinese.length() > 1) {
            // 判断是否为汉字字符
            int li_SectorCode = (int) chinese.charAt(0); // 汉字区码
            int li_PositionCode = (int) chinese.charAt(1); // 汉字位码
            // Subtracting 160 (0xA0) from each byte gives the GB2312 zone and position. The
            // combined code is zone*100 + position, so zone 16, position 1 gives 1601.
            li_SectorCode = li_SectorCode - 160;
            li_PositionCode = li_PositionCode - 160;
            int li_SecPosCode = li_SectorCode * 100 + li_PositionCode; // 汉字编码
            // Only codes from 1601 to 5589 are mapped; this is the level-1 block, which GB2312
            // orders by reading. The loop finds i with li_SecPosValue[i] <= code <
            // li_SecPosValue[i+1] and takes lc_FirstLetter[i]. For example, 1700 lies in [1637,
            // 1833), so i is 1 and the letter is "b".
            if (li_SecPosCode > 1600 && li_SecPosCode < 5590) {
                for (int i = 0; i < 23; i++) {
                    if (li_SecPosCode >= li_SecPosValue[i]
                            && li_SecPosCode < li_SecPosValue[i + 1]) {
                        chinese = lc_FirstLetter[i];
                        break;
                    }
                }
            } else {
                // Other two-char results are decoded back to GB2312 and cut to the first char. For
                // example, "ab" gives a negative code, so the result is "a". A one-char result
                // skips this block and is returned as it is.
                chinese = conversionStr(chinese, "ISO8859-1", "GB2312");
                chinese = chinese.substring(0, 1);
            }
        }

        return chinese;
    }

    private static String conversionStr(String str, String charsetName, String toCharsetName) {
        try {
            // If either charset is unsupported, the error is printed and the input is returned
            // unchanged.
            str = new String(str.getBytes(charsetName), toCharsetName);
        } catch (UnsupportedEncodingException e) {
            System.out.println("字符串编码转换异常：" + e.getMessage());
        }

        return str;
    }

    /**
     * 表情排在第一位是,我们获取出来只有占位符的,需要判断后做处理
     */
    private static boolean isEmojiCharacter(int codePoint) {
        // Counts as emoji several symbol, punctuation and private-use ranges, any lone surrogate
        // code unit (0xD800 to 0xDFFF), and every code point from 0x10000 upward.
        return ((codePoint >= 0x2600) && (codePoint <= 0x27BF)) ||
                (codePoint == 0x303D) ||
                (codePoint == 0x2049) ||
                (codePoint == 0x203C) ||
                ((codePoint >= 0x2000) && (codePoint <= 0x200F)) ||
                ((codePoint >= 0x2028) && (codePoint <= 0x202F)) ||
                (codePoint == 0x205F) ||
                ((codePoint >= 0x2065) && (codePoint <= 0x206F)) ||
                ((codePoint >= 0x2100) && (codePoint <= 0x214F)) ||
                ((codePoint >= 0x2300) && (codePoint <= 0x23FF)) ||
                ((codePoint >= 0x2B00) && (codePoint <= 0x2BFF)) ||
                ((codePoint >= 0x2900) && (codePoint <= 0x297F)) ||
                ((codePoint >= 0x3200) && (codePoint <= 0x32FF)) ||
                ((codePoint >= 0xD800) && (codePoint <= 0xDFFF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xF8FF)) ||
                ((codePoint >= 0xFE00) && (codePoint <= 0xFE0F)) ||
                (codePoint >= 0x10000);
    }

    /**
     * Ascending lower bounds of each initial's zone*100 + position range. Entry i+1 closes the
     * range for lc_FirstLetter[i], so this table must keep exactly one more entry than the letter
     * table.
     */
    private static final int[] li_SecPosValue = {1601, 1637, 1833, 2078, 2274,
            2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858,
            4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};

    /**
     * The 23 initials that match the ranges above. i, u and v are absent because no pinyin
     * syllable begins with them.
     */
    private static final String[] lc_FirstLetter = {"a", "b", "c", "d", "e",
            "f", "g", "h", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s",
            "t", "w", "x", "y", "z"};
}
