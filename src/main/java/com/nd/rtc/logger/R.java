package com.nd.rtc.logger;

public final class R {
    private R() { // this is to prevent anyone from ever instantiating this class
    }
}
