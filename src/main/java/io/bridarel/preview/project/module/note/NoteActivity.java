/*
 * Shows one note, loaded from NoteModel, in two EditTexts and switches between a read-only mode
 * and an edit mode. The left toolbar icon is context-sensitive. In edit mode it saves the title
 * and content, sends the note container to the server only if none was submitted in the last 10
 * minutes, and returns to view mode. In view mode it goes back. The right icon deletes the note
 * after a confirmation dialog. CURRENT_MODE holds the active mode, and all view changes for a
 * switch go through setMode.
 */
package io.bridarel.preview.project.module.note;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;
import com.melnykov.fab.ObservableScrollView;

import io.bridarel.base.BaseActivity;
import io.bridarel.preview.R;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.userinput.UserInputRead;

public class NoteActivity extends BaseActivity {

	
	
	// Views
	@InjectView(R.id.iv_toolbar_activity_note_left_icon) ImageView iv_toolbar_activity_note_left_icon;
	@InjectView(R.id.iv_toolbar_activity_note_right_icon) ImageView iv_toolbar_activity_note_right_icon;
	@InjectView(R.id.rl_toolbar_activity_note) RelativeLayout rl_toolbar_activity_note;
	@InjectView(R.id.v_line) View v_line;
	@InjectView(R.id.v_toolbar_line) View v_toolbar_line;
	@InjectView(R.id.et_title) EditText et_title;
	@InjectView(R.id.et_content) EditText et_content;
	@InjectView(R.id.fab_edit_note) FloatingActionButton fab_edit_note;
	@InjectView(R.id.osv_note) ObservableScrollView osv_note;
	
	// Data
	private NoteModel noteModel;
	private Note note;
	/**
	 * Decoded from the "noteHeaderString" extra; supplies the model id, the server pm id and the
	 * accent colour.
	 */
	private NoteHeader noteHeader;
	
	// Status variables
	protected final int MODE_EDIT = 1;
	protected final int MODE_VIEW = 2;
	/**
	 * Stays -1 until init calls setMode(MODE_VIEW), so neither mode branch applies before then.
	 */
	protected int CURRENT_MODE = -1;
	
	// Constructor
	public NoteActivity() {
		
	}
	
