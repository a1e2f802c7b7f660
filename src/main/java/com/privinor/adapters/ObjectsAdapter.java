package com.privinor.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.privinor.model.ObjectType;

import java.util.ArrayList;

/**
 * Adapter used in the GridView for the objects set items.
 *
 */
public class ObjectsAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ObjectType> mObjects;
    int myPosition = 0;
    String nameSet;
    int gridSize;


    /**
     * Default constructor.
     *
     * @param c Context
     * @param entries objects inside the set
     * @param sizeGrid GridView size (not used, the cell size is fixed)
     */
    public ObjectsAdapter(Context c, ArrayList<ObjectType> entries, int sizeGrid) {
        mContext = c;
        mObjects = entries;
        // The sizeGrid argument is ignored; every cell is a fixed 85 by 85 pixels regardless of
        // the GridView size.
        gridSize=85;
    }


    @Override
    public int getCount() {
        return mObjects.size();
    }

    public Object getItem(int position) {
        return mObjects.get(position);
    }

    public long getItemId(int position) {
        // The id comes from ObjectType.get_id() of the item at this position, so the list must not
        // be empty.
        return Integer.parseInt(mObjects.get(position).get_id());
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call; convertView is never reused.
        ImageView imageView = new ImageView(mContext);
        if (mObjects.get(position).getImageBitmap()!=null) {
            imageView.setImageBitmap(mObjects.get(position).getImageBitmap());
        }else{
        	// An object without a bitmap shows the first object's image instead, so the set must
        	// hold at least one item.
        	imageView.setImageBitmap(mObjects.get(0).getImageBitmap());
        }

        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setLayoutParams(new AbsListView.LayoutParams(gridSize, gridSize));
        return imageView;
    }

}
