/*
 * Parses a participant's publish and subscribe permission flags from JSON into small value
 * objects. Publish holds audio, video and freeLayout, Subscribe holds audio and video, and each
 * flag's fallback is false. equals and hashCode compare these flags by value, which Participant
 * uses to decide whether permission changed. The flags are public and non-final, so Participant's
 * partial update rewrites them in place.
 */
package owt.conference;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Permission {

    public static class Publish {
        public boolean audio;
        public boolean video;
        public boolean freeLayout;

        Publish(JSONObject info) {
            audio = JsonUtils.getBoolean(info,Field.AUDIO,false);
            video = JsonUtils.getBoolean(info,Field.VIDEO,false);
            freeLayout = JsonUtils.getBoolean(info,Field.FREELAYOUT,false);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Publish publish = (Publish) o;
            return audio == publish.audio && video == publish.video && freeLayout == publish.freeLayout;
        }

        @Override
        public int hashCode() {
            return Objects.hash(audio, video, freeLayout);
        }
    }

    public static class Subscribe {
        public boolean audio;
        public boolean video;

        Subscribe(JSONObject info) {
            audio = JsonUtils.getBoolean(info,Field.AUDIO,false);
            video = JsonUtils.getBoolean(info,Field.VIDEO,false);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Subscribe subscribe = (Subscribe) o;
            return audio == subscribe.audio && video == subscribe.video;
        }

        @Override
        public int hashCode() {
            return Objects.hash(audio, video);
        }
    }


    /**
     * These references never change after construction, but the flags inside them can, and equals
     * and hashCode change with them.
     */
    public final Publish publish;
    public final Subscribe subscribe;


    /**
     * Builds both parts from the sub-objects under the publish and subscribe keys.
     */
    public Permission(JSONObject info) throws JSONException {
        JSONObject pub = JsonUtils.getObj(info,Field.PUBLISH,true);
        this.publish = new Publish(pub);

        JSONObject sub = JsonUtils.getObj(info,Field.SUBSCRIBE,true);
        this.subscribe = new Subscribe(sub);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Permission that = (Permission) o;
        return Objects.equals(publish, that.publish) && Objects.equals(subscribe, that.subscribe);
    }

    @Override
    public int hashCode() {
        return Objects.hash(publish, subscribe);
    }

    /**
     * Participant's partial update uses these same keys to find individual flags.
     */
    public static class Field {
        public static final String PUBLISH = "publish";
        public static final String SUBSCRIBE = "subscribe";
        public static final String AUDIO = "audio";
        public static final String VIDEO = "video";
        public static final String FREELAYOUT = "freeLayout";
    }

}
