/*
 * Holds a snapshot of a conference room parsed from a JSON object. The constructor parses the
 * nested "room" object once into scalar flags and into synchronized lists of participants, remote
 * streams, records, roles, whiteboard stream ids, ICE servers and presenters. The outer object's
 * "id" picks out which participant is the local one. Afterwards, addOrReplace is the one mutator
 * method; it merges a newly announced stream into an existing entry that has the same id.
 */
package owt.conference;

import android.util.Base64;

import com.nd.rtc.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.PeerConnection;

public final class ConferenceInfo {
  /**
   * Public names of room JSON keys. updateInfo reads the same keys as string literals, so a
   * renamed key has to change in both places.
   */
  public static final String K_ALLOW_UNMUTE_BY_SELF = "allowUnmuteBySelf";
  public static final String K_AUDIO_MUTED = "audioMuted";
  public static final String K_CONF_ID = "confId";
  public static final String K_CREATE_TIME = "createtime";
  public static final String K_EXTENSION = "extension";
  public static final String K_IF_MULTI_CAMERAS = "ifMultiCameras";
  public static final String K_IF_PUBLISH_MULTI_STREAM = "ifPublishMultiStream";
  public static final String K_IF_STAGE = "ifStage";
  public static final String K_IN_LIVE_CAST = "inlivecast";
  public static final String K_LINK_NUM = "linkNum";
  public static final String K_LOCK = "lock";
  public static final String K_MODE = "mode";
  public static final String K_PRESENTERS = "presenters";
  public static final String K_WHITEBOARD_STREAM_IDS = "whiteboardStreamIds";
  boolean allowUnmuteBySelf;
  boolean audioMuted;
  long createTime;
  JSONObject extra;
  private String id;
  boolean inlivecast;
  int linkNum;
  boolean lock;
  String mode;
  boolean multiCameras;
  private String no;
  boolean onStage;
  private String owner;
  boolean publishMultiStream;
  /**
   * Each of these three locks pairs with one list: parLock with participants, streamLock with
   * remoteStreams, recordLock with records. The adds in updateInfo and the matching getters
   * synchronize on it, apart from the synchronizedList's own mutex.
   */
  private final Object parLock;
  private final Object streamLock;
  private final Object recordLock;
  final List<Participant> participants;
  final List<RemoteStream> remoteStreams;
  final List<Record> records;
  List<Role> roles;
  List<String> whiteboardStreamIds;
  List<PeerConnection.IceServer> iceServers;
  List<String> presenters;
  private Participant self;

  /**
   * Parses eagerly, so a JSONException from a required field propagates and no instance is
   * returned. Every list is created empty first, so the clears in updateInfo act on empty lists.
   */
  ConferenceInfo(final JSONObject jsonObject) throws JSONException {
    this.parLock = new Object();
    this.streamLock = new Object();
    this.recordLock = new Object();
    this.participants = Collections.synchronizedList(new ArrayList<Participant>());
    this.remoteStreams = Collections.synchronizedList(new ArrayList<RemoteStream>());
    this.records = Collections.synchronizedList(new ArrayList<Record>());
    this.roles = Collections.synchronizedList(new ArrayList<Role>());
    this.whiteboardStreamIds = Collections.synchronizedList(new ArrayList<String>());
    this.iceServers = Collections.synchronizedList(new ArrayList<PeerConnection.IceServer>());
    this.presenters = Collections.synchronizedList(new ArrayList<String>());
    this.updateInfo(jsonObject);
  }

