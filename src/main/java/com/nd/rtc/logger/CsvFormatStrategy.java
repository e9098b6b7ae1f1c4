package com.nd.rtc.logger;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each message as a CSV line (time in milliseconds, date, level, tag, message; commas in the message become
 * spaces, line breaks " <br> ") to logger/logs.csv on the external storage.
 */
public class CsvFormatStrategy implements FormatStrategy {

    private final File file;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.US);

    private CsvFormatStrategy(Builder builder) {
        file = new File(new File(Environment.getExternalStorageDirectory(), "logger"), "logs.csv");
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public synchronized void log(int priority, String tag, String message) {
        Utils.checkNotNull(message);
        Date now = new Date();
        String line = now.getTime() + "," + dateFormat.format(now) + "," + level(priority) + "," + tag + ","
                + message.replace(",", " ").replace("\n", " <br> ") + "\n";
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(line);
        } catch (IOException e) {
            Log.w("CsvFormatStrategy", "log not written: " + e.getMessage());
        }
    }

    private static String level(int priority) {
        switch (priority) {
            case Log.VERBOSE:
                return "VERBOSE";
            case Log.DEBUG:
                return "DEBUG";
            case Log.INFO:
                return "INFO";
            case Log.WARN:
                return "WARN";
            case Log.ERROR:
                return "ERROR";
            case Log.ASSERT:
                return "ASSERT";
            default:
                return "UNKNOWN";
        }
    }

    public static class Builder {
        private Builder() {
        }

        public CsvFormatStrategy build() {
            return new CsvFormatStrategy(this);
        }
    }
}
