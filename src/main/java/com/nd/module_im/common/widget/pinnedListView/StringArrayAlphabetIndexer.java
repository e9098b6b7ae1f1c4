package com.nd.module_im.common.widget.pinnedListView;

import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The sections of a list of names in their order: a section for each run of names that begin with the same letter
 * (a name that begins with no letter goes under "#").
 */
public class StringArrayAlphabetIndexer implements SectionIndexer {
    private final List<AlphaBetSection> mSections = new ArrayList<>();
    private final int[] mSectionOfPosition;

    public StringArrayAlphabetIndexer(String[] names) {
        mSectionOfPosition = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            char first = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
            String letter = Character.isLetter(first) ? String.valueOf(first).toUpperCase(Locale.ROOT) : "#";
            if (mSections.isEmpty() || !mSections.get(mSections.size() - 1).getName().equals(letter)) {
                mSections.add(new AlphaBetSection(letter, i));
            }
            mSectionOfPosition[i] = mSections.size() - 1;
        }
    }

    @Override
    public Object[] getSections() {
        return mSections.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return sectionIndex < 0 || sectionIndex >= mSections.size() ? -1 : mSections.get(sectionIndex).mPosition;
    }

    @Override
    public int getSectionForPosition(int position) {
        return position < 0 || position >= mSectionOfPosition.length ? -1 : mSectionOfPosition[position];
    }

    /** A section: its letter and its first position. */
    public static class AlphaBetSection {
        private final String mName;
        private final int mPosition;

        AlphaBetSection(String name, int position) {
            mName = name;
            mPosition = position;
        }

        public String getName() {
            return mName;
        }

        @Override
        public String toString() {
            return mName;
        }
    }
}
