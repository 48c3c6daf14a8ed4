/*
 * Adapter for the video grids, reading the shared lists in ScanResults. Built with a context only,
 * it shows one cell per scanned folder, with preview icons for up to four of its files. Built with
 * a folder index, it shows one cell per file of that folder and hands each cell to
 * GridCells.fileCell. In both modes an index into folderNames gives the key into filesByFolder, so
 * the two must be filled together, as VideoScanTask.onPostExecute does.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.videos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gardarix.diskdigger.greatstuffapps.dumpster.GridCells;
import com.gardarix.diskdigger.greatstuffapps.dumpster.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public final class VideoGridAdapter extends BaseAdapter {


    /**
     * Parallel to ICONS: the icon at index i is for files ending in EXTENSIONS[i]; both arrays go
     * to GridCells.fileCell.
     */
    private static final String[] EXTENSIONS = {".mp4", ".3gp", ".avi"};
    private static final int[] ICONS = {R.drawable.mp4, R.drawable.ic3gp, R.drawable.avi};

    private Context context;
    /**
     * Set by the (Context, int) form: one cell per file of the folder at folderPosition.
     */
    private boolean singleFolder;
    /**
     * Index into ScanResults.folderNames, used only when singleFolder is true.
     */
    private int folderPosition;

    public VideoGridAdapter(Context context) {
        this.context = context;

    }

    public VideoGridAdapter(Context context, int folderPosition) {
        this.context = context;
        this.singleFolder = true;
        this.folderPosition = folderPosition;
    }

    /**
     * Looks up the folder name by index, then returns that name's file list from filesByFolder; an
     * index outside folderNames throws.
     */
    private ArrayList<File> folderFiles() {
        return ScanResults.filesByFolder.get(ScanResults.folderNames.get(folderPosition));
    }

    @Override
    public int getCount() {
        if (singleFolder) {
            return folderFiles().size();
        }
        // One cell per folder. Every key put into filesByFolder is also added to folderNames, so
        // this equals the number of folder names.
        return ScanResults.filesByFolder.size();
    }

    @Override
    public Object getItem(int position) {
        if (singleFolder) {
            return folderFiles().get(position);
        }
        // In folder mode an item is a whole folder's file list, not a single file.
        return ScanResults.filesByFolder.get(ScanResults.folderNames.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @SuppressLint("WrongConstant")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (singleFolder) {
            // The cell is drawn as selected when DImageView_ActivityUnivideo.selectedItems holds
            // this cell's position.
            return GridCells.fileCell(context, convertView, parent, folderFiles().get(position),
                    DImageView_ActivityUnivideo.selectedItems.contains(position), EXTENSIONS, ICONS);
        }
        View grid;
        // A recycled cell is reused as is. Every branch below sets all four image views, so no
        // icon is left over from the folder the cell showed before.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = inflater.inflate(R.layout.item_maingridview_uni, parent, false);

        }
        else {
            grid = convertView;
        }

        ImageView imageView1 = grid.findViewById(R.id.grid_item_image1);
        ImageView imageView2 = grid.findViewById(R.id.grid_item_image2);
        ImageView imageView3 = grid.findViewById(R.id.grid_item_image3);
        ImageView imageView4 = grid.findViewById(R.id.grid_item_image4);
        
        
        // The scan stores each folder's files oldest first, so the four preview slots show the
        // folder's oldest files. This counts the folder's files.
        int photos = ScanResults.filesByFolder.get(ScanResults.folderNames.get(position)).size();

        // The icon comes from the lowercased extension: .mp4, .3gp or .avi, so "CLIP.MP4" shows mp4.
        if (photos > 0) {
            String file = ScanResults.filesByFolder.get(ScanResults.folderNames.get(position)).get(0).getName().toLowerCase(Locale.ROOT);
            if (file.endsWith(".mp4") && Pattern.compile("(.*)((\\.(mp4))$)",
                    Pattern.CASE_INSENSITIVE).matcher(file).matches()) {
                imageView1.setImageResource(R.drawable.mp4);
            }
            else if (file.endsWith(".3gp") && Pattern.compile("(.*)((\\.(3gp))$)",
                    Pattern.CASE_INSENSITIVE).matcher(file).matches()) {
                imageView1.setImageResource(R.drawable.ic3gp);
            }
            else if (file.endsWith(".avi") && Pattern.compile("(.*)((\\.(avi))$)",
                    Pattern.CASE_INSENSITIVE).matcher(file).matches()) {
                imageView1.setImageResource(R.drawable.avi);
            }
            else {
                imageView1.setImageResource(R.drawable.no_image);
            }

        }
        else {
            imageView1.setImageResource(R.drawable.no_image);
        }

        // The second slot is filled only when the folder has at least two files. A folder with one
        // file shows its icon in slot one and no_image in slots two to four.
        if (photos >= 2) {
            String file = ScanResults.filesByFolder.get(ScanResults.folderNames.get(position)).get(1).getName().toLowerCase(Locale.ROOT);
            if (file.endsWith(".mp4") && Pattern.compile("(.*)((\\.(mp4))$)",
                    Pattern.CASE_INSENSITIVE).matcher(file).matches()) {
                imageView2.setImageResource(R.drawable.mp4);
            }
            else if (file.endsWith(".3gp") && Pattern.compile("(.*)((\\.(3gp))$)",
                    Pattern.CASE_INSENSITIVE).matcher(file).matches()) {
                imageView2.setImageResource(R.drawable.ic3gp);
            }
            else if (file.endsWith(".avi") && Pattern.compile("(.*)((\\.(avi))$)",
                    Pattern.CASE_INSENSITIVE).matcher(file).matches()) {
                imageView2.setImageResource(R.drawable.avi);
            }
            else {
                imageView2.setImageResource(R.drawable.no_image);
            }

        }
        else {
            imageView2.setImageResource(R.drawable.no_image);

        }

        // The third slot follows the same rule, with at least three files.
        if (photos >= 3) {
            String file = ScanResults.filesByFolder.get(ScanResults.folderNames.get(position)).get(2).getName().toLowerCase(Locale.ROOT);
            if (file.endsWith(".mp4") && Pattern.compile("(.*)((\\.(mp4))$)",
                    Pattern.CASE_INSENSITIVE).matcher(file).matches()) {
                imageView3.setImageResource(R.drawable.mp4);
            }
            else if (file.endsWith(".3gp") && Pattern.compile("(.*)((\\.(3gp))$)",
                    Pattern.CASE_INSENSITIVE).matcher(file).matches()) {
                imageView3.setImageResource(R.drawable.ic3gp);
            }
            else if (file.endsWith(".avi") && Pattern.compile("(.*)((\\.(avi))$)",
                    Pattern.CASE_INSENSITIVE).matcher(file).matches()) {
                imageView3.setImageResource(R.drawable.avi);
            }
            else {
                imageView3.setImageResource(R.drawable.no_image);
            }

        }
        else {
            imageView3.setImageResource(R.drawable.no_image);

        }

        // This is the fourth and last slot, so files after the fourth never get a preview.
        if (photos >= 4) {
            String file = ScanResults.filesByFolder.get(ScanResults.folderNames.get(position)).get(3).getName().toLowerCase(Locale.ROOT);
            if (file.endsWith(".mp4") && Pattern.compile("(.*)((\\.(mp4))$)",
                    Pattern.CASE_INSENSITIVE).matcher(file).matches()) {
                imageView4.setImageResource(R.drawable.mp4);
            }
            else if (file.endsWith(".3gp") && Pattern.compile("(.*)((\\.(3gp))$)",
                    Pattern.CASE_INSENSITIVE).matcher(file).matches()) {
                imageView4.setImageResource(R.drawable.ic3gp);
            }
            else if (file.endsWith(".avi") && Pattern.compile("(.*)((\\.(avi))$)",
                    Pattern.CASE_INSENSITIVE).matcher(file).matches()) {
                imageView4.setImageResource(R.drawable.avi);
            }
            else {
                imageView4.setImageResource(R.drawable.no_image);
            }

        }
        else {
            imageView4.setImageResource(R.drawable.no_image);

        }

        // The same view is returned whether it was newly inflated or recycled.
        return grid;

    }


}
