package io.bridarel;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import io.bridarel.base.BaseApplication;
import io.bridarel.util.mqtt.MyMqttService;

import org.robolectric.Robolectric;

/**
 * The manifest's BaseApplication as Android hosts it: Robolectric binds no service by itself, so the host creates
 * MyMqttService and hands its binder to the bindService call that BaseApplication.onCreate makes.
 */
public class HostApplication extends BaseApplication {

    @Override
    public void onCreate() {
        Intent intent = new Intent(this, MyMqttService.class);
        // The binder is registered before super.onCreate runs, since that is where BaseApplication
        // calls bindService.
        MyMqttService service = Robolectric.buildService(MyMqttService.class, intent).create().get();
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, MyMqttService.class), service.onBind(intent));
        super.onCreate();
    }
}
