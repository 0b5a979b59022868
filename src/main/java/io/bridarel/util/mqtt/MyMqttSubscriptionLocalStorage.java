/*
 * Static helpers that save subscription topics to Realm and read them back. storeSubscription
 * writes a MyMqttSubscription inside a transaction, getSubscriptions gathers every stored topic
 * into an array, and doesSubscriptionExist queries by topic. Each call obtains its own Realm
 * instance from the application context, so no state is shared between calls.
 */
package io.bridarel.util.mqtt;

import io.bridarel.base.BaseApplication;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class MyMqttSubscriptionLocalStorage {
    public static void storeSubscription(String subscriptionTopic) {
        Realm realm = Realm.getInstance(BaseApplication.getAppContext());

        MyMqttSubscription myMqttSubscription = new MyMqttSubscription();
        myMqttSubscription.setTopic(subscriptionTopic);

        realm.beginTransaction();
        // Upserts on the topic primary key, so storing an existing topic again keeps one row
        // instead of failing.
        realm.copyToRealmOrUpdate(myMqttSubscription);
        realm.commitTransaction();
    }

    public static String[] getSubscriptions() {
        Realm realm = Realm.getInstance(BaseApplication.getAppContext());

        List<String> subscriptions = new ArrayList<String>();

        RealmResults<MyMqttSubscription> myMqttSubscriptions = realm.where(MyMqttSubscription.class).findAll();

        for (MyMqttSubscription myMqttSubscription : myMqttSubscriptions) {
            subscriptions.add(myMqttSubscription.getTopic());
        }

        // With nothing stored, this returns a zero-length array, not null.
        return subscriptions.toArray(new String[subscriptions.size()]);
    }

    public static Boolean doesSubscriptionExist(String subscriptionTopic) {
        Realm realm = Realm.getInstance(BaseApplication.getAppContext());

        List<String> subscriptions = new ArrayList<String>();

        RealmResults<MyMqttSubscription> myMqttSubscriptions = realm.where(MyMqttSubscription.class).equalTo("topic", subscriptionTopic).findAll();

        return myMqttSubscriptions.size() >= 1;
    }
}
