/*
 * Supplies one grid cell per folder in ScanResults, each showing up to four of that folder's
 * images. getView finds the folder name by position in folderNames, then that folder's file list
 * in filesByFolder, and decodes the first four files again on every call. Each file is read twice:
 * once for its bounds, to choose inSampleSize, and once for its pixels in RGB_565. Slots with no
 * file get the no_image placeholder.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gardarix.diskdigger.greatstuffapps.dumpster.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class ImageGridAdapter extends BaseAdapter {
    private Context context;

    public ImageGridAdapter(Context c) {
        context = c;
    }

    /**
     * Static divisor shared by all adapters: the sample size is the longer image side divided by
     * this value.
     */
    static int sampleDivisor;

    /**
     * On any failure to open or decode, the exception is logged and null is returned, and
     * setImageBitmap(null) then leaves that slot empty.
     */
    private static Bitmap decodeScaledBitmap(File imagePath) {
        Bitmap b = null;
        try {
            final InputStream in = new FileInputStream(imagePath);
            final BitmapFactory.Options o;
            (o = new BitmapFactory.Options()).inPreferredConfig =
                    Bitmap.Config.RGB_565;
            o.inSampleSize =
                    computeSampleSize(imagePath);
            b =
                    BitmapFactory.decodeStream(in, null, o);
            in.close();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return b;

    }

    /**
     * Decoding with inJustDecodeBounds fills only outWidth and outHeight, with no pixel memory.
     * Example: a 4000x3000 photo with a divisor of 100 gives 40; BitmapFactory treats the sample
     * size as a power of two, so it decodes at about one thirty-second of the size. On failure the
     * method returns 0, which BitmapFactory treats as 1, meaning full size.
     */
    private static int computeSampleSize(File imagePath) {
        int size = 0;
        try {
            final InputStream in = new FileInputStream(imagePath);
            final BitmapFactory.Options o;
            (o =
                    new BitmapFactory.Options()).inJustDecodeBounds = true;

            BitmapFactory.decodeStream(in, null, o);

            in.close();
            if (o.outHeight >= o.outWidth) {
                size = o.outHeight / sampleDivisor;
            } else {
                size = o.outWidth / sampleDivisor;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public int getCount() {
        // One cell per folder; getItem returns that folder's file list, looked up by name through
        // folderNames.
        return ScanResults.filesByFolder.size();
    }

    @Override
    public Object getItem(int position) {
        return ScanResults.filesByFolder.get(ScanResults.folderNames.get(position));
    }

    @Override
    public long getItemId(int arg0) {
        // Every item reports id 0.
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater;
        // A recycled view is reused without inflating, and all four slots are reset below, so a
        // recycled cell never keeps images from its previous folder.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_maingridview_uni, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.grid_item_image1);
        ImageView image2 = convertView.findViewById(R.id.grid_item_image2);
        ImageView image3 = convertView.findViewById(R.id.grid_item_image3);
        ImageView image4 = convertView.findViewById(R.id.grid_item_image4);
        // total decides how many slots get pictures: a folder with 2 files fills slots one and
        // two, and the other two show the placeholder.
        int total = ScanResults.filesByFolder.get(ScanResults.folderNames.get(position)).size();
        if (total > 0)
            image.setImageBitmap(decodeScaledBitmap(ScanResults.filesByFolder.get(ScanResults.folderNames.get(position)).get(0)));
        else
            image.setImageResource(R.drawable.no_image);

        if (total >= 2)
            image2.setImageBitmap(decodeScaledBitmap(ScanResults.filesByFolder.get(ScanResults.folderNames.get(position)).get(1)));
        else
            image2.setImageResource(R.drawable.no_image);
        if (total >= 3)
            image3.setImageBitmap(decodeScaledBitmap(ScanResults.filesByFolder.get(ScanResults.folderNames.get(position)).get(2)));
        else
            image3.setImageResource(R.drawable.no_image);
        if (total >= 4)
            image4.setImageBitmap(decodeScaledBitmap(ScanResults.filesByFolder.get(ScanResults.folderNames.get(position)).get(3)));
        else
            image4.setImageResource(R.drawable.no_image);

        return convertView;
    }

}