  /**
   * The "room" object must contain "id", "participants" and "streams", because org.json getters
   * throw when these are absent. Other fields go through JsonUtils with a default per key, such as
   * true for allowUnmuteBySelf and ifStage, -1 for linkNum and 0 for createtime.
   */
  private void updateInfo(final JSONObject jsonObject) throws JSONException {
    final JSONObject jsonObject2 = jsonObject.getJSONObject("room");
    this.id = jsonObject2.getString("id");
    this.no = JsonUtils.getString(jsonObject2, "confId", null);
    this.owner = JsonUtils.getString(jsonObject2, "owner", null);
    this.audioMuted = JsonUtils.getBoolean(jsonObject2, "audioMuted", false);
    this.allowUnmuteBySelf = JsonUtils.getBoolean(jsonObject2, "allowUnmuteBySelf", true);
    this.inlivecast = JsonUtils.getBoolean(jsonObject2, "inlivecast", false);
    this.lock = JsonUtils.getBoolean(jsonObject2, "lock", false);
    this.onStage = JsonUtils.getBoolean(jsonObject2, "ifStage", true);
    this.linkNum = JsonUtils.getInt(jsonObject2, "linkNum", -1);
    this.multiCameras = JsonUtils.getBoolean(jsonObject2, "ifMultiCameras", false);
    this.publishMultiStream = JsonUtils.getBoolean(jsonObject2, "ifPublishMultiStream", false);
    this.createTime = JsonUtils.getLong(jsonObject2, "createtime", 0L);
    this.extra = JsonUtils.getObj(jsonObject2, "extension", true);
    final JSONArray jsonArray = jsonObject2.getJSONArray("participants");
    for (int i = 0; i < jsonArray.length(); ++i) {
      final Participant participant = new Participant(jsonArray.getJSONObject(i));
      synchronized (this.parLock) {
        this.participants.add(participant);
      }
      // Matches against the outer object's "id", not the room's; if no participant matches, self
      // stays null. The outer "id" is read only inside this loop, so an empty participants array
      // never requires it.
      if (participant.id.equals(jsonObject.getString("id"))) {
        this.self = participant;
      }
    }
    // Sorts ascending by createTime, and Collections.sort is stable. For example, times 30, 10, 10
    // become 10, 10, 30, with the two 10s kept in array order.
    Collections.sort(this.participants, new Comparator<Participant>() {
      @Override
      public int compare(final Participant participant, final Participant participant2) {
        return Long.compare(participant.createTime, participant2.createTime);
      }
    });
    final JSONArray jsonArray2 = jsonObject2.getJSONArray("streams");
    for (int j = 0; j < jsonArray2.length(); ++j) {
      RemoteStream remoteMixedStream;
      // Entries whose "type" is exactly "mixed" become RemoteMixedStream, and all others become
      // plain RemoteStream. An entry without "type" throws and aborts construction.
      if (jsonArray2.getJSONObject(j).getString("type").equals("mixed")) {
        remoteMixedStream = new RemoteMixedStream(jsonArray2.getJSONObject(j));
      } else {
        remoteMixedStream = new RemoteStream(jsonArray2.getJSONObject(j));
      }
      synchronized (this.streamLock) {
        this.remoteStreams.add(remoteMixedStream);
      }
    }
    // Records, roles, whiteboard ids, ICE servers and presenters are optional; a missing key
    // leaves that list empty.
    if (jsonObject2.has("records")) {
      final JSONArray array = JsonUtils.getArray(jsonObject2, "records", true);
      if (array != null) {
        for (int k = 0; k < array.length(); ++k) {
          final Record record = new Record(array.getJSONObject(k));
          synchronized (this.recordLock) {
            this.records.add(record);
          }
        }
      }
    }
    if (jsonObject2.has("roles")) {
      this.roles.clear();
      final JSONArray array2 = JsonUtils.getArray(jsonObject2, "roles", true);
      if (array2 != null) {
        for (int l = 0; l < array2.length(); ++l) {
          final Role role = new Role(array2.getJSONObject(l));
          this.roles.add(role);
        }
      }
    }
    if (jsonObject2.has("whiteboardStreamIds")) {
      this.whiteboardStreamIds.clear();
      final JSONArray array3 = JsonUtils.getArray(jsonObject2, "whiteboardStreamIds");
      if (array3 != null) {
        for (int n = 0; n < array3.length(); ++n) {
          final String string = array3.getString(n);
          this.whiteboardStreamIds.add(string);
        }
      }
    }
    if (jsonObject2.has("iceServers")) {
      this.iceServers.clear();
      // The value is decoded with Base64 flag 0 (DEFAULT) and read as a String in the platform
      // charset. Each entry needs "urls", "username" and "password". Any failure is logged and
      // swallowed, and servers already added are kept: with three entries and a bad second one,
      // only the first remains.
      try {
        // The ICE server list arrives as a Base64-encoded JSON array.
        final String string2 = new String(Base64.decode(jsonObject2.getString("iceServers"), 0));
        final JSONArray jsonArray3 = new JSONArray(string2);
        for (int n2 = 0; n2 < jsonArray3.length(); ++n2) {
          final JSONObject jsonObject3 = jsonArray3.getJSONObject(n2);
          final JSONArray jsonArray4 = jsonObject3.getJSONArray("urls");
          final List<String> list = new ArrayList<String>();
          for (int n3 = 0; n3 < jsonArray4.length(); ++n3) {
            list.add(jsonArray4.getString(n3));
          }
          final String string3 = jsonObject3.getString("username");
          final String string4 = jsonObject3.getString("password");
          this.iceServers.add(PeerConnection.IceServer.builder(list).setUsername(string3)
              .setPassword(string4).createIceServer());
        }
      } catch (Exception ex) {
        Logger.error("OWT", "iceServers parse failed " + ex.getMessage(), ex);
      }
    }
    if (jsonObject2.has("presenters")) {
      this.presenters.clear();
      final JSONArray array4 = JsonUtils.getArray(jsonObject2, "presenters");
      if (array4 != null) {
        for (int n4 = 0; n4 < array4.length(); ++n4) {
          this.presenters.add(array4.getString(n4));
        }
      }
    }
    this.mode = JsonUtils.getString(jsonObject2, "mode", null);
  }

