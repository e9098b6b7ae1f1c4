package com.velsavan.android.rt.convert.tag

/**
 * The mark that a converter leaves where its tag opens, until the tag closes.
 */
interface ITagHolder
