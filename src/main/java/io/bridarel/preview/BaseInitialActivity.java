/*
 * Drives the app's startup flow and reports results through two hook methods that subclasses
 * override. On creation it stores a device id once and starts push registration while no token is
 * held. sendRequest posts the subclass's pairs to the project container endpoint, then parses the
 * reply asynchronously and stores it in MyMemory. _processProjectContainer then branches on
 * privacy: for level 1 it logs in an anonymous user if none is stored, resets MQTT, and subscribes
 * to that user's topic. Failures are reported with code 1 for network errors, 2 for parse or
 * processing errors and 3 for rejected projects.
 */
package io.bridarel.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import io.bridarel.base.BaseActivity;
import io.bridarel.base.BaseApplication;
import io.bridarel.core.AuthenticatedUser;
import io.bridarel.core.ProjectContainerCore;
import io.bridarel.core.UserAuth;
import io.bridarel.preview.projectcontainer.ProjectContainerLaunchModel;
import io.bridarel.util.MyAdvancedJSONParseCallback;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MySwitches;
import io.bridarel.util.downstream.gcm.MyGcmIntentService;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;
import io.bridarel.util.mqtt.MyMqttActionHelper;
import io.bridarel.util.mqtt.MyMqttConnectionCallback;
import io.bridarel.util.mqtt.MyMqttModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;

public class BaseInitialActivity extends BaseActivity {

  /* Override Methods */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    _firstTimeInit();

