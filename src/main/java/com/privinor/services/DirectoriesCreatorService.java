package com.privinor.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.privinor.managers.PackageManager;

import java.io.File;
import java.io.IOException;

/**
 * IntentService per la decompressione in memoria interna dell'archivio zip degli asset
 * 
 * Utilizzato per la suddivisione e installazione delle directory suddivise per DPI del dispositivo
 * 
 */
public class DirectoriesCreatorService extends IntentService {

	public DirectoriesCreatorService(String name) {
		super(name);
	}
	
	public DirectoriesCreatorService(){
		super("createDir");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A missing extra yields -1, which skips installation entirely.
		int densityMetrics = intent.getIntExtra("currentDensity",-1);
		
		if(densityMetrics != -1){
			try {
				createDirectories(densityMetrics);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Metodo di separazione delle risorse in memoria in base alla densità catalogata 
	 * 
	 * @param densityMetrics
	 * @throws IOException
	 */
	public void createDirectories(int densityMetrics) throws IOException {
		
		PackageManager pM = new PackageManager(this);
		pM.setCurrentDensity(densityMetrics);
		// Lists only top-level asset names; the extension is taken from the first dot onward, so a
		// name such as "a.b.zip" yields ".b.zip" and is skipped.
		String[] fileList = getAssets().list("");
		
		for (int i = 0; i < fileList.length; i++) {
			int start = fileList[i].indexOf(".");
			if(start != -1){
				String estensione = fileList[i].substring(start);
				if (estensione != null && estensione.equals(".zip")){
					Context c = getApplicationContext();
					// The private "tmp" directory is created if absent and serves as the unpack
					// target.
					File tmpDir = c.getDir("tmp", Context.MODE_PRIVATE);
					// The steps run in order for each archive: copy it out of assets, unpack it
					// into tmp, then install the pack. An IOException stops all remaining
					// archives.
					pM.copyFile(fileList[i],true);
					pM.unpackZip(tmpDir.getAbsolutePath(), fileList[i]);
					pM.installPack(fileList[i]);
				}
			}
		}
	}
}
