/*
 * Holds the id, owner and type read from a JSON description, and lets observers hear when it ends
 * through onEnded, which only code in this package can call.
 */
package owt.conference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Record {
    public static final String TYPE_LOCAL = "local";
    public static final String TYPE_SERVER = "server";

    public interface RecordObserver {
        void onEnd(String publicationId);
    }

    private final String id;
    private final String owner;
    private final String type;
    /**
     * Created on the first addObserver, so it stays null until then; the same observer can be
     * added twice, and the list is not synchronized.
     */
    private List<RecordObserver> observers;

    /**
     * Reads id from the top level, and owner and type from the nested info object.
     */
    protected Record(JSONObject object) {
        id=JsonUtils.getString(object, "id");
        JSONObject obj=JsonUtils.getObj(object, "info");
        owner=JsonUtils.getString(obj, "owner");
        type=JsonUtils.getString(obj, "type");

    }

    public String id(){
        return id;
    }

    public String owner(){
        return owner;
    }

    public String type(){
        return type;
    }

    public void addObserver(RecordObserver observer){
        if(observers==null) {
            observers = new ArrayList<>();
        }
        observers.add(observer);
    }

    public void removeObserver(RecordObserver observer){
         if(observers!=null){
             observers.remove(observer);
         }
    }
    /**
     * Passes its argument unchanged to each observer's onEnd, in the order they were added; does
     * nothing if no observer was ever added.
     */
    void onEnded(String reason){
        if(observers!=null){
            for(RecordObserver observer : observers){
                observer.onEnd(reason);
            }
        }
    }
}
