package dark.world.whatapp.status2016;

import java.util.ArrayList;

/**
 * One status of a category; secondactivity publishes the category's list for Last.
 */
public class second_array {

	/**
	 * Static list that Last reads by the "data" index. Each tap in secondactivity replaces it.
	 */
	private static ArrayList<second_array> arr = new ArrayList<second_array>();

	private String status;

	public String getstatus() {
		return status;
	}

	public void setstatus(String status) {
		this.status = status;
	}

	public static ArrayList<second_array> getArr() {
		return arr;
	}

	public static void setArr(ArrayList<second_array> arr) {
		second_array.arr = arr;
	}
}
