package com.nd.smartcan.frame.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OrmDaoTest {

    @DatabaseTable(tableName = "test_component")
    public static class Component {
        @DatabaseField(id = true)
        public String id;
        @DatabaseField
        public boolean dirty;
        @DatabaseField
        public int version;
    }

    static class ComponentDao extends OrmDao<Component, String> {
    }

    private static Component component(String id, boolean dirty, int version) {
        Component c = new Component();
        c.id = id;
        c.dirty = dirty;
        c.version = version;
        return c;
    }

    @Test
    public void entitiesAreStoredQueriedUpdatedAndDeletedInTheAppDatabase() {
        ComponentDao dao = new ComponentDao();
        dao.insert(component("a", false, 1));
        dao.insert(component("b", true, 1));
        dao.insert(component("c", false, 2));

        assertEquals(2, dao.query("dirty", false).size());
        Map<String, Object> where = new HashMap<>();
        where.put("dirty", false);
        where.put("version", 2);
        assertEquals("c", dao.query(where).get(0).id);

        Component a = dao.queryForId("a");
        a.version = 5;
        assertEquals(1, dao.update(a));
        assertEquals(5, dao.queryForId("a").version);

        assertEquals(1, dao.executeRaw("delete from test_component where id = ?", "b"));
        dao.delete("c");
        assertNull(dao.queryForId("c"));
        assertEquals(1, dao.queryForAll().size());
    }
}
