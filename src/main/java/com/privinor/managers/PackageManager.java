/*
 * Installs downloadable image packs. unpackZip pulls the entries for the density chosen by
 * setCurrentDensity out of a zip into an app-private directory named after the zip. installPack
 * then reads that directory's index.xml and stores each new set and its objects through DbManager.
 * Set ids already in the database are skipped, so installing the same pack twice adds no rows. The
 * other methods copy files into private directories, pick the density folder and write bitmaps as
 * JPEG to external storage.
 */
package com.privinor.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.privinor.model.Set;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PackageManager {
	
	Context context;
	/**
	 * Density folder name, "ldpi" to "xhdpi", used as the zip entry prefix in unpackZip; it is
	 * null until setCurrentDensity runs, and the prefix then becomes "null/".
	 */
	String currentDensity;
	
	public PackageManager(Context c){
		context = c;
	}
	
	
	/**
	 * Expects unpackZip to have already written index.xml into the pack directory; any parse or
	 * database exception is printed and the rest of the pack is not installed.
	 */
	public void installPack(String zipname){
		
		ArrayList<String> installedPackages = getInstalledPackages();
		Element root;
		boolean packInstalled = false;
		//remove .zip extension
		int index = zipname.indexOf(".");
		// idSet holds the id of the latest objectSet so that the object elements after it are
		// filed under it; objects that come before any objectSet get "-1".
		String nomeSet, typeSet, idSet = "-1";
		String dirname = zipname.substring(0, index);
		//get application files directory
		File dir = context.getDir(dirname, Context.MODE_PRIVATE);
		try {
				InputStream fis = new FileInputStream(dir.getAbsolutePath() + "/index.xml");
				Document doc = DocumentBuilderFactory.newInstance()
						.newDocumentBuilder().parse(fis);
				fis.close();
				root = doc.getDocumentElement();
				
				NodeList nodes = root.getChildNodes();
				
				Node c = null;
				Element set = null;
				Element ob = null;
				
				DbManager db = new DbManager(context);
				db.open();
				
				// Children are read in document order: each objectSet opens a set and every later
				// object belongs to it until the next objectSet, so the XML must list a set before
				// its objects.
				for (int i = 0; i < nodes.getLength(); i++) {
					c = nodes.item(i);
					if (c.getNodeType() == Node.ELEMENT_NODE) {
						if (c.getNodeName().equals("objectSet")) {
							set = (Element) c;
							idSet = set.getAttribute("_id");
							nomeSet = set.getAttribute("nome");
							typeSet = set.getAttribute("set");
							//check if pack has already been installed 
							if(checkInstalledPackage(idSet, installedPackages))
								packInstalled = true;
							else{
								// packInstalled is recomputed at every objectSet and then decides,
								// for each object that follows, whether it is inserted.
								packInstalled = false;   
								db.setInsert(idSet, nomeSet, typeSet);}
						}
						else if (c.getNodeName().equals("object")) {
							ob = (Element) c;
							String nomeOb = ob.getAttribute("nome");
							String imageOb = ob.getAttribute("image");
							//insert only if pack was not already installed
							if(!packInstalled)
								db.objectInsert(idSet, nomeOb, imageOb);  
						}
					}
				}
				db.close();
				
		}  catch (Exception e) {
				e.printStackTrace();
		}
	}

	
	/**
	 * Only entries under the density folder are extracted, flattened into the pack directory: with
	 * "hdpi", "animals.zip" entry "hdpi/cat.png" becomes cat.png in directory "animals", while
	 * "mdpi/cat.png" and root entries are passed over. Returns false on any IOException, true
	 * otherwise.
	 */
	public boolean unpackZip(String path, String zipname){     
		 
		 InputStream is;
		 ZipInputStream zis;
		 //remove .zip extension
		 int index = zipname.indexOf(".");
		 String dirname = zipname.substring(0, index);
		 try 
		 {
			 String filename;
			 is = new FileInputStream(path + "/" + zipname);
			 zis = new ZipInputStream(new BufferedInputStream(is));          
			 ZipEntry ze;
			 byte[] buffer = new byte[1024];
			 int count;

			 while ((ze = zis.getNextEntry()) != null) 
			 {
				 if(ze.getName().startsWith(currentDensity + "/")){
					 //get file name (everything from the first slash to the end of the string
					 int i = ze.getName().indexOf("/");
					 // filename keeps the leading slash, e.g. "/cat.png", and File(parent, child)
					 // joins it under fmd.
					 filename = ze.getName().substring(i);
					 File fmd = context.getDir(dirname, Context.MODE_PRIVATE);
					 if(!fmd.exists())
						 fmd.mkdir();
					 // For an entry such as "hdpi/../x" the canonical path resolves to the parent
					 // of the pack directory, so the check below passes it over.
					 File file = new File(fmd.getAbsolutePath(),filename);
					 // skip entries that would be written outside the target directory
					 if(!file.getCanonicalPath().startsWith(fmd.getCanonicalPath() + File.separator))
						 continue;
					 // An existing file of the same name is overwritten; the inner loop stops at
					 // the end of this entry, since ZipInputStream returns -1 at each entry
					 // boundary.
					 FileOutputStream fout = new FileOutputStream(file.getAbsolutePath());

	                // reading and writing
	                while((count = zis.read(buffer)) != -1) 
	                {
	                	fout.write(buffer, 0, count);
	                }
	                fout.close();
	                zis.closeEntry();
				 }
			 }
			 zis.close();
		 }
		 catch(IOException e) 
		 {
			 e.printStackTrace();
			 return false;
		 }
		 return true;
	}
	
	/**
	 * Copies an asset or a file-system path into the private "tmp" directory, overwriting a file
	 * of the same name; read and write exceptions propagate to the caller.
	 */
	public void copyFile(String fileName, boolean fromAssets) throws IOException {
        InputStream myInput;
        if(fromAssets)
            myInput = context.getAssets().open(fileName);
        else
            myInput = new FileInputStream(fileName);
        
        File dir = context.getDir("tmp", Context.MODE_PRIVATE);
        if(!dir.exists()){
            dir.mkdir();}

        // only the name is kept, so a full path lands in tmp as well
        File file = new File(dir.getAbsolutePath(),new File(fileName).getName());

        OutputStream myOutput = new FileOutputStream(file.getAbsolutePath());

        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer))>0) {
           myOutput.write(buffer, 0, length);
        } 

        myOutput.flush();
        myOutput.close();
        myInput.close();
	}
	
	/**
	 * Copies inputPath into the private directory outputDirectory under the text after the last
	 * '/', e.g. "/sdcard/pics/cat.png" becomes cat.png; any exception is printed and reported as
	 * false instead of thrown.
	 */
	public boolean copyFile(String inputPath, String outputDirectory) throws IOException {
        try{
            File dir = context.getDir(outputDirectory, Context.MODE_PRIVATE);
            if(!dir.exists()){
                dir.mkdir();}

            InputStream myInput = new FileInputStream(inputPath);
            int index = inputPath.lastIndexOf('/');
            String pictureName = inputPath.substring(index + 1);
            File file = new File(dir.getAbsolutePath(),pictureName);
            OutputStream myOutput = new FileOutputStream(file.getAbsolutePath());

            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer))>0) {
               myOutput.write(buffer, 0, length);
            } 

            myOutput.flush();
            myOutput.close();
            myInput.close();
            return true;
        } catch(Exception e){
            e.printStackTrace();
            return false;
        }
	}
	
	/**
	 * Maps a DisplayMetrics density to the zip folder that unpackZip reads, so it has to be called
	 * before unpackZip.
	 */
	public void setCurrentDensity(int density) {
		  switch(density)
		  { 
		  case DisplayMetrics.DENSITY_LOW: 
			  currentDensity = "ldpi";
		   break; 
			  
		  case DisplayMetrics.DENSITY_MEDIUM: 
			  currentDensity = "mdpi";
		   break; 
			  
		  case DisplayMetrics.DENSITY_HIGH: 
			  currentDensity = "hdpi";
		   break; 
		  case DisplayMetrics.DENSITY_XHIGH: 
			  currentDensity = "xhdpi";
		   break; 
		  // For example 213 is not below 120 or 160 but is below 240, so it gets "hdpi"; 480 gets
		  // "xhdpi".
		  default:
			  // any other density takes the next larger folder, or the largest one
			  currentDensity = density < DisplayMetrics.DENSITY_LOW ? "ldpi"
					  : density < DisplayMetrics.DENSITY_MEDIUM ? "mdpi"
					  : density < DisplayMetrics.DENSITY_HIGH ? "hdpi" : "xhdpi";
		  }
	}
	
	/**
	 * Writes the bitmap as a quality-100 JPEG to the external storage root/path/fileName,
	 * replacing an existing file. mkdir creates only the last directory level, so the parent of
	 * path must exist. Returns true only when compress and close finish without an exception.
	 */
	public boolean saveExternalImageFile(String path, String fileName, Bitmap bitmap) {
		
		boolean result = false;
		FileOutputStream out = null;
		String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		File dir = new File(rootPath + "/" + path);
		if(!dir.exists())
			dir.mkdir();
		
		File file = new File(dir, fileName);
		
		if (file.exists ()) file.delete (); 
		try {
		       out = new FileOutputStream(file);
		       bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		       out.flush();
		       out.close();
		       result = true;
		} catch (Exception e) {
		       e.printStackTrace();
		}
			
		return result;
	}
	
	/**
	 * Linear search of packList for packId by string equality; a null list counts as not
	 * installed.
	 */
	private boolean checkInstalledPackage(String packId, ArrayList<String> packList){
		boolean result = false;
		if(packList != null){ 
			for(String pack : packList){
				if(pack.equals(packId)){
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Collects the _id of every set in the database through its own opened and closed DbManager;
	 * returns an empty list when getObjectsSet gives null.
	 */
	private ArrayList<String> getInstalledPackages(){
		
		ArrayList<String> list = new ArrayList<String>();
			
		DbManager db = new DbManager(context);
		db.open();
		ArrayList<Set> setList = db.getObjectsSet(null);
		db.close();
		
		if(setList != null){
			
			for(Set set : setList){
				list.add(set.get_id());
			}
			
		}
		
		return list;
		
	}

}
