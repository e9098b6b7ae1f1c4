// Stand-in for the IM contact cache (the maker's contact cache is not in the first commit): the name that a
// contact of one kind is shown under.
package com.nd.im.contactscache;

public interface IContactDisplayName<T> {
    CharSequence getDisplayName(T contact);
}
