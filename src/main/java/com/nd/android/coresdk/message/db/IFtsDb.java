package com.nd.android.coresdk.message.db;


public interface IFtsDb {
}
