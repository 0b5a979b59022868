/*
 * A RelativeLayout that shows a conversation avatar, either as a rounded image loaded from a URL
 * or as a tinted group or user icon on a coloured circle. Each constructor only inflates the
 * layout. A caller then sets the URLs, colours, forceIcon flag and channel, through reinitWith or
 * the setters, and calls init. init binds the child views and chooses which of the two containers
 * is visible. Until init runs, the view fields are null and nothing is chosen.
 */
package io.bridarel.preview.project.module.conversation;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;

import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;

public class ConversationUserImageView extends RelativeLayout {

    @InjectView(R.id.rl_icon_container) RelativeLayout rl_icon_container;
    @InjectView(R.id.rl_image_container) RelativeLayout rl_image_container;

    @InjectView(R.id.riv_image) RoundedImageView riv_image;
    @InjectView(R.id.iv_icon) ImageView iv_icon;

    @InjectView(R.id.rl_root) RelativeLayout rl_root;

    /**
     * profileImageUrls must be non-null before init, because every branch reads its length.
     * forceIcon is unboxed only when the first URL is non-null and non-empty, so a null flag fails
     * only in that case.
     */
    String[] profileImageUrls;
    int bgColor;
    int iconColor;
    Boolean forceIcon;
    ConversationChannel channel;

    /**
     * Stores all five values and then redraws. init reads every field, so the order of the setter
     * calls does not change the result.
     */
    public void reinitWith(String[] _profileImageUrls, int _bgColor, int _iconColor, Boolean _forceIcon, ConversationChannel _channel) {
    	setChannel(_channel);
        setProfileImageUrls(_profileImageUrls);
        setBgColor(_bgColor);
        setIconColor(_iconColor);
        setForceIcon(_forceIcon);
        init();
    }


    public void init() {
        // Binding happens on every init call, before any view field is used.
        ButterKnife.inject(this);

        // With a channel, the number of URLs is ignored. For example, channel set, URLs {"a","b"}
        // and forceIcon false loads "a", while an empty first URL or forceIcon true gives the
        // group icon.
        if(channel!=null){
        	  if (profileImageUrls.length != 0 && profileImageUrls[0] != null && !profileImageUrls[0].isEmpty() && !forceIcon){
                  rl_image_container.setVisibility(View.VISIBLE);
                  rl_icon_container.setVisibility(View.GONE);
                  MyImageParser.urlToImageView(profileImageUrls[0], riv_image);
      		}else {
                  rl_icon_container.setVisibility(View.VISIBLE);
                  rl_image_container.setVisibility(View.GONE);
                  Drawable myIcon = this.getResources().getDrawable( R.drawable.ic_group_black_512x512);
                  // SRC_ATOP paints iconColor over only the icon's opaque pixels, which keeps the
                  // icon's shape.
                  myIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
                  iv_icon.setImageDrawable(myIcon);
                  // The circle in bgColor sits behind the tinted icon.
                  rl_icon_container.setBackgroundDrawable(MyMiscUtil.getCircleWithColor(bgColor));
             }
	        }else if (profileImageUrls.length >= 2) {
            rl_icon_container.setVisibility(View.VISIBLE);
            rl_image_container.setVisibility(View.GONE);
            Drawable myIcon = this.getResources().getDrawable( R.drawable.ic_group_black_512x512);
            myIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
            iv_icon.setImageDrawable(myIcon);
            rl_icon_container.setBackgroundDrawable(MyMiscUtil.getCircleWithColor(bgColor));
        } else if (profileImageUrls.length != 0 && profileImageUrls[0] != null && !profileImageUrls[0].isEmpty() && !forceIcon) {
            rl_image_container.setVisibility(View.VISIBLE);
            rl_icon_container.setVisibility(View.GONE);
            MyImageParser.urlToImageView(profileImageUrls[0], riv_image);
        } else {
            rl_icon_container.setVisibility(View.VISIBLE);
            rl_image_container.setVisibility(View.GONE);
            Drawable myIcon = this.getResources().getDrawable( R.drawable.ic_user_black_512x512);
            myIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
            iv_icon.setImageDrawable(myIcon);
            rl_icon_container.setBackgroundDrawable(MyMiscUtil.getCircleWithColor(bgColor));
        }
    }


    public ConversationUserImageView(Context context) {
        super(context);
        inflate(getContext(), R.layout.misc_conversation_user_image_view, this);
    }

    public ConversationUserImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.misc_conversation_user_image_view, this);
    }

    public ConversationUserImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.misc_conversation_user_image_view, this);
    }

    public String[] getProfileImageUrls() {
        return profileImageUrls;
    }

    public void setProfileImageUrls(String[] profileImageUrls) {
        this.profileImageUrls = profileImageUrls;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getIconColor() {
        return iconColor;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public Boolean getForceIcon() {
        return forceIcon;
    }

    public void setForceIcon(Boolean forceIcon) {
        this.forceIcon = forceIcon;
    }

	public ConversationChannel getChannel() {
		return channel;
	}

	public void setChannel(ConversationChannel channel) {
		this.channel = channel;
	}
}
