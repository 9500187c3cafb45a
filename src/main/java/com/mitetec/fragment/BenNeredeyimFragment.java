/*
 * Shows the device's position as text and on an optional Google map, and mirrors it into a system
 * notification. onCreateView wires the views, reads preferences and starts an asynchronous map
 * load. The map load calls back into onMapReady, which hands the map to applyMapSettings once
 * location permission is present. onResume re-reads the same preferences and restarts the location
 * update service. Most state is static: the text views, the map, the hosting activity and the
 * preference flags. So the static notification methods read whatever views the last created
 * instance stored, and showAddressNotification needs onCreateView to have run first. Listener
 * classes built with numeric codes handle the buttons, menu items, camera moves and animations.
 */
package com.mitetec.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.mitetec.util.LocationUpdateService;
import com.mitetec.util.MapWrapperLayout;
import com.mitetec.whereami.R;

import util.AppUtils;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;


import events.CameraListener;




import callbacks.LocationListener;

import callbacks.ResultListener;

import ui.ActionListener;
import ui.ClickListener;
import ui.HeightAnimationListener;
import ui.LayoutListener;
import ui.MapShowListener;
import ui.MenuItemListener;

import java.util.ArrayList;

/**
 * Implementing OnMapReadyCallback lets getMapAsync in onCreateView call back into onMapReady with
 * the loaded map.
 */
@SuppressLint("InflateParams") public class BenNeredeyimFragment extends Fragment implements OnMapReadyCallback {
    /**
     * Static mirrors of the preferences auto_gps, surus_mod, menu_bildirim and menu_bildirim_ses,
     * copied in both onCreateView and onResume; notificationEnabled decides whether
     * showAddressNotification posts anything and notificationSound whether the result is silent.
     */
    public static boolean autoGps = true, surusMode, notificationEnabled, notificationSound, isLoadingAddress;
    public static NotificationManager notificationManager;
    /**
     * Set from requireActivity in onCreateView and used by showAddressNotification as its Context,
     * so notifications cannot be built before a view of this fragment was created.
     */
    public static FragmentActivity activity;
    /**
     * Holds the notification most recently built by showAddressNotification; it is posted under
     * the fixed id 1, so each new one replaces the previous on screen.
     */
    public static Notification notification;
    public static boolean isMapAdjusting;
    /**
     * Static map handle set by onMapReady; applyMapSettings configures it and hands it to
     * mapWrapper, and it stays null until the map has loaded.
     */
    public static GoogleMap mapController;
    /**
     * Static so the notification code and other listeners can read the coordinates and address as
     * currently displayed, as plain text.
     */
    public static TextView latitudeView, longitudeView, addressView, accuracyView, internetErrorView;
    public static double latitude, longitude;
    public static String accuracyTitle;
    /**
     * contentsHeight keeps the bottom sheet's height from just before hideContents collapses it,
     * arrowOffset is in pixels, and mapType is the stored code that applyMapSettings translates,
     * starting at 1 until onResume reads AppUtils.getMapType.
     */
    public int contentsHeight, arrowOffset, mapType = 1;
    public ConstraintLayout contentsLayout;
    public MapWrapperLayout mapWrapper;
    public FrameLayout mapFrameLayout;
    /**
     * Read from set_show_map in the com.mitetec.util preferences in onCreateView; false, the
     * default, hides the map frame.
     */
    public boolean showMap = false;
    public ImageView arrowView;
    public MapView mapView;

    /**
     * Rebuilds the custom layout from the current coordinate and address texts and assigns it as
     * the notification's contentView, replacing what the builder set on every API level. If a text
     * view is null the exception is swallowed and the layout keeps only the texts set before the
     * failure.
     */
    public static void updateNotificationView(Context context, Notification notification) {
        CharSequence text, title;
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification);
        try {
            // Example: latitude text "41.0 " and longitude text " 29.0" become "41.0 - 29.0" after
            // trimming.
            text = latitudeView.getText().toString().trim() + " - " + longitudeView.getText().toString().trim();
            title = context.getResources().getString(R.string.app_name);
            contentView.setTextViewText(R.id.content_title, title);
            contentView.setTextViewText(R.id.content_text, text);
            contentView.setTextViewText(R.id.content_adres, addressView.getText().toString().trim());
        } catch (Exception ignored) {}
        notification.contentView = contentView;
        try {
            // Adds FLAG_AUTO_CANCEL and keeps the builder's flags, such as only-alert-once.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        } catch (Exception ignored) {}
    }

