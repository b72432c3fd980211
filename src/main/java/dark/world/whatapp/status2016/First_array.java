package dark.world.whatapp.status2016;

import java.util.ArrayList;

/**
 * One category of the "Hindi" table; Tab1 publishes the whole list for secondactivity.
 */
public class First_array {

	/**
	 * Shared static list. secondactivity reads the category at index "pos" from it, so it must be
	 * filled before that screen starts.
	 */
	private static ArrayList<First_array> arr = new ArrayList<First_array>();

	private int cat_id;
	private String cat_name;

	public int getcat_id() {
		return cat_id;
	}

	public void setcat_id(int cat_id) {
		this.cat_id = cat_id;
	}

	public String getcat_name() {
		return cat_name;
	}

	public void setcat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public static ArrayList<First_array> getArr() {
		return arr;
	}

	public static void setArr(ArrayList<First_array> arr) {
		First_array.arr = arr;
	}
}
