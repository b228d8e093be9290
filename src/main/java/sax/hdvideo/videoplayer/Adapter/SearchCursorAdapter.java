/*
 * Binds a MediaStore cursor to a single search-row layout, which is also used for drop-down rows.
 * bindView first lets SimpleCursorAdapter apply its from/to column mapping, then sets the title
 * and thumbnail from the TITLE and DATA columns. Thumbnails come from the image utility held by
 * the application singleton.
 */
package sax.hdvideo.videoplayer.Adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import sax.hdvideo.videoplayer.MyApplication;
import sax.hdvideo.videoplayer.R;
import sax.hdvideo.videoplayer.utils.MyImageUtil;

@SuppressWarnings("deprecation")




public class SearchCursorAdapter extends SimpleCursorAdapter {
    protected LayoutInflater mInflater;
    protected Context ctx;
    /**
     * The same layout serves the constructor, newView and getDropDownView.
     */
    private static int sLayout = R.layout.hdrow_search_video;
    private final MyImageUtil mMyImageUtil;


    public SearchCursorAdapter(Context context, Cursor c, String[] from, int[] to) {
        super(context, sLayout, c, from, to, 0);
        ctx = context;
        mInflater = LayoutInflater.from(ctx);
        mMyImageUtil = MyApplication.getInstance().getMyImageUtil();

    }


    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflating with a null parent means the layout_ attributes on the row's root are not
        // applied.
        return mInflater.inflate(sLayout, null);
    }

    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        getView(view, cursor);
    }

    private View getView(final View view, Cursor cursor) {
        // find and update the views
        final TextView title = view.findViewById(R.id.title);
        final ImageView thumbnail = view.findViewById(R.id.thumbnail);

        // The cursor must contain both columns, because getColumnIndex returns -1 for a missing
        // column.
        String itemName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE));
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        title.setText(itemName);
        // Clears the bitmap first, so a recycled row does not show the previous item's thumbnail
        // while the new one loads.
        thumbnail.setImageBitmap(null);

        mMyImageUtil.loadImageLocalVideo(path, thumbnail);
        return view;
    }

    @Override
    public View getDropDownView(int position, View v, ViewGroup parent) {
        // A new row is inflated on every call and the passed view v is not reused. getItem moves
        // the cursor to the requested position before binding.
        return getView(mInflater.inflate(sLayout, parent, false), (Cursor) getItem(position));
    }

}
