// Stand-in for the IM contact cache (the maker's contact cache is not in the first commit): a display name, and
// whether it is the contact's name (true) or only its key, shown until the name is known (false).
package com.nd.im.contactscache;

import androidx.core.util.Pair;

public class NameValue extends Pair<Boolean, CharSequence> {
    private NameValue(Boolean isValue, CharSequence name) {
        super(isValue, name);
    }

    public static NameValue fromValue(CharSequence name) {
        return new NameValue(true, name);
    }

    public static NameValue fromKey(CharSequence key) {
        return new NameValue(false, key);
    }
}
