/*
 * Renders one article page as a vertical stack of native Android views built from tag-based
 * markup. newInstance stores the ArticlePage as JSON in the fragment arguments, and onCreate reads
 * it back. onCreateView inflates the layout, injects the containers and then runs init. init
 * applies the page colors, parses the content with Jsoup and, for each recognised tag, builds a
 * view with getViewForTag and spacing with getParams. The textColor field is set in init and read
 * by getViewForTag, so init must set it before any view is built.
 */
package io.bridarel.preview.project.module.customlist.row.article.page;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import io.bridarel.base.BaseApplication;
import io.bridarel.base.BaseFragment;
import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.link.MyLinkHelper;

import java.util.Arrays;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticlePageFragment extends BaseFragment {

    View rootView;

    @InjectView(R.id.rl_root_container)
    RelativeLayout rl_root_container;

    @InjectView(R.id.ll_inner_container)
    LinearLayout ll_inner_container;

    ArticlePage articlePage;

    /**
     * Default text color, replaced by the page's textColor property when present.
     */
    String textColor = "#000000";

    protected void init() {

        // Stays true unless the first added view is an ImageView; when false, no status-bar-height
        // top padding is applied.
        boolean needStatusBarMargin = true;

        rl_root_container.setBackgroundColor(Color.parseColor("#ecf0f1"));

        if(articlePage.getProperties().get("color") != null && !articlePage.getProperties().get("color").isEmpty()){
            String bgColor = articlePage.getProperties().get("color");
            // Drops the first and last character before parsing, so a stored value such as
            // "\"#2c3e50\"" becomes "#2c3e50"; Color.parseColor throws IllegalArgumentException if
            // the rest is not a valid color.
            bgColor = bgColor.substring(1, bgColor.length()-1);
            rl_root_container.setBackgroundColor(Color.parseColor(bgColor));
        }


        if(articlePage.getProperties().get("textColor") != null && !articlePage.getProperties().get("textColor").isEmpty()){
            textColor = articlePage.getProperties().get("textColor");
            textColor = textColor.substring(1, textColor.length()-1);
        }

        // Only these tag names produce views; every other element, including the document's own
        // wrapper elements, is skipped.
        String[] aElements = {"ah1", "ah2", "ap", "aimg", "aa"};
        Document document = Jsoup.parse(articlePage.getContent());
        // getAllElements walks the whole tree in document order, so recognised tags nested inside
        // other tags are rendered as well.
        Elements apElements = document.getAllElements();
        // Counts views actually added; it is only used to tell whether the first one is an image.
        int viewI = 0;
        String previousTag = "";
        for(Element element : apElements) {

            if(Arrays.asList(aElements).contains(element.tag().toString().toLowerCase())){
                View view = getViewForTag(element.tag().toString(), element.html(), element.dataset());
                if(view != null) {
                    if(viewI ==0 && view instanceof ImageView){
                        needStatusBarMargin = false;
                    }
                    ll_inner_container.addView(view, this.getParams(element.tagName().toLowerCase(), view, previousTag));
                    viewI++;
                    // Updated only after a view is added, so getParams always sees the last
                    // rendered tag rather than the last parsed one.
                    previousTag = element.tagName().toLowerCase();
                }
            }

        }

        if(needStatusBarMargin){
            // Looks up the platform status bar height; the id is 0 when the resource is absent,
            // and then no padding is set.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                int result = getResources().getDimensionPixelSize(resourceId);
                ll_inner_container.setPadding(0, result, 0, 0);
            }
        }

    }

    /**
     * Picks width and margins from the tag pair. Images and links fill the width with no side
     * margins, while text gets 24dp on each side. Example: after "ap", an "ah1" gets a 16dp top
     * margin, while another "ap" gets 8dp. After "aimg", another "aimg" gets 0, so images touch.
     */
    public LinearLayout.LayoutParams getParams(String tag, View view, String previousTag){

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        if(tag.equals("aimg") || tag.equals("aa")) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // The default top margin of 8 is in raw pixels and stays wherever no branch overrides it,
        // for example an "aa" that follows an "ap".
        int leftMargin = 0, topMargin = 8, rightMargin = 0, bottomMargin = 0;


        // An empty previousTag means this is the first view on the page.
        if(previousTag.equals("apage") || previousTag.isEmpty()){
            if(tag.equals("ah1") || tag.equals("ah2") || tag.equals("ap") || tag.equals("aa")){
                topMargin = MyMiscUtil.dpToPx(this.getActivity(), 16);
            }else if(tag.equals("aimg")){
                //topMargin stays 8 for now
            }
        }else if(previousTag.equals("aimg")){
            if(tag.equals("ah1") || tag.equals("ah2") || tag.equals("ap")){
                topMargin = MyMiscUtil.dpToPx(this.getActivity(), 16);
            }else if(tag.equals("aimg")){
                topMargin = 0;
            }
        }else if(previousTag.equals("ah1") || previousTag.equals("ah2") || previousTag.equals("ap")){
            if(tag.equals("ah1") || tag.equals("ah2") || tag.equals("ap")){
                topMargin = MyMiscUtil.dpToPx(this.getActivity(), 8);
                if(tag.equals("ah1"))
                    topMargin = MyMiscUtil.dpToPx(this.getActivity(), 16);
            }else if(tag.equals("aimg")){
                topMargin = MyMiscUtil.dpToPx(this.getActivity(), 16);
            }
        }

        if(tag.equals("ah1") || tag.equals("ah2") || tag.equals("ap")){
            leftMargin = MyMiscUtil.dpToPx(this.getActivity(), 24);
            rightMargin = MyMiscUtil.dpToPx(this.getActivity(), 24);
        }else if(tag.equals("aimg") || tag.equals("aa")){
            leftMargin = 0;
            rightMargin = 0;
        }
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);


        return params;
    }

    /**
     * Returns null for any tag name it does not handle, and init skips null results. Text tags
     * render their inner HTML through Html.fromHtml, so inline formatting survives.
     */
    public View getViewForTag(String tagName, String content, Map<String, String> properties) {

        View view = null;

        if (tagName.equals("ah1")) {

            TextView textView = new TextView(this.getActivity());
            view = textView;
            textView.setText(Html.fromHtml(content));
            textView.setTextColor(MyMiscUtil.getColorWithAlpha(textColor, 87));
            // TextView.setTextSize(float) is in sp units.
            textView.setTextSize(24);
            textView.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_BOLD));


        }else if (tagName.equals("ah2")) {

            TextView textView = new TextView(this.getActivity());
            view = textView;
            textView.setText(Html.fromHtml(content));
            textView.setTextColor(MyMiscUtil.getColorWithAlpha(textColor, 54));
            textView.setTextSize(16);
            textView.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));

        }else if (tagName.equals("ap")) {

            TextView textView = new TextView(this.getActivity());
            view = textView;
            textView.setText(Html.fromHtml(content));
            textView.setTextColor(MyMiscUtil.getColorWithAlpha(textColor, 87));
            textView.setTextSize(16);
            textView.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));

        }else if (tagName.equals("aimg")) {

            ImageView iv = new ImageView(this.getActivity());
            String imageSource = "";

            // A missing src leaves an empty string, which is still passed to the image loader.
            if (properties.get("src") != null) {
                imageSource = properties.get("src");
            }

            MyImageParser.urlToImageView(imageSource, iv);
            iv.setAdjustViewBounds(true);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(Color.BLACK);

            view = iv;

        }else if (tagName.equals("aa")) {

            // Inflated with a null parent, so the LayoutParams come only from getParams when init
            // adds the view.
            view = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.misc_custom_list_row_link, null, false);

            TextView tv_link_text = (TextView) view.findViewById(R.id.tv_link_text);
            tv_link_text.setText(Html.fromHtml(content));
            tv_link_text.setTextColor(MyMiscUtil.getColorWithAlpha(textColor, 87));
            tv_link_text.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
            tv_link_text.setAllCaps(true);

            ImageView iv_link_img = (ImageView) view.findViewById(R.id.iv_link_img);

            String imageSource = "";

            if (properties.get("img") != null) {
                imageSource = properties.get("img");
            }

            // The link image is shown only when an img attribute is present and non-empty;
            // otherwise it is GONE and takes no space.
            if(!imageSource.isEmpty()) {

                iv_link_img.setVisibility(View.VISIBLE);

                MyImageParser.urlToImageView(imageSource, iv_link_img);

            }else{

                iv_link_img.setVisibility(View.GONE);

            }

            if (properties.get("href") != null) {
                // The quote-trimmed href is captured by the listener, and without an href the row
                // gets no click handler.
                final String link = MyMiscUtil.trimDoubleQuotes(properties.get("href"));

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyLinkHelper.goToLink(link);
                    }
                });
            }

        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_article_page, container, false);
        // Injection must run before init, because init writes to rl_root_container and
        // ll_inner_container.
        ButterKnife.inject(this, rootView);
        init();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the arguments or the JSON are missing or fail to parse, articlePage stays null and
        // the error is only logged.
        if (getArguments() != null) {

            String articlePageString= getArguments().getString("articlePageString");

            if(articlePageString != null) {
                try{

                    ObjectMapper mapper = new ObjectMapper();
                    // The JSON must match what newInstance writes with its own ObjectMapper, under
                    // the same key.
                    articlePage = mapper.readValue(articlePageString, ArticlePage.class);

                } catch (Exception e) {
                    Log.e("JSON Parsing Error", e.toString());
                }
            }

        }
    }

    /**
     * Serialises the page to pretty-printed JSON under "articlePageString", the key onCreate
     * reads. If writing fails, the arguments are set without that key.
     */
    public static ArticlePageFragment newInstance(ArticlePage articlePage) {
        ArticlePageFragment fragment = new ArticlePageFragment();
        Bundle args = new Bundle();
        try{

            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            String articlePageString = ow.writeValueAsString(articlePage);
            args.putString("articlePageString", articlePageString);

        }catch(Exception e){
            Log.e("JSON Parsing Error 1", e.toString());
        }

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android recreates fragments through this constructor, so all state must come from the
     * arguments bundle.
     */
    public ArticlePageFragment() {
        // Required empty public constructor
    }

}
