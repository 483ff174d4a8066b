/*
 * Turns an alarm broadcast into a system notification. onReceive hands the intent to handleAlarm,
 * which looks up the app's launcher activity class and passes context, intent and that class to
 * AlarmTask. dispatchAlarm reads the notification fields from the intent extras, posts them
 * through postNotification unless a running game has notifications switched off, and then cancels
 * the alarm id through GameApp. postNotification sets up the channel, tap intent, icons, text and
 * sound, and posts under an id derived from the user id, app name or message.
 */
package com.sellerex.titan;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TimeAlarm extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		handleAlarm(context, intent);
	}

	/**
	 * The launch intent of this package names the activity that a tapped notification reopens; any
	 * exception on the way, such as a missing launch intent or class, drops the alarm without a
	 * notification.
	 */
	public static void handleAlarm(Context context, Intent intent) {
		String activityClassString = null;
		Class<?> activityClass = null;
		try {
			String packageName = context.getPackageName();
	        PackageManager packageManager = context.getPackageManager();
			Intent classIntent = packageManager.getLaunchIntentForPackage(packageName);
	        activityClassString = classIntent.getComponent().getClassName();
	        activityClass = Class.forName(activityClassString);
	        
	    	new AlarmTask(context, intent, activityClass).execute();
	        
		} catch (Exception e) {
		}
	}
	
	public static void dispatchAlarm(Context context, Intent intent, Class<?> activityClass) {
		
		Bundle bundle = intent.getExtras();
		// An intent without extras produces neither a notification nor a cancel call.
		if (bundle != null) {
			String title = bundle.containsKey("title") ? bundle.getString("title") : null;
			String msg   = bundle.getString("msg");
			String wav   = bundle.getString("sound");
			int    id    = bundle.getInt("id");
			String userId = bundle.getString("userId");
			String imageURL = bundle.getString("imageURL");
			String channelId = bundle.getString("channelId");
			String channelName = bundle.getString("channelName");
			String channelDescription = bundle.getString("channelDesc");
			// Absent int extras read as 0; a color of 0 is later treated as no accent color.
			int color = bundle.getInt("color");

	
			
			// With no GameApp instance the notification is posted unconditionally; otherwise only
			// when showNotifications is true.
			if ((GameApp.getInstance() == null) || GameApp.getInstance().showNotifications) {
				postNotification(context, msg, title, wav, userId, imageURL, channelId, channelName, channelDescription, color, activityClass);
			}
			
	        // Runs whether or not anything was posted.
	        GameApp.cancelNotification(id);
		}
	}
	
	/**
	 * Fetches the whole response body with a GET, waiting at most 5 seconds to connect and 5
	 * seconds between reads; the stream is closed in finally even when reading throws, and any
	 * IOException reaches the caller.
	 */
	private static byte[] downloadBytes(String urlStr) throws IOException {
        InputStream is = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.getDoInput();
            conn.connect();
            is = conn.getInputStream();
            return readAllBytes(is);

        } finally {
            if (is != null) {
                is.close();
            }
        }
	}
	
	/**
	 * Copies the stream in chunks of up to 16 KiB until read returns -1; a 40000-byte body takes
	 * at least three reads, for example 16384, 16384 and 7232 bytes.
	 */
	private static byte[] readAllBytes(InputStream is) throws IOException {
        final int BUFFER_SIZE = 1024 * 16;

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int bytesRead;
        byte[] buffer = new byte[BUFFER_SIZE];
        while ((bytesRead = is.read(buffer, 0, BUFFER_SIZE)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }
        outputStream.flush();
        return outputStream.toByteArray();
    }

    private static String getAppName(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        Resources resources     = context.getResources();

        // getIdentifier yields 0 when the app has no app_name string; then the manifest label
        // resource is tried, and with no label resource either the non-localized label is used.
        int labelId  = resources.getIdentifier("app_name", "string", context.getPackageName());
        if (labelId == 0) {
            labelId = appInfo.labelRes;
        }

        return labelId == 0 ? appInfo.nonLocalizedLabel.toString() : context.getString(labelId);
    }
    
	public static void postNotification(Context context, String msg, String title, String wav, String userId, String imageURL,
										String channelId, String channelName, String channelDescription, int color, Class<?> activityClass) {
		
		/**
		 * Get notification manager
		 */
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		if (notificationManager == null) {
			return;
		}

		/**
		 * Get required resources
		 */
		ApplicationInfo ai = context.getApplicationInfo();
		String packageName = context.getPackageName();
		Resources resources = context.getResources();

		String localizedAppName = getAppName(context);
		String appName = localizedAppName;
		// From API 24 on, the title extra always replaces the app name, as it does on older
		// versions when the lookup gave null; with no title the name ends up empty.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || localizedAppName == null) {
			appName = title;
		}
		if (appName == null) {
			appName = "";
		}

		int iconId = ai.icon;
		
		/**
		 * Prepare the intent
		 */
		Intent intent = new Intent(context, activityClass);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// The request code doubles as the notification id below. A non-empty userId wins, so
		// alarms for the same user replace each other: userId "42" gives 52*31+50 = 1662.
		// Otherwise the app name's hash is used, and only an empty name falls back to the message.
		int requestCode;
		if (userId != null && !userId.isEmpty()) {
			intent.putExtra("userId", userId);
			requestCode = userId.hashCode();
		} else if (!appName.isEmpty()) {
			requestCode = appName.hashCode();
		} else {
			requestCode = msg.hashCode();
		}
		
		// Alarms without a channel share the channel id "default".
		if (channelId == null || channelId.isEmpty()) {
			channelId = "default";
		}

		// Create the NotificationChannel, but only on API 26+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

        	int defaultImportance = NotificationManager.IMPORTANCE_DEFAULT;
			// An empty channel name becomes the localized app name, or the platform's "untitled"
			// string when that lookup returned null.
			if (channelName == null || channelName.isEmpty()) {
				if (localizedAppName != null) {
					channelName = localizedAppName;
				} else {
					channelName = context.getString(android.R.string.untitled);
				}
			}

			NotificationChannel channel = new NotificationChannel(channelId, channelName, defaultImportance);
			if (channelDescription != null) {
				channel.setDescription(channelDescription);
			}
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            notificationManager.createNotificationChannel(channel);
        }

		/**
		 * Prepare the notification builder
		 */
		PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent, 0);

        // The app icon is the small icon until a drawable named ic_notification is found below.
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
		.setContentIntent(contentIntent)
		.setSmallIcon(iconId)
		.setGroup(context.getPackageName())
		.setAutoCancel(true);
		
		/**
		 * Set-up the Small icon
		 */
		try {
			int smallIcon = resources.getIdentifier("ic_notification", "drawable", packageName);
			if (smallIcon != 0) {
				notificationBuilder.setSmallIcon(smallIcon);
			}
			
		} catch (Resources.NotFoundException e) {
		}
		
		/**
		 * Set-up the Large icon
		 */
		 boolean didSetLargeIcon = false;
		// A downloaded image becomes the large icon; an IOException from the download leaves
		// didSetLargeIcon false so the bundled ic_icon drawable is tried instead.
		if (imageURL != null && !imageURL.isEmpty()) {
			try {
				byte[] imageData = downloadBytes(imageURL);
				Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
				notificationBuilder.setLargeIcon(bitmap);
				didSetLargeIcon = true;
				
			} catch (IOException e) {
			}
		}

		if (!didSetLargeIcon) {
			try {
				int largeIcon = resources.getIdentifier("ic_icon", "drawable", packageName);
				if (largeIcon != 0) {
					notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(resources, largeIcon));
				}
			} catch (Resources.NotFoundException e) {
			}
		}

		/**
		 * Set-up the Title
		 */
		if (appName != null && !appName.isEmpty()) {
			notificationBuilder.setContentTitle(appName);
		}

		/**
		 * Set-up the Text
		 */
		if (msg != null && !msg.isEmpty()) {
			notificationBuilder.setContentText(msg);
			notificationBuilder.setTicker(msg);
			// BigTextStyle lets a long message expand beyond one line.
			notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(msg));
		}

		/**
		 * Set the Sound
		 */
		if(wav != null && !wav.isEmpty()) {
			// Map the sound path to a file served by the app's asset provider
			wav = wav.replaceAll("res/", "").replaceAll("\\.wav", "\\.ogg").replaceAll("\\.caf", "\\.ogg");

			String authority = packageName + ".assetprovider";
			String mappedPath = "content://" + authority + "/" + wav;

			Uri soundUri = Uri.parse(mappedPath);
			
			notificationBuilder.setSound(soundUri);
		}

        if (color != 0) {
            notificationBuilder.setColor(color);
        }

		android.app.Notification notification = notificationBuilder.build();

		// The default sound is added only when no custom sound path was given, so a custom sound
		// is not overridden.
		if (wav == null || wav.isEmpty()) {
			notification.defaults |= Notification.DEFAULT_SOUND; // Make sound
		}

		// Vibration and lights are always requested, and FLAG_AUTO_CANCEL matches the
		// setAutoCancel(true) made on the builder.
		notification.defaults |= (Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS); // Vibrate and lights
		notification.flags |= Notification.FLAG_AUTO_CANCEL; // Dismiss after clicking.

		// Posting under an existing requestCode replaces that notification rather than adding
		// another.
		notificationManager.notify(requestCode, notification);
	}
}