    /**Bildirim görünümünü oluşturur*/
    public static RemoteViews buildRemoteViews(Context context) {
        // A fresh object on each call, so a caller asking twice gets two independent layouts with
        // the same texts.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification);
        try {
            CharSequence text = latitudeView.getText().toString().trim() + " - " + longitudeView.getText().toString().trim();
            CharSequence title = context.getResources().getString(R.string.app_name);
            contentView.setTextViewText(R.id.content_title, title);
            contentView.setTextViewText(R.id.content_text, text);
            contentView.setTextViewText(R.id.content_adres, addressView.getText().toString().trim());
        } catch (Exception ignored) {}

        return contentView;
    }

    /**Adres Bildirimini gönderir*/
    public static void showAddressNotification(final String address) {
        // The address is written to the screen before the notification check, so it is shown even
        // when notifications are off; a null addressView throws here, outside any catch.
        addressView.setText(address);
        Context context = activity;
        /*BİLDİRİM KAPALIYSA İŞLEM YAPMA*/
        if (!notificationEnabled) {
            return;
        }
        String addressText = "";
        // Fixed id, so notify replaces the earlier notification instead of stacking another one.
        int notificationId = 1;

        try {
            // Used only by the BigTextStyle on API 25 and below; it stays empty if a text view is
            // null.
            addressText = latitudeView.getText().toString().trim() + " - " + longitudeView.getText().toString().trim() + "\n" +
                    addressView.getText().toString().trim();
        } catch (Exception ignored) {}
        try {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The geo URI is built from the displayed texts, e.g. "41.0" and "29.0" give
            // geo:41.0,29.0, so tapping the notification opens an app that handles geo links at
            // that position.
            Uri mapsUri = Uri.parse("geo:" + latitudeView.getText().toString().trim() + "," + longitudeView.getText().toString().trim());
            Intent mapsIntent = new Intent(Intent.ACTION_VIEW, mapsUri);
            NotificationChannel channel = null;
            PendingIntent pIntent = null;
            try {
                // Android 12 (S) and later require an explicit mutability flag, so FLAG_IMMUTABLE
                // is used there; older levels use FLAG_UPDATE_CURRENT so the stored intent takes
                // the newest URI. If creation fails, pIntent stays null and the notification has
                // no tap action.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pIntent = PendingIntent.getActivity(context, 0, mapsIntent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    mapsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    pIntent = PendingIntent.getActivity(context, 0, mapsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
            } catch (Exception ignored) {}
            // N_MR1 is API 25 and O is API 26, so these two branches together cover every level;
            // this first one builds without a channel and shows coordinates and address through
            // BigTextStyle.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                /*4-7*/
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, (String) null);
                builder.setContentTitle(context.getResources().getString(R.string.app_name));
                builder.setSmallIcon(R.mipmap.ic_launcher_round);
                builder.setContentText(context.getResources().getString(R.string.app_name));
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(addressText);
                builder.setStyle(bigTextStyle);
                builder.setContentIntent(pIntent);
                builder.setOnlyAlertOnce(true);
                builder.setAutoCancel(true);
                builder.setWhen(0L);
                /*bildirim sesi kapalı ise*/
                if (!notificationSound) {
                    builder.setSilent(true);
                }
                notification = builder.build();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {/*8 ve üzeri*/
                // The channel object is built on every call with IMPORTANCE_LOW and is only
                // registered with the manager after the notification is built.
                channel = new NotificationChannel("BenNeredeyim_Chanel_01", context.getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
                /*bildirim sesi kapalı ise*/
                if (!notificationSound) {
                    channel.setSound(null, null);
                }

                /*12'nci versiyon altı veya eşitse*/
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {

                    // Covers API 26 to 31. The two branches differ only in the builder.setSilent
                    // call when sound is off.
                    NotificationCompat.Builder builder;
                    /*bildirim sesi kapalı ise*/
                    if (!notificationSound) {

                        builder = new NotificationCompat.Builder(context, "BenNeredeyim_Chanel_01");
                        builder.setContentTitle(context.getResources().getString(R.string.app_name));
                        builder.setSmallIcon(R.mipmap.ic_launcher_round);
                        builder.setColor(context.getResources().getColor(R.color.colorPrimary));
                        builder.setContentText(context.getResources().getString(R.string.app_name));
                        builder.setContentIntent(pIntent);
                        builder.setCategory(Notification.CATEGORY_SERVICE);
                        builder.setOnlyAlertOnce(true);
                        builder.setAutoCancel(true);
                        builder.setSilent(true);
                        builder.setWhen(0L);
                    } else {
                        builder = new NotificationCompat.Builder(context, "BenNeredeyim_Chanel_01");
                        builder.setContentTitle(context.getResources().getString(R.string.app_name));
                        builder.setSmallIcon(R.mipmap.ic_launcher_round);
                        builder.setColor(context.getResources().getColor(R.color.colorPrimary));
                        builder.setContentText(context.getResources().getString(R.string.app_name));
                        builder.setContentIntent(pIntent);
                        builder.setCategory(Notification.CATEGORY_SERVICE);
                        builder.setOnlyAlertOnce(true);
                        builder.setAutoCancel(true);
                        builder.setWhen(0L);

                    }
                    /*Build notification*/
                    notification = builder.build();

                } else {/*API 32 ve üzeri*/

                    // API 32 and up use the custom layout, with two separate RemoteViews objects
                    // for builder.setCustomContentView and builder.setCustomBigContentView.
                    RemoteViews contentView = buildRemoteViews(context);
                    RemoteViews bigContent = buildRemoteViews(context);
                    NotificationCompat.Builder builder;
                    /*bildirim sesi kapalı ise*/
                    if (!notificationSound) {
                        builder = new NotificationCompat.Builder(context, "BenNeredeyim_Chanel_01");
                        builder.setSmallIcon(android.R.color.transparent);
                        builder.setColor(context.getResources().getColor(R.color.colorPrimary));
                        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                        builder.setCustomContentView(contentView);
                        builder.setCustomBigContentView(bigContent);
                        builder.setContentText(context.getResources().getString(R.string.app_name));
                        builder.setContentIntent(pIntent);
                        builder.setCategory(Notification.CATEGORY_SERVICE);
                        builder.setOnlyAlertOnce(true);
                        builder.setAutoCancel(true);
                        builder.setWhen(0L);
                        builder.setSilent(true);
                    } else {
                        builder = new NotificationCompat.Builder(context, "BenNeredeyim_Chanel_01");
                        builder.setSmallIcon(android.R.color.transparent);
                        builder.setColor(context.getResources().getColor(R.color.colorPrimary));
                        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                        builder.setCustomContentView(contentView);
                        builder.setCustomBigContentView(bigContent);
                        builder.setContentText(context.getResources().getString(R.string.app_name));
                        builder.setContentIntent(pIntent);
                        builder.setCategory(Notification.CATEGORY_SERVICE);
                        builder.setOnlyAlertOnce(true);
                        builder.setAutoCancel(true);
                        builder.setWhen(0L);
                    }
                    /*Build notification*/
                    notification = builder.build();
                }
            }
            // Runs after every branch, so the custom layout always ends up as contentView and
            // FLAG_AUTO_CANCEL is set on each built notification.
            updateNotificationView(context, notification);
            /*Notification manager*/

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Reached only on API 26 and up, where channel was assigned above; registering an
                // id that already exists does not create a second channel.
                notificationManager.createNotificationChannel(channel);
            }
            // Any exception while building or posting is swallowed below, so a failure leaves the
            // previously shown notification in place.
            notificationManager.notify(notificationId, notification);
        } catch (Exception ignored) {}
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Cleared first so items from another fragment or an earlier inflate do not stay next to
        // this menu.
        menu.clear();

