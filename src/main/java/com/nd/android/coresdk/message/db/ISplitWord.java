package com.nd.android.coresdk.message.db;

import android.text.TextUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public interface ISplitWord {
    String split(String content);
}
