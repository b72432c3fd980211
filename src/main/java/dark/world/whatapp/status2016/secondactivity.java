/*
 * First_array.getArr must already hold the categories when this screen starts. The database file
 * must also already be copied, since this screen only opens it and never calls createDataBase. The
 * rows are kept twice, once as objects for Last and once as plain texts for the list.
 */
package dark.world.whatapp.status2016;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the statuses of the category at index "pos" of First_array.getArr(); tapping one publishes
 * the list through second_array and opens Last with its index as "data".
 */
public class secondactivity extends Activity {

	ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab1);
		listView = (ListView) findViewById(R.id.listView1);

		// A missing pos extra picks index 0, and an index past the end of the list throws.
		First_array category = First_array.getArr().get(getIntent().getIntExtra("pos", 0));

		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		Cursor c = myDbHelper.openDataBase().rawQuery("select status from status where cat_id = ?",
				new String[] { String.valueOf(category.getcat_id()) });
		// Both lists are filled in the same order, so a tapped position is the same index in
		// arrlist.
		final ArrayList<second_array> arrlist = new ArrayList<second_array>();
		ArrayList<String> texts = new ArrayList<String>();
		while (c.moveToNext()) {
			second_array d = new second_array();
			d.setstatus(c.getString(0));
			arrlist.add(d);
			texts.add(d.getstatus());
		}
		// Cursor and database are closed once all rows are copied out, so the screen holds no open
		// database.
		c.close();
		myDbHelper.close();

		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, texts));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The shared list is set on each tap, so Last reads this screen's rows at the
				// index sent as data.
				second_array.setArr(arrlist);
				Intent mIntent = new Intent(secondactivity.this, Last.class);
				mIntent.putExtra("data", position);
				startActivity(mIntent);
			}
		});
	}
}
