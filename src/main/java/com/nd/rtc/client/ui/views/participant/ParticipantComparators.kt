/*
 * Holds comparators that order participant lists by a fixed ladder of flags. Within each rank the
 * earlier addTime comes first. The view-model comparator ranks plain models by screen casting,
 * host, hand up, then on stage, and puts every ParticipantViewModelEx after them.
 * createComparators builds the Participant comparator used by ParticipantAdapter. It lets a list
 * of prior ids come first within the host group and within the non-host group, and it checks those
 * ids before hand-up and stage.
 */
package com.nd.rtc.client.ui.views.participant

import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModel
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModelEx

/**
 * 成员排序比较器
 */
object ParticipantComparators {

    //用于ParticipantViewModel排序
    val participantViewModelsComparator: Comparator<ParticipantViewModel> = Comparator { o1: ParticipantViewModel, o2: ParticipantViewModel ->
        if (o1 is ParticipantViewModelEx && o2 is ParticipantViewModelEx) {
            // Two Ex models are ordered only by addTime, and an Ex model sorts after any plain
            // one.
            o1.addTime.compareTo(o2.addTime)
        } else if (o1 is ParticipantViewModelEx) {
            1
        } else if (o2 is ParticipantViewModelEx) {
            -1
        } else if (o1.isScreenCasting && o2.isScreenCasting) {
            o1.addTime.compareTo(o2.addTime)
        } else if (o1.isScreenCasting) {
            -1
        } else if (o2.isScreenCasting) {
            1
        } else if (o1.isHost && o2.isHost) {
            o1.addTime.compareTo(o2.addTime)
        } else if (o1.isHost) {
            -1
        } else if (o2.isHost) {
            1
        } else if (o1.isHandUp && o2.isHandUp) {
            // Among raised hands, on-stage comes first. Hand-up outranks stage, so a raised hand
            // off stage still precedes an on-stage participant without one.
            if (o1.onStage && o2.onStage) {
                o1.addTime.compareTo(o2.addTime)
            } else if (o1.onStage) {
                -1
            } else if (o2.onStage) {
                1
            } else {
                o1.addTime.compareTo(o2.addTime)
            }
        } else if (o1.isHandUp) {
            -1
        } else if (o2.isHandUp) {
            1
        } else if (o1.onStage && o2.onStage) {
            o1.addTime.compareTo(o2.addTime)
        } else if (o1.onStage) {
            -1
        } else if (o2.onStage) {
            1
        } else {
            o1.addTime.compareTo(o2.addTime)
        }
    }

    //仅用于Participant排序
    val participantsComparator : Comparator<Participant> = Comparator { o1: Participant, o2: Participant ->
        if (o1.isHost && o2.isHost) {
            // Hosts first, then everyone by addTime; hand-up and stage are ignored.
            o1.addTime.compareTo(o2.addTime)
        } else if (o1.isHost) {
            -1
        } else if (o2.isHost) {
            1
        } else {
            o1.addTime.compareTo(o2.addTime)
        }
    }

    /**
     * The position in priorUid sets precedence: with ("a", "b"), a sorts before b. A prior id
     * never lifts a non-host above a host. With duplicate ids, indexOf uses the first occurrence.
     */
    fun createComparators(vararg priorUid: String): Comparator<Participant> {
        return Comparator { o1: Participant, o2: Participant ->
            if (o1.isHost && o2.isHost) {
                if (priorUid.contains(o1.id) && priorUid.contains(o2.id)) {
                    // Both indexes are small and non-negative, so the difference cannot overflow.
                    // For example, 0 - 1 = -1 puts o1 first.
                    priorUid.indexOf(o1.id) - priorUid.indexOf(o2.id)
                } else if (priorUid.contains(o1.id)) {
                    -1
                } else if (priorUid.contains(o2.id)) {
                    1
                } else {
                    o1.addTime.compareTo(o2.addTime)
                }
            } else if (o1.isHost) {
                -1
            } else if (o2.isHost) {
                1
            } else {
                // Among non-hosts, prior ids come before hand-up and stage; for example, the
                // current user with no raised hand precedes a participant with a raised hand.
                if (priorUid.contains(o1.id) && priorUid.contains(o2.id)) {
                    priorUid.indexOf(o1.id) - priorUid.indexOf(o2.id)
                } else if (priorUid.contains(o1.id)) {
                    -1
                } else if (priorUid.contains(o2.id)) {
                    1
                } else if (o1.isHandUp && o2.isHandUp) {
                    if (o1.onStage && o2.onStage) {
                        o1.addTime.compareTo(o2.addTime)
                    } else if (o1.onStage) {
                        -1
                    } else if (o2.onStage) {
                        1
                    } else {
                        o1.addTime.compareTo(o2.addTime)
                    }
                } else if (o1.isHandUp) {
                    -1
                } else if (o2.isHandUp) {
                    1
                } else if (o1.onStage && o2.onStage) {
                    o1.addTime.compareTo(o2.addTime)
                } else if (o1.onStage) {
                    -1
                } else if (o2.onStage) {
                    1
                } else {
                    o1.addTime.compareTo(o2.addTime)
                }
            }
        }
    }
}