	/**
	 * Expects the intent extras "noteId" and "noteHeaderString", and a NoteModel built from the
	 * header id that can return that note.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Initialize XML view and inject
		setContentView(R.layout.activity_note);
		ButterKnife.inject(this);
		
		// Get the data passed to us from the last activity
		Bundle extras = getIntent().getExtras();
		int noteId = extras.getInt("noteId");
		String noteHeaderString = extras.getString("noteHeaderString");
		Gson gson = new Gson();
		noteHeader = gson.fromJson(noteHeaderString, NoteHeader.class);
		
		// Get the note from the model
		noteModel = new NoteModel(noteHeader.getId());
		note = noteModel.getNote(noteId);
		
		// Perform rest of initialization
		init();
	}

	/**
	 * Styles the views, fills them from the note and wires the listeners. It ends in view mode, so
	 * editing starts only from the FAB.
	 */
	protected void init() {
		
		// Initialize Typefaces
		Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
		Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
		
		// Apply fonts to views
		et_title.setTypeface(tf_medium);
		et_content.setTypeface(tf_regular);
		
		// Set colors
		et_title.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 54));
		et_content.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 87));
		v_line.setBackgroundColor(MyMiscUtil.getColorWithAlpha("#000000", 12));
		// The header's bgColor must be a colour string that Color.parseColor accepts, or it throws
		// here and on the FAB below.
		v_toolbar_line.setBackgroundColor(Color.parseColor(noteHeader.getBgColor()));
		rl_toolbar_activity_note.setBackgroundColor(Color.WHITE);
		fab_edit_note.setBackgroundColor(Color.parseColor(noteHeader.getBgColor()));
		
		// Manually set the hint colors
		et_content.setHintTextColor(MyMiscUtil.getColorWithAlpha("#000000", 24));
		et_title.setHintTextColor(MyMiscUtil.getColorWithAlpha("#000000", 24));
		
		// Populate views with data
		et_title.setText(note.getTitle());
		et_content.setText(note.getContent());
		
		// Scrollview stuff for FAB
		fab_edit_note.attachToScrollView(osv_note);
		
		// Set listeners
		fab_edit_note.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setMode(MODE_EDIT);
			}
		});
		iv_toolbar_activity_note_left_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing while CURRENT_MODE is still -1.
				switch(CURRENT_MODE) {
					case MODE_EDIT:
						// Take the current view contents and save the note
						note.setContent(et_content.getText().toString());
						note.setTitle(et_title.getText().toString());
						noteModel.saveNote(note, null);
						
						// Update remote database with note
						MyLog.quickLog("NoteContainer been submitted 10 mins ago?: " + UserInputRead.hasNoteContainerBeenSubmittedInLastXMinutes(10,noteHeader.getId()));
						// Only the local save happens on every exit from edit mode; the server
						// upload waits until 10 minutes have passed since the last submission for
						// this header id.
						if (!UserInputRead.hasNoteContainerBeenSubmittedInLastXMinutes(10,noteHeader.getId())) {
							// Save Note Container to Server as well!
							noteModel.saveNoteContainerToServer(noteHeader.getPmId(), noteHeader.getId());
						}
						
						// Set the view to read only mode
						setMode(MODE_VIEW);
						break;
					case MODE_VIEW:
						onBackPressed();
						break;
				}
			}
		});
		// Deleting removes the note by id and finishes the activity; "No" has no listener and only
		// closes the dialog.
		iv_toolbar_activity_note_right_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(NoteActivity.this)
			    .setIcon(android.R.drawable.ic_dialog_alert)
			    .setTitle("Delete Note")
			    .setMessage("Are you sure you want to delete this note?")
			    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
						noteModel.deleteNote(note.getId());
						finish();
			        }
			
			    })
			    .setNegativeButton("No", null)
			    .show();
			}
		});
		// In view mode the fields are not focusable but still take clicks, so a tap shows the FAB
		// again and explains how to edit.
		et_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fab_edit_note.show();
				if (CURRENT_MODE == MODE_VIEW) {
					MyLog.quickToast("Note is in read-only mode. Tap the edit button below.");
				}
			}
		});
		et_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fab_edit_note.show();
				if (CURRENT_MODE == MODE_VIEW) {
					MyLog.quickToast("Note is in read-only mode. Tap the edit button below.");
				}
			}
		});
		
		// Start in read-only mode
		setMode(MODE_VIEW);
	}
	
	/**
	 * Only MODE_EDIT and MODE_VIEW change views, but CURRENT_MODE is set to any value passed in.
	 */
	protected void setMode(int mode) {
		if (mode == MODE_EDIT) {
			fab_edit_note.setVisibility(View.GONE);
			et_content.setFocusable(true);
			et_title.setFocusable(true);
			// Both flags are set, because setFocusable(false) in view mode also turns off
			// focusable-in-touch-mode.
			et_content.setFocusableInTouchMode(true); 
			et_title.setFocusableInTouchMode(true);
			// The keyboard is forced visible only if the content field actually took focus.
			if (et_content.requestFocus()) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
			iv_toolbar_activity_note_left_icon.setImageResource(R.drawable.ic_done_grey_600_36dp);
			iv_toolbar_activity_note_left_icon.setContentDescription(getString(R.string.button_done));
			iv_toolbar_activity_note_right_icon.setVisibility(View.GONE);
			v_toolbar_line.setVisibility(View.VISIBLE);
			
		} else if (mode == MODE_VIEW) {
			fab_edit_note.setVisibility(View.VISIBLE);
			et_content.setFocusable(false);
			et_title.setFocusable(false);
			iv_toolbar_activity_note_left_icon.setImageResource(R.drawable.ic_arrow_back_black600_36dp);
			iv_toolbar_activity_note_left_icon.setContentDescription(getString(R.string.button_back));
			iv_toolbar_activity_note_right_icon.setVisibility(View.VISIBLE);
			v_toolbar_line.setVisibility(View.GONE);
			et_content.clearFocus();
			et_title.clearFocus();
			// After clearFocus the window may still report a focused view, whose token is used to
			// close the keyboard.
			View view = this.getCurrentFocus();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
		CURRENT_MODE = mode;		
	}
	
	/**
	 * Falls back to a new unattached View when nothing has focus, so the hide call still gets a
	 * view to take a token from.
	 */
	public static void _hideKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View currentFocus = activity.getCurrentFocus();
		if (currentFocus == null) {
			currentFocus = new View(activity);
		}
		inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
	}
	
	@Override
	public void onBackPressed() {
		// Back in edit mode returns to view mode without calling saveNote, so the typed text stays
		// in the fields but is not stored.
		if(CURRENT_MODE == MODE_EDIT) {
			setMode(MODE_VIEW);
		} else {
			super.onBackPressed();
		}
	}
	
}
