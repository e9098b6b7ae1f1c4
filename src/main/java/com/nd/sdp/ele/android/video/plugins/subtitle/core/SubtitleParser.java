package com.nd.sdp.ele.android.video.plugins.subtitle.core;

import com.nd.sdp.ele.android.video.plugins.subtitle.model.SubtitleEntry;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.TreeMap;

/**
 * Reads an SRT subtitle file into entries keyed by their position in the file.
 */
public class SubtitleParser {
    
    /**
     * Returns null when the file cannot be opened or the detected encoding is unsupported. A
     * malformed time row throws NumberFormatException or StringIndexOutOfBoundsException to the
     * caller.
     */
    public static TreeMap<Integer,SubtitleEntry> parseSrt(String fileName) {
        String encoding;
        TreeMap<Integer,SubtitleEntry> treeMap = null;
        encoding = judgeFileEncoding(fileName);
        FileInputStream input = null;
        try {
            input = new FileInputStream(fileName);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                    input, encoding));
            
            // interim variable
            String temp = null;
            // used for show the subtitle
            treeMap = new TreeMap<Integer, SubtitleEntry>();
            StringBuffer srtBuffer = new StringBuffer();
            /* regard an empty row, "1" row and  time row as one subtitle entry
            * throw away the empty row and "1" row, handle the time row specially
            * then get the remaining rows as the content of subtitle
            * just regard the blank row as "\n", and write these data to the buffer 
            */
            int index = 0;
            // Each non-blank line is buffered, and a blank line or the end of the file closes the
            // current cue.
            while ((temp = bufferedReader.readLine()) != null || srtBuffer.length() > 0) {
                if (temp != null && !temp.equals("")) {  
                    srtBuffer.append(temp);
                    srtBuffer.append("\n");
                } else {  
                    // Fragment 0 is the cue number, fragment 1 the time row, and the rest are text
                    // lines.
                    String[] srtFragment = srtBuffer.toString().split("\n");
                    // A cue with no text line is dropped, but its buffer is still cleared.
                    if (srtFragment.length < 3) {
                        srtBuffer.delete(0, srtBuffer.length());
                        continue;
                    }
                    
                    SubtitleEntry srtEntry = new SubtitleEntry();
                    // time row format: hh:mm:ss,mmm --> hh:mm:ss,mmm
                    String timeRow = srtFragment[1];
                    // Fixed offsets: begin time at 0-12, " --> " at 12-17, end time at 17-29. For
                    // example, "01:02:03,456" gives (3600+120+3)*1000+456 = 3723456 ms.
                    int beginTime = (Integer.parseInt(timeRow.substring(0, 2)) * 3600
                            + Integer.parseInt(timeRow.substring(3, 5)) * 60
                            + Integer.parseInt(timeRow.substring(6, 8))) * 1000
                            + Integer.parseInt(timeRow.substring(9, 12));
                    int endTime = (Integer.parseInt(timeRow.substring(17, 19)) * 3600
                            + Integer.parseInt(timeRow.substring(20, 22)) * 60
                            + Integer.parseInt(timeRow.substring(23, 25))) * 1000
                            + Integer.parseInt(timeRow.substring(26, 29));
                    String srtBody = "";
                    for (int i = 2; i < srtFragment.length; i++) {
                        srtBody += srtFragment[i] + "\n";
                    }
                    // Drops the newline added after the last text line; at least one text line
                    // exists here.
                    srtBody = srtBody.substring(0, srtBody.length() - 1);
                    // used the bytes to set or parse srt body
                    srtEntry.setBeginTime(beginTime);
                    srtEntry.setEndTime(endTime);
                    srtEntry.setSrtBody(new String(srtBody.getBytes(), "UTF-8"));
                    // Keys count up from 0 in file order, not by begin time.
                    treeMap.put(index, srtEntry);
                    index++;
                    srtBuffer.delete(0, srtBuffer.length());
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return treeMap;
    }
    
    /**
     * Defaults to "UTF-8", also when the file cannot be read. Only a leading FF FE, the UTF-16
     * little-endian byte order mark, selects "Unicode". A file shorter than two bytes gives -1
     * reads and stays UTF-8.
     */
    public static String judgeFileEncoding(String fileName) {
        FileInputStream input = null;
        String encoding = null;
            try {
                encoding = "UTF-8";
                input = new FileInputStream(fileName);
                BufferedInputStream bis = new BufferedInputStream(input);
                int p = (bis.read() << 8) + bis.read();
                // judge the srt file is whether the Unicode encoding
                if (p == 0xfffe) {
                    encoding = "Unicode";
                } else {
                encoding = "UTF-8";
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return encoding;
        }


}
