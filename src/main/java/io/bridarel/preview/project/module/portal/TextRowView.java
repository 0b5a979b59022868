/*
 * A portal row that shows the "text" entry of its row's config data. The constructor inflates
 * misc_portal_row_text into itself, stores the row, and then calls init. init injects tv_text,
 * applies the medium content typeface and sets the text.
 */
package io.bridarel.preview.project.module.portal;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.util.MyTheme;

import java.util.Map;

public class TextRowView extends PortalRowView {
    @InjectView(R.id.tv_text)
    TextView tv_text;

    private ProjectActivity projectActivity;

    public TextRowView(Context context, PortalRow portalRow, ProjectActivity projectActivity){
        super(context);

        // Inflation must come first because ButterKnife.inject in init looks up tv_text among the
        // views added here.
        inflate(context, R.layout.misc_portal_row_text, this);

        // The row must be set before init, which reads portalRow's config data.
        this.setPortalRow(portalRow);
        this.projectActivity = projectActivity;

        init();
    }

    private void init(){
        ButterKnife.inject(this);

        final Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);

        tv_text.setTypeface(tf_medium);

        final Map<String, String> configData = portalRow.getConfigData();

        tv_text.setText(configData.get("text"));
    }
}
