/*
 * Reads a whole text file from the app's assets and returns it as one string, decoded as UTF-8.
 */
package com.erp.android.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 描述:本地Json文件数据处理
 */

public class LocalJsonResolutionUtils {
    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        //使用IO流读取json文件内容
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName), "utf-8"))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops line breaks, so the lines are joined with no separator; JSON
                // still parses unless a string value spans several lines.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On an I/O error, such as a missing file, the method returns whatever was read so
            // far, possibly an empty string.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