    // Non-production environments show a warning toast on every creation of this activity.
    if (MySwitches.getEnvironmentType() != MySwitches.ENVIRONMENT_PRODUCTION) {
      MyLog.quickToast(
          "Note, the current environment is not production. Production apps MUST have their environment set to production.");
    }
  }

  /* Initializers */
  private void _firstTimeInit() {
    // The id is computed only when none is stored, so later launches reuse the persisted value.
    if (MyMemory.getDeviceId().isEmpty()) {
      MyMemory.setDeviceId(_getDeviceId());
    }

    // "-1" and "-2" mean no push token has been obtained yet
    String pushToken = MyMemory.getGcmRegistrationToken();
    if (pushToken.equals("-1")
        || pushToken.equals("-2")) {
      // This service is started on every launch until a real token has been stored.
      Intent intent = new Intent(this, MyGcmIntentService.class);
      startService(intent);
    }
  }

  /* Private Methods */
  private String _getDeviceId() {
    final TelephonyManager tm =
        (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);

    final String tmDevice, tmSerial, androidId;
    // Concatenating with "" turns a null result into the string "null", so the hashCode calls
    // below never see null.
    tmDevice = "" + tm.getDeviceId();
    tmSerial = "" + tm.getSimSerialNumber();
    androidId =
        "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

    // The Android id hash forms the high 64 bits. The low 64 bits combine the device id hash,
    // shifted into the top 32 bits, with the SIM serial hash.
    UUID deviceUuid = new UUID(androidId.hashCode(),
        ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
    String deviceId = deviceUuid.toString();

    return deviceId;
  }

  protected void sendRequest(Map<String, String> postPairs) {
    MyRequestHelper myRequestHelper = new MyRequestHelper();
    myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_PROJECT_CONTAINER_CORE))
        .setPostPairs(postPairs).request(new MyRequestCallback() {
      @Override
      public void onSuccess(MyResponse myResponse, final String responseString) {
        try {
          // Memory is re-initialized and project state reset before parsing starts, so the new
          // core is stored after the reset rather than wiped by it.
          MyMemory.init();
          MyMemory.resetProjectContainerVars();

          MyJSONParse.asyncParse(responseString, ProjectContainerCore.class,
              new MyAdvancedJSONParseCallback() {
                @Override
                public void onParseFinished(Object data) {
                  ProjectContainerCore projectContainerCore =
                      (ProjectContainerCore) data;
                  // The core is stored before processing, so the privacy branch and the later
                  // launch model can read it from MyMemory.
                  MyMemory.setProjectContainerCore(projectContainerCore);

                  _processProjectContainer(projectContainerCore);
                }

                @Override
                public void onParseFailed(Exception e) {
                  // A parse failure passes the raw response body as the message, with code 2.
                  requestFailed(responseString, 2);
                }
              });
        } catch (Exception e) {
          requestFailed(e.toString(), 2);
        }
      }

      @Override
      public void onFailure(MyResponse myResponse, IOException e) {
        // Network-level failure is reported with code 1.
        requestFailed("Request to server failed. Please check your internet connection.",
            1);
      }
    });
  }

  protected void _processProjectContainer(final ProjectContainerCore projectContainerCore) {
    // Only privacy values 1, 2 and 3 are handled; any other value reports neither success nor
    // failure, which leaves the subclass waiting.
    if (projectContainerCore.getPrivacy() == 1) {
      // LOGIN USER
      UserAuth userAuth = MyMemory.getUserAuth();
      // A stored UserAuth skips login and succeeds at once (else branch); otherwise an anonymous
      // user is created for this project container id.
      if (userAuth == null) {
        Map<String, String> innerPostPairs = new HashMap<String, String>();
        innerPostPairs.put("pcId", Integer.toString(projectContainerCore.getId()));
        innerPostPairs.put("authenticatedUserImplemented", "true");
        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.LOGIN_NEW_ANONYMOUS_USER))
            .setPostPairs(innerPostPairs).request(new MyRequestCallback() {
          @Override
          public void onSuccess(MyResponse myResponse, final String responseString) {
            try {
              MyJSONParse.asyncParse(responseString, AuthenticatedUser.class,
                  new MyJSONParseCallback() {
                    @Override
                    public void onParseFinished(Object data) {
                      final AuthenticatedUser authenticatedUser = (AuthenticatedUser) data;
                      // The user is stored before MQTT is reset, so later code can read it from
                      // MyMemory.
                      MyMemory.setAuthenticatedUser(authenticatedUser);

                      final BaseApplication baseApplication = (BaseApplication) getApplication();
                      // On connection the client subscribes to the topic "bridarel/user/" plus the
                      // user's id; a connection failure is ignored.
                      MyMqttModel.resetMqtt(baseApplication, new MyMqttConnectionCallback() {
                        @Override
                        public void onConnected(MqttAsyncClient client) {
                          MyMqttActionHelper.subscribe(baseApplication,
                              "bridarel/user/" + authenticatedUser.getUserObject().getId());
                        }

                        @Override
                        public void onConnectionFailed(Throwable exception) {

                        }
                      });

                      // Success is reported right after the MQTT reset starts, without waiting for
                      // it to connect.
                      requestSuccess(
                          "Successfully loaded. Preparing to launch: " + projectContainerCore
                              .getName());
                    }
                  });
            } catch (Exception e) {
              // Errors thrown while starting the parse report the raw response body with code 2.
              requestFailed(responseString, 2);
            }
          }

          @Override
          public void onFailure(MyResponse myResponse, IOException e) {
            requestFailed("Request to server failed. Please check your internet connection.",
                1);
          }
        });
      } else {
        requestSuccess("Successfully loaded. Preparing to launch: " + projectContainerCore.getName());
      }
    } else if (projectContainerCore.getPrivacy() == 2) {
      // Privacy levels 2 and 3 are both rejected with code 3, using different messages.
      requestFailed("Project has invalid privacy level:" + projectContainerCore.getName(),
          3);
    } else if (projectContainerCore.getPrivacy() == 3) {
      requestFailed("Project is hidden:" + projectContainerCore.getName(),
          3);
    }
  }

  /**
   * Hands this activity to ProjectContainerLaunchModel, which performs the actual launch.
   */
  protected void proceedWithProjectContainer() {
    ProjectContainerLaunchModel projectContainerLaunchModel =
        new ProjectContainerLaunchModel(this);
    projectContainerLaunchModel.proceedWithProjectContainer();
  }

  /* Interface Callback Methods */
  public void requestSuccess(String text) {

  }

  /**
   * Default failure hook that does nothing; subclasses override it. The code is 1 for network, 2
   * for parse or processing, and 3 for a rejected project.
   */
  public void requestFailed(String text, int code) {
  }
}
