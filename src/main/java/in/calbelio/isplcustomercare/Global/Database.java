/*
 * Wraps a single SQLite database file that holds the Account_Master table of customer accounts.
 * The nested helper creates the table the first time the file is opened. The outer class offers an
 * insert, a raw SQL command and a read of all accounts. Each of those methods opens a writable
 * connection through the helper, does its work and closes the helper again, so callers never hold
 * a connection between calls.
 */
package in.calbelio.isplcustomercare.Global;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.calbelio.isplcustomercare.Models.AccountModel;

import java.util.ArrayList;

public class Database {

    // Database Basic Settings
    public static final String DATABASE_NAME = "Calbelio_CustomerCare.db";
    /**
     * Passed to the helper; raising it makes SQLiteOpenHelper call onUpgrade, which leaves the
     * schema as it is.
     */
    private static final int DATABASE_VERSION = 1;
    private final Context context;
    private DatabaseHelper DBHelper;
    /**
     * Null until open() runs, and reassigned on every open.
     */
    private SQLiteDatabase db;

    // Table: Account_Master
    public static final String Account_TABLE_NAME = "Account_Master";
    public static final String Account_COLUMN_ID = "ID";
    public static final String Account_COLUMN_AccountName = "AccountName";
    public static final String Account_COLUMN_Address = "Address";
    public static final String Account_COLUMN_City = "City";
    public static final String Account_COLUMN_Pincode = "Pincode";
    public static final String Account_COLUMN_Phone = "Phone";
    public static final String Account_COLUMN_EmailID = "EmailID";

    // Database Constructor
    public Database(Context ctx) {
        this.context = ctx;
        // Only builds the helper; no file is opened or created until open() is called.
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * Method is to Open Database Connection
     *
     * @return Database Instance
     * @throws SQLException
     */
    public Database open() throws SQLException {
        // On a new file the first call makes the helper run onCreate, which builds Account_Master.
        db = DBHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closing opened Database Connection
     */
    public void close() {
        DBHelper.close();
    }

    /**
     * Inserting Data into defined Table
     *
     * @param TableName
     * @param cv
     */
    public void InsertData(String TableName, ContentValues cv) {
        // Opens and closes around one insert; the row id that insert returns is not passed back to
        // the caller.
        open();
        db.insert(TableName, null, cv);
        close();
    }

    /**
     * Executing Direct String Commond to Database
     *
     * @param commond
     */
    public void DoCommond(String commond) {
        open();
        // execSQL runs one statement with no bind arguments and returns nothing, so it suits
        // schema changes or writes rather than queries.
        db.execSQL(commond);
        close();
    }

    // TASK -> Account_Master

    /**
     * Get Account Data from Account_Master Table
     *
     * @return List of AccountModel
     */
    public ArrayList<AccountModel> getAccountData() {
        ArrayList<AccountModel> lst = new ArrayList<>();

        open();
        String query = "select * from Account_Master";
        // Reads every row with no ORDER BY, so the list follows the order in which SQLite returns
        // rows.
        Cursor cursor = db.rawQuery(query, null);
        // An empty table skips the loop and yields an empty list; the check matters because the
        // do-while would otherwise read from a cursor that has no row.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                AccountModel obj = new AccountModel();
                // Columns are looked up by the same names the Account_COLUMN constants hold, and
                // every value is read as text to match the TEXT schema.
                obj.setAccID(cursor.getString(cursor.getColumnIndex("ID")));
                obj.setAccountName(cursor.getString(cursor.getColumnIndex("AccountName")));
                obj.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                obj.setCity(cursor.getString(cursor.getColumnIndex("City")));
                obj.setPincode(cursor.getString(cursor.getColumnIndex("Pincode")));
                obj.setPhone(cursor.getString(cursor.getColumnIndex("Phone")));
                obj.setEmailID(cursor.getString(cursor.getColumnIndex("EmailID")));
                lst.add(obj);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        close();
        return lst;
    }

    // Creating & Updating Data Base If it Required
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                db.execSQL("DROP TABLE IF EXISTS " + Account_TABLE_NAME);
                // ID is the text primary key, so inserting a second row with the same ID fails on
                // the constraint; all other columns are nullable TEXT.
                db.execSQL("create table " + Account_TABLE_NAME + " (" +
                        Account_COLUMN_ID + " TEXT primary key, " +
                        Account_COLUMN_AccountName + " TEXT, " +
                        Account_COLUMN_Address + " TEXT, " +
                        Account_COLUMN_City + " TEXT, " +
                        Account_COLUMN_Pincode + " TEXT, " +
                        Account_COLUMN_Phone + " TEXT, " +
                        Account_COLUMN_EmailID + " TEXT " +
                        ");");
            } catch (SQLException sqle) {
                // Creation errors are printed and not rethrown, so the helper still treats the
                // database as created.
                sqle.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
