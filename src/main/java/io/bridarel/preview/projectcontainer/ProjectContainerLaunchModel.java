/*
 * Chooses and opens the next screen for the project container held in MyMemory, based on the
 * container's type and how many projects it has. The outcome is one project opened directly, the
 * container list, or a toast. Both launch paths go through _launchProjectOrProjectContainerIntent,
 * which first checks the container's profile system and opens the profile survey instead when
 * forced login is on and mandatory details are incomplete. Before a single project opens, that
 * project's id is stored as current in MyMemory.
 */
package io.bridarel.preview.projectcontainer;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.ProjectContainerCore;
import io.bridarel.core.ProjectCore;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.main.profile.survey.ProfileSurveyActivity;
import io.bridarel.preview.model.ProfileModel;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.util.MyMemory;

public class ProjectContainerLaunchModel {

    Activity activity;

    public ProjectContainerLaunchModel(Activity activity) {
        this.activity = activity;
    }

    public void proceedWithProjectContainer() {
        ProjectContainerCore projectContainerCore = MyMemory.getProjectContainerCore();
        // Auto type: exactly one project opens it directly, more than one opens the list, and zero
        // shows a toast.
        if (projectContainerCore.getType() == ProjectContainerCore.TYPE_AUTO) {

            if (projectContainerCore.getProjectCores().size() == 1) {
                ProjectCore projectCore = projectContainerCore.getProjectCores().get(0);
                MyMemory.setCurrentProjectId(projectCore.getId());

                _startProjectActivity();

            } else if (projectContainerCore.getProjectCores().size() > 1) {
                _startProjectContainerActivity();

            } else {
                Toast.makeText(activity.getApplicationContext(), "No projects available", Toast.LENGTH_LONG).show();
            }


        } else if (projectContainerCore.getType() == ProjectContainerCore.TYPE_MULTIPLE) {
            _startProjectContainerActivity();


        } else if (projectContainerCore.getType() == ProjectContainerCore.TYPE_SINGLE){
            // Single type always takes the first project. For example, with three projects the
            // first one opens and the other two are ignored.
            if (projectContainerCore.getProjectCores().size() >= 1) {
                ProjectCore projectCore = projectContainerCore.getProjectCores().get(0);
                MyMemory.setCurrentProjectId(projectCore.getId());

                _startProjectActivity();

            } else {
                Toast.makeText(activity.getApplicationContext(), "No projects available", Toast.LENGTH_LONG).show();
            }

        } else {
            // Reached for any type value other than the three constants checked above.
            Toast.makeText(activity.getApplicationContext(), "Invalid PCC type", Toast.LENGTH_LONG).show();
        }
    }

    public void _startProjectContainerActivity() {
        Intent intent = new Intent(BaseApplication.getAppContext(), ProjectContainerActivity.class);
        _launchProjectOrProjectContainerIntent(intent);
    }

    public void _startProjectActivity() {
        Intent intent = new Intent(BaseApplication.getAppContext(), ProjectActivity.class);
        // The intent is built on the application context and carries FLAG_ACTIVITY_NEW_TASK, while
        // the launch itself goes through the held activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("recreate", true);
        _launchProjectOrProjectContainerIntent(intent);
    }

    public void _launchProjectOrProjectContainerIntent(Intent intent) {
        // The survey takes precedence. When it starts, the requested intent is dropped, not
        // deferred.
        if (!_startProfileSurveyActivityIfNecessary(null)) {
            activity.startActivity(intent);
        }
    }

    /**
     * Returns true only when the survey activity was launched. A null argument falls back to the
     * container in MyMemory.
     */
    public Boolean _startProfileSurveyActivityIfNecessary(ProjectContainerCore projectContainerCore) {
        Boolean profileSurveyActivityStarted = false;
        if (projectContainerCore == null) {
            projectContainerCore = MyMemory.getProjectContainerCore();
        }

        ProfileSystem profileSystem = projectContainerCore.getProfileSystem();
        if (profileSystem != null) {
            String force_login = profileSystem.getConfigValue("force_login");

            // The config value must be exactly the string "true" (case-sensitive), so "TRUE" or
            // "1" do not force the survey.
            if (force_login != null && force_login.equals("true") && !ProfileModel.areAllMandatoryDetailsComplete(profileSystem, null)) {
                Intent intent = new Intent(activity, ProfileSurveyActivity.class);
                activity.startActivity(intent);

                profileSurveyActivityStarted = true;
            }
        }

        return profileSurveyActivityStarted;
    }

}
