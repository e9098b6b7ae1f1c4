/*
 * Static text helpers that count line breaks in question content and cut content down to a maximum
 * number of lines. Both first turn CRLF into LF. The clamp calls the counter to decide whether any
 * cutting is needed.
 */
package com.nd.hy.android.sdp.qa.view.qa.list.intermediary;

import android.text.TextUtils;

public class QaListIntermediaryHelper {

    /**
     * CRLF pairs become a lone LF before any search or split, so each break counts once.
     */
    private static final String N = "\n";
    private static final String RN = "\r\n";

    /**
     * 获取文本行数
     *
     */
    public static int getContentLineBreak(String content) {
        // Returns -1 for empty text and for text without a break, so a single line yields -1
        // rather than 1.
        if(TextUtils.isEmpty(content)) {
            return -1;
        }

        String str = content.replace(RN,N);

        int index = str.indexOf(N);
        if(index == -1) {
            return -1;
        }
        // split drops trailing empty strings, so a\nb\n counts 2 lines while a\n\nb counts 3.
        String[] lines  = str.split(N);

        return lines.length;
    }

    /**
     * Keeps at most maxLineBreakCount line breaks and joins everything after the last kept break
     * into one final line.
     */
    public static String clampContentMaxLine(String content,int maxLineBreakCount) {

        if(TextUtils.isEmpty(content)) {
            return content;
        }

        String str = content.replace(RN,N);

        if(str.indexOf(N)==-1) {
            return content;
        }
        else {

            int lineCount = getContentLineBreak(str);

            if(lineCount <= maxLineBreakCount) {
                // Text within the limit is returned in its LF-normalised form, not as originally
                // given.
                return str;
            }
            else {

                int currentLineBreakCount = 0;

                boolean needHanlderLastLine = false;

                StringBuilder resultBuilder = new StringBuilder();
                // Example with a max of 2 and a\nb\nc\nd: the loop appends a\n and then b\n, and
                // breaks with str left as c\nd. The tail step then appends cd, giving a\nb\ncd.
                while (str.indexOf(N) != -1) {

                    if(currentLineBreakCount < maxLineBreakCount) {
                        String s = str.substring(0, str.indexOf(N));
                        resultBuilder.append(s);
                        resultBuilder.append(N);
                        str = str.substring(str.indexOf(N) + 1);
                    } else {
                        needHanlderLastLine = true;
                        break;
                    }

                    currentLineBreakCount++;
                }

                // 最后一行的处理
                if(needHanlderLastLine || !str.isEmpty()) {
                    // The remaining lines lose their breaks and are appended as one. A negative
                    // max breaks out of the loop at once, so the whole text is flattened into one
                    // line.
                    resultBuilder.append(str.replaceAll(N, ""));
                }

                return resultBuilder.toString();

            }
        }
    }

    /**
     * No instances are made; only the static helpers are used.
     */
    private QaListIntermediaryHelper() {

    }
}
