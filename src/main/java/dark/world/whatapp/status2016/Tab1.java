/*
 * Lists the categories read from the Hindi table of the bundled database and opens secondactivity
 * with the tapped position. fill_category reads the rows, stores them in First_array's static list
 * and sets a FirstAdapter on the ListView. When online, a tap first shows a StartApp ad and opens
 * the next screen once the ad is hidden or could not be shown. Offline, it opens the next screen
 * at once.
 */
package dark.world.whatapp.status2016;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.IOException;
import java.util.ArrayList;

public class Tab1 extends Activity {

	SQLiteDatabase myDB;
	Cursor curser;
	TextView txt;
	ListView listView;
	String strName;

	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab1);

		StartAppSDK.init(this, Jon.DEV_ID,
				Jon.AD_APP_ID, true);
		startAppAd.showAd(); // show the ad
		// Starts loading a further ad after the one shown on entry.
		startAppAd.loadAd();
		listView = (ListView) findViewById(R.id.listView1);

		fill_category();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
				// adNotDisplayed and adHidden start the same intent, so the next screen opens
				// whether or not the ad appears. pos is final so these listeners can use it.
				if (isNetworkAvailable()) {
					startAppAd.showAd(new AdDisplayListener() {
						
						@Override
						public void adNotDisplayed(Ad arg0) {
							Intent mIntent = new Intent(Tab1.this, secondactivity.class);
							mIntent.putExtra("pos", pos);
							startActivity(mIntent);
						}
						
						@Override
						public void adHidden(Ad arg0) {
							Intent mIntent = new Intent(Tab1.this, secondactivity.class);
							mIntent.putExtra("pos", pos);
							startActivity(mIntent);
							
						}
						
						@Override
						public void adDisplayed(Ad arg0) {
							
						}
						
						@Override
						public void adClicked(Ad arg0) {
							
						}
					}); // show the ad

				}else {
					Intent mIntent = new Intent(Tab1.this, secondactivity.class);
					mIntent.putExtra("pos", pos);
					startActivity(mIntent);
				}

			}
		});
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	private void fill_category() {

		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		try {

			// An IOException here is only printed; the helper is closed either way and
			// openDataBase below still runs.
			myDbHelper.createDataBase();

		} catch (IOException ioe) {

			ioe.printStackTrace();

		} finally {
			myDbHelper.close();

		}

		try {

			myDB = myDbHelper.openDataBase();
			ArrayList<First_array> arrlist = new ArrayList<First_array>();
			Cursor c = myDB.rawQuery("select * from Hindi", null);
			// moveToFirst and the do-while run only when rows exist; an empty table gives an empty
			// list and an empty ListView.
			if (c.getCount() > 0) {
				c.moveToFirst();

				do {

					int Id = c.getInt(c.getColumnIndex("cat_id"));
					strName = c.getString(c.getColumnIndex("cat_name"));

					First_array d = new First_array();
					d.setcat_id(Id);
					d.setcat_name(strName);
					arrlist.add(d);

				} while (c.moveToNext());

			}
			c.close();
			myDB.close();

			FirstAdapter adapter = new FirstAdapter(Tab1.this, arrlist);
			// Published in the same order the adapter shows, so a click position indexes the same
			// category in First_array's list.
			First_array.setArr(arrlist);
			listView.setAdapter(adapter);

		}

		catch (SQLException sqle) {

			// Rethrown unchanged, so a failing query propagates out of onCreate.
			throw sqle;

		}

	}

	@Override
	public void onBackPressed() {
		// The ad SDK handles back before the activity is finished.
		startAppAd.onBackPressed();
		finish();
		super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

}
