package com.nd.android.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.android.forum.bean.section.ForumSectionList;
import com.nd.android.forum.service.IForumSectionService;
import com.nd.android.forum.service.impl.ForumSectionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The forum's section service: the hot sections cached on the device, each user's apart. */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {
    private static ForumSectionList sections(String... names) {
        List<ForumSectionInfo> items = new ArrayList<>();
        for (String name : names) {
            ForumSectionInfo info = new ForumSectionInfo();
            info.setId("s-" + name);
            info.setName(name);
            items.add(info);
        }
        ForumSectionList list = new ForumSectionList();
        list.setItems(items);
        return list;
    }

    private static List<String> names(ForumSectionList list) {
        List<String> names = new ArrayList<>();
        for (ForumSectionInfo info : list.getItems()) {
            names.add(info.getName());
        }
        return names;
    }

    @Test
    public void theHotSectionsAreCachedForEachUserAndClearedForOne() {
        IForumSectionService service = new ForumSectionService();
        service.saveHotSectionList(sections("Books", "Music"), 1);
        service.saveHotSectionList(sections("Sport"), 2);

        assertEquals(Arrays.asList("Books", "Music"), names(service.getCacheHotSectionList(1)));
        service.clearCacheHotSectionList(1);
        assertTrue(service.getCacheHotSectionList(1).getItems().isEmpty());
        assertEquals(Arrays.asList("Sport"), names(service.getCacheHotSectionList(2)));
    }
}
