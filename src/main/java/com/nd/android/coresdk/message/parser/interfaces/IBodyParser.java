package com.nd.android.coresdk.message.parser.interfaces;


public interface IBodyParser {
}
