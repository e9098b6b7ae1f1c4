/*
 * Builds Room databases described by a RoomRule annotation on BaseDatabase subclasses and keeps
 * one built instance per database name in a static map. init reads each class's annotation and
 * sets main-thread access, prefill source, migrations and SQLCipher encryption on the builder
 * before building. open finds an instance by name, running init on demand, and checks its type.
 * Both methods are synchronized on the class, so they never touch the map at the same time.
 */
package com.nd.sdp.spanner;

import android.text.TextUtils;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.nd.sdp.spanner.core.utils.ArrayUtils;
import com.nd.sdp.spanner.room.BaseDatabase;
import com.nd.sdp.spanner.room.BaseMigration;
import com.nd.sdp.spanner.room.annotate.RoomRule;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

/**
 * 应用数据库服务
 *
 */
public final class AppDataBase {
    /**
     * Keyed by RoomRule name: if two classes share a name, the first registered wins and open on
     * the second fails its type check.
     */
    private static final Map<String, Object> mRoomCache = new HashMap<>();

    /**
     * 初始化数据库定义信息
     *
     * @param definitions 数据库定义信息
     */
    @SafeVarargs
    public static synchronized void init(Class<? extends BaseDatabase>... definitions) {
        for (Class<? extends BaseDatabase> _definition : definitions) {
            if (_definition != null) {
                RoomRule _rule = _definition.getAnnotation(RoomRule.class);
                if (_rule != null) {
                    String _name = _rule.name();
                    // Classes without a name, or whose name is already cached, are skipped, so
                    // repeating init is harmless.
                    if (!TextUtils.isEmpty(_name) && !mRoomCache.containsKey(_name)) {
                        RoomDatabase.Builder _builder = Room.databaseBuilder(AppContext.getContext(), _definition, _name);
                        if (_rule.mainThread()) {
                            _builder.allowMainThreadQueries();
                        }
                        if (!TextUtils.isEmpty(_rule.fillFile())) {
                            _builder.createFromFile(new File(_rule.fillFile()));
                        }
                        if (!TextUtils.isEmpty(_rule.fillAsset())) {
                            _builder.createFromAsset(_rule.fillAsset());
                        }
                        if (!ArrayUtils.isEmpty(_rule.migrations())) {
                            for (Class<?> _migration : _rule.migrations()) {
                                if (_migration != null) {
                                    try {
                                        // Each migration class needs a no-argument constructor and
                                        // must be a BaseMigration; any failure, a bad cast
                                        // included, is rethrown and stops init for the remaining
                                        // definitions.
                                        _builder.addMigrations(((BaseMigration) _migration.newInstance()).getMigrateWorker());
                                    } catch (Throwable e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(_rule.encrypt())) {
                            // The passphrase chars are turned into bytes, and SupportFactory makes
                            // SQLCipher the open helper, so the database file is read and written
                            // encrypted with them.
                            final byte[] _passphrase = SQLiteDatabase.getBytes(_rule.encrypt().toCharArray());
                            if (_passphrase.length > 0) {
                                final SupportFactory _factory = new SupportFactory(_passphrase);
                                _builder.openHelperFactory(_factory);
                            }
                        }
                        // Room opens the underlying file lazily, so building here does not yet
                        // touch the disk.
                        mRoomCache.put(_name, _builder.build());
                    }
                }
            }
        }
    }

    /**
     * 打开数据库
     *
     * @param definition 数据库定义
     */
    @SuppressWarnings("unchecked")
    public static synchronized <R extends BaseDatabase> R open(Class<R> definition) {
        if (definition == null) {
            throw new IllegalArgumentException("Database class cannot be null.");
        }
        RoomRule _rule = definition.getAnnotation(RoomRule.class);
        if (_rule != null) {
            String _name = _rule.name();
            if (!TextUtils.isEmpty(_name)) {
                if (!mRoomCache.containsKey(_name)) {
                    init(definition);
                }
                Object _instance = mRoomCache.get(_name);
                if (_instance != null && definition.isInstance(_instance)) {
                    return (R) _instance;
                }
            }
        }
        // Reached when the annotation or name is missing, or when the cached instance is of
        // another class.
        throw new NullPointerException("Database <" + definition.getName() + "> instance not found.");
    }
}
