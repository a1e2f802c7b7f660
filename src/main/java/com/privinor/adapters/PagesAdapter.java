package com.privinor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinor.CurrentWorkSpace;
import com.privinor.R;
import com.privinor.WorkBench;
import com.privinor.model.Page;

import java.util.ArrayList;

/**
 * Adapter used for the pages GridView used in the Work Bench Area
 * 
 * 
 */
public class PagesAdapter extends BaseAdapter {
    private Context mContext;
    ArrayList<Page> pages;
    int pagesNumber = 1;
    int gridSize = 100;
    int myPosition = 0;


    /**
     * Default constructor.
     * @param c Context
     * @param _pages Array of pages inside the project
     */
    public PagesAdapter(Context c, ArrayList<Page> _pages) {

        mContext = c;
        pages = new ArrayList<Page>();
        for (Page p : _pages) {
            if (p.isDeleted()==false) {
                pages.add(p);
            }
        }

        // Only pages that were not deleted are counted, so getCount() matches the filtered list,
        // not the project's page list.
        pagesNumber = pages.size();
        gridSize = 50;
    }

    public int getCount() {
        return pagesNumber;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // inflate (or reuse) the item view showing the page number
    public View getView(int position, View convertView, ViewGroup parent) {


        // Page numbers shown to the user are 1-based, e.g. position 0 shows "1".
        final int pageNumber = position + 1;
        
        // Every page here was already filtered as not deleted, and position stays below
        // pagesNumber, so this branch returns null only if a page is deleted after construction.
        if(pages.get(position).isDeleted() == true ||                              //a page is deleted
        		position > pagesNumber){
        	return null;
        }

        View rowView = convertView;

        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            rowView = inflater.inflate(R.layout.page_item_layout, null);

            // configure the view holder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.item1 = (TextView) rowView.findViewById(R.id.npage);
            viewHolder.item2 = (ImageView) rowView.findViewById(R.id.imageView1);
            rowView.setTag(viewHolder);

     

        }

        // set the click listener for the whole row, on a reused row too, for this position
        rowView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The displayed number counts only pages not deleted, as the filtered list does.
                CurrentWorkSpace.setCurrentPage(pages.get(pageNumber - 1));
                ((WorkBench) mContext).updateWorkBenchArea();
            }
        });

     
        // fill data
        ViewHolder holder = (ViewHolder) rowView.getTag();
        holder.item1.setText(String.valueOf(pageNumber));


        return rowView;
    }


    static public class ViewHolder {
        public TextView item1;
        public ImageView item2;
    }
}
