/*
 * Writes one bitmap to a single-page A4 PDF on external storage. createFileWithImage sets up the
 * iText Document with zero margins and the chosen orientation and adds a title. It then hands the
 * page rectangle to addImage, which turns the bitmap into a JPEG-backed iText Image, scales it to
 * fit and places it at the page origin.
 */
package com.privinor.managers;

import android.graphics.Bitmap;
import android.os.Environment;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PdfManager {

	/**
	 * Times Roman, 18 pt bold, used for the header paragraph in addTitlePage.
	 */
	private static Font catFont = new Font(Font.FontFamily.TIMES_ROMAN, 18,
			Font.BOLD);
	
	public static final String ORIENTATION_VERTICAL= "v";
	public static final String ORIENTATION_HORIZONTAL= "h";
	
	/**
	 * orientation 1 gives portrait A4 and 0 gives landscape A4. Returns true only when the image
	 * was added and the document closed; the file is created under the external storage root/path
	 * before the image is added.
	 */
	public boolean createFileWithImage(String path, String fileName, Bitmap bmp, 
												int orientation) {
		boolean result = false;
		try {
			Rectangle doc = null;
			Document document;
			
			String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			File dir = new File(rootPath + "/" + path);
			if (!dir.exists())
				dir.mkdir();

			if(orientation == 1){ //vertical
				doc = PageSize.A4;
			}
			else if(orientation == 0){ //horizontal
				doc = PageSize.A4.rotate();
			}
			// Zero margins let the image, placed at (0,0) and scaled to doc, reach every edge of
			// the page.
			document = new Document(doc, 0, 0, 0, 0);
			PdfWriter.getInstance(document, new FileOutputStream(
					dir.getAbsolutePath() + "/" + fileName));
			document.open();
			addMetaData(document);
			
			boolean res = addImage(document, bmp, orientation, doc);
			
			if(res){
				document.close();
				result = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	// adds metadata (the title) to the PDF
		private static void addMetaData(Document document) {
			document.addTitle("priviNor - Project file");
		}
		
		/**
		 * Builds a preface of a blank line, a header in catFont and another blank line, then
		 * starts a new page; a DocumentException from add propagates.
		 */
		private static void addTitlePage(Document document)
				throws DocumentException {
			Paragraph preface = new Paragraph();
			// We add one empty line
			addEmptyLine(preface, 1);
			// Lets write a big header
			preface.add(new Paragraph("Title of the document", catFont));

			addEmptyLine(preface, 1);


			document.add(preface);
			// Start a new page
			document.newPage();
		}
		
		/**
		 * scaleToFit keeps the aspect ratio, so on landscape A4 a square bitmap is scaled to the
		 * page height and leaves space on the right; (0,0) is the lower-left corner in PDF
		 * coordinates. Returns true only when document.add succeeds.
		 */
		@SuppressWarnings("deprecation")
		private boolean addImage(Document document, Bitmap bmp, 
					int orientation, Rectangle rectangle) {
			
			boolean result = false;
			Image img = createImageFromBitmap(bmp);
			//scale the image to fit the page
			img.scaleToFit(rectangle);
			//set position
			img.setAbsolutePosition(0, 0);
			
		try {			
			if (img != null) {
				// Add image to the document
				document.add(img);
				result = true;
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		}
			
			return result;
		}
		
		/**
		 * Round-trips the bitmap through an in-memory quality-100 JPEG because iText builds the
		 * Image from encoded bytes; returns null if either step throws.
		 */
		private static Image createImageFromBitmap(Bitmap bmp) {
			Image image = null;
			
			try {
			    ByteArrayOutputStream stream = new ByteArrayOutputStream();
			    bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			    image = Image.getInstance(stream.toByteArray());
			} catch (IOException ex) {
			    ex.printStackTrace();
			} catch (BadElementException e) {
				e.printStackTrace();
			}			
			
			return image;
			
		}


		/**
		 * Appends number paragraphs, each holding one space; zero or a negative number adds
		 * nothing.
		 */
		private static void addEmptyLine(Paragraph paragraph, int number) {
			for (int i = 0; i < number; i++) {
				paragraph.add(new Paragraph(" "));
			}
		}
}
