/*
 * Holds one plugin's configuration parsed from JSON and answers lookups against it: localized
 * title, icon by state and theme, URL by environment, visibility for the current participant, and
 * open behaviour per mode. The companion deserialize builds the config field by field. It turns
 * nested JSON objects into string maps and the "modes" array into Mode entries keyed by name. Each
 * localized lookup tries a specific key first and then the "default" key, returning null when
 * neither exists. Category is a separate small type with the same title fallback.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import com.google.gson.annotations.Expose
import com.nd.rtc.client.layout.everything.IDeserializer
import com.nd.rtc.client.layout.everything.ISomethingPlugin
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.sdk.adapter.client.utils.LocaleUtils
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.ScreenUtils
import org.json.JSONArray
import org.json.JSONObject

class PluginConfig {
  /**
   * One entry of the "modes" array; only the first three properties carry Gson's Expose
   * annotation, so localOpenType is left out whenever Gson is set to honour that annotation.
   */
  class Mode(@Expose val name: String, @Expose val remoteOpenType: ISomethingPlugin.RemoteOpenType,
             @Expose val local: Boolean, val localOpenType: String? = null)

  /**
   * value is the key used inside the icon map, and NORMAL is the state getIcon falls back to.
   */
  enum class IconState(val value: String) {
    NORMAL("normal"),
    SELECTED("selected"),
    PRESSED("pressed"),
    DISABLED("disabled")
  }

  class Category(val id: String, private val titleMap: HashMap<String, String>) {

    /**
     * Tries the key from LocaleUtils.getLang(), then LocaleUtils.language, then "default"; the
     * result is null only when all three are missing.
     */
    fun getTitle(): String? {
      var title = titleMap[LocaleUtils.getLang()]
      if (title == null) {
        title = titleMap[LocaleUtils.language]
      }
      if (title == null) {
        title = titleMap[KEY_DEFAULT]
      }
      return title
    }

    companion object {
      /**
       * Returns null when the input is null or has no "title" object; a missing "id" becomes an
       * empty string, since optString without a fallback yields one.
       */
      fun deserialize(serialized: JSONObject?): Category? {
        if (serialized != null) {
          val titleObj = serialized.optJSONObject("title")
          if (null != titleObj) {
            val id = serialized.optString("id")
            val map = jsonObjectToMap(titleObj)
            return Category(id, map)
          }
        }

        return null
      }
    }
  }

  /**
   * deserialize reads this with getString, which throws JSONException when "component" is absent,
   * so every parsed config has it set.
   */
  lateinit var component : String
  var alias: String? = null
  var id: String? = null
  var title: MutableMap<String, String>? = null
  /**
   * Two-level map: icon state value, then theme key, to the icon string.
   */
  var icon: MutableMap<String, Map<String, String>>? = null
  var url: MutableMap<String, String>? = null
  var layout: Layout? = null
  var bridges: MutableList<String>? = null
  var depends: MutableList<String>? = null
  var autoCreate: Boolean = false
  var local: Boolean = false
  var changeMode: String? = null
  /**
   * touchMode and visibleMode hold MODE_ constants; isVisible treats any other visibleMode as
   * hidden.
   */
  var touchMode: String? = MODE_HOST
  var visibleMode: String? = MODE_HOST
  var minSdkVersion: Int = 0
  var enable: Boolean = true
  var v2: Boolean = true
  var native: Boolean = false
  var category: String? = null
  /**
   * Stays null unless the JSON has a non-empty "deviceTypes" array.
   */
  var deviceTypes: HashSet<ScreenUtils.DeviceType>? = null

  /**
   * Filled by deserialize from the "modes" array; the map is created empty on first access.
   */
  val modes: HashMap<String, Mode> by lazy {
    HashMap<String, Mode>()
  }

  fun getLocalizedTitle(): String? {
    // Local copy of the mutable property, so every lookup below reads the same map.
    val title = title
    var t = title?.get(LocaleUtils.getLang())
    if (null == t) {
      t = title?.get(LocaleUtils.language)
    }

    return t ?: title?.get(KEY_DEFAULT)
  }

  /**
   * Falls back from the requested state to NORMAL, then from the theme to "default". Example:
   * state PRESSED with no "pressed" entry, and theme "class_pad" absent from the "normal" map,
   * returns icon["normal"]["default"].
   */
  fun getIcon(state: IconState = IconState.NORMAL, theme: String? = KEY_DEFAULT): String? {
    var stateIcons = icon?.get(state.value)
    if (null == stateIcons) {
      stateIcons = icon?.get(IconState.NORMAL.value)
    }
    return stateIcons?.get(theme) ?: stateIcons?.get(KEY_DEFAULT)
  }

  /**
   * The default key is the current conference's environment; when the map has no entry for it, the
   * "default" URL is returned.
   */
  fun getUrl(key: String? = ConferenceManager.getInstance().bizContext.env): String? {
    val url = url
    return url?.get(key) ?: url?.get(KEY_DEFAULT)
  }

  fun isVisible() : Boolean{
    // "all" shows to everyone, and "host" shows only when the current participant is host.
    // "non_host" shows when the participant is not host or there is no current participant. Any
    // other value, null included, gives false.
    return  visibleMode == MODE_ALL ||
        (visibleMode == MODE_HOST && ConferenceManager.getInstance().inConferenceService.currentParticipant?.isHost == true) ||
         (visibleMode == MODE_NON_HOST && ConferenceManager.getInstance().inConferenceService.currentParticipant?.isHost != true)
  }

  fun getRemoteOpenType(mode: String): ISomethingPlugin.RemoteOpenType {
    // Unknown mode names resolve to RemoteOpenType.ignore.
    return modes[mode]?.run { remoteOpenType } ?: ISomethingPlugin.RemoteOpenType.ignore
  }

  fun isLocal(mode: String): Boolean {
    // The config-level local flag wins; otherwise the named mode's flag decides, and a missing
    // mode counts as false.
    return local || modes[mode]?.run { local } == true
  }

  companion object : IDeserializer<PluginConfig, JSONObject> {
    const val KEY_DEFAULT = "default"
    const val SCOPE_CLASSROOM = "class"
    const val SCOPE_MEETING = "meeting"
    const val VERSION = 1
    const val MODE_HOST = "host"
    const val MODE_ALL = "all"
    const val MODE_NON_HOST = "non_host"
    const val ICON_CLASS_PAD = "class_pad"
    const val ICON_CLASS_MOBILE = "class_mobile"
    const val ICON_MEETING_PAD = "meeting_pad"
    const val ICON_MEETING_MOBILE = "meeting_mobile"
    const val LOCAL_IGNORE = "ignore"
    const val LOCAL_DIRECTLY = "directly"
    const val LOCAL_OPEN_TYPE = "localOpenType"

    /**
     * Copies every key, with each value read through optString, so non-string values are stored in
     * their string form.
     */
    private fun jsonObjectToMap(jsonObject: JSONObject): HashMap<String, String> {
      val iterator = jsonObject.keys()
      val map = HashMap<String, String>()
      while (iterator.hasNext()) {
        val key = iterator.next()
        val value = jsonObject.optString(key)
        map.put(key, value)
      }

      return map
    }

    /**
     * title, icon, url, bridges and depends always end up non-null, empty when absent. layout
     * stays null without a "layout" object.
     */
    override fun deserialize(serialized: JSONObject, fallback: PluginConfig?): PluginConfig {
      val config = PluginConfig()

      config.component = serialized.getString("component")
      config.alias = serialized.optString("alias", null)
      config.id = serialized.optString("id", null)

      config.title = LinkedHashMap<String, String>()
      val titleObj = serialized.optJSONObject("title")
      titleObj?.let {
        val iterator = titleObj.keys()
        while (iterator.hasNext()) {
          val key = iterator.next()
          config.title!!.put(key, titleObj.getString(key))
        }
      }

      config.icon = LinkedHashMap<String, Map<String, String>>()
      val iconObj = serialized.optJSONObject("icon")
      iconObj?.let {
        val iterator = iconObj.keys()
        while (iterator.hasNext()) {
          val key = iterator.next()
          // Icon states whose value is not a JSON object are skipped.
          val showJO = iconObj.optJSONObject(key)
          showJO?.let {
            config.icon!!.put(key, jsonObjectToMap(showJO))
          }
        }
      }

      config.url = LinkedHashMap<String, String>()
      val urlObj = serialized.optJSONObject("url")
      urlObj?.let {
        val iterator = urlObj.keys()
        while (iterator.hasNext()) {
          val key = iterator.next()
          config.url!!.put(key, urlObj.getString(key))
        }
      }

      val layoutObj = serialized.optJSONObject("layout")
      layoutObj?.let {
        config.layout = Layout.deserialize(layoutObj)
      }

      val bridges = serialized.optJSONArray("bridges")
      config.bridges = mutableListOf<String>()
      bridges?.let {
        for (i in 0 until it.length()) {
          config.bridges?.add(it.getString(i))
        }
      }

      val depends = serialized.optJSONArray("depends")
      config.depends = mutableListOf<String>()
      depends?.let {
        for (i in 0 until it.length()) {
          config.depends?.add(it.getString(i))
        }
      }

      config.autoCreate = serialized.optBoolean("autoCreate", false)
      config.local = serialized.optBoolean("local", false)

      // changeMode defaults to "replace" here, although the property's initial value is null.
      config.changeMode = serialized.optString("changeMode", "replace")
      config.touchMode = serialized.optString("touchMode", MODE_HOST)
      config.visibleMode = serialized.optString("visibleMode", MODE_HOST)
      config.minSdkVersion = serialized.optInt("minSdkVersion", 0)
      config.enable = serialized.optBoolean("enable", true)

      // Without an "extra" object, v2 and native keep their initial values of true and false.
      val extraObj = serialized.optJSONObject("extra")
      extraObj?.let {
        config.v2 = extraObj.optBoolean("v2", true)
        config.native = extraObj.optBoolean("native", false)
      }

      val modesObj = serialized.optJSONArray("modes")
      modesObj?.let {
        // Modes are keyed by name, so a later mode with the same name replaces an earlier one.
        jsonObjectsToModes(modesObj).forEach { config.modes.put(it.name, it) }
      }

      // A missing category becomes an empty string, not null.
      config.category = serialized.optString("category")

      val deviceTypesObj = serialized.optJSONArray("deviceTypes")
      deviceTypesObj?.let {
        if (deviceTypesObj.length() > 0){
          config.deviceTypes = HashSet<ScreenUtils.DeviceType>()

          for (i in 0 until deviceTypesObj.length()){
            // Each entry must be a string. It is converted with unknow given as the fallback
            // value, and duplicates collapse in the set.
            val deviceType = deviceTypesObj[i] as String
            config.deviceTypes?.add(ScreenUtils.DeviceType.valueOf(deviceType, ScreenUtils.DeviceType.unknow))
          }
        }
      }

      return config
    }

    fun jsonObjectsToModes(jsonModes: JSONArray): Array<Mode> {
      val list = ArrayList<Mode>()
      val size = jsonModes.length()
      for (i in 0 until size) {
        // Each element must be a JSON object, otherwise the cast throws.
        val mode = jsonModes[i] as JSONObject
        val name = mode.optString("name")
        // remoteOpenType falls back to ignore and localOpenType to LOCAL_DIRECTLY when absent; a
        // missing name becomes an empty string.
        val remoteOpenType: ISomethingPlugin.RemoteOpenType = ISomethingPlugin.RemoteOpenType.valueOf(mode.optString("remoteOpenType"), ISomethingPlugin.RemoteOpenType.ignore)
        val local = mode.optBoolean("local", false)
        val localOpenType = mode.optString("localOpenType", LOCAL_DIRECTLY)
        list.add(Mode(name, remoteOpenType, local, localOpenType))
      }
      return list.toTypedArray()
    }
  }

}
