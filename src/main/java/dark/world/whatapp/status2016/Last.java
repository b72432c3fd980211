/*
 * Shows one status text from the shared second_array list, chosen by the "data" intent extra, and
 * lets the user step through its neighbours, copy it or share it. On start it also shows a
 * StartApp ad and, when online, runs AdDataFetch. Its background step posts this package name to
 * the ad endpoint and fills the static AdData list, then its UI step builds a GridAdAdapter over
 * that list for the grid. Tapping a grid cell reads the same static list by position and asks
 * before opening that app's store page. The StartApp ad object is passed the back, resume and
 * pause events.
 */
package dark.world.whatapp.status2016;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Last extends Activity  implements AdapterView.OnItemClickListener{

	SQLiteDatabase myDB;
	TextView txt;
	/**
	 * Position in arr_t of the status on screen; the next and previous buttons keep it within
	 * 0..size-1.
	 */
	int index;
	int position = 0;
	int pos = 0;
	Button btnmore, btnnext, btnprevious ,btncopy , btnshare;
	Cursor curser;
	String getQuotes;
	private ClipboardManager myClipboard;
	private ClipData myClip;

	GridView giftgrid;
	
	private StartAppAd startAppAd = new StartAppAd(this);

	/**
	 * onCreate replaces this with second_array.getArr() before any button can read it.
	 */
	ArrayList<second_array> arr_t = new ArrayList<second_array>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.last_view);

				StartAppSDK.init(this, Jon.DEV_ID,
						Jon.AD_APP_ID, true);
				startAppAd.showAd();
				
				giftgrid = (GridView) findViewById(R.id.giftgride);
				giftgrid.setOnItemClickListener(this);
				
				// Ad data is fetched only while a network is connected; offline, the grid never
				// gets an adapter and stays empty.
				if (isOnline()) {
					new AdDataFetch().execute();
					
				} else {
					Toast.makeText(getApplicationContext(),
							"Please Check Internet Connection..!!",
							4).show();
				}



		btnshare = (Button) findViewById(R.id.shareone);
		btnshare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// Reads the text on screen, so it follows any next or previous moves.
				String text = txt.getText().toString();
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
				startActivity(Intent.createChooser(sharingIntent, "Share Via"));
			}
		});
		myClipboard= (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);  
		btncopy = (Button) findViewById(R.id.copyone);
		btncopy.setOnClickListener(new View.OnClickListener() {
			
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Copies whatever status is currently shown, as the share button does.
				String text = txt.getText().toString();
				 myClip = ClipData.newPlainText("text", text);
				 myClipboard.setPrimaryClip(myClip);

					Toast.makeText(getApplicationContext(),"Text Copied",
								Toast.LENGTH_SHORT).show();
			}
		});
		btnnext = (Button) findViewById(R.id.nextone);
		btnnext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Moves forward only while index is below size-1; with 5 statuses the last
				// reachable index is 4, and a press there only logs.
				if (index < (arr_t.size()-1)) {
					index = index + 1;
					txt.setText(arr_t.get(index).getstatus());
				} else {
					Log.d("TAG", "Reached Last Record");
				}
			}
		});

		btnprevious = (Button) findViewById(R.id.leftone);
		btnprevious.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops at 0, so index never goes negative.
				if (index > 0) {
					index = index - 1;
					txt.setText(arr_t.get(index).getstatus());
				} else {
					Log.d("TAG", "Reach First Record");
				}

			}
		});

		// txt is assigned after the listeners are registered; they read it only on click, which
		// comes after onCreate returns.
		txt = (TextView) findViewById(R.id.textview3);
        Typeface tf = Typeface.createFromAsset(getAssets(),
                "hindi.ttf");
        txt.setTypeface(tf);
		arr_t = second_array.getArr();
		// The caller passes the position in the "data" extra; without it the first status is
		// shown, so the shared list must hold at least that index.
		index = getIntent().getIntExtra("data", 0);
		txt.setText(arr_t.get(index).getstatus());
		// Lets long statuses scroll inside the TextView.
		txt.setMovementMethod(new ScrollingMovementMethod());

		
	}

	/**
	 * A null NetworkInfo means there is no active network, so this is true only for an active
	 * network that reports itself connected.
	 */
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}
	/**
	 * One advertised app: name, package and icon URL. The static arrAdData is the current list,
	 * shared by getAdData, GridAdAdapter and onItemClick.
	 */
	public static class AdData {
		public static ArrayList<AdData> arrAdData = new ArrayList<AdData>();
		
		String app_name = "";
		String package_name = "";
		String app_icon = "";
		public String getApp_name() {
			return app_name;
		}
		public void setApp_name(String app_name) {
			this.app_name = app_name;
		}
		public String getPackage_name() {
			return package_name;
		}
		public void setPackage_name(String package_name) {
			this.package_name = package_name;
		}
		public String getApp_icon() {
			return app_icon;
		}
		public void setApp_icon(String app_icon) {
			this.app_icon = app_icon;
		}
		public static ArrayList<AdData> getArrAdData() {
			return arrAdData;
		}
		public static void setArrAdData(ArrayList<AdData> arrAdData) {
			AdData.arrAdData = arrAdData;
		}
	}
	/**
	 * getAdData runs on a background thread; onPostExecute then calls showAd on the UI thread, so
	 * the adapter is built only after the fetch has finished.
	 */
	private class AdDataFetch extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
	
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			getAdData();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			showAd();
		}
		
	}
	
	// Loads the list of advertised apps for this package from the ad server
	public void getAdData() {
		// Builds a fresh list and publishes it through AdData.setArrAdData; no views are touched
		// here, so it can run off the UI thread.
		ArrayList<AdData> arrAd = new ArrayList<AdData>();
		String json_url=Jon.AD_BAN;
		
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(json_url);
		

		// A ClientProtocolException, JSONException or IOException below ends the method quietly;
		// onPostExecute still calls showAd with whatever the static list holds.
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			// The only form field sent is pid, holding this app's package name.
			nameValuePairs.add(new BasicNameValuePair("pid", getApplicationContext().getPackageName()));
			
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			String result = EntityUtils.toString(response.getEntity());

			
			
			JSONObject jsonObject = new JSONObject(result);
			// Expects an integer success and, when it is 1, an app_list array whose entries have
			// package_name, app_name and icon_url; a missing key throws JSONException.
			int success = jsonObject.getInt("success");

			// If success is not 1 or app_list is empty, the static list keeps its previous
			// contents, which are empty on the first run.
			if (success == 1) {
				JSONArray jsonArray = jsonObject.getJSONArray("app_list");
				for(int i=0;i<jsonArray.length();i++){
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					String package_name = jsonObject2.getString("package_name");
					String app_name = jsonObject2.getString("app_name");
					String app_icon = jsonObject2.getString("icon_url");
					Log.i("app_icon", app_icon);
					
					AdData adData = new AdData();
					adData.setApp_name(app_name);
					adData.setPackage_name(package_name);
					adData.setApp_icon(app_icon);
					
					arrAd.add(adData);
					// Stores the same list after every entry, so a JSONException partway through
					// still leaves the entries parsed so far published.
					AdData.setArrAdData(arrAd);
				}
			}
		} catch (ClientProtocolException e) {
		} catch (JSONException e){
			
		}
		catch( IOException e){
			
		}	
	}
	
	
	/**
	 * A new adapter is made on each call, so it takes the static list current at that moment.
	 */
	public void showAd(){
		GridAdAdapter adAdapter = new GridAdAdapter(getApplicationContext());
		giftgrid.setAdapter(adAdapter);
		
	}
	
	/**
	 * Static nested class, so it holds only the context it is given and reads ads from the static
	 * AdData list.
	 */
	public static class GridAdAdapter extends BaseAdapter{
		
		/**
		 * Read once when the adapter is created; a later setArrAdData that swaps in another list
		 * is not seen by this adapter.
		 */
		ArrayList<AdData> adData = AdData.getArrAdData();
		
		Context activity;
		LayoutInflater inflater;
		public static class ViewHolder {
			public ImageView app_img;
			public TextView app_name;
		}
		ScaleAnimation anim;
		public GridAdAdapter( Context context) {
			activity = context;
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			return adData.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not an AdData; onItemClick reads the static list
			// directly instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			ViewHolder RecordHolder;
			// For a new row: inflate it, cache both child views in a ViewHolder tag and start the
			// swinging animation. Recycled rows reuse the tag and keep the animation already on
			// them.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.raw_gift, null);
				RecordHolder = new ViewHolder();
				RecordHolder.app_img = (ImageView) vi.findViewById(R.id.appicon);
				RecordHolder.app_name = (TextView) vi.findViewById(R.id.app_name);
				
				Animation pulse = AnimationUtils.loadAnimation(vi.getContext(), R.anim.swinging);
				RecordHolder.app_img.startAnimation(pulse);
				pulse.setRepeatCount(Animation.INFINITE);
				pulse.setRepeatMode(Animation.REVERSE);
				vi.setTag(RecordHolder);
			} else {
				RecordHolder = (ViewHolder) vi.getTag();
			}
			
			// Loads the icon for this position on every bind, replacing any image left from the
			// row's previous position.
			Picasso.with(activity).load(adData.get(position).getApp_icon()).into(RecordHolder.app_img);
			RecordHolder.app_name.setText(adData.get(position).getApp_name());
			
			return vi;
	
		}
		
	}
	/**
	 * Asks for confirmation in a dialog that cannot be cancelled by back or an outside tap; Yes
	 * opens the store listing for packagename, No only dismisses.
	 */
	private void goToPlaystore(String appname, final String packagename) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle(appname);
		alertDialogBuilder.setCancelable(false);

		// set dialog message
		alertDialogBuilder
				.setMessage("Are you sure, you want to open "+appname+" in Play Store?")
				.setCancelable(false)
				.setPositiveButton(
						"Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								try {
									// Tries the market: scheme first; if no app handles it, the
									// ActivityNotFoundException falls back to the web store page
									// for the same package.
									startActivity(new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("market://details?id="
													+ packagename)));
								} catch (ActivityNotFoundException e) {
									startActivity(new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("http://play.google.com/store/apps/details?id="
													+ packagename)));
								}
							}
						})

				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes the static list directly, which matches the grid as long as the adapter was
		// built from that same list.
		goToPlaystore(AdData.getArrAdData().get(pos).getApp_name(), AdData.getArrAdData().get(pos).getPackage_name());
		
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
		// Passes resume to the ad object, after the activity's own resume.
		startAppAd.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Passes pause to the ad object, after the activity's own pause.
		startAppAd.onPause();
	}

}
