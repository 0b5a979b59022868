/*
 * Shows the notes of one project module as a list, after fetching the module's note header from
 * the server. onCreateView inflates the layout and calls init, which sets a loading screen and
 * sends the request. The parse callback builds a NoteModule and passes it to start, which colours
 * the toolbar and button from the header, seeds the local note store and binds a NoteAdapter over
 * it. NoteModel reads and writes the notes through MyMemory, keyed by the header id. The add
 * button creates a note and opens NoteActivity. onResume rebuilds the adapter, so changes made
 * there show on return.
 */
package io.bridarel.preview.project.module.note;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.ModuleFragment;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyMemory;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NoteFragment extends ModuleFragment {

    /**
     * Assigned only in the parse callback of sendRequest, so it is null until the server has
     * answered and been parsed.
     */
    protected NoteModule noteModule;
    /**
     * Stays null until start runs; onResume uses null to tell that no header has loaded yet and
     * skips rebuilding.
     */
    NoteAdapter noteAdapter = null;

    /**
     * Kept so that setInitialScreen, start and onResume can look up views after onCreateView has
     * returned.
     */
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated before init, because setInitialScreen injects views into rootView and looks up
        // the toolbar there.
        rootView = inflater.inflate(R.layout.fragment_note, container, false);

        init();

        return rootView;
    }

    private void init() {

        // Runs before the request so the loading state and the hidden button are in place while
        // the answer is pending.
        setInitialScreen();

        sendRequest();

    }

    /**
     * Runs only from the parse callback. Color.parseColor throws IllegalArgumentException if the
     * header's bgColor or textColor is not a colour string such as "#RRGGBB".
     */
    private void start(final NoteModule noteModule) {

        final Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_note);
        toolbar.setBackgroundColor(Color.parseColor(noteModule.getNoteHeader().getBgColor()));
        toolbar.setTitleTextColor(Color.parseColor(noteModule.getNoteHeader().getTextColor()));
        projectActivity.setToolbar(toolbar);

        final RecyclerView rv_list_note = (RecyclerView) rootView.findViewById(R.id.rv_list_note);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_list_note.setLayoutManager(layoutManager);
        rv_list_note.setHasFixedSize(true);

        // set it to local memory
        if (MyMemory.getLocalNoteContainer(noteModule.getNoteHeader().getId()) == null) {
            String mostRecentNoteContainerJson = noteModule.getNoteHeader().getMostRecentNoteContainerJson();

            if (!mostRecentNoteContainerJson.equals("")) {
                NoteContainer noteContainer = new Gson().fromJson(mostRecentNoteContainerJson, NoteContainer.class);
                MyMemory.setLocalNoteContainer(noteContainer, noteModule.getNoteHeader().getId());
            }
        }

        // The model reads through MyMemory, so the adapter gets the seeded notes, or an empty list
        // when none were stored.
        final NoteModel noteModel = new NoteModel(noteModule.getNoteHeader().getId());
        final NoteContainer noteContainer = noteModel.getLocalNoteContainer();

        noteAdapter = new NoteAdapter(noteContainer, noteModule.getNoteHeader(), this);
        rv_list_note.setAdapter(noteAdapter);

        rv_list_note.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll event calls the adapter through the field, not a captured local, so
                // the adapter rebuilt in onResume also receives it.
                noteAdapter.stopAssigningAnimations();
            }
        });

        FloatingActionButton fab_add = (FloatingActionButton) rootView.findViewById(R.id.fab_add_note);
        fab_add.setBackgroundColor(Color.parseColor(noteModule.getNoteHeader().getBgColor()));
        // Links the button to the list's scrolling, and show reverses the hide(false) done in
        // setInitialScreen.
        fab_add.attachToRecyclerView(rv_list_note);
        fab_add.show();

        final NoteHeader noteHeader = noteModule.getNoteHeader();

        fab_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // create a new note;
                int noteId = noteModel.newNote(null);

                // go to note activity with that note
                final Intent i = new Intent(BaseApplication.getAppContext(), NoteActivity.class);
                i.putExtra("noteId", noteId);

                // The header is sent as a Gson JSON string under "noteHeaderString", next to the
                // integer "noteId".
                String noteHeaderString = new Gson().toJson(noteHeader, NoteHeader.class);
                i.putExtra("noteHeaderString", noteHeaderString);
                startActivity(i);

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the adapter from the local store so notes created, edited or deleted in
        // NoteActivity appear on return. It is skipped while noteAdapter is null, that is, before
        // start has run.
        if (noteAdapter != null) {

            final RecyclerView rv_list_note = (RecyclerView) rootView.findViewById(R.id.rv_list_note);

            final NoteModel noteModel = new NoteModel(noteModule.getNoteHeader().getId());
            final NoteContainer noteContainer = noteModel.getLocalNoteContainer();

            noteAdapter = new NoteAdapter(noteContainer, noteModule.getNoteHeader(), this);
            rv_list_note.setAdapter(noteAdapter);

        }
    }

    private NoteContainer getDummyNoteContainer() {
        NoteContainer noteContainer = new NoteContainer();
        ArrayList<Note> notes = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            final Note note = new Note();

            note.setId(i);
            note.setTitle("Note " + Integer.toString(i));
            note.setContent("Lorem ipsum dolor sit amet, consectetur adipiscing elit. Morbi elit sem, lobortis ut dui at, ultrices tincidunt lacus. Etiam tincidunt ut lorem non elementum. Ut dapibus neque ut ex pulvinar fermentum. Vivamus aliquam tristique tellus, a pulvinar turpis aliquam sit amet. Donec viverra leo augue, sed porta arcu accumsan sed. Praesent ultricies congue consectetur. Morbi arcu leo, accumsan sit amet semper eu, vulputate vel nulla. Duis varius vel orci in luctus. In nibh nisi, rutrum sit amet tortor a, tincidunt egestas enim.");
            note.setCreatedTimestamp(new Date());
            note.setLastEditedTimestamp(new Date());

            notes.add(note);

        }

        noteContainer.setNotes(notes);

        return noteContainer;

    }

    private void setInitialScreen() {
        // Binds the annotated views of this fragment to rootView. The inherited projectActivity
        // then starts its loading state.
        ButterKnife.inject(this, rootView);
        projectActivity.startLoading(0);

        final Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_note);
        toolbar.setTitleTextColor(Color.WHITE);
        // Until start recolours it from the note header, the toolbar shows the inherited module
        // header's name in white.
        toolbar.setTitle(moduleHeader.getName());
        projectActivity.setToolbar(toolbar);

        FloatingActionButton fab_add = (FloatingActionButton) rootView.findViewById(R.id.fab_add_note);
        // hide(false) hides the button without animation, so it only appears when start shows it.
        fab_add.hide(false);
    }

    private void sendRequest() {

        Map<String, String> postPairs = new HashMap<>();
        // The module is identified to the server by its pmId, sent as a string in the post pairs.
        postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));

        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_NOTE))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException ioException) {

                        // On a network failure, loading ends with a message, the screen stays in
                        // its initial state and noteAdapter stays null.
                        projectActivity.stopLoading("Something went wrong.");

                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String responseString) {

                        try {

                            // The body is parsed into a NoteHeader. Only then is a NoteModule
                            // built from the inherited moduleHeader and the parsed header, and
                            // start runs before loading is stopped.
                            MyJSONParse.asyncParse(responseString, NoteHeader.class, new MyJSONParseCallback() {
                                @Override
                                public void onParseFinished(Object object) {
                                    NoteHeader noteHeader = (NoteHeader) object;
                                    noteModule = new NoteModule();
                                    noteModule.setHeader(moduleHeader);
                                    noteModule.setNoteHeader(noteHeader);
                                    start(noteModule);
                                    projectActivity.stopLoading();
                                }
                            });

                        } catch (Exception e) {
                            // Exceptions thrown while the parse is started end loading with the
                            // same message as a network failure.
                            projectActivity.stopLoading("Something went wrong.");
                        }

                    }

                });

    }

    /**
     * The ModuleHeader is serialised with Jackson into the "moduleHeaderString" argument. If
     * serialisation throws, the error is logged and the fragment is still returned, with an
     * arguments Bundle that lacks that key.
     */
    public static NoteFragment newInstance(ModuleHeader moduleHeader) {
        NoteFragment fragment = new NoteFragment();
        Bundle args = new Bundle();
        try {
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            String moduleHeaderString = ow.writeValueAsString(moduleHeader);
            args.putString("moduleHeaderString", moduleHeaderString);
        } catch (Exception e) {
            Log.e("JSON Parsing Error 1", e.toString());
        }
        fragment.setArguments(args);
        return fragment;
    }
}
