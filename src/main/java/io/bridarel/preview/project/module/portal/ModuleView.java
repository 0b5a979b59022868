/*
 * Shows one module header as a rounded tile with its name and icon, and on click asks the project
 * activity to select that module. Each constructor inflates the template and binds the views.
 * setModuleHeader then fills in the text, colors and icon, and setProjectActivity installs the
 * click handler. getModuleFragment looks up a fragment for the stored header.
 */
package io.bridarel.preview.project.module.portal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.ModuleModel;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyTheme;

public class ModuleView extends RelativeLayout {

    private ModuleHeader moduleHeader;

    @InjectView(R.id.tv_module_view_name)
    protected TextView tv_module_view_name;

    @InjectView(R.id.iv_module_view_icon)
    protected ImageView iv_module_view_icon;

    private ProjectActivity projectActivity;

    public ProjectActivity getProjectActivity() {
        return projectActivity;
    }

    /**
     * The listener reads moduleHeader at click time, not when it is set, so setModuleHeader may be
     * called before or after this. Passing null installs no listener.
     */
    public void setProjectActivity(final ProjectActivity projectActivity) {
        this.projectActivity = projectActivity;

        if (projectActivity != null) {
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    projectActivity.selectNavItemWithModuleHeader(moduleHeader);
                }
            });
        }
    }

    public ModuleView(Context context) {
        super(context);
        init();
    }

    public ModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ModuleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflating has to come before ButterKnife.inject because the injected views live in the
     * inflated template. The rounded background set here is the drawable that setModuleHeader
     * later recolors.
     */
    private void init() {
        inflate(getContext(), R.layout.misc_module_view_template, this);
        ButterKnife.inject(this);

        Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        tv_module_view_name.setTypeface(tf_medium);
        tv_module_view_name.setAllCaps(true);

        this.setBackgroundResource(R.drawable.misc_shape_rounded_rectangle);
    }

    public void setModuleHeader(ModuleHeader moduleHeader) {
        this.moduleHeader = moduleHeader;
        String name = "";
        // An empty short name falls back to the full name, and setAllCaps shows either one in
        // upper case.
        if (moduleHeader.getShortName().isEmpty()) {
            name = moduleHeader.getName();
        } else {
            name = moduleHeader.getShortName();
        }

        tv_module_view_name.setText(name);

        String textColor = "#FFFFFF";
        // An empty text color falls back to white. A non-empty value must be a form
        // Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException.
        if (moduleHeader.getTextColor().isEmpty()) {
            textColor = "#FFFFFF";
        } else {
            textColor = moduleHeader.getTextColor();
        }

        int textColorInt = Color.parseColor(textColor);
        tv_module_view_name.setTextColor(textColorInt);

        String url = "";
        // The on-background icon is preferred, and the plain icon is used when it is empty.
        if (moduleHeader.getOnBgIcon().isEmpty()) {
            url = moduleHeader.getIcon();
        } else {
            url = moduleHeader.getOnBgIcon();
        }

        MyImageParser.urlToImageView(url, iv_module_view_icon);

        // An empty background color uses the theme accent color; otherwise the same parseColor
        // rules as for the text color apply.
        int bgColorInt = moduleHeader.getBgColor().isEmpty() ? MyTheme.getColorById(R.color.accent_color) : Color.parseColor(moduleHeader.getBgColor());

        // mutate so the color doesn't leak into other views sharing this drawable resource
        GradientDrawable backgroundGd = (GradientDrawable) this.getBackground().mutate();
        // This relies on the background set in init being a GradientDrawable; any other drawable
        // type fails the cast above with a ClassCastException.
        backgroundGd.setColor(bgColorInt);
    }

    public ModuleHeader getModuleHeader() {
        return this.moduleHeader;
    }

    public Fragment getModuleFragment() {
        return ModuleModel.getModuleFragment(getModuleHeader());
    }
}
