package com.nd.rtc.logger;

/**
 * Frames each message for reading in logcat: a top line, the thread that logged it, the message's lines, a bottom
 * line, each through logcat.
 */
public class PrettyFormatStrategy implements FormatStrategy {

    private static final String TOP = "┌────────────────────────────────────────────────────────";
    private static final String MIDDLE = "├┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄";
    private static final String BOTTOM = "└────────────────────────────────────────────────────────";

    private final LogStrategy logStrategy;

    private PrettyFormatStrategy(Builder builder) {
        logStrategy = new LogcatLogStrategy();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String tag, String message) {
        Utils.checkNotNull(message);
        logStrategy.log(priority, tag, TOP);
        logStrategy.log(priority, tag, "│ Thread: " + Thread.currentThread().getName());
        logStrategy.log(priority, tag, MIDDLE);
        for (String line : message.split(System.lineSeparator())) {
            logStrategy.log(priority, tag, "│ " + line);
        }
        logStrategy.log(priority, tag, BOTTOM);
    }

    public static class Builder {
        private Builder() {
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
