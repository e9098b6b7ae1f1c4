package com.nd.hy.ele.channel.view.zrefactor.model;

import com.nd.hy.android.refactor.elearning.carlibrary.LearningCard;
import com.nd.hy.android.refactor.elearning.template.vm.TempAModel;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.SectionDataList;
import com.nd.hy.ele.channel.module.WindowData;
import com.nd.hy.ele.channel.service.store.GetChannelSectionsStore;

import java.util.List;

/** What the channel's models read from a section. */
public class ChannelModelUtils {

    /** The content library that a library section lists (its setting's data), null when it names none. */
    public static String getLibraryId(ChannelSectionVo channelSectionVo) {
        if (channelSectionVo == null || channelSectionVo.getSetting() == null
                || channelSectionVo.getSetting().getData() == null) {
            return null;
        }
        return channelSectionVo.getSetting().getData().getLibraryId();
    }

    /**
     * Gives the sections' blocks and windows the links and tags of their learning cards (scene "Scenes30"), where the
     * card library gives a card for each; the list itself is handed back.
     */
    public static List<ChannelSectionVo> parsemCardAddMobileUrl(List<ChannelSectionVo> sections) {
        if (sections == null) {
            return null;
        }
        GetChannelSectionsStore store = GetChannelSectionsStore.get();
        for (ChannelSectionVo section : sections) {
            List<SectionDataList> blocks = section.getSectionDataList();
            if (blocks != null && !blocks.isEmpty()) {
                store.copySectionData(blocks, LearningCard.getDataCardConversionNew(blocks, "Scenes30"));
            }
            List<WindowData> windows = section.getWindowDataList();
            if (windows != null && !windows.isEmpty()) {
                store.copyData(windows, LearningCard.getDataCardConversionNew(windows, "Scenes30"));
            }
        }
        return sections;
    }
}
