/*
 * Shows a live location-sharing session on an AMap 2D map. The page reads a session id, user ids
 * and a type from its launch intent or saved state, asks for fine-location permission, and then
 * starts a location client that reports a fix every ten seconds. Until LocationCache.hasLocation
 * is true, each good fix asks ShareLocationPresenter to join the session; after that, fixes are
 * uploaded. Presenter callbacks pass user lists to setUserStatuses, which refreshes the avatar
 * grid, the title and one marker per user. Each marker shows an avatar drawn on a background
 * bitmap, merged with an arrow rotated from the user's previous point to the current one.
 */
package com.nd.social.lbs.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.social.lbs.R;
import com.nd.social.lbs.adapter.UserAvatarAdapter;
import com.nd.social.lbs.activity.route.ShareLocationPresenter;
import com.nd.social.lbs.activity.view.LocationShareView;
import com.nd.social.lbs.region.LocationCache;
import com.nd.social.lbs.utils.ImageLoaderImpl;
import com.nd.social.lbs.utils.LbsCommonUtils;
import com.nd.social.sblssdk.bean.LocationPoint;
import com.nd.social.sblssdk.bean.ShareInfo;
import com.nd.social.sblssdk.bean.ShareLocationInfo;
import com.nd.social.sblssdk.bean.ShareStatus;
import com.nd.social.sblssdk.bean.UserStatus;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

import utils.DisplayUtil;
import utils.SocialCommonToastUtil;

/**
 * 实时位置共享页
 *
 */
public class LBSLocationShareActivity extends SocialBaseCompatActivity implements View.OnClickListener, LocationShareView
{

    /**
     * key 位置会话ID
     */
    private static final String KEY_SESSION_ID = "KEY_SESSION_ID";

    /**
     * key 用户ID
     */
    private static final String KEY_USERS_ID = "KEY_USERS_ID";

    /**
     * key 会话类型
     */
    private static final String KEY_TYPE_ID = "KEY_TYPE_ID";

    /**
     * 高德地图
     */
    private MapView mapView;

    /**
     * Map controller taken from mapView in initViews; it is null until then.
     */
    private AMap aMap;

    /**
     * Grid column count last applied, capped at 5; it starts at 0, so the first non-empty list
     * always applies its own count.
     */
    private int columnCount = 0;
    private String sessionId;
    /**
     * User ids handed to joinShareLocation2 when joining; null when neither the intent nor the
     * saved state carried them.
     */
    private List<String> userIds;
    private String typeId;

    /**
     * Created only after permission is granted, so onDestroy treats a non-null client as proof
     * that the location and receiver setup ran.
     */
    private AMapLocationClient locationClient = null;

    /**
     * Supplied by the map when it activates locationSource; while it is null, locationListener
     * ignores every fix.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;

    private ShareLocationPresenter shareLocationPresenter;

    private UserAvatarAdapter userGridAdapter;

    private GridView gridView;

    private TextView titleView;

    /**
     * Arrow bitmap for the current user, built by createSquareBitmap and recycled in onDestroy.
     */
    private Bitmap signMeBitmap;

    /**
     * Arrow bitmap for every other user; it is built and released the same way as signMeBitmap.
     */
    private Bitmap signOtherBitmap;

    /**
     * True until the camera first moves; moveCamera then forces zoom 18 and clears it, and
     * locationListener only centres on the user while it is still true.
     */
    private boolean firstLocate;

    /**
     * 用户当前定位
     */
    private LatLng currentLatLng;

    /**
     * 用户所有人最新定位
     */
    private Map<String, LocationPoint> locationPoints = new HashMap<>();

    /**
     * 记录页面是否在后台
     */
    private boolean paused;

    /**
     * 头像默认大小
     */
    private float avatarSize;

    /**
     * Last user list applied; onResume re-applies it, and null means no participants are shown.
     */
    private List<UserStatus> userStatuses;

    /**
     * Fallback face used when an avatar download fails, already scaled to avatarSize.
     */
    private Bitmap defaultAvatarBitmap;
    /**
     * Background frame behind the current user's avatar.
     */
    private Bitmap meBackgroundBitmap;
    /**
     * Background frame behind other users' avatars.
     */
    private Bitmap otherBackgroundBitmap;
    private AMapLocationClientOption locationOption;

