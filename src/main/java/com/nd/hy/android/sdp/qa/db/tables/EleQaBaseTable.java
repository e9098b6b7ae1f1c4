package com.nd.hy.android.sdp.qa.db.tables;

/**
 * A table of the component's database (EleQaDBHelper): each keeps its name and CREATE statement as constants.
 */
public interface EleQaBaseTable {
}
