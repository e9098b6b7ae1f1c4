/*
 * Collects what changed between two conference states as separate lists of removed, updated and
 * added participants, remote streams and records. The constructor creates every list empty, so a
 * fresh diff reports no changes. Each add method appends in call order. Each getter hands back the
 * list itself rather than a copy, so callers see later additions and can modify the contents. An
 * updated participant is stored with the names of its changed fields. An updated remote stream is
 * stored twice: once alone and once paired with the set of track kinds that changed.
 */
package owt.conference;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import owt.base.MediaConstraints;

public class ConferenceInfoDiff {
  List<Participant> participantsRemoved;
  /**
   * Each entry pairs a participant with the field names passed to addParticipantUpdated; the set
   * is stored as given.
   */
  List<Pair<Participant, Set<String>>> participantsUpdated;
  List<Participant> participantsAdded;

  List<RemoteStream> remoteStreamsRemoved;
  /**
   * addRemoteStreamUpdated appends to this list and to remoteStreamTrackKindsUpdated together, so
   * while only it writes them the two lists line up index by index.
   */
  List<RemoteStream> remoteStreamsUpdated;
  List<Pair<RemoteStream, Set<MediaConstraints.TrackKind>>> remoteStreamTrackKindsUpdated;
  List<RemoteStream> remoteStreamsAdded;

  List<Record> recordsRemoved;
  List<Record> recordsAdded;

  public ConferenceInfoDiff() {
    participantsRemoved = new ArrayList<>();
    participantsUpdated = new ArrayList<>();
    participantsAdded = new ArrayList<>();

    remoteStreamsRemoved = new ArrayList<>();
    remoteStreamsUpdated = new ArrayList<>();
    remoteStreamTrackKindsUpdated = new ArrayList<>();
    remoteStreamsAdded = new ArrayList<>();

    recordsRemoved = new ArrayList<>();
    recordsAdded = new ArrayList<>();
  }

  /**
   * Returns the backing list, so changes made through it show up in this diff.
   */
  public List<Participant> getParticipantsRemoved() {
    return participantsRemoved;
  }
  public void addParticipantRemoved(Participant participant) {
    this.participantsRemoved.add(participant);
  }
  public List<Pair<Participant, Set<String>>> getParticipantsUpdated() {
    return participantsUpdated;
  }
  public void addParticipantUpdated(Participant participant, Set<String> fields) {
    this.participantsUpdated.add(new Pair<>(participant, fields));
  }
  public List<Participant> getParticipantsAdded() {
    return participantsAdded;
  }
  public void addParticipantAdded(Participant participant) {
    this.participantsAdded.add(participant);
  }

  public List<RemoteStream> getRemoteStreamsRemoved() {
    return remoteStreamsRemoved;
  }
  public void addRemoteStreamRemoved(RemoteStream remoteStream) {
    this.remoteStreamsRemoved.add(remoteStream);
  }
  public List<RemoteStream> getRemoteStreamsUpdated() {
    return remoteStreamsUpdated;
  }
  public List<Pair<RemoteStream, Set<MediaConstraints.TrackKind>>> getRemoteStreamTrackKindsUpdated() {
    return remoteStreamTrackKindsUpdated;
  }
  /**
   * Writes both update lists in one call, keeping a stream's plain entry and its track-kind entry
   * at the same position.
   */
  public void addRemoteStreamUpdated(RemoteStream remoteStream, Set<MediaConstraints.TrackKind> trackKinds) {
    this.remoteStreamsUpdated.add(remoteStream);
    this.remoteStreamTrackKindsUpdated.add(new Pair<>(remoteStream, trackKinds));
  }
  public List<RemoteStream> getRemoteStreamsAdded() {
    return remoteStreamsAdded;
  }
  public void addRemoteStreamsAdded(RemoteStream remoteStream) {
    this.remoteStreamsAdded.add(remoteStream);
  }

  public List<Record> getRecordsRemoved() {
    return recordsRemoved;
  }
  public void addRecordRemoved(Record r) {
    this.recordsRemoved.add(r);
  }
  public List<Record> getRecordsAdded() {
    return recordsAdded;
  }
  public void addRecordsAdded(Record r) {
    this.recordsAdded.add(r);
  }
}
