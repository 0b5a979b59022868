/*
 * Shows one FAQ category as a scrolling list of its questions inside a MaterialViewPager.
 * newInstance turns the category into JSON with Gson and stores it in the fragment arguments.
 * onCreate parses it back into a fresh FaqCategory, and onViewCreated builds the list from that
 * copy, so the page can be rebuilt from its arguments when Android recreates the fragment.
 */
package io.bridarel.preview.project.module.faq;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.github.florent37.materialviewpager.adapter.RecyclerViewMaterialAdapter;
import com.google.gson.Gson;

import io.bridarel.preview.R;

/**
 * One FAQ category's page: its questions and answers.
 */
public class FaqQuestionsFragment extends Fragment {

    public RecyclerView mRecyclerView;
    private FaqCategory faqCategory;
    private RecyclerView.Adapter mAdapter;

    public static FaqQuestionsFragment newInstance(FaqCategory faqCategory) {
        FaqQuestionsFragment fragment = new FaqQuestionsFragment();

        Bundle args = new Bundle();
        Gson gson = new Gson();
        // The category goes into the arguments as a string because Android restores a fragment's
        // arguments when it recreates it, while its fields are lost.
        String faqCategoryString = gson.toJson(faqCategory, FaqCategory.class);
        args.putString("faqCategory", faqCategoryString);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the "faqCategory" key written by newInstance; a fragment made without newInstance
        // has no arguments, so getArguments() returns null here.
        String faqCategoryString = getArguments().getString("faqCategory");
        Gson gson = new Gson();
        faqCategory = gson.fromJson(faqCategoryString, FaqCategory.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq_questions, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setHasFixedSize(true);

        // faqCategory was set in onCreate, which always runs before onViewCreated.
        FaqQuestionsListAdapter faqQuestionsListAdapter = new FaqQuestionsListAdapter(faqCategory.getQuestions(), this);
        // RecyclerViewMaterialAdapter wraps the real adapter and adds the header space that
        // MaterialViewPager expects above the first item.
        mAdapter = new RecyclerViewMaterialAdapter(faqQuestionsListAdapter);
        mRecyclerView.setAdapter(mAdapter);

        // MaterialViewPager
        MaterialViewPagerHelper.registerRecyclerView(getActivity(), mRecyclerView, null);
    }
}
