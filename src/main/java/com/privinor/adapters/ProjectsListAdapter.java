/*
 * Builds one row per project for a list, inflating the selected layout for the project whose id
 * equals the current workspace project's id and the plain layout otherwise, then writing the
 * project's name into the row. The list passed in goes both to ArrayAdapter and to pList, which
 * getView reads by position.
 */
package com.privinor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.privinor.CurrentWorkSpace;
import com.privinor.R;
import com.privinor.model.Project;

import java.util.ArrayList;

/**
 * Adapter used for the ListView of projects; the current project is shown selected.
 * 
 *
 */
public class ProjectsListAdapter extends ArrayAdapter<Project>  {
	
    Context mContext;
    ArrayList<Project> pList;

    public ProjectsListAdapter(Context context, ArrayList<Project> objects, int ViewResourceId) {
        super(context, ViewResourceId, objects);
        pList=objects;
        mContext=context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	Project item = pList.get(position);
    	LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View v;
		// A new row is inflated on each call, with convertView ignored, so a row never keeps the
		// look of another project; the selected layout needs both a current project and an item.
		if(CurrentWorkSpace.getCurrentProject()!=null && item!=null && item.getId().equals(CurrentWorkSpace.getCurrentProject().getId())){
    		v =vi.inflate(R.layout.item_list_singleline_selected, null);	
    	}else{
    		v =vi.inflate(R.layout.item_list_singleline, null);	
    	}
    	
                
        //ViewHolder pattern
        ViewHolder holder = new ViewHolder();
        holder.item1 = (TextView)v.findViewById(R.id.textView1);       
        v.setTag(holder);
    
        if(item!=null){                   
        	holder.item1.setText(item.getNome());
        }

        return v;
    }

  
    static public class ViewHolder {
        public TextView item1;
    }
}