  public String id() {
    return this.id;
  }

  public String no() {
    return this.no;
  }

  public Participant self() {
    return this.self;
  }

  /**
   * Returns a read-only view over the live list rather than a copy, so entries added later show
   * through it. The lock is held only while the view is created.
   */
  public List<Participant> getParticipants() {
    synchronized (this.parLock) {
      return Collections.unmodifiableList(this.participants);
    }
  }

  /**
   * Same live read-only view, taken under streamLock.
   */
  public List<RemoteStream> getRemoteStreams() {
    synchronized (this.streamLock) {
      return Collections.unmodifiableList(this.remoteStreams);
    }
  }

  /**
   * Same live read-only view, taken under recordLock.
   */
  public List<Record> getRecords() {
    synchronized (this.recordLock) {
      return Collections.unmodifiableList(this.records);
    }
  }

  /**
   * Returns the synchronized list itself rather than a read-only view; getIceServers does the
   * same.
   */
  public List<String> getWhiteboardStreamIds() {
    return this.whiteboardStreamIds;
  }

  public List<PeerConnection.IceServer> getIceServers() {
    return this.iceServers;
  }

  /**
   * Read-only view taken without any lock; roles and presenters have no dedicated lock object.
   */
  public List<Role> getRoles() {
    return Collections.unmodifiableList(this.roles);
  }

  public String getOwner() {
    return this.owner;
  }

  public List<String> getPresenters() {
    return Collections.unmodifiableList(this.presenters);
  }

  public boolean isAudioMuted() {
    return this.audioMuted;
  }

  public boolean isAllowUnmuteBySelf() {
    return this.allowUnmuteBySelf;
  }

  public boolean isInlivecast() {
    return this.inlivecast;
  }

  public boolean isLock() {
    return this.lock;
  }

  public boolean ifStage() {
    return this.onStage;
  }

  public int getLinkNum() {
    return this.linkNum;
  }

  public boolean isMultiCameras() {
    return this.multiCameras;
  }

  public boolean isPublishMultiStream() {
    return this.publishMultiStream;
  }

  public long getCreateTime() {
    return this.createTime;
  }

  public JSONObject getExtra() {
    return this.extra;
  }

  public String getMode() {
    return this.mode;
  }

  /**
   * Finds an entry with the same id held by a different object. On a match, it copies the audio
   * and video device ids and statuses, publicationSettings and extraSubscriptionCapability onto
   * the cached stream and returns it, leaving the list size unchanged. With no match, it appends
   * the argument and returns it. Example: list [A id "s1"], argument B id "s1"; A takes B's
   * statuses and A is returned.
   */
  public RemoteStream addOrReplace(final RemoteStream remoteStream) {
    for (int size = this.remoteStreams.size(), i = 0; i < size; ++i) {
      final RemoteStream remoteStream2 = this.remoteStreams.get(i);
      if (remoteStream2.id().equals(remoteStream.id()) && remoteStream2 != remoteStream) {
        Logger.info("OWT",
            "addOrReplace exists remoteStream cache:" + Integer.toHexString(remoteStream2.hashCode()) + ", new:" + Integer.toHexString(remoteStream.hashCode()));
        remoteStream2.audioDeviceId = remoteStream.audioDeviceId;
        remoteStream2.audioStatus = remoteStream.audioStatus;
        remoteStream2.videoDeviceId = remoteStream.videoDeviceId;
        remoteStream2.videoStatus = remoteStream.videoStatus;
        remoteStream2.publicationSettings = remoteStream.publicationSettings;
        remoteStream2.extraSubscriptionCapability = remoteStream.extraSubscriptionCapability;
        return remoteStream2;
      }
    }
    this.remoteStreams.add(remoteStream);
    return remoteStream;
  }
}
