// Stand-in for the IM contact cache (the maker's contact cache is not in the first commit): a user's display name,
// the nickname, else the real name, else the uid, from the account SDK, kept once got; a user as the IM organisation
// tree's IUser, read from the account SDK. The contacts of another kind (a group) come from the memory cache that the
// IM module registers for that kind.
package com.nd.im.contactscache;

import android.text.TextUtils;
import android.util.Pair;

import com.nd.android.im.orgtree_adapter.IUser;

import com.nd.uc.account.NdUc;
import com.nd.uc.account.bean.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Func1;

public final class ContactCacheManager {
    private static final ContactCacheManager INSTANCE = new ContactCacheManager();
    private final Map<String, CharSequence> mNames = new ConcurrentHashMap<>();
    private final Map<ContactCacheType, IContactMemoryCache<?>> mMemoryCaches = new ConcurrentHashMap<>();

    public static ContactCacheManager getInstance() {
        return INSTANCE;
    }

    /** The memory cache that keeps the contacts of that kind (it replaces the one that was set before). */
    public void setMemoryCache(ContactCacheType type, IContactMemoryCache<?> cache) {
        mMemoryCaches.put(type, cache);
    }

    public Observable<CharSequence> getDisplayName(ContactCacheType type, final String uid) {
        IContactMemoryCache<?> cache = mMemoryCaches.get(type);
        if (cache != null) {
            return cache.getDisplayName(uid).map(new Func1<NameValue, CharSequence>() {
                @Override
                public CharSequence call(NameValue name) {
                    return name.second;
                }
            });
        }
        return Observable.fromCallable(new Callable<CharSequence>() {
            @Override
            public CharSequence call() {
                CharSequence name = mNames.get(uid);
                if (name != null) {
                    return name;
                }
                name = uid;
                try {
                    User user = NdUc.getIOrgManager().getUserInfo(Long.parseLong(uid), null);
                    if (user != null && !TextUtils.isEmpty(user.getNickName())) {
                        name = user.getNickName();
                    } else if (user != null && !TextUtils.isEmpty(user.getRealName())) {
                        name = user.getRealName();
                    }
                    mNames.put(uid, name);
                } catch (Exception e) {
                    // an unknown user keeps the uid as the name, and is asked for again next time
                }
                return name;
            }
        });
    }

    public Object getContact(ContactCacheType type, String uid) {
        try {
            final User user = NdUc.getIOrgManager().getUserInfo(Long.parseLong(uid), null);
            if (user == null) {
                return null;
            }
            return new IUser() {
                @Override
                public long getUid() {
                    return user.getUid();
                }

                @Override
                public String getNickName() {
                    return user.getNickName();
                }

                @Override
                public String getRealName() {
                    return user.getRealName();
                }
            };
        } catch (Exception e) {
            return null;
        }
    }

    public List<Pair<String, Object>> getContactsDirect(ContactCacheType type, String[] uids) {
        List<Pair<String, Object>> contacts = new ArrayList<>();
        for (String uid : uids) {
            Object contact = getContact(type, uid);
            if (contact != null) {
                contacts.add(new Pair<>(uid, contact));
            }
        }
        return contacts;
    }
}
