/*
 * Value object filled by the static create overloads, which chain so that each adds one field on
 * top of create(id). Fields that the chosen overload does not set stay null, or 0 for value.
 * Outside the package they can only be read, through the getters.
 */
package com.nd.rtc.logger;

import java.util.Map;

public class Event {
  String label;
  String id;
  int value;
  Map<String, Object> info;

  public static Event create(String id) {
    Event event = new Event();
    event.id = id;
    return event;
  }

  public static Event create(String id, String label) {
    Event event = create(id);
    event.label = label;
    return event;
  }

  public static Event create(String id, Map<String, Object> info) {
    Event event = create(id);
    event.info = info;
    return event;
  }

  public static Event create(String id, Map<String, Object> info, int value) {
    Event event = create(id, info);
    event.value = value;
    return event;
  }

  public String getId() {
    return id;
  }

  public String getLabel() {
    return label;
  }

  public Map<String, Object> getInfo() {
    return info;
  }

  public int getValue() {
    return value;
  }
}