    /**
     * One marker per user id string; updateMarkers rebuilds it, and loadAndAddMarker adds entries
     * later, once an avatar has loaded.
     */
    private Map<String,Marker> userMarkers = new HashMap<>();
    /**
     * The marker of this user is raised to z-index 1000, while all other markers stay at 1.
     */
    private String selectedUserId;

    /**
     * Starts the page with the three extras that onCreate reads back; uris becomes the user id
     * list.
     */
    public static void launch(Context context, String sessionId, ArrayList<String> uris, String typeId)
    {
        Intent intent = new Intent(context, LBSLocationShareActivity.class);
        intent.putExtra(KEY_SESSION_ID, sessionId);
        intent.putStringArrayListExtra(KEY_USERS_ID, uris);
        intent.putExtra(KEY_TYPE_ID, typeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lbs_location_share_activity);
        setTitle(R.string.lbs_read_people_position);
        // Intent extras are read first, then restoreState overwrites them with saved values when
        // the page is recreated.
        sessionId = getIntent().getStringExtra(KEY_SESSION_ID);
        userIds = getIntent().getStringArrayListExtra(KEY_USERS_ID);
        typeId = getIntent().getStringExtra(KEY_TYPE_ID);
        restoreState(savedInstanceState);
        // No sharing is possible without a session id, so the page closes before any view or map
        // setup; onDestroy then skips its cleanup because mapView and locationClient are still
        // null.
        if (TextUtils.isEmpty(sessionId)) {
            finish();
            return;
        }
        initViews(savedInstanceState);
        // Location and the exit receiver start only once fine location is granted; cancelling or
        // being sent to settings closes the page, while onFailure leaves it open with no location
        // running.
        PermissionUtil.request(this, new BasePermissionResultListener() {
            @Override
            public void onSuccess(Activity act) {
                initLocation();
                // The receiver is registered here and unregistered in onDestroy under the same
                // locationClient guard, so both happen only after permission.
                EventBus.registerReceiver(exitShareReceiver, "EVENTBUS_EXIST_SHARE");
            }

            @Override
            public void onFailure(Activity activity) {
                super.onFailure(activity);
            }

            @Override
            public void toSettingActivity() {
                super.toSettingActivity();
                finish();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                finish();
            }
        }, "android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * 退出消息共享的广播接收器
     */
    private EventReceiver exitShareReceiver = new EventReceiver()
    {
        @Override
        public void onEvent(String eventType, Object data)
        {
            handleEvent(eventType, (MapScriptable) data);
        }

        public void handleEvent(String eventType, MapScriptable mapScriptable)
        {
            // Only the exit event is acted on, and it ends the session and finishes the page; the
            // cast data is not read.
            if (eventType.equals("EVENTBUS_EXIST_SHARE"))
            {
                exitShareSession();
            }
        }

    };


    /**
     * Saved values take precedence over the intent; with no saved state, the intent values stand.
     */
    private void restoreState(Bundle savedInstanceState)
    {
        if(savedInstanceState != null)
        {
            sessionId = savedInstanceState.getString(KEY_SESSION_ID);
            userIds = savedInstanceState.getStringArrayList(KEY_USERS_ID);
            typeId = savedInstanceState.getString(KEY_TYPE_ID);
        }
    }

    private void initViews(Bundle savedInstanceState)
    {
        mapView = (MapView)findViewById(R.id.map);
        // MapView must receive onCreate with the saved state before getMap, and the lifecycle
        // methods below forward resume, pause, save and destroy to it.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        shareLocationPresenter = new ShareLocationPresenter();
        shareLocationPresenter.setView(this);
        ((ImageView) findViewById(R.id.img_exit_share)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_toback_share)).setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.grid_user);
        userGridAdapter = new UserAvatarAdapter(this);
        // Tapping an avatar whose user has a point raises that user's marker and jumps the camera
        // there without animation; users with no point are ignored.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserStatus user = (UserStatus) userGridAdapter.getItem(position);
                if (user == null || user.getPoint() == null) {
                    return;
                }

                LatLng curLatLng = new LatLng(user.getPoint().getLat(), user.getPoint().getLng());
                selectUser(user);
                moveCamera(curLatLng, false);
            }
        });
        gridView.setAdapter(userGridAdapter);
        titleView = ((TextView)findViewById(R.id.txt_share_title));
        // Set so the first fix animates to the user at zoom 18.
        firstLocate = true;

        signMeBitmap = createSquareBitmap(R.drawable.chat_location_map_avatar_icon_sign_me);
        signOtherBitmap = createSquareBitmap(R.drawable.chat_location_map_avatar_icon_sign_other);
        Bitmap defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.contentservice_ic_circle_default);
        avatarSize = getResources().getDimension(R.dimen.lbs_share_avatar);
        defaultAvatarBitmap = LbsCommonUtils.scaleBitmap(defaultAvatar, avatarSize, avatarSize);
        // The full-size decode is recycled once the scaled copy exists; only the copy is kept.
        defaultAvatar.recycle();

        meBackgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.chat_location_map_avatar_icon_background_me);
        otherBackgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.chat_location_map_avatar_icon_background_other);
    }

    /**
     * Selecting the user already selected does nothing; otherwise the old marker drops back to 1
     * and the new one rises to 1000. If the new user's marker is still loading, the id is recorded
     * but no z-index changes.
     */
    private void selectUser(UserStatus user) {
        if (user.getUserId().equals(selectedUserId)) return;

        if (this.selectedUserId != null) {
            Marker oldMakerForeground = userMarkers.get(selectedUserId);
            if (oldMakerForeground != null) {
                oldMakerForeground.setZIndex(1);
            }
        }
        this.selectedUserId = user.getUserId();
        Marker markerForeground = userMarkers.get(selectedUserId);
        if (markerForeground != null) {
            markerForeground.setZIndex(1000);
        }
    }

    /**
     * Decodes the resource into a square canvas whose side is (height − width) × 2 + width. For a
     * 20×30 image this gives 40×40, with the image drawn at x = 10, y = 0, so it is centred
     * horizontally and top-aligned. Returns null when decoding fails and recycles the decoded
     * original.
     */
    private Bitmap createSquareBitmap(int drawable) {
        Bitmap origBitmap = BitmapFactory.decodeResource(getResources(), drawable);
        if (origBitmap == null) {
            return null;
        }

        int squareSize = (origBitmap.getHeight()-origBitmap.getWidth())*2 + origBitmap.getWidth();
        Bitmap squareBitmap = Bitmap.createBitmap(squareSize, squareSize, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(squareBitmap);
        canvas.drawBitmap(origBitmap, (squareBitmap.getWidth() - origBitmap.getWidth())/2, 0, null);
        origBitmap.recycle();

        return squareBitmap;
    }


    /**
     * Sizes the grid to n avatar backgrounds plus n − 1 gaps, for example 3 × 40 + 2 × 10 = 140
     * px, then centres it in the screen width left after the side padding and the two buttons. A
     * count of zero changes nothing.
     */
    private void updateGridColumns(int columnCount) {
        if (columnCount == 0) {
            return;
        }
        gridView.setNumColumns(columnCount);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = (int) (getResources().getDimension(R.dimen.lbs_share_avatar_bg) * columnCount + getResources()
                .getDimension(R.dimen.lbs_share_avatar_horizontal_spacing) * (columnCount - 1));

        params.leftMargin = (int) (LbsCommonUtils.getScreenWidth(this) -
                getResources().getDimension(R.dimen.lbs_share_padding_left_right) * 2 - findViewById(R.id.img_toback_share).getWidth() - findViewById(R.id.img_exit_share).getWidth() - params.width) / 2;
        gridView.setLayoutParams(params);
    }

    /**
     * Requires locationClient to exist; it asks for high-accuracy fixes every 10000 ms.
     */
    private void startLocation() {
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setInterval(10000);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }
    /**
     * 初始化高德定位插件
     */
    private void initLocation()
    {
        // The client is created and started before the listener is attached; enableMyLocation then
        // hands locationSource to the map, which activates it.
        locationClient = new AMapLocationClient(this);
        startLocation();
        locationClient.setLocationListener(locationListener);
        CameraUpdateFactory.zoomTo(18f);
        enableMyLocation();
    }

    private void enableMyLocation()
    {
        // Enabling the my-location layer makes the map call locationSource.activate with its own
        // listener.
        aMap.setLocationSource(locationSource);
        aMap.setMyLocationEnabled(true);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mapView.onResume();
        // Re-applies the stored list to rebuild the grid and markers on return; paused is cleared
        // afterwards so reportLocationSuccess accepts updates again.
        setUserStatuses(userStatuses);
        paused = false;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mapView.onPause();
        // While this is true, reportLocationSuccess drops incoming lists.
        paused = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
        outState.putString(KEY_SESSION_ID, sessionId);
        // The cast holds because userIds always comes from getStringArrayListExtra or
        // getStringArrayList, and both return an ArrayList.
        outState.putStringArrayList(KEY_USERS_ID, (ArrayList<String>) userIds);
        outState.putString(KEY_TYPE_ID, typeId);
    }

    @Override
    protected void onDestroy()
    {
        // Cleanup lives here so it also runs when the page is destroyed without finish(); the map
        // and bitmaps exist only once initViews has run, and the location client and receiver only
        // after permission was granted.
        if (locationClient != null) {
            // deactivate stops and destroys the location client on a separate thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    locationSource.deactivate();
                }
            }).start();
            //保证不能再共享路径在线之后收到消息
            EventBus.unregisterReceiver(exitShareReceiver);
        }
        // mapView is non-null only after initViews ran, which is also when the presenter and all
        // five bitmaps were created.
        if (mapView != null) {
            mapView.onDestroy();
            shareLocationPresenter.clearView();
            defaultAvatarBitmap.recycle();
            signMeBitmap.recycle();
            signOtherBitmap.recycle();
            meBackgroundBitmap.recycle();
            otherBackgroundBitmap.recycle();
            locationPoints.clear();
        }
        super.onDestroy();
    }


    /**
     * Links the map's my-location layer to the location client: activate stores the map's
     * listener, and deactivate shuts the client down.
     */
    private LocationSource locationSource = new LocationSource()
    {

        @Override
        public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener)
        {
            locationChangedListener = onLocationChangedListener;
            // Resetting currentLatLng means the first fix after activation is never uploaded; it
            // can only join the session and record the position.
            currentLatLng = null;
            locationClient.setLocationListener(locationListener);
        }

        @Override
        public void deactivate()
        {
            // Clears both listener references so later fixes reach neither the map nor the
            // presenter.
            locationChangedListener = null;
            if (locationClient != null) {
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
            locationListener = null;
        }
    };

    /**
     * Keeps the current zoom except on the first move, which forces 18. The camera uses tilt 30
     * and bearing 0, and the animated form runs over 1000 ms. A null target is ignored.
     */
    private void moveCamera(LatLng curLatLng, boolean animate) {
        if (curLatLng == null) return;

        float zoomLevel = aMap.getCameraPosition().zoom;
        if (firstLocate) {
            firstLocate = false;
            zoomLevel = 18;
        }

        if (animate) {
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(curLatLng, zoomLevel, 0, 30)), 1000, null);
        }else {
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(curLatLng, zoomLevel, 0, 30)));
        }
    }

    /**
     * Snapshots the old markers and clears the map. Each user with a point either reuses their
     * marker (moved, with the icon redrawn) or requests a new one asynchronously. Markers of users
     * who are gone or have no point this round are then removed. It must run before locationPoints
     * is refreshed, because the stored points serve as each user's previous position for the
     * arrow.
     */
    private void updateMarkers()
    {
        Map<String, Marker> oldUserMarkers = new HashMap<>(userMarkers);
        userMarkers.clear();
        List<Marker> markersKept = new ArrayList<>();
        for (UserStatus us: userStatuses) {
            if (us == null || us.getPoint() == null) continue;
            LocationPoint userLocatioPoint = us.getPoint();
            // Ids that cannot be parsed become -1.
            long userId = StringUtils.parseStringToLong(us.getUserId(), -1L);

            //取出上一次该用户位置
            LocationPoint lastUserLocatioPoint = locationPoints.get(us.getUserId());
            if (oldUserMarkers.containsKey(us.getUserId())) {
                //取出以前标记的marker
                Marker oldMarker = oldUserMarkers.get(us.getUserId());
                if (oldMarker != null) {
                    oldMarker.setPosition(new LatLng(userLocatioPoint.getLat(), userLocatioPoint.getLng()));
                    markersKept.add(oldMarker);
                    userMarkers.put(us.getUserId(), oldMarker);
                    // The current user gets the "me" background and arrow; everyone else gets the
                    // "other" pair.
                    if (userId == LbsCommonUtils.getCurrentUserId2()) {
                        loadMarkerAvatar(oldMarker, userId, lastUserLocatioPoint, userLocatioPoint, meBackgroundBitmap, signMeBitmap);
                    } else {
                        loadMarkerAvatar(oldMarker, userId, lastUserLocatioPoint, userLocatioPoint, otherBackgroundBitmap, signOtherBitmap);
                    }
                }
            } else {
                // No old marker exists, so one is added only after the avatar loads; until then
                // the user has no entry in userMarkers.
                if (userId == LbsCommonUtils.getCurrentUserId2()) {
                    loadAndAddMarker(userId, lastUserLocatioPoint, userLocatioPoint, meBackgroundBitmap, signMeBitmap);
                } else {
                    loadAndAddMarker(userId, lastUserLocatioPoint, userLocatioPoint, otherBackgroundBitmap, signOtherBitmap);
                }
            }
        }

        //已经不存在了的用户，移除相应地图标注
        List<Marker> oldMarkers = new ArrayList<>(oldUserMarkers.values());
        // What remains are the markers of users missing from this list, or with no point in it;
        // they are taken off the map.
        oldMarkers.removeAll(markersKept);
        for (Marker oldMarker: oldMarkers) {
            oldMarker.remove();
        }
        oldUserMarkers.clear();
    }

    private MarkerOptions createMarkerOptions(double lat, double lng, android.graphics.Bitmap icon)
    {
        // The anchor (0.5, 1.0) places the bottom centre of the combined icon on the user's
        // coordinate.
        MarkerOptions markerOption = new MarkerOptions()
                .anchor(0.5f, 1.0f)
                .draggable(false)
                .position(new LatLng(lat, lng))
                .icon(BitmapDescriptorFactory
                        .fromBitmap(icon));
        return markerOption;
    }

    /**
     * A count of zero leaves the title empty instead of showing zero people.
     */
    private void updateTitle(int count) {
        if (count == 0) {
            titleView.setText("");
        }else {
            titleView.setText(getString(R.string.lbs_share_location_title, count));
        }
    }

    /**
     * Failing to join closes the page unless it is already closing.
     */
    @Override
    public void joinShareError(String conversationId) {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Shows the returned participants. When the count is exactly 1, it also posts a text message
     * to the conversation through an app event: the type is 2 when typeId is "1" and 1 otherwise,
     * and the message is sent as a JSON array with a single element.
     */
    @Override
    public void joinShare(String conversationId, ShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }

        //设置用户列表
        setUserStatuses(shareInfo.getItems());

        if (shareInfo.getCount() == 1) {
            MapScriptable data = new MapScriptable();
            data.put("conversation_id", sessionId);
            data.put("type", "1".equals(typeId) ? 2 : 1);
            Map<String, Object> message = new HashMap<>();
            Map<String, String> content = new HashMap<>();
            message.put("content_type", "TEXT");
            content.put("text", getString(R.string.lbs_issue_share));
            message.put("content", content);
            try {
                data.put("message", "[" + JsonUtils.map2jsonStr(message) + "]");
                AppFactory.instance().triggerEvent(this, "event_ims_message_post", data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void exitShare(String conversationId, UserStatus status) {
    }

    @Override
    public void updateShareStatus(String conversationId, ShareStatus shareStatus) {
    }

    /**
     * Ignored while finishing; a null info clears the list, the title and the stored points.
     */
    public void updateShareLocation(String conversationId, ShareLocationInfo locationInfo) {
        if (isFinishing()) {
            return;
        }

        //设置用户列表
        if (locationInfo != null) {
            setUserStatuses(locationInfo.getItems());
        } else {
            setUserStatuses(null);
        }
    }

    /**
     * Clears the grid and stores the list. With null, the title empties and the stored points are
     * dropped, but existing markers stay. Columns are capped at 5, so 7 users give 5 columns while
     * the title still shows 7.
     */
    private void setUserStatuses(List<UserStatus> userStatuses) {
        userGridAdapter.clearItems();
        this.userStatuses = userStatuses;

        if (userStatuses == null) {
            updateTitle(0);
            locationPoints.clear();
            return;
        }

        int number = userStatuses.size();
        number = number > 5 ? 5 : number;
        if (number != columnCount) {
            columnCount = number;
            updateGridColumns(number);
        }
        userGridAdapter.addAvatars(userStatuses);
        // Markers are updated before locationPoints is replaced, so arrows point from the previous
        // stored position to the new one.
        updateMarkers();

        locationPoints.clear();
        for (UserStatus us: userStatuses) {
            // Null points are stored as well, so a user who had none last round gets an unrotated
            // arrow next time.
            locationPoints.put(us.getUserId(), us.getPoint());
        }

        updateTitle(userStatuses.size());
    }

    /**
     * Applies updates only while the page is in the foreground; lists that arrive while paused are
     * dropped, not stored.
     */
    @Override
    public void reportLocationSuccess(String conversationId, ShareLocationInfo locationInfo) {
        if (paused == false) {
            updateShareLocation(conversationId, locationInfo);
        }

    }



    private void uploadLocation(String conversationId, LocationPoint point)
    {
        shareLocationPresenter.uploadShareLocation2(conversationId, true, point);
    }

    /**
     * A disconnect from the share closes the page unless it is already closing.
     */
    @Override
    public void hasBeenDisconnectedShare(String conversationId) {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onBackPressed()
    {
        // While sharing is active, back only switches to another task of the app and leaves this
        // page and the session running; otherwise the normal back behaviour applies.
        if (LocationCache.hasLocation) {
            returnToOtherTask();
        }else {
            super.onBackPressed();
        }
    }
    /**
     * 高德定位的监听
     */
    private AMapLocationListener locationListener = new AMapLocationListener()
    {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation)
        {

            // Fixes are ignored before the map activates the source, after deactivate, and while
            // finishing.
            if (locationChangedListener != null && aMapLocation != null && !isFinishing()) {
                if (aMapLocation.getErrorCode() == 0) {
                    // Passing the fix to the map moves the blue my-location dot.
                    locationChangedListener.onLocationChanged(aMapLocation);
                    LocationPoint point = new LocationPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    // A point is uploaded only after an earlier fix in this activation and once
                    // sharing is active; before that, every good fix attempts to join instead.
                    if (currentLatLng != null && LocationCache.hasLocation) {
                        uploadLocation(sessionId, point);
                    }

                    if (!LocationCache.hasLocation) {
                        shareLocationPresenter.joinShareLocation2(sessionId, typeId, userIds, point);
                    }
                    currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    // Publishes the newest fix through LocationCache for other code to read.
                    LocationCache.lastLatLng = currentLatLng;
                    if (firstLocate) {
                        moveCamera(currentLatLng, true);
                    }

                }else {
                    int errorCode = aMapLocation.getErrorCode();
                    Logger.e("AmapErr", "Location ERR:" + errorCode);
                    // Only error codes 12, 13 and 14 show the permission-error toast; every other
                    // code is only logged.
                    if (errorCode == 12 || errorCode == 13 || errorCode == 14) {
                        SocialCommonToastUtil.display(LBSLocationShareActivity.this, R.string.lbs_location_permission_error);
                    }
                }
            }
        }
    };

    /**
     * Loads the user's 80-size avatar, scales it, draws it on the background, merges it with the
     * arrow and swaps it into the existing marker's icon. Intermediate bitmaps are recycled once
     * drawn. An exception from the URL lookup or the loader is logged, and the marker keeps its
     * old icon.
     */
    private void loadMarkerAvatar(final Marker marker, final long userId, final LocationPoint pre, final LocationPoint cur, final Bitmap bgBitmap, final Bitmap streamBitmap){
        try
        {
            String url = ContentServiceAvatarManager.getDisplayUri(userId, CsManager.CS_FILE_SIZE.SIZE_80);
            ImageLoaderImpl.Instance.getInstance(getApplicationContext())
                    .loadImage(url, LbsCommonUtils.getImageOptions(this), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(final String imageUri, View view, FailReason failReason)
                {
                    // Callbacks can arrive after destroy has recycled the shared bitmaps, so they
                    // stop here once finishing or destroyed.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    // A failed download falls back to the default avatar in the same frame.
                    Bitmap avatarBitmap = overlayAvatar(bgBitmap, defaultAvatarBitmap);
                    Bitmap combinedBitmap = composeAvatarWithArrow(pre, cur, avatarBitmap, streamBitmap);
                    avatarBitmap.recycle();
                    replaceMarkerIcon(marker, combinedBitmap);
                }

                @Override
                public void onLoadingProgress(long current, long total) {
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }


                @Override
                public void onLoadingComplete(final String imageUri, View view, Bitmap cloudBitmap)
                {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }

                    // The scaled copy is recycled once it has been drawn into avatarBitmap; the
                    // loader's own bitmap is left alone.
                    Bitmap scaleAvatarCloudBitmap = LbsCommonUtils.scaleBitmap(cloudBitmap, avatarSize, avatarSize);
                    Bitmap avatarBitmap = overlayAvatar(bgBitmap, scaleAvatarCloudBitmap);
                    scaleAvatarCloudBitmap.recycle();

                    Bitmap combinedBitmap = composeAvatarWithArrow(pre, cur, avatarBitmap, streamBitmap);

                    avatarBitmap.recycle();

                    replaceMarkerIcon(marker, combinedBitmap);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("LBSLocationShareActivity", "displayAvatar error: " + e.getMessage());
        }
    }

    /**
     * Recycles every descriptor the marker currently holds before setting the new icon, so the
     * previous composite is released. The bitmap is non-null here because updateMarkers skips
     * users with no point.
     */
    private void replaceMarkerIcon(Marker marker, Bitmap bitmap) {
        List<BitmapDescriptor> bitmapDescriptors = marker.getIcons();
        for (BitmapDescriptor bd: bitmapDescriptors) {
            bd.recycle();
        }
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    /**
     * Adds a new marker once the avatar is ready and records it under the id written back as text.
     * If a marker is already registered for that key, for example because an earlier load for the
     * same user finished first, the older marker is removed so each key keeps only one.
     */
    private void loadAndAddMarker(final long userId, final LocationPoint pre, final LocationPoint cur, final Bitmap bgBitmap, final Bitmap streamBitmap)
    {
        try
        {
            String url = ContentServiceAvatarManager.getDisplayUri(userId, CsManager.CS_FILE_SIZE.SIZE_80);
            ImageLoaderImpl.Instance.getInstance(getApplicationContext())
                    .loadImage(url, LbsCommonUtils.getImageOptions(this), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(final String imageUri, View view, FailReason failReason)
                {
                    if (isFinishing() || isDestroyed()){
                        return;
                    }
                    Bitmap avatarBitmap = overlayAvatar(bgBitmap, defaultAvatarBitmap);
                    Marker markerForeground = addAvatarMarker(pre, cur, avatarBitmap, streamBitmap);
                    avatarBitmap.recycle();
                    if (markerForeground != null) {
                        Marker previousMarker = userMarkers.put(String.valueOf(userId), markerForeground);
                        if (previousMarker != null && previousMarker != markerForeground) {
                            previousMarker.remove();
                        }
                    }
                }

                @Override
                public void onLoadingProgress(long current, long total) {
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }


                @Override
                public void onLoadingComplete(final String imageUri, View view, Bitmap cloudBitmap)
                {
                    if (isFinishing() || isDestroyed()){
                        return;
                    }
                    Bitmap scaleAvatarCloudBitmap = LbsCommonUtils.scaleBitmap(cloudBitmap, avatarSize, avatarSize);
                    Bitmap avatarBitmap = overlayAvatar(bgBitmap, scaleAvatarCloudBitmap);
                    scaleAvatarCloudBitmap.recycle();
                    Marker markerForeground = addAvatarMarker(pre, cur, avatarBitmap, streamBitmap);
                    avatarBitmap.recycle();
                    if (markerForeground != null) {
                        Marker previousMarker = userMarkers.put(String.valueOf(userId), markerForeground);
                        if (previousMarker != null && previousMarker != markerForeground) {
                            previousMarker.remove();
                        }
                    }

                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger.e("ContentServiceAvatarManager", "displayAvatar error: " + e.getMessage());
        }
    }

    /**
     * Returns null when there is no current point. With a previous point, the arrow is rotated by
     * the bearing from pre to cur about its centre on a canvas of the same size; for example, 90
     * turns it a quarter clockwise. A bearing of 0, or no previous point, merges the arrow
     * unrotated. The temporary rotated copy is recycled after merging.
     */
    private Bitmap composeAvatarWithArrow(LocationPoint pre, LocationPoint cur, Bitmap avatarBitmap, Bitmap streamBitmap) {
        if (cur == null) {
            return null;
        }

        double arrowPadding = getResources().getDimension(R.dimen.lbs_share_arrow_avatar_padding);
        if (pre != null) {
            float rotateDegree = (float) LbsCommonUtils.calculateBearing(pre.getLat(), pre.getLng(), cur.getLat(), cur.getLng());
            if (rotateDegree == 0) {
                return LbsCommonUtils.mergeBitmapsVertically(AppFactory.instance().getApplicationContext(), avatarBitmap, streamBitmap, arrowPadding);
            }

            // 按移动方向旋转箭头
            Bitmap rotateArrowBitmap = Bitmap.createBitmap(streamBitmap.getWidth(), streamBitmap.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(rotateArrowBitmap);
            canvas.rotate(rotateDegree, streamBitmap.getWidth() / 2, streamBitmap.getHeight() / 2);
            canvas.drawBitmap(streamBitmap, 0, 0, null);
            Bitmap bitmap = LbsCommonUtils.mergeBitmapsVertically(AppFactory.instance().getApplicationContext(), avatarBitmap, rotateArrowBitmap, arrowPadding);
            rotateArrowBitmap.recycle();
            return bitmap;
        }

        return LbsCommonUtils.mergeBitmapsVertically(AppFactory.instance().getApplicationContext(), avatarBitmap, streamBitmap, arrowPadding);
    }

    /**
     * New markers start at z-index 1, the level of an unselected user; a null composite yields no
     * marker.
     */
    private Marker addAvatarMarker(LocationPoint pre, LocationPoint cur, Bitmap avatarBitmap, Bitmap streamBitmap) {
        Bitmap combinedBitmap = composeAvatarWithArrow(pre, cur, avatarBitmap, streamBitmap);
        Marker marker;
        if (combinedBitmap != null) {
            MarkerOptions mo = createMarkerOptions(cur.getLat(), cur.getLng(), combinedBitmap);
            marker = aMap.addMarker(mo);
            marker.setZIndex(1);
        } else {
            marker = null;
        }

        return marker;
    }

    /**
     * Exit switches to another task, ends the session and shows a toast; the back-arrow button
     * only switches task and keeps sharing.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.img_exit_share) {
            returnToOtherTask();
            //退出路径共享
            exitShareSession();
            SocialCommonToastUtil.display(this, R.string.lbs_share_location_exit_tip);

        } else if (viewId == R.id.img_toback_share) {
            returnToOtherTask();
        }
    }

    /**
     * Scans up to 100 running tasks and brings forward the first one whose top activity belongs to
     * this app but is not this page; if none matches, nothing happens.
     */
    private void returnToOtherTask() {
        ActivityManager activityManager = (ActivityManager)this.getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.topActivity.getPackageName().equals(this.getPackageName())
                    && !LBSLocationShareActivity.class.getName().equals(task.topActivity.getClassName())) {
                Intent intent = new Intent();
                intent.setComponent(task.topActivity);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * The flag is cleared before the presenter call, so a second exit, such as a click followed by
     * the bus event, does not notify it twice. The page finishes in every case.
     */
    private void exitShareSession() {
        if (LocationCache.hasLocation) {
            LocationCache.hasLocation = false;
            shareLocationPresenter.exitShareLocation2(sessionId);
        }

        finish();
    }

    /**
     * Returns null if either bitmap is null. Otherwise the result matches the background's size,
     * with the overlay centred horizontally and placed 7 dp from the top; the caller owns and
     * recycles it.
     */
    private Bitmap overlayAvatar(Bitmap background, Bitmap overlay) {
        if ( background == null || overlay == null) {
           return null;
        }

        Bitmap finalBitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(finalBitmap);
        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawBitmap(overlay, (background.getWidth() - overlay.getWidth())/2, DisplayUtil.dip2px(AppFactory.instance().getApplicationContext(), 7), null);

        return finalBitmap;
    }
}
