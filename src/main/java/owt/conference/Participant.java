/*
 * Holds one conference participant's state, parsed from a server JSON object, and keeps it current
 * as changes arrive. Field changes come in two ways: another Participant, or a partial JSON
 * object. Each update method copies the differing values and returns the set of Field keys that
 * changed, without notifying anyone itself. Device changes go through onDeviceAdd, onDeviceUpdate
 * and onDeviceRemove, which edit the mics or cameras list and call onUpdate directly. Registered
 * observers live in a lazily created list that all notifiers share.
 */
package owt.conference;

import com.nd.rtc.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class Participant {
    /**
     * Stays null until the first addObserver call, so every notifier checks for null before
     * iterating.
     */
    private List<ParticipantObserver> observers;
    public final String id;
    public String role;
    public final String user;
    public final String userId;
    public final String deviceType;
    public String nickname;
    /**
     * Falls back to 0 when the key is absent at construction.
     */
    public int networkStatus;
    public Permission permission;
    /**
     * Falls back to "down" when absent, and both update methods compare it as plain text.
     */
    public String handL;
    public List<Device> mics;
    public List<Device> cameras;
    public JSONObject extraInfo;
    /**
     * When the key is missing at construction, it falls back to System.currentTimeMillis; the
     * partial JSON update instead passes 0 as its fallback.
     */
    public long createTime;
    public JSONObject extra;

    /**
     * Null-safe equality used by both update methods. Two nulls match, and primitives passed in
     * are autoboxed, so ints and longs compare by value: 2 and 2 give true, while null and "x"
     * give false.
     */
    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * The five keys read with getString are required, because org.json's getString throws
     * JSONException when a key is missing, which fails construction. Every other field takes a
     * fallback instead.
     */
    Participant(JSONObject info) throws JSONException {
        id = info.getString(Field.ID);
        role = info.getString(Field.ROLE);
        user = info.getString(Field.USER);
        userId = info.getString(Field.USER_ID);
        deviceType = info.getString(Field.DEVICE_TYPE);
        nickname = JsonUtils.getString(info,Field.NICKNAME,null);
        networkStatus = info.optInt(Field.NETWORK_STATUS,0);
        JSONObject obj = JsonUtils.getObj(info,Field.PERMISSION,true);
        if (obj != null) {
            this.permission = new Permission(obj);
        }
        handL = JsonUtils.getString(info, Field.HAND, "down");
        mics = Device.fromJSONArray("mic",info.optJSONArray(Field.MICS));
        cameras = Device.fromJSONArray("camera",info.optJSONArray(Field.CAMERAS));

        extraInfo = JsonUtils.getObj(info,Field.EXTRA_INFO,true);
        createTime = JsonUtils.getLong(info,Field.CREATE_TIME,System.currentTimeMillis());
        extra = JsonUtils.getObj(info,Field.EXTENSION,true);

    }

    /**
     * An observer already in the list, by equals, is ignored, so each one is called once per
     * event.
     */
    public void addObserver(ParticipantObserver observer) {
        if(observers == null) {
            observers = new ArrayList<>();
        }
        if(observers.contains(observer)) {
            return;
        }
        observers.add(observer);
    }

    public void removeObserver(ParticipantObserver observer) {
        if(observers != null) {
            observers.remove(observer);
        }
    }


    /**
     * Observers run in registration order. Adding or removing an observer from inside onUpdated
     * can throw ConcurrentModificationException; onLeft runs over a copy, as its observers remove
     * themselves.
     */
    void onUpdate(Set<String> name,String id) {
        if (observers != null) {
            for (ParticipantObserver observer : observers) {
                observer.onUpdated(name,id);
            }
        }
    }

    void onLeft() {
        if (observers != null) {
            for (ParticipantObserver observer : new ArrayList<>(observers)) {
                observer.onLeft();
            }
        }
    }

    /**
     * Adds the device to the mics or cameras list, chosen by its type, only when no device with
     * the same id is there. A duplicate id, or a type other than "mic" or "camera", changes
     * nothing and notifies no one.
     */
    void onDeviceAdd(Device device) {
        boolean existed;
        if (device.type.equals("mic")) {
            existed = false;
            for (Device d : mics) {
                if (d.id.equals(device.id)) {
                    existed = true;
                    break;
                }
            }
            if (!existed) {
                mics.add(device);
                // Observers receive only the key of the list that changed, together with the
                // participant's own id.
                onUpdate(Collections.singleton(Field.MICS), id);
            }
        } else if (device.type.equals("camera")) {
            existed = false;
            for (Device d : cameras) {
                if (d.id.equals(device.id)) {
                    existed = true;
                    break;
                }
            }
            if (!existed) {
                cameras.add(device);
                onUpdate(Collections.singleton(Field.CAMERAS), id);
            }
        }
    }

    /**
     * Updates the name and status of the device with a matching id, keeping each old value when
     * its key is absent from data, then notifies. The id parameter shadows the field, so observers
     * get the device id here rather than the participant id. An unknown id or type does nothing.
     */
    void onDeviceUpdate(String type, String id, JSONObject data) {
        if (type.equals("mic")) {
            for (Device d : mics) {
                if (d.id.equals(id)) {
                    d.name = data.optString("name", d.name);
                    d.status = data.optString("status", d.status);
                    d.update();
                    onUpdate(Collections.singleton(Field.MICS), id);
                    break;
                }
            }
        } else if (type.equals("camera")) {
            for (Device d : cameras) {
                if (d.id.equals(id)) {
                    d.name = data.optString("name", d.name);
                    d.status = data.optString("status", d.status);
                    d.update();
                    onUpdate(Collections.singleton(Field.CAMERAS), id);
                    break;
                }
            }
        }
    }

    void onDeviceRemove(String type, String id) {
        if (type.equals("mic")) {
            for (Device d : mics) {
                if (d.id.equals(id)) {
                    // Removing from the list while iterating over it only works because the loop
                    // breaks right after; going on with the for-each would throw
                    // ConcurrentModificationException.
                    mics.remove(d);
                    d.remove();
                    onUpdate(Collections.singleton(Field.MICS), id);
                    break;
                }
            }
        } else if (type.equals("camera")) {
            for (Device d : cameras) {
                if (d.id.equals(id)) {
                    cameras.remove(d);
                    d.remove();
                    onUpdate(Collections.singleton(Field.CAMERAS), id);
                    break;
                }
            }
        }
    }


    /**
     * Copies each differing field from p and returns the changed Field keys; an empty set means
     * nothing differed. id, user, userId, deviceType, mics and cameras are not compared. Example:
     * if roles are "a" and "b" and everything else matches, the result is {"role"}.
     */
    public Set<String> updateWithParticipant(Participant p) {
        Set<String> updated = new HashSet<String>();
        if (!equals(this.role,p.role)) {
            updated.add(Participant.Field.ROLE);
            this.role = p.role;
        }

        if (!equals(this.nickname,p.nickname)) {
            updated.add(Participant.Field.NICKNAME);
            this.nickname = p.nickname;
        }

        if (!equals(this.networkStatus,p.networkStatus)) {
            updated.add(Field.NETWORK_STATUS);
            this.networkStatus = p.networkStatus;
        }

        // Compared by value through Permission.equals but assigned by reference, so afterwards
        // both participants hold the same Permission object.
        if (!equals(this.permission, p.permission)) {
            updated.add(Field.PERMISSION);
            this.permission = p.permission;
        }

        if (!equals(this.handL, p.handL)) {
            updated.add(Field.HAND);
            this.handL = p.handL;
        }

        // JSON objects are compared by their toString text, not by reference, so two separately
        // parsed objects with the same content count as unchanged.
        if (!equals(this.extraInfo == null? null: this.extraInfo.toString(),
                p.extraInfo == null? null: p.extraInfo.toString())) {
            updated.add(Field.EXTRA_INFO);
            this.extraInfo = p.extraInfo;
        }

        // The Long casts box both values, so the shared equals compares numbers rather than
        // identity.
        if (!equals((Long)this.createTime, (Long)p.createTime)) {
            updated.add(Field.CREATE_TIME);
            this.createTime = p.createTime;
        }

        if (!equals(this.extra == null? null: this.extra.toString(),
                p.extra == null? null: p.extra.toString())) {
            updated.add(Field.EXTENSION);
            this.extra = p.extra;
        }

        return updated;
    }



    /**
     * Applies a partial update: only keys present in info are looked at, and the returned set
     * holds the Field keys that changed. A null string for role, nickname or hand is skipped, so
     * those fields cannot be cleared this way.
     */
    public Set<String> updateWithParticipant(JSONObject info) {
        Set<String> updated = new HashSet<>();
        if (info.has(Field.ROLE)) {
            String _role = JsonUtils.getString(info,Field.ROLE,null);
            if (_role != null && !equals(this.role, _role)) {
                updated.add(Field.ROLE);
                this.role = _role;
            }
        }

        if (info.has(Field.NICKNAME)) {
            String _nickname = JsonUtils.getString(info,Field.NICKNAME,null);
            if (_nickname != null && !equals(this.nickname, _nickname)) {
                updated.add(Field.NICKNAME);
                this.nickname = _nickname;
            }
        }

        if (info.has(Field.NETWORK_STATUS)) {
            // 0 is passed as the fallback here.
            int _networkStatus = JsonUtils.getInt(info, Field.NETWORK_STATUS, 0);
            if (!equals((Integer)this.networkStatus, (Integer)_networkStatus)) {
                updated.add(Field.NETWORK_STATUS);
                this.networkStatus = _networkStatus;
            }
        }

        if (info.has(Field.PERMISSION)) {
            JSONObject _permission = JsonUtils.getObj(info,Field.PERMISSION,true);
            if (_permission != null) {
                // PERMISSION is reported whenever a permission object is present, even if no flag
                // changes. Flags are written into the existing Permission in place, and only those
                // whose keys are present; when there is none yet, one is built from the object.
                updated.add(Field.PERMISSION);
                if (this.permission == null) {
                    try {
                        this.permission = new Permission(_permission);
                    } catch (Exception e) {
                        Logger.error("OWT", "get permission failed " + e.getMessage(), e);
                    }
                }
                // Each publish flag is written only when its key is present. For example,
                // {"publish":{"audio":true}} sets audio and leaves video and freeLayout as they
                // were.
                if(this.permission != null && _permission.has(Permission.Field.PUBLISH)) {
                    JSONObject _publish = JsonUtils.getObj(_permission,
                            Permission.Field.PUBLISH,
                            true);
                    if(_publish!= null) {
                       if(_publish.has(Permission.Field.AUDIO)) {
                           this.permission.publish.audio = JsonUtils.getBoolean(_publish,
                                   Permission.Field.AUDIO,
                                   false);
                       }

                       if(_publish.has(Permission.Field.VIDEO)) {
                           this.permission.publish.video = JsonUtils.getBoolean(_publish,
                                   Permission.Field.VIDEO,
                                   false);
                       }

                       if(_publish.has(Permission.Field.FREELAYOUT)) {
                           this.permission.publish.freeLayout = JsonUtils.getBoolean(_publish,
                                   Permission.Field.FREELAYOUT,
                                   false);
                       }
                    }

                }

                // Here the local named _publish holds the subscribe object; only audio and video
                // apply, as Subscribe has no freeLayout.
                if(this.permission != null && _permission.has(Permission.Field.SUBSCRIBE)) {
                    JSONObject _publish = JsonUtils.getObj(_permission,
                            Permission.Field.SUBSCRIBE,
                            true);
                    if (_publish != null) {
                        if (_publish.has(Permission.Field.AUDIO)) {
                            this.permission.subscribe.audio = JsonUtils.getBoolean(_publish,
                                    Permission.Field.AUDIO,
                                    false);
                        }

                        if (_publish.has(Permission.Field.VIDEO)) {
                            this.permission.subscribe.video = JsonUtils.getBoolean(_publish,
                                    Permission.Field.VIDEO,
                                    false);
                        }
                    }
                }

            }
        }

        if (info.has(Field.HAND)) {
            String _handL  = JsonUtils.getString(info,Field.HAND,null);
            if (_handL != null && !equals(handL, _handL)) {
                updated.add(Field.HAND);
                handL = _handL;
            }
        }

        // Replaced wholesale, and only when the serialized text differs from the current value's.
        if (info.has(Field.EXTRA_INFO)) {
            JSONObject _extraInfo = JsonUtils.getObj(info,Field.EXTRA_INFO,true);
            if (_extraInfo != null && !equals(this.extraInfo == null? null: this.extraInfo.toString(),
                    _extraInfo.toString())) {
                updated.add(Field.EXTRA_INFO);
                this.extraInfo = _extraInfo;
            }
        }

        if (info.has(Field.CREATE_TIME)) {
            long _createTime = JsonUtils.getLong(info,Field.CREATE_TIME,0);
            if (!equals((Long)this.createTime, (Long)_createTime)) {
                updated.add(Field.CREATE_TIME);
                this.createTime = _createTime;
            }
        }

        if (info.has(Field.EXTENSION)) {
            JSONObject _extension = JsonUtils.getObj(info,Field.EXTENSION,true);
            if (_extension != null) {
                // With "updateBy" the incoming keys are merged into the existing extension
                if (info.has("updateBy")) {
                    // EXTENSION is reported whenever updateBy is present: even when the merge
                    // changes no value, and even when the merge below fails and leaves extra as it
                    // was.
                    updated.add(Field.EXTENSION);
                    if (this.extra == null)
                        this.extra = _extension;
                    else {
                        try {
                            // The merge goes into a fresh copy parsed from the old text, which
                            // leaves the previous JSONObject untouched for anyone still holding
                            // it; incoming keys overwrite old ones. Example: old {"a":1,"b":2} and
                            // incoming {"b":3,"c":4} give {"a":1,"b":3,"c":4}.
                            JSONObject old = new JSONObject(this.extra.toString());
                            Iterator jsonKeys = _extension.keys();
                            while(jsonKeys.hasNext()) {
                                String keyString = (String)jsonKeys.next();
                                Object keyValue = _extension.get(keyString);
                                old.put(keyString, keyValue);
                            }

                            this.extra = old;
                        } catch (Exception e) {
                            Logger.error("OWT", "get extension failed " + e.getMessage(), e);
                        }
                    }
                } else if (!equals(this.extra == null? null: this.extra.toString(),
                        _extension.toString())) {
                    updated.add(Field.EXTENSION);
                    this.extra = _extension;
                }
            }
        }

        return updated;
    }

    /**
     * JSON keys used by both the constructor and the update methods; observers receive these same
     * strings in their changed sets. HAND maps to "handL" and CREATE_TIME to lowercase
     * "createtime".
     */
    public static class Field {
        public static final String ID = "id";
        public static final String ROLE = "role";
        public static final String USER = "user";
        public static final String USER_ID = "userId";
        public static final String DEVICE_TYPE = "deviceType";
        public static final String NICKNAME = "nickname";
        public static final String NETWORK_STATUS = "networkStatus";
        public static final String PERMISSION = "permission";
        public static final String HAND = "handL";
        public static final String MICS = "mics";
        public static final String CAMERAS = "cameras";
        public static final String EXTRA_INFO = "extraInfo";
        public static final String CREATE_TIME = "createtime";
        public static final String EXTENSION = "extension";
    }


    /**
     * onUpdated receives the changed Field keys and an id. The id is the participant's, except
     * after a device update, when it is the device's.
     */
    public interface ParticipantObserver {
        void onUpdated(Set<String> field,String id);

        void onLeft();
    }
}
