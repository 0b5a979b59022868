/*
 * Shows grouped Android notifications and keeps a Realm table of the ones not yet opened.
 * pushNotification reads the stored entries of the same group to build an inbox-style summary,
 * saves the new entry, then posts under the group id, so each group has one visible notification
 * that is replaced each time. handleAppOpened resets this: it cancels every shown notification and
 * empties the table.
 */
package io.bridarel.util.downstream.pushnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.util.MyMiscUtil;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class MyNotificationHelper {
    public MyNotificationHelper() {

    }

    /**
     * Cancelling without clearing the table would make the next notification still list messages
     * already seen.
     */
    public static void handleAppOpened() {
        NotificationManager notificationManager = (NotificationManager) BaseApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        clearUnconsumedNotifications();
    }

    /**
     * Ids grow from the stored maximum: with stored ids 3 and 7 the result is 8, and an empty
     * table yields 1, so numbering restarts after clearUnconsumedNotifications.
     */
    public static int getNextNotificationId() {
        Realm realm = Realm.getInstance(BaseApplication.getAppContext());
        Long maxId = realm.where(MyNotification.class).maximumInt("id");
        if(maxId != null) {
            return maxId.intValue() + 1;
        }else {
            return 1;
        }
    }

    public static void clearUnconsumedNotifications() {
        Realm myRealm = Realm.getInstance(BaseApplication.getAppContext());
        myRealm.beginTransaction();
        myRealm.clear(MyNotification.class);
        myRealm.commitTransaction();
    }

    public void _addUnconsumedNotificationToLocalMemory(MyNotification myNotification) {
        Realm myRealm = Realm.getInstance(BaseApplication.getAppContext());

        if(myNotification.getId() == -1) {
            myNotification.setId(getNextNotificationId());
        }
        myRealm.beginTransaction();
        // copyToRealmOrUpdate overwrites a row with the same id instead of adding a duplicate.
        myRealm.copyToRealmOrUpdate(myNotification);
        myRealm.commitTransaction();
    }

    public ArrayList<MyNotification> _getUnconsumedNotificationsFromLocalMemory() {
        Realm myRealm = Realm.getInstance(BaseApplication.getAppContext());
        RealmResults<MyNotification> myNotifications = myRealm.where(MyNotification.class).findAll();
        ArrayList<MyNotification> myNotificationsArrayList = new ArrayList<>();
        for(MyNotification myNotification : myNotifications) {
            myNotificationsArrayList.add(myNotification);
        }
        return myNotificationsArrayList;
    }

    public void pushNotification(
        MyNotification myNotification
    ) {
        Context context = BaseApplication.getAppContext();
        // While the app is in the foreground, only notifications flagged showWhileAppOpen are
        // shown. Others return here and are not stored either.
        if(MyMiscUtil.isAppInForeground() && !myNotification.isShowWhileAppOpen()) {
            return;
        }
        if(myNotification.getId() == -1) {
            myNotification.setId(getNextNotificationId());
        }
        Intent intent = new Intent(context, ProjectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pn_id", myNotification.getId());
        intent.putExtra("pn_link", myNotification.getLink());
        // The notification id is the request code, which keeps each PendingIntent distinct so
        // one's extras do not overwrite another's. FLAG_ONE_SHOT lets it fire once.
        PendingIntent contentIntent = PendingIntent.getActivity(context, myNotification.getId(), intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder b = new NotificationCompat.Builder(context);

        b = b.setContentTitle(myNotification.getTitle());
        b = b.setContentText(myNotification.getMessage())
                .setSmallIcon(R.drawable.app_small_icon_for_pn);
        // The color string must be one Color.parseColor accepts, such as "#RRGGBB", or it throws
        // IllegalArgumentException.
        b = b.setColor(Color.parseColor(myNotification.getColor()));
        b = b.setContentIntent(contentIntent)
                .setAutoCancel(true);
        b.setGroup(Integer.toString(myNotification.getGroupId()));
        b.setGroupSummary(true);

        // Expanded view listing this message and the stored ones of the same group
        NotificationCompat.InboxStyle inboxStyle =
                new NotificationCompat.InboxStyle();

        inboxStyle.addLine(myNotification.getMessage());

        int numberOfGroupedNotifs = 1;
        // The table is read before the new entry is saved, so the current message is not listed
        // twice. For example, two stored messages in group 5 plus a new one give three lines and a
        // badge number of 3.
        ArrayList<MyNotification> myNotifications = _getUnconsumedNotificationsFromLocalMemory();
        for(MyNotification groupedNotification : myNotifications) {
            if(groupedNotification.getGroupId() == myNotification.getGroupId()) {
                inboxStyle.addLine(groupedNotification.getMessage());
                inboxStyle.setSummaryText("Tap to see more...");
                numberOfGroupedNotifs += 1;
                // The number is set only when a stored message matches, so a lone message shows no
                // count.
                b.setNumber(numberOfGroupedNotifs);
            }
        }
        inboxStyle.setBigContentTitle(myNotification.getTitle());

        // Moves the expanded layout object into the notification object.
        b.setStyle(inboxStyle);

        // remember this notification so later ones of its group can list it
        _addUnconsumedNotificationToLocalMemory(myNotification);

        // pushing the grouped notification with all styling
        buildNotificationAndNotify(myNotification.getGroupId(), b, context);

        //make the screen lightup
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        @SuppressWarnings("deprecation")
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,"example");
        // Acquiring and at once releasing a wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen
        // on briefly.
        wl.acquire();
        wl.release();
    }

    private void buildNotificationAndNotify(int notificationId, NotificationCompat.Builder notifBuilder, Context context) {
        NotificationManager mNotificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = notifBuilder.build();

        // The group id is the notify id, so a newer notification of the same group replaces the
        // previous one instead of adding another.
        mNotificationManager.notify(notificationId, notification);
    }

}
