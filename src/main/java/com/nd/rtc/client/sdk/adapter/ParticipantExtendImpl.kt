package com.nd.rtc.client.sdk.adapter

import io.reactivex.Observable

/**
 * 参会成员扩展实现
 */
class ParticipantExtendImpl internal constructor(private val factory : ParticipantExtendFactory) : ParticipantManager.IParticipantExtend {
    override val participantList : List<Participant>
        get() {
            // Extra members come after the manager's own list. With no extras, the manager's list
            // is returned as is, not copied.
            return if (factory.manager.mParticipantExs.isNotEmpty()) {
                ArrayList<Participant>().apply {
                    addAll(factory.manager.getAll())
                    addAll(factory.manager.mParticipantExs)
                }
            } else factory.manager.getAll()
        }

    override val participantsObservable: Observable<List<Participant>>
        get() {
            // Extras are read at each emission, not at subscription, so later additions appear on
            // the next emission.
            return factory.manager.mParticipantsSubject.map { participants ->
                if (factory.manager.mParticipantExs.isNotEmpty()) {
                    ArrayList<Participant>().apply {
                        addAll(participants)
                        addAll(factory.manager.mParticipantExs)
                    }
                } else participants
            }
        }

    /**
     * 新增、更新用户
     *
     * @param participant 用户
     */
    override fun addOrReplaceParticipant(participant: ParticipantEx) {
        // A new entry re-emits the whole list. If an equal entry is already present, the
        // stored entry is replaced and only the given object is emitted as a single participant.
        if (factory.manager.mParticipantExs.add(participant)) {
            factory.manager.notifyParticipantsSubject(factory.manager.mParticipants)
        } else {
            factory.manager.mParticipantExs.remove(participant)
            factory.manager.mParticipantExs.add(participant)
            factory.manager.mParticipantSubject.onNext(participant)
        }
    }

    /**
     * 移除用户
     *
     * @param participant 用户
     */
    override fun removeParticipant(participant: ParticipantEx) {
        if (factory.manager.mParticipantExs.remove(participant)) {
            factory.manager.notifyParticipantsSubject(factory.manager.mParticipants)
        }
    }

    /**
     * 清空用户集合
     */
    override fun clearParticipantExs() {
        // Clearing emits nothing. Subscribers see the change only on the next list emission.
        factory.manager.mParticipantExs.clear()
    }
}