        // Each map-type item gets its own MenuItemListener code: 0 for sub_normal, 1 for
        // sub_hybrid, 2 for sub_satellite, 3 for sub_terrain; map_show gets MapShowListener with
        // code 1 and this fragment.
        inflater.inflate(R.menu.menu, menu);

        /*haritayı sıfırla*/
        menu.findItem(R.id.sub_normal).setOnMenuItemClickListener(new MenuItemListener(0));

        /*hibrit*/
        menu.findItem(R.id.sub_hybrid).setOnMenuItemClickListener(new MenuItemListener(1));

        /*satellite*/
        menu.findItem(R.id.sub_satellite).setOnMenuItemClickListener(new MenuItemListener(2));

        /*terrain*/
        menu.findItem(R.id.sub_terrain).setOnMenuItemClickListener(new MenuItemListener(3));

        /*haritayı göster veya gizle*/
        menu.findItem(R.id.map_show).setOnMenuItemClickListener(new MapShowListener(1, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        /*preferences cihaz ayarı için*/
        activity = requireActivity();
        /*otomatik takip kontrolü yap*/
        autoGps = PreferenceManager.getDefaultSharedPreferences(requireActivity()).getBoolean("auto_gps", true);
        // These keys and defaults (auto_gps true, the others false) are read again in onResume. Keep both
        // places in step, or a fresh screen and a resumed screen can disagree.
        surusMode = PreferenceManager.getDefaultSharedPreferences(requireActivity()).getBoolean("surus_mod", false);
        notificationEnabled = PreferenceManager.getDefaultSharedPreferences(requireActivity()).getBoolean("menu_bildirim", false);
        notificationSound = PreferenceManager.getDefaultSharedPreferences(requireActivity()).getBoolean("menu_bildirim_ses", false);

        // Both flags are static and outlive any instance, so a new view resets them to start with
        // no address load or map adjustment in progress.
        isLoadingAddress = false;
        isMapAdjusting = false;
        mapView = rootView.findViewById(R.id.mapView);
        // MapView needs its lifecycle forwarded by hand: onCreate here, then onResume, onPause,
        // onLowMemory and onDestroy from the matching fragment callbacks.
        mapView.onCreate(savedInstanceState);
        /*harita görünümünü sürdür*/
        mapView.onResume();
        // Asynchronous; onMapReady receives the map later on the main thread.
        mapView.getMapAsync(this);
        accuracyTitle = activity.getString(R.string.accuracy_title_text);
        setHasOptionsMenu(true);
        // Converts 20dp to pixels, e.g. 40 px at density 2.0; this value is replaced below by half
        // the arrow's height.
        arrowOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, requireActivity().getResources().getDisplayMetrics());
        /*map view*/
        mapWrapper = rootView.findViewById(R.id.map_relative_layout);
        /*bottom sheet*/
        contentsLayout = rootView.findViewById(R.id.ll_contents);
        //merkez ok
        arrowView = rootView.findViewById(R.id.iv_arrow);
        /*doğruluk düzey.... yazısı*/
        accuracyView = rootView.findViewById(R.id.tv_accuracy);
        internetErrorView = rootView.findViewById(R.id.txt_internet_error);
        /*Adres Arama*/
        rootView.findViewById(R.id.btn_search).setOnClickListener(new ClickListener(this, 0));
        /*Bilgi Alanını Başlat*/
        View detail = ((ViewStub) rootView.findViewById(R.id.home_detail)).inflate();
        latitudeView = detail.findViewById(R.id.tv_lat);
        longitudeView = detail.findViewById(R.id.tv_long);
        addressView = detail.findViewById(R.id.tv_address);
        /*Panoya Kopyala*/
        ImageView copyButton = detail.findViewById(R.id.btn_copy);
        // ActionListener codes are 0 for copy and 1 for share; ClickListener codes, each given
        // this fragment, are 0 for search, 1 for save and 2 for the arrow.
        copyButton.setOnClickListener(new ActionListener(0));
        /*Kaydet*/
        rootView.findViewById(R.id.btn_save).setOnClickListener(new ClickListener(this, 1));
        /*Paylaş*/
        rootView.findViewById(R.id.btn_share).setOnClickListener(new ActionListener(1));
        /*ok down*/
        arrowView.setOnClickListener(new ClickListener(this, 2));
        /*haritayı göster veya gösterme*/
        showMap = activity.getSharedPreferences("com.mitetec.util", Context.MODE_PRIVATE).getBoolean("set_show_map", false);
        /*haritaframe layout*/
        mapFrameLayout = rootView.findViewById(R.id.mapframelayout);
        // GONE rather than INVISIBLE, so the hidden map frame takes no space in the layout.
        mapFrameLayout.setVisibility(showMap ? View.VISIBLE : View.GONE);
        // Replaces the 20dp value with half of the arrow's current height.
        arrowOffset = arrowView.getHeight() / 2;
        // post queues both LayoutListener runs on the views' message queue, so they run after
        // onCreateView returns, with code 0 for the arrow and 1 for the contents layout.
        arrowView.post(new LayoutListener(this, 0));
        contentsLayout.post(new LayoutListener(this, 1));
        // The location settings check runs only while set_gps_ask is false, which is also the
        // default.
        if (!requireActivity().getSharedPreferences("com.mitetec.util", Context.MODE_PRIVATE).getBoolean("set_gps_ask", false)) {
            LocationRequest request = LocationRequest.create();
            // High accuracy, with updates every 10 s and none faster than every 5 s.
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            request.setInterval(10000L);
            request.setFastestInterval(5000L);
            ArrayList<LocationRequest> requests = new ArrayList<>();
            requests.add(request);

            LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(requests).setAlwaysShow(true).setNeedBle(false).build();

            // checkLocationSettings answers asynchronously; listeners registered with an activity
            // are dropped when that activity stops, so a late result does not reach a stopped
            // screen.
            Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(requireActivity()).checkLocationSettings(settingsRequest);

            /*sonuç dinleyicisini aktivite yaşam döngüsüne bağla*/
            task.addOnSuccessListener(requireActivity(), new ResultListener(3));

            /*konum dinleyicisini aktivite yaşam döngüsüne bağla*/
            // Same registration as above, for the location listener, on the same task and queue.
            task.addOnFailureListener(requireActivity(), new LocationListener(this));
        }

        return rootView;
    }

