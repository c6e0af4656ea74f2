/*
 * Receives push messages and registration tokens from Firebase Cloud Messaging. onMessageReceived
 * logs the sender, then logs the data payload and calls scheduleJob when there is one, then logs
 * the notification body when a notification part is present. onNewToken logs the new token and
 * passes it to sendRegistrationToServer. sendNotification builds a notification that opens
 * MainActivity and posts it on the channel named by the default channel id resource.
 */
package com.zaltalor.smartsports.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zaltalor.smartsports.R;
import com.zaltalor.smartsports.ui.activity.MainActivity;

public class FirebaseNotificationService extends FirebaseMessagingService {

  private static final String TAG = "FirebaseNotification";

  @Override public void onMessageReceived(RemoteMessage remoteMessage) {

    Log.d(TAG, "From: " + remoteMessage.getFrom());

    // Check if message contains a data payload.
    if(remoteMessage.getData().size() > 0) {
      Log.d(TAG, "Message data payload: " + remoteMessage.getData());

      scheduleJob();
    }

    // A message can carry a data payload, a notification part or both, so this check does not
    // depend on the one above and both parts can be logged.
    if(remoteMessage.getNotification() != null) {
      Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
    }
  }

  @Override public void onNewToken(String token) {
    Log.d(TAG, "Refreshed token: " + token);
    sendRegistrationToServer(token);
  }

  /**
   * Прикрепить задание на обработку данного сообщения  (входящего)
   */
  private void scheduleJob() {
  }

  private void handleNow() {
    Log.d(TAG, "Short lived task is done.");
  }

  private void sendRegistrationToServer(String token) {
    // TODO: сохранить или отправить на сервер
  }

  private void sendNotification(String messageBody) {
    Intent intent = new Intent(this, MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // FLAG_ONE_SHOT lets the pending intent fire only once. Together with CLEAR_TOP, tapping the
    // notification brings an existing MainActivity forward and closes the activities above it.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
            PendingIntent.FLAG_ONE_SHOT);

    String channelId = getString(R.string.default_notification_channel_id);
    Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    NotificationCompat.Builder notificationBuilder =
        new NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.fcm_message))
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent);

    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    // Since android Oreo notification channel is needed.
    NotificationChannel channel = new NotificationChannel(channelId,
            "Channel human readable title",
            NotificationManager.IMPORTANCE_DEFAULT);
    // Creating a channel whose id already exists creates no duplicate, so this can run each time a
    // notification is posted.
    notificationManager.createNotificationChannel(channel);

    // Because the id is fixed at 0, each new notification replaces the one already shown instead
    // of adding another.
    notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
  }
}
