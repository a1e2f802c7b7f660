/*
 * Describes one object of a set, with its id, name, image file name and set name, and loads its
 * image bitmap from the private directory named after the set.
 */
package com.privinor.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.privinor.managers.ImageManager;

import java.io.File;

public class ObjectType {
	private String _id;
	private String nome;
	private String imageName;
    private String setName;
	private Bitmap imageBitmap;
	
	public String get_id() {
		return _id;
	}
	public void set_id(String _id) {
		this._id = _id;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public String getImageName() {
		return imageName;
	}
	public void setImageName(String image) {
		this.imageName = image;
	}
	/**
	 * Needs setSetName first, because the directory comes from setName. An imageName without a dot
	 * gets ".png" added, so "cat" becomes cat.png. A null imageName or a failed load leaves the
	 * previous bitmap unchanged.
	 */
	public void setImageBitmap(Context context){

		//get image file's path
    	if(imageName != null){
    	
	    	String src;
	    	if(imageName.contains("."))
	    		src = imageName;
	    	else
	    		src = imageName + ".png"; 
	    	
			File filePath = context.getDir(setName, Context.MODE_PRIVATE);
	    	File file = new File(filePath.getAbsolutePath(), src);
			try {
				imageBitmap = (new ImageManager()).getImage(file.getAbsolutePath());
			} catch (Exception e) {
				e.printStackTrace();
			}   
		}

	}
	public Bitmap getImageBitmap() {
		return imageBitmap;
	}
	public String getSetName() {
		return setName;
	}
	public void setSetName(String setName) {
		this.setName = setName;
	}
	
	
}
