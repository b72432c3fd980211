/*
 * Run createDataBase before openDataBase, because openDataBase only opens whatever file is at the
 * database path and the copy is what puts it there. close acts on the handle that the latest
 * openDataBase stored.
 */
package dark.world.whatapp.status2016;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the bundled database out of assets to the app's database path on first run and opens it.
 */
public class DataBaseHelper {

	private static final String DB_NAME = "hindi_status.db";

	private final Context myContext;
	private SQLiteDatabase myDataBase;

	public DataBaseHelper(Context context) {
		myContext = context;
	}

	public void createDataBase() throws IOException {
		File dbFile = myContext.getDatabasePath(DB_NAME);
		// An existing file is kept, so later starts skip the copy and never overwrite it.
		if (dbFile.exists()) {
			return;
		}
		dbFile.getParentFile().mkdirs();
		InputStream myInput = myContext.getAssets().open(DB_NAME);
		OutputStream myOutput = new FileOutputStream(dbFile);
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at the end of the asset, and each pass writes only the bytes just read.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		myOutput.close();
		myInput.close();
	}

	public SQLiteDatabase openDataBase() throws SQLException {
		myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		return myDataBase;
	}

	public void close() {
		// This is null until openDataBase runs, and then close does nothing.
		if (myDataBase != null) {
			myDataBase.close();
		}
	}
}
