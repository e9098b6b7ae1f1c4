/*
 * Describes CourseDatabase, version 39, to DBFlow for the course module's fourteen model classes.
 * The constructor first maps every class to this definition in the holder, then adds each one to
 * models, records its snake_case table name and registers its generated adapter. The video, VR and
 * document progress models also get container adapters. The overrides report the associated
 * database class, the name, the version and four options that are all off.
 */
package com.raizlabs.android.dbflow.config;

public final class EleCourseDatabaseCourseDatabase_Database extends DatabaseDefinition {
  public EleCourseDatabaseCourseDatabase_Database(DatabaseHolder holder) {
    // All fourteen holder registrations come first; the holder then resolves this database from
    // any of them, and the same holder is later passed to every adapter.
    holder.putDatabaseForTable(com.nd.hy.android.elearning.course.data.model.CourseResourceProgress.class, this);
    holder.putDatabaseForTable(com.nd.hy.android.elearning.course.data.model.CourseUserItem.class, this);
    holder.putDatabaseForTable(com.nd.hy.android.elearning.course.data.model.CourseVideo.class, this);
    holder.putDatabaseForTable(com.nd.hy.android.elearning.course.data.model.CourseDoc.class, this);
    holder.putDatabaseForTable(com.nd.hy.android.elearning.course.data.model.CourseVideoProgress.class, this);
    holder.putDatabaseForTable(com.nd.hy.android.elearning.course.data.model.CourseCatalog.class, this);
    holder.putDatabaseForTable(com.nd.hy.android.elearning.course.data.model.CourseActionRule.class, this);
    holder.putDatabaseForTable(com.nd.hy.android.elearning.course.data.model.CourseUrl.class, this);
    holder.putDatabaseForTable(com.nd.hy.android.elearning.course.data.model.CourseTimer.class, this);
    holder.putDatabaseForTable(com.nd.hy.android.elearning.course.data.model.CourseUserDisplayItem.class, this);
    holder.putDatabaseForTable(com.nd.hy.android.elearning.course.data.model.CourseInfo.class, this);
    holder.putDatabaseForTable(com.nd.hy.android.elearning.course.data.model.CourseVRProgress.class, this);
    holder.putDatabaseForTable(com.nd.hy.android.elearning.course.data.model.CourseQueryItem.class, this);
    holder.putDatabaseForTable(com.nd.hy.android.elearning.course.data.model.CourseDocProgress.class, this);
    // Table names here are snake_case strings rather than class names, for example
    // course_resource_progress for CourseResourceProgress, so a lookup by table name must use
    // these strings.
    models.add(com.nd.hy.android.elearning.course.data.model.CourseResourceProgress.class);
    modelTableNames.put("course_resource_progress", com.nd.hy.android.elearning.course.data.model.CourseResourceProgress.class);
    modelAdapters.put(com.nd.hy.android.elearning.course.data.model.CourseResourceProgress.class, new com.nd.hy.android.elearning.course.data.model.CourseResourceProgress_Adapter(holder, this));
    models.add(com.nd.hy.android.elearning.course.data.model.CourseUserItem.class);
    // CourseUserItem, CourseUserDisplayItem and CourseQueryItem map to three separate tables:
    // course_user_list, course_user_display_list and course_query_list.
    modelTableNames.put("course_user_list", com.nd.hy.android.elearning.course.data.model.CourseUserItem.class);
    modelAdapters.put(com.nd.hy.android.elearning.course.data.model.CourseUserItem.class, new com.nd.hy.android.elearning.course.data.model.CourseUserItem_Adapter(holder, this));
    models.add(com.nd.hy.android.elearning.course.data.model.CourseVideo.class);
    modelTableNames.put("course_video", com.nd.hy.android.elearning.course.data.model.CourseVideo.class);
    modelAdapters.put(com.nd.hy.android.elearning.course.data.model.CourseVideo.class, new com.nd.hy.android.elearning.course.data.model.CourseVideo_Adapter(holder, this));
    models.add(com.nd.hy.android.elearning.course.data.model.CourseDoc.class);
    modelTableNames.put("course_doc", com.nd.hy.android.elearning.course.data.model.CourseDoc.class);
    modelAdapters.put(com.nd.hy.android.elearning.course.data.model.CourseDoc.class, new com.nd.hy.android.elearning.course.data.model.CourseDoc_Adapter(holder, this));
    models.add(com.nd.hy.android.elearning.course.data.model.CourseVideoProgress.class);
    modelTableNames.put("course_video_progress", com.nd.hy.android.elearning.course.data.model.CourseVideoProgress.class);
    modelAdapters.put(com.nd.hy.android.elearning.course.data.model.CourseVideoProgress.class, new com.nd.hy.android.elearning.course.data.model.CourseVideoProgress_Adapter(holder, this));
    // CourseVideoProgress is the first class here with a container adapter as well as a model
    // adapter; CourseResourceProgress above has only the model adapter.
    modelContainerAdapters.put(com.nd.hy.android.elearning.course.data.model.CourseVideoProgress.class, new com.nd.hy.android.elearning.course.data.model.CourseVideoProgress_Container(holder, this));
    models.add(com.nd.hy.android.elearning.course.data.model.CourseCatalog.class);
    modelTableNames.put("course_catalog", com.nd.hy.android.elearning.course.data.model.CourseCatalog.class);
    modelAdapters.put(com.nd.hy.android.elearning.course.data.model.CourseCatalog.class, new com.nd.hy.android.elearning.course.data.model.CourseCatalog_Adapter(holder, this));
    models.add(com.nd.hy.android.elearning.course.data.model.CourseActionRule.class);
    modelTableNames.put("course_action_rule", com.nd.hy.android.elearning.course.data.model.CourseActionRule.class);
    modelAdapters.put(com.nd.hy.android.elearning.course.data.model.CourseActionRule.class, new com.nd.hy.android.elearning.course.data.model.CourseActionRule_Adapter(holder, this));
    models.add(com.nd.hy.android.elearning.course.data.model.CourseUrl.class);
    modelTableNames.put("course_url", com.nd.hy.android.elearning.course.data.model.CourseUrl.class);
    modelAdapters.put(com.nd.hy.android.elearning.course.data.model.CourseUrl.class, new com.nd.hy.android.elearning.course.data.model.CourseUrl_Adapter(holder, this));
    models.add(com.nd.hy.android.elearning.course.data.model.CourseTimer.class);
    modelTableNames.put("course_timer", com.nd.hy.android.elearning.course.data.model.CourseTimer.class);
    modelAdapters.put(com.nd.hy.android.elearning.course.data.model.CourseTimer.class, new com.nd.hy.android.elearning.course.data.model.CourseTimer_Adapter(holder, this));
    models.add(com.nd.hy.android.elearning.course.data.model.CourseUserDisplayItem.class);
    modelTableNames.put("course_user_display_list", com.nd.hy.android.elearning.course.data.model.CourseUserDisplayItem.class);
    modelAdapters.put(com.nd.hy.android.elearning.course.data.model.CourseUserDisplayItem.class, new com.nd.hy.android.elearning.course.data.model.CourseUserDisplayItem_Adapter(holder, this));
    models.add(com.nd.hy.android.elearning.course.data.model.CourseInfo.class);
    // Each table name appears once in this constructor, so classes and table names pair one to
    // one.
    modelTableNames.put("course_info", com.nd.hy.android.elearning.course.data.model.CourseInfo.class);
    modelAdapters.put(com.nd.hy.android.elearning.course.data.model.CourseInfo.class, new com.nd.hy.android.elearning.course.data.model.CourseInfo_Adapter(holder, this));
    models.add(com.nd.hy.android.elearning.course.data.model.CourseVRProgress.class);
    modelTableNames.put("course_vr_progress", com.nd.hy.android.elearning.course.data.model.CourseVRProgress.class);
    modelAdapters.put(com.nd.hy.android.elearning.course.data.model.CourseVRProgress.class, new com.nd.hy.android.elearning.course.data.model.CourseVRProgress_Adapter(holder, this));
    // CourseVRProgress follows the same pattern as CourseVideoProgress, with both kinds of
    // adapter.
    modelContainerAdapters.put(com.nd.hy.android.elearning.course.data.model.CourseVRProgress.class, new com.nd.hy.android.elearning.course.data.model.CourseVRProgress_Container(holder, this));
    models.add(com.nd.hy.android.elearning.course.data.model.CourseQueryItem.class);
    modelTableNames.put("course_query_list", com.nd.hy.android.elearning.course.data.model.CourseQueryItem.class);
    modelAdapters.put(com.nd.hy.android.elearning.course.data.model.CourseQueryItem.class, new com.nd.hy.android.elearning.course.data.model.CourseQueryItem_Adapter(holder, this));
    models.add(com.nd.hy.android.elearning.course.data.model.CourseDocProgress.class);
    modelTableNames.put("course_doc_progress", com.nd.hy.android.elearning.course.data.model.CourseDocProgress.class);
    modelAdapters.put(com.nd.hy.android.elearning.course.data.model.CourseDocProgress.class, new com.nd.hy.android.elearning.course.data.model.CourseDocProgress_Adapter(holder, this));
    // CourseDocProgress is the third and last class with a container adapter; every other model
    // here relies on its _Adapter alone.
    modelContainerAdapters.put(com.nd.hy.android.elearning.course.data.model.CourseDocProgress.class, new com.nd.hy.android.elearning.course.data.model.CourseDocProgress_Container(holder, this));
  }

  /**
   * Returns the class that DBFlow associates with this definition, which lives in the course
   * data.db package rather than the model package.
   */
  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return com.nd.hy.android.elearning.course.data.db.EleCourseDatabase.class;
  }

  /**
   * False, so this definition does not ask DBFlow to enable foreign-key enforcement for these
   * tables.
   */
  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  /**
   * Renaming this would point DBFlow at a different database file, leaving the data under the old
   * name behind.
   */
  @Override
  public final String getDatabaseName() {
    return "CourseDatabase";
  }

  /**
   * False, so DBFlow skips its integrity check when opening this database.
   */
  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  /**
   * Schema version 39; the constructor registers no migrations, so an upgrade to this version runs
   * no migration steps from this definition.
   */
  @Override
  public final int getDatabaseVersion() {
    return 39;
  }

  /**
   * False, so no backup copy of the database is kept for restore.
   */
  @Override
  public final boolean backupEnabled() {
    return false;
  }

  /**
   * False, so the database is stored in a file rather than held only in memory.
   */
  @Override
  public final boolean isInMemory() {
    return false;
  }
}
