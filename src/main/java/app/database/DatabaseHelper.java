package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.model.CacheItem;

import java.util.ArrayList;

/**
 * Local store of download records in table "downloads"; every method opens the writable database
 * and none closes it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "TwittDownloads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table downloads " +
                "(id integer primary key,down_id text,title text,thumbUrl text,isBrowerUrl int)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so every saved download record is lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS downloads");
        db.execSQL("create table downloads " +
                "(id integer primary key,down_id text,title text,thumbUrl text,isBrowerUrl int)"
        );
    }

    public void saveDownload(CacheItem bean) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        // down_id holds the item's downloadId, which getDownloads reads back as the id and
        // deleteDownload matches on.
        contentValues.put("down_id", bean.downloadId);
        contentValues.put("title", bean.title);
        contentValues.put("thumbUrl", bean.thumbUrl);
        // Stored as 1 or 0; getDownloads gives it back to the rebuilt item.
        contentValues.put("isBrowerUrl", bean.ready ? 1 : 0);
        db.insert("downloads", null, contentValues);
    }

    public ArrayList<CacheItem> getDownloads() {
        ArrayList<CacheItem> downloads = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from downloads", null);
        // An empty table skips the loop and returns an empty list, never null.
        if (cursor.moveToFirst()) {
            do {
                try {
                    long id = cursor.getLong(cursor.getColumnIndex("down_id"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String thumbUrl = cursor.getString(cursor.getColumnIndex("thumbUrl"));
                    // The rebuilt item gets 0 for its second field and the stored ready flag.
                    CacheItem media = new CacheItem(id, 0, title, thumbUrl);
                    media.ready = cursor.getInt(cursor.getColumnIndex("isBrowerUrl")) == 1;
                    downloads.add(media);
                } catch (Exception e) {
                    // A row that fails to read is logged and skipped, so the list can be shorter
                    // than the table.
                    Log.e("exception", e.getMessage());
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return downloads;
    }

    public void deleteDownload(long id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row whose down_id equals the id, so duplicates go together.
        db.delete("downloads", "down_id=?", new String[]{
                String.valueOf(id)
        });
    }
}
