/*
 * Shows each set as a group row with its name and one child row holding a GridView of the set's
 * objects. The grid's height is computed from screen density, parent width and object count so
 * that room is made for all its rows. Tapping an object shows its name and builds a GraphicObject
 * that the hosting WorkBench places in its area, so the context must be a WorkBench.
 */
package com.privinor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.privinor.R;
import com.privinor.WorkBench;
import com.privinor.model.GraphicObject;
import com.privinor.model.ObjectType;
import com.privinor.model.Set;

import java.util.ArrayList;

/**
 * Adapter used for the ExpandableListView of object sets
 * 
 *
 */
public class SetListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private ArrayList<Set> lSet;
    public LayoutInflater minflater;
    /**
     * Sizes in density-independent pixels; getChildView multiplies each by the display density to
     * get pixels.
     */
    final int SPACING_DP = 60;
    final int COL_WIDTH_DP = 100;
    final int ROW_HEIGHT_DP = 40;
    
    /**
     * Default constructor.
     * @param c Context
     * @param _data Array of sets 
     */
    public SetListAdapter(Context c,ArrayList<Set> _data) {
        mContext = c;
        lSet = _data;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child, the row holding the grid with all of the set's
        // objects.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return lSet.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return lSet.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    	
    	
        ViewGroup item= getViewGroupChild(convertView,  parent) ;
        GridView mGridView= (GridView) item.findViewById(R.id.gridView1);                                    
        final ArrayList<ObjectType> objects;
        objects= lSet.get(groupPosition).getObjects(); 
        // A new ObjectsAdapter is built each time the child is shown, on a reused row too, so the
        // grid follows the set's current object list.
        BaseAdapter adapter= new ObjectsAdapter(mContext,objects,COL_WIDTH_DP);          
        mGridView.setAdapter(adapter);
        
     // Calculated single Width in pixels
        float COL_WIDTH = COL_WIDTH_DP * mContext.getResources().getDisplayMetrics().density;
        
        // Calculated single Height in pixels
        float ROW_HEIGHT = ROW_HEIGHT_DP * mContext.getResources().getDisplayMetrics().density;
        
        // Calculated Horizontal and vertical spacing in pixels
        float SPACING = SPACING_DP * mContext.getResources().getDisplayMetrics().density;
        
        // Calculate the number of columns, at least one, also before the list is laid out
        int colCount  = Math.max(1, (int)Math.floor(
                    (parent.getWidth() - 2 * SPACING) / (COL_WIDTH + SPACING) ));
        
        // Rows are the object count divided by columns, rounded up. Example at density 2 with a
        // parent 1000 px wide: SPACING 120, COL_WIDTH 200, columns floor((1000-240)/320) = 2; 5
        // objects give ceil(2.5) = 3 rows and a height of round(3 * (80 + 120)) = 600 px.
        int rowCount = (int)Math.ceil((objects.size()+0.0) / colCount);
        
        // calculate the GridView height
        int GRID_HEIGHT = java.lang.Math.round(rowCount * (ROW_HEIGHT + SPACING));
        // Fixing the height gives the grid room for every computed row inside the list item.
        mGridView.getLayoutParams().height = GRID_HEIGHT;


    
        // Tapping an object puts it into the work bench area
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> parent, View v,int position, long id){

                    Toast t = Toast.makeText(mContext,objects.get(position).getNome(),10);
                    t.show();
                    // The object's path joins its set name and image name with a slash, and the
                    // cast requires the hosting context to be a WorkBench.
                    GraphicObject gO= new GraphicObject(mContext,objects.get(position).getSetName()+"/"+objects.get(position).getImageName(),"-1",0,0,1,0);
                    ((WorkBench) mContext).putObjectIntoWorkBenchArea(gO);     
                    
            }
        });
        return item;
    }
    
    private ViewGroup getViewGroupChild(View convertView, ViewGroup parent) {
        ViewGroup item;
        // Only a ViewGroup convertView is reused; anything else, null included, leads to a fresh
        // inflate of the set_objects_item layout.
        if( convertView instanceof ViewGroup) {
            item= (ViewGroup) convertView; 
        } else {
            Context context= parent.getContext(); 
            LayoutInflater layoutInflater= LayoutInflater.from(context); 
            item= (ViewGroup) layoutInflater.inflate(R.layout.set_objects_item, null);                           
        }
        return item; 
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    	
      	
    	LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Group rows are inflated anew on every call; convertView is not reused.
        View v =vi.inflate(R.layout.package_item_line, null);	
               
        //ViewHolder pattern
        ViewHolder holder = new ViewHolder();
        holder.item1 = (TextView)v.findViewById(R.id.textView1);       
        v.setTag(holder);
    
        Set item = lSet.get(groupPosition);
        if(item!=null){                   
        	holder.item1.setText(item.getNome());
        }
        
        return v;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable as list items; taps on objects reach the grid's own item
        // listener instead.
        return false;
    }
    
    static public class ViewHolder {
        public TextView item1;
    }
    
    
}
