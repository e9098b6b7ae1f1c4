package com.brametra.person.dao;

import com.brametra.person.bean.WordIdAndId;

import java.util.List;

/**
 * The work-code table of the local database.
 */
public interface UserCodeDbDao {

    void inserUserCode(List<WordIdAndId> wors);

    List<WordIdAndId> queryUserCode(List<String> userCodes);
}
