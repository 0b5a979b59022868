/*
 * Realm-persisted record of one subscription topic, keyed by the topic string so each topic is
 * stored at most once.
 */
package io.bridarel.util.mqtt;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MyMqttSubscription extends RealmObject {
    // attributes
    @PrimaryKey
    private String topic;


    // getters & setters
    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

}
