/*
 * A test screen with two buttons. The first writes a user-input record through UserInputWrite. The
 * second reads every stored UserInput from Realm and prints each commit status, one per line, into
 * tv_output. init wires the buttons only after the layout is set. The menu inflates menu_test and
 * consumes the settings item without acting on it.
 */
package io.bridarel.preview;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.bridarel.base.BaseApplication;
import io.bridarel.util.userinput.UserInput;
import io.bridarel.util.userinput.UserInputWrite;
import io.realm.Realm;
import io.realm.RealmResults;

public class TestActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Must follow setContentView. Otherwise findViewById returns null and the setText calls
        // throw.
        init();
    }

    private void init() {
        TextView tv_output = (TextView) findViewById(R.id.tv_output);

        Button b_okhttp = (Button) findViewById(R.id.b_okhttp);
        b_okhttp.setText("test1");
        b_okhttp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                test1();
            }
        });

        Button b_hawk = (Button) findViewById(R.id.b_hawk);
        b_hawk.setText("test2");
        b_hawk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                test2();
            }
        });

    }

    private void test1() {
        UserInputWrite.customListFavorite(1, 12, 1);
    }

    private void test2() {
        Realm realm = Realm.getInstance(BaseApplication.getAppContext());
        realm.where(UserInput.class);
        // findAll returns all UserInput rows. With an empty table, output stays empty and
        // tv_output is cleared.
        RealmResults<UserInput> userInputs = realm.where(UserInput.class).findAll();
        String output = "";
        for (UserInput userInput : userInputs) {
            // Each status is appended with a trailing newline; statuses 0 and 1 give "0\n1\n".
            output += Integer.toString(userInput.getCommitStatus()) + "\n";
        }

        // Looked up again because init keeps its reference only in a local variable.
        TextView tv_output = (TextView) findViewById(R.id.tv_output);
        tv_output.setText(output);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_test, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Returning true marks the click as handled, although nothing is done for it.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