    /*fragment yok edilirken harita görünümünü kapat*/
    @Override public final void onDestroy() {
        super.onDestroy();
        // updateActivityFlag is called with true from both onDestroyView and onDestroy.
        AppUtils.updateActivityFlag(requireActivity(), true);
        if (mapView != null) {
            // mapView stays null if onCreateView never ran, hence the check here and in the other
            // lifecycle forwards.
            mapView.onDestroy();
        }
    }

    /*görünüm yok edilirken harita fragmentını kaldır*/
    @Override public final void onDestroyView() {
        super.onDestroyView();
        AppUtils.updateActivityFlag(requireActivity(), true);
        try {
            // The map fragment is looked up in the activity's manager by the map frame id and
            // removed through getParentFragmentManager; an IllegalStateException, such as a commit
            // after state was saved, is swallowed and the fragment stays.
            SupportMapFragment mapFragment = (SupportMapFragment) requireActivity().getSupportFragmentManager().findFragmentById(R.id.mapframelayout);
            if (mapFragment != null) {
                FragmentManager fragmentManager = getParentFragmentManager();
                /*FragmentTransaction*/
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(mapFragment);
                fragmentTransaction.commit();
            }
        } catch (IllegalStateException ignored) {
        }
    }

    /*harita görünümünü duraklat*/
    @Override public final void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Acts only for request code 71 and only when the first entry was granted; a denial or an
        // empty result leaves the map unconfigured.
        if (requestCode == 71) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                applyMapSettings();
            }
        }
    }

    /*ayarları yeniden oku ve harita görünümünü sürdür*/
    @Override public final void onResume() {
        super.onResume();
        /*otomatik takip kontrolü yap*/
        autoGps = PreferenceManager.getDefaultSharedPreferences(requireActivity()).getBoolean("auto_gps", true);
        // Re-read on every resume so changes made in a settings screen apply without rebuilding
        // the view.
        surusMode = PreferenceManager.getDefaultSharedPreferences(requireActivity()).getBoolean("surus_mod", false);
        notificationEnabled = PreferenceManager.getDefaultSharedPreferences(requireActivity()).getBoolean("menu_bildirim", false);
        notificationSound = PreferenceManager.getDefaultSharedPreferences(requireActivity()).getBoolean("menu_bildirim_ses", false);
        // Read on each resume; the new type takes effect the next time applyMapSettings runs.
        mapType = AppUtils.getMapType(requireActivity());
        Intent intent = new Intent(requireActivity(), LocationUpdateService.class);
        // Started on every resume; starting a service that is already running only delivers
        // another start request to it.
        requireActivity().startService(intent);
        /*harita görünümünü sürdür*/
        if (mapView != null) {
            mapView.onResume();
        }
        /*internet varsa hata verme yoksa hata ver*/
        if (!AppUtils.isInternetAvailable()) {
            // The error banner reflects connectivity only as of the last resume.
            internetErrorView.setVisibility(View.VISIBLE);
        } else {
            internetErrorView.setVisibility(View.GONE);
        }
    }

    @Override public final void onMapReady(GoogleMap googleMap) {
        // Stored before the permission check so applyMapSettings can still use it when called
        // later from onRequestPermissionsResult.
        mapController = googleMap;
        /*sürüm uygunsa izin kontrolü yap*/
        if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            // Without permission nothing is configured here; applyMapSettings runs later only if a
            // permission result with code 71 comes back granted.
            if (!AppUtils.hasLocationPermission(this)) {
                return;
            }
        }
        applyMapSettings();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    /**
     * Needs fine or coarse location permission; if neither is granted it returns before touching
     * mapWrapper. When mapController is still null, map setup is skipped but mapWrapper still
     * receives null and the bottom offset.
     */
    public final void applyMapSettings() {
        /*eğer map controller nesnesi null değil ise*/
        if (mapController != null) {
            /*sürüm uygunsa izin kontrolü yap*/
            if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            // setMyLocationEnabled requires a location permission, which the check above
            // guarantees at this point.
            mapController.setMyLocationEnabled(true);
            // Stored map type to setMapType argument: 1→1, 2→4, 3→2, 4→3, 5→0. Any other value leaves setMapType
            // uncalled.
            if (mapType == 1) {
                mapController.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            } else if (mapType == 2) {
                mapController.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            } else if (mapType == 3) {
                mapController.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            } else if (mapType == 4) {
                mapController.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            } else if (mapType == 5) {
                mapController.setMapType(GoogleMap.MAP_TYPE_NONE);
            }

            mapController.getUiSettings().setZoomControlsEnabled(true);
            mapController.getUiSettings().setCompassEnabled(true);
            mapController.getUiSettings().setMyLocationButtonEnabled(true);
            mapController.getUiSettings().setAllGesturesEnabled(true);
            // Zoom 17 is applied at once without animation and leaves the camera target unchanged.
            mapController.moveCamera(CameraUpdateFactory.zoomTo(17));
            mapController.setOnCameraMoveStartedListener(new CameraListener(2));
            mapController.setOnMyLocationButtonClickListener(new ResultListener(4));

        }
        mapWrapper.map = mapController;
        // mapWrapper gets the map and the offset from AppUtils.getBottomOffset on every call,
        // including when the map is null.
        mapWrapper.bottomOffset = AppUtils.getBottomOffset(requireActivity());
    }

    public final void hideContents() {
        // Records the height before collapsing, e.g. a 300 px sheet animates from 300 to 0 over
        // 200 ms; HeightAnimationListener with code 1 applies each step.
        contentsHeight = contentsLayout.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(contentsHeight, 0);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new HeightAnimationListener(this, 1));
        valueAnimator.start();
    }
}
