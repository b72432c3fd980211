/*
 * Rows use the platform's one-line layout, and each row's text is the category name rather than
 * the object's string form.
 */
package dark.world.whatapp.status2016;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each category's name in Tab1's list.
 */
public class FirstAdapter extends ArrayAdapter<First_array> {

	public FirstAdapter(Context context, ArrayList<First_array> arr) {
		super(context, android.R.layout.simple_list_item_1, arr);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass inflates or reuses the row and puts the item's toString in it. The cast
		// holds because that layout's root is a TextView.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getcat_name());
		return view;
	}
}
