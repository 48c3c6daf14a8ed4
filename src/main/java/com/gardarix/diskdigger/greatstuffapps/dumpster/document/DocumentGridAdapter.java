/*
 * Supplies the grid cells for one folder group of found documents. It reads the shared
 * FileSelection maps by groupIndex on every call and keeps no list of its own. Each cell gets a
 * selected or plain background from DImageView_ActivityUnidoc.selectedPositions, and an icon
 * chosen by file extension. Those static collections must therefore be filled, and left unchanged,
 * while the grid is shown.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.document;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gardarix.diskdigger.greatstuffapps.dumpster.R;
import com.gardarix.diskdigger.greatstuffapps.dumpster.images.DImagesHeightAdjusterUni;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Adapter class.
 */
public final class DocumentGridAdapter extends BaseAdapter {
   /**
    * Grid adapter for one group: the files stored under folderNames[groupIndex] in
    * FileSelection.filesByFolder. groupIndex must be a valid index into folderNames.
    */
   Context context;
   
   /**
    * index of group.
    */
   int groupIndex;

   /**
    * @param context context used to inflate item views.
    * @param groupIndex index of current group.
    */
   DocumentGridAdapter(Context context, int groupIndex) {
      this.context = context;
      this.groupIndex = groupIndex;
   }

   @Override
   public final int getCount() {
      // Looks up the group's folder name first and then its file list. Both lookups must succeed
      // or this throws, so the scan must already have produced this group.
      return FileSelection.filesByFolder.get(FileSelection.folderNames.get(groupIndex)).size();
   }

   @Override
   public final Object getItem(int index) {
      return FileSelection.filesByFolder.get(FileSelection.folderNames.get(groupIndex)).get(index);
   }

   @SuppressLint("WrongConstant") 
   @Override
   public final View getView(int index, View convertView, ViewGroup parent) {
      // A new cell is inflated only when the grid offers no recycled view. A recycled cell keeps
      // its old background and icon until both are set below.
      if (convertView == null) {
         LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         convertView = inflater.inflate(R.layout.image_activity_grid_item_uni, parent, false);
      }

      ImageView imageView = convertView.findViewById(R.id.imagepreview);
      DImagesHeightAdjusterUni imageItem = convertView.findViewById(R.id.imgitembackground);

      // Selection is stored by position within the group. Both branches set the background on
      // every bind, so a recycled cell never keeps another item's highlight.
      if (DImageView_ActivityUnidoc.selectedPositions.contains(index)) {
         imageItem.setBackgroundResource(R.drawable.gridviewitemselected);
      } else {
         imageItem.setBackgroundResource(R.drawable.gridviewitem);
      }

      String file = FileSelection.filesByFolder.get(FileSelection.folderNames.get(groupIndex)).get(index).getName().toLowerCase(Locale.ROOT);
      // Lowercased, so that "A.PDF" gets the pdf icon as "a.pdf" does.
      if (file.endsWith(".doc") && Pattern.compile("(.*)((\\.(doc))$)", Pattern.CASE_INSENSITIVE).matcher(file).matches()) {
         imageView.setImageResource(R.drawable.doc);
      } else if (file.endsWith(".txt") && Pattern.compile("(.*)((\\.(txt))$)", Pattern.CASE_INSENSITIVE).matcher(file).matches()) {
         imageView.setImageResource(R.drawable.txt);
      } else if (file.endsWith(".pdf") && Pattern.compile("(.*)((\\.(pdf))$)", Pattern.CASE_INSENSITIVE).matcher(file).matches()) {
         imageView.setImageResource(R.drawable.pdf);
      } else {
         imageView.setImageResource(R.drawable.no_image);
      }

      return convertView;
   }

   @Override
   public final long getItemId(int position) {
      return 0;
   }
}
