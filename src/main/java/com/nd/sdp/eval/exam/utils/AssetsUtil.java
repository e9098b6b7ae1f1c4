/*
 * Reads a text file from the app's assets into a single string and returns null if opening or
 * reading the file throws.
 */
package com.nd.sdp.eval.exam.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/*
 * 文件，字符串相关处理类
 */
public class AssetsUtil {
    public static String getStringFromFile(Context context, String fileName) {
        InputStream assetStream = null;
        BufferedReader fileReader = null;
        StringBuilder content = new StringBuilder();
        try {
            assetStream = context.getResources().getAssets().open(fileName);
            fileReader = new BufferedReader(new InputStreamReader(assetStream));
            String line;
            // readLine drops line terminators and the loop adds none back, so a file with the two
            // lines "a" and "b" comes back as "ab".
            while ((line = fileReader.readLine()) != null) {
                content.append(line);
            }
            fileReader.close();
            assetStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return content.toString();
    }
}
