/*
 * Wraps a Language for the index list. The language name is displayed unchanged. The block name is
 * the first character of the name's toneless pinyin, upper-cased, or # when the pinyin is empty.
 * Items compare only by block name, so sorting groups them by that character.
 */
package com.nd.sdp.translation.ui;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.nd.sdp.translation.Language;

/**
 * A wrapper class for Language, which adds some fields for displaying
 */
public class LanguageData extends Filtrable<LanguageData> {

    private Language language;
    private String pinyin;
    public LanguageData(Language language){
        this.language = language;
        pinyin = PinyinHelper.convertToPinyinString(language.getName(),"", PinyinFormat.WITHOUT_TONE).toUpperCase();
        if (pinyin == null || pinyin.isEmpty()){
            pinyin = "#";
        }
        // Only the first character is kept, so any pinyin starting with F puts the item in block
        // F.
        blockName = "" + pinyin.charAt(0);
        blockName = blockName.toUpperCase();

        displayName = language.getName();
    }

    public Language getLanguage() {
        return language;
    }

    @Override
    public int compareTo(LanguageData other) {
        return this.blockName.compareTo(other.getBlockName());
    }
}
