/*
 * Feeds a grid with the image files of one folder from ScanResults. The folder is picked by index
 * into ScanResults.folderNames, and that name then selects the file list in filesByFolder. getView
 * reuses or inflates a cell, paints its background from DImageView_ActivityUni.selectedPositions,
 * and decodes the file on the calling thread. Each decode reads the file twice: first for its
 * bounds, to derive a subsample factor against DImagesHeightAdjusterUni.measuredWidth, then for
 * the pixels.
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

public final class GridAdapter extends BaseAdapter{
	Context context;
	/**
	 * Index into ScanResults.folderNames; it is resolved to a folder name again on every call
	 * rather than cached.
	 */
	int folderKey;
	
	
	
	GridAdapter( Context context,int folderKey ){
		this.context = context;
		this.folderKey = folderKey;		
	}
	
	

	public final int getCount() {
				
		return ScanResults.filesByFolder.get(ScanResults.folderNames.get(folderKey)).size();
	}

	public final Object getItem(int position) {
		
		return ScanResults.filesByFolder.get(ScanResults.folderNames.get(folderKey)).get(position);
	}

	public final long getItemId(int position) {
		
		// Every item reports id 0.
		return 0;
	}

@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// Only a missing cell is inflated and a recycled one is reused as is, so the background
		// and image below are set on every call to replace what the cell showed before.
		if (convertView == null) {
	          
								
          LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);          
          convertView = inflater.inflate(R.layout.image_activity_grid_item_uni,parent, false);
					  
                 
        }
		
		ImageView imgView = convertView.findViewById(R.id.imagepreview);
		DImagesHeightAdjusterUni imgItemLayout = convertView.findViewById(R.id.imgitembackground);
		
		
		
		if( DImageView_ActivityUni.selectedPositions.contains(position) ){
			imgItemLayout.setBackgroundResource(R.drawable.gridviewitemselected);			
		}else{
			imgItemLayout.setBackgroundResource(R.drawable.gridviewitem);
		}
		
		
		Bitmap myBitmap = loadScaledBitmap( ScanResults.filesByFolder.get(ScanResults.folderNames.get(folderKey)).get(position) );
		imgView.setImageBitmap(myBitmap);
		

        return convertView;
	}
	
	/**
	 * Decodes at RGB_565, two bytes per pixel, subsampled by computeSampleSize; any exception is
	 * printed and yields null, which leaves the ImageView empty.
	 */
	private static Bitmap loadScaledBitmap(File file) {
		InputStream is = null;
	    try {
	        is = new FileInputStream(file);
	        BitmapFactory.Options opts = new BitmapFactory.Options();
	        opts.inPreferredConfig = Bitmap.Config.RGB_565;
	                        
	        opts.inSampleSize = computeSampleSize(file);
	                                
	        Bitmap bmp = BitmapFactory.decodeStream(is, null, opts);
	        is.close();
	        
	        return bmp;
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return null;
	}

	  // Ratio of the image's longer side to the grid cell size.
	  private static int computeSampleSize(File file) {
		InputStream is = null;
	    try {
	        is = new FileInputStream(file);
	        BitmapFactory.Options opts = new BitmapFactory.Options();
	        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
	        opts.inJustDecodeBounds = true;
	        BitmapFactory.decodeStream(is, null, opts);
	        is.close();
	        // Example: a 3000x2000 image with measuredWidth 500 gives 3000/500 = 6; an image
	        // smaller than the cell gives 0, which BitmapFactory treats like 1, meaning no
	        // subsampling.
	        if (opts.outHeight >= opts.outWidth) {
	            return (opts.outHeight / DImagesHeightAdjusterUni.measuredWidth);            
	        } else {
	            return (opts.outWidth / DImagesHeightAdjusterUni.measuredWidth);
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return 0;
	}
}
