/*
 * Gets the application's MyMqttService, starting and binding it on demand, then hands the caller's
 * connection callback to that service to obtain a connected client.
 */
package io.bridarel.util.mqtt;

import io.bridarel.base.BaseApplication;

public class MyMqttModel {

    /**
     * Every request goes through resetMqtt, and no client is cached in this class.
     */
    public static void getConnectedClientInstance(BaseApplication baseApplication, MyMqttConnectionCallback myMqttConnectionCallback) {
        resetMqtt(baseApplication, myMqttConnectionCallback);
    }

    public static int getClientId(){
        return MyMqttService.getClientId();
    }

    public static void resetMqtt(BaseApplication baseApplication, final MyMqttConnectionCallback myMqttConnectionCallback) {
        getMyMqttService(baseApplication, new MyMqttServiceBindCallback() {
            @Override
            public void onServiceBinded(MyMqttService myMqttService) {
                myMqttService.getConnectedClientInstance(myMqttConnectionCallback);
            }
        });

    }

    public static void getMyMqttService(BaseApplication baseApplication, MyMqttServiceBindCallback myMqttServiceBindCallback) {
        // If the application already holds the service, the callback runs at once on the caller's
        // thread. Otherwise it is stored before the service is started and bound, so it is in
        // place before binding can complete.
        if (baseApplication.getMyMqttService() != null) {
            myMqttServiceBindCallback.onServiceBinded(baseApplication.getMyMqttService()); //Return the mqtt service that is currently in memory
        } else { //Mqtt service didn't exist, set the callback  after creation, create service, and bind service
            baseApplication.setMyMqttServiceBindCallback(myMqttServiceBindCallback);
            baseApplication.startMqttService();
            baseApplication.bindMqttService();

        }
    }

}
