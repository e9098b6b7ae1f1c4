package com.nd.android.sdp.im.boxparser.library;

/** The settings that a box is parsed with, which the parser keeps (see IBoxParser.getConfig). */
public class Config {
}
