/*
 * Shows one filtered list of conversations in a RecyclerView, with a loading spinner and an
 * empty-state message. newInstance packs the filter type and the ConversationSystem, as Gson JSON,
 * into the fragment arguments, and onCreate unpacks them. onViewCreated then binds the views and
 * runs init, which styles them from ConversationConfig and wires the adapter. Callers bracket a
 * fetch with startLoading and stopLoading and push data through notifyUpdatedConversations;
 * updateListVisibility switches between the list and the empty indicator. Tapping a row encodes
 * the conversation and the system as JSON extras and opens ConversationActivity.
 */
package io.bridarel.preview.project.module.conversation.list;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.conversation.Conversation;
import io.bridarel.preview.project.module.conversation.ConversationConfig;
import io.bridarel.preview.project.module.conversation.ConversationSystem;
import io.bridarel.preview.project.module.conversation.main.ConversationActivity;
import io.bridarel.util.MyDividerItemDecoration;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

public class ConversationListFragment extends Fragment {
    @InjectView(R.id.rv_conversations)
    RecyclerView rv_conversations;
    @InjectView(R.id.rl_loading_container)
    RelativeLayout rl_loading_container;
    @InjectView(R.id.cpb_loading)
    CircularProgressBar cpb_loading;
    @InjectView(R.id.rl_empty_indicator)
    RelativeLayout rl_empty_indicator;
    @InjectView(R.id.tv_empty)
    TextView tv_empty;
    /**
     * Set in onCreate from the arguments; init reads its colors, so it must be set before the view
     * is created.
     */
    protected ConversationSystem conversationSystem;
    View rootView;
    private ConversationAdapter conversationAdapter;
    /**
     * Starts as an empty list so the adapter and updateListVisibility never see null before data
     * arrives.
     */
    private ArrayList<Conversation> conversationArrayList = new ArrayList<>();
    private String filterType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_conversation_list, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against the same view returned by onCreateView; init dereferences these bound
        // fields, so injection must come first.
        ButterKnife.inject(this, rootView);

        init();
    }

    private void init() {
        // The spinner color comes from the "primary_color" key of the current conversation
        // system's config.
        cpb_loading.setIndeterminateDrawable(new CircularProgressDrawable.Builder(getActivity())
                .color(ConversationConfig.getColor(conversationSystem, "primary_color"))
                .sweepSpeed(1f)
                .style(CircularProgressDrawable.Style.ROUNDED)
                .build());

        // The empty-state text uses the configured "text_color" with an alpha of 54 applied
        // through MyMiscUtil.
        tv_empty.setTextColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 54));
        Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        tv_empty.setTypeface(tf_medium);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        MyDividerItemDecoration myDividerItemDecoration = new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        // Dividers start 86dp from the left edge, converted to pixels for this device.
        myDividerItemDecoration.setLeft(MyMiscUtil.dpToPx(getActivity(), 86));
        rv_conversations.addItemDecoration(myDividerItemDecoration);
        rv_conversations.setLayoutManager(layoutManager);
        rv_conversations.setHasFixedSize(true);

        conversationAdapter = new ConversationAdapter(conversationSystem);
        // The adapter gets the same list reference, so conversations delivered before the view
        // existed are shown as soon as the adapter is set.
        conversationAdapter.setConversationArrayList(conversationArrayList);
        conversationAdapter.setConversationAdapterOnItemClick(new ConversationAdapterOnItemClick() {
            @Override
            public void onConversationClick(ConversationAdapter.ConversationRowViewHolder conversationRowViewHolder, Conversation conversation) {
                Intent i = new Intent(getActivity(), ConversationActivity.class);
                // Intent extras carry strings, so both objects are encoded as JSON under the keys
                // "conversationJson" and "conversationSystemJson".
                String conversationJson = new Gson().toJson(conversation, Conversation.class);
                i.putExtra("conversationJson", conversationJson);

                String conversationSystemJson = new Gson().toJson(conversationSystem, ConversationSystem.class);
                i.putExtra("conversationSystemJson", conversationSystemJson);

                startActivity(i);
            }
        });

        rv_conversations.setAdapter(conversationAdapter);
    }

    public void startLoading() {
        // The views are bound only after onViewCreated, so a call made earlier does nothing.
        if (rv_conversations != null) {
            rv_conversations.setVisibility(View.GONE);
            tv_empty.setVisibility(View.GONE);
            rl_loading_container.setVisibility(View.VISIBLE);
        }
    }

    public void stopLoading() {
        // If the views are not bound yet, the visibility update is skipped as well.
        if (rl_loading_container != null) {
            rl_loading_container.setVisibility(View.GONE);
            updateListVisibility();
        }
    }

    public void notifyUpdatedConversations(ArrayList<Conversation> conversations) {
        // Stores the caller's list by reference rather than copying it.
        conversationArrayList = conversations;
        if (conversationAdapter != null) { // a page not made yet shows the list when init() runs
            conversationAdapter.setConversationArrayList(conversationArrayList);
            conversationAdapter.notifyDataSetChanged();
            updateListVisibility();
        }
    }

    /**
     * For an empty list, the message and the empty indicator are shown and the list hidden; with,
     * say, three conversations, the indicator is hidden and the list shown. tv_empty and
     * rl_empty_indicator are used without checks, so the views must already be bound.
     */
    public void updateListVisibility() {
        if (conversationArrayList.size() == 0) {
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("No conversations in this list.");
            rl_empty_indicator.setVisibility(View.VISIBLE);
            if (rv_conversations != null) {
                rv_conversations.setVisibility(View.GONE);
            }

        } else {
            rl_empty_indicator.setVisibility(View.GONE);
            if (rv_conversations != null) {
                rv_conversations.setVisibility(View.VISIBLE);
            }
        }
    }

    public static ConversationListFragment newInstance(String filterType, ConversationSystem conversationSystem) {
        ConversationListFragment conversationListFragment = new ConversationListFragment();
        Bundle args = new Bundle();
        args.putString("filterType", filterType);
        // The system travels as JSON in the arguments so that onCreate can rebuild it whenever
        // Android recreates the fragment from its Bundle.
        args.putString("conversationSystemJson", new Gson().toJson(conversationSystem));
        conversationListFragment.setArguments(args);
        conversationListFragment.setFilterType(filterType); // read (tab titles, delegation) before the pager creates it
        return conversationListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        Bundle bundle = this.getArguments();
        setFilterType(bundle.getString("filterType"));

        String conversationSystemJson = (bundle.getString("conversationSystemJson"));
        // Gson builds a new object here, so this fragment holds its own ConversationSystem,
        // separate from the one passed to newInstance.
        ConversationSystem conversationSystem = new Gson().fromJson(conversationSystemJson, ConversationSystem.class);
        setConversationSystem(conversationSystem);
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public ConversationSystem getConversationSystem() {
        return conversationSystem;
    }

    public void setConversationSystem(ConversationSystem conversationSystem) {
        this.conversationSystem = conversationSystem;
    }
}
