/*
 * Shows a scrolling list of projects taken from the shared ProjectContainerCore, under a toolbar
 * whose colors and title come from that core's config map. onCreate inflates the layout, fetches
 * the core, injects the views, then runs _init, in that order. _init styles the toolbar, gives the
 * RecyclerView a vertical linear layout and a ProjectSimpleListAdapter, and tells the adapter to
 * stop assigning animations once the list scrolls.
 */
package io.bridarel.preview.projectcontainer;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.bridarel.base.BaseActivity;
import io.bridarel.core.ProjectContainerCore;
import io.bridarel.preview.R;
import io.bridarel.util.MyMemory;

import java.util.Map;

public class ProjectContainerActivity extends BaseActivity {

    ProjectContainerCore projectContainerCore;

    @InjectView(R.id.rl_root) RelativeLayout rl_root;
    @InjectView(R.id.tb_project_container) Toolbar tb_project_container;
    @InjectView(R.id.rv_project_list) RecyclerView rv_project_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.inject, which looks the injected views up
        // in it.
        setContentView(R.layout.activity_project_container);

        // Fetched before _init, which reads its config data.
        projectContainerCore = MyMemory.getProjectContainerCore();
        ButterKnife.inject(this);

        _init();

    }

    private void _init() {
        Map<String, String> configData = projectContainerCore.getConfigData();

        // In any case, we're showing a toolbar
        String toolbarColor = configData.get("project_container_activity_toolbar_color");
        String toolbarTextColor = configData.get("project_container_activity_toolbar_text_color");
        String toolbarText = configData.get("project_container_activity_toolbar_text");
        // A missing or malformed color string makes Color.parseColor throw, which aborts onCreate.
        tb_project_container.setBackgroundColor(Color.parseColor(toolbarColor));
        tb_project_container.setTitleTextColor(Color.parseColor(toolbarTextColor));
        tb_project_container.setTitle(toolbarText);
        setSupportActionBar(tb_project_container);

        String projectContainerActivityType = configData.get("project_container_activity_type");
        // Switching on a null string throws NullPointerException, so the type key must be present
        // in the config.
        switch (projectContainerActivityType) {
            case "simple_list":
                break;
            default:
                break;
        }

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rv_project_list.setLayoutManager(layoutManager);
        // Declares that adapter content changes don't alter the RecyclerView's own size, so it can
        // skip relaying itself out.
        rv_project_list.setHasFixedSize(true);

        final ProjectSimpleListAdapter psla = new ProjectSimpleListAdapter(projectContainerCore);
        rv_project_list.setAdapter(psla);
        rv_project_list.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll callback, so it is called repeatedly once scrolling starts.
                psla.stopAssigningAnimations();
            }
        });

    }

}
